package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

/**
 * Stand-in for OkGo's Callback (not served here). onStart runs on the calling thread,
 * convertResponse on OkHttp's, the others on the main thread.
 */
public interface Callback<T> extends Converter<T> {
    /**
     * onStart takes no Request here, unlike OkGo's.
     */
    void onStart();

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
