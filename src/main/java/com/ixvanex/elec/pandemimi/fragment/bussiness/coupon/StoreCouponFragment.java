/*
 * Shows one tab of the user's vouchers as a paged list inside a StoreCouponsActivity host, with
 * the tab picked by the type argument. onCreateView inflates the layout once and builds the views
 * and adapter in initViews. It then calls initData, which posts a signed request for page
 * currentPage with ten items per page. The success callback fills the shared voucherListBeen list
 * that the adapter reads and reports voucher counts back to the host. Pull-down and refersh reset
 * paging to page 1, while pull-up asks for the next page until a short page sets isFinish; with no
 * logged-in user, a join/login dialog is shown instead of loading.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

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
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketInstructionsActivity;
import com.ixvanex.elec.pandemimi.ob.MyVoucherListOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StoreCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
   private   String TAG = getClass().getSimpleName();
    private StoreCouponsActivity activity;
    private View rootView;
    private App app;
    /**
     * type is sent as voucher_type and also picks the empty-state text; name is only used in the
     * log line of the success callback.
     */
    private String type, name;
    private AlertCustomerDialog dialog;
    private ImageView noDataImage;
    private TextView noTitle;
    private LinearLayout noDataLayout;
    private PullToRefreshScrollView refreshScrollView;
    private NOMoveListView noMoveListView;
    private LayoutInflater layoutInflater;
    /**
     * Backing list of the adapter; it is cleared and appended in place and never replaced, so the
     * adapter built in initViews keeps seeing every change.
     */
    private List<MyVoucherListOB.BodyBean.VoucherListBean> voucherListBeen;
    private CommonAdapter<MyVoucherListOB.BodyBean.VoucherListBean> adapter = null;
    /**
     * Stays -1 only when no arguments are set; with arguments but no "index" key, Bundle.getInt
     * yields 0.
     */
    private int index = -1;
    /**
     * Next page to request; it only advances after a full page of 10 arrives.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back with fewer than 10 items; pull-up then completes at once without
     * a request until pull-down or refersh clears it.
     */
    private boolean isFinish = false;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            type = args.getString("type");
            name = args.getString("name");
            index = args.getInt("index");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails with a ClassCastException if the fragment is attached to any other host,
        // because setChangeCount and the adapter both rely on this activity.
        this.activity = (StoreCouponsActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The layout, list, views and first load are all created only on the first call; later
            // calls return the cached view, so coming back to this fragment does not reload by
            // itself.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.layout_fragment_store_coupons, container, false);
                voucherListBeen = new LinkedList<MyVoucherListOB.BodyBean.VoucherListBean>();
                initViews();
                // Must follow initViews, because initData reads app and the no-data and scroll
                // views that initViews assigns.
                initData(currentPage, null);
                L.e(TAG, "onCreateView");
            }
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Loads one page, with refreshView non-null only when called from a pull gesture so the
     * gesture can be finished on every path. The list is changed only on a successful reply, so a
     * failed refresh keeps the items already shown.
     */
    private void initData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {

            // Without a login user no request is sent; the dialog is shown and the pending pull
            // indicator is closed so it does not spin forever.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            params.put("page", page + "");
            // A null type is sent as the text "null" because of the string concatenation.
            params.put("voucher_type", "" + type);
            // The page size of 10 here must match the size < 10 check in the success callback that
            // detects the last page.
            params.put("num", "10");

            // verify is derived from the map as filled so far, so it is computed after every other
            // parameter and added last; adding a parameter after this line would leave it out of
            // the signature.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String params_json = StringUtils.convertToJsonParams(params);

            showProgress();
            // The empty-state view is hidden before each request and shown again only if page 1
            // comes back empty.
            noDataLayout.setVisibility(View.GONE);
            refreshScrollView.setVisibility(View.VISIBLE);
            app.mOkHttpClientUtils.post(Settings.VOUCHER_MY_VOUCHER_LIST + "",
                    params_json, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, name + ":result:" + result);
                            MyVoucherListOB ob = GsonImpl.get().toObject(result, MyVoucherListOB.class);
                            int resultCode = ob.getResultCode();
                            if (resultCode == 1) {
                                // Only a first-page reply replaces the list; later pages append to
                                // it.
                                if (page == 1) {
                                    voucherListBeen.clear();
                                }
                                MyVoucherListOB.BodyBean body = ob.getBody();
                                if (body != null) {
                                    List<MyVoucherListOB.BodyBean.VoucherListBean> voucher_list = body.getVoucher_list();
                                    if (voucher_list != null) {
                                        // Example: page 1 returns 10 items, so currentPage becomes
                                        // 2; page 2 returns 4 items, so isFinish is set and
                                        // currentPage stays 2. A null voucher_list changes
                                        // neither.
                                        if (voucher_list.size() < 10) {
                                            isFinish = true;
                                        } else {
                                            currentPage++;
                                        }
                                        voucherListBeen.addAll(voucher_list);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                    //处理代金券列表页
                                    MyVoucherListOB.BodyBean.VoucherNumBean voucher_num = body.getVoucher_num();
                                    if (voucher_num != null) {
                                        // Hands the counts to the host together with this
                                        // fragment's index from the arguments.
                                        activity.setChangeCount(voucher_num, index);
                                    }
                                }
                                if (page == 1) {
                                    // The empty state depends on the whole list after this reply,
                                    // and is checked only for page 1, so an empty later page
                                    // leaves the list visible.
                                    if (voucherListBeen.size() > 0) {
                                    } else {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        refreshScrollView.setVisibility(View.GONE);
                                    }
                                }

                            } else if (resultCode == 10) {
                                // Result code 10 clears the app's stored count and restarts
                                // MainActivity with exit and login flags, showing a toast that the
                                // login has expired.
                                App.getInstance().clesrCount();
                                Intent intent_out = new Intent(getActivity(), MainActivity.class);
                                intent_out.putExtra("App_Exit", true);
                                intent_out.putExtra("App_Login", true);
                                Toast.makeText(getActivity(), "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent_out);
                            } else {
                                // Any other result code only shows the server message, and only
                                // when it is not empty.
                                if (!TextUtils.isEmpty(ob.getResultMessage())) {
                                    ToastUtil.show("" + ob.getResultMessage());
                                }
                            }
                            // The progress view and the pull indicator are closed on success,
                            // failure and exception alike, so each of the three paths must keep
                            // these calls.
                            closeProgress();
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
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

    private void initViews() {
        layoutInflater = LayoutInflater.from(activity);

        // app must be assigned before initData runs, since initData reads the login user from it.
        app = (App) activity.getApplicationContext();
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        noDataImage = (ImageView) noDataLayout.findViewById(R.id.reset_again);
        noTitle = (TextView) noDataLayout.findViewById(R.id.no_data_titles);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) noTitle.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        // INVISIBLE keeps the image's space in the layout while showing only the text.
        noDataImage.setVisibility(View.INVISIBLE);
        // Types "1", "2" and "3" select the messages for no available, no used and no expired
        // coupons; any other non-empty type keeps the text from the layout.
        if (!TextUtil.isEmpty(type)) {
            if ("1".equals(type)) {
                noTitle.setText("暂无可用优惠券");
            } else if ("2".equals(type)) {
                noTitle.setText("暂无已使用优惠券");
            } else if ("3".equals(type)) {
                noTitle.setText("暂无已过期优惠券");
            }
        } else {
            noTitle.setText("");
        }
        noTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        noTitle.setTextColor(Color.parseColor("#666666"));

        refreshScrollView = (PullToRefreshScrollView) rootView.findViewById(R.id.red_packet_receiver_pull);
        noMoveListView = (NOMoveListView) rootView.findViewById(R.id.red_packet_receiver);
        refreshScrollView.setOnRefreshListener(this);

        // The adapter is bound to voucherListBeen, so later loads only need notifyDataSetChanged.
        if (adapter == null) {
            adapter = new CommonAdapter<MyVoucherListOB.BodyBean.VoucherListBean>(activity, voucherListBeen, R.layout.item_store_bri_coupons) {
                @Override
                public void convert(ViewHolder holder, final MyVoucherListOB.BodyBean.VoucherListBean data, int position) {
                    // convert runs for each visible row and the ViewHolder can be reused, so each
                    // branch below sets every property it needs again.
                    if (data == null) {
                        return;
                    }
                    String limit_time_show = data.getLimit_time_show();
                    if (!TextUtils.isEmpty(limit_time_show)) {
                        holder.setText(R.id.store_coupons_day, limit_time_show);
                        holder.getView(R.id.store_coupons_day).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.store_coupons_day).setVisibility(View.INVISIBLE);
                    }

                    final int is_special = data.getIs_special();
                    final String link = data.getLink();
                    // Only is_special 1 shows the instructions link, which opens the item's link
                    // URL; any other value but 0 leaves the view as a reused row had it.
                    if (is_special == 1) {
                        holder.getView(R.id.use_introduce).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent1 = new Intent(activity, RedPacketInstructionsActivity.class);
                                intent1.putExtra("URL", link);
                                activity.startActivity(intent1);
                                onEnterAnima();
                            }
                        });
                        holder.getView(R.id.use_introduce).setVisibility(View.VISIBLE);
                    } else if (is_special == 0) {
                        holder.getView(R.id.use_introduce).setVisibility(View.INVISIBLE);
                    }

                    // Values are copied into finals here so the click listeners below capture this
                    // row's data and not a later one.
                    final String shop_id = "" + data.getShop_id();
                    final int userRange = data.getUse_range();
                    final int voucherId = data.getVoucher_id();
                    final String full_money = data.getFull_money();
                    // The text form of full_money is shown in the row, while the integer form is
                    // what gets passed to the discount screen.
                    final int fullMoney = data.getFull_money_int();
                    final int cutMoney = data.getCut_money();
                    holder.setText(R.id.coupons_bus_name, data.getTop_title());
                    holder.setText(R.id.coupons_bus_money, "" + cutMoney);
                    holder.setText(R.id.coupons_bus_money_full, "" + full_money);

                    holder.setText(R.id.store_coupon_bottom_title, "" + data.getBottom_title());
                    holder.setText(R.id.store_coupon_limit, "" + data.getBottom_detail());
                    final int status = data.getStatus();
                    TextView use_coupon_btn = (TextView) holder.getView(R.id.store_coupons_btn);
                    // status is compared as text, so for example status 50 becomes "50" and
                    // matches the use-now branch; a status outside 10 to 70 keeps the look of a
                    // reused row.
                    if ("10".equals("" + status)) {//领取
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                        use_coupon_btn.setText("立\n即\n领\n取");
                        use_coupon_btn.setBackgroundResource(R.drawable.shape_store_coupons_unuse);
                        use_coupon_btn.setTextColor(Color.parseColor("#FFFFFF"));
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                        use_coupon_btn.setClickable(true);
                        use_coupon_btn.setFocusable(true);
                    } else if ("20".equals("" + status)) {//已领取
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                        use_coupon_btn.setText("已\n领\n取");
                        use_coupon_btn.setBackgroundResource(R.drawable.shape_store_coupons_give);
                        use_coupon_btn.setTextColor(Color.parseColor("#E93421"));
                        use_coupon_btn.setClickable(false);
                        use_coupon_btn.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else if ("30".equals("" + status)) {//已抢光
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_failure);
                        use_coupon_btn.setText("已\n抢\n光");
                        use_coupon_btn.setBackgroundResource(R.drawable.shape_store_coupons_past_day);
                        use_coupon_btn.setTextColor(Color.parseColor("#FFFFFF"));
                        use_coupon_btn.setClickable(false);
                        use_coupon_btn.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else if ("40".equals("" + status)) {//未生效
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_failure);
                        use_coupon_btn.setText("未\n生\n效");
                        use_coupon_btn.setBackgroundResource(R.drawable.shape_store_coupons_invalid);
                        use_coupon_btn.setTextColor(Color.parseColor("#FFFFFF"));
                        use_coupon_btn.setClickable(false);
                        use_coupon_btn.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else if ("50".equals("" + status)) {//立即使用
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                        use_coupon_btn.setText("立\n即\n使\n用");
                        use_coupon_btn.setBackgroundResource(R.drawable.shape_store_coupons_unuse);
                        use_coupon_btn.setTextColor(Color.parseColor("#FFFFFF"));
                        use_coupon_btn.setClickable(false);
                        use_coupon_btn.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                    } else if ("60".equals("" + status)) {//已使用
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_failure);
                        use_coupon_btn.setText("已\n使\n用");
                        use_coupon_btn.setBackgroundResource(R.drawable.shape_store_coupons_past_day);
                        use_coupon_btn.setTextColor(Color.parseColor("#999999"));
                        use_coupon_btn.setClickable(false);
                        use_coupon_btn.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else if ("70".equals("" + status)) {//已过期
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_failure);
                        use_coupon_btn.setText("已\n过\n期");
                        use_coupon_btn.setBackgroundResource(R.drawable.shape_store_coupons_past_day);
                        use_coupon_btn.setTextColor(Color.parseColor("#999999"));
                        use_coupon_btn.setClickable(false);
                        use_coupon_btn.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                    }
                    // Setting a click listener makes the view clickable again, so the clickable
                    // flags set above do not block taps; the status check inside the handler is
                    // what limits any action to status 50.
                    use_coupon_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!"50".equals("" + status)) {
                                return;
                            }
                            // use_range 1 opens the shop page through the host activity, so result
                            // code 1001 goes to the activity's onActivityResult; use_range 2 opens
                            // the discount screen with the voucher id and amounts as strings;
                            // other ranges do nothing.
                            if (userRange == 1) {
                                Intent intent = new Intent(activity, BusinessInfoActivity.class);
                                intent.putExtra("shop_id", "" + shop_id);
                                activity.startActivityForResult(intent, 1001);
                                onEnterAnima();
                            } else if (userRange == 2) {
                                Intent intent = new Intent(activity, StoreCoupDiscontActivity.class);
                                intent.putExtra("voucherId", "" + voucherId);
                                intent.putExtra("fullMoney", "" + fullMoney);
                                intent.putExtra("cutMoney", "" + cutMoney);
                                startActivity(intent);
                                onEnterAnima();
                            }
                        }
                    });
                }
            };
            noMoveListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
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
    public void onStop() {
        super.onStop();
        // A dialog left open would outlive the stopped fragment, so it is dismissed and the field
        // cleared here.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * This Handler is made with no Looper argument, so it runs on the looper of the thread that
     * creates the fragment; it is used only to post the reloads below.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
        // The reload is posted, so it runs after this listener call has returned; paging is reset
        // first so page 1 replaces the whole list.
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
                // After the last short page, the gesture is finished at once and no request is
                // sent.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                    return;
                }
                // currentPage already points to the next page, because the success callback only
                // advanced it after a full page.
                initData(currentPage, refreshView);
            }
        });
    }

    /**
     * Only one dialog is kept: any earlier one is dismissed before a new one is built, and onStop
     * dismisses it too.
     */
    public void checkLoginUser() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(activity).builder();
            dialog.setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent_login = new Intent(activity, LoginActivity.class);
                            intent_login.putExtra("START_TAG", 1);
                            startActivity(intent_login);
                        }
                    }).setPoBtn("立刻加入", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent_join = new Intent(activity, JoinOurActivity.class);
                    intent_join.putExtra("START_TAG", 1);
                    startActivity(intent_join);
                }
            }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
        } catch (Exception e) {
            L.e("BaseActivity.class", "" + e.getMessage());
        }
    }

    /**
     * Public reload for callers outside the fragment: it clears the end-of-list flag and loads
     * page 1 with no pull indicator to complete.
     */
    public void refersh() {
        isFinish = false;
        currentPage = 1;
        initData(currentPage, null);
    }
}
