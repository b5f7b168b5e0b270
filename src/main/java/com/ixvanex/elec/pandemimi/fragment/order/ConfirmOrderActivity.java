/*
 * Runs the order confirmation screen: it takes either a cart selection (static cartBuyOBs) or an
 * earlier order to buy again (static orderId), asks the server for settlement rows and the user's
 * addresses, and shows them in a list whose header holds the delivery address and, when needed,
 * the overseas ID details. The adapter reports the selected rows and their sum through
 * AccountListener, which stores sureBuyCartOrders, updates the total and sets up the coupon row
 * from redPacketOB. Submitting turns the type-3 rows into CartBuyOB items, posts the order and
 * passes the returned payment records to OrderPaymentActivity through its static fields. onCreate
 * must run before the first onResume, which starts the loads once; EventBus messages later refresh
 * the address or ID data, and onDestroy clears the static inputs.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.OrderSettlementAdapter;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CheckOrdCartOB;
import com.ixvanex.elec.pandemimi.ob.HasOverSeaOB;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.OrderSettlementOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ResultMessageOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 确认订单
 */
@RootLayout(layout = R.layout.activity_confirm_order)
public class ConfirmOrderActivity extends BaseActivity {
    /**
     * Static input sent as "type" with the order. When it is 2 and cartBuyOBs has items,
     * loadOrderData copies the first cart item's num into the first type-3 settlement row.
     * onDestroy resets it to -1.
     */
    public static int type;
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back;
    /**
     * Filled by getOrderAddressList. Submitting is refused while it is empty, and onMessage
     * searches it by id to apply the address picked on another screen.
     */
    private List<AddressOB> addressOBs = new LinkedList<>();
    /**
     * Set true at the end of onCreate and cleared by the first onResume that finds a logged-in
     * user, so the address and settlement loads run once per instance. Later resumes, such as
     * returning from the address editor, do not reload; those updates arrive through onMessage
     * instead.
     */
    private boolean isFirstCreate = false;
    /**
     * The address the order ships to; its id is sent as address_id. It is null while the header
     * shows the "add address" row, and the header click handler uses that to choose which screen
     * to open.
     */
    private AddressOB sureAddress = null;
    private String TAG = "ConfirmOrderActivity.class";
    /**
     * Inflated in onCreate and added to the list as its header. It holds the address rows and the
     * overseas ID section.
     */
    private View headView = null;
    private LinearLayout recevice_address;
    private OrderSettlementAdapter adapter = null;
    @ViewInject(id = R.id.order_settlement_listview)
    private NOMoveListView mListView;
    private TextView updateText;
    //总价
    @ViewInject(id = R.id.zje)
    private TextView totalMoney;
    /**
     * Static input holding the goods and quantities to settle. When it is set and orderId is
     * empty, loadOrderData posts it as goods_info to /settlement/settlement. onDestroy sets it
     * back to null.
     */
    public static List<CartBuyOB> cartBuyOBs;
    /**
     * Static input for buying an earlier order again. It is used only when cartBuyOBs is null, and
     * is cleared in onDestroy.
     */
    public static String orderId;
    @ViewInject(click = "onCloseAnAccount", id = R.id.close_an_amount)
    private TextView closeAnAccount;
    private App app;
    private TextView headName;
    private TextView headMobile;
    private TextView headAddress;
    private LinearLayout addressLineaLayout;
    /**
     * This is the same instance handed to the adapter in onCreate. loadOrderData refills it in
     * place with clear and addAll, then calls notifyDataSetChanged.
     */
    private List<OrderSettlementOB> orderSettlementOBs = new LinkedList<>();
    private LinearLayout llAddAddress;
    private LinearLayout hasOverSea;
    private TextView sea_id_card;
    private TextView sea_name;
    @ViewInject(id = R.id.my_red_packet)
    private LinearLayout myRedPacket;
    /**
     * Request code for RedPacketActivity. onActivityResult only reads a coupon from a result
     * carrying this code.
     */
    private int RED_PACKET_CODE = 1001;
    /**
     * Empty until a coupon comes back from RedPacketActivity. The order omits coupon_id when it is
     * empty or "-1".
     */
    private String coupon_id = "";
    /**
     * Amount of the chosen coupon as text. Empty and "0" both count as no coupon; any other value
     * is parsed as a float and subtracted from the shown total.
     */
    private String coupon_money = "";
    /**
     * Read from the launch intent. It is sent with the settlement and order requests only when
     * non-empty, and is forwarded to OrderPaymentActivity.
     */
    private String activity_id = "";
    /**
     * Read from the launch intent and sent with both requests. It is also handed to
     * OrderPaymentActivity through its static field.
     */
    private String order_type = "";
    @ViewInject(id = R.id.available_use)
    private TextView availableUse;
    @ViewInject(id = R.id.more_right)
    private ImageView moreRight;
    /**
     * Launch extra that controls the coupon row. Missing or empty values become "-1"; the account
     * callback hides the row only for "0" or empty.
     */
    private String is_red_packet = "-1";
    @ViewInject(id = R.id.item_red_packet)
    private LinearLayout itemRedPacket;
    /**
     * Gate for the coupon row's click handler. The picker opens only while this is true, and the
     * account callback recomputes it each time it runs.
     */
    private boolean isRedPacket = false;
    /**
     * Coupon limits from the settlement response. The account callback skips all coupon handling
     * while this is still null.
     */
    private OrderSettlementOB redPacketOB;
    /**
     * No code in this class reads or writes this field.
     */
    private AlertCustomerDialog dialog;

    /**
     * Bound to back_rela by its ViewInject click name, so renaming it breaks the binding.
     */
    public void onBack(View view) {
        onBackAnima();
    }

    @SuppressWarnings("All")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes onMessage to ConfirmEventOB events. The matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        app = (App) getApplicationContext();
        Intent ordIntent = getIntent();
        // getStringExtra returns null for missing keys, so activity_id and order_type may be null.
        // is_red_packet is forced to "-1" whenever it is missing or empty.
        if (ordIntent != null) {
            activity_id = ordIntent.getStringExtra("activity_id");
            order_type = ordIntent.getStringExtra("order_type");
            try {
                is_red_packet = ordIntent.getStringExtra("is_red_packet");
                if (TextUtils.isEmpty(is_red_packet)) {
                    is_red_packet = "-1";
                }
            } catch (Exception e) {
                is_red_packet = "-1";
            }
        }

        //收货地址
        headView = LayoutInflater.from(this).inflate(R.layout.layout_shipping_address, null);
        recevice_address = (LinearLayout) headView.findViewById(R.id.recevice_address);
        headView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // Picks the screen from the header's current state. When the add row shows with no
        // address, it opens EditorShipAddressActivity with editorType 3 if hasBrand is 1,
        // otherwise 1. When an address shows, it opens ShipAddressActivity with isBrand. The enter
        // animation runs even if neither case matched.
        recevice_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int llAddAddressVisibility = llAddAddress.getVisibility();
                if (llAddAddressVisibility == View.VISIBLE && sureAddress == null && addressLineaLayout.getVisibility() == View.GONE) {
                    Intent seaCardIdIntent = new Intent(ConfirmOrderActivity.this, EditorShipAddressActivity.class);
                    //是否有品牌商品
                    seaCardIdIntent.putExtra("editorType", (hasBrand == 1 ? 3 : 1));
                    startActivity(seaCardIdIntent);
                } else if (addressLineaLayout.getVisibility() == View.VISIBLE && sureAddress != null && llAddAddress.getVisibility() == View.GONE) {
                    Intent intentShipAddress = new Intent(ConfirmOrderActivity.this, ShipAddressActivity.class);
                    intentShipAddress.putExtra("isBrand", hasBrand == 1);
                    startActivity(intentShipAddress);
                }
                onEnterAnima();
            }
        });

        headName = (TextView) headView.findViewById(R.id.shop_address_name);
        headMobile = (TextView) headView.findViewById(R.id.shop_address_phone);
        headAddress = (TextView) headView.findViewById(R.id.shop_address_detail);
        addressLineaLayout = (LinearLayout) headView.findViewById(R.id.address_linealayout);
        llAddAddress = (LinearLayout) headView.findViewById(R.id.ll_add_address);

        hasOverSea = (LinearLayout) headView.findViewById(R.id.has_sea);
        updateText = (TextView) headView.findViewById(R.id.update_over_sea_text);
        sea_id_card = (TextView) headView.findViewById(R.id.sea_id_card);
        sea_name = (TextView) headView.findViewById(R.id.sea_name);
        // The tag holds the HasOverSeaOB that getIdCarfInfo stored. Before that call it is null,
        // so empty strings are sent. After the ID screen saves, an event with the card flag
        // reaches onMessage, which reloads the ID info.
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HasOverSeaOB hasOverSeaOB = (HasOverSeaOB) updateText.getTag();
                String id_card_name = "";
                String id_card = "";
                String id_card_format = "";
                String id_card_positive_image = "";
                String id_card_reverse_image = "";
                if (hasOverSeaOB != null) {
                    id_card_name = hasOverSeaOB.id_card_name;
                    id_card = hasOverSeaOB.id_card;
                    id_card_format = hasOverSeaOB.id_card_format;
                    id_card_positive_image = hasOverSeaOB.id_card_positive_image;
                    id_card_reverse_image = hasOverSeaOB.id_card_reverse_image;
                }
                Intent seaCardIdIntent = new Intent(ConfirmOrderActivity.this, SeaCardIdActivity.class);
                seaCardIdIntent.putExtra("from_where", "from_confirm_order");
                seaCardIdIntent.putExtra("id_card_name", id_card_name);
                seaCardIdIntent.putExtra("id_card", id_card);
                seaCardIdIntent.putExtra("id_card_format", id_card_format);
                seaCardIdIntent.putExtra("id_card_positive_image", id_card_positive_image);
                seaCardIdIntent.putExtra("id_card_reverse_image", id_card_reverse_image);
                startActivity(seaCardIdIntent);
                onEnterAnima();
            }
        });


        // The adapter, header and list are set up only when a static input is present. Without one
        // the screen shows no rows, but the loads in onResume still run.
        if (cartBuyOBs != null || !TextUtils.isEmpty(orderId)) {
            if (adapter == null) {
                adapter = new OrderSettlementAdapter(this, orderSettlementOBs, mListView, new OrderSettlementAdapter.AccountListener() {
                    @Override
                    public void onAccountListener(List<OrderSettlementOB> sureBuyCartOrders, float money, int checkGoodNumber, int balance) {
                        if (sureBuyCartOrders != null && sureBuyCartOrders.size() > 0) {
                            closeAnAccount.setBackgroundColor(Color.parseColor("#E93421"));
                            closeAnAccount.setClickable(true);
                        } else {
                            closeAnAccount.setBackgroundColor(Color.parseColor("#cccccc"));
                            closeAnAccount.setClickable(false);
                        }
                        // Kept for onCloseAnAccount and getOrderPaymentId, which both check this
                        // list before sending anything.
                        ConfirmOrderActivity.this.sureBuyCartOrders = sureBuyCartOrders;

                        //优惠券
                        float redTotal = 0;
                        if (!TextUtils.isEmpty(coupon_money) && !"0".equals(coupon_money)) {
                            redTotal = Float.parseFloat(coupon_money);
                        }
                        totalMoney.setText("¥" + BigDecimalUtils.clearNumFormat((money - redTotal)));
                        // The coupon row changes only after loadOrderData has stored redPacketOB.
                        // A callback that arrives earlier sets only the button and the total.
                        if (redPacketOB != null) {
                            if (TextUtils.isEmpty(is_red_packet) || "0".equals(is_red_packet)) {
                                itemRedPacket.setVisibility(View.GONE);
                            } else {
                                itemRedPacket.setVisibility(View.VISIBLE);
                            }
                            //hasCoupon	int	优惠券个数
                            int hasCoupon = redPacketOB.has_coupon;
                            int canUseCoupon = redPacketOB.can_use_coupon;
                            double consumptionMoney = redPacketOB.consumption_money;
                            double orderLimit = redPacketOB.order_limit;
                            double totalLimit = redPacketOB.total_limit;
                            // With coupons available, tapping opens RedPacketActivity. The price
                            // sent is the money value captured when this listener was created. The
                            // chosen coupon returns through onActivityResult under
                            // RED_PACKET_CODE.
                            if (hasCoupon != 0) {
                                myRedPacket.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (isRedPacket) {
                                            Intent intent = new Intent(ConfirmOrderActivity.this, RedPacketActivity.class);
                                            intent.putExtra("redPacket", "1");
                                            intent.putExtra("price", money + "");
                                            startActivityForResult(intent, RED_PACKET_CODE);
                                        }
                                    }
                                });

                                // Label choice: a chosen coupon shows its amount in red and hides
                                // the arrow. Otherwise, money above order_limit shows the coupon
                                // count. Anything else shows the "not available" text.
                                if (!TextUtils.isEmpty(coupon_money) && !"0".equals(coupon_money)) {
                                    isRedPacket = true;
                                    availableUse.setVisibility(View.VISIBLE);
                                    availableUse.setText("-¥" + coupon_money);
                                    availableUse.setTextColor(Color.parseColor("#E93421"));
                                    moreRight.setVisibility(View.GONE);
                                } else if (money > orderLimit) {
                                    isRedPacket = true;
                                    availableUse.setText(hasCoupon + "张可用");
                                    availableUse.setTextColor(Color.parseColor("#E93421"));
                                } else {
                                    availableUse.setTextColor(Color.parseColor("#999999"));
                                    availableUse.setText("暂不可用");
                                    isRedPacket = false;
                                }
                                // Overwrites the value set just above. The picker opens only when
                                // money exceeds order_limit and money plus consumption_money
                                // reaches total_limit. For example, with order_limit 50,
                                // consumption_money 30 and total_limit 200, money 100 gives 130,
                                // so the picker stays closed.
                                if ((money > orderLimit && (money + consumptionMoney) >= totalLimit)) {
                                    isRedPacket = true;
                                } else {
                                    isRedPacket = false;
                                }

                                // Uses the same two limits to grey the label. It also replaces a
                                // chosen coupon's amount when the limits are not met.
                                if (money <= orderLimit || (money + consumptionMoney) < totalLimit) {
                                    availableUse.setTextColor(Color.parseColor("#999999"));
                                    availableUse.setText("暂不可用");
                                }

                            } else {
                                // No coupons at all: the label says none are available, and a tap
                                // only shows a toast.
                                availableUse.setVisibility(View.VISIBLE);
                                availableUse.setText("暂无可用");
                                availableUse.setTextColor(Color.parseColor("#999999"));
                                myRedPacket.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ToastUtil.show("暂无红包可使用");
                                    }
                                });
                                isRedPacket = false;
                            }
                        }
                    }
                });
                // The header goes in before setAdapter, which ListView requires on older platform
                // versions.
                mListView.addHeaderView(headView);
                mListView.setAdapter(adapter);
            }
        }
        // Set last, so the first onResume after a successful onCreate starts the loads.
        isFirstCreate = true;
    }

    /**
     * 加载订单详情
     */
    private void loadOrderData() {
        // Needs a logged-in user; without one it calls checkLoginUser and sends nothing. The same
        // guard starts the other request methods in this class.
        try {
            String path = "";
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            showProgress();
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            paramsMap.put("id", app.getmLoginUser().id + "");
            paramsMap.put("token", app.getmLoginUser().token + "");
            paramsMap.put("order_type", order_type + "");
            if (!TextUtils.isEmpty(activity_id)) {
                paramsMap.put("activity_id", activity_id + "");
            }


            // Signs only the common fields. Each branch below decides whether this sign is reused
            // or recomputed.
            String sign = StringUtils.convertToVerify(paramsMap);
            // Buy-again case: order_id is added before signing again, so verify covers it.
            if (!TextUtils.isEmpty(orderId) && cartBuyOBs == null) {
                paramsMap.put("order_id", orderId);
                path = "/order/buy_again";
                sign = StringUtils.convertToVerify(paramsMap);
                paramsMap.put("verify", sign);
            } else if (cartBuyOBs != null && TextUtils.isEmpty(orderId)) {
                paramsMap.put("verify", sign);
                sign = StringUtils.convertToCart(cartBuyOBs);
                paramsMap.put("goods_info", sign);
                path = "/settlement/settlement";
            }
            String reqParams = StringUtils.convertToJsonParams(paramsMap);
            // the params carry the login token, so only the keys are logged
            L.e(TAG, "json keys:" + paramsMap.keySet());
            app.mOkHttpClientUtils.post(path, reqParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "result:" + result);
                    // resultCode 1 loads rows, 10 means the login expired, 666 reports a cart
                    // check message and leaves the screen, and any other code shows resultMessage.
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB mResponseBodyOB = JsonUtils.getOrderSettlementData(result);
                        if (mResponseBodyOB != null) {
                            if (mResponseBodyOB.resultCode == 1) {
                                BodyOB body = mResponseBodyOB.body;
                                if (body != null) {
                                    //总价
                                    float total_price = body.total_price;
                                    List<OrderSettlementOB> orderSettlementOBs = body.orderSettlementOBs;
                                    // Cleared before the size check, so an empty or missing row
                                    // list leaves the adapter with no rows.
                                    ConfirmOrderActivity.this.orderSettlementOBs.clear();
                                    if (orderSettlementOBs != null && orderSettlementOBs.size() > 0) {

                                        // This runs after the clear above, so it walks the
                                        // response list rather than the emptied one.
                                        if (type == 2 && cartBuyOBs != null && cartBuyOBs.size() > 0) {
                                            for (OrderSettlementOB orderSettlementOB : orderSettlementOBs) {
                                                if (orderSettlementOB != null && orderSettlementOB.type == 3) {
                                                    orderSettlementOB.standard_cart_num = cartBuyOBs.get(0).num;
                                                    break;
                                                }
                                            }
                                        }


                                        ConfirmOrderActivity.this.orderSettlementOBs.addAll(orderSettlementOBs);
                                        // hasBrand changes only when rows came back; otherwise it
                                        // keeps its earlier value, 0 by default. The header click
                                        // handler reads it when the user taps.
                                        hasBrand = body.has_brand_join;
                                    }

                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                    // has_over_sea 1 shows the ID section and fetches the saved ID
                                    // details. Any other value hides the section.
                                    int has_over_sea = body.has_over_sea;
                                    if (has_over_sea == 1) {
                                        hasOverSea.setVisibility(View.VISIBLE);
                                        getIdCarfInfo();
                                    } else {
                                        hasOverSea.setVisibility(View.GONE);
                                    }

                                    redPacketOB = body.redPacketOB;

                                } else {
                                    ToastUtil.show("无订单详情");
                                }
                            } else if (mResponseBodyOB.resultCode == 10) {
                                // Session expired: clears the app's count, returns to MainActivity
                                // with the exit and login flags, and closes this screen.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                Toast.makeText(ConfirmOrderActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else if (mResponseBodyOB.resultCode == 666) {
                                // Only the first cart check entry's msg is shown before the screen
                                // closes.
                                BodyOB body = mResponseBodyOB.body;
                                if (body != null) {
                                    List<CheckOrdCartOB> checkOrdCartOBs = body.checkOrdCartOBs;
                                    if (checkOrdCartOBs != null) {
                                        CheckOrdCartOB checkOrdCartOB = checkOrdCartOBs.get(0);
                                        ToastUtil.show("" + checkOrdCartOB.msg);
                                        onBackAnima();
                                    }
                                }
                            } else {
                                ToastUtil.show("" + mResponseBodyOB.resultMessage);
                            }
                        }
                    }
                    // Runs after every successful response, including unparsed ones. onReqFailed
                    // closes the progress too, so it never stays open after a reply.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取收货地址列表
     */
    private void getOrderAddressList() {
        // Fetches the addresses and picks the one to ship to. The header then shows either that
        // address or the add row.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            showProgress();
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            paramsMap.put("id", app.getmLoginUser().id + "");
            paramsMap.put("token", app.getmLoginUser().token + "");
            String sign = StringUtils.convertToVerify(paramsMap);
            paramsMap.put("verify", sign);
            String reqParams = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST + "", reqParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "收货单地址:" + result);
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB mResponseBodyOB = JsonUtils.getAddressList(result);
                        if (mResponseBodyOB != null) {
                            if (mResponseBodyOB.resultCode == 1) {
                                BodyOB body = mResponseBodyOB.body;
                                if (body != null) {
                                    List<AddressOB> addressOBs = body.addressOBs;
                                    ConfirmOrderActivity.this.addressOBs.clear();
                                    if (addressOBs != null) {
                                        ConfirmOrderActivity.this.addressOBs.addAll(addressOBs);
                                    }
                                    // The first entry with is_default 1 wins; otherwise entry 0 is
                                    // used. For example, [A with 0, B with 1] picks B, and [A with
                                    // 0, B with 0] picks A.
                                    if (ConfirmOrderActivity.this.addressOBs != null && ConfirmOrderActivity.this.addressOBs.size() > 0) {
                                        boolean isSet = false;
                                        for (AddressOB addressOB : ConfirmOrderActivity.this.addressOBs) {
                                            if (addressOB != null && addressOB.is_default == 1) {
                                                sureAddress = addressOB;
                                                isSet = true;
                                                break;
                                            }
                                        }
                                        if (!isSet) {
                                            sureAddress = ConfirmOrderActivity.this.addressOBs.get(0);
                                        }

                                        if (sureAddress == null) {
                                            sureAddress = ConfirmOrderActivity.this.addressOBs.get(0);
                                        }

                                        headName.setText(sureAddress.consignee);
                                        headMobile.setText(sureAddress.mobile);
                                        headAddress.setText(sureAddress.address);
                                        // These two visibility states are what the header click
                                        // handler tests to choose between editing and picking an
                                        // address.
                                        llAddAddress.setVisibility(View.GONE);
                                        addressLineaLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        // No addresses: sureAddress is cleared and the add row
                                        // shows. onCloseAnAccount then refuses to submit because
                                        // addressOBs is empty.
                                        sureAddress = null;
                                        llAddAddress.setVisibility(View.VISIBLE);
                                        addressLineaLayout.setVisibility(View.GONE);
                                    }
                                }
                            } else if (mResponseBodyOB.resultCode == 10) {
                                // Session expired: like loadOrderData, but without clearing the
                                // count or running the slide transition.
                                Intent intent1 = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                                intent1.putExtra("App_Exit", true);
                                intent1.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent1);
                                finish();
                            } else {
                                ToastUtil.show("" + mResponseBodyOB.messageCodeMsg);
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
            L.e(TAG, "getOrderAddressList Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Set only by the adapter's AccountListener callback. It stays null until the adapter first
     * reports.
     */
    private List<OrderSettlementOB> sureBuyCartOrders;

    /**
     * 提交按钮
     *
     * @param view
     */
    public void onCloseAnAccount(View view) {
        // Only type-3 rows become order items, using product_goods_id and standard_cart_num; other
        // row types are skipped. The local list shadows the static cartBuyOBs, which is left
        // unchanged.
        try {
            if (addressOBs == null || addressOBs.size() == 0) {
                ToastUtil.show("还没有收货地址,先添加收货地址");
                return;
            }
            if (sureBuyCartOrders != null && sureBuyCartOrders.size() > 0) {
                List<CartBuyOB> cartBuyOBs = new LinkedList<>();
                for (OrderSettlementOB orderSettlementOB : sureBuyCartOrders) {
                    if (orderSettlementOB != null && orderSettlementOB.type == 3) {
                        CartBuyOB cartBuyOB = new CartBuyOB();
                        cartBuyOB.goods_id = orderSettlementOB.product_goods_id;
                        cartBuyOB.num = orderSettlementOB.standard_cart_num;
                        cartBuyOBs.add(cartBuyOB);
                    }
                }
                // Kept so the resubmit after a 700 response sends the same items.
                tempBuyOBs = cartBuyOBs;
                getOrderPaymentId(cartBuyOBs, null);
            }
        } catch (Exception e) {
            L.e(TAG, "onCloseAnAccount Error:" + e.getMessage());
        }
    }

    /**
     * Items from the last submit, reused when the user confirms the dialog shown for resultCode
     * 700.
     */
    private List<CartBuyOB> tempBuyOBs;

    /**
     * 获取订单付款
     *
     * @param buyCartOBs
     * @param check
     */
    private void getOrderPaymentId(List<CartBuyOB> buyCartOBs, String check) {
        // The adapter's isPay flag blocks the order with the minimum quantity message. A non-empty
        // check is sent as is_check; the 700 dialog passes "1".
        try {

            if (adapter != null && adapter.isPay) {
                ToastUtil.show("不能小于最低起购数量");
                return;
            }

            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            if (sureBuyCartOrders != null && sureBuyCartOrders.size() > 0) {
                showProgress();
                String sign;
                ParamsMap paramsMap = new ParamsMap();
                paramsMap.put("app_type", Settings.APP_TYPE);
                paramsMap.put("app_version", Settings.APP_VERSION);
                paramsMap.put("id", app.getmLoginUser().id + "");
                paramsMap.put("token", app.getmLoginUser().token + "");
                paramsMap.put("address_id", sureAddress.id + "");
                paramsMap.put("type", type + "");
                if (!TextUtils.isEmpty(coupon_id) && !"-1".equals(coupon_id)) {
                    paramsMap.put("coupon_id", coupon_id + "");
                }
                if (!TextUtil.isEmpty(activity_id)) {
                    paramsMap.put("activity_id", activity_id + "");
                }
                if (!TextUtil.isEmpty(order_type)) {
                    paramsMap.put("order_type", order_type + "");
                }
                if (!TextUtils.isEmpty(check)) {
                    paramsMap.put("is_check", check + "");
                }
                // verify is computed over the fields added so far; goods_info and messages are
                // added after it.
                sign = StringUtils.convertToVerify(paramsMap);
                paramsMap.put("verify", sign);
                sign = StringUtils.convertToCart(buyCartOBs);
                paramsMap.put("goods_info", sign);
                //留言信息
                sign = StringUtils.convertToMessage(adapter.stringStringMap);
                paramsMap.put("messages", sign);
                String reqParams = StringUtils.convertToJsonParams(paramsMap);
                // the params carry the login token, so only the keys are logged
                L.e(TAG, "json keys:" + paramsMap.keySet());
                app.mOkHttpClientUtils.post(Settings.ORDER_ADD_ORDER + "", reqParams, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "下单:" + result);
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB orderPayment = JsonUtils.getOrderPayment(result);
                            if (orderPayment != null) {
                                // On success the payment records go to OrderPaymentActivity
                                // through its static fields. The cart refresh flags are set even
                                // when no records came back.
                                if (orderPayment.resultCode == 1) {
                                    BodyOB body = orderPayment.body;
                                    if (body != null) {
                                        //订单信息
                                        List<OrderPaymentOB> paymentOBs = body.paymentOBs;
                                        if (paymentOBs != null && paymentOBs.size() > 0) {
                                            //跳转到付款界面
                                            OrderPaymentActivity.paymentOBs = paymentOBs;
                                            OrderPaymentActivity.order_type = order_type;
                                            Intent intent = new Intent(ConfirmOrderActivity.this, OrderPaymentActivity.class);
                                            intent.putExtra("activity_id", activity_id);
                                            startActivity(intent);
                                            onEnterAnima();
                                        }
                                    }
                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                                } else if (orderPayment.resultCode == 666) {
                                    BodyOB body = orderPayment.body;
                                    if (body != null) {
                                        List<CheckOrdCartOB> checkOrdCartOBs = body.checkOrdCartOBs;
                                        if (checkOrdCartOBs != null) {
                                            // Only the first entry's message is shown, and the
                                            // screen stays open.
                                            CheckOrdCartOB checkOrdCartOB = checkOrdCartOBs.get(0);
                                            if (checkOrdCartOB != null) {
                                                ToastUtil.show("" + checkOrdCartOB.msg);
                                            }
                                        }
                                    }
                                } else if (orderPayment.resultCode == 2) {
                                    ToastUtil.show("" + orderPayment.resultMessage);
                                } else if (orderPayment.resultCode == 10) {
                                    Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    startActivity(intent);
                                    finish();
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                } else if (orderPayment.resultCode == 700) {
                                    // The dialog passes the tapped button. "确定" resubmits
                                    // tempBuyOBs with is_check "1". "取消" opens the cart screen and
                                    // closes this one. Any other text does nothing.
                                    dialogCustomer("提示", "该商品的秒杀活动已经结束，商品价格恢复批发价，是否继续下单购买?", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String result = ((TextView) v).getText().toString();
                                            L.e(TAG, "" + result);
                                            if (!TextUtils.isEmpty(result)) {
                                                if ("确定".equals(result)) {
                                                    getOrderPaymentId(tempBuyOBs, "1");
                                                } else if ("取消".equals(result)) {
                                                    //进入购物车界面
                                                    Intent cartIntent = new Intent(ConfirmOrderActivity.this, OrderCartActivity.class);
                                                    startActivity(cartIntent);
                                                    onEnterAnima();
                                                    //商品详情
                                                    String good_detail = "com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity";
                                                    boolean goodsDetailIsAlive = ActivityStack.getInstance().isAlive(good_detail);
                                                    //秒杀
                                                    String seckill = "SeckillAcitvity";
                                                    boolean seckillIsAlive = ActivityStack.getInstance().isAlive(seckill);
                                                    finish();
                                                }
                                            }
                                        }
                                    });
                                } else {
                                    // For any other code, messageOB.msg is shown only when
                                    // resultMessage is empty; a non-empty resultMessage produces
                                    // no toast.
                                    if (TextUtils.isEmpty(orderPayment.resultMessage)) {
                                        ResultMessageOB messageOB = orderPayment.messageOB;
                                        if (messageOB != null) {
                                            ToastUtil.show("" + messageOB.msg);
                                        }
                                    }
                                }
                            }
                        }
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A failed request shows the error text and closes the progress.
                        L.e(TAG, "errorMsg:" + errorMsg);
                        ToastUtil.show("" + errorMsg);
                        closeProgress();
                    }
                });
            }

        } catch (Exception e) {
            L.e(TAG, "getOrderPaymentId Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onResume() {
        // Analytics are started on every resume. The loads run once after onCreate, while a
        // missing login triggers checkLoginUser on every resume.
        try {
            //友盟统计
            MobclickAgent.onPageStart(TAG);
            MobclickAgent.onResume(this);
            if (app.getmLoginUser() != null) {
                if (isFirstCreate) {
                    isFirstCreate = false;
                    //获取收货地址列表
                    getOrderAddressList();
                    loadOrderData();
                }
            } else {
                checkLoginUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // In finally, so the platform still gets its required super.onResume call when loading
            // throws.
            super.onResume();
        }
    }

    @Override
    protected void onPause() {
        // Ends the analytics page and session started in onResume.
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and resets the static inputs, so a later launch starts without
        // this screen's cart, type or order id.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cartBuyOBs = null;
        type = -1;
        orderId = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the exit animation and is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


    //EventBus会回调
    @Subscribe
    public void onMessage(ConfirmEventOB event) {
        // Dispatches on two flags. Only the address flag reloads the address list. Neither flag
        // applies the picked address by id. Only the card flag reloads the ID info. Both flags set
        // does nothing.
        if (event != null) {
            boolean isNewAddAddressSuccess = event.isNewAddSuccess;
            boolean iscardaddinfosuccess = event.ISCARDADDINFOSUCCESS;
            if (isNewAddAddressSuccess && !iscardaddinfosuccess) {
                //添加地址回调成功后再次获取
                getOrderAddressList();
            } else if (!isNewAddAddressSuccess && !iscardaddinfosuccess) {
                //收货地址选择
                String id = event.id;
                String consignee = event.consignee;
                String mobile = event.mobile;
                int is_default = event.is_default;
                String address = event.address;
                //选择的收货地址
                if (!TextUtils.isEmpty(id)) {
                    if (addressOBs != null && addressOBs.size() > 0) {
                        for (int i = 0; i < addressOBs.size(); i++) {
                            AddressOB addressOB = addressOBs.get(i);
                            if (addressOB != null) {
                                if (addressOB.id.equals(id)) {
                                    sureAddress = addressOB;
                                    break;
                                }
                            }
                        }
                    }
                }
                headName.setText(sureAddress.consignee);
                headMobile.setText(sureAddress.mobile);
                headAddress.setText(sureAddress.address);
                llAddAddress.setVisibility(View.GONE);
                addressLineaLayout.setVisibility(View.VISIBLE);

            } else if (iscardaddinfosuccess && !isNewAddAddressSuccess) {
                getIdCarfInfo();
            }
        }
    }

    /**
     * 获取证件信息
     */
    public void getIdCarfInfo() {
        // Fetches the saved ID details and stores them as updateText's tag for the edit screen.
        // Text fields equal to the word "null" count as missing.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            showProgress();
            ParamsMap paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            paramsMap.put("id", app.getmLoginUser().id + "");
            paramsMap.put("token", app.getmLoginUser().token + "");
            String sign = StringUtils.convertToVerify(paramsMap);
            paramsMap.put("verify", sign);
            String reqParams = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post(Settings.STORES_GET_ID_CARD_INFO + "", reqParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBodyOB overSeaData = JsonUtils.getOverSeaData(result);
                    if (overSeaData != null) {
                        if (overSeaData.resultCode == 1) {
                            BodyOB body = overSeaData.body;
                            if (body != null) {
                                HasOverSeaOB hasOverSeaOB = body.hasOverSeaOB;
                                updateText.setVisibility(View.VISIBLE);
                                updateText.setTag(hasOverSeaOB);
                                //姓名
                                String id_card_name = hasOverSeaOB.id_card_name;
                                if (!TextUtils.isEmpty(id_card_name) && !"null".equals(id_card_name)) {
                                    // Later overwritten by the id_card check, so the final button
                                    // text depends only on id_card. A name with an empty id_card
                                    // ends as "验证".
                                    updateText.setText("修改");
                                } else {
                                    id_card_name = "";
                                    updateText.setText("验证");
                                }
                                sea_name.setText(id_card_name);
                                //证件号
                                String id_card = hasOverSeaOB.id_card;
                                String id_card_format = hasOverSeaOB.id_card_format;
                                if (!TextUtils.isEmpty(id_card) && !"null".equals(id_card)) {
                                    updateText.setText("修改");
                                } else {
                                    updateText.setText("验证");
                                }
                                // Shows the formatted number from id_card_format, not the raw
                                // id_card.
                                sea_id_card.setText(id_card_format);
                            }
                        } else if (overSeaData.resultCode == 2) {
                            ToastUtil.show("" + overSeaData.resultMessage);
                        } else if (overSeaData.resultCode == 10) {
                            Intent intent = new Intent(ConfirmOrderActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            ToastUtil.show("账号登录过期,请重新登录");
                        } else {
                            ToastUtil.show("" + overSeaData.resultMessage);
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
            L.e(TAG, "getIdCarfInfo Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Set from has_brand_join in loadOrderData. The value 1 makes the header open the editor with
     * editorType 3 and the picker with isBrand true.
     */
    private int hasBrand = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {

            if (resultCode == RESULT_OK) {
                if (requestCode == RED_PACKET_CODE && intent != null) {
                    float previousRed = (!TextUtils.isEmpty(coupon_money) && !"0".equals(coupon_money)) ? Float.parseFloat(coupon_money) : 0;
                    coupon_id = intent.getStringExtra("coupon_id");
                    coupon_money = intent.getStringExtra("coupon_money");
                    if (!TextUtils.isEmpty(coupon_id) && !TextUtils.isEmpty(coupon_money)) {
                        availableUse.setVisibility(View.VISIBLE);
                        availableUse.setText("-¥" + coupon_money);
                        availableUse.setTextColor(Color.parseColor("#E93421"));
                        moreRight.setVisibility(View.GONE);
                        float redTotal = Float.parseFloat(coupon_money);
                        // The new total is parsed back from the label text, so this relies on the
                        // label holding only "¥" plus a number. Any earlier coupon is added back
                        // first. For example, "¥100" with coupon "20" shows 80.
                        float totalMoney = Float.parseFloat(this.totalMoney.getText().toString().replace("¥", ""));
                        float resultTotal = totalMoney + previousRed - redTotal;
                        L.e(TAG, "totalMoney:" + resultTotal);
                        L.e(TAG, "redTotal:" + resultTotal);
                        this.totalMoney.setText("¥" + BigDecimalUtils.clearNumFormat(resultTotal));
                    }
                }
            }
        } catch (Exception e) {
            // Parse errors in the coupon or label text land here and are only logged.
            L.e(TAG, "onActivityResult Error:" + e.getMessage());
        }
    }
}
