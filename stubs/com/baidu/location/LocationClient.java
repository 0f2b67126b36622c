/* Stand-in for the Baidu Location SDK's LocationClient (not served by any registry). A device is not
 * rebuilt: it does no positioning; a fix given to deliver() is handed to the registered listeners
 * while the client is started. */
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;
    private BDLocation last;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /** Asks for a fix: the last one given is handed on again, if any. */
    public int requestLocation() {
        if (started && last != null) {
            deliver(last);
        }
        // Only 0 (started) or 1 (not started) comes back here; the SDK also returns other codes,
        // such as when no listener is registered.
        return started ? 0 : 1;
    }

    /** A fix from outside (the device's part): handed to each listener while started. */
    public void deliver(BDLocation location) {
        last = location;
        if (started) {
            for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                l.onReceiveLocation(location);
            }
        }
    }
}
