/*
 * Stand-in for Tencent Youtu's image SDK, which cannot be had here. Each call POSTs the picture
 * (JPEG, base64) with the app id as JSON to the service at the given endpoint and returns its
 * answer: image tags from imageapi/imagetag (an answer whose errorcode is not 0 is an IOException),
 * faces from api/detectface.
 */
package com.youtu;

import android.graphics.Bitmap;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.youtu.bean.ImageTag;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Youtu {
    private final String appId;
    private final String secretId;
    private final String secretKey;
    private final String url;

    public Youtu(String appId, String secretId, String secretKey, String url) {
        this.appId = appId;
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.url = url;
    }

    public ImageTag getImageTag(Bitmap bitmap)
            throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException {
        String answer = post("imageapi/imagetag", imageRequest(bitmap));
        int errorcode = new JSONObject(answer).optInt("errorcode");
        if (errorcode != 0) {
            throw new IOException("youtu errorcode " + errorcode);
        }
        return JSON.parseObject(answer, ImageTag.class);
    }

    public JSONObject DetectFace(Bitmap bitmap, int mode)
            throws IOException, JSONException, KeyManagementException, NoSuchAlgorithmException {
        JSONObject request = imageRequest(bitmap);
        request.put("mode", mode);
        return new JSONObject(post("api/detectface", request));
    }

    private JSONObject imageRequest(Bitmap bitmap) throws JSONException {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        JSONObject request = new JSONObject();
        request.put("app_id", appId);
        request.put("image", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
        return request;
    }

    private String post(String path, JSONObject request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/json");
        // Sends the id and key joined by a colon, where the real SDK sends a signature computed
        // from them.
        connection.setRequestProperty("Authorization", secretId + ":" + secretKey);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("youtu answered " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
