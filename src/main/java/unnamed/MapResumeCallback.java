/*
 * Resume hook that forwards to onResume of the map view held statically by CListMapView.
 */
package unnamed;

import cn.zhui.client3335973.view.CListMapView;

public final class MapResumeCallback implements MapResumable {
	public MapResumeCallback(CListMapView view) {
	}

	@Override
	public void onCallback() {
		CListMapView.getMapView().onResume();
	}

}
