/*
 * Callback that a search fragment uses to hand its chosen keyword to the host.
 */
package com.ixvanex.elec.pandemimi.interfacelistener;

/**
 * 搜索页 fragment 把选中的关键词交给宿主
 */
public interface OnFragmentListener {
    void onKeyWordListener(String keyWord);
}
