/*
 * Shows the logged-in user's business-school course orders in a pull-to-refresh list, loaded page
 * by page from a server endpoint and appended to one shared list that backs the adapter.
 * onCreateView builds the view, adapter and first load once and reuses them afterwards. Pull-down,
 * an incoming SubjectEventbusOB event and a successful order cancel each reset paging and reload
 * page 1, while pull-up fetches the next page until a short page marks the end. Each row can offer
 * pay or cancel actions behind confirmation dialogs. A missing login user turns every request into
 * a login-or-join dialog.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyOrderActivity;
import com.ixvanex.elec.pandemimi.ob.BusiSubjectOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob_event.SubjectEventbusOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Description:商学院
 */

public class BusiSchOrderFragment extends Fragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Starts as the simple class name; setArguments prefixes it with the "tag" argument, so tag
     * "busi" gives "busi-BusiSchOrderFragment", which tells log lines from different instances
     * apart.
     */
    private String TAG = getClass().getSimpleName();
    private KProgressHUD mKProgressHUD;
    private View rootView;
    private App app;
    private PullToRefreshListView mPullToRefreshListView;
    private CommonAdapter<BusiSubjectOB.BodyBean> adapter;
    /**
     * The adapter holds this exact list object, and loadData clears and appends to it in place;
     * assigning a new list here would leave the adapter showing stale rows.
     */
    private List<BusiSubjectOB.BodyBean> bodyBeanList = new ArrayList<>();
    /**
     * Bound to the thread that constructs the fragment; both refresh callbacks post through it, so
     * loadData runs on a later pass of that thread's message loop rather than inside the
     * pull-to-refresh callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private AlertCustomerDialog dialog;
    private AlertIOSDialog iosDialog;
    private RelativeLayout noDataLinea;
    private String type, tag;
    /**
     * Set from the host context in onAttach; dialogs are built on it, and its non-null check gates
     * the reloads in onMessage and after a cancel.
     */
    private MyOrderActivity activity;

    /**
     * Page number the next pull-up will request. It starts at 1, moves forward only after a full
     * page arrives, and is reset to 1 by pull-down, the event handler and a successful cancel.
     */
    private int currentPage = 1;
    /**
     * Becomes true when a page returns fewer than 10 items; pull-up then only stops its indicator
     * instead of sending another request.
     */
    private boolean isLoaderFinish = false;

    /**
     * Creates the non-cancellable spinner on first use and reuses it while it exists;
     * closeProgress nulls it, so the next call builds a new one on the current activity.
     */
    public void showProgress() {
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    /**
     * Called from every response path and from the outer catch blocks, so the spinner is cleared
     * whether the request succeeds, fails or throws before being sent.
     */
    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Precondition: the host must be a MyOrderActivity, otherwise this cast throws
        // ClassCastException during attach.
        activity = (MyOrderActivity) context;
        L.e(TAG, "onAttach");
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // With null arguments, type and tag stay null and TAG keeps its plain class name.
        if (args != null) {
            type = args.getString("type");
            tag = args.getString("tag");
            TAG = tag + "-" + TAG;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e(TAG, "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {

        // onCreateView can run several times for one fragment while onDestroyView unregisters each
        // time; the isRegistered check keeps this from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The view, adapter and first load are created once per fragment instance; later calls
        // reuse the cached rootView with its current list contents and do not fetch again.
        if (rootView == null) {
            app = (App) getActivity().getApplicationContext();
            rootView = inflater.inflate(R.layout.layout_my_order_all_fragment, container, false);
            mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.my_order_listview);
            mPullToRefreshListView.setOnRefreshListener(this);
            noDataLinea = (RelativeLayout) rootView.findViewById(R.id.my_order_no_data);
            L.e(TAG, "rootView");
            adapter = new CommonAdapter<BusiSubjectOB.BodyBean>(getActivity(), bodyBeanList, R.layout
                    .item_myorder_busi_sch) {

                @Override
                public void convert(ViewHolder holder, BusiSubjectOB.BodyBean bean, int
                        position) {
                    // Error and placeholder use the same default image, so a pending or failed
                    // cover load looks the same in the row.
                    Glide.with(BusiSchOrderFragment.this.getActivity()).load("" + bean
                            .getCourse_cover()).apply(new RequestOptions()
                            .error(R.drawable.default_load_image).placeholder(R.drawable
                                    .default_load_image))
                            .into((ImageView) holder.getView(R.id.my_order_product_image));

                    holder.setText(R.id.my_order_shop_name, bean.getShop_name());

                    // Tapping the shop name opens MainActivity with the int extra "order" set to
                    // 7; MainActivity decides what that value selects.
                    holder.getView(R.id.my_order_shop_name).setOnClickListener(new View
                            .OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(BusiSchOrderFragment.this.getActivity(),
                                    MainActivity.class);
                            intent.putExtra("order", 7);
                            BusiSchOrderFragment.this.startActivity(intent);

                        }
                    });
                    //付款标签
                    TextView order_money_tag = (TextView) holder.getView(R.id.order_money_tag);

                    holder.setText(R.id.my_order_shop_status_name, bean.getOrder_status());
                    holder.setText(R.id.my_order_product_title, bean.getCourse_title());
                    holder.setText(R.id.my_order_product_cate_value, bean
                            .getCourse_price_show());
                    holder.setText(R.id.order_money_value, bean.getCourse_price());
                    holder.setText(R.id.course_subtitle, bean.getCourse_subtitle());

                    // Action codes sent by the server for this order; they alone decide which of
                    // the two action buttons the row shows.
                    List<String> buttons = bean.getButton();

                    LinearLayout productLayout = (LinearLayout) holder.getView(R.id
                            .my_order_product_layout);

                    Button oneBt = (Button) holder.getView(R.id.my_order_button_one);
                    Button twoBt = (Button) holder.getView(R.id.my_order_button_two);

                    LinearLayout order_a_i = (LinearLayout) holder.getView(R.id.course_a_i);
                    String course_author = bean.getCourse_author();
                    String course_author_intro = bean.getCourse_author_intro();
                    // The author row appears only when both author and intro are non-empty;
                    // INVISIBLE rather than GONE keeps its space, so row height does not change
                    // between orders.
                    if (!TextUtils.isEmpty(course_author) && !TextUtils.isEmpty
                            (course_author_intro)) {
                        order_a_i.setVisibility(View.VISIBLE);
                        holder.setText(R.id.my_order_product_cate_color, course_author);
                        holder.setText(R.id.my_order_product_c, course_author_intro);
                    } else {
                        order_a_i.setVisibility(View.INVISIBLE);
                    }

                    // Rows are recycled, so both buttons are hidden first and then shown again
                    // only for codes present in this order; without the reset a recycled row could
                    // keep a button from a previous order.
                    if (buttons != null && buttons.size() > 0) {

                        productLayout.setVisibility(View.VISIBLE);
                        oneBt.setVisibility(View.GONE);
                        twoBt.setVisibility(View.GONE);

                        // "pay_order" drives the first button and "cancel_order" the second; other
                        // codes are ignored and a repeated code just rebinds the same button. A
                        // list holding only unknown codes leaves the bar visible with both buttons
                        // hidden.
                        for (String status : buttons) {
                            //去付款
                            if (status.equals("pay_order")) {
                                oneBt.setVisibility(View.VISIBLE);
                                oneBt.setText("去付款");
                                oneBt.setTag(bean);
                                // Any confirmation dialog still referenced is dismissed before a
                                // new one is built, so at most one is tracked and onDestroyView
                                // can dismiss it.
                                oneBt.setOnClickListener(clickView -> {
                                    if (iosDialog != null) {
                                        iosDialog.dismiss();
                                        iosDialog = null;
                                    }
                                    iosDialog = new AlertIOSDialog(activity).builder()
                                            .setMsg("是否去付款?").setTitle("去付款").setCancelable(true)
                                            .setPosBtnColor("#e93421").setPoBtn("确定",
                                                    dialogView -> {
                                                        Intent intent = new Intent
                                                                (BusiSchOrderFragment
                                                                        .this.getActivity(),
                                                                        OrderPaymentActivity.class);
                                                        // The payment screen gets the order through the
                                                        // static OrderPaymentActivity.paymentOBs list, which
                                                        // holds one entry carrying only this order id. It is
                                                        // assigned before startActivity so the new screen
                                                        // finds it.
                                                        int order_id = bean.getOrder_id();

                                                        List<OrderPaymentOB> orderPaymentOBs =
                                                                new ArrayList<OrderPaymentOB>();
                                                        OrderPaymentOB orderPaymentOB = new
                                                                OrderPaymentOB();
                                                        orderPaymentOB.orderId = order_id;
                                                        orderPaymentOBs.add(orderPaymentOB);
                                                        OrderPaymentActivity.paymentOBs =
                                                                orderPaymentOBs;
                                                        intent.putExtra("subjectType", Settings
                                                                .SUBJECT_PAY_CODE);

                                                        BusiSchOrderFragment.this.startActivity
                                                                (intent);
                                                        BusiSchOrderFragment.this.getActivity()
                                                                .overridePendingTransition(R.anim
                                                                                .slide_right_in,
                                                                        R.anim.slide_left_out);
                                                    }).setPosBtnColor("#E93421")
                                            .setNeBtn("取消", dialogView -> {

                                            });
                                    iosDialog.show();
                                });

                            } else if (status.equals("cancel_order")) {
                                twoBt.setVisibility(View.VISIBLE);
                                twoBt.setText("取消订单");
                                twoBt.setTag(bean);
                                twoBt.setOnClickListener(cliickView -> {
                                    if (iosDialog != null) {
                                        iosDialog.dismiss();
                                        iosDialog = null;
                                    }
                                    iosDialog =new AlertIOSDialog(activity).builder()
                                            .setMsg("是否要取消订单?").setTitle("订单取消").setCancelable(true)
                                            .setPoBtn("确定", dialogView -> {
                                                // Confirming sends the cancel request for this row's
                                                // order id; on success cancleOrder reloads the list
                                                // from page 1.
                                                cancleOrder(bean.getOrder_id());
                                            })
                                            .setPosBtnColor("#E93421").setNeBtn("取消", dialogView -> {

                                            });
                                     iosDialog.show();
                                        });
                            }

                        }
                    } else {
                        // An order with no action codes hides the whole button bar along with both
                        // buttons.
                        productLayout.setVisibility(View.GONE);
                        oneBt.setVisibility(View.GONE);
                        twoBt.setVisibility(View.GONE);
                    }

                    // Tapping the row body opens the order detail with the order id and course
                    // title, the latter used there as the title.
                    holder.getView(R.id.subject_rela).setOnClickListener(cliickView -> {
                        Intent intent = new Intent(BusiSchOrderFragment.this.getActivity()
                                , SubjectOrderDetailActivity.class);
                        intent.putExtra("order_id", bean.getOrder_id());
                        //标题显示
                        intent.putExtra("course_title", bean.getCourse_title());
                        BusiSchOrderFragment.this.startActivity(intent);
                        BusiSchOrderFragment.this.getActivity().overridePendingTransition(R
                                .anim.slide_right_in, R.anim.slide_left_out);
                    });

                }
            };

            mPullToRefreshListView.setAdapter(adapter);
            // The only automatic first load; afterwards fresh data comes only from pull gestures,
            // the event handler or a cancel.
            loadData(currentPage, null);

        }

        // A cached rootView may still be attached to the container of an earlier view creation,
        // and a View that has a parent cannot be added elsewhere (IllegalStateException), so it is
        // detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Fetches one page and merges it into bodyBeanList. Example: page 1 returns 10 items, so
     * currentPage becomes 2; page 2 returns 4, so isLoaderFinish becomes true and the list holds
     * 14 rows. refreshView, when given, has its indicator stopped on every exit path.
     */
    private void loadData(int page, PullToRefreshBase<ListView> refreshView) {
        try {
            // Without a logged-in user no request is sent: the login-or-join dialog appears and
            // any refresh indicator is stopped.
            if (null == app.getmLoginUser()) {
                checkLoginUser();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }

            // The list is shown and the empty placeholder hidden before the request; the
            // placeholder returns only when page 1 comes back empty or cannot be parsed.
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            noDataLinea.setVisibility(View.GONE);

            Map paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            paramsMap.put("device_type", "" + Build.MODEL);
            paramsMap.put("id", "" + app.getmLoginUser().id);
            paramsMap.put("page", "" + page);//1当前起始页数

            paramsMap.put("token", "" + app.getmLoginUser().token);
            paramsMap.put("num", Settings.NUM);

            // verify is computed from the map as it stands at this point, so every signed field
            // must be put before this call; a field added afterwards would travel unsigned.
            String verify = StringUtils.convertToVerify(paramsMap);
            paramsMap.put("verify", verify);

            String params = StringUtils.convertToJsonParams(paramsMap);
            // Shown for every load, including pull refreshes that already have their own
            // indicator.
            showProgress();
            L.e(TAG, "" + params);
            app.mOkHttpClientUtils.post("" + Settings.COLLEGE_COLLEGE_ORDER_LIST, params, new
                    ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            closeProgress();
                            L.e(TAG, "商学院:" + result);
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }
                            try {

                                BusiSubjectOB order = GsonImpl.get().toObject(result, BusiSubjectOB
                                        .class);

                                // A null parse result leaves the list, page counter and views
                                // unchanged.
                                if (null != order) {
                                    if (order.getResultCode() == 1) {
                                        // Page 1 replaces the contents; any later page appends to
                                        // them.
                                        if (page == 1) {//第一页的时候需要先清空
                                            bodyBeanList.clear();
                                        }
                                        List<BusiSubjectOB.BodyBean> temp = order.getBody();
                                        if (null != temp) {
                                            //少于10条说明已经是最后一页,直接加载完成
                                            if (temp.size() < 10) {
                                                isLoaderFinish = true;
                                            } else {
                                                // Only a full page moves the counter forward; after
                                                // a short page the counter stays put because
                                                // isLoaderFinish already stops further pull-up
                                                // loads.
                                                currentPage++;
                                            }
                                            bodyBeanList.addAll(temp);
                                        }

                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }

                                        if (page == 1) {
                                            mPullToRefreshListView.getRefreshableView()
                                                    .smoothScrollToPosition(0);
                                        }

                                        // Code 1 with a null or empty body on page 1 swaps the
                                        // list for the empty placeholder; an empty later page
                                        // leaves existing rows visible.
                                        if (page == 1 && (temp == null || temp.size() == 0)) {
                                            mPullToRefreshListView.setVisibility(View.GONE);
                                            noDataLinea.setVisibility(View.VISIBLE);
                                        }

                                    } else if (order.getResultCode() == 10) {
                                        // Result code 10 is treated as an expired session: app
                                        // state is reset, MainActivity is started with exit and
                                        // login flags, and the host activity finishes.
                                        App.getInstance().clesrCount();
                                        Intent intent = new Intent(getActivity(), MainActivity
                                                .class);
                                        intent.putExtra("App_Exit", true);
                                        intent.putExtra("App_Login", true);
                                        ToastUtil.show("账号登录过期,请重新登录");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim
                                                .slide_left_in, R.anim.slide_right_out);
                                        getActivity().finish();
                                    } else {
                                        // Any other code just shows the server's message and
                                        // leaves the list as it was.
                                        ToastUtil.show("" + order.getResultMessage());
                                    }

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                // A parse failure on page 1 shows the empty placeholder; on later
                                // pages the rows already loaded stay.
                                if (page == 1) {
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                    noDataLinea.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            closeProgress();
                            ToastUtil.show("" + errorMsg);
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while building or posting the request end here; the spinner and
            // refresh indicator are cleared so neither stays on screen.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * Shows a non-cancellable dialog offering login or joining, replacing any dialog already
     * shown. Both choices start the matching activity with START_TAG 1 and finish the host
     * activity.
     */
    private void checkLoginUser() {
        if (null == app.getmLoginUser()) {

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }

            dialog = new AlertCustomerDialog(getActivity());
            dialog.builder().setCancelable(false).setLogoImage(R.drawable.dialog_image)
                    .setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", v -> {
                        Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                        loginIntent.putExtra("START_TAG", 1);
                        startActivity(loginIntent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim
                                .slide_left_out);
                    })
                    .setPoBtn("立刻加入", v -> {
                        Intent joinIntent = new Intent(getActivity(), JoinOurActivity.class);
                        joinIntent.putExtra("START_TAG", 1);
                        startActivity(joinIntent);
                        getActivity().finish();
                        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim
                                .slide_left_out);
                    })
                    .setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();
        }
    }


    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Stops the pull indicator right away, then resets paging and loads page 1. refreshView is
        // still passed on, so the response path completes it again.
        handler.post(() -> {
            refreshView.onRefreshComplete();
            currentPage = 1;
            isLoaderFinish = false;
            loadData(currentPage, refreshView);
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Pull-up after the last page only stops the indicator; otherwise it requests currentPage,
        // which was already advanced after the previous full page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //最后一页不再上拉加载数据
                if (isLoaderFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    loadData(currentPage, refreshView);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView; dialogs are dismissed here so none stays
        // open after the view is torn down.
        EventBus.getDefault().unregister(this);

        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }

        if (null != iosDialog) {
            iosDialog.dismiss();
            iosDialog = null;
        }

        super.onDestroyView();
    }

    /**
     * Any SubjectEventbusOB posted on the default bus resets paging and reloads page 1; the
     * activity check skips the reload if onAttach has not run yet.
     */
    @Subscribe
    public void onMessage(SubjectEventbusOB message) {
        if (null != message) {
            try {
                currentPage = 1;
                isLoaderFinish = false;
                if (activity != null) {
                    loadData(currentPage, null);
                }
            } catch (Exception e) {
                L.e(TAG, "" + e.getMessage());
            }
        }
    }

    //订单取消
    private void cancleOrder(int orderId) {
        // Sends a cancel request for one order and, on success, reloads the list from page 1 so
        // the order's new status and buttons show. A missing login shows the login-or-join dialog
        // instead.
        try {
            if (null == app.getmLoginUser()) {
                checkLoginUser();
                return;
            }

            if (TextUtils.isEmpty("" + orderId)) {
                ToastUtil.show("缺失订单ID");
                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                getActivity().finish();
            }

            // Carries fewer fields than the list request and no paging; verify is again computed
            // after all other fields are put and added last.
            Map paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);

            paramsMap.put("id", "" + app.getmLoginUser().id);
            paramsMap.put("token", "" + app.getmLoginUser().token);
            paramsMap.put("order_id", "" + orderId);
            String verify = StringUtils.convertToVerify(paramsMap);
            paramsMap.put("verify", "" + verify);

            String params = StringUtils.convertToJsonParams(paramsMap);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.COLLEGE_COLLEGE_CANCLE_ORDER, params, new
                    ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            closeProgress();
                            try {
                                if (!TextUtils.isEmpty(result)) {
                                    // The response is read as raw JSON rather than through Gson,
                                    // and only resultCode and resultMessage are used; an empty
                                    // result shows nothing and only clears the spinner.
                                    JSONObject jsonObject = new JSONObject(result);
                                    int code = jsonObject.optInt("resultCode");
                                    String msg = jsonObject.optString("resultMessage");
                                    // Code 1 resets paging and reloads page 1 before confirming
                                    // the cancel with a toast.
                                    if (code == 1) {
                                        currentPage = 1;
                                        isLoaderFinish = false;
                                        if (activity != null) {
                                            loadData(currentPage, null);
                                        }
                                        ToastUtil.show("订单取消成功");
                                    } else if (code == 10) {
                                        // Code 10 takes the same expired-session path as in
                                        // loadData: state reset, MainActivity started with exit
                                        // and login flags, host finished.
                                        App.getInstance().clesrCount();
                                        Intent intent = new Intent(getActivity(), MainActivity
                                                .class);
                                        intent.putExtra("App_Exit", true);
                                        intent.putExtra("App_Login", true);
                                        ToastUtil.show("账号登录过期,请重新登录");
                                        startActivity(intent);
                                        getActivity().overridePendingTransition(R.anim
                                                .slide_left_in, R.anim.slide_right_out);
                                        getActivity().finish();
                                    } else {
                                        ToastUtil.show("" + msg);
                                    }
                                }
                            } catch (Exception e) {
                                // Malformed JSON ends here and shows a generic cancel-failed
                                // toast; the list is not reloaded.
                                e.printStackTrace();
                                ToastUtil.show("订单取消失败");
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            closeProgress();
                            ToastUtil.show("" + errorMsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
        }

    }


}
