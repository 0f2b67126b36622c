/*
 * Updates the time label and progress bar from the media player, but only while it is playing, so
 * a paused player leaves both unchanged.
 */
package unnamed;

import cn.zhui.client3335973.MediaPlayerActivity;

final class ProgressUpdater implements Runnable
{
    private ProgressTicker ticker;
    
    ProgressUpdater(final ProgressTicker ticker)
    {
        this.ticker = ticker;
    }
    
    @Override
    public final void run()
    {
        if (MediaPlayerActivity.getMediaPlayer(this.ticker.listener.activity).isPlaying())
        {
            // Storing the position as a float makes now / total a floating-point division; 30000
            // ms of 120000 with a bar max of 100 gives 25.
            final float now = MediaPlayerActivity.getMediaPlayer(this.ticker.listener.activity).getCurrentPosition();
            final int total = MediaPlayerActivity.getMediaPlayer(this.ticker.listener.activity).getDuration();
            // The label shows the current position and the total duration, each formatted by
            // MediaPlayerActivity.formatTime, separated by " / ".
            MediaPlayerActivity.getTimeView(this.ticker.listener.activity).setText(
                    MediaPlayerActivity.formatTime((int)now) + " / " + MediaPlayerActivity.formatTime(total));
            MediaPlayerActivity.getProgressBar(this.ticker.listener.activity).setProgress(
                    (int)(now / total * MediaPlayerActivity.getProgressBar(this.ticker.listener.activity).getMax()));
        }
    }
}
