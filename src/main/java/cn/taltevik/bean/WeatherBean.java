package cn.taltevik.bean;

import java.util.Calendar;
import java.util.List;

/**
 * 百度天气接口返回的数据，以及农历
 */
public class WeatherBean {

    public static class ResponseWrapper {
        private int error;
        private String status;
        private String date;
        private List<Weather> results;

        public int getError() {
            return error;
        }

        public void setError(int error) {
            this.error = error;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public List<Weather> getResults() {
            return results;
        }

        public void setResults(List<Weather> results) {
            this.results = results;
        }
    }

    public static class Weather {
        private String currentCity;
        private String pm25;
        private List<index> index;
        private List<WeatherData> weather_data;

        public String getCurrentCity() {
            return currentCity;
        }

        public void setCurrentCity(String currentCity) {
            this.currentCity = currentCity;
        }

        public String getPm25() {
            return pm25;
        }

        public void setPm25(String pm25) {
            this.pm25 = pm25;
        }

        public List<index> getIndex() {
            return index;
        }

        public void setIndex(List<index> index) {
            this.index = index;
        }

        public List<WeatherData> getWeather_data() {
            return weather_data;
        }

        public void setWeather_data(List<WeatherData> weather_data) {
            this.weather_data = weather_data;
        }
    }

    /**
     * 生活指数，如穿衣
     */
    public static class index {
        private String title;
        private String zs;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZs() {
            return zs;
        }

        public void setZs(String zs) {
            this.zs = zs;
        }
    }

    public static class WeatherData {
        private String date;
        private String weather;
        private String wind;
        private String temperature;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public String getWind() {
            return wind;
        }

        public void setWind(String wind) {
            this.wind = wind;
        }

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }
    }

    /**
     * 农历
     */
    public static class Lunar {
        // TODO(issue 3): lunar-year table
        public Lunar(Calendar cal) {
        }

        public String animalsYear() {
            return "";
        }

        public String cyclical() {
            return "";
        }

        @Override
        public String toString() {
            return "";
        }
    }
}
