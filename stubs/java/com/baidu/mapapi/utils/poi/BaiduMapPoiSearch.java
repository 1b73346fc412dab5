/*
 * Stand-in for the nearby-search helper of Baidu's map SDK: it asks the Baidu Map app, through a
 * VIEW intent with a baidumap:// URI, for the places that match the option's keyword.
 */
package com.baidu.mapapi.utils.poi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class BaiduMapPoiSearch {

    public static void openBaiduMapPoiNearbySearch(PoiParaOption para, Context context) {
        Uri uri = Uri.parse("baidumap://map/place/nearby?query=" + Uri.encode(para.key)
                + "&radius=" + para.radius);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
