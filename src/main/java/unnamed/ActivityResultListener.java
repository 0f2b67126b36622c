package unnamed;

import android.content.Intent;

/** What a page view registers with its host to receive the host's activity results. */
public interface ActivityResultListener {
    /**
     * Receives the host's request and result codes unchanged, for example 60234 from the option
     * list.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
