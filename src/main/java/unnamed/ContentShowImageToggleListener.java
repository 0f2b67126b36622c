/*
 * Menu handler that flips the ShowImg preference in the htmlshow store between 1 and 0, retitles
 * the item, and reloads content from page 1 on a new thread.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowImageToggleListener implements
		MenuItem.OnMenuItemClickListener {
	private ContentShowView view;

	public ContentShowImageToggleListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		SharedPreferences prefs = view.context.getSharedPreferences("htmlshow", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		int showImg = prefs.getInt("ShowImg", 1);
		// A missing value counts as 1, so the first tap stores 0.
		showImg = (showImg + 1) % 2;
		editor.putInt("ShowImg", showImg);
		editor.commit();
		item.setTitle( view.context.getString( ( showImg == 0) ? R.string.ImgShow : R.string.ImgNoShow ) );
		// Page 1 makes ContentShowLoadTask start a new webcontent buffer.
		view.CurrentPage = 1;
		new Thread(view.loadContent).start();
		return false;
	}
}
