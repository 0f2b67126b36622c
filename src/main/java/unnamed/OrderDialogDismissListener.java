/*
 * Dialog button handler for the order list that only closes the dialog; the view passed to the
 * constructor is not stored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopMyOrderView;

public final class OrderDialogDismissListener implements DialogInterface.OnClickListener {
    public OrderDialogDismissListener(WeShopMyOrderView view) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
