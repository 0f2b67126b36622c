/*
 * Fades the overlay layout from opaque to transparent over one second, hides it, and counts down
 * the finished latch so the waiting popup thread can move on.
 */
package unnamed;

import android.view.View;
import android.view.animation.AlphaAnimation;

import cn.zhui.client3335973.PhoneGap;

public final class AdvFadeOutTask implements Runnable {
	private PhoneGap phoneGap;

	public AdvFadeOutTask(PhoneGap phoneGap) {
		this.phoneGap = phoneGap;
	}

	public final void run() {
		AlphaAnimation ani = new AlphaAnimation(1.0F, 0.0F);
		ani.setDuration(1000L);
		this.phoneGap.overlayLayout.startAnimation(ani);
		this.phoneGap.overlayLayout.setVisibility(View.GONE);
		PhoneGap.finishedLatch().countDown();
	}
}
