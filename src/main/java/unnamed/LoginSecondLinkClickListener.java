/*
 * Opens the second configured link from the login view. When the application-wide second source id
 * is set, it launches an action with action id 20, type 10 and that id; otherwise a toast shows
 * the link-not-set text.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopLoginView;

//第二个超链接的点击事件接口
public final class LoginSecondLinkClickListener implements View.OnClickListener {
    private WeShopLoginView pageView;

    public LoginSecondLinkClickListener(WeShopLoginView pageView) {
        this.pageView = pageView;
    }

    //点击事件处理函数
    @Override
    public final void onClick(View v) {
        // A null id and an empty id are handled alike, as not set.
        if (MyApplication.secondSourceId != null && !MyApplication.secondSourceId.equals("")) {
            ActionItem info = new ActionItem();
            info.actionId = 20;
            info.type = 10;
            info.sourceId = MyApplication.secondSourceId;

            ActionLauncher.launch(WeShopLoginView.getActivity(pageView), info, null);
        }
        else {
            Toast.makeText(WeShopLoginView.getActivity(pageView), WeShopLoginView.getActivity(pageView).getResources().getString(R.string.link_not_set), Toast.LENGTH_SHORT).show();
        }
    }
}
