/*
 * Lists the store coupons a logged-in user can claim, a page at a time, and lets the user claim
 * one. onCreate registers for login events, binds views, builds an adapter over the shared
 * bodyBeanList in initView, then asks initData for page 1. Pulling down resets paging and reloads
 * page 1; pulling up asks for currentPage unless isFinish is set. Every request is signed with a
 * verify value and posted, and its callback merges rows into bodyBeanList and refreshes the
 * adapter. A successful claim in coupons replaces one row and sets isRefershCoupons, which back
 * navigation returns to the caller as the "isRefresh" extra.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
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
import com.ixvanex.elec.pandemimi.ob.ReceiveVoucherOB;
import com.ixvanex.elec.pandemimi.ob.VoucherListOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements OnRefreshListener2, so redPacketReceiverPull reports pull-down and pull-up separately
 * to this activity.
 */
public class StoreBriConpCentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.reset_again)
    ImageView resetAgain;
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    /**
     * Shows the bodyBeanList rows through the adapter, inside the pull-to-refresh scroll view.
     */
    @BindView(R.id.red_packet_receiver)
    NOMoveListView redPacketReceiver;

    @BindView(R.id.red_packet_receiver_pull)
    PullToRefreshScrollView redPacketReceiverPull;

    /**
     * Assigned in initView, so initData and coupons may only run after initView.
     */
    private App app;
    /**
     * Next page to request. It starts at 1, goes up only when a full page of 10 arrives, and goes
     * back to 1 on pull-down or a login event.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 rows; after that a pull-up ends at once without a
     * request.
     */
    private boolean isFinish = false;//是否加载完毕

    /**
     * Becomes true after a successful claim and is returned as "isRefresh" when the screen is left
     * with the back button or back key.
     */
    private boolean isRefershCoupons = false;

    /**
     * Created without a looper, so it posts to the thread that builds the activity. It is used
     * only to queue the pull callbacks, and handleMessage adds no behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Stays null until initView, which is why the callbacks check it before notifying.
     */
    private CommonAdapter<VoucherListOB.BodyBean> adapter = null;

    /**
     * Shared list: the adapter reads it, initData clears and appends to it, and coupons replaces
     * entries in place.
     */
    private List<VoucherListOB.BodyBean> bodyBeanList = new LinkedList<>();

    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so registration happens only
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The layout must be set before ButterKnife.bind, which looks up the views; initView then
        // uses those views and sets app, and initData needs app.
        setContentView(R.layout.activity_store_bri_conp_cent);
        ButterKnife.bind(this);
        initView();
        initData(currentPage, null);
    }

    /**
     * 加载一页可领取的优惠券
     */
    private void initData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        // Any exception while building or sending the request is logged, and the progress and pull
        // indicator are closed so the screen is not left waiting.
        try {
            // With no logged-in user no request is sent, but the pull indicator is still completed
            // so it does not keep spinning.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);

            // The page size of 10 is also the end-of-data threshold in the success callback; the
            // two must change together.
            map.put("page", page + "");
            map.put("num", "10");

            // verify is computed from the entries already in the map, so it has to be added after
            // every other parameter and before the JSON conversion.
            map.put("verify", StringUtils.convertToVerify(map));
            String json = StringUtils.convertToJsonParams(map);
            L.e(TAG, "json:" + json);
            showProgress();
            // The list is shown before the answer arrives; the callback switches back to the empty
            // state only when page 1 comes back empty.
            noDataLayout.setVisibility(View.GONE);
            redPacketReceiverPull.setVisibility(View.VISIBLE);
            app.mOkHttpClientUtils.post("" + Settings.VOUCHER_COUCHER_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String s) {
                    L.e(TAG, "result:" + s);
                    try {
                        VoucherListOB ob = GsonImpl.get().toObject(s, VoucherListOB.class);
                        if (ob != null) {
                            int resultCode = ob.getResultCode();
                            if (resultCode == 1) {
                                // Page 1 clears old rows only on a successful answer, so a failed
                                // refresh leaves the current list in place.
                                if (page == 1) {
                                    bodyBeanList.clear();
                                }
                                List<VoucherListOB.BodyBean> body = ob.getBody();
                                if (body != null) {
                                    // For example, if page 3 returns 7 rows, isFinish is set and
                                    // currentPage stays 3. If it returns 10 rows, currentPage
                                    // becomes 4 for the next pull-up.
                                    if (body.size() < 10) {
                                        isFinish = true;//如果返回的个数小于10个则不再进行加载
                                    } else {
                                        currentPage++;//否则页码加1
                                    }
                                    bodyBeanList.addAll(body);
                                }

                            } else if (resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent _intent = new Intent(StoreBriConpCentActivity.this, MainActivity.class);
                                _intent.putExtra("App_Exit", true);
                                _intent.putExtra("App_Login", true);
                                Toast.makeText(StoreBriConpCentActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(_intent);
                            } else {
                                if (!TextUtils.isEmpty(ob.getResultMessage())) {
                                    ToastUtil.show("" + ob.getResultMessage());
                                }

                            }
                            // The adapter is notified after any parsed answer, including error
                            // codes, so the rows always match bodyBeanList.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The empty layout appears only for an empty first page. An empty later page
                    // leaves the rows already loaded.
                    if (page == 1 && bodyBeanList.size() <= 0) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        redPacketReceiverPull.setVisibility(View.GONE);
                    }

                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String s) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }

    }


    @Override
    public void initView() {
        super.initView();
        // Must be set here, because onCreate calls initData right after initView and initData
        // reads app at once.
        app = (App) getApplicationContext();
        redPacketReceiverPull.setOnRefreshListener(this);
        titleTopbar.setText("商家领劵中心");
        titleTopbar.setTextColor(Color.parseColor("#464646"));
        titleTopbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("我的优惠劵");
        btnRight.setTextColor(Color.parseColor("#e93421"));
        btnRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        // The retry icon is hidden, and its click branch in onViewClicked does nothing.
        resetAgain.setVisibility(View.INVISIBLE);

        noDataTitles.setText("暂无可领优惠券");
        noDataTitles.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        noDataTitles.setTextColor(Color.parseColor("#666666"));


        // The adapter holds the same list instance, so changing bodyBeanList and then calling
        // notifyDataSetChanged is how rows update.
        adapter = new CommonAdapter<VoucherListOB.BodyBean>(this, bodyBeanList, R.layout.item_store_bri_coupons) {
            @Override
            public void convert(ViewHolder holder, final VoucherListOB.BodyBean item, final int position) {
                holder.setText(R.id.coupons_bus_name, item.getTop_title());
                holder.setText(R.id.coupons_bus_money, "" + item.getCut_money());
                holder.setText(R.id.coupons_bus_money_full, "" + item.getFull_money());

                holder.setText(R.id.store_coupon_bottom_title, "" + item.getBottom_title());
                holder.setText(R.id.store_coupon_limit, "" + item.getBottom_detail());
                String limit_time_show = item.getLimit_time_show();
                // An empty limit-time text hides the day label instead of showing a blank line.
                if (!TextUtils.isEmpty(limit_time_show)) {
                    holder.setText(R.id.store_coupons_day, limit_time_show);
                    holder.getView(R.id.store_coupons_day).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.store_coupons_day).setVisibility(View.GONE);
                }

                // Captured as final so the click listener acts on the status the row was bound
                // with; after a claim the row is replaced and bound again with the new status.
                final String status = item.getStatus();
                //10：可领取（未领取）20：已领取 30被抢光 70过期

                TextView btn_get_check = (TextView) holder.getView(R.id.store_coupons_btn);
                // Only status 10 gets the claim label, the claimable background and a clickable
                // button.
                if ("10".equals(status)) {
                    holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                    btn_get_check.setText("立\n即\n领\n取");
                    btn_get_check.setBackgroundResource(R.drawable.shape_store_coupons_unuse);
                    btn_get_check.setTextColor(Color.parseColor("#FFFFFF"));
                    btn_get_check.setClickable(true);
                    btn_get_check.setFocusable(true);
                    holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                    holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                } else if ("20".equals(status)) {
                    holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                    btn_get_check.setText("已\n领\n取");
                    btn_get_check.setBackgroundResource(R.drawable.shape_store_coupons_give);
                    btn_get_check.setTextColor(Color.parseColor("#e93421"));
                    btn_get_check.setClickable(false);
                    btn_get_check.setFocusable(false);
                    holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                    holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                } else if ("30".equals(status)) {
                    holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                    btn_get_check.setText("已\n抢\n光");
                    btn_get_check.setBackgroundResource(R.drawable.shape_store_coupons_give);
                    btn_get_check.setTextColor(Color.parseColor("#e93421"));
                    btn_get_check.setClickable(false);
                    btn_get_check.setFocusable(false);
                    holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                    holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                } else if ("70".equals(status + "")) {
                    holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                    btn_get_check.setText("已\n过\n期");
                    btn_get_check.setBackgroundResource(R.drawable.shape_store_coupons_give);
                    btn_get_check.setTextColor(Color.parseColor("#e93421"));
                    btn_get_check.setClickable(false);
                    btn_get_check.setFocusable(false);
                    holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                    holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                }
                // Setting a click listener makes the view clickable again, so taps on rows with
                // status 20 or 30 still reach the listener and show their toasts.
                btn_get_check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status 70, or any other value, matches no branch, so a tap does nothing.
                        if ("10".equals(status)) {
                            //立即领取
                            coupons(item, position);
                        } else if ("20".equals(status)) {
                            //已经领取了
                            ToastUtil.show("您已经领取过了");
                        } else if ("30".equals(status)) {
                            //被抢光了
                            ToastUtil.show("已经被抢光了");
                        }
                    }
                });
            }
        };
        redPacketReceiver.setAdapter(adapter);

    }

    /**
     * Claims one coupon by its voucher_id. On success the row at position is replaced with the
     * coupon state the server returns.
     */
    private void coupons(final VoucherListOB.BodyBean item, final int position) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);

            // voucher_id is the only parameter specific to this request, and it goes in before
            // verify is computed.
            map.put("voucher_id", "" + item.getVoucher_id());

            map.put("verify", StringUtils.convertToVerify(map));
            String json = StringUtils.convertToJsonParams(map);
            L.e(TAG, "json:" + json);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.VOUCHER_RECEIVER_VOUCHER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String s) {
                    String json = GsonImpl.get().toJson(bodyBeanList);
                    ReceiveVoucherOB ob = GsonImpl.get().toObject(s, ReceiveVoucherOB.class);
                    if (ob != null && ob.getResultCode() == 1) {
                        ReceiveVoucherOB.BodyBean body = ob.getBody();
                        if (body != null) {
                            // The claim answer has its own body type, so it is written to JSON and
                            // read back as a list bean; fields with matching names are copied and
                            // the rest keep default values.
                            String json2 = GsonImpl.get().toJson(body);
                            VoucherListOB.BodyBean temp_new_bean = GsonImpl.get().toObject(json2, VoucherListOB.BodyBean.class);
                            // The position check covers a list that changed after the row was
                            // bound, such as by a refresh. If it is out of range, nothing is
                            // replaced, no toast is shown and the flag stays unchanged.
                            if (temp_new_bean != null && position >= 0 && position < bodyBeanList.size()) {
                                // Removing and then inserting at the same index keeps the order;
                                // in a list of 5, a claim at position 2 leaves the new bean at
                                // index 2.
                                bodyBeanList.remove(position);
                                bodyBeanList.add(position, temp_new_bean);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // The message shown comes from the toast field of the returned
                                // coupon.
                                ToastUtil.show("" + temp_new_bean.getToast());
                                isRefershCoupons = true;
                            }
                            String jsons = GsonImpl.get().toJson(bodyBeanList);
                            L.e(TAG, "jsons:" + jsons);
                        }

                    } else if (ob != null && ob.getResultCode() == 10) {
                        App.getInstance().clesrCount();
                        Intent _intent = new Intent(StoreBriConpCentActivity.this, MainActivity.class);
                        _intent.putExtra("App_Exit", true);
                        _intent.putExtra("App_Login", true);
                        Toast.makeText(StoreBriConpCentActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        startActivity(_intent);
                    } else {
                        // Any result other than 1 or 10, or an answer that parses to null, shows a
                        // generic failure toast.
                        ToastUtil.show("领取失败");
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String s) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "coupons Error:" + e.getMessage());
            closeProgress();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        /**
         * 友盟统计
         */
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 友盟统计
         */
        MobclickAgent.onPause(this);
    }

    /**
     * The back arrow returns the claim flag and leaves, the right button opens
     * StoreCouponsActivity, and the retry icon does nothing.
     */
    @OnClick({R.id.back_topbar, R.id.btn_right, R.id.reset_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                // The caller receives "isRefresh" so it can reload its own data when at least one
                // coupon was claimed here.
                Intent intent = new Intent();
                intent.putExtra("isRefresh", isRefershCoupons);
                setResult(RESULT_OK, intent);
                onBackAnima();
                break;
            case R.id.btn_right:
                moveTo(StoreCouponsActivity.class, false);
                break;
            case R.id.reset_again:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result as the back arrow before onBackAnima, and the key
        // event is then still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("isRefresh", isRefershCoupons);
            setResult(RESULT_OK, intent);
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no further login events reach this activity.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onMessage(UserLoginEventOB eventOB) {
        // A login event restarts paging from page 1, so the list is loaded again for the new user.
        if (eventOB != null && eventOB.isLogin) {
            currentPage = 1;
            isFinish = false;
            initData(currentPage, null);
        }
    }


    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // The reload is posted to the handler, so it runs after the pull callback returns. Paging
        // is reset first so initData clears the list when page 1 arrives.
        handler.post(new Runnable() {
            @Override
            public void run() {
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
                // currentPage already points past the last full page, so a pull-up asks for the
                // next page; once isFinish is set it just ends the pull.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    initData(currentPage, refreshView);
                }
            }
        });
    }

}
