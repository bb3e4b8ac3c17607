package com.jaltatia.libtpcontrols.tppulltorefresh;

/**
 * Told when the user has pulled a TPPullToRefreshLayout far enough to refresh.
 */
public interface OnRefreshListener {
    void onRefresh();
}
