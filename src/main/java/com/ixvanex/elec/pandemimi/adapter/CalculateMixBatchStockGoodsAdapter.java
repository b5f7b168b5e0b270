/*
 * Lists the goods of a mix-batch program, each with a quantity stepper, prices and an entry for
 * applying as an agent. convert binds a row and wires its clicks: the picture opens goods detail,
 * the amount field opens an editing dialog, and plus and minus go to addGoodsCount and
 * reduceGoodsCount. Those methods change the item's defaultCount and its increase and decrease
 * flags, report the item to the RefrshCalculeGoodsDataListener, then call notifyDataSetChanged so
 * convert runs again and redraws every row from its item. The count and flags live in the items;
 * the adapter itself keeps only et_amount, which each bind reassigns.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.applyingforagency.ApplyingAgencyActivity;
import com.ixvanex.elec.pandemimi.interfacelistener.RefrshCalculeGoodsDataListener;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.search.CalculeAlertEditorCartDialog;
import com.ixvanex.elec.pandemimi.utils.ButtonUtils;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;

import java.util.List;

/**
 * 凑批商品列表Adapter 购物车凑批商品Adapter
 */
public class CalculateMixBatchStockGoodsAdapter extends BaseQuickAdapter<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo, BaseViewHolder> {

    private String tempStr = "";
    private List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> data;
    /**
     * Used to start the goods detail screen; the other screens and the dialog use the base
     * adapter's mContext.
     */
    private Context context;
    /**
     * Told about every count change so the owner can recompute its totals; may be null, and each
     * call checks for that.
     */
    private RefrshCalculeGoodsDataListener listener;
    /**
     * Holds the amount field of the most recently bound row, since convert reassigns it for every
     * row; the add and reduce methods write to it before the full rebind restores each row's text
     * from its item.
     */
    private EditText et_amount;
    private App app;

    public CalculateMixBatchStockGoodsAdapter(Context context, int layoutResId, @Nullable List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> data,
                                              RefrshCalculeGoodsDataListener listener, App app) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        this.app = app;
        this.listener = listener;
    }


    @Override
    protected void convert(BaseViewHolder helper, CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo item) {
        if (item == null) {
            return;
        }

        int adapterPosition = helper.getAdapterPosition();
        RelativeLayout rl_calcule_minbatch = helper.getView(R.id.rl_calcule_minbatch);
        LinearLayout ll_btn_decrease = helper.getView(R.id.ll_btn_decrease);
        TextView tv_decrease = helper.getView(R.id.tv_decrease);
        et_amount = helper.getView(R.id.et_amount);
        LinearLayout ll_btn_increase = helper.getView(R.id.ll_btn_increase);
        LinearLayout ll_shop_exclusive = helper.getView(R.id.ll_shop_exclusive);
        TextView tv_shop_exclusive = helper.getView(R.id.tv_shop_exclusive);
        LinearLayout ll_goods_price = helper.getView(R.id.ll_goods_price);
        TextView tv_increase = helper.getView(R.id.tv_increase);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        TextView tv_goods_specs = helper.getView(R.id.tv_goods_specs);

        TextView tv_goods_stock = helper.getView(R.id.tv_goods_stock);

        TextView tv_sale_price = helper.getView(R.id.tv_sale_price);
        TextView tv_lineation_price = helper.getView(R.id.tv_lineation_price);
        RoundedImageView riv_goods_img = helper.getView(R.id.riv_goods_img);
        riv_goods_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The detail screen opens only when ButtonUtils.isButtonFastClick returns true,
                // and only the goods id is passed, through the static GoodsDetailActivity.modelOB.
                if (ButtonUtils.isButtonFastClick()) {

                    TypeModelOB modelOB = new TypeModelOB();
                    modelOB.goods_id = item.getGoods_id() + "";
                    GoodsDetailActivity.modelOB = modelOB;
//					传一个goodsitem的ob对象
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    context.startActivity(intent);

                }
            }
        });
        // Controls are re-enabled on each bind because the brand-join branch below may have
        // disabled them for the item a recycled row showed before.
        ll_btn_decrease.setEnabled(true);
        ll_btn_increase.setEnabled(true);
        et_amount.setEnabled(true);
        Log.i("asdf", "item : de " + item.isDecrease() + " , in :" + item.isIncrease());
        // Minus follows the item's decrease flag, which reduceGoodsCount clears once the count
        // reaches 0.
        tv_decrease.setEnabled(item.isDecrease());
        // Both flags are false until the first plus or minus tap; plus stays enabled then.
        tv_increase.setEnabled(item.isIncrease() || !item.isDecrease());


        // TYPE_NULL keeps the soft keyboard from opening, so the count changes only through the
        // dialog or the stepper.
        et_amount.setInputType(InputType.TYPE_NULL);
        et_amount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CalculeAlertEditorCartDialog dialog = new CalculeAlertEditorCartDialog(CalculateMixBatchStockGoodsAdapter.this.mContext, item)
                        .builder();
                dialog.setCancelable(true)
                        .setTitle(item.getGoods_name())
                        .setInfo("最低起购数" + item.getMin_limit_num(), true)
                        .setMsg("库存:" + item.getGoods_stock())
                        .setNeBtn("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (dialog != null & dialog.isShow()) {
                                    dialog.dismiss();
                                }
                            }
                        })
                        .setPosBtnColor("#E93421")
                        .setPoBtn("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm button reads the item's current count, passes it
                                // with the minimum purchase number to GetRightCountUtil, stores
                                // the result as the new count, shows it, reports the item and
                                // rebinds all rows.
                                int defaultCount = item.getDefaultCount();

                                int changeNumString = GetRightCountUtil.getInstance().getGoodsRightCount(defaultCount, item.getMin_limit_num(), item.getMin_limit_num());
                                item.setDefaultCount(changeNumString);
                                helper.setText(R.id.et_amount, changeNumString + "");
                                et_amount.setText(item.getDefaultCount() + "");
                                if (listener != null)
                                    listener.refrshCalculeGoodsData(item);
                                notifyDataSetChanged();
                            }
                        })
                        .show();
            }
        });

        TextViewUtils.addCenterLine(tv_lineation_price);
        ll_btn_increase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addGoodsCount(item);

            }
        });
        ll_btn_decrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                判断当前的是不是0
                reduceGoodsCount(item);
            }
        });
//        代理界面
        ll_shop_exclusive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A brand_join_review of 1 means the agent application is pending, so only a toast
                // appears; otherwise the application screen opens with the brand id and
                // isFromBrand set to true.
                if (item.getBrand_join_review() == 1) {
                    ToastUtil.show("代理审核中");
                } else {
                    Intent intent = new Intent(mContext, ApplyingAgencyActivity.class);
                    intent.putExtra("brand_id", item.getBrand_join_id());
                    intent.putExtra("isFromBrand", true);
                    mContext.startActivity(intent);
                }


            }
        });
        // The count is written from the item on every bind, with the cursor placed after the last
        // digit.
        String s = item.getDefaultCount() + "";
        et_amount.setText(s);
        et_amount.setSelection(s.length());

        // The picture is loaded only when the item has a URL.
        if (!TextUtils.isEmpty(item.getGoods_image())) {
            Glide.with(mContext).load(item.getGoods_image()).into(riv_goods_img);
        }
        if (!TextUtils.isEmpty(item.getGoods_name())) {
            tv_goods_name.setText(item.getGoods_name());
        } else {
            tv_goods_name.setText("");
        }


        if (!TextUtils.isEmpty(item.getAttr_show())) {
            tv_goods_specs.setText(item.getAttr_show());
        } else {
            tv_goods_specs.setText("");
        }

        tv_goods_stock.setText("库存：" + item.getGoods_stock());


        Log.i("Calc", item.getIs_brand_join() + " canbuy : " + item.getCan_buy());


//        代理商品：可购买时显示价格，否则显示代理提示并禁用数量操作
        if (item.getIs_brand_join() == 1) {
            ll_shop_exclusive.setVisibility(View.VISIBLE);
            ll_goods_price.setVisibility(View.GONE);
            // With can_buy == 1 every stepper part, both text views included, is enabled
            // regardless of the flags applied above, so minus stays tappable even at a count of 0.
            if (item.getCan_buy() == 1) {
                ll_shop_exclusive.setVisibility(View.GONE);
                ll_goods_price.setVisibility(View.VISIBLE);
                ll_btn_decrease.setEnabled(true);
                ll_btn_increase.setEnabled(true);
                et_amount.setEnabled(true);
                tv_decrease.setEnabled(true);
                tv_increase.setEnabled(true);
                // Prices show as "¥ ****" until a user is logged in.
                if (app.getmLoginUser() == null) {
                    tv_sale_price.setText("¥ ****");
                    tv_lineation_price.setText("¥ ****");
                } else {
                    tv_sale_price.setText("¥ " + item.getActivity_price());
                    tv_lineation_price.setText("¥ " + item.getSource_price());
                }
            } else {
                // Without purchase rights the whole stepper is disabled and the label says whether
                // the agent application is still pending.
                ll_btn_decrease.setEnabled(false);
                ll_btn_increase.setEnabled(false);
                et_amount.setEnabled(false);
                tv_decrease.setEnabled(false);
                tv_increase.setEnabled(false);
                if (item.getBrand_join_review() == 1) {
                    tv_shop_exclusive.setText("代理审核中");
                } else {
                    tv_shop_exclusive.setText("代理门店专享");
                }
            }

        } else {
            ll_shop_exclusive.setVisibility(View.GONE);
            ll_goods_price.setVisibility(View.VISIBLE);
            if (app.getmLoginUser() == null) {
                tv_sale_price.setText("¥ ****");
                tv_lineation_price.setText("¥ ****");
            } else {
                tv_sale_price.setText("¥ " + item.getActivity_price());
                tv_lineation_price.setText("¥ " + item.getSource_price());
            }
        }
    }


    private void setEtTextData(String s, CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo item) {
        // Empty or non-numeric text makes parseInt throw NumberFormatException, so callers must
        // pass digits. Only counts in the closed range from the minimum to the maximum limit are
        // stored and reported: with limits 5 and 50, 3 and 60 each give a toast and leave the
        // count unchanged, while 20 is accepted.
        int i = Integer.parseInt(s);


        int min_limit_num = item.getMin_limit_num();
        int max_limit_num = item.getMax_limit_num();
        if (i < min_limit_num) {
            ToastUtil.show("输入数量小于最小起购数" + min_limit_num);
            return;
        } else if (min_limit_num <= i & i <= max_limit_num) {
//            如果输入的文字大于等于min，小于等于 max就是可以的
            item.setDefaultCount(i);
            if (listener != null)
                listener.refrshCalculeGoodsData(item);
        } else if (i > max_limit_num) {
            ToastUtil.show("输入数大于最大限购数" + max_limit_num);
            return;

        }
    }

    /**
     * 点击减号
     *
     * @param item
     */
    private void reduceGoodsCount(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo item) {
        int defaultCount = item.getDefaultCount();
//                调剂列表最少起购数
        int min_limit_num = item.getMin_limit_num();

        // At 0 nothing is subtracted; the flags are set so minus turns off and plus turns on after
        // the rebind.
        if (defaultCount == 0) {
//                    当原本为0不能减了，但可以加
            item.setDecrease(false);
            item.setIncrease(true);
            notifyDataSetChanged();
        } else {
//                    每次减去最少起购数
            int changeNum = defaultCount - min_limit_num;
            if (item != null) {
                String changeNumString = "";
                // Each tap removes one minimum-purchase step and clamps at 0: a count of 12 with
                // minimum 5 becomes 7 and a count of 3 becomes 0; a minimum of 0 leaves the count
                // unchanged.
                if (changeNum <= 0) {
                    changeNum = 0;
                    changeNumString = 0 + "";
                } else {
                    changeNumString = changeNum + "";
                }

                et_amount.setText(changeNumString + "");


                item.setDefaultCount(changeNum);
                if (listener != null)
                    listener.refrshCalculeGoodsData(item);
                // Minus stays enabled while anything remains, and plus is enabled again whenever
                // the new count is below the stock.
                if (changeNum != 0) {
                    item.setDecrease(true);
                } else {
                    item.setDecrease(false);
                }

                if (changeNum < item.getGoods_stock()) {
                    item.setIncrease(true);
                } else {
                    item.setIncrease(false);
                }
                notifyDataSetChanged();
            } else {
                ToastUtil.show("商品信息有误");
            }
        }
    }

    /**
     * 点击加号
     *
     * @param item
     */
    private void addGoodsCount(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo item) {
        int min_limit_num = item.getMin_limit_num();

        int defaultCount = item.getDefaultCount();
//                每次加上最少起购数
        int changeNum = defaultCount + min_limit_num;
        if (item != null) {
            // Minus is enabled as soon as plus is tapped, even when the step is refused below.
            item.setDecrease(true);
            // A max limit of 0 leaves the stock as the only cap. For example, count 10, minimum 5,
            // stock 12: 15 exceeds 12, so a toast appears, the count stays 10 and the increase
            // flag goes false, which disables the plus text view on rebind; the surrounding button
            // stays clickable, so another tap repeats the toast.
            if (item.getMax_limit_num() == 0) {
                if (changeNum > (item.getGoods_stock())) {
                    item.setIncrease(false);
                    ToastUtil.show("购买数不得大于库存" + item.getGoods_stock());
                    notifyDataSetChanged();
                } else {
                    et_amount.setText(changeNum + "");
                    item.setIncrease(true);
                    item.setDefaultCount(changeNum);
                    if (listener != null) {
                        listener.refrshCalculeGoodsData(item);
                    }
                    notifyDataSetChanged();
                }
            } else {
//                  最大限购数不为0：库存小于最大限购数时以库存为上限，否则以最大限购数为上限

                if (item.getGoods_stock() < item.getMax_limit_num()) {
                    if (changeNum > item.getGoods_stock()) {
                        item.setIncrease(false);
                        ToastUtil.show("购买数不得大于库存" + item.getGoods_stock());
                        notifyDataSetChanged();
                    } else {
                        et_amount.setText(changeNum + "");
                        item.setIncrease(true);
                        item.setDefaultCount(changeNum);
                        if (listener != null) {
                            listener.refrshCalculeGoodsData(item);
                        }
                        notifyDataSetChanged();
                    }
                } else {
                    if (changeNum > item.getMax_limit_num()) {
                        item.setIncrease(false);
                        ToastUtil.show("购买数不得大于最大限购数" + item.getMax_limit_num());
                        notifyDataSetChanged();
                    } else {
                        et_amount.setText(changeNum + "");
                        item.setIncrease(true);
                        item.setDefaultCount(changeNum);
                        if (listener != null) {
                            listener.refrshCalculeGoodsData(item);
                        }
                        notifyDataSetChanged();
                    }
                }
            }

        } else {
            ToastUtil.show("商品信息有误");
        }
    }

}
