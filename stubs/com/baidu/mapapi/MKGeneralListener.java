/* Stand-in for the Baidu Map SDK 2.x general listener (not served by any registry). */
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}
