/*
 * General-state listener for the map SDK. Both callbacks log the error code. A network-state
 * report always shows the map_network_error toast. A permission report with code 0 shows the same
 * toast and clears the application's permissionGranted flag.
 */
package unnamed;

import android.widget.Toast;

import cn.zhui.client3335973.MyApplication;
import cn.zhui.client3335973.R;

import com.baidu.mapapi.MKGeneralListener;

public final class NetworkStateListener implements MKGeneralListener
{
    @Override
    public final void onGetNetworkState(final int error)
    {
        ApiClient.log("MyGeneralListener",
                      "onGetNetworkState error is " + error);
        // The application context is used, so the toast does not depend on any activity being
        // alive.
        Toast.makeText(MyApplication.instance.getApplicationContext(),
                       MyApplication.instance.getString(R.string.map_network_error),
                       Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onGetPermissionState(final int error)
    {
        ApiClient.log("MyGeneralListener",
                      "onGetPermissionState error is " + error);
        // Code 0 is the only value that clears permissionGranted; any other code is only logged.
        if (error == 0)
        {
            Toast.makeText(MyApplication.instance.getApplicationContext(),
                           MyApplication.instance.getString(R.string.map_network_error),
                           Toast.LENGTH_LONG).show();
            MyApplication.instance.permissionGranted = false;
        }
    }
}
