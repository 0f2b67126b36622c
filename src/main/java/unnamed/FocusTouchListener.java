/*
 * Makes a touched view take focus on press or release if it does not already have it. Because it
 * returns false, the view's own touch handling still runs afterwards.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.main;

public final class FocusTouchListener implements View.OnTouchListener {
        public FocusTouchListener(main activity) {
        }

        @SuppressWarnings("incomplete-switch")
        public final boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
            }
            return false;
        }

}
