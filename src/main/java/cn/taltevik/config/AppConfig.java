/*
 * Holds app-wide values in static fields: service endpoints and credential strings, offline speech
 * model file names, storage directories, keys for extras and stored data, chat slot keys and
 * broadcast action names. Endpoints, credential strings and the two picture paths are public and
 * non-final, so any code can reassign them at runtime and later readers see the last value. The
 * remaining constants are final and are fixed in the class itself. The picture paths are computed
 * once, when the class is first loaded.
 */
package cn.taltevik.config;

import android.os.Environment;

/**
 * 应用程序中需要用到的全局变量
 */
public class AppConfig {

    /**
     * Because this and the other non-final strings can be reassigned from anywhere, a value read
     * here is whatever was last assigned, not necessarily the one written below.
     */
    public static String WEATHEER_URL = "http://api.map.baidu.com/telematics/v3/weather";
    //天气查询AK
    public static String Weather_AK = "YOUR_WEATHER_AK";
    public static String BaiduApistorekey = "YOUR_BAIDU_APISTORE_KEY";
    public static String Ximalaya_SECRET = "YOUR_XIMALAYA_SECRET";
    //图灵机器人（百度API Store），GET ?info=&userid=，请求头 apikey
    public static String TULING_URL = "http://apis.baidu.com/turing/turing/turing";
    //优图服务地址
    public static String YOUTU_URL = "http://api.youtu.qq.com/youtu/";
    //喜马拉雅分类列表，GET ?category=&app_secret=
    public static String XIMALAYA_URL = "http://api.ximalaya.com/v2/tracks/hot";

    //AI
    public static final int CODE_WORD = 100000;
    public static final int CODE_URL = 200000;
    public static final int CODE_NEWS = 302000;
    public static final int CODE_TRAIN = 305000;
    public static final int CODE_FLIGHT = 306000;
    public static final int CODE_COOKBOOK = 308000;

    /**
     * Offline speech model file names; each English name is the matching name with _en inserted
     * before .dat, so the two sets pair up one to one.
     */
    public static final String TEXT_MODEL_NAME = "bd_etts_text.dat";
    public static final String SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female.dat";
    public static final String SPEECH_MALE_MODEL_NAME = "bd_etts_speech_male.dat";

    public static final String ENGLISH_TEXT_MODEL_NAME = "bd_etts_text_en.dat";
    public static final String ENGLISH_SPEECH_FEMALE_MODEL_NAME = "bd_etts_speech_female_en.dat";
    public static final String ENGLISH_SPEECH_MALE_MODEL_NAME = "bd_etts_speech_male_en.dat";

    // 优图人脸相关
    public static final String YOUTU_APP_ID = "YOUR_YOUTU_APP_ID";
    public static final String YOUTU_SECRET_ID = "YOUR_YOUTU_SECRET_ID";
    public static final String YOUTU_SECRET_KEY = "YOUR_YOUTU_SECRET_KEY";

    //上传的图像，微信qqjpg地址
    public static String MOYU_PICTURE_PATH = Environment
            .getExternalStorageDirectory()
            + "/taltevik/youtuimage/to/";
    /**
     * Both picture directories are built by appending a relative path to the external storage
     * directory's string form; a storage root of /sdcard, for example, yields
     * /sdcard/taltevik/youtuimage/from/. The trailing slash lets a file name be appended directly,
     * and because the value is fixed at class load it keeps the directory seen then.
     */
    public static String MOYU_PICTURE_FROM_PATH = Environment
            .getExternalStorageDirectory()
            + "/taltevik/youtuimage/from/";

    public static String TTS_API_KEY = "YOUR_TTS_API_KEY";
    public static String TTS_SECRETKEY = "YOUR_TTS_SECRET_KEY";
    public static String TTS_APP_ID = "YOUR_TTS_APP_ID";

    /**
     * The same segment is written literally into both picture paths above, so changing one without
     * the other puts them under different folders.
     */
    public static final String QMX_DIR_NAME = "taltevik";
    public static final String LICENSE_FILE_NAME = "temp_license_2016-10-09qmx";

    // EXTRA
    public static final String EXTRA_SECRET = "secret";
    /**
     * Keys only find data stored under the identical string, so code that writes and code that
     * reads must use the same constant.
     */
    public static final String EXTRA_SAMPLE = "sample";
    public static final String EXTRA_LANGUAGE = "language";
    public static final String EXTRA_NLU = "nlu";
    public static final String EXTRA_VAD = "vad";
    public static final String EXTRA_PROP = "prop";
    public static final String EXTRA_OFFLINE_SLOT_DATA = "slot-data";
    public static final String EXTRA_INFILE = "infile";
    public static final String EXTRA_OUTFILE = "outfile";
    // SAMPLE 可选值
    public static final int SAMPLE_16K = 16000;
    /**
     * The two sample options named by the comment above, 16000 and 8000, matching the 16K and 8K
     * in the names.
     */
    public static final int SAMPLE_8K = 8000;

    public static final String VAD_SEARCH = "search";
    public static final String VAD_INPUT = "input";

    public static final String EXTRA_OFFLINE_SLOT_NAME = "name";
    public static final String EXTRA_OFFLINE_SLOT_SONG = "song";
    public static final String EXTRA_OFFLINE_SLOT_ARTIST = "artist";
    public static final String EXTRA_OFFLINE_SLOT_APP = "app";
    public static final String EXTRA_OFFLINE_SLOT_USERCOMMAND = "usercommand";

    public static final String EXTRA_LICENSE_FILE_PATH = "license-file-path";
    public static final String EXTRA_OFFLINE_ASR_BASE_FILE_PATH = "asr-base-file-path";
    public static final String EXTRA_OFFLINE_LM_RES_FILE_PATH = "lm-res-file-path";

    public static final String EXTRA_SOUND_START = "sound_start";
    public static final String EXTRA_SOUND_END = "sound_end";
    public static final String EXTRA_SOUND_SUCCESS = "sound_success";
    public static final String EXTRA_SOUND_ERROR = "sound_error";
    public static final String EXTRA_SOUND_CANCEL = "sound_cancel";

    public static final String EXTRA_KEY = "key";

    //意图
    public static final String XM_INTENT = "xm_intent";

    public static final String XM_BROADCAST = "broadcast";
    public static final String XM_BOOKS = "audio_books";
    public static final String XM_EDUCATION = "audio_education";
    public static final String XM_MOVIE = "audio_movie";

    //聊天标识码
    public static final String CHAT_QQ_VIDEO = "chatqqvideo";
    /**
     * ChatFragment passes each of these slot values both to SPUtils.getNum and as the CHAT_TYPE
     * extra for SettingChatActivity, so changing a value changes which stored number the fragment
     * asks for.
     */
    public static final String CHAT_WECHAT_VIDEO = "chatwechatvideo";
    public static final String CHAT_WECHAT = "chatwechat";
    public static final String CHAT_QQ = "chatqq";
    public static final String CHAT_22 = "chat22";
    public static final String CHAT_21 = "chat21";
    public static final String CHAT_12 = "chat12";
    public static final String CHAT_11 = "chat11";
    /**
     * These two are extra names rather than slot values: CHAT_TITLE carries the display title and
     * CHAT_TYPE carries the slot key.
     */
    public static final String CHAT_TITLE = "chattitle";
    public static final String CHAT_TYPE = "type";



    // -----------------通知控制的按钮 start-------------------------------
    /**
     * 点击下一首的时候发送的广播
     */
    public static final String ACTION_CONTROL_PLAY_NEXT = "cn.taltevik.config.AppConfig.ACTION_CONTROL_PLAY_NEXT";

    /**
     * 点击上一首发送的广播
     */
    public static final String ACTION_CONTROL_PLAY_PRE = "cn.taltevik.config.AppConfig.ACTION_CONTROL_PLAY_PRE";

    /**
     * 点击播放或者暂停的时候发送的广播
     */
    public static final String ACTION_CONTROL_PLAY_PAUSE = "cn.taltevik.config.AppConfig.ACTION_CONTROL_PLAY_PAUSE";
    // -----------------通知控制 end--------------------------------------
}
