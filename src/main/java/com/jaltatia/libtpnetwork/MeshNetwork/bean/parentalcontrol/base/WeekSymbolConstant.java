/*
 * Gives each weekday its own bit so that a set of days fits in one int mask, and defines
 * ready-made masks for workdays, the weekend and all days.
 */
package com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base;

/**
 * Monday is bit 0 and Sunday bit 6, so workdays are 0x1F, the weekend is 0x60 and all days are
 * 0x7F; a day d is in mask m when (m & d) != 0.
 */
public class WeekSymbolConstant {
    /**
     * 常规的星期一的定义。
     */
    public static final int MONDAY_SYMBOL = 0x01;
    /**
     * 常规的星期二的定义。
     */
    public static final int TUESDAY_SYMBOL = 0x02;
    /**
     * 常规的星期三的定义。
     */
    public static final int WEDNESDAY_SYMBOL = 0x04;
    /**
     * 常规的星期四的定义。
     */
    public static final int THURSDAY_SYMBOL = 0x08;
    /**
     * 常规的星期五的定义。
     */
    public static final int FRIDAY_SYMBOL = 0x10;
    /**
     * 常规的星期6的定义。
     */
    public static final int SATURDAY_SYMBOL = 0x20;
    /**
     * 常规的星期天的定义。
     */
    public static final int SUNDAY_SYMBOL = 0x40;
    /**
     * 常规的工作日。
     */
    public static final int NORMAL_WORKDAY_SYMBOL = MONDAY_SYMBOL | TUESDAY_SYMBOL
            | WEDNESDAY_SYMBOL | THURSDAY_SYMBOL | FRIDAY_SYMBOL;
    /**
     * 常规周末
     */
    public static final int NORMAL_WEEKEND_SYMBOL = SATURDAY_SYMBOL | SUNDAY_SYMBOL;

    /**
     * 常规所有week代表符号。
     */
    public static final int NORMAL_All_SYMBOL = NORMAL_WORKDAY_SYMBOL | NORMAL_WEEKEND_SYMBOL;
}
