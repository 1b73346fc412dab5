/*
 * Sets up the app's process-wide services at startup and keeps the latest device location for
 * other code. onCreate stores the instance, then starts the API Store SDK, the speech synthesizer,
 * the map SDK, a repeating location client and the image loader, in that order. Each location fix
 * goes into the static latLng, address and city fields and is also written to the default shared
 * preferences through the setters, which the getters read back. A shared notification player is
 * created on first request.
 */
package cn.taltevik;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import cn.taltevik.config.AppConfig;
import cn.taltevik.listener.SpeechListener;

import com.baidu.apistore.sdk.ApiStoreSDK;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.tts.answer.auth.AuthInfo;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class MyApplication extends Application {
	/**
	 * Set in onCreate, so getInstance returns null until the framework has created the
	 * application.
	 */
	public static MyApplication mInstance;
	private static SpeechListener speech;
	/**
	 * Overwritten on every location fix with the raw SDK values, which may be null, unlike the
	 * preference-stored city that falls back to a default.
	 */
	public static String address = null;
	public static String city = null;
	public static LatLng latLng = null;

	// 声明一个变量，用于接收百度定位的地图SDK里面的mLocationClient
	public LocationClient mLocationClient;
	// 百度地图定位监听
	public TalteVikLocationListener mTalteVikLocationListener;

	public static MyApplication getInstance() {
		return mInstance;
	}

	public static SpeechSynthesizer speechSynthesizer;

	/** 存储的经度 */
	public final String PREF_LONGITUDE = "longitude";
	/**
	 * These private strings only hold the last value read or successfully committed; each getter
	 * rereads preferences, so the stored value always wins.
	 */
	private String longitude = "";

	/** 存储的纬度 */
	public final String PREF_LATITUDE = "latitude";

	private String latitude = "";

	/** 存储的城市 */
	public final String PREF_CITY = "city";
	private String mCity = "";

	/** 存储的省份 */
	public final String PREF_PROVINCE = "Province";
	private String mProvince = "";

	@Override
	public void onCreate() {
		super.onCreate();
		// Must be assigned before initBaiDuTTS, which passes mInstance as the synthesizer context.
		mInstance = this;
		// 初始化百度API Store
		ApiStoreSDK.init(this, AppConfig.BaiduApistorekey);
		// 初始化百度语音合成引擎，监听要先创建，才能交给合成器
		speech = new SpeechListener(getApplicationContext());
		initBaiDuTTS();

		// 百度地图SDK初始化
		// 在使用 SDK 各组件之前初始化 context 信息
		SDKInitializer.initialize(this);
		// 百度LBS定位 初始化 地图API，获得 当前经纬度
		initBaiduLocationClient();
		// 初始化ImageLoader
		initImageLoader(getApplicationContext());
	}

	/**
	 * 初始化百度LBS定位 地图API，获得 当前经纬度
	 */
	private void initBaiduLocationClient() {
		// 1、初始化百度地图API
		// 百度地图定位
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mTalteVikLocationListener = new TalteVikLocationListener();
		mLocationClient.registerLocationListener(mTalteVikLocationListener); // 注册监听函数
		// 2、初始化地图配置
		initLocation(mLocationClient);
		// 3、开始定位
		mLocationClient.start();
	}

	// 设置相关配置
	public void initLocation(LocationClient mLocationClient) {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式为高精度

		// 设置返回经纬度坐标类型，bd09ll：百度经纬度坐标
		option.setCoorType("bd09ll");

		// With a 1000 ms span the client keeps reporting, so onReceiveLocation runs repeatedly and
		// rewrites the stored city and coordinates each time.
		option.setScanSpan(1000);// 设置发起定位请求的间隔，单位ms

		option.setIsNeedAddress(true);// 需要地址信息

		option.setOpenGps(true);// 使用gps

		option.setLocationNotify(true);// 当gps有效时输出GPS结果

		option.setIsNeedLocationDescribe(true);// 需要位置语义化结果

		option.setIsNeedLocationPoiList(true);// 需要POI结果

		option.setIgnoreKillProcess(false);

		option.SetIgnoreCacheException(false);

		option.setEnableSimulateGps(false);

		mLocationClient.setLocOption(option);
	}

	// 设置百度语音合成的相关参数
	private static void initBaiDuTTS() {
		// Static, so it relies on mInstance and speech having already been set in onCreate.
		speechSynthesizer = SpeechSynthesizer.getInstance();
		speechSynthesizer.setContext(mInstance);
		speechSynthesizer.setSpeechSynthesizerListener(speech);
		// 设置key 和百度给的授权密钥
		speechSynthesizer.setApiKey(AppConfig.TTS_API_KEY,
				AppConfig.TTS_SECRETKEY);
		speechSynthesizer.setAppId(AppConfig.TTS_APP_ID);
		// 文本模型文件和语音模型文件放在sd卡的qimingxing目录下
		String sdcadrd = Environment.getExternalStorageDirectory().toString();
		// Model and license files are expected in a taltevik folder at the external storage root;
		// the paths are only handed to the engine, not checked here.
		String mTalteVikDirPath = sdcadrd + "/taltevik";
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE,
				mTalteVikDirPath + "/bd_etts_text.dat");
		speechSynthesizer.setParam(
				SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE,
				mTalteVikDirPath + "/bd_etts_speech_female.dat");

		// 授权文件
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_LICENCE_FILE,
				mTalteVikDirPath + "/temp_license_2016-10-09qmx");

		// 发音人 "0"：女声
		speechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "0");

		speechSynthesizer.setParam(
				SpeechSynthesizer.PARAM_MIX_MODE,
				SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
		// MIX_MODE_HIGH_SPEED_NETWORK 优先使用在线合成
		// AuthInfo的成员变量isSuccess为是否授权成功，并提供获取失败原因的方法。
		AuthInfo authInfo = speechSynthesizer.auth(TtsMode.MIX);
		// The auth result is only logged; initTts below runs whether or not authorisation
		// succeeded.
		if (authInfo.isSuccess()) {
			Log.v("SpeechListener", "验证成了------");

		} else {
			String errMsg = authInfo.getTtsError().getDetailMessage();

			Log.v("SpeechListener", "失败了------" + errMsg);
		}

		speechSynthesizer.initTts(TtsMode.MIX);
	}

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// Cache files go in an app-owned Taltevik/Cache directory, each named by an MD5 hash of
		// the image URI, with no size limit.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"Taltevik/Cache");
		// Three loader threads at priority 3 (NORM_PRIORITY 5 minus 2); LIFO order loads the most
		// recently requested image first, and the weak memory cache keeps only one size of each
		// image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new WeakMemoryCache())
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.discCache(new UnlimitedDiscCache(cacheDir))
				.writeDebugLogs() // Remove for release app
				.build();// 开始构建
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 定位SDK监听函数
	 */
	public class TalteVikLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation bdLocation) {
			// Example: a fix with latitude 30.5 is stored as the string "30.5"; a fix with no city
			// leaves MyApplication.city null while setCity stores 武汉, so getCity() returns 武汉.
			double latitude = bdLocation.getLatitude();
			double longitude = bdLocation.getLongitude();
			// Every fix is stored: the coordinates, the address and the city.
			MyApplication.latLng = new LatLng(latitude, longitude);
			address = bdLocation.getAddrStr();
			city = bdLocation.getCity();
			setCity(city);
			setLatitude(String.valueOf(latitude));
			setLongitude(String.valueOf(longitude));
		}

	}

	MediaPlayer mMediaPlayer;

	/**
	 * Synchronized so concurrent callers share one player; MediaPlayer.create returns null on
	 * failure, and the next call then tries again.
	 */
	public synchronized MediaPlayer getMediaPlayer() {
		if (mMediaPlayer == null)
			mMediaPlayer = MediaPlayer.create(this, R.raw.notify);
		return mMediaPlayer;
	}

	public String getLongitude() {
		// Returns an empty string when no longitude has ever been stored.
		longitude = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(PREF_LONGITUDE, "");
		return longitude;
	}

	public void setLongitude(String lng) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		// commit writes synchronously and returns false on failure, in which case the cached field
		// keeps its old value.
		if (preference.edit().putString(PREF_LONGITUDE, lng).commit()) {
			longitude = lng;
		}
	}

	public String getLatitude() {
		latitude = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(PREF_LATITUDE, "");
		return latitude;
	}

	public void setLatitude(String lat) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (preference.edit().putString(PREF_LATITUDE, lat).commit()) {
			latitude = lat;
		}
	}

	public String getCity() {
		mCity = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(PREF_CITY, "");
		return mCity;
	}

	/**
	 * @param cityName
	 *            当前定位城市
	 */
	public void setCity(String cityName) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		// TextUtils.isEmpty treats null and empty alike, so a fix without a city stores 武汉 rather
		// than nothing.
		if (TextUtils.isEmpty(cityName)) {
			cityName = "武汉";
		}
		if (preference.edit().putString(PREF_CITY, cityName).commit()) {
			mCity = cityName;
		}
	}

	public String getProvince() {
		// Yields an empty string only when the key was never written, since setProvince
		// substitutes 湖北 for a null or empty province.
		mProvince = PreferenceManager.getDefaultSharedPreferences(this)
				.getString(PREF_PROVINCE, "");
		return mProvince;
	}

	/**
	 * @param province
	 *            省份
	 */
	public void setProvince(String province) {
		SharedPreferences preference = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (TextUtils.isEmpty(province)) {
			province = "湖北";
		}
		if (preference.edit().putString(PREF_PROVINCE, province).commit()) {
			mProvince = province;
		}
	}

}
