/*
 * Binds MainActivity's pager and bottom bar by id from the source view and throws if either is
 * missing or of another type. unbind clears both fields and throws if called a second time.
 */
package com.galnenia.demo.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnenia.demo.R;
import com.galnenia.demo.widgets.NoScrollViewPager;
import com.galnenia.demo.widgets.btmbar.BottomBarLayout;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mainPaper = Utils.findRequiredViewAsType(source, R.id.mainPaper, "field 'mainPaper'", NoScrollViewPager.class);
    target.mainBottomBar = Utils.findRequiredViewAsType(source, R.id.mainBottomBar, "field 'mainBottomBar'", BottomBarLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainPaper = null;
    target.mainBottomBar = null;
  }
}
