/*
 * Source-retained annotation holding the string labels that OperateModeAnalysisBean records for
 * each operation mode.
 */
package com.jaltatia.mercusys.model.analysis;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OperationModeType {

    String MODE_ROUTER = "Wireless_Router";
    /**
     * Unlike the other labels, this value is the same as its constant name.
     */
    String MODE_DSL_MODEM = "MODE_DSL_MODEM";
    String LTE_ROUTER = "3G/4G_Router";
    String MOBILE_5G_ROUTER = "4G/5G_Router";
    String AP = "AP";
}
