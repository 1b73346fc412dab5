/*
 * Stand-in for the initializer of Baidu's map SDK, which cannot be had here; nothing needs
 * setting up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context appContext) {
    }
}
