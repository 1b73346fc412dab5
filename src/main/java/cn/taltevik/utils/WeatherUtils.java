/*
 * Queries the weather service for a city and maps a weather description to a drawable. doGetJson
 * calls HttpUtils.doGet without an apikey header and turns every failure, including a null body,
 * into an empty string.
 */
package cn.taltevik.utils;

import cn.taltevik.R;
import cn.taltevik.config.AppConfig;

import java.net.URLEncoder;

/**
 * 百度天气查询
 */
public class WeatherUtils {

    /**
     * @return 天气json，失败时为""
     */
    public static String doGetJson(String city) {
        try {
            String body = HttpUtils.doGet(AppConfig.WEATHEER_URL + "?location=" + URLEncoder.encode(city, "UTF-8")
                    + "&output=json&ak=" + AppConfig.Weather_AK, null);
            if (body != null) {
                return body;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 天气情况对应的图标
     */
    public static int getWeatherImage(String weather) {
        // The checks run in a fixed order and the first match wins. 雨夹雪 contains 雪 and shows snow,
        // and 多云转阴 contains 阴 before 云 is tested, so it shows overcast. Null or no match gives
        // weather_other.
        if (weather == null) {
            return R.drawable.weather_other;
        } else if (weather.contains("雪")) {
            return R.drawable.weather_snow;
        } else if (weather.contains("雨")) {
            return R.drawable.weather_rain;
        } else if (weather.contains("雾") || weather.contains("霾")) {
            return R.drawable.weather_fog;
        } else if (weather.contains("阴")) {
            return R.drawable.weather_overcast;
        } else if (weather.contains("云")) {
            return R.drawable.weather_cloudy;
        } else if (weather.contains("晴")) {
            return R.drawable.weather_sunny;
        }
        return R.drawable.weather_other;
    }
}
