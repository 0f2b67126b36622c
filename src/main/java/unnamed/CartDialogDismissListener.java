/*
 * Dialog button handler that only closes the dialog; the cart view passed to the constructor is
 * not stored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopOrderCartView;

public final class CartDialogDismissListener implements DialogInterface.OnClickListener {
    public CartDialogDismissListener(WeShopOrderCartView view) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        dialog.dismiss();
    }
}
