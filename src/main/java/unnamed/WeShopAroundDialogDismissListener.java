/*
 * Dialog button listener that closes the dialog for any button pressed. The view argument is
 * ignored.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundDialogDismissListener
    implements android.content.DialogInterface.OnClickListener
{

    public WeShopAroundDialogDismissListener(WeShopAroundView view)
    {

    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
