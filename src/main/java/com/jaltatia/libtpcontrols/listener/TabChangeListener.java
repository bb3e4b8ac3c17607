package com.jaltatia.libtpcontrols.listener;

/**
 * Told the index of the tab that became selected.
 */
public interface TabChangeListener {
    void onTabChanged(int selectedTab);
}
