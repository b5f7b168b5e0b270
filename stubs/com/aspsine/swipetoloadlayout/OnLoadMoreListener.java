// Stand-in for the swipetoloadlayout library's load-more listener (not served by Maven Central).
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
