/*
 * Click listener that ignores every click; neither the constructor nor onClick keeps or uses any
 * state.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

public final class NoOpClickListener
  implements View.OnClickListener
{
  public NoOpClickListener(WeShopMessageHistroyListView listView)
  {
  }

  @Override
  public final void onClick(View view)
  {
  }
}
