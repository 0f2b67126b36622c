package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one news row of ItemListAdapter. */
final class NewsItemHolder {
    TextView title;
    TextView subtitle;
    TextView description;
    ImageView icon;
    View divider;

    /**
     * Both arguments are ignored; the view fields start null until assigned.
     */
    NewsItemHolder(ItemListAdapter adapter, byte unused) {
    }
}
