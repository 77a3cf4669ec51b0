package com.lanlevio.cleaner.v.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.lanlevio.cleaner.R;
import com.lanlevio.cleaner.function.free.FreeServiceHelper;
import com.lanlevio.cleaner.function.nativebridge.UmengEvent;
import com.lanlevio.cleaner.v.a.PActivity;

/**
 * Title bar of the main tabs: the app name, and a permission icon while the accessibility service
 * is off; tapping the icon opens the permission page.
 */
public class MainHeaderView extends FrameLayout {

    private View mIvPermission;

    public MainHeaderView(Context context) {
        this(context, null);
    }

    public MainHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_main_header, this, true);
        mIvPermission = findViewById(R.id.iv_header_permission);
        mIvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEvent.create("click_main_permission_guide").send();
                PActivity.start(findActivity(getContext()));
            }
        });
        updatePermissionIcon();
    }

    /**
     * Shows the icon while the service is off, hides it once it is on.
     */
    public void updatePermissionIcon() {
        mIvPermission.setVisibility(FreeServiceHelper.isEnabled(getContext()) ? View.GONE : View.VISIBLE);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
