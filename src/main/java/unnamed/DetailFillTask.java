/*
 * Copies the loaded shop detail onto the detail view's widgets, skipping each empty text field so
 * the widget keeps its layout default, and using fixed fallback text for empty hours and phone. It
 * also sets the title, loads the logo at 70 by 70, loads the shop page URL into the web view and
 * shows or hides the badge. Nothing happens while no detail is loaded.
 */
package unnamed;

import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAroundDetailView;

public final class DetailFillTask implements Runnable {
  private WeShopAroundDetailView detailView;
  
  public DetailFillTask(WeShopAroundDetailView detailView){
    this.detailView=detailView;
  }
  
  @Override
  public final void run() {
    if(WeShopAroundDetailView.getShopDetail(this.detailView) != null){
      // Fields are compared with equals, so a null field throws; only an empty string counts as
      // missing. With no name, the activity title is set instead of the header title and the name
      // view is left as it is.
      if(!WeShopAroundDetailView.getShopDetail(this.detailView).name.equals("")){
        WeShopAroundDetailView.getNameView(this.detailView).setText(WeShopAroundDetailView.getShopDetail(this.detailView).name);
        WeShopAroundDetailView.getActivity(this.detailView).setHeaderTitle(WeShopAroundDetailView.getShopDetail(this.detailView).name);
      }
      else
        WeShopAroundDetailView.getActivity(this.detailView).setTitle(R.string.noname_shop);
      
      if(!WeShopAroundDetailView.getShopDetail(this.detailView).logoUrl.equals(""))
        WeShopAroundDetailView.getActivity(this.detailView).imageLoader.load(WeShopAroundDetailView.getActivity(this.detailView), WeShopAroundDetailView.getShopDetail(this.detailView).logoUrl, WeShopAroundDetailView.getLogoView(this.detailView), 70, 70, "", 0);
      // The hours line always starts with the fixed prefix; empty hours get a fixed placeholder
      // after it.
      if(!WeShopAroundDetailView.getShopDetail(this.detailView).businessHours.equals(""))
        WeShopAroundDetailView.getHoursView(this.detailView).setText("营业时间: " + WeShopAroundDetailView.getShopDetail(this.detailView).businessHours);
      else
        WeShopAroundDetailView.getHoursView(this.detailView).setText("营业时间: 暂无");
      if(!WeShopAroundDetailView.getShopDetail(this.detailView).detail.equals(""))
        WeShopAroundDetailView.getDetailView(this.detailView).setText(WeShopAroundDetailView.getShopDetail(this.detailView).detail);
      if(!WeShopAroundDetailView.getShopDetail(this.detailView).summary.equals(""))
        WeShopAroundDetailView.getSummaryView(this.detailView).setText(WeShopAroundDetailView.getShopDetail(this.detailView).summary);
      if(!WeShopAroundDetailView.getShopDetail(this.detailView).phone.equals(""))
        WeShopAroundDetailView.getPhoneView(this.detailView).setText(WeShopAroundDetailView.getShopDetail(this.detailView).phone);
      else
        WeShopAroundDetailView.getPhoneView(this.detailView).setText(R.string.noreg_shop);
      if(!WeShopAroundDetailView.getShopDetail(this.detailView).pageUrl.equals(""))
        WeShopAroundDetailView.getWebView(this.detailView).loadUrl(WeShopAroundDetailView.getShopDetail(this.detailView).pageUrl);
      if(!WeShopAroundDetailView.getShopDetail(this.detailView).notice.equals(""))
        WeShopAroundDetailView.getNoticeView(this.detailView).setText(WeShopAroundDetailView.getShopDetail(this.detailView).notice);
     // Badge type 1 shows a one-character label on the round button background colour; any other
     // type hides the badge but keeps its space, since it is INVISIBLE rather than GONE.
     switch(WeShopAroundDetailView.getShopDetail(this.detailView).badgeType){
       case 1:
         WeShopAroundDetailView.getBadgeView(this.detailView).setText("折");
         WeShopAroundDetailView.getBadgeView(this.detailView).setBackgroundColor(this.detailView.getResources().getColor(R.color.RoundBtnBGcolor));
         break;
         default:
           WeShopAroundDetailView.getBadgeView(this.detailView).setVisibility(View.INVISIBLE);
           break;
     }
    }
    
  }
}
