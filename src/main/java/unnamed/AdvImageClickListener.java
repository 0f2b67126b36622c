/*
 * Handles a tap on a loaded ad image by launching the first action item, cancelling the scheduled
 * hide runnable, hiding the overlay and releasing the finished latch.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.PhoneGap;

final class AdvImageClickListener implements View.OnClickListener {
	private AdvImageLoadTask owner;
	AdvImageClickListener(AdvImageLoadTask owner) {
		this.owner = owner;
	}
	public final void onClick(View view) {
		// With an empty item list the tap does nothing, and the overlay and latch stay as they
		// are.
		if (owner.items.size() > 0) {
			ActionItem action = (ActionItem) owner.items.get(0);
			ActionLauncher.launch(owner.phoneGap, action, null);
			owner.phoneGap.handler.removeCallbacks(PhoneGap.getHideRunnable(owner.phoneGap));
			owner.phoneGap.overlayLayout.setVisibility(View.GONE);
			PhoneGap.finishedLatch().countDown();
		}

	}
}
