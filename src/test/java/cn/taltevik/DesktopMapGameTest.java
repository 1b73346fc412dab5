/*
 * Robolectric tests that open each screen from its MainActivity button and drive it: the desktop's
 * paged app grid, the map's position check, the QiMing introduction and the timed hit-mouse game.
 * open builds a fresh MainActivity, clicks the button and builds the target activity from the
 * intent that was started, so every test also checks that the button launches the right screen.
 * Assertions read view texts, content descriptions and the texts passed to the speech engine.
 */
package cn.taltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.taltevik.activity.MainActivity;
import cn.taltevik.activity.MapActivity;
import cn.taltevik.activity.QiMingActivity;
import cn.taltevik.desktop.DesktopActivity;
import cn.taltevik.hitmouse.HitmouseActivity;

import com.baidu.mapapi.model.LatLng;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Desktop, map, QiMing and hit-mouse, each opened from its launcher button. */
@RunWith(RobolectricTestRunner.class)
public class DesktopMapGameTest {

    @Before
    public void setUp() throws Exception {
        // The shared web services start on the first call and are reused, so running this before
        // every test is cheap.
        TestSupport.serve();
    }

    private static <T extends Activity> T open(int button, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // The target is built from the started intent, so any extras the button puts there reach
        // the screen as they would on a device.
        return Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sends DOWN at from, MOVE at the midpoint, MOVE at to and UP at to, 20 ms apart, all at y
     * 100; for example, 300 to 50 sends x values 300, 175, 50, 50.
     */
    private static void swipe(View view, float from, float to) {
        float[] xs = {from, (from + to) / 2, to};
        for (int i = 0; i < 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, xs[Math.min(i, 2)], 100, 0));
        }
    }

    @Test
    public void desktopPagesSwipeAndLaunch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // These 24 launcher entries plus the app's own make 25 apps, which the desktop splits 12
        // per page into 12, 12 and 1.
        for (int i = 0; i < 24; i++) { // with the app itself, 25
            ResolveInfo app = new ResolveInfo();
            app.activityInfo = new ActivityInfo();
            app.activityInfo.packageName = "app.n" + i;
            app.activityInfo.name = "app.n" + i + ".Main";
            app.activityInfo.applicationInfo = new ApplicationInfo();
            app.activityInfo.applicationInfo.packageName = app.activityInfo.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, app);
        }
        DesktopActivity desktop = open(R.id.btn_desktop, DesktopActivity.class);
        ViewGroup workspace = desktop.findViewById(R.id.workspace);
        assertEquals(3, workspace.getChildCount());
        int[] sizes = {12, 12, 1};
        for (int i = 0; i < 3; i++) {
            assertEquals(sizes[i], ((GridView) workspace.getChildAt(i)).getAdapter().getCount());
        }
        // A 250 px leftward swipe moves to the second page; the 50 px rightward swipe that follows
        // is too short, so scrollX stays at one page width.
        swipe(workspace, 300, 50);
        swipe(workspace, 100, 150); // too short: stays
        assertEquals(workspace.getWidth(), workspace.getScrollX());
        assertEquals("第2页，共3页", desktop.findViewById(R.id.indicator).getContentDescription());
        GridView page = (GridView) workspace.getChildAt(1);
        // Position 1 on the second page is index 13 overall at 12 apps per page, and the test
        // expects that item to launch app.n13's activity.
        page.performItemClick(page.getChildAt(1), 1, 1);
        assertEquals("app.n13.Main", shadowOf(desktop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mapCentredOnPosition() {
        // With no position, the map screen speaks a hint; the second open sets the static position
        // and address that MapActivity reads when it starts.
        MyApplication.latLng = null;
        open(R.id.btn_map, MapActivity.class);
        assertEquals("还没有定位到你的位置，请稍后再试", TestSupport.lastSpoken());
        MyApplication.latLng = new LatLng(30.5, 114.3);
        MyApplication.address = "武汉市洪山区珞喻路";
        MapActivity map = open(R.id.btn_map, MapActivity.class);
        // bmapView is read as a TextView here, and it holds the centre as "latitude, longitude".
        assertEquals("30.5, 114.3", text(map, R.id.bmapView));
        assertEquals("你现在的位置是:武汉市洪山区珞喻路", TestSupport.lastSpoken());
    }

    @Test
    public void qiMingIntroduction() {
        QiMingActivity qiMing = open(R.id.btn_qmb, QiMingActivity.class);
        // The introduction shown on screen is also the text spoken when the screen opens.
        String intro = text(qiMing, R.id.tv_intro);
        assertTrue(intro.contains("打地鼠"));
        assertEquals(intro, TestSupport.lastSpoken());
    }

    @Test
    public void hitMouseScores() {
        HitmouseActivity game = open(R.id.btn_hitmouse, HitmouseActivity.class);
        // One second of main-looper time lets the game show its first mouse; the views are then
        // found by content description, with one described as 地鼠 and eight as 洞.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ArrayList<View> mice = new ArrayList<>(), holes = new ArrayList<>();
        View root = game.findViewById(R.id.ll_holes);
        root.findViewsWithText(mice, "地鼠", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        root.findViewsWithText(holes, "洞", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, mice.size());
        assertEquals(8, holes.size());
        // Clicking an empty hole scores nothing. The first click on the mouse scores 1, and a
        // second click on the same view adds nothing because the mouse has left.
        holes.get(0).performClick();
        assertEquals("得分：0", text(game, R.id.tv_score));
        mice.get(0).performClick();
        mice.get(0).performClick(); // the mouse has left
        assertEquals("得分：1", text(game, R.id.tv_score));
        // Twenty more seconds of looper time end the game, after which the score view shows the
        // final message, and that message is spoken too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        String end = "游戏结束，你一共打中了1只地鼠";
        assertEquals(end, text(game, R.id.tv_score));
        assertTrue(TestSupport.spoken().contains(end));
    }
}
