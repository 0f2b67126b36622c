package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.zhui.client3335973.view.WeShopAroundDetailView;

/**
 * Opens the dialer for the shop's phone number.
 */
public final class DialPhoneListener implements View.OnClickListener {
  private WeShopAroundDetailView detailView;
  private ShopDetail shopInfo;
  
  public DialPhoneListener(WeShopAroundDetailView paramWeShopAroundDetailView, ShopDetail paramShopDetail)
  {
    this.detailView = paramWeShopAroundDetailView;
    this.shopInfo = paramShopDetail;
  }  
  
  @Override
  public final void onClick(View view){
    // An empty number does nothing. DIAL only fills in the number and places no call. phone must
    // be non-null.
    if(!this.shopInfo.phone.equals("")){
      Intent io = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + this.shopInfo.phone));
      io.setFlags(268435456);
      WeShopAroundDetailView.getActivity(this.detailView).startActivity(io);
    }
  }
}
