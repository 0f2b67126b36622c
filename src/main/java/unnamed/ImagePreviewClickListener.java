/*
 * Handles a tap on a history row's attachment. It looks for the preview entry whose id matches the
 * message's attachmentId and fills the shared preview panel with that entry's image, title and
 * time. It then slides the panel down from above the screen. Nothing happens when the preview list
 * is null or holds no matching entry.
 */
package unnamed;

import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

final class ImagePreviewClickListener implements
		android.view.View.OnClickListener {

	final HistoryAdapter adapter;
	private HistoryMessage item;

	ImagePreviewClickListener(HistoryAdapter adapter, HistoryMessage item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		if(WeShopMessageHistroyListView.getPreviewItems(adapter.listView)==null)
			return;
		for (Object element : WeShopMessageHistroyListView.getPreviewItems(adapter.listView)) {
			PreviewItem preview = (PreviewItem) element;
			if (preview.id == item.attachmentId) {
				// The square image is three fifths of the screen width, e.g. 648 px on a 1080 px
				// screen, and the same size goes into the URL and the loader.
				int width = adapter.activity.screenWidth * 3/5;
				WeShopMessageHistroyListView.getPreviewImage(adapter.listView).getLayoutParams().width = width;
				WeShopMessageHistroyListView.getPreviewImage(adapter.listView).getLayoutParams().height = width;
				WeShopMessageHistroyListView.getPreviewImage(adapter.listView).setScaleType(ImageView.ScaleType.FIT_XY);
				adapter.activity.imageLoader.load(adapter.activity, ApiClient.getImageUrl(adapter.activity, preview.imageUrl, width, width), WeShopMessageHistroyListView.getPreviewImage(adapter.listView),
						adapter.activity.defaultImage, width, width, null, 0);
				WeShopMessageHistroyListView.getPreviewName(adapter.listView).setText(preview.title);
				WeShopMessageHistroyListView.getPreviewTime(adapter.listView).setText(preview.timeLabel.text());
				
				WeShopMessageHistroyListView.getPreviewPanel(adapter.listView).setVisibility(View.VISIBLE);
				// Starts one screen height above its place and slides down to it over 500 ms;
				// PreviewAnimationListener rotates the arrow at the start and at the end.
				TranslateAnimation animation = new TranslateAnimation(0, 0, adapter.activity.screenHeight * -1, 0);
				animation.setAnimationListener(new PreviewAnimationListener(this));
				animation.setDuration(500);
				WeShopMessageHistroyListView.getPreviewPanel(adapter.listView).startAnimation(animation);
				
				// The close button gets its listener again on each opening, tied to this
				// listener's adapter.
				WeShopMessageHistroyListView.getPreviewClose(adapter.listView).setOnClickListener(new PreviewCloseListener(this));
				// Stops at the first matching preview entry.
				return;
			}
		}
	}

}
