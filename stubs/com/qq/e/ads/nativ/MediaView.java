// Stand-in for the GDT ad SDK view com.qq.e.ads.nativ.MediaView, the video area of a native ad
// (also used in layout XML): a plain FrameLayout.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
