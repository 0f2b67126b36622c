/*
 * Reports every touch on the attached view to BaseActivity through onScreenTouched, then returns
 * false so the view still handles the event itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.BaseActivity;

public final class BaseActivityTouchListener implements View.OnTouchListener {

	private BaseActivity activity;

	public BaseActivityTouchListener(BaseActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View v, MotionEvent event) {
		this.activity.onScreenTouched();
		return false;
	}

}
