/*
 * Touch listener that hides the image viewer's controller on any touch. On press or release it
 * also gives the touched view focus if it does not have it. Returning false lets the view still
 * process the event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.ImageViewerActivity;

public final class ViewerFocusTouchListener implements View.OnTouchListener
{
    private ImageViewerActivity activity;
    
    public ViewerFocusTouchListener(final ImageViewerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        this.activity.controller.hide();
        // Only press and release request focus; move events just hide the controller.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if(!v.hasFocus())
                {
                    v.requestFocus();
                }
                break;
        }
        return false;
    }    
}
