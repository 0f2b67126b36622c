/*
 * Starts a phone login on tap: it hides the soft keyboard using the code field's window token,
 * then runs the login request on a new thread so the network call stays off the UI thread.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopLoginView;

//登录按钮触发类
public final class PhoneLoginClickListener implements View.OnClickListener {
    final WeShopLoginView pageView;

    public PhoneLoginClickListener(WeShopLoginView pageView) {
        this.pageView = pageView;
    }

    //点击触发接口实现
    @Override
    public final void onClick(View v) {

        //隐藏键盘
        WeShopLoginView.getInputMethodManager(pageView).hideSoftInputFromWindow(WeShopLoginView.getCodeInput(pageView).getWindowToken(), 0);
        new Thread(new LoginRequestRunnable(this)).start(); //启动线程
    }
}
