/*
 * Menu handler that opens the view's webUrl with an ACTION_VIEW intent, letting the system choose
 * the app; it does nothing when webUrl is null.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import cn.zhui.client3335973.view.ContentShowView;

public final class ContentShowOpenUrlItemListener implements MenuItem.OnMenuItemClickListener {
	private ContentShowView view;

	public ContentShowOpenUrlItemListener(ContentShowView contentShowView) {
		view = contentShowView;
	}
	
	@Override
	public final boolean onMenuItemClick(MenuItem item) {
		if ( view.webUrl != null ) {
			Intent i = new Intent( Intent.ACTION_VIEW );
			i.setData( Uri.parse( view.webUrl ) );
			view.context.startActivity(i);
		}
		return false;
	}

}
