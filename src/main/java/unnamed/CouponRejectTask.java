/*
 * Runnable that asks the server to reject one coupon, identified by logId. On success it sends
 * message 1 to the coupon activity's handler, and CouponHandler turns that into a refresh. Any
 * failure is printed and the screen keeps its current state.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import cn.zhui.client3335973.MyCouponActivity;

public final class CouponRejectTask implements Runnable
{
    private MyCouponActivity activity;
    private int logId;
    
    public CouponRejectTask(final MyCouponActivity activity,
            final int logId)
    {
        this.activity = activity;
        this.logId = logId;
    }
    
    @Override
    public final void run()
    {
        final String FUNCTION_NAME = "WsRejectCoupon.json";
        try
        {
            final Context context = MyCouponActivity.getContext(this.activity);
            final int LOGID = logId;
            // The URL is the base URL, then "/weshop/coupon/WsRejectCoupon.json?logId=", the id
            // and the common params; a logId of 7 gives
            // ".../weshop/coupon/WsRejectCoupon.json?logId=7" followed by the common params.
            final String url = UrlBuilder.getBaseUrl(context, "") +
                    "/weshop/coupon/" + FUNCTION_NAME + "?logId=" + LOGID +
                    UrlBuilder.getCommonParams(context);
            // Only the "StatusInfo" part of the reply is parsed, and its success flag alone
            // decides whether a refresh is requested.
            final ApiResult result =
                    new ApiResult(HttpClient.request(context, url, 0,
                    true, false).getObject("StatusInfo"));
            if (result.success)
            {
                final Message msg = new Message();
                // Code 1 matches the branch in CouponHandler that refreshes; a request that does
                // not succeed sends no message.
                msg.what = 1;
                MyCouponActivity.getHandler(this.activity).sendMessage(msg);
            }
        }
        catch (final Exception e)
        {
            // Errors from the request or from parsing end here, so the list is not refreshed.
            e.printStackTrace();
        }
    }
}
