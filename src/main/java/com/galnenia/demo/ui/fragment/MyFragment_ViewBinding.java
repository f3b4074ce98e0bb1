/*
 * Connects MyFragment's settingExit view to its onViewClicked method through a debouncing
 * listener, and unbind undoes that so the view no longer calls back into the fragment.
 */
package com.galnenia.demo.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnenia.demo.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  private View settingExitView;

  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks settingExit, naming the method in the message.
    view = Utils.findRequiredView(source, R.id.settingExit, "method 'onViewClicked'");
    settingExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    settingExitView.setOnClickListener(null);
    settingExitView = null;
  }
}
