package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's BasePopupView (not served here): the first show() inflates
 * getImplLayoutId() into this view, puts it in a dialog and calls onCreate() once.
 */
public abstract class BasePopupView extends FrameLayout {
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected void onCreate() {
    }

    protected Dialog createDialog() {
        inflate(getContext(), getImplLayoutId(), this);
        Dialog dialog = new Dialog(getContext());
        dialog.setContentView(this);
        return dialog;
    }

    public BasePopupView show() {
        if (dialog == null) {
            dialog = createDialog();
            onCreate();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
