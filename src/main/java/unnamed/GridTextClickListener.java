package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.CListGridView;

/**
 * Text action tap: records the action as selected, then loads it.
 */
final class GridTextClickListener
  implements View.OnClickListener
{
  private ActionItem item;
  private GridTextAdapter owner;

  GridTextClickListener(GridTextAdapter paramGridTextAdapter, ActionItem paramActionItem)
  {
    this.owner = paramGridTextAdapter;
    this.item = paramActionItem;
  }

  public final void onClick(View paramView)
  {
    CListGridView.setSelectedAction(this.owner.view, this.item);
    CListGridView.loadSelectedAction(this.owner.view);
  }
}
