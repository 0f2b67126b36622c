/*
 * Builds a progress dialog with the loading message; the private constructor makes create the only
 * way to get one.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import cn.zhui.client3335973.R;

/** The progress dialog shown while a page's data loads. */
public final class LoadingDialog extends ProgressDialog {
    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(context.getString(R.string.state_loading));
        // The dialog is not cancelable, so the back key cannot close it; whoever shows it must
        // dismiss it.
        dialog.setCancelable(false);
        return dialog;
    }
}
