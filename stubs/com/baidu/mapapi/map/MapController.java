/* Stand-in for the Baidu Map SDK 2.x MapController (not served by any registry): keeps the zoom and
 * centre; an animation ends at once and then sends the message it was given. */
package com.baidu.mapapi.map;

import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private int zoom;
    GeoPoint center;
    private boolean clickEnabled;

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public void enableClick(boolean enabled) {
        clickEnabled = enabled;
    }

    public void animateTo(GeoPoint point, Message done) {
        center = point;
        if (done != null) {
            done.sendToTarget();
        }
    }
}
