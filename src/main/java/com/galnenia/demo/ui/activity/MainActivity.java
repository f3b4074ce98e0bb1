/*
 * Hosts a home fragment and a message fragment in a two-page pager driven by a bottom bar, and
 * asks for confirmation before closing on back press. The adapter creates each fragment once and
 * keeps it in a field, so the pager always gets the same instance for a position.
 */
package com.galnenia.demo.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.galnenia.demo.R;
import com.galnenia.demo.base.BaseActivity;
import com.galnenia.demo.ui.fragment.HomeFragment;
import com.galnenia.demo.ui.fragment.MessageFragment;
import com.galnenia.demo.widgets.NoScrollViewPager;
import com.galnenia.demo.widgets.btmbar.BottomBarLayout;

public class MainActivity extends BaseActivity {
    @BindView(R.id.mainPaper)
    NoScrollViewPager mainPaper;
    @BindView(R.id.mainBottomBar)
    BottomBarLayout mainBottomBar;
    private HomeFragment mapFragment;
    private MessageFragment statisticsFragment;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {

        initViewPaper();
    }

    private void initViewPaper() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mainPaper.setAdapter(viewPagerAdapter);
        // With two pages, a limit of 2 keeps both fragments alive while switching.
        mainPaper.setOffscreenPageLimit(2);
        mainBottomBar.setViewPager(mainPaper);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {
        ViewPagerAdapter(FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (mapFragment == null){
                        mapFragment = HomeFragment.newInstance();
                    }
                    return mapFragment;
                case 1:
                    if (statisticsFragment == null){
                        statisticsFragment = MessageFragment.newInstance();
                    }
                    return statisticsFragment;
            }
            // Positions come from getCount, so only 0 and 1 are asked for.
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity finishes only when the dialog is
        // confirmed.
        new XPopup.Builder(context).asConfirm("系统提示", "是否退出？",
                MainActivity.this::finish)
                .show();
    }
}
