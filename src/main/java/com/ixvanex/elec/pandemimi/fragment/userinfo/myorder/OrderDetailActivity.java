/*
 * Shows the detail screen for one order. On every onResume, loadData posts a signed request for
 * the order, and initDataView fills the status, amounts, address or pickup point, goods, refund
 * progress and a row of action buttons from the returned OrderInfoOB. Each action button passes
 * its visible label to checkBtnClick, which confirms the choice and then calls one order endpoint.
 * On success, the delete, cancel, confirm-receipt and withdraw-refund calls post an
 * OrderInfoEventOB to EventBus and leave the screen. Customer service is reached either through a
 * phone dialog or through the chat chain loginHuanxin, login, toChatActivity and setSendOrderInfo.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BaseJsonObject;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.SPUtils;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.XPermissionUtils;
import com.beans.LoginHuanxinResponeBean;
import com.beans.SendOrderInfoBean;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentIdentityInfo;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.QueueIdentityInfo;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.OrderInfoGoodAdapter;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.fragment.order.OrderPaymentActivity;
import com.ixvanex.elec.pandemimi.fragment.refund.ApplyRefundTabActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.WebServiceActivity;
import com.ixvanex.elec.pandemimi.huanxin.HYChatActivity;
import com.ixvanex.elec.pandemimi.huanxin.util.Preferences;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CustomerCenterPhoneBean;
import com.ixvanex.elec.pandemimi.ob.OrderInfoGoodOB;
import com.ixvanex.elec.pandemimi.ob.OrderInfoOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.RefundInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.OrderInfoEventOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.mivifen.listener.GetCustomerServerListener;
import com.mivifen.listener.GetSendOrderInfoListener;
import com.mivifen.listener.LoginHuanxinListener;
import com.umeng.analytics.MobclickAgent;

import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.InstallApkUtils;
import net.zalvovan.util.RetrofitRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout named here is the one that every ViewInject id below refers to. The
 * OnItemClickListener role serves the goods list only: onItemClick is registered on mListView in
 * initDataView, and a tap opens the goods detail screen.
 */
@RootLayout(layout = R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.order_pay_way)
    private TextView order_pay_way;
    @ViewInject(id = R.id.detai_pay)
    private TextView detaiPay;
    @ViewInject(id = R.id.order_pay_time)
    private TextView order_pay_time;
    @ViewInject(id = R.id.rl_viewtop_title)
    private RelativeLayout rl_viewtop_title;
    @ViewInject(id = R.id.activity_order_detail)
    private RelativeLayout activity_order_detail;
    @ViewInject(id = R.id.order_shop_name)
    private TextView order_shop_name;
    @ViewInject(id = R.id.order_location)
    private TextView order_location;
    @ViewInject(id = R.id.order_mobile)
    private TextView order_mobile;
    @ViewInject(id = R.id.order_recevice_people)
    private TextView order_recevice_people;
    @ViewInject(id = R.id.order_sn)
    private TextView order_sn;
    @ViewInject(id = R.id.buyer_message)
    private TextView buyer_message;
    @ViewInject(id = R.id.order_timer)
    private TextView order_timer;
    @ViewInject(id = R.id.product_pay)
    private TextView product_pay;
    @ViewInject(id = R.id.coupon_pay)
    private TextView coupon_pay;
    @ViewInject(id = R.id.text_shifu)
    private TextView text_shifu;
    @ViewInject(id = R.id.shifu)
    private TextView shifu;
    //退货进度、退货商品
    @ViewInject(id = R.id.refund_case_layout)
    private LinearLayout refundcaseLayout;
    /**
     * Holds one row per refund progress entry. initDataView shows its enclosing refundcaseLayout
     * only when the loaded order has at least one RefundInfoOB, and hides it otherwise.
     */
    @ViewInject(id = R.id.order_detail_case_layout)
    private NOMoveListView refundListView;
    private CommonAdapter<RefundInfoOB> refundInfoOBCommonAdapter;
    /**
     * The application object, cast from getApplicationContext in onCreate. It supplies the
     * logged-in user, whose id and token go into every signed request, and mOkHttpClientUtils,
     * which carries most posts in this class.
     */
    private App app;
    //退款提示框
    private AlertIOSDialog iosDialog;
    private AlertCustomerDialog dialog;
    @ViewInject(id = R.id.order_detail_layout)
    private LinearLayout order_detail_layout;
    @ViewInject(id = R.id.button_layout)
    private LinearLayout button_layout;
    @ViewInject(id = R.id.order_detail_listview)
    private NOMoveListView mListView;
    //删除提示框
    private AlertIOSDialog deleteDialog;
    /**
     * Read from the launching intent in onCreate. loadData sends it to fetch the order, and the
     * withdraw-refund action sends this value rather than the id carried by the loaded order.
     */
    private String order_id;
    private OrderInfoGoodAdapter adapter;
    /**
     * The click attribute names the public onBack(View) handler below, so that method's name and
     * signature must stay in step with this annotation.
     */
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;
    /**
     * 订单状态文本、图片、退款进度信息
     */
    @ViewInject(id = R.id.order_status)
    private TextView order_status;
    @ViewInject(id = R.id.order_detail_pic)
    private ImageView order_detail_pic;
    /**
     * 微信支付、支付宝、银联在线
     */
    @ViewInject(id = R.id.weixin_pay)
    private TextView weixin_pay;
    @ViewInject(id = R.id.alipay_pay)
    private TextView alipay_pay;
    @ViewInject(id = R.id.union_pay)
    private TextView unions_pay;
    @ViewInject(id = R.id.ll_buyer_message)
    private LinearLayout ll_buyer_message;

    @ViewInject(id = R.id.title_topbar)
    TextView title_topbar;

    @ViewInject(id = R.id.balance_pay)
    private TextView balance_pay;

    @ViewInject(id = R.id.scroll_order)
    private NestedScrollView scroll_order;
    @ViewInject(id = R.id.company_logo)
    private ImageView company_logo;

    @ViewInject(id = R.id.order_back_icon)
    private ImageView order_back_icon;
    @ViewInject(id = R.id.search_icon)
    private ImageView search_icon;
    @ViewInject(id = R.id.new_back_icon)
    private ImageView new_back_icon;
    @ViewInject(id = R.id.new_search_icon)
    private ImageView new_search_icon;
    @ViewInject(id = R.id.top_search_view)
    private RelativeLayout top_search_view;

    @ViewInject(id = R.id.ll_pay_detail)
    private LinearLayout ll_pay_detail;

    @ViewInject(id = R.id.ll_redpacket_pay)
    private LinearLayout ll_redpacket_pay;
    @ViewInject(id = R.id.redpacket_pay)
    private TextView redpacket_pay;
    @ViewInject(id = R.id.ll_coupon_pay)
    private LinearLayout ll_coupon_pay;
    @ViewInject(id = R.id.advance_pay)
    private TextView advances_pay;

    @ViewInject(id = R.id.ll_full_reduction_info)
    private LinearLayout ll_full_reduction_info;

    @ViewInject(id = R.id.tv_full_reduction_pay)
    private TextView tv_full_reduction_pay;
    /**
     * The click attribute names editAddress. initDataView turns this layout's clickability on or
     * off from can_change_address, so the handler can only fire for orders whose address may still
     * change.
     */
    @ViewInject(click = "editAddress", id = R.id.ll_vendor_info)
    private LinearLayout ll_vendor_info;//地址、自提点信息布局

    @ViewInject(id = R.id.tv_logistics_type)
    private TextView tv_logistics_type;
    @ViewInject(id = R.id.tv_vendor_namewithphone)
    private TextView tv_vendor_namewithphone;
    @ViewInject(id = R.id.tv_logistics_address)
    private TextView tv_logistics_address;
    @ViewInject(id = R.id.iv_edit_address)
    private ImageView iv_edit_address;
    @ViewInject(id = R.id.iv_logistics_pic)
    private ImageView iv_logistics_pic;

    @ViewInject(id = R.id.tv_vendor)
    private TextView tv_vendor;
    @ViewInject(id = R.id.tv_order_status_des)
    private TextView tv_order_status_des;
    @ViewInject(id = R.id.tv_order_taile_text)
    private TextView tv_order_taile_text;

    @ViewInject(id = R.id.ll_order_content)
    private LinearLayout ll_order_content;
    @ViewInject(id = R.id.express_fee)
    TextView expressFee;
    @ViewInject(id = R.id.company_title_order)
    private TextView company_title_order;

    @ViewInject(id = R.id.ll_brand_card_amount)
    private LinearLayout ll_brand_card_amount;
    @ViewInject(id = R.id.tv_brand_card_amount)
    private TextView tv_brand_card_amount;

    @ViewInject(id = R.id.ll_order_top)
    private LinearLayout ll_order_top;

    /**
     * Launch extra that is never derived from the loaded order. It is forwarded unchanged to
     * confirmReceipt and to OrderPaymentActivity.order_type.
     */
    private String order_type;
    private String type;
    private String TAG = "OrderDetailActivity.class";
    /**
     * The order from the last successful loadData, or null before that. editAddress and the chat
     * flow in toChatActivity both read this field, so they behave differently until the first load
     * completes.
     */
    private OrderInfoOB orderInfoOB;
    /**
     * Bottom sheet with online service, phone and cancel entries. It is built and wired once, and
     * then only shown and hidden, so its listeners are attached a single time.
     */
    private CommonDialog customerServiceDialog;
    private LayoutInflater inflater;
    /**
     * Set true when login starts and cleared when the user cancels the progress dialog. Both chat
     * login callbacks return early while it is false, so a cancelled connect never opens the chat.
     */
    private boolean progressShow;
    private ProgressDialog progressDialog;
    /**
     * Maps each server button key to the label shown on the button. Because checkBtnClick matches
     * on these labels, the two must be edited together.
     */
    private Map<String, String> buttonMap = null;
    /**
     * Copied from the loaded order in loadData. It stays empty until then, which makes the
     * shop-title tap show a toast instead of opening BusinessInfoActivity.
     */
    private String shopId = "";
    /**
     * The button row added by the previous addButtonStatus call. It is kept so the next call can
     * remove exactly that row and leave any other children of button_layout in place.
     */
    private LinearLayout buttonRow;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // The order is reloaded on each resume, so the screen shows server state again after any
        // activity started from here returns. This applies to address edits, payment, refunds and
        // comments.
        loadData();
        // The flag is checked after loadData has already been called, so a pending close still
        // sends one detail request before onBackAnima runs.
        if (isRefresh) {
            isRefresh = false;
            onBackAnima();
        }
    }

    /**
     * Public and static, so code outside this class can set it and every instance shares it. Only
     * onResume reads it: it resets the flag to false and closes the screen.
     */
    public static boolean isRefresh = false;


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the MobclickAgent page and session tracking that onResume starts under the same
        // TAG. The two calls must stay paired across both methods.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Opens EditDeliveryAddressActivity with the loaded order's id, consignee name, mobile, area
     * address and detail address as extras. Before the first successful load, orderInfoOB is null
     * and only the error toast appears.
     */
    public void editAddress(View view) {
        Intent intent = new Intent(this, EditDeliveryAddressActivity.class);
        if (null != orderInfoOB) {
            intent.putExtra("orderId", orderInfoOB.order_id);
            intent.putExtra("consignee_name", orderInfoOB.consignee_name);
            intent.putExtra("consignee_mobile", orderInfoOB.consignee_mobile);
            intent.putExtra("area_address", orderInfoOB.area_address);
            intent.putExtra("detail_address", orderInfoOB.detail_address);
            startActivity(intent);
        } else {
            ToastUtil.show(OrderDetailActivity.this, "订单信息有误！");
        }
    }

    //返回键事件
    public void onBack(View view) {
        onBackAnima();
    }

    public void newOnBack(View view) {
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.status_bg_color);
        int statusHeght = DisplayUtil.getStatusHeight(this);
        // Top padding equal to the status bar height is applied from KITKAT on, except when the
        // brand reported by InstallApkUtils equals either of the two brand strings, ignoring case.
        // The single & means both brand comparisons always run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("xiaomi") & !InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")) {
            activity_order_detail.setPadding(0, statusHeght, 0, 0);
        }
        // The customer service icon in the transparent header is always visible. Its twin,
        // search_icon, only appears after scrolling, because the scroll listener shows and hides
        // it.
        new_search_icon.setVisibility(View.VISIBLE);
        new_search_icon.setBackground(getResources().getDrawable(R.drawable.customer_service_pic));

        // Measuring with UNSPECIFIED specs of size 0 gives top_search_view its natural height
        // before any layout pass. That height is captured as the final local used by the scroll
        // listener. For example, with a measured height of 120 px, scrollY 50 falls in the middle
        // band and scrollY 130 in the last band.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        top_search_view.measure(w, h);
        final int height = top_search_view.getMeasuredHeight();
        // Keys come from the server's buttonStr list. refund_order and apply_order_refund share
        // one label, so both open the same refund screen. The wait_extract label matches no branch
        // in checkBtnClick, so that button shows the pickup code but does nothing when tapped.
        buttonMap = new HashMap<>();
        //取消订单
        buttonMap.put("cancel_order", "取消订单");
        //去付款
        buttonMap.put("pay_order", "去付款");
        //申请退款
        buttonMap.put("refund_order", "申请退款");
        //查看物流
        buttonMap.put("check_logistics", "查看物流");
        //确认收货
        buttonMap.put("confirm_order", "确认收货");
        //评价
        buttonMap.put("to_evaluation", "评价");
        //再次购买
        buttonMap.put("buy_again", "再次购买");
        //订单删除
        buttonMap.put("delete_order", "删除订单");
        //联系客服
        buttonMap.put("contact_platform", "联系客服");
        //联系商家
        buttonMap.put("contact_shop", "联系商家");
        //撤销申请
        buttonMap.put("cancel_apply", "撤销申请");
        buttonMap.put("apply_order_refund", "申请退款");
        buttonMap.put("wait_extract", "自提码");

        // The inflater is reused later for the service sheet and for every action button. app must
        // be set before loadData runs in onResume, because loadData reads the login user from it.
        inflater = LayoutInflater.from(this);
        app = (App) getApplicationContext();
        // A missing intent leaves order_id, type and order_type all null. loadData then sees an
        // empty order_id.
        Intent intent = getIntent();
        if (null != intent) {
            order_id = intent.getStringExtra("order_id");
            type = intent.getStringExtra("type");
            order_type = intent.getStringExtra("order_type");
            L.e(TAG, "order_id:" + order_id + "type:" + type + "order_type:" + order_type);
        }
        // The header starts fully transparent, with the back icon hidden and the title text at
        // alpha 0, which matches the scrollY <= 0 band of the listener below. mutate() gives this
        // view its own drawable state, so changing its alpha does not alter other views using the
        // same drawable resource.
        search_icon.setBackground(getResources().getDrawable(R.drawable.kefu_phone));
        order_back_icon.setVisibility(View.GONE);
        title_topbar.setTextColor(Color.argb(0, 0, 0, 0));
        rl_viewtop_title.getBackground().mutate().setAlpha(0);

        order_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack(v);
            }
        });

        // The listener switches the header between three styles depending on how far the page has
        // scrolled relative to the measured height of the search bar.
        scroll_order.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //根据滚动位置切换标题栏与状态栏样式
                if (scrollY <= 0 & scrollY < height) {
                    order_back_icon.setVisibility(View.GONE);
                    search_icon.setVisibility(View.GONE);
                    rl_viewtop_title.getBackground().mutate().setAlpha(0);
                    title_topbar.setTextColor(Color.argb(0, 0, 0, 0));
                    StatusBarUtil.setStatusBarColor(OrderDetailActivity.this, R.color.main_price_red_color);
                } else if (scrollY > 0 & scrollY < height) {
                    int dex = (height);
                    rl_viewtop_title.getBackground().setAlpha(255);
                    rl_viewtop_title.invalidate();
                    StatusBarUtil.setStatusBarColor(OrderDetailActivity.this, R.color.white);
                } else if (scrollY >= height) {
                    order_back_icon.setVisibility(View.VISIBLE);
                    search_icon.setVisibility(View.VISIBLE);
                    rl_viewtop_title.getBackground().setAlpha(255);
                    title_topbar.setTextColor(Color.argb(255, 0, 0, 0));
                    rl_viewtop_title.invalidate();
                    StatusBarUtil.setStatusBarColor(OrderDetailActivity.this, R.color.white);
                }
            }
        });

        // Starts the page at the top, so the transparent first-band styling set above matches the
        // position actually shown.
        scroll_order.scrollTo(0,0);
        // shopId is only filled by a successful loadData, so a tap before the order arrives, or on
        // an order without a shop id, shows the no-shop toast.
        company_title_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(shopId)) {
                    Intent intent = new Intent(OrderDetailActivity.this, BusinessInfoActivity.class);
                    intent.putExtra("shop_id", shopId);
                    startActivity(intent);
                } else {
                    ToastUtil.show("无此商店信息");
                }
            }
        });

        new_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack(v);
            }
        });
        // search_icon requires a logged-in user before it opens the service sheet. Without one,
        // checkLoginUser runs instead. new_search_icon below opens the sheet without that check.
        search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (app.getmLoginUser() == null) {
                    checkLoginUser();
                } else {
                    showBottomTakePhoneDiaolog();
                }
            }
        });
        new_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomTakePhoneDiaolog();
            }
        });
        // Any chat session left over from an earlier login is logged out during creation. Once the
        // logout completes, a tap on online service finds no login and goes through loginHuanxin,
        // which fetches fresh credentials before connecting.
        if (ChatClient.getInstance().isLoggedInBefore()) {
            ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                @Override
                public void onSuccess() {
                    String groupId = SPUtils.getInstance(OrderDetailActivity.this).getString(Settings.HY_CUSTOMER_GROUP, "");
                    String customer = SPUtils.getInstance(OrderDetailActivity.this).getString(Settings.HY_CUSTOMER, "");
                }

                @Override
                public void onError(int i, String s) {

                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * Places txt on the system clipboard as a plain-text clip with the fixed label "Label",
     * replacing whatever the primary clip held before.
     */
    private void copyToClipboard(String txt) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", txt);
        cmb.setPrimaryClip(clipData);
    }

    /*弹出底部对话框供选择*/
    private void showBottomTakePhoneDiaolog() {
        //在线客服、拨打电话
        RelativeLayout rl_customer_service, rl_customer_service_phone;
        //取消
        TextView tv_cancle_customer_service;

        // The sheet is inflated and wired only on the first call, and later calls just show the
        // kept instance. Dismiss and cancel both hide it rather than discard it, so
        // customerServiceDialog stays non-null and its row listeners stay attached. The first show
        // is skipped while the activity is finishing.
        if (null == customerServiceDialog) {
            View view = inflater.inflate(R.layout.layout_customer_service, null);
            customerServiceDialog = new CommonDialog.Builder(this, R.style.color_dialog)
                    .setHeight(DisplayUtil.dip2pix(this, 148)).fullWidth()
                    .fromBottom().setCancelable(true).setView(view).create();
            if (!isFinishing()) {
                customerServiceDialog.show();
            }

            customerServiceDialog.setOnDismissListener(dialog -> customerServiceDialog.hide());
            customerServiceDialog.setOnCancelListener(dialog -> customerServiceDialog.hide());
            rl_customer_service = (RelativeLayout) view.findViewById(R.id.rl_customer_service);
            rl_customer_service_phone = (RelativeLayout) view.findViewById(R.id.rl_customer_service_phone);
            tv_cancle_customer_service = (TextView) view.findViewById(R.id.tv_cancle_customer_service);


            // The phone row closes the sheet, and getCustmerServer then fetches the service number
            // and working hours. The call dialog appears only after that request returns a body.
            rl_customer_service_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customerServiceDialog != null) {
                        customerServiceDialog.dismiss();
                    }

                    getCustmerServer();
                }
            });
            // If ChatClient already holds a login, this goes straight to toChatActivity. Otherwise
            // loginHuanxin fetches chat credentials first, and its chain ends in the same
            // toChatActivity.
            rl_customer_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customerServiceDialog != null) {
                        customerServiceDialog.dismiss();
                    }
                    if (ChatClient.getInstance().isLoggedInBefore()) {
                        toChatActivity();
                    } else {
                        loginHuanxin();
                    }
                }
            });

            tv_cancle_customer_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (customerServiceDialog != null) {
                        customerServiceDialog.dismiss();
                    }
                }
            });
        } else {
            customerServiceDialog.show();
        }

    }

    /**
     * Asks the server for chat credentials and stores whichever of agent name, agent group and
     * nickname come back non-empty. It then signs in with hx_id and hx_pwd through login. The
     * stored agent and group later decide, in setSendOrderInfo, whether the chat goes to a
     * specific agent or to a queue.
     */
    private void loginHuanxin() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // Without a logged-in user, the request is still sent, just without id and token. The
            // server's reply then decides the outcome.
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            // verify is computed from the entries already in params. Any field that must be
            // covered has to be put before this line, and every request builder in this class
            // follows that order.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            RetrofitRequestManager.getInstance().loginHuanxin(json, new LoginHuanxinListener() {//回调成功方法
                @Override
                public void LoginHuanxinOnSuccess(Object result) {
                    closeProgress();
                    if (result != null) {
                        String GsonString = GsonUtil.GsonString(result);
                        if (!TextUtils.isEmpty(GsonString)) {
                            LoginHuanxinResponeBean bean = GsonUtil.GsonToBean(GsonString, LoginHuanxinResponeBean.class);
                            if (bean != null) {
                                int resultCode = bean.resultCode;
                                // resultCode 1 carries the credentials body. resultCode 10 means
                                // the login has expired: the count is cleared, MainActivity starts
                                // with App_Exit and App_Login set, and this screen closes. Any
                                // other code only toasts resultMessage.
                                if (resultCode == 1) {
                                    if (bean.getBody() != null) {
                                        LoginHuanxinResponeBean.LoginHuanxinSuccessBody body = bean.getBody();
                                        if (!TextUtils.isEmpty(body.getHx_customer())) {
                                            SPUtils.getInstance(OrderDetailActivity.this).put(Settings.HY_CUSTOMER, body.getHx_customer());
                                        }
                                        if (!TextUtils.isEmpty(body.getHx_customer_group())) {
                                            SPUtils.getInstance(OrderDetailActivity.this).put(Settings.HY_CUSTOMER_GROUP, body.getHx_customer_group());
                                        }
                                        if (!TextUtils.isEmpty(body.getHx_nickname())) {
                                            SPUtils.getInstance(OrderDetailActivity.this).put(Settings.NICKNAME, body.getHx_nickname());
                                        }
                                        // login is called only when both hx_id and hx_pwd are
                                        // non-empty. Otherwise the progress has already been
                                        // closed above and the tap ends silently.
                                        if (!TextUtils.isEmpty(body.getHx_id()) & !TextUtils.isEmpty(body.getHx_pwd())) {
                                            login(body.getHx_id(), body.getHx_pwd());
                                        }
                                    }
                                } else if (resultCode == 10) {
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(intent);
                                    onBackAnima();
                                } else {
                                    ToastUtil.show(bean.resultMessage);
                                }
                            }
                        }
                    }
                }

                @Override
                public void LoginHuanxinOnFailed(String message) {
                    closeProgress();
                    ToastUtil.show(message);

                }
            });
        } catch (Exception e) {
            // Closing the progress here keeps a failure while building the request from leaving
            // the spinner on screen.
            L.e(TAG, e.getMessage());
            closeProgress();
        }
    }

    /**
     * Signs ChatClient in with the pair that loginHuanxin passes in, which are hx_id and hx_pwd,
     * behind the shared ProgressDialog. If the dialog is not yet showing and the activity is
     * already finishing, no login is attempted at all.
     */
    private void login(String customerName, String customerGroupName) {
        progressShow = true;
        progressDialog = getProgressDialog();
        progressDialog.setMessage("正在连接客服，请稍后");
        if (!progressDialog.isShowing()) {
            if (isFinishing()) {
                return;
            }
            progressDialog.show();
        }
        ChatClient.getInstance().login(customerName, customerGroupName, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "demo login success!");
                // The callbacks may arrive after the user cancelled the dialog, and this check
                // drops them in that case. They are also not assumed to run on the main thread:
                // onError posts its UI work with runOnUiThread, and toChatActivity does the same.
                if (!progressShow) {
                    return;
                }
                toChatActivity();

            }

            @Override
            public void onError(int i, final String s) {
                // The code and message only go to the log. The user just sees a generic
                // connection-failed toast after the dialog closes.
                Log.e(TAG, "login fail,code:" + i + ",error:" + s);
                if (!progressShow) {
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        ToastUtil.show("连接失败");
                    }
                });

            }

            @Override
            public void onProgress(int i, String s) {
            }
        });
    }

    /**
     * Creates the dialog lazily and reuses it on later logins. Touching outside it does not cancel
     * it, but a cancel by other means clears progressShow, which stops any pending login callback
     * from opening the chat.
     */
    private ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
        }
        return progressDialog;
    }

    /**
     * Reached from chat callbacks, so its work is posted to the UI thread. It closes the connect
     * dialog unless the activity is finishing. Then, only when Preferences holds a customer
     * account, it has setSendOrderInfo fetch the order card and open the chat; without an account
     * nothing opens.
     */
    private void toChatActivity() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                if (Preferences.getInstance() != null) {
                    if (!TextUtils.isEmpty(Preferences.getInstance().getCustomerAccount())) {
                        setSendOrderInfo(orderInfoOB);
                    }
                }
                return;
            }
        });
    }

    /**
     * Posts the order id to the send-order-info service. When a body comes back, it opens
     * HYChatActivity with a Bundle holding the goods name, order number, total price, photo, link,
     * category count and customer account. The parameter shadows the field. toChatActivity passes
     * the field, so before the first load no order_id is sent.
     */
    private void setSendOrderInfo(OrderInfoOB orderInfoOB) {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            if (orderInfoOB != null) {
                params.put("order_id", String.valueOf(orderInfoOB.order_id));
            }
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            L.e(TAG, "参数:" + params.get("order_id"));

            showProgress();
            RetrofitRequestManager.getInstance().getSendOrderInfo(json, new GetSendOrderInfoListener() {//回调成功方法
                @Override
                public void getSendOrderOnSuccess(Object result) {
                    closeProgress();
                    // A null result, an empty serialized form, a null bean or a null body all end
                    // after the progress closes, without opening any chat.
                    if (result != null) {
                        String GsonString = GsonUtil.GsonString(result);
                        if (!TextUtils.isEmpty(GsonString)) {
                            SendOrderInfoBean bean = GsonUtil.GsonToBean(GsonString, SendOrderInfoBean.class);
                            if (bean != null) {
                                if (bean.getBody() != null) {
                                    SendOrderInfoBean.BodyBean body = bean.getBody();
                                    Bundle bundle = new Bundle();
                                    // The order details in the bundle are only added when an order
                                    // was passed in. Without one, the chat still opens, carrying
                                    // an empty bundle.
                                    if (null != orderInfoOB) {
                                        String goodName = "";
                                        if (orderInfoOB.orderInfoGoodOBs != null) {
                                            List<OrderInfoGoodOB> orderInfoGoodOBs = orderInfoOB.orderInfoGoodOBs;
                                            if (orderInfoGoodOBs.size() > 0) {
                                                if (!TextUtils.isEmpty(orderInfoGoodOBs.get(0).good_goods_name)) {
                                                    goodName = orderInfoGoodOBs.get(0).good_goods_name;
                                                }
                                                bundle.putString("guide", "");
                                            }
                                        }

                                        if (body != null) {
                                            bundle.putString("goodName", body.getGoods_name());
                                            bundle.putString("orderId", body.getOrder_sn());
                                            bundle.putString("orderTotalPrice", body.getTotal_price());
                                            bundle.putString("logo", body.getPhoto());
                                            bundle.putString("link", body.getLink());
                                            bundle.putInt("orderTotalCount", (int) body.getCategory_num());
                                            bundle.putString("customer_account", Preferences.getInstance().getCustomerAccount());
                                        }
                                    }
                                    Intent intent = null;
                                    // A stored agent name wins, and the chat is scheduled to that
                                    // agent. Only when no agent name is stored does the stored
                                    // group schedule a queue. With neither stored, the response is
                                    // consumed and no chat opens.
                                    if (!TextUtils.isEmpty(SPUtils.getInstance(OrderDetailActivity.this).getString(Settings.HY_CUSTOMER))) {
                                        AgentIdentityInfo agentIdentityInfo =
                                                ContentFactory.createAgentIdentityInfo(SPUtils.getInstance(OrderDetailActivity.this).getString(Settings.HY_CUSTOMER));
                                        intent = new IntentBuilder(OrderDetailActivity.this)
                                                .setTargetClass(HYChatActivity.class)
                                                .setBundle(bundle)
                                                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                                .setScheduleAgent(agentIdentityInfo)
                                                .setShowUserNick(true)
                                                .setTitleName("客服")
                                                .build();

                                        startActivity(intent);
                                    } else if (!TextUtils.isEmpty(SPUtils.getInstance(OrderDetailActivity.this).getString(Settings.HY_CUSTOMER_GROUP))) {
                                        QueueIdentityInfo queueIdentityInfo =
                                                ContentFactory.createQueueIdentityInfo(SPUtils.getInstance(OrderDetailActivity.this).getString(Settings.HY_CUSTOMER_GROUP));
                                        intent = new IntentBuilder(OrderDetailActivity.this)
                                                .setTargetClass(HYChatActivity.class)
                                                .setBundle(bundle)
                                                .setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
                                                .setScheduleQueue(queueIdentityInfo)
                                                .setShowUserNick(true)
                                                .setTitleName("客服")
                                                .build();
                                        startActivity(intent);
                                    }


                                }
                            }
                        }
                    }

                }

                @Override
                public void getSendOrderOnFailed(String message) {
                    // A failure closes the progress and shows the service's message. The user
                    // stays on the order screen.
                    closeProgress();
                    ToastUtil.show(message);
                }
            });


        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * Thin wrapper whose whole job is to pass customerMsg to setCustomerType.
     */
    private void sendMsg(String customerMsg) {

        setCustomerType(customerMsg);

    }

    /**
     * Builds a text message with customerMsg and sends it through ChatClient's chat manager. The
     * target is chosen as in setSendOrderInfo: the stored agent name first, otherwise the stored
     * group as a queue. With neither stored, no message is created or sent.
     */
    private void setCustomerType(String customerMsg) {
        Message message = null;
        if (!TextUtils.isEmpty(SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER))) {
            String customer = SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER);
            AgentIdentityInfo agentIdentityInfo = ContentFactory.createAgentIdentityInfo(null);
            agentIdentityInfo.agentName(customer);
            message = Message.createTxtSendMessage("你好", customerMsg);
            message.addContent(agentIdentityInfo);
            ChatClient.getInstance().chatManager().sendMessage(message);
        } else if (!TextUtils.isEmpty(SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER_GROUP))) {
            String customerGroup = SPUtils.getInstance(this).getString(Settings.HY_CUSTOMER_GROUP);
            QueueIdentityInfo queueIdentityInfo = ContentFactory.createQueueIdentityInfo(null);
            queueIdentityInfo.queueName(customerGroup);
            message = Message.createTxtSendMessage("你好", customerMsg);
            message.addContent(queueIdentityInfo);
            ChatClient.getInstance().chatManager().sendMessage(message);
        }
    }

    /**
     * Dialog of showCustomerServiceDialog. onStop and onDestroy dismiss it and set it back to
     * null, so the next call always builds a fresh one.
     */
    private AlertIOSDialog takePhoneiosDialog;

    /**
     * Replaces any earlier call dialog with a new one titled with the fixed number and showing
     * msg. The dial button stores that number in pendingPhone before the permission check, so a
     * grant handled in onRequestPermissionsResult can still place the call. If the permission is
     * already held, it calls at once.
     */
    private void showCustomerServiceDialog(String msg, final String jinClass) {
        try {

            if (takePhoneiosDialog != null) {
                takePhoneiosDialog.dismiss();
                takePhoneiosDialog = null;
            }
            takePhoneiosDialog = new AlertIOSDialog(OrderDetailActivity.this).builder();
            takePhoneiosDialog.setTitle("10086").setMsg(msg).setCancleAble(false).setPosBtnColor("#000000").setPoBtn("拨打", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    String phone = "10086";
                    pendingPhone = phone;
                    Uri data = Uri.parse("tel:10086");
                    intent.setData(data);
                    if (ContextCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(OrderDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                    } else {
                        startActivity(intent);
                        onEnterAnima();
                    }
                    if (takePhoneiosDialog != null) {
                        takePhoneiosDialog.dismiss();
                    }
                }

            }).setNeBtnColor("#000000").setNeBtn("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (takePhoneiosDialog != null) {
                        takePhoneiosDialog.dismiss();
                    }
                }
            }).show();
        } catch (Exception e) {
            L.e(TAG, "callPhone Error:" + e.getMessage());
        }
    }

    /**
     * takePhone and showCustomerServiceDialog both use REQUEST_CALL_PERMISSION. The grant path
     * here dials the number saved by the request that asked for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            // An empty result (the request was interrupted) counts as denied, like a denied first
            // entry; only a grant goes to the dialing branch.
            if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "请允许拨号权限后再试", Toast.LENGTH_SHORT).show();
            } else {
                // pendingPhone holds the number from the dial tap that asked last. An empty value
                // ends here with a toast instead of starting a call to "tel:" with nothing after
                // it.
                String phone = pendingPhone;
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show("电话号码为空");
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                onEnterAnima();
            }
        }
    }

    /**
     * The request code passed with both CALL_PHONE requests in this class and matched in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_CALL_PERMISSION = 10111;

    /**
     * The number waiting for a CALL_PHONE grant. It is written just before each permission request
     * in showCustomerServiceDialog and takePhone, and read on the grant. It is never cleared, so
     * it keeps the last number asked for.
     */
    private String pendingPhone;

    /**
     * Fetches the order detail and hands the parsed OrderInfoOB to initDataView. It is public and
     * runs on every onResume. Without a logged-in user, it defers to checkLoginUser and sends
     * nothing.
     */
    public void loadData() {

        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            if (TextUtils.isEmpty(order_id)) {
                ToastUtil.show("缺失订单ID");
                onBackAnima();
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + order_id);
            params.put("verify", "" + StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            // resultCode 1 with both a body and an order stores orderInfoOB and shopId, makes the
            // detail layout visible and fills it. A missing body or missing order leaves the
            // screen with a toast. resultCode 10 takes the same expired-login path as
            // loginHuanxin.
            app.mOkHttpClientUtils.post(Settings.ORDER_ORDER_DETAIL, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "订单详情:" + result);
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB orderDetail = JsonUtils.getOrderDetail(result);
                        if (null != orderDetail) {
                            int resultCode = orderDetail.resultCode;
                            if (resultCode == 1) {
                                BodyOB body = orderDetail.body;
                                if (body != null) {
                                    orderInfoOB = body.orderInfoOB;
                                    if (orderInfoOB != null) {
                                        shopId = orderInfoOB.shop_id;
                                        order_detail_layout.setVisibility(View.VISIBLE);
                                        L.i(TAG, "订单:" + orderInfoOB);
                                        initDataView(orderInfoOB);
                                    } else {
                                        onBack(null);
                                        ToastUtil.show("订单详情数据异常");
                                    }
                                } else {
                                    onBack(null);
                                    ToastUtil.show("无订单详情");
                                }
                            } else if (resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                onBackAnima();
                                Toast.makeText(OrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtil.show("" + orderDetail.resultMessage);
                            }
                        }
                    }
                    // closeProgress runs after every success callback, whether or not the result
                    // parsed. onReqFailed only closes the progress, so a network failure leaves
                    // the screen showing whatever it had before.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });

        } catch (Exception e) {
            // Any exception while building or sending the request closes the screen with the
            // data-error toast. A transient problem therefore ends the visit rather than leaving a
            // blank page.
            L.e(TAG, "loadData Error:" + e.getMessage());
            onBack(null);
            ToastUtil.show("订单详情数据异常");
            closeProgress();
        }
    }

    /**
     * @param refundDetailOB
     */
    private void initDataView(final OrderInfoOB refundDetailOB) {
        // All sections are filled inside one try. An exception at any step is logged and leaves
        // every later section unfilled; for example, a null brand_card_amount fails at its equals
        // call. Some branches only change visibility when data is present, so such sections keep
        // their previous state on a reload.
        try {

            String text;
            String orderStatus = refundDetailOB.status_name;
            if (orderStatus != null && "待付款".equals(orderStatus)) {
                text = "待付款";
            } else {
                text = orderStatus;
            }

            //购物订单状态
            if (!TextUtils.isEmpty(refundDetailOB.order_status)) {
                // The icon is chosen from order_status. An is_self_extract value of 1 selects the
                // pickup variant. With an empty order_status, the icon and the pickup and
                // logistics markers keep their previous state.
                String apiStatus = refundDetailOB.order_status;//后台订单状态
                String order_Type = refundDetailOB.order_type;
                if (refundDetailOB.is_self_extract == 1) {
                    setOrderStutasWithinfo(apiStatus, 1);
                } else {
                    setOrderStutasWithinfo(apiStatus, 0);
                }
            }

            if (null != refundDetailOB) {
                // Only the values 1 and 0 are handled. Any other value leaves the edit icon and
                // the address row's clickability as a previous load set them.
                if (refundDetailOB.can_change_address == 1) {//can_change_address=0不可更改地址，1可更改
                    //地址信息尾部添加标志
                    iv_edit_address.setVisibility(View.VISIBLE);
                    ll_vendor_info.setClickable(true);
                } else if (refundDetailOB.can_change_address == 0) {
                    iv_edit_address.setVisibility(View.GONE);
                    ll_vendor_info.setClickable(false);
                }
            }

            tv_order_status_des.setText(refundDetailOB.orderDetails == null ? "" : refundDetailOB.orderDetails);
            tv_order_taile_text.setText(refundDetailOB.orderTitle == null ? "" : refundDetailOB.orderTitle);

            order_status.setText(text);
            order_sn.setText(refundDetailOB.order_sn == null ? "" : refundDetailOB.order_sn);
            order_timer.setText(refundDetailOB.order_time == null ? "" : refundDetailOB.order_time);
            product_pay.setText("¥" + (refundDetailOB.goods_price == null ? "" : refundDetailOB.goods_price));
            //订单信息条目
            Map<String, String> orderTop = refundDetailOB.orderInfoMap;
            ll_order_content.removeAllViews();
            if (orderTop != null) {
                int height = DensityUtil.dip2px(this, 17);
                int bottom = DensityUtil.dip2px(this, 4);
                for (Map.Entry<String, String> temp : orderTop.entrySet()) {
                    String key = temp.getKey();
                    String value = temp.getValue();
                    RelativeLayout layout = (RelativeLayout) View.inflate(this, R.layout.order_info_layout, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.bottomMargin = bottom;
                    layout.setLayoutParams(params);
                    TextView title = (TextView) layout.findViewById(R.id.tv_order_title);
                    TextView content = (TextView) layout.findViewById(R.id.tv_order_content);

                    title.setText(key + ":");
                    content.setText(value);
                    //key为"订单编号"且value不为空时，显示复制按钮
                    if (key.equals("订单编号")) {
                        if (!TextUtils.isEmpty(value)) {
                            TextView order_copy = (TextView) layout.findViewById(R.id.order_copy);
                            order_copy.setVisibility(View.VISIBLE);
                            order_copy.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The click hands this row's value to copy, the order number,
                                    // since only the row with that key and a non-empty value gets
                                    // the button.
                                    copy(value);
                                }
                            });
                        }
                    }
                    ll_order_content.addView(layout);
                }
            }

            //金额信息
            String couponPay = refundDetailOB.coupon_pay;
            String divide_coupon = refundDetailOB.voucher_pay;
            String expressFeeText = refundDetailOB.express_fee;
            String brandCardAmount = refundDetailOB.brand_card_amount;

            //未付款订单
            if (refundDetailOB.has_pay == 0) {
                order_pay_way.setText("无");
                text_shifu.setText("应付：");
            } else {
                text_shifu.setText("实付：");
                order_pay_way.setText(""+ refundDetailOB.pay_type);
                String balance = refundDetailOB.balance_pay;
                String aliPay = refundDetailOB.ali_pay;
                String wechatPay = refundDetailOB.wechat_pay;
                String unionPay = refundDetailOB.union_pay;
                String advance_pay = refundDetailOB.advance_pay;
                showPay(balance, "余额支付：¥", this.balance_pay);
                showPay(aliPay, "支付宝支付：¥", this.alipay_pay);
                showPay(wechatPay, "微信支付：¥", this.weixin_pay);
                showPay(unionPay, "银联支付：¥", this.unions_pay);
                showPay(advance_pay, "预付款支付：¥", this.advances_pay);
                // Counts the visible pay lines, and the breakdown block shows only when two or
                // more are visible. For example, balance 10.00 and Alipay 5.00 give mm = 2 and a
                // visible block, while a single paid method gives mm = 1 and hides it. A method
                // whose amount was empty keeps its layout-default visibility and is counted by
                // that.
                int mm = 0;
                if (this.balance_pay.getVisibility() == View.VISIBLE) {
                    mm += 1;
                }
                if (this.alipay_pay.getVisibility() == View.VISIBLE) {
                    mm += 1;
                }
                if (this.weixin_pay.getVisibility() == View.VISIBLE) {
                    mm += 1;
                }
                if(this.unions_pay.getVisibility() == View.VISIBLE) {
                    mm += 1;
                } if (this.advances_pay.getVisibility() == View.VISIBLE) {
                    mm += 1;
                }
                if(mm <= 1){
                    ll_pay_detail.setVisibility(View.GONE);
                }else{
                    ll_pay_detail.setVisibility(View.VISIBLE);
                }

            }
            // Red packet and coupon lines hide when the amount is empty or exactly "0.00". Any
            // other spelling of zero, such as "0", still shows, as "-¥0". The full-reduction check
            // below also hides on "0", and leaves its line untouched when the value is empty.
            if (!TextUtils.isEmpty(couponPay) && !"0.00".equals(couponPay)) {
                ll_redpacket_pay.setVisibility(View.VISIBLE);
                redpacket_pay.setText("-¥" + couponPay);
            } else {
                ll_redpacket_pay.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(divide_coupon) && !"0.00".equals(divide_coupon)) {
                ll_coupon_pay.setVisibility(View.VISIBLE);
                coupon_pay.setText("-¥" + divide_coupon);
            } else {
                ll_coupon_pay.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(refundDetailOB.full_reduction_cut_money)) {
                if ((!"0.00".equals(refundDetailOB.full_reduction_cut_money)) && (!"0".equals(refundDetailOB.full_reduction_cut_money))) {
                    ll_full_reduction_info.setVisibility(View.VISIBLE);
                    tv_full_reduction_pay.setText("-¥" + refundDetailOB.full_reduction_cut_money);
                } else {
                    ll_full_reduction_info.setVisibility(View.GONE);
                }
            }
            //赋值
            order_shop_name.setText(refundDetailOB.user_name);
            expressFee.setText("¥" + expressFeeText);
            // Hidden only for exactly "0.00". Every other value, "0" included, shows as a negative
            // amount. The value must be non-null, because equals is called on it.
            if (brandCardAmount.equals("0.00")) {
                ll_brand_card_amount.setVisibility(View.GONE);
            } else {
                ll_brand_card_amount.setVisibility(View.VISIBLE);
                tv_brand_card_amount.setText("-¥" + brandCardAmount);
            }
            company_title_order.setText(refundDetailOB.shop_name);
            StringBuffer stringBuffer = new
                    StringBuffer();
            // Self-extract orders show the pickup point: contact and mobile separated by a space,
            // then the point's address. Delivery orders show the consignee name and mobile joined
            // with no separator, so name A with mobile 123 gives "A123", followed by the consignee
            // address. When their parts are empty, those views keep their earlier text.
            if (refundDetailOB.is_self_extract == 1) {
                //自提点信息
                tv_logistics_type.setText("自提点:");
                if (refundDetailOB.selfExtract != null) {
                    if (!TextUtils.isEmpty(refundDetailOB.selfExtract.contact)) {
                        stringBuffer.append(refundDetailOB.selfExtract.contact + " ");
                    }
                    if (!TextUtils.isEmpty(refundDetailOB.selfExtract.mobile)) {
                        stringBuffer.append(refundDetailOB.selfExtract.mobile);
                    }
                    if (!TextUtils.isEmpty(stringBuffer)) {
                        tv_vendor_namewithphone.setText(stringBuffer.toString());
                    }
                    if (null != refundDetailOB.selfExtract && !TextUtils.isEmpty(refundDetailOB.selfExtract.address)) {
                        tv_logistics_address.setText(refundDetailOB.selfExtract.address);
                    }

                }
            } else {
                tv_logistics_type.setText("地址:");
                if (!TextUtils.isEmpty(refundDetailOB.consignee_name)) {
                    stringBuffer.append(refundDetailOB.consignee_name);
                }
                if (!TextUtils.isEmpty(refundDetailOB.consignee_mobile)) {
                    stringBuffer.append(refundDetailOB.consignee_mobile);
                }
                if (!TextUtils.isEmpty(stringBuffer)) {
                    tv_vendor_namewithphone.setText(stringBuffer.toString());
                }
                if (!TextUtils.isEmpty(refundDetailOB.consignee_address)) {
                    tv_logistics_address.setText(refundDetailOB.consignee_address);
                }
            }

            shifu.setText("¥" + refundDetailOB.total_price);

            // A new adapter is built on every load. onItemClick reads the tapped line from this
            // field, so the list and the field always refer to the same goods list.
            adapter = new OrderInfoGoodAdapter(this, refundDetailOB.orderInfoGoodOBs);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(this);

            //退货进度和Listview
            List<RefundInfoOB> refundInfoOBs = refundDetailOB.refundInfoOBs;
            // Refund progress rows appear only when refundInfoOBs is non-empty, with a new adapter
            // on each load. Otherwise the whole refund section is hidden.
            if (refundInfoOBs != null && refundInfoOBs.size() > 0) {
                refundcaseLayout.setVisibility(View.VISIBLE);//加载退货信息进度
                refundInfoOBCommonAdapter = new CommonAdapter<RefundInfoOB>(this, refundInfoOBs, R.layout.layout_refund_detail_case_item) {//新建退货信息进展适配器
                    @Override
                    public void convert(ViewHolder helper, RefundInfoOB item, int position) {
                        // An empty label or value, and the literal string "null" sent by the
                        // server, both show as blank. The label always gets a trailing space
                        // before the value.
                        String url;
                        String mLabel = item.label;
                        if (!TextUtils.isEmpty(mLabel) && !"null".equals(mLabel)) {
                            url = mLabel;
                        } else {
                            url = "";
                        }
                        String mValue = item.value;
                        String url1;
                        if (!TextUtils.isEmpty(mValue) && !"null".equals(mValue)) {
                            url1 = mValue;
                        } else {
                            url1 = "";
                        }
                        helper.setText(R.id.re_case_label, url + " ");
                        helper.setText(R.id.re_case_value, "" + url1);
                    }
                };
                refundListView.setAdapter(refundInfoOBCommonAdapter);
            } else {
                refundcaseLayout.setVisibility(View.GONE);
            }

            // The buyer message row is only ever made visible here. If the message is empty on
            // this load, the row keeps its layout default or the state a previous load left.
            if (!TextUtil.isEmpty(refundDetailOB.messages)) {
                ll_buyer_message.setVisibility(View.VISIBLE);
                buyer_message.setText("" + refundDetailOB.messages);
            }

            // An empty or missing button list hides the whole button area. Otherwise
            // addButtonStatus rebuilds the row from the keys.
            List<String> buttonStr = refundDetailOB.buttonStr;
            if (buttonStr != null && buttonStr.size() > 0) {
                button_layout.setVisibility(View.VISIBLE);
                //根据按钮的名称，集合来更新UI
                addButtonStatus(buttonStr, refundDetailOB);
            } else {
                button_layout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            L.e(TAG, "initDataView Error:" + e.getMessage());
        }

    }

    /**
     * 设置顶部icon
     * statusString
     */
    private void setOrderStutasWithinfo(String status, int subInfoType) {
        // The checks are substring tests in a fixed order, and the first match wins. Any status
        // containing "wait_pay" therefore never reaches the later tests. Only the wait_pay icon
        // depends on subInfoType, the last four matches share check_circle, and a status with no
        // keyword keeps the previous icon.
        if (status.contains("wait_pay")) {//待付款
            if (subInfoType == 0) {
                order_detail_pic.setImageResource(R.drawable.wait_pay);
            } else {
                order_detail_pic.setImageResource(R.drawable.self_extract_icon);
            }
        } else if (status.contains("wait_delivery")) {//待发货
            order_detail_pic.setImageResource(R.drawable.wait_send_goods);
        } else if (status.contains("wait_receipt")) {//待收货
            order_detail_pic.setImageResource(R.drawable.wait_recive_goods);
        } else if (status.contains("cancel")) {//取消订单
            order_detail_pic.setImageResource(R.drawable.check_circle);
        } else if (status.contains("refunding")) {
            order_detail_pic.setImageResource(R.drawable.check_circle);
        } else if (status.contains("refund_success")) {
            order_detail_pic.setImageResource(R.drawable.check_circle);
        } else if (status.contains("complete")) {//交易成功
            order_detail_pic.setImageResource(R.drawable.check_circle);
        }

        // subInfoType 1 (self-extract) shows the pickup label and hides the logistics icon, and 0
        // does the reverse. Any other value changes neither.
        if (subInfoType == 1) {
            tv_vendor.setVisibility(View.VISIBLE);
            iv_logistics_pic.setVisibility(View.GONE);
        } else if (subInfoType == 0) {
            tv_vendor.setVisibility(View.GONE);
            iv_logistics_pic.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Shows textView as status followed by the parsed amount when price parses to a positive
     * double. Zero, negative and unparsable values hide it, and an empty price leaves the view
     * untouched. The amount is printed through Double.toString, so "10.00" appears as
     * "余额支付：¥10.0".
     */
    public void showPay(String price, String status, TextView textView) {
        try {
            if (!TextUtils.isEmpty(price)) {
                try {
                    double balance = Double.parseDouble(price);
                    if (balance <= 0) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(status + balance);
                    }
                } catch (Exception e) {
                    textView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // dialog, takePhoneiosDialog and iosDialog are dismissed and nulled, so later code builds
        // fresh instances instead of reshowing dismissed ones. The progress is closed here too,
        // which is what ends it after the success paths that finish the activity without closing
        // it.
        super.onStop();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (takePhoneiosDialog != null) {
            takePhoneiosDialog.dismiss();
            takePhoneiosDialog = null;
        }

        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        closeProgress();
    }

    @Override
    protected void onDestroy() {
        // The progress is closed before super.onDestroy. The two iosDialog-style fields are
        // dismissed again if onStop has not already cleared them.
        closeProgress();
        super.onDestroy();
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (takePhoneiosDialog != null) {
            takePhoneiosDialog.dismiss();
            takePhoneiosDialog = null;
        }
    }

    /**
     * Dispatches on the visible label that buttonMap produces, not on the server key. An empty
     * name or a null order does nothing, and a label with no branch here is ignored. Any
     * exception, such as a non-numeric id for payment or a missing login user for logistics, is
     * only logged.
     */
    public void checkBtnClick(String name, OrderInfoOB refundDetailOB) {
        try {
            if (!TextUtils.isEmpty(name)) {
                if (null != refundDetailOB) {
                    final String orderId = refundDetailOB.order_id;
                    if ("查看物流".equals(name)) {
                        // Opens WebServiceActivity titled 物流信息 on a logistics page address built
                        // from the app version, the logged-in user's id and the order id as query
                        // parameters.
                        Intent intent = new Intent(this, WebServiceActivity.class);
                        String userId = "" + app.getmLoginUser().id;
                        String url = "http://api.shop.example/api.php/order/logistics" + "?app_version=" + Settings.APP_VERSION + "&user_id=" + userId + "&order_id=" + orderId;
                        intent.putExtra("url", url);
                        intent.putExtra("title", "物流信息");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else if ("评价".equals(name)) {
                        Intent intent = new Intent(this, MyOrderCommentActivity.class);
                        intent.putExtra("orderId", "" + orderId);
                        startActivity(intent);
                        onEnterAnima();
                    } else if ("再次购买".equals(name)) {
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                            deleteDialog = null;
                        }
                        // Buy-again, delete, confirm-receipt and cancel all follow one pattern.
                        // They close any earlier deleteDialog, build a cancelable confirmation
                        // whose cancel handler is empty, and run the network call only from the
                        // confirm button.
                        deleteDialog = new AlertIOSDialog(this).builder().setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421").setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF").setCancelable(true).setMsg("是否再次购买?").setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPoBtn("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toPayCart(orderId);
                            }
                        });
                        deleteDialog.show();

                    } else if ("删除订单".equals(name)) {
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                            deleteDialog = null;
                        }
                        deleteDialog = new AlertIOSDialog(this).builder().setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421").setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF").setCancelable(true).setMsg("是否删除订单").setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).setPoBtn("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteOrder(orderId);
                            }
                        });
                        deleteDialog.show();
                    } else if ("确认收货".equals(name)) {
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                            deleteDialog = null;
                        }
                        deleteDialog = new AlertIOSDialog(this).builder().setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421").setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF").setCancelable(true).setMsg("是否确认收货?").setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPoBtn("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirm-receipt passes the order_type from the launching intent
                                // along with the loaded order's id.
                                confirmReceipt(orderId, order_type);
                            }
                        });
                        deleteDialog.show();
                    } else if ("取消订单".equals(name)) {
                        if (deleteDialog != null) {
                            deleteDialog.dismiss();
                            deleteDialog = null;
                        }
                        deleteDialog = new AlertIOSDialog(this).builder().setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421").setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF").setCancelable(true).setMsg("是否取消订单?").setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPoBtn("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancleOrder(orderId);
                            }
                        });
                        deleteDialog.show();
                    } else if ("去付款".equals(name)) {
                        // The payment screen reads its input from static fields rather than intent
                        // extras. Both are set before the start: a one-item list holding the
                        // parsed order id, and order_type. Integer.parseInt throws on a
                        // non-numeric id, and the outer catch only logs.
                        List<OrderPaymentOB> mlist = new LinkedList<>();
                        OrderPaymentOB orderPaymentOB = new OrderPaymentOB();
                        orderPaymentOB.orderId = Integer.parseInt(orderId);
                        mlist.add(orderPaymentOB);
                        OrderPaymentActivity.paymentOBs = mlist;
                        OrderPaymentActivity.order_type = "" + order_type;
                        Intent intent = new Intent(this, OrderPaymentActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    } else if ("申请退款".equals(name)) {
                        // Both refund keys, refund_order and apply_order_refund, arrive here
                        // because they share the same label.
                        Intent intent = new Intent(this, ApplyRefundTabActivity.class);
                        intent.putExtra("order_id", "" + orderId);
                        startActivity(intent);
                        onEnterAnima();
                    } else if ("撤销申请".equals(name)) {
                        if (iosDialog != null) {
                            iosDialog.dismiss();
                            iosDialog = null;
                        }
                        iosDialog = new AlertIOSDialog(this).builder().setPosBtnColor("#E93421").setPosBtnBackGroundColor("#E93421").setNeBtnColor("#333333").setNeBtnBackGroundColor("#FFFFFF").setCancelable(true).setMsg("是否撤销订单退款申请?").setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).setPoBtn("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Withdraw sends the order_id field from the launching intent, not
                                // the id carried by the loaded order.
                                cancleOrderApply("" + order_id);
                            }
                        });
                        iosDialog.show();
                    } else if ("联系商家".equals(name)) {
                        if (iosDialog != null) {
                            iosDialog.dismiss();
                            iosDialog = null;
                        }
                        // Shows and dials the shop's service_phone through takePhone, which
                        // handles the runtime permission. The platform branch below does the same
                        // with platform_phone.
                        final String finalPhone = refundDetailOB.service_phone;
                        iosDialog = new AlertIOSDialog(this).builder().setMsg("电话:" + finalPhone).setTitle("联系商家").setCancelable(true).setPoBtn("拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                takePhone(finalPhone);
                            }
                        }).setPosBtnColor("#E93421").setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        iosDialog.show();
                    } else if ("联系客服".equals(name)) {
                        if (iosDialog != null) {
                            iosDialog.dismiss();
                            iosDialog = null;
                        }
                        final String finalPhone = refundDetailOB.platform_phone;
                        iosDialog = new AlertIOSDialog(this).builder().setMsg("电话:" + finalPhone).setTitle("联系客服").setCancelable(true).setPoBtn("拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                takePhone(finalPhone);
                            }
                        }).setPosBtnColor("#E93421").setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        iosDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "checkBtnClick Error:" + e.getMessage());
        }
    }

    /**
     * 删除订单接口
     *
     * @param order_id
     */
    public void deleteOrder(String order_id) {
        // On resultCode 1, it posts an OrderInfoEventOB typed MyOrderFragment with indices 0
        // through 5 for EventBus subscribers, then leaves the screen. resultCode 10 takes the
        // expired-login path. For every parsed response, resultMessage is also toasted, after the
        // success and expired branches too.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + order_id);
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post("" + Settings.ORDER_DELETE_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB jsonObject = JsonUtils.getMyOrderData(result);
                        if (null != jsonObject) {
                            int resultCode = jsonObject.resultCode;
                            if (resultCode == 1) {//订单删除成功
                                OrderInfoEventOB eventOB = new OrderInfoEventOB();
                                eventOB.typeName = "MyOrderFragment";
                                List<Integer> mList = new LinkedList<>();
                                mList.add(0);
                                mList.add(1);
                                mList.add(2);
                                mList.add(3);
                                mList.add(4);
                                mList.add(5);
                                eventOB.integerList = mList;
                                EventBus.getDefault().post(eventOB);
                                ToastUtil.show("订单删除成功");
                                onBackAnima();
                            } else if (resultCode == 10) {//过期
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                onBackAnima();
                                Toast.makeText(OrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            }
                            String mMessage = jsonObject.resultMessage;
                            Toast.makeText(OrderDetailActivity.this, "" + mMessage, Toast.LENGTH_SHORT).show();

                        }
                    }
                    // The progress closes at the end of every success callback, whether or not the
                    // result parsed or the screen is already closing.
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
     * 确认收货
     *
     * @param order_id
     * @param order_type
     */
    private void confirmReceipt(String order_id, String order_type) {
        // An empty order_id returns without sending a request or showing progress. On success, it
        // posts the same refresh event as deleteOrder and finishes. The progress is not closed
        // there but by onStop as the activity goes, and every other outcome closes it directly.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            if (!TextUtils.isEmpty(order_id)) {
                showProgress();
                Map<String, String> params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);
                params.put("device_type", "" + Build.MODEL);
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
                params.put("order_type", order_type);
                params.put("order_id", order_id);
                params.put("verify", StringUtils.convertToVerify(params));
                String json = StringUtils.convertToJsonParams(params);
                app.mOkHttpClientUtils.post("" + Settings.ORDER_CONFIRM_RECEIPT_ORDER, json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB jsonObject = JsonUtils.getAddEvaluate(result);
                            if (null != jsonObject) {
                                int resultCode = jsonObject.resultCode;
                                if (resultCode == 1) {//收货成功
                                    OrderInfoEventOB eventOB = new OrderInfoEventOB();
                                    eventOB.typeName = "MyOrderFragment";
                                    List<Integer> mList = new LinkedList<>();
                                    mList.add(0);
                                    mList.add(1);
                                    mList.add(2);
                                    mList.add(3);
                                    mList.add(4);
                                    mList.add(5);
                                    eventOB.integerList = mList;
                                    EventBus.getDefault().post(eventOB);

                                    ToastUtil.show("确认成功");
                                    finish();
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                } else if (resultCode == 10) {
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(OrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                    onBackAnima();
                                    closeProgress();
                                } else {
                                    Toast.makeText(OrderDetailActivity.this, "" + jsonObject.resultMessage, Toast.LENGTH_SHORT).show();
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
     * 退款申请
     *
     * @param order_id
     */
    private void refundOrderMoney(String order_id) {

        // Posts a refund request for order_id, signed the same way as the other calls, and parses
        // the reply with getRefundOrderMoney. Success posts the refresh event and finishes.
        // resultCode 10 starts MainActivity and finishes with the same slide transition.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + order_id);
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post("" + Settings.PAYMENT_REFUND_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB jsonObject = JsonUtils.getRefundOrderMoney(result);
                        if (null != jsonObject) {
                            int resultCode = jsonObject.resultCode;
                            if (resultCode == 1) {//退款申请成功
                                OrderInfoEventOB eventOB = new OrderInfoEventOB();
                                eventOB.typeName = "MyOrderFragment";
                                List<Integer> mList = new LinkedList<>();
                                mList.add(0);
                                mList.add(1);
                                mList.add(2);
                                mList.add(3);
                                mList.add(4);
                                mList.add(5);
                                eventOB.integerList = mList;
                                EventBus.getDefault().post(eventOB);

                                ToastUtil.show("申请成功");
                                finish();
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else if (resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(OrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                closeProgress();
                            } else {
                                Toast.makeText(OrderDetailActivity.this, "" + jsonObject.resultMessage, Toast.LENGTH_SHORT).show();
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
            L.e(TAG, "refundOrderMoney Error:" + e.getMessage());
        }
    }

    /**
     * 取消订单
     *
     * @param order_id
     */
    private void cancleOrder(String order_id) {
        // Cancels the order through a path written out literally here rather than one of the
        // Settings constants. Success posts the refresh event, toasts and leaves, with onStop
        // closing the progress.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + order_id);
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post("/order/cancel_order", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {

                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB jsonObject = JsonUtils.getAddEvaluate(result);
                        if (null != jsonObject) {
                            int resultCode = jsonObject.resultCode;
                            if (resultCode == 1) {//取消成功
                                OrderInfoEventOB eventOB = new OrderInfoEventOB();
                                eventOB.typeName = "MyOrderFragment";
                                List<Integer> mList = new LinkedList<>();
                                mList.add(0);
                                mList.add(1);
                                mList.add(2);
                                mList.add(3);
                                mList.add(4);
                                mList.add(5);
                                eventOB.integerList = mList;
                                EventBus.getDefault().post(eventOB);
                                ToastUtil.show("订单取消成功");
                                onBackAnima();
                            } else if (resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(OrderDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                onBackAnima();
                                closeProgress();
                            } else {
                                Toast.makeText(OrderDetailActivity.this, "" + jsonObject.resultMessage, Toast.LENGTH_SHORT).show();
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
     * 再次购买
     *
     * @param order_id
     */
    private void toPayCart(String order_id) {

        // Parses the raw JSON itself through BaseJsonObject. resultCode 1 opens OrderCartActivity
        // with buyAgain set to true, and any other code toasts resultMessage. A missing resultCode
        // throws JSONException, which is printed, and the progress closes in either case. There is
        // no expired-login branch here.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", order_id);
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.ORDER_BUY_AGAIN, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    try {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject temp = new JSONObject(result);
                            BaseJsonObject jsonObject = BaseJsonObject.createYunJsonObject(temp);
                            int resultCode = jsonObject.getInt("resultCode");
                            String mMessage = jsonObject.optString("resultMessage");
                            if (resultCode == 1) {
                                Intent intent = new Intent(OrderDetailActivity.this, OrderCartActivity.class);
                                intent.putExtra("buyAgain", true);
                                startActivity(intent);
                                onEnterAnima();
                            } else {
                                ToastUtil.show(mMessage);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure shows its error text and closes the progress. The user
                    // stays on the order screen.
                    ToastUtil.show(errorMsg);
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 订单详情商品点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only goods lines with type 0 open a detail page, and other types are ignored. The detail
        // screen reads its input from the static GoodsDetailActivity.modelOB, which is filled from
        // the tapped line's id, photo, price and name before the start.
        if (null != adapter) {
            OrderInfoGoodOB item = (OrderInfoGoodOB) adapter.getItem(position);
            if (item != null && item.type == 0) {
                TypeModelOB modelOB = new TypeModelOB();
                modelOB.goods_id = item.good_goods_id;
                modelOB.photo = item.good_photo;
                modelOB.price = item.good_price;
                modelOB.title = item.good_goods_name;
                GoodsDetailActivity.modelOB = modelOB;
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                startActivity(intent);
                onEnterAnima();
            }
        }
    }

    /**
     * Builds one right-aligned row of buttons from the server keys and adds it to button_layout,
     * replacing the row from the previous load.
     */
    private void addButtonStatus(List<String> buttonList, OrderInfoOB refundDetailOB) {
        // Iterates from the last key to the first, so the first key is added last and ends up
        // rightmost. With one key, that button gets the red style. With several, index 0 is red
        // unless the order is self-extract, in which case it is hidden, and all others are grey.
        // For example, [cancel_order, pay_order] adds 去付款 in grey, then 取消订单 in red at the right
        // edge.
        try {
            //创建装button的容器
            final LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setBackgroundResource(R.color.white);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayout.setGravity(Gravity.RIGHT);
            linearLayout.setLayoutParams(mParams);
            for (int i = buttonList.size() - 1; i >= 0; i--) {
                String refundStatus = buttonList.get(i);//按钮标识
                View view = inflater.inflate(R.layout.layout_order_detail_button_item, null);
                //按钮文字
                final String value = buttonMap.get(refundStatus);
                Button button = (Button) view.findViewById(R.id.my_order_button);
                button.setTag(refundStatus);
                if (1 == buttonList.size()) {
                    button.setTextColor(Color.parseColor("#e93421"));
                    button.setBackgroundResource(R.drawable.order_detail_bottom_btn_shape);
                } else {
                    if (i == 0) {
                        if (refundDetailOB.is_self_extract == 1) {
                            button.setVisibility(View.GONE);
                        } else {
                            button.setTextColor(Color.parseColor("#e93421"));
                            button.setBackgroundResource(R.drawable.order_detail_bottom_btn_shape);
                        }

                    } else {

                        button.setTextColor(Color.parseColor("#666666"));
                        button.setBackgroundResource(R.drawable.order_detail_bottom_btn_unselect_shape);
                    }
                }
                // The pickup button appends the order's extract_code to its label, so code 8842
                // shows as "自提码:8842". checkBtnClick has no branch for that label.
                if (refundStatus.equals("wait_extract")) {
                    String ztm = refundDetailOB.extract_code;
                    button.setText(value + ":" + ztm);
                } else {
                    button.setText("" + value);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view.setLayoutParams(params);

                final OrderInfoOB finalRefundDetailOB = refundDetailOB;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click passes the label, not the key stored in the tag. This is why
                        // checkBtnClick matches on labels.
                        checkBtnClick(value, finalRefundDetailOB);
                    }
                });
                linearLayout.addView(view);
            }
            if (buttonRow != null) {
                button_layout.removeView(buttonRow);
            }
            button_layout.addView(linearLayout);
            buttonRow = linearLayout;
        } catch (Exception e) {
            L.e(TAG, "addButtonStatus Error:" + e.getMessage());
        }


    }

    //撥打電話
    private void takePhone(final String phoneNumber) {
        // On API 23 and above, CALL_PHONE is checked directly. If it is missing, it is requested,
        // and the grant path in onRequestPermissionsResult dials phoneNumber.
        try {
            // XPermissionUtils is given an empty permission list and request code 10. In its
            // granted callback, the number is saved to pendingPhone before the CALL_PHONE check,
            // and onPermissionDenied only toasts. Below API 23, the else branch places the call
            // straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                XPermissionUtils.requestPermissions(this, 10, new String[]{}, new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        String phone = phoneNumber;
                        pendingPhone = phone;
                        Uri data = Uri.parse("tel:" + phone);
                        intent.setData(data);
                        if (ContextCompat.checkSelfPermission(OrderDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(OrderDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PERMISSION);
                        } else {
                            startActivity(intent);
                            onEnterAnima();
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        ToastUtil.show("用户禁止拨打电话权限");
                        return;
                    }
                });
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                String phone = phoneNumber;
                Uri data = Uri.parse("tel:" + phone);
                intent.setData(data);
                startActivity(intent);
                onEnterAnima();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 撤销退款申请
     *
     * @param order_id
     */
    private void cancleOrderApply(String order_id) {
        // Withdraws the refund request. An empty order_id shows catchTip instead of sending. On
        // success, it posts the refresh event and leaves without a toast. closeProgress also runs
        // once more at the end of every success callback, so each branch closes it at least once.
        try {

            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            if (TextUtils.isEmpty(order_id)) {
                catchTip("", "订单异常请重新进入");
                return;
            }
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("order_id", "" + order_id);
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            L.e(TAG, "订单退款取消json:" + params.get("order_id"));
            app.mOkHttpClientUtils.post("" + Settings.ORDER_CANCEL_REFUND_APPLY_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "订单退款取消:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB jsonObject = JsonUtils.getAddEvaluate(result);

                        if (null != jsonObject) {
                            int resultCode = jsonObject.resultCode;
                            if (resultCode == 1) {//撤销申请订单成功
                                OrderInfoEventOB eventOB = new OrderInfoEventOB();
                                eventOB.typeName = "MyOrderFragment";
                                List<Integer> mList = new LinkedList<>();
                                mList.add(0);
                                mList.add(1);
                                mList.add(2);
                                mList.add(3);
                                mList.add(4);
                                mList.add(5);
                                eventOB.integerList = mList;
                                EventBus.getDefault().post(eventOB);

                                onBackAnima();
                                closeProgress();
                            } else if (resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                                onBackAnima();
                                closeProgress();
                            } else {
                                ToastUtil.show("" + jsonObject.resultMessage);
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
     * 物理返回键
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key triggers onBackAnima and is still handed to super.onKeyDown, as are all
        // other keys.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * A TreeMap ordered by String.compareTo keeps keys in natural order: app_type, app_version,
     * area_code, id, token, with verify added last and also sorted last. area_code is sent here
     * and in no other request in this class. Only a non-null body opens showDialog, and failures
     * toast the message.
     */
    private void getCustmerServer() {

        TreeMap<String, String> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        //参数
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        if (app.getmLoginUser() != null) {
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
        }
        params.put("area_code", "" + Settings.AREA_CODE);
        params.put("verify", StringUtils.convertToVerify(params));
        String json = StringUtils.convertToJsonParams(params);
        RetrofitRequestManager.getInstance().getCustomerServer(json, new GetCustomerServerListener() {
            @Override
            public void GetRresultOnSuccess(CustomerCenterPhoneBean result) {
                if (null != result) {
                    if (result.getBody() != null) {
                        CustomerCenterPhoneBean.CustomerCenterPhoneBody body = result.getBody();
                        showDialog(body.getWork_time(), body.getMobile());
                    }
                }
            }

            @Override
            public void GetOnFailed(String message) {
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Replaces any open iosDialog with one titled by the service mobile and showing the working
     * hours as its message. Dial goes through takePhone for the permission handling and then
     * dismisses. Cancel only dismisses.
     */
    private void showDialog(String work_time, final String mobile) {
        try {

            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }
            iosDialog = new AlertIOSDialog(this).builder();
            iosDialog.setTitle("" + mobile).setMsg(work_time).setCancleAble(false).setPosBtnColor("#000000").setPoBtn("拨打", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    takePhone(mobile);
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                    }
                }

            }).setNeBtnColor("#000000").setNeBtn("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                    }
                }
            }).show();
        } catch (Exception e) {
            L.e(TAG, "callPhone Error:" + e.getMessage());
        }
    }
}
