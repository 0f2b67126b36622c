package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one image cell of ImageGridAdapter. */
final class ImageItemHolder {
    ImageView image;
    TextView title;

    /**
     * Both arguments are ignored. The fields stay null until they are assigned.
     */
    ImageItemHolder(ImageGridAdapter adapter, byte unused) {
    }
}
