/*
 * Gives ContentShowView the menu to use and rebuilds it, passing true to reloadMenu only when the
 * view's OrgURL is not empty.
 */
package unnamed;

import android.view.Menu;

import cn.zhui.client3335973.view.ContentShowView;

public class ContentShowMenuHelper {
	public final ContentShowView view;

	public ContentShowMenuHelper(ContentShowView contentShowView) {
		this.view = contentShowView;
	}

	public void updateMenu(Menu read_menu) {
		view.mMenu = read_menu;
		view.reloadMenu(!view.OrgURL.equals(""));
	}
}
