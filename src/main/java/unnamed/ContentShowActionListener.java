/*
 * MapResumable callback that makes the view's activity show the view's current contentshowInfo
 * through showContent.
 */
package unnamed;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowActionListener implements MapResumable {
	
	private ContentShowView view;

	public ContentShowActionListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public final void onCallback() {
		view.context.showContent(view.contentshowInfo);
	}

}
