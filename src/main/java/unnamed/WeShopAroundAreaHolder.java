/*
 * Holds the name TextView of one area row so getView avoids calling findViewById again. The
 * constructor ignores its argument.
 */
package unnamed;

import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopAroundView;

public final class WeShopAroundAreaHolder
{

    public WeShopAroundAreaHolder(WeShopAroundView view)
    {
    }

    TextView nameText;
}
