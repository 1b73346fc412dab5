/*
 * Keeps each chat button's number as a string in the private chat_numbers preferences, keyed by
 * the button's key; an unset key reads as "", and commit writes synchronously.
 */
package cn.taltevik.utils;

import android.content.Context;

/**
 * 聊天界面各按钮保存的号码
 */
public class SPUtils {
    private static final String NAME = "chat_numbers";

    public static String getNum(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void setNum(Context context, String key, String num) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, num).commit();
    }
}
