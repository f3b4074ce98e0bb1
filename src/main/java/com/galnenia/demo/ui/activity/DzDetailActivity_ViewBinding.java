/*
 * Links DzDetailActivity's view fields to its layout: each field is found by id in the source view
 * and cast to its declared type. The two map toggle views also get click listeners that call
 * onViewClicked. unbind undoes this by clearing every field and both listeners, and it may run
 * only once.
 */
package com.galnenia.demo.ui.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galnenia.demo.R;

public class DzDetailActivity_ViewBinding implements Unbinder {
  private DzDetailActivity target;

  /**
   * Kept so unbind can remove the listeners after the target's fields are cleared.
   */
  private View detailMapLeftView;
  private View detailMapRightView;

  public DzDetailActivity_ViewBinding(DzDetailActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DzDetailActivity_ViewBinding(final DzDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the description string names the
    // field in that error.
    target.tabBarTitle = Utils.findRequiredViewAsType(source, R.id.tabBarTitle, "field 'tabBarTitle'", TextView.class);
    target.detailSize = Utils.findRequiredViewAsType(source, R.id.detailSize, "field 'detailSize'", TextView.class);
    target.detailTitle = Utils.findRequiredViewAsType(source, R.id.detailTitle, "field 'detailTitle'", TextView.class);
    target.detailContent = Utils.findRequiredViewAsType(source, R.id.detailContent, "field 'detailContent'", TextView.class);
    target.detailMap = Utils.findRequiredViewAsType(source, R.id.detailMap, "field 'detailMap'", MapView.class);
    target.detailGroup = Utils.findRequiredViewAsType(source, R.id.detailGroup, "field 'detailGroup'", RadioGroup.class);
    target.detailNumLeft = Utils.findRequiredViewAsType(source, R.id.detailNumLeft, "field 'detailNumLeft'", TextView.class);
    target.detailNumRight = Utils.findRequiredViewAsType(source, R.id.detailNumRight, "field 'detailNumRight'", TextView.class);
    target.detailTag1 = Utils.findRequiredViewAsType(source, R.id.detailTag1, "field 'detailTag1'", TextView.class);
    target.detailTag2 = Utils.findRequiredViewAsType(source, R.id.detailTag2, "field 'detailTag2'", TextView.class);
    target.detailTag3 = Utils.findRequiredViewAsType(source, R.id.detailTag3, "field 'detailTag3'", TextView.class);
    View view;
    // Found as a plain View first because it serves both a field and a click handler, then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.detailMapLeft, "field 'detailMapLeft' and method 'onViewClicked'");
    target.detailMapLeft = Utils.castView(view, R.id.detailMapLeft, "field 'detailMapLeft'", TextView.class);
    detailMapLeftView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // switches the map type only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.detailMapRight, "field 'detailMapRight' and method 'onViewClicked'");
    target.detailMapRight = Utils.castView(view, R.id.detailMapRight, "field 'detailMapRight'", TextView.class);
    detailMapRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DzDetailActivity target = this.target;
    // target is set to null first, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBarTitle = null;
    target.detailSize = null;
    target.detailTitle = null;
    target.detailContent = null;
    target.detailMap = null;
    target.detailGroup = null;
    target.detailNumLeft = null;
    target.detailNumRight = null;
    target.detailTag1 = null;
    target.detailTag2 = null;
    target.detailTag3 = null;
    target.detailMapLeft = null;
    target.detailMapRight = null;

    // Removing the listeners drops their references to the activity.
    detailMapLeftView.setOnClickListener(null);
    detailMapLeftView = null;
    detailMapRightView.setOnClickListener(null);
    detailMapRightView = null;
  }
}
