// Stand-in for the Baidu map SDK (com.baidu.mapapi), written from this app's calls.
package com.baidu.mapapi.map;

/** A change of map status, applied to the map's current status and view size. */
public abstract class MapStatusUpdate {
    abstract MapStatus apply(MapStatus current, int widthPx, int heightPx);
}
