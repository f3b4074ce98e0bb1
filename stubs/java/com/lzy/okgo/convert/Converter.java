package com.lzy.okgo.convert;

/** Stand-in for OkGo's Converter (not served here). */
public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
