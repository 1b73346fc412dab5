/*
 * When a location is known, centres the map on MyApplication.latLng and speaks
 * MyApplication.address; otherwise it only speaks that no location is available yet. The
 * activity's onResume, onPause and onDestroy are passed on to the MapView.
 */
package cn.taltevik.activity;

import android.os.Bundle;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;

import cn.taltevik.MyApplication;
import cn.taltevik.R;

/**
 * 地图界面：以当前位置为中心显示地图，并播报当前位置
 */
public class MapActivity extends BaseActivity {
    private MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initTopBarLeftAndHelp("地图", "该界面显示你当前所在位置的地图，并播报你现在的位置.");
        mMapView = (MapView) findViewById(R.id.bmapView);
        // 还没有定位结果时无法确定中心
        if (MyApplication.latLng == null) {
            baiduTTSSpeak("还没有定位到你的位置，请稍后再试");
            // Returning here leaves the map uncentred. mMapView is already assigned, so the
            // lifecycle calls below still work.
            return;
        }
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(MyApplication.latLng));
        baiduTTSSpeak("你现在的位置是:" + MyApplication.address);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
