/*
 * UI-thread step that reports a web page load error as a long toast made of the activity's web
 * error text and the description from the web view.
 */
package unnamed;

import android.annotation.TargetApi;
import android.widget.Toast;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAroundDetailView;

final class WeShopAroundDetailErrorRunnable
    implements Runnable
{

    WeShopAroundDetailErrorRunnable(WeShopAroundDetailWebViewClient client, String message)
    {
        this.client = client;
        this.message = message;
    }

	private WeShopAroundDetailWebViewClient client;

private String message;
    
    @Override
	@TargetApi(8)
    public final void run()
    {
        // For example, a description of "timeout" is shown as the web error text followed by ":
        // timeout".
        Toast.makeText(WeShopAroundDetailView.getActivity(client.view), WeShopAroundDetailView.getActivity(client.view).getString(R.string.web_error) + ": " + message, Toast.LENGTH_LONG).show();
    }
}
