/*
 * Drives the home screen: it shows the date, clock and weather, speaks any tapped reading aloud,
 * and runs push-to-talk speech recognition. onActivityCreated creates the recognizer, binds the
 * views, creates the assistant handler and then loads data. getWeatherData fetches JSON on a
 * worker thread and posts the parsed ResponseWrapper to mHandler, which fills the weather views.
 * Holding the microphone starts recognition and releasing it stops it. onResults passes the top
 * hypothesis to PhoneHelper on another thread, and its reply comes back through
 * GetPhoneHelperHandler to be spoken or opened as a web page.
 */
package cn.taltevik.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DigitalClock;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.taltevik.MyApplication;
import cn.taltevik.R;
import cn.taltevik.activity.CameraActivity;
import cn.taltevik.activity.MapActivity;
import cn.taltevik.activity.QiMingActivity;
import cn.taltevik.activity.WeatherActivity;
import cn.taltevik.activity.WebActivity;
import cn.taltevik.bean.WeatherBean.ResponseWrapper;
import cn.taltevik.bean.WeatherBean.Weather;
import cn.taltevik.bean.WeatherBean.WeatherData;
import cn.taltevik.bean.WeatherBean.index;
import cn.taltevik.config.AppConfig;
import cn.taltevik.desktop.DesktopActivity;
import cn.taltevik.utils.PhoneHelper;
import cn.taltevik.utils.WeatherUtils;

import com.alibaba.fastjson.JSON;
import com.baidu.speech.VoiceRecognitionService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要功能的Fragment
 */
public class MainFragment extends BaseFragment implements View.OnClickListener, RecognitionListener {
	/**
	 * Set in onCreateView and read later in onActivityCreated, so it must exist before initViews
	 * runs.
	 */
	private View mainView = null;
	private SpeechRecognizer speechRecognizer; // 语音识别实例
    private Handler mGetPhoneHelperHandler;    // 响应返回数据的Handler
    private long speechEndTime = -1;           // 计算耗时

    View speechTips;                           // 语音浮层
    View speechWave;                           // 语音浮层中的语音波形

	/**
	 * Overwritten by the weather worker thread on each successful fetch, and the same object is
	 * then passed to mHandler through Message.obj.
	 */
	public ResponseWrapper response = new ResponseWrapper();	//request天气信息实体

	private TextView tvTemperature, tvCity, tvWeather, tvDressIndex, tvPm25, tvWeek, tvMonthDay;// 城市、温度、天气、穿衣指数、pm25、
	// 日、星期几
	private DigitalClock digitalClock;//数字时间控件
	private Button btnCamera, btnQimxingbo, btnDesktop, btnMap;
	private String mCity;//城市

	private ImageView ivWeather;

	// 麦克风动画
	private ImageButton btnVoice;
	private ImageView ivMicPhoneCircle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates here; binding waits for onActivityCreated, when the host activity's
		// content exists for addContentView.
		mainView = inflater.inflate(R.layout.fragment_main, container, false);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: views are bound before initLoadData writes text into them.
		// mGetPhoneHelperHandler is built here on the main thread, so PhoneHelper replies are
		// handled there.
		initVariables();
		initViews(mainView);
        mGetPhoneHelperHandler = new GetPhoneHelperHandler();
		initLoadData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onActivityCreated creates a new recognizer with each view, so this one is released here.
		speechRecognizer.destroy();
	}

    /**
     * 初始化各变量
     */
    private void initVariables() {
        // 语音识别相关
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity(), new ComponentName(
                getActivity(), VoiceRecognitionService.class));
        // Recognition callbacks (onRmsChanged, onResults, onError and the empty ones) are
        // delivered to this fragment.
        speechRecognizer.setRecognitionListener(this);

    }

	/**
	 * 初始化各控件
	 */
	private void initViews(View view) {
		btnMap = (Button) view.findViewById(R.id.btn_map);
		btnCamera = (Button) view.findViewById(R.id.btn_camera);
		btnQimxingbo = (Button)view.findViewById(R.id.btn_qmb);
		btnDesktop = (Button) view.findViewById(R.id.btn_desktop);
		btnMap.setOnClickListener(this);
		btnCamera.setOnClickListener(this);
		btnQimxingbo.setOnClickListener(this);
		btnDesktop.setOnClickListener(this);

		ivWeather = (ImageView) view.findViewById(R.id.iv_weather);
		ivWeather.setOnClickListener(this);
		tvTemperature = (TextView)view.findViewById(R.id.tv_temperature);
		tvCity = (TextView)view.findViewById(R.id.tv_city);
		tvWeather = (TextView)view.findViewById(R.id.tv_weather);
		tvDressIndex = (TextView)view.findViewById(R.id.tv_dress_index);
		tvPm25 = (TextView)view.findViewById(R.id.tv_pm25);
		tvTemperature.setOnClickListener(this);
		tvCity.setOnClickListener(this);
		tvWeather.setOnClickListener(this);
		tvDressIndex.setOnClickListener(this);
		tvPm25.setOnClickListener(this);

		tvWeek = (TextView)view.findViewById(R.id.tv_week);
		tvMonthDay = (TextView)view.findViewById(R.id.tv_mouthday);
		tvWeek.setOnClickListener(this);
		tvMonthDay.setOnClickListener(this);

		digitalClock = (DigitalClock)view.findViewById(R.id.digitalClock);
		digitalClock.setOnClickListener(this);

		// Looked up through mainView rather than the parameter; as called from onActivityCreated,
		// both are the same view.
		btnVoice = (ImageButton) mainView.findViewById(R.id.ibtn_microphone);
		btnVoice.setOnClickListener(this);
		// Recording is driven by this touch listener; the click case for this id only registers it
		// again.
		btnVoice.setOnTouchListener(recordTouchListener);
		ivMicPhoneCircle = (ImageView) mainView.findViewById(R.id.iv_micphone_circle);

        speechTips = View.inflate(getActivity(), R.layout.bd_asr_popup_speech, null);
        speechWave = speechTips.findViewById(R.id.wave);
        speechTips.setVisibility(View.GONE);
        // The speech overlay has no parent until it is added here to the activity's content at
        // full size, covering the screen; it starts GONE and recordTouchListener toggles it.
        getActivity().addContentView(speechTips, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/**
	 * 初始化加载数据
	 */
	private void initLoadData() {
        Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, hence the +1: January gives 0+1, shown as "1月".
		tvMonthDay.setText((c.get(Calendar.MONTH)+1) + "月" + c.get(Calendar.DAY_OF_MONTH) + "日");
        String today = null;
        // Each DAY_OF_WEEK constant maps to its Chinese weekday name; Calendar returns one of the
        // seven, so today is set before setText.
        int day = c.get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.MONDAY)
        {
            today = "星期一";
        }
        else if (day == Calendar.TUESDAY)
        {
            today = "星期二";
        }
        else if (day == Calendar.WEDNESDAY)
        {
            today = "星期三";
        }
        else if(day==Calendar.THURSDAY)
        {
            today = "星期四";
        }
        else if(day==Calendar.FRIDAY)
        {
            today = "星期五";
        }
        else if(day==Calendar.SATURDAY)
        {
            today = "星期六";
        }
        else if(day==Calendar.SUNDAY)
        {
            today = "星期日";
        }
		tvWeek.setText(today);

		String city = MyApplication.getInstance().getCity();
		// TextUtils.isEmpty covers both null and "", so a missing location falls back to the
		// default city.
		if (TextUtils.isEmpty(city)) {
			city = "武汉";
		}
		tvCity.setText(city);
		// Returns at once; the weather views are filled later by mHandler.
		getWeatherData(city);
	}

	//获取天气数据，开起一个子线程
	public void getWeatherData(final String city)
	{
		// Network work runs off the main thread; the views are updated only through mHandler,
		// while baiduTTSSpeak is called from this worker thread.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				String jsonStr = WeatherUtils.doGetJson(city);
				if (jsonStr=="")
				{
					baiduTTSSpeak("获取天气数据失败了.请稍后再试试!");
				}
				else{
					//解析Json数据
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);
						// getInt throws JSONException when "error" is missing, and the catch speaks
						// the failure. A nonzero error sends no message, so the screen keeps its
						// previous values.
						int error = jsonObject.getInt("error");
						//判断返回数据是否出错
						if (error == 0) {
							//利用阿里巴巴的开源Json解析库，方便
							response = JSON.parseObject(jsonStr, ResponseWrapper.class);

							//成功拿到天气信息实体，使用Handler传递到主线程
							Message msg = new Message();
							// msg.what stays 0; mHandler ignores it and casts obj, so only
							// ResponseWrapper objects may be sent to that handler.
							msg.obj = response;
							mHandler.sendMessage(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						baiduTTSSpeak("获取天气数据失败了.请稍后再试试!");
					}
				}
			}
		}).start();
	}

	/**
	 * Built with the no-argument constructor, so it delivers on the looper of the thread that
	 * constructs the fragment, and handleMessage updates the views there.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ResponseWrapper res = (ResponseWrapper) msg.obj;
			// Only the first result entry is read; getResults() must hold at least one entry or
			// get(0) throws.
			String pm25 = res.getResults().get(0).getPm25();
			if (!TextUtils.isEmpty(pm25)) {
				tvPm25.setText(res.getResults().get(0).getPm25());// PM25
			}
			else {
				tvPm25.setText("");
			}
			WeatherData weatherData = res.getResults().get(0).getWeather_data().get(0);	                //天气详情只需要拿取第一条
			// Split on the full-width colon and keep the second piece. For example, a date
			// "x：25℃)" gives realtime "25℃)", and the next line drops the last character, giving
			// "25℃". A date without that colon makes index 1 throw.
			String realtime = weatherData.getDate().split("：")[1];	//取日期字段中冒号后的部分
			String tem = realtime.substring(0, realtime.length() - 1);                                    //去掉末尾一个字符，得到温度
			tvTemperature.setText(tem);
			tvWeather.setText(weatherData.getWeather());// 天气情况--
			// The icon resource is chosen from the weather text by WeatherUtils.getWeatherImage.
			ivWeather.setBackgroundResource(WeatherUtils.getWeatherImage(weatherData.getWeather()));
			List<index> lists = res.getResults().get(0).getIndex();
			// With no index entries the handler stops here and leaves tvDressIndex unchanged.
			if (lists.isEmpty() || lists.size() == 0) {
				return;
			}

			// Each non-matching entry writes the default "舒适", and the loop breaks at the first
			// "穿衣" title. Titles [A, 穿衣] set "舒适" and then the 穿衣 value; with no match the default
			// remains.
			for (int i = 0 ; i < lists.size(); i++) {
				if ("穿衣".equals(lists.get(i).getTitle())) {
					tvDressIndex.setText(lists.get(i).getZs());
					break;
				} else {
					tvDressIndex.setText("舒适");
				}
			}
		};
	};

	@Override
	public void onClick(View v) {
		// Tapping a reading speaks its current text after a spoken prefix; the weather image and
		// the buttons open other screens through startAnimActivity.
		switch (v.getId()){
			case R.id.tv_weather:
				baiduTTSSpeak("今天的天气情况是:"+tvWeather.getText());
				break;
			case R.id.tv_temperature:
				baiduTTSSpeak("现在的温度是:"+tvTemperature.getText());
				break;
			case R.id.tv_pm25:
				baiduTTSSpeak("今天的PM2.5的值为:"+tvPm25.getText());
				break;
			case R.id.tv_city:
				baiduTTSSpeak("你目前所在的城市为:"+tvCity.getText());
				break;
			case R.id.tv_dress_index:
				baiduTTSSpeak("今天的穿衣指数:"+tvDressIndex.getText());
				break;

			case R.id.digitalClock:
				baiduTTSSpeak("现在的时间是:"+digitalClock.getText());
				break;
			case R.id.tv_mouthday:
				baiduTTSSpeak("今天是:" + tvMonthDay.getText());
				break;
			case R.id.tv_week:
				baiduTTSSpeak("今天是:" + tvWeek.getText());
				break;

			case R.id.iv_weather://天气
				startAnimActivity(WeatherActivity.class);
				break;
			case R.id.btn_map://地图
				startAnimActivity(MapActivity.class);
				break;
            case R.id.btn_qmb:
				startAnimActivity(QiMingActivity.class);
                break;
			case R.id.btn_camera://拍照
				startAnimActivity(CameraActivity.class);
				break;
			case R.id.btn_desktop://桌面
				startAnimActivity(DesktopActivity.class);
				break;
			case R.id.ibtn_microphone:
				//语音识别
				btnVoice.setOnTouchListener(recordTouchListener);
				break;
		}
	}

    /**
     * 为了实现“按下麦克风开始识别，松开停止识别”的友好体验，故在这里特别处理
     */
    View.OnTouchListener recordTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {

            // Only press and release are handled; other actions are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Speech output is stopped first, then any running recognition is cancelled,
                    // so startListening begins a fresh session.
                    baiduTTSStop();
                    //按住后的界面反馈
                    ivMicPhoneCircle.setVisibility(View.VISIBLE);
                    speechTips.setVisibility(View.VISIBLE);
                    speechRecognizer.cancel();
                    Intent intent = new Intent();
                    bindParams(intent);
                    // putExtra replaces the value bindParams put under this key, so the recognizer
                    // receives "touch" instead of AppConfig.VAD_SEARCH.
                    intent.putExtra(AppConfig.EXTRA_VAD, "touch");// 长按
                    speechRecognizer.startListening(intent);
                    break;

                case MotionEvent.ACTION_UP:
                    // stopListening ends capture; the outcome then arrives in onResults or
                    // onError.
                    speechRecognizer.stopListening();
                    speechTips.setVisibility(View.GONE);
                    ivMicPhoneCircle.setVisibility(View.GONE);
                    break;
            }
            // Returning false leaves the event unconsumed, so the button still gets its normal
            // press and click handling.
            return false;
        }
    };

    /**
     * 语音助手返回的结果在这里Handler中处理
     */
    class GetPhoneHelperHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Dispatch on what: word, news and 500 replies are spoken, CODE_URL opens WebActivity
            // with the text as its URL, and any other code speaks a network-failure message. For
            // each listed code, obj must be a String.
            switch (msg.what) {
                case AppConfig.CODE_WORD:
               	 	baiduTTSSpeak((String) msg.obj);
                    break;

                case 500:
               	 	baiduTTSSpeak((String) msg.obj);
                    break;
               	case AppConfig.CODE_URL:
					Intent intentUrl = new Intent(getActivity(), WebActivity.class);
					intentUrl.putExtra("url", (String) msg.obj);
					intentUrl.putExtra("title", "网页浏览");
					startActivity(intentUrl);
               		break;
               	case AppConfig.CODE_NEWS:
               	 	baiduTTSSpeak((String) msg.obj);
               	 	break;
                default:
					baiduTTSSpeak("亲，网络异常了，等一下再试试吧！");
                 	break;
            }
        }
    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // The first call caches the original height on the view under this tag key, so each later
        // scale starts from the unscaled height and not from the previous result.
        Integer rawHeight = (Integer) speechWave.getTag(0xff00aa01);
        if (rawHeight == null) {
            rawHeight = speechWave.getLayoutParams().height;// 获取view原始高度
            speechWave.setTag(0xff00aa01, rawHeight);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) speechWave.getLayoutParams();
        // Worked example: rawHeight 100 and rmsdB 40 give 100 * 40 * 0.01 = 40 px; rmsdB at or
        // below 0 gives 0 or less, which the next line raises.
        params.height = (int) (rawHeight * rmsdB * 0.01);// 设置高度按照声音大小进行缩放

        // The floor is the wave's measured width, so the bar is never shorter than it is wide.
        params.height = Math.max(params.height, speechWave.getMeasuredWidth());

        speechWave.setLayoutParams(params);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onError(int error) {
        // Known codes get a Chinese label, and every message ends with ":" plus the code.
        // ERROR_NETWORK speaks "网络问题:" followed by its value, while an unlisted code speaks only
        // ":" and its number.
        StringBuilder sb = new StringBuilder();
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                sb.append("音频问题");
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                sb.append("没有语音输入");
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                sb.append("其它客户端错误");

                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                sb.append("权限不足");
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                sb.append("网络问题");
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                sb.append("没有匹配的识别结果");
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                sb.append("引擎忙");
                break;
            case SpeechRecognizer.ERROR_SERVER:
                sb.append("服务端错误");
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                sb.append("连接超时");
                break;
        }
        sb.append(":" + error);
        baiduTTSSpeak(sb.toString());
    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

    }

    @Override
    public void onResults(Bundle results) {

        long end2finish = System.currentTimeMillis() - speechEndTime;

        // The first hypothesis is taken as the result; the list must be non-empty for
        // nbest.get(0).
        ArrayList<String> nbest = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);

        // The string under "origin_result" is forwarded unchanged to PhoneHelper.
        String json_res = results.getString("origin_result");
        String strEnd2Finish = "";
        // The timing suffix is added only when the difference is under one minute (60 * 1000 ms);
        // for example, 850 appends "(waited 850ms)" to the text sent on.
        if (end2finish < 60 * 1000) {
            strEnd2Finish = "(waited " + end2finish + "ms)";
        }

        String result = nbest.get(0) + strEnd2Finish;

        // PhoneHelper runs on its own thread and reports through mGetPhoneHelperHandler, whose
        // handleMessage runs on the main thread.
        new Thread(new PhoneHelper(getActivity(), result, json_res, "demo_user", mGetPhoneHelperHandler)).start();

    }

    /**
     * Fills the recognizer intent: cue sounds for start, end, success, error and cancel, then
     * language, output file, sample rate, NLU and VAD. Callers may overwrite any key afterwards,
     * as recordTouchListener does with EXTRA_VAD.
     */
    public void bindParams(Intent intent) {
        intent.putExtra(AppConfig.EXTRA_SOUND_START, R.raw.bdspeech_recognition_start);
        intent.putExtra(AppConfig.EXTRA_SOUND_END, R.raw.bdspeech_speech_end);
        intent.putExtra(AppConfig.EXTRA_SOUND_SUCCESS, R.raw.bdspeech_recognition_success);
        intent.putExtra(AppConfig.EXTRA_SOUND_ERROR, R.raw.bdspeech_recognition_error);
        intent.putExtra(AppConfig.EXTRA_SOUND_CANCEL, R.raw.bdspeech_recognition_cancel);

        // A language tag for Mandarin in simplified Chinese script as used in China.
        intent.putExtra(AppConfig.EXTRA_LANGUAGE, "cmn-Hans-CN");
        intent.putExtra(AppConfig.EXTRA_OUTFILE, "sdcard/outfileqmx.pcm");
        intent.putExtra(AppConfig.EXTRA_SAMPLE, AppConfig.SAMPLE_16K);
        intent.putExtra(AppConfig.EXTRA_NLU, "enable");
        intent.putExtra(AppConfig.EXTRA_VAD, AppConfig.VAD_SEARCH);

    }

}
