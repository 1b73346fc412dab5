/*
 * Stand-in for the synthesis modes of Baidu's speech synthesis SDK.
 */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
