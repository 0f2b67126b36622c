/*
 * Close handler for a coupon-draw result dialog: it dismisses the dialog first, then calls
 * MyCouponActivity.refresh so the activity shows its current data.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.zhui.client3335973.MyCouponActivity;

public final class CouponDrawResultCloseListener implements View.OnClickListener
{
    private MyCouponActivity activity;
    private Dialog dialog;
    
    public CouponDrawResultCloseListener(final MyCouponActivity activity,
            final Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View v)
    {
        dialog.dismiss();
        
        MyCouponActivity.refresh(this.activity);
    }
}
