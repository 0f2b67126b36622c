/*
 * Passes a saved Bundle to onRestoreInstanceState on the map view that CListMapView returns
 * statically.
 */
package unnamed;

import android.os.Bundle;

import cn.zhui.client3335973.view.CListMapView;

public class CListMapRestoreHelper {

	public CListMapRestoreHelper(CListMapView cListMapView) {
	}

	public void restoreState(Bundle state) {
		CListMapView.getMapView().onRestoreInstanceState(state);
	}
}
