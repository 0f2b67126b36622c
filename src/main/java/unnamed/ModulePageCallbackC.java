package unnamed;

import cn.zhui.client3335973.view.ModulePageView;

/**
 * Reloads the module page when the action fires.
 */
public final class ModulePageCallbackC
  implements PageAction
{
  private ModulePageView pageView;
  
  public ModulePageCallbackC(ModulePageView paramModulePageView)
  {
    this.pageView = paramModulePageView;
  }
  
  @Override
  public final void onCallback()
  {
    ModulePageView.reload(this.pageView);
  }
}
