// Stand-in for the swipetoloadlayout library's refresh listener (not served by Maven Central).
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
