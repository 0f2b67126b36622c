/*
 * Returns to the main activity: CLEAR_TOP removes activities above an existing main instance, and
 * SINGLE_TOP reuses that instance instead of creating another.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import cn.zhui.client3335973.main;
import cn.zhui.client3335973.view.CListView;

public final class OpenMainClickListener implements View.OnClickListener {
	private CListView view;
	
	public OpenMainClickListener(CListView view) {
		this.view = view;
	}

	public void onClick(View v) {
		Intent i = new Intent(CListView.getActivity(view), main.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		CListView.getActivity(view).startActivity(i);
	}

}
