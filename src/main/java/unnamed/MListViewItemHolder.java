/*
 * Keeps the views of one list row so MListViewAdapter can reuse a recycled row without looking
 * them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.view.MListView;

public final class MListViewItemHolder {
	ImageView icon;
	ImageView badge;
	TextView detail;
	TextView footer;
	TextView subtitle;
	TextView title;
	TextView price;

	MListViewItemHolder(MListView listView) {
	}
}
