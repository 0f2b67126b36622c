/*
 * Touch listener that hides the image viewer's controller whenever the view is touched. It returns
 * false, so the touch is not consumed and the view's own handling continues.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.ImageViewerActivity;

public final class ViewerTouchListener implements View.OnTouchListener
{
    private ImageViewerActivity activity;
    
    public ViewerTouchListener(final ImageViewerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        this.activity.controller.hide();
        return false;
    }
}
