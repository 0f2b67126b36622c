/*
 * Runs the ad popup sequence off the UI thread, posting UI work to the PhoneGap handler and
 * blocking on two latches. It decides whether a popup is due and waits on the ready latch until
 * the image has loaded or been skipped. If a popup showed, it schedules the hide. It then waits on
 * the finished latch and finally posts the URL opening.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import cn.zhui.client3335973.PhoneGap;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class AdvPopupTask implements Runnable {
	final PhoneGap phoneGap;

	public AdvPopupTask(PhoneGap phoneGap) {
		this.phoneGap = phoneGap;
	}

	public final void run() {
		String dateFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdFormat = new SimpleDateFormat(dateFormat);
		Date now = new Date();
		SharedPreferences loginPrefs = this.phoneGap.getSharedPreferences("login", Context.MODE_PRIVATE);
		PhoneGap.setPrefs(this.phoneGap, new PrefsHelper(loginPrefs));
		try {
			if (this.phoneGap.advConfig == null) {
				PhoneGap.readyLatch().countDown();

			}
			else {
				Date lastPopupDate = sdFormat.parse(PhoneGap.getPrefs(this.phoneGap).getString(
						"LastAdvPopupDate", "1900-01-01 00:00:00"));
				// The popup is due once intervalMinutes have passed since the stored date; for
				// example, last shown at 10:00 with an interval of 30 makes it due after 10:30.
				// With no stored date, the 1900 default makes it due at once.
				lastPopupDate.setTime(lastPopupDate.getTime()
						+ this.phoneGap.advConfig.intervalMinutes * 1000 * 60);
				if (lastPopupDate.before(now)) {
					this.phoneGap.handler.post(new AdvShowTask(this));
				} else {
					PhoneGap.readyLatch().countDown();
				}
			}

			PhoneGap.readyLatch().await();
			if (PhoneGap.hasAdvPopup(this.phoneGap)) {
				this.phoneGap.handler.post(new AdvDelayTask(this));
				// The date is stored only when hasAdvPopup reports true, so a popup that never
				// appeared does not push back the next one.
				PhoneGap.getPrefs(this.phoneGap).putString("LastAdvPopupDate",
						sdFormat.format(now));
			} else {
				// With no popup, the latch is counted down here so the await below does not depend
				// on touch, click or hide events.
				PhoneGap.finishedLatch().countDown();
			}

			this.phoneGap.handler.post(new AdvWaitTask(this));
			PhoneGap.finishedLatch().await();
			this.phoneGap.handler.post(new AdvOpenUrlTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
