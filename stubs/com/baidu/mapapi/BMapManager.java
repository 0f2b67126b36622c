/* Stand-in for the Baidu Map SDK 2.x engine manager (not served by any registry). It keeps the listener
 * it is given; there is no map service behind it, so it never reports a network or key error. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    private MKGeneralListener listener;

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        this.listener = listener;
        return true;
    }
}
