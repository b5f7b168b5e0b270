/*
 * Shows a paged, sortable grid of promotions found for a keyword, inside SearchPromActivity, which
 * passes the keyword, activity type and shop id through setKeyWords. First load, tab taps and
 * pull-to-refresh all go through searchResultBykeyWord, which posts the query with the current
 * sort and page and merges the reply into datas, the list the grid adapter renders. currentSort,
 * currentPage and isLoaderFinish are the shared paging state. A tab tap or pull-down resets them
 * to page 1, and each page of 10 or more items advances currentPage so the next pull-up asks for
 * the following page. Users without a login get a join-or-login dialog instead of results.
 */
package com.ixvanex.elec.pandemimi.search;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionModel;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Describe:    优惠搜索结果页
 */

public class SearchPromoResuFragment extends BaseFragment implements View.OnClickListener {

    public static String TAG = "SearchPromoResuFragment.class";
    LinearLayout activitySearchPageNukonw;
    PullToRefreshGridView fragmentGridView;

    private App app;
    private View rootView;
    private SearchPromActivity activity;
    /**
     * The adapter wraps datas by reference, so every change to datas must be followed by
     * notifyDataSetChanged before the grid shows it.
     */
    private CommonAdapter<PromotionModel> adapter = null;
    /**
     * Cleared and appended in place, never replaced, so the adapter keeps pointing at the same
     * list.
     */
    private List<PromotionModel> datas = new ArrayList<>();
    private OnFragmentListener onFragmentListener;
    /**
     * Sort code sent to the server: 1 for the 综合 tab, 2 for 销量, 4 or 5 on alternating 价格 taps, 6
     * for 上新.
     */
    private int  currentSort = 1; // 排列方式
    /**
     * Next page to request; it starts at 1 and is advanced only after a reply brings at least 10
     * items.
     */
    private int currentPage = 1; // 页数
    /**
     * Set once a page returns fewer than 10 items or no list, so pull-up sends no request until
     * something resets paging to page 1.
     */
    private boolean isLoaderFinish = false; // 已加载到最后一页
    /**
     * Stored by setKeyWords and sent as they are; a field still null goes out as the text "null"
     * because each value is joined with "".
     */
    private String keyWords,shop_id; //搜索关键字
    private String activity_type;
    private AlertCustomerDialog dialog;
    //region 排序
    RelativeLayout modelPriceRela;
    private View lineViewMove;
    TextView searchPageResultTopMenuXinpin, searchPageResultTopMenuJiage, searchPageResultTopMenuXianoliang, searchPageResultTopMenuZonghe; //上新, 价格, 销量, 综合
    /**
     * Width in pixels; the underline's x positions are quarters of it.
     */
    private float screenWidth; // 屏幕宽度
    /**
     * Picks the next price sort: true gives 4, false gives 5; resetPriceStatus sets it back to
     * true.
     */
    private boolean isUp = false; // 价格的上下三角标识
    //endregion

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The cast requires the host to be SearchPromActivity, and any other host throws
            // ClassCastException here; the same activity also serves as the fragment listener.
            activity = (SearchPromActivity) context;
            onFragmentListener = activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The view and its listeners are built once and kept in the fragment's fields, so a
            // later onCreateView skips to resetting the tabs and reloading.
            if (rootView == null) {
                app = ((App) activity.getApplicationContext());
                screenWidth = DisplayUtil.getScreenRealWidth(activity); //屏幕宽度
                rootView = inflater.inflate(R.layout.activity_search_page_result, container, false);
                /**--------------------------上部导航栏菜单开始--------------------------*/
                lineViewMove = rootView.findViewById(R.id.line_view_move);
                lineViewMove.setVisibility(View.VISIBLE);
                activitySearchPageNukonw = (LinearLayout) rootView.findViewById(R.id.activity_search_page_nukonw);
                fragmentGridView = (PullToRefreshGridView) rootView.findViewById(R.id.grid_view_search_page_result);
                modelPriceRela = (RelativeLayout) rootView.findViewById(R.id.model_price_rela);
                searchPageResultTopMenuXinpin = (TextView) rootView.findViewById(R.id.search_page_result_top_menu_xinpin);
                searchPageResultTopMenuJiage = (TextView) rootView.findViewById(R.id.search_page_result_top_menu_jiage);
                searchPageResultTopMenuXianoliang = (TextView) rootView.findViewById(R.id.search_page_result_top_menu_xianoliang);
                searchPageResultTopMenuZonghe = (TextView) rootView.findViewById(R.id.search_page_result_top_menu_zonghe);
                searchPageResultTopMenuXinpin.setOnClickListener(this);
                searchPageResultTopMenuJiage.setOnClickListener(this);
                searchPageResultTopMenuXianoliang.setOnClickListener(this);
                searchPageResultTopMenuZonghe.setOnClickListener(this);
                modelPriceRela.setOnClickListener(this);
                /**--------------------------上部导航栏菜单结束--------------------------*/

                adapter = new CommonAdapter<PromotionModel>(activity, datas, R.layout.grid_item_promotion_goods) {
                    @Override
                    public void convert(ViewHolder holder, PromotionModel promotionModel, int position) {
                        // Only status "0" and "1" set the progress icon; any other value leaves
                        // whatever image the recycled holder already shows.
                        app.imageLoader.displayImage(promotionModel.img, (ImageView) holder.getView(R.id.img_goods));
                        /**-------------活动状态-------------*/
                        if ("0".equals(promotionModel.status)) {
                            ImageView imgProgress = (ImageView) holder.getView(R.id.img_progress);
                            imgProgress.setImageResource(R.drawable.nobegin);
                        }
                        if ("1".equals(promotionModel.status)) {
                            ImageView imgProgress = (ImageView) holder.getView(R.id.img_progress);
                            imgProgress.setImageResource(R.drawable.begin);
                        }
                        holder.setText(R.id.shop_name, promotionModel.shop_name);
                        holder.setText(R.id.promotion_detail,""+promotionModel.show_title);

                        // A failure while filling the date and name text is logged and skipped, so
                        // one bad item does not stop the rest of the row from binding.
                        try {
                            holder.setText(R.id.deadline, "活动时间：" + promotionModel.start_time
                                    + " - " + promotionModel.end_time);
                            holder.setText(R.id.goods_describe, promotionModel.activity_name);
                        } catch (Exception e) {
                            L.e(TAG, "" + e.getMessage());
                        }
                    }
                };
                fragmentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes datas; the promotion's advance_id and the order
                        // type "2" are passed to the detail screen.
                        String advance_id= datas.get(position).advance_id;
                        Intent intent=new Intent(activity,GoodsDetailActivity.class);
                        intent.putExtra("advance_id",advance_id);
                        intent.putExtra("order_type","2");
                        startActivity(intent);

                    }
                });
                fragmentGridView.setAdapter(adapter);
                fragmentGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                    @Override
                    public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
                        // Each refresh posts its work to the handler, so it runs in a later
                        // message on that handler's looper rather than inside the refresh
                        // callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Pull-down restarts at page 1 with the current sort; the success
                                // handler clears datas when the page-1 reply arrives.
                                isLoaderFinish = false;
                                currentPage = 1;
                                searchResultBykeyWord(keyWords,currentSort, currentPage, refreshView);
                            }
                        });
                    }

                    @Override
                    public void onPullUpToRefresh(final PullToRefreshBase<GridView> refreshView) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // When the last page was already reached, the pull-up spinner is
                                // closed without any request.
                                if (isLoaderFinish) {
                                    refreshView.onRefreshComplete();
                                } else {
                                    searchResultBykeyWord(keyWords,currentSort, currentPage, refreshView);
                                }
                            }
                        });
                    }
                });
            }
            // A reused view may still be attached to an earlier container, and a View can have
            // only one parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            /**--------------------------导航栏初始化，加载数据开始--------------------------*/
            resetPriceStatus();
            // Every view creation returns to the 综合 tab: price icon cleared, underline sized, sort
            // 1, page 1, underline at x = 0.
            measureLineMoveWidth();
            currentPage = 1;
            currentSort = 1; //综合
            // The end of this underline animation also calls searchResultBykeyWord, with the same
            // sort and page as the call below.
            lineViewMove(150, 0.0f, 0);
            L.e(TAG, "onCreateView = keyWords:" + keyWords + " - activity_type:" + activity_type);
            // Uses whatever keyword, activity type and shop id setKeyWords stored earlier.
            searchResultBykeyWord(keyWords,currentSort, currentPage, null);
            /**--------------------------导航栏初始化，加载数据结束--------------------------*/
        } catch (Exception e) {
            // Any failure is only logged; rootView is returned even if it is partly set up or
            // still null.
            L.e(TAG, "1111111111111" + e.getMessage());
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 搜索
     */
    public void setKeyWords(String keyWords, String activity_type,String shop_id) {
        this.keyWords = keyWords;
        this.activity_type=activity_type;
        this.shop_id=shop_id;
        L.e(TAG, "setKeyWords = keyWords:" + keyWords+" - activity_type:"+activity_type);
        // Before the fragment is resumed only the fields are stored, and the load in onCreateView
        // uses them. Once resumed, the search restarts at page 1 under sort 1; datas is not
        // cleared here, and the page-1 reply replaces it.
        if (isResumed()){
            currentPage = 1;
            isLoaderFinish = false;
            currentSort = 1; //综合
            searchResultBykeyWord(keyWords, currentSort, currentPage, null);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            /**--------------------------上部导航栏菜单点击事件Start--------------------------*/
            case R.id.search_page_result_top_menu_xinpin:
                // Each tab clears the list and resets paging, then lineViewMove moves the
                // underline; the new search goes out when that animation ends.
                datas.clear();
                currentPage = 1;
                isLoaderFinish = false;
                currentSort = 6;
                L.e(TAG, "上新");
                // 上新 sits in the fourth quarter: on a 1080 px screen the underline moves to x =
                // 810.
                lineViewMove(150, (screenWidth / 4) * 3, 3);
                break;
            case R.id.search_page_result_top_menu_zonghe:
                datas.clear();
                currentPage = 1;
                isLoaderFinish = false;
                currentSort = 1; //综合
                lineViewMove(150, 0.0f, 0);
                L.e(TAG, "综合");
                break;
            case R.id.search_page_result_top_menu_xianoliang:
                datas.clear();
                currentPage = 1;
                isLoaderFinish = false;
                currentSort = 2;
                // 销量 sits at one quarter, e.g. x = 270 on a 1080 px screen.
                lineViewMove(150, (screenWidth / 4), 1);
                L.e(TAG, "销量");
                break;
            // Taps on the price container itself do nothing; only the 价格 text view changes the
            // sort.
            case R.id.model_price_rela:
                break;
            case R.id.search_page_result_top_menu_jiage:
                datas.clear();
                currentPage = 1;
                isLoaderFinish = false;
                // After a reset (isUp true), the first tap gives sort 4 with the top_or_down_hight
                // icon, the second gives 5 with top_or_down_low, and the third gives 4 again.
                if (isUp) {
                    currentSort = 4;
                    Drawable drawableUp = getResources().getDrawable(R.drawable.top_or_down_hight);
                    drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
                    searchPageResultTopMenuJiage.setCompoundDrawables(null, null, drawableUp, null);
                } else {
                    currentSort = 5;
                    Drawable drawableDown = getResources().getDrawable(R.drawable.top_or_down_low);
                    drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(), drawableDown.getMinimumHeight());
                    searchPageResultTopMenuJiage.setCompoundDrawables(null, null, drawableDown, null);
                }
                isUp = isUp ? false : true;
                // Price sits at half width, 540 on a 1080 px screen. menuType 2 does not call
                // resetPriceStatus, so the arrow and isUp survive the move.
                lineViewMove(150, (screenWidth / 2), 2); //获得焦点红色带下划线
                L.e(TAG, "价格");
                break;
            /**--------------------------上部导航栏菜单点击事件End--------------------------*/
        }
    }

    /**
     * 下划线宽度设为屏幕宽度的四分之一
     */
    private void measureLineMoveWidth() {
        try {
            // When screenWidth is not positive, the underline keeps its layout width.
            if (screenWidth > 0.0f) {
                Paint paint = new Paint();
                paint.setTextSize(searchPageResultTopMenuXinpin.getTextSize());
                paint.measureText(searchPageResultTopMenuXinpin.getText().toString());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                // One quarter of the real screen width to match the four tabs, e.g. 1080 px gives
                // 270 px.
                layoutParams.width = (int) (DisplayUtil.getScreenRealWidth(activity) / 4.0f);
                lineViewMove.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }

    /**
     * Describe：TAB切换时，移动效果
     */
    public void lineViewMove(int time, float width, final int menuType) {
        try {
            // All four tab texts turn grey first, then the chosen one turns red; every tab except
            // price also resets the price icon and isUp.
            searchPageResultTopMenuZonghe.setTextColor(Color.parseColor("#333333"));
            searchPageResultTopMenuXianoliang.setTextColor(Color.parseColor("#333333"));
            searchPageResultTopMenuJiage.setTextColor(Color.parseColor("#333333"));
            searchPageResultTopMenuXinpin.setTextColor(Color.parseColor("#333333"));
            if (menuType == 0) {
                searchPageResultTopMenuZonghe.setTextColor(Color.parseColor("#E93421"));
                resetPriceStatus();
            } else if (menuType == 1) {
                searchPageResultTopMenuXianoliang.setTextColor(Color.parseColor("#E93421"));
                resetPriceStatus();
            } else if (menuType == 2) {
                searchPageResultTopMenuJiage.setTextColor(Color.parseColor("#E93421"));
            } else if (menuType == 3) {
                resetPriceStatus();
                searchPageResultTopMenuXinpin.setTextColor(Color.parseColor("#E93421"));
            }
            // translationX is an absolute offset from the layout position, so the underline lands
            // at width no matter which tab was shown before.
            lineViewMove.animate().setDuration(time).setInterpolator(new LinearInterpolator()).translationX(width).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    lineViewMove.clearAnimation();
                    // A tab tap's request is sent here, about time ms after the tap, using the
                    // sort and page set before the animation started.
                    searchResultBykeyWord(keyWords,currentSort, currentPage, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    lineViewMove.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        } catch (Exception e) {
            L.e(TAG, "lineViewMove Error:" + e.getMessage());
        }
    }

    /**
     * 设置价格图标样式
     */
    public void resetPriceStatus() {
        // Makes the next price tap pick sort 4.
        isUp = true;
        Drawable drawable = getResources().getDrawable(R.drawable.top_or_down_un);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        searchPageResultTopMenuJiage.setCompoundDrawables(null, null, drawable, null);
    }

    //未登录情况
    private void checkLoginUser() {
        try {
            // Any earlier dialog is dismissed first, so repeated loads without a login do not
            // stack dialogs.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(activity);
            dialog.builder().setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            Intent loginIntent = new Intent(activity, LoginActivity.class);
                            // START_TAG 1 is handed to the login screen unchanged.
                            loginIntent.putExtra("START_TAG", 1);
                            startActivity(loginIntent);
                        }
                    })
                    .setPoBtn("立刻加入", new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(android.view.View v) {
                            Intent joinIntent = new Intent(activity, JoinOurActivity.class);
                            startActivity(joinIntent);
                        }
                    }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
        } catch (Exception e) {
            L.e(TAG, "checkLoginUser Error:" + e.getMessage());
        }
    }

    /**
     * 获取优惠列表
     */
    public void searchResultBykeyWord(String keyWords,final int sort, final int page, final PullToRefreshBase<GridView> refreshListView) {
        try {
            // Without a logged-in user no request is made: an open refresh spinner is closed and
            // the join-or-login dialog is shown instead.
            if (app.getmLoginUser() == null) {
                if (refreshListView != null) {
                    refreshListView.onRefreshComplete();
                }
                checkLoginUser();
                return;
            }
            activitySearchPageNukonw.setVisibility(View.GONE);
            fragmentGridView.setVisibility(View.VISIBLE);
            // Every value is turned into text with "", so the server receives strings even for
            // null fields.
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("area_code", ""+Settings.AREA_CODE);//地区码
            params.put("page", "" + page);
            params.put("activity_type", ""+activity_type);
            params.put("keywords", ""+keyWords);
            params.put("shop_id", ""+shop_id);
            params.put("sort", ""+sort);
            // The argument is evaluated before put runs, so verify covers every parameter above
            // but not itself.
            params.put("verify", StringUtils.convertToVerify(params));

            String json = StringUtils.convertToJsonParams(params);

            // The progress indicator is closed again in the success path, the failure path and the
            // catch block.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.ADVANCE_ADVANCE_LIST + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // Example: page 1 returned 10 items and currentPage moved to 2; a second
                        // page-1 reply arriving now has page != currentPage and is dropped.
                        // Replies with other result codes pass the check whatever their sort and
                        // page.
                        ResponseBodyOB response = JsonUtils.getGoodsListModel(result);
                        // A successful result for a sort or page that is no longer current is ignored.
                        if (response != null && !(response.resultCode == 1 && (sort != currentSort || page != currentPage))) {
                            activitySearchPageNukonw.setVisibility(View.GONE);
                            fragmentGridView.setVisibility(View.VISIBLE);
                            if (response.resultCode == 1) {
                                // This checks the page argument when deciding whether to drop the
                                // old items.
                                if (page == 1) {
                                    // A page-1 reply replaces the list; later pages append to it.
                                    datas.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                BodyOB body = response.body;
                                if (body != null) {
                                    List<PromotionModel> promotions = body.promotionModels;
                                    if (promotions != null) {
                                        // Example: 10 items on page 1 make the next pull-up ask
                                        // for page 2; 7 items set isLoaderFinish, and pull-up
                                        // stops requesting.
                                        if (promotions.size() < 10) {
                                            //最后一页
                                            isLoaderFinish = true;
                                            ToastUtil.show("加载完了");
                                        } else {
                                            //page ++
                                            currentPage++;
                                        }
                                        datas.addAll(promotions);
                                        // An empty first page swaps the grid for the "nothing
                                        // found" layout.
                                        if (page == 1 && promotions.size() == 0) {
                                            activitySearchPageNukonw.setVisibility(View.VISIBLE);
                                            fragmentGridView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        //最后一页
                                        isLoaderFinish = true;
                                        ToastUtil.show("加载完了");
                                    }
                                } else {
                                    //最后一页
                                    isLoaderFinish = true;
                                    ToastUtil.show("加载完了");
                                }
                                // Checked against datas as well, so a page-1 reply with no body or
                                // no list also shows the empty layout.
                                if (page == 1 && datas.size() == 0) {
                                    activitySearchPageNukonw.setVisibility(View.VISIBLE);
                                    fragmentGridView.setVisibility(View.GONE);
                                }
                            } else if (response.resultCode == 10) {
                                // Result code 10 clears counts, starts MainActivity with the
                                // App_Exit and App_Login flags and shows the login-expired toast.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(activity, "账号登录过期,请重新登录", Toast.LENGTH_LONG)
                                        .show();
                                startActivity(intent);
                            } else {
                                // Any other result code shows the server's message.
                                ToastUtil.show("" + response.resultMessage);
                            }
                        }
                    }
                    // These steps run for every reply, including empty and dropped ones, so the
                    // spinner and progress close and the grid is refreshed.
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete();
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // A first-page reply scrolls the grid back to the top.
                    if (page == 1) {
                        fragmentGridView.getRefreshableView().smoothScrollToPosition(0);
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On failure datas and the paging state are left as they were; only the toast,
                    // progress and spinner are handled.
                    ToastUtils.showShortToast(activity, "网络异常");
                    closeProgress();
                    if (refreshListView != null) {
                        refreshListView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadDatas Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Used only to post refresh work; messages get the default handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
}
