/*
 * Exercises the audio part of MainActivity and XimalayaActivity. open() clicks a button and takes
 * the intent it started, and each audio button must target XimalayaActivity with its category in
 * the XM_INTENT extra. The list test builds XimalayaActivity from the books intent and waits for
 * three rows and a cover. It then taps row 1 and follows the MediaPlayer the activity creates,
 * captured through ShadowMediaPlayer's create listener. Replacing the category with an unknown one
 * makes the list fetch fail, which must be spoken.
 */
package cn.taltevik;

import static cn.taltevik.TestSupport.lastSpoken;
import static cn.taltevik.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.taltevik.activity.MainActivity;
import cn.taltevik.activity.XimalayaActivity;
import cn.taltevik.config.AppConfig;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The life page's audio buttons, the category's list and playing an item. */
@RunWith(RobolectricTestRunner.class)
public class XimalayaTest {
    private MainActivity page;

    @Before
    public void start() throws Exception {
        TestSupport.serve();
        page = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent open(int button) {
        page.findViewById(button).performClick();
        // getNextStartedActivity removes the intent from the queue, so each call returns the start
        // caused by its own click.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void eachAudioButtonOpensItsCategory() {
        int[] buttons = {R.id.btn_broadcast, R.id.btn_audio_books, R.id.btn_audio_education, R.id.btn_audio_movie};
        String[] categories = {AppConfig.XM_BROADCAST, AppConfig.XM_BOOKS, AppConfig.XM_EDUCATION, AppConfig.XM_MOVIE};
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = open(buttons[i]);
            assertEquals(XimalayaActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(categories[i], intent.getStringExtra(AppConfig.XM_INTENT));
        }
    }

    @Test
    public void listShowsTheCategoryAndATapPlays() {
        AtomicReference<MediaPlayer> player = new AtomicReference<>();
        // Set before the activity is built, since the test has no other handle on the player that
        // the activity creates.
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player.set(created));
        XimalayaActivity screen = Robolectric.buildActivity(XimalayaActivity.class, open(R.id.btn_audio_books)).setup().get();
        ListView list = screen.findViewById(R.id.lv_ximalaya);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("西游记 第二回", text(list, 1, R.id.tv_xm_title));
        // The cover image arrives after the row text, so it is awaited separately.
        waitFor(() -> ((ImageView) list.getChildAt(1).findViewById(R.id.iv_cover)).getDrawable() != null);

        // The expected source is XIMALAYA_URL with ximalaya swapped for files/books2.mp3; replace
        // swaps every occurrence, not just the first.
        String url = AppConfig.XIMALAYA_URL.replace("ximalaya", "files/books2.mp3");
        // Robolectric's shadow player throws on a data source it has no media info for; this one
        // lasts 1000 ms and has no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Playback starts asynchronously, so the state is awaited until STARTED before the source
        // and the spoken line are checked.
        waitFor(() -> shadowOf(player.get()).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(url), shadowOf(player.get()).getDataSource());
        assertEquals("正在播放西游记 第二回", lastSpoken());
        waitFor(() -> text(list, 1, R.id.tv_xm_status).equals("正在播放"));
        // Only the tapped row shows the playing status; row 0 stays empty.
        assertEquals("", text(list, 0, R.id.tv_xm_status));
    }

    @Test
    public void aFailedFetchIsSpoken() {
        // putExtra returns the same intent, so the category set by the button is overwritten with
        // one the fetch cannot serve.
        Intent intent = open(R.id.btn_broadcast).putExtra(AppConfig.XM_INTENT, "none");
        Robolectric.buildActivity(XimalayaActivity.class, intent).setup();
        waitFor(() -> "获取节目列表失败,请检查网络".equals(lastSpoken()));
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
