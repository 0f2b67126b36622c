/*
 * Closes the preview panel by sliding it up one screen height over 500 ms. The panel is set GONE
 * right after the animation starts, without waiting for it to end.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

final class PreviewCloseListener implements View.OnClickListener {
	
	private ImagePreviewClickListener owner;
	
	PreviewCloseListener(ImagePreviewClickListener owner) {
		this.owner = owner;
	}

	public void onClick(View v) {
		TranslateAnimation animation = new TranslateAnimation(0, 0, 0, owner.adapter.activity.screenHeight * -1);
		animation.setDuration(500);
		WeShopMessageHistroyListView.getPreviewPanel(owner.adapter.listView).startAnimation(animation);
		WeShopMessageHistroyListView.getPreviewPanel(owner.adapter.listView).setVisibility(View.GONE);
	}
}
