/*
 * Opens the first configured link from the login view. When the application-wide first source id
 * is set, it launches an action with action id 20, type 10 and that source id; otherwise it shows
 * the link-not-set text in a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopLoginView;

//第一个超链接的点击事件监听类接口实现
public final class LoginFirstLinkClickListener implements View.OnClickListener {
    private WeShopLoginView pageView;

    public LoginFirstLinkClickListener(WeShopLoginView pageView) {
        this.pageView = pageView;
    }

    //点击事件处理接口
    @Override
    public final void onClick(View v) {
        // A null id and an empty id both count as not set.
        if (MyApplication.firstSourceId != null && !MyApplication.firstSourceId.equals("")) {
            ActionItem info = new ActionItem();
            info.actionId = 20;
            info.type = 10;
            info.sourceId = MyApplication.firstSourceId;

            ActionLauncher.launch(WeShopLoginView.getActivity(pageView), info, null);
        }
        else {
            Toast.makeText(WeShopLoginView.getActivity(pageView), WeShopLoginView.getActivity(pageView).getResources().getString(R.string.link_not_set), Toast.LENGTH_SHORT).show();
        }
    }
}
