// Stand-in for the Baidu Mobads SDK interface com.baidu.mobads.nativecpu.IBasicCPUData: one item of
// the content feed ("news", or "ad" for an ad item).
package com.baidu.mobads.nativecpu;

import android.view.View;

public interface IBasicCPUData {
    String getType();

    String getTitle();

    /** The item was shown in the given view. */
    void onImpression(View view);

    /** The item's view was tapped. */
    void handleClick(View view);
}
