package unnamed;

import android.annotation.TargetApi;
import android.widget.Toast;

import cn.zhui.client3335973.view.WeShopAroundDetailView;

/**
 * Shows a long toast: the web_error string, then ": ", then the description from onReceivedError.
 */
final class WeShopAroundDetailErrorRunnable
    implements Runnable
{

    WeShopAroundDetailErrorRunnable(WeShopAroundDetailWebViewClient weshoparounddetailwebviewclient, String s)
    {
        view = weshoparounddetailwebviewclient;
        message = s;
    }

	private WeShopAroundDetailWebViewClient view;

private String message;
    
    @Override
	@TargetApi(8)
    public final void run()
    {
        Toast localToast = Toast.makeText(WeShopAroundDetailView.getActivity(view.view), (new StringBuilder(String.valueOf(WeShopAroundDetailView.getActivity(view.view).getString(cn.zhui.client3335973.R.string.web_error)))).append(": ").append(message).toString(), Toast.LENGTH_LONG);
        localToast.show();
    }
}
