/*
 * On click, shows the activity's progress dialog and starts a background thread running
 * ArgueSubmitTask. That task reads the activity field and later dismisses the same dialog.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.WeShopArgueActivity;

public final class ArgueSubmitClickListener
  implements View.OnClickListener
{
  final WeShopArgueActivity activity;
  
  public ArgueSubmitClickListener(WeShopArgueActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public final void onClick(View v)
  {
    WeShopArgueActivity.getProgressDialog(activity).show();
    new Thread(new ArgueSubmitTask(this)).start();
  }
}
