package unnamed;

import android.content.SharedPreferences;
import android.view.MenuItem;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ContentShowView;

/**
 * Switches the NoOptimize preference between 0 and 1 and reloads from page 1.
 */
public final class ContentShowNoOptimizeMenuListener implements
		MenuItem.OnMenuItemClickListener {

	private ContentShowView view;

	public ContentShowNoOptimizeMenuListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public boolean onMenuItemClick(MenuItem paramMenuItem) {
		SharedPreferences prefs = view.context.getSharedPreferences(
				"htmlshow", 0);
		SharedPreferences.Editor editor = prefs.edit();

		int NoOptimize = prefs.getInt("NoOptimize", 0);
		// Switches 0 to 1 and 1 to 0; any other stored value also ends up as 0 or 1.
		NoOptimize = (NoOptimize + 1) % 2;
		editor.putInt("NoOptimize", NoOptimize);
		editor.commit();

		String str1;

		// The title names the action the next tap will take.
		if (NoOptimize == 0)
			str1 = view.context.getString(R.string.NoOptimize);
		else
			str1 = view.context.getString(R.string.Optimize);

		paramMenuItem.setTitle(str1);
		// Starts again at page 1 so the content buffer is rebuilt from the start.
		view.CurrentPage = 1;
		new Thread(view.loadContent).start();

		return false;
	}

}
