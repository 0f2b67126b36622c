/*
 * Click handler that moves the content view forward in its history by calling
 * ContentShowView.forward.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowForwardClickListener implements View.OnClickListener {
	
	private ContentShowView view;

	public ContentShowForwardClickListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public final void onClick(View v) {
		view.forward();
	}

}
