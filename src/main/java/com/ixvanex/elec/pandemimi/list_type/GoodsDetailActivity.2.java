package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.CommonDialog;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.ToastUtil;
import com.beans.SourceMaterialsImageBean;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.applyingforagency.ApplyingAgencyActivity;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.mainpage.CalculateActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.CalculateMixBatchStockGoodsActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramShowBean;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.ExpressTypeOB;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.source_material.SourceMaterialsListActivity;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {
    private App app;
    private LayoutInflater inflater;

    private CartEditorBuyReceiver cartEditorBuyReceiver;
    private GoodsTaidelOB taidelOB;
    @ViewInject(id = R.id.et_amount)
    private EditText et_amount;
    @ViewInject(id = R.id.view_2)
    View view2;

    private int btnType;
    private List<SourceMaterialsImageBean> tempPicList;
    private CommonDialog commonDialog, fullRreductionDialog;
    /**
     * Time of the last "added" toast, used to throttle it.
     */
    private long firstTime;
    /**
     * -1 until the favorite state is known.
     */
    private int collection = -1;
    private boolean isUpdate = false;
    private String goodsId = "";
    private AddressOB addressOB;
    private List<String> reductionTxtArrList = new ArrayList<>();
    private List<String> rebateTxtArrList = new ArrayList<>();
    /**
     * -1 until known: 0 means no attributes, 1 means the SKU picker is required.
     */
    private int has_attr = -1;
    /**
     * -1 means no delivery type chosen, which blocks buy-now.
     */
    private int express_id = -1;
    private boolean isPop = false;
    private boolean canBack;
    /**
     * Positions reported saved by the save tasks, compared against tempPicList's size.
     */
    private List<Integer> picCount = new ArrayList<>();
    /**
     * Collects per-image save reports. Message 1110 reports a failed save. Message 291 carries the
     * saved picture's position in obj.
     */
    private Handler shareSourceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            L.d("GoodsDetailActivity.class", "弹框");
            switch (msg.what) {
                case 1110:
                    closeProgress();
                    ToastUtil.show("保存失败,请重新保存。");
                    break;
                case 291:
                    // obj must be an Integer; anything else throws a ClassCastException.
                    int position = (int) msg.obj;
                    picCount.add(position);
                    if (tempPicList != null) {
                        // show the dialog once every picture has been saved
                        if (picCount.size() == tempPicList.size()) {
                            try {
                                closeProgress();
                                // Only btnType 1 or 2 shows a dialog; any other value just closes
                                // the progress.
                                if (btnType == 1) {
                                    showWechatDialog();
                                } else if (btnType == 2) {
                                    showTipDialog();
                                }
                            } catch (Exception e) {
                                L.e("GoodsDetailActivity.class", e.getMessage());
                            }
                        }
                    } else {
                        // With no picture list there is nothing to wait for, so the progress is
                        // closed at once.
                        closeProgress();
                    }
                    break;
            }
        }
    };

    PopHolder popHolder = null;

    public void calculeProgram(View view) {
        // Without detail data or calculator info the tap is ignored.
        if (taidelOB == null || taidelOB.calculeProgranShow == null) {
            return;
        }
        CalculeProgramShowBean calculeProgramShowBean = taidelOB.calculeProgranShow;
        // activity_num 1 opens the mixed batch-stock calculator keyed by activity_id. Any other
        // value opens the single-goods calculator keyed by goodsId.
        if (calculeProgramShowBean.activity_num == 1) {
            //批量备货的.
            int activity_id = calculeProgramShowBean.activity_id;
            Intent calculeProgramIntent = new Intent(this, CalculateMixBatchStockGoodsActivity.class);
            calculeProgramIntent.putExtra("activity_id", activity_id);
            startActivity(calculeProgramIntent);

        } else {
            //只自己商品.
            Intent calculeBatchIntent = new Intent(this, CalculateActivity.class);
            calculeBatchIntent.putExtra("goodsId", goodsId);
            startActivity(calculeBatchIntent);
        }
    }

    public void onBuyCart(View view) {
        // Both cart entry points require a logged-in user; otherwise the login check runs instead.
        if (app.getmLoginUser() == null) {
            checkLoginUser();
        } else {
            startActivity(new Intent(this, OrderCartActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    public void showMoreSourceMaterials(View v) {
        if (taidelOB != null) {
            Intent intent = new Intent(GoodsDetailActivity.this, SourceMaterialsListActivity.class);
            // Ids and names are sent as strings.
            intent.putExtra("goodsId", "" + taidelOB.goods_id);
            intent.putExtra("goodsName", "" + taidelOB.goods_name);
            startActivity(intent);
        }
    }

    public void shareSourceMaterials(View v) {
        if (taidelOB == null || taidelOB.goodsSourceMaterialInfo == null) {
            return;
        }
        showShareSourceDialog(taidelOB.goodsSourceMaterialInfo);
    }

    public void applyAgent(View view) {
        String flag = (String) view.getTag();
        if (!TextUtils.isEmpty(flag)) {
            // The tags "apply", "invalid" and "refuse" all open the agency application with
            // goods_id as brand_id; other tags do nothing. The non-short-circuit | evaluates both
            // equals calls, which is harmless since flag is non-null here.
            if (flag.equals("apply") | flag.equals("invalid")) {
                //申请代理.
                Intent agentIntent = new Intent(GoodsDetailActivity.this, ApplyingAgencyActivity.class);
                agentIntent.putExtra("brand_id", taidelOB.goods_id);
                agentIntent.putExtra("isFromBrand", false);
                startActivity(agentIntent);
            } else if (flag.equals("refuse")) {
                Intent agentIntent = new Intent(GoodsDetailActivity.this, ApplyingAgencyActivity.class);
                agentIntent.putExtra("brand_id", taidelOB.goods_id);
                agentIntent.putExtra("isFromBrand", false);
                startActivity(agentIntent);
            }
        }
    }

    /**
     * 显示满减的详细信息.
     */
    public void showFullReductionInfo(View view) {
        // The dialog is built and filled only on the first call. Later calls re-show it with the
        // rows from that first build, even if the lists have changed.
        if (fullRreductionDialog != null) {
            if (!fullRreductionDialog.isShowing()) {
                fullRreductionDialog.show();
            }
            return;
        }
        View inflate = inflater.inflate(R.layout.layout_full_reduction_info_pop, null);
        // Height is four fifths of the real screen height; a 2400 px screen gives 1920 px.
        fullRreductionDialog = new CommonDialog.Builder(GoodsDetailActivity.this, R.style.color_dialog)
                .setHeight((int) ((DisplayUtil.getScreenRealHeight(GoodsDetailActivity.this) / 5f) * 4)).fullWidth()
                .fromBottom().setCancelable(true).setView(inflate).create();
        fullRreductionDialog.show();
        LinearLayout mall_reduction = (LinearLayout) fullRreductionDialog.findViewById(R.id.ll_full_reduction_details);
        LinearLayout mall_reduction_layout = (LinearLayout) fullRreductionDialog.findViewById(R.id.ll_full_reduction_parent);
        LinearLayout mall_rebate = (LinearLayout) fullRreductionDialog.findViewById(R.id.ll_rebate_content);
        LinearLayout mall_rebate_layout = (LinearLayout) fullRreductionDialog.findViewById(R.id.ll_rebate_parent);
        ImageView imageView = (ImageView) fullRreductionDialog.findViewById(R.id.iv_full_reduction_pop_cancle);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullRreductionDialog.isShowing()) {
                    fullRreductionDialog.dismiss();
                }
            }
        });
        // A null or empty list hides its whole section. removeAllViews keeps rows from being added
        // twice.
        if (reductionTxtArrList != null && reductionTxtArrList.size() != 0) {
            mall_reduction_layout.setVisibility(View.VISIBLE);
            mall_reduction.removeAllViews();
            for (int i = 0; i < reductionTxtArrList.size(); i++) {
                String string = reductionTxtArrList.get(i);
                TextView mTv = new TextView(GoodsDetailActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                // The 4 is raw pixels, not dp.
                lp.setMargins(0, 0, 0, 4);
                mTv.setLayoutParams(lp);
                mTv.setText("" + string);
                mTv.setTextColor(Color.parseColor("#31313F"));
                mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mall_reduction.addView(mTv);
            }
        } else {
            mall_reduction_layout.setVisibility(View.GONE);
        }
        if (rebateTxtArrList != null && rebateTxtArrList.size() != 0) {
            mall_rebate_layout.setVisibility(View.VISIBLE);
            mall_rebate.removeAllViews();
            for (int i = 0; i < rebateTxtArrList.size(); i++) {
                String string = rebateTxtArrList.get(i);
                TextView mTv = new TextView(GoodsDetailActivity.this);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.LEFT;
                lp.setMargins(0, 0, 0, 4);
                mTv.setLayoutParams(lp);
                mTv.setText("" + string);
                mTv.setTextColor(Color.parseColor("#31313F"));
                mTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mall_rebate.addView(mTv);
            }
        } else {
            mall_rebate_layout.setVisibility(View.GONE);
        }
    }

    public void onBack(View view) {
        // When canBack is set, MainActivity is started with the exit and login flags before the
        // back animation runs.
        if (canBack) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("App_Exit", true);
            intent.putExtra("App_Login", true);
            startActivity(intent);
            onBackAnima();
        } else {
            onBackAnima();
        }
    }

    /**
     * hide keeps the dialog instance so it can be shown again.
     */
    private void hirdDialog() {
        if (commonDialog != null) {
            commonDialog.hide();
        }
    }

    /**
     * collection -1 means the state is not yet known, and the tap does nothing. 0 adds the
     * favorite, 1 cancels it.
     */
    public void onFavorite(View view) {
        try {
            if (collection == 0) {
                favorite("/stores/add_collection");
            } else if (collection == 1) {
                favorite("/stores/cancel_collection");
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "" + e.getMessage());
            closeProgress();
        }
    }

    public void onPurchaseNow(View view) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                if (taidelOB == null) {
                    ToastUtil.show("详情页面异常，请重新进入");
                    return;
                }
                // has_attr 1 routes to the SKU picker in mode 2 (buy now). 0 validates and goes
                // straight to order confirmation. -1, the initial value, does nothing.
                if (has_attr == 1) {
                    if (isPop) {
                        showDialogSku(2);
                    } else {
                        showpopWindowBuyCar(view, 2, false);
                    }
                } else if (has_attr == 0) {
                    int goods_stock = taidelOB.num;
                    int minQuota = taidelOB.small_num;
                    // Stock must be positive and at least the minimum order quantity before any
                    // input is read.
                    if (goods_stock <= 0 || goods_stock < minQuota) {
                        ToastUtil.show("库存不足");
                        return;
                    }

                    String purchaseTxt = et_amount.getText().toString();
                    // Only the empty string and the literal "0" are caught here. "00" parses to 0
                    // and fails the minimum check below. Non-numeric text, or a small_num of 0
                    // reaching the modulo, throws; the outer catch only logs it, and no toast is
                    // shown.
                    if (TextUtils.isEmpty(purchaseTxt) || "0".equals(purchaseTxt)) {
                        ToastUtil.show("请输入购买数量");
                        return;
                    }
                    int goodCount = Integer.parseInt(purchaseTxt);
                    int goods_cnt_min = taidelOB.small_num;
                    int goods_stock2 = taidelOB.num;
                    int sales_quota = taidelOB.sales_quota;
                    // A count that is not a multiple of small_num is never bought as typed. The
                    // corrected count from GetRightCountUtil is checked against the limits,
                    // written back into et_amount, and the method returns, so the user must tap
                    // again to buy that value.
                    if (goodCount % minQuota != 0) {
                        int cartGoodCount = GetRightCountUtil.getInstance().getGoodsRightCount(goodCount, minQuota, minQuota);
                        if (cartGoodCount < goods_cnt_min) {
                            ToastUtil.show("不能小于最低起购数量");
                            return;
                        }
                        // A sales_quota of 0 means no quota, so stock is the only cap. Otherwise
                        // the cap is the smaller of quota and stock: quota 10 with stock 6 caps at
                        // 6, and quota 5 with stock 20 caps at 5.
                        if (sales_quota != 0) {
                            if (sales_quota > goods_stock2) {
                                if (cartGoodCount > goods_stock2) {
                                    ToastUtil.show("购买数不能高于库存数" + goods_stock2);
                                    GetRightCountUtil.getInstance().getGoodsRightCount(goods_stock2, minQuota, minQuota);

                                    return;
                                }
                            } else {
                                if (cartGoodCount > sales_quota) {
                                    ToastUtil.show("最高限购数为" + sales_quota);
                                    GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, minQuota, minQuota);

                                    return;
                                }
                            }
                        } else {
                            if (cartGoodCount > goods_stock2) {
                                ToastUtil.show("购买数不能高于库存");
                                GetRightCountUtil.getInstance().getGoodsRightCount(goods_stock2, minQuota, minQuota);

                                return;
                            }
                        }
                        et_amount.setText(String.valueOf(cartGoodCount));
                        et_amount.setSelection(String.valueOf(cartGoodCount).length());
                        ToastUtil.show("数量不是" + minQuota + "的倍数");
                        return;
                    } else {
                        if (goodCount < goods_cnt_min) {
                            ToastUtil.show("不能小于最低起购数量");
                            return;
                        }
                        if (sales_quota != 0) {
                            if (sales_quota > goods_stock2) {
                                if (goodCount > goods_stock2) {
                                    ToastUtil.show("购买数不能高于库存数" + goods_stock2);
                                    GetRightCountUtil.getInstance().getGoodsRightCount(goods_stock2, minQuota, minQuota);

                                    return;
                                }
                            } else {
                                if (goodCount > sales_quota) {
                                    ToastUtil.show("最高限购数为" + sales_quota);
                                    GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, minQuota, minQuota);

                                    return;
                                }
                            }
                        } else {
                            if (goodCount > goods_stock2) {
                                ToastUtil.show("购买数不能高于库存");
                                GetRightCountUtil.getInstance().getGoodsRightCount(goods_stock2, minQuota, minQuota);

                                return;
                            }
                        }
                    }

                    // Both an address and a delivery type are required; either missing shows the
                    // same prompt.
                    if (addressOB == null) {
                        ToastUtil.show("请选择配送方式");
                        return;
                    }
                    if (express_id == -1) {
                        ToastUtil.show("请选择配送方式");
                        return;
                    }
                    // dealersShopOBs must be non-null here. Otherwise the exception is swallowed
                    // by the catch and the purchase silently stops.
                    int shop_id = taidelOB.dealersShopOBs.shop_id;
                    closeProgress();
                    List<ExpressTypeOB> expressTypeOBs = new ArrayList<>();
                    ExpressTypeOB expressTypeOB = new ExpressTypeOB();
                    expressTypeOB.shop_id = shop_id;
                    expressTypeOB.express_type = express_id;
                    expressTypeOBs.add(expressTypeOB);
                    String address_id = addressOB.id;

                    CartBuyOB cartBuyOB = new CartBuyOB();
                    cartBuyOB.goods_id = String.valueOf(taidelOB.goods_id);
                    // Goods without attributes are sent with empty attribute id and value strings.
                    cartBuyOB.attr_ids = "";
                    cartBuyOB.attr_value = "";
                    cartBuyOB.num = "" + goodCount;
                    List<CartBuyOB> cartBuyOBs = new LinkedList<>();
                    cartBuyOBs.add(cartBuyOB);
                    // Order data reaches ConfirmOrderActivityCopy through its static fields, not
                    // the Intent. They are all assigned before startActivity.
                    ConfirmOrderActivityCopy.address_id = address_id;
                    ConfirmOrderActivityCopy.expressTypeOBs = expressTypeOBs;
                    ConfirmOrderActivityCopy.cartBuyOBs = cartBuyOBs;
                    ConfirmOrderActivityCopy.type = 1;
                    Intent intent = new Intent(this, ConfirmOrderActivityCopy.class);
                    intent.putExtra("order_type", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "purchase_now Error:" + e.getMessage());
        }
    }

    public void onCommercial(View view) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                if (taidelOB == null) {
                    ToastUtil.show("详情页面异常，请重新进入");
                    return;
                }
                if (has_attr == 0) {

                    int num = taidelOB.num;
                    int minNum = taidelOB.small_num;
                    if (num <= 0 || num < minNum) {
                        ToastUtil.show("库存不足");
                        return;
                    }

                    CartBuyOB cartBuyOB = new CartBuyOB();

                    cartBuyOB.goods_id = "" + taidelOB.goods_id;
                    cartBuyOB.num = "";
                    cartBuyOB.attr_ids = "";
                    cartBuyOB.attr_value = "";

                    // The lookup key is the goods id with empty num and attribute strings. A null
                    // result means the goods is not in the cart yet and counts as 0.
                    CartBuyOB cartBuyOB2 = CartBuyUpdateUtils.getInstance(this).getCartBuyByArgs(cartBuyOB);
                    String oldNum = "";
                    if (cartBuyOB2 != null) {
                        oldNum = cartBuyOB2.num;
                    }

                    if (TextUtils.isEmpty(oldNum)) {
                        oldNum = "0";
                    }
                    int oldCount = Integer.parseInt(oldNum);
                    String newNum = et_amount.getText().toString();
                    // An empty field defaults to the minimum order quantity.
                    if (TextUtils.isEmpty(newNum)) {
                        newNum = "" + taidelOB.small_num;
                    }
                    // Parsed before validation, so non-numeric input throws and is only logged by
                    // the outer catch.
                    int newCount = Integer.parseInt(newNum);
                    if (TextUtils.isEmpty(newNum) || "0".equals(newNum)) {
                        ToastUtil.show("不能小于最低起购数量");
                        return;
                    } else if (newCount < minNum) {
                        ToastUtil.show("不能小于最低起购数量");
                        return;
                    }

                    // The corrected count replaces the field text before the multiple check. An
                    // off-multiple entry is therefore rejected once, and the next tap submits the
                    // corrected value.
                    int cartGoodCount = GetRightCountUtil.getInstance().getGoodsRightCount(newCount, minNum, minNum);
                    et_amount.setText(String.valueOf(cartGoodCount));
                    et_amount.setSelection(String.valueOf(cartGoodCount).length());  //将光标移至文字末尾
                    if (newCount % minNum != 0) {
                        ToastUtil.show("数量需要是" + minNum + "的倍数");
                        return;
                    }

                    // Limits in the add-to-cart path apply to the cart total, not to this entry
                    // alone. With 6 already in the cart, adding 4 against a quota of 8 gives 10
                    // and is rejected.
                    newCount = oldCount + cartGoodCount;
                    int goods_stock = taidelOB.num;
                    int sales_quota = taidelOB.sales_quota;
                    if (sales_quota != 0) {
                        if (sales_quota > goods_stock) {
                            if (newCount > goods_stock) {
                                ToastUtil.show("添加数量超出库存，添加失败");
                                return;
                            }
                        } else if (newCount > sales_quota) {
                            ToastUtil.show("添加数量超出起购数，添加失败");
                            return;
                        }

                    } else if (newCount > goods_stock) {
                        ToastUtil.show("添加数量超出库存，添加失败");
                        return;
                    }
                    cartBuyOB.num = "" + newCount;

                    // -1 means the local cart update failed. Refresh flags, the event and the
                    // toast are then skipped.
                    if (CartBuyUpdateUtils.getInstance(this).updateVartBuyData(cartBuyOB) != -1) {
                        // Flags the cart screens to reload on their next display.
                        Settings.IS_REFERSH_CART_FRAGMENT = true;
                        Settings.IS_REFERSH_CART_ACTIVITY = true;
                        SearchOtherEventOB searchOtherEventOB = new SearchOtherEventOB();
                        searchOtherEventOB.goods_id = cartBuyOB.goods_id;
                        searchOtherEventOB.isUpdateData = true;
                        searchOtherEventOB.attr_ids = cartBuyOB.attr_ids;
                        searchOtherEventOB.attr_value = cartBuyOB.attr_value;
                        EventBus.getDefault().post(searchOtherEventOB);

                        isUpdate = true;
                        cartGoodCount();
                        long secondTime = System.currentTimeMillis();
                        // The success toast and analytics event fire at most once every 2 s.
                        // firstTime starts at 0, so the first add always reports. It is updated
                        // only when the toast is shown.
                        if (secondTime - firstTime > 2 * 1000) {
                            ToastUtil.show("添加成功");
                            if (app.getmLoginUser() != null) {
                                MobclickAgent.onEvent(GoodsDetailActivity.this, "add_cart_id",
                                        app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" +
                                                taidelOB.goods_id + "-" + taidelOB.goods_name + "_" + app.getmLoginUser().userName);
                            }
                            firstTime = secondTime;
                        }
                    }

                    // The receiver is notified even when updateVartBuyData returned -1.
                    if (cartEditorBuyReceiver != null) {
                        cartEditorBuyReceiver.sendMessage(true, cartBuyOB.goods_id, cartBuyOB.is_selected, cartBuyOB.num);
                    }
                } else if (has_attr == 1) {
                    // SKU picker in mode 1 (add to cart). isPop chooses the dialog or the popup
                    // form.
                    if (isPop) {
                        showDialogSku(1);
                    } else {
                        showpopWindowBuyCar(null, 1, false);
                    }
                }
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", "" + e.getMessage());
        }
    }

    public void onGoodsSku(View view) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                if (taidelOB == null) {
                    ToastUtil.show("详情页面异常，请重新进入");
                    return;
                }
                // Mode 0 only opens the SKU picker. Goods without attributes do nothing here.
                if (has_attr == 1) {
                    if (isPop) {
                        showDialogSku(0);
                    } else {
                        showpopWindowBuyCar(null, 0, false);
                    }
                }
            }
        } catch (Exception e) {
            L.e("GoodsDetailActivity.class", e.getMessage());
        }
    }
}
