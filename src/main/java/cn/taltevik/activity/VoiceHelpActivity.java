/*
 * Shows a fixed list of five help requests for a blind user, each row with an icon and a message,
 * and reads text aloud when part of a row is tapped. onCreate fills mData first and only then
 * attaches MyAdapter, because the adapter's row count and every row it draws read that list. Each
 * entry is a map whose "picuri", "title" and "content" keys must match the keys getView reads.
 * Tapping the icon speaks the title and tapping the text speaks the full message, both through
 * baiduTTSSpeak.
 */
package cn.taltevik.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.taltevik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有声求助界面
 */
public class VoiceHelpActivity extends BaseActivity {
    private ListView lvHelps;
    private List<Map<String, Object>> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_help);
        initTopBarLeftAndHelp("有声求助", "改界面主要为盲人提供播报语音求助信息,让身边爱心人士提供帮助.");
        baiduTTSSpeak("进入了有声求助界面");

        lvHelps = (ListView) findViewById(R.id.lvHelps);
        // mData must be filled before setAdapter below, because the ListView may call getCount
        // right away and MyAdapter reads this field directly.
        mData = getData();
        MyAdapter adapter = new MyAdapter(this); //创建适配器

        lvHelps.setAdapter(adapter);
    }

    /**
     * Builds the rows in display order. "picuri" holds a drawable resource id as an Integer, which
     * getView casts back, so any other type there would throw ClassCastException when the row is
     * drawn.
     */
    private List<Map<String, Object>> getData(){
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> mp1 = new HashMap<>();
        mp1.put("picuri",R.mipmap.ic_help_help);
        mp1.put("title", "帮助");
        mp1.put("content", "我是盲人需要帮助!我是盲人需要帮助!我是盲人需要帮助!我是盲人需要帮助!我是盲人需要帮助!");
        list.add(mp1);
        Map<String, Object> mp2 = new HashMap<>();
        mp2.put("picuri",R.mipmap.ic_help_trafficlight);
        mp2.put("title", "过马路");
        mp2.put("content", "我是盲人,需要好心人帮我过马路!我是盲人,需要好心人帮我过马路!我是盲人,需要好心人帮我过马路!我是盲人,需要好心人帮我过马路!");
        list.add(mp2);
        Map<String, Object> mp3 = new HashMap<>();
        mp3.put("picuri",R.mipmap.ic_help_bus);
        mp3.put("title", "公交车号");
        mp3.put("content", "我是盲人,需要好心人帮我报一下公交车号!我是盲人,需要好心人帮我报一下公交车号!我是盲人,需要好心人帮我报一下公交车号!");
        list.add(mp3);
        Map<String, Object> mp4 = new HashMap<>();
        mp4.put("picuri",R.mipmap.ic_help_cane);
        mp4.put("title", "手杖");
        mp4.put("content", "我是盲人,需要好心人帮我找一下我的导盲手杖!我是盲人,需要好心人帮我找一下我的导盲手杖!我是盲人,需要好心人帮我找一下我的导盲手杖!");
        list.add(mp4);
        Map<String, Object> mp5 = new HashMap<>();
        mp5.put("picuri",R.mipmap.ic_help_location);
        mp5.put("title", "位置");
        mp5.put("content", "我是盲人,需要好心人给我我说一下我的方位!!我是盲人,需要好心人给我我说一下我的方位!我是盲人,需要好心人给我我说一下我的方位!");
        list.add(mp5);
        return list;
    }


    /**
     * Draws each row from the outer activity's mData, so the row count always equals that list's
     * size.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyAdapter(Context context){
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // When a recycled row is passed in, its ViewHolder is taken from the tag, so
            // findViewById runs only once per inflated row.
            ViewHolder holder = null;
            if (convertView == null) {

                holder=new ViewHolder();

                convertView = mInflater.inflate(R.layout.item_help, null);
                holder.ivPic = (ImageView)convertView.findViewById(R.id.iv_type);
                holder.content = (TextView)convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);

            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            // The strings go into final locals so each click listener keeps the text of this
            // position. The listeners are set again on every call, which replaces those left from
            // the row's previous position when it is recycled.
            final String content = (String)mData.get(position).get("content");
            final String title = (String)mData.get(position).get("title");

            holder.content.setText(content);
            holder.ivPic.setBackgroundResource((Integer) mData.get(position).get("picuri"));
            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baiduTTSSpeak(title);
                }
            });
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baiduTTSSpeak( content);
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the two child views of one row; getView stores it as the row's tag.
     */
    public final class ViewHolder{
        public ImageView ivPic;
        public TextView content;
    }


}
