/*
 * Click handler that calls ContentShowView.refresh on the view it was given.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowRefreshClickListener implements
		android.view.View.OnClickListener {

	private ContentShowView view;

	public ContentShowRefreshClickListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public final void onClick(View v) {
		view.refresh();
	}

}
