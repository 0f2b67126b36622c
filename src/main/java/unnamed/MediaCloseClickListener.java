/*
 * Closes the media player screen by finishing its activity when the attached view is clicked.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.MediaPlayerActivity;

public final class MediaCloseClickListener implements View.OnClickListener {

	private MediaPlayerActivity activity;

	public MediaCloseClickListener(MediaPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.finish();
	}
}
