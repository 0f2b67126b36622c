/*
 * Plain holder for the avatar, text, layout and image views of one profile row. The constructor
 * ignores the passed center view, so each field stays null until the code that builds the row
 * assigns it.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.component.LayoutImageView;
import cn.zhui.client3335973.component.RoundImageView;
import cn.zhui.client3335973.view.WeShopPersonalCenterView;

public final class PersonalCenterProfileHolder
{
	RoundImageView avatar;
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	TextView levelText;
	LinearLayout infoLayout;
	View divider;
	ImageView badgeImage;
	LayoutImageView bannerImage;
	
	PersonalCenterProfileHolder(WeShopPersonalCenterView centerView)
	{		
	}
}
