/*
 * Stand-in for the route helper of Baidu's map SDK: it asks the Baidu Map app, through a VIEW
 * intent with a baidumap:// URI, for the route between the option's start and end.
 */
package com.baidu.mapapi.utils.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapRoutePlan {

    public static void openBaiduMapTransitRoute(RouteParaOption para, Context context) {
        open(para, "transit", context);
    }

    public static void openBaiduMapWalkingRoute(RouteParaOption para, Context context) {
        open(para, "walking", context);
    }

    public static void openBaiduMapDrivingRoute(RouteParaOption para, Context context) {
        open(para, "driving", context);
    }

    private static void open(RouteParaOption para, String mode, Context context) {
        Uri uri = Uri.parse("baidumap://map/direction?origin=" + Uri.encode(para.startName)
                + "&destination=" + Uri.encode(para.endName) + "&mode=" + mode);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
