/*
 * Converts navigation payloads to and from DataWrapper, so strings travel as PageStringData and
 * come back as plain strings.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data;

public final class DataWrapperHelper {

    public static <T> T unwrap(DataWrapper dataWrapper) {
        if (dataWrapper == null)
            return null;
        // The cast is unchecked, so a wrong T only fails later, where the caller uses the value.
        T t = (T) dataWrapper;
        if (dataWrapper.getClass().equals(PageStringData.class))
            t = (T) ((PageStringData) dataWrapper).getText();
        return t;
    }

    public static <T> DataWrapper wrap(T any) {
        // Compares the exact class, then accepts any DataWrapper. A null argument throws
        // NullPointerException.
        if (any.getClass().equals(String.class))
            return new PageStringData((String) any);
        if (any instanceof DataWrapper)
            return (DataWrapper) any;
        // Payloads of any other type are dropped here.
        return null;
    }
}
