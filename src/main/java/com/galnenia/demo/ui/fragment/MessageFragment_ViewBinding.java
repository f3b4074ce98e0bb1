/*
 * Binds MessageFragment's bar views and its list from the fragment's root view, and routes
 * filter-button clicks to onViewClicked through a debouncing listener. unbind nulls every bound
 * field and removes the listener, and calling it twice throws IllegalStateException.
 */
package com.galnenia.demo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnenia.demo.R;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  /**
   * Holds the button itself so its listener can be removed in unbind, after the fragment's field
   * is already null.
   */
  private View tabBarMoreView;

  public MessageFragment_ViewBinding(final MessageFragment target, View source) {
    this.target = target;

    target.tabBarBack = Utils.findRequiredViewAsType(source, R.id.tabBarBack, "field 'tabBarBack'", ImageView.class);
    target.tabBarTitle = Utils.findRequiredViewAsType(source, R.id.tabBarTitle, "field 'tabBarTitle'", TextView.class);
    View view;
    // Fetched as a plain View first because the same view is both cast into the field and given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.tabBarMore, "field 'tabBarMore' and method 'onViewClicked'");
    target.tabBarMore = Utils.castView(view, R.id.tabBarMore, "field 'tabBarMore'", TextView.class);
    tabBarMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    // If the layout has no RecyclerView with this id, binding fails at once.
    target.publicRecycler = Utils.findRequiredViewAsType(source, R.id.publicRecycler, "field 'publicRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBarBack = null;
    target.tabBarTitle = null;
    target.tabBarMore = null;
    target.publicRecycler = null;

    // Detaching stops clicks from reaching a fragment whose views are unbound.
    tabBarMoreView.setOnClickListener(null);
    tabBarMoreView = null;
  }
}
