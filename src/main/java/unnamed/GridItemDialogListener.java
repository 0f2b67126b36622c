/*
 * Click handler for a list dialog whose first entries are the result's actions: choosing one of
 * them launches that action, and choosing the entry just past them, when the result is not on its
 * last page, starts another load of the grid on a background thread.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.zhui.client3335973.view.CListGridView;

public final class GridItemDialogListener
  implements DialogInterface.OnClickListener
{
  private ApiResult data;
  private CListGridView view;
  private Context context;
  private CharSequence[] items;

  public GridItemDialogListener(CListGridView view, ApiResult info, Context ctx, CharSequence[] items)
  {
    this.view = view;
    this.data = info;
    this.context = ctx;
    this.items = items;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    if (which < this.data.actions.size())
      ActionLauncher.launch(this.context, (ActionItem)this.data.actions.get(which), null);
    else if ((which == this.data.actions.size()) && (!this.data.isLastPage)) {
      new Thread(CListGridView.getLoadTask(this.view)).start();
    }
    else {
    CharSequence[] items = this.items;
    }
    
  }
}
