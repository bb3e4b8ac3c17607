/*
 * Lists the two guide stages of router setup, in declaration order.
 */
package com.jaltatia.mercusys.view.onboarding.router.e.guide;

public enum GuideStep {
    PREPARE_HARDWARE,//准备硬件
    POWER_OFF_MODEM,//关闭光猫电源
}
