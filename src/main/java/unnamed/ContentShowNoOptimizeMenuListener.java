/*
 * Menu handler that flips the NoOptimize preference between 0 and 1, retitles the item, and
 * reloads page 1 on a new thread; ContentShowLoadTask passes the stored value to
 * ApiClient.loadContent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowNoOptimizeMenuListener implements
		MenuItem.OnMenuItemClickListener {

	private ContentShowView view;

	public ContentShowNoOptimizeMenuListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		SharedPreferences prefs = view.context.getSharedPreferences(
				"htmlshow", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		int NoOptimize = prefs.getInt("NoOptimize", 0);
		// A missing value counts as 0, so the first tap stores 1 and the title becomes
		// R.string.Optimize.
		NoOptimize = (NoOptimize + 1) % 2;
		editor.putInt("NoOptimize", NoOptimize);
		editor.commit();

		String title;

		if (NoOptimize == 0)
			title = view.context.getString(R.string.NoOptimize);
		else
			title = view.context.getString(R.string.Optimize);

		item.setTitle(title);
		view.CurrentPage = 1;
		new Thread(view.loadContent).start();

		return false;
	}

}
