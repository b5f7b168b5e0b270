/*
 * Shows a dealer's goods as RecyclerView rows inside BusinessInfoActivity and lets the user open a
 * goods detail page, add an item to the cart or change its cart quantity. Each bind picks one row
 * state from stock, minimum batch, the has_attr flag and cart_num. Quantity changes write the new
 * cart_num straight into the shared DitchSaleOB, pass a CartBuyOB to CartBuyUpdateUtils, raise the
 * Settings cart refresh flags, notify the listener and call notifyDataSetChanged so the row is
 * rebound from the changed data. Items with specs instead post to Settings.GOODS_SALE_ATTR and
 * open AlertBusinessDialog with the reply. An empty list is shown as a single error row.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.bussiness.AlertBusinessDialog;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.search.AlertEditorDialog;

import java.util.List;
import java.util.Map;

/**
 * 经销商
 */
public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.ViewHodler> {
    /**
     * View type for the single placeholder row that is used when the list has no entries.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    /**
     * View type for a normal goods row. It is returned whenever the list has at least one entry.
     */
    public static final int VIEW_TYPE_ITEM = 1;
    private static final String TAG = "BusinessAdapter.class";
    private Context context;
    private App app;
    /**
     * The host screen. It shows and hides the progress indicator around the spec request, and by
     * default it is also the listener.
     */
    private BusinessInfoActivity activity;
    /**
     * A single callback used in two ways: it prompts for login when a logged-out user taps a
     * control, and it reports each cart change.
     */
    public OnCartLogincCountListener listener;
    private LayoutInflater layoutInflater;
    /**
     * Reassigned on every item inflation, so it holds the most recently created row view.
     * onBindViewHolder captures it and hands it to the spec dialog.
     */
    public View convertViewTemp;
    /**
     * The ViewGroup from the latest item inflation, passed along to the spec dialog together with
     * convertViewTemp.
     */
    public ViewGroup parent;
    /**
     * At most one spec dialog is kept here. Any earlier one is dismissed and cleared before a new
     * one is built.
     */
    private AlertBusinessDialog businessDialog;
    private AlertCustomerDialog dialog;
    private DitchAdapter.ViewHolder holder = null;
    /**
     * The caller's list, held by reference. Taps change the cart_num of its entries in place, and
     * binds read those values back.
     */
    private List<DitchSaleOB> ditchSaleOBs;

    /**
     * The context must be a BusinessInfoActivity: the cast below throws ClassCastException for any
     * other context, before the listener is set.
     */
    public BusinessAdapter(Context context, List<DitchSaleOB> ditchSaleOBs) {
        this.context = context;
        this.ditchSaleOBs = ditchSaleOBs;
        layoutInflater = LayoutInflater.from(context);
        app = (App) context.getApplicationContext();
        activity = (BusinessInfoActivity) context;
        // The host activity becomes the listener, so it must implement OnCartLogincCountListener.
        // setListener can replace it later.
        listener = activity;
    }

    @Override
    public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        // The placeholder holder subclasses ViewHodler so it fits the adapter's holder type. With
        // an empty list, binding it calls get(0), which throws; the outer catch logs that.
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_error, parent , false);
            return new EmptyViewHolder(view);
        }
        // Inflated with attachToRoot false because RecyclerView attaches the row itself. The view
        // and parent are also stored for the spec dialog.
        View view = convertViewTemp = layoutInflater.inflate(R.layout.layout_business_inso_shop_item, parent, false);
        this.parent = parent;
        return new ViewHodler(view);
    }

    @Override
    public void onBindViewHolder(ViewHodler holder, final int position) {
        try {
            // position is final so the click listeners below can capture it. The image listener
            // looks the item up again by this index when tapped.
            final DitchSaleOB ditchSaleOB = ditchSaleOBs.get(position);
            if (ditchSaleOB != null) {
                // Stores the row index on the amount field as a tag.
                holder.et_amount.setTag(position);
                //图片
                app.imageLoader.displayImage(ditchSaleOB.photo + "", holder.type_model_gridview_image);
                //起批数量
                holder.type_model_gridview_sale_small.setText(ditchSaleOB.small_num +
                        ditchSaleOB.guige + "起批");
                // Builds a TypeModelOB from the item and hands it over through the static
                // GoodsDetailActivity.modelOB field. The field is set before the activity starts,
                // so the new screen can read it.
                holder.type_model_gridview_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DitchSaleOB ditchSaleOB1 = ditchSaleOBs.get(position);
                        if (ditchSaleOB1 != null) {
                            TypeModelOB typeModelOB = new TypeModelOB();
                            typeModelOB.goods_id = ditchSaleOB1.goods_id;
                            typeModelOB.photo = ditchSaleOB1.photo;
                            typeModelOB.price = ditchSaleOB1.price;
                            typeModelOB.title = ditchSaleOB1.title;
                            GoodsDetailActivity.modelOB = typeModelOB;
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                });
                //标题
                holder.type_model_gridview_text.setText(ditchSaleOB.title + "");
                // Stock, compared below with the minimum batch and with the cart quantity.
                final int num = ditchSaleOB.num;//库存
                final int small_num = ditchSaleOB.small_num;//最低起批数量
                // Cleared first because holders are recycled. Without this, a reused row whose new
                // price has no decimal part would keep the previous item's decimals.
                holder.decimal.setText("");
                // A logged-out user sees a masked price instead of the real one.
                if (app.getmLoginUser() == null) {
                    holder.search_other_price_title.setText("¥****");//设置价格
                } else {
                    try {
                        // Splits on a literal dot, which is why the regex is escaped. For "12.50"
                        // the row shows "12." and "50". A price with no dot has no prices[1], so
                        // the integer part with its dot stays and the catch absorbs the index
                        // error.
                        String[] prices = ditchSaleOB.price.split("\\.");
                        //设置价格
                        if (!TextUtil.isEmpty(prices[0])) {
                            holder.search_other_price_title.setText(prices[0] + ".");
                        }
                        if (!TextUtil.isEmpty(prices[1])) {
                            holder.decimal.setText(prices[1]);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                final int has_attr = ditchSaleOB.has_attr;//是否有规格
                holder.type_model_gridview_sale_counted.setText(ditchSaleOB.num + "" + ditchSaleOB.guige);
                // Every state view is hidden before one is chosen, because a recycled holder may
                // still show the state of another item.
                holder.sale_buzu.setVisibility(View.GONE);
                holder.sale_finish.setVisibility(View.GONE);
                holder.select_cate_fragme.setVisibility(View.GONE);
                holder.tag_badgeview.setVisibility(View.GONE);
                holder.ditch_increate_count.setVisibility(View.GONE);
                holder.ditch_amount.setVisibility(View.GONE);
                // States are checked in this order. For example, num 0 means sold out. num 5 with
                // small_num 10 means stock is below the minimum batch. Only when stock reaches the
                // minimum is a purchase control shown.
                if (num <= 0) {
                    holder.sale_finish.setVisibility(View.VISIBLE);//售完
                } else if (small_num > num) {
                    holder.sale_buzu.setVisibility(View.VISIBLE);//不足量
                } else {
                    final View finalView = convertViewTemp;
                    // A has_attr of 1 means the item has specs and is bought through the spec
                    // dialog. Any other value uses the plain quantity controls.
                    if (has_attr == 1) {
                        //有规格
                        holder.select_cate_fragme.setVisibility(View.VISIBLE);
                        holder.select_cate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Rechecks login at tap time, because the user may have logged out
                                // since the row was bound.
                                if (app.getmLoginUser() == null) {
                                    if (listener != null) {
                                        listener.onLoginListener();
                                    }
                                    return;
                                } else {
                                    filterCateData(ditchSaleOB, position, finalView, parent, BusinessAdapter.this);
                                }
                            }
                        });
                        // The badge appears only when the cart already holds at least one unit of
                        // this item.
                        int cart_num = ditchSaleOB.cart_num;
                        if (cart_num > 0) {
                            holder.tag_badgeview.setVisibility(View.VISIBLE);
                            holder.tag_badgeview.setText("" + cart_num);
                        }
                    } else {
                        //无规格
                        int cart_num = ditchSaleOB.cart_num;
                        // The stepper shows only once the cart holds at least the minimum batch.
                        // With small_num 3 and cart_num 0 the add button shows instead, and
                        // tapping it sets cart_num to 3.
                        if (cart_num >= small_num) {
                            holder.ditch_amount.setVisibility(View.VISIBLE);
                            //初始化数据
                            holder.et_amount.setClickable(true);
                            holder.et_amount.setFocusable(true);
                            // The quantity is written as text. The cursor then goes to the end:
                            // for cart_num 12 the selection index is 2.
                            holder.et_amount.setText(cart_num + "");
                            //光标在最后
                            holder.et_amount.setSelection((cart_num + "").length());
                            // Tapping the amount field opens an editor dialog on this item. On
                            // confirm it sends whatever cart_num the DitchSaleOB holds at that
                            // moment.
                            holder.et_amount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //输入框
                                    new AlertEditorDialog(context, ditchSaleOB).builder()
                                            .setCancelable(true)
                                            .setTitle(ditchSaleOB.title + "")
                                            .setMsg("库存:" + ditchSaleOB.num)
                                            .setPosBtnColor("#E93421")
                                            .setNeBtn("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {

                                                }
                                            }).setPoBtn("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (app.getmLoginUser() == null) {
                                                if (listener != null) {
                                                    listener.onLoginListener();
                                                }
                                            } else {
                                                //处理数据
                                                CartBuyOB cartBuyOB = new CartBuyOB();
                                                cartBuyOB.goods_id = ditchSaleOB.goods_id;
                                                cartBuyOB.num = ditchSaleOB.cart_num + "";
                                                cartBuyOB.attr_ids = "";
                                                cartBuyOB.attr_value = "";
                                                CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                if (listener != null) {
                                                    listener.onLoginListener();
                                                }
                                                // Rebinds all rows so every displayed count is read
                                                // again from the list.
                                                notifyDataSetChanged();

                                            }
                                        }
                                    })
                                            .show();
                                }
                            });
                            // Decrease is allowed only while cart_num is at least the minimum
                            // batch. Otherwise a toast is shown.
                            holder.btn_decrease.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (app.getmLoginUser() == null) {
                                        if (listener != null) {
                                            listener.onLoginListener();
                                        }
                                        return;
                                    } else {
                                        if (ditchSaleOB.cart_num >= small_num) {
                                            // At the minimum, going one lower would fall below the
                                            // batch size, so the item is removed from the cart
                                            // instead. For example, with small_num 5 and cart_num
                                            // 5 it drops to 4 and a delete is requested.
                                            if (ditchSaleOB.cart_num == small_num) {//等于最低起批数量时从购物车删除
                                                ditchSaleOB.cart_num = ditchSaleOB.cart_num - 1;
                                                holder.et_amount.setText(ditchSaleOB.cart_num + "");
                                                CartBuyOB cartBuyOB = new CartBuyOB();
                                                cartBuyOB.goods_id = ditchSaleOB.goods_id;
                                                cartBuyOB.attr_value = "";
                                                cartBuyOB.attr_ids = "";
                                                // The delete result comes back at once as a boolean
                                                // and decides whether to keep the lowered count or
                                                // restore it.
                                                boolean success = CartBuyUpdateUtils.getInstance(context).deleteCartBuy(cartBuyOB);
                                                if (success) {
                                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                    // On success the stepper is swapped for the add
                                                    // button. The next bind shows the same state because
                                                    // 4 is below 5.
                                                    holder.ditch_amount.setVisibility(View.GONE);
                                                    holder.ditch_increate_count.setVisibility(View.VISIBLE);
                                                    if (listener != null) {
                                                        listener.onLoginListener();
                                                    }
                                                } else {
                                                    // On failure the count is restored to the minimum,
                                                    // so the row keeps the quantity it had before.
                                                    ditchSaleOB.cart_num = ditchSaleOB.cart_num + 1;
                                                }
                                                notifyDataSetChanged();
                                            } else {
                                                // Above the minimum it is a plain decrement, for
                                                // example 7 to 6, and the new total is sent as an
                                                // update.
                                                ditchSaleOB.cart_num = ditchSaleOB.cart_num - 1;
                                                holder.et_amount.setText(ditchSaleOB.cart_num + "");
                                                //处理数据
                                                CartBuyOB cartBuyOB = new CartBuyOB();
                                                cartBuyOB.goods_id = ditchSaleOB.goods_id;
                                                cartBuyOB.num = ditchSaleOB.cart_num + "";
                                                cartBuyOB.attr_ids = "";
                                                cartBuyOB.attr_value = "";
                                                CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                // These flags are set together after each cart
                                                // change so the cart screens can see that the cart
                                                // changed.
                                                Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                if (listener != null) {
                                                    listener.onLoginListener();
                                                }
                                                notifyDataSetChanged();
                                            }
                                        } else {
                                            ToastUtil.show("不能小于最低起购数");
                                        }
                                    }
                                }
                            });
                            // Increase is capped by the stock captured at bind time. With num 10
                            // and cart_num 10, a toast is shown and nothing changes.
                            holder.btn_increase.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (app.getmLoginUser() == null) {
                                        if (listener != null) {
                                            listener.onLoginListener();
                                        }
                                        return;
                                    } else {
                                        if (ditchSaleOB.cart_num < num) {
                                            // The count is incremented and shown right away, then
                                            // the new total is sent, for example 3 to 4 with num
                                            // "4".
                                            ditchSaleOB.cart_num = ditchSaleOB.cart_num + 1;
                                            holder.et_amount.setText(ditchSaleOB.cart_num + "");
                                            //处理数据
                                            CartBuyOB cartBuyOB = new CartBuyOB();
                                            cartBuyOB.goods_id = ditchSaleOB.goods_id;
                                            cartBuyOB.num = ditchSaleOB.cart_num + "";
                                            cartBuyOB.attr_ids = "";
                                            cartBuyOB.attr_value = "";
                                            CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                                            Settings.IS_REFERSH_CART_ACTIVITY = true;
                                            if (listener != null) {
                                                listener.onLoginListener();
                                            }
                                            ditchSaleOB.cart_num = ditchSaleOB.cart_num;
                                            notifyDataSetChanged();
                                        } else {
                                            ToastUtil.show("不能大于库存数量");
                                        }
                                    }
                                }
                            });
                        } else {
                            // Shown when the cart holds less than the minimum batch. One tap adds
                            // exactly the minimum batch.
                            holder.ditch_increate_count.setVisibility(View.VISIBLE);
                            holder.ditch_increate_count.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (app.getmLoginUser() == null) {
                                        if (listener != null) {
                                            listener.onLoginListener();
                                        }
                                    } else {
                                        // cart_num is set to the minimum before rebinding, so the
                                        // rebind shows the stepper. The same minimum is then sent
                                        // to the cart.
                                        ditchSaleOB.cart_num = small_num;
                                        notifyDataSetChanged();
                                        //直接调用加入购物车
                                        CartBuyOB cartBuyOB = new CartBuyOB();
                                        cartBuyOB.goods_id = ditchSaleOB.goods_id;
                                        cartBuyOB.num = small_num + "";
                                        cartBuyOB.attr_ids = "";
                                        cartBuyOB.attr_value = "";
                                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                        Settings.IS_REFERSH_CART_FRAGMENT = true;
                                        Settings.IS_REFERSH_CART_ACTIVITY = true;
                                        if (listener != null) {
                                            listener.onLoginListener();
                                        }
                                    }
                                }
                            });
                        }

                    }
                }

            }
        } catch (Exception e) {
            // Any exception while binding is only logged. The row keeps whatever views were
            // already set up to that point.
            L.e(TAG, "onBindViewHolder Error:" + e.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports one item so the placeholder row gets created.
        if (ditchSaleOBs.size() == 0) {
            return 1;
        }
        return ditchSaleOBs == null ? 0 : ditchSaleOBs.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Matches getItemCount: an empty list gives only the placeholder type, and every position
        // of a non-empty list gives the item type.
        if (ditchSaleOBs.size() == 0) return VIEW_TYPE_EMPTY;
        return VIEW_TYPE_ITEM;
    }

    /**
     * The cart and login callback the host implements. It has one method, called both for login
     * prompts and after each cart change.
     */
    public interface OnCartLogincCountListener {
        void onLoginListener();
    }

    /**
     * Replaces the listener that the constructor took from the host activity.
     */
    public void setListener(OnCartLogincCountListener listener) {
        this.listener = listener;
    }

    public void setListener(BusinessInfoActivity listener) {
    }

    /**
     * Holds the row's view references, looked up once per inflation so each rebind reuses them.
     */
    class ViewHodler extends RecyclerView.ViewHolder {
        private RelativeLayout contentBusinessLayout;
        //图片
        private ImageView type_model_gridview_image;
        //标题
        private TextView type_model_gridview_text;
        //起批数量
        private TextView type_model_gridview_sale_small;
        //价格
        private TextView search_other_price_title;
        /**
         * Shows the digits after the dot in the price. It is cleared on every bind.
         */
        private TextView decimal;
        //图片售罄
        private TextView sale_finish;
        //已购买的角标
        private TextView tag_badgeview;
        //有规格布局
        private FrameLayout select_cate_fragme;
        /**
         * Shows the stock count followed by the unit text.
         */
        private TextView type_model_gridview_sale_counted;
        //不足量
        private TextView sale_buzu;
        //有规格选择
        private TextView select_cate;
        //无规格布局
        private TextView ditch_increate_count;
        //购买输入布局
        private LinearLayout ditch_amount;
        //减
        private TextView btn_decrease;
        //输入框
        private EditText et_amount;
        //+
        private TextView btn_increase;
        private TextView tv_guige;

        /**
         * Finds each row widget by its id in the inflated item layout.
         */
        public ViewHodler(View itemView) {
            super(itemView);
            contentBusinessLayout = (RelativeLayout) itemView.findViewById(R.id.content_business_layout);
            type_model_gridview_image = (ImageView) itemView.findViewById(R.id.type_model_gridview_image);
            type_model_gridview_text = (TextView) itemView.findViewById(R.id.type_model_gridview_text);
            type_model_gridview_sale_small = (TextView) itemView.findViewById(R.id.type_model_gridview_sale_small);
            search_other_price_title = (TextView) itemView.findViewById(R.id.search_other_price_title);
            decimal = (TextView) itemView.findViewById(R.id.decimal);
            sale_finish = (TextView) itemView.findViewById(R.id.sale_finish);
            tag_badgeview = (TextView) itemView.findViewById(R.id.tag_badgeview);
            select_cate_fragme = (FrameLayout) itemView.findViewById(R.id.select_cate_fragme);
            type_model_gridview_sale_counted = (TextView) itemView.findViewById(R.id.type_model_gridview_sale_counted);
            sale_buzu = (TextView) itemView.findViewById(R.id.sale_buzu);
            select_cate = (TextView) itemView.findViewById(R.id.select_cate);
            ditch_increate_count = (TextView) itemView.findViewById(R.id.ditch_increate_count);
            ditch_amount = (LinearLayout) itemView.findViewById(R.id.ditch_amount);
            btn_decrease = (TextView) itemView.findViewById(R.id.btn_decrease);
            et_amount = (EditText) itemView.findViewById(R.id.et_amount);
            btn_increase = (TextView) itemView.findViewById(R.id.btn_increase);
        }
    }

    //空白界面
    private class EmptyViewHolder extends ViewHodler {

        ImageView request_error;
        private TextView no_data_titles;

        /**
         * Runs the base lookups, then finds the error image and sets a fixed message saying the
         * dealer has no goods.
         */
        public EmptyViewHolder(View itemView) {
            super(itemView);
            request_error = (ImageView) itemView.findViewById(R.id.request_error);
            no_data_titles = (TextView) itemView.findViewById(R.id.no_data_titles);
            no_data_titles.setText("没有该经销商的商品信息");
        }
    }


    /**
     * 规格过滤
     */
    private void filterCateData(DitchSaleOB ditchSaleOB, final int position, final View finalView, final ViewGroup parent, final BusinessAdapter ditchAdapter) {
        // Fetches the item's spec data, then opens the spec dialog tied to this row. The dialog
        // gets the position, row view, parent and this adapter.
        try {
            // Checks login again, because the id and token below come from the logged-in user.
            if (app.getmLoginUser() == null) {
                if (listener != null) {
                    listener.onLoginListener();
                }
            } else {
                //弹出的时候进行过滤处理
                if (ditchSaleOB != null) {
                    // The progress indicator is closed at the end of onReqSuccess, in onReqFailed
                    // and in the catch below.
                    activity.showProgress();
                    Map params = new ParamsMap();
                    params.put("app_type", Settings.APP_TYPE);
                    params.put("app_version", Settings.APP_VERSION);
                    params.put("id", app.getmLoginUser().id + "");
                    params.put("token", app.getmLoginUser().token + "");
                    params.put("goods_id", ditchSaleOB.goods_id);
                    //生成校验字符串
                    params.put("verify", StringUtils.convertToVerify(params));
                    // The map, now including verify, is serialized into the JSON body of the POST.
                    String jsonParams = StringUtils.convertToJsonParams(params);
                    // The request runs asynchronously. Its result is handled only in the two
                    // callbacks, not by the surrounding try.
                    app.mOkHttpClientUtils.post(Settings.GOODS_SALE_ATTR, jsonParams, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "result : " + result);
                            // An empty reply shows nothing. The progress indicator is still closed
                            // below.
                            if (TextUtils.isEmpty(result)) {

                            } else {
                                //数据解析
                                ResponseBodyOB responseBodyOB = JsonUtils.
                                        getGoodsPopWindowDetail(result);
                                if (responseBodyOB != null) {
                                    // resultCode 1 means success and opens the dialog. 10 means
                                    // the session expired and sends the user to MainActivity to
                                    // log in again. Any other code shows the server's message.
                                    if (responseBodyOB.resultCode == 1) {
                                        BodyOB body = responseBodyOB.body;
                                        if (body != null) {
                                            GoodsPopOB goodsPopOB = body.goodsPopOB;
                                            //归位操作
                                            if (businessDialog != null) {
                                                businessDialog.dismiss();
                                                businessDialog = null;
                                            }
                                            //规格弹出
                                            businessDialog = new AlertBusinessDialog(context, ditchSaleOB, goodsPopOB).builder()
                                                    .setCancelable(true);
                                            businessDialog.show();
                                            // Called after show, passing the position, row view,
                                            // parent and this adapter for the dialog's own use.
                                            businessDialog.setAdapterGetView(position, finalView,
                                                    parent,ditchAdapter);
                                        }
                                    } else if (responseBodyOB.resultCode == 10) {
                                        Intent intent = new Intent(context, MainActivity.class);
                                        // These two extras are read by MainActivity for the
                                        // re-login flow.
                                        intent.putExtra("App_Exit", true);
                                        intent.putExtra("App_Login", true);
                                        ToastUtil.show("账号登录过期,请重新登录");
                                        context.startActivity(intent);
                                    } else {
                                        ToastUtil.show("" + responseBodyOB.messageCodeMsg);
                                    }
                                }
                            }
                            activity.closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            // A failed request only closes the progress indicator. No message is
                            // shown.
                            activity.closeProgress();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Catches errors raised while building the request, such as a null user or bad
            // parameters, and closes the progress indicator.
            L.e(TAG, "filterCateData Error:" + e.getMessage());
            activity.closeProgress();
        }
    }
}
