package com.lanlevio.cleaner.v.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;

/**
 * Title bar of the inner screens: a back icon on the left and a centred title.
 */
public class CommonHeaderView extends FrameLayout {

    private TextView mTvTitle;
    private OnHeaderIconClickListener mListener;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_common_header, this, true);
        mTvTitle = findViewById(R.id.tv_header_title);
        findViewById(R.id.iv_header_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onLeftIconClick(v);
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setOnIconClickListener(OnHeaderIconClickListener listener) {
        mListener = listener;
    }

    /**
     * Override what is needed. A tap on the left icon goes to onLeftIconClick, which by default
     * passes it on to onIconClick, which by default does nothing.
     */
    public static class OnHeaderIconClickListener {

        public void onLeftIconClick(View view) {
            onIconClick(view);
        }

        public void onIconClick(View view) {
        }
    }
}
