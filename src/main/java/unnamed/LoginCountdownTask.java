/*
 * Counts down on the send-code button. onPreExecute disables the button, and the background loop
 * publishes each value from the start number down to 0, sleeping a second after each.
 * onProgressUpdate writes the number into the countdown string in place of '#'. onPostExecute
 * re-enables the button and restores the get-code label.
 */
package unnamed;

import android.os.AsyncTask;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopLoginView;

//线程倒计时类实现
public final class LoginCountdownTask extends AsyncTask {
    private WeShopLoginView pageView;

    LoginCountdownTask(WeShopLoginView pageView) {
        this.pageView = pageView;
    }

    //后台任务执行
    @Override
    protected final Object doInBackground(Object[] params) {
        return countdown((Integer[])params);
    }

    //任务完成提示
    @Override
    protected final void onPostExecute(Object result) {
        //按钮恢复状态和名字
        WeShopLoginView.getSendCodeButton(pageView).setEnabled(true);
        WeShopLoginView.getSendCodeButton(pageView).setText(R.string.get_code);
    }

    //进度更新时的处理
    @Override
    protected final void onProgressUpdate(Object[] values) {
        Integer[] progresses = (Integer[])values;
        // Only the first value is used; for 42 the text is the countdown string with '#' replaced
        // by "42".
        WeShopLoginView.getSendCodeButton(pageView).setText(WeShopLoginView.getActivity(pageView).getString(R.string.code_resend_countdown).replace("#", String.valueOf(progresses[0])));
    }

    //任务执行之前的准备
    @Override
    protected final void onPreExecute() {
        WeShopLoginView.getSendCodeButton(pageView).setEnabled(false);
    }

    //倒计时执行
    private Void countdown(Integer... params) {
        // The loop includes 0, so a start of 60 publishes 61 values over about 61 seconds.
        for (int time = params[0]; time >= 0; time--) {
            publishProgress(new Integer[]{time});

            try {
                Thread.sleep(1000);
            }
            catch (InterruptedException e) {
                // An interrupt is only printed, and the loop keeps counting.
                e.printStackTrace();
            }
        }

        return null;
    }
}
