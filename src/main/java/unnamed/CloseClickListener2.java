package unnamed;

import android.view.View;

import cn.zhui.client3335973.WeShopArgueActivity;

/**
 * Closes the dispute screen without submitting.
 */
public final class CloseClickListener2
  implements View.OnClickListener
{
  private WeShopArgueActivity activity;
  
  public CloseClickListener2(WeShopArgueActivity paramWeShopArgueActivity)
  {
    activity = paramWeShopArgueActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    activity.finish();
  }
}
