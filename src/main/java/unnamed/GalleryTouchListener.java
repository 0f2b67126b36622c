package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.component.ModulePageLayout;

/*
 * this onTouchListener flags the gallery as touched while the user's finger is on it
 */
final class GalleryTouchListener implements View.OnTouchListener {
    /**
     * Sets this gallery's page flag to true while a finger is down or moving, and back to false on
     * release or cancel.
     */
    private GalleryLayout owner = null;


    GalleryTouchListener(GalleryLayout owner, ModulePageLayout layout) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // user is touching
        if (event.getAction() == MotionEvent.ACTION_DOWN
                || event.getAction() == MotionEvent.ACTION_MOVE) {
            ModulePageLayout.getPageFlags(owner.layout).set(owner.index, true);
        }
        // user's finger leaves
        else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            ModulePageLayout.getPageFlags(owner.layout).set(owner.index, false);
        }
        // the event is not consumed here
        return false;
    }
}
