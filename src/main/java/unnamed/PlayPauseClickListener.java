/*
 * Toggles playback of the activity's media player. The button shows the action the next click will
 * perform: pausing switches it to the play image, and starting switches it to the pause image.
 * Because the branch is chosen from isPlaying, the icon matches the player's real state at the
 * time of the click.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.MediaPlayerActivity;
import cn.zhui.client3335973.R;

public final class PlayPauseClickListener implements View.OnClickListener
{
    private MediaPlayerActivity activity;
    
    public PlayPauseClickListener(final MediaPlayerActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v)
    {
        if (MediaPlayerActivity.getMediaPlayer(this.activity).isPlaying())
        {
            MediaPlayerActivity.getPlayPauseButton(this.activity).setImageResource(R.drawable.media_play);
            MediaPlayerActivity.getMediaPlayer(this.activity).pause();
        }
        else
        {
            MediaPlayerActivity.getPlayPauseButton(this.activity).setImageResource(R.drawable.media_pause);
            MediaPlayerActivity.getMediaPlayer(this.activity).start();
        }
    }
}
