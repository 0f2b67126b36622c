/*
 * Run on the login view's handler after a rejected login, it shows the response's result message
 * in a short toast on the login view's activity.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.view.WeShopLoginView;

//登录失败的处理类
final class LoginFailureRunnable implements Runnable {
    private LoginRequestRunnable parent;
    private LoginResponse response;

    LoginFailureRunnable(LoginRequestRunnable parent, LoginResponse response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public final void run() {
        Toast.makeText(WeShopLoginView.getActivity(parent.listener.pageView), response.result.message,
                Toast.LENGTH_SHORT).show();
    }
}
