/*
 * Stand-in for the nearby-search options of Baidu's map SDK: the keyword and the radius in metres.
 */
package com.baidu.mapapi.utils.poi;

public class PoiParaOption {
    String key;
    int radius;

    public PoiParaOption key(String key) {
        this.key = key;
        return this;
    }

    public PoiParaOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
