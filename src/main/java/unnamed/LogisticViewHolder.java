/*
 * Caches one logistic row's child views so LogisticAdapter looks them up only once per inflated
 * row; the constructor keeps no state.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zhui.client3335973.view.WeShopLogisticView;

public final class LogisticViewHolder
{
  LogisticViewHolder(WeShopLogisticView view)
  {
  }

  TextView dateView;
  TextView timeView;
  TextView contentView;
  RelativeLayout bgLayout;
}
