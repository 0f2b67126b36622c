package unnamed;

import android.view.KeyEvent;

import cn.zhui.client3335973.view.WeShopMessageHistroyListView;

/**
 * Sets the activity result to 60235 when the back key is released; other keys are ignored.
 */
public final class ActivityBackListener
  implements KeyUpListener
{
  public ActivityBackListener(WeShopMessageHistroyListView listView)
  {
    view = listView;
  }

  @Override
  public final void onKeyUp(int keyCode)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
      WeShopMessageHistroyListView.getActivity(view).setResult(60235);
  }

  private WeShopMessageHistroyListView view;
}
