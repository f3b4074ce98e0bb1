/*
 * Shows a centered popup form for a query with a start date, an end date, a minimum magnitude, and
 * latitude and longitude ranges. onCreate sets the start date to six months ago and the end date
 * to today. It then replaces all five fields with the DataBean's values when one is given. Tapping
 * a date field opens a TimePickerPopup, and the confirmed date replaces that field's text. The
 * confirm button checks the typed fields. Only when every check passes does it hand the five
 * strings to the PopupListener and dismiss; otherwise a toast explains and the popup stays open.
 */
package com.galnenia.demo.widgets.pup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopupext.listener.TimePickerListener;
import com.lxj.xpopupext.popup.TimePickerPopup;
import com.galnenia.demo.R;
import com.galnenia.demo.bean.DataBean;
import com.galnenia.demo.utils.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class SelectPopup extends CenterPopupView {
    private Context context;
    /**
     * Called only from the confirm button, after every check has passed.
     */
    private PopupListener listener;
    /**
     * May be null, in which case the computed dates stay and the other three fields keep what the
     * layout gives them.
     */
    private DataBean dataBean;

    public SelectPopup(Context context, DataBean dataBean, PopupListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.dataBean = dataBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        //开始时间
        TextView pupStart = findViewById(R.id.pupStart);
        //获取今日时间
        String currentString = TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"));
        //获取当前年份
        int year = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy")));
        //获取当前月份
        int month = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("MM")));
        //获取当前日期
        int day = Integer.parseInt(TimeUtils.getNowString(TimeUtils.getSafeDateFormat("dd")));
        //开始日期默认值为当前日期的六个月前
        String startDate = "";
        // Default start is six months back, with the year adjusted. Month 3 becomes month 9 of the
        // previous year, and month 8 becomes month 2. A day past the end of that shorter month
        // becomes its last day. Month and day are not zero-padded.
        day = Math.min(day, new GregorianCalendar(year, month - 7, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
        // The clamp above passes month - 7 because GregorianCalendar counts months from 0. For
        // month 3 that is -4, which the lenient calendar rolls back into the previous year's ninth
        // month.
        if (month < 7) {
            month = month + 6;
            year = year - 1;
            startDate = year +"-"+month+"-"+day;
        } else {
            month = month - 6;
            startDate = year +"-"+month+"-"+day;
        }

        pupStart.setText(startDate);
        pupStart.setOnClickListener(v -> {
            // The picker opens on the current date, not on the field's date. Its result is written
            // back zero-padded as yyyy-MM-dd, unlike the unpadded default.
            new XPopup.Builder(context)
                    .asCustom(new TimePickerPopup(context)
                            .setDefaultDate(Calendar.getInstance())
                            .setTimePickerListener(new TimePickerListener() {
                                @Override
                                public void onTimeConfirm(Date date, View view) {
                                    pupStart.setText(TimeUtils.date2String(date,"yyyy-MM-dd"));
                                }

                                @Override
                                public void onTimeChanged(Date date) {
                                }
                            })).show();
        });
        //结束时间
        TextView pupEnd = findViewById(R.id.pupEnd);
        pupEnd.setText(currentString);
        pupEnd.setOnClickListener(v -> {
            // Start and end are picked independently, and confirm passes both on without comparing
            // them.
            new XPopup.Builder(context)
                    .asCustom(new TimePickerPopup(context)
                            .setDefaultDate(Calendar.getInstance())
                            .setTimePickerListener(new TimePickerListener() {
                                @Override
                                public void onTimeConfirm(Date date, View view) {
                                    pupEnd.setText(TimeUtils.date2String(date,"yyyy-MM-dd"));
                                }

                                @Override
                                public void onTimeChanged(Date date) {

                                }
                            })).show();
        });
        //震级
        EditText pupMin = findViewById(R.id.pupMin);
        //纬度
        EditText pupLat = findViewById(R.id.pupLat);
        //经度
        EditText pupLng = findViewById(R.id.pupLng);

        if(dataBean != null){
            pupStart.setText(dataBean.getStarttime());
            pupEnd.setText(dataBean.getEndtime());
            pupMin.setText(dataBean.getMinmagnitude());
            pupLat.setText(dataBean.getLatitude());
            pupLng.setText(dataBean.getLongitude());
        }

        // Fields are read at click time, so dates chosen in the pickers are included.
        findViewById(R.id.pupConfirm).setOnClickListener(v -> {
            String startStr = pupStart.getText().toString();
            String endStr = pupEnd.getText().toString();
            String minStr = pupMin.getText().toString();
            String latStr = pupLat.getText().toString();
            String lngStr = pupLng.getText().toString();

            // Only the three typed fields are checked for emptiness; the date strings go to the
            // listener as they are.
            if (TextUtils.isEmpty(minStr) || TextUtils.isEmpty(latStr) || TextUtils.isEmpty(lngStr)) {
                Toast.show("参数输入为空");
                return;
            }
            try {
                double magnitude = Double.parseDouble(minStr);
                // Bounds are inclusive: 4 and 9.3 pass, while 3.9 and 9.4 fail.
                if (magnitude < 4 || magnitude > 9.3) {
                    Toast.show("震级参数输入错误");
                    return;
                }

                // Latitude must be typed as "low,high". Without a comma, lat[1] throws, and
                // the catch below shows the generic error.
                String[] lat = latStr.split(",");

                double latMin = Double.parseDouble(lat[0]);
                // Only the first two comma parts are read, so "10,20,30" is taken as 10 to 20.
                // parseDouble trims spaces, so "10, 20" also works.
                double latMax = Double.parseDouble(lat[1]);

                // Equal ends pass, so "30,30" is accepted, while "40,30" fails because low exceeds
                // high.
                if (latMin < -90 || latMin > 90 || latMax < -90 || latMax > 90 || latMin > latMax) {
                    Toast.show("纬度参数输入错误");
                    return;
                }

                String[] lng = lngStr.split(",");
                double lngMin = Double.parseDouble(lng[0]);
                double lngMax = Double.parseDouble(lng[1]);

                // Same rule with ±180. A range across the antimeridian such as "170,-170" is
                // rejected because low exceeds high.
                if (lngMin < -180 || lngMin > 180 || lngMax < -180 || lngMax > 180 || lngMin > lngMax) {
                    Toast.show("经度参数输入错误");
                    return;
                }

                // The listener gets the typed strings such as "10,20", not the parsed numbers.
                listener.confirm(startStr, endStr, minStr, latStr, lngStr);
                // Runs after the listener returns. If the listener throws, the catch below shows
                // the generic toast and the popup stays open.
                dismiss();
            } catch (Exception e) {
                // Catches NumberFormatException from a bad number and
                // ArrayIndexOutOfBoundsException from a range with no comma.
                Toast.show("参数输入错误");
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        // This layout must hold pupStart, pupEnd, pupMin, pupLat, pupLng and pupConfirm, which
        // onCreate looks up.
        return R.layout.popup_select;
    }

    public interface PopupListener {
        void confirm(String start, String end, String min,String lat,String lng);
    }
}
