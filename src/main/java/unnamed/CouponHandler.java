/*
 * Handler for MyCouponActivity. Message code 1, sent by the accept and reject tasks after a
 * successful request, refreshes the activity. Every message, including 1, then goes to the base
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.zhui.client3335973.MyCouponActivity;

public final class CouponHandler extends Handler
{
    private MyCouponActivity activity;
    
    public CouponHandler(final MyCouponActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public final void handleMessage(final Message msg)
    {
        if (msg.what == 1)
        {
            MyCouponActivity.refresh(this.activity);
        }
        super.handleMessage(msg);
    }
}
