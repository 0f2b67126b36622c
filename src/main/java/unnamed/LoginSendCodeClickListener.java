/*
 * Checks the phone field before requesting a code: empty input and input whose length is not 11
 * each get a long toast. Otherwise it starts the send-code request on a new thread and a 60-second
 * countdown on the shared thread pool.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopLoginView;

//获取按钮点击的监听类实现
public final class LoginSendCodeClickListener implements View.OnClickListener {
    final WeShopLoginView pageView;

    public LoginSendCodeClickListener(WeShopLoginView pageView) {
        this.pageView = pageView;
    }

    //点击的处理接口
    @Override
    public final void onClick(View v) {
        if (WeShopLoginView.getPhoneInput(pageView).getText().length() == 0) {
            Toast.makeText(WeShopLoginView.getActivity(pageView), R.string.phone_empty, Toast.LENGTH_LONG).show();
        }
        else if (WeShopLoginView.getPhoneInput(pageView).getText().length() != 11) {
            Toast.makeText(WeShopLoginView.getActivity(pageView), R.string.phone_invalid, Toast.LENGTH_LONG).show();
        }
        else {
            new Thread(new LoginSendCodeRunnable(this)).start(); //执行发送请求处理
            // THREAD_POOL_EXECUTOR lets the countdown run alongside other AsyncTasks instead of
            // queuing behind them on the serial executor.
            new LoginCountdownTask(pageView).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new Integer[]{60});     //执行按钮倒计时操作
        }
    }
}
