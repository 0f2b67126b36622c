/*
 * Click handler that closes the given WeShopArgueActivity by calling finish on it, with no result
 * set.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.WeShopArgueActivity;

public final class ArgueCloseClickListener
  implements View.OnClickListener
{
  private WeShopArgueActivity activity;
  
  public ArgueCloseClickListener(WeShopArgueActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    activity.finish();
  }
}
