/*
 * Rotates the preview arrow while the preview panel slides in: 180 degrees at the start and 360 at
 * the end. The rotation is skipped below API level 11, where View.setRotation is not available.
 */
package unnamed;

import android.os.Build;
import android.view.animation.Animation;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

final class PreviewAnimationListener implements Animation.AnimationListener {
	
	private ImagePreviewClickListener owner;
	
	PreviewAnimationListener(ImagePreviewClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (Build.VERSION.SDK_INT >= 11) {
			WeShopMessageHistroyListView.getPreviewArrow(owner.adapter.listView).setRotation(180);
		}
	}

	public void onAnimationEnd(Animation animation) {
		if (Build.VERSION.SDK_INT >= 11) {
			WeShopMessageHistroyListView.getPreviewArrow(owner.adapter.listView).setRotation(360);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}
}
