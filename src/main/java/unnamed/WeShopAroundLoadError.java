package unnamed;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.WeShopAroundView;

/**
 * Runs on the UI thread after a nearby-shops load throws and shows the connection failure, which
 * also lets loading start again.
 */
final class WeShopAroundLoadError
    implements Runnable
{

    WeShopAroundLoadError(WeShopAroundView view)
    {
    	this.view = view;
    }

	private WeShopAroundView view;

    @Override
    public final void run()
    {
    	// Runs on the UI thread. The activity supplies both the context and the failure text.
    	WeShopAroundView.showMessage(view, WeShopAroundView.getActivity(view), WeShopAroundView.getActivity(view).getString(R.string.connect_fail));
    }
}
