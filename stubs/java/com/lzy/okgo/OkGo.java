package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

/** Stand-in for OkGo (not served here): only what the app calls. Requests go out through OkHttp. */
public class OkGo {
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
