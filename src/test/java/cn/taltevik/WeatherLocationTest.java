/*
 * Checks weather and location behaviour, with the device placed in Beijing before each test.
 * MainActivity and WeatherActivity are built after TestSupport.serve and placeDevice, and the test
 * waits until one chosen text view is non-empty before reading any of them. Other tests point the
 * weather address at an unusable port to hear the failure message, and move the device to Wuhan to
 * see the new position stored on MyApplication's static fields. The rest follow the didi button's
 * URL and check the Lunar conversion on set dates.
 */
package cn.taltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.taltevik.activity.MainActivity;
import cn.taltevik.activity.WeatherActivity;
import cn.taltevik.activity.WebActivity;
import cn.taltevik.bean.WeatherBean.Lunar;
import cn.taltevik.config.AppConfig;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherLocationTest {

    @Before
    public void placeInBeijing() throws Exception {
        TestSupport.serve();
        // Placed before any activity is built, so the city and coordinates are already known when
        // MainActivity starts; the didi test relies on these numbers.
        TestSupport.placeDevice(39.915, 116.404, "北京", "北京市东城区东长安街");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void mainPageShowsLocatedCityWeather() {
        MainActivity main = start();
        // Only the PM2.5 field is awaited; the other fields are asserted at once, so they must be
        // filled no later than it.
        TestSupport.waitFor(() -> text(main, R.id.tv_pm25).length() > 0);
        assertEquals("北京", text(main, R.id.tv_city));
        assertEquals("3℃", text(main, R.id.tv_temperature));
        assertEquals("晴", text(main, R.id.tv_weather));
        assertEquals("86", text(main, R.id.tv_pm25));
        assertEquals("冷", text(main, R.id.tv_dress_index));
        // getCreatedFromResId tells which resource the background drawable came from, here the
        // sunny icon matching 晴.
        assertEquals(R.drawable.weather_sunny,
                shadowOf(main.findViewById(R.id.iv_weather).getBackground()).getCreatedFromResId());
    }

    @Test
    public void failedFetchIsSpoken() {
        String url = AppConfig.WEATHEER_URL;
        // WEATHEER_URL is a static field shared by every test in the process. It is pointed at
        // port 1 on loopback so the fetch fails, and the finally block always restores it.
        AppConfig.WEATHEER_URL = "http://127.0.0.1:1/weather";
        try {
            start();
            // The spoken lines are searched with contains rather than taking the last one, so
            // speech that follows the failure message does not break the test.
            TestSupport.waitFor(() -> TestSupport.spoken().contains("获取天气数据失败了.请稍后再试试!"));
        } finally {
            AppConfig.WEATHEER_URL = url;
        }
    }

    @Test
    public void weatherIconOpensDetails() {
        MainActivity main = start();
        main.findViewById(R.id.iv_weather).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());
        // The details page is built from the intent that the icon click started, so the extras
        // MainActivity put there reach it.
        WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> text(weather, R.id.tv_4temperature).length() > 0);
        // Built from today's date, so the expected lunar line is computed the same way and the
        // test holds on any day. The weekday and weather texts below come from the served data and
        // are fixed.
        Lunar lunar = new Lunar(Calendar.getInstance());
        assertEquals("北京", text(weather, R.id.tv_currentcity));
        assertEquals(lunar.animalsYear() + "年(" + lunar.cyclical() + ")" + lunar, text(weather, R.id.tv_lunardate));
        assertEquals("3℃", text(weather, R.id.tv_temperature));
        assertEquals(weather.getString(R.string.pollution_little), text(weather, R.id.tv_pollution_level));
        assertEquals("周三", text(weather, R.id.tv_2date));
        assertEquals("小雪", text(weather, R.id.tv_4weather));
    }

    @Test
    public void fixStoresCityAddressAndCoordinates() {
        // Cleared first so the checks below can only pass if this new position set it, not the one
        // left by the setup.
        MyApplication.latLng = null;
        TestSupport.placeDevice(30.593, 114.305, "武汉", "武汉市江岸区沿江大道");
        MyApplication app = MyApplication.getInstance();
        assertEquals("武汉", app.getCity());
        assertEquals("武汉市江岸区沿江大道", MyApplication.address);
        assertEquals(30.593, MyApplication.latLng.latitude, 1e-9);
        assertEquals(114.305, MyApplication.latLng.longitude, 1e-9);
        // The getters return the coordinates as text, e.g. latitude 30.593 comes back as 30.593 in
        // a String.
        assertEquals("30.593", app.getLatitude());
        assertEquals("114.305", app.getLongitude());
    }

    @Test
    public void didiOpensWebWithStoredCoordinates() {
        MainActivity main = start();
        main.findViewById(R.id.btn_didi).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The address must end with the latitude and then the longitude of the setup's Beijing
        // position, in that order.
        assertTrue(intent.getStringExtra("url").endsWith("fromlat=39.915&fromlng=116.404"));
    }

    @Test
    public void lunarDates() {
        // The cases cover a lunar new year's day, the last day of the year before it, and a day
        // inside a leap month, where 闰 must appear.
        assertLunar(2024, 2, 10, "龙甲辰正月初一");
        assertLunar(2024, 2, 9, "兔癸卯腊月三十");
        assertLunar(2023, 4, 19, "兔癸卯闰二月廿九");
    }

    private static void assertLunar(int year, int month, int day, String expected) {
        // GregorianCalendar counts months from 0, hence month - 1. The expected text is the
        // animal, then the cyclical year, then the Lunar's own text.
        Lunar lunar = new Lunar(new GregorianCalendar(year, month - 1, day));
        assertEquals(expected, lunar.animalsYear() + lunar.cyclical() + lunar);
    }
}
