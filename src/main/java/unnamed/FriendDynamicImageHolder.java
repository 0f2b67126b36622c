/*
 * Holds the child views of one friend-activity row that has an image grid, for reuse across
 * recycled rows; the constructor ignores its argument, so every field is null until it is
 * assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.component.LayoutImageView;
import cn.zhui.client3335973.component.RoundImageView;
import cn.zhui.client3335973.view.WeShopFriendDynamicView;

public final class FriendDynamicImageHolder {
	RoundImageView avatar; 
	TextView nameText;
	TextView timeText;
	TextView contentText;
	TextView countText;
	LinearLayout likeLayout;
	LinearLayout commentLayout;
	ImageView icon;
	LayoutImageView imageGrid;
	
	FriendDynamicImageHolder(WeShopFriendDynamicView friendDynamicView) {}
}
