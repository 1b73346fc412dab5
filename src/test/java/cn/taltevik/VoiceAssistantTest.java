/*
 * Drives MainActivity's voice path under Robolectric. say() presses the microphone button and
 * checks that the shadow recognizer was started with vad set to touch. It then releases the button
 * and feeds that recognizer a results bundle holding the heard words and an origin_result JSON
 * string. The JSON is either NOT_UNDERSTOOD or one built by understood(). The app's answer is read
 * back through heard(), which watches the text TestSupport reports as spoken, or through
 * started(), which takes the next intent the activity started. setUp gives each test a fresh
 * activity, and the contacts step swaps in the Contacts provider below.
 */
package cn.taltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;

import cn.taltevik.activity.MainActivity;
import cn.taltevik.activity.WebActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSpeechRecognizer;

/** The microphone is held and released, and PhoneHelper answers what the recognizer heard. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantTest {
    /**
     * Its json_res is an empty object written as a string, so no understood result reaches the
     * app; the robot-reply test pairs every phrase with it.
     */
    private static final String NOT_UNDERSTOOD = "{\"content\":{\"json_res\":\"{}\"}}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void setUp() throws Exception {
        TestSupport.serve();
        // setup() takes the activity through create, start and resume, so its views exist before a
        // test speaks.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        shadow = shadowOf(activity);
    }

    /**
     * The order of steps matters. The recognizer intent is read right after the press, and the
     * results go to whichever recognizer is latest after the release.
     */
    private void say(String words, String origin) {
        View mic = activity.findViewById(R.id.ibtn_microphone);
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent listening = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent();
        assertEquals("touch", listening.getStringExtra("vad"));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Bundle results = new Bundle();
        // putStringArrayList takes an ArrayList, so the singleton list is copied into one;
        // RESULTS_RECOGNITION is the platform key for the heard phrases.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Collections.singletonList(words)));
        results.putString("origin_result", origin);
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /** The recognizer's JSON with one understood result. */
    private static String understood(String domain, String intent, String object) {
        // The object text is pasted in raw, so it must itself be valid JSON. For domain telephone,
        // intent call and object {"number":"10086"}, res becomes
        // {"results":[{"domain":"telephone","intent":"call","object":{"number":"10086"}}]}.
        // JSONObject.quote then escapes it, so json_res holds that text as a string, not as a
        // nested object.
        String res = "{\"results\":[{\"domain\":\"" + domain + "\",\"intent\":\"" + intent + "\",\"object\":" + object + "}]}";
        return "{\"content\":{\"json_res\":" + JSONObject.quote(res) + "}}";
    }

    private void heard(String text) {
        // Only the most recent spoken line is compared, so the expected sentence must be the last
        // thing said, not merely something said.
        TestSupport.waitFor(() -> text.equals(TestSupport.lastSpoken()));
    }

    private Intent started() {
        // Peeking leaves the intent queued while waiting; getNextStartedActivity then removes it,
        // so the next call sees only later starts.
        TestSupport.waitFor(() -> shadow.peekNextStartedActivity() != null);
        return shadow.getNextStartedActivity();
    }

    private static void assertWeb(String url, Intent intent) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
    }

    @Test
    public void robotRepliesAreSpokenOrOpened() {
        say("你好", NOT_UNDERSTOOD);
        heard("你好呀，我是小图，有什么可以帮你的吗？");
        say("我想看小狗的图片", NOT_UNDERSTOOD);
        heard("亲，已帮你找到小狗的图片");
        // This address is compared percent-encoded, while the music search address below is
        // compared with the raw words.
        assertWeb("http://m.image.so.com/i?q=%E5%B0%8F%E7%8B%97", started());
        say("今天有什么新闻", NOT_UNDERSTOOD);
        heard("亲，这几天我没有看新闻，你过一段时间在问问吧。我会去学习的查阅的！");
    }

    @Test
    public void understoodRequestsStartTheirActivities() {
        say("打开百度", understood("website", "open", "{\"sitename\":\"百度\",\"mobileurl\":\"http://m.baidu.com\"}"));
        assertWeb("http://m.baidu.com", started());

        say("从天安门走到故宫", understood("map", "route", "{\"start\":\"天安门\",\"arrival\":\"故宫\",\"route_type\":\"walk\"}"));
        // The route and nearby cases go through the baidumap stubs, which Uri.encode the names;
        // getQueryParameter decodes them again, so the plain names compare equal.
        Uri route = started().getData();
        assertEquals("baidumap", route.getScheme());
        assertEquals("天安门", route.getQueryParameter("origin"));
        assertEquals("故宫", route.getQueryParameter("destination"));
        say("天安门附近的餐馆", understood("map", "nearby", "{\"centre\":\"天安门\",\"keywords\":\"餐馆\"}"));
        // The nearby search carries a single query: the centre and the keywords joined with
        // nothing between them.
        assertEquals("天安门餐馆", started().getData().getQueryParameter("query"));

        say("搜索歌曲青花瓷", understood("music", "search", "{\"name\":\"青花瓷\"}"));
        assertWeb("http://music.baidu.com/search?key=青花瓷", started());
        say("下载微信", understood("app", "download", "{\"appname\":\"微信\"}"));
        // Compared as the raw data string, so the app name must be put into the market URI
        // unencoded.
        assertEquals("market://search?q=微信", started().getDataString());

        say("打电话给10086", understood("telephone", "call", "{\"number\":\"10086\"}"));
        Intent call = started();
        // A bare number is dialled with ACTION_CALL and a tel: URI rather than opened in the
        // dialler.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());

        // From here on, contact queries reach Contacts. A name instead of a number must then be
        // looked up: the filter query yields id 7, and the data query then yields 13800138000.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        say("打电话给张三", understood("telephone", "call", "{\"name\":\"张三\"}"));
        assertEquals("tel:13800138000", started().getDataString());
    }

    @Test
    public void failuresAreSpoken() {
        say("打开微信", understood("app", "open", "{\"appname\":\"微信\"}"));
        heard("对不起，亲，在你的手机里面没有找到名字为微信的APP");
        // A cut-off JSON text, so parsing the origin result fails and the parse-error sentence is
        // expected.
        say("你好", "{\"content\":");
        heard("对不起，网络出现异常，数据解析出错。请稍后再试试吧！");
        // With checkActivities on, Robolectric's startActivity throws ActivityNotFoundException
        // when nothing resolves the intent. The market intent that the other test saw start
        // therefore fails here. It is switched on only after the two steps above.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        say("下载微信", understood("app", "download", "{\"appname\":\"微信\"}"));
        heard("对不起，亲，在你的手机里面没有找到应用市场");
    }

    @Test
    public void recognizerIsReleasedWithThePage() {
        controller.destroy();
        // destroy() runs the activity down through onDestroy, and the latest recognizer must have
        // been destroyed by then.
        assertTrue(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).isDestroyed());
    }

    /** The contacts provider holding 张三 (id 7) with one phone number. */
    static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, "张三"))) {
                cursor.addRow(new Object[] {7});
            } else if (uri.equals(ContactsContract.Data.CONTENT_URI) && selection.startsWith("contact_id=7 ")
                    && selection.contains(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                cursor.addRow(new Object[] {"张三", "13800138000"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
