/*
 * Performs the phone-code login on a worker thread. It reads phone and code from the login view,
 * builds the login URL with both URL-encoded plus the common parameters, requests it and parses a
 * login response. On success it stores the token in UrlBuilder and in the "login" shared
 * preferences, marks the application logged in and posts the success runnable; otherwise it posts
 * the failure runnable. These handler posts move every toast back to the view's thread.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.view.WeShopLoginView;

import java.net.URLEncoder;

//登录线程操作类实现
final class LoginRequestRunnable implements Runnable {
    final PhoneLoginClickListener listener;

    LoginRequestRunnable(PhoneLoginClickListener listener) {
        this.listener = listener;
    }

    //发送登录请求
    @Override
    public final void run() {
        try {
            BaseActivity context = WeShopLoginView.getActivity(listener.pageView);
            String phone = WeShopLoginView.getPhoneInput(listener.pageView).getText().toString();
            String code = WeShopLoginView.getCodeInput(listener.pageView).getText().toString();

            //拼接登录地址并解析响应内容
            String url = UrlBuilder.getBaseUrl(context, "") + "/weshop/login/WsUserLoginByPhone." + UrlBuilder.extension
                    + "?phone=" + URLEncoder.encode(phone) + "&code=" + URLEncoder.encode(code) + UrlBuilder.getCommonParams(context);
            // The URL above uses the one-argument URLEncoder.encode, so "a b+c" becomes "a+b%2Bc".
            NetworkResult network = HttpClient.request(context, url, 0, true, false);
            LoginResponse response = new LoginResponse(network);

            //保存登录用户的身份信息值
            if (response.result.success) {
                // The token is in place before the success runnable is posted, which finishes the
                // login activity.
                UrlBuilder.loginString = response.token;
                // Saves the token, the phone as username and an empty password; commit writes
                // synchronously, here on the worker thread.
                context.getSharedPreferences("login", 0).edit().putString("loginstr", response.token)
                        .putString("username", phone).putString("password", "").commit();
                MyApplication.isLoggedIn = true;
                WeShopLoginView.getHandler(listener.pageView).post(new LoginSuccessRunnable(this, response)); //登录成功
            }
            else {
                WeShopLoginView.getHandler(listener.pageView).post(new LoginFailureRunnable(this, response)); //登陆失败
            }
        }
        catch (final Exception e) {
            // Network or parse errors are logged and their message is shown.
            e.printStackTrace();
            // e is declared final so this anonymous runnable can use it on the handler's thread.
            WeShopLoginView.getHandler(listener.pageView).post(new Runnable() { public void run() {
                Toast.makeText(WeShopLoginView.getActivity(listener.pageView), e.getMessage(), Toast.LENGTH_SHORT).show(); } });
        }
    }
}
