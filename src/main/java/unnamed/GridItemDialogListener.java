package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.zhui.client3335973.view.CListGridView;

/**
 * Click handler for a list dialog whose entries are the result's actions, optionally followed by
 * one "load more" entry.
 */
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

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Indices below the action count run that action; the index just past them loads more only
    // when this is not the last page.
    if (paramInt < this.data.actions.size())
      ActionLauncher.launch(this.context, (ActionItem)this.data.actions.get(paramInt), null);
    else if ((paramInt == this.data.actions.size()) && (!this.data.isLastPage)) {
      new Thread(CListGridView.getLoadTask(this.view)).start();
    }
    else {
    // Any other index does nothing.
    CharSequence[] items = this.items;
    }
    
  }
}
