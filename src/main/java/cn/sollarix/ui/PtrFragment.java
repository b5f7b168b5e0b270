/*
 * Base fragment that wraps subclass content in a pull-to-refresh frame with a Material-style
 * header, plus a tip view that can replace the content. onCreateView inflates once, wires the
 * refresh handler in initPtr, then passes mContainer to the abstract onCreateView hook. A pull
 * runs startRefresh then the subclass's onRefresh, and the subclass ends it with stopRefresh;
 * clear reads the resulting refreshState on every onCreateView.
 */
package cn.sollarix.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sollarix.widget.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

public abstract class PtrFragment extends BaseFragment {
    protected PtrFrameLayout mPtrFrameLayout;
    protected FrameLayout mContainer;

    private ImageView mTipImage;
    private TextView mTipText;
    private ViewGroup mTipView;
    private View view;

    /**
     * -1 before any refresh, 0 once a refresh has begun, 1 after stopRefresh.
     */
    private int refreshState = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the field, so later calls return the same tree and initPtr
        // and the subclass hook run only the first time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_ptr, null);
            mPtrFrameLayout = view.findViewById(R.id.material_style_ptr_frame);
            mContainer = view.findViewById(R.id.container);

            mTipView = view.findViewById(R.id.tip_view);
            mTipImage = view.findViewById(R.id.tip_image);
            mTipText = view.findViewById(R.id.tip_text);

            initPtr();
            onCreateView(inflater,mContainer);
        }
        // Runs on every call, including reuse of the cached view, so a header still refreshing
        // after stopRefresh gets closed.
        clear();
        return view;
    }

    public void clear(){
        Log.i("PTR:"+getClass().getSimpleName(),"state:"+refreshState);
        // In state 0 a refresh the subclass has not finished is left running.
        if(refreshState == 1&&mPtrFrameLayout.isRefreshing()){
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void startRefresh(){
        refreshState = 0;
    }

    public void stopRefresh(){
        refreshState = 1;
        mPtrFrameLayout.refreshComplete();
    }

    private void initPtr() {
        final MaterialHeader header = new MaterialHeader(getContext());
        int[] colors = getResources().getIntArray(R.array.ptr_colors);
        header.setColorSchemeColors(colors);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 12 dp in pixels for the header's top and bottom padding, e.g. 24 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,12,getResources().getDisplayMetrics());
        header.setPadding(0, padding, 0, padding);
        header.setPtrFrameLayout(mPtrFrameLayout);

        mPtrFrameLayout.setLoadingMinTime(500);
        mPtrFrameLayout.setDurationToCloseHeader(500);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // With no scrollable view from the subclass a pull is always accepted; otherwise
                // the library check looks at that view, not the content argument.
                if(canScrollView() == null)return true;
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, canScrollView(), header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                startRefresh();
                onRefresh();
            }
        });
    }

    protected abstract View canScrollView();
    protected abstract void onRefresh();

    public void autoRefresh(){
        // The refresh starts 100 ms later through the frame's message queue.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPtrFrameLayout.autoRefresh(false);
            }
        },100);

    }

    protected abstract void onCreateView(LayoutInflater inflater, ViewGroup container);

    protected void showTipView(int resourceId, String tip){
        // INVISIBLE keeps the content's layout space while the tip shows; hideTipView sets the tip
        // GONE.
        mContainer.setVisibility(View.INVISIBLE);
        mTipImage.setImageResource(resourceId);
        mTipText.setText(tip);
        mTipView.setVisibility(View.VISIBLE);
    }

    protected void showTipView(int resourceId, int tip){
        mContainer.setVisibility(View.INVISIBLE);
        mTipImage.setImageResource(resourceId);
        mTipText.setText(tip);
        mTipView.setVisibility(View.VISIBLE);
    }

    protected void hideTipView(){
        mContainer.setVisibility(View.VISIBLE);
        mTipView.setVisibility(View.GONE);
    }
}
