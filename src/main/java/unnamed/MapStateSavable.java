package unnamed;

import android.os.Bundle;

/** Told to keep a map page's state in the activity's bundle. */
public interface MapStateSavable {
    /**
     * Write into outState only; it is the bundle the activity saves.
     */
    void onSaveInstanceState(Bundle outState);
}
