/*
 * Shows the after-sale refund detail screen for one refund, identified by the refundId intent
 * extra, and lets the user cancel the refund, restart it, or submit a return waybill. Each server
 * call builds the same signed parameter map and shows a progress dialog. On resultCode 1 it acts
 * on the result; on 10 it sends the user to login and finishes; on any other code it toasts the
 * server message. requestData is the central reload, called from onCreate, onResume,
 * pull-to-refresh, the countdown's end and a successful waybill submit. Its response drives the
 * step bar, tips, countdown, detail rows and visible buttons, and sets order_goods_id. refundId,
 * order_goods_id and isModify are the state shared between the reload and the cancel, restart and
 * waybill actions.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.countdownview.CountdownView;
import cn.sollarix.widget.countdownview.DynamicConfig;
import cn.sollarix.widget.util.TextUtil;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.CommitPostSaleBean;
import com.beans.RefundDetailsBean;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.DefineTextview;
import com.ixvanex.elec.pandemimi.view.AlertFillLogisticsContentDialog;
import com.ixvanex.elec.pandemimi.view.AlertOrderTipDialog;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.mivifen.listener.CancleRefundListener;
import com.mivifen.listener.FillLogisticsListener;
import com.mivifen.listener.GetRefundDetailsListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.NetWorkUtils;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * 售后详情
 */
@RootLayout(layout = R.layout.activity_order_post_sale_details)
public class PostSaleDetailsActivity extends BaseActivity {

    /**
     * The click attribute names a method of this class as the tap handler; onBack, cancleRefund,
     * modifyApply and fillLogistics below are the methods named this way.
     */
    @ViewInject(click = "onBack", id = R.id.order_back_icon)
    private ImageView order_back_icon;
    @ViewInject(click = "cancleRefund", id = R.id.tv_post_sale_cancle_btn)
    private TextView tv_post_sale_cancle_btn;

    @ViewInject(id = R.id.title_topbar)
    private TextView title_topbar;
    /**
     * The four step rows, first to four, receive the first four entries of the server's title list
     * in initProcess. This class only ever sets them to visible and never hides them again.
     */
    @ViewInject(id = R.id.ll_first_post_sale)
    private LinearLayout ll_first_post_sale;
    @ViewInject(id = R.id.ll_second_post_sale)
    private LinearLayout ll_second_post_sale;
    @ViewInject(id = R.id.ll_third_post_sale)
    private LinearLayout ll_third_post_sale;
    @ViewInject(id = R.id.ll_four_post_sale)
    private LinearLayout ll_four_post_sale;

    @ViewInject(id = R.id.tv_first_post_sale_title)
    private TextView tv_first_post_sale_title;
    @ViewInject(id = R.id.tv_second_post_sale_title)
    private TextView tv_second_post_sale_title;
    @ViewInject(id = R.id.tv_third_post_sale_title)
    private TextView tv_third_post_sale_title;
    @ViewInject(id = R.id.tv_four_post_sale_title)
    private TextView tv_four_post_sale_title;

    /**
     * Each status badge is recoloured and given a new background by setProcessStatus, according to
     * the state of its step.
     */
    @ViewInject(id = R.id.tv_first_status)
    private TextView tv_first_status;
    @ViewInject(id = R.id.tv_second_status)
    private TextView tv_second_status;
    @ViewInject(id = R.id.tv_third_status)
    private TextView tv_third_status;
    @ViewInject(id = R.id.tv_four_status)
    private TextView tv_four_status;

    /**
     * Made visible when a tip of type countdown arrives. The countdown view inside it is started
     * by initCountdownView with a millisecond value worked out in setRefundTip.
     */
    @ViewInject(id = R.id.ll_count_down)
    private LinearLayout ll_count_down;
    @ViewInject(id = R.id.countdown_view)
    private CountdownView countdownView;

    /**
     * Emptied and refilled on every successful load, with one DefineTextview row per content
     * entry.
     */
    @ViewInject(id = R.id.ll_post_sale_refund_info)
    private LinearLayout ll_post_sale_refund_info;

    /**
     * Shown by setRefundButton when the server lists "again". Tapping it cancels the current
     * refund first and then opens the type selection screen.
     */
    @ViewInject(click = "modifyApply", id = R.id.tv_modify_apply_for)
    private TextView tv_modify_apply_for;// 重新发起
    /**
     * Shown by setRefundButton when the server lists "fill_logistics". Tapping it opens the
     * waybill input dialog.
     */
    @ViewInject(click = "fillLogistics", id = R.id.tv_write_order_number)
    private TextView tv_write_order_number;// 填写单号

    /**
     * Taken from base.order_goods_id on the latest load that carried a base block. The value -1
     * means no such load has happened yet, and modifyApply refuses to run while it holds.
     */
    private int order_goods_id = -1;
    /**
     * Only modifyApply sets it to true. The cancel callback reads it to choose between reopening
     * the type selection and a plain cancel. Success in restart mode, the code-10 path, a failed
     * result code in restart mode and a network failure all set it back to false.
     */
    private boolean isModify = false;//是否是重新发起

    /**
     * Filled by a "words" tip that is not the last tip in the list. It lives inside
     * ll_refuse_reason, which is made visible at the same time.
     */
    @ViewInject(id = R.id.tv_refund_reason)
    private TextView tv_refund_reason;// 拒绝退款原因
    /**
     * Filled only by a "words" tip that is the last entry of the tip list.
     */
    @ViewInject(id = R.id.tv_words)
    private TextView tv_words;//字符串提示语
    @ViewInject(id = R.id.ll_refuse_reason)
    private LinearLayout ll_refuse_reason;//拒绝退款原因
    private LayoutInflater inflater;
    /**
     * Shows the content of a "title" tip; it is made visible only when such a tip arrives.
     */
    @ViewInject(id = R.id.tv_refund_status)
    private TextView tv_refund_status;
    @ViewInject(id = R.id.tv_refund_reason_title)
    private TextView tv_refund_reason_title;// 拒绝退款原因title

    /**
     * Starts as the refundId intent extra and is sent as refund_id whenever it is non-empty. A
     * successful waybill submit replaces it with the refund_id returned by the server before the
     * details are reloaded.
     */
    private String refundId;

    @ViewInject(id = R.id.srl_refresh)
    private SmartRefreshLayout srl_refresh;

    private Map<String, String> postSaleInfoMap = new LinkedHashMap<>();//售后详情信息
    private App app;
    /**
     * Created at most once, on the first load whose alert_notice is 1. Closing it only dismisses
     * it and the field keeps the instance, so later reloads with alert_notice 1 do not show the
     * notice again.
     */
    private AlertOrderTipDialog alertOrderTipDialog;
    /**
     * Rebuilt on every fillLogistics call; any earlier instance is dismissed first.
     */
    private AlertFillLogisticsContentDialog alertFillLogisticsContentDialog;
    /**
     * Serves both as the log tag and as the page name passed to the analytics page start and end
     * calls in onResume and onPause.
     */
    private String TAG = "PostSaleDetailsActivity.class";

    /**
     * Asks for confirmation first. Only the positive button reaches cancelRefund; the negative
     * button's listener is empty and merely closes the dialog. isModify is not touched here, so a
     * confirmed cancel takes the plain path: a success toast, then finish.
     */
    public void cancleRefund(View view) {

        AlertIOSDialog builder = new AlertIOSDialog(this).builder();
        builder.setMsg("确定要取消退款吗？").setTitle("温馨提示").
                setPoBtn("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        cancelRefund();
                    }
                }).setNeBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        }).setCancelable(true);
        builder.show();
    }

    /**
     * 填写物流信息
     *
     * @param view
     */
    public void fillLogistics(View view) {
        // Building or showing the dialog is wrapped so that any exception is logged instead of
        // propagating out of the click handler.
        try {

            // Dismisses and drops the previous dialog, so a second tap does not leave two waybill
            // dialogs stacked.
            if (alertFillLogisticsContentDialog != null) {
                alertFillLogisticsContentDialog.dismiss();
                alertFillLogisticsContentDialog = null;
            }
            alertFillLogisticsContentDialog = new AlertFillLogisticsContentDialog(this).builder().setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (alertFillLogisticsContentDialog != null) {
                        alertFillLogisticsContentDialog.dismiss();
                    }
                }
            }).setBgImage(new CheckDataListener() {
                @Override
                public void getData(String mLogisticsCompany, String waybillNumber) {
                    // The callback passed through setBgImage receives the chosen logistics company
                    // and the waybill number. It closes the dialog before sending them, so the
                    // dialog is gone by the time the progress dialog appears.
                    if (alertFillLogisticsContentDialog != null) {
                        alertFillLogisticsContentDialog.dismiss();
                    }
                    requestFillLogistics(mLogisticsCompany, waybillNumber);
                }
            }).show();
        } catch (Exception ex) {

            L.e(TAG, ex.getMessage());
        }
    }

    /**
     * Sends the waybill for the current refund. On success it adopts the refund_id returned by the
     * server and reloads the details, so the buttons and steps reflect the new state.
     */
    private void requestFillLogistics(String mLogisticsCompany, String waybillNumber) {

        // The base parameters are the same in every request of this class. The login id and token
        // are added only while a user is logged in, so a logged-out request goes out without them.
        Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
        }
        // device_type is the manufacturer brand string; appending "" turns a null into the text
        // "null" rather than storing null.
        String brand = Build.BRAND;
        map.put("device_type", brand + "");
        // device_code prefers DeviceUtils' id and falls back to NetWorkUtils' device id only when
        // the first is empty.
        String uniqueId = DeviceUtils.getUniqueId(this);
        if (!TextUtil.isEmpty(uniqueId)) {
            map.put("device_code", uniqueId);
        } else {
            String device = NetWorkUtils.getDeviceID();
            map.put("device_code", device);
        }
        if (!TextUtils.isEmpty(refundId)) {
            map.put("refund_id", refundId);
        }
        map.put("refund_express_company", mLogisticsCompany);
        map.put("refund_express_bill", waybillNumber);
        // verify is derived from the map as filled so far. Any parameter meant to be covered by it
        // must be put before this call, and verify itself is added afterwards.
        String verify = StringUtils.convertToVerify(map);
        map.put("verify", verify);
        String params = StringUtils.convertToJsonParams(map);

        // The progress dialog is opened here; each of the two callbacks below closes it.
        showProgress();
        RetrofitRequestManager.getInstance().fillLogistics(params, new FillLogisticsListener() {
            @Override
            public void FillLogisticsOnSuccess(Object response) {

                closeProgress();
                try {
                    if (response != null) {
                        // The response arrives as a plain Object. It is serialized back to JSON
                        // with Gson and parsed into CommitPostSaleBean so that its typed fields
                        // can be read.
                        String data = GsonUtil.GsonString(response);
                        if (!TextUtils.isEmpty(data)) {
                            CommitPostSaleBean commitPostSaleBean = GsonUtil.GsonToBean(data, CommitPostSaleBean.class);
                            if (commitPostSaleBean != null) {
                                // resultCode 1 means success. When the body is null, nothing
                                // further happens beyond closing the progress dialog.
                                if (commitPostSaleBean.resultCode == 1) {
                                    if (commitPostSaleBean.getBody() != null) {
                                        CommitPostSaleBean.CommitPostSaleBody commitPostSaleBody = commitPostSaleBean.getBody();
                                        refundId = commitPostSaleBody.getRefund_id() + "";

                                        requestData();
                                    }

                                } else if (commitPostSaleBean.resultCode == 10) {
                                    // Code 10 sends the user to login. It clears the app-level
                                    // count, opens LoginActivity with START_TAG 1, finishes this
                                    // screen and shows the server message. The same sequence
                                    // appears in all three server callbacks.
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(PostSaleDetailsActivity.this, LoginActivity.class);
                                    intent.putExtra("START_TAG", 1);
                                    PostSaleDetailsActivity.this.startActivity(intent);
                                    PostSaleDetailsActivity.this.finish();
                                    Toast.makeText(PostSaleDetailsActivity.this, commitPostSaleBean.resultMessage, Toast.LENGTH_SHORT).show();

                                } else {

                                    ToastUtil.show(commitPostSaleBean.resultMessage + "");
                                }
                            }
                        }

                    }
                } catch (Exception ex) {

                    // Parse or rendering errors are logged at debug level only, so the user sees
                    // no message for them.
                    L.d(TAG, ex.getMessage());
                }
            }

            @Override
            public void FillLogisticsOnFailed(String result) {
                // The failure text from the request manager is shown as-is.
                ToastUtil.show(result);
                closeProgress();
            }
        });
    }

    /**
     * Restarting a refund is done by cancelling the current one and then, in the cancel callback,
     * opening SelectPostSaleTypeActivity for the same order goods.
     */
    public void modifyApply(View view) {

        if (order_goods_id == -1) {
            ToastUtil.show("重新发起id为空");
            return;
        }
        // The flag must be set before cancelRefund runs, because its asynchronous callback reads
        // it to decide whether to reopen the type selection.
        isModify = true;
        cancelRefund();
    }

    public void onBack(View view) {
        onBackAnima();
    }

    /**
     * Colours the status bar white, caches the App instance, reads the refundId extra, configures
     * pull-to-refresh and issues the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtil.setStatusBarColor(this, R.color.white);
        app = ((App) getApplicationContext());
        inflater = LayoutInflater.from(this);

        if (getIntent() != null) {
            refundId = getIntent().getStringExtra("refundId");
        }
        title_topbar.setText("退款详情");
        srl_refresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        srl_refresh.setRefreshHeader(new CustomRefreshHeader(this));
        // Only pull-to-refresh is active on this screen; load-more is switched off.
        srl_refresh.setEnableLoadMore(false);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                srl_refresh.setEnableRefresh(true);
                requestData();
                // finishRefresh is called right after the request is issued, so the pull header
                // closes without waiting for the response. The progress dialog opened inside
                // requestData covers the wait.
                srl_refresh.finishRefresh();
            }
        });

        // onResume runs right after onCreate and calls requestData as well, so the first display
        // issues the load from both places.
        requestData();
    }

    /**
     * 取消退款
     */
    private void cancelRefund() {
        Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
        }
        String brand = Build.BRAND;
        map.put("device_type", brand + "");
        String uniqueId = DeviceUtils.getUniqueId(this);
        if (!TextUtil.isEmpty(uniqueId)) {
            map.put("device_code", uniqueId);
        } else {
            String device = NetWorkUtils.getDeviceID();
            map.put("device_code", device);
        }
        if (!TextUtils.isEmpty(refundId)) {
            map.put("refund_id", refundId);
        }
        String verify = StringUtils.convertToVerify(map);
        map.put("verify", verify);
        String params = StringUtils.convertToJsonParams(map);

        showProgress();
        RetrofitRequestManager.getInstance().CancleRefund(params, new CancleRefundListener() {
            @Override
            public void CancleRefundOnSuccess(Object response) {

                closeProgress();
                if (response != null) {
                    String data = GsonUtil.GsonString(response);
                    if (!TextUtils.isEmpty(data)) {
                        CommitPostSaleBean commitPostSaleBean = GsonUtil.GsonToBean(data, CommitPostSaleBean.class);
                        if (commitPostSaleBean != null) {
                            if (commitPostSaleBean.resultCode == 1) {
                                if (commitPostSaleBean.getBody() != null) {
                                    // In restart mode it opens the type selection, passing
                                    // order_goods_id as a string extra (57 becomes "57"), and
                                    // finishes. In plain mode it stores the returned refund id,
                                    // toasts success and finishes.
                                    if (isModify) {
                                        isModify = false;

                                        Intent intent = new Intent(PostSaleDetailsActivity.this, SelectPostSaleTypeActivity.class);
                                        intent.putExtra("order_goods_id", order_goods_id + "");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        CommitPostSaleBean.CommitPostSaleBody commitPostSaleBody = commitPostSaleBean.getBody();
                                        refundId = commitPostSaleBody.getRefund_id() + "";
                                        ToastUtil.show("取消退款成功");
                                        finish();
                                    }

                                }

                            } else if (commitPostSaleBean.resultCode == 10) {
                                // Resetting the flag here keeps a later plain cancel from being
                                // treated as a restart.
                                isModify = false;
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(PostSaleDetailsActivity.this, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                PostSaleDetailsActivity.this.startActivity(intent);
                                PostSaleDetailsActivity.this.finish();
                                Toast.makeText(PostSaleDetailsActivity.this, commitPostSaleBean.resultMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                // A failed result code shows a fixed restart-failure text in
                                // restart mode; otherwise it shows the server's message.
                                if (isModify) {
                                    isModify = false;
                                    ToastUtil.show("重新发起失败");
                                } else {
                                    ToastUtil.show(commitPostSaleBean.resultMessage + "");
                                }
                            }
                        }
                    }

                }
            }

            @Override
            public void CancleRefundOnFailed(String result) {
                closeProgress();
                // A network failure also clears the flag, so the next cancel starts in plain mode.
                isModify = false;
                ToastUtil.show(result);
            }
        });
    }

    /**
     * Loads the refund details and renders them. Apart from the step bar itself, every render step
     * runs only inside the check that titles are present. A response without titles therefore
     * leaves the tips, content rows, buttons, order_goods_id and notice as they were.
     */
    private void requestData() {
        Map<String, String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
        }
        String brand = Build.BRAND;
        map.put("device_type", brand + "");
        String uniqueId = DeviceUtils.getUniqueId(this);
        if (!TextUtil.isEmpty(uniqueId)) {
            map.put("device_code", uniqueId);
        } else {
            String device = NetWorkUtils.getDeviceID();
            map.put("device_code", device);
        }
        if (!TextUtils.isEmpty(refundId)) {
            map.put("refund_id", refundId);
        }
        String verify = StringUtils.convertToVerify(map);
        map.put("verify", verify);
        String params = StringUtils.convertToJsonParams(map);

        showProgress();

        RetrofitRequestManager.getInstance().getRefundDetails(params, new GetRefundDetailsListener() {
            @Override
            public void GetRefundDetailsOnSuccess(RefundDetailsBean refundDetailsBean) {
                closeProgress();
                try {
                    if (refundDetailsBean != null) {
                        // The bean is re-serialized to JSON, logged, and parsed again into a fresh
                        // RefundDetailsBean; only the parsed copy is read below.
                        String data = GsonUtil.GsonString(refundDetailsBean);
                        L.e(TAG, "response ：" + data);
                        if (!TextUtils.isEmpty(data)) {
                            RefundDetailsBean parsedDetailsBean = GsonUtil.GsonToBean(data, RefundDetailsBean.class);
                            if (parsedDetailsBean != null) {
                                if (parsedDetailsBean.resultCode == 1) {
                                    if (parsedDetailsBean.getBody() != null) {
                                        RefundDetailsBean.RefundDetailsBody refundDetailsBody = parsedDetailsBean.getBody();
                                        if (refundDetailsBody.getTitle() != null) {
                                            List<RefundDetailsBean.RefundDetailsTitle> titles = refundDetailsBody.getTitle();
                                            if (titles != null) {
                                                initProcess(titles);
                                            }
                                            if (refundDetailsBody.getTips() != null) {
                                                List<RefundDetailsBean.RefundDetailsTips> tips = refundDetailsBody.getTips();
                                                // setRefundTip is called only when the list has at
                                                // least one tip, so an empty list leaves the
                                                // previous tip views unchanged.
                                                if (tips != null && tips.size() > 0) {
                                                    setRefundTip(tips);
                                                }
                                            }

                                            if (refundDetailsBody.getContent() != null) {
                                                List<RefundDetailsBean.RefundDetailsContent> contents = refundDetailsBody.getContent();
                                                if (contents != null) {
                                                    // Passing an empty content list still clears the
                                                    // detail rows, because setRefundContent removes all
                                                    // views before adding any.
                                                    setRefundContent(contents);
                                                }
                                            }
                                            if (refundDetailsBody.getButton() != null) {
                                                List<String> buttons = refundDetailsBody.getButton();

                                                if (buttons != null) {
                                                    setRefundButton(buttons);

                                                }
                                            }
                                            if (refundDetailsBody.getBase() != null) {
                                                RefundDetailsBean.BaseBtnBean baseBtnBean = refundDetailsBody.getBase();
                                                // order_goods_id changes only when a base block is
                                                // present; otherwise it keeps the previous value, or
                                                // -1 if no base block has arrived yet.
                                                order_goods_id = baseBtnBean.getOrder_goods_id();
                                            }

                                            // alert_notice 1 asks for the notice dialog, which is
                                            // built with the body's notice text.
                                            if (refundDetailsBody.getAlert_notice() == 1) {
                                                if (alertOrderTipDialog == null) {
                                                    alertOrderTipDialog = new AlertOrderTipDialog(PostSaleDetailsActivity.this, refundDetailsBody.getNotice()).builder().setCloseListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (alertOrderTipDialog != null) {
                                                                alertOrderTipDialog.dismiss();
                                                            }
                                                        }
                                                    }).show();
                                                }
                                            }
                                        }
                                    }
                                } else if (parsedDetailsBean.resultCode == 10) {
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(PostSaleDetailsActivity.this, LoginActivity.class);
                                    intent.putExtra("START_TAG", 1);
                                    PostSaleDetailsActivity.this.startActivity(intent);
                                    PostSaleDetailsActivity.this.finish();
                                    Toast.makeText(PostSaleDetailsActivity.this, parsedDetailsBean.resultMessage, Toast.LENGTH_SHORT).show();
                                } else {
                                    ToastUtil.show(parsedDetailsBean.resultMessage + "");
                                }
                            }
                        }

                    }
                } catch (Exception ex) {

                    // Any exception thrown while rendering is logged here, for example a countdown
                    // tip whose content is not a number. The render steps already applied stay on
                    // screen.
                    L.e(TAG, ex.getMessage());
                }
            }

            @Override
            public void GetRefundDetailsOnFailed(String result) {
                closeProgress();
                ToastUtil.show(result);
            }
        });
    }

    /**
     * Marks the analytics page start and reloads the details each time the activity comes back to
     * the foreground, such as after returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            /***
             * 友盟堆栈
             */
            MobclickAgent.onPageStart(TAG);
            MobclickAgent.onResume(this);

            requestData();
        } catch (Exception ex) {

            L.d(TAG, ex.getMessage());
        }


    }

    /**
     * Closes the analytics page opened in onResume, under the same TAG page name.
     */
    @Override
    protected void onPause() {
        super.onPause();

        try {
            /**
             * 友盟堆栈
             */
            MobclickAgent.onPageEnd(TAG);
            MobclickAgent.onPause(this);
        } catch (Exception ex) {
            L.d(TAG, ex.getMessage());
        }
    }

    /**
     * Configures the countdown to show days, hours and minutes while hiding seconds and
     * milliseconds, then starts it with the given millisecond value. When it reaches its end, the
     * details are reloaded so the screen picks up the state that follows the deadline.
     */
    private void initCountdownView(long endTime) {

        DynamicConfig.Builder config = new DynamicConfig.Builder();
        config.setShowDay(true)
                .setShowHour(true)
                .setShowMinute(true)
                .setShowSecond(false)
                .setShowMillisecond(false);
        countdownView.dynamicShow(config.build());
        countdownView.start(endTime);

        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                requestData();
            }
        });
    }

    /**
     * Each list index from 0 to 3 is matched to one of the four fixed step rows. Entries past the
     * fourth are ignored. With fewer than four entries, the remaining rows keep their earlier
     * visibility, whether from the layout or from a previous load.
     */
    private void initProcess(List<RefundDetailsBean.RefundDetailsTitle> titles) {

        for (int i = 0; i < titles.size(); i++) {
            RefundDetailsBean.RefundDetailsTitle refundDetailsTitle = titles.get(i);
            switch (i) {
                case 0:

                    setProcessStatus(refundDetailsTitle, tv_first_post_sale_title, tv_first_status);

                    ll_first_post_sale.setVisibility(View.VISIBLE);
                    tv_first_post_sale_title.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    setProcessStatus(refundDetailsTitle, tv_second_post_sale_title, tv_second_status);

                    ll_second_post_sale.setVisibility(View.VISIBLE);
                    tv_second_post_sale_title.setVisibility(View.VISIBLE);

                    break;
                case 2:
                    setProcessStatus(refundDetailsTitle, tv_third_post_sale_title, tv_third_status);

                    ll_third_post_sale.setVisibility(View.VISIBLE);
                    tv_third_post_sale_title.setVisibility(View.VISIBLE);

                    break;
                case 3:
                    setProcessStatus(refundDetailsTitle, tv_four_post_sale_title, tv_four_status);
                    ll_four_post_sale.setVisibility(View.VISIBLE);
                    tv_four_post_sale_title.setVisibility(View.VISIBLE);
                    break;
            }

        }
    }

    /**
     * A null entry leaves the row untouched. Otherwise the title text is always set, and the step
     * state picks the colours: 0 gives a grey badge and normal title, 1 a white-on-filled badge
     * and a bold title, and 2 the finished badge. Any other value keeps the previous styling.
     */
    private void setProcessStatus(RefundDetailsBean.RefundDetailsTitle refundDetailsTitle, TextView tv_title, TextView tv_status) {
        if (refundDetailsTitle != null) {

            tv_title.setText(refundDetailsTitle.getProcess_name());

            int status = refundDetailsTitle.getStatus();  //0	未执行1	执行中2	已结束
            switch (status) {
                case 0:
                    tv_status.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                    tv_status.setBackground(getResources().getDrawable(R.drawable.post_sale_status_bg_unfinish));
                    tv_title.setTextColor(getResources().getColor(R.color.main_seckill_btn_color));
                    tv_title.setTypeface(Typeface.DEFAULT);
                    break;
                case 1:
                    tv_status.setTextColor(getResources().getColor(R.color.white));
                    tv_status.setBackground(getResources().getDrawable(R.drawable.post_sale_status_bg));
                    tv_title.setTextColor(getResources().getColor(R.color.full_reduction_btn_color));
                    tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                    break;
                case 2:
                    tv_status.setTextColor(getResources().getColor(R.color.full_reduction_btn_color));
                    tv_status.setBackground(getResources().getDrawable(R.drawable.post_sale_status_bg_finish));
                    tv_title.setTextColor(getResources().getColor(R.color.full_reduction_btn_color));
                    tv_title.setTypeface(Typeface.DEFAULT);
                    break;

            }


        }


    }

    /**
     * Rebuilds the detail rows from scratch. A null entry still adds an empty DefineTextview, so
     * the row count always equals the list size; three entries give three rows.
     */
    private void setRefundContent(List<RefundDetailsBean.RefundDetailsContent> contents) {

        if (contents != null) {
            ll_post_sale_refund_info.removeAllViews();
            for (int i = 0; i < contents.size(); i++) {
                RefundDetailsBean.RefundDetailsContent refundDetailsContent = contents.get(i);
                DefineTextview mDefindTextview = new DefineTextview(this);

                if (refundDetailsContent != null) {

                    mDefindTextview.setContent(refundDetailsContent);
                }
                ll_post_sale_refund_info.addView(mDefindTextview);
            }
        }
    }

    /**
     * Dispatches on tip type: "title" sets the status line, "countdown" starts the timer, and
     * "words" fills either the refusal reason or the bottom hint depending on position. Types that
     * are empty or unknown are skipped.
     */
    private void setRefundTip(List<RefundDetailsBean.RefundDetailsTips> tips) {
        if (tips != null && tips.size() > 0) {

            for (int i = 0; i < tips.size(); i++) {
                RefundDetailsBean.RefundDetailsTips refundDetailsTips = tips.get(i);
                if (!TextUtils.isEmpty(refundDetailsTips.getType())) {
                    if (refundDetailsTips.getType().equals("title")) {

                        tv_refund_status.setVisibility(View.VISIBLE);
                        tv_refund_status.setText(refundDetailsTips.getContent());
                    }
                    if (refundDetailsTips.getType().equals("words")) {

                        // A "words" tip that is not the last entry fills the refusal-reason box.
                        // When several such tips exist, the later one overwrites the earlier.
                        if (i != tips.size() - 1) {
                            ll_refuse_reason.setVisibility(View.VISIBLE);
                            tv_refund_reason.setText(refundDetailsTips.getContent());
                        }
                    }
                    if (refundDetailsTips.getType().equals("countdown")) {
                        ll_count_down.setVisibility(View.VISIBLE);
                        // The content is taken as seconds, possibly fractional, and rounded to
                        // whole seconds before being scaled to milliseconds. "3600.4" becomes 3600
                        // and then 3,600,000, which shows as 0 days, 1 hour and 0 minutes.
                        Double str = Double.parseDouble(refundDetailsTips.getContent());
                        long time = Math.round(str);
                        time = time * 1000;
                        initCountdownView(time);
                    }
                    // Only a "words" tip in the last position reaches tv_words. With tips [title,
                    // words, words], index 1 fills the refusal reason and index 2 fills tv_words.
                    if (refundDetailsTips.getType().equals("words") && i == tips.size() - 1) {
                        tv_words.setVisibility(View.VISIBLE);
                        tv_words.setText(refundDetailsTips.getContent());
                    }
                }
            }
        }
    }

    /**
     * Callback that fillLogistics hands to the waybill dialog through setBgImage. It receives the
     * logistics company and the waybill number the user entered.
     */
    public interface CheckDataListener {
        void getData(String mLogisticsCompany, String waybillNumber);
    }

    /**
     * All three buttons are hidden first, so buttons from a previous load do not remain when the
     * server sends a different set.
     */
    private void setRefundButton(List<String> buttons) {
        if (buttons != null) {
            tv_post_sale_cancle_btn.setVisibility(View.GONE);
            tv_write_order_number.setVisibility(View.GONE);
            tv_modify_apply_for.setVisibility(View.GONE);
            // Exactly one entry gets the filled style. "again" shows the reissue button,
            // "fill_logistics" shows the waybill button, and any other non-empty value shows the
            // cancel button.
            if (buttons.size() == 1) {
                String type = buttons.get(0);
                if (!TextUtils.isEmpty(type)) {

                    if ("again".equals(type)) {
                        tv_modify_apply_for.setVisibility(View.VISIBLE);
                        tv_modify_apply_for.setTextColor(getResources().getColor(R.color.white));
                        tv_modify_apply_for.setText("重新发起");
                        tv_modify_apply_for.setBackground(getResources().getDrawable(R.drawable.goods_detail_sure_shap));
                        tv_modify_apply_for.setTextColor(getResources().getColor(R.color.white));
                    } else if ("fill_logistics".equals(type)) {
                        tv_write_order_number.setVisibility(View.VISIBLE);
                        tv_write_order_number.setTextColor(getResources().getColor(R.color.white));
                        tv_write_order_number.setText("填写单号");
                        tv_write_order_number.setBackground(getResources().getDrawable(R.drawable.goods_detail_sure_shap));
                    } else {

                        tv_post_sale_cancle_btn.setVisibility(View.VISIBLE);
                        tv_post_sale_cancle_btn.setText("取消退款");
                        tv_post_sale_cancle_btn.setBackground(getResources().getDrawable(R.drawable.goods_detail_sure_shap));
                        tv_post_sale_cancle_btn.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            } else {
                // With zero entries, all buttons stay hidden. With two or more, "cancel" gets the
                // outlined unselected style, while "fill_logistics" and "again" get the filled
                // style. Unknown values are ignored here, unlike in the single-entry branch.
                for (int i = 0; i < buttons.size(); i++) {
                    String type = buttons.get(i);
                    if ("cancel".equals(type)) {
                        tv_post_sale_cancle_btn.setVisibility(View.VISIBLE);
                        tv_post_sale_cancle_btn.setText("取消退款");

                        tv_post_sale_cancle_btn.setTextColor(getResources().getColor(R.color.main_hot_brand_text));

                        tv_post_sale_cancle_btn.setBackground(getResources().getDrawable(R.drawable.refund_unselect_shape));
                    } else if ("fill_logistics".equals(type)) {
                        tv_write_order_number.setVisibility(View.VISIBLE);
                        tv_write_order_number.setTextColor(getResources().getColor(R.color.white));
                        tv_write_order_number.setText("填写单号");
                        tv_write_order_number.setBackground(getResources().getDrawable(R.drawable.goods_detail_sure_shap));
                    } else if ("again".equals(type)) {
                        tv_modify_apply_for.setVisibility(View.VISIBLE);
                        tv_modify_apply_for.setTextColor(getResources().getColor(R.color.white));
                        tv_modify_apply_for.setText("重新发起");
                        tv_modify_apply_for.setBackground(getResources().getDrawable(R.drawable.goods_detail_sure_shap));
                        tv_modify_apply_for.setTextColor(getResources().getColor(R.color.white));
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
