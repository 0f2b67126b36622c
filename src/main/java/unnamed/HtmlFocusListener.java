/*
 * Touch listener for the HTML content view. While the activity's mode is active, any touch hides a
 * visible controls view and brings back the handle and bottom panels, undoing a tap handled by
 * HtmlDragListener. On press and release it also gives the view focus if it does not have it. It
 * returns false, so the view still handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.HtmlModeActivity;

final class HtmlFocusListener implements View.OnTouchListener
{
    private HtmlModeSetupTask wrapper;
    
    HtmlFocusListener(final HtmlModeSetupTask htmlModeSetupTask)
    {
        this.wrapper = htmlModeSetupTask;
    }
    
    @Override
    public final boolean onTouch(final View v, final MotionEvent event)
    {
        // The panel swap happens only when the mode is active and the controls are visible;
        // otherwise the visibility of all three views is left unchanged.
        if (this.wrapper.holder.activity.mode.active &&
                HtmlModeActivity.getControlsView(this.wrapper.holder.activity).getVisibility() == 
                View.VISIBLE)
        {
            HtmlModeActivity.getControlsView(this.wrapper.holder.activity).setVisibility(View.GONE);
            HtmlModeActivity.getHandlePanel(this.wrapper.holder.activity).setVisibility(View.VISIBLE);
            HtmlModeActivity.getBottomPanel(this.wrapper.holder.activity).setVisibility(View.VISIBLE);
        }
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                // Focus is requested only when missing, checked on both press and release.
                if(!v.hasFocus())
                {
                    v.requestFocus();
                }
                break;
        }
        return false;
    }
}
