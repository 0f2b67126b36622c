/*
 * Menu item handler that closes the options menu of the view's activity; returning false leaves
 * the click to default handling.
 */
package unnamed;

import android.view.MenuItem;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowCloseMenuListener implements
		MenuItem.OnMenuItemClickListener {
	
	private ContentShowView view;

	public ContentShowCloseMenuListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		view.context.closeOptionsMenu();
		return false;
	}

}
