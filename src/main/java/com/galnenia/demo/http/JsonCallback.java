/*
 * Ties OkGo's request lifecycle to the app: the body is parsed against the subclass's type
 * argument, success hands the parsed body on, errors become a toast, and the activity's loading
 * dialog brackets the whole request.
 */
package com.galnenia.demo.http;

import android.app.Activity;

import com.galnenia.demo.base.BaseActivity;
import com.galnenia.demo.utils.Toast;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Callback of every request. The body is converted by JsonConvert into the type argument of the
 * anonymous subclass, and a successful one goes to onCodeSuccess. Given an activity, its loading
 * dialog shows while the request runs.
 */
public abstract class JsonCallback<T> implements Callback<T> {
    private Activity activity;

    public JsonCallback() {
    }

    public JsonCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Needs the callback's class to extend JsonCallback directly with a concrete argument,
        // like an anonymous new JsonCallback<BaseResponse<NumBean>>(this) {...}; otherwise this
        // cast or the type lookup fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new JsonConvert<T>(type).convertResponse(response);
    }

    @Override
    public void onStart() {
        // With the no-argument constructor activity is null, so no dialog shows.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    @Override
    public void onSuccess(Response<T> response) {
        onCodeSuccess(response.body());
    }

    @Override
    public void onError(Response<T> response) {
        Toast.show(response.getException().getMessage());
    }

    @Override
    public void onFinish() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).closeLoadingDialog();
        }
    }

    public abstract void onCodeSuccess(T data);
}
