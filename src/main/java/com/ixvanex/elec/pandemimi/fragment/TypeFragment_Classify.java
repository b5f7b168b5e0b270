/*
 * Shows a two-pane category screen: a left list of top-level categories loaded from the server and
 * a right RecyclerView of the second- and third-level categories of the selected one, with a
 * banner pager that appears only while the first category is selected. onCreateView builds the
 * views once and calls getLeftData when no top-level data is held. getFirstTypeOnSuccess fills
 * banner and firstCateList, then calls loadTypeInfoDatas for the selected category. That reply
 * arrives in getSecondAndThirdTypeOnSuccess, which fills secondAndThirdCateList.
 * currentLeftClickPosition is the shared selection that clicks, pull-down and pull-up all move,
 * and adapter refreshes go through mHandler message codes.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.TypeModeLFirstBean;
import com.beans.TypeModeLSecondAndThirdBean;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.SecondCateTypeAdapter;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.MainViewPagerAdapter;
import com.ixvanex.elec.pandemimi.ob.HomeBannerOB;
import com.ixvanex.elec.pandemimi.ob.TypeFragClassifyLeftOB;
import com.ixvanex.elec.pandemimi.ob.TypeFragModelRightOB;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.ixvanex.elec.pandemimi.view.ReFlashListView;
import com.mivifen.listener.GetFirstTypeInfoOnSuccess;
import com.mivifen.listener.GetSecondAndThirdTypeInfoOnSuccess;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.FontUtils;
import net.zalvovan.util.RetrofitRequestManager;

import okhttp3.Call;

/**
 * 分类tab页
 */

public class TypeFragment_Classify extends BaseFragment implements GetFirstTypeInfoOnSuccess,
        GetSecondAndThirdTypeInfoOnSuccess, ReFlashListView.IReflashListener {
    /**
     * Also passed to MobclickAgent as the page name in both onPageStart and onPageEnd, so the two
     * calls stay paired under one name.
     */
    private static final String TAG = "TypeFragment_Classify.class";
    private View rootView;
    private RecyclerView type_clssify_right_recycle_view;
    private ReFlashListView mListView;
    private FrameLayout first_layout;
    /**
     * Backed by firstCateList and created only once, so it survives later onCreateView calls that
     * reuse the cached rootView.
     */
    private CommonAdapter<TypeModeLFirstBean.TypeFirstConten> adapterLeft = null;//左侧adapter
    private List<TypeFragClassifyLeftOB> typeFragClassifyLeftOBs = new ArrayList<>();
    /**
     * Cleared at the start of every loadTypeInfoDatas call.
     */
    private List<TypeFragModelRightOB> typeFragModelRightOBs = new ArrayList<>();
    /**
     * Index into firstCateList, not a ListView position; the click handler subtracts one from the
     * list position to get it. Clicks, pull-up (onLoadMore) and pull-down (onRefresh) change it,
     * and binding the left rows reads it to pick the highlighted row.
     */
    private int currentLeftClickPosition = 0;//左侧当前点击item
    private App app;
    private TypeFragClassifyLeftOB currentTypeFragClassifyLeftOB;
    /**
     * Given to MainViewPagerAdapter at construction and handed to it again through message 3 each
     * time getFirstTypeOnSuccess refills it.
     */
    private List<HomeBannerOB> banner = new ArrayList<>();
    /**
     * Cleared and refilled on each successful top-level reply; while it is empty, onCreateView
     * requests the top-level data again.
     */
    private List<TypeModeLFirstBean.TypeFirstConten> firstCateList = new ArrayList<>();
    /**
     * Filled from the second-level reply and pushed into secondCateTypeAdapter by message 2; a
     * left click clears it at once.
     */
    private List<TypeModeLSecondAndThirdBean.TypeSecondAndThirdContent> secondAndThirdCateList = new ArrayList<>();
    private SecondCateTypeAdapter secondCateTypeAdapter = null;
    private ViewPager viewpager_type_classify;
    private LinearLayout main_dot_top;
    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment. Code 1 redraws the left list, code 2 pushes secondAndThirdCateList into the right
     * adapter, and code 3 refreshes the banner pager. Each case does nothing while its adapter is
     * still null.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (adapterLeft != null) {
                        adapterLeft.notifyDataSetChanged();
                    }
                    break;
                case 2:
                    if (secondCateTypeAdapter != null) {
                        if (secondAndThirdCateList != null) {
                            // setNewData hands over the current list before the notify below
                            // redraws the right side.
                            secondCateTypeAdapter.setNewData(secondAndThirdCateList);
                        }
                        secondCateTypeAdapter.notifyDataSetChanged();
                    }
                    break;
                case 3:
                    // viewPagerAdapter is declared after this handler, but it is read only when a
                    // message arrives, so the field order has no effect.
                    if (viewPagerAdapter != null && banner != null) {
                        viewPagerAdapter.notifyDataSetChanged(banner);
                    }
                    break;
            }
        }
    };
    //分类第一个
    private MainViewPagerAdapter viewPagerAdapter = null;
    private Call call;
    private SmartRefreshLayout refresh_layout_goods_type;
    /**
     * Inflated without a parent; the response handlers only switch it to VISIBLE when a reply is
     * empty or fails.
     */
    private View noDataView;
    private boolean isNormal = true;
    /**
     * Reloaded on every onCreateView, but only handed to the right adapter when that adapter is
     * first created.
     */
    private Typeface fonts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception in view setup is logged and swallowed, and whatever rootView holds at that
        // point is returned.
        try {
            fonts = FontUtils.getInstance().getDinMediue(getActivity());
            // rootView is cached in the field, so views, listeners and adapters are built only on
            // the first call; later calls just detach it and may trigger a reload.
            if (rootView == null) {
                app = (App) getActivity().getApplicationContext();
                rootView = inflater.inflate(R.layout.layout_fragment_type_classify_new_version, container, false);
                noDataView = View.inflate(getContext(), R.layout.layout_no_datas, null);
                NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(R.id.scroll_view_type);
                scrollView.setNestedScrollingEnabled(true);
                refresh_layout_goods_type = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout_goods_type);
                // With auto load-more off, onLoadMore (which moves to the next category) runs only
                // on an explicit pull-up.
                refresh_layout_goods_type.setEnableAutoLoadMore(false);
                refresh_layout_goods_type.setRefreshHeader(new CustomRefreshHeader(getContext()));
                refresh_layout_goods_type.setRefreshFooter(new CustomRefreshFooter(getContext()));
                initRefrshLayoutListener();
                //左侧的listview
                mListView = (ReFlashListView) rootView.findViewById(R.id.type_classify_left);
                mListView.setDivider(null);
                // Registers this fragment's onReflash, so a pull on the left list reloads the
                // top-level categories through getLeftData.
                mListView.setInterface(this);
                first_layout = (FrameLayout) rootView.findViewById(R.id.first_layout);
                viewpager_type_classify = (ViewPager) rootView.findViewById(R.id.viewpager_type_classify);
                main_dot_top = (LinearLayout) rootView.findViewById(R.id.goods_sort_dot_top);


                if (viewPagerAdapter == null) {
                    viewPagerAdapter = new MainViewPagerAdapter(banner, getContext(), main_dot_top, viewpager_type_classify);
                    viewpager_type_classify.setAdapter(viewPagerAdapter);
                }

                type_clssify_right_recycle_view = (RecyclerView) rootView.findViewById(R.id.type_clssify_right_recycle_view);

                if (adapterLeft == null) {
                    // The anonymous convert below binds each row of firstCateList and applies the
                    // selected style to the row whose position equals currentLeftClickPosition.
                    adapterLeft = new CommonAdapter<TypeModeLFirstBean.TypeFirstConten>(getActivity(), firstCateList, R.layout.layout_type_fragment_classify_left_item) {
                        @Override
                        public void convert(ViewHolder holder, TypeModeLFirstBean.TypeFirstConten typeFragClassifyLeftOB, int position) {
                            TextView leftTxtTypeName = holder.getView(R.id.type_frag_clssify_left_text);
                            View viewBg = holder.getView(R.id.type_frag_clssify_left_view);
                            leftTxtTypeName.setText(typeFragClassifyLeftOB.getCate_name());
                            //处理每个item的选择状态，true状态为被选中，否则为未被选中状态，可以设置UI变化
                            leftTxtTypeName.setTextColor(Color.parseColor("#333333"));
                            // Rows are reused, so every bind first resets to the unselected style;
                            // only the matching row is then switched to the selected style.
                            leftTxtTypeName.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            viewBg.setVisibility(View.GONE);
                            // The adapter position is compared directly here, whereas the click
                            // handler subtracts one from its list position before storing it.
                            if (currentLeftClickPosition == position) {
                                leftTxtTypeName.setTextColor(Color.parseColor("#FF0000"));
                                leftTxtTypeName.setBackgroundColor(Color.parseColor("#FFFFFF"));
                                viewBg.setVisibility(View.VISIBLE);
                                //居中显示
                                //获取左侧listview的高度
                                int listviewHeight = parent.getHeight();//左侧listview高
                                // Because binding the selected row also calls changeViewStatues
                                // and scrolls, every notifyDataSetChanged on the left adapter
                                // re-applies the banner visibility and re-centres the selection.
                                int itemHeight = leftTxtTypeName.getHeight();//每个item的高
                                //改变viewPager当前页和第一页的显示状态
                                changeViewStatues();
                                mListView.smoothScrollToPositionFromTop(position, (listviewHeight - itemHeight) / 2);//使当前item居中显示
                            } else {
                                leftTxtTypeName.setTextColor(Color.parseColor("#333333"));
                                leftTxtTypeName.setBackgroundColor(Color.parseColor("#EFEFEF"));
                                viewBg.setVisibility(View.GONE);
                            }
                        }
                    };
                    //左侧listview的监听
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // The adapterLeft check keeps clicks from doing anything before the
                            // adapter exists; an analytics event is sent on every handled click.
                            if (adapterLeft != null) {
                                //埋点
                                butyPoint("点击商品分类左侧导航栏");

                                //点击集合数据为空，返回
                                if (firstCateList == null || firstCateList.size() == 0) {
                                    // With no categories, the click returns before
                                    // currentLeftClickPosition is touched.
                                    return;
                                }
                                //减去头布局的偏移量
                                currentLeftClickPosition = position - 1;
                                //改变viewPager当前页和第一页的显示状态
                                changeViewStatues();
                                // The stored index is the list position minus the header row, so a
                                // tap on list position 1 selects category 0. This notify redraws
                                // the highlight and banner state for the new index.
                                adapterLeft.notifyDataSetChanged();
                                //清空右侧列表
                                secondAndThirdCateList.clear();
                                //刷新列表
                                if (secondCateTypeAdapter != null) {
                                    // The right list is emptied before the new request, so the old
                                    // subcategories are not shown while the reply is pending.
                                    secondCateTypeAdapter.notifyDataSetChanged();
                                }
                                //获取左侧listview的高度
                                int listviewHeight = adapterView.getHeight();//左侧listview高
                                int itemHeight = view.getHeight();//每个item的高
                                // Scrolling uses the raw list position, header included, because
                                // smoothScrollToPositionFromTop works in list positions.
                                mListView.smoothScrollToPositionFromTop(position, (listviewHeight - itemHeight) / 2);//使当前item居中显示
                                //得到当前分类
                                if (currentLeftClickPosition > firstCateList.size() - 1 || currentLeftClickPosition < 0) {
                                    // An out-of-range index, such as -1 from the header row, stops
                                    // here before any request, after the highlight and the
                                    // right-list clear have already run.
                                    return;
                                }
                                // loadTypeInfoDatas shows the loading indicator; the reply lands
                                // in getSecondAndThirdTypeOnSuccess or
                                // getSecondAndThirdTypeOnFailed.
                                TypeModeLFirstBean.TypeFirstConten typeFragClassifyLeftOB = firstCateList.get(currentLeftClickPosition);
                                //异步加载各自数据源
                                loadTypeInfoDatas(typeFragClassifyLeftOB);
                            }
                        }
                    });
                    // The click listener is attached before the adapter, and both are attached
                    // only on this first build.
                    mListView.setAdapter(adapterLeft);
                } else {
                    adapterLeft.notifyDataSetChanged();
                }
                if (secondCateTypeAdapter == null) {
                    // The right side uses a vertical LinearLayoutManager, and it is seeded with
                    // the current secondAndThirdCateList through replaceData.
                    secondCateTypeAdapter = new SecondCateTypeAdapter();
                    secondCateTypeAdapter.setFont(fonts);
                    type_clssify_right_recycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
                    secondCateTypeAdapter.replaceData(secondAndThirdCateList);
                    type_clssify_right_recycle_view.setAdapter(secondCateTypeAdapter);
                } else {
                    secondCateTypeAdapter.notifyDataSetChanged();
                }
            }

            //先从原父布局移除rootView
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // Data already loaded is reused; the top-level request runs only when firstCateList is
            // empty. The null guard recreates the right-side list in case it was lost.
            if (firstCateList == null || firstCateList.size() == 0) {
                if (secondAndThirdCateList == null) {
                    secondAndThirdCateList = new ArrayList<>();
                }
                //获取左侧的数据
                getLeftData();
            }
        } catch (Exception e) {
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }

        return rootView;
    }

    /**
     * Sends a "click_product_sort" analytics event labelled with user id, user name and the given
     * text, only when a user is logged in; any exception is logged and ignored.
     */
    private void butyPoint(String pointType) {
        try {
            if (app.getmLoginUser() != null) {
                MobclickAgent.onEvent(getContext(), "click_product_sort", app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" + pointType);
            }
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    //改变viewPager当前页和第一页的显示状态
    private void changeViewStatues() {
        // The banner block shows only for the first category (index 0), and only when banner has
        // entries; every other index hides it.
        if (currentLeftClickPosition == 0) {
            //显示viewpager和barGroup,右侧图片隐藏
            if (banner != null && banner.size() > 0) {
                first_layout.setVisibility(View.VISIBLE);
            } else {
                first_layout.setVisibility(View.GONE);
            }
        } else {
            //隐藏viewpager和barGroup,右侧图片显示
            first_layout.setVisibility(View.GONE);
        }
    }

    /**
     * 滑动监听
     */
    private void initRefrshLayoutListener() {
        // The header callbacks only call super or log. Category paging lives in onLoadMore (pull
        // up moves to the next category) and onRefresh (pull down moves to the previous one).
        refresh_layout_goods_type.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderMoving(header, isDragging, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {
                super.onHeaderReleased(header, headerHeight, extendHeight);
                L.i(TAG, "onHeaderReleased:headerHeight:" + headerHeight + "extendHeight" + extendHeight);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                Log.d("TAg", "加载更多");

                // At the last category, pull-up only ends the load-more animation.
                if (firstCateList.size() - 1 == currentLeftClickPosition) {
                    if (refreshlayout!=null){
                        refreshlayout.finishLoadMore();
                    }
                } else {
                    // Increment first, then bounds-check, and step back if out of range. Example:
                    // with an empty list, size - 1 is -1, which differs from index 0, so the index
                    // rises to 1, fails 1 <= -1, and returns to 0.
                    currentLeftClickPosition++;
                    if ((firstCateList.size() - 1) >= currentLeftClickPosition) {
                        TypeModeLFirstBean.TypeFirstConten typeFragClassifyLeftOB = firstCateList.get(currentLeftClickPosition);
                        loadTypeInfoDatas(typeFragClassifyLeftOB);
                        // finishLoadMore is called as soon as the request is started, not when its
                        // reply arrives.
                        if (refreshlayout!=null){
                            refreshlayout.finishLoadMore();
                        }
                    } else {
                        currentLeftClickPosition--;
                        if (refreshlayout!=null){
                            refreshlayout.finishLoadMore();
                        }
                    }
                }
                // Redrawing the left list re-highlights and centres the new index, and updates the
                // banner visibility through convert.
                if (adapterLeft != null) {
                    adapterLeft.notifyDataSetChanged();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // At the first category, pull-down only ends the refresh animation.
                if (currentLeftClickPosition == 0) {
                    if (refreshLayout!=null){
                        refreshLayout.finishRefresh();
                    }

                } else {
                    // Moves back one category. For example, index 3 becomes 2, and category 2's
                    // children are requested.
                    currentLeftClickPosition--;
                    // Covers an index left beyond the list, for example after a reload returned
                    // fewer categories; nothing is requested then.
                    if (currentLeftClickPosition > (firstCateList.size() - 1)) {
                        if (refreshLayout!=null){
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        if (currentLeftClickPosition >= 0) {
                            TypeModeLFirstBean.TypeFirstConten typeFragClassifyLeftOB = firstCateList.get(currentLeftClickPosition);
                            loadTypeInfoDatas(typeFragClassifyLeftOB);
                        }
                        if (refreshLayout!=null){
                            refreshLayout.finishRefresh();
                        }
                    }
                }
                if (adapterLeft != null) {
                    adapterLeft.notifyDataSetChanged();
                }
                Log.d("TAg", "刷新数据");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(TAG);
        if (viewPagerAdapter != null) {
            // The banner adapter is started here and stopped in onStop.
            viewPagerAdapter.onStart();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 保持和 onPageStart一致性
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewPagerAdapter != null) {
            viewPagerAdapter.onStop();
        }
    }

    /**
     * 加载右侧各自的数据
     */
    private void loadTypeInfoDatas(TypeModeLFirstBean.TypeFirstConten contentBean) {
        // Builds the request map, adds verify, serializes the map to JSON, shows the loading
        // indicator and requests the child categories of contentBean. The response callbacks
        // dismiss the indicator; if building or sending throws, the catch dismisses it instead.
        if (contentBean == null) return;
        try {
            //清空原有数据
            typeFragModelRightOBs.clear();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // id and token are sent only for a logged-in user; anonymous requests omit both keys.
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            params.put("area_code", "" + Settings.AREA_CODE);
            if (contentBean != null) {
                params.put("cate_id", "" + contentBean.getCate_id());
            } else {
                params.put("cate_id", "" + "");
            }
            // verify is computed from the map as it stands at this point, so any parameter put
            // after this line is not part of its input.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);

            //发起请求
            showLoading();
            // This fragment is passed as the GetSecondAndThirdTypeInfoOnSuccess listener for the
            // reply.
            RetrofitRequestManager.getInstance().getSecondAndThirdTYpeInfo(json, this);
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
            dismissLoading();
        }
    }


    /**
     * 获取首页分类
     */
    public void getLeftData() {
        // Same parameters as loadTypeInfoDatas without cate_id, and no loading indicator; the
        // reply goes to getFirstTypeOnSuccess or getFirstTypeOnFailed. On an exception it only
        // ends the left list's pull refresh.
        try {
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            }
            params.put("area_code", Settings.AREA_CODE + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            RetrofitRequestManager.getInstance().getFirstTypeInfo(json, this);
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
            if (mListView != null) {
                mListView.reflashComplete();
            }

        }
    }


    @Override
    public void getFirstTypeOnSuccess(TypeModeLFirstBean typeModeLFirstBean) {
        // Ends the left list's pull refresh whatever the reply holds.
        if (mListView != null) {
            mListView.reflashComplete();
        }
        //清空历史数据
        banner.clear();
        // Both lists are emptied before the result code is checked, so an error reply leaves them
        // empty, and message 1 redraws the left list as empty.
        firstCateList.clear();
        mHandler.sendEmptyMessage(1);
        if (typeModeLFirstBean != null) {
            if (typeModeLFirstBean.resultCode == 1) {
                TypeModeLFirstBean.TypeFirstModel body = typeModeLFirstBean.getBody();
                if (body != null) {
                    //添加首页轮播
                    List<TypeModeLFirstBean.BannerContent> bannerContentList = body.getBanner();
                    // A non-null banner list shows first_layout even when it is empty;
                    // changeViewStatues hides it again on the next bind of the selected row.
                    if (bannerContentList != null) {
                        for (int i = 0; i < bannerContentList.size(); i++) {
                            TypeModeLFirstBean.BannerContent content = bannerContentList.get(i);
                            HomeBannerOB homeBannerOB = new HomeBannerOB(content.getNav_name(),content.getActivity_name(),
                                    content.getGoods_id(), content.getNav_image(), content.getNav_type(), content.getLink());
                            banner.add(homeBannerOB);
                        }
                        first_layout.setVisibility(View.VISIBLE);
                        Message msg = new Message();
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    } else {
                        first_layout.setVisibility(View.GONE);
                    }

                    List<TypeModeLFirstBean.TypeFirstConten> cateList = body.getCate_list();
                    // Null and empty category lists leave firstCateList empty, and then no child
                    // request is made.
                    if (cateList != null && cateList.size() > 0) {
                        firstCateList.addAll(cateList);
                    }

                    // 默认加载第一个
                    if (firstCateList != null && firstCateList.size() > 0) {
                        // The current selection is kept when still in range; otherwise the first
                        // category is loaded. For example, index 5 with 3 categories loads
                        // category 0.
                        if (currentLeftClickPosition < firstCateList.size()) {
                            TypeModeLFirstBean.TypeFirstConten firstConten = firstCateList.get(currentLeftClickPosition);
                            //刷新左面列表
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                            loadTypeInfoDatas(firstConten);
                        } else {
                            TypeModeLFirstBean.TypeFirstConten firstConten = firstCateList.get(0);
                            //刷新左面列表
                            Message msg = new Message();
                            msg.what = 1;
                            mHandler.sendMessage(msg);
                            loadTypeInfoDatas(firstConten);
                        }
                    }

                } else {
                    // A code-1 reply without a body shows the no-data view and loads nothing.
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else if (typeModeLFirstBean.resultCode == 2) {
                // Code 2 shows the server message, or an empty toast when it is null.
                ToastUtil.show(typeModeLFirstBean.resultMessage == null ? "" : typeModeLFirstBean.resultMessage);
            } else if (typeModeLFirstBean.resultCode == 10) {
                //踢出登录
                startActivity(new Intent(getContext(), LoginActivity.class));
                // For code 10 the login screen is started, then the host activity is finished and
                // a custom slide transition is applied.
                getActivity().finish();
                ToastUtil.show("账号登录过期,请重新登录");
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }

        } else {
            noDataView.setVisibility(View.VISIBLE);
            ToastUtil.show("数据获取失败");
        }
    }

    @Override
    public void getFirstTypeOnFailed(String errMessage) {
        // Shows the error text and ends the left list's pull refresh; the lists keep what they
        // held.
        L.e(TAG, "onReqFailed Error:" + errMessage);
        ToastUtil.show(errMessage);
        if (mListView != null) {
            mListView.reflashComplete();
        }
    }

    @Override
    public void getSecondAndThirdTypeOnSuccess(TypeModeLSecondAndThirdBean typeSecondAndThirdBean) {
        // Handles the reply of loadTypeInfoDatas. Every path ends in dismissLoading, which pairs
        // with showLoading there.
        if (typeSecondAndThirdBean != null) {
            if (typeSecondAndThirdBean.resultCode == 1) {
                TypeModeLSecondAndThirdBean.TypeSecondAndThirdModel body = typeSecondAndThirdBean.getBody();
                if (body != null) {
                    //清空历史数据
                    secondAndThirdCateList.clear();
                    // The old children are cleared only when a body arrived; a bodyless reply
                    // leaves the right side as it was.
                    List<TypeModeLSecondAndThirdBean.TypeSecondAndThirdContent> cate_list = body.getCate_list();
                    if (cate_list != null && cate_list.size() > 0) {
                        secondAndThirdCateList.addAll(cate_list);
                    } else {
                        // An empty child list shows the no-data view, but message 2 still runs, so
                        // the right side redraws as empty.
                        noDataView.setVisibility(View.VISIBLE);
                    }
                    //刷新右侧
                    Message msg = new Message();
                    msg.what = 2;
                    mHandler.sendMessage(msg);
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                }
            } else if (typeSecondAndThirdBean.resultCode == 10) {
                // 踢出登录
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                getActivity().finish();
                Toast.makeText(getActivity(), "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else if (!TextUtils.isEmpty(typeSecondAndThirdBean.resultMessage)) {
                // Any other code with a non-empty message shows the no-data view and the message;
                // a code with no message does nothing visible.
                noDataView.setVisibility(View.VISIBLE);
                ToastUtil.show(typeSecondAndThirdBean.resultMessage);
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            ToastUtil.show("数据获取失败");
        }
        // Runs on every path of this method, so the indicator from loadTypeInfoDatas is always
        // closed.
        dismissLoading();

    }

    @Override
    public void getSecondAndThirdTypeOnFailed(String errMessage) {
        // The right list is left as it was; only the no-data view and the error text change.
        L.e(TAG, "onReqFailed Error:" + errMessage);
        noDataView.setVisibility(View.VISIBLE);
        ToastUtil.show(errMessage);
        dismissLoading();
    }

    @Override
    public void onReflash() {
        // Pulling the left list reloads the top-level categories, and with them the child
        // categories of the kept selection.
        getLeftData();
    }
}
