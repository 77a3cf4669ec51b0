// Stand-in for the Baidu Mobads SDK enum com.baidu.mobads.nativecpu.CpuLpFontSize: font size of the
// content landing pages.
package com.baidu.mobads.nativecpu;

public enum CpuLpFontSize {
    REGULAR
}
