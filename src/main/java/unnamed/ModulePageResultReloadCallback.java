/*
 * A PageAction that reloads the module page view on callback; its body matches
 * ModulePageReloadCallback's.
 */
package unnamed;

import cn.zhui.client3335973.view.ModulePageView;

public final class ModulePageResultReloadCallback
  implements PageAction
{
  private ModulePageView pageView;
  
  public ModulePageResultReloadCallback(ModulePageView pageView)
  {
    this.pageView = pageView;
  }
  
  @Override
  public final void onCallback()
  {
    ModulePageView.reload(this.pageView);
  }
}
