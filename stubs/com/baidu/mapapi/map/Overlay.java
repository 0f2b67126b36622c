/* Stand-in for the Baidu Map SDK 2.x Overlay base class (not served by any registry). */
package com.baidu.mapapi.map;

public class Overlay {
}
