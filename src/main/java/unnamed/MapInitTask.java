/*
 * Sets up the map screen once data has loaded. It centres the map at zoom 14 on the first grid
 * item's coordinates, enables clicks and zoom controls, adds a PoiOverlay of the grid items with
 * the marka marker, and attaches a hidden popup view that the overlay later positions and shows on
 * tap.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.CListMapView;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapInitTask implements Runnable {
	private CListMapView view;
	
	public MapInitTask(CListMapView view) {
		this.view = view;
	}

	public final void run() {
		// Requires at least one grid item with parseable coordinates; the strings are parsed as
		// degrees and scaled to micro-degrees, e.g. "31.2304" becomes 31230400.
		GeoPoint posPoint = new GeoPoint((int) (Double
				.parseDouble(((GridItem) CListMapView.getData(view).gridItems
						.get(0)).detail.mapItem.latitude) * 1E6), (int) (Double
				.parseDouble(((GridItem) CListMapView.getData(view).gridItems
						.get(0)).detail.mapItem.longitude) * 1E6));
		CListMapView.getMapController(view).setZoom(14);
		CListMapView.getMapController(view).setCenter(posPoint);
		CListMapView.getMapController(view).enableClick(true);
		CListMapView.getMapView().setBuiltInZoomControls(true);

		Drawable marker = view
				.getResources()
				.getDrawable(R.drawable.icon_marka);
		marker.setBounds(0, 0, marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());
		CListMapView.setOverlay(
				view,
				new PoiOverlay(view, marker,
						CListMapView.getData(view).gridItems,
						CListMapView.getMapView()));
		// The overlay is registered with the map before items are added; PoiOverlay's constructor
		// has already filled the view's overlay item list.
		CListMapView.getMapView().getOverlays().add(
				CListMapView.getOverlay(view));
		CListMapView.getOverlay(view).addItem(CListMapView.getOverlayItems(view));

		CListMapView.getMapView().refresh();
		CListMapView.setPopView(CListMapView.getActivity(view)
				.getLayoutInflater().inflate(R.layout.pop,
						null));
		CListMapView.getMapView().addView(
				CListMapView.getPopView(),
				new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, null, 0));
		CListMapView.getPopView().setVisibility(View.GONE);
	}

}
