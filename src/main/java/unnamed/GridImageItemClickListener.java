/*
 * Click handler for an image cell: resets paging to 1, puts the item's id in the view's query, and
 * marks a reload so GridRefreshTask clears the current lists, then shows progress and starts the
 * load task on a new thread.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.CListGridView;

final class GridImageItemClickListener
  implements View.OnClickListener
{
  private ImageItem item;
  private GridImageItemAdapter owner;

  GridImageItemClickListener(GridImageItemAdapter owner, ImageItem item)
  {
    this.owner = owner;
    this.item = item;
  }

  public final void onClick(View v)
  {
    CListGridView.setPage(this.owner.view, 1);
    CListGridView.getQuery(this.owner.view).itemId = this.item.id;
    CListGridView.setReload(this.owner.view, true);
    CListGridView.getProgressDialog(this.owner.view).show();
    new Thread(CListGridView.getLoadTask(this.owner.view)).start();
  }
}
