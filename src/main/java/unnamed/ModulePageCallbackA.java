package unnamed;

import cn.zhui.client3335973.view.ModulePageView;

/**
 * Refreshes the module page when the callback fires.
 */
public final class ModulePageCallbackA
  implements MapResumable
{
  private ModulePageView pageView;
  
  public ModulePageCallbackA(ModulePageView paramModulePageView)
  {
    this.pageView = paramModulePageView;
  }
  
  @Override
  public final void onCallback()
  {
    ModulePageView.refresh(this.pageView);
  }
}
