/*
 * Binds a list of sale items into search result rows and lets a logged-in user change each item's
 * cart quantity straight from its row. getView picks a row state from stock, minimum order and
 * whether the item has attributes. It then wires click handlers that write through
 * CartBuyUpdateUtils, notify the registered listener, and run getView again on the same row view
 * to redraw it. Items with attributes instead fetch their options over the network in
 * filterCateData and hand the row to an AlertSearchDialog. Each cart action first checks for a
 * logged-in user and, when there is none, shows the join/login prompt from login; onDestroy
 * dismisses both dialogs the adapter holds.
 */
package com.ixvanex.elec.pandemimi.search;

import android.app.Activity;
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
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.list_type.AlertSearchDialog;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

import java.util.List;
import java.util.Map;

/**
 * The list is held by reference, so the cart_num changes made in the row handlers land in the
 * caller's DitchSaleOB objects; getCount treats a null list as empty.
 */
public class SearchOtherAdapter extends BaseAdapter {

    private static final String TAG = "SearchOtherAdapter.class";
    private LayoutInflater layoutInflater;
    /**
     * Shared by all rows and overwritten on every getView call, so click handlers capture their
     * own row's holder in rowHolder instead of reading this field later.
     */
    private ViewHolder holder = null;
    private App app;                                //全局
    private SearchPageOtherActivity activity;
    private Context context;
    /**
     * Set at the start of each getView to the view passed in, before any inflation, so on a first
     * bind it holds null rather than the inflated row.
     */
    public View convertViewTemp;        //convertView/view
    public ViewGroup parent;            //父布局/parent
    private List<DitchSaleOB> ditchSaleOBs;
    private AlertCustomerDialog dialog;     //登录对话框
    /**
     * Called after each cart write made from a row, including a confirmed quantity dialog; it
     * stays null until setListener is called, and every call site checks for null.
     */
    public OnCartLogincCountListener listener;//监听器
    private AlertSearchDialog searchDialog; //属性对话框
    /**
     * Owns the progress indicator shown while filterCateData waits for attribute data.
     */
    private SearchOtherFragment searchOtherFragment;  //其他搜索界面

    /**
     * 功能:构造方法
     *
     * @param context          上下文
     * @param ditchSaleOBs 外卖专区实体
     */
    public SearchOtherAdapter(Context context, SearchOtherFragment searchOtherFragment, List<DitchSaleOB> ditchSaleOBs ) {
        this.context = context;
        this.ditchSaleOBs = ditchSaleOBs;
        this.layoutInflater = LayoutInflater.from(context);
        // Both casts throw ClassCastException unless the application object is an App and the
        // context is a SearchPageOtherActivity, which login uses to start LoginActivity for a
        // result.
        this.app = (App) context.getApplicationContext();
        this.activity = (SearchPageOtherActivity) context;
        this.searchOtherFragment = searchOtherFragment;
    }

    @Override
    public int getCount() {
        return ditchSaleOBs == null ? 0 : ditchSaleOBs.size();
    }

    @Override
    public Object getItem(int position) {
        return ditchSaleOBs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes whenever items before it are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertViewTemp, ViewGroup parent) {
        this.convertViewTemp = convertViewTemp;
        this.parent = parent;
        try {
            //第一次载入 先创建holder对象 并且绑定管理控件
            if (convertViewTemp == null) {
                // Inflated with attachToRoot false because the list attaches rows itself; the
                // holder is stored as the view's tag so recycled rows skip the findViewById
                // lookups.
                convertViewTemp = layoutInflater.inflate(R.layout.layout_search_other_item, parent, false);
                holder = new ViewHolder(convertViewTemp);
                convertViewTemp.setTag(holder);
            } else { //如果缓存中有 则直接读取缓存
                holder = (ViewHolder) convertViewTemp.getTag();
            }

            // A null item leaves the row showing whatever its recycled views last held.
            final DitchSaleOB saleOB = ditchSaleOBs.get(position);
            //数据不为空
            if (saleOB != null) {
                //初始化数据加载
                holder.et_amount.setTag(position);//设置textview的标志

                //加载图片
                app.imageLoader.displayImage(saleOB.photo, holder.search_image);
                // Re-reads the item by position at click time and passes a TypeModelOB to
                // GoodsDetailActivity through its static field before starting it.
                holder.search_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final DitchSaleOB ditchSaleOB = ditchSaleOBs.get(position);
                        if (ditchSaleOB != null) {
                            TypeModelOB typeModelOB = new TypeModelOB();
                            typeModelOB.goods_id = ditchSaleOB.goods_id;
                            typeModelOB.photo = ditchSaleOB.photo;
                            typeModelOB.price = ditchSaleOB.price;
                            typeModelOB.title = ditchSaleOB.title;
                            GoodsDetailActivity.modelOB = typeModelOB;
                            Intent intent = new Intent(context, GoodsDetailActivity.class);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                });
                //标题赋值
                holder.search_name.setText(saleOB.title);

                final int num = saleOB.num;//库存
                final int small_num = saleOB.small_num;  //起购数量

                // Without a logged-in user the price and sold count are masked; the rest of the
                // row still renders.
                if (app.getmLoginUser() == null) {
                    holder.search_other_price_title.setText("¥****");
                    holder.search_cate_dich_title.setText("已批***");

                } else {
                    holder.search_cate_dich_title.setText("已批:" + saleOB.sold_num);
                    holder.search_other_price_title.setText("¥" + saleOB.price);
                }

                // Defaults the amount field to the minimum order; the stepper branch below
                // overwrites it with cart_num.
                holder.et_amount.setText("" + small_num);//购买数量
                final int has_attr = saleOB.has_attr; //属性attr

                holder.search_other_lowcount_value.setText("" + saleOB.small_num); //最低购物数
                holder.ditch_store_title_value.setText("" + num);  //库存数量

                //隐藏属性数据赋值 图标文字 和属性
                holder.sale_buzu.setVisibility(View.GONE);
                holder.sale_finish.setVisibility(View.GONE);
                holder.select_cate_fragme.setVisibility(View.GONE);
                holder.tag_badgeview.setVisibility(View.GONE);
                holder.ditch_increate_count.setVisibility(View.GONE);
                holder.ditch_amount.setVisibility(View.GONE);

                // Stock is checked before the minimum order: num 0 with small_num 5 shows sold
                // out, num 3 with small_num 5 shows the shortage tag, and only when small_num is
                // at most num can the item be added.
                if (num <= 0) {
                    holder.sale_finish.setVisibility(View.VISIBLE);
                } else if (small_num > num) {
                    holder.sale_buzu.setVisibility(View.VISIBLE);
                } else {
                    //分类属性
                    if (has_attr == 1) {//是否有属性字段
                        holder.select_cate_fragme.setVisibility(View.VISIBLE);
                        //选择按钮的事件
                        final View finalView = convertViewTemp;
                        holder.select_cate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (app.getmLoginUser() == null) {
                                    login();
                                    return;
                                }
                                filterCateData(saleOB, position, finalView, parent, SearchOtherAdapter.this);
                            }
                        });
                        //是否有数据缓存显示对应的数量
                        int cart_num = saleOB.cart_num;
                        if (cart_num > 0) {
                            holder.tag_badgeview.setVisibility(View.VISIBLE);
                            holder.tag_badgeview.setText("" + cart_num);
                        }
                    } else { //无属性分类-按钮选择进购物车
                        //外卖专区-加减按钮
                        int cart_num = saleOB.cart_num;
                        // The stepper appears once the cart holds at least the minimum order;
                        // below that, including 0, the single add button is shown. With small_num
                        // 5, cart_num 5 shows the stepper and cart_num 4 shows the button.
                        if (cart_num >= small_num) {
                            holder.ditch_increate_count.setVisibility(View.GONE);
                            holder.ditch_amount.setVisibility(View.VISIBLE);
                            //设置文本
                            holder.et_amount.setText("" + cart_num);

                            //设置文本焦点选中
                            holder.et_amount.setSelection(("" + cart_num).length());//设置光标的位置
                            //点击文本框 弹出对话框 手动录入数据
                            final View finalView = convertViewTemp;
                            // Captured because the holder field is replaced when other rows bind,
                            // while these handlers must update this row's views.
                            final ViewHolder rowHolder = holder;
                            holder.et_amount.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//输入对话点击事件
                                    // The dialog is given saleOB, and its confirm handler writes
                                    // whatever saleOB.cart_num then holds to the cart.
                                    new AlertEditorDialog(context, saleOB)
                                            .builder()
                                            .setCancelable(true)
                                            .setTitle("" + saleOB.title)
                                            .setMsg("库存:" + saleOB.num)
                                            .setPosBtnColor("#E93421")
                                            .setNeBtn("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .setPoBtn("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Attribute fields are empty strings because this
                                                    // branch only handles items whose has_attr is not 1.
                                                    CartBuyOB cartBuyOB = new CartBuyOB();
                                                    cartBuyOB.goods_id = saleOB.goods_id;
                                                    cartBuyOB.num = "" + saleOB.cart_num;
                                                    cartBuyOB.attr_ids = "";
                                                    cartBuyOB.attr_value = "";
                                                    //跟新购物车数量
                                                    CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                    if (listener != null)
                                                        listener.onLoginListener();

                                                    L.e(TAG, "" + saleOB.toString());
                                                    // Binding the same row view again redraws amount,
                                                    // visibility and handlers from the updated item
                                                    // without refreshing the whole list.
                                                    getView(position, finalView, parent);
                                                }
                                            })
                                            .show();
                                }
                            });
                            //减少数量
                            holder.btn_decrease.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                        return;
                                    }
                                    // Logs the position stored on the amount field during binding.
                                    L.e(TAG, "" + rowHolder.et_amount.getTag());
                                    //取出当前购物车数量
                                    int count = saleOB.cart_num;
                                    L.e(TAG, "count == small_num--" + count + " - " + small_num);
                                    //判断当前数量/再次点击减少时 数量等于起购数时 删除购物车数据
                                    if (count >= small_num) {
                                        //如果等于起购数
                                        if (count == small_num) {
                                            // cart_num ends one below small_num, so the following
                                            // getView sees cart_num under the minimum and shows
                                            // the add button.
                                            --count;
                                            saleOB.cart_num = count;
                                            //数据错位，直接刷新
                                            rowHolder.et_amount.setText("" + count);
                                            //删除购物车数据
                                            //删除购物车若无数据- 刷新界面
                                            CartBuyOB delCartBuyOB = new CartBuyOB();
                                            delCartBuyOB.goods_id = saleOB.goods_id;
                                            delCartBuyOB.attr_value = "";
                                            delCartBuyOB.attr_ids = "";
                                            CartBuyUpdateUtils.getInstance(context).deleteCartBuy(delCartBuyOB);
                                            // Views are swapped at once here, and the getView call
                                            // below then rebinds the row from the item.
                                            rowHolder.ditch_amount.setVisibility(View.GONE);
                                            rowHolder.ditch_increate_count.setVisibility(View.VISIBLE);
                                            if (listener != null)
                                                listener.onLoginListener();

                                            L.e(TAG, "" + saleOB.toString());
                                            getView(position, finalView, parent);
                                        } else {
                                            //减少数量
                                            --count;
                                            saleOB.cart_num = count;
                                            //设置textview文本
                                            //数据错位，直接刷新
                                            rowHolder.et_amount.setText("" + count);

                                            CartBuyOB cartBuyOB = new CartBuyOB();
                                            cartBuyOB.goods_id = saleOB.goods_id; //商品ID
                                            cartBuyOB.num = count + "";//修改后数量
                                            cartBuyOB.attr_ids = "";
                                            cartBuyOB.attr_value = "";

                                            //跟新购物车数量
                                            CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                            if (listener != null)
                                                listener.onLoginListener();

                                            getView(position, finalView, parent);
                                        }
                                    } else {
                                        // Shown when cart_num is already below small_num.
                                        Toast.makeText(context, "不能小于最低起购数", Toast.LENGTH_SHORT).show();
                                    }
                                    L.e(TAG, "" + saleOB.toString());
                                }
                            });

                            //添加商品数量
                            holder.btn_increase.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                        return;
                                    }
                                    L.e(TAG, "" + rowHolder.et_amount.getTag());
                                    //取出当前购物车数量
                                    int count = saleOB.cart_num;
                                    //不能超过库存数量
                                    if (count < num) {
                                        //增加数量
                                        ++count;
                                        saleOB.cart_num = count;
                                        //设置textview文本
                                        rowHolder.et_amount.setText("" + count);
                                        //保存数据
                                        CartBuyOB buyOB = new CartBuyOB();
                                        buyOB.goods_id = saleOB.goods_id;//商品ID
                                        buyOB.num = "" + count;//修改数量
                                        buyOB.attr_ids = "";
                                        buyOB.attr_value = "";

                                        //更新购物车数据
                                        CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buyOB);
                                        if (listener != null)
                                            listener.onLoginListener();
                                        getView(position, finalView, parent);
                                    } else {
                                        Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                    }
                                    L.e(TAG, "" + saleOB.toString());
                                }
                            });
                        } else {
                            //按钮
                            holder.ditch_amount.setVisibility(View.GONE);
                            holder.ditch_increate_count.setVisibility(View.VISIBLE);
                            //选定监听事件
                            final View finalView = convertViewTemp;
                            // A first tap jumps straight to the minimum order rather than to 1, so
                            // small_num 5 saves 5. The rebind then shows the stepper because
                            // cart_num now equals small_num.
                            holder.ditch_increate_count.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (app.getmLoginUser() == null) {
                                        login();
                                        return;
                                    }
                                    //数量设为起购数量
                                    saleOB.cart_num = small_num;
                                    //保存数据
                                    CartBuyOB buyOB = new CartBuyOB();
                                    buyOB.goods_id = saleOB.goods_id;//商品ID
                                    buyOB.num = "" + small_num;
                                    buyOB.attr_ids = "";
                                    buyOB.attr_value = "";
                                    //更新购物车数据
                                    CartBuyUpdateUtils.getInstance(context).updateVartBuyData(buyOB);
                                    if (listener != null)
                                        listener.onLoginListener();
                                    getView(position, finalView, parent);

                                }
                            });

                        }
                    }
                }
            }
        } catch (Exception e) {
            // Errors while binding are only logged, so a failing row can be left partly bound.
            L.e(TAG, "getView Error" + e.getMessage());
        }

        return convertViewTemp;
    }

    /**
     * 功能:退出dialog
     */
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (searchDialog != null) {
            searchDialog.dismiss();
            searchDialog = null;
        }
    }

    /**
     * Shows a non-cancelable prompt offering login or sign-up. Any earlier prompt is dismissed
     * first, so each call shows a fresh dialog and the adapter holds at most one.
     */
    public void login() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            //如果没有登录
            if (dialog == null) {
                dialog = new AlertCustomerDialog(context);
                dialog
                        .builder()
                        .setCancelable(false)
                        .setLogoImage(R.drawable.dialog_image)
                        .setMsg("你还没有加入我们哦")
                        .setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                intent.putExtra("Clazz", "SearchPageOtherActivity.class");
                                // Started for a result with request code 1000 on the hosting
                                // activity, so the outcome arrives in SearchPageOtherActivity's
                                // onActivityResult. Clazz names the calling screen.
                                activity.startActivityForResult(intent, 1000);
                            }
                        })
                        .setPoBtn("立刻加入", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sign-up opens JoinOurActivity with START_TAG 1 as a normal
                                // start, not for a result.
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
     * Replaces any earlier listener; null stops the notifications.
     */
    public void setListener(OnCartLogincCountListener listener) {
        this.listener = listener;
    }

    /**
     * 实现此监听器 并写出回调函数
     */
    public interface OnCartLogincCountListener {
        //回调函数
        public void onLoginListener();
    }

    /**
     * 外卖专区-数据对应的属性实体类
     */
    class ViewHolder {
        private ImageView search_image; //图片
        private TextView search_name;  //名称
        private TextView search_cate_dich_title; //标签
        private TextView search_cate_dich_title_value;//dich标题-对应数值
        private TextView sale_finish; //售完标签

        private TextView tag_badgeview; //属性标签数量
        private FrameLayout select_cate_fragme;
        private TextView search_other_lowcount_value;//批发 最低起批
        private TextView search_other_price_title;//批发-价格
        private TextView sale_buzu;  //补足

        private TextView ditch_store_title_value; //库存
        private TextView select_cate; //属性选择

        private TextView ditch_increate_count;//增加
        private LinearLayout ditch_amount; //增加左侧按钮
        private Button btn_decrease;         //数量减少
        private EditText et_amount;          //数量输入框
        private Button btn_increase;         //数量增加
        private TextView sold_num; //已批销售数量

        /**
         * 功能:构造方法-初始化控件
         *
         * @param view 父布局
         */
        public ViewHolder(View view) {
            // Each view is looked up once per inflated row. If the layout lacks an id, the field
            // stays null and binding later fails into getView's catch.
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
     * 功能:属性对应的数据
     *
     * @param ditchSaleOB 外卖专实体
     * @param position        标志
     * @param view            条目布局
     * @param parent          父布局
     * @param adapter         当前适配器
     */
    private void filterCateData(final DitchSaleOB ditchSaleOB, final int position, final View view, final ViewGroup parent, final SearchOtherAdapter adapter) {
        try {
            if (app.getmLoginUser() == null) {
                login();
                return;
            }
            if (ditchSaleOB != null) {
                searchOtherFragment.showProgress();
                Map params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);// app版本
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
                params.put("goods_id", ditchSaleOB.goods_id);
                // verify is computed from the five entries already in the map and added last, so
                // it covers exactly those; a parameter put after this line is left out of it.
                params.put("verify", StringUtils.convertToVerify(params)); // 验证参数
                String paramJson = StringUtils.convertToJsonParams(params);
                //提交请求
                app.mOkHttpClientUtils.post(Settings.GOODS_SALE_ATTR, paramJson, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "result : " + result);
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB responseBodyOB = JsonUtils.getGoodsPopWindowDetail(result);
                            if (responseBodyOB != null) {
                                // resultCode 1 opens the dialog, 10 means the token expired and
                                // restarts MainActivity with exit and login flags, and any other
                                // code shows the server's message. A null parse result or body
                                // only closes the progress.
                                if (responseBodyOB.resultCode == 1) {
                                    BodyOB bodyOB = responseBodyOB.body;
                                    if (bodyOB != null) {
                                        GoodsPopOB goodsPopOB = bodyOB.goodsPopOB;
                                        // Any older attribute dialog is dismissed first so only
                                        // one is held and onDestroy can close it.
                                        if (searchDialog != null) {
                                            searchDialog.dismiss();
                                            searchDialog = null;
                                        }
                                        searchDialog = new AlertSearchDialog(context, ditchSaleOB, goodsPopOB).builder().setCancelable(true);
                                        searchDialog.show();
                                        //初始化适配器数据显示
                                        searchDialog.setAdapterGetView(position, view, parent, adapter);
                                    }
                                } else if (responseBodyOB.resultCode == 10) { // token 失效
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(context, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, responseBodyOB.messageCodeMsg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Closed after every response branch, including an empty result.
                        searchOtherFragment.closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        searchOtherFragment.closeProgress();
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "filterCateData Error:" + e.getMessage());
            searchOtherFragment.closeProgress();
        }
    }

}
