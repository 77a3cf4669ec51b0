package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanlevio.cleaner.R;

/**
 * Bottom tabs of the main screen, one per page: home, deep clean, and when the pager has them,
 * video and news.
 */
public class MainTabLayout extends TabLayout {

    private static final int[] TITLES = {
            R.string.main_tab_home,
            R.string.main_tab_deep_clean,
            R.string.main_tab_video,
            R.string.main_tab_news
    };

    private static final int[] ICONS = {
            R.drawable.ic_main_tab_home,
            R.drawable.ic_main_tab_deep_clean,
            R.drawable.ic_main_tab_video,
            R.drawable.ic_main_tab_news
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
        for (int i = 0; i < getTabCount() && i < TITLES.length; i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                tab.setText(TITLES[i]);
                tab.setIcon(ICONS[i]);
            }
        }
    }
}
