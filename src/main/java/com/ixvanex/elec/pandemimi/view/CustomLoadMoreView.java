/*
 * Tells the adapter library's load-more footer which layout to inflate. It also gives the view ids
 * inside that layout to show for the loading, failed and ended states.
 */
package com.ixvanex.elec.pandemimi.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.ixvanex.elec.pandemimi.R;

/**
 * 列表底部 加载中/加载失败/没有更多 视图
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_custom_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
