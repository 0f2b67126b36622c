/*
 * Receives location updates for the main activity, stores the latest fix and publishes it in
 * UrlBuilder.location as a latitude,longitude string. While no config has been loaded, a location
 * change or a disabled provider starts the content loader on a new thread. The loading flag
 * prevents a second start. Status changes are only logged.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;

import cn.zhui.client3335973.main;

public final class LocationUpdateListener implements LocationListener {
	private main activity;

	public LocationUpdateListener(main activity) {
		this.activity = activity;
	}

	public final void onLocationChanged(Location location) {
		main.setLocation(this.activity, location);
		// For example, latitude 31.2 and longitude 121.5 give "31.2,121.5"; the location is read
		// back through getLocation right after being stored.
		UrlBuilder.location = String.valueOf(main.getLocation(activity).getLatitude()) + ","
				+ String.valueOf(main.getLocation(activity).getLongitude());
		if (main.getConfig(activity) == null) {
			ApiClient.log("locationManager.removeUpdates");
			// Updates are removed only for a fix from the network provider and only before a
			// config exists. Fixes from other providers leave this listener registered.
			if (LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {
				main.getLocationManager(activity).removeUpdates(this);
			}
			if (main.isLoading(activity) == false) {
				ApiClient.log("loadContent 3");
				main.setLoading(activity, true);
				new Thread(main.getContentLoader(activity)).start();
			}
		}
	}

	public final void onStatusChanged(String provider, int status,
			Bundle extras) {
		switch (status) {
		case LocationProvider.OUT_OF_SERVICE:
			ApiClient.log("GPS", "当前GPS状态为服务区外状态");
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			ApiClient.log("GPS", "当前GPS状态为暂停服务状态");
			break;
		case LocationProvider.AVAILABLE:
			ApiClient.log("GPS", "当前GPS状态为可见状态");
			break;
		}
	}

   	public final void onProviderEnabled(String provider){}
	public final void onProviderDisabled(String provider) {
		if (main.getConfig(activity) == null) {
			if (main.isLoading(activity) == false) {
				main.setLoading(activity, true);
				new Thread(main.getContentLoader(activity)).start();
			}
		}
	}
}
