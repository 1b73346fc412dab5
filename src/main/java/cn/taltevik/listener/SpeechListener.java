/*
 * Receives the speech synthesizer's callbacks and writes a debug log line when each text starts
 * and when it finishes playing; StartTest reads the start lines back under the SpeechListener tag.
 */
package cn.taltevik.listener;

import android.content.Context;

import cn.taltevik.utils.LogUtils;

import com.baidu.tts.client.SpeechSynthesizerListener;

/**
 * 百度语音合成的回调，逐一记录日志
 */
public class SpeechListener implements SpeechSynthesizerListener {
    private static final String TAG = "SpeechListener";
    private Context context;

    public SpeechListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSpeechStart(String text) {
        LogUtils.d(TAG, "开始播放:" + text);
    }

    @Override
    public void onSpeechFinish(String text) {
        LogUtils.d(TAG, "播放结束:" + text);
    }
}
