package com.lanlevio.cleaner.v.widget.baidu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.news.NewsFeedReporter;

import ad.query.ViewQuery;

/**
 * One card of the Baidu content feed: the item's title, and an "ad" label on ad items.
 */
public class NativeCPUView extends FrameLayout {

    private final TextView mTvTitle;
    private final TextView mTvAdLabel;

    public NativeCPUView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_native_cpu, this, true);
        mTvTitle = findViewById(R.id.tv_cpu_title);
        mTvAdLabel = findViewById(R.id.tv_cpu_ad_label);
    }

    public void bind(IBasicCPUData data, ViewQuery query) {
        query.id(mTvTitle).text(data.getTitle());
        query.id(mTvAdLabel).visibility(NewsFeedReporter.isAdItem(data) ? View.VISIBLE : View.GONE);
    }
}
