/*
 * Touch listener that lets the user drag a view up and down together with HtmlModeActivity's
 * handle panel. A release without movement shows the controls view instead. The press, move and
 * release events share state kept on the activity: the last touch Y, a moved flag and a dragging
 * flag, which HtmlTouchListener also uses. It always returns false, so the view's own handling
 * still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.HtmlModeActivity;

final class HtmlDragListener implements View.OnTouchListener
{
    private HtmlModeSetupTask wrapper;
    
    HtmlDragListener(final HtmlModeSetupTask htmlModeSetupTask)
    {
        this.wrapper = htmlModeSetupTask;
    }
    
    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        final int y;
        
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // Raw Y is in screen coordinates, so it does not change when the view itself is
                // moved under the finger.
                y = (int)event.getRawY();
                HtmlModeActivity.setTouchY(this.wrapper.holder.activity, y);
                HtmlModeActivity.setMoved(this.wrapper.holder.activity, false);
                HtmlModeActivity.setDragging(this.wrapper.holder.activity, true);
                break;
            case MotionEvent.ACTION_MOVE:
                y = (int)event.getRawY();
                // The delta is measured from the last stored Y, which is updated only after an
                // accepted move, so each layout step covers the distance since the previous one.
                final int deltaY = y - HtmlModeActivity.getTouchStartY(this.wrapper.holder.activity);
                // Both views keep their own left and right edges, which limits the drag to the
                // vertical axis.
                final int left = HtmlModeActivity.getHandlePanel(this.wrapper.holder.activity).getLeft();
                final int defaultLeft = v.getLeft();
                int top = v.getTop() + deltaY;
                final int right = HtmlModeActivity.getHandlePanel(this.wrapper.holder.activity).getRight();
                final int defaultRight = v.getRight();
                int bottom = v.getBottom() + deltaY;
                // Top and bottom shift by the same delta, so a move is applied only when the delta
                // is more than 5 pixels. If the stored Y is 300, a finger at 304 does nothing and
                // the stored Y stays 300, while a finger at 307 moves both views down 7 pixels.
                if (HtmlModeActivity.isDragging(this.wrapper.holder.activity) &&
                        (Math.abs(top - v.getTop()) > 5 || Math.abs(bottom - v.getBottom()) > 5))
                {
                    // When the top would go above 0, it is pinned at 0 and the bottom is set to
                    // keep the view's height.
                    if (top < 0)
                    {
                        top = 0;
                        bottom = top + v.getHeight();
                    }
                    // The bottom is limited to the activity's max bottom, and the top is moved to
                    // keep the height: with a height of 80, a max of 800 and a proposed bottom of
                    // 830, the result is bottom 800 and top 720.
                    if (bottom > HtmlModeActivity.getMaxBottom(this.wrapper.holder.activity))
                    {
                        bottom = HtmlModeActivity.getMaxBottom(this.wrapper.holder.activity);
                        top = bottom - v.getHeight();
                    }
                    v.layout(defaultLeft, top, defaultRight, bottom);
                    // The handle panel gets the same top and bottom, so the two move as one.
                    HtmlModeActivity.getHandlePanel(this.wrapper.holder.activity).layout(left, top, right, bottom);
                    HtmlModeActivity.setTouchY(this.wrapper.holder.activity, y);
                    HtmlModeActivity.setMoved(this.wrapper.holder.activity, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with no accepted move counts as a tap. If the controls are not already
                // visible, it shows them and hides the handle and bottom panels, which is the
                // reverse of what HtmlFocusListener does.
                if (!HtmlModeActivity.isMoved(this.wrapper.holder.activity) && 
                        HtmlModeActivity.getControlsView(this.wrapper.holder.activity).getVisibility() != 
                        View.VISIBLE)
                {
                    HtmlModeActivity.getControlsView(this.wrapper.holder.activity).setVisibility(View.VISIBLE);
                    HtmlModeActivity.getHandlePanel(this.wrapper.holder.activity).setVisibility(View.GONE);
                    HtmlModeActivity.getBottomPanel(this.wrapper.holder.activity).setVisibility(View.GONE);
                }
                // Dragging is cleared on every release, whether or not the view moved.
                HtmlModeActivity.setDragging(this.wrapper.holder.activity, false);
                break;
        }
        
        return false;
    }
}
