/*
 * Called when the media player is ready. It hides the loading view, shows the time view, sets the
 * title to "film" and starts playback. It then schedules a ProgressTicker on the activity's timer
 * to run every second, starting after one second. The ticker reaches the activity through this
 * listener's package-visible field.
 */
package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import cn.zhui.client3335973.MediaPlayerActivity;

import java.util.concurrent.TimeUnit;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener
{
    final MediaPlayerActivity activity;
    
    public MediaPreparedListener(final MediaPlayerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onPrepared(MediaPlayer mp)
    {
        MediaPlayerActivity.getLoadingView(this.activity).setVisibility(View.GONE);
        MediaPlayerActivity.getTimeView(this.activity).setVisibility(View.VISIBLE);
        
        MediaPlayerActivity.getTitleView(this.activity).setText("film");
        
        mp.start();
        // Initial delay and period are both 1000 ms, so the first progress update comes one second
        // after playback starts.
        MediaPlayerActivity.getTimer(this.activity).scheduleAtFixedRate(new ProgressTicker(this), 1000, 1000,
                TimeUnit.MILLISECONDS);
    }
}
