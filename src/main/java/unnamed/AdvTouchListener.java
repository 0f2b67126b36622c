/*
 * Dismisses the overlay on any touch and consumes the event. It first cancels the pending hide
 * runnable so that cannot fire too, then hides the overlay and releases the finished latch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import cn.zhui.client3335973.PhoneGap;

final class AdvTouchListener implements View.OnTouchListener {
	private AdvShowTask owner;
	AdvTouchListener(AdvShowTask owner) {
		this.owner = owner;
	}
	public final boolean onTouch(View view, MotionEvent event) {
		owner.owner.phoneGap.handler.removeCallbacks(PhoneGap.getHideRunnable(owner.owner.phoneGap));
		owner.owner.phoneGap.overlayLayout.setVisibility(View.GONE);
		PhoneGap.finishedLatch().countDown();
	return true;
	}
}
