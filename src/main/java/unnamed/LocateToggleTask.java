/*
 * Flips the map view's locating flag and brings the location client, compass and button image in
 * line with it.
 */
package unnamed;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.CListMapView;

final class LocateToggleTask implements Runnable {
	private LocateToggleListener owner;

	LocateToggleTask(LocateToggleListener owner) {
		this.owner = owner;
	}

	public final void run() {
		CListMapView.setLocating(this.owner.view, !CListMapView.isLocating(this.owner.view));
		// When turning on, the client is started before the options are applied and a fix is
		// requested.
		if (CListMapView.isLocating(this.owner.view)) {
			if (!CListMapView.getLocationClient(this.owner.view).isStarted()) {
				CListMapView.getLocationClient(this.owner.view).start();
			}
			CListMapView.applyLocationOption(this.owner.view);
			CListMapView.getLocationClient(this.owner.view).requestLocation();

			CListMapView.getLocationOverlay(this.owner.view).enableCompass();

			CListMapView.getLocateButton(this.owner.view).setBackgroundResource(R.drawable.gps_on);
		} else {
			
			// When turning off, the client is stopped only while it is running, so repeated
			// toggles never stop it twice.
			if (CListMapView.getLocationClient(this.owner.view).isStarted()) {
				CListMapView.getLocationClient(this.owner.view).stop();
			}
			CListMapView.getLocationOverlay(this.owner.view)
					.disableCompass();
			CListMapView
					.getLocateButton(this.owner.view)
					.setBackgroundResource(R.drawable.gps_off);
		}
	}
}
