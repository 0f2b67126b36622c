/*
 * Launches the first action of the shake view's current result; it relies on that result having at
 * least one action.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.CShakeView;

final class ShakeActionClickListener
  implements View.OnClickListener
{
  private ShakeResultTask owner;

  ShakeActionClickListener(ShakeResultTask owner)
  {
    this.owner = owner;
  }

  public final void onClick(View v)
  {
    ActionLauncher.launch(CShakeView.getActivity(this.owner.view), (ActionItem)CShakeView.getResult(this.owner.view).actions.get(0), null);
  }
}
