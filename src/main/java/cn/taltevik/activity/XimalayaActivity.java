/*
 * Lists programs for the category passed in the intent and plays the one tapped. onCreate starts a
 * background request, and showItems parses the reply into items on the UI thread and refreshes
 * XimaAdapter, which reads items and playing for every row. play reuses one MediaPlayer, prepares
 * it asynchronously and marks the playing row; stopped clears the mark after a failure.
 */
package cn.taltevik.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Arrays;

import cn.taltevik.R;
import cn.taltevik.adapter.XimaViewHolder;
import cn.taltevik.config.AppConfig;
import cn.taltevik.utils.HttpUtils;

/**
 * 喜马拉雅：直播、听书、教育、戏曲的节目列表，点击节目播放
 */
public class XimalayaActivity extends BaseActivity {
    /**
     * Matched to TITLES by index, so both arrays must keep the same order and length.
     */
    private static final String[] CATEGORIES = {AppConfig.XM_BROADCAST, AppConfig.XM_BOOKS, AppConfig.XM_EDUCATION, AppConfig.XM_MOVIE};
    private static final String[] TITLES = {"直播", "听书", "教育", "戏曲"};

    /**
     * Starts empty and is replaced by showItems, which never leaves it null, because getCount
     * reads its size.
     */
    private JSONArray items = new JSONArray();
    /**
     * Index of the row shown as playing, or -1 for none.
     */
    private int playing = -1;
    private MediaPlayer mediaPlayer;
    private XimaAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ximalaya);
        final String category = getIntent().getStringExtra(AppConfig.XM_INTENT);
        int index = Arrays.asList(CATEGORIES).indexOf(category);
        // A category not found in CATEGORIES gives index -1 and the generic title.
        String title = index < 0 ? "喜马拉雅" : TITLES[index];
        initTopBarLeftAndHelp(title, "喜马拉雅" + title + "节目列表,点击节目开始播放");
        baiduTTSSpeak("进入了" + title + "界面");

        ListView lvXimalaya = (ListView) findViewById(R.id.lv_ximalaya);
        adapter = new XimaAdapter();
        lvXimalaya.setAdapter(adapter);
        lvXimalaya.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                play(position);
            }
        });
        // The request runs off the main thread, and runOnUiThread hands the reply back, because
        // items and the adapter are only touched on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String body = HttpUtils.doGet(AppConfig.XIMALAYA_URL + "?category=" + category
                        + "&app_secret=" + AppConfig.Ximalaya_SECRET, null);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showItems(body);
                    }
                });
            }
        }).start();
    }

    private void showItems(String body) {
        try {
            // A reply that fails to parse is treated the same as no reply.
            items = JSON.parseArray(body);
        } catch (RuntimeException e) {
            items = null;
        }
        // Falls back to an empty list so the adapter keeps working, and says aloud that the list
        // could not be loaded.
        if (items == null) {
            items = new JSONArray();
            baiduTTSSpeak("获取节目列表失败,请检查网络");
        }
        adapter.notifyDataSetChanged();
    }

    private void play(int position) {
        JSONObject item = items.getJSONObject(position);
        try {
            // One player is created on first use, together with its listeners, and then reused.
            // Later taps reset it to idle, which setDataSource requires.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts only once prepareAsync has finished.
                        mp.start();
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        stopped("播放失败");
                        // Returning true marks the error as handled, so the completion listener is
                        // not called.
                        return true;
                    }
                });
            } else {
                mediaPlayer.reset();
            }
            mediaPlayer.setDataSource(item.getString("url"));
            // Asynchronous preparation keeps network buffering off the UI thread.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            stopped("播放失败");
            // Returns before playing is set, so a failed start never marks the row.
            return;
        }
        playing = position;
        adapter.notifyDataSetChanged();
        baiduTTSSpeak("正在播放" + item.getString("title"));
    }

    private void stopped(String text) {
        playing = -1;
        adapter.notifyDataSetChanged();
        baiduTTSSpeak(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the player's native resources when the screen closes.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private class XimaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are recycled. A new row is inflated and its child views cached in a
            // XimaViewHolder tag; a reused row gives back its holder.
            XimaViewHolder holder;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_ximalaya, parent, false);
                holder = new XimaViewHolder();
                holder.cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                holder.content = (ViewGroup) convertView.findViewById(R.id.ll_content);
                holder.title = (TextView) convertView.findViewById(R.id.tv_xm_title);
                holder.intro = (TextView) convertView.findViewById(R.id.tv_xm_intro);
                holder.status = (TextView) convertView.findViewById(R.id.tv_xm_status);
                convertView.setTag(holder);
            } else {
                holder = (XimaViewHolder) convertView.getTag();
            }
            JSONObject item = items.getJSONObject(position);
            ImageLoader.getInstance().displayImage(item.getString("cover"), holder.cover);
            holder.title.setText(item.getString("title"));
            holder.intro.setText(item.getString("intro"));
            // Only the row at playing shows the status; the empty string clears it on recycled
            // rows.
            holder.status.setText(position == playing ? "正在播放" : "");
            return convertView;
        }
    }
}
