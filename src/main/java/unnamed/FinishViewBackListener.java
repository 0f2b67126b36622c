package unnamed;

import android.view.KeyEvent;

import cn.zhui.client3335973.view.WeShopFinishView;

/**
 * Sets the activity result to 1 when the back key is reported; other keys are ignored.
 */
public final class FinishViewBackListener
  implements KeyUpListener
{
  public FinishViewBackListener(WeShopFinishView finishView)
  {
    view = finishView;
  }

  @Override
  public final void onKeyUp(int keyCode)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
      WeShopFinishView.getActivity(view).setResult(1);
  }

  private WeShopFinishView view;
}
