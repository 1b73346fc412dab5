/*
 * Robolectric tests of the help and web screens. Each test builds an activity, drives its views or
 * its WebChromeClient, and checks the views and the texts passed to the speech engine. The shared
 * web services are started before each test; after the first call, TestSupport.serve reuses them.
 */
package cn.taltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.taltevik.activity.MainActivity;
import cn.taltevik.activity.VoiceHelpActivity;
import cn.taltevik.activity.WebActivity;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void serve() throws IOException {
        TestSupport.serve();
    }

    @Test
    public void voiceHelpSpeaksTitleAndMessage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_help).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        VoiceHelpActivity help = Robolectric.buildActivity(VoiceHelpActivity.class, started).setup().get();
        ListView list = (ListView) help.findViewById(R.id.lvHelps);
        // populateItems lays out the adapter's rows so that getChildAt can reach them; the help
        // list is expected to hold 5 entries.
        shadowOf(list).populateItems();
        assertEquals(5, list.getChildCount());
        View second = list.getChildAt(1);
        // On the second entry, the icon speaks the entry's title and the content text speaks the
        // help message, which is checked by its opening words only.
        second.findViewById(R.id.iv_type).performClick();
        assertEquals("过马路", TestSupport.lastSpoken());
        second.findViewById(R.id.tv_content).performClick();
        assertTrue(TestSupport.lastSpoken().startsWith("我是盲人,需要好心人帮我过马路!"));
    }

    @Test
    public void webScreenLoadsItsUrlWithProgress() {
        Intent intent = new Intent().putExtra("url", "http://m.example.org/").putExtra("title", "示例");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wv_content);
        assertEquals("http://m.example.org/", shadowOf(view).getLastLoadedUrl());
        View progress = web.findViewById(R.id.pb_hor_loading);
        // Progress 40 must show the horizontal bar and progress 100 must hide it.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, progress.getVisibility());
        boolean[] granted = {false};
        // The callback records the allow flag, so the test sees whether the screen grants
        // geolocation to the page's origin.
        shadowOf(view).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://m.example.org", (origin, allow, retain) -> granted[0] = allow);
        assertTrue(granted[0]);
    }

    @Test
    public void topBarHelpSpeaksAndBackCloses() {
        Intent intent = new Intent().putExtra("url", "http://m.example.org/").putExtra("title", "示例");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // Opening the screen speaks the title taken from the intent extra, and the top-bar help
        // button speaks a browsing hint built with the same title.
        assertEquals("进入了示例浏览界面", TestSupport.lastSpoken());
        web.findViewById(R.id.btn_top_help).performClick();
        assertEquals("浏览示例的网页", TestSupport.lastSpoken());
        web.findViewById(R.id.btn_back).performClick();
        assertTrue(web.isFinishing());
    }
}
