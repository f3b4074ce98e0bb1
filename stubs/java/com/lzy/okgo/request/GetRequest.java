/*
 * Unlike OkGo, there is no cache, header or retry handling and no cancelling by tag; the tag only
 * rides on the OkHttp request.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Stand-in for OkGo's GetRequest (not served here): one real GET through OkHttp with the params as
 * its query string. A failed call, an HTTP error or a failed conversion reaches onError.
 */
public class GetRequest<T> {
    private static final OkHttpClient client = new OkHttpClient();
    private final HttpUrl.Builder url;
    private Object tag;

    public GetRequest(String url) {
        this.url = HttpUrl.get(url).newBuilder();
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> params(String key, String value) {
        url.addQueryParameter(key, value);
        return this;
    }

    public GetRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public GetRequest<T> params(String key, double value) {
        return params(key, String.valueOf(value));
    }

    public void execute(Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        callback.onStart();
        client.newCall(new Request.Builder().url(url.build()).tag(tag).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> finish(callback, Response.error(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                Response<T> result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + ": " + response.body().string());
                    }
                    result = Response.success(callback.convertResponse(response));
                } catch (Throwable e) {
                    result = Response.error(e);
                }
                Response<T> done = result;
                main.post(() -> finish(callback, done));
            }
        });
    }

    private void finish(Callback<T> callback, Response<T> result) {
        if (result.getException() == null) {
            callback.onSuccess(result);
        } else {
            callback.onError(result);
        }
        callback.onFinish();
    }
}
