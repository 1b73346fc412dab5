/*
 * Turns one speech-recognition result into either a phone action or replies for the main thread,
 * running on its own thread. run() parses jsonString as an outer object whose content.json_res
 * field holds a second JSON string. It keeps the first entry of that string's results array in
 * command and the entry's object in object, maps the entry's domain to an integer, and calls a
 * handler with the entry's intent string. Handlers read slot values from object, then start an
 * activity through context or post Messages to getAnswerHandler through sendWordMessage,
 * sendUrlMessage and sendErrorMessage. With no JSON, no results, or the weather or an unrecognised
 * domain, the question goes to HttpUtils.getTuLingAnswerWithUserid instead.
 */
package cn.taltevik.utils;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import cn.taltevik.config.AppConfig;

import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.poi.PoiParaOption;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker thread that turns one spoken request into replies. run() reads the recognition JSON,
 * picks a handler by domain and intent, and either starts an activity through context or posts a
 * Message to getAnswerHandler. Message codes used: 100000 for text, 200000 for a URL, 500 for an
 * error, and 302000 for the fixed news reply.
 */
public class PhoneHelper extends Thread {
	/**
	 * The user's words. tuLingRun sends them to HttpUtils together with userid whenever no domain
	 * handler takes the request.
	 */
	public String question;
	/**
	 * When null or empty, run() skips all parsing and calls tuLingRun directly.
	 */
	public String jsonString;  //讯飞返回的json数据对应的字符串
	/**
	 * Used to start activities and to reach the package manager and content resolver. It must be
	 * set for every handler path except tuLingRun.
	 */
	Context context;
	public String userid;
	/**
	 * Filled by getAllAPP. openAPP and uninstallAPP use it to load labels, so getAllAPP must run
	 * first.
	 */
	private PackageManager mPackageManager;
	/**
	 * Launcher activities sorted by label, refreshed on each appRun call.
	 */
	private List<ResolveInfo> mAllApps;
	/**
	 * Every reply path posts here, so it must be non-null before start() for any path that sends a
	 * message.
	 */
	public Handler getAnswerHandler;
	/**
	 * Assigned in run() before dispatch. musicRun and searchRun read their slots from it again
	 * instead of from the object field.
	 */
	JSONObject command = null;  //讯飞返回的json数据中关于用户说的内容和语义分析
	/**
	 * Slot values of the first result. Assigned in run() before any handler that reads it is
	 * called.
	 */
	JSONObject object = null;  //讯飞返回的json数据中的object对象


	/**
	 * @param context
	 *            上下文
	 * @param question
	 *            用户说的话
	 * @param userid
	 *            用户的id
	 * @param getAnswerHandler
	 *            联系主线程的Handler
	 */
	public PhoneHelper(Context context, String question, String userid,
			Handler getAnswerHandler) {
		// Leaves jsonString null, so run() goes straight to tuLingRun for this question.
		this.context = context;
		this.question = question;
		this.userid = userid;
		this.getAnswerHandler = getAnswerHandler;
	}

	/**
	 * 打电话、发短信、发照片等功能调用
	 * @param context
	 * @param question 讯飞语音返回的结果中，用户说的部分
	 * @param jsonString 讯飞识别完之后返回的json数据
	 * @param userid 用户id
	 * @param getAnswerHandler
	 */
	public PhoneHelper(Context context, String question, String jsonString, String userid,
			Handler getAnswerHandler) {
		this.context = context;
		this.question = question;
		this.jsonString = jsonString;
		this.userid = userid;
		this.getAnswerHandler = getAnswerHandler;
	}

	/**
	 * Leaves context, userid and getAnswerHandler null. Both must be assigned before the thread
	 * starts for run() to deliver a reply.
	 */
	public PhoneHelper(String question) {
		this.question = question;
	}

	public PhoneHelper(String question, String userid) {
		this.question = question;
		this.userid = userid;
	}

	/**
	 * Entry point when the thread is started. Every reply reaches the main thread only through
	 * getAnswerHandler.
	 */
	@Override
	public void run() {
		// Stays -1 unless the first result names a known domain.
		int domain = -1;
		if(!TextUtils.isEmpty(jsonString)) {
			String json_res = null;
			String domainString = "tuling";
			JSONObject paramsObject = null;
			try {
				paramsObject = new JSONObject(jsonString);
				//解析语义
				json_res = paramsObject.getJSONObject("content").optString("json_res");
				JSONObject json = new JSONObject(json_res);
				JSONArray results = json.optJSONArray("results");
				// Only the first result is used; any further results are ignored.
				if (results != null && results.length() > 0) {
					command = results.optJSONObject(0);
					domainString = command.optString("domain");
					String operation = command.optString("intent");
					// getJSONObject throws when the result has no object. Such a result then ends
					// in the catch below with an error message rather than in tuLingRun.
					object = command.getJSONObject("object");
					// Translates the domain name to a code for the second switch. For example
					// "telephone" becomes 2, and any unlisted name becomes -1.
					switch (domainString) {
						case "weather":
							domain = 0;
							break;
						case "map":
							domain = 1;
							break;
						case "telephone":
							domain = 2;
							break;
						case "contact":
							domain = 3;
							break;
						case "message":
							domain = 4;
							break;
						case "app":
							domain = 5;
							break;
						case "website":
							domain = 6;
							break;
						case "sns":
							domain = 7;
							break;
						case "music":
							domain = 8;
							break;
						case "video":
							domain = 9;
							break;
						case "tv_instruction":
							domain = 10;
							break;
						case "player":
							domain = 11;
							break;
						case "search":
							domain = 12;
							break;
						case "vehicle_instruction":
							domain = 13;
							break;
						case "radio":
							domain = 14;
							break;
						case "recipe":
							domain = 15;
							break;
						case "navigate_instruction":
							domain = 16;
							break;
						default:
							domain = -1;
							break;
					}
					// operation is the intent string of the first result. Codes 0 and -1 both fall
					// back to tuLingRun, so weather questions are answered the same way as
					// unrecognised ones.
					switch (domain) {
						case 0:
							tuLingRun();
							break;
						case 1:
							mapRun(operation);
							break;
						case 2:
							telephoneRun(operation);
							break;
						case 3:
							contactRun(operation);
							break;
						case 4:
							messageRun(operation);
							break;
						case 5:
							appRun(operation);
							break;
						case 6:
							websiteRun(operation);
							break;
						case 7:
							snsRun();
							break;
						case 8:
							musicRun(operation);
							break;
						case 9:
							videoRun(operation);
							break;
						case 10:
							tv_instructionRun(operation);
							break;
						case 11:
							Run();
							break;
						case 12:
							searchRun(operation);
							break;
						case 13:
							vehicle_instructionRun(operation);
							break;
						case 14:
							radioRun(operation);
							break;
						case 15:
							Run();
							break;
						case 16:
							Run();
							break;
						default:
							tuLingRun();
							break;
					}
				} else {
					//未解析出语义
					tuLingRun();
				}
			} catch (JSONException e) {
				// Covers the parsing above and any JSONException it raises before a handler is
				// called. The user gets one message with code 500.
				sendErrorMessage("对不起，网络出现异常，数据解析出错。请稍后再试试吧！");
				e.printStackTrace();
			}
		} else {
			// No recognition JSON: the whole question goes to tuLingRun.
			tuLingRun();
		}
	}

	/**
	 * 发送文字类型的消息
	 *
	 * @param word
	 */
	private void sendWordMessage(String word) {
		// Posts text with AppConfig.CODE_WORD. Each call sends its own Message, so the main thread
		// gets messages in call order.
		Message msg = new Message();
		msg.obj = word;
		msg.what = AppConfig.CODE_WORD;
		getAnswerHandler.sendMessage(msg);
	}

	/**
	 * 发送Url类型的消息
	 *
	 * @param url
	 */
	private void sendUrlMessage(String url) {
		// Posts a URL with AppConfig.CODE_URL. An empty string is still sent when the caller
		// passes one.
		Message msgUrl = new Message();
		msgUrl.obj = url;
		msgUrl.what = AppConfig.CODE_URL;
		getAnswerHandler.sendMessage(msgUrl);
	}

	/**
	 * 发送错误类型的消息
	 *
	 * @param errorStr
	 */
	private void sendErrorMessage(String errorStr) {
		Message msgError = new Message();
		msgError.obj = errorStr;
		// The code is the literal 500, not an AppConfig constant.
		msgError.what = 500;
		getAnswerHandler.sendMessage(msgError);
	}

	/**
	 * 图灵电话助手
	 */
	private void tuLingRun() {
		// A null answer leads to the error message at the end. Any non-null string must parse as
		// JSON with an integer code, or the catch sends the same error.
		String answerStr = HttpUtils.getTuLingAnswerWithUserid(question,
				userid);
		if (answerStr != null) {
			try {
				JSONObject answerJson = new JSONObject(answerStr);
				int code = answerJson.getInt("code");
				// 100000 sends one text message. 200000 sends the text first and then the URL, in
				// that order. 302000 sends a fixed text with code 302000. Any other code sends nothing.
				switch (code) {
					case AppConfig.CODE_WORD:
						// 文本类
						String text = answerJson.getString("text");
						Message msgText = new Message();
						msgText.obj = text;
						msgText.what = AppConfig.CODE_WORD;
						getAnswerHandler.sendMessage(msgText);
						break;
					case AppConfig.CODE_URL:
						// 图文类
						String introduce = answerJson.getString("text");
						Message msgContext = new Message();
						msgContext.obj = introduce;
						msgContext.what = AppConfig.CODE_WORD;
						getAnswerHandler.sendMessage(msgContext);

						// The text message has already been posted at this point. If the answer
						// lacks url, the user gets the text followed by an error message.
						String url = answerJson.getString("url");
						Message msgUrl = new Message();
						msgUrl.obj = url;
						msgUrl.what = AppConfig.CODE_URL;
						getAnswerHandler.sendMessage(msgUrl);
						break;
					case AppConfig.CODE_NEWS:
						// 由于没有获取到新闻的数据，所以以下为默认的json返回值
						Message msgNews = new Message();
						msgNews.obj = "亲，这几天我没有看新闻，你过一段时间在问问吧。我会去学习的查阅的！";
						msgNews.what = AppConfig.CODE_NEWS;
						getAnswerHandler.sendMessage(msgNews);
						break;
					default:
						break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				sendErrorMessage("对不起，网络出现异常，请再试试！");
			}
		} else {
			sendErrorMessage("对不起，网络出现异常，请再试试！");
		}
	}

	/*****************************
	 * 触发当前功能逻辑
	 ***********************/
	private void Run() {
		// TODO:未完成开发
	}

	/**
	 * 天气助手逻辑处理
	 */
	private void weatherRun() {
		// TODO:未完成开发
	}

	/**
	 * 日历助手逻辑处理
	 */
	private void calendarRun() {
		// TODO:未完成开发
	}

	/**
	 * 火车助手
	 */
	private void trainRun() {
		// TODO:未完成开发
	}

	/**
	 * 航班助手逻辑处理
	 */
	private void flightRun() {
		// TODO:未完成开发
	}

	/**
	 * 地图助手
	 */
	private void mapRun(String domainString) {
		// optString returns an empty string for absent keys, so each slot below is "" rather than
		// null when the user did not say it.
		String start = object.optString("start");  //查公交或路线时起始地点名称
		String arrival = object.optString("arrival");  //查公交或路线时目的地名称
		String route_sort = object.optString("route_sort");  //查公交或路线时公交排序方式
		String drive_sor = object.optString("drive_sor");  //查公交或路线时换乘方式
		String route_type = object.optString("route_type");  //行车／步行方式 public :公共交通方式／walk :步行方式／drive:开车方式／taxi:打车方式
		String centre = object.optString("centre");  //周边查找时中心点
		String keywords = object.optString("keywords");  //搜索关键词
		String lbs_tag = object.optString("lbs_tag");  //兴趣点名称
		// Despite its name, the parameter holds the intent string passed from run().
		switch (domainString) {
			case "route":
				if (TextUtils.isEmpty(start)) {
					// A route always has a start: an empty start is replaced with this fixed place
					// name, while arrival is passed even when empty.
					start = "百度大厦";
				}
				RouteParaOption para = new RouteParaOption()  //设置起始点
						.startName(start)  //起点名称或起点坐标
						.endName(arrival);  //终点名称或终点坐标
				try {
					// route_type "" or any unlisted value takes the default case and opens a
					// transit route.
					switch (route_type) {
						case "public":
							//打开百度地图，公共交通搜索
							BaiduMapRoutePlan.openBaiduMapTransitRoute(para, context);
							break;
						case "walk":
							//打开百度地图，步行方式搜索
							BaiduMapRoutePlan.openBaiduMapWalkingRoute(para, context);
							break;
						case "drive":
							//打开百度地图，开车方式搜索
							BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, context);
							break;
						case "taxi":
							//打开百度地图，公共交通搜索
							BaiduMapRoutePlan.openBaiduMapTransitRoute(para, context);
							break;
						default:
							//打开百度地图，公共交通搜索
							BaiduMapRoutePlan.openBaiduMapTransitRoute(para, context);
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
					sendWordMessage("您尚未安装百度地图app或app版本过低，赶快安装吧");
				}
				break;
			case "nearby":
				// Centre and keywords are joined without a separator, e.g. centre "西湖" and
				// keywords "餐厅" give the key "西湖餐厅". The radius is 2000 metres around the device.
				PoiParaOption para2 = new PoiParaOption()
						.key(centre + keywords)  //搜索关键字：中心点和关键词
						.radius(2000);  // 检索半径，单位米
				try {
					BaiduMapPoiSearch.openBaiduMapPoiNearbySearch(para2, context);
				} catch (Exception e) {
					e.printStackTrace();
					sendWordMessage("您尚未安装百度地图app或app版本过低，赶快安装吧");
				}
				break;
			// A poi intent posts nothing and starts nothing.
			case "poi":
				break;
			default:
				break;
		}
	}

	/**
	 * 电话助手
	 */
	private void telephoneRun(String directive) {
		// Only name and number are used below; the other slots are read but not passed on.
		String name = object.optString("name");
		String number = object.optString("number");   //电话号码
		String type = object.optString("type");
		String head = object.optString("head");
		String tail = object.optString("tail");
		String location = object.optString("location");
		String operator = object.optString("operator");   //运营商
		String call_type = object.optString("call_type");
		switch (directive) {
			case "call":
				// 没有号码或说了名字时，按名字查找联系人号码
				if (TextUtils.isEmpty(number) || !TextUtils.isEmpty(name)) {
					number = searchContactsNumber(name);
				}
				// ACTION_CALL dials at once and needs the CALL_PHONE permission. Without it,
				// startActivity throws a SecurityException, which nothing here catches.
				Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+number));
				context.startActivity(call);
				break;
			case "view":
				Intent iview = new Intent();
				// CALL_BUTTON opens the dialer without a number. The default case does the same
				// for any other telephone intent.
				iview.setAction("android.intent.action.CALL_BUTTON");
				context.startActivity(iview);
				break;
			default:
				Intent intent = new Intent();
				intent.setAction("android.intent.action.CALL_BUTTON");
				context.startActivity(intent);
				break;
		}
	}

	/*************
	 * 联系人助手的逻辑处理
	 ******************/
	private void contactRun(String directive) {
		String name = object.optString("name");
		String number = object.optString("number");   //电话号码
		String type = object.optString("type");
		String head = object.optString("head");
		String tail = object.optString("tail");
		String location = object.optString("location");
		String operator = object.optString("operator");   //运营商
		switch (directive) {
			case "modify":
				break;
			case "remove":
				break;
			case "view":
				Intent iview = new Intent();
				// Opens a phone-number picker. startActivity does not return a result, so the
				// picked contact is not read back.
				iview.setAction(Intent.ACTION_GET_CONTENT);
				iview.setType("vnd.android.cursor.item/phone");
				//开始查看
				context.startActivity(iview);
				break;
			case "create":
				// The extras use the contacts insert keys name, phone, phone_type and email_type,
				// so the editor opens prefilled with the spoken name and number as a mobile entry.
				Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
				intent.setType("vnd.android.cursor.item/person");
				intent.putExtra("name", name);
				intent.putExtra("phone", number);
				intent.putExtra("phone_type", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
				intent.putExtra("email_type", ContactsContract.CommonDataKinds.Email.TYPE_WORK);
				context.startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * 短信助手
	 */
	private void messageRun(String directive) {
		// The intent string is ignored: every message request opens the default messaging screen.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setType("vnd.android-dir/mms-sms");
		context.startActivity(i);
	}

	/**
	 * app操作逻辑处理
	 */
	private void appRun(String directive) {
		String appname = object.optString("appname");
		String category = object.optString("category");
		String keyword = object.optString("keyword");
		String channel = object.optString("channel");
		// Refreshes the installed-app list before any branch, so openAPP and uninstallAPP always
		// see the current list.
		getAllAPP();
		switch (directive) {
			// Each branch posts a text reply first and then acts. The reply is sent even if the
			// app is then not found.
			case "open" :
				sendWordMessage("亲，正在尝试帮你打开" + appname);
				openAPP(appname);
				break;
			case "uninstall":
				sendWordMessage("亲，正在帮你卸载" + appname);
				uninstallAPP(appname);
				break;
			case "update":
				sendWordMessage("亲，请打开应用市场进行更新" + appname);
				searchAPP(appname);
				break;
			case "download":
				sendWordMessage("亲，请打开应用市场进行下载" + appname);
				searchAPP(appname);
				break;
			case "search":
				sendWordMessage("亲，请打开应用市场进行搜索" + appname);
				searchAPP(appname);
				break;
			case "recommend":
				sendWordMessage("亲，请打开应用市场进行参看推荐APP");
				searchAPP(appname);
				break;
			default:
				// As the last case, this needs no break. Unknown app intents are answered by
				// tuLingRun.
				tuLingRun();
		}
	}

	/**
	 * 网页打开
	 */
	private void websiteRun(String directive) {
		String sitename = object.optString("sitename");
		String mobileurl = object.optString("mobileurl");
		String url = object.optString("url");
		// Posts the site name and url run together, then mobileurl as the link. mobileurl is ""
		// when the result has none.
		sendWordMessage("正在打开"+sitename+url);
		sendUrlMessage(mobileurl);
	}

	/**
	 * 闹钟
	 */
	private void alarmRun() {
		// TODO:暂不支持本功能。
	}

	/**
	 * qq,微信等社交软件助手
	 */
	private void snsRun() {
		// Every sns request gets only this fixed text reply.
		sendWordMessage("工程师正在开发中，目前还不支持这个功能呀");
	}

	/**
	 * 系统设置
	 */
	private void settingRun() {
		// TODO:暂未开发
	}

	/************
	 * 音乐助手的逻辑处理
	 ********************/
	private void musicRun(String directive) { 
		// byartists and tags stay empty, so the search key is effectively name, album and genre
		// joined together.
		String name = ""; 
		String byartists = ""; 
		String tags = "";
		try {  
			// This local object shadows the field and is read fresh from command. The field is
			// already set in run(), so both hold the same entry.
			JSONObject object = command.getJSONObject("object"); 
			// recommend, download and unknown directives return early. search and play read the
			// song name and go on to build the search URL below.
			switch (directive) { 
			case "search": 
				name = object.optString("name");  
				break; 
			case "play":
				name = object.optString("name");  
				break; 
			case "recommend": 
				sendWordMessage("推荐歌曲如下");
				sendUrlMessage("http://music.baidu.com/top/dayhot");
				return; 
			case "download":
				sendWordMessage("为你推荐百度应用app来下载音乐吧！");
				sendUrlMessage("http://music.baidu.com/cms/m/appDownload/?pst=banner");
				return; 
			default: 
				tuLingRun();
				return; 
			} 
			sendWordMessage("正在查找歌曲" + name);
			String album = object.optString("album");
			String genre = object.optString("genre");
			// For name "稻香" with no album or genre, the key is just "稻香". A non-empty album or
			// genre is appended with no separator.
			String url = "http://music.baidu.com/search?key=" + name
					+ byartists + album + genre + tags;
			sendUrlMessage(url);
		} catch (JSONException e) {
			sendErrorMessage("对不起，网络异常，解析出现错误，请稍后重试！");
			e.printStackTrace();
		}

	}

	/**
	 * 笑话助手
	 */
	private void jokeRun() {
		// TODO:未完成开发
	}

	/**
	 * 故事助手
	 */
	private void storyRun() {
		// TODO:未完成开发
	}

	/**
	 * 酒店助手
	 */
	private void hotelRun() {
		// TODO:未完成开发
	}

	/**
	 * 旅游助手
	 */
	private void travelRun() {
		// TODO:未完成开发
	}

	/**
	 * 指令助手
	 */
	private void instructionRun() {
		// TODO:未完成开发
	}

	/**
	 * 视频助手
	 */
	private void videoRun(String directive) {
		String name = object.optString("name");
		// type and keywords are arrays. JsonArray2String flattens each to space-separated words,
		// or "" when absent.
		JSONArray types = object.optJSONArray("type");
		String type = JsonArray2String(types);
		JSONArray keywordArrays = object.optJSONArray("keywords");
		String keywords = JsonArray2String(keywordArrays);
		// An unknown intent keeps this home-page link and still posts it, without a text reply.
		String url = "http://m.iqiyi.com/";
		switch (directive) {
			case "search":
				// Only search posts a text reply before the link; the other known intents build
				// the same search link silently.
				sendWordMessage("亲，正在为你查询：" + name);
				url = "http://m.iqiyi.com/search.html?source=suggest&key=" + name + type + keywords;
				break;
			case "play":
				url = "http://m.iqiyi.com/search.html?source=suggest&key=" + name + type + keywords;
				break;
			case "recommend":
				url = "http://m.iqiyi.com/search.html?source=suggest&key=" + name + type + keywords;
				break;
			case "download":
				url = "http://m.iqiyi.com/search.html?source=suggest&key=" + name + type + keywords;
				break;
			default:
				break;
		}
		sendUrlMessage(url);
	}

	/**
	 * 翻译助手
	 */
	private void translationRun() {
		// TODO:未完成开发
	}

	/**
	 * 电话费助手
	 */
	private void phone_chargesRun() {
		// TODO:未完成开发
	}

	/**
	 * 电视节目助手
	 *
	 */
	private void tv_showRun() {
		// TODO:未完成开发
	}

	/**
	 * 人物助手
	 */
	private void personRun() {
		//TODO:未完成开发
	}

	/**
	 * 电视控制助手
	 *
	 */
	private void tv_instructionRun(String directive) {
		// Each known intent posts a confirmation, and the message after the switch always follows.
		// So the user gets two messages, or one for an unknown intent.
		String channel = object.optString("channel");
		String station = object.optString("station");
		String settingtype = object.optString("settingtype");
		String value = object.optString("value");
		switch (directive) {
		case "change_channel":
			sendWordMessage("亲，正在为你跳台到"+ channel +"频道!");
			//channel number
			break;
		case "set": 
			sendWordMessage("亲，正在为你设置 自动搜台!");
			break;
		case "change_station":
			sendWordMessage("亲，正在为你切换到"+ station +"频道!");
			//电视台名：station
			break;
		case "look_back":
			sendWordMessage("亲，正在为你返回刚才的节目!");
			break;
		case "get":
			sendWordMessage("亲，正在为你查询 "+station+"接下来演什么!");
			// 电视台名：station
			break;
		default:
			break;
		}
			// Posted for every tv_instruction request, whatever the intent.
			sendWordMessage("亲，非常抱歉，目前无法连接电视设备，请连接后重试");
	}

	/**
	 * 股票助手
	 */
	private void stockRun() {
		// TODO:未完成开发
	}

	/**
	 * 小说助手
	 */
	private void novelRun() {
		// TODO:未完成开发
	}

	/**
	 * 播放器助手
	 */
	private void playerRun() {
		//TODO:未完成开发
	}

	/**
	 * 账号助手
	 */
	private void accountRun() {
		// TODO:未完成开发
	}

	/*******************
	 * 搜索助手的逻辑处理
	 ***********************/
	private void searchRun(String directive) {  
		try {  
			// Only channel and content are used; the intent string is ignored.
			JSONObject object = command.getJSONObject("object");  
			String channel = object.optString("channel");  
			String content = object.optString("content");
			String url = "";
			// An empty or unlisted channel uses the default web search. soso is sent to the same
			// search site as sogou.
			switch (channel) {
				case "百科":  
					url = "http://baike.baidu.com/search?word=" + content;  
					break;  
				case "baidu":
					url = "http://www.baidu.com.cn/s?wd=" + content;
					break;
				case "sogou":
					url = "http://www.sogou.com/web?query=" + content;
					break;
				case "soso":
					url = "http://www.sogou.com/web?query=" + content;
					break;
				case "360": 
					url = "http://www.haosou.com/s?q=" + content;
					break;
				default: 
					url = "http://www.baidu.com.cn/s?wd=" + content;
					break;
			}
			// Exactly one link is posted for each search request.
			sendUrlMessage(url);
		} catch (JSONException e) { 
			sendErrorMessage("对不起，网络异常，搜索情况解析出现错误，请稍后重试！");
			e.printStackTrace();
		} 
	}

	/**
	 * 车载
	 */
	private void vehicle_instructionRun(String directive) {
		// These slot keys start with an underscore. optString returns "" when the result uses
		// other names.
		String equipment = object.optString("_equipment");
		String view_item = object.optString("_view_item");
		String temp = object.optString("_temp");
		String wind = object.optString("_wind");
		String phone_number = object.optString("_phone_number");
		switch (directive) {
		case "open": 
			sendWordMessage("亲，正在为你打开"+equipment);
			break; 
		case "close": 
			sendWordMessage("亲，正在为你关闭"+equipment);
			break; 
		case "view": 
			sendWordMessage("亲，正在为你查看"+view_item);
			break;  
		case "set_ac": 
			sendWordMessage("亲，正在为你调整"+temp+wind);
			break; 
		case "call": 
			sendWordMessage("亲，正在为你蓝牙打电话");
			break; 
		case "answer": 
			sendWordMessage("亲，正在为你接听蓝牙电话");
			break;
		case "hang": 
			sendWordMessage("亲，正在为你挂断蓝牙电话");
			break; 
		default: 
			break; 
		} 
			// Always posted after the intent-specific text, so each vehicle request produces two
			// messages, or one for an unknown intent.
			sendWordMessage("亲，非常抱歉，目前无法连接车载设备，请连接后重试");
	}

	/**
	 * 广播
	 */
	private void radioRun(String directive) {
		switch (directive) {
		case "open": 
			// Starts whatever activity handles the record-sound action. Nothing here catches the
			// exception thrown when no app handles it.
			Intent mi = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
			context.startActivity(mi);
			break;
		case "search":
			// search, tune and change_mode all post the same radio link; an unknown intent posts
			// nothing.
			sendUrlMessage("http://fm.baidu.com/");
			break;
		case "tune": 
			sendUrlMessage("http://fm.baidu.com/");
			break; 
		case "change_mode": 
			sendUrlMessage("http://fm.baidu.com/");
			break; 
		default: 
			break; 
		} 
	}

	/**
	 * 菜谱助手
	 */
	private void recipeRun() {
		// TODO:未完成开发
	}

	/*********************
	 * 导航助手的逻辑处理
	 *************************/
	private void navigate_instructionRun() {
		// TODO:未完成开发
	}

	/**
	 * 获取所有已安装的应用
	 */
	public void getAllAPP(){
		// Queries activities that match the MAIN action in the LAUNCHER category, i.e. the apps
		// shown in the launcher. They are then sorted by display label using the same package
		// manager.
		mPackageManager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		mAllApps = mPackageManager.queryIntentActivities(intent, 0);
		Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));
	}

	/*********************
	 * app操作逻辑处理
	 *************************/
	private void openAPP(String appname) {
		String pkg = "";
		String cls = "";
		// The first launcher entry whose label equals appname exactly is taken. The match is
		// case-sensitive and needs no extra spaces.
		for(ResolveInfo res : mAllApps) {
			String appNameString = res.activityInfo.applicationInfo.loadLabel(mPackageManager).toString();
			if(appNameString.equals(appname)){
				pkg = res.activityInfo.packageName;
				cls = res.activityInfo.name;
				break;
			}
		}
		// pkg and cls keep their initial "" when no label matched, which leads to the not-found
		// reply.
		if(pkg != "" && cls != ""){
			ComponentName component = new ComponentName(pkg, cls);
			Intent i = new Intent();
			i.setComponent(component);
			// NEW_TASK lets the launch work when context is not an Activity.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setAction(Intent.ACTION_VIEW);
			context.startActivity(i);
		} else {
			sendWordMessage("对不起，亲，在你的手机里面没有找到名字为" + appname + "的APP");
		}
	}

	/**
	 * Finds the package the same way as openAPP, by exact label match. It then asks the system
	 * uninstaller to remove it.
	 */
	private void uninstallAPP(String appname) {
		String pkg = "";
		for(ResolveInfo res : mAllApps) {
			String appNameString = res.activityInfo.applicationInfo.loadLabel(mPackageManager).toString();
			if(appNameString.equals(appname)){
				pkg = res.activityInfo.packageName;
				break;
			}
		}
		if(pkg != "") {
			// Builds a package: URI from the package name, which ACTION_DELETE expects.
			Uri uri = Uri.fromParts("package", pkg, null);
			Intent it = new Intent(Intent.ACTION_DELETE, uri);
			context.startActivity(it);
		} else {
			sendWordMessage("对不起，亲，在你的手机里面没有找到名字为" + appname + "的APP，无法卸载");
		}
	}

	private void searchAPP(String appname) {
		// The market scheme opens an installed app store's search for the spoken name. An empty
		// appname gives an empty query.
		Uri uri = Uri.parse("market://search?q=" + appname);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(it);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			sendWordMessage("对不起，亲，在你的手机里面没有找到应用市场");
		}
	}

	/**
	 * Joins array items, each followed by a space. For example ["电影","喜剧"] gives "电影 喜剧 ", and
	 * null gives "". An item that getString rejects is skipped.
	 */
	private String JsonArray2String(JSONArray jsonArray) {
		String string = "";
		if (jsonArray != null) {
			for (int j = 0; j < jsonArray.length(); j++) {
				try {
					string += jsonArray.getString(j) + " ";
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return string;
	}

	/*查询联系人的电话号码*/
	public String searchContactsNumber(String searchName) {
		String number = "";
		// The filter URI matches contacts whose names fit searchName, so a partial name can match.
		Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, searchName);
		String projection[] = new String[] { ContactsContract.Contacts._ID };

		ContentResolver cr = context.getContentResolver();

		Cursor cursor = cr.query(uri, projection, null, null, null);
		String id = null;// 用于记录查询到的联系人的id号码,利用id获得这个联系人的手机（可能有多个手机号）
		// Only the first matching contact is used, even when several match.
		if (cursor.moveToFirst()) {
			id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
		}
		cursor.close();// 关闭游标

		if (id != null) {
			// 这是查询该联系人的手机号的语句
			String where = ContactsContract.Data.CONTACT_ID + "=" + id + " AND "
					+ ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'";
			String[] projection1 = {ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.DATA1};
			Cursor searchCursor = cr.query(ContactsContract.Data.CONTENT_URI, projection1, where, null, null);
			Log.d("AppConfig", searchCursor.getCount() + "");
			int nameIndex = searchCursor.getColumnIndex(projection1[0]);
			int numberIndex = searchCursor.getColumnIndex(projection1[1]);
			// number is overwritten on every row, so the last phone row wins. A contact with two
			// numbers returns the second one the cursor yields.
			while (searchCursor.moveToNext()) {
				String name = searchCursor.getString(nameIndex);
				number = searchCursor.getString(numberIndex);//这就是我们需要的联系人的电话号码了
				Log.d("taltevik", number + ":" + name);
			}
			searchCursor.close();
		}
		// The empty string reaches telephoneRun as "tel:" when no contact or phone row is found.
		return number;
	}
}
