/*
 * Locate button handler; rather than toggling directly, it posts a LocateToggleTask to the map
 * view's handler.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.CListMapView;

public final class LocateToggleListener
  implements View.OnClickListener
{
  final CListMapView view;

  public LocateToggleListener(CListMapView view)
  {
	  this.view = view;
  }

  public final void onClick(View v) {
    CListMapView.getHandler(this.view).post(new LocateToggleTask(this));
  }
}
