/*
 * Shows the message as a short toast through utilcodex's ToastUtils.
 */
package com.galnenia.demo.utils;

import com.blankj.utilcode.util.ToastUtils;

public class Toast {
    public static void show(String message) {
        ToastUtils.showShort(message);
    }
}
