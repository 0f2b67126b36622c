/*
 * Asks the server, from a worker thread, to send a login code to the entered phone, and parses the
 * "StatusInfo" object of the reply into a result. Only a failure is reported, by posting a message
 * runnable to the login view's handler; a success shows nothing here while the countdown runs.
 */
package unnamed;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopLoginView;

import java.net.URLEncoder;

final class LoginSendCodeRunnable implements Runnable {
    final LoginSendCodeClickListener listener;

    LoginSendCodeRunnable(LoginSendCodeClickListener listener) {
        this.listener = listener;
    }

    //发送获取短信请求处理
    @Override
    public final void run() {
        try {
            BaseActivity context = WeShopLoginView.getActivity(listener.pageView);
            // The phone text is read on this worker thread.
            String phone = WeShopLoginView.getPhoneInput(listener.pageView).getText().toString();

            //发送请求
            String url = UrlBuilder.getBaseUrl(context, "") + "/weshop/login/WsUserLoginSendPhoneCode." + UrlBuilder.extension
                + "?phone=" + URLEncoder.encode(phone) + UrlBuilder.getCommonParams(context);
            NetworkResult network = HttpClient.request(context, url, 0, true, false);
            // Any reply without a successful status, whatever its message, takes the failure path
            // below.
            ApiResult result = new ApiResult(network.getObject("StatusInfo"));

            if (!result.success) {
                WeShopLoginView.getHandler(listener.pageView).post(new LoginSendCodeResultRunnable(this, result));
            }
        }
        catch (Exception e) {
            // Network and parse errors are only printed; the countdown keeps running and no
            // message appears.
            e.printStackTrace();
        }
    }
}
