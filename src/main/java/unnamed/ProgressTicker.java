/*
 * Runs on the timer each second and only posts a ProgressUpdater to the activity's handler, so the
 * views are updated on that handler's thread.
 */
package unnamed;

import cn.zhui.client3335973.MediaPlayerActivity;

final class ProgressTicker implements Runnable
{
    final MediaPreparedListener listener;

    ProgressTicker(final MediaPreparedListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void run()
    {
        MediaPlayerActivity.getHandler(this.listener.activity).post(new ProgressUpdater(this));
    }
}
