/*
 * Gives list rows press feedback: a press colour on finger down, and on release, cancel or any
 * other non-move action the row's normal styling is reapplied, including the alternating
 * background for color modes 8 and 9, using the style and page layout of the adapter that created
 * it. It never consumes the event, so the row's click handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.component.ModulePageLayout;

final class ItemTouchListener implements View.OnTouchListener {
    private ItemListAdapter owner;
    private int position;

    ItemTouchListener(ItemListAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // the mode always responds clicking by changing colors
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setBackgroundColor(view.getResources().getColor(R.color.transparentPressedMark));
        } else if (event.getAction() != MotionEvent.ACTION_MOVE) {
            // restore color
            if (owner.style.colorMode != 0) {
                // Color mode 0 skips the unpressed colour and relies on applyStyle alone to
                // restore the row.
                view.setBackgroundColor(view.getResources().getColor(R.color.transparentUnpressedMark));
            }
            ModulePageLayout.applyStyle(owner.layout, view, owner.style.colorMode);
            if (owner.style.colorMode > 7) {
                if (owner.style.colorMode == 8) {
                    // Parity comes from the position fixed when the adapter created this listener.
                    if (position % 2 == 0) {
                        view.setBackgroundColor(ModulePageLayout.getColorScheme(owner.layout).altEven);
                    } else {
                        view.setBackgroundColor(ModulePageLayout.getColorScheme(owner.layout).altOdd);
                    }
                } else if (owner.style.colorMode == 9) {
                    if (position % 2 == 0) {
                        view.setBackgroundColor(ModulePageLayout.getColorScheme(owner.layout).plainEven);
                    } else {
                        view.setBackgroundColor(ModulePageLayout.getColorScheme(owner.layout).plainOdd);
                    }
                }
            }

        }
        return false;
    }
}
