package unnamed;

import android.content.Context;

/** Whether a network is there before a payment starts. */
public final class NetworkChecker {
    private final Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public final boolean isAvailable() {
        // Checked anew on every call; this class stores no result.
        return AppUtil.isNetworkConnected(context);
    }
}
