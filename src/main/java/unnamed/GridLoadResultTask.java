/*
 * Posted to the UI handler when the server reports an unsuccessful grid load; it has the grid view
 * display that result's error on its activity.
 */
package unnamed;

import cn.zhui.client3335973.view.CListGridView;

import java.util.ArrayList;
import java.util.HashMap;

final class GridLoadResultTask implements Runnable
{
  private ApiResult info;
  private String text;
  private GridLoadTask owner;

  GridLoadResultTask(GridLoadTask owner, ApiResult info, String text)
  {
    this.owner = owner;
    this.info = info;
    this.text = text;
  }

  public final void run()
  {
    this.owner.view.showResultError(CListGridView.getActivity(this.owner.view), this.info);
    ArrayList list = new ArrayList();
    HashMap map = new HashMap();
    map.put("text", this.text);
    list.add(map);
  }
}
