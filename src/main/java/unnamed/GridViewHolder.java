package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one entry of the grid browser's text strip. */
final class GridViewHolder {
    TextView text;
    ImageView icon;

    /**
     * The adapter argument is not kept.
     */
    GridViewHolder(GridTextAdapter adapter) {
    }
}
