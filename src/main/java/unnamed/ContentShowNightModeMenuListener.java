package unnamed;

import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ContentShowView;

/**
 * Flips night mode and reloads from page 1.
 */
public final class ContentShowNightModeMenuListener implements
		MenuItem.OnMenuItemClickListener {

	private ContentShowView view;

	public ContentShowNightModeMenuListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem paramMenuItem) {

		SharedPreferences prefs = view.context.getSharedPreferences(
				"htmlshow", 0);
		SharedPreferences.Editor editor = prefs.edit();
		boolean mNightMode = prefs.getBoolean("NightMode", false);
		editor.putBoolean("NightMode", !mNightMode);
		editor.commit();

		String str2;

		// mNightMode holds the old value, so the title matches the newly stored mode.
		if (!mNightMode)
			str2 = view.context.getString(R.string.NightMode);
		else
			str2 = view.context.getString(R.string.DayMode);

		paramMenuItem.setTitle(str2);
		view.CurrentPage = 1;
		Thread mContent2Thread = new Thread(view.loadContent);
		mContent2Thread.start();

		return false;
	}

}
