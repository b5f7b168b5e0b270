/*
 * Shows the signed-in user's activity orders as a paged pull-to-refresh list and runs each order's
 * actions against the server: pay, cancel, refund, confirm receipt, evaluate, buy again, delete
 * and logistics. loadData fetches one page, appends it to preActOrderModels and refreshes the
 * single adapter. The fields currentPage and isFinishLoader, shared by every caller, track the
 * next page to request and whether the last page has arrived. Each row shows up to two buttons,
 * and buttonMap turns their server keys into labels; loadKey then dispatches a tap on its label,
 * either opening another screen or asking in a dialog before posting a request. Successful cancel,
 * confirm and delete requests reset paging and reload page 1, and a resultCode of 10 from any
 * request sends the user back to the main activity to log in again.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivity;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.order.PreOrderDetailActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PreActOrderModel;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle drives the loading: onCreateView builds the views once and requests the current page,
 * onResume reloads page 1 only while the list is empty, and onActivityResult reloads after an
 * evaluation. The list view gets its own anonymous item listener in onCreateView; the class-level
 * onItemClick is not the one the list calls.
 */
public class PrePayFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Used for log output and as the analytics page name; setArguments may rewrite it.
     */
    private static String TAG = "PrePayFragment.class";
    /**
     * Inflated once and kept, so later onCreateView calls reuse the same hierarchy and the view
     * fields stay valid.
     */
    private View rootView;
    private PullToRefreshListView mListView;
    /**
     * Empty-state layout that loadData shows in place of mListView when a first page is empty or a
     * response can't be used.
     */
    private RelativeLayout noDataLinea;

    private App app;
    private AlertCustomerDialog dialog;
    private AlertIOSDialog deleteDialog;
    /**
     * Bound to the Looper of the thread that constructs the fragment; it is only used to post
     * refresh work, so handleMessage adds nothing to the default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Caller-supplied label from the arguments, logged by onMessage and used as the TAG prefix.
     */
    private String tag;
    /**
     * Request code for the evaluation screen; onActivityResult reacts only to results that carry
     * it.
     */
    private int REQUESTCODE = 1002;
    private int RESULTCODE = 1001;
    /**
     * Backing list shared with the adapter: loadData clears it for page 1 and appends later pages,
     * and row clicks index into it.
     */
    private List<PreActOrderModel> preActOrderModels = new LinkedList<PreActOrderModel>();
    private CommonAdapter<PreActOrderModel> adapter = null;

    /**
     * Maps the action keys sent by the server to the labels shown on row buttons. loadKey matches
     * on these labels, so a label changed here must also change in loadKey.
     */
    private Map<String, String> buttonMap = null;
    /**
     * Value of the type argument; it is forwarded unchanged to the evaluation screen.
     */
    private String type;
    /**
     * Next page to request, starting at 1; loadData advances it only after it receives a page of
     * at least 10 rows.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 rows, after which pull-up only ends the refresh. Every
     * reload from page 1 clears it.
     */
    private boolean isFinishLoader = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.e(TAG, "onAttach");
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            type = args.getString("type");
            tag = args.getString("tag");
            // Because TAG is static, this prefix is seen by every instance. TAG is also the page
            // name passed to analytics in onResume and onPause.
            TAG = tag + "-PrePayFragment.class";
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
            // The app reference, the views and buttonMap are built only on the first call; later
            // calls reuse the cached hierarchy.
            if (rootView == null) {
                app = (App) getActivity().getApplicationContext();
                rootView = inflater.inflate(R.layout.layout_fragment_myorder_prepay, container, false);
                mListView = (PullToRefreshListView) rootView.findViewById(R.id.my_order_listview);
                noDataLinea = (RelativeLayout) rootView.findViewById(R.id.my_order_no_data);
                L.e(TAG, "rootView");

                // Filled here rather than at the declaration, so the map stays null until the
                // first onCreateView has run.
                buttonMap = new HashMap<>();
                buttonMap.put("cancel_order", "取消订单");//取消订单
                buttonMap.put("refund_order", "申请退款");//申请退款
                buttonMap.put("check_logistics", "查看物流");//查看物流
                buttonMap.put("confirm_order", "确认收货");//确认收货
                buttonMap.put("to_evaluation", "评价");//评价
                buttonMap.put("buy_again", "再次购买");//再次购买
                buttonMap.put("delete_order", "删除订单");//删除订单
                buttonMap.put("pay_order", "去付款");//去付款
                buttonMap.put("delete_order", "删除订单");//删除订单
            }

            /*
            * return CreateView only one
            * */
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A cached root that is still attached to an earlier container would make the
            // framework throw when the view is added again, so it is detached first.
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Created once and bound to preActOrderModels, so later changes to the list only need
            // notifyDataSetChanged.
            if (adapter == null) {
                adapter = new CommonAdapter<PreActOrderModel>(getActivity(), preActOrderModels, R.layout.fragment_layout_pre_order_item) {
                    @Override
                    public void convert(ViewHolder holder, final PreActOrderModel item, final int position) {
                        holder.setText(R.id.my_order_shop_name, item.shop_name);
                        holder.setText(R.id.my_order_shop_status_name, item.status_name);

                        ImageView imageView = holder.getView(R.id.pre_image);
                        app.imageLoader.displayImage(item.activity_image, imageView);

                        holder.setText(R.id.my_order_cate_color, item.activity_name);
                        // my_order_cate_num shows the unit price and pre_price shows the quantity,
                        // each with its own prefix.
                        holder.setText(R.id.my_order_cate_num, "¥ " + item.unit_price);
                        holder.setText(R.id.pre_price, "X " + item.buy_num);

                        RelativeLayout buttonLayout = holder.getView(R.id.button_laoyout);
                        Button buttonOne = holder.getView(R.id.my_order_button_one);
                        Button buttonTwo = holder.getView(R.id.my_order_button_two);

                        // A null key list hides the button area, the same as an empty list.
                        List<String> itemButtons = item.button;
                        if (itemButtons != null) {
                            if (itemButtons.size() > 0) {
                                buttonLayout.setVisibility(View.VISIBLE);
                            } else {
                                buttonLayout.setVisibility(View.GONE);
                            }
                            // With one key only the first button shows. For example, a button list
                            // of ["pay_order"] gives buttonOne the pay label and the tag
                            // pay_order, and hides buttonTwo.
                            if (itemButtons.size() == 1) {
                                String keyOne = itemButtons.get(0);
                                // Text and tag are assigned only for a non-empty key, so the tag
                                // read on click is the server key string.
                                if (!TextUtil.isEmpty(keyOne) && buttonMap != null) {
                                    buttonOne.setText(buttonMap.get(keyOne));
                                    buttonOne.setTag(keyOne);
                                }
                                buttonOne.setVisibility(View.VISIBLE);
                                buttonTwo.setVisibility(View.GONE);
                            } else if (itemButtons.size() == 2) {//button数量:0 1 2
                                String keyOne = itemButtons.get(0);
                                String keyTwo = itemButtons.get(1);

                                if (!TextUtil.isEmpty(keyOne) && buttonMap != null) {
                                    buttonOne.setText(buttonMap.get(keyOne));
                                    buttonOne.setTag(keyOne);
                                }
                                if (!TextUtil.isEmpty(keyTwo) && buttonMap != null) {
                                    buttonTwo.setText(buttonMap.get(keyTwo));
                                    buttonTwo.setTag(keyTwo);
                                }
                                buttonOne.setVisibility(View.VISIBLE);
                                buttonTwo.setVisibility(View.VISIBLE);
                            }
                            // The click reads back the tag as the server key for filterUrl and the
                            // visible label for loadKey. loadKey dispatches on the label, so it
                            // depends on the text set from buttonMap. The row's item and position
                            // are the ones captured by this convert call.
                            buttonOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Button btnView = (Button) v;
                                    String keyUrl = btnView.getTag().toString();
                                    String keyName = btnView.getText().toString();
                                    filterUrl(keyUrl);
                                    loadKey(keyName, item, position);
                                }
                            });
                            // Same handling as buttonOne, using the second button's own tag and
                            // label.
                            buttonTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Button btnView = (Button) v;
                                    String keyUrl = btnView.getTag().toString();
                                    String keyName = btnView.getText().toString();
                                    filterUrl(keyUrl);
                                    loadKey(keyName, item, position);
                                }
                            });
                        } else {
                            buttonLayout.setVisibility(View.GONE);
                        }
                    }
                };
            }

            // Both gestures defer their work through handler.post, so loading starts on a later
            // turn of the message loop instead of inside the library callback.
            mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Pull-down resets paging, so loadData clears the list and fetches
                            // page 1.
                            isFinishLoader = false;
                            currentPage = 1;
                            loadData(currentPage, refreshView);
                        }
                    });
                }

                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // After the last page has arrived, pull-up only ends the refresh
                            // animation. Otherwise it requests currentPage, which loadData already
                            // advanced after the previous full page.
                            if (isFinishLoader) {
                                refreshView.onRefreshComplete();
                            } else {
                                loadData(currentPage, refreshView);
                            }
                        }
                    });
                }
            });

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The offset of one aligns the ListView position, which counts a header row
                    // first, with the index into preActOrderModels. The order id is passed as a
                    // string extra.
                    int posi = position - 1;

                    PreActOrderModel dataItem = preActOrderModels.get(posi);
                    if (dataItem != null) {
                        Intent intent = new Intent(getActivity(), PreOrderDetailActivity.class);
                        intent.putExtra("order_id", dataItem.order_id + "");
                        startActivity(intent);
                    }
                }
            });

            // Requests currentPage, which is 1 on first creation. If earlier pages were loaded, it
            // is the next unloaded page and its rows are appended.
            mListView.setAdapter(adapter);
            loadData(currentPage, null);

        } catch (Exception e) {
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        L.e(TAG, "onCreateView");
        return rootView;
    }

    /**
     * 申请退款
     */
    private void refundOrderMoney(String orderId) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            // Fields common to every request here: app type and version, device model, user id and
            // token, followed by the order id.
            Map<String, String> inMap = new ParamsMap();
            inMap.put("app_type", Settings.APP_TYPE);
            inMap.put("app_version", Settings.APP_VERSION);
            inMap.put("device_type", "" + Build.MODEL);
            inMap.put("id", "" + app.getmLoginUser().id);
            inMap.put("token", "" + app.getmLoginUser().token);
            inMap.put("order_id", "" + orderId);
            // verify is computed from the entries put so far, so a new parameter must be put
            // before this line to be covered. The whole map, verify included, is then serialized
            // as the JSON body.
            inMap.put("verify", StringUtils.convertToVerify(inMap));
            String jsonObject = StringUtils.convertToJsonParams(inMap);

            // Runs asynchronously; onReqFailed toasts a refund failure and closes the progress
            // indicator.
            app.mOkHttpClientUtils.post("" + Settings.PAYMENT_REFUND_ORDER, jsonObject, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "申请退款:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB resultModel = JsonUtils.getRefundOrderMoney(result);
                        if (resultModel != null) {
                            // A resultCode of 1 means success and 10 means the session has
                            // expired; any other code shows the server's resultMessage.
                            if (resultModel.resultCode == 1) {
                                ToastUtil.show("申请退款成功");
                                closeProgress();
                            } else if (resultModel.resultCode == 10) {
                                // Expired session: calls clesrCount on the App instance,
                                // relaunches MainActivity with App_Exit and App_Login set, and
                                // finishes the host activity.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                closeProgress();
                                return;
                            } else {
                                ToastUtil.show("" + resultModel.resultMessage);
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

    /**
     * 取消订单
     */
    private void cancleOrder(String orderId, int orderType) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map<String, String> inMap = new ParamsMap();
            inMap.put("app_type", Settings.APP_TYPE);
            inMap.put("app_version", Settings.APP_VERSION);
            inMap.put("device_type", "" + Build.MODEL);
            inMap.put("id", "" + app.getmLoginUser().id);
            inMap.put("token", "" + app.getmLoginUser().token);
            inMap.put("order_id", "" + orderId);
            inMap.put("order_type", "" + orderType);
            inMap.put("verify", StringUtils.convertToVerify(inMap));
            String jsonObject = StringUtils.convertToJsonParams(inMap);

            app.mOkHttpClientUtils.post("" + Settings.ORDER_CANCEL_ORDER, jsonObject, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "订单取消:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        // Parsed with the same JsonUtils helper that confirmReceipt uses.
                        ResponseBodyOB resultModel = JsonUtils.getAddEvaluate(result);
                        if (resultModel != null) {
                            if (resultModel.resultCode == 1) {
                                // Paging is reset before the reload so that loadData clears the
                                // list and a later pull-up is not blocked.
                                currentPage = 1;
                                isFinishLoader = false;
                                loadData(currentPage, null);
                            } else if (resultModel.resultCode == 10) {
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
                                ToastUtil.show("" + resultModel.resultMessage);
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    } else {
                        closeProgress();
                    }
                    closeProgress();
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
     * 确认收货
     */
    private void confirmReceipt(String orderId) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            if (!TextUtils.isEmpty(orderId)) {
                showProgress();
                Map<String, String> inMap = new ParamsMap();
                inMap.put("app_type", Settings.APP_TYPE);
                inMap.put("app_version", Settings.APP_VERSION);
                inMap.put("device_type", "" + Build.MODEL);
                inMap.put("id", "" + app.getmLoginUser().id);
                inMap.put("token", "" + app.getmLoginUser().token);
                inMap.put("order_id", orderId);
                inMap.put("verify", StringUtils.convertToVerify(inMap));
                String jsonObject = StringUtils.convertToJsonParams(inMap);

                app.mOkHttpClientUtils.post("" + Settings.ORDER_CONFIRM_RECEIPT_ORDER, jsonObject, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "确认收货:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB resultModel = JsonUtils.getAddEvaluate(result);
                            if (resultModel != null) {
                                if (resultModel.resultCode == 1) {
                                    closeProgress();
                                    // Written through PrePayFragment.this, but no local of that
                                    // name is in scope here, so it is the same field the bare name
                                    // would reach.
                                    PrePayFragment.this.currentPage = 1;
                                    isFinishLoader = false;
                                    loadData(PrePayFragment.this.currentPage, null);
                                } else if (resultModel.resultCode == 10) {
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(intent);
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    closeProgress();
                                    return;
                                } else {
                                    ToastUtil.show("" + resultModel.resultMessage);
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
     * Fetches one page of activity orders for the logged-in user and merges it into
     * preActOrderModels. The parameter currentPage shadows the field, so the field is written
     * through PrePayFragment.this. When refreshView is given, it is completed on success, failure
     * and exception so the pull animation stops.
     */
    private void loadData(final int currentPage, final PullToRefreshBase<ListView> refreshView) {
        try {
            // With no user the login dialog appears and no request is made, but the refresh still
            // completes.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            // For page 1, old rows are dropped and the adapter refreshed before the request, so
            // stale orders disappear while it is in flight.
            if (currentPage == 1) {
                preActOrderModels.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            noDataLinea.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            showProgress();
            Map<String, String> inMap = new ParamsMap();
            inMap.put("app_type", Settings.APP_TYPE);
            inMap.put("app_version", Settings.APP_VERSION);
            inMap.put("device_type", "" + Build.MODEL);
            inMap.put("id", "" + app.getmLoginUser().id);
            // page carries the parameter value, not the field.
            inMap.put("page", "" + currentPage);
            inMap.put("token", "" + app.getmLoginUser().token);
            inMap.put("verify", StringUtils.convertToVerify(inMap));
            String jsonObject = StringUtils.convertToJsonParams(inMap);

            app.mOkHttpClientUtils.post("" + Settings.ACTIVITY_ORDER_ORDER_LIST, jsonObject, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "全部:" + result);
                    try {
                        ResponseBodyOB resultModel = JsonUtils.getActivityMyOrderData(result);
                        if (resultModel != null) {
                            // Code 1 carries rows in body.preActOrderModels and code 10 means the
                            // session has expired; any other code toasts messageCodeMsg.
                            int code = resultModel.resultCode;
                            if (code == 1) {
                                BodyOB body = resultModel.body;
                                if (body != null) {
                                    List<PreActOrderModel> rows = body.preActOrderModels;
                                    if (rows != null) {
                                        // An empty first page shows the empty-state layout; an
                                        // empty later page leaves the rows already loaded on
                                        // screen.
                                        if (rows.size() > 0) {
                                            noDataLinea.setVisibility(View.GONE);
                                        } else if (currentPage == 1) {
                                            noDataLinea.setVisibility(View.VISIBLE);
                                            mListView.setVisibility(View.GONE);
                                        }
                                        // A page of fewer than 10 rows is treated as the last one;
                                        // otherwise the field moves to the next page. Example:
                                        // page 1 with 10 rows sets currentPage to 2, then page 2
                                        // with 4 rows sets isFinishLoader and leaves currentPage
                                        // at 2.
                                        if (rows.size() < 10) {
                                            isFinishLoader = true;
                                        } else {
                                            PrePayFragment.this.currentPage = currentPage + 1;
                                        }
                                    } else {
                                        noDataLinea.setVisibility(View.GONE);
                                    }
                                    // Page 1 is cleared again right before appending, so rows
                                    // appended since the clear before the request are not kept
                                    // twice.
                                    if (currentPage == 1) {
                                        preActOrderModels.clear();
                                    }
                                    preActOrderModels.addAll(rows);
                                } else {
                                    // A success response without a body is treated as no data.
                                    noDataLinea.setVisibility(View.VISIBLE);
                                    mListView.setVisibility(View.GONE);
                                }
                            } else if (code == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                                // Same expired-session handling as the other requests, except that
                                // the transition is set before the host activity finishes.
                                getActivity().overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                                getActivity().finish();
                            } else {
                                ToastUtil.show(resultModel.messageCodeMsg + "");
                            }
                        } else {
                            noDataLinea.setVisibility(View.VISIBLE);
                            mListView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any parse or binding failure falls back to the empty-state layout, and
                        // the steps below still run.
                        e.printStackTrace();
                        noDataLinea.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    // Runs after every success response, whatever its code: closes the progress
                    // indicator, refreshes the adapter and ends the pull animation.
                    closeProgress();

                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }

                    // For page 1, a zero-distance smooth scroll halts any fling still running on
                    // the rebuilt list.
                    if (currentPage == 1) {
                        mListView.getRefreshableView().smoothScrollBy(0, 0);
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
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(getActivity());
        if (preActOrderModels == null || preActOrderModels.size() == 0) {
            currentPage = 1;
            isFinishLoader = false;
            loadData(currentPage, null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(getActivity());
    }

    /**
     * Shows a non-cancelable dialog that offers login or joining, after dismissing any dialog from
     * an earlier call so only one is on screen. Both choices start their screen with START_TAG 1
     * and finish the host activity. It does nothing while a user is logged in.
     */
    private void checkLoginUser() {
        if (app.getmLoginUser() == null) {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(getActivity());
            dialog.builder()
                    .setCancelable(false)
                    .setLogoImage(R.drawable.dialog_image)
                    .setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }).setPoBtn("立刻加入", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), JoinOurActivity.class);
                    intent.putExtra("START_TAG", 1);
                    startActivity(intent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }).setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Returns false so key events are not consumed here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
        // Closes the progress indicator before the fragment is torn down, so it is not left
        // showing.
        closeProgress();
        super.onDestroy();
        L.e(TAG, "onDestroy");
    }

    /**
     * Public entry that forces a full reload: it resets paging and fetches page 1.
     */
    public void onMessage() {
        L.e(TAG, "onMessage:" + tag);
        currentPage = 1;
        isFinishLoader = false;
        loadData(currentPage, null);
    }

    /**
     * Deletes an order on the server. On success the list is reloaded from page 1.
     */
    public void deleteOrder(String orderId) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            // Builds the same common fields as the other requests; progress is shown only after
            // the body is ready.
            Map<String, String> inMap = new ParamsMap();
            inMap.put("app_type", Settings.APP_TYPE);
            inMap.put("app_version", Settings.APP_VERSION);
            inMap.put("device_type", "" + Build.MODEL);
            inMap.put("id", "" + app.getmLoginUser().id);
            inMap.put("token", "" + app.getmLoginUser().token);
            inMap.put("order_id", "" + orderId);
            inMap.put("verify", StringUtils.convertToVerify(inMap));
            String jsonObject = StringUtils.convertToJsonParams(inMap);
            showProgress();

            app.mOkHttpClientUtils.post("" + Settings.ORDER_DELETE_ORDER, jsonObject, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        // Parsed with getMyOrderData. A null or empty result skips the code checks
                        // and only closes the progress indicator.
                        ResponseBodyOB resultModel = JsonUtils.getMyOrderData(result);
                        if (resultModel != null) {
                            int code = resultModel.resultCode;
                            if (code == 1) {
                                // Success resets paging and reloads page 1, so the deleted order
                                // drops out of the list.
                                currentPage = 1;
                                isFinishLoader = false;
                                loadData(currentPage, null);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (code == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                getActivity().finish();
                                ToastUtil.show("账号登录过期,请重新登录");
                            } else {
                                ToastUtil.show("" + resultModel.resultMessage);
                            }
                        }
                    }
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

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any confirmation dialog from loadKey so it does not stay up on a stopped
        // screen.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        L.e(TAG, "onStop");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity resultAty = getActivity();
        // Only a RESULT_OK from the evaluation screen, started with REQUESTCODE, carrying type "4"
        // triggers a reload from page 1.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUESTCODE) {
            if (data != null) {
                String orderId = data.getStringExtra("orderId");
                String action = data.getStringExtra("type");
                if ("4".equals(action)) {
                    currentPage = 1;
                    isFinishLoader = false;
                    loadData(currentPage, null);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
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
     * Maps a server action key to a request path. cancel_order, confirm_order, to_evaluation,
     * buy_again and delete_order have paths; pay_order, refund_order, check_logistics, empty keys
     * and keys missing from buttonMap give an empty string. Example: confirm_order gives
     * /order/confirm_receipt_order.
     */
    private String filterUrl(String key) {
        String url = "";
        try {
            if (!TextUtils.isEmpty(key)) {
                if (buttonMap.containsKey(key)) {
                    if ("cancel_order".equals(key)) {//取消订单
                        url = "/order/cancel_order";
                        return url;
                    } else if ("pay_order".equals(key)) {//去付款
                        return url;
                    } else if ("refund_order".equals(key)) {//申请退款
                        return url;
                    } else if ("check_logistics".equals(key)) {//查看物流
                        return url;
                    } else if ("confirm_order".equals(key)) {//确认收货
                        url = "/order/confirm_receipt_order";
                    } else if ("to_evaluation".equals(key)) {//评价
                        url = "/order/add_evaluate";
                    } else if ("buy_again".equals(key)) {//再次购买
                        url = "/order/buy_again";
                    } else if ("delete_order".equals(key)) {//删除订单
                        url = "/order/delete_order";
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "filterUrl Error:" + e.getMessage());
        }
        return url;
    }

    /**
     * 根据名称 -->点击事件
     */
    public void loadKey(String key, final PreActOrderModel preActOrderModel, int position) {
        try {
            if (!TextUtils.isEmpty(key)) {
                if ("查看物流".equals(key)) {
                    Intent intent = new Intent(getActivity(), WebServiceActivity.class);
                    // The logistics page address carries the app version, user id and order id as
                    // query parameters and opens in WebServiceActivity with type -1.
                    String user_id = app.getmLoginUser().id + "";
                    String order_id = preActOrderModel.order_id;
                    String url = "http://api.shop.example/api.php/order/logistics?app_version=" + Settings.APP_VERSION
                            + "&user_id=" + user_id + "&order_id=" + order_id;

                    intent.putExtra("url", url);
                    intent.putExtra("title", "物流信息");
                    intent.putExtra("type", String.valueOf(-1));
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return;
                } else if ("评价".equals(key)) {
                    // Started for result with REQUESTCODE, so onActivityResult can reload the list
                    // when the screen returns type 4.
                    Intent intent = new Intent(getActivity(), MyOrderCommentActivity.class);
                    intent.putExtra("orderId", preActOrderModel.order_id + "");
                    intent.putExtra("position", position);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, REQUESTCODE);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return;
                } else if ("再次购买".equals(key)) {
                    // Any earlier confirmation dialog is dismissed and replaced, so deleteDialog
                    // holds only the latest one, which onStop dismisses.
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(getActivity()).builder()
                            .setPosBtnColor("#E93421")
                            .setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333")
                            .setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true).setMsg("是否再次购买?").setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ConfirmOrderActivity gets the order through static fields,
                                    // so they are assigned before the activity starts.
                                    ConfirmOrderActivity.orderId = preActOrderModel.order_id;
                                    ConfirmOrderActivity.type = 2;
                                    Intent intent = new Intent(getActivity(), ConfirmOrderActivity.class);
                                    startActivity(intent);
                                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                }
                            });
                    deleteDialog.show();
                    return;

                } else if ("删除订单".equals(key)) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(getActivity()).builder()
                            .setPosBtnColor("#E93421")
                            .setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333")
                            .setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true).setMsg("是否删除订单").setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming runs deleteOrder, which reloads page 1 on
                                    // success.
                                    deleteOrder(preActOrderModel.order_id);
                                }
                            });
                    deleteDialog.show();
                    return;


                } else if ("确认收货".equals(key)) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    // Confirm receipt goes through the same replace-and-show dialog pattern;
                    // confirming calls confirmReceipt with this row's order id.
                    deleteDialog = new AlertIOSDialog(getActivity()).builder()
                            .setPosBtnColor("#E93421")
                            .setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333")
                            .setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true).setMsg("是否确认收货?").setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //确认收货
                                    confirmReceipt(preActOrderModel.order_id);
                                }
                            });
                    deleteDialog.show();
                    return;

                } else if ("取消订单".equals(key)) {
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(getActivity()).builder()
                            .setPosBtnColor("#E93421")
                            .setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333")
                            .setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true).setMsg("是否取消订单?").setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The cancel request also sends the model's order_type.
                                    cancleOrder(preActOrderModel.order_id, preActOrderModel.order_type);
                                }
                            });
                    deleteDialog.show();
                    return;
                } else if ("去付款".equals(key)) {
                    OrderPaymentOB paymentOB = null;

                    List<OrderPaymentOB> oblist = new LinkedList<OrderPaymentOB>();
                    paymentOB = new OrderPaymentOB();
                    // order_id is parsed as an int; a non-numeric id throws, the outer catch logs
                    // it, and no screen opens.
                    paymentOB.orderId = Integer.parseInt(preActOrderModel.order_id);
                    oblist.add(paymentOB);

                    Intent intent = new Intent(getActivity(), OrderPaymentActivity.class);
                    // The payment screen gets a one-order list and the order type through static
                    // fields, assigned here before startActivity.
                    OrderPaymentActivity.paymentOBs = oblist;
                    OrderPaymentActivity.order_type = "" + preActOrderModel.order_type;
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    return;
                } else if ("申请退款".equals(key)) {
                    // Refund also asks first; on confirm, refundOrderMoney posts the request,
                    // which does not reload the list.
                    if (deleteDialog != null) {
                        deleteDialog.dismiss();
                        deleteDialog = null;
                    }
                    deleteDialog = new AlertIOSDialog(getActivity()).builder()
                            .setPosBtnColor("#E93421")
                            .setPosBtnBackGroundColor("#E93421")
                            .setNeBtnColor("#333333")
                            .setNeBtnBackGroundColor("#FFFFFF")
                            .setCancelable(true).setMsg("是否申请退款?").setNeBtn("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }).setPoBtn("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //申请退款
                                    refundOrderMoney(preActOrderModel.order_id);
                                }
                            });
                    deleteDialog.show();
                    return;
                }
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }
}
