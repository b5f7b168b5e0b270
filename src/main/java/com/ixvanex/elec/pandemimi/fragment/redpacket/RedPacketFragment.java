/*
 * Shows one tab of the user's coupon list in a pull-to-refresh scroll view, loaded ten at a time
 * from the coupon list endpoint. The host passes type, name and index through setArguments. type
 * is sent as voucher_type with every request, and index is handed back to the host with the count
 * summary in each successful reply. initData builds the signed request, merges each page into
 * voucherListBeen and refreshes the adapter, whose rows pick their button label and tap action
 * from each coupon's status code. Pull-down and refersh restart at page one, and pull-up continues
 * from currentPage until a short page sets isFinish.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.list_type.CategoryProductsActivity;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.ob.MyVoucherListOB;
import com.ixvanex.elec.pandemimi.ob.RedPacketOB;
import com.ixvanex.elec.pandemimi.type_activity.TypeModelActivity;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *  红包
 */

public class RedPacketFragment  extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>{

    /**
     * Inflated once and kept when the view is recreated, so the list and its loaded rows survive;
     * onCreateView detaches it from any previous parent before returning it.
     */
    private View rootView;

    /**
     * Also used as the page name reported to MobclickAgent in onResume and onPause.
     */
    private String TAG = getClass().getSimpleName();

    private PullToRefreshScrollView mRefreshScrollView; //下拉刷新容器
    private NOMoveListView noMoveListView; //优惠券 list

    private LinearLayout noDataLayout;
    TextView noDataTitles;
    ImageView resetAgain;

    /**
     * Backing list shared with the adapter. A page-1 reply clears it and every successful page
     * appends to it, so any change to it must be followed by notifyDataSetChanged.
     */
    private List<MyVoucherListOB.BodyBean.VoucherListBean> voucherListBeen;
    private CommonAdapter<MyVoucherListOB.BodyBean.VoucherListBean> adapter = null;

    private App app;

    /**
     * Sent as voucher_type with each request; "1", "2" and "3" also set the empty-list text in
     * initViews.
     */
    private String type = "";
    private String name = ""; //标记
    /**
     * Position reported back to the host through setChangeCount with the count summary; -1 until
     * arguments arrive.
     */
    private int index = -1;
    private RedPacketActivity activity;
    private List<RedPacketOB> redPacketOBs = new ArrayList<>();
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a RedPacketActivity or this cast throws; the reference is used for
        // adapters, dialogs, intents and count updates.
        this.activity = (RedPacketActivity) context;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // A missing key leaves type or name null and index 0; a null type then goes into the
        // request as the text "null" through string concatenation.
        if (args != null){
            type = args.getString("type");
            name = args.getString("name");
            index = args.getInt("index");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            app = (App) getActivity().getApplicationContext();
            // Views are built and the first page requested only on the first call; later calls
            // reuse the cached view and its data without reloading.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_red_packet_layout, container, false);
                initViews();
                // currentPage is already 1 here because field initializers run when the fragment
                // is constructed, before any lifecycle call.
                initData(currentPage, null);
            }
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }catch (Exception e){
            // Failures are only logged, so the returned view can be null or partly set up.
            L.e(TAG,"onCreateView Error:" + e.getMessage());
        }

        return rootView;
    }

    /**
     * handleMessage does nothing; this handler only serves post() in the pull callbacks, which run
     * their loads on the looper of the thread that constructed the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    private void initViews(){
        mRefreshScrollView = rootView.findViewById(R.id.red_packet_receiver_pull);
        mRefreshScrollView.setOnRefreshListener(this);

        noMoveListView = (NOMoveListView) rootView.findViewById(R.id.red_packet_receiver);

        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataLayout.setBackgroundColor(getContext().getResources().getColor(R.color.crnter_line_color));
        noDataTitles = noDataLayout.findViewById(R.id.no_data_titles);
        resetAgain = noDataLayout.findViewById(R.id.reset_again);
        resetAgain.setVisibility(View.INVISIBLE);
        noDataTitles.setVisibility(View.VISIBLE);
        // All three known types show the same empty-list text; any other type keeps the layout's
        // default text.
        if ("1".equals(type)){
            noDataTitles.setText("暂无可领红包");
        }else if ("2".equals(type)){
            noDataTitles.setText("暂无可领红包");
        }else if ("3".equals(type)){
            noDataTitles.setText("暂无可领红包");
        }
        noDataTitles.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        noDataTitles.setTextColor(Color.parseColor("#666666"));
        // A new list on each call; the adapter is created only when none exists and holds the list
        // it was created with.
        voucherListBeen = new LinkedList<>();
        if (adapter == null) {
            adapter = new CommonAdapter<MyVoucherListOB.BodyBean.VoucherListBean>(activity, voucherListBeen, R.layout.item_first_type_coupons) {
                @Override
                public void convert(ViewHolder helper, final MyVoucherListOB.BodyBean.VoucherListBean item, final int position) {
                    if (item == null) {
                        return;
                    }
                    // Captured as finals for the click listener below, which reads them when the
                    // button is tapped rather than when the row is bound.
                    final int useRange = item.getUse_range();
                    final int cateLevel = item.getCate_level();
                    final String cateId = item.getCate_id();
                    final String cateName = item.getCate_name();
                    String limit_time_show = item.getLimit_time_show();
                    // The day label is shown only when the server sends non-empty text; otherwise
                    // it takes no space.
                    if (!TextUtils.isEmpty(limit_time_show)){
                        helper.setText(R.id.store_coupons_day,limit_time_show);
                        helper.getView(R.id.store_coupons_day).setVisibility(View.VISIBLE);
                    }else {
                        helper.getView(R.id.store_coupons_day).setVisibility(View.GONE);
                    }
                    int is_special = item.getIs_special();
                    final String link = item.getLink();
                    helper.setText(R.id.tv_coupons_title, item.getTop_title());
                    helper.setText(R.id.coupons_bus_money, "" + item.getCut_money());
                    helper.setText(R.id.coupons_bus_money_full,""+item.getFull_money());
                    helper.setText(R.id.tv_period_of_validity, "" + item.getBottom_title());
                    final int status = item.getStatus();
                    TextView itemView = (TextView) helper.getView(R.id.store_coupons_btn);
                    // Status is compared as text, so 10 matches "10". Each code sets label, color,
                    // clickability and background. Codes other than 10 and 50 also grey the row
                    // through setUnuseUi. An unlisted code leaves the button as the recycled row
                    // had it.
                    if ("10".equals(""+status)){
                        // Only code 10 leaves the button clickable and focusable with the active
                        // background.
                        itemView.setText("立即领取");
                        itemView.setTextColor(Color.parseColor("#FFFFFF"));
                        itemView.setClickable(true);
                        itemView.setFocusable(true);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_shape));
                    }else if ("20".equals(""+status)){
                        itemView.setText("已领取");
                        itemView.setTextColor(Color.parseColor("#999999"));
                        itemView.setClickable(false);
                        itemView.setFocusable(false);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                        setUnuseUi(helper);
                    }else if ("30".equals(""+status)){
                        itemView.setText("已抢光");
                        itemView.setTextColor(Color.parseColor("#999999"));
                        itemView.setClickable(false);
                        itemView.setFocusable(false);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                        setUnuseUi(helper);
                    }else if ("40".equals(""+status)){
                        itemView.setText("未生效");
                        itemView.setTextColor(Color.parseColor("#FFFFFF"));
                        itemView.setClickable(false);
                        itemView.setFocusable(false);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                        setUnuseUi(helper);
                    }else if ("50".equals(""+status)){
                        // Marked unclickable here, but setOnClickListener below makes the view
                        // clickable again, so a tap in this state reaches the navigation branch.
                        itemView.setText("立即使用");
                        itemView.setTextColor(Color.parseColor("#FFFFFF"));
                        itemView.setClickable(false);
                        itemView.setFocusable(false);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_shape));
                    }else if ("60".equals(""+status)){
                        itemView.setText("已使用");
                        itemView.setTextColor(Color.parseColor("#999999"));
                        itemView.setClickable(false);
                        itemView.setFocusable(false);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                        setUnuseUi(helper);
                    }else if ("70".equals(""+status)){
                        itemView.setText("已过期");
                        itemView.setTextColor(Color.parseColor("#999999"));
                        itemView.setClickable(false);
                        itemView.setFocusable(false);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                        setUnuseUi(helper);
                    }else if ("80".equals(""+status)){
                        itemView.setText("可以选择使用");
                        itemView.setTextColor(Color.parseColor("#999999"));
                        itemView.setClickable(false);
                        itemView.setFocusable(false);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                        setUnuseUi(helper);
                    }else if ("90".equals(""+status)){
                        itemView.setText("不可以选择使用");
                        itemView.setTextColor(Color.parseColor("#999999"));
                        itemView.setClickable(false);
                        itemView.setFocusable(false);
                        itemView.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                        setUnuseUi(helper);
                    }
                    // The listener acts only for status 50; taps in any other state do nothing.
                    // useRange 1 returns to MainActivity with order 1, useRange 2 opens a category
                    // screen chosen by cateLevel, and other values do nothing.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ("50".equals(""+status)){
                                if (useRange == 1){
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    intent.putExtra("App_Exit", false);
                                    intent.putExtra("order",1);
                                    startActivity(intent);
                                    onBackAnima();
                                }else if (useRange == 2){
                                    if (cateLevel == 1){ //一级分类
                                        // The category is handed over through a static field on
                                        // CategoryProductsActivity rather than intent extras, so
                                        // it is assigned before the activity is started.
                                        CategoryProductsActivity.cateOBs = new HomeIconOB("" + cateId, "", "2", ""+cateName, "");
                                        Intent intent = new Intent(activity, CategoryProductsActivity.class);
                                        activity.startActivity(intent);
                                        onEnterAnima();
                                    }else if (cateLevel == 2){
                                        // Level-2 categories open TypeModelActivity with the
                                        // category as brand_id and brand_name, empty group and
                                        // letter extras, and type "3".
                                        Intent intent = new Intent(getActivity(), TypeModelActivity.class);
                                        intent.putExtra("brand_id", ""+cateId);
                                        intent.putExtra("brand_name",""+cateName);
                                        intent.putExtra("groupId", "");
                                        intent.putExtra("groupTitle", "");
                                        intent.putExtra("letter", "");
                                        intent.putExtra("type","3");
                                        startActivity(intent);
                                        onEnterAnima();
                                    }
                                }
                            }
                        }
                    });
                    final LinearLayout llUseRules = (LinearLayout) helper.getView(R.id.ll_use_rules);
                    helper.setText(R.id.tv_use_rules,""+item.getNotice());
                    // The expanded state is stored on the item, so it survives view recycling and
                    // is reapplied each time the row is bound.
                    if (item.isShowNotice()){
                        llUseRules.setVisibility(View.VISIBLE);
                        helper.setImageViewResource(R.id.iv_limit,R.drawable.icon_push);
                    }else {
                        llUseRules.setVisibility(View.GONE);
                        helper.setImageViewResource(R.id.iv_limit,R.drawable.icon_pull);
                    }
                    TextView btnUseRules = (TextView) helper.getView(R.id.store_coupon_limit);
                    btnUseRules.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Flips the item's showNotice flag according to the panel's current
                            // visibility; notifyDataSetChanged then rebinds the rows, and the
                            // branch above shows or hides the panel.
                            if (llUseRules.getVisibility() == View.GONE){
                                item.setShowNotice(true);
                                helper.setText(R.id.tv_use_rules,""+item.getNotice());
                                helper.setImageViewResource(R.id.iv_limit,R.drawable.icon_push);
                            }else {
                                helper.setImageViewResource(R.id.iv_limit,R.drawable.icon_pull);
                                item.setShowNotice(false);
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            };
            noMoveListView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 优惠券不可用的时候设置颜色
     * @param helper
     */
    private void setUnuseUi(ViewHolder helper) {
        // Greys the amount, titles, dates, limit button and threshold texts; the main button's
        // text color is set by the caller.
        if (helper != null){
            helper.setTextColor(R.id.coupons_bus_money_tag,Color.parseColor("#999999"));
            helper.setTextColor(R.id.coupons_bus_money,Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_coupons_title,Color.parseColor("#999999"));
            helper.setTextColor(R.id.tv_period_of_validity, Color.parseColor("#999999"));
            helper.setTextColor(R.id.store_coupons_day, Color.parseColor("#999999"));
            helper.setTextColor(R.id.store_coupon_limit, Color.parseColor("#999999"));
            helper.setTextColor(R.id.coupons_bus_money_full, Color.parseColor("#999999"));
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the analytics page time covers only the span while
        // the fragment is resumed.
        MobclickAgent.onPageStart(TAG); //entryPageView页面名称，可自定义)
    }

    /**
     * Join-or-login prompt, kept so a new prompt can replace the old one and onStop can dismiss
     * it.
     */
    private AlertCustomerDialog dialog;

    /**
     * Set when a page returns fewer than ten coupons; after that, pull-up only ends the refresh
     * animation.
     */
    private boolean isFinish = false;
    /**
     * Next page to request. It goes up by one after each full page of ten and is reset to 1 by
     * pull-down and refersh. Example: two replies of 10 move it from 1 to 3; a third reply of 4
     * sets isFinish and leaves it at 3.
     */
    private int currentPage = 1;

    private void initData(final int page, final PullToRefreshBase<ScrollView> pullToRefreshBase) {
        try{
            // Without a logged-in user no request is sent; the pull animation is ended so the view
            // does not stay refreshing, and the login prompt is shown.
            if (app.getmLoginUser() == null){
                if (pullToRefreshBase != null) {
                    pullToRefreshBase.onRefreshComplete();
                }
                checkLoginUser();
                return;
            }
            // The empty-state layout is hidden before loading so that a page-1 reply shows it
            // again only if the list ends up empty.
            noDataLayout.setVisibility(View.GONE);
            mRefreshScrollView.setVisibility(View.VISIBLE);
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id" , app.getmLoginUser().id);
            params.put("token",app.getmLoginUser().token);
            params.put("page" , page+"");
            params.put("voucher_type" ,""+type);
            // Must match the page size of 10 that the reply is checked against to decide whether
            // more pages exist.
            params.put("num", "10");
            // verify is derived from the map as it stands at this call, so parameters added after
            // it are not part of that value.
            params.put("verify", StringUtils.convertToVerify(params));
            String paramsJson = StringUtils.convertToJsonParams(params);
            // Every exit from the reply callbacks, and the catch block, closes this indicator and
            // ends any pull animation.
            showProgress();
            //发起请求
            app.mOkHttpClientUtils.post(Settings.COUPON_MY_COUPON_LIST, paramsJson, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    L.e(TAG, name+":result:" + result);
                    MyVoucherListOB myVoucherListOB = GsonImpl.get().toObject(result, MyVoucherListOB.class);
                    // A reply that cannot be parsed stops here after closing the progress and
                    // ending the pull, leaving the list untouched.
                    if (myVoucherListOB == null) {
                        closeProgress();
                        if (pullToRefreshBase != null) {
                            pullToRefreshBase.onRefreshComplete();
                        }
                        return;
                    }
                    int resultCode = myVoucherListOB.getResultCode();
                    if (resultCode == 1) {
                        // Page 1 replaces the list; later pages append to it.
                        if (page == 1){
                            voucherListBeen.clear();
                        }
                        MyVoucherListOB.BodyBean body = myVoucherListOB.getBody();
                        if (body != null){
                            List<MyVoucherListOB.BodyBean.VoucherListBean> voucher_list = body.getVoucher_list();
                            if (voucher_list != null) {
                                // A reply shorter than the page size marks the end, and a full
                                // page advances currentPage. A null list changes neither, so the
                                // same page is requested again on the next pull-up.
                                if (voucher_list.size() < 10){
                                    isFinish = true;
                                }else {
                                    currentPage++;
                                }
                                voucherListBeen.addAll(voucher_list);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            MyVoucherListOB.BodyBean.VoucherNumBean voucher_num = body.getVoucher_num();
                            if (voucher_num != null){
                                // The count summary goes back to the host together with this tab's
                                // index.
                                activity.setChangeCount(voucher_num,index);
                            }
                        }
                        // Only a first page can switch to the empty state; an empty later page
                        // keeps the rows already shown.
                        if (page == 1) {
                            if (voucherListBeen.size() <= 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                mRefreshScrollView.setVisibility(View.GONE);
                            }
                        }
                    } else if (resultCode == 10) {
                        App.getInstance().clesrCount();
                        if (getActivity() != null) {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(getActivity(), "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                        }
                    } else {
                        // Any other code shows the server's message.
                        ToastUtil.show("" + myVoucherListOB.getResultMessage());
                    }
                    closeProgress();
                    if (pullToRefreshBase != null) {
                        pullToRefreshBase.onRefreshComplete();
                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "errorMsg:" + errorMsg);
                    ToastUtil.show("数据失败");
                    closeProgress();
                    if (pullToRefreshBase != null) {
                        pullToRefreshBase.onRefreshComplete();
                    }
                }

            });
        }catch (Exception e){
            // Exceptions while building or sending the request are logged, and the progress
            // indicator and pull animation are still ended.
            L.e(TAG,"initData Error:" + e.getMessage());
            closeProgress();
            if (pullToRefreshBase != null) {
                pullToRefreshBase.onRefreshComplete();
            }

        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The prompt is dismissed and dropped when the fragment stops, so it is not left showing
        // over another screen.
        if (dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 刷新
     */
    public void refersh(){
        // Lets the host reload this tab from page 1 without a pull gesture; the page-1 reply
        // clears the existing rows.
        isFinish = false;
        currentPage = 1;
        initData(currentPage,null);
    }


    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {

        // Posted rather than run inline, so the load starts only after this pull callback has
        // returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //清除现有数据，重新初始化数据
                currentPage = 1;
                isFinish = false;
                initData(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After the last page only the pull animation ends; otherwise the next page is
                // requested.
                if (isFinish){
                    refreshView.onRefreshComplete();
                }else {
                    initData(currentPage, refreshView);
                }
            }
        });
    }

    /**
     * 检查登录用户
     */
    public void checkLoginUser(){
        try {
            // Any earlier prompt is dismissed first, so repeated calls do not stack dialogs.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(activity).builder();
            dialog.setCancelable(true)
                    .setLogoImage(R.drawable.dialog_image)
                    .setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                        }
                    })
                    .setPoBtn("立刻加入", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, JoinOurActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                        }
                    })
                    .setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();
        }catch (Exception e){
            L.e("BaseActivity.class",""+e.getMessage());
        }

    }

}
