/*
 * Adds one goods item to the local shopping cart, either directly when the item has no sale
 * attributes or through a bottom sheet where the user picks attributes, quantity, delivery address
 * and express type. The sheet's contents come from a signed POST to the sale-attribute endpoint.
 * Its views are looked up once, on the first show, and kept in fields; later shows only refresh
 * them. Selection state (valueOB, expressTypeBean, addressOB, currentCount, expressFee) is shared
 * by view listeners and network callbacks, which all write into the same views. A successful cart
 * write sets the cart refresh flags in Settings, posts an EventBus event and notifies the
 * CartEditorBuyReceiver. At most once per 2 seconds it also sends a message to the supplied
 * Handler.
 */
package com.ixvanex.elec.pandemimi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.pickimage.util.ScreenUtils;

import com.base.support.app.App;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.SaleGoodsDistriBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.AddressListAdapter;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.EditorShipAddressActivity;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;
import com.mivifen.listener.RequestGoodsSaleInDistriListener;
import com.sina.weibo.sdk.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 公用方法
 */
public class ChangeCartUtils{

    private String TAG = getClass().getSimpleName();
    private boolean isUpdate = false;
    private boolean isRefrsh = false;
    /**
     * True makes setPopDataForRefrsh select the discount (秒杀) tab and load the discount attribute
     * lists; false loads the normal lists. The price tab listener updates it, so when goods have
     * both kinds of lists, a reopened sheet comes back on the tab last chosen.
     */
    private boolean isNormalOrSeckill = true;
    /**
     * Set to true once a spec request succeeds with a non-empty body. onAddCart then reopens the
     * existing sheet through showDialogSku instead of fetching the specs again; setPop lets a
     * caller reset it.
     */
    private boolean isPop = false;
    /**
     * Written by the sheet's close button: true when a SKU (valueOB) was held at the moment of
     * closing, false otherwise.
     */
    private boolean isBuyNow = false;
    private GoodsListBean.BodyBean goodBodyBean;
    private ImageView imageView;
    private Context context;
    /**
     * Full address list that the picker shows for goods whose is_brand_join is not 1; it is public
     * and replaced by setAddressList. initAddress clears and refills this same list object in
     * place, so it must be a non-null, mutable list when that runs.
     */
    public List<AddressOB> addressOBs = null;
    private AddressListAdapter addressListAdapter;
    /**
     * Last express fee returned by the fare request, kept as text. Callers compare it with the
     * strings "0.00" and "0" to decide whether the fee is folded into the unit price; any other
     * text is parsed as a number and divided by the quantity.
     */
    private String expressFee = "0.00";
    /**
     * Express type id used when the spec sheet has never been built; -1 means none chosen. The
     * non-sheet branch of getExpressType sets and resets it, and in that case changeExpressType
     * sends it as express_type.
     */
    private int express_id = -1;
    /**
     * Subset of addressOBs whose is_brand_join is 1, created lazily by setAddressList. For goods
     * with is_brand_join 1 the picker lists only these, and the picker's close icon falls back to
     * the first of them.
     */
    private List<AddressOB> brandAddressOBs = null;
    /**
     * Copied from goodBodyBean on each onAddCart call: 0 adds the goods directly, 1 opens the spec
     * sheet, and any other value makes onAddCart do nothing further.
     */
    private int has_attr = -1;

    /**
     * Receives a message with what 0 and the image view as obj after a throttled successful add;
     * the message is sent from a short-lived background thread.
     */
    private Handler mHandler;
    private App app;
    private LayoutInflater inflater;
    /**
     * Body of the latest successful spec response. Most sheet methods dereference it, so they are
     * only reached after showpopWindowBuyCar has stored it.
     */
    private GoodsPopBean.BodyBean bodyBean;

    private CommonDialog commonDialog1;//用来选择收货地址
    /**原价 秒杀价 容器*/
    private LinearLayout ll_price_category;
    /**原价 秒杀价*/
    private RadioGroup rg_tag;
    /**原价*/
    private RadioButton rb_normali_price;
    /**秒杀价*/
    private RadioButton rb_seckill_peice;
    /**立即申请为代理*/
    private TextView tv_apply_agent;
    /**选中商品属性*/
    private LinearLayout llAttrSelected, llAttrSelected2;
    /**选中商品图片*/
    private ImageView popGoodsImage;
    /**标题*/
    private TextView popGoodsTitle;
    /**滑动控件*/
    private ScrollView scrollView;
    /**原价 秒杀价 父容器*/
    private RelativeLayout rlPop;
    /**规格选择控件*/
    private FloatPopGoodView pop_content;
    /**库存*/
    private TextView pop_store;
    /**选择的数量*/
    private EditText etAmount;
    private RelativeLayout rlDeliveryMode;
    private TextView tvAveragePrice;//折合单价
    /**所在地*/
    private TextView tvDeliveryAddress1;
    /**送货到*/
    private TextView tvSendTo;
    private TextView tvFare;//运费
    /**选择数量 容器*/
    private LinearLayout ll_select_goods_num;
    private LinearLayout ll_sale_distri;
    // 库存提示
    private TextView pop_tip;

    /**
     * The spec bottom sheet. It stays null until the first showDialogSku call. Its dismiss and
     * cancel listeners call hide, so its views and the fields bound to them stay valid for reuse.
     * Whether it is null, or is showing, also picks the branch taken in changeExpressType,
     * getExpressType and the address picker's item click.
     */
    private CommonDialog commonDialog;
    /**
     * Time in milliseconds of the last add that fired the analytics event and the handler message.
     * Adds less than 2000 ms after it still write the cart but skip both.
     */
    private long firstTime;
    private RadioGroup rbExpressType;
    private LinearLayout ll_shipping_address;
    private Drawable unSelectdrawable, drawableSelect;
    /**
     * Pixel sizes of 32 dp and 2 dp, computed once in the constructor. They serve as the bounds of
     * the underline drawable under the selected price tab.
     */
    private int dip2pxValue1, dip2pxValue2;
    private final Activity mActivity;
    private RelativeLayout delete_pop_btn;//底部半弹窗关闭按钮
    private TextView pop_price;//底部半弹窗底部价格
    /**商品id*/
    private String goodsId;
    /**属性员*/
    private Map<Integer, String> typeName;
    /**
     * SKU last reported by the attribute view through the setPopContentData listener; null until
     * the view reports one. addShoppingCart refuses to add while it is null, and the quantity
     * buttons use its goods_id for fare requests.
     */
    private GoodsPopBean.BodyBean.SaleAttrValueBean valueOB;
    private GoodsTaidelOB goodsTaidelOB;
    /**
     * Express type sent by fare requests while the sheet is showing. setPopContentData seeds it
     * from the SKU's express_id with an empty name, and getExpressType may replace or clear it. If
     * it is null while the sheet is showing, changeExpressType returns without a request.
     */
    private GoodsTaidelOB.ExpressTypeBean expressTypeBean;
    /**处理弹窗时候的地址*/
    private AddressOB addressOB;
    /**秒杀底部 蒙板*/
    private LinearLayout ll_edit_text;
    /**设置最新的购物车商品数量参考*/
    private int currentCount = 0;
    /**
     * Progress HUD created lazily by showProgress and set back to null by closeProgress, so each
     * show after a close builds a new HUD for the context passed in.
     */
    private KProgressHUD mKProgressHUD;
    /**
     * Login prompt built by checkLoginUser. Any earlier instance is dismissed and replaced there,
     * and hideDialog dismisses it.
     */
    private AlertCustomerDialog dialog;
    private AlertIOSDialog iosDialog;

    private TextView tv_sale_distri_tip;


    /**
     * Optional. When it is non-null, it is told the goods id, the selection flag and the resulting
     * cart quantity after each add that reaches the cart write, whether or not the write
     * succeeded.
     */
    private final CartEditorBuyReceiver cartEditorBuyReceiver;
    private TextView sureBtn;

    public boolean isPop() {
        return isPop;
    }

    public void setPop(boolean pop) {
        isPop = pop;
    }

    public TextView getPop_tip() {
        return pop_tip;
    }

    public void setPop_tip(TextView pop_tip) {
        this.pop_tip = pop_tip;
    }

    public EditText getEtAmount() {
        return etAmount;
    }

    public void setEtAmount(EditText etAmount) {
        this.etAmount = etAmount;
    }

    public GoodsPopBean.BodyBean.SaleAttrValueBean getValueOB() {
        return valueOB;
    }

    public void setValueOB(GoodsPopBean.BodyBean.SaleAttrValueBean valueOB) {
        this.valueOB = valueOB;
    }

    /**设置地址列表*/
    public void setAddressList(List<AddressOB>  addressOBs){
        this.addressOBs = addressOBs;
        // The brand subset is emptied before the rebuild so that repeated calls don't stack old
        // entries. Example: three addresses flagged 1, 0, 1 leave it holding the first and the
        // third.
        if(brandAddressOBs != null){
            brandAddressOBs.clear();
        }
        if(addressOBs != null && addressOBs.size() > 0){
            for(int i=0; i<addressOBs.size(); i++){
                AddressOB addressOB = addressOBs.get(i);
                //处理控区地址
                if(addressOB.is_brand_join == 1){
                    if(brandAddressOBs != null && i == 0){
                        brandAddressOBs.clear();
                    }
                    if(brandAddressOBs == null){
                        brandAddressOBs = new ArrayList<>();
                    }
                    brandAddressOBs.add(addressOB);
                }
            }
        }
        // The adapter exists only after onSelectAddress has opened the picker once. For brand
        // goods the picker is refreshed with the brand subset, and its add button is hidden while
        // the picker is showing; if the subset was never created, the adapter keeps its old data.
        // Other goods get the full list.
        if(addressListAdapter != null){
            if(goodBodyBean.is_brand_join == 1){
                if(brandAddressOBs != null){
                    addressListAdapter.replaceData(brandAddressOBs);
                    if(commonDialog1 != null && commonDialog1.isShowing()){
                        commonDialog1.getView(R.id.rl_button).setVisibility(View.GONE);
                    }
                }
            }else {
                addressListAdapter.replaceData(addressOBs);
            }
        }
    }

    public ChangeCartUtils(GoodsListBean.BodyBean goodBody, ImageView imageView,
                           Context context, Activity activity, Handler handler, App app,
                           LayoutInflater inflater, List<AddressOB> addressOBs,
                           CartEditorBuyReceiver cartEditorBuyReceiver) {
        // goodBody must be non-null, since its goods_id is read at once to seed goodsId. The
        // drawables and dp-to-pixel values are prepared here, so each tab switch later only sets
        // bounds and reuses them.
        this.goodBodyBean = goodBody;
        this.goodsId = goodBody.goods_id + "";
        this.imageView = imageView;
        this.context = context;
        this.mHandler = handler;
        this.app = app;
        this.mActivity = activity;
        this.inflater = inflater;
        this.addressOBs = addressOBs;
        this.cartEditorBuyReceiver = cartEditorBuyReceiver;
        unSelectdrawable = context.getResources().getDrawable(R.drawable.search_scroll_gray);
        drawableSelect = context.getResources().getDrawable(R.drawable.search_scroll_table);
        dip2pxValue1 = DensityUtil.dip2px(app, 32);
        dip2pxValue2 = DensityUtil.dip2px(app, 2);
    }

    /**
     *点击右下角购物车直接购买逻辑
     */
    public void onAddCart() {
        // Any exception in the flow is caught and logged, so a failure part-way through leaves the
        // earlier steps, such as toasts or a cart write, in place.
        try {
            // A user who is not logged in gets the login prompt instead of any cart change.
            if (app.getmLoginUser() != null) {
                if (goodBodyBean == null) {
                    ToastUtil.show("详情页面异常，请重新进入");
                    return;
                }
                has_attr = goodBodyBean.has_attr;
                // Goods without sale attributes are added straight to the local cart, with
                // small_num as the increment; goods with attributes go through the spec sheet
                // instead.
                if (has_attr == 0) {
                    // This only shows a warning toast for brand-join goods that can't be bought
                    // yet. Unlike the same check in addShoppingCart, it does not stop the add
                    // below.
                    judgeIsBuyOrAddCart();
                    int goodsCount = goodBodyBean.num;
                    int mini_num = goodBodyBean.small_num;
                    // Rejects the add when stock is zero or below the minimum purchase, e.g. num 3
                    // with small_num 5.
                    if (goodsCount <= 0 || goodsCount < mini_num) {
                        ToastUtil.show("库存不足");
                        return;
                    }
                    final CartBuyOB cartBuyOB = new CartBuyOB();
                    cartBuyOB.goods_id = goodBodyBean.goods_id+"";
                    //加入数量+已加入数量，总数量不得超过库存数或限购数
                    cartBuyOB.num = "";
                    cartBuyOB.attr_ids = "";
                    cartBuyOB.attr_value = "";
                    // The cart row is looked up by goods_id with empty attribute fields. Its
                    // stored quantity is the base the increment is added to; it counts as 0 when
                    // the row is absent or its num is empty.
                    CartBuyOB dbcartBuyOB = CartBuyUpdateUtils.getInstance(mActivity).getCartBuyByArgs(cartBuyOB);
                    String cartNum = dbcartBuyOB != null ? dbcartBuyOB.num : "";
                    int isCartGoodNum = Integer.parseInt(TextUtils.isEmpty(cartNum) ? "0" : cartNum);
                    int lastGoodsCount = 0;
                    if (goodBodyBean.small_num < mini_num) {
                        ToastUtil.show("不能小于最低起购数量");
                        return;
                    }
                    // Worked example: 3 already in the cart plus small_num 2 gives 5. With stock
                    // 10 and sales_quota 4, the quota is the lower cap, so 5 exceeds it; a toast
                    // shows and the total is clamped to 4. With sales_quota 0, only the stock caps
                    // the total.
                    isCartGoodNum += goodBodyBean.small_num;
                    int goodValueNum = goodBodyBean.num;
                    int sales_quota = goodBodyBean.sales_quota;
                    // A sales_quota of 0 means no purchase limit; otherwise the lower of quota and
                    // stock is the cap. An excess is clamped rather than rejected, so an add can
                    // leave the stored quantity unchanged while still reporting success.
                    if (sales_quota != 0) {
                        if (sales_quota > goodValueNum) {
                            if (isCartGoodNum > goodValueNum) {
                                ToastUtil.show("购买数不得高于库存数");
                                lastGoodsCount = goodValueNum;
                            } else {
                                lastGoodsCount = isCartGoodNum;
                            }
                        } else {
                            if (isCartGoodNum > sales_quota) {
                                ToastUtil.show("购买数不得高于限购数");
                                lastGoodsCount = sales_quota;
                            } else {
                                lastGoodsCount = isCartGoodNum;
                            }
                        }
                    } else {
                        if (isCartGoodNum > goodValueNum) {
                            ToastUtil.show("购买数不得高于库存数");
                            lastGoodsCount = goodValueNum;
                        } else {
                            lastGoodsCount = isCartGoodNum;
                        }
                    }
                    // The clamped total, not the increment, is written to the cart row.
                    cartBuyOB.num = "" + lastGoodsCount;
                    // A return of -1 counts as failure and skips the refresh flags, the event, the
                    // recount and the handler message. The receiver below is notified either way.
                    int cartID = CartBuyUpdateUtils.getInstance(mActivity).updateVartBuyData(cartBuyOB);
                    if (cartID != -1) {
                        Settings.IS_REFERSH_CART_FRAGMENT = true;
                        Settings.IS_REFERSH_CART_ACTIVITY = true;
                        SearchOtherEventOB searchOtherEventOB = new SearchOtherEventOB();
                        searchOtherEventOB.goods_id = cartBuyOB.goods_id;
                        searchOtherEventOB.isUpdateData = true;
                        searchOtherEventOB.attr_ids = cartBuyOB.attr_ids;
                        searchOtherEventOB.attr_value = cartBuyOB.attr_value;
                        //通知更新购物车数量
                        EventBus.getDefault().post(searchOtherEventOB);
                        isUpdate = true;
                        long secondTime = System.currentTimeMillis();
                        // Throttle: only an add more than 2000 ms after the last tracked one sends
                        // the analytics event, recounts the cart and posts the handler message.
                        // For example, two taps 500 ms apart write the cart twice but signal once.
                        if (secondTime - firstTime > 2000) {
                            try {
                                if (app.getmLoginUser() != null) {
                                    MobclickAgent.onEvent(context, "add_cart_id", app.getmLoginUser().id + "_"
                                            + app.getmLoginUser().userName + "_" + goodBodyBean.goods_id + "_" + goodBodyBean.title);
                                }
                            } catch (Exception e) {
                                L.d(TAG, e.getMessage());
                            }
                            cartGoodCount();
                            // The thread exists only to send the message. Handler.sendMessage
                            // queues it on the handler's own looper, so the handler's code runs
                            // there with the image view as message.obj.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Message message = new Message();
                                    message.obj = imageView;
                                    message.what = 0;
                                    mHandler.sendMessage(message);
                                }
                            }).start();
                            firstTime = secondTime;
                        }
                    }
                    //同步列表中商品小键盘数量
                    if (null != cartEditorBuyReceiver) {
                        cartEditorBuyReceiver.sendMessage(true, cartBuyOB.goods_id, cartBuyOB.is_selected, cartBuyOB.num);
                    }
                } else if (has_attr == 1) {
                    // For goods with attributes, once a spec request has succeeded the cached
                    // sheet is reopened directly. Otherwise the specs are fetched first, and the
                    // sheet is built inside the response callback.
                    if (isPop) {
                        showDialogSku(1, goodBodyBean, imageView);
                    } else {
                        showpopWindowBuyCar(null, 1, goodBodyBean, imageView, false);
                    }
                }
            } else {
                checkLoginUser();
            }
        } catch (Exception e) {
            L.e("TAG", "" + e.getMessage());
        }
    }

    //判断是购买还是加入购物车
    private void judgeIsBuyOrAddCart() {
        if (goodBodyBean.is_brand_join == 1 && goodBodyBean.brand_join_can_buy == 0) {
            ToastUtil.show("此商品为代理商品，请查看代理申请情况？");
        }
    }

    private void checkLoginUser() {
    /*未登录时提示登录或加入*/
        App.getInstance().clesrCount();
        // The previous prompt is dismissed first so only one stays on screen. Both buttons start
        // their screen with START_TAG 1, and the prompt can be cancelled by the user.
        try {
            if (null != dialog) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(mActivity).builder();
            dialog.setCancelable(true)
                    .setLogoImage(R.drawable.dialog_image)
                    .setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent loginIntent = new Intent(mActivity, LoginActivity.class);
                            loginIntent.putExtra("START_TAG", 1);
                            mActivity.startActivity(loginIntent);
                        }
                    })
                    .setPoBtn("立刻加入", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, JoinOurActivity.class);
                            intent.putExtra("START_TAG", 1);
                            mActivity.startActivity(intent);
                        }
                    })
                    .setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421")).show();

        } catch (Exception e) {
            L.e("BaseActivity.class", "" + e.getMessage());
        }
    }

    /**
     * [加入购物车] 商品规格请求处理的方法
     *
     * @param goodBodyBean
     */
    private void showpopWindowBuyCar(final View view, final int type, final GoodsListBean.BodyBean goodBodyBean,
                                    final ImageView imageView, final boolean showFlag) {
        try {
            // Builds the signed request. verify is computed over the entries already in the map,
            // so it has to be added after address_id; address_id is present only once an address
            // has been loaded or picked.
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
            map.put("goods_id", goodBodyBean.goods_id + "");
            if (addressOB != null) {
                map.put("address_id", addressOB.id + "");
            }
            map.put("verify", StringUtils.convertToVerify(map));//签名数据
            String requestOrderByTypeParams = StringUtils.convertToJsonParams(map);
            L.v(requestOrderByTypeParams);
            // The spinner shows only when the sheet is already open, which is the refresh after an
            // address change. The first load shows nothing until the sheet itself appears.
            if (commonDialog != null && commonDialog.isShowing()) {
                showProgress(mActivity);
            }
            app.mOkHttpClientUtils.post(Settings.GOODS_GET_SALE_ATTR, requestOrderByTypeParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.v(result);   //获取商品规格参数
                    if (commonDialog != null && commonDialog.isShowing()) {
                        closeProgress();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        GoodsPopBean beans = gson.fromJson(result, GoodsPopBean.class);
                        if (beans != null) {
                            // resultCode 1 carries the spec body. Code 2 shows the server message
                            // or a default text. Code 10 is the expired-login case, handled by
                            // restarting MainActivity with exit and login flags. Any other code
                            // just toasts the message.
                            if (beans.resultCode == 1) {
                                bodyBean = beans.body;
                                // Gson still turns a body of {} into a non-null bean, so the raw
                                // JSON is checked as well. An empty body is treated like a missing
                                // one and shows the delisted toast.
                                if (bodyBean != null && !isEmptyBody(gson, result)) {
                                    isPop = true;
                                    // showFlag false builds or reopens the sheet. showFlag true
                                    // keeps the open sheet, clears the attribute selection and
                                    // reloads its contents from the new body.
                                    if (!showFlag) {
                                        showDialogSku(type, goodBodyBean, imageView);
                                    } else {
                                        //刷新数据
                                        pop_content.setSlectViewString(new HashMap<>());
                                        setPopDataForRefrsh(pop_store);
                                    }
                                } else {
                                    ToastUtil.show("商品已下架");
                                }

                            } else if (beans.resultCode == 2) {
                                String resultMessage = beans.resultMessage;
                                if (resultMessage == null) {
                                    resultMessage = "商品规格出错";
                                }
                                ToastUtil.show(resultMessage);
                            } else if (beans.resultCode == 10) { //账号登录过期提示
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(context, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                context.startActivity(intent);
                            } else {
                                ToastUtil.show(beans.resultMessage + "");
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On a network failure only the spinner is closed. No message is shown, and an
                    // open sheet keeps its old data.
                    if (commonDialog != null && commonDialog.isShowing()) {
                        closeProgress();
                    }
                }
            });
        } catch (Exception e) {
            if (commonDialog != null && commonDialog.isShowing()) {
                closeProgress();
            }
            L.e(TAG, "showpopWindowBuyCar Error:" + e.getMessage());
        }

    }

    private boolean isEmptyBody(Gson gson, String result) {
        // Re-parses the raw response as a JsonObject and returns true only when its body member is
        // a JSON object with no entries. A missing, null, array or primitive body gives false:
        // {"body":{}} is true, while {"body":[]} is false.
        JsonElement body = gson.fromJson(result, JsonObject.class).get("body");
        return body != null && body.isJsonObject() && body.getAsJsonObject().entrySet().isEmpty();
    }

    public void showProgress(Context mContext) {
        try {
            // The HUD spins indefinitely and can't be cancelled by the user, so every show needs a
            // matching closeProgress call from the request's callbacks.
            if (mKProgressHUD == null) {
                mKProgressHUD = KProgressHUD.create(mContext)
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("加载中...")
                        .setCancellable(false);
            }
            mKProgressHUD.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void closeProgress() {
        try {
            if (mKProgressHUD != null) {
                mKProgressHUD.dismiss();
                mKProgressHUD = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**刷新购物车商品数量*/
    private void cartGoodCount() {
        try {
            if (app.getmLoginUser() == null) return;
            if (app.getmLoginUser() != null) {
                // Asks CartBuyUpdateUtils to count all cart rows; the returned count is not used
                // here.
                CartBuyUpdateUtils.getInstance(mActivity).getCartBuyAllDataCount();
            }
        } catch (Exception e) {
            L.e("TAG", "cartGoodCount Error:" + e.getMessage());
        }
    }

    /**
     * 显示 任务数量及价格的AlertDialog
     *
     * @param goodBodyBean 商品详情
     * @param imageView    修改过图片的动画
     */
    private void showDialogSku(int type, GoodsListBean.BodyBean goodBodyBean,
                               ImageView imageView) {
        Log.i("TypeModel","goodBody : "+goodBodyBean);
        View layout;
        // Reuse path: the sheet and all bound view fields already exist, so the sheet is shown
        // again and refreshed from the current bodyBean. The confirm listener is replaced so that
        // it captures this call's imageView.
        if (commonDialog != null) {
            commonDialog.show();
            setPopDataForRefrsh(pop_store);
            sureBtn.setOnClickListener(v -> {
                // Confirm needs a default address from the spec response, not just an address
                // picked in the dialog, and then a value for every attribute. Only after both
                // checks pass is the sheet closed and the add attempted.
                if (bodyBean.base_info.default_address == null) {
                    Toast.makeText(mActivity, "请选择配送方式，再点确定", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean judgeDataComplete = judgeDataComplete(pop_content.getSlectViewString());
                if (!judgeDataComplete)
                    return;
                // The sheet is closed before the add runs, so a rejection in addShoppingCart only
                // shows a toast.
                commonDialog.dismiss();
                addShoppingCart(imageView);
            });

        } else {
            // First build: the quantity starts at the goods' minimum purchase. The sheet takes
            // four fifths of the real screen height, e.g. 1600 px on a 2000 px screen, and slides
            // in from the bottom at full width.
            currentCount = goodBodyBean.small_num;
            layout = inflater.inflate(R.layout.layout_goods_info_buy_pop, null);
            //构建dialog
            commonDialog = new CommonDialog.Builder(mActivity,
                    R.style.color_dialog).setHeight((int) (DisplayUtil.getScreenRealHeight(mActivity) / 5.0f * 4.0f)).fullWidth().fromBottom()
                    .setCancelable(true).setView(layout).create();
            commonDialog.show();
            // Dismiss and cancel only hide the dialog, so the inflated layout survives and later
            // calls can reuse it.
            commonDialog.setOnDismissListener(dialog -> commonDialog.hide());
            commonDialog.setOnCancelListener(dialog -> commonDialog.hide());
            RelativeLayout rlSelectAddress = commonDialog.findViewById(R.id.rl_select_address);
            tv_apply_agent = commonDialog.findViewById(R.id.tv_apply_agent);//立即申请为代理
            llAttrSelected = commonDialog.findViewById(R.id.ll_attr_selected);//选中商品属性
            llAttrSelected2 = commonDialog.findViewById(R.id.ll_attr_selected2);//选中商品属性
            popGoodsImage = commonDialog.findViewById(R.id.pop_goods_image);//选中商品图片
            scrollView = commonDialog.findViewById(R.id.scroll_view);//滑动控件
            rlPop = commonDialog.findViewById(R.id.rl_pop);//原价 秒杀价 父容器
            ll_select_goods_num = commonDialog.findViewById(R.id.ll_select_goods_num);//选择数量 容器
            ll_price_category = commonDialog.findViewById(R.id.ll_price_category);//原价 秒杀价 容器
            rg_tag = commonDialog.findViewById(R.id.rg_pop_tag);//原价 秒杀价
            rb_normali_price = commonDialog.findViewById(R.id.rb_normali_price);//原价
            rb_seckill_peice = commonDialog.findViewById(R.id.rb_seckill_peice);//秒杀价
            // The selected-tab underline is 32 dp wide and 2 dp high. The normal-price tab is
            // drawn as selected until a refresh decides otherwise.
            drawableSelect.setBounds(0, 0, dip2pxValue1, dip2pxValue2);//设置drawable左、上、右、下左标,以及显示的宽度和高度
            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue1);
            rb_normali_price.setCompoundDrawables(null, null, null, drawableSelect);
            delete_pop_btn = commonDialog.findViewById(R.id.delete_pop_btn);//底部半弹窗关闭按钮
            pop_price = commonDialog.findViewById(R.id.pop_price);//底部半弹窗底部价格
            popGoodsTitle = commonDialog.findViewById(R.id.pop_goods_title);
            pop_store = commonDialog.findViewById(R.id.pop_store);
            pop_content = commonDialog.findViewById(R.id.pop_content);
            LinearLayout mBtnDecrease = commonDialog.findViewById(R.id.btn_decrease);
            LinearLayout mBtnIncrease = commonDialog.findViewById(R.id.btn_increase);
            TextView mTvIncrease = commonDialog.findViewById(R.id.tv_increase);
            TextView mTvDecrease = commonDialog.findViewById(R.id.tv_decrease);
            etAmount = commonDialog.findViewById(R.id.et_amount);
            pop_tip = commonDialog.findViewById(R.id.pop_tip);
            sureBtn = commonDialog.findViewById(R.id.sure_btn);
            ll_edit_text = commonDialog.findViewById(R.id.ll_edit_text);//秒杀底部 蒙板
            tvDeliveryAddress1 = commonDialog.findViewById(R.id.tv_delivery_address);
            tvSendTo = commonDialog.findViewById(R.id.tv_send_to);
            rlDeliveryMode = commonDialog.findViewById(R.id.rl_delivery_mode);
            rbExpressType = commonDialog.findViewById(R.id.rb_express_type);
            tvFare = commonDialog.findViewById(R.id.tv_fare);
            ll_shipping_address = commonDialog.findViewById(R.id.ll_shipping_address);
            tvAveragePrice = commonDialog.findViewById(R.id.tv_Average_price);
            tv_sale_distri_tip = commonDialog.findViewById(R.id.tv_sale_distri_tip);
            ll_sale_distri = commonDialog.findViewById(R.id.ll_sale_distri);
            // Switching price tabs clears the selection and the attribute names, then reloads from
            // that tab's lists: the normal lists with type 1, the discount lists with type 0. If
            // either list of the chosen pair is empty, the attribute view stays cleared.
            rg_tag.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int checkedRadioButtonId = group.getCheckedRadioButtonId();
                    switch (checkedRadioButtonId) {
                        case R.id.rb_normali_price:
                            isNormalOrSeckill = false;
                            tvAveragePrice.setVisibility(View.GONE);
                            tvFare.setVisibility(View.GONE);
                            pop_content.setSlectViewString(new HashMap<Integer, String>());
                            rg_tag.check(R.id.rb_normali_price);
                            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                            rb_normali_price.setCompoundDrawables(null, null, null, drawableSelect);
                            rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                            pop_content.setAttrNameList(new ArrayList<GoodsPopBean.BodyBean.SaleAttrShowBean>());
                            boolean saleAttrShow = checkNull(bodyBean.sale_attr_show, bodyBean.sale_attr_value);
                            if (saleAttrShow) {
                                return;
                            }
                            setPopContentData(pop_store, bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);
                            break;
                        case R.id.rb_seckill_peice:
                            isNormalOrSeckill = true;
                            tvAveragePrice.setVisibility(View.GONE);
                            tvFare.setVisibility(View.GONE);
                            pop_content.setSlectViewString(new HashMap<Integer, String>());
                            rg_tag.check(R.id.rb_seckill_peice);
                            unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                            rb_normali_price.setCompoundDrawables(null, null, null, unSelectdrawable);
                            rb_seckill_peice.setCompoundDrawables(null, null, null, drawableSelect);
                            pop_content.setAttrNameList(new ArrayList<GoodsPopBean.BodyBean.SaleAttrShowBean>());
                            boolean saleAttrDiscount = checkNull(bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount);
                            if (saleAttrDiscount) {
                                return;
                            }
                            setPopContentData(pop_store, bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
                            break;
                    }
                }
            });
            // Opens the address picker; type is passed through so that a pick can fetch the specs
            // again for the new address.
            rlSelectAddress.setOnClickListener(v -> onSelectAddress(v, goodBodyBean, type));
            // Closing dismisses the sheet. isBuyNow records whether a spec was chosen at that
            // time.
            delete_pop_btn.setOnClickListener(v -> {
                        commonDialog.dismiss();
                        if (valueOB != null) {
                            isBuyNow = true;
                        } else {
                            isBuyNow = false;
                        }
                    }
            );

            etAmount.setOnClickListener(v -> {
            });

            // The contents are filled before the default address is resolved into addressOB. The
            // fare and distribution requests, made later from selection changes, read that field;
            // only after both steps are the quantity buttons wired.
            setPopDataForRefrsh(pop_store);
            setPopGoodsAddress(rlDeliveryMode);
            setPopGoodsCountClick(mBtnDecrease, mBtnIncrease, mTvIncrease, mTvDecrease);
            sureBtn.setOnClickListener(v -> {
                if (bodyBean.base_info.default_address == null) {
                    Toast.makeText(mActivity, "请选择配送方式，再点确定", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean judgeDataComplete = judgeDataComplete(pop_content.getSlectViewString());
                if (!judgeDataComplete)
                    return;
                commonDialog.dismiss();
                addShoppingCart(imageView);
            });
        }
    }

    private void setPopDataForRefrsh(TextView pop_store) {
        // Resets the typed quantity to currentCount and the header to the goods' base photo, price
        // and stock. The fare and unit price stay hidden until a SKU is picked.
        etAmount.setText(currentCount + "");
        if (bodyBean.base_info != null) {
            app.imageLoader.displayImage(bodyBean.base_info.photo, popGoodsImage);
            pop_price.setText(String.format("¥%s", bodyBean.base_info.price));
            pop_store.setText(String.format("（库存：%d）", bodyBean.base_info.num));
            String price = bodyBean.base_info.price;
        }
        tvAveragePrice.setVisibility(View.GONE);
        tvFare.setVisibility(View.GONE);
        // Picks the attribute lists from two flags. When both are 1, both tabs show, and the
        // discount lists load if isNormalOrSeckill is true, else the normal ones. When only the
        // discount flag is 1, the discount tab shows alone. Any other pair hides the tabs and
        // loads the normal lists. Example: flags 0 and 1 lead to handleSelectType type 1 and the
        // discount lists.
        if (bodyBean.has_sale_attr == 1 & bodyBean.has_sale_attr_discount == 1) {
            rg_tag.setVisibility(View.VISIBLE);
            rb_seckill_peice.setVisibility(View.VISIBLE);
            rb_normali_price.setVisibility(View.VISIBLE);
            if (isNormalOrSeckill) {
                tvAveragePrice.setVisibility(View.GONE);
                tvFare.setVisibility(View.GONE);
                rg_tag.check(R.id.rb_seckill_peice);
                pop_content.setSlectViewString(new HashMap<Integer, String>());
                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_normali_price.setCompoundDrawables(null, null, null, unSelectdrawable);
                rb_seckill_peice.setCompoundDrawables(null, null, null, drawableSelect);
                pop_content.setAttrNameList(new ArrayList<GoodsPopBean.BodyBean.SaleAttrShowBean>());
                boolean saleAttrShowDiscount = checkNull(bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount);
                if (saleAttrShowDiscount) {
                    return;
                }
                this.setPopContentData(pop_store, bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
            } else {
                tvAveragePrice.setVisibility(View.GONE);
                tvFare.setVisibility(View.GONE);
                pop_content.setSlectViewString(new HashMap<Integer, String>());
                rg_tag.check(R.id.rb_normali_price);
                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);//设置drawable左、上、右、下左标,以及显示的宽度和高度
                rb_normali_price.setCompoundDrawables(null, null, null, drawableSelect);
                rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                pop_content.setAttrNameList(new ArrayList<GoodsPopBean.BodyBean.SaleAttrShowBean>());
                boolean saleAttrShow = checkNull(bodyBean.sale_attr_show, bodyBean.sale_attr_value);
                if (saleAttrShow) {
                    return;
                }
                this.setPopContentData(pop_store, bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);

            }
        } else if (bodyBean.has_sale_attr == 0 & bodyBean.has_sale_attr_discount == 1) {
            handleSelectType(bodyBean, 1);
            boolean saleAttrShowDiscount = checkNull(bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount);
            if (saleAttrShowDiscount) {
                return;
            }
            this.setPopContentData(pop_store, bodyBean.sale_attr_show_discount, bodyBean.sale_attr_value_discount, 0);
        } else {
            handleSelectType(bodyBean, 3);
            boolean saleAttrShow = checkNull(bodyBean.sale_attr_show, bodyBean.sale_attr_value);
            if (saleAttrShow) {
                return;
            }
            this.setPopContentData(pop_store, bodyBean.sale_attr_show, bodyBean.sale_attr_value, 1);
        }

    }

    /**处理选择的类型方式*/
    private void handleSelectType(GoodsPopBean.BodyBean bodyBean, int type) {
        // Only adjusts the tab row. Type 1 shows just the discount tab, checked with its
        // underline; type 2 checks the normal tab; type 3 hides the whole row. Other values change
        // nothing.
        switch (type) {
            case 1:
                rg_tag.setVisibility(View.VISIBLE);
                rb_seckill_peice.setVisibility(View.VISIBLE);
                rb_normali_price.setVisibility(View.GONE);
                rb_seckill_peice.setChecked(true);
                rb_seckill_peice.setCompoundDrawables(null, null, null, drawableSelect);//秒杀金价选中标志
                rb_normali_price.setCompoundDrawables(null, null, null, unSelectdrawable);
                break;
            case 2:
                rg_tag.setVisibility(View.VISIBLE);
                rg_tag.check(R.id.rb_normali_price);
                unSelectdrawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);//设置drawable左、上、右、下左标,以及显示的宽度和高度
                rb_normali_price.setCompoundDrawables(null, null, null, drawableSelect);
                rb_seckill_peice.setCompoundDrawables(null, null, null, unSelectdrawable);
                break;
            case 3:
                rg_tag.setVisibility(View.GONE);
                break;
        }
    }

    /**检查是否为空*/
    private boolean checkNull(List<GoodsPopBean.BodyBean.SaleAttrShowBean> value, List<GoodsPopBean.BodyBean.SaleAttrValueBean> value1) {
        // True when either the attribute names or their values are null or empty. Callers then
        // skip setPopContentData and leave the attribute view cleared.
        return value == null || value.size() == 0 || value1 == null || value1.size() == 0;

    }

    /**
     * 设置商品数量点击事件
     */
    private void setPopGoodsCountClick(LinearLayout mBtnDecrease, LinearLayout mBtnIncrease, final TextView mTvIncrease, final TextView mTvDecrease) {
        // Minus button. It works from the SKU the attribute view currently holds, and without one
        // it only asks for a spec. The util's result is then checked against the SKU's small_num
        // and stock before it is taken.
        mBtnDecrease.setOnClickListener(view -> {

            mTvDecrease.setClickable(true);
            pop_tip.setVisibility(View.GONE);
            String text = etAmount.getText().toString();
            GoodsPopBean.BodyBean.SaleAttrValueBean GoodValueOB = pop_content.getGoodValueOB();
            if (GoodValueOB != null) {
                if (text.isEmpty()) return;
                String minNumStr = GoodValueOB.small_num;
                String sales_quota = GoodValueOB.sales_quota;
                int take = Integer.parseInt(text);
                // An empty small_num or sales_quota is read as 0; the minimum is passed to the
                // util for both of its bound arguments.
                int minQuantityNum = !TextUtils.isEmpty(minNumStr) ? Integer.parseInt(minNumStr) : 0;
                int salesQuota = !TextUtils.isEmpty(sales_quota) ? Integer.parseInt(sales_quota) : 0;
                int updateQuantityNum = GetRightCountUtil.getInstance().getDecreaseGoodsRightCount(take, minQuantityNum, minQuantityNum);
                //库存数
                int quantityNum = Integer.valueOf(GoodValueOB.num);
                // Zero stock shows 暂无库存 and resets the count to 0. Positive stock below the
                // minimum forces the count to the minimum. Otherwise, a result above the minimum
                // is taken, one equal to it is taken with the minimum tip, and one below it leaves
                // currentCount as it was: with minimum 2 and result 1, the old count stays.
                if (quantityNum == 0) {
                    pop_tip.setText("暂无库存");
                    pop_tip.setVisibility(View.VISIBLE);
                    currentCount = 0;
                } else {
                    if (Integer.valueOf(GoodValueOB.small_num) > quantityNum && quantityNum > 0) {
                        pop_tip.setText("最低起购数为" + GoodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                        currentCount = Integer.valueOf(GoodValueOB.small_num);
                    } else if (updateQuantityNum > Integer.valueOf(GoodValueOB.small_num)) {
                        currentCount = updateQuantityNum;
                        pop_tip.setVisibility(View.GONE);
                    } else if (updateQuantityNum == Integer.valueOf(GoodValueOB.small_num)) {
                        currentCount = updateQuantityNum;
                        pop_tip.setText("最低起购数为" + GoodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                    } else {
                        pop_tip.setText("最低起购数为" + GoodValueOB.small_num);
                        pop_tip.setVisibility(View.VISIBLE);
                    }
                }
                // The count is written back with the cursor at the end. When a SKU with a goods id
                // is held, the fare is requested again for that quantity.
                setText(currentCount + "");
                if (valueOB != null&&!TextUtils.isEmpty(valueOB.goods_id)) {
                    changeExpressType(currentCount + "", valueOB.goods_id);
                }
            } else {
                pop_tip.setVisibility(View.VISIBLE);
                pop_tip.setText("请选择商品规格");
            }
            mTvDecrease.setClickable(false);
        });

        //商品加按钮点击事件
        mBtnIncrease.setOnClickListener(view -> {

            mTvIncrease.setClickable(true);
            pop_tip.setVisibility(View.GONE);
            String text = etAmount.getText().toString();
            GoodsPopBean.BodyBean.SaleAttrValueBean GoodValueOB = pop_content.getGoodValueOB();
            if (GoodValueOB != null) {
                int sales_quota = Integer.parseInt(GoodValueOB.sales_quota);
                if (text.isEmpty()) return;
                int take = Integer.parseInt(text);
                String minNumStr = GoodValueOB.small_num;
                int minQuantityNum = !TextUtils.isEmpty(minNumStr) ? Integer.parseInt(minNumStr) : 0;
                // The util's result is then capped. Zero stock keeps the typed value. Positive
                // stock below the minimum forces the minimum. With a quota, the lower of quota and
                // stock is the cap, and a result reaching it is replaced by the util's count for
                // that cap. Without a quota, only stock caps it.
                int updateQuantityNum = GetRightCountUtil.getInstance().getIncreaseGoodsRightCount(take, minQuantityNum, minQuantityNum);
                if (Integer.valueOf(GoodValueOB.num) == 0) {//库存为零的情况
                    pop_tip.setVisibility(View.VISIBLE);
                    pop_tip.setText("暂无库存");
                    updateQuantityNum = take;
                } else {
                    if (Integer.parseInt(GoodValueOB.small_num) > Integer.valueOf(GoodValueOB.num) && Integer.valueOf(GoodValueOB.num) > 0) {
                        pop_tip.setVisibility(View.VISIBLE);
                        updateQuantityNum = Integer.parseInt(GoodValueOB.small_num);
                        pop_tip.setText("购买数不能高于库存数");
                    } else if (sales_quota != 0) {//限购数量不等于零的情况
                        if (sales_quota > Integer.valueOf(GoodValueOB.num)) {//限购大于库存数
                            // Example: stock 5, quota 8, typed 4. If the util returns 5, that
                            // reaches stock, so the count becomes getGoodsRightCount(5, min, min)
                            // and the stock tip shows.
                            if (updateQuantityNum >= Integer.valueOf(GoodValueOB.num)) {//加一大于库存数
                                updateQuantityNum = GetRightCountUtil.getInstance().getGoodsRightCount(Integer.valueOf(GoodValueOB.num), minQuantityNum, minQuantityNum);
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("购买数不能高于库存数");
                            }
                        } else {//库存数不小于限购数 则以限购数为上限
                            if (updateQuantityNum >= sales_quota) {
                                updateQuantityNum = GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, minQuantityNum, minQuantityNum);
                                pop_tip.setVisibility(View.VISIBLE);
                                pop_tip.setText("最高限购数为" + sales_quota);
                            }
                        }
                    } else {//未限购时只判断库存
                        if (updateQuantityNum >= Integer.valueOf(GoodValueOB.num))//加一大于库存数
                        {
                            updateQuantityNum = GetRightCountUtil.getInstance().getGoodsRightCount(Integer.valueOf(GoodValueOB.num), minQuantityNum, minQuantityNum);
                            pop_tip.setVisibility(View.VISIBLE);
                            pop_tip.setText("购买数不能高于库存数");
                        }
                    }
                }
                // Every branch here writes its result to currentCount, including the zero-stock
                // case that keeps the typed value.
                currentCount = updateQuantityNum;
                setText("" + updateQuantityNum);
                if (valueOB != null&&!TextUtils.isEmpty(valueOB.goods_id)) {
                    changeExpressType(currentCount + "", valueOB.goods_id);
                }
            } else {
                pop_tip.setVisibility(View.VISIBLE);
                pop_tip.setText("请选择商品规格");
                L.e(TAG, "GoodValueOB 空指针");
            }
            // Redraws the selected-attribute chips and the unit price; this also runs when no SKU
            // is held.
            updateArrtSelector();
            mTvIncrease.setClickable(false);
        });
    }

    /**
     * 设置配送地址:在这里加载收货地址
     */
    private void setPopGoodsAddress(RelativeLayout rlDeliveryMode) {
        // Without base info, a default address or address text, the label turns red and asks the
        // user to add an address, and addressOB is left as it was.
        if (bodyBean.base_info == null) {
            tvDeliveryAddress1.setText("请添加收货地址");
            tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
        } else if (bodyBean.base_info.default_address == null) {
            tvDeliveryAddress1.setText("请添加收货地址");
            tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
        } else {
            String address = bodyBean.base_info.default_address.address;
            if (TextUtils.isEmpty(address)) {
                tvDeliveryAddress1.setText("请添加收货地址");
                tvDeliveryAddress1.setTextColor(Color.parseColor("#E93421"));
            } else {
                // The label is province, city and district joined by spaces. The sale-distribution
                // check runs only when goodsId is non-empty and parses to a positive number.
                StringBuffer buffer = new StringBuffer();
                String province_name = bodyBean.base_info.default_address.province_name;
                String city_name = bodyBean.base_info.default_address.city_name;
                String district_name = bodyBean.base_info.default_address.district_name;
                buffer.append(province_name).append(" ").append(city_name)
                        .append(" ").append(district_name);
                if (!TextUtils.isEmpty(buffer)) {
                    tvDeliveryAddress1.setText(buffer.toString());
                    tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                    if (!TextUtils.isEmpty(goodsId) && Integer.parseInt(goodsId) > 0) {
                        setDialogSaleDistri(String.valueOf(bodyBean.base_info.default_address.province_id),
                                String.valueOf(bodyBean.base_info.default_address.city_id), goodsId);
                    }
                }
                // With an address, the send-to label, express choices and delivery row become
                // visible. The default address is copied field by field into a new AddressOB that
                // replaces addressOB, so later spec, fare and distribution requests use it.
                tvSendTo.setVisibility(View.VISIBLE);
                rbExpressType.setVisibility(View.VISIBLE);
                rlDeliveryMode.setVisibility(View.VISIBLE);
                AddressOB addressOB = new AddressOB();
                if (bodyBean.base_info.default_address != null) {
                    GoodsPopBean.DefaultAddress addressOB2 = bodyBean.base_info.default_address;
                    addressOB.address = addressOB2.address;
                    addressOB.city_id = addressOB2.city_id + "";
                    addressOB.city_name = addressOB2.city_name;
                    addressOB.consignee = addressOB2.consignee;
                    addressOB.district_id = addressOB2.district_id + "";
                    addressOB.district_name = addressOB2.district_name;
                    addressOB.id = addressOB2.id + "";
                    addressOB.is_default = addressOB2.is_default;
                    addressOB.mobile = addressOB2.mobile;
                    addressOB.province_id = addressOB2.province_id + "";
                    addressOB.province_name = addressOB2.province_name;
                    this.addressOB = addressOB;
                }

            }
        }

    }

    /**
     * 设置规格数据
     */
    private void setPopContentData(TextView pop_store, List<GoodsPopBean.BodyBean.SaleAttrShowBean> list, List<GoodsPopBean.BodyBean.SaleAttrValueBean> valueList, int type) {
        // Loads one attribute set into the view (type 1 normal, 0 discount) and registers the
        // selection listener. SKU choices then drive the header, stock state, confirm button,
        // chips, distribution check and fare from this listener.
        pop_content.setData(list, valueList, bodyBean, type);
        pop_content.setOnChangeGoodPicListener((typeNameMap, GoodValueOB, change) -> {
                typeName = typeNameMap;
                valueOB = GoodValueOB;
                setValueOB(valueOB);
                pop_tip.setVisibility(View.GONE);
                // A SKU was reported: its express_id seeds expressTypeBean, so the fare request
                // has a type even before any express radio buttons exist.
                if (valueOB != null) {
                    llAttrSelected.setVisibility(View.VISIBLE);
                    sureBtn.setEnabled(true);
                    sureBtn.setText("确定");
                    String attr_value = valueOB.attr_value;
                    GoodsTaidelOB.ExpressTypeBean expressTypeBean = new GoodsTaidelOB.ExpressTypeBean();
                    expressTypeBean.express_id = valueOB.express_id;
                    expressTypeBean.express_name = "";
                    this.expressTypeBean = expressTypeBean;
                    L.v(attr_value);
                    // attr_value holds comma-separated id:value pairs. For example, "12:Red,15:L"
                    // becomes 已选择"Red; L", with the last "; " cut off before the closing quote is
                    // added.
                    String[] attr_value1 = attr_value.split(",");
                    StringBuilder buffer = new StringBuilder();
                    buffer.append("已选择\"");
                    for (int i = 0; i < attr_value1.length; i++) {
                        String val = attr_value1[i].split(":")[1];
                        buffer.append(val + "; ");
                    }
                    String BufferStr = buffer.toString();
                    BufferStr = BufferStr.substring(0, BufferStr.length() - 2);
                    BufferStr += "\"";
                    popGoodsTitle.setText(BufferStr);
                    app.imageLoader.displayImage(valueOB.photo, popGoodsImage);
                    pop_price.setText(String.format("¥%s", valueOB.price));
                    pop_store.setText(String.format("（库存：%s）", valueOB.num));
                    // The quantity restarts at the SKU's small_num. Zero stock disables confirm
                    // with 暂无库存 and sets the count to 0. Stock below small_num disables confirm
                    // with 库存不足 but keeps small_num as the count. Otherwise confirm stays enabled.
                    currentCount = Integer.parseInt(valueOB.small_num);
                    etAmount.setText(valueOB.small_num);
                    int numStr = Integer.parseInt(valueOB.num);
                    if (numStr == 0) {
                        pop_tip.setText("暂无库存");
                        pop_tip.setVisibility(View.GONE);
                        currentCount = 0;
                        sureBtn.setEnabled(false);
                        sureBtn.setText("暂无库存");
                        sureBtn.setBackgroundResource(R.drawable.goods_detail_sure_shap);
                    } else {
                        int smallNum = Integer.parseInt(valueOB.small_num);
                        if (numStr < smallNum) {
                            pop_tip.setText("库存不足");
                            pop_tip.setVisibility(View.VISIBLE);
                            sureBtn.setEnabled(false);
                            sureBtn.setText("库存不足");
                            sureBtn.setBackgroundResource(R.drawable.goods_detail_sure_shap);
                            currentCount = Integer.parseInt(valueOB.small_num);
                        } else {
                            sureBtn.setBackgroundResource(R.drawable.goods_detail_sure_shap);
                            currentCount = Integer.parseInt(valueOB.small_num);
                        }
                    }
                    setText("" + currentCount);
                    updateArrtSelector();
                    // goodsId switches to the SKU's own id, so the distribution check, the fare
                    // request and any later numeric check in setPopGoodsAddress use it instead of
                    // the parent goods id.
                    if (valueOB != null) {
                        goodsId = valueOB.goods_id;
                        if (addressOB != null) {
                            setDialogSaleDistri(addressOB.province_id, addressOB.city_id, goodsId);
                        }
                        //根据商品数量获取运费
                        if (!TextUtils.isEmpty(goodsId)) {
                            changeExpressType(currentCount + "", goodsId);
                        }
                    }
                } else {
                    // No SKU: the header falls back to base info. The chips, fare, unit price and
                    // distribution notice are cleared, and confirm is made clickable again with
                    // white text.
                    sureBtn.setBackgroundResource(R.drawable.goods_detail_sure_shap);
                    app.imageLoader.displayImage(bodyBean.base_info.photo, popGoodsImage);
                    pop_price.setText(String.format("¥%s", bodyBean.base_info.price));
                    pop_store.setText(String.format("（库存：%d）", bodyBean.base_info.num));
                    llAttrSelected.setVisibility(View.INVISIBLE);
                    tvFare.setText("");
                    tvAveragePrice.setText("");
                    ll_sale_distri.setVisibility(View.GONE);
                    sureBtn.setClickable(true);
                    sureBtn.setTextColor(context.getResources().getColor(R.color.white));
                }
        });
    }

    /**
     * 加入购物车
     * rlIncrease: 动画起始位置
     */
    private void addShoppingCart(ImageView rlIncrease) {
        // Unlike onAddCart, brand-join goods that can't be bought stop here. The SKU's own stock,
        // minimum and quota are used instead of the parent goods' values.
        if (goodBodyBean.is_brand_join == 1 && goodBodyBean.brand_join_can_buy == 0) {
            ToastUtil.show("此商品为代理商品，查看代理申请是否成功？");
            return;
        }
        if (valueOB == null) {
            ToastUtil.show("请选择商品属性，再点击");
            return;
        }
        int goodsCount = Integer.parseInt(valueOB.num);
        int mini_num = Integer.parseInt(valueOB.small_num);
        // Stock must be positive and at least the minimum; otherwise only 库存不足 is shown and
        // nothing is stored.
        if (goodsCount > 0 && goodsCount >= mini_num) {
            final CartBuyOB cartBuyOB = new CartBuyOB();
            cartBuyOB.goods_id = valueOB.goods_id + "";
            //加入数量+已加入数量，总数量不得超过库存数或限购数
            cartBuyOB.num = "";
            cartBuyOB.attr_ids = "";
            cartBuyOB.attr_value = "";
            cartBuyOB.is_selected = 0;//加入购物车
            // The existing cart quantity is read for the SKU's goods id with empty attribute
            // fields. The typed quantity must be non-empty, not "0" and at least the minimum.
            CartBuyOB dbcartBuyOB = CartBuyUpdateUtils.getInstance(mActivity).getCartBuyByArgs(cartBuyOB);
            String cartNum = dbcartBuyOB != null ? dbcartBuyOB.num : "";
            int mCartNum = Integer.parseInt(TextUtils.isEmpty(cartNum) ? "0" : cartNum);
            String textNum = etAmount.getText().toString();
            if (TextUtils.isEmpty(textNum) || "0".equals(textNum) || Integer.parseInt(textNum) < mini_num) {
                ToastUtil.show("不能小于最低起购数量");
                return;
            }
            String goodsCountStr = TextUtils.isEmpty(textNum) ? valueOB.small_num + "" : textNum;
            goodsCount = Integer.parseInt(goodsCountStr);
            int isCartGoodNum = mCartNum;
            // The typed amount is added to what is already in the cart, and the total is checked.
            // Unlike onAddCart, an excess is rejected without writing. Example: cart 6, typed 5,
            // stock 10, quota 0 gives 11 > 10, so the stock toast shows and nothing is stored.
            isCartGoodNum += goodsCount;
            //加入数量+已加入数量，总数量不得超过库存数
            int goodValueNum = Integer.parseInt(valueOB.num);
            int sales_quota = Integer.parseInt(valueOB.sales_quota);
            if (sales_quota != 0) {
                if (sales_quota > goodValueNum) {
                    if (isCartGoodNum > goodValueNum) {
                        ToastUtil.show("加入购物车数不得高于库存数");
                        return;
                    }
                } else {
                    if (isCartGoodNum > sales_quota) {
                        ToastUtil.show("加入购物车数不得高于限购数");
                        return;
                    }
                }
            } else {
                if (isCartGoodNum > goodValueNum) {
                    ToastUtil.show("加入购物车数不得高于库存数");
                    return;
                }
            }
            // The total, not the increment, goes into the row.
            cartBuyOB.num = isCartGoodNum + "";

            //没有配送地址
            if (bodyBean.base_info.default_address == null) {
                ToastUtil.show("请选择地址，再点确定");
                return;
            }
            String address = bodyBean.base_info.default_address.address;
            if (TextUtils.isEmpty(address)) {
                ToastUtil.show("请选择地址，再点确定");
                return;
            }
            // Success handling mirrors onAddCart: refresh flags, EventBus event, cart recount,
            // then the throttled analytics event and the handler message with rlIncrease as its
            // object. Here the recount runs on every successful write, not only on throttled ones.
            int cartID = CartBuyUpdateUtils.getInstance(mActivity).updateVartBuyData(cartBuyOB);
            if (cartID != -1) {
                Settings.IS_REFERSH_CART_FRAGMENT = true;
                Settings.IS_REFERSH_CART_ACTIVITY = true;
                SearchOtherEventOB searchOtherEventOB = new SearchOtherEventOB();
                searchOtherEventOB.goods_id = cartBuyOB.goods_id;
                searchOtherEventOB.isUpdateData = true;
                searchOtherEventOB.attr_ids = cartBuyOB.attr_ids;
                searchOtherEventOB.attr_value = cartBuyOB.attr_value;
                //通知更新购物车数量
                EventBus.getDefault().post(searchOtherEventOB);
                isUpdate = true;
                //加入购物车
                cartGoodCount();
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) {
                    try {
                        if (app.getmLoginUser() != null)
                            MobclickAgent.onEvent(context, "add_cart_id", app.getmLoginUser().id + "_"
                                    + app.getmLoginUser().userName + "_" + goodBodyBean.goods_id + "_" + goodBodyBean.title);
                    } catch (Exception e) {
                        L.d(TAG, e.getMessage());
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Message message = new Message();
                            message.obj = rlIncrease;
                            message.what = 0;
                            mHandler.sendMessage(message);
                        }
                    }).start();
                    firstTime = secondTime;
                }
            }
            //同步列表中商品小键盘数量
            if (null != cartEditorBuyReceiver) {
                // Runs even when the write returned -1, and reports the computed total with
                // is_selected 0.
                cartEditorBuyReceiver.sendMessage(true, cartBuyOB.goods_id, cartBuyOB.is_selected, cartBuyOB.num);
            }
        } else {
            ToastUtil.show("库存不足");
        }
    }

    /**
     * 选择地址
     */
    private void onSelectAddress(View view, GoodsListBean.BodyBean goodBodyBean, int type) {
        if (app.getmLoginUser() != null) {
            // Each call inflates and shows a new picker, three quarters of the real screen height.
            // Its fresh adapter is stored in addressListAdapter so that setAddressList and
            // initAddress can refresh it.
            View selectAddress = inflater.inflate(R.layout.layout_select_address_pop, null);
            //构建dialog
            commonDialog1 = new CommonDialog.Builder(mActivity)
                    .setHeight((int) (DisplayUtil.getScreenRealHeight(mActivity) / 4.0f * 3)).fullWidth().fromBottom()
                    .setCancelable(true).setView(selectAddress)
                    .create();
            commonDialog1.show();
            TextView addressTitle = selectAddress.findViewById(R.id.tv_address_title);
            ImageView ivClose = selectAddress.findViewById(R.id.iv_address_close);
            RecyclerView mRecyclerView = selectAddress.findViewById(R.id.rv_data_list);
            TextView tvAddAddress = selectAddress.findViewById(R.id.tv_add_address);
            RelativeLayout rlButton = selectAddress.findViewById(R.id.rl_button);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
            addressListAdapter = new AddressListAdapter();
            mRecyclerView.setAdapter(addressListAdapter);
            // Brand-join goods get only the brand subset, titled 选择控区地址, and the add button shows
            // only when that subset is empty. Other goods get the full list and the add button in
            // every case.
            if (goodBodyBean.is_brand_join == 1) {
                addressTitle.setText("选择控区地址");
                if (brandAddressOBs == null || brandAddressOBs.size() == 0) {
                    tvAddAddress.setText("新增控区地址");
                    rlButton.setVisibility(View.VISIBLE);
                } else {
                    rlButton.setVisibility(View.GONE);
                }
                if (brandAddressOBs != null) {
                    addressListAdapter.replaceData(brandAddressOBs);
                }
            } else {
                addressTitle.setText("选择地址");
                rlButton.setVisibility(View.VISIBLE);
                if (addressOBs != null)
                    addressListAdapter.replaceData(addressOBs);
            }
            addressListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The tapped position indexes the same list the adapter was given, either the
                    // brand subset or the full list.
                    commonDialog1.dismiss();
                    if (goodBodyBean.is_brand_join == 1) {
                        ChangeCartUtils.this.addressOB = brandAddressOBs.get(position);
                    } else {
                        ChangeCartUtils.this.addressOB = addressOBs.get(position);
                    }
                    //有底部配送地址
                    if (commonDialog != null) {
                        if (commonDialog.isShowing()) {
                            tvDeliveryAddress1.setText(ChangeCartUtils.this.addressOB.province_name +
                                    " " + ChangeCartUtils.this.addressOB.city_name +
                                    " " + ChangeCartUtils.this.addressOB.district_name);
                            tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                            rbExpressType.setVisibility(View.VISIBLE);
                            showpopWindowBuyCar(null, type, goodBodyBean, imageView, true);
                            llAttrSelected.setVisibility(View.GONE);
                            if (llAttrSelected2 != null) {
                                llAttrSelected2.removeAllViews();
                            }
                            if (ll_sale_distri != null)
                                ll_sale_distri.setVisibility(View.GONE);
                            sureBtn.setClickable(true);
                            sureBtn.setTextColor(context.getResources().getColor(R.color.white));
                        }
                    } else {//从购物车进来的 处理配送地址
                        // When the sheet was never built, only the label changes; no spec or fare
                        // request is made.
                        tvDeliveryAddress1.setText(ChangeCartUtils.this.addressOB.province_name + " " +
                                ChangeCartUtils.this.addressOB.city_name + " " + ChangeCartUtils.this.addressOB.district_name);
                        tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                    }
                }
            });
            tvAddAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Brand goods that already have brand addresses must pick one of them.
                    // Otherwise the address editor opens with editorType 3 for brand goods and 1
                    // for all others.
                    if (goodBodyBean.is_brand_join == 1 && brandAddressOBs != null && brandAddressOBs.size() > 0) {
                        ToastUtil.show("有控区地址，请选择控区地址");
                        return;
                    }
                    Intent intentExit = new Intent(mActivity, EditorShipAddressActivity.class);
                    int editorType = goodBodyBean.is_brand_join == 1 ? 3 : 1;
                    intentExit.putExtra("editorType", editorType);
                    mActivity.startActivity(intentExit);
                }
            });
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the picker on brand goods with brand addresses falls back to the
                    // first one. If the sheet is showing, it then refreshes just as a pick would;
                    // in all other cases the picker simply closes.
                    if (commonDialog != null && goodBodyBean.is_brand_join == 1 && brandAddressOBs != null && brandAddressOBs.size() > 0) {
                        addressOB = brandAddressOBs.get(0);
                        if (commonDialog.isShowing()) {
                            //有底部配送地址
                            if (addressOB != null) {
                                tvDeliveryAddress1.setText(addressOB.province_name +
                                        " " + addressOB.city_name +
                                        " " + addressOB.district_name);
                                tvDeliveryAddress1.setTextColor(Color.parseColor("#333333"));
                                rbExpressType.setVisibility(View.VISIBLE);
                                showpopWindowBuyCar(null, type, goodBodyBean, imageView, true);
                                llAttrSelected.setVisibility(View.GONE);
                                if (llAttrSelected2 != null) {
                                    llAttrSelected2.removeAllViews();
                                }
                                if (ll_sale_distri != null)
                                    ll_sale_distri.setVisibility(View.GONE);
                                sureBtn.setClickable(true);
                                sureBtn.setTextColor(context.getResources().getColor(R.color.white));
                            }
                        }
                    }
                    commonDialog1.dismiss();
                }
            });
        } else {
            checkLoginUser();
        }

    }

    private void setText(String value) {
        // Also moves the cursor to the end of the text: "12" puts it at index 2.
        etAmount.setText(value);
        etAmount.setSelection(value.length());
    }

    private void updateArrtSelector() {
        // Works only while the sheet is showing. With neither a SKU nor an express type, the chip
        // row is hidden.
        if (commonDialog != null && commonDialog.isShowing()) {
            if (expressTypeBean == null && valueOB == null) {
                llAttrSelected.setVisibility(View.GONE);
            } else {
                //这个是每次取屏幕的尺寸
                ScreenUtils.initScreen(mActivity);
                int minWidth = ScreenUtils.dp2px(68f);
                int margin = ScreenUtils.dp2px(10f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.rightMargin = margin;
                llAttrSelected.setVisibility(View.VISIBLE);
                // Chips are rebuilt from scratch, one TextView per id:value pair, tagged with the
                // id. All but the last get a 、 separator, so "3:Red,4:L" shows Red、 and L.
                llAttrSelected2.removeAllViews();
                if (valueOB != null) {
                    String attr_value = valueOB.attr_value;
                    L.v(attr_value);
                    String[] attr_value1 = attr_value.split(",");
                    for (int j = 0; j < attr_value1.length; j++) {
                        String val = attr_value1[j].split(":")[1];
                        String id = attr_value1[j].split(":")[0];

                        TextView textView = (TextView) View.inflate(mActivity, R.layout.layout_attr_selected, null);
                        textView.setLayoutParams(params);
                        if (j == attr_value1.length - 1) {
                            textView.setText(val);
                        } else {
                            textView.setText(val + "、");
                        }
                        textView.setTag(id);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        llAttrSelected2.addView(textView);
                    }
                    String price = valueOB.price;
                    tvAveragePrice.setVisibility(View.VISIBLE);
                    // Unit price: with a zero fee it is the SKU price per guige. Otherwise it is
                    // the price plus the fee divided by the typed count, rounded to 2 places.
                    // Example: price 10, fee 6.00 and count 4 give 1.5, shown as 11.5. An empty or
                    // "0" count returns before dividing.
                    if (expressFee.equals("0.00") || expressFee.equals("0")) {
                        tvAveragePrice.setText(String.format("折合单价¥ %s/%s", price + "", bodyBean.base_info.guige));
                    } else {
                        String count = etAmount.getText().toString().trim();
                        if (count.equals("0") || TextUtils.isEmpty(count)) {
                            return;
                        }
                        double div = BigDecimalUtils.div(Double.valueOf(expressFee).doubleValue(), Double
                                .valueOf(count).doubleValue(), 2);
                        CharSequence guigu = bodyBean.base_info.guige;
                        tvAveragePrice.setText(String.format("折合单价¥ %s/%s", BigDecimalUtils.add(Double.valueOf(price).doubleValue(), div), guigu));
                    }
                } else {
                    //清空运费，隐藏折合单价
                    tvAveragePrice.setVisibility(View.GONE);
                    tvFare.setText("");
                }
            }
        }
    }

    /**
     * 快递改变获取折合单价
     */
    public void changeExpressType(final String newNum, String value) {
        // value is the goods id to price; when it is empty, the parent goods id is used. newNum is
        // sent as goods_num and later divides the fee.
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // Requires a logged-in user; otherwise it toasts and sends nothing.
        if (app.getmLoginUser() == null) {
            ToastUtil.show("请先登录账号");
            return;
        }
        if (!TextUtils.isEmpty(app.getmLoginUser().id))
            params.put("id", app.getmLoginUser().id + "");
        if (!TextUtils.isEmpty(app.getmLoginUser().token))
            params.put("token", app.getmLoginUser().token + "");
        // express_type depends on the sheet. While it is showing, expressTypeBean's id is sent, or
        // the call returns if there is none. If it was built but is hidden, no express_type is
        // sent. If it was never built, the express_id field is sent, possibly -1.
        if (commonDialog != null) {
            if (commonDialog.isShowing()) {
                if (expressTypeBean == null) {
                    return;
                }
                params.put("express_type", expressTypeBean.express_id + "");
            }
        } else {
            params.put("express_type", express_id + "");
        }
        if (!TextUtils.isEmpty(value)) {
            params.put("goods_id", value);
        } else {
            params.put("goods_id", goodBodyBean.goods_id + "");
        }
        params.put("goods_num", newNum);
        // The request goes out only when an address is known, since to_city and to_province come
        // from addressOB. verify is added last so it covers every other entry.
        if (addressOB != null) {
            params.put("to_city", addressOB.city_id + "");
            params.put("to_province", addressOB.province_id + "");
            params.put("verify", StringUtils.convertToVerify(params));//签名数据
            String queryExpress = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.GET_EXPRESS_FREE, queryExpress, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "收货单地址:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB expressFree = JsonUtils.getExpressFree(result);
                        if (expressFree != null && expressFree.resultCode == 1) {
                            BodyOB body = expressFree.body;
                            if (body != null) {
                                //计算配送费用
                                if (commonDialog != null && commonDialog.isShowing()) {
                                    if (valueOB != null) {
                                        String price = valueOB.price;
                                        tvAveragePrice.setVisibility(View.VISIBLE);
                                        if (!TextUtils.isEmpty(body.express_fee)) {
                                            expressFee = body.express_fee;
                                        }
                                        if (expressTypeBean.express_id == 3) {
                                            tvFare.setVisibility(View.INVISIBLE);
                                            ll_shipping_address.setVisibility(View.GONE);
                                        } else {
                                            tvFare.setVisibility(View.VISIBLE);
                                            tvFare.setText("含运费：" + expressFee);
                                            ll_shipping_address.setVisibility(View.VISIBLE);
                                        }
                                        // Same unit-price rule as updateArrtSelector, but using
                                        // the quantity that was sent. Example: price 8, fee 5 and
                                        // newNum 2 give 8 + 2.5 = 10.5.
                                        if (expressFee.equals("0.00") || expressFee.equals("0")) {
                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", price + "", bodyBean.base_info.guige));
                                        } else {
                                            if (newNum.equals("0") || TextUtils.isEmpty(newNum)) {
                                                return;
                                            }
                                            double div = BigDecimalUtils.div(Double.valueOf(expressFee).doubleValue(), Double
                                                    .valueOf(newNum).doubleValue(), 2);
                                            CharSequence guigu = bodyBean.base_info.guige;
                                            tvAveragePrice.setText(String.format("折合单价¥ %s/%s", BigDecimalUtils.add(Double.valueOf(price).doubleValue(), div), guigu));
                                        }
                                    } else {
                                        tvAveragePrice.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {

                }
            });
        }
    }

    /**
     * 获取快递的类型
     */
    private void getExpressType(GoodsListBean.BodyBean goodBodyBean) {
        // Needs a logged-in user and a non-null addressOB, both dereferenced while building the
        // signed request. The request asks for the express types available for the goods to that
        // province and city.
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        params.put("id", app.getmLoginUser().id + "");
        params.put("token", app.getmLoginUser().token + "");
        params.put("goods_id", goodBodyBean.goods_id + "");
        params.put("to_city", addressOB.city_id + "");
        params.put("to_province", addressOB.province_id + "");
        params.put("verify", StringUtils.convertToVerify(params));//签名数据
        String queryOrdersParams = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.GET_EXPRESS_TYPE, queryOrdersParams, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "收货单地址:" + result);
                if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB expressType = JsonUtils.getExpressType(result);
                    if (expressType != null && expressType.resultCode == 1) {
                        BodyOB body = expressType.body;
                        if (body != null) {
                            // Each returned type becomes a radio button in rbExpressType, which is
                            // cleared and rebuilt from scratch. In the sheet branch, the tag is
                            // the list index and the view id is express_id.
                            List<GoodsTaidelOB.ExpressTypeBean> expressTypeOBS = body.express_type;
                            if (commonDialog != null) {
                                if (commonDialog.isShowing()) {
                                    rbExpressType.setVisibility(View.VISIBLE);
                                    rbExpressType.clearCheck();//去除当前选择项
                                    rbExpressType.removeAllViews();
                                    ScreenUtils.initScreen(mActivity);
                                    int minWidth = ScreenUtils.dp2px(68f);
                                    int margin = ScreenUtils.dp2px(16.5f);

                                    for (int i = 0; i < expressTypeOBS.size(); i++) {
                                        final RadioButton radioButton = (RadioButton) View.inflate(mActivity, R.layout.layout_express_delivery, null);
                                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(minWidth,
                                                RadioGroup.LayoutParams.WRAP_CONTENT);
                                        params.rightMargin = margin;
                                        radioButton.setLayoutParams(params);
                                        final GoodsTaidelOB.ExpressTypeBean expressTypeOB = expressTypeOBS.get(i);
                                        radioButton.setText(expressTypeOB.express_name);
                                        radioButton.setTag(i);
                                        radioButton.setId(expressTypeOB.express_id);
                                        //是否可以选择
                                        if (expressTypeOB.can_choose == 1) {
                                            radioButton.setEnabled(true);
                                            if (expressTypeBean != null) {
                                                if (expressTypeBean.express_id == expressTypeOB.express_id) {
                                                    radioButton.setChecked(true);
                                                }
                                            } else {
                                                if (expressTypeOB.is_choose == 1) {
                                                    expressTypeBean = expressTypeOB;
                                                    radioButton.setChecked(true);
                                                    if (expressTypeOB.is_self == 1) { //自提显示
                                                        tvSendTo.setText("自提点:");
                                                        tvFare.setText("含运费：0.00");
                                                        if (bodyBean.base_info.self_extract != null) {
                                                            if (!TextUtils.isEmpty(bodyBean.base_info.self_extract.address)) {
                                                                tvDeliveryAddress1.setText(bodyBean.base_info.self_extract.address);
                                                            } else {
                                                                tvDeliveryAddress1.setText("");
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    radioButton.setChecked(false);
                                                }
                                            }
                                        } else {
                                            // A type that can't be chosen is disabled. If it was
                                            // the current selection, both the selection and the
                                            // fee are reset, so the block after the loop shows
                                            // 含运费：0.00.
                                            radioButton.setEnabled(false);
                                            radioButton.setChecked(false);
                                            if (expressTypeBean != null) {
                                                if (expressTypeBean.express_id == expressTypeOB.express_id) {
                                                    expressTypeBean = null;
                                                    expressFee = "0.00";
                                                }
                                            }
                                        }
                                        // The listener is attached after the initial setChecked,
                                        // so the preset check does not fire it; only later checks
                                        // do.
                                        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                            @Override
                                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                if (isChecked) {
                                                    // The tag holds the index into expressTypeOBS.
                                                    // Self-pickup shows base_info's express fee, or
                                                    // 00.0, and the pickup address. Other types rebuild
                                                    // the region label from addressOB, redraw the chips
                                                    // and request the fare again for the typed quantity.
                                                    int position = Integer.valueOf(String.valueOf(radioButton.getTag()));
                                                    expressTypeBean = expressTypeOBS.get(position);
                                                    String newNum = etAmount.getText().toString();
                                                    if (expressTypeOB.is_self == 1) { //自提显示
                                                        tvSendTo.setText("自提点:");
                                                        if (expressTypeOB != null) {
                                                            if (!TextUtils.isEmpty(bodyBean.base_info.express_fee)) {
                                                                tvFare.setText("含运费：" + bodyBean.base_info.express_fee);
                                                            } else {
                                                                tvFare.setText("含运费：00.0");
                                                            }
                                                            String address = bodyBean.base_info.self_extract != null && bodyBean.base_info.self_extract.address != null ? bodyBean.base_info.self_extract.address : "";
                                                            tvDeliveryAddress1.setText(address);
                                                        }
                                                    } else {
                                                        tvSendTo.setText("配送:");
                                                        if (addressOB != null) {
                                                            StringBuffer bufferAddress = new StringBuffer();
                                                            if (!TextUtils.isEmpty(addressOB.province_name)) {
                                                                bufferAddress.append(addressOB.province_name + " ");
                                                            }
                                                            if (!TextUtils.isEmpty(addressOB.city_name)) {
                                                                bufferAddress.append(addressOB.city_name + " ");
                                                            }
                                                            if (!TextUtils.isEmpty(addressOB.district_name)) {
                                                                bufferAddress.append(addressOB.district_name + " ");
                                                            }
                                                            if (!TextUtils.isEmpty(bufferAddress)) {
                                                                tvDeliveryAddress1.setText(bufferAddress.toString());
                                                            }
                                                        }
                                                        if (valueOB != null) {
                                                            updateArrtSelector();
                                                            if (!TextUtils.isEmpty(valueOB.goods_id)) {
                                                                changeExpressType(newNum, valueOB.goods_id);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        rbExpressType.addView(radioButton);
                                    }
                                    // When no type ended up selected, the fare line and unit price
                                    // are recomputed from the current expressFee, using the same
                                    // formula as updateArrtSelector.
                                    if (expressTypeBean == null) {
                                        //没有选择配送方式
                                        if (commonDialog != null && commonDialog.isShowing()) {
                                            updateArrtSelector();
                                            tvFare.setVisibility(View.VISIBLE);
                                            tvFare.setText("含运费：" + expressFee);
                                            if (valueOB != null) {
                                                String price = valueOB.price;
                                                tvAveragePrice.setVisibility(View.VISIBLE);
                                                if (expressFee.equals("0.00") || expressFee.equals("0")) {
                                                    tvAveragePrice.setText(String.format("折合单价¥ %s/%s", price + "", bodyBean.base_info.guige));
                                                } else {
                                                    String count = etAmount.getText().toString().trim();
                                                    if (count.equals("0") || TextUtils.isEmpty(count)) {
                                                        return;
                                                    }
                                                    double div = BigDecimalUtils.div(Double.valueOf(expressFee).doubleValue(), Double
                                                            .valueOf(count).doubleValue(), 2);
                                                    CharSequence guigu = bodyBean.base_info.guige;
                                                    tvAveragePrice.setText(String.format("折合单价¥ %s/%s", BigDecimalUtils.add(Double.valueOf(price).doubleValue(), div), guigu));
                                                }
                                            } else {
                                                tvAveragePrice.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Branch for a sheet that was never built: tag and id are both
                                // express_id, and the int express_id field tracks the choice
                                // instead of expressTypeBean. A user check requests the fare again
                                // for goodsId, and a disabled type that matched express_id resets
                                // it to -1.
                                rbExpressType.clearCheck();//去除当前选择项
                                rbExpressType.removeAllViews();
                                ScreenUtils.initScreen(mActivity);
                                int minWidth = ScreenUtils.dp2px(68f);
                                int margin = ScreenUtils.dp2px(16.5f);
                                for (int i = 0; i < expressTypeOBS.size(); i++) {
                                    final RadioButton radioButton = (RadioButton) View.inflate(mActivity, R.layout.layout_express_delivery, null);
                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(minWidth,
                                            RadioGroup.LayoutParams.WRAP_CONTENT);
                                    params.rightMargin = margin;
                                    radioButton.setLayoutParams(params);
                                    final GoodsTaidelOB.ExpressTypeBean expressTypeOB = expressTypeOBS.get(i);
                                    radioButton.setText(expressTypeOB.express_name);
                                    radioButton.setTag(expressTypeOB.express_id);
                                    radioButton.setId(expressTypeOB.express_id);
                                    //是否可以选择
                                    if (expressTypeOB.can_choose == 1) {
                                        radioButton.setEnabled(true);
                                        if (express_id == expressTypeOB.express_id) {
                                            radioButton.setChecked(true);
                                        } else {
                                            if (expressTypeOB.is_choose == 1) {
                                                expressTypeBean = expressTypeOB;
                                                express_id = expressTypeOB.express_id;
                                                radioButton.setChecked(true);
                                                if (expressTypeOB.is_self == 1) { //自提显示
                                                    tvFare.setText("含运费：0.0");
                                                    if (bodyBean.base_info.self_extract != null) {
                                                        if (!TextUtils.isEmpty(bodyBean.base_info.self_extract.address)) {
                                                            tvDeliveryAddress1.setText(bodyBean.base_info.self_extract.address);
                                                        } else {
                                                            tvDeliveryAddress1.setText("");
                                                        }
                                                    }
                                                }
                                            } else {
                                                radioButton.setChecked(false);
                                            }
                                        }
                                    } else {
                                        radioButton.setEnabled(false);
                                        radioButton.setChecked(false);
                                        if (express_id == expressTypeOB.express_id) {
                                            express_id = -1;
                                        }
                                    }
                                    radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
                                                express_id = expressTypeOB.express_id;
                                                String newNum = etAmount.getText().toString();
                                                changeExpressType(newNum, goodsId);
                                            }
                                        }
                                    });
                                    rbExpressType.addView(radioButton);
                                }
                                LogUtil.d("express_id:", express_id + "");
                                if (express_id != -1) {
                                    String newNum = etAmount.getText().toString();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failures are only logged; the radio group keeps whatever buttons it had.
                L.e("TAG", "" + errorMsg);
            }
        });
    }

    /**
     * 隐藏弹窗
     */
    public void hideDialog() {
        // Dismisses the login prompt and the iOS-style dialog when they were created; both fields
        // keep their references.
        if (null != dialog) {
            dialog.dismiss();
        }
        if (null != iosDialog) {
            iosDialog.dismiss();
        }
    }

    /**
     * 退出时隐藏对话框
     */
    public void dismissDialog() {
        // Closes the sheet and the picker. Because the sheet's dismiss listener only hides it, the
        // sheet object and its bound views remain for a later showDialogSku.
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        if (commonDialog1 != null) {
            commonDialog1.dismiss();
        }
    }

    private void setViewClick(int type, FloatPopGoodView pop_content) {
        // Alternative confirm handler: it requires an express type and a value for every
        // attribute, then only closes the sheet without adding to the cart.
        sureBtn.setOnClickListener(v -> {
            if (expressTypeBean == null) {
                Toast.makeText(context, "请选择配送方式，再点确定", Toast.LENGTH_SHORT).show();
                return;
            }
            boolean judgeDataComplete = judgeDataComplete(pop_content.getSlectViewString());
            if (!judgeDataComplete)return;
            this.commonDialog.dismiss();
        });
    }

    private boolean judgeDataComplete(Map<Integer, String> slectViewString) {
        // Checks the selection against the normal attribute list. An empty selection prompts for
        // the first attribute's name; otherwise every attribute's attr_id must be a key in the
        // selection. Example: attributes 3 (颜色) and 5 (尺码) with selection {3} prompt 请选择尺码. With
        // no attributes at all, it returns true.
        List<GoodsPopBean.BodyBean.SaleAttrShowBean> saleAttrModel = bodyBean.sale_attr_show;
        if (slectViewString == null || slectViewString.size() == 0) {
            if (saleAttrModel != null && saleAttrModel.size() > 0) {
                ToastUtil.show("请选择" + saleAttrModel.get(0).attr_name);
                return false;
            }

        } else {
            for (int i = 0; i < saleAttrModel.size(); i++) {
                GoodsPopBean.BodyBean.SaleAttrShowBean saleAttrShowBean = saleAttrModel.get(i);
                String attr_name = saleAttrShowBean.attr_name;
                if (!slectViewString.containsKey(saleAttrShowBean.attr_id)) {
                    ToastUtil.show("请选择" + attr_name);
                    return false;
                }
            }
        }
        return true;
    }

    private void initAddress() {
        // Reloads the address list. When a body arrives, the field list is cleared and refilled in
        // place, so a body without addresses leaves it empty, and an open picker's adapter is
        // refreshed.
        if (app.getmLoginUser() == null) return;
        Map params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        params.put("id", app.getmLoginUser().id + "");
        params.put("token", app.getmLoginUser().token + "");
        params.put("verify", StringUtils.convertToVerify(params));//签名数据
        String queryOrdersParams = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.STORES_ADDRESS_LIST, queryOrdersParams, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "收货单地址:" + result);
                if (!StringUtils.isEmty(result)) {
                    ResponseBodyOB addressOBS = JsonUtils.getAddressList(result);
                    if (addressOBS != null) {
                        if (addressOBS.resultCode == 1) {
                            BodyOB body = addressOBS.body;
                            if (body != null) {
                                List<AddressOB> addressOBs = body.addressOBs;
                                ChangeCartUtils.this.addressOBs.clear();
                                if (addressOBs != null) {
                                    ChangeCartUtils.this.addressOBs.addAll(addressOBs);
                                    if (commonDialog1 != null && commonDialog1.isShowing()) {
                                        addressListAdapter.replaceData(ChangeCartUtils.this.addressOBs);
                                    }
                                }
                            }
                        } else if (addressOBS.resultCode == 10) {  //账号登录过期提示
                            Intent intent = new Intent(mActivity, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            mActivity.startActivity(intent);
                            Toast.makeText(mActivity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();

                        } else {
                            ToastUtil.show(addressOBS.resultMessage + "");
                        }
                    }
                }

            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure only toasts and closes any progress HUD; the list keeps its old
                // entries.
                ToastUtil.show("收货地址更新失败");
                closeProgress();
            }
        });
    }

    /**
     * 传值 重新获取配送信息 设置用户的是否可以配送
     */
    private void setDialogSaleDistri(String province_id, String city_id,String goods_id) {
        try {
            // Asks whether the goods may be sold to the given province and city. The login fields
            // are added only when a user is logged in, and verify is added last.
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            }
            params.put("goods_id", goods_id + "");
            params.put("province_id", province_id + "");
            params.put("city_id", city_id + "");
            params.put("verify", StringUtils.convertToVerify(params));//签名数据
            final String goodsListJson = StringUtils.convertToJsonParams(params);
            L.e(TAG, "参数:" + goodsListJson);
            RetrofitRequestManager.getInstance().getGoodsIsSaleInDistri(goodsListJson, new RequestGoodsSaleInDistriListener() {
                @Override
                public void onSuccess(Object result) {
                    // The result object is serialised again with GsonUtil and parsed into
                    // SaleGoodsDistriBean; an empty string ends the callback.
                    String resultStr = GsonUtil.GsonString(result);
                    if (TextUtils.isEmpty(resultStr)) {
                        return;
                    }
                    SaleGoodsDistriBean saleGoodsDistriBean = GsonUtil.GsonToBean(resultStr, SaleGoodsDistriBean.class);
                    if (saleGoodsDistriBean != null) {
                        if (saleGoodsDistriBean.resultCode == 1) {
                            if (saleGoodsDistriBean.getBody() != null) {
                                // can_buy 0 shows the distribution notice and makes confirm
                                // unclickable with a dimmed text colour. Any other value hides the
                                // notice and restores the button's clickability and white text.
                                if (saleGoodsDistriBean.getBody().getCan_buy() == 0) {
                                    ll_sale_distri.setVisibility(View.VISIBLE);
                                    sureBtn.setClickable(false);
                                    sureBtn.setTextColor(context.getResources().getColor(R.color.color_80FFFFFF));
                                } else {
                                    ll_sale_distri.setVisibility(View.GONE);
                                    sureBtn.setClickable(true);
                                    sureBtn.setTextColor(context.getResources().getColor(R.color.white));
                                }
                            }
                        } else if (saleGoodsDistriBean.resultCode == 10) {
                            // An expired login (code 10) restarts MainActivity with exit and login
                            // flags, the same as in the spec request.
                            Intent intent = new Intent(context, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(context, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            context.startActivity(intent);
                        } else {
                            if (!TextUtils.isEmpty(saleGoodsDistriBean.resultMessage)) {
                                ToastHelper.show(context, saleGoodsDistriBean.resultMessage);
                            }
                        }
                    }
                }

                @Override
                public void onFalied(String failedMsg) {
                    // Transport failures show their message, if any; the confirm button's state is
                    // left unchanged.
                    if (!TextUtils.isEmpty(failedMsg)) {
                        ToastHelper.show(context, failedMsg);
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    private void setDialogViewStatus() {}

}
