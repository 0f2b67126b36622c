/*
 * Menu handler that inverts the NightMode preference in the htmlshow store, retitles the item, and
 * reloads from page 1 on a new thread so ContentShowLoadTask reads the new value.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowNightModeMenuListener implements
		MenuItem.OnMenuItemClickListener {

	private ContentShowView view;

	public ContentShowNightModeMenuListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {

		SharedPreferences prefs = view.context.getSharedPreferences(
				"htmlshow", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		boolean mNightMode = prefs.getBoolean("NightMode", false);
		editor.putBoolean("NightMode", !mNightMode);
		editor.commit();

		String title;

		// mNightMode is the old value: turning night mode on sets the title to R.string.NightMode,
		// and turning it off sets R.string.DayMode.
		if (!mNightMode)
			title = view.context.getString(R.string.NightMode);
		else
			title = view.context.getString(R.string.DayMode);

		item.setTitle(title);
		view.CurrentPage = 1;
		new Thread(view.loadContent).start();

		return false;
	}

}
