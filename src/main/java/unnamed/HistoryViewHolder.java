/*
 * Holds the four child views of one history row so that a recycled row needs no new lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

public final class HistoryViewHolder {

	TextView timeView;
	ImageView avatar;
	TextView contentView;
	ImageView attachmentView;

	HistoryViewHolder(WeShopMessageHistroyListView listView) {
	}
}
