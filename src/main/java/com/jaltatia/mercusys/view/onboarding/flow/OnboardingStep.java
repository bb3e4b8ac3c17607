/*
 * Lists the identifiers of the onboarding steps. Each value string equals its constant's name, and
 * BaseFlowController puts that string in its log messages. Flow controllers arrange these
 * constants into their ordered step lists and map them to screens; a step may appear in a list
 * more than once.
 */
package com.jaltatia.mercusys.view.onboarding.flow;

/**
 * Identifier for each step
 */
public enum OnboardingStep {
    INSTALL_GUIDE("INSTALL_GUIDE"),
    BLE_CONNECT("BLE_CONNECT"),
    COMPONENT_NEGOTIATION("COMPONENT_NEGOTIATION"),
    DEVICE_SETTING("DEVICE_SETTING"),
    INTERNET_DETECT("INTERNET_DETECT"),
    WAN_SETTING("WAN_SETTING"),
    WIFI_SETTING("WIFI_SETTING"),
    SUCCESSFUL_SETUP("SUCCESSFUL_SETUP"),
    SOFT_AP_CONNECT("SOFT_AP_CONNECT"),
    WIFI_CONNECT("WIFI_CONNECT"),
    FIRMWARE_UPDATE("FIRMWARE_UPDATE"),
    GUIDE("GUIDE"),
    CONNECT_NETWORK("CONNECT_NETWORK"),
    SCANNING("SCANNING"),
    LOGIN("LOGIN"),
    CREATE_PASSWORD("CREATE_PASSWORD"),
    DETECTING_AND_CONNECTING("DETECTING_AND_CONNECTING"),
    INTERNET_CONNECTION("INTERNET_CONNECTION"),
    WIRELESS_SETTING("WIRELESS_SETTING"),
    SUMMARY("SUMMARY"),
    APPLY("APPLY"),
    INTERNET_TEST("INTERNET_TEST"),
    DUAL_NAT("DUAL_NAT");

    private final String value;

    OnboardingStep(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
