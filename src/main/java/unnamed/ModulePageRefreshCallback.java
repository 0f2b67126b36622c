/*
 * Refreshes the module page view when called back through MapResumable, without loading its data
 * again.
 */
package unnamed;

import cn.zhui.client3335973.view.ModulePageView;

public final class ModulePageRefreshCallback
  implements MapResumable
{
  private ModulePageView pageView;
  
  public ModulePageRefreshCallback(ModulePageView pageView)
  {
    this.pageView = pageView;
  }
  
  @Override
  public final void onCallback()
  {
    ModulePageView.refresh(this.pageView);
  }
}
