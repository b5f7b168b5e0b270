/*
 * Binds a list of sale items into product search result rows and lets a logged-in user change cart
 * quantities straight from each row. getView picks one of five row states from the item's stock,
 * its minimum order quantity, its multi-spec flag and the quantity already in the cart, then wires
 * that row's buttons. Each quantity change writes the item's cart_num, pushes the new quantity
 * through CartBuyUpdateUtils, notifies the optional listener and rebinds the row. Each row action
 * first checks for a logged-in user and shows the join or login prompt from login() when there is
 * none. Multi-spec items fetch their attributes in filterCateData and open a spec dialog, and
 * onDestroy dismisses both dialogs the adapter may hold.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.list_type.AlertSynthProDialog;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.search.AlertEditorDialog;
import com.ixvanex.elec.pandemimi.search.SynthSearchProOrBusActivity;

import java.util.List;
import java.util.Map;

/**
 * @Description 商品搜索
 */
public class SynthProAdapter extends BaseAdapter {
    /**
     * Rows to show, shared with the caller and mutated in place when cart quantities change; may
     * be null, which getCount treats as an empty list.
     */
    private List<DitchSaleOB> ditchSaleOBs;
    private Context context;
    /**
     * The same object as context, cast once so the adapter can show and close the progress
     * indicator and start activities from it.
     */
    private SynthSearchProOrBusActivity activity;
    private LayoutInflater layoutInflater;
    private static final String TAG = "DitchAdapter.class";
    /**
     * Source of the logged-in user, the image loader and the HTTP client used by the rows and by
     * filterCateData.
     */
    private App app;  // Application
    /**
     * The join or login prompt; login() keeps at most one alive at a time by dismissing the
     * previous one before building a new one.
     */
    private AlertCustomerDialog dialog;
    /**
     * Spec picker for multi-spec items, replaced on each successful attribute fetch and dismissed
     * in onDestroy.
     */
    private AlertSynthProDialog synthProDialog;
    /**
     * Optional callback invoked after each cart change this adapter makes; null means nobody is
     * notified.
     */
    public OnCartLogincCountListener listener;
    /**
     * Position of the last row whose quantity was changed, -1 before any change. A repeat change
     * on that same row rebinds only that row, while a change on any other row stores the new
     * position and refreshes the whole list. Example: tapping plus on row 3 twice gives a full
     * refresh first, then a single-row rebind.
     */
    private int currentPosition = -1;

    /**
     * The context must be a SynthSearchProOrBusActivity whose application object is an App,
     * otherwise the casts below throw ClassCastException during construction.
     */
    public SynthProAdapter(Context context,
                           List<DitchSaleOB> ditchSaleOBs) {
        this.context = context;
        this.ditchSaleOBs = ditchSaleOBs;
        layoutInflater = LayoutInflater.from(context);
        this.app = (App) context.getApplicationContext();  // get Application
        this.activity = (SynthSearchProOrBusActivity) context;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so the list view shows nothing instead of failing.
        return ditchSaleOBs == null ? 0 : ditchSaleOBs.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this does not guard against a null list or an out-of-range position.
        return ditchSaleOBs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position itself is returned.
        return position;
    }


    /**
     * Last row view and parent passed to getView, overwritten on every call.
     */
    public View convertViewTemp;
    public ViewGroup parent;

    private ViewHolder holder = null;

    /**
     * Reuses the recycled row view when one is given, and picks the row state in this order: sold
     * out when stock is zero or less, short stock when the minimum order exceeds stock, spec
     * picker when has_attr is 1, the quantity stepper when the cart already holds at least the
     * minimum, and otherwise the start-order button. Click handlers call getView again with the
     * same row view to redraw it after a change. Any exception is logged and the possibly
     * half-bound view is still returned.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.convertViewTemp = convertView;
        this.parent = parent;
        try {
            final ViewHolder holder;
            if (null == convertView) {
                // Inflate with attachToRoot false because the list view attaches the row itself.
                convertView = layoutInflater.inflate(R.layout.layout_ditch_product_item, parent, false);
                holder = new ViewHolder(convertView);
                // The holder is stored on the view so recycled rows skip the findViewById lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final View finalView = convertView;

            final DitchSaleOB saleOB = ditchSaleOBs.get(position);
            if (null != saleOB) {
                // These three are captured once per bind, so the click handlers below compare
                // against the stock, minimum and spec flag as they were when the row was drawn.
                final int count = saleOB.num;
                final int small_num = saleOB.small_num;
                final int has_attr = saleOB.has_attr;
                // The row position is kept on the quantity field; here it is only read back for
                // logging.
                holder.et_amount.setTag(position);
                app.imageLoader.displayImage(saleOB.photo, holder.search_image);
                holder.search_name.setText(saleOB.title);
                holder.search_cate_dich_title.setText("");
                // Without a logged-in user the price is masked with asterisks.
                if (app.getmLoginUser() == null) {
                    holder.search_other_price_title.setText("¥" + "****");
                } else {
                    holder.search_other_price_title.setText("¥" + StringUtils.formatIndex("" + saleOB.price));
                }

                holder.search_other_lowcount_value.setText("" + saleOB.small_num);
                holder.order_product_store.setText("" + count);
                // Every optional part is hidden first because a recycled view may still show the
                // state of the item it displayed before; only the branch below turns one back on.
                holder.sale_buzu.setVisibility(View.GONE);
                holder.sale_finish.setVisibility(View.GONE);
                holder.select_cate_fragme.setVisibility(View.GONE);
                holder.tag_badgeview.setVisibility(View.GONE);
                holder.ditch_increate_count.setVisibility(View.GONE);
                holder.ditch_amount.setVisibility(View.GONE);
                // Example: stock 0 shows the sold-out label; stock 3 with a minimum of 5 shows the
                // short-stock label; stock 10 with a minimum of 5 goes on to the cart controls.
                if (count <= 0) {
                    holder.sale_finish.setVisibility(View.VISIBLE);
                } else if (small_num > count) { //存储 小于起订量
                    holder.sale_buzu.setVisibility(View.VISIBLE);
                } else {
                    // Multi-spec items get a spec button instead of a stepper, because the
                    // quantity depends on the chosen attributes.
                    if (has_attr == 1) { //是否是多规格
                        holder.select_cate_fragme.setVisibility(View.VISIBLE);
                        holder.select_cate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (app.getmLoginUser() == null) {
                                    login();
                                } else {
                                    filterCateData(saleOB, position, finalView, parent, SynthProAdapter.this);
                                }
                            }
                        });
                        // The badge shows how many of this item are in the cart and stays hidden
                        // when that is zero.
                        int num = saleOB.cart_num;
                        if (num > 0) {
                            holder.tag_badgeview.setVisibility(View.VISIBLE);
                            holder.tag_badgeview.setText("" + num);
                        }
                    } else {
                        int cart_num = saleOB.cart_num;
                        // The stepper appears only once the cart holds at least the minimum order;
                        // below that the start-order button is shown instead.
                        if (cart_num >= small_num) {
                            holder.ditch_amount.setVisibility(View.VISIBLE);
                            holder.et_amount.setText("" + cart_num);
                            // Puts the cursor after the last digit of the quantity.
                            holder.et_amount.setSelection(("" + cart_num).length());
                            holder.et_amount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                        return;
                                    }
                                    // Opens an editor dialog for this item; confirming sends
                                    // whatever cart_num the item holds at that moment, with empty
                                    // attributes since this is a single-spec item.
                                    AlertEditorDialog dialog = new AlertEditorDialog(context,
                                            saleOB)
                                            .builder().setCancelable(true).setTitle("" + saleOB.title).setMsg("库存:" + saleOB.num)
                                            .setPosBtnColor("#E93421")
                                            .setNeBtn("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                }
                                            }).setPoBtn("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    CartBuyOB temIo = new CartBuyOB();
                                                    temIo.goods_id = saleOB.goods_id;
                                                    temIo.num = "" + saleOB.cart_num;
                                                    temIo.attr_ids = "";
                                                    temIo.attr_value = "";
                                                    CartBuyUpdateUtils.getInstance(context).updateVartBuyData(temIo);
                                                    if (listener != null) {
                                                        listener.onLoginListener();
                                                    }

                                                    L.e(TAG, "" + saleOB.toString());
                                                    // Redraws just this row when it was also the last
                                                    // one changed, otherwise records it and refreshes
                                                    // the whole list.
                                                    if (currentPosition == position) {
                                                        getView(position, finalView, parent);
                                                    } else {
                                                        currentPosition = position;
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            });


                                    dialog.show();
                                }
                            });
                            // Lowers the cart quantity by one, never below the minimum except by
                            // removing the item entirely.
                            holder.btn_decrease.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                    } else {

                                        L.e(TAG, "" + holder.et_amount.getTag());
                                        // Reads the live cart quantity from the item, not the
                                        // stock captured at bind time that the outer count holds.
                                        int count = saleOB.cart_num;
                                        L.e(TAG, "count == small_num--" + count + " - " + small_num);
                                        // Example with a minimum of 5: a cart of 7 becomes 6 and
                                        // is updated, a cart of 5 removes the item and stores 4,
                                        // and a cart of 4 only shows the toast.
                                        if (count >= small_num) { // 数量
                                            if (count == small_num) { // 删除该单条订单
                                                //小于起订量 减一 == 删除
                                                count = count - 1;
                                                CartBuyOB temIo = new CartBuyOB();
                                                temIo.goods_id = saleOB.goods_id;
                                                temIo.attr_value = "";
                                                temIo.attr_ids = "";
                                                // The item, the text and the refresh flags change
                                                // only when the removal succeeds, but the row is
                                                // redrawn either way.
                                                if (CartBuyUpdateUtils.getInstance(context).deleteCartBuy(temIo)) {
                                                    saleOB.cart_num = count;
                                                    holder.et_amount.setText("" + count);
                                                    // Raise the shared flags so the cart fragment and
                                                    // cart activity reload their contents.
                                                    Settings.IS_REFERSH_CART_FRAGMENT = true;  //购物车Fragment
                                                    Settings.IS_REFERSH_CART_ACTIVITY = true; // 购物车Activity
                                                    holder.ditch_amount.setVisibility(View.GONE);
                                                    holder.ditch_increate_count.setVisibility(View.VISIBLE);
                                                    if (listener != null) {
                                                        listener.onLoginListener();
                                                    }
                                                }
                                                if (currentPosition == position) {
                                                    getView(position, finalView, parent);
                                                } else {
                                                    currentPosition = position;
                                                    notifyDataSetChanged();
                                                }
                                            } else {
                                                count = count - 1;
                                                // The item is updated before the cart store so the
                                                // redraw below reads the new quantity.
                                                saleOB.cart_num = count;
                                                holder.et_amount.setText("" + count);
                                                CartBuyOB temIo = new CartBuyOB();
                                                temIo.goods_id = saleOB.goods_id;
                                                temIo.num = "" + count;
                                                temIo.attr_ids = "";
                                                temIo.attr_value = "";
                                                CartBuyUpdateUtils.getInstance(context).updateVartBuyData(temIo);
                                                Settings.IS_REFERSH_CART_FRAGMENT = true;  //购物车Fragment
                                                Settings.IS_REFERSH_CART_ACTIVITY = true; // 购物车Activity
                                                if (listener != null) {
                                                    listener.onLoginListener();
                                                }
                                                if (currentPosition == position) {
                                                    getView(position, finalView, parent);
                                                } else {
                                                    currentPosition = position;
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        } else {
                                            ToastUtil.show("不能小于最低起订数");
                                        }
                                    }
                                }
                            });
                            // Raises the cart quantity by one while it is below the stock captured
                            // when the row was bound. Example: stock 10 with a cart of 9 becomes
                            // 10, and a further tap only shows the toast.
                            holder.btn_increase.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                    } else {
                                        int cartNum = saleOB.cart_num;
                                        if (cartNum < count) {
                                            cartNum = cartNum + 1;
                                            saleOB.cart_num = cartNum;
                                            holder.et_amount.setText("" + cartNum);

                                            CartBuyOB temIo = new CartBuyOB();
                                            temIo.goods_id = saleOB.goods_id;
                                            temIo.num = "" + cartNum;
                                            temIo.attr_ids = "";
                                            temIo.attr_value = "";
                                            CartBuyUpdateUtils.getInstance(context).updateVartBuyData(temIo);
                                            //是否刷新购物车界面
                                            Settings.IS_REFERSH_CART_FRAGMENT = true;  //购物车Fragment
                                            Settings.IS_REFERSH_CART_ACTIVITY = true; // 购物车Activity
                                            if (listener != null) {
                                                listener.onLoginListener();
                                            }
                                            saleOB.cart_num = cartNum;
                                            if (currentPosition == position) {
                                                getView(position, finalView, parent);
                                            } else {
                                                currentPosition = position;
                                                notifyDataSetChanged();
                                            }
                                        } else {
                                            ToastUtil.show("不能大于库存数量");
                                        }
                                    }
                                }
                            });
                        } else {
                            // Shown when the cart holds less than the minimum; one tap puts
                            // exactly the minimum order quantity into the cart.
                            holder.ditch_increate_count.setVisibility(View.VISIBLE);
                            holder.ditch_increate_count.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (app.getmLoginUser() == null) {
                                        login();
                                    } else {
                                        // The item's quantity is set and the row redrawn before
                                        // the cart store is updated, so the stepper with the
                                        // minimum appears immediately.
                                        saleOB.cart_num = small_num;
                                        getView(position, finalView, parent);
                                        CartBuyOB temIo = new CartBuyOB();
                                        temIo.goods_id = saleOB.goods_id;
                                        temIo.num = "" + small_num;
                                        temIo.attr_ids = "";
                                        temIo.attr_value = "";
                                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(temIo);
                                        //是否刷新购物车界面
                                        Settings.IS_REFERSH_CART_FRAGMENT = true;  //购物车Fragment
                                        Settings.IS_REFERSH_CART_ACTIVITY = true; // 购物车Activity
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
            L.e(TAG, "getView Error" + e.getMessage());
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row and reused on every bind of
     * that view.
     */
    class ViewHolder {
        private ImageView search_image;//大图片
        private TextView search_name;//商品的名字
        private TextView search_cate_dich_title, search_cate_dich_title_value;//规格区域
        private TextView search_other_price_title; //售价
        private TextView search_other_lowcount_value;//起订量
        private TextView order_product_store;//库存
        private LinearLayout ditch_amount;//输入Item的
        private TextView ditch_increate_count;// 起订的几个
        private Button btn_decrease, btn_increase;
        private EditText et_amount;
        private TextView sale_finish; //售完
        private TextView sale_buzu;
        private FrameLayout select_cate_fragme; // 区域
        private TextView select_cate;
        private TextView ditch_store_title_value;
        private TextView tag_badgeview;

        public ViewHolder(View itemView) {
            order_product_store = (TextView) itemView.findViewById(R.id.order_product_store);
            search_image = (ImageView) itemView.findViewById(R.id.search_image);
            search_name = (TextView) itemView.findViewById(R.id.search_name);
            sale_finish = (TextView) itemView.findViewById(R.id.sale_finish);
            tag_badgeview = (TextView) itemView.findViewById(R.id.tag_badgeview);
            select_cate_fragme = (FrameLayout) itemView.findViewById(R.id.select_cate_fragme);
            search_cate_dich_title = (TextView) itemView.findViewById(R.id.search_cate_dich_title);
            search_cate_dich_title_value = (TextView) itemView.findViewById(R.id.search_cate_dich_title_value);
            search_other_lowcount_value = (TextView) itemView.findViewById(R.id.search_other_lowcount_value);
            search_other_price_title = (TextView) itemView.findViewById(R.id.search_other_price_title);
            sale_buzu = (TextView) itemView.findViewById(R.id.sale_buzu);
            ditch_store_title_value = (TextView) itemView.findViewById(R.id.ditch_store_title_value);
            select_cate = (TextView) itemView.findViewById(R.id.select_cate);
            ditch_increate_count = (TextView) itemView.findViewById(R.id.ditch_increate_count);
            ditch_amount = (LinearLayout) itemView.findViewById(R.id.ditch_amount);
            btn_decrease = (Button) itemView.findViewById(R.id.btn_decrease);
            et_amount = (EditText) itemView.findViewById(R.id.et_amount);
            btn_increase = (Button) itemView.findViewById(R.id.btn_increase);
        }
    }

    /**
     * Dismisses and releases both dialogs; meant for the host's teardown so no dialog outlives its
     * window.
     */
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (synthProDialog != null) {
            synthProDialog.dismiss();
            synthProDialog = null;
        }
    }

    /**
     * Shows the prompt for users who are not logged in, replacing any prompt already open. After
     * the dismissal just above, dialog is null, so a fresh prompt is built on every call.
     */
    public void login() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (dialog == null) {
                dialog = new AlertCustomerDialog(context);
                dialog.builder().setCancelable(true).setLogoImage(R.drawable.dialog_image)
                        .setMsg("你还没有加入我们哦")
                        .setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both buttons pass START_TAG 1 to the screen they open; this one
                                // starts through the activity, the other through the context,
                                // which is the same object.
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                activity.startActivity(intent);
                            }
                        }).setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, JoinOurActivity.class);
                        intent.putExtra("START_TAG", 1);
                        context.startActivity(intent);
                    }
                }).setPoBtnTextColor(Color.parseColor("#FF972A"))
                        .setNeBtnTextColor(Color.parseColor("#E93421"))
                        .show();
            }
        } catch (Exception e) {
            // A failure while building or showing the prompt is logged and the prompt simply does
            // not appear.
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setListener(OnCartLogincCountListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to react after a row changes the cart.
     */
    public static interface OnCartLogincCountListener {
        void onLoginListener();
    }

    /**
     * 规格的数据
     *
     * @param ditchSaleOB
     */
    private void filterCateData(final DitchSaleOB ditchSaleOB, final int position, final View finalView, final ViewGroup parent,
                                final SynthProAdapter synthProAdapter) {
        // Fetches the spec attributes of one item and opens the spec dialog on success. The
        // progress indicator shown here is closed at the end of the success callback whatever the
        // result code, on request failure, and in the catch block.
        try {
            if (app.getmLoginUser() == null) {
                login();
            } else {
                if (ditchSaleOB != null) {
                    activity.showProgress();

                    Map<String, String> paramsMap = new ParamsMap();
                    paramsMap.put("app_type", Settings.APP_TYPE);
                    paramsMap.put("app_version", Settings.APP_VERSION);
                    paramsMap.put("id", "" + app.getmLoginUser().id);  // 用户id
                    paramsMap.put("token", "" + app.getmLoginUser().token);

                    paramsMap.put("goods_id", ditchSaleOB.goods_id);
                    // The verify value is computed from the map as filled so far, so the key is
                    // added after all the other parameters it must cover.
                    paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
                    String params = StringUtils.convertToJsonParams(paramsMap);
                    app.mOkHttpClientUtils.post(Settings.GOODS_SALE_ATTR, params, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "result : " + result);
                            if (!TextUtils.isEmpty(result)) {
                                ResponseBodyOB ob = JsonUtils.getGoodsPopWindowDetail(result);
                                if (ob != null) {
                                    // Result code 1 is success, 10 is an expired login, and any
                                    // other code shows the server's message.
                                    if (ob.resultCode == 1) {
                                        BodyOB body = ob.body;
                                        if (body != null) {
                                            GoodsPopOB popOB = body.goodsPopOB;
                                            // Any spec dialog still open from an earlier fetch is
                                            // dismissed before the new one replaces it.
                                            if (synthProDialog != null) {
                                                synthProDialog.dismiss();
                                                synthProDialog = null;
                                            }
                                            synthProDialog = new AlertSynthProDialog(context,
                                                    ditchSaleOB,
                                                    popOB).builder()
                                                    .setCancelable(true);
                                            synthProDialog.show();
                                            // Hands the dialog this row's position, view, parent
                                            // and adapter, after it is shown.
                                            synthProDialog.setAdapterGetView(position, finalView, parent, synthProAdapter);
                                        }
                                    } else if (ob.resultCode == 10) {
                                        //登录过期, 回主页重新登录
                                        Intent intent = new Intent(context, MainActivity.class);
                                        // Both extras are sent to the main screen together with
                                        // the expired-login toast.
                                        intent.putExtra("App_Exit", true);
                                        intent.putExtra("App_Login", true);
                                        ToastUtil.show("账号登录过期,请重新登录");
                                        context.startActivity(intent);
                                    } else {
                                        // An unparseable or empty response skips all three
                                        // branches and only closes the progress indicator.
                                        ToastUtil.show("" + ob.messageCodeMsg);
                                    }
                                }
                            }
                            activity.closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            activity.closeProgress();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Also closes the progress indicator so an exception while building the request does
            // not leave it on screen.
            L.e(TAG, "filterCateData Error:" + e.getMessage());
            activity.closeProgress();
        }


    }


}
