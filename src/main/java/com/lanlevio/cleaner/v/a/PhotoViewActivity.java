package com.lanlevio.cleaner.v.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lanlevio.cleaner.R;
import com.lib.common.base.BaseActivity;

/**
 * Shows one image file full screen, opened from the clean detail lists.
 */
public class PhotoViewActivity extends BaseActivity {

    private static final String KEY_PATH = "key_path";

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra(KEY_PATH, path);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        String path = getIntent().getStringExtra(KEY_PATH);
        ImageView photoView = findViewById(R.id.iv_photo);
        Glide.with(this).load(path).into(photoView);
    }
}
