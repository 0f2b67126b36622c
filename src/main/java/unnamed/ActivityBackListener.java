package unnamed;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

/**
 * Sets the activity result to 60235 when the action type is 4; other types are ignored.
 */
public final class ActivityBackListener
  implements ResultListener
{
  public ActivityBackListener(WeShopMessageHistroyListView listView)
  {
    view = listView;
  }

  @Override
  public final void onAction(int type)
  {
    if (type == 4)
      WeShopMessageHistroyListView.getActivity(view).setResult(60235);
  }

  private WeShopMessageHistroyListView view;
}
