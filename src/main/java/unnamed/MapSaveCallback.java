/*
 * Saves map state by passing the outgoing bundle to the map view that CListMapView exposes
 * statically.
 */
package unnamed;

import android.os.Bundle;

import cn.zhui.client3335973.view.CListMapView;

public final class MapSaveCallback implements MapStateSavable {
	public MapSaveCallback(CListMapView view) {
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		CListMapView.getMapView()
				.onSaveInstanceState(outState);
	}

}
