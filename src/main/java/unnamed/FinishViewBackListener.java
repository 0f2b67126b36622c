package unnamed;

import cn.zhui.client3335973.view.WeShopFinishView;

/**
 * Sets the activity result to 1 when the action type is 4; other types are ignored.
 */
public final class FinishViewBackListener
  implements ResultListener
{
  public FinishViewBackListener(WeShopFinishView finishView)
  {
    view = finishView;
  }

  @Override
  public final void onAction(int type)
  {
    if (type == 4)
      WeShopFinishView.getActivity(view).setResult(1);
  }

  private WeShopFinishView view;
}
