package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** A row of the viewer's menu. */
final class ViewHolder {
    ImageView icon;
    TextView label;

    /**
     * The adapter argument is not used, and the fields start null.
     */
    ViewHolder(ImageListAdapter adapter) {
    }
}
