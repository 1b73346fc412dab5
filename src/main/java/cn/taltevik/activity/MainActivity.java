/*
 * Builds the three page fragments once and serves them to a ViewPager through an inline
 * FragmentPagerAdapter, so swiping left and right moves between them.
 */
package cn.taltevik.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.taltevik.R;
import cn.taltevik.fragment.ChatFragment;
import cn.taltevik.fragment.LifeFragment;
import cn.taltevik.fragment.MainFragment;

/**
 * 启动界面：左右滑动切换“主要”、“聊天”、“生活”三个板块
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Fragment[] pages = {new MainFragment(), new ChatFragment(), new LifeFragment()};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of pages.length - 1 keeps both other pages alive off screen, so swiping never
        // rebuilds their views.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances created above; position runs from 0 to 2.
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
    }
}
