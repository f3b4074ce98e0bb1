/*
 * Base of the app's fragments, the fragment counterpart of BaseActivity without the dialog: the
 * layout is inflated and bound in onCreateView, and subclass setup waits for onViewCreated.
 */
package com.galnenia.demo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Inflates the subclass's layout, binds its views through ButterKnife and then calls
 * onCreateFragment.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // By onAttach the host is set, so getActivity returns the activity that context came from.
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        View view = inflater.inflate(provideContentViewId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onCreateFragment();
    }

    protected abstract int provideContentViewId();

    public abstract void onCreateFragment();
}
