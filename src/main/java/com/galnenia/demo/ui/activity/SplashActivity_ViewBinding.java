/*
 * Finds the splashTime text view in the activity's window, or in a given root view, and stores it
 * in the activity's field. unbind clears that field again, and calling unbind a second time throws
 * IllegalStateException.
 */
package com.galnenia.demo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnenia.demo.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.splashTime = Utils.findRequiredViewAsType(source, R.id.splashTime, "field 'splashTime'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.splashTime = null;
  }
}
