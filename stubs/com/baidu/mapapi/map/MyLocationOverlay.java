/* Stand-in for the Baidu Map SDK 2.x MyLocationOverlay (not served by any registry): keeps the data
 * and the compass switch; nothing is drawn and no compass is read. */
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    private LocationData data;
    private boolean compassEnabled;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public LocationData getMyLocation() {
        return data;
    }

    public boolean isCompassEnable() {
        return compassEnabled;
    }

    public void enableCompass() {
        compassEnabled = true;
    }

    public void disableCompass() {
        compassEnabled = false;
    }
}
