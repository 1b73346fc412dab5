/*
 * Fetches text with HTTP GET. doGet opens the connection with 8-second connect and read timeouts,
 * adds an apikey header when one is given, and reads the whole body as UTF-8. It returns null on a
 * non-200 status or any exception. getTuLingAnswerWithUserid builds the question URL on
 * AppConfig.TULING_URL and sends it through doGet with the AppConfig key.
 */
package cn.taltevik.utils;

import cn.taltevik.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 网络请求工具
 */
public class HttpUtils {

    /**
     * 向图灵机器人提问
     *
     * @return 机器人返回的json，失败时为null
     */
    public static String getTuLingAnswerWithUserid(String question, String userid) {
        try {
            // Both values are URL-encoded, so spaces and Chinese text survive in the query string;
            // a null question or userid throws inside the try, so the method returns null.
            String url = AppConfig.TULING_URL + "?info=" + URLEncoder.encode(question, "UTF-8")
                    + "&userid=" + URLEncoder.encode(userid, "UTF-8");
            return doGet(url, AppConfig.BaiduApistorekey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * GET请求
     *
     * @param apikey 百度API Store的key，为null时不发送
     * @return 返回的内容，失败时为null
     */
    public static String doGet(String url, String apikey) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);
            if (apikey != null) {
                connection.setRequestProperty("apikey", apikey);
            }
            // Redirects, client errors and server errors all come back as null, the same as a
            // network failure, so callers cannot tell them apart.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early non-200 return and exceptions, so no
            // connection is left open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
