/*
 * Click handler for the refresh row: it starts a new ViewerTask with the adapter's activity and
 * that activity's current source id.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.ImageViewerActivity;

final class ViewerRefreshClickListener implements View.OnClickListener
{
    private ImageListAdapter adapter;

    ViewerRefreshClickListener(final ImageListAdapter imageListAdapter)
    {
        this.adapter = imageListAdapter;
    }

    @Override
    public final void onClick(final View v)
    {
        new ViewerTask(this.adapter.activity,
                ImageViewerActivity.getSourceId(this.adapter.activity)).execute();
    }
}
