/*
 * Shows one tab of the signed-in user's order list and runs the order actions offered on each row.
 * Pages come from the order-list endpoint through loadData. Three things feed it: pull-down and
 * pull-up on the list, onResume, and the reloads started after a successful action. Pages are
 * appended into myOrderOBs, which backs the adapter. Row buttons go through the adapter listener
 * set in initAdapter, which either opens another screen or shows a confirm dialog whose positive
 * button posts a signed request. The paging fields currentPage and isLoaderFinish are reset to
 * page 1 before every full reload, and a single lazily created progress HUD is shared by all
 * requests.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BaseJsonObject;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.bravelin.OrderDataRefrshObserverableImpl;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.refund.ApplyRefundTabActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.MyOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MyOrderOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.OrderInfoEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Log tag. setArguments prefixes it with the tab's tag, and the same string is the page name
     * reported to MobclickAgent in onResume and onPause.
     */
    private String TAG = "MyOrderFragment.class";

    private View rootView;
    private PullToRefreshListView mPullToRefreshListView;
    private KProgressHUD mKProgressHUD;
    private AlertCustomerDialog dialog;
    private AlertIOSDialog deleteDialog;

    private App app;
    private RelativeLayout noDataLinea;

    /**
     * Only used to post Runnables, so its no-op handleMessage is never relied on. The no-argument
     * constructor binds it to the looper of the thread that creates the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Sent as the "type" parameter of every order-list request and passed on to the comment and
     * detail screens. It stays null if no arguments were set.
     */
    private String type;//订单类型参数
    private String tag;

    /**
     * Host activity, cast in onAttach and cleared in onDetach. onMessage uses its null state to
     * skip reloads while the fragment is detached.
     */
    private MyOrderActivity activity;
    /**
     * Request code for the comment screen started by the comment button; onActivityResult handles
     * results only when this code comes back.
     */
    private int REQUESTCODE = 1002;
    private int RESULTCODE = 1001;
    /**
     * Rows for every page loaded so far. It is the list given to the adapter at creation and again
     * on each notifyDataSetChangedFor. Page 1 clears it and later pages append to it.
     */
    private List<MyOrderOB> myOrderOBs = new LinkedList<>();
    private MyOrderAdapter adapter = null;
    private boolean isFirst = false;

    /**
     * Observable set from outside through setInstance. refrshData sends it an OrderInfoEventOB
     * after a successful cancel, undo-refund, receipt or delete; if it was never set, nothing is
     * sent.
     */
    private OrderDataRefrshObserverableImpl instance;

    /**
     * Builds the HUD on first use and reuses it while it is still showing. Overlapping requests
     * therefore share one spinner, and whichever callback runs closeProgress first hides it for
     * all of them.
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

    public void setInstance(OrderDataRefrshObserverableImpl instance) {
        this.instance = instance;
    }

    /**
     * Next page to request. It starts at 1, is reset to 1 before every full reload, and is
     * advanced by loadData only when a full page of 10 or more rows arrives.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back with fewer than 10 rows, or with no body. After that, pull-up
     * only ends the refresh animation instead of requesting another page.
     */
    private boolean isLoaderFinish = false;

    /**
     * Nulls the HUD after dismissing it, so the next showProgress builds a fresh one. Calling it
     * when nothing is showing does nothing.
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
        // The host must be a MyOrderActivity; any other Context makes this cast throw
        // ClassCastException during attach.
        activity = (MyOrderActivity) context;
        L.e(TAG, "onAttach");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    /**
     * Reads the tab settings at the moment arguments are attached, so type and tag are in place
     * before onCreate and before the first request. A null bundle leaves them unset.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The inflated view is kept across view recreation, so listeners are wired once and
            // rows already loaded survive. The adapter and paging state are kept as well.
            if (rootView == null) {
                app = (App) getActivity().getApplicationContext();
                rootView = inflater.inflate(R.layout.layout_my_order_all_fragment, container, false);
                mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.my_order_listview);

                noDataLinea = (RelativeLayout) rootView.findViewById(R.id.my_order_no_data);

                mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Pull-down always restarts from page 1 and clears the end-of-data flag;
                        // the page-1 response then replaces the list instead of appending to it.
                        currentPage = 1;
                        isLoaderFinish = false;
                        loadData(currentPage, refreshView);
                    }

                    @Override
                    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                        // Once the last page is known, nothing is requested. The Runnable ends the
                        // pull animation after this listener call has returned, rather than from
                        // inside it.
                        if (isLoaderFinish) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshView.onRefreshComplete();
                                }
                            });

                        } else {
                            loadData(currentPage, refreshView);
                        }
                    }
                });

                L.e(TAG, "rootView");
            }
            // A View can have only one parent. The cached rootView may still be attached to the
            // container of an earlier view creation, and returning it there would make the
            // framework throw when it adds the view again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // The adapter is built only once, after mPullToRefreshListView exists, because
            // initAdapter attaches the adapter and the item click listener to it.
            if (adapter == null) {
                initAdapter();
            }
        } catch (Exception e) {
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }

        L.e(TAG, "onCreateView");
        return rootView;
    }

    /**
     * Wires the per-row action buttons. The adapter reports the tapped button's text and its row
     * object, and the listener picks the action by comparing that text with fixed labels.
     */
    private void initAdapter() {
        adapter = new MyOrderAdapter(getActivity(), myOrderOBs);
        adapter.setMyOrderListener(new MyOrderAdapter.MyOrderListener() {
            @Override
            public boolean onMyOrderListener(String buttonID, String buttonText, String totalPrice, int position, final MyOrderOB myOrderOB) {

                try {
                    // Buttons are told apart only by their visible text, so changing a label
                    // string in the adapter or the server data without changing it here silently
                    // disables that action. An empty text does nothing.
                    if (!TextUtils.isEmpty(buttonText)) {
                        /*查看物流*/
                        if ("查看物流".equals(buttonText)) {
                            Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                            // The logistics page is opened in WebServiceActivity with the user id
                            // and order id added as query parameters. app.getmLoginUser() is not
                            // null-checked here, so a missing user throws and is only logged by
                            // the catch below.
                            String id = "" + app.getmLoginUser().id;
                            String order_id = myOrderOB.button_order_id;

                            intent.putExtra("url", "http://api.shop.example/api.php/order/logistics?app_version=" + Settings.APP_VERSION + "&user_id=" + id + "&order_id=" + order_id);
                            intent.putExtra("title", "物流信息");
                            intent.putExtra("type", String.valueOf(-1));
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            isFirst = false;
                        }
                        /*评价*/
                        else if ("评价".equals(buttonText)) {
                            Intent intent = new Intent(getActivity(), MyOrderCommentActivity.class);
                            intent.putExtra("orderId", "" + myOrderOB.button_order_id);
                            intent.putExtra("position", position);
                            intent.putExtra("type", type);
                            // Started for a result: the comment screen can return an orderId and
                            // type that onActivityResult uses to drop the row locally without a
                            // reload.
                            startActivityForResult(intent, REQUESTCODE);

                            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            isFirst = true;
                        }
                        /*再次购买*/
                        else if ("再次购买".equals(buttonText)) {
                            // deleteDialog is reused by all confirm dialogs. Dismissing the
                            // previous one first keeps at most one confirm dialog open, and the
                            // field always points at the newest so onStop can dismiss it.
                            if (deleteDialog != null) {
                                deleteDialog.dismiss();
                                deleteDialog = null;
                            }
                            deleteDialog = new AlertIOSDialog(getActivity()).builder()
                                    .setPosBtnColor("#E93421")
                                    .setPosBtnBackGroundColor("#E93421")
                                    .setNeBtnColor("#333333")
                                    .setNeBtnBackGroundColor("#FFFFFF")
                                    .setCancelable(true)
                                    .setMsg("是否再次购买?")
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The buy-again request runs only after the user
                                            // confirms. Cancel just closes the dialog.
                                            toPayCart(myOrderOB.button_order_id);
                                        }
                                    });
                            deleteDialog.show();
                        }
                        /*删除订单*/
                        else if ("删除订单".equals(buttonText)) {
                            if (deleteDialog != null) {
                                deleteDialog.dismiss();
                                deleteDialog = null;
                            }
                            deleteDialog = new AlertIOSDialog(getActivity()).builder()
                                    .setPosBtnColor("#E93421")
                                    .setPosBtnBackGroundColor("#E93421")
                                    .setNeBtnColor("#333333")
                                    .setNeBtnBackGroundColor("#FFFFFF")
                                    .setCancelable(true)
                                    .setMsg("是否删除订单")
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteOrder(myOrderOB.button_order_id, myOrderOB.button_shop_id);
                                        }
                                    });
                            deleteDialog.show();
                        }
                        /*确认收货*/
                        else if ("确认收货".equals(buttonText)) {
                            if (deleteDialog != null) {
                                deleteDialog.dismiss();
                                deleteDialog = null;
                            }
                            deleteDialog = new AlertIOSDialog(getActivity()).builder()
                                    .setPosBtnColor("#E93421")
                                    .setPosBtnBackGroundColor("#E93421")
                                    .setNeBtnColor("#333333")
                                    .setNeBtnBackGroundColor("#FFFFFF")
                                    .setCancelable(true)
                                    .setMsg("是否确认收货?")
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            confirmReceipt(myOrderOB.button_order_id);
                                        }
                                    });
                            deleteDialog.show();
                        }
                        /*取消订单*/
                        else if ("取消订单".equals(buttonText)) {
                            if (deleteDialog != null) {
                                deleteDialog.dismiss();
                                deleteDialog = null;
                            }
                            deleteDialog = new AlertIOSDialog(getActivity()).builder()
                                    .setPosBtnColor("#E93421")
                                    .setPosBtnBackGroundColor("#E93421")
                                    .setNeBtnColor("#333333")
                                    .setNeBtnBackGroundColor("#FFFFFF")
                                    .setCancelable(true)
                                    .setMsg("是否取消订单?")
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancleOrder(myOrderOB.button_order_id);
                                        }
                                    });
                            deleteDialog.show();
                        }
                        /*去付款*/
                        else if ("去付款".equals(buttonText)) {
                            List<OrderPaymentOB> list = new LinkedList<>();
                            OrderPaymentOB orderPaymentOB = new OrderPaymentOB();
                            // The payment screen takes a numeric order id. A button_order_id that
                            // is not an integer throws NumberFormatException here, the outer catch
                            // logs it, and nothing is opened.
                            orderPaymentOB.orderId = Integer.parseInt(myOrderOB.button_order_id);
                            list.add(orderPaymentOB);
                            // The payment data is passed through static fields of
                            // OrderPaymentActivity rather than Intent extras, so both fields must
                            // be set before startActivity.
                            OrderPaymentActivity.paymentOBs = list;
                            OrderPaymentActivity.order_type = "" + myOrderOB.button_order_type;
                            Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
                            startActivity(intent);

                            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                        /*申请退款*/
                        else if ("申请退款".equals(buttonText)) {
                            // The refund screen receives the order id as the "order_id" extra;
                            // there is no request here, since the refund is applied for on that
                            // screen.
                            Intent intent = new Intent(activity, ApplyRefundTabActivity.class);
                            intent.putExtra("order_id", myOrderOB.button_order_id);
                            intent.putExtra("order_id", myOrderOB.button_order_id);
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                        /*撤销申请*/
                        else if ("撤销申请".equals(buttonText)) {
                            if (deleteDialog != null) {
                                deleteDialog.dismiss();
                                deleteDialog = null;
                            }
                            deleteDialog = new AlertIOSDialog(getActivity()).builder()
                                    .setPosBtnColor("#E93421")
                                    .setPosBtnBackGroundColor("#E93421")
                                    .setNeBtnColor("#333333")
                                    .setNeBtnBackGroundColor("#FFFFFF")
                                    .setCancelable(true)
                                    .setMsg("是否撤销订单的退款申请?")
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    })
                                    .setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            cancleOrderApply(myOrderOB.button_order_id);
                                        }
                                    });
                            deleteDialog.show();
                        }
                        /*联系店铺*/
                        else if ("联系店铺".equals(buttonText)) {
                            L.e(TAG, "" + myOrderOB.toString());
                            // The number shown and dialed comes from button_service_phone. Both
                            // contact buttons build the same dialog with the button text as title,
                            // using iosDialog so it is kept apart from the confirm dialogs in
                            // deleteDialog.
                            final String phone = myOrderOB.button_service_phone;
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }

                            iosDialog = new AlertIOSDialog(activity).builder()
                                    .setMsg("电话:" + phone)
                                    .setTitle("" + buttonText)
                                    .setCancelable(true)
                                    .setPoBtn("拨打", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            takePhone(phone);
                                        }
                                    }).setPosBtnColor("#E93421").setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            iosDialog.show();
                        }
                        /*联系商家*/
                        else if ("联系商家".equals(buttonText)) {
                            L.e(TAG, "" + myOrderOB.toString());
                            final String phone = myOrderOB.button_service_phone;

                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            iosDialog = new AlertIOSDialog(activity).builder()
                                    .setMsg("电话:" + phone)
                                    .setTitle("" + buttonText)
                                    .setCancelable(true)
                                    .setPoBtn("拨打", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            takePhone(phone);
                                        }
                                    }).setPosBtnColor("#E93421").setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    });
                            iosDialog.show();
                        }

                    }
                } catch (Exception e) {
                    L.e(TAG, "" + e.getMessage());
                }
                // Returns false for every button, including after an exception has been caught and
                // logged.
                return false;
            }
        });
        // Setting the item listener here means row taps reach onItemClick only after the adapter
        // exists.
        mPullToRefreshListView.setAdapter(adapter);
        mPullToRefreshListView.setOnItemClickListener(this);
    }

    /**
     * Holds the phone-contact dialog so that a second tap dismisses the earlier one before showing
     * a new dialog.
     */
    private AlertIOSDialog iosDialog = null;


    /**
     * Copies an earlier order into the cart on the server and then opens the cart screen with
     * buyAgain set. Without a logged-in user it only shows the join/login prompt.
     */
    private void toPayCart(String orderId) {
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", orderId);
            // The verify value is computed from the map before verify itself is added, so every
            // parameter must be put before this line.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String jsonParams = StringUtils.convertToJsonParams(params);
            L.e(TAG, "toPayCart参数:" + jsonParams);
            app.mOkHttpClientUtils.post("" + Settings.ORDER_BUY_AGAIN, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String s) {

                    try {
                        if (!TextUtils.isEmpty(s)) {
                            // Unlike the other actions, this response is read directly as JSON
                            // rather than through JsonUtils. A parse failure is caught as
                            // JSONException and logged, and the HUD is still closed after the
                            // catch.
                            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(new JSONObject(s));
                            int resultCode = jsonObject.getInt("resultCode");
                            String resultMessage = jsonObject.optString("resultMessage");

                            if (resultCode == 1) {
                                Intent intent = new Intent(getActivity(), OrderCartActivity.class);
                                intent.putExtra("buyAgain", true);
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                isFirst = true;
                            } else {
                                ToastUtil.show(resultMessage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs for every non-exception outcome of the callback, including an empty
                    // response, so the HUD does not stay up.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Posts a refund request for one order. Success reloads the list through the pull-to-refresh
     * control, code 10 sends the user back to MainActivity to log in again, and any other result
     * shows a toast and closes the HUD.
     */
    private void refundOrderMoney(String orderId) {
        try {

            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + android.os.Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + orderId);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String jsonParams = StringUtils.convertToJsonParams(params);

            app.mOkHttpClientUtils.post("" + Settings.PAYMENT_REFUND_ORDER, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String s) {

                    if (!TextUtils.isEmpty(s)) {
                        ResponseBodyOB messageCode = JsonUtils.getRefundOrderMoney(s);
                        if (messageCode != null) {
                            int code = messageCode.resultCode;

                            if (code == 1) {
                                Toast.makeText(getActivity(), "申请退款成功", Toast.LENGTH_SHORT).show();

                                // Resets paging and puts the list into its refreshing state
                                // instead of calling loadData directly. This branch does not close
                                // the HUD itself.
                                currentPage = 1;
                                isLoaderFinish = false;
                                mPullToRefreshListView.setRefreshing();

                            } else if (code == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                                getActivity().finish();

                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                                closeProgress();
                            } else {
                                ToastUtil.show("" + messageCode.resultMessage);
                                closeProgress();
                            }
                        } else {
                            ToastUtil.show("退款失败");
                            closeProgress();
                        }
                    } else {
                        ToastUtil.show("退款失败");
                        closeProgress();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.show("退款失败");
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "refundOrderMoney Error:" + e.getMessage());
        }
    }

    /*取消订单*/
    private void cancleOrder(String orderId) {

        // Cancels one order after the confirm dialog. Without a logged-in user it only shows the
        // join/login prompt and sends nothing.
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + android.os.Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + orderId);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String jsonParams = StringUtils.convertToJsonParams(params);

            // The endpoint is passed as a literal relative path, while the other actions take
            // theirs from Settings constants.
            app.mOkHttpClientUtils.post("/order/cancel_order", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String s) {
                    L.e(TAG, "订单取消:" + s);
                    if (!TextUtils.isEmpty(s)) {
                        ResponseBodyOB messageCode = JsonUtils.getAddEvaluate(s);
                        if (messageCode != null) {
                            int code = messageCode.resultCode;

                            // On success the HUD is left open: loadData reuses the still-showing
                            // HUD and closes it when the reloaded page 1 arrives. refrshData is
                            // called first so the other tabs can be notified of the change.
                            if (code == 1) {
                                /*请求网络数据*/
                                currentPage = 1;
                                isLoaderFinish = false;
                                refrshData();
                                loadData(currentPage, null);
                            } else if (code == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                                getActivity().finish();

                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                                closeProgress();
                            } else {
                                ToastUtil.show("" + messageCode.resultMessage);
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    } else {
                        closeProgress();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "cancleOrder Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Does nothing unless setInstance was called. Otherwise it sends an event carrying this tab's
     * type and the integers 0 through 5, in that order, to instance.notifyObserver.
     */
    private void refrshData() {
        if (instance != null) {
            OrderInfoEventOB orderInfoEventOB = new OrderInfoEventOB();
            orderInfoEventOB.type = type;
            List<Integer> integers = new LinkedList<>();
            integers.add(0);
            integers.add(1);
            integers.add(2);
            integers.add(3);
            integers.add(4);
            integers.add(5);
            orderInfoEventOB.integerList = integers;

            instance.notifyObserver(orderInfoEventOB);
        }
    }

    /**
     * Withdraws a pending refund application for one order. The parameters, the success reload
     * through refrshData and loadData, and the HUD handling follow the same pattern as
     * cancleOrder.
     */
    private void cancleOrderApply(String orderId) {
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + android.os.Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + orderId);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String jsonParams = StringUtils.convertToJsonParams(params);

            app.mOkHttpClientUtils.post("" + Settings.ORDER_CANCEL_REFUND_APPLY_ORDER, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        ResponseBodyOB messageCode = JsonUtils.getAddEvaluate(s);
                        if (messageCode != null) {
                            int code = messageCode.resultCode;

                            if (code == 1) {
                                /*请求网络数据*/
                                currentPage = 1;
                                isLoaderFinish = false;
                                refrshData();
                                loadData(currentPage, null);

                            } else if (code == 10) {
                                // In this branch clesrCount is not called before MainActivity is
                                // restarted with the re-login extras.
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                                getActivity().finish();

                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                                closeProgress();
                            } else {
                                ToastUtil.show("" + messageCode.resultMessage);
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    } else {
                        closeProgress();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "cancleOrder Error:" + e.getMessage());
            closeProgress();
        }
    }

    /*确认收货*/
    private void confirmReceipt(String orderId) {

        // Confirms receipt of an order. The login check comes first, so a logged-out user sees the
        // prompt even when orderId is empty.
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }

            // An empty or null orderId sends nothing and shows no HUD; the method returns quietly.
            if (!TextUtils.isEmpty(orderId)) {
                showProgress();

                Map<String, String> params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);
                params.put("device_type", "" + android.os.Build.MODEL);
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
                params.put("order_id", orderId);
                String verify = StringUtils.convertToVerify(params);
                params.put("verify", verify);

                String jsonParams = StringUtils.convertToJsonParams(params);

                app.mOkHttpClientUtils.post("" + Settings.ORDER_CONFIRM_RECEIPT_ORDER, jsonParams, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            ResponseBodyOB messageCode = JsonUtils.getAddEvaluate(s);
                            if (messageCode != null) {
                                int code = messageCode.resultCode;

                                if (code == 1) {
                                    /*请求网络数据*/
                                    currentPage = 1;
                                    isLoaderFinish = false;
                                    refrshData();
                                    loadData(currentPage, null);
                                } else if (code == 10) {
                                    // This branch finishes the activity without the slide
                                    // transition that most other expired-login branches apply.
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(intent);
                                    getActivity().finish();

                                    closeProgress();
                                } else {
                                    ToastUtil.show("" + messageCode.resultMessage);
                                    closeProgress();
                                }
                            } else {
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        closeProgress();
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "confirmReceipt Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Shows the join/login prompt, replacing any earlier one. The two buttons open LoginActivity
     * or JoinOurActivity, each with START_TAG 1; only the join path also finishes the host
     * activity.
     */
    public void loginUser() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new AlertCustomerDialog(getActivity());
        dialog.builder().setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦").setNeBtn("已有帐号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("START_TAG", 1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                isFirst = false;
            }
        }).setPoBtn("立刻加入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JoinOurActivity.class);
                intent.putExtra("START_TAG", 1);
                startActivity(intent);
                // finish is called before overridePendingTransition; the transition still applies
                // to the activity switch that is pending.
                getActivity().finish();

                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                isFirst = false;
            }
        }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
    }

    /**
     * Loads one page of orders for this tab. With no logged-in user it only shows the join/login
     * prompt, ends the pull and sends nothing. refreshView may be null for reloads that were not
     * started by a pull gesture.
     */
    private void loadData(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {

            // The pull still has to be ended. Otherwise the list would stay in its refreshing
            // state after the prompt is dismissed.
            if (app.getmLoginUser() == null) {
                loginUser();
                if (refreshView != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    });
                }
                return;
            }
            // The same signed parameter set as the action requests, plus this tab's type and the
            // requested page.
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + android.os.Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("type", "" + type);
            params.put("page", "" + page);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String jsonParams = StringUtils.convertToJsonParams(params);
            L.e(TAG, "参数:" + jsonParams);
            app.mOkHttpClientUtils.post("" + Settings.ORDER_ORDER_LIST, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String s) {
                    L.e("asdf", "全部:" + s);
                    // The body is parsed without an emptiness check; JsonUtils.getMyOrderData
                    // returning null leads straight to closing the HUD and ending the pull.
                    ResponseBodyOB messageCode = JsonUtils.getMyOrderData(s);

                    if (messageCode != null) {
                        int code = messageCode.resultCode;

                        if (code == 1) {
                            // Page 1 replaces the list. A page-1 response that is not resultCode 1
                            // leaves the old rows in place.
                            if (page == 1) {
                                myOrderOBs.clear();
                            }

                            BodyOB bodyOB = messageCode.body;
                            List<MyOrderOB> list = null;
                            if (bodyOB != null) {
                                list = bodyOB.myOrderOBs;
                                /*如果实际加载的数组<10,则设置加载结束*/
                                if (list != null) {
                                    // Paging rule: a page of fewer than 10 rows is the last one.
                                    // For example, 10 rows on page 1 move currentPage to 2; if
                                    // page 2 then returns 3 rows, isLoaderFinish becomes true and
                                    // currentPage stays at 2.
                                    if (list.size() < 10) {
                                        isLoaderFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    if (list.size() > 0) {
                                        if (noDataLinea != null) {
                                            noDataLinea.setVisibility(View.GONE);
                                        }
                                    }
                                    myOrderOBs.addAll(list);
                                }
                            } else {
                                isLoaderFinish = true;
                            }
                            // The empty-state view is shown only from a page-1 response that
                            // leaves the list empty. It is hidden again as soon as any page brings
                            // at least one row.
                            if (page == 1) {
                                if (myOrderOBs.size() <= 0) {
                                    noDataLinea.setVisibility(View.VISIBLE);
                                }
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChangedFor(myOrderOBs);
                            }
                        } else if (code == 10) {
                            // Expired login: MainActivity is started with the re-login extras and
                            // this activity is finished. This path uses the reverse slide
                            // animation.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);

                            ToastUtil.show("账号登录过期,请重新登录");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            getActivity().finish();
                        } else {
                            // Error text here comes from messageCodeMsg, while the action
                            // callbacks show resultMessage.
                            ToastUtil.show("" + messageCode.messageCodeMsg);
                        }
                    }
                    // Reached for every parsed or unparsed success response, so the HUD and the
                    // pull animation are both ended whatever the result code.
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
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Reloads page 1 on every resume, so returning from the payment, comment, refund or cart
     * screens refreshes the list. The analytics page timer is also started here under TAG.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(getActivity());

        currentPage = 1;
        isLoaderFinish = false;
        loadData(currentPage, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Closes the HUD before the fragment goes away, so a request still in flight does not leave a
     * dialog attached to a dying activity.
     */
    @Override
    public void onDestroy() {
        closeProgress();
        super.onDestroy();
        L.e(TAG, "onDestroy");
    }

    /**
     * Public reload hook. Paging is reset whether or not the fragment is attached, but the request
     * is sent only while activity is set.
     */
    public void onMessage() {
        L.e(TAG, "onMessage:" + tag);
        currentPage = 1;
        isLoaderFinish = false;
        if (activity != null) {
            loadData(currentPage, null);
        }
    }

    /**
     * Not a framework callback; it must be called by the host. It returns true when the back press
     * was used to close the login prompt or to end a running refresh, and false otherwise. The HUD
     * is closed in either case.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPullToRefreshListView != null) {
                closeProgress();
                if (dialog != null && dialog.isShow()) {
                    dialog.dismiss();
                    return true;
                }
                if (mPullToRefreshListView.isRefreshing()) {
                    mPullToRefreshListView.onRefreshComplete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Deletes one order on the server. shopId is accepted but is not sent in the request.
     */
    public void deleteOrder(String orderId, String shopId) {

        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + android.os.Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + orderId);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String jsonParams = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post("" + Settings.ORDER_DELETE_ORDER, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        // Parsed with the order-list parser, unlike the other actions. Only
                        // resultCode and resultMessage are read from it.
                        ResponseBodyOB messageCode = JsonUtils.getMyOrderData(s);
                        if (messageCode != null) {
                            int code = messageCode.resultCode;

                            if (code == 1) {
                                /*加载数据*/
                                currentPage = 1;
                                isLoaderFinish = false;
                                refrshData();
                                loadData(currentPage, null);

                                // This refresh runs at once on the rows still held, before the
                                // reload started just above has returned.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                            } else if (code == 10) {
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                getActivity().finish();
                                ToastUtil.show("账号登录过期,请重新登录");
                            } else {
                                ToastUtil.show("" + messageCode.resultMessage);
                            }
                        }
                    }
                    // Unlike the other actions, this callback closes the HUD on every outcome,
                    // including right after starting the reload, so the spinner goes away while
                    // that reload is still in flight.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "deleteOrder Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Removes rows locally, without a request. Every row whose shop_order_id, product_shop_id,
     * cate_shop_id, total_shop_id or button_shop_id equals orderId is removed, so duplicates all
     * go. Callers must refresh the adapter afterwards.
     */
    public void deleteByOrderId(String orderId) {
        try {

            if (myOrderOBs != null) {
                if (myOrderOBs != null) {
                    Iterator<MyOrderOB> orderBIterator = myOrderOBs.iterator();
                    if (orderBIterator != null) {
                        while (orderBIterator.hasNext()) {
                            MyOrderOB myOrderOB = orderBIterator.next();

                            if (myOrderOB != null) {
                                String shop_order_id = "";
                                String product_shop_id = "";
                                String cate_shop_id = "";
                                String total_shop_id = "";
                                String button_shop_id = "";
                                // Null fields become empty strings, and the checks below never
                                // match an empty field. A row with all five fields null or empty
                                // is therefore kept even when orderId is empty.
                                if (myOrderOB.shop_order_id == null) {
                                    shop_order_id = "";
                                } else {
                                    shop_order_id = myOrderOB.shop_order_id;
                                }
                                if (myOrderOB.product_shop_id == null) {
                                    product_shop_id = "";
                                } else {
                                    product_shop_id = myOrderOB.product_shop_id;
                                }
                                if (myOrderOB.cate_shop_id == null) {
                                    cate_shop_id = "";
                                } else {
                                    cate_shop_id = myOrderOB.cate_shop_id;
                                }
                                if (myOrderOB.total_shop_id == null) {
                                    total_shop_id = "";
                                } else {
                                    total_shop_id = myOrderOB.total_shop_id;
                                }
                                if (myOrderOB.button_shop_id == null) {
                                    button_shop_id = "";
                                } else {
                                    button_shop_id = myOrderOB.button_shop_id;
                                }

                                // A match on any one of the five fields is enough. For example,
                                // orderId "42" removes a row whose button_shop_id is "42" even if
                                // its shop_order_id is different.
                                if ((!TextUtils.isEmpty(shop_order_id) && shop_order_id.equals(orderId))
                                        || (!TextUtils.isEmpty(product_shop_id) && product_shop_id.equals(orderId))
                                        || (!TextUtils.isEmpty(cate_shop_id) && cate_shop_id.equals(orderId))
                                        || (!TextUtils.isEmpty(total_shop_id) && total_shop_id.equals(orderId))
                                        || (!TextUtils.isEmpty(button_shop_id) && button_shop_id.equals(orderId))
                                        ) {
                                    // Removal goes through the iterator because removing from
                                    // myOrderOBs directly during the loop would throw
                                    // ConcurrentModificationException.
                                    orderBIterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "deleteByOrderId Error:" + e.getMessage());
        }
    }

    /**
     * Dismisses the current confirm dialog when the fragment stops. The field is kept, and it is
     * replaced on the next button tap.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        L.e(TAG, "onStop");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of the list index, so position 1 opens
        // myOrderOBs.get(0). A tap at position 0 asks for index -1 and throws. Only rows with type
        // 1 open the detail screen, which receives product_order_id, this tab's type and
        // product_order_type.
        if (myOrderOBs != null) {
            /*跳转订单详情*/
            MyOrderOB orderOB = myOrderOBs.get(position - 1);
            if (orderOB != null) {
                if (orderOB.type == 1) {
                    Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("order_id", orderOB.product_order_id);
                    intent.putExtra("type", type);
                    intent.putExtra("order_type", orderOB.product_order_type);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        }
    }

    /**
     * Handles only a RESULT_OK return from the comment screen started with REQUESTCODE. When it
     * returns type "4", the commented order is removed locally and the adapter refreshed, with no
     * reload request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                if (data != null) {
                    String orderId = data.getStringExtra("orderId");
                    String type = data.getStringExtra("type");
                    if ("4".equals(type)) {
                        deleteByOrderId(orderId);

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        L.e(TAG, "onDestroyView");
    }

    /**
     * Dials the number directly with ACTION_CALL, which needs the CALL_PHONE permission.
     * Exceptions are caught and printed, so a failed call only shows up in the log.
     */
    private void takePhone(final String phone) {
        try {
            // From Android M on, CALL_PHONE must be granted at runtime, so it is requested first
            // (request code 10) and dialing happens only in the granted callback. Earlier versions
            // grant it at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(activity, 10, new String[]{Manifest.permission.CALL_PHONE},
                        new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + phone);
                                intent.setData(data);
                                // The grant is checked again before dialing, because startActivity
                                // with ACTION_CALL throws SecurityException when the permission is
                                // missing.
                                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    ToastUtil.show("拨打电话权限已禁用");
                                    return;
                                }
                                startActivity(intent);
                                activity.onEnterAnima();
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtil.show("用户禁止拨打电话权限");
                            }
                        });
            } else {
                // Pre-M path: dials without any permission check.
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                activity.onEnterAnima();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
