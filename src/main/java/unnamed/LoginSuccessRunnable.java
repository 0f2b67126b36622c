/*
 * Run on the login view's handler after a successful login, it toasts the server's message and
 * then finishes the login activity.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.view.WeShopLoginView;

//登录成功后的处理类
final class LoginSuccessRunnable implements Runnable {
    private LoginRequestRunnable parent;
    private LoginResponse response;

    LoginSuccessRunnable(LoginRequestRunnable parent, LoginResponse response) {
        this.parent = parent;
        this.response = response;
    }

    //提示登录成功
    @Override
    public final void run() {
        Toast.makeText(WeShopLoginView.getActivity(parent.listener.pageView), response.result.message,
                Toast.LENGTH_SHORT).show();

        // The toast is shown before finish and remains on screen, because a toast does not belong
        // to the activity's window.
        WeShopLoginView.getActivity(parent.listener.pageView).finish();
    }
}
