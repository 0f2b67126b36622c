package unnamed;

import android.view.MotionEvent;

/** Told of every touch on a page before the page handles it. */
public interface TouchListener {
    /**
     * Gets each event before the page does. It returns void, so it cannot consume the event.
     */
    void onTouch(MotionEvent event);
}
