/*
 * Menu handler that shows a three-choice text size dialog with the stored size preselected;
 * ContentShowTextSizeChoiceListener handles the choice, and the dialog is kept in view.dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.MenuItem;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowTextSizeMenuListener implements MenuItem.OnMenuItemClickListener {
	final ContentShowView view;

	public ContentShowTextSizeMenuListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public boolean onMenuItemClick( MenuItem item) {
		// txtSize holds an Android text appearance style id and defaults to TextAppearance_Small.
		int txtSize = view.context.getSharedPreferences("htmlshow", Context.MODE_PRIVATE).getInt("txtSize",
				android.R.style.TextAppearance_Small);
		int checked;
		
		if ( txtSize == android.R.style.TextAppearance_Small ) {
			checked = 0;
		} else if ( txtSize == android.R.style.TextAppearance_Medium ) {
			checked = 1;
		} else {
			// Any value other than Small or Medium preselects the third entry, Largesize.
			checked = 2;
		}
		view.dialog = new AlertDialog.Builder(view.context)
				.setIcon(R.drawable.ic_alaskamid)
				.setTitle(R.string.txtSize)
				.setSingleChoiceItems(
						new CharSequence[] {
								view.context.getString(R.string.Smallsize),
								view.context.getString(R.string.Middlesize),
								view.context.getString(R.string.Largesize) },
						checked, new ContentShowTextSizeChoiceListener( this ) ).show();
		return false;
	}

}
