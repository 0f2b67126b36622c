/*
 * Click handler in the image dialog that opens the full ImageViewerActivity for the same source,
 * passing the dialog's source id as the "SourceID" extra. It then finishes the dialog activity, so
 * pressing back skips over it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.ImageViewDialogActivity;
import cn.zhui.client3335973.ImageViewerActivity;

public final class OpenViewerClickListener implements View.OnClickListener
{
    private ImageViewDialogActivity activity;
    
    public OpenViewerClickListener(final ImageViewDialogActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v)
    {
        final Intent intent = new Intent(this.activity, ImageViewerActivity.class);
        intent.putExtra("SourceID", ImageViewDialogActivity.getSourceId(this.activity));
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
