/*
 * Plays the device's part in one loop. Each pass builds the activity asked for since the last pass
 * (the launcher first), lets 100 ms go by in real time and on the main looper's clock, takes the
 * next started Intent, and renders the current activity's view tree as text. A rendering that
 * differs from the last printed one is printed and restarts the quiet timer. visibleTexts produces
 * that rendering by walking the tree depth first.
 */
package com.galnenia.demo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.UtilsFileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README: mvn test -Dtest=Start): does the host's part under Robolectric. It launches
 * the manifest's launcher activity, allows the storage permissions as a person would, starts each
 * activity that the app asks for, runs the main looper and the clock, and prints each screen that
 * it reaches as its visible texts, until the app has been quiet for three seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any activity starts, so a permission check made at launch already sees
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Builds the provider from its manifest entry for that authority, so code that resolves
        // the authority reaches a created provider.
        Robolectric.buildContentProvider(UtilsFileProvider.class)
                .create(app.getPackageManager().resolveContentProvider("com.galnenia.demo.utilcode.fileprovider", 0));
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity shown = null;
        String printed = "";
        long quietSince = System.currentTimeMillis();
        // Runs while no activity is up, while the shown one is finishing (one that has started its
        // successor and closed), or while less than 3000 ms have passed since the text last
        // changed; a change at t=1.2 s keeps it going to at least t=4.2 s.
        while (shown == null || shown.isFinishing() || System.currentTimeMillis() - quietSince < 3000) {
            if (next != null) {
                // The Intent's component names the class; asSubclass fails at once if it is not an
                // Activity.
                Class<? extends Activity> activity = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() takes the activity through create, start, resume and visible, so its
                // views exist before the first rendering.
                shown = Robolectric.buildActivity(activity, next).setup().get();
            }
            // The real sleep lets other threads, such as network callbacks, post to the main
            // looper; idleFor then runs what falls due within 100 ms of the looper's clock.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Null when nothing was started in this pass, so no activity is built on the next one.
            next = shadowOf(app).getNextStartedActivity();
            StringBuilder screen = new StringBuilder("== " + shown.getClass().getSimpleName() + "\n");
            visibleTexts(shown.getWindow().getDecorView(), screen);
            // Printing only changed screens keeps the output to transitions and lets quietSince
            // mark the last change.
            if (!screen.toString().equals(printed)) {
                System.out.print(screen);
                printed = screen.toString();
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * An INVISIBLE or GONE view returns before its children, so it hides its whole subtree; empty
     * TextViews, such as unfilled EditTexts, add no line.
     */
    private static void visibleTexts(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            screen.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }
}
