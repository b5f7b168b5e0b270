// Stand-in for the SmartRefreshLayout library (1.x, not served by Maven Central): the states of a refresh layout.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
