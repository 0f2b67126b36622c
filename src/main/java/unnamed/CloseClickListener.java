/*
 * Click listener that closes the image viewer: any click on the view it is attached to finishes
 * the ImageViewerActivity it was built with.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.ImageViewerActivity;

public final class CloseClickListener implements View.OnClickListener
{
    private ImageViewerActivity activity;
    
    public CloseClickListener(final ImageViewerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        this.activity.finish();
    }
}
