/*
 * Stand-in for Baidu's API store SDK, which cannot be had here. Nothing needs setting up: the
 * app's HttpUtils sends the API store key with each request itself.
 */
package com.baidu.apistore.sdk;

import android.content.Context;

public class ApiStoreSDK {

    public static void init(Context context, String key) {
    }
}
