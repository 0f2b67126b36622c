/*
 * Click handler that sets the finish view's activity result to 1, the same value its back-key
 * listener sets.
 */
package unnamed;

import cn.zhui.client3335973.view.WeShopFinishView;

public final class FinishClickListener
  implements ClickListener
{
  public FinishClickListener(WeShopFinishView finishView)
  {
    view = finishView;
  }

  @Override
  public final void onClick()
  {
    WeShopFinishView.getActivity(view).setResult(1);
  }

  private WeShopFinishView view;
}
