/*
 * Stand-in for the request parameters of Baidu's API store SDK: a plain map of names to values.
 */
package com.baidu.apistore.sdk.network;

import java.util.LinkedHashMap;

public class Parameters extends LinkedHashMap<String, String> {
}
