/*
 * Binds a list of DitchSaleOB products into rows showing image, title, price, minimum order and
 * stock, and lets a logged-in user put each product into the cart. Each row takes one state from
 * stock and minimum order: sold out, short of the minimum, a spec picker, an add-minimum button,
 * or a minus/edit/plus counter. Click handlers change saleOB.cart_num, save it through
 * CartBuyUpdateUtils, set the Settings cart-refresh flags, call the listener and redraw the row.
 * Without a logged-in user, every action opens the join/login prompt instead.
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
import com.ixvanex.elec.pandemimi.list_type.AlertDitchDialog;
import com.ixvanex.elec.pandemimi.list_type.CategoryTypeActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.search.AlertEditorDialog;

import java.util.List;
import java.util.Map;

public class DitchAdapter extends BaseAdapter {

    private final static String TAG = "DitchAdapter.class";
    /**
     * The same object as context, cast once so that filterCateData can show and close its progress
     * indicator.
     */
    private CategoryTypeActivity activity;
    private Context context;
    private List<DitchSaleOB> ditchSaleOBs;
    private LayoutInflater layoutInflater;
    private App app;
    /**
     * Position of the row last changed by a click, or -1 before any click. When a click lands on
     * that same row again, only that row is rebuilt by calling getView on it. Otherwise the
     * position is stored and the whole list is refreshed with notifyDataSetChanged.
     */
    private int currentPosition = -1;
    /**
     * Shared by all rows and overwritten by every getView call. Because of this, the minus and
     * plus handlers reload it from their own row's tag before they use it.
     */
    private ViewHolder holder = null;
    /**
     * Holds the arguments of the latest getView call. The click handlers use their own captured
     * row view and parent, not these fields.
     */
    public View convertViewTemp;
    public ViewGroup parent;
    /**
     * Join/login prompt built by login(); it is replaced each time login() runs.
     */
    private AlertCustomerDialog dialog;
    /**
     * Spec dialog opened by filterCateData; any earlier one is dismissed before a new one is
     * shown.
     */
    private AlertDitchDialog ditchDialog;
    /**
     * Called after each cart change made from a row. It may be null, so every call is guarded.
     */
    public OnCartLogincCountListener listener;

    /**
     * The context must be a CategoryTypeActivity whose application is an App, or the casts below
     * throw.
     */
    public DitchAdapter(Context context, List<DitchSaleOB> ditchSaleOBs) {
        this.context = context;
        this.ditchSaleOBs = ditchSaleOBs;
        layoutInflater = LayoutInflater.from(context);
        app = (App) context.getApplicationContext();
        activity = (CategoryTypeActivity) context;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows instead of failing.
        return null == ditchSaleOBs ? 0 : ditchSaleOBs.size();
    }

    @Override
    public Object getItem(int position) {
        return ditchSaleOBs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        convertViewTemp = convertView;
        this.parent = parent;

        try {
            // A new row view is inflated only when there is none to reuse, and its ViewHolder
            // travels with it as the view tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_ditch_product_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Final copy of the row view this call returns. The handlers created below keep
            // pointing at this row even after the field of the same name is reassigned.
            final View convertViewTemp = convertView;

            final DitchSaleOB saleOB = ditchSaleOBs.get(position);
            if (saleOB != null) {

                // The row's position, stored on the amount field; the minus handler only logs it.
                holder.et_amount.setTag(position);

                app.imageLoader.displayImage(saleOB.photo,holder.search_image);

                holder.search_name.setText(saleOB.title);
                holder.search_cate_dich_title.setText("");

                final int num = saleOB.num;//库存
                int small_num = saleOB.small_num;//起订
                // Without a logged-in user the price is masked as asterisks instead of being
                // formatted.
                if (app.getmLoginUser() == null) {
                    holder.search_other_price_title.setText("¥" + "****");
                } else {
                    holder.search_other_price_title.setText("¥" + StringUtils.formatIndex("" + saleOB.price));
                }

                int has_attr = saleOB.has_attr;
                holder.search_other_lowcount_value.setText("" + saleOB.small_num);

                //库存文本
                holder.order_product_store.setText("" + num);
                // Rows are recycled, so every optional view is hidden first. Only the one that
                // matches this product's state is made visible again below.
                holder.sale_buzu.setVisibility(View.GONE);
                holder.sale_finish.setVisibility(View.GONE);
                holder.select_cate_fragme.setVisibility(View.GONE);
                holder.tag_badgeview.setVisibility(View.GONE);
                holder.ditch_increate_count.setVisibility(View.GONE);
                holder.ditch_amount.setVisibility(View.GONE);

                //为零、小于起订
                if (num <= 0) {
                    holder.sale_finish.setVisibility(View.VISIBLE);
                } else if (small_num > num) {
                    holder.sale_buzu.setVisibility(View.VISIBLE);

                } else {//判断规格属性：若有规格属性 ，则弹出框选择，否则显示购物车数量栏或加入起订量按钮
                    // Products with attributes need a spec choice, so the cart is reached only
                    // through the spec dialog and never through the counter.
                    if (has_attr == 1) {
                        holder.select_cate_fragme.setVisibility(View.VISIBLE);
                        holder.select_cate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (app.getmLoginUser() == null) {
                                    login();
                                } else {
                                    filterCateData(saleOB, position, convertViewTemp, parent, DitchAdapter.this);
                                }
                            }
                        });

                        // The badge shows the cart count only when it is above zero; the
                        // visibility reset above hides it otherwise.
                        int cart_num = saleOB.cart_num;
                        if(cart_num > 0){
                            holder.tag_badgeview.setVisibility(View.VISIBLE);
                            holder.tag_badgeview.setText(""+cart_num);
                        }

                    } else {
                        int cart_num = saleOB.cart_num;
                        // The minimum decides the control. With small_num 3, a cart_num of 0 or 2
                        // shows the add-minimum button, while a cart_num of 3 or more shows the
                        // counter with that number.
                        if (cart_num >= small_num) {
                            holder.ditch_amount.setVisibility(View.VISIBLE);
                            holder.et_amount.setText("" + cart_num);
                            // Puts the cursor after the last digit.
                            holder.et_amount.setSelection(("" + cart_num).length());

                            holder.et_amount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                        return;
                                    }
                                    // Tapping the amount opens an editor dialog titled with the
                                    // product name and showing the stock; cancel does nothing.
                                    new AlertEditorDialog(context, saleOB).builder().setCancelable(true).setTitle("" + saleOB.title)
                                            .setMsg("库存:" + saleOB.num)
                                            .setPosBtnColor("#E93421")
                                            .setNeBtn("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            })
                                            .setPoBtn("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    //想要修改购物车数据
                                                    CartBuyOB cartBuyOB = new CartBuyOB();
                                                    cartBuyOB.goods_id = saleOB.goods_id;
                                                    cartBuyOB.num = "" + saleOB.cart_num;
                                                    cartBuyOB.attr_ids = "";
                                                    cartBuyOB.attr_value = "";
                                                    CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                    if (listener != null) {
                                                        listener.onLoginListener();
                                                    }
                                                    L.e(TAG, "" + saleOB.toString());
                                                    if (currentPosition == position) {
                                                        getView(position, convertViewTemp, parent);
                                                    } else {
                                                        currentPosition = position;
                                                        notifyDataSetChanged();
                                                    }
                                                }
                                            }).show();

                                }
                            });

                            //购物车中减一
                            holder.btn_decrease.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                    } else {
                                        // Reloads this row's holder, because the shared field may
                                        // point at another row by now.
                                        holder = (ViewHolder) convertViewTemp.getTag();
                                        L.e(TAG, "" + holder.et_amount.getTag());
                                        int count = saleOB.cart_num;
                                        L.e(TAG, "count == small_num--" + count + " - " + small_num);
                                        // Minus at the minimum removes the item instead of going
                                        // below it. With small_num 3, minus at 3 sets cart_num to
                                        // 2 and deletes the cart entry, while minus at 5 gives 4
                                        // and updates the entry.
                                        if (count >= small_num) {
                                            if (count == small_num) {
                                                count = count - 1;
                                                saleOB.cart_num = count;

                                                holder.et_amount.setText("" + count);

                                                CartBuyOB cartBuyOB = new CartBuyOB();
                                                cartBuyOB.goods_id = saleOB.goods_id;
                                                cartBuyOB.attr_value = "";
                                                cartBuyOB.attr_ids = "";

                                                //手动删除购物车中对应的数据
                                                boolean content = CartBuyUpdateUtils.getInstance(context).deleteCartBuy(cartBuyOB);
                                                if (content) {
                                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                    Settings.IS_REFERSH_CART_ACTIVITY = true;

                                                    // Once the delete succeeds, the row swaps the
                                                    // counter for the add-minimum button.
                                                    holder.ditch_amount.setVisibility(View.GONE);
                                                    holder.ditch_increate_count.setVisibility(View.VISIBLE);
                                                    if(listener != null){
                                                        listener.onLoginListener();
                                                    }
                                                } else {
                                                    // If the delete fails, the count goes back to the
                                                    // minimum, so the redraw still shows the counter.
                                                    saleOB.cart_num = small_num;
                                                }
                                                if (currentPosition == position) {
                                                    getView(position, convertViewTemp, parent);
                                                } else {
                                                    currentPosition = position;
                                                    notifyDataSetChanged();
                                                }
                                            } else {


                                                count = count - 1;
                                                saleOB.cart_num = count;

                                                holder.et_amount.setText("" + count);

                                                CartBuyOB cartBuyOB = new CartBuyOB();
                                                cartBuyOB.goods_id = saleOB.goods_id;
                                                cartBuyOB.num = "" + count;
                                                cartBuyOB.attr_ids = "";
                                                cartBuyOB.attr_value = "";
                                                CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                if(listener != null){
                                                    listener.onLoginListener();
                                                }

                                                if (currentPosition == position) {
                                                    getView(position, convertViewTemp, parent);
                                                } else {
                                                    currentPosition = position;
                                                    notifyDataSetChanged();
                                                }

                                            }
                                        } else {
                                            ToastUtil.show("不能小于最低起购数");
                                        }
                                    }
                                }
                            });

                            //购物车中加一
                            holder.btn_increase.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                    } else {
                                        // Same holder reload as in the minus handler.
                                        holder = (ViewHolder) convertViewTemp.getTag();
                                        int count = saleOB.cart_num;
                                        // Plus stops at the stock read when the row was bound.
                                        // With num 10, plus at 9 gives 10, and plus at 10 only
                                        // shows the toast.
                                        if (count < num) {

                                            count = count + 1;
                                            saleOB.cart_num = count;
                                            holder.et_amount.setText("" + count);

                                            CartBuyOB cartBuyOB = new CartBuyOB();
                                            cartBuyOB.goods_id = saleOB.goods_id;
                                            cartBuyOB.num = "" + count;
                                            cartBuyOB.attr_ids = "";
                                            cartBuyOB.attr_value = "";
                                            CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);

                                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                                            Settings.IS_REFERSH_CART_ACTIVITY = true;

                                            if(listener != null){
                                                listener.onLoginListener();
                                            }
                                            saleOB.cart_num = count;
                                            if (currentPosition == position) {
                                                getView(position, convertViewTemp, parent);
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
                            // No cart entry at or above the minimum yet, so the row offers one
                            // button that adds exactly the minimum.
                            holder.ditch_increate_count.setVisibility(View.VISIBLE);
                            holder.ditch_increate_count.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                    } else {
                                        // The count jumps straight to the minimum. getView then
                                        // rebuilds the row right away, so it switches to the
                                        // counter before the cart is written.
                                        saleOB.cart_num = small_num;
                                        getView(position, convertViewTemp, parent);

                                        CartBuyOB cartBuyOB = new CartBuyOB();
                                        cartBuyOB.goods_id = saleOB.goods_id;
                                        cartBuyOB.num = "" + small_num;
                                        cartBuyOB.attr_ids = "";
                                        cartBuyOB.attr_value = "";
                                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);

                                        Settings.IS_REFERSH_CART_FRAGMENT = true;
                                        Settings.IS_REFERSH_CART_ACTIVITY = true;

                                        if(listener != null){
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
            // Any binding error is only logged, and the row is returned however far it got.
            L.e(TAG, "getView Error" + e.getMessage());
        }

        return convertView;
    }

    /**
     * Dismisses and drops both dialogs this adapter can hold open.
     */
    public void onDestroy() {
        if (null != dialog) {
            dialog.dismiss();
            dialog = null;
        }
        if (null != ditchDialog) {
            ditchDialog.dismiss();
            ditchDialog = null;
        }
    }

    /**
     * Fetches one product's spec attributes and opens AlertDitchDialog with them. The progress
     * indicator shown before the request is closed at the end of both callbacks and in the catch.
     */
    private void filterCateData(final DitchSaleOB ditchSaleOB, final int position,
                                final View convertView, final ViewGroup parent, final DitchAdapter adapter) {

        try {
            if (app.getmLoginUser() == null) {
                login();
            } else {

                if (ditchSaleOB != null) {
                    activity.showProgress();
                    Map params = new ParamsMap();
                    params.put("app_type", Settings.APP_TYPE);
                    params.put("app_version", Settings.APP_VERSION);
                    params.put("id", "" + app.getmLoginUser().id);
                    params.put("token", "" + app.getmLoginUser().token);
                    params.put("goods_id", ditchSaleOB.goods_id);
                    // The verify value is computed over the parameters already added and only then
                    // put in, so it does not cover itself.
                    String verify = StringUtils.convertToVerify(params);
                    params.put("verify", verify);

                    final String json = StringUtils.convertToJsonParams(params);
                    // Posts the JSON to GOODS_SALE_ATTR; the callbacks below handle the reply.
                    app.mOkHttpClientUtils.post(Settings.GOODS_SALE_ATTR, json, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "result : " + result);
                            if (!TextUtils.isEmpty(result)) {
                                ResponseBodyOB responseBodyOB = JsonUtils.getGoodsPopWindowDetail(result);
                                if (responseBodyOB != null) {
                                    // A result code of 1 opens the dialog. A code of 10 is treated
                                    // as an expired login and restarts MainActivity with the exit
                                    // and login flags. Any other code shows the server's message.
                                    if (responseBodyOB.resultCode == 1) {

                                        BodyOB bodyOB = responseBodyOB.body;
                                        if (bodyOB != null) {
                                            GoodsPopOB goodsPopOB = bodyOB.goodsPopOB;
                                            if (ditchDialog != null) {
                                                ditchDialog.dismiss();
                                                ditchDialog = null;
                                            }

                                            ditchDialog = new AlertDitchDialog(context, ditchSaleOB, goodsPopOB).builder().setCancelable(true);
                                            ditchDialog.show();

                                            // Gives the row view, position and adapter to the
                                            // dialog after it is shown.
                                            ditchDialog.setAdapterGetView(position, convertView, parent, adapter);
                                        }
                                    } else if (responseBodyOB.resultCode == 10) {
                                        Intent intent = new Intent(context, MainActivity.class);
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
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.show("" + errorMsg);
                            }
                            activity.closeProgress();
                        }
                    });
                }
            }
        } catch (Exception e) {
            L.e(TAG, "filterCateData Error:" + e.getMessage());
            activity.closeProgress();
        }

    }

    /**
     * Shows the prompt for users who are not logged in. One button goes to LoginActivity and the
     * other to JoinOurActivity, and both pass START_TAG 1.
     */
    public void login() {
        try {
            // Any earlier prompt is dismissed first. After that the null check below always
            // passes, so a fresh dialog is built every time.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (dialog == null) {
                dialog = new AlertCustomerDialog(context);
                dialog
                        .builder()
                        .setCancelable(true)
                        .setLogoImage(R.drawable.dialog_image)
                        .setMsg("你还没有加入我们哦")
                        .setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                activity.startActivity(intent);
                            }
                        })
                        .setPoBtn("立刻加入", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(context, JoinOurActivity.class);
                                intent.putExtra("START_TAG", 1);
                                context.startActivity(intent);
                            }
                        })
                        .setPoBtnTextColor(Color.parseColor("#FF972A"))
                        .setNeBtnTextColor(Color.parseColor("#E93421"))
                        .show();
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Caches the row's child views, looked up once per inflated row, so that rebinding a recycled
     * row skips findViewById.
     */
    class ViewHolder {
        private TextView search_name;//名称
        private ImageView search_image;//图片
        private TextView search_cate_dich_title, search_cate_dich_title_value;//规格：值
        private TextView search_other_lowcount_value;//最佳起购数值
        private TextView search_other_price_title;//原代理价
        private TextView sale_buzu, sale_finish;//不足起订 | 已售罄 icon
        private TextView order_product_store;//产品库存
        private TextView ditch_store_title_value;
        private FrameLayout select_cate_fragme;
        private TextView select_cate;//选择规格按钮
        private TextView ditch_increate_count;//购物车中加【本款起订】数量
        private LinearLayout ditch_amount;//购物车中的计算器
        private Button btn_decrease;//按钮减号
        private EditText et_amount;//数值
        private Button btn_increase;//按钮加号
        private TextView tag_badgeview;

        public ViewHolder(View view) {
            order_product_store = (TextView) view.findViewById(R.id.order_product_store);
            search_image = (ImageView) view.findViewById(R.id.search_image);
            search_name = (TextView) view.findViewById(R.id.search_name);
            sale_finish = (TextView) view.findViewById(R.id.sale_finish);
            tag_badgeview = (TextView) view.findViewById(R.id.tag_badgeview);

            select_cate_fragme = (FrameLayout) view.findViewById(R.id.select_cate_fragme);
            search_cate_dich_title = (TextView) view.findViewById(R.id.search_cate_dich_title);
            search_cate_dich_title_value = (TextView) view.findViewById(R.id.search_cate_dich_title_value);
            search_other_lowcount_value = (TextView) view.findViewById(R.id.search_other_lowcount_value);
            search_other_price_title = (TextView) view.findViewById(R.id.search_other_price_title);
            sale_buzu = (TextView) view.findViewById(R.id.sale_buzu);
            ditch_store_title_value = (TextView) view.findViewById(R.id.ditch_store_title_value);

            select_cate = (TextView) view.findViewById(R.id.select_cate);
            ditch_increate_count = (TextView) view.findViewById(R.id.ditch_increate_count);
            ditch_amount = (LinearLayout) view.findViewById(R.id.ditch_amount);
            btn_decrease = (Button) view.findViewById(R.id.btn_decrease);
            et_amount = (EditText) view.findViewById(R.id.et_amount);
            btn_increase = (Button) view.findViewById(R.id.btn_increase);

        }
    }

    /**
     * Stores the listener; passing null turns the callback off, since every call site checks for
     * null.
     */
    public void setListener(OnCartLogincCountListener listener) {
        this.listener = listener;
    }

    /**
     * 购物车数量变化监听器
     */
    public interface OnCartLogincCountListener {

        /**
         * Called after each cart change made from a row, including when an entry is deleted.
         */
        void onLoginListener();

    }
}
