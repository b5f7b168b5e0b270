// Stand-in for the SmartRefreshLayout library (1.x, not served by Maven Central).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
