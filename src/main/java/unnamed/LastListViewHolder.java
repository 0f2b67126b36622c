/*
 * Holds the five child views of one conversation row so that a recycled row needs no new lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopMessageLastListView;

public final class LastListViewHolder {

	TextView countView;
	ImageView avatar;
	TextView nameView;
	TextView contentView;
	TextView timeView;

	LastListViewHolder(WeShopMessageLastListView listView) {
	}
}
