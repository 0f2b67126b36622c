/*
 * Builds the ad overlay on the UI thread. It sets the popup content view and creates a
 * full-screen, centred LinearLayout with the configured background, optionally dismissed by touch.
 * For types 0 and 1 it adds an ImageView, attaches the overlay to the root layout and starts
 * AdvImageLoadTask, whose completion counts down the ready latch. Any other type counts the latch
 * down directly, so AdvPopupTask's await still returns.
 */
package unnamed;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.zhui.client3335973.PhoneGap;

final class AdvShowTask implements Runnable {
	final AdvPopupTask owner;
	AdvShowTask(AdvPopupTask owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.phoneGap.setContentView(
			PhoneGap.createPopupView(owner.phoneGap)
		);
		// overlayLayout is kept on PhoneGap because the click, touch and fade paths all hide this
		// same view.
		owner.phoneGap.overlayLayout = new LinearLayout(owner.phoneGap);
		owner.phoneGap.overlayLayout.setLayoutParams(
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		);
		owner.phoneGap.overlayLayout.setGravity(Gravity.CENTER);
		owner.phoneGap.overlayLayout.setOrientation(LinearLayout.VERTICAL);
		owner.phoneGap.overlayLayout.setBackgroundColor(
			owner.phoneGap.advConfig.backgroundColor
		);

		if (owner.phoneGap.advConfig.touchToDismiss) {
			owner.phoneGap.overlayLayout.setOnTouchListener(
				new AdvTouchListener(this)
			);
		}

		switch (owner.phoneGap.advConfig.type) {
			case 0:
			case 1:
				owner.phoneGap.imageView = new ImageView(owner.phoneGap);
				owner.phoneGap.imageView.setLayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
				);
				owner.phoneGap.overlayLayout.addView(owner.phoneGap.imageView);
				(PhoneGap.getRootLayout(owner.phoneGap)).addView(
					owner.phoneGap.overlayLayout
				);

				// The PhoneGap instance serves both as the task's owner and as its Context.
				AdvImageLoadTask task = new AdvImageLoadTask(
					owner.phoneGap, owner.phoneGap, owner.phoneGap.imageView, owner.phoneGap.advConfig.items
				);

				task.execute(new String[]{owner.phoneGap.advConfig.url});
				break;
			default:
				PhoneGap.readyLatch().countDown();
		}
	}
}
