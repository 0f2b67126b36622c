/*
 * Dispatches a tap in a choice dialog: an index below info.actions.size() launches that
 * ActionItem, and the index equal to that size starts view.loadContent on a new thread unless the
 * result is the last page.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowActionDialogListener implements DialogInterface.OnClickListener {
	
	private ContentShowView view;
	private ApiResult info;
	private Context context;
	private CharSequence[] items;

	public ContentShowActionDialogListener(ContentShowView contentShowView, ApiResult apiResult, Context context, CharSequence[] items) {
		view = contentShowView;
		info = apiResult;
		this.context = context;
		this.items = items;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// For example, with 3 actions, which 0 to 2 launch an action and which 3 loads more.
		if (which < info.actions.size()) {
			ActionLauncher.launch(context, ( ActionItem ) info.actions.get(which), null);
		} else {
			if ((which == info.actions.size() && info.isLastPage == false))
				new Thread(view.loadContent).start();
			else {
				CharSequence[] arrayOfCharSequence = items;
			}
		}
	}
	
}
