/*
 * Screen with an exit entry: tapping the view with id settingExit finishes every activity through
 * ActivityUtils. onCreateFragment does no setup.
 */
package com.galnenia.demo.ui.fragment;

import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.galnenia.demo.R;
import com.galnenia.demo.base.BaseFragment;

public class MyFragment extends BaseFragment {

  public static MyFragment newInstance() {
    return new MyFragment();
  }

  @Override
  protected int provideContentViewId() {
    return R.layout.fragment_main2;
  }


  @Override
  public void onCreateFragment() {
  }

  @OnClick(R.id.settingExit)
  public void onViewClicked(View view) {
    if (view.getId() == R.id.settingExit) {
      ActivityUtils.finishAllActivities();
    }
  }
}
