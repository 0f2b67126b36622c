/*
 * A dialog button listener that does nothing on click and keeps no reference to the login view it
 * receives.
 */
package unnamed;

import android.content.DialogInterface;

import cn.zhui.client3335973.view.WeShopLoginView;

//确定点击事件的监听类
public final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    public LoginDialogClickListener(WeShopLoginView pageView) {
    }

    //提示框确定接口实现
    @Override
    public final void onClick(DialogInterface dialog, int which) {}
}
