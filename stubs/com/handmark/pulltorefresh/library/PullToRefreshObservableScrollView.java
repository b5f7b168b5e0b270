// Stand-in for the handmark pull-to-refresh library: an ObservableScrollView (the app's own) that refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import cn.sollarix.widget.scrollview.ObservableScrollView;

public class PullToRefreshObservableScrollView extends PullToRefreshBase<ObservableScrollView> {

    public PullToRefreshObservableScrollView(Context context) {
        super(context);
    }

    public PullToRefreshObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ObservableScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ObservableScrollView(context, attrs);
    }
}
