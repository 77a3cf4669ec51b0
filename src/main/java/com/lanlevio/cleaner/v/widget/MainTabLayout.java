package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.v.fragment.main.MineFragment;

/**
 * Bottom tabs of the main screen, one per page: home, deep clean, and when the pager has them,
 * video and news, then mine.
 */
public class MainTabLayout extends TabLayout {

    private static final int[] TITLES = {
            R.string.main_tab_home,
            R.string.main_tab_deep_clean,
            R.string.main_tab_video,
            R.string.main_tab_news,
            R.string.main_tab_mine
    };

    private static final int[] ICONS = {
            R.drawable.ic_main_tab_home,
            R.drawable.ic_main_tab_deep_clean,
            R.drawable.ic_main_tab_video,
            R.drawable.ic_main_tab_news,
            R.drawable.ic_main_tab_mine
    };

    public MainTabLayout(Context context) {
        super(context);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setupViewPager(ViewPager viewPager) {
        setupWithViewPager(viewPager);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) viewPager.getAdapter();
        for (int i = 0; i < getTabCount() && i < TITLES.length; i++) {
            Tab tab = getTabAt(i);
            // The Mine page comes last, after whichever pages are present.
            int k = pages.getItem(i) instanceof MineFragment ? TITLES.length - 1 : i;
            if (tab != null) {
                tab.setText(TITLES[k]);
                tab.setIcon(ICONS[k]);
            }
        }
    }
}
