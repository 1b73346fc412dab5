/*
 * Loads a weather forecast for the app's current city and fills one screen with today's
 * conditions, a lunar date and four daily rows. onCreate binds all views in initView before
 * getData, because the result is later written into those fields. getData fetches and parses JSON
 * on a background thread, stores it in the static response and posts it to mHandler. The handler
 * runs on the UI thread and passes it to setData, the only place the views change. The lunar date
 * comes from the device clock, not from the response.
 */
package cn.taltevik.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.taltevik.MyApplication;
import cn.taltevik.R;
import cn.taltevik.bean.WeatherBean.Lunar;
import cn.taltevik.bean.WeatherBean.ResponseWrapper;
import cn.taltevik.bean.WeatherBean.Weather;
import cn.taltevik.bean.WeatherBean.WeatherData;
import cn.taltevik.utils.WeatherUtils;

import com.alibaba.fastjson.JSON;

import java.util.Calendar;

public class WeatherActivity extends BaseActivity {
    private TextView tvCurrentcity;
    private TextView tvCurrentdate;
    private TextView tvLunardate;
    private ImageView ivPicture;
    private TextView tvWeather;
    private TextView tvWind;
    private TextView tvTemperature;
    private TextView tvPm25;
    private TextView tvPollutionLevel;
    private TextView tv1Date;
    private ImageView iv1Daypic;
    private ImageView iv1Nightpic;
    private TextView tv1Weather;
    private TextView tv1Wind;
    private TextView tv1Temperature;
    private TextView tv2Date;
    private ImageView iv2Daypic;
    private ImageView iv2Nightpic;
    private TextView tv2Weather;
    private TextView tv2Wind;
    private TextView tv2Temperature;
    private TextView tv3Date;
    private ImageView iv3Daypic;
    private ImageView iv3Nightpic;
    private TextView tv3Weather;
    private TextView tv3Wind;
    private TextView tv3Temperature;
    private TextView tv4Date;
    private ImageView iv4Daypic;
    private ImageView iv4Nightpic;
    private TextView tv4Weather;
    private TextView tv4Wind;
    private TextView tv4Temperature;


    /**
     * Default city; getData overwrites it with the application's city before the fetch thread
     * reads it.
     */
    private String city = "北京";
    static ProgressDialog pDialog;
    /**
     * Rebuilt from the current date on each setData call; because it is static, the last value
     * stays readable from outside the instance.
     */
    public static String lunarStr = "";
    /**
     * Holds the last parsed result. It is written on the fetch thread and reaches the UI thread
     * through the Message.
     */
    public static ResponseWrapper response = new ResponseWrapper();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        initTopBarLeftAndHelp("天气", "该界面为天气界面，主要功能有");

        initView();
        getData();
    }

    private void initView(){
        tvCurrentcity = (TextView) findViewById(R.id.tv_currentcity);
        tvCurrentdate = (TextView) findViewById(R.id.tv_currentdate);
        tvLunardate = (TextView) findViewById(R.id.tv_lunardate);
        ivPicture = (ImageView) findViewById(R.id.iv_picture);
        tvWeather = (TextView) findViewById(R.id.tv_weather);
        tvWind = (TextView) findViewById(R.id.tv_wind);
        tvTemperature = (TextView) findViewById(R.id.tv_temperature);
        tvPm25 = (TextView) findViewById(R.id.tv_pm25);
        tvPollutionLevel = (TextView) findViewById(R.id.tv_pollution_level);

        tv1Date = (TextView) findViewById(R.id.tv_1date);
        iv1Daypic = (ImageView) findViewById(R.id.iv_1daypic);
        iv1Nightpic = (ImageView) findViewById(R.id.iv_1nightpic);
        tv1Weather = (TextView) findViewById(R.id.tv_1weather);
        tv1Wind = (TextView) findViewById(R.id.tv_1wind);
        tv1Temperature = (TextView) findViewById(R.id.tv_1temperature);

        tv2Date = (TextView) findViewById(R.id.tv_2date);
        iv2Daypic = (ImageView) findViewById(R.id.iv_2daypic);
        iv2Nightpic = (ImageView) findViewById(R.id.iv_2nightpic);
        tv2Weather = (TextView) findViewById(R.id.tv_2weather);
        tv2Wind = (TextView) findViewById(R.id.tv_2wind);
        tv2Temperature = (TextView) findViewById(R.id.tv_2temperature);

        tv3Date = (TextView) findViewById(R.id.tv_3date);
        iv3Daypic = (ImageView) findViewById(R.id.iv_3daypic);
        iv3Nightpic = (ImageView) findViewById(R.id.iv_3nightpic);
        tv3Weather = (TextView) findViewById(R.id.tv_3weather);
        tv3Wind = (TextView) findViewById(R.id.tv_3wind);
        tv3Temperature = (TextView) findViewById(R.id.tv_3temperature);

        tv4Date = (TextView) findViewById(R.id.tv_4date);
        iv4Daypic = (ImageView) findViewById(R.id.iv_4daypic);
        iv4Nightpic = (ImageView) findViewById(R.id.iv_4nightpic);
        tv4Weather = (TextView) findViewById(R.id.tv_4weather);
        tv4Wind = (TextView) findViewById(R.id.tv_4wind);
        tv4Temperature = (TextView) findViewById(R.id.tv_4temperature);
    }

    /**
     * The city is read on the calling thread before the thread starts, so the background code uses
     * that value. The network call and JSON parse stay off the UI thread. mHandler is initialised
     * together with the instance, so it already exists when the message is sent.
     */
    private void getData() {

        city = MyApplication.getInstance().getCity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonStr = WeatherUtils.doGetJson(city);
                response = JSON.parseObject(jsonStr, ResponseWrapper.class);
                Message msg = new Message();
                msg.obj = response;
                mHandler.sendMessage(msg);
            }
        }).start();

    }
    /**
     * Reads only the first result and expects at least four weather_data entries in it; with
     * fewer, the later rows throw IndexOutOfBoundsException.
     */
    private void setData(ResponseWrapper res) {
        tvCurrentcity.setText(res.getResults().get(0).getCurrentCity());
        tvCurrentdate.setText(res.getDate());
        Calendar cal = Calendar.getInstance();
        // Lunar is built from today's Calendar, so lunarStr is animalsYear() + "年(" + cyclical() +
        // ")" + toString() whatever dates the response holds.
        Lunar lunar = new Lunar(cal);
        //生肖
        lunarStr =lunar.animalsYear()+"年(";
        //天干地支
        lunarStr=lunarStr +lunar.cyclical()+")";
        //农历月日
        lunarStr=lunarStr +lunar.toString();
        tvLunardate.setText(lunarStr);

        String todayDateAndTem = res.getResults().get(0).getWeather_data().get(0).getDate();
        String temperature = res.getResults().get(0).getWeather_data().get(0).getTemperature();
        // A date string longer than 14 characters is taken to carry the current temperature after
        // a full-width colon. The text from after "：" up to, but not including, the last character
        // is shown, so a tail "：5℃)" yields "5℃". Otherwise the range is split once on "~ " and
        // the second part is shown, so "12 ~ 3℃" yields "3℃"; a range without "~ " makes subs[1]
        // throw.
        if (todayDateAndTem.length()>14) {

            String nowTem = todayDateAndTem.substring(todayDateAndTem.indexOf("：")+1,todayDateAndTem.length()-1);
            tvTemperature.setText(nowTem);
        } else {
            String[] subs = temperature.split("~ ",2);
            tvTemperature.setText(subs[1]);
        }
        tvWeather.setText(res.getResults().get(0).getWeather_data().get(0).getWeather());
        tvWind.setText(res.getResults().get(0).getWeather_data().get(0).getWind());

        //pm2.5值及污染等级
        if(res.getResults().get(0).getPm25().equals("")){
            tvPm25.setText("");
            tvPollutionLevel.setText("没有数据");
            tvPollutionLevel.setBackgroundColor(Color.TRANSPARENT);
        }else {
            int pm = Integer.parseInt(res.getResults().get(0).getPm25());
            tvPm25.setText(res.getResults().get(0).getPm25());
            // The bands are below 75, 75–99, 100–149, 150–199, and 200 or more; for example, 120
            // falls in the third band and shows pollution_mild.
            if (pm < 75) {
                tvPollutionLevel.setText(R.string.pollution_no);
            } else if (pm >= 75 && pm < 100) {
                tvPollutionLevel.setText(R.string.pollution_little);
            } else if (pm >= 100 && pm < 150) {
                tvPollutionLevel.setText(R.string.pollution_mild);
            } else if (pm >= 150 && pm < 200) {
                tvPollutionLevel.setText(R.string.polltion_moderate);
            } else if (pm >= 200) {
                tvPollutionLevel.setText(R.string.polltion_severe);
            }
        }

        // The first row shows only the first three characters of today's date string, while the
        // other rows show their whole date.
        tv1Date.setText(todayDateAndTem.substring(0,3));
        tv1Weather.setText(res.getResults().get(0).getWeather_data().get(0).getWeather());
        tv1Wind.setText(res.getResults().get(0).getWeather_data().get(0).getWind());
        tv1Temperature.setText(res.getResults().get(0).getWeather_data().get(0).getTemperature());

        tv2Date.setText(res.getResults().get(0).getWeather_data().get(1).getDate());
        tv2Weather.setText(res.getResults().get(0).getWeather_data().get(1).getWeather());
        tv2Wind.setText(res.getResults().get(0).getWeather_data().get(1).getWind());
        tv2Temperature.setText(res.getResults().get(0).getWeather_data().get(1).getTemperature());

        tv3Date.setText(res.getResults().get(0).getWeather_data().get(2).getDate());
        tv3Weather.setText(res.getResults().get(0).getWeather_data().get(2).getWeather());
        tv3Wind.setText(res.getResults().get(0).getWeather_data().get(2).getWind());
        tv3Temperature.setText(res.getResults().get(0).getWeather_data().get(2).getTemperature());

        tv4Date.setText(res.getResults().get(0).getWeather_data().get(3).getDate());
        tv4Weather.setText(res.getResults().get(0).getWeather_data().get(3).getWeather());
        tv4Wind.setText(res.getResults().get(0).getWeather_data().get(3).getWind());
        tv4Temperature.setText(res.getResults().get(0).getWeather_data().get(3).getTemperature());


    }

    /**
     * Created without a Looper argument during field initialisation, so it is bound to the thread
     * that constructs the activity, and setData runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setData((ResponseWrapper) msg.obj);
        }
    };

    /**
     * On click, creates a cancelable spinner dialog with an updating message, stores it in the
     * static pDialog and shows it.
     */
    private View.OnClickListener sendcityonclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pDialog = new ProgressDialog(WeatherActivity.this);
            pDialog.setCancelable(true);
            pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pDialog.setMessage("正在更新...");
            pDialog.show();
        }
    };
}
