/*
 * Tapping a text tab stores its action as the grid view's selected action, then tells the view to
 * load the selected action.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.CListGridView;

final class GridTextClickListener
  implements View.OnClickListener
{
  private ActionItem item;
  private GridTextAdapter owner;

  GridTextClickListener(GridTextAdapter owner, ActionItem item)
  {
    this.owner = owner;
    this.item = item;
  }

  public final void onClick(View v)
  {
    CListGridView.setSelectedAction(this.owner.view, this.item);
    CListGridView.loadSelectedAction(this.owner.view);
  }
}
