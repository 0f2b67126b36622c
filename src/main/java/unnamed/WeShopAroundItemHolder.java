/*
 * Caches the photo, name, discount, hours and distance views of one shop row for
 * WeShopAroundShopAdapter. The constructor ignores its argument.
 */
package unnamed;

import android.widget.TextView;

import cn.zhui.client3335973.component.RoundImageView;
import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundItemHolder
{

    public WeShopAroundItemHolder(WeShopAroundView view)
    {
    }

    RoundImageView photo;
    TextView nameText;
    TextView discountText;
    TextView hoursText;
    TextView distanceText;
}
