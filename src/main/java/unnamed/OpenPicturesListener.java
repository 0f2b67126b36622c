/*
 * Starts BaseActivity from the detail view's activity. The intent carries the page model's
 * pictures under the "Pictures" extra and a new ActionItem of type 200002 under "ActionItem". Both
 * values have to be storable as Intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.BaseActivity;
import cn.zhui.client3335973.view.WeShopDetailPageView;

public final class OpenPicturesListener implements View.OnClickListener {
    private WeShopDetailPageView view;

    public OpenPicturesListener(WeShopDetailPageView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(WeShopDetailPageView.getActivity(this.view), BaseActivity.class);
        intent.putExtra("Pictures", WeShopDetailPageView.getPageModel(this.view).pictures);
        ActionItem actionItem = new ActionItem();
        actionItem.type = 200002;
        intent.putExtra("ActionItem", actionItem);
        WeShopDetailPageView.getActivity(this.view).startActivity(intent);
    }
}
