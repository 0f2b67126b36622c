/*
 * Calls PhoneGap.startAdvWait on the handler thread when the popup thread posts it.
 */
package unnamed;

import cn.zhui.client3335973.PhoneGap;

final class AdvWaitTask implements Runnable {
	private AdvPopupTask owner;
	AdvWaitTask(AdvPopupTask owner) {
		this.owner = owner;
	}
	public final void run() {
		PhoneGap.startAdvWait(owner.phoneGap);
	}
}
