/*
 * Applies a fetched OrderCountResult to the user info screen. OrderCountFetchTask posts this to
 * the view's handler after a successful fetch. It hides the loading view and then sets each of
 * five count badges in the same way.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.view.WeShopUserInfoView;

final class OrderCountUpdateTask
  implements Runnable
{
  private OrderCountFetchTask fetchTask;
  private OrderCountResult result;

  OrderCountUpdateTask(OrderCountFetchTask fetchTask, OrderCountResult result)
  {
    this.fetchTask = fetchTask;
    this.result = result;
  }

  public final void run()
  {
    WeShopUserInfoView.getOrderLoadingView(this.fetchTask.view).setVisibility(View.GONE);
    // A count is shown only when it is positive: 3 becomes a visible badge reading "3", while 0 or
    // a negative count hides the badge so no stale number is left.
    if (this.result.firstCount > 0)
    {
      WeShopUserInfoView.getFirstCountView(this.fetchTask.view).setVisibility(View.VISIBLE);
      // Concatenating with "" turns the int into its decimal text; passing the int alone to
      // setText would treat it as a string resource id.
      WeShopUserInfoView.getFirstCountView(this.fetchTask.view).setText("" + this.result.firstCount);
    }
    else
    {
      WeShopUserInfoView.getFirstCountView(this.fetchTask.view).setVisibility(View.GONE);
    }
    if (this.result.secondCount > 0)
    {
      WeShopUserInfoView.getSecondCountView(this.fetchTask.view).setVisibility(View.VISIBLE);
      WeShopUserInfoView.getSecondCountView(this.fetchTask.view).setText("" + this.result.secondCount);
    }
    else
    {
      WeShopUserInfoView.getSecondCountView(this.fetchTask.view).setVisibility(View.GONE);
    }
    if (this.result.thirdCount > 0)
    {
      WeShopUserInfoView.getThirdCountView(this.fetchTask.view).setVisibility(View.VISIBLE);
      WeShopUserInfoView.getThirdCountView(this.fetchTask.view).setText("" + this.result.thirdCount);
    }
    else
    {
      WeShopUserInfoView.getThirdCountView(this.fetchTask.view).setVisibility(View.GONE);
    }
    if (this.result.fourthCount > 0)
    {
      WeShopUserInfoView.getFourthCountView(this.fetchTask.view).setVisibility(View.VISIBLE);
      WeShopUserInfoView.getFourthCountView(this.fetchTask.view).setText("" + this.result.fourthCount);
    }
    else
    {
      WeShopUserInfoView.getFourthCountView(this.fetchTask.view).setVisibility(View.GONE);
    }
    if (this.result.fifthCount > 0)
    {
      WeShopUserInfoView.getFifthCountView(this.fetchTask.view).setVisibility(View.VISIBLE);
      WeShopUserInfoView.getFifthCountView(this.fetchTask.view).setText("" + this.result.fifthCount);
    }
    else
    {
      WeShopUserInfoView.getFifthCountView(this.fetchTask.view).setVisibility(View.GONE);
    }
  }
}
