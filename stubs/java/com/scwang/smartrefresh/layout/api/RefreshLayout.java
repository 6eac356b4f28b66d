// Stand-in for SmartRefreshLayout's RefreshLayout interface, written from this app's callers.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its listeners see it. */
public interface RefreshLayout {
    RefreshLayout finishRefresh(boolean success);
}
