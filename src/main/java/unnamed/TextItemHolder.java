package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one text row of TextItemAdapter. */
final class TextItemHolder {
    TextView title;
    TextView subtitle;
    ImageView icon;

    /**
     * The adapter argument is not used, and the fields start null.
     */
    TextItemHolder(TextItemAdapter adapter) {
    }
}
