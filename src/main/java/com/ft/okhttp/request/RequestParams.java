package com.ft.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request, in the order they were put.
 */
public class RequestParams {

    public Map<String, String> urlParams = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        urlParams.put(key, String.valueOf(value));
    }
}
