/*
 * Receives position fixes from the location client and pushes them onto the map screen: each fix
 * is copied into the view's shared location data, handed to the location overlay, the map is
 * redrawn, and the camera is animated to the new point.
 */
package unnamed;

import cn.zhui.client3335973.view.CListMapView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class CListMapLocationListener implements BDLocationListener {
	private CListMapView view;
	
	public CListMapLocationListener(CListMapView view) {
		this.view = view;
	}

	public void onReceiveLocation(BDLocation location) { 
		if (location == null) {
			return;
		}
		CListMapView.getLocationData(view).latitude = location
				.getLatitude();
		CListMapView.getLocationData(view).longitude = location
				.getLongitude();
		CListMapView.getLocationData(view).accuracy = location
				.getRadius();
		CListMapView.getLocationData(view).direction = location.getDerect();

		CListMapView.getLocationOverlay(view).setData(
				CListMapView.getLocationData(view));
		CListMapView.getMapView().refresh();
		// Degrees are scaled to integer micro-degrees for GeoPoint, e.g. 39.915 becomes 39915000;
		// message 1 from the view's handler is passed along with the animation.
		CListMapView.getMapController(view).animateTo(
				new GeoPoint((int) (CListMapView.getLocationData(view).latitude * 1E6),
						(int) (CListMapView.getLocationData(view).longitude * 1E6)), CListMapView.getHandler(view)
						.obtainMessage(1));
	}

	public void onReceivePoi(BDLocation poiLocation) {
	}
}
