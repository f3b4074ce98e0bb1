package com.lxj.xpopupext.listener;

import android.view.View;

import java.util.Date;

/** Stand-in for XPopup's TimePickerListener (not served here). */
public interface TimePickerListener {
    void onTimeChanged(Date date);

    void onTimeConfirm(Date date, View view);
}
