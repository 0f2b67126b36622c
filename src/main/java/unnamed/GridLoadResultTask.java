package unnamed;

import cn.zhui.client3335973.view.CListGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a failed load result on the UI thread.
 */
final class GridLoadResultTask implements Runnable
{
  private ApiResult info;
  private String text;
  private GridLoadTask owner;

  GridLoadResultTask(GridLoadTask paramGridLoadTask, ApiResult paramApiResult, String paramString)
  {
    this.owner = paramGridLoadTask;
    this.info = paramApiResult;
    this.text = paramString;
  }

  public final void run()
  {
    this.owner.view.showResultError(CListGridView.getActivity(this.owner.view), this.info);
    // The list and map built below are local and never used after this method.
    ArrayList localArrayList = new ArrayList();
    HashMap localHashMap = new HashMap();
    localHashMap.put("text", this.text);
    localArrayList.add(localHashMap);
  }
}
