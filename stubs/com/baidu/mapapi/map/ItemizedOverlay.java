/* Stand-in for the Baidu Map SDK 2.x ItemizedOverlay (not served by any registry). It holds the marker
 * and the items; no tiles or markers are drawn. A tap is given by index (tapItem) or by point. */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {
    private final Drawable marker;
    private final MapView mapView;
    private final List<T> items = new ArrayList<T>();

    public ItemizedOverlay(Drawable marker, MapView mapView) {
        this.marker = marker;
        this.mapView = mapView;
    }

    public void addItem(List<T> list) {
        items.addAll(list);
    }

    public void addItem(T item) {
        items.add(item);
    }

    protected boolean onTap(int index) {
        return false;
    }

    /** A tap on the map: on a marker's point it is that marker's tap. */
    public boolean onTap(GeoPoint point, MapView mapView) {
        for (int i = 0; i < items.size(); i++) {
            GeoPoint p = items.get(i).getPoint();
            if (p.getLatitudeE6() == point.getLatitudeE6() && p.getLongitudeE6() == point.getLongitudeE6()) {
                return onTap(i);
            }
        }
        return false;
    }

    /** What the SDK does when a marker is touched: calls onTap with its index. */
    public boolean tapItem(int index) {
        return onTap(index);
    }
}
