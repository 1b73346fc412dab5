/*
 * Robolectric tests of the app start. The first checks that the application created its speech
 * synthesizer and that MainActivity's ViewPager holds the main, chat and life fragments at
 * positions 0 to 2. The second reruns the application's onCreate with its speech field cleared. It
 * then checks the main page's date and week texts, and what clicking them and the clock speaks.
 */
package cn.taltevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import cn.taltevik.activity.MainActivity;
import cn.taltevik.fragment.ChatFragment;
import cn.taltevik.fragment.LifeFragment;
import cn.taltevik.fragment.MainFragment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void serve() throws IOException {
        TestSupport.serve();
    }

    @Test
    public void startShowsMainChatAndLifePages() {
        assertNotNull(MyApplication.speechSynthesizer);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // The tag format is the one FragmentPagerAdapter gives its fragments, so each page's
        // fragment is found by its position.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0") instanceof MainFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1") instanceof ChatFragment);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2") instanceof LifeFragment);
        // btn11 lives on the chat page and btn_hitmouse on the main page, so both pages have views
        // in the activity after setup.
        assertNotNull(activity.findViewById(R.id.btn11));
        assertNotNull(activity.findViewById(R.id.btn_hitmouse));
    }

    @Test
    public void mainPageShowsTheDateAndSpeaksEachField() throws Exception {
        // the application starts as in a new process, where no speech listener exists yet
        Field speech = MyApplication.class.getDeclaredField("speech");
        // The field is private and static, so reflection sets it with a null target; onCreate then
        // has to build the listener again, and the log check below shows that the synthesizer
        // calls it.
        speech.setAccessible(true);
        speech.set(null, null);
        MyApplication.getInstance().onCreate();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Calendar c = Calendar.getInstance();
        TextView monthDay = (TextView) activity.findViewById(R.id.tv_mouthday);
        TextView week = (TextView) activity.findViewById(R.id.tv_week);
        // Calendar.MONTH counts from 0, hence the +1: month index 2 with day 5 shows 3月5日.
        assertEquals((c.get(Calendar.MONTH) + 1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日", monthDay.getText().toString());
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes 日一二三四五六; Wednesday is 4,
        // which gives index 3 and 星期三.
        assertEquals("星期" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1), week.getText().toString());

        week.performClick();
        assertEquals("今天是:" + week.getText(), TestSupport.lastSpoken());
        // the synthesizer's callbacks reach the app's listener
        assertTrue(ShadowLog.getLogsForTag("SpeechListener").stream().anyMatch(log -> log.msg.equals("开始播放:今天是:" + week.getText())));
        monthDay.performClick();
        assertEquals("今天是:" + monthDay.getText(), TestSupport.lastSpoken());
        activity.findViewById(R.id.digitalClock).performClick();
        // The time changes between reading and checking, so only the fixed prefix is compared.
        assertTrue(TestSupport.lastSpoken().startsWith("现在的时间是:"));
    }
}
