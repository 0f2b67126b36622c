/*
 * Caches the text view of one row built by SubmitItemAdapter.
 */
package unnamed;

import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopOrderSubmitView;

public final class SubmitItemHolder {
	TextView text;

	SubmitItemHolder(WeShopOrderSubmitView submitView) {}
}
