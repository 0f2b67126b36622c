/*
 * Background loader for the grid view: it marks the view loading, fetches the current page for the
 * view's query and extra parameter, and stores the response on the view. Success goes to the
 * view's success handler; a failed result or a thrown exception is sent to the UI thread through
 * the handler.
 */
package unnamed;

import cn.zhui.client3335973.view.CListGridView;

public final class GridLoadTask
  implements Runnable
{
  final CListGridView view;

  public GridLoadTask(CListGridView paramCListGridView)
  {
    this.view = paramCListGridView;
  }

  public final void run()
  {
    String str = "";
    CListGridView.setLoading(this.view, true);
    try {
      CListGridView.setData(this.view, ApiClient.loadGrid(CListGridView.getActivity(this.view), CListGridView.getQuery(this.view), str, CListGridView.getPage(this.view), 0, CListGridView.getExtraParam(this.view)));
      CListGridView.setFirstLoad(this.view, false);
      if (!CListGridView.getData(this.view).result.success) {
        ApiResult localApiResult = CListGridView.getData(this.view).result;
        String msg = CListGridView.getData(this.view).result.message;
        CListGridView.getHandler(this.view).post(new GridLoadResultTask(this, localApiResult, msg));
      }
      else {
    	  CListGridView.onLoadSuccess(this.view);
      }
    }
    catch (Exception e) {
      // On an exception, the progress dialog is dismissed and the loading flag cleared before the
      // error dialog is posted.
      CListGridView.getProgressDialog(this.view).dismiss();
      CListGridView.setLoading(this.view, false);
      CListGridView.getHandler(this.view).post(new GridErrorDialogTask(this, e));
    }
  }
}
