/*
 * Passes the activity intent's "url" extra to PhoneGap.openUrl once the popup thread has posted it
 * after the finished latch.
 */
package unnamed;

import cn.zhui.client3335973.PhoneGap;

final class AdvOpenUrlTask implements Runnable {
	private AdvPopupTask owner;
	AdvOpenUrlTask(AdvPopupTask owner) {
		this.owner = owner;
	}
	public final void run() {
		String intentUrl = owner.phoneGap.getIntent().getStringExtra("url");
		PhoneGap.openUrl(owner.phoneGap, intentUrl);
	}
}
