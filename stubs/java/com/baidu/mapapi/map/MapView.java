/*
 * Stand-in for the map view of Baidu's map SDK, which cannot be had here: a plain text view
 * that shows the coordinates of its centre instead of map tiles.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;

public class MapView extends TextView {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    void setCentre(LatLng centre) {
        setText(centre.latitude + ", " + centre.longitude);
    }

    // The real view starts and stops drawing its tiles here; there are none to draw.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
