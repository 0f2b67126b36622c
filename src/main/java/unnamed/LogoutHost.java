/*
 * Handles a tap on the logout row by showing a confirmation dialog whose positive button hands
 * this listener to LogoutConfirmListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import cn.zhui.client3335973.R;

/** The logout row: asks to confirm, then LogoutConfirmListener logs out. */
final class LogoutHost implements View.OnClickListener {
    final OptionListAdapter host;

    LogoutHost(OptionListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        // The null negative listener just closes the dialog.
        new AlertDialog.Builder(host.activity).setTitle(R.string.attention).setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.sure, new LogoutConfirmListener(this))
                .setNegativeButton(R.string.cancel, null).show();
    }
}
