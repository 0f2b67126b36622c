/*
 * Calls onPause on the map view that CListMapView returns from its static getMapView.
 */
package unnamed;

import cn.zhui.client3335973.view.CListMapView;

public class CListMapPauseHelper {
	public CListMapPauseHelper(CListMapView cListMapView) {
	}

	public void pauseMap() {
		CListMapView.getMapView().onPause();
	}
}
