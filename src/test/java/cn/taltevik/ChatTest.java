/*
 * Robolectric tests of the chat page. Each test saves a number under a button's key with SPUtils,
 * builds MainActivity, and then clicks or long-clicks a button. It then reads either the next
 * started intent or the last spoken text. The nested Contacts provider answers the phone-lookup
 * and Data queries that ChatHelper issues. The second test registers an account of the messaging
 * app's type through the shadow AccountManager, so the button takes the contacts path instead of
 * speaking the hint.
 */
package cn.taltevik;

import static cn.taltevik.TestSupport.lastSpoken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.EditText;

import cn.taltevik.activity.MainActivity;
import cn.taltevik.activity.SettingChatActivity;
import cn.taltevik.config.AppConfig;
import cn.taltevik.utils.SPUtils;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat page's buttons and the number settings. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Must equal ChatHelper's chat MIME type, because the provider answers a Data query only when
     * its arguments carry exactly this string.
     */
    static final String WECHAT = "vnd.android.cursor.item/vnd.com.tencent.mm.chatting.profile";

    /**
     * The number is saved before the activity is built, and the shared web services are started
     * before the page can make requests.
     */
    private MainActivity chatPage(String key, String num) throws Exception {
        TestSupport.serve();
        SPUtils.setNum(RuntimeEnvironment.getApplication(), key, num);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns null when the click started nothing; the tests use that to tell a spoken hint apart
     * from a launch.
     */
    private static Intent tap(MainActivity page, int button) {
        page.findViewById(button).performClick();
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void slotsCallTheirNumberOrSpeakAHint() throws Exception {
        MainActivity page = chatPage(AppConfig.CHAT_11, "13800138000");
        Intent call = tap(page, R.id.btn11);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800138000", call.getDataString());
        // btn12 has no saved number, so it speaks the long-press hint instead of dialing.
        assertNull(tap(page, R.id.btn12));
        assertEquals("没有设置号码,长按可以进入号码设置界面", lastSpoken());
        // With no matching account on the device, btn_wechat speaks the account hint and starts
        // nothing.
        assertNull(tap(page, R.id.btn_wechat));
        assertEquals("亲,在手机设置中的其他账户界面添加微信账号信息后才可以使用", lastSpoken());
        page.findViewById(R.id.btn_wechat_video).performLongClick();
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void weChatOpensTheContactsWeChatRow() throws Exception {
        // This account type is what the page checks before using the contacts provider; without
        // it, the button speaks the hint seen in the first test.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("x", "com.tencent.mm.account"));
        // Registers Contacts under the com.android.contacts authority, so ChatHelper's PhoneLookup
        // and Data queries reach it.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        // The video button gets the same number, so its null result below comes from the missing
        // video row, not from an unset number.
        SPUtils.setNum(RuntimeEnvironment.getApplication(), AppConfig.CHAT_WECHAT_VIDEO, "13800138000");
        MainActivity page = chatPage(AppConfig.CHAT_WECHAT, "13800138000");
        Intent view = tap(page, R.id.btn_wechat);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Trace: the lookup of 13800138000 gives contact 3, the Data query with 3 and the chat
        // MIME type gives row 7, and the intent views data/7.
        assertEquals("content://com.android.contacts/data/7", view.getDataString());
        assertEquals(WECHAT, view.getType());
        // the contact has no WeChat video row
        assertNull(tap(page, R.id.btn_wechat_video));
    }

    @Test
    public void longPressEditsTheNumberTheButtonCalls() throws Exception {
        // 110 is saved first so the test can check that the settings screen shows the current
        // number.
        MainActivity page = chatPage(AppConfig.CHAT_21, "110");
        page.findViewById(R.id.btn21).performLongClick();
        Intent setting = shadowOf(page).getNextStartedActivity();
        assertEquals(SettingChatActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(AppConfig.CHAT_21, setting.getStringExtra(AppConfig.CHAT_TYPE));
        assertEquals("朋友电话1", setting.getStringExtra(AppConfig.CHAT_TITLE));
        // The settings screen is built from the exact intent the long click started, so it gets
        // CHAT_TYPE and CHAT_TITLE from it.
        SettingChatActivity screen = Robolectric.buildActivity(SettingChatActivity.class, setting).setup().get();
        EditText number = screen.findViewById(R.id.et_num);
        assertEquals("110", number.getText().toString());
        number.setText("10086");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals("号码已保存", lastSpoken());
        assertTrue(screen.isFinishing());
        // The same page, not rebuilt, now dials 10086, so the button reads the saved number when
        // it is clicked rather than keeping the number from setup.
        assertEquals("tel:10086", tap(page, R.id.btn21).getDataString());
    }

    /** The contacts provider as WeChat fills it: contact 3 has the number and WeChat chat row 7. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor always has the requested projection. The lookup path for 13800138000
            // yields one row with id 3. A /data query whose arguments are exactly 3 and the chat
            // MIME type yields row 7. Everything else is empty, which is why the video row is
            // missing.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.getPath().equals("/phone_lookup/13800138000")
                    || uri.getPath().equals("/data") && Arrays.equals(args, new String[]{"3", WECHAT})) {
                cursor.addRow(new Object[]{uri.getPath().equals("/data") ? 7 : 3});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
