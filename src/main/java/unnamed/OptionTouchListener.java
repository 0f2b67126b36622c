/*
 * Tints a row with the pressed colour on touch-down and restores the unpressed colour on release
 * or cancel.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.R;

/** Marks the touched row while it is pressed; the click itself goes on. */
final class OptionTouchListener implements View.OnTouchListener {
    private OptionListAdapter adapter;

    OptionTouchListener(OptionListAdapter adapter, int position) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setBackgroundColor(adapter.activity.getResources().getColor(R.color.transparentPressedMark));
            break;
        case MotionEvent.ACTION_UP:
        // Cancel also restores the colour for when a parent, such as a scrolling list, takes over
        // the gesture mid-press.
        case MotionEvent.ACTION_CANCEL:
            v.setBackgroundColor(adapter.activity.getResources().getColor(R.color.transparentUnpressedMark));
            break;
        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the row's click handling still runs.
        return false;
    }
}
