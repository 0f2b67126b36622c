/*
 * Handles a choice in a list dialog built from an ApiResult. An index within the action list
 * launches that action. The index just past it starts the page loader on a new thread to fetch
 * more, unless this is the last page.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import cn.zhui.client3335973.view.ModulePageView;

public final class ModulePageItemClickListener implements DialogInterface.OnClickListener {
  private Context context;

  private CharSequence[] items;

  private ModulePageView view;

  private ApiResult result;

  public ModulePageItemClickListener(ModulePageView view, ApiResult result,Context context, CharSequence[] items){
    this.view=view;
    this.result=result;
    this.context=context;
    this.items=items;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    if(i < this.result.actions.size()){
      ActionLauncher.launch(this.context, (ActionItem)this.result.actions.get(i), null);
    }
    else if((i == this.result.actions.size()) && (!this.result.isLastPage)){
      new Thread(ModulePageView.getLoader(this.view)).start();
    }
    else {
      CharSequence[] items = this.items;
    }
  }
}
