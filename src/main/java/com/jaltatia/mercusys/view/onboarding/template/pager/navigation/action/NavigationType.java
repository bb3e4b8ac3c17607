/*
 * Kinds of page navigation; BasePagerPageFragment maps each kind to one host call.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.navigation.action;

public enum NavigationType {
    NAVIGATE_FORWARD,
    NAVIGATE_BACKWARD,
    NAVIGATE_JUMP,
    NAVIGATE_MODAL_PAGE,
    FINISH,
    EXIT;
}
