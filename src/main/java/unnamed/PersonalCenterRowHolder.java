/*
 * Plain holder for one row's two layouts, two images and four text views. The constructor ignores
 * its argument, so every field stays null until assigned.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopPersonalCenterView;

public final class PersonalCenterRowHolder
{
	LinearLayout rowLayout;
	LinearLayout footerLayout;
	ImageView iconImage;
	ImageView arrowImage;
	TextView nameText;
	TextView valueText;
	TextView levelText;
	TextView countText;
	
	PersonalCenterRowHolder(WeShopPersonalCenterView centerView)
	{		
	}
}
