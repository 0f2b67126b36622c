/*
 * Posted to the login view's handler when the send-code request fails, it shows the result message
 * through the login view's message helper.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopLoginView;

final class LoginSendCodeResultRunnable implements Runnable {
    private LoginSendCodeRunnable parent;
    private ApiResult result;

    LoginSendCodeResultRunnable(LoginSendCodeRunnable parent, ApiResult result) {
        this.parent = parent;
        this.result = result;
    }

    @Override
    public final void run() {
        WeShopLoginView.showMessage(parent.listener.pageView, WeShopLoginView.getActivity(parent.listener.pageView), result.message); //显示状态信息值
    }
}
