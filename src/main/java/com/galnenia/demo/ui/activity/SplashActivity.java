/*
 * Shows a splash screen that first asks for storage read and write permissions, then counts down
 * and opens MainActivity. Only when every requested permission is granted does startMainActivity
 * run a Timer that ticks once per second on its own thread. Each tick is posted to the UI thread,
 * lowers the counter, shows it, and at zero starts MainActivity and finishes. On a denial the user
 * sees a toast and is sent to the permission settings page. onDestroy cancels the timer so no tick
 * runs after the activity is gone.
 */
package com.galnenia.demo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.galnenia.demo.R;
import com.galnenia.demo.base.BaseActivity;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * describe：启动页
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.splashTime)
    TextView splashTime;

    /**
     * Countdown start value. The first tick fires at once and decrements before it displays, so
     * the screen shows 3, 2, 1, 0 and leaves at 0, about three seconds after the grant.
     */
    private int time = 4;
    private Timer timer;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Created up front so onDestroy has a timer to cancel even when the countdown never
        // started.
        timer = new Timer();
        XXPermissions.with(activity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // A partial grant is treated as a refusal: the toast shows and the splash
                        // stays without starting the countdown.
                        if (!all) {
                            ToastUtils.showShort("你已拒相关权限");
                            return;
                        }
                        startMainActivity();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        ToastUtils.showShort("开启权限才能继续使用");
                        // Opens the app's permission settings page so the user can grant the
                        // permissions by hand.
                        XXPermissions.startPermissionActivity(context);
                    }
                });
    }


    private void startMainActivity() {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so view updates and navigation
                // must be posted to the main thread.
                runOnUiThread(() -> {
                    time--;
                    splashTime.setText(time + " s");
                    if (time == 0) {
                        startActivity(new Intent(context, MainActivity.class));
                        // Removes the splash from the back stack; the resulting onDestroy cancels
                        // the timer so the count stops at 0.
                        finish();
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from posting work to a destroyed activity; nulling it
        // prevents a second cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
