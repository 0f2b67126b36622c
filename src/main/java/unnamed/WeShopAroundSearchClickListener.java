/*
 * Tapping the search box shows the cursor and removes the hint and search icon. The scroll and
 * editor listeners put the hint and icon back when the box is empty.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundSearchClickListener
    implements android.view.View.OnClickListener
{

    private WeShopAroundView view;

    public WeShopAroundSearchClickListener(WeShopAroundView view)
    {
        this.view = view;

    }

    @Override
    public final void onClick(View v)
    {
    	WeShopAroundView.getSearchEdit(view).setCursorVisible(true);
    	WeShopAroundView.getSearchEdit(view).setHint(null);
    	WeShopAroundView.getSearchIcon(view).setVisibility(View.GONE);
    }
}
