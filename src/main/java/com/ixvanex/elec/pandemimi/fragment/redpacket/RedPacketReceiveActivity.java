/*
 * Shows a paged list of vouchers fetched from the coupon-list endpoint and lets the user claim the
 * ones marked claimable. onCreate reads the intent flags, styles the status bar, builds the
 * adapter in initView and then loads page 1 through initData. A pull-down reloads page 1, a
 * pull-up requests currentPage, and initData advances currentPage only when a full page of 10
 * arrives. bodyBeanList is the one list that the adapter, initData, coupons and onStop all share.
 * A successful claim replaces the entry at its row position with the item the server returns.
 * Leaving the screen depends on isRefrsh, canBack and isRefershCoupons, and onStop posts a
 * RedpacketEventOB through the handler that depends on whether any claimable voucher is left.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sollarix.widget.NavigationBar;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ReceiveVoucherOB;
import com.ixvanex.elec.pandemimi.ob.VoucherListOB;
import com.ixvanex.elec.pandemimi.ob_event.RedpacketEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.zalvovan.util.InstallApkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 红包优惠
 */

public class RedPacketReceiveActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, AdapterView.OnItemClickListener{
    /**
     * Pull-to-refresh container around the list. initView registers this activity for both pull
     * directions, and initData swaps its visibility with noDataLayout.
     */
    @BindView(R.id.red_packet_receiver_pull)
    PullToRefreshScrollView redPacketReceiverPull;
    @BindView(R.id.red_packet_receiver)
    NOMoveListView redPacketReceiver;
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;
    @BindView(R.id.reset_again)
    ImageView resetAgain;
    /**
     * Empty-state panel. It is shown in place of the pull container only when page 1 comes back
     * with no vouchers.
     */
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.nav_bar)
    NavigationBar navBar;

    private App app;
    /**
     * Created in initView, which onCreate runs before the first initData, so the response
     * callbacks that notify it find it set.
     */
    private CommonAdapter<VoucherListOB.BodyBean> adapter = null;
    /**
     * Backing list handed to the adapter. initData clears it for page 1 and appends later pages,
     * and coupons replaces single elements in place, so the adapter only shows changes after
     * notifyDataSetChanged.
     */
    private List<VoucherListOB.BodyBean> bodyBeanList = new LinkedList<>();
    private AlertCustomerDialog dialog;
    /**
     * Status bar height, used as the navigation bar's bottom padding on devices whose brand is
     * "redmi".
     */
    private int statusHeight;
    /**
     * Read from the "isRefrsh" extra. While true, both back paths post tag on the EventBus instead
     * of returning a result, and onBackPressed also posts true.
     */
    private boolean isRefrsh;

    /**
     * Built in a field initializer, so it runs on the thread that constructs the activity, which
     * is the main thread. onStop sends what 10 to post a RedpacketEventOB with showRedPacket false
     * and what 11 to post one with true; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                RedpacketEventOB redpacketEventOB = new RedpacketEventOB();
                redpacketEventOB.setShowRedPacket(false);
                EventBus.getDefault().post(redpacketEventOB);
                L.e(TAG, "RedpacketEventOB");
            } else if (msg.what == 11) {
                RedpacketEventOB redpacketEventOB = new RedpacketEventOB();
                redpacketEventOB.setShowRedPacket(true);
                EventBus.getDefault().post(redpacketEventOB);
                L.e(TAG, "RedpacketEventOB");
            }
        }
    };
    /**
     * Next page to request. It starts at 1, grows by one only after a page returns at least 10
     * items, and is reset to 1 by a pull-down or a login event.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 items. A pull-up then only completes the gesture and
     * sends no request, until a pull-down or a login event clears the flag.
     */
    private boolean isFinish = false;
    /**
     * Value of the "Tag" extra. It is read only when isRefrsh arrived as true, and it is posted on
     * the EventBus when the user leaves on the isRefrsh path.
     */
    private String tag;
    /**
     * From the "canBack" extra. When isRefrsh is false, back opens MainActivity with the App_Exit
     * and App_Login extras instead of finishing with a result.
     */
    private boolean canBack;
    private String TAG = getClass().getSimpleName();
    /**
     * Becomes true after any successful claim and is returned to the caller as the "isRefresh"
     * result extra, so the caller can tell whether anything changed during the visit.
     */
    private boolean isRefershCoupons = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard keeps a second register call from running. Registration is what delivers
        // UserLoginEventOB to onMessage, and onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getIntent() != null) {
            // Extras are read before the layout is built because initView's back listener and
            // initData's null-body branch both depend on isRefrsh, canBack and tag.
            isRefrsh = getIntent().getBooleanExtra("isRefrsh", false);
            canBack = getIntent().getBooleanExtra("canBack", false);
            if (isRefrsh) {
                tag = getIntent().getStringExtra("Tag");
            }

        }
        setContentView(R.layout.activity_red_packet_receive);
        ButterKnife.bind(this);
        statusHeight = DisplayUtil.getStatusHeight(this);
        // Both specs are UNSPECIFIED with size 0, which lets the navigation bar measure itself at
        // its preferred size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        navBar.measure(w, h);
        navBar.getMeasuredHeight();
        // On KitKat and later, status bar styling depends on the brand. A brand equal to "redmi"
        // in any letter case gets a transparent bar, MIUI text mode toggled and the navigation bar
        // padded by statusHeight. Every other brand, and every release before KitKat, gets a white
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //判断是否为小米手机
            String brand = InstallApkUtils.getInstance().getDeviceBrand();
            if (brand.equalsIgnoreCase("redmi")) {
                StatusBarUtil.setMIUIStatusBarTextMode(RedPacketReceiveActivity.this, false);
                navBar.setPadding(0, 0, 0, statusHeight);
                //设置状态栏透明
                StatusBarUtil.transparencyBar(this);
                StatusBarUtil.setMIUIStatusBarTextMode(RedPacketReceiveActivity.this, true);
            } else {
                StatusBarUtil.setStatusBarColor(RedPacketReceiveActivity.this, R.color.white);
            }
        } else {
            StatusBarUtil.setStatusBarColor(RedPacketReceiveActivity.this, R.color.white);
        }
        // initView has to run before initData because it assigns app, which initData dereferences
        // at once, and creates the adapter that the response callback notifies.
        initView();
        initData(currentPage, null);
    }

    /**
     * Requests one page of vouchers, with num fixed at 10. refreshView is null for the first load
     * and for login-triggered loads. For pull gestures it is non-null, and every path that reaches
     * the callback completes it so the pull indicator stops.
     */
    private void initData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            // With no logged-in user no request is made; control goes to checkLoginUser and this
            // load ends. A later login event in onMessage starts page 1 again.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            ParamsMap params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            params.put("page", "" + page);
            params.put("num", "" + 10);
            // verify is computed from the map as it stands at this point, so it takes app_type
            // through num as input, and any parameter put after this line is not part of that
            // input.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.COUPON_COUPON_LIST, json,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            // The list is cleared before the response is parsed, so a page-1
                            // response that fails to parse still leaves an empty list and brings
                            // up the empty state below.
                            if (page == 1) {
                                bodyBeanList.clear();
                                adapter.notifyDataSetChanged();
                            }
                            try {
                                VoucherListOB voucherListOB = GsonImpl.get().toObject(result, VoucherListOB.class);
                                if (voucherListOB != null) {
                                    int resultCode = voucherListOB.getResultCode();
                                    if (resultCode == 1) {
                                        List<VoucherListOB.BodyBean> body = voucherListOB.getBody();
                                        if (body != null) {
                                            // Example: a page of 10 items moves currentPage from 1
                                            // to 2 and the next pull-up asks for page 2. A page of
                                            // 7 items sets isFinish and leaves currentPage where
                                            // it was.
                                            if (body.size() < 10) {
                                                //已经加载完所有数据
                                                isFinish = true;
                                            } else {
                                                currentPage++;
                                            }
                                            bodyBeanList.addAll(body);
                                        } else {
                                            // A null body switches the back handling to the
                                            // isRefrsh path when a tag is set, so leaving then
                                            // posts tag on the EventBus.
                                            if (tag != null) {
                                                isRefrsh = true;
                                            }
                                        }
                                    } else if (resultCode == 10) {
                                        Intent intent = new Intent(RedPacketReceiveActivity.this, MainActivity.class);
                                        intent.putExtra("App_Exit", true);
                                        intent.putExtra("App_Login", true);
                                        Toast.makeText(RedPacketReceiveActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                        startActivity(intent);


                                    } else {
                                        ToastUtil.show("" + voucherListOB.getResultMessage());
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e) {
                                if (refreshView != null) {
                                    //停止刷新
                                    refreshView.onRefreshComplete();
                                }
                                e.printStackTrace();
                            }
                            // The empty state is considered only for page 1. A later page that
                            // adds nothing leaves visibility as it was, so a list already on
                            // screen stays visible.
                            if (page == 1 && bodyBeanList.size() <= 0) {
                                noDataLayout.setVisibility(View.VISIBLE);
                                redPacketReceiverPull.setVisibility(View.GONE);
                            } else if (bodyBeanList.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                                redPacketReceiverPull.setVisibility(View.VISIBLE);
                            }
                            closeProgress();
                            if (refreshView != null) {
                                //停止刷新
                                refreshView.onRefreshComplete();
                            }
                            closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            // On failure the list, currentPage and the visibility are left
                            // unchanged, so the next pull-up asks for the same page again. Only
                            // the progress display and the pull gesture are closed.
                            closeProgress();
                            if (refreshView != null) {
                                //停止刷新
                                refreshView.onRefreshComplete();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
        }
    }

    @Override
    public void initView() {
        // app is assigned here rather than in a field initializer, so nothing may touch it before
        // initView runs.
        app = (App) getApplicationContext();
        redPacketReceiverPull.setOnRefreshListener(this);
        //暂无数据
        noDataLayout.setVisibility(View.GONE);
        resetAgain.setVisibility(View.INVISIBLE);
        noDataTitles.setText("暂无可用红包");
        noDataLayout.setBackgroundColor(getResources().getColor(R.color.crnter_line_color));
        noDataTitles.setTextColor(Color.parseColor("#666666"));
        noDataTitles.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        //导航栏
        navBar.getmRightTextBtn().setVisibility(View.VISIBLE);
        navBar.setBackBtnColor(true);
        navBar.setRightTextEnable(true);
        navBar.getmRightTextBtn().setTextColor(getResources().getColor(R.color.main_brand_text_color));
        navBar.getmRightTextBtn().setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        navBar.setLeftButtonImage(getResources().getDrawable(R.drawable.back_icon_press));
        navBar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RedPacketReceiveActivity.this, RedPacketActivity.class);
                startActivity(intent);
                onEnterAnima();
            }
        });


        // Same three-way choice as the back key in onKeyDown, checked in the same order: isRefrsh
        // first, then canBack, then a result carrying isRefershCoupons.
        navBar.setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRefrsh) {
                    EventBus.getDefault().post(tag);
                    onBackAnima();
                } else if (canBack) {
                    Intent intent = new Intent(RedPacketReceiveActivity.this, MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    onBackAnima();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isRefresh", isRefershCoupons);
                    setResult(Activity.RESULT_OK, intent);
                    onBackAnima();
                }
            }
        });
        Log.i("asdf", bodyBeanList.toString());
        // Binds each voucher into an item_first_type_coupons row. The adapter keeps the
        // bodyBeanList reference, so any change to the list appears after notifyDataSetChanged.
        adapter = new CommonAdapter<VoucherListOB.BodyBean>(this, bodyBeanList, R.layout.item_first_type_coupons) {
            @Override
            public void convert(ViewHolder holder, final VoucherListOB.BodyBean item, final int position) {
                // A null entry is skipped, which leaves the row view with whatever it was last
                // bound to.
                if (item == null) {
                    return;
                }
                item.getUse_range();
                item.getCate_level();
                item.getCate_name();
                final String limit_time_show =item.getLimit_time_show();
                // TextUtils.isEmpty also returns true for null, so a missing limit text hides the
                // day label rather than showing an empty one.
                if(!TextUtils.isEmpty(limit_time_show)){
                    holder.setText(R.id.store_coupons_day,limit_time_show);
                    holder.getView(R.id.store_coupons_day).setVisibility(View.VISIBLE);
                }else {
                    holder.getView(R.id.store_coupons_day).setVisibility(View.GONE);
                }

                holder.setText(R.id.tv_coupons_title, item.getTop_title());

                holder.setText(R.id.coupons_bus_money, item.getCut_money() + "");

                holder.setText(R.id.coupons_bus_money_full, item.getFull_money() + "");
                holder.setText(R.id.tv_period_of_validity, item.getBottom_title() + "");
                // Status codes are compared as strings. Only "10" gives a white, enabled claim
                // button; "20" through "90" each get a fixed label, and all except "10" are made
                // non-clickable. A null status turns into "null" and matches none of the branches.
                final String status = item.getStatus();
                TextView getCoupons = holder.getView(R.id.store_coupons_btn);
                if ("10".equals(status + "")) {//可领取
                    getCoupons.setText("立即领取");
                    getCoupons.setTextColor(Color.parseColor("#FFFFFF"));
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_shape));
                    getCoupons.setClickable(true);
                    getCoupons.setFocusable(true);
                } else if ("20".equals(status + "")) {//已领取
                    getCoupons.setText("已领取");
                    getCoupons.setTextColor(Color.parseColor("#999999"));
                    getCoupons.setClickable(false);
                    getCoupons.setFocusable(false);
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                } else if ("30".equals(status + "")) {//已抢光
                    getCoupons.setText("已抢光");
                    getCoupons.setTextColor(Color.parseColor("#999999"));
                    getCoupons.setClickable(false);
                    getCoupons.setFocusable(false);
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                } else if ("40".equals(status + "")) {//未生效
                    getCoupons.setText("未生效");
                    getCoupons.setTextColor(Color.parseColor("#FFFFFF"));
                    getCoupons.setClickable(false);
                    getCoupons.setFocusable(false);
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                } else if ("50".equals(status + "")) {//立即使用
                    getCoupons.setText("立即使用");
                    getCoupons.setTextColor(Color.parseColor("#FFFFFF"));
                    getCoupons.setClickable(false);
                    getCoupons.setFocusable(false);
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_shape));
                } else if ("60".equals(status + "")) {//已使用
                    getCoupons.setText("已使用");
                    getCoupons.setTextColor(Color.parseColor("#FF041F"));
                    getCoupons.setClickable(false);
                    getCoupons.setFocusable(false);
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                } else if ("70".equals(status + "")) {//已过期
                    getCoupons.setText("已过期");
                    getCoupons.setTextColor(Color.parseColor("#FF041F"));
                    getCoupons.setClickable(false);
                    getCoupons.setFocusable(false);
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                } else if ("80".equals(status + "")) {//可以选择使用
                    getCoupons.setText("可以选择使用");
                    getCoupons.setTextColor(Color.parseColor("#FF041F"));
                    getCoupons.setClickable(false);
                    getCoupons.setFocusable(false);
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                } else if ("90".equals(status + "")) {//不可以选择使用
                    getCoupons.setText("不可以选择使用");
                    getCoupons.setTextColor(Color.parseColor("#FF041F"));
                    getCoupons.setClickable(false);
                    getCoupons.setFocusable(false);
                    getCoupons.setBackground(getResources().getDrawable(R.drawable.get_coupons_unuse_shape));
                }
                // On Android, setOnClickListener makes the view clickable again. So taps reach
                // this listener for every status, and the status value decides what happens.
                getCoupons.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only status "10" sends a claim. "20" and "30" just show a toast, and any
                        // other status, null included, does nothing.
                        if ("10".equals(status)) {
                            coupons(item, position);
                        } else if ("20".equals(status)) {
                            ToastUtil.show("您已经领取过了");
                        } else if ("30".equals(status)) {
                            ToastUtil.show("已经被抢光了");
                        }
                    }
                });
                // The rules panel's visibility comes from item.isShowNotice rather than from the
                // view, so an expanded row stays expanded after row views are reused during
                // scrolling.
                final LinearLayout ll_use_rules = holder.getView(R.id.ll_use_rules);
                holder.setText(R.id.tv_use_rules, item.getNotice() + "");
                if (item.isShowNotice()) {
                    ll_use_rules.setVisibility(View.VISIBLE);
                    holder.setImageViewResource(R.id.iv_limit, R.drawable.icon_push);
                } else {
                    ll_use_rules.setVisibility(View.GONE);
                    holder.setImageViewResource(R.id.iv_limit, R.drawable.icon_pull);
                }

                TextView limit = holder.getView(R.id.store_coupon_limit);

                limit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("asdf", item.getNotice() + "  " + item.getBottom_detail() + " " + ll_use_rules.getVisibility());

                        // The choice is based on the panel's current visibility, which was set
                        // from showNotice at bind time. The flag is flipped and
                        // notifyDataSetChanged rebinds the row to match it.
                        if (ll_use_rules.getVisibility() == View.GONE) {
                            item.setShowNotice(true);
                            holder.setText(R.id.tv_use_rules, item.getNotice() + "");
                            holder.setImageViewResource(R.id.iv_limit, R.drawable.icon_push);
                        } else {
                            holder.setImageViewResource(R.id.iv_limit, R.drawable.icon_pull);
                            item.setShowNotice(false);
                        }
                        notifyDataSetChanged();
                    }
                });




            }
        };
        redPacketReceiver.setAdapter(adapter);
        redPacketReceiver.setOnItemClickListener(this);
    }


    /**
     * Greys six text views of one row, using the same #999999 that the inactive claim labels use.
     * A null holder does nothing.
     */
    private void setUnuseUi(ViewHolder holders) {
        if (holders != null) {
            holders.setTextColor(R.id.coupons_bus_money_tag, Color.parseColor("#999999"));
            holders.setTextColor(R.id.coupons_bus_money, Color.parseColor("#999999"));
            holders.setTextColor(R.id.tv_coupons_title, Color.parseColor("#999999"));
            holders.setTextColor(R.id.tv_period_of_validity, Color.parseColor("#999999"));
            holders.setTextColor(R.id.store_coupons_day, Color.parseColor("#999999"));
            holders.setTextColor(R.id.store_coupon_limit, Color.parseColor("#999999"));
        }
    }

    /**
     * Claims one voucher by its voucher_id. On result code 1 the server's item replaces the row at
     * position, the toast it carries is shown and isRefershCoupons is set.
     */
    private void coupons(final VoucherListOB.BodyBean data, final int position) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            ParamsMap params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            params.put("voucher_id", data.getVoucher_id() + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            // The progress display opens before the request and is closed in both callbacks. An
            // exception thrown while building the request also closes it in the catch.
            app.mOkHttpClientUtils.post("" + Settings.COUPON_RECEIVE_COUPON, json,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            GsonImpl.get().toJson(bodyBeanList);
                            ReceiveVoucherOB receiveVoucherOB = GsonImpl.get().toObject(result, ReceiveVoucherOB.class);
                            if (receiveVoucherOB != null && receiveVoucherOB.getResultCode() == 1) {
                                ReceiveVoucherOB.BodyBean body = receiveVoucherOB.getBody();
                                if (body != null) {
                                    String receiveJson = GsonImpl.get().toJson(body);
                                    // The returned body is serialized to JSON and parsed back as
                                    // the list's item type. Fields whose JSON names match carry
                                    // over, and any other field keeps its default.
                                    VoucherListOB.BodyBean bodyBean2 = GsonImpl.get().toObject(receiveJson, VoucherListOB.BodyBean.class);
                                    // position is checked against the current list size because a
                                    // page-1 reload can clear the list between the tap and the
                                    // response. An out-of-range position drops the update.
                                    if (bodyBean2 != null && position >= 0 && position < bodyBeanList.size()) {
                                        bodyBeanList.remove(position);
                                        bodyBeanList.add(position, bodyBean2);

                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        ToastUtil.show("" + bodyBean2.getToast());
                                        isRefershCoupons = true;

                                    }
                                }
                            } else if (receiveVoucherOB != null && receiveVoucherOB.getResultCode() == 10) {
                                Intent intent = new Intent(RedPacketReceiveActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(RedPacketReceiveActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);


                            } else {
                                // Covers a response that could not be parsed and any result code
                                // other than 1 or 10.
                                ToastUtil.show("领取失败");
                            }
                            closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            // On failure the row keeps its old status, so the claim button stays
                            // enabled for another try.
                            closeProgress();
                        }
                    });
        } catch (Exception e) {
            L.e(TAG, "coupons Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When isRefrsh is set, this branch runs for the back key only. super.onKeyDown is
        // still called afterwards on every path.
        if (keyCode == KeyEvent.KEYCODE_BACK && isRefrsh) {
            EventBus.getDefault().post(tag);
            onBackAnima();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            //点击了返回键
            if (canBack) {
                Intent intent = new Intent(RedPacketReceiveActivity.this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                onBackAnima();
            } else {
                Intent intent = new Intent();
                intent.putExtra("isRefresh", isRefershCoupons);
                setResult(Activity.RESULT_OK, intent);
                onBackAnima();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // The reload is posted through the handler, so it runs on the main thread after the
        // refresh callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (app.getmLoginUser() == null) {
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();//停止刷新
                    }
                }
                // Resetting both fields makes the pull-down a full reload from page 1 and opens
                // pull-up paging again.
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
                if (app.getmLoginUser() == null) {
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();//停止刷新
                    }
                }
                // Once the last short page has arrived, the gesture is just completed and no
                // request is sent.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    initData(currentPage, refreshView);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate, so no login events are delivered after the
        // activity is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //友盟页面统计
        MobclickAgent.onResume(RedPacketReceiveActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟页面统计
        MobclickAgent.onPause(RedPacketReceiveActivity.this);
    }

    /**
     * Row taps do nothing. Claiming and the rules toggle are handled by listeners on views inside
     * each row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Subscribe
    public void onMessage(UserLoginEventOB userLoginEventOB) {
        // A login event reloads from page 1, so after initData has returned early for lack of a
        // user, the list fills once the user logs in.
        if (null != userLoginEventOB && userLoginEventOB.isLogin) {
            currentPage = 1;
            isFinish = false;
            initData(currentPage, null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Scans for the first non-null voucher with status "10" and sends what 11, which shows the
        // red packet, and then stops. An empty list sends what 10, which hides it. A non-empty
        // list with no claimable voucher sends nothing.
        if (null != bodyBeanList && bodyBeanList.size() > 0) {
            for (VoucherListOB.BodyBean data : bodyBeanList) {
                if (null != data) {
                    if (data.getStatus().equals("10")) {
                        handler.sendEmptyMessage(11);
                        return;
                    }
                }
            }
        } else {
            handler.sendEmptyMessage(10);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, Boolean true is posted on the EventBus, and only when
        // isRefrsh is set.
        super.onBackPressed();
        if (isRefrsh) {
            EventBus.getDefault().post(true);
        }
    }

    /**
     * Hands the key event to BaseActivity unchanged.
     */
    @Override
    public boolean onBackKeyDown(int keyCode, KeyEvent event) {
        return super.onBackKeyDown(keyCode, event);
    }
}
