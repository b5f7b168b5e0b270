/*
 * Footer for the cube load-more container: it inflates its layout into itself and stays hidden
 * except while more items are loading or waiting to load.
 */
package com.ixvanex.elec.pandemimi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvanex.elec.pandemimi.R;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreUIHandler;

public class LoadingFooterPtr extends FrameLayout implements LoadMoreUIHandler {

    private ImageView imageView=null;
    public LoadingFooterPtr(Context context) {
        super(context);
        init();
    }

    public LoadingFooterPtr(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingFooterPtr(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        // Inflated with attachToRoot false and then added explicitly; starting as GONE keeps the
        // footer from taking space before the first load.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_fragment_frame_footer, this, false);
        imageView=(ImageView)header.findViewById(R.id.frame_imageview_footer);
        addView(header);
        setVisibility(GONE);
    }

    @Override
    public void onLoading(LoadMoreContainer container) {
        setVisibility(VISIBLE);
    }

    @Override
    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore) {
        setVisibility(GONE);
    }

    @Override
    public void onWaitToLoadMore(LoadMoreContainer container) {
        setVisibility(VISIBLE);
    }

}
