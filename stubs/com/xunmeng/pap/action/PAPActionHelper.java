/*
 * Stand-in for com.xunmeng.pap.action.PAPActionHelper of Pinduoduo's attribution SDK, which is not
 * served by any registry. The events are recorded by PAPAction.
 */
package com.xunmeng.pap.action;

public class PAPActionHelper {

    public static void onEventOrderWay(int type, long amount, boolean isSuccess) {
        PAPAction.record("ORDER type=" + type + " amount=" + amount + " success=" + isSuccess);
    }

    public static void onEventRegister(int type, boolean isSuccess) {
        PAPAction.record("REGISTER type=" + type + " success=" + isSuccess);
    }
}
