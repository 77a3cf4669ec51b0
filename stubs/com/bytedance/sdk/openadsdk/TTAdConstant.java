// Stand-in for the Pangle (ByteDance) ad SDK class com.bytedance.sdk.openadsdk.TTAdConstant:
// only the constant the project passes to AdSlot.Builder.setOrientation.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int VERTICAL = 1;

    private TTAdConstant() {
    }
}
