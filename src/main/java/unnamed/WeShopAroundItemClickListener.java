/*
 * Opens a shop's detail when a row in the nearby-shops list is tapped, by running an
 * AroundShopDetailTask with the tapped shop's id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundItemClickListener
    implements AdapterView.OnItemClickListener
{

    private WeShopAroundView view;

    public WeShopAroundItemClickListener(WeShopAroundView view)
    {
        this.view = view;

    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int i, long id)
    {
        ActionItem action = new ActionItem();
        // The tapped position is used directly as an index into the view's shops list, so list
        // rows must line up one to one with that list.
        action.type = 281;
        (new AroundShopDetailTask(WeShopAroundView.getActivity(view), action, 1, ((ShopDetail)WeShopAroundView.getShops(view).get(i)).id, null, null, null)).execute(new Void[0]);
    }
}
