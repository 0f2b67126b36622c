/*
 * Click handler that opens ShareActivity, passing the ActionItem under the extra "ActionItem" and
 * the share text under "Title".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.ShareActivity;
import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowShareClickListener implements View.OnClickListener {
	
	private ContentShowView view;
	private ActionItem item;
	private ShareInfo title;

	public ContentShowShareClickListener(ContentShowView contentShowView, ActionItem actionItem, ShareInfo shareInfo) {
		view = contentShowView;
		item = actionItem;
		title = shareInfo;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(view.context, ShareActivity.class);
		intent.putExtra("ActionItem", this.item);
		// shareInfo must not be null; its text is read at click time, not when the listener is
		// built.
		intent.putExtra("Title", this.title.text);
		view.context.startActivity(intent);
	}

}
