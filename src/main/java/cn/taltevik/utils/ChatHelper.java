/*
 * Starts the activities behind the chat page's buttons: a phone call through a tel: URI, a chat
 * through a custom URI scheme, or a contact data row that the contacts provider finds for a
 * number. The row-based methods share toContactData, which looks the number up in PhoneLookup,
 * then searches each matching contact's Data rows for one MIME type and views the first hit. The
 * two account checks compare an account type string, so callers can tell which accounts are on the
 * device.
 */
package cn.taltevik.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;

/**
 * 打电话、QQ、微信聊天
 */
public class ChatHelper {
    //QQ语音通话、微信聊天、微信视频通话在联系人数据中的类型
    private static final String MIME_QQ_VOICE = "vnd.android.cursor.item/vnd.com.tencent.mobileqq.voicecall.profile";
    private static final String MIME_WECHAT = "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.profile";
    private static final String MIME_WECHAT_VIDEO = "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.voipvideo";

    public static boolean isQQAccount(String type) {
        return "com.tencent.mobileqq.account".equals(type);
    }

    public static boolean isWeChatAccount(String type) {
        return "com.tencent.mm.account".equals(type);
    }

    public static void toTelCall(Context context, String num) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num)));
    }

    public static void toQQChat(Context context, String qq) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }

    public static void toQQChatVideo(Context context, String num) {
        toContactData(context, num, MIME_QQ_VOICE);
    }

    public static void toWeChat(Context context, String num) {
        toContactData(context, num, MIME_WECHAT);
    }

    public static void toWeChatVideo(Context context, String num) {
        toContactData(context, num, MIME_WECHAT_VIDEO);
    }

    /**
     * 打开QQ或微信给该号码的联系人添加的数据行；没有时什么也不做
     */
    private static void toContactData(Context context, String num, String mimeType) {
        ContentResolver resolver = context.getContentResolver();
        // The number is URI-encoded into the filter path, so 13800138000 becomes the last path
        // segment, which is what ChatTest's provider matches on.
        try (Cursor contacts = resolver.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(num)),
                new String[]{PhoneLookup._ID}, null, null, null)) {
            // Contacts are tried in cursor order and the first one that has a row of the MIME type
            // wins; a null cursor or no match anywhere falls through and starts nothing.
            while (contacts != null && contacts.moveToNext()) {
                try (Cursor data = resolver.query(Data.CONTENT_URI, new String[]{Data._ID},
                        Data.CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
                        new String[]{contacts.getString(0), mimeType}, null)) {
                    if (data != null && data.moveToFirst()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The intent points at the Data row's own URI (row 7 gives .../data/7) and
                        // carries the MIME type as its type, which is how the receiving app is
                        // chosen.
                        intent.setDataAndType(ContentUris.withAppendedId(Data.CONTENT_URI, data.getLong(0)), mimeType);
                        context.startActivity(intent);
                        return;
                    }
                }
            }
        }
    }
}
