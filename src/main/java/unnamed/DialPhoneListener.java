/*
 * Opens the dialer prefilled with the shop's phone number when tapped, doing nothing if the number
 * is empty; the user still has to place the call.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zhui.client3335973.view.WeShopAroundDetailView;

public final class DialPhoneListener implements View.OnClickListener {
  private WeShopAroundDetailView detailView;
  private ShopDetail shopInfo;
  
  public DialPhoneListener(WeShopAroundDetailView detailView, ShopDetail shopInfo)
  {
    this.detailView = detailView;
    this.shopInfo = shopInfo;
  }  
  
  @Override
  public final void onClick(View view){
    // The phone is read at click time from the ShopDetail given at construction, not from the
    // view's current detail.
    if(!this.shopInfo.phone.equals("")){
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + this.shopInfo.phone));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      WeShopAroundDetailView.getActivity(this.detailView).startActivity(intent);
    }
  }
}
