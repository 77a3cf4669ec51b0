/*
 * Stand-in for com.qq.gdt.action.ActionUtils of Tencent's GDT user-action (attribution) SDK, which
 * is not served by any registry. A register action is recorded by GDTAction like any other.
 */
package com.qq.gdt.action;

public class ActionUtils {

    public static void onRegister(String method, boolean isSuccess) {
        GDTAction.record("REGISTER method=" + method + " success=" + isSuccess);
    }
}
