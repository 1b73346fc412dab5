/*
 * Wraps android.util.Log so that every level writes only when BuildConfig.DEBUG is true; release
 * builds drop the messages, although callers still build the strings.
 */
package cn.taltevik.utils;

import android.util.Log;

import cn.taltevik.config.BuildConfig;

/**
 * 日志工具，只在调试版本输出
 */
public class LogUtils {

    public static void v(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (BuildConfig.DEBUG) Log.e(tag, msg);
    }
}
