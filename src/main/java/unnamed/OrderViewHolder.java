/*
 * Holds the eight views of one order row. MyOrderAdapter looks them up once per inflated row and
 * reuses them through the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopMyOrderView;

public final class OrderViewHolder {
    TextView title;
    ImageView image;
    TextView subtitle;
    TextView price;
    TextView status;
    TextView countText;
    TextView firstButton;
    TextView secondButton;

    OrderViewHolder(WeShopMyOrderView view) {
    }
}
