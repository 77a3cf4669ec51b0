// Stand-in for the GDT ad SDK class com.qq.e.ads.cfg.GDTAD; the project only names its class.
package com.qq.e.ads.cfg;

public final class GDTAD {
    private GDTAD() {
    }
}
