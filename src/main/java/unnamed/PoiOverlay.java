/*
 * Map overlay with one marker per grid item that has coordinates. A first tap on a marker moves
 * the shared popup onto it, shows the item's title and records it as selected. A second tap on the
 * same marker clears the selection and runs the item's default action, or its first action if none
 * is default.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zhui.client3335973.MapCardActivity;
import cn.zhui.client3335973.R;
import cn.zhui.client3335973.view.CListMapView;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public final class PoiOverlay extends ItemizedOverlay {
	/**
	 * Holds only the grid items that got a marker, so an index from onTap lines up with this list
	 * and with the view's overlay item list.
	 */
	private ArrayList items;
	private GeoPoint[] points;
	private TextView titleView;
	private CListMapView view;

	public PoiOverlay(CListMapView view, Drawable marker, ArrayList items,
			MapView mapView) {
		super(marker, mapView);
		this.view = view;
		this.items = new ArrayList();
		// The array matches the item count, but items with a blank coordinate get no point and no
		// overlay item; the kept items are those with one, in the overlay's order.
		points = new GeoPoint[items.size()];
		for (int i = 0; i < points.length; i++) {
			if (!((((GridItem) items.get(i)).detail).mapItem.latitude
					.equals(""))
					&& !(((GridItem) items.get(i)).detail.mapItem.longitude
							.equals(""))) {
				points[i] = new GeoPoint((int) (Double
						.parseDouble(((GridItem) items.get(i)).detail.mapItem.latitude) * 1E6), (int) (Double
						.parseDouble(((GridItem) items.get(i)).detail.mapItem.longitude) * 1E6));
				// Entries go into the view's overlay item list, which MapInitTask then hands to
				// the overlay with addItem.
				CListMapView.getOverlayItems(view).add(new OverlayItem(points[i], "", ""));
				this.items.add(items.get(i));
			}
		}
	}

	protected final boolean onTap(int i) {
		// A selected index of -1 means no marker is selected; a tap on the already selected marker
		// acts on it.
		if (CListMapView.getSelectedIndex(view) == i) {
			GridItem item = (GridItem) items.get(CListMapView
					.getSelectedIndex(view));
			if (item.actions != null && item.actions.size() > 0) {
				ActionItem action = (ActionItem) item.actions.get(0);
				for (int j = 0; j < item.actions.size(); j++) {
					// The first action flagged as default wins; otherwise the first action is
					// used.
					if (((ActionItem) item.actions.get(j)).isDefault) {
						action = (ActionItem) item.actions.get(j);
						break;
					}
				}
				if (action != null) {
					CListMapView.setSelectedIndex(view, -1);
					// Type 16 opens MapCardActivity with the item's map entry in a bundle; every
					// other type goes through ActionLauncher.
					if (action.type == 16) {
						Intent it = new Intent(CListMapView.getActivity(view),
								MapCardActivity.class);
						it.putExtra("isExtends", true);
						it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						Bundle b = new Bundle();
						b.putSerializable("mapitem", item.detail.mapItem);
						it.putExtras(b);
						CListMapView.getActivity(view).startActivity(it);
					} else {
						ActionLauncher.launch(CListMapView.getActivity(view), action, null);
					}
				}
			}
		} else {
			GeoPoint point = ((OverlayItem) CListMapView.getOverlayItems(view).get(i))
					.getPoint();
			CListMapView.getMapView().updateViewLayout(CListMapView.getPopView(),
					new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT, point, 1));
			CListMapView.getPopView().setVisibility(View.VISIBLE);
			titleView = ((TextView) CListMapView.getPopView().findViewById(
					R.id.map_title));
			titleView.setText(((GridItem) items.get(i)).detail.mapItem.title);
			CListMapView.setSelectedIndex(view, i);
		}
		return true;
	}

	public final boolean onTap(GeoPoint pt, MapView mapView) {
		// Any map tap first hides the popup, then passes the tap to the superclass handling.
		CListMapView.getPopView().setVisibility(View.GONE);
		return super.onTap(pt, mapView);
	}
}
