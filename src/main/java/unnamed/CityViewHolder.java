package unnamed;

import android.widget.TextView;

/** The name view of a city row. */
final class CityViewHolder {
    TextView nameText;

    /**
     * Neither argument is used; nameText starts null.
     */
    CityViewHolder(CityListAdapter adapter, byte unused) {
    }
}
