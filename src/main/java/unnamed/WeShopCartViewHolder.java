/*
 * Holds the row views of one shopping cart entry: the layouts, icon, check image and the text
 * fields for title, subtitle, count, price, total, status and remark. The constructor ignores its
 * argument.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopCartView;

public final class WeShopCartViewHolder
{
    LinearLayout footerLayout;
    ImageView icon;
    LinearLayout itemLayout;
    TextView countText;
    TextView priceText;
    TextView remarkText;
    TextView statusText;
    TextView subtitleText;
    TextView titleText;
    ImageView checkImage;
    TextView totalText;

    WeShopCartViewHolder(WeShopCartView view)
    {
    }

}
