package com.lanlevio.cleaner.constant;

public interface SlotIds {
    /**
     * 第一创意位
     */
    public static final int SLOT_FIRST = 1;
    /**
     * 第二创意位
     */
    public static final int SLOT_SECOND = 2;
}
