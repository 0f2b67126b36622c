/*
 * The same kind of row-view cache, with a status text in place of the image grid; its constructor
 * keeps nothing, so every field starts null.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.component.RoundImageView;
import cn.zhui.client3335973.view.WeShopFriendDynamicView;

public final class FriendDynamicTextHolder {
	RoundImageView avatar; 
	TextView nameText;
	TextView timeText;
	TextView contentText;
	TextView countText;
	LinearLayout likeLayout;
	LinearLayout commentLayout;
	ImageView icon;
	TextView statusText;
	
	FriendDynamicTextHolder(WeShopFriendDynamicView friendDynamicView) {}
}
