/*
 * asConfirm makes a plain AlertDialog and asCustom returns the popup untouched, without XPopup's
 * own layouts and builder settings.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** Stand-in for XPopup (not served here): its popups show as plain dialogs. */
public class XPopup {
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return popupView;
        }

        /** A dialog with cancel and confirm; confirm calls the listener. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, OnConfirmListener confirmListener) {
            return new BasePopupView(context) {
                @Override
                protected Dialog createDialog() {
                    return new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", (dialog, which) -> confirmListener.onConfirm())
                            .create();
                }
            };
        }
    }
}
