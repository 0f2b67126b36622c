package unnamed;

import cn.zhui.client3335973.view.ModulePageView;

/**
 * Reloads the module page when the action fires.
 */
public final class ModulePageCallbackB
  implements PageAction
{
  private ModulePageView pageView;
  
  public ModulePageCallbackB(ModulePageView paramModulePageView)
  {
    this.pageView = paramModulePageView;
  }
  
  @Override
  public final void onCallback()
  {
    ModulePageView.reload(this.pageView);
  }
}
