package unnamed;

import android.widget.TextView;

/** The views of the order detail's summary row. */
final class OrderSummaryHolder {
    TextView subtotalText;
    TextView totalText;
    TextView pointsText;
    TextView rowLeftText;
    TextView rowRightText;

    /**
     * The fields start null, and whoever builds the row assigns each view.
     */
    OrderSummaryHolder(ShopOrderAdapter adapter) {
    }
}
