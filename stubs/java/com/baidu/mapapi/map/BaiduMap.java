/*
 * Stand-in for the map controller of Baidu's map SDK, which cannot be had here: a status
 * update moves the centre that its MapView shows.
 */
package com.baidu.mapapi.map;

public class BaiduMap {
    private final MapView view;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapStatus(MapStatusUpdate update) {
        view.setCentre(update.target);
    }
}
