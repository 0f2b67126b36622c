package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Remembers the row whose remark field was touched, so it keeps the focus when the list redraws. */
final class CartTouchListener implements View.OnTouchListener {
    private OrderCartAdapter adapter;
    private int position;

    CartTouchListener(OrderCartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        // Only the finger lift records the row.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.adapter.selectedPosition = this.position;
        }
        // Returning false leaves the event unconsumed, so the field still takes focus and the
        // cursor.
        return false;
    }
}
