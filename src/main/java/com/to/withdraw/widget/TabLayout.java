/*
 * A two-tab header tied to a ViewPager. Tapping a tab switches the pager page, and pager scrolling
 * slides an indicator and updates which tab is selected. The tabs and the indicator come from an
 * inflated layout. setupViewPager must be called before any tab is tapped, because onClick uses
 * the pager. Each click is also passed to the optional OnTabClickListener and to Sensors Data
 * click tracking.
 */
package com.to.withdraw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends FrameLayout implements View.OnClickListener {

    private View indicator;
    /**
     * List order defines the tab indices, 0 for coins and 1 for cash, which are used as pager
     * positions.
     */
    private List<View> tabViews = new ArrayList<>();
    private ViewPager viewPager;
    private OnTabClickListener tabClickListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.to_layout_withdraw_tab, this);
        initTabs();
    }

    private void initTabs() {
        indicator = findViewById(R.id.v_indicator);
        tabViews.add(findViewById(R.id.ll_mine_coins));
        tabViews.add(findViewById(R.id.ll_mine_cash));
        for (View v : tabViews) {
            v.setOnClickListener(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The tapped view's index in tabViews becomes the pager item.
        int idx = tabViews.indexOf(v);
        viewPager.setCurrentItem(idx);
        if (null != tabClickListener) {
            tabClickListener.onTabClick(idx);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        tabClickListener = l;
    }

    public void setupViewPager(ViewPager pg) {
        this.viewPager = pg;
        pg.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
                // The indicator moves one tab width per page. With a width of 600, two tabs,
                // position 0 and offset 0.5, it shifts by 150 px.
                indicator.setTranslationX(
                        (position + positionOffset) * getMeasuredWidth() / tabViews.size()
                );
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Marks the first tab as selected at setup, before any page event arrives.
        selectTab(0);
    }

    private void selectTab(int position) {
        for (View v : tabViews) {
            // Exactly one tab ends up selected when position is in range; otherwise none is
            // selected.
            v.setSelected(tabViews.indexOf(v) == position);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }
}
