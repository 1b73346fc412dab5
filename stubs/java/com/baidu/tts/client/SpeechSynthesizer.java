/*
 * Stand-in for Baidu's speech synthesis engine, which cannot be had here. speak() logs the text
 * under the tag "SpeechSynthesizer" and reports it to the listener; auth() is the engine's
 * licence check and always answers that the app is not authorised.
 */
package com.baidu.tts.client;

import android.content.Context;
import android.util.Log;

import com.baidu.tts.answer.auth.AuthInfo;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {
    public static final String TAG = "SpeechSynthesizer";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String PARAM_TTS_LICENCE_FILE = "tts_licence_file";
    public static final String PARAM_SPEAKER = "spd";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";

    private static SpeechSynthesizer instance;
    private final Map<String, String> params = new HashMap<>();
    private SpeechSynthesizerListener listener;
    private boolean paused;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public void setApiKey(String apiKey, String secretKey) {
        params.put("api_key", apiKey);
        params.put("secret_key", secretKey);
    }

    public void setAppId(String appId) {
        params.put("app_id", appId);
    }

    public void setParam(String key, String value) {
        params.put(key, value);
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo(false, "no licence for app " + params.get("app_id") + " in mode " + mode);
    }

    /**
     * Returns 0 without loading any model or licence, unlike the SDK's initTts, which can report a
     * failure code.
     */
    public int initTts(TtsMode mode) {
        return 0;
    }

    /**
     * Plays no audio and calls both listener methods before returning, on the caller's thread,
     * whereas the SDK reports them later from its own threads.
     */
    public int speak(String text) {
        paused = false;
        Log.i(TAG, text);
        if (listener != null) {
            listener.onSpeechStart(text);
            listener.onSpeechFinish(text);
        }
        return 0;
    }

    public int stop() {
        paused = false;
        return 0;
    }

    public int pause() {
        paused = true;
        return 0;
    }

    public int resume() {
        paused = false;
        return 0;
    }
}
