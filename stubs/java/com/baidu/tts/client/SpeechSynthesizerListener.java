/*
 * Stand-in for the callbacks of Baidu's speech synthesis SDK.
 */
package com.baidu.tts.client;

public interface SpeechSynthesizerListener {
    void onSpeechStart(String text);

    void onSpeechFinish(String text);
}
