/*
 * Callback that a search fragment uses to pass a keyword, a search type and a page to the host.
 */
package com.ixvanex.elec.pandemimi.interfacelistener;

/**
 * 搜索页 fragment 把关键词及其搜索类型、页码交给宿主
 */
public interface OnFragmentSearchListener {
    void onKeyWordListener(String keyWord, int type, int typePage);
}
