/*
 * Click handler that calls toggle on the image viewer's controller each time the view is clicked.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.ImageViewerActivity;

public final class ViewerActionListener implements View.OnClickListener
{
    private ImageViewerActivity activity;
    
    public ViewerActionListener(final ImageViewerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.activity.controller.toggle();
    }
}
