/*
 * Turns a click on the account row into a positive-button click on OpenAccountClickListener, with
 * no dialog, handing it this object and so host.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

/** The account row: opens account management. */
final class AccountHost implements View.OnClickListener {
    final OptionListAdapter host;

    AccountHost(OptionListAdapter host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        new OpenAccountClickListener(this).onClick(null, DialogInterface.BUTTON_POSITIVE);
    }
}
