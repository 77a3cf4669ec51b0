/*
 * Contract a native ad wrapper uses to inflate a style's layout, bind ad data into it, then fetch
 * its button, dislike and clickable views.
 */
package com.to.adsdk.nativerender;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.to.adsdk.render.impl.nativead.NativeAdInfo;

import java.util.List;

public interface NativeRenderer {

    TextView getInstallButton();

    View getDislikeView();

    void bindView(Context context, View view, NativeAdInfo adInfo);

    int getLayoutId();

    List<View> getClickViews();

}
