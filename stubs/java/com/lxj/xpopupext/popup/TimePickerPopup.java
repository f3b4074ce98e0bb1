/*
 * A date-only dialog where onTimeChanged never fires, unlike XPopup's picker, and the Date keeps
 * the present time of day.
 */
package com.lxj.xpopupext.popup;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopupext.listener.TimePickerListener;

import java.util.Calendar;

/** Stand-in for XPopup's TimePickerPopup (not served here): a date picker dialog. */
public class TimePickerPopup extends BasePopupView {
    private Calendar date = Calendar.getInstance();
    private TimePickerListener listener;

    public TimePickerPopup(Context context) {
        super(context);
    }

    public TimePickerPopup setDefaultDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerPopup setTimePickerListener(TimePickerListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected Dialog createDialog() {
        return new DatePickerDialog(getContext(), (view, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            listener.onTimeConfirm(chosen.getTime(), this);
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
