package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of an option row. */
final class OptionViewHolder {
    ImageView icon;
    TextView title;

    /**
     * The adapter argument is ignored; icon and title start null.
     */
    OptionViewHolder(OptionListAdapter adapter) {
    }
}
