package cn.taltevik.utils;

import android.content.Context;

// TODO: skeleton, filled by its issue
public class ChatHelper {
    public static boolean isQQAccount(String type) { return false; }
    public static boolean isWeChatAccount(String type) { return false; }
    public static void toTelCall(Context context, String num) { }
    public static void toQQChat(Context context, String num) { }
    public static void toQQChatVideo(Context context, String num) { }
    public static void toWeChat(Context context, String num) { }
    public static void toWeChatVideo(Context context, String num) { }
}
