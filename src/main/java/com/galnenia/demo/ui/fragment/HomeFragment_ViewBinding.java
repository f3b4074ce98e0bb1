/*
 * Binds HomeFragment's four views from its root view and wires the filter button to onViewClicked
 * through a debouncing listener. unbind nulls those fields and detaches the listener, and calling
 * it a second time throws IllegalStateException.
 */
package com.galnenia.demo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galnenia.demo.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still remove the listener after tabBarMore
   * is nulled.
   */
  private View tabBarMoreView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.tabBarBack = Utils.findRequiredViewAsType(source, R.id.tabBarBack, "field 'tabBarBack'", ImageView.class);
    target.tabBarTitle = Utils.findRequiredViewAsType(source, R.id.tabBarTitle, "field 'tabBarTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tabBarMore, "field 'tabBarMore' and method 'onViewClicked'");
    target.tabBarMore = Utils.castView(view, R.id.tabBarMore, "field 'tabBarMore'", TextView.class);
    tabBarMoreView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // pending, so a quick double tap opens one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType throws if the layout has no view with this id or if the view is of
    // another type.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBarBack = null;
    target.tabBarTitle = null;
    target.tabBarMore = null;
    target.mapView = null;

    // Removing the listener stops the button from calling back into the fragment after unbinding.
    tabBarMoreView.setOnClickListener(null);
    tabBarMoreView = null;
  }
}
