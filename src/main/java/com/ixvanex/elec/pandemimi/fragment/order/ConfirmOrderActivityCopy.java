/*
 * Runs the order-confirmation screen. On the first resume it posts the cart (the static cartBuyOBs
 * plus each shop's delivery choice) to the settlement endpoint. It then fills a header with the
 * address and customs ID, one list row per shop, a footer red-packet row and the totals bar. The
 * server amounts and the shared maps (voucherIdMap and voucherMoneyMap keyed by shop id, msgMap,
 * coupon_id and coupon_money) are rewritten by loadOrderData and read back by totalPay, so every
 * change of selection ends in a recomputed total. Choices come back through onActivityResult or
 * EventBus messages, and most of them trigger another loadOrderData; submitting goes through
 * onCloseAnAccount to getOrderPaymentId, which routes by result code.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.ActivityStack;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ExpressTypeDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.google.gson.Gson;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.ui.BrandCardRechargeSuccessActivity;
import com.ixvanex.elec.pandemimi.fragment.bussiness.coupon.StoreCouChooseActivity;
import com.ixvanex.elec.pandemimi.fragment.order.adapter.ConfirmOrderBrandcardAdapter;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketChooseActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketReceiveActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CheckOrdCartOB;
import com.ixvanex.elec.pandemimi.ob.ChooseRedpacket;
import com.ixvanex.elec.pandemimi.ob.ConfirmOrderOB;
import com.ixvanex.elec.pandemimi.ob.ExpressTypeOB;
import com.ixvanex.elec.pandemimi.ob.GoodsInfoOB;
import com.ixvanex.elec.pandemimi.ob.HasOverSeaOB;
import com.ixvanex.elec.pandemimi.ob.OrderAddressBean;
import com.ixvanex.elec.pandemimi.ob.OrderPaymentOB;
import com.ixvanex.elec.pandemimi.ob.OrderSettlementOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.StoreNoEnOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.ixvanex.elec.pandemimi.view.AlertOrderTipDialog;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.tencent.mm.opensdk.utils.Log;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.InstallApkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The screen layout is named by the RootLayout annotation, and fields marked ViewInject carry the
 * view id they are bound to. Where a click value is given, it names a public method of this class
 * that takes a View, such as onCloseAnAccount and onBack.
 */
@RootLayout(layout = R.layout.activity_confirm_order_copy_refix)// 提交订单页面
public class ConfirmOrderActivityCopy extends BaseActivity {
    /**
     * Holds a wrapped header (address and customs block), one row per shop from cartDataList, and
     * the red-packet footer. Because the header takes list position 0, the shop at cartDataList
     * index i sits at list position i + 1; couponClickPosition and logicVoucherMoney both depend
     * on that offset.
     */
    @ViewInject(id = R.id.order_settlement_listview)
    private ListView mListView;
    /**
     * Shows the payable amount. loadOrderData first writes the server total_amount here, then
     * totalPay overwrites it with the total after voucher and red-packet deductions.
     */
    @ViewInject(id = R.id.zje)
    private TextView totalMoney;// 总金额
    @ViewInject(id = R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @ViewInject(id = R.id.tv_goods_courier_fee)
    TextView tvGoodsCourierFee;
    /**
     * Discount label written by totalPay as "已减¥" plus the summed reductions, and hidden when that
     * sum is zero.
     */
    @ViewInject(id = R.id.tv_full_reduction_amount)
    private TextView tv_full_reduction_amount;
    /**
     * Visible only when the settlement amount block reports a brand card amount other than "0.00".
     * onCloseAnAccount checks this visibility to decide whether submitting needs the confirmation
     * dialog first.
     */
    @ViewInject(id = R.id.ll_brandcard_amount)
    private LinearLayout ll_brandcard_amount;
    /**
     * The brand card amount text shown here is also read back by showDialog and inserted into the
     * confirmation message.
     */
    @ViewInject(id = R.id.tv_brandcard_amount)
    private TextView tv_brandcard_amount;

    /**
     * The views from here to hasOverSea belong to headView and are looked up in onCreate, so they
     * are null until onCreate has inflated the header.
     */
    private LinearLayout ll_head_view;
    private LinearLayout recevice_address;
    private TextView headName;
    private TextView headMobile;
    private TextView headAddress;
    private LinearLayout addressLineaLayout;
    /**
     * Its tag holds the HasOverSeaOB loaded by getIdCarfInfo. The click handler reads that tag to
     * prefill the ID screen, and the label switches between "修改" and "验证" depending on whether an
     * ID number is on file.
     */
    private TextView updateText;// 验证按钮

    private TextView sea_id_card, sea_name;
    private LinearLayout hasOverSea;

    /**
     * Submit button. Its clickability follows can_buy from each settlement load, and
     * setCloseAnAccountStyle disables it while an add-order request is in flight.
     */
    @ViewInject(click = "onCloseAnAccount", id = R.id.close_an_amount)
    private TextView closeAnAccount;
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back;
    private TextView tv_express_type;

    /**
     * Application object that supplies the logged-in user (id and token for every request) and the
     * HTTP client used by all four network calls.
     */
    App app;
    /**
     * Address list filled only by getOrderAddressList. onMessage searches it by id when an address
     * is picked elsewhere, and it is cleared whenever the screen falls back to the no-address
     * state.
     */
    private List<AddressOB> addressOBs
            = new LinkedList<>();
    /**
     * Shop rows backing the adapter. Each successful settlement load clears the list and refills
     * it from cart_info, so references to old row objects stop being shown after a reload.
     */
    private List<ConfirmOrderOB.BodyBean.CartInfoBean> cartDataList
            = new LinkedList<>();

    /**
     * Set at the end of onCreate and cleared by the first onResume that has a logged-in user, so
     * the automatic settlement load runs once; later reloads come from events, results and
     * dialogs.
     */
    private boolean isFirstCreate = false;
    /**
     * The address used for the order. Null means no complete address: onCloseAnAccount then
     * refuses to submit, and the header click opens the address editor instead of the address
     * list.
     */
    private AddressOB sureAddress = null;
    private String TAG = getClass().getSimpleName();
    private View headView = null;
    /**
     * Static, so it survives between instances and is not reset in onDestroy. When non-empty it is
     * sent with the settlement request; it is set by onMessage and by the default-address search.
     */
    public static String address_id = "";

    private CommonAdapter<ConfirmOrderOB.BodyBean.CartInfoBean> adapter = null;

    /**
     * Goods to settle, assigned statically by whoever opens this screen before launch. Its
     * presence selects the settlement URL in loadOrderData, and onDestroy sets it back to null.
     */
    public static List<CartBuyOB> cartBuyOBs;
    /**
     * Goods list of the last submit attempt, kept so the code-700 dialog can resubmit the same
     * goods with is_check set to "1".
     */
    private List<CartBuyOB> tempBuyOBs;
    /**
     * One entry per shop in the server's cart_info order, rebuilt on every load. The delivery
     * dialog edits the entry at the tapped row's position before reloading, so list order must
     * keep matching row order.
     */
    public static List<ExpressTypeOB> expressTypeOBs;
    private OrderSettlementOB redPacketOB;
    private int RED_PACKET_CODE = 1001;
    private int COUPON_CODE = 1002;
    private int RECIVE_REDPACKET_CODE = 1003;
    // 以下参数订单结算模型需要
    private String activity_info = "";// 活动信息
    public float mCouponMoney;
    /**
     * Red-packet id. "-1" marks that none is chosen, and getOrderPaymentId only sends coupon_id
     * when it is non-empty and not "-1". It starts empty, so the first load never shows the "best
     * red packet" toast.
     */
    private String coupon_id = "";// 优惠券id, 相当于红包id
    private String coupon_money = "";// 优惠券面额
    /**
     * Number of usable red packets reported by the chooser screen; -1 when unknown or none.
     */
    private int countRedpack = -1;
    private int can_use_coupon_num = -1;
    /**
     * Overwritten while binding each row whose coupon is selected, so it holds the value from the
     * most recently bound row; read by setCutMoney.
     */
    private String selected_cut_money;// 选中的代金券金额
    /**
     * goodsPrice, expressPrice and totalPrice hold the parsed server amounts. totalPay starts from
     * totalPrice and adds expressPrice; a parse failure leaves the previous value in place.
     */
    private float goodsPrice; // 商品价格
    private float expressPrice; // 快递价格
    private float totalPrice; // 总价
    /**
     * Server cut_amount, the base of the reduction sum that totalPay displays.
     */
    private float fullReductionAmount = 0;// 总优惠金额
    /**
     * Remark text per shop id, written when a row binds and by each row's mTextWatcher. It is sent
     * as "messages" when the order is submitted.
     */
    public Map<String, String> msgMap = new LinkedHashMap<>();
    /**
     * Voucher id per shop id. It is seeded from the server defaults on each load; an empty string
     * marks a voucher that was deselected. Read in row order to build the voucher list for
     * red-packet requests.
     */
    public Map<String, String> voucherIdMap = new LinkedHashMap<>();
    /**
     * Cut amount per shop id as a string such as "5.0", or "0" after a deselect. totalPay
     * subtracts each value from the total.
     */
    public Map<String, String> voucherMoneyMap = new LinkedHashMap<>();

    /**
     * Set while binding from the last row whose shop_cut_amount is non-empty; only setCutMoney
     * reads it.
     */
    private String shop_cut_amount;// 满减的金额
    /**
     * Serialized goods of all shops, produced by StringUtils.convertToGoods2 after each load. It
     * is passed to the red-packet chooser and parsed back into GoodsInfoOB objects by
     * resetRedPacket.
     */
    private String allGoodsInfoStr = "";
    private TextView availableUse;
    /**
     * Sent as "type" with the add-order request; static, so it is set before launch and reset to
     * -1 in onDestroy.
     */
    public static int type;
    public static String orderId;// 订单id
    private LinearLayout myRedPacket;
    private String activity_id = "";
    private String order_type = "";
    /**
     * Taken from the "is_red_packet" intent extra, falling back to "-1" when the extra is missing,
     * empty or reading it throws.
     */
    private String is_red_packet = "-1";
    private boolean isRedPacket = false;
    private LinearLayout llAddAddress;

    /**
     * Every shop's goods flattened in row order. Besides serialization, it supplies the goods-id
     * and name list for the analytics event sent after a successful submit.
     */
    private List<ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean> allGoodsInfoList
            = new ArrayList<>();
    private View footView;
    @ViewInject(id = R.id.top_search_view)
    private RelativeLayout top_search_view;
    /**
     * List position (row index + 1) of the shop whose voucher row was tapped last. It stays -1
     * until the first tap, and logicVoucherMoney ignores results while it is -1.
     */
    private int couponClickPosition = -1;
    private boolean isShowAddressInfo = false;
    /**
     * Binding sets "selfTake" or "express" to true for each shop whose chosen delivery is pickup
     * or shipping. The last row's binding then shows headView only if some shop ships. The map is
     * cleared when a new delivery type is picked.
     */
    private Map<String, Boolean> isSelfTakeMap = new HashMap<>();// 是否为自取
    /**
     * Lets the customs alert from a load show once; it is re-armed when the user opens the address
     * list or changes a delivery type.
     */
    private boolean isShowDialog = true;
    /**
     * Server has_brand_join. A value of 1 makes the header click open the address editor with
     * editorType 3 and pass isBrand true to the address list.
     */
    private int hasBrand = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for both onMessage handlers to receive address, ID-info and
        // refresh events; onDestroy unregisters.
        EventBus.getDefault().register(this);

        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be null. loadOrderData sends activity_id only when it is non-empty,
            // while order_type is always concatenated into the request.
            activity_id = intent.getStringExtra("activity_id");
            order_type = intent.getStringExtra("order_type");
            try {
                is_red_packet = intent.getStringExtra("is_red_packet");
                if (TextUtils.isEmpty(is_red_packet)) {
                    is_red_packet = "-1";
                }
            } catch (Exception e) {
                is_red_packet = "-1";
            }
        }
        // The header is inflated without a parent and given a white background, then wrapped in a
        // plain LinearLayout further down. The wrapper stays the list header, so hiding headView
        // can collapse it.
        headView = LayoutInflater.from(this).inflate(
                R.layout.layout_shipping_address_copy, null);
        recevice_address = (LinearLayout) headView.findViewById(R.id.recevice_address);
        ll_head_view = (LinearLayout) headView.findViewById(R.id.ll_head_view);
        headView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // Three cases. If the add-address prompt shows with no address, it opens the editor
        // (editorType 3 when hasBrand is 1, otherwise 1). If a complete address is shown, it opens
        // the address list. Any other mix of view states opens the editor with type 1. The chosen
        // address comes back as a ConfirmEventOB.
        recevice_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Confirm", "用控区商品 ：" + hasBrand + " 地址：" + (sureAddress == null ? 0 : 1));
                if (llAddAddress.getVisibility() == View.VISIBLE && sureAddress == null &&
                        addressLineaLayout.getVisibility() == View.GONE) {
                    Intent intent = new Intent(ConfirmOrderActivityCopy.this, EditorShipAddressActivity.class);
                    intent.putExtra("editorType", hasBrand == 1 ? 3 : 1);
                    startActivity(intent);

                } else if (addressLineaLayout.getVisibility() == View.VISIBLE
                        && sureAddress != null && llAddAddress.getVisibility() == View.GONE) {
                    // Re-arms the customs alert so that the reload following an address change can
                    // show it again.
                    isShowDialog = true;
                    Intent intent = new Intent(ConfirmOrderActivityCopy.this,
                            ShipAddressActivity.class);
                    intent.putExtra("isBrand", hasBrand == 1);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(ConfirmOrderActivityCopy.this, EditorShipAddressActivity.class);
                    intent.putExtra("editorType", 1);
                    startActivity(intent);
                }

                onEnterAnima();
            }
        });

        headName = (TextView) headView.findViewById(R.id.shop_address_name);
        LinearLayout ll_name = (LinearLayout) headView
                .findViewById(R.id.ll_address);
        LinearLayout ll_info = (LinearLayout) headView
                .findViewById(R.id.ll_shop_info);
        headMobile = (TextView) headView.findViewById(R.id.shop_address_phone);
        headAddress = (TextView) headView.findViewById(R.id.shop_address_detail);
        addressLineaLayout = (LinearLayout) headView.findViewById(R.id.address_linealayout);
        llAddAddress = (LinearLayout) headView.findViewById(R.id.ll_add_address);

        hasOverSea = (LinearLayout) headView.findViewById(R.id.has_sea);
        updateText = (TextView) headView.findViewById(R.id.update_over_sea_text);
        sea_id_card = (TextView) headView.findViewById(R.id.sea_id_card);
        sea_name = (TextView) headView.findViewById(R.id.sea_name);

        // Opens the ID screen prefilled from the HasOverSeaOB stored in the tag, or with empty
        // strings before getIdCarfInfo has set it. The from_where extra marks the request as
        // coming from order confirmation.
        updateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HasOverSeaOB hasOverSeaOB = (HasOverSeaOB) updateText.getTag();
                String id_card_format = "";
                String id_card_name = "";
                String id_card = "";
                String id_card_positive_image = "";
                String id_card_reverse_image = "";
                if (hasOverSeaOB != null) {
                    id_card_name = hasOverSeaOB.id_card_name;
                    id_card = hasOverSeaOB.id_card;
                    id_card_format = hasOverSeaOB.id_card_format;
                    id_card_positive_image = hasOverSeaOB.id_card_positive_image;
                    id_card_reverse_image = hasOverSeaOB.id_card_reverse_image;
                }
                Intent intent = new Intent(ConfirmOrderActivityCopy.this, SeaCardIdActivity.class);
                intent.putExtra("from_where", "from_confirm_order");
                intent.putExtra("id_card_name", id_card_name);
                intent.putExtra("id_card", id_card);
                intent.putExtra("id_card_format", id_card_format);
                intent.putExtra("id_card_positive_image", id_card_positive_image);
                intent.putExtra("id_card_reverse_image", id_card_reverse_image);
                startActivity(intent);
                onEnterAnima();
            }
        });

        LinearLayout ll = new LinearLayout(ConfirmOrderActivityCopy.this);
        ll.addView(headView);

        // The footer carries the red-packet row; loadOrderData and logicCouponMoney rewrite its
        // text, colour and click handler after each load or selection.
        footView = LayoutInflater.from(this).inflate(R.layout.layout_order_settle_item_red_packet, null);
        myRedPacket = (LinearLayout) footView.findViewById(R.id.my_red_packet);
        availableUse = (TextView) footView.findViewById(R.id.available_use);
        // The adapter, header and footer are attached only when a cart or an order id was
        // supplied; otherwise the list has no adapter and loads do not render rows.
        if (cartBuyOBs != null || !TextUtils.isEmpty(orderId)) {// 购物结算
            if (adapter == null) {

                adapter = new CommonAdapter<ConfirmOrderOB.BodyBean.CartInfoBean>(this,
                        cartDataList, R.layout.item_list_confirm_order) {
                    @Override
                    public void convert(ViewHolder holder, final ConfirmOrderOB.BodyBean.CartInfoBean item, final int position) {
                        // Binds one shop row: notice, brand card deduction, full reduction,
                        // voucher, delivery method, remark, subtotal and the nested goods list.
                        // Every click handler set here captures this row's item and position.
                        if (item == null) {
                            return;
                        }
                        LinearLayout llSelfTake = holder.getView(R.id.ll_self_take);
                        LinearLayout llFullReductionInfo = holder.getView(R.id.ll_full_reduction_info);
                        TextView tvFullReductionType = holder.getView(R.id.tv_full_reduction_type);
                        TextView tvFullReductionCount = holder.getView(R.id.tv_full_reduction_count); // 满减金额
                        TextView self_taker_name = holder.getView(R.id.self_taker_name);
                        TextView self_taker_phone = holder.getView(R.id.self_taker_phone);
                        TextView self_take_address = holder.getView(R.id.self_take_address);
                        TextView tvSendGoodsTime = holder.getView(R.id.tv_send_goods_time);
                        holder.setText(R.id.business_name, item.getShop_name());
                        String shop_notice = item.getShop_notice(); // 店铺公告
                        // The notice is hidden when it is empty or the literal text "null" that
                        // the server can send for missing values.
                        if (TextUtils.isEmpty(shop_notice)
                                || "null".equals(shop_notice)) {
                            tvSendGoodsTime.setVisibility(View.GONE);
                        } else {
                            tvSendGoodsTime.setVisibility(View.VISIBLE);
                            tvSendGoodsTime.setText(item.getShop_notice());
                        }

                        final int has_can_use_voucher = item.getHas_can_use_voucher();// 0为没有 1为有
                        int can_use_voucher_num = item.getCan_use_voucher_num(); // 可用代金卷数
                        String brandCardAmount = item.getBrand_card_amount();// 品牌卡金额
                        TextView shop_coupon = holder.getView(R.id.shop_coupon);
                        LinearLayout ll_shop_coupon = holder.getView(R.id.ll_shop_coupon);
                        LinearLayout llShopExpress = holder.getView(R.id.ll_shop_express);
                        LinearLayout llShopBrandcard = holder.getView(R.id.ll_shop_brandcard);
                        // Only the exact string "0" hides the brand card line, so "0.00" would
                        // still show.
                        if (brandCardAmount.equals("0")) {
                            llShopBrandcard.setVisibility(View.GONE);
                        } else {
                            llShopBrandcard.setVisibility(View.VISIBLE);
                            holder.setText(R.id.shop_brandcard_amount, "-￥" + item.getBrand_card_amount());
                            List<ConfirmOrderOB.BrandCardAmountInfo> brand_card_list = item.getBrand_card_list();
                            ImageView ivBrandcardNext = holder.getView(R.id.iv_brandcard_next);
                            // A detail popup is offered only when the shop has more than one brand
                            // card entry; with one entry the arrow is kept as INVISIBLE so the
                            // layout width stays the same.
                            if (brand_card_list != null && brand_card_list.size() > 1) {
                                ivBrandcardNext.setVisibility(View.VISIBLE);
                                llShopBrandcard.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showPopup(item.getBrand_card_list());
                                    }
                                });
                            } else {
                                ivBrandcardNext.setVisibility(View.INVISIBLE);
                            }
                        }
                        final int shop_id = item.getShop_id();
                        final List<ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean> goods_info = item.getGoods_info();
                        // Goods of this shop only, serialized once per bind and captured for the
                        // voucher chooser, so the chooser sees this shop's items rather than the
                        // whole cart.
                        final String goodsInfoStr = StringUtils.convertToGoods2(goods_info);
                        if (!TextUtils.isEmpty(item.getShop_cut_amount())) {
                            shop_cut_amount = item.getShop_cut_amount();
                            // Both "0" and "0.0" count as no reduction; any other non-empty value
                            // is shown as "-¥" plus the raw string.
                            if (!"0".equals(item.getShop_cut_amount()) && !"0.0".equals(item.getShop_cut_amount())) {
                                llFullReductionInfo.setVisibility(View.VISIBLE);
                                tvFullReductionCount.setText("-¥" + item.getShop_cut_amount());
                            } else {
                                llFullReductionInfo.setVisibility(View.GONE);
                            }

                        }
                        if (has_can_use_voucher == 1) {

                            // With no voucher selected the row shows the usable count, for example
                            // "3张可用". With one selected it shows the amount to two decimals, so
                            // "5" becomes "-¥5.00"; an unparsable value is shown raw.
                            if (!item.is_selected_coupon) {
                                shop_coupon.setText(can_use_voucher_num + "张可用");
                            } else {
                                selected_cut_money = item.getSelected_cut_money();
                                String selected_voucher_id = item.getSelected_voucher_id();
                                if (!TextUtil.isEmpty(selected_cut_money) &&
                                        !TextUtil.isEmpty(selected_voucher_id)) {
                                    try {
                                        float selected_voucher_cut_money = Float.parseFloat(selected_cut_money);
                                        DecimalFormat df = new DecimalFormat("0.00");
                                        shop_coupon.setText("-¥"
                                                + df.format(selected_voucher_cut_money));
                                    } catch (Exception e) {
                                        shop_coupon.setText("-¥" + selected_cut_money);
                                    }
                                }
                            }

                            shop_coupon.setTextColor(ContextCompat.getColor(ConfirmOrderActivityCopy.this, R.color.text_main));

                            ll_shop_coupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Adds one because the list header occupies position 0, so
                                    // logicVoucherMoney can find this row's child view and its
                                    // cartDataList entry (position - 1).
                                    couponClickPosition = position + 1;
                                    Intent intent = new Intent(ConfirmOrderActivityCopy.this,
                                            StoreCouChooseActivity.class);
                                    intent.putExtra("order_type", "1");
                                    intent.putExtra("shop_id", "" + shop_id);
                                    intent.putExtra("goods_info", goodsInfoStr);
                                    intent.putExtra("voucherId", item.getSelected_voucher_id());
                                    startActivityForResult(intent, COUPON_CODE);
                                }
                            });
                        } else {
                            shop_coupon.setText("暂无可用");
                            shop_coupon.setTextColor(ContextCompat.getColor(ConfirmOrderActivityCopy.this,
                                    R.color.text_gray_normal1));
                            // Clearing the listener keeps a recycled row from reopening the
                            // chooser for the shop it showed before.
                            ll_shop_coupon.setOnClickListener(null);
                        }
                        TextView shop_express = holder.getView(R.id.shop_express);
                        if (item.getExpress_type_arr() != null) {
                            List<ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean> express_type_arr = item.getExpress_type_arr();
                            // Only the entry marked has_choose 1 affects the row. Pickup (is_self
                            // 1) shows the pickup contact, phone and address, with null fields
                            // shown as empty text; shipping hides that block. Each case records
                            // its flag in isSelfTakeMap.
                            for (int i = 0; i < express_type_arr.size(); i++) {
                                ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean bean = express_type_arr.get(i);
                                if (bean.getHas_choose() == 1) {
                                    if (bean.getIs_self() == 1) {
                                        llSelfTake.setVisibility(View.VISIBLE);
                                        shop_express.setText(bean.getExpress_name());
                                        self_taker_name.setText(item.getContact() == null ? "" : item.getContact());
                                        self_taker_phone.setText(item.getMobile() == null ? "" : item.getMobile());
                                        self_take_address.setText(item.getAddress() == null ? "" : item.getAddress());
                                        isSelfTakeMap.put("selfTake", true);
                                    } else {
                                        llSelfTake.setVisibility(View.GONE);
                                        shop_express.setText(bean.getExpress_name());
                                        isSelfTakeMap.put("express", true);
                                    }
                                }
                            }
                        }

                        // Runs only while binding the last row, after every other row has had the
                        // chance to set a flag. Example: rows pickup then shipping store both
                        // keys, and "express" being true shows the header; all-pickup rows leave
                        // no "express" key and hide it.
                        if (cartDataList.size() - 1 == position && isSelfTakeMap != null) {
                            if (isSelfTakeMap.containsKey("express")) {
                                if (isSelfTakeMap.get("express")) {
                                    headView.setVisibility(View.VISIBLE);
                                } else {
                                    headView.setVisibility(View.GONE);
                                }
                            } else {
                                headView.setVisibility(View.GONE);
                            }
                        }

                        llShopExpress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A new dialog is built on every tap and filled with this shop's
                                // express_type_arr when present.
                                final ExpressTypeDialog expressTypeDialog = new ExpressTypeDialog(ConfirmOrderActivityCopy.this);
                                if (item.getExpress_type_arr() != null) {
                                    expressTypeDialog.showDialog(item.getExpress_type_arr());
                                }
                                expressTypeDialog.setOnStatusClickListener(new ExpressTypeDialog.OnStatusClickListener() {
                                    @Override
                                    public void onStatusClick(int expressType) {
                                        // Flags are cleared so the reload rebuilds them from the
                                        // new delivery choices. The picked type is written into
                                        // expressTypeOBs at this row's position and
                                        // reloadOrderData sends it as express_type; nothing
                                        // reloads when expressTypeOBs is null or empty.
                                        isSelfTakeMap.clear();
                                        expressTypeDialog.dismiss();
                                        if (expressTypeOBs != null && expressTypeOBs.size() > 0) {
                                            // Skips the update when the list is shorter than
                                            // position.
                                            if (expressTypeOBs.size() < position) {
                                                return;
                                            }
                                            if (expressTypeOBs.get(position) != null) {
                                                expressTypeOBs.get(position).express_type = expressType;
                                            }

                                            isShowDialog = true;
                                            loadOrderData();
                                        }
                                    }
                                });
                            }
                        });
                        // The previous watcher is taken from the tag and removed before setText.
                        // Otherwise restoring this shop's remark on a recycled EditText would fire
                        // the old watcher and write it under the previous shop's id.
                        EditText remark = holder.getView(R.id.remark);
                        if (remark.getTag() instanceof mTextWatcher) {
                            remark.removeTextChangedListener((mTextWatcher) remark.getTag());
                        }

                        // 设置留言
                        if (msgMap != null && msgMap.size() > 0) {
                            remark.setText(msgMap.get("" + shop_id));
                        }

                        if (msgMap == null) {
                            msgMap = new LinkedHashMap<>();
                        } else {
                            msgMap.put("" + shop_id, remark.getText().toString());
                        }

                        // A fresh watcher bound to this shop id and item is attached and stored in
                        // the tag, so the next bind of this view can detach it.
                        mTextWatcher watcher = new mTextWatcher(shop_id, item);
                        remark.addTextChangedListener(watcher);
                        remark.setTag(watcher);
                        holder.setText(R.id.order_item_count_buy, "共" + item.getGoods_num() + "件商品");


                        // Unselected rows show the formatted subtotal. Selected rows show subtotal
                        // minus the selected cut, for example "100" and "5" give "¥95.00". A
                        // subtotal that fails to parse is shown raw in the first case only.
                        if (!item.is_selected_coupon) {
                            String subtotal = item.getSubtotal();
                            try {
                                float subtotalFloat = Float.parseFloat(subtotal);
                                DecimalFormat df = new DecimalFormat("0.00");
                                holder.setText(R.id.order_item_money_buy, "¥"
                                        + df.format(subtotalFloat));
                            } catch (Exception e) {
                                e.printStackTrace();
                                holder.setText(R.id.order_item_money_buy, "¥"
                                        + subtotal);
                            }
                        } else {
                            String selected_cut_money = item.getSelected_cut_money();
                            if (!TextUtil.isEmpty(selected_cut_money)) {
                                float selected_voucher_cut_money = Float.parseFloat(selected_cut_money);
                                float sum = Float.parseFloat(item.getSubtotal()) - selected_voucher_cut_money;

                                DecimalFormat df = new DecimalFormat("0.00");
                                holder.setText(R.id.order_item_money_buy, "¥"
                                        + df.format(sum));
                            }
                        }
                        NOMoveListView listView = holder.getView(R.id.item_list_confirm_order_list);
                        // The nested goods list gets a new adapter on each bind, and only when the
                        // shop has goods.
                        if (goods_info != null && goods_info.size() > 0)
                            initOrderGoodsList(listView, goods_info);
                    }
                };

                try {
                    // Header and footer are added before setAdapter, which ListView requires on
                    // older platform versions. A failure here is only logged.
                    mListView.addHeaderView(ll);
                    if (footView != null) {
                        mListView.addFooterView(footView);
                    }
                    mListView.setAdapter(adapter);
                } catch (Exception e) {
                    L.e(TAG, e.getMessage());
                }
            }
        }

        isFirstCreate = true;
    }


    /**
     * @param brand_card_list
     * @Title: showPopup
     * @Description: 显示popupWindows
     * @return: void
     */
    private void showPopup(List<ConfirmOrderOB.BrandCardAmountInfo> brand_card_list) {
        // Builds a list popup of the shop's brand card entries: full width, content height, over a
        // half-transparent black background.
        ConfirmOrderBrandcardAdapter adapter = new ConfirmOrderBrandcardAdapter(brand_card_list);
        View viewp = LayoutInflater.from(this).inflate(R.layout.pop_confirm_order_brandcard, null);
        RecyclerView recyclerView = (RecyclerView) viewp.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(viewp, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 使其聚集 ，要想监听菜单里控件的事件就必须要调用此方法
        popupWindow.setFocusable(true);
        // 使其聚集
        popupWindow.setTouchable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(0x80, 0, 0, 0))); // 设置背景颜色半透明
        // On finger-up, a touch whose y lies above the top of the ll_pop content (the dimmed area)
        // dismisses the popup.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int y = (int) event.getY();
                int top = v.findViewById(R.id.ll_pop).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });
        // The inflated layout serves only as the parent argument for showAtLocation, which places
        // the popup at offset 0,0 with no gravity.
        View rootView = LinearLayout.inflate(this, R.layout.activity_brandcard_recharge, null);

        popupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * 添加订单商品列表
     *
     * @param listView
     * @param goods_info
     */
    private void initOrderGoodsList(NOMoveListView listView, List<ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean> goods_info) {
        CommonAdapter<ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean> goodsAdapter = new CommonAdapter<ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean>(this, goods_info,
                R.layout.item_list_confirm_list_item_list) {
            @Override
            public void convert(ViewHolder holder, ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean item, final int position) {

                String name = item.getGoods_name();
                if (!TextUtils.isEmpty(name)) {
                    // Goods names can hold "<br>"-separated parts; only the part before the first
                    // "<br>" becomes the title.
                    String[] names = name.split("<br>");
                    if (names != null && names.length > 0) {
                        holder.setText(R.id.order_title, names[0]);
                    } else {
                        holder.setText(R.id.order_title, name);
                    }
                }

                // Line price is count times unit price computed in int and then widened to float.
                // For example 3 × 25 = 75, shown as "¥75.0", since float concatenation keeps one
                // decimal and no DecimalFormat is applied.
                int cart_num = item.getCart_num();
                int goods_price = item.getGoods_price();
                float price = cart_num * goods_price;
                holder.setText(R.id.order_item_price, "¥" + price);
                holder.setText(R.id.order_item_size_tv, item.getGoods_specs());
                holder.setText(R.id.order_item_num, "x" + item.getCart_num());
                // Shows the brand card rule as "满" + cut_brand_money + "减" + reduce_amount.
                holder.setText(R.id.order_item_brandcard, "满" + item.getCut_brand_money() +
                        "减" + item.getReduce_amount());
            }
        };
        listView.setAdapter(goodsAdapter);
    }

    /**
     * @Function: loadOrderData
     * @Description: 提交订单页面 加载提交订单的列表 模型
     */
    final void loadOrderData() {
        try {
            String url = "";
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("order_type", order_type + "");
            if (!TextUtils.isEmpty(activity_id)) {
                params.put("activity_id", activity_id + "");
            }
            if (!TextUtils.isEmpty(address_id)) {
                params.put("address_id", address_id + "");
            }
            // The signature is computed before verify, express_type and goods_info are added, so
            // those three fields are outside it.
            String verify = StringUtils.convertToVerify(params);// 验证字符串
            // Only the cart path with no orderId sets the settlement URL; any other combination
            // posts to an empty path.
            if (cartBuyOBs != null && TextUtils.isEmpty(orderId)) {
                // 来自购物车结算
                params.put("verify", verify);// 追加数据
                if (expressTypeOBs
                        != null) {
                    params.put("express_type", StringUtils.convertToExpressType(expressTypeOBs
                    ));
                }
                params.put("goods_info", StringUtils.convertToCart(cartBuyOBs));
                url = "/settlement/settlement";
            }
            String params1 = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post("" + url, params1,
                    new ReqCallBack<String>() {

                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "result:" + result);
                            try {
                                if (!TextUtil.isEmpty(result)) {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // A missing resultCode reads as -100000 and falls through to
                                    // the generic error branch.
                                    int resultCode = jsonObject.optInt("resultCode", -100000);

                                    if (resultCode == 1) {
                                        ConfirmOrderOB confirmOrderOB = GsonImpl.get().toObject(result,
                                                ConfirmOrderOB.class);
                                        if (confirmOrderOB != null && confirmOrderOB.getResultCode() == 1) {
                                            ConfirmOrderOB.BodyBean body = confirmOrderOB.getBody();


                                            if (body != null) {
                                                // can_buy 1 makes the submit button clickable with
                                                // white text; any other value disables it and dims
                                                // the text.
                                                if (body.getCan_buy() == 1) {
                                                    closeAnAccount.setClickable(true);
                                                    closeAnAccount.setTextColor(getResources().getColor(R.color.white));
                                                } else {
                                                    closeAnAccount.setClickable(false);
                                                    closeAnAccount.setTextColor(getResources().getColor(R.color.color_80FFFFFF));
                                                }
                                                hasBrand = body.getHas_brand_join();

                                                if (body.getHas_over_sea_alert() != null) {
                                                    ConfirmOrderOB.BodyBean.HasOverSeaAlertBean has_over_sea_alert = body.getHas_over_sea_alert();
                                                    if (has_over_sea_alert.getFlag() == 1 && !TextUtils.isEmpty(has_over_sea_alert.getTxt())) {
                                                        // The alert shows only when its flag is 1, its text
                                                        // is non-empty and isShowDialog is armed; showing it
                                                        // disarms the flag so later reloads stay quiet.
                                                        if (isShowDialog) {
                                                            showTipDialog(has_over_sea_alert.getTxt());
                                                            isShowDialog = false;
                                                        }

                                                    }
                                                }

                                                sureAddress = body.getAddress_info();
                                                // An address missing any of consignee, mobile or
                                                // address is treated as no address: sureAddress
                                                // becomes null and the add-address prompt replaces
                                                // the address block.
                                                if (TextUtils.isEmpty(sureAddress.consignee)
                                                        || TextUtils.isEmpty(sureAddress.mobile)
                                                        || TextUtils.isEmpty(sureAddress.address)) {
                                                    addressOBs.clear();
                                                    sureAddress = null;
                                                    llAddAddress.setVisibility(View.VISIBLE);
                                                    addressLineaLayout.setVisibility(View.GONE);

                                                } else {
                                                    headName.setText(sureAddress.consignee);
                                                    headMobile.setText(sureAddress.mobile);
                                                    headAddress.setText("收货地址：" + sureAddress.address);
                                                    llAddAddress.setVisibility(View.GONE);
                                                    addressLineaLayout.setVisibility(View.VISIBLE);
                                                }

                                                ConfirmOrderOB.BodyBean.ConfirmOrderClearInvalidGoodsBean clear_invalid_goods = body.getClear_invalid_goods();
                                                if (clear_invalid_goods != null && clear_invalid_goods.getFlag() == 1 && !TextUtils.isEmpty(clear_invalid_goods.getTxt()
                                                )) {
                                                    ToastUtil.show(clear_invalid_goods.getTxt());
                                                }

                                                ConfirmOrderOB.ConfirmAmount amount = body.getAmount();
                                                activity_info = body.getActivity_info();
                                                int has_over_sea = body.getHas_over_sea();
                                                // has_over_sea 1 shows the customs ID block and
                                                // fetches the stored ID info; any other value hides
                                                // it.
                                                if (has_over_sea == 1) { //有海关关卡
                                                    hasOverSea.setVisibility(View.VISIBLE);
                                                    getIdCarfInfo();
                                                } else { //没有海关关卡
                                                    hasOverSea.setVisibility(View.GONE);
                                                }
                                                if (amount != null) {
                                                    String total_amount = amount.getTotal_amount();
                                                    String goods_amount = amount.getGoods_amount();
                                                    String express_amount = amount.getExpress_amount();
                                                    String cut_amount = amount.getCut_amount();
                                                    String brandCardAmount = amount.getBrand_card_amount();
                                                    // cut_amount becomes the base reduction in totalPay.
                                                    // Each amount below is formatted to two decimals,
                                                    // for example "12.5" shows as "12.50", and falls
                                                    // back to the raw text if parsing fails.
                                                    if (!TextUtils.isEmpty(cut_amount)) {
                                                        fullReductionAmount = Float.parseFloat(cut_amount);
                                                    }
                                                    if (!TextUtil.isEmpty(total_amount)) {
                                                        try {
                                                            totalPrice = Float.parseFloat(total_amount);
                                                            DecimalFormat df = new DecimalFormat("0.00");
                                                            totalMoney.setText("" + df.format(totalPrice));
                                                        } catch (Exception e) {
                                                            totalMoney.setText("" + total_amount);
                                                        }
                                                    }
                                                    if (!TextUtil.isEmpty(goods_amount)) {
                                                        try {
                                                            goodsPrice = Float.parseFloat(goods_amount);
                                                            DecimalFormat df = new DecimalFormat("0.00");
                                                            tvGoodsPrice.setText("商品:¥" + df.format(goodsPrice));
                                                        } catch (Exception e) {
                                                            tvGoodsPrice.setText("商品:¥" + goods_amount);
                                                        }
                                                    }
                                                    if (!TextUtil.isEmpty(express_amount)) {
                                                        try {
                                                            expressPrice = Float.parseFloat(express_amount);
                                                            DecimalFormat df = new DecimalFormat("0.00");
                                                            tvGoodsCourierFee.setText("运费:¥" + df.format(expressPrice));
                                                        } catch (Exception e) {
                                                            tvGoodsCourierFee.setText("运费:¥" + express_amount);
                                                        }
                                                    }
                                                    // The brand card total row stays hidden only for the
                                                    // exact text "0.00". This visibility later decides
                                                    // whether submit shows the brand card confirmation
                                                    // dialog.
                                                    if (brandCardAmount.equals("0.00")) {
                                                        ll_brandcard_amount.setVisibility(View.GONE);
                                                    } else {
                                                        ll_brandcard_amount.setVisibility(View.VISIBLE);
                                                        tv_brandcard_amount.setText(brandCardAmount);
                                                    }
                                                }

                                                List<ConfirmOrderOB.BodyBean.CartInfoBean> cart_info = body.getCart_info();
                                                if (cart_info != null && cart_info.size() > 0) {


                                                    // Rebuilt in cart_info order so that index i matches
                                                    // the row at position i, which the delivery dialog
                                                    // relies on when it writes a new type.
                                                    if (expressTypeOBs == null) {
                                                        expressTypeOBs = new ArrayList<>();
                                                        expressTypeOBs.clear();
                                                    } else {
                                                        expressTypeOBs.clear();
                                                    }
                                                    for (ConfirmOrderOB.BodyBean.CartInfoBean bean : cart_info) {
                                                        int shopId = bean.getShop_id();
                                                        int expressType = bean.getExpress_type();
                                                        ExpressTypeOB expressTypeOB = new ExpressTypeOB();
                                                        expressTypeOB.shop_id = shopId;
                                                        expressTypeOB.express_type = expressType;
                                                        expressTypeOBs.add(expressTypeOB);
                                                    }

                                                    cartDataList.clear();
                                                    allGoodsInfoList.clear();

                                                    // 清空
                                                    if (voucherIdMap == null) {
                                                        voucherIdMap = new LinkedHashMap<>();
                                                    } else {
                                                        voucherIdMap.clear();
                                                    }

                                                    if (voucherMoneyMap == null) {
                                                        voucherMoneyMap = new LinkedHashMap<>();
                                                    } else {
                                                        voucherMoneyMap.clear();
                                                    }


                                                    // For each shop, the subtotal is saved and the goods
                                                    // are gathered. Shops with usable vouchers get the
                                                    // server's default voucher preselected in both maps,
                                                    // with the amount stored as a float string such as
                                                    // "5.0". Other shops are marked unselected with "-1"
                                                    // placeholders.
                                                    for (ConfirmOrderOB.BodyBean.CartInfoBean cartInfoBean : cart_info) {
                                                        cartInfoBean.setSubtotalTemp(cartInfoBean.getSubtotal());
                                                        allGoodsInfoList.addAll(cartInfoBean.getGoods_info());
                                                        if (cartInfoBean.getHas_can_use_voucher() == 1) {
                                                            String shop_id1 = "" + cartInfoBean.getShop_id();
                                                            String voucherId = cartInfoBean.getVoucher_id();// 默认的优惠券id
                                                            float cutMoney = cartInfoBean.getCut_money();// 默认优惠券的金额
                                                            voucherIdMap.put("" + shop_id1, voucherId);
                                                            voucherMoneyMap.put("" + shop_id1, "" + cutMoney);
                                                            cartInfoBean.is_selected_coupon = true;

                                                            cartInfoBean.setSelected_cut_money("" + cutMoney);
                                                            cartInfoBean.setSelected_voucher_id("" + voucherId);
                                                        } else {

                                                            cartInfoBean.is_selected_coupon = false;
                                                            cartInfoBean.setSelected_cut_money("-1");
                                                            cartInfoBean.setSelected_voucher_id("-1");
                                                        }

                                                        cartDataList.add(cartInfoBean);
                                                    }
                                                    if (adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }

                                                allGoodsInfoStr = StringUtils.convertToGoods2(allGoodsInfoList);

                                                // 优惠券信息
                                                ConfirmOrderOB.BodyBean.CouponInfoBean coupon_info = body.getCoupon_info();

                                                // With usable red packets, the server's coupon
                                                // replaces the current one. A toast appears only
                                                // when a coupon was already set and differs from the
                                                // new one, so the first load, where coupon_id is
                                                // empty, never shows it.
                                                if (coupon_info != null) {
                                                    int has_can_use_coupon = coupon_info.getHas_can_use_coupon();
                                                    if (has_can_use_coupon == 1) {
                                                        can_use_coupon_num = coupon_info.getCan_use_coupon_num();
                                                        if (!TextUtils.isEmpty(coupon_id)) {
                                                            if (!coupon_id.equals(coupon_info.getCoupon_id())) {
                                                                ToastUtil.show("系统已为您选择最优惠红包");
                                                            }
                                                        }
                                                        coupon_id = coupon_info.getCoupon_id();
                                                        coupon_money = coupon_info.getCut_money();
                                                        try {
                                                            mCouponMoney = Float.parseFloat(coupon_money);
                                                            DecimalFormat df = new DecimalFormat("0.00");
                                                            availableUse.setText("-¥" + df.format(mCouponMoney));
                                                        } catch (Exception e) {
                                                            availableUse.setText("-¥" + coupon_money);
                                                        }
                                                        availableUse.setTextColor(ContextCompat.getColor(ConfirmOrderActivityCopy.this, R.color.text_main)
                                                        );

                                                        // Collects the non-empty voucher ids in row order so
                                                        // the chooser can take them into account, and starts
                                                        // it for a result under RED_PACKET_CODE.
                                                        myRedPacket.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                String voucherIdsStr = "";
                                                                ArrayList<String> voucherIds = new ArrayList<String>();
                                                                if (voucherIdMap != null && cartDataList != null && cartDataList.size() > 0) {

                                                                    for (ConfirmOrderOB.BodyBean.CartInfoBean bean : cartDataList) {
                                                                        int shopId = bean.getShop_id();
                                                                        String voucherId = voucherIdMap.get("" + shopId);
                                                                        if (!TextUtil.isEmpty(voucherId))
                                                                            voucherIds.add(voucherId);
                                                                    }
                                                                    voucherIdsStr = StringUtils.convertToVoucher(voucherIds);
                                                                }
                                                                Intent intent = new Intent(ConfirmOrderActivityCopy.this,
                                                                        RedPacketChooseActivity.class);
                                                                intent.putExtra("order_type", "1");
                                                                intent.putExtra("voucher_id", voucherIdsStr);
                                                                intent.putExtra("coupon_id", coupon_id);
                                                                intent.putExtra("goods_info", allGoodsInfoStr);
                                                                startActivityForResult(intent, RED_PACKET_CODE);
                                                            }
                                                        });
                                                    } else {
                                                        // With no usable red packet, coupon_id and
                                                        // coupon_money are set to "-1" and "0" so submission
                                                        // omits the coupon and totalPay deducts nothing. The
                                                        // row then opens the receive screen, whose Tag extra
                                                        // matches this screen's TAG for the String event
                                                        // handler that reloads.
                                                        coupon_id = "-1";
                                                        coupon_money = "0";
                                                        countRedpack = -1;
                                                        availableUse.setText("暂无可用，去领取");
                                                        availableUse.setTextColor(ContextCompat.getColor(ConfirmOrderActivityCopy.this,
                                                                R.color.text_gray_normal1));
                                                        myRedPacket.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                Intent intent = new Intent(ConfirmOrderActivityCopy.this,
                                                                        RedPacketReceiveActivity.class);
                                                                intent.putExtra("isRefrsh", true);
                                                                intent.putExtra("Tag", "" + TAG);
                                                                startActivity(intent);
                                                            }
                                                        });

                                                    }
                                                }
                                                // Runs after the amounts, voucher maps and coupon
                                                // fields are all set, because it reads every one of
                                                // them.
                                                totalPay();
                                            }
                                        }

                                    } else if (resultCode == 2) {
                                        ToastUtil.show(jsonObject.optString("resultMessage"));
                                    } else {
                                        // Error bodies in this branch are expected to carry a list
                                        // of messages; only the first message is shown, and the
                                        // plain resultMessage is used when parsing yields nothing.
                                        StoreNoEnOB storeNoEnOB = GsonImpl.get().toObject(result,
                                                StoreNoEnOB.class);
                                        if (storeNoEnOB != null) {
                                            List<StoreNoEnOB.ResultMessageBean> resultMessage = storeNoEnOB
                                                    .getResultMessage();
                                            if (resultMessage != null && resultMessage.size() > 0) {
                                                StoreNoEnOB.ResultMessageBean resultBean = resultMessage.get(0);
                                                if (resultBean != null) {
                                                    ToastUtil.show("" + resultBean.getMsg());
                                                }
                                            }
                                        } else {
                                            ToastUtil
                                                    .show(jsonObject.optString("resultMessage"));
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                L.e(TAG, "Exception:" + e.getMessage());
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
            e.printStackTrace();
            closeProgress();
        }
    }

    /**
     * 提示弹框
     *
     * @param content
     */
    private void showTipDialog(String content) {
        // The dialog is kept in a field so its close button and onDestroy can dismiss it.
        alertOrderTipDialog = new AlertOrderTipDialog(this, content).builder().setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertOrderTipDialog != null) {
                    alertOrderTipDialog.dismiss();
                }
            }
        }).show();

    }

    private AlertOrderTipDialog alertOrderTipDialog;

    /**
     * @Function: getOrderAddressList
     * @Description: 获取订单的收货地址列表
     */
    private void getOrderAddressList() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            showProgress();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String params1 = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post("" + Settings.STORES_ADDRESS_LIST,
                    params1, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "收货地址:" + result);

                            if (!StringUtils.isEmty(result)) {
                                try {
                                    OrderAddressBean orderAddressBean = new Gson().fromJson(
                                            result, OrderAddressBean.class);
                                    if (orderAddressBean.resultCode == 1) {
                                        Log.d(TAG, "收货地址");
                                        List<AddressOB> bodyAddress = orderAddressBean.body;
                                        addressOBs.clear();
                                        if (bodyAddress != null)
                                            addressOBs.addAll(bodyAddress);
                                        if (addressOBs != null && addressOBs.size() > 0) {
                                            // Example: addresses A, B(default) with address_id
                                            // empty gives B and sets address_id to B's id. With
                                            // address_id set to an id not in the list, the first
                                            // entry A stays selected.
                                            sureAddress = addressOBs.get(0);
                                            for (AddressOB addressOB : addressOBs) {
                                                if (!TextUtils.isEmpty(address_id)) {
                                                    if (addressOB.id.equals(address_id)) {
                                                        sureAddress = addressOB;// 确定用那个地址
                                                        break;
                                                    }
                                                } else {
                                                    if (addressOB.is_default == 1) {
                                                        address_id = addressOB.id;
                                                        sureAddress = addressOB;
                                                        break;
                                                    }
                                                }
                                            }

                                            headName.setText(sureAddress.consignee);
                                            headMobile.setText(sureAddress.mobile);
                                            headAddress.setText("收货地址：" + sureAddress.address);
                                            llAddAddress.setVisibility(View.GONE);
                                            addressLineaLayout.setVisibility(View.VISIBLE);

                                        } else {
                                            // An empty list switches to the add-address prompt and
                                            // clears sureAddress, so submitting is refused until
                                            // an address exists.
                                            addressOBs.clear();
                                            sureAddress = null;
                                            llAddAddress.setVisibility(View.VISIBLE);
                                            addressLineaLayout.setVisibility(View.GONE);

                                        }

                                        loadOrderData();

                                    } else if (orderAddressBean.resultCode == 10) {
                                        // Code 10 means the session expired: it returns to the
                                        // main screen with exit and login flags and closes this
                                        // one.
                                        Intent intent = new Intent(ConfirmOrderActivityCopy.this,
                                                MainActivity.class);
                                        intent.putExtra("App_Exit", true);
                                        intent.putExtra("App_Login", true);
                                        ToastUtil.show("账号登录过期,请重新登录");
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        ToastUtil.show("" + orderAddressBean.resultMessage);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    addressOBs.clear();
                                    sureAddress = null;
                                    llAddAddress.setVisibility(View.VISIBLE);
                                    addressLineaLayout.setVisibility(View.GONE);

                                    loadOrderData();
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

    public void onBack(View view) {
        onBackAnima();
    }

    /**
     * Refuses without an address. Otherwise it flattens every shop's goods into goods id and count
     * pairs, keeps them for a possible code-700 resubmit, and submits directly, or first confirms
     * when the brand card row is visible.
     */
    public void onCloseAnAccount(View view) {
        try {
            if (sureAddress == null) {
                ToastUtil.show("还没有收货地址,先添加收货地址");
                return;
            }
            if (cartDataList != null && cartDataList.size() > 0) {
                List<CartBuyOB> buyOBs = new LinkedList<>();
                for (ConfirmOrderOB.BodyBean.CartInfoBean cartInfoBean : cartDataList) {
                    if (cartInfoBean != null) {
                        List<ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean> list1 = cartInfoBean.getGoods_info();
                        if (list1 != null && list1.size() > 0) {
                            for (ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean goodsInfoBean : list1) {
                                CartBuyOB cartBuyOB = new CartBuyOB();
                                cartBuyOB.goods_id = "" + goodsInfoBean.getGoods_id();
                                cartBuyOB.num = "" + goodsInfoBean.getCart_num();
                                buyOBs.add(cartBuyOB);
                            }
                        }
                    }
                }
                tempBuyOBs = buyOBs;
                if (ll_brandcard_amount.getVisibility() == View.GONE) {
                    getOrderPaymentId(buyOBs, null);
                } else {
                    showDialog(buyOBs);
                }

            }
        } catch (Exception e) {
            L.e(TAG, "onCloseAnAccount Error:" + e.getMessage());
        }
    }

    private Dialog dialogTransfer;

    /**
     * @Title: showDialog
     * @Description: 提交确认 dialog
     * @return: void
     */
    private void showDialog(final List<CartBuyOB> buyOBs) {
        // The dialog object is reused, but its content view is rebuilt on every call so the
        // confirmation text shows the current brand card amount.
        if (dialogTransfer == null) {
            dialogTransfer = new Dialog(ConfirmOrderActivityCopy.this);
        }
        String brandCardAmount = tv_brandcard_amount.getText().toString();
        View viewd = LayoutInflater.from(ConfirmOrderActivityCopy.this).inflate(R.layout.dialog_transfer, null);
        TextView tvTitle = (TextView) viewd.findViewById(R.id.tv_title);
        TextView tvContent = (TextView) viewd.findViewById(R.id.tv_content);
        TextView tvSure = (TextView) viewd.findViewById(R.id.tv_sure);
        TextView tvCancle = (TextView) viewd.findViewById(R.id.tv_cancle);
        tvTitle.setText("提交确认");
        tvContent.setText(getString(R.string.brandcard_confirm_sure, TextUtils.isEmpty(brandCardAmount) ? "" : brandCardAmount));

        tvSure.setText("提交");
        // Confirming submits with no is_check flag and closes the dialog; cancelling only closes
        // it.
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOrderPaymentId(buyOBs, null);
                dialogTransfer.dismiss();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogTransfer.dismiss();
            }
        });
        dialogTransfer.setCanceledOnTouchOutside(false);
        dialogTransfer.setContentView(viewd);
        dialogTransfer.show();
        Window dialogWindow = dialogTransfer.getWindow();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值

        // Width is 65% of the display width, for example 1080 px gives 702 px; the transparent
        // background lets the layout's own shape show.
        p.width = (int) (d.getWidth() * 0.65); //宽度设置为屏幕的0.65
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * @Function: getOrderPaymentId
     * @Description: 下单获取支付订单id
     */
    private void getOrderPaymentId(List<CartBuyOB> buyOBs, String is_check) {
        try {

            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            if (cartDataList != null && cartDataList.size() > 0) {
                showProgress();
                Map params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
                // sureAddress must be non-null here; onCloseAnAccount checks that before either
                // submit path.
                params.put("address_id", sureAddress.id + "");
                params.put("type", type + "");
                if (!TextUtils.isEmpty(coupon_id) && !"-1".equals(coupon_id)) {
                    params.put("coupon_id", "" + coupon_id);
                }
                if (!TextUtil.isEmpty(activity_id)) {
                    params.put("activity_id", activity_id + "");
                }
                if (!TextUtil.isEmpty(order_type)) {
                    params.put("order_type", order_type + "");
                }
                if (!TextUtils.isEmpty(is_check)) {
                    params.put("is_check", is_check + "");
                }
                params.put("activity_info", activity_info + "");
                // The signature covers only the scalar fields above. goods_info, express_type,
                // messages and voucher_info are added afterwards, and the whole map is serialized
                // with Gson so the lists go out as JSON arrays.
                params.put("verify", StringUtils.convertToVerifys(params));
                params.put("goods_info", buyOBs);
                params.put("express_type", expressTypeOBs);


                params.put("messages", StringUtils.convertMapToListByMessage(msgMap));
                params.put("voucher_info", StringUtils.convertMapToListVoucher(voucherIdMap));

                String params1 = GsonImpl.get().toJson(params);

                // The button is disabled while the request is in flight and re-enabled in both
                // callbacks and in the catch, which prevents double submission.
                setCloseAnAccountStyle(false, getResources().getColor(R.color.white), getResources().getDrawable(R.drawable.bg_purchase_now_no));
                app.mOkHttpClientUtils.post("" + Settings.ORDER_ADD_ORDER,
                        params1, new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                setCloseAnAccountStyle(true, getResources().getColor(R.color.white), getResources().getDrawable(R.drawable.bg_purchase_now));
                                L.e(TAG, "下单:" + result);
                                if (!TextUtils.isEmpty(result)) {
                                    ResponseBodyOB responseBodyOB = JsonUtils
                                            .getOrderPayment(result);
                                    if (responseBodyOB != null) {
                                        if (responseBodyOB.resultCode == 1) {
                                            BodyOB body = responseBodyOB.body;
                                            if (body != null) {
                                                List<OrderPaymentOB> paymentOBs = body.paymentOBs;
                                                // A non-empty payment list records an analytics
                                                // event listing "goodsId_name/" for every good. The
                                                // payments and order type go into
                                                // OrderPaymentActivity's static fields before that
                                                // screen starts. An empty list means nothing to pay
                                                // online, so it opens the success screen and closes.
                                                if (paymentOBs != null && paymentOBs.size() > 0) {
                                                    StringBuffer alional_sku = new StringBuffer();
                                                    for (int i = 0; i < allGoodsInfoList.size(); i++) {
                                                        ConfirmOrderOB.BodyBean.CartInfoBean.GoodsInfoBean bean = allGoodsInfoList.get(i);
                                                        alional_sku.append(bean.getGoods_id() + "_"
                                                                + bean.getGoods_name() + "/");
                                                    }
                                                    MobclickAgent.onEvent(
                                                            ConfirmOrderActivityCopy.this,
                                                            "Click_Confirm_Order_ID",
                                                            alional_sku.toString());
                                                    OrderPaymentActivity.paymentOBs = paymentOBs;
                                                    OrderPaymentActivity.order_type = order_type;
                                                    Intent intent = new Intent(
                                                            ConfirmOrderActivityCopy.this,
                                                            OrderPaymentActivity.class);
                                                    intent.putExtra("activity_id",
                                                            activity_id);
                                                    intent.putExtra("isRefrsh", true);
                                                    intent.putExtra("Tag", "" + TAG);
                                                    startActivity(intent);
                                                    onEnterAnima();
                                                }else {
                                                    // 无需在线支付，进入成功页面
                                                    Intent intent = new Intent(ConfirmOrderActivityCopy.this, BrandCardRechargeSuccessActivity.class);
                                                    intent.putExtra("toActivity","MyOrderActivity");
                                                    startActivity(intent);
                                                    onEnterAnima();
                                                    finish();
                                                }

                                            }
                                            // Any code-1 reply sets both cart refresh flags so the
                                            // cart screens reload after the order is placed.
                                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                                            Settings.IS_REFERSH_CART_ACTIVITY = true;
                                        } else if (responseBodyOB.resultCode == 666) {
                                            BodyOB body = responseBodyOB.body;
                                            if (body != null) {
                                                List<CheckOrdCartOB> checkOrdCartOBs = body.checkOrdCartOBs;
                                                if (checkOrdCartOBs != null) {
                                                    CheckOrdCartOB checkOrdCartOB = checkOrdCartOBs.get(0);
                                                    if (checkOrdCartOB != null) {
                                                        ToastUtil.show("" + checkOrdCartOB.msg);
                                                    }
                                                }
                                            }
                                        } else if (responseBodyOB.resultCode == 2) {
                                            ToastUtil.show("" + responseBodyOB.resultMessage);
                                        } else if (responseBodyOB.resultCode == 10) {
                                            Intent intents = new Intent(
                                                    ConfirmOrderActivityCopy.this,
                                                    MainActivity.class);
                                            intents.putExtra("App_Exit", true);
                                            intents.putExtra("App_Login", true);
                                            startActivity(intents);
                                            onBackAnima();
                                            ToastUtil.show("账号登录过期,请重新登录");
                                        } else if (responseBodyOB.resultCode == 700) { // 活动过期

                                            // Code 700 reports that the flash-sale price has
                                            // ended. The listener reads the tapped button's text:
                                            // "确定" resubmits the stored goods with is_check "1",
                                            // and "取消" opens the cart screen and closes this one.
                                            dialogCustomer("提示",
                                                    "该商品的秒杀活动已经结束，商品价格恢复批发价，是否继续下单购买?",
                                                    new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {
                                                            String contents = ((TextView) v).getText().toString();
                                                            L.e(TAG, "" + contents);
                                                            if (!TextUtils.isEmpty(contents)) {
                                                                if ("确定".equals(contents)) {
                                                                    getOrderPaymentId(tempBuyOBs, "1");
                                                                } else if ("取消".equals(contents)) {
                                                                    Intent intent = new Intent(ConfirmOrderActivityCopy.this,
                                                                            OrderCartActivity.class);
                                                                    startActivity(intent);
                                                                    onEnterAnima();
                                                                    ActivityStack.getInstance()
                                                                            .isAlive("com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity");
                                                                    ActivityStack.getInstance()
                                                                            .isAlive("SeckillAcitvity");
                                                                    finish();
                                                                }
                                                            }
                                                        }
                                                    });
                                        } else {
                                            ToastUtil
                                                    .show("" + responseBodyOB.resultMessage);
                                        }
                                    }
                                }
                                closeProgress();
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                setCloseAnAccountStyle(true, getResources().getColor(R.color.white), getResources().getDrawable(R.drawable.bg_purchase_now));
                                L.e(TAG, "errorMsg:" + errorMsg);
                                ToastUtil.show("" + errorMsg);
                                closeProgress();
                            }
                        });
            }
        } catch (Exception e) {
            setCloseAnAccountStyle(true, getResources().getColor(R.color.white), getResources().getDrawable(R.drawable.bg_purchase_now));
            L.e(TAG, "getOrderPaymentId Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 设置去结算的按钮样式
     *
     * @param textColor
     * @param background
     */
    private void setCloseAnAccountStyle(boolean isCanUse, int textColor, Drawable background) {
        closeAnAccount.setClickable(isCanUse);
        closeAnAccount.setTextColor(textColor);
        closeAnAccount.setBackground(background);
    }

    /**
     * The first resume after onCreate triggers the settlement load. super.onResume sits in finally
     * so it still runs if analytics or loading throws.
     */
    @Override
    protected void onResume() {
        try {
            MobclickAgent.onPageStart(TAG); // 统计页面
            MobclickAgent.onResume(this); // 统计时长
            if (app.getmLoginUser() != null) {
                if (isFirstCreate) {
                    loadOrderData();
                    isFirstCreate = false;
                }
            } else {
                checkLoginUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            super.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus, dismisses any open dialog or popup, and resets cartBuyOBs,
        // type and orderId so a later launch does not reuse this order's input; address_id and
        // expressTypeOBs keep their values.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (dialogTransfer != null) {
            dialogTransfer.dismiss();
            dialogTransfer = null;
        }
        if (alertOrderTipDialog != null) {
            alertOrderTipDialog.dismiss();
        }
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        cartBuyOBs = null;
        type = -1;
        orderId = null;
    }

    // 监听系统回退按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A showing brand card popup consumes the first back press. Otherwise the back animation
        // runs and the key is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != popupWindow && popupWindow.isShowing()) {
                popupWindow.dismiss();
                return true;
            }
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only two flag combinations act. With neither flag set, an address was picked: it is looked
     * up in addressOBs, shown, stored as address_id and settlement is reloaded. With only
     * ISCARDADDINFOSUCCESS set, ID info is refetched. isNewAddSuccess alone, or both flags, does
     * nothing.
     */
    @Subscribe
    public void onMessage(ConfirmEventOB confirmEventOB) {
        if (confirmEventOB != null) {
            if (!confirmEventOB.isNewAddSuccess || confirmEventOB.ISCARDADDINFOSUCCESS) {
                if (!confirmEventOB.isNewAddSuccess && !confirmEventOB.ISCARDADDINFOSUCCESS) {
                    // 选择地址
                    String id = confirmEventOB.id;
                    String consignee = confirmEventOB.consignee;
                    String mobile = confirmEventOB.mobile;
                    int is_default = confirmEventOB.is_default;
                    String address = confirmEventOB.address;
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
                    // When the id is not found in addressOBs, the previously selected address
                    // stays on screen while address_id still becomes the new id sent with the
                    // reload.
                    headName.setText(sureAddress.consignee);
                    headMobile.setText(sureAddress.mobile);
                    headAddress.setText("收货地址：" + sureAddress.address);
                    llAddAddress.setVisibility(View.GONE);
                    addressLineaLayout.setVisibility(View.VISIBLE);

                    address_id = id;
                    loadOrderData();
                } else if (confirmEventOB.ISCARDADDINFOSUCCESS
                        && !confirmEventOB.isNewAddSuccess) { // 身份信息填写
                    getIdCarfInfo();
                }
            }
        }
    }

    /**
     * Screens started with this screen's TAG as their Tag extra can trigger a settlement reload by
     * posting that string.
     */
    @Subscribe
    public void onMessage(String tag) {
        if (tag.equals(TAG)) {
            loadOrderData();
        }
    }

    /**
     * 获取身份信息
     */
    public void getIdCarfInfo() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            showProgress();

            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String params1 = StringUtils.convertToJsonParams(params);

            app.mOkHttpClientUtils.post("" + Settings.STORES_GET_ID_CARD_INFO, params1, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ResponseBodyOB responseBodyOB = JsonUtils.getOverSeaData(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            BodyOB bodyOB = responseBodyOB.body;
                            if (bodyOB != null) {
                                HasOverSeaOB hasOverSeaOB = bodyOB.hasOverSeaOB;
                                String id_card_format = "";

                                String id_card_name = "";
                                updateText.setVisibility(View.VISIBLE);
                                updateText.setTag(hasOverSeaOB);
                                // Names that are empty or the literal "null" count as missing and
                                // are displayed as empty. On KitKat and later, one device brand
                                // also gets the divider colour on the label.
                                if (!TextUtils.isEmpty(id_card_name = hasOverSeaOB.id_card_name) && !"null".equals(id_card_name)) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        if (InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")) {
                                            updateText.setTextColor(getResources().getColor(R.color.divider_));
                                            updateText.setText("修改");
                                        } else {
                                            updateText.setText("修改");
                                        }
                                    } else {
                                        updateText.setText("修改");
                                    }
                                } else {
                                    id_card_name = "";
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                        if (InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")) {
                                            updateText.setTextColor(getResources().getColor(R.color.divider_));
                                            updateText.setText("验证");
                                        } else {
                                            updateText.setText("验证");
                                        }
                                    } else {
                                        updateText.setText("验证");
                                    }
                                }
                                sea_name.setText(id_card_name);
                                String id_card = hasOverSeaOB.id_card;
                                id_card_format = hasOverSeaOB.id_card_format;
                                if (!TextUtils.isEmpty(id_card) && !"null".equals(id_card)) {
                                    updateText.setText("修改");
                                }else{
                                    updateText.setText("验证");
                                }
                                sea_id_card.setText(id_card_format);
                            }
                        } else if (responseBodyOB.resultCode == 2) {
                            ToastUtil.show("" + responseBodyOB.resultMessage);
                        } else if (responseBodyOB.resultCode == 10) {
                            Intent intents = new Intent(ConfirmOrderActivityCopy.this, MainActivity.class);
                            intents.putExtra("App_Exit", true);
                            intents.putExtra("App_Login", true);
                            startActivity(intents);
                            finish();
                            overridePendingTransition(R.anim.slide_right_in,
                                    R.anim.slide_left_out);
                            ToastUtil.show("账号登录过期,请重新登录");
                        } else {
                            ToastUtil
                                    .show("" + responseBodyOB.resultMessage);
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
     * Per-row remark watcher that keeps the shop id and row object it was created for, so text
     * typed in a recycled view lands under the right shop.
     */
    class mTextWatcher implements TextWatcher {
        private int shop_id;
        private ConfirmOrderOB.BodyBean.CartInfoBean item;
        public mTextWatcher(int shop_id, ConfirmOrderOB.BodyBean.CartInfoBean item) {
            this.shop_id = shop_id;
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Stores the text under the shop id in msgMap and on the item's leave_words; if msgMap is
         * null it is only recreated.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (msgMap == null) {
                msgMap = new LinkedHashMap<>();
            } else {
                msgMap.put("" + shop_id, s.toString());
                item.setLeave_words(s.toString());
            }
        }
    }

    private PopupWindow popupWindow;

    /**
     * Red-packet results go to logicCouponMoney without a toast; voucher results go to
     * logicVoucherMoney. Results without RESULT_OK only matter for RECIVE_REDPACKET_CODE, which
     * reloads settlement.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (Activity.RESULT_OK == resultCode) {
                if (requestCode == RED_PACKET_CODE) {
                    // 获取红包
                    if (data != null) {
                        coupon_id = data.getStringExtra("coupon_id");
                        coupon_money = data.getStringExtra("coupon_money");
                        countRedpack = data.getIntExtra("countRedpack", -1);

                        logicCouponMoney(coupon_id, coupon_money, countRedpack, false);
                    }

                } else if (requestCode == COUPON_CODE) { // 优惠券
                    // 获取优惠券
                    if (data != null) {
                        String voucher_id = data.getStringExtra("voucher_id");
                        String cut_money = data.getStringExtra("cut_money");
                        logicVoucherMoney(voucher_id, cut_money);
                    }
                }

            } else {
                if (requestCode == RECIVE_REDPACKET_CODE) { // 领取红包返回结果
                    loadOrderData();
                    L.d(TAG, "刷新红包");
                }
            }
        } catch (Exception e) {
            L.e(TAG, "onActivityResult Error:" + e.getMessage());
        }
    }

    /**
     * 处理红包金额显示方式及其TextView状态
     *
     * @param coupon_id
     * @param coupon_money
     */
    private void logicCouponMoney(String coupon_id, String coupon_money, int countRedpack, boolean isToast) {
        try {
            this.coupon_money = coupon_money;
            if (!TextUtils.isEmpty(coupon_id) && !TextUtils.isEmpty(coupon_money)) {
                boolean isNo = false;
                if ("-1".equals(coupon_id) && "-1".equals(coupon_money)) {
                    if (countRedpack <= 0) {// 代表没有可用的红包了
                        isNo = false;
                        availableUse.setText("暂无可用,去领取");
                        availableUse.setTextColor(ContextCompat.getColor(ConfirmOrderActivityCopy.this, R.color.text_gray_normal1));
                    } else {
                        isNo = true;
                        availableUse.setText(countRedpack + "张可用");
                    }
                    // Storing "0" and "-1" makes totalPay deduct nothing and getOrderPaymentId
                    // omit the coupon.
                    this.coupon_money = "0";
                    this.coupon_id = "-1";
                } else {

                    if (isToast)
                        ToastUtil.show("系统已为您选择最优惠红包");
                    isNo = true;
                    myRedPacket.setVisibility(View.VISIBLE);
                    availableUse.setVisibility(View.VISIBLE);
                    availableUse.setText("-¥" + coupon_money);
                    availableUse.setTextColor(Color.parseColor("#E93421"));
                }
                // When a red packet is chosen or some are usable, the text ends in the main colour
                // and a tap reopens the chooser with the current voucher ids. Otherwise it is
                // greyed and opens the receive screen. Both paths end with totalPay.
                if (isNo) {
                    availableUse.setTextColor(ContextCompat.getColor(ConfirmOrderActivityCopy.this, R.color.text_main));
                    myRedPacket.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String voucherIdsStr = "";
                            ArrayList<String> voucherIds = new ArrayList<String>();
                            if (voucherIdMap != null && cartDataList != null && cartDataList.size() > 0) {

                                for (ConfirmOrderOB.BodyBean.CartInfoBean bean : cartDataList) {
                                    int shopId = bean.getShop_id();
                                    String voucherId = voucherIdMap.get("" + shopId);
                                    if (!TextUtil.isEmpty(voucherId))
                                        voucherIds.add(voucherId);
                                }
                                voucherIdsStr = StringUtils.convertToVoucher(voucherIds);
                            }
                            Intent intent = new Intent(ConfirmOrderActivityCopy.this,
                                    RedPacketChooseActivity.class);
                            intent.putExtra("order_type", "1");
                            intent.putExtra("voucher_id", voucherIdsStr);
                            intent.putExtra("coupon_id", ConfirmOrderActivityCopy.this.coupon_id);
                            intent.putExtra("goods_info", allGoodsInfoStr);
                            startActivityForResult(intent, RED_PACKET_CODE);
                        }
                    });
                } else {
                    availableUse.setTextColor(ContextCompat.getColor(ConfirmOrderActivityCopy.this,
                            R.color.text_gray_normal1));
                    myRedPacket.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ConfirmOrderActivityCopy.this,
                                    RedPacketReceiveActivity.class);
                            intent.putExtra("Tag", "" + TAG);
                            startActivity(intent);
                        }
                    });
                }
                totalPay();
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 处理购物券
     */
    private void logicVoucherMoney(String voucher_id, String cut_money) {
        try {
            if (!TextUtils.isEmpty(voucher_id) && !TextUtils.isEmpty(cut_money)) {

                if (couponClickPosition == -1)
                    return;

                int firstVisiblePosition = mListView.getFirstVisiblePosition();
                // 在屏幕上第一个可见item的顺序(firstVisiblePosition)
                L.e(TAG, "firstVisiblePosition:" + firstVisiblePosition);
                // The row view is found by child index. For example, the shop at cartDataList
                // index 2 is at position 3; with first visible position 1 it is child 2. A
                // negative offset skips the row update but still refreshes the red packet.
                if ((couponClickPosition - firstVisiblePosition) >= 0) {

                    View view1 = mListView.getChildAt(couponClickPosition
                            - firstVisiblePosition);
                    TextView shop_coupon = (TextView) view1
                            .findViewById(R.id.shop_coupon);
                    TextView order_item_money_buy = (TextView) view1
                            .findViewById(R.id.order_item_money_buy);
                    ConfirmOrderOB.BodyBean.CartInfoBean cartInfoBean = cartDataList
                            .get(couponClickPosition - 1);
                    int can_use_voucher_num = cartInfoBean
                            .getCan_use_voucher_num();
                    if (!"-1".equals(voucher_id) || !"-1".equals(cut_money)) {
                        shop_coupon.setText("-¥" + cut_money);
                        cartInfoBean.is_selected_coupon = true;
                    } else {
                        shop_coupon.setText(can_use_voucher_num + "张可用");
                        cut_money = "0";
                        cartInfoBean.is_selected_coupon = false;
                    }
                    int shop_id1 = cartInfoBean.getShop_id();
                    if (voucherIdMap == null) {
                        voucherIdMap = new LinkedHashMap<>();
                    } else {
                        if (!"-1".equals(voucher_id)) {
                            voucherIdMap.put("" + shop_id1, voucher_id);
                        } else {
                            voucherIdMap.put("" + shop_id1, "");
                        }
                    }
                    if (voucherMoneyMap == null) {
                        voucherMoneyMap = new LinkedHashMap<>();
                    } else {
                        voucherMoneyMap.put("" + shop_id1, cut_money);
                    }

                    totalPay();
                    cartInfoBean.setSelected_cut_money(cut_money);
                    cartInfoBean.setSelected_voucher_id(voucher_id);

                    // Recomputes the row subtotal from the stored subtotal; for example "120"
                    // minus "10" shows "¥110.00".
                    if (cartDataList != null && cartDataList.size() > 0) {
                        float subtotal = Float.parseFloat(cartInfoBean
                                .getSubtotal())
                                - Float.parseFloat(cut_money);
                        try {
                            DecimalFormat df = new DecimalFormat("0.00");
                            order_item_money_buy.setText("¥" + df.format(subtotal));
                        } catch (Exception e) {
                            order_item_money_buy.setText("-¥" + subtotal);
                        }
                    }
                }

                // 刷新红包信息
                resetRedPacket();
            }
        } catch (Exception e) {
            L.e(TAG, "logicVoucherMoney Error:" + e.getMessage());
        }
    }

    /**
     * 计算最终的总价并显示
     */
    private void totalPay() {
        float totalSum = totalPrice;
        float total_express_price = goodsPrice;
        float fullReductionAmount1 = fullReductionAmount + 0;


        ArrayList<String> moneyList = new ArrayList<String>();
        if (voucherIdMap != null && cartDataList != null && cartDataList.size() > 0) {

            for (ConfirmOrderOB.BodyBean.CartInfoBean bean : cartDataList) {
                int shopId = bean.getShop_id();
                String money = voucherMoneyMap.get("" + shopId);
                if (!TextUtil.isEmpty(money))
                    moneyList.add(money);
            }
        }
        if (moneyList.size() > 0) {
            for (int i = 0; i < moneyList.size(); i++) {
                String cut_money_buy = moneyList.get(i);
                float cut_money = Float.parseFloat(cut_money_buy);
                totalSum -= cut_money;
                fullReductionAmount1 += cut_money;
            }
        }

        if (!TextUtil.isEmpty(coupon_money)) {
            float currentRedPacketMoney = Float.parseFloat(coupon_money);
            if (currentRedPacketMoney > 0) {
                totalSum -= currentRedPacketMoney;
                fullReductionAmount1 += currentRedPacketMoney;
            }
        }
        totalSum += expressPrice;

        // 设置优惠价格
        DecimalFormat df = new DecimalFormat("0.00");
        totalMoney.setText("" + df.format(totalSum));
        if (fullReductionAmount1 != 0 && fullReductionAmount1 != 0.0) {
            tv_full_reduction_amount.setVisibility(View.VISIBLE);
            tv_full_reduction_amount.setText("已减¥" + fullReductionAmount1);

        } else {
            tv_full_reduction_amount.setVisibility(View.GONE);
        }
    }

    /**
     * 设置优惠金额
     */
    private void setCutMoney() {
        int sum = 0;
        if (!TextUtils.isEmpty(shop_cut_amount)) {
            double shopCutAmount = Double.parseDouble(shop_cut_amount);
            double temp = 0;
            temp += shopCutAmount;
            sum = (int) temp;
        }
        if (!TextUtils.isEmpty(selected_cut_money)) {
            double cutMoney = Double.parseDouble(selected_cut_money);
            double temp = sum;
            temp += cutMoney;
            sum = (int) temp;
            temp = totalPrice;
            temp -= cutMoney;
            totalPrice = (float) temp;
        }
        if (!TextUtils.isEmpty(coupon_money)) {
            double mCouponMoney = Double.parseDouble(coupon_money);
            double temp = sum;
            temp += mCouponMoney;
            sum = (int) temp;
            temp = totalPrice;
            temp -= mCouponMoney;
            totalPrice = (float) temp;
        }
        if (!"0".equals(sum) && !"0.00".equals(sum)) {
            tv_full_reduction_amount.setVisibility(View.VISIBLE);
            tv_full_reduction_amount.setText("已减¥" + sum);

        } else {
            tv_full_reduction_amount.setVisibility(View.GONE);
        }
        // Adds the express fee to the mutated totalPrice and shows the raw float only when the
        // result is non-zero.
        totalPrice += expressPrice;
        if (totalPrice != 0) {
            totalMoney.setText("" + totalPrice);
        }
    }

    /**
     * 重新获取最佳红包
     */
    public void resetRedPacket() {

        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("order_type", "1");
            params.put("verify", StringUtils.convertToVerifys(params));
            List<String> listVou = null;
            if (voucherIdMap != null && cartDataList != null && cartDataList.size() > 0) {
                ArrayList<String> voucherIds = new ArrayList<String>();
                for (ConfirmOrderOB.BodyBean.CartInfoBean bean : cartDataList) {
                    int shopId = bean.getShop_id();
                    String voucherId = voucherIdMap.get("" + shopId);
                    if (!TextUtil.isEmpty(voucherId))
                        voucherIds.add(voucherId);
                }
                String voucherIdsStr = StringUtils.convertToVoucher(voucherIds);
                listVou = GsonImpl.get().toList(voucherIdsStr, String.class);
            }
            params.put("voucher_id", listVou);
            List<GoodsInfoOB> goodsInfoOBs = GsonImpl.get().toList(allGoodsInfoStr, GoodsInfoOB.class);
            params.put("goods_info", goodsInfoOBs);
            String json = GsonImpl.get().toJson(params);
            app.mOkHttpClientUtils.post(Settings.SETTLEMENT_GET_CAN_USE_COUPON,
                    json, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            try {
                                L.e(TAG, "red packet result : " + result);
                                closeProgress();
                                ChooseRedpacket chooseRedpackets = GsonImpl.get().toObject(result, ChooseRedpacket.class);
                                if (chooseRedpackets != null) {
                                    int resultCode = chooseRedpackets.getResultCode();
                                    String resultMessage = chooseRedpackets.getResultMessage();
                                    if (resultCode == 1) {
                                        List<ChooseRedpacket.BodyBean> redpacketsList = chooseRedpackets.getBody();
                                        if (redpacketsList != null && redpacketsList.size() > 0) {
                                            boolean isToast = false;
                                            String couponId = "-1";// 默认为-1
                                            int cutMoney = -1;
                                            int earkCout = 0;
                                            // Keeps the usable packet with the highest amount,
                                            // starting from -1. earkCout counts each time a better
                                            // usable packet is found, not every usable one.
                                            // Example: 5 usable, 10 unusable, 8 usable picks 8
                                            // with a count of 2.
                                            for (ChooseRedpacket.BodyBean bodyBean : redpacketsList) {
                                                if (bodyBean != null) {
                                                    int can_use = bodyBean.getCan_use();
                                                    int cut_money = bodyBean.getCut_money();
                                                    if (cutMoney < cut_money) {
                                                        if (can_use == 1) {
                                                            earkCout++;
                                                            cutMoney = cut_money;
                                                            couponId = bodyBean.getVoucher_id();
                                                        }
                                                    }
                                                }
                                            }

                                            // With no usable packet the result is id "-1" and
                                            // amount -1, which logicCouponMoney treats as none
                                            // available. A toast appears only when the chosen id
                                            // differs from the current coupon_id.
                                            if (!couponId.equals(coupon_id)) {
                                                isToast = true;
                                            }
                                            coupon_id = couponId;
                                            coupon_money = "" + cutMoney;
                                            logicCouponMoney(couponId, "" + cutMoney, earkCout, isToast);
                                        }
                                    } else if (resultCode == 10) {
                                        App.getInstance().clesrCount();
                                        Intent intentS = new Intent(
                                                ConfirmOrderActivityCopy.this,
                                                MainActivity.class);
                                        intentS.putExtra("App_Exit", true);
                                        intentS.putExtra("App_Login", true);
                                        Toast.makeText(
                                                ConfirmOrderActivityCopy.this,
                                                "账号登录过期,请重新登录",
                                                Toast.LENGTH_LONG).show();
                                        startActivity(intentS);
                                    } else {
                                        ToastUtil.show("" + resultMessage);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            closeProgress();
                        }
                    });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            closeProgress();
        }
    }
}
