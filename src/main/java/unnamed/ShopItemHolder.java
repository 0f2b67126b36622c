package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of a product line of the order detail. */
final class ShopItemHolder {
    ImageView image;
    TextView styleText;
    TextView firstLineText;
    TextView secondLineText;
    TextView priceText;
    TextView countText;
    TextView firstActionText;
    TextView secondActionText;

    /**
     * The adapter argument is not used, and all fields start null.
     */
    ShopItemHolder(ShopOrderAdapter adapter) {
    }
}
