/*
 * Holds the parsed weather reply and a lunar date. ResponseWrapper carries the result list, and
 * each Weather is one city with its PM2.5 value, index entries and per-day weather_data; these
 * classes are plain fields with getters and setters. Lunar turns a Gregorian day into a lunar
 * year, month and day by counting days from the 1900 lunar new year through the year table, then
 * formats them as text.
 */
package cn.taltevik.bean;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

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
     * 农历：由1900~2100年的农历年表推算
     */
    public static class Lunar {
        // 每年一项：低4位为闰月（0为无闰），0x10000置位为闰月大（30天），
        // 0x8000>>(m-1)置位为第m月大（30天），否则小（29天）
        private static final int[] LUNAR_INFO = {
                0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
                0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
                0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
                0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
                0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
                0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
                0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
                0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
                0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
                0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
                0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
                0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
                0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
                0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
                0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
                0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
                0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
                0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
                0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
                0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
                0x0d520};                                                                                  // 2100
        /**
         * Month names, indexed by month - 1.
         */
        private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "腊"};
        /**
         * Lunar year, month 1 to 12, and day starting at 1. leap is true when the date lies in the
         * leap month that follows month.
         */
        private int year, month, day;
        private boolean leap;

        public Lunar(Calendar cal) {
            // 与1900年1月31日（庚子年正月初一）相差的天数
            Calendar date = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
            date.clear();
            date.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
            Calendar base = (Calendar) date.clone();
            base.set(1900, Calendar.JANUARY, 31);
            // Whole days since the base: 1900-02-01 gives 1, and the base day gives 0.
            int offset = (int) ((date.getTimeInMillis() - base.getTimeInMillis()) / 86400000L);
            // Subtracts whole lunar years until the rest fits inside one. The cap at 2100 keeps
            // the index within the table's 201 entries.
            for (year = 1900; year < 2100 && offset >= yearDays(year); year++) {
                offset -= yearDays(year);
            }
            // Walks the months of that year the same way. When a year's low four bits name month
            // m, the leap month comes right after month m: m = 4 gives 4, leap 4, then 5.
            for (month = 1; offset >= (leap ? leapDays(year) : monthDays(year, month)); ) {
                offset -= leap ? leapDays(year) : monthDays(year, month);
                if (!leap && month == (LUNAR_INFO[year - 1900] & 0xf)) {
                    leap = true;
                } else {
                    leap = false;
                    month++;
                }
            }
            // What remains is the number of days already passed in the month, so a remainder of 0
            // is day 1.
            day = offset + 1;
        }

        private static int monthDays(int y, int m) {
            // Uses bit 0x10000 >> m, which runs from 0x8000 for the first month down to 0x10 for
            // the twelfth, just above the four leap bits.
            return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
        }

        private static int leapDays(int y) {
            int info = LUNAR_INFO[y - 1900];
            // 0 when the year has no leap month; otherwise 30 or 29, chosen by bit 0x10000.
            return (info & 0xf) == 0 ? 0 : (info & 0x10000) != 0 ? 30 : 29;
        }

        private static int yearDays(int y) {
            // Twelve months plus the leap month, which adds 0 in a year without one.
            int sum = leapDays(y);
            for (int m = 1; m <= 12; m++) {
                sum += monthDays(y, m);
            }
            return sum;
        }

        /** 生肖 */
        public String animalsYear() {
            // Offset by 4 because 1900 is a 子 year: (1900 - 4) % 12 = 0 gives 鼠.
            return String.valueOf("鼠牛虎兔龙蛇马羊猴鸡狗猪".charAt((year - 4) % 12));
        }

        /** 干支纪年 */
        public String cyclical() {
            // Stem and branch use the same offset. For 1900, 1896 % 10 = 6 gives 庚 and 1896 % 12 =
            // 0 gives 子, so the result is 庚子.
            return "" + "甲乙丙丁戊己庚辛壬癸".charAt((year - 4) % 10) + "子丑寅卯辰巳午未申酉戌亥".charAt((year - 4) % 12);
        }

        @Override
        public String toString() {
            // Days 10, 20 and 30 have their own names. Other days put 初, 十 or 廿 (chosen by the
            // tens digit) before the units digit: 3 is 初三, 15 is 十五 and 23 is 廿三.
            String dayStr = day % 10 == 0 ? new String[]{"初十", "二十", "三十"}[day / 10 - 1]
                    : "初十廿".charAt(day / 10) + "" + "一二三四五六七八九".charAt(day % 10 - 1);
            // Prefixes 闰 for the leap month, for example 闰四月初三.
            return (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayStr;
        }
    }
}
