/*
 * Base of the app's activities: it fixes the start-up order and owns the one progress dialog that
 * JsonCallback shows and hides around requests made for this activity.
 */
package com.galnenia.demo.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * Sets the subclass's layout, binds its views through ButterKnife, then hands over to
 * onCreateView. Also holds the loading dialog shown while a request runs.
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context context;
    protected Activity activity;
    private ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Layout first, because ButterKnife.bind looks views up in it; onCreateView last, so
        // subclasses find their fields bound.
        setContentView(provideContentViewId());
        ButterKnife.bind(this);
        onCreateView(savedInstanceState);
    }

    protected abstract int provideContentViewId();

    protected abstract void onCreateView(Bundle savedInstanceState);

    public void showLoadingDialog() {
        // Built on the first call and reused afterwards; closing a dialog that was never built
        // does nothing.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    public void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
