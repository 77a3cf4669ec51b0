/*
 * String constants naming the attribution events: register, activate, start app and purchase.
 */
package app.report;

/**
 * 事件名称
 */

public class EventNames {

    public static final String REGISTER = "register";
    // 激活常量
    public static final String ACTIVATE = "activate";
    // 启动APP事件
    public static final String START_APP = "startApp";
    // 购买事件
    public static final String PURCHASE = "purchase";
}
