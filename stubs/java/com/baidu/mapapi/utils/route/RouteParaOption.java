/*
 * Stand-in for the route options of Baidu's map SDK: the start and end names.
 */
package com.baidu.mapapi.utils.route;

/**
 * Keeps only names; the SDK's class also takes coordinates.
 */
public class RouteParaOption {
    String startName;
    String endName;

    public RouteParaOption startName(String startName) {
        this.startName = startName;
        return this;
    }

    public RouteParaOption endName(String endName) {
        this.endName = endName;
        return this;
    }
}
