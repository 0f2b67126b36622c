package unnamed;

import android.widget.SeekBar;

import cn.zhui.client3335973.MediaPlayerActivity;

/**
 * Lets the user seek in the media player by dragging the seek bar.
 */
public final class MediaSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private MediaPlayerActivity activity;

	public MediaSeekBarListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags seek; programmatic setProgress calls arrive with fromUser false and are
		// ignored. Example: progress 50 of max 100 on a 200000 ms track seeks to 100000 ms.
		if (fromUser) {
			MediaPlayerActivity.getPlayer(this.activity).seekTo((int) (progress * 1.0d / seekBar.getMax() * MediaPlayerActivity.getPlayer(this.activity).getDuration()));
			seekBar.setProgress(progress);
		}
	}
}
