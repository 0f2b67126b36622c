/* Stand-in for the Baidu Map SDK 2.x LocationData (not served by any registry). */
package com.baidu.mapapi.map;

public class LocationData {
    public double latitude;
    public double longitude;
    public float accuracy;
    public float direction;
}
