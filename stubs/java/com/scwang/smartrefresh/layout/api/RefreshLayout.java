// Stand-in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.0.x library).
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/** What a refresh/load-more listener may call back on its layout. */
public interface RefreshLayout {
    void finishRefresh();

    void finishLoadmore();

    ViewGroup getLayout();
}
