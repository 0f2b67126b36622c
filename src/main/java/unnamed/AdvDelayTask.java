/*
 * Posted to the PhoneGap handler, it schedules the hide runnable from PhoneGap to run after the ad
 * configuration's delay.
 */
package unnamed;

import cn.zhui.client3335973.PhoneGap;

final class AdvDelayTask implements Runnable {
	private AdvPopupTask owner;
	AdvDelayTask(AdvPopupTask owner) {
		this.owner = owner;
	}
	public final void run() {
		owner.phoneGap.handler.postDelayed(PhoneGap.getHideRunnable(owner.phoneGap), owner.phoneGap.advConfig.delay);
	}
}
