/*
 * Back button handler that steps back through the view's history when it holds more than one
 * entry, and otherwise finishes the activity.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowBackClickListener implements View.OnClickListener {
	
	private ContentShowView view;

	public ContentShowBackClickListener(ContentShowView contentShowView) {
		view = contentShowView;
	}

	@Override
	public final void onClick(View v) {
		if ( view.historyback.size() > 1)
			view.back();
		else
			view.context.finish();
	}

}
