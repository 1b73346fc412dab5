/*
 * Stand-in for the licence check result of Baidu's speech synthesis SDK.
 */
package com.baidu.tts.answer.auth;

public class AuthInfo {
    private final boolean success;
    private final TtsError ttsError;

    public AuthInfo(boolean success, String reason) {
        this.success = success;
        this.ttsError = new TtsError(reason);
    }

    public boolean isSuccess() {
        return success;
    }

    public TtsError getTtsError() {
        return ttsError;
    }

    public static class TtsError {
        private final String detailMessage;

        TtsError(String detailMessage) {
            this.detailMessage = detailMessage;
        }

        public String getDetailMessage() {
            return detailMessage;
        }
    }
}
