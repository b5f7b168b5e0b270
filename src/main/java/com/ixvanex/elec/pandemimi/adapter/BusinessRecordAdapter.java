/*
 * Binds a list of DitchSaleOB sale records to list rows that show photo, title, prices and stock
 * state, and lets a logged-in user add an item to the local cart or change its quantity. getView
 * inflates or reuses a row and keeps its ViewHolder in the view tag. It styles the row from
 * statusType and stock, then shows one action area: a sold-out or short-stock label, the quantity
 * stepper, or the add button. A successful cart write through CartBuyUpdateUtils raises the two
 * Settings refresh flags, calls the listener and re-binds the list with notifyDataSetChanged.
 * filterCateData posts the goods id with the login credentials, then opens an
 * AlertBusinessRecordDialog from the reply; onDestroy dismisses that dialog and the dialog field.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessSearRecordActivity;
import com.ixvanex.elec.pandemimi.list_type.AlertBusinessRecordDialog;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.search.AlertEditorDialog;

import java.util.List;
import java.util.Map;

public class BusinessRecordAdapter extends BaseAdapter {

    private static final String TAG = "BusinessRecordAdapter.class";
    private int currentPosition = -1;
    private LayoutInflater layoutInflater;
    private List<DitchSaleOB> ditchSaleOBs;
    private Context context;
    private App app;
    private AlertCustomerDialog dialog;
    /**
     * Set on every getView call to the view passed in, which is null for a fresh row, so it
     * reflects only the most recent row request.
     */
    public View convertViewTemp;
    /**
     * Likewise overwritten by every getView call with the list that requested the row.
     */
    public ViewGroup parent;
    /**
     * The same object as context, cast once so filterCateData can show and close its progress
     * indicator.
     */
    private BusinessSearRecordActivity activity;
    /**
     * At most one attribute dialog is tracked: filterCateData dismisses the old one before it
     * opens a new one, and onDestroy dismisses whatever is left.
     */
    private AlertBusinessRecordDialog businessRecordDialog;
    /**
     * Called both when an action needs a login and after cart changes, so one implementation has
     * to handle both cases.
     */
    public OnCartLogincCountListener listener;

    /**
     * The context must be a BusinessSearRecordActivity, because it is cast to that type here. Any
     * other Context fails with ClassCastException at construction, and its application context
     * must likewise be an App.
     */
    public BusinessRecordAdapter(Context context, List<DitchSaleOB> ditchSaleOBs) {
        this.context = context;
        this.ditchSaleOBs = ditchSaleOBs;
        this.layoutInflater = LayoutInflater.from(context);
        this.app = (App) context.getApplicationContext();
        this.activity = (BusinessSearRecordActivity) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows instead of failing.
        return ditchSaleOBs == null ? 0 : ditchSaleOBs.size();
    }

    @Override
    public Object getItem(int position) {
        // Has no null check, unlike getCount; it expects a non-null list and a position below
        // getCount.
        return ditchSaleOBs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }


    /**
     * Marks getView as needing API 23 for lint checks only; the annotation adds no runtime guard.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)

    @Override
    public View getView(int position, View convertViewTemp, ViewGroup parent) {
        // These assignments store the raw arguments; the local convertViewTemp is reassigned below
        // when a row is inflated, but the field keeps the original, possibly null, value.
        this.convertViewTemp = convertViewTemp;
        this.parent = parent;

        // The whole binding runs inside one try, so any failure on a row is logged and the row is
        // returned as far as it got bound.
        try {
            if (convertViewTemp == null) {
                // attachToRoot is false because the ListView attaches the returned row itself; the
                // parent is passed only so the layout params resolve.
                convertViewTemp = layoutInflater.inflate(R.layout.layout_business_record_item, parent, false);
                holder = new ViewHolder(convertViewTemp);
                convertViewTemp.setTag(holder);
            } else {
                // A recycled row already carries the holder made when it was first inflated, so
                // its child views are not looked up again.
                holder = (ViewHolder) convertViewTemp.getTag();
            }

            // The click handlers below keep this row's own holder.
            final ViewHolder holder = this.holder;
            // Read from the list at bind time; the click handlers below keep this exact object and
            // change its cart_num in place.
            final DitchSaleOB saleOB = ditchSaleOBs.get(position);

            // A null item skips all binding, so a recycled row keeps whatever content the previous
            // item left on it.
            if (saleOB != null) {

                // The position tag is read back only by the decrease handler's log line.
                holder.et_amount.setTag(position);

                // String concatenation turns a null photo or title into the text "null" instead of
                // passing null on.
                app.imageLoader.displayImage(saleOB.photo + "", holder.search_image);
                holder.search_name.setText(saleOB.title + "");

                holder.business_buyed_count.setText(saleOB.small_num + "件起批");
                holder.business_record_oring_price.setText("¥" + saleOB.original_price);
                TextViewUtils.addCenterLine(holder.business_record_oring_price);

                holder.business_record_price.setText("¥" + saleOB.price);

                holder.tv_order_attr_show.setText(saleOB.attr_show);

                final String statusType = saleOB.statusType;
                // Only the exact string "1" counts as active; null or any other value takes the
                // expired branch. Each branch sets overdue, tv_product_status and the same three
                // colors, so a recycled row never keeps the previous item's styling.
                if ("1".equals(statusType)) {   //上架中

                    // Only a stock of exactly 0 takes this branch; a negative num gets the
                    // in-stock colors here but still shows the sold-out label further down.
                    if ((saleOB.num) == 0) { //无库存

                        holder.tv_product_status.setVisibility(View.VISIBLE);
                        holder.overdue.setVisibility(View.GONE);

                        holder.ditch_increate_count.setBackgroundResource(R.drawable.drawable_cate_radius_no_normal);
                        holder.ditch_increate_count.setTextColor(Color.parseColor("#999999"));
                        holder.search_name.setTextColor(Color.parseColor("#999999"));
                        holder.business_record_price.setTextColor(Color.parseColor("#999999"));

                    } else {  //上架中
                        holder.overdue.setVisibility(View.GONE);
                        holder.tv_product_status.setVisibility(View.GONE);
                        holder.ditch_increate_count.setBackgroundResource(R.drawable.drawable_business_cate_radius_normal);
                        holder.search_name.setTextColor(Color.parseColor("#333333"));
                        holder.ditch_increate_count.setTextColor(Color.parseColor("#E93421"));
                        holder.business_record_price.setTextColor(Color.parseColor("#E93421"));
                    }


                } else { //已失效

                    holder.overdue.setVisibility(View.VISIBLE);
                    holder.tv_product_status.setVisibility(View.GONE);
                    holder.ditch_increate_count.setBackgroundResource(R.drawable.drawable_cate_radius_no_normal);
                    holder.ditch_increate_count.setTextColor(Color.parseColor("#999999"));
                    holder.search_name.setTextColor(Color.parseColor("#999999"));
                    holder.business_record_price.setTextColor(Color.parseColor("#999999"));
                }

                // num and small_num are copied at bind time, so the handlers compare against these
                // snapshots, while cart_num is read fresh from saleOB on every click.
                final int num = saleOB.num; //库存数量
                final int small_num = saleOB.small_num; //最少起批
                // Without a logged-in user the price is masked; otherwise it is formatted by
                // StringUtils.formatIndex.
                if (app.getmLoginUser() == null) {
                    holder.search_other_price_title.setText("¥****");
                } else {
                    holder.search_other_price_title.setText("¥" + StringUtils.formatIndex(saleOB.price + ""));
                }
                int has_attr = saleOB.has_attr;


                // All six action views are hidden first and at most one group is shown again
                // below, so a reused row starts from a blank action area. select_cate_fragme and
                // tag_badgeview are not shown again anywhere in this method.
                holder.sale_buzu.setVisibility(View.GONE);
                holder.sale_finish.setVisibility(View.GONE);
                holder.select_cate_fragme.setVisibility(View.GONE);
                holder.tag_badgeview.setVisibility(View.GONE);
                holder.ditch_increate_count.setVisibility(View.GONE);
                holder.ditch_amount.setVisibility(View.GONE);

                // With num 0 and status "1" the sold-out label shows; with num 0 and any other
                // status no action view shows at all.
                if (num <= 0) {
                    if (!"1".equals(statusType)) {          //已失效
                        holder.sale_finish.setVisibility(View.GONE);
                    } else {                            //售完
                        holder.sale_finish.setVisibility(View.VISIBLE);
                    }
                } else if (small_num > num) {      //库存不足
                    holder.sale_buzu.setVisibility(View.VISIBLE);
                } else {  //显示加减界面
                    final int cart_num = saleOB.cart_num;

                    // A cart amount at or above the minimum shows the stepper, anything less shows
                    // the add button. With small_num 5, cart_num 0 gives the add button and
                    // cart_num 5 gives the stepper reading "5". With small_num 0, cart_num 0
                    // already shows the stepper.
                    if (cart_num >= small_num) {
                        holder.ditch_amount.setVisibility(View.VISIBLE);
                        holder.et_amount.setText(cart_num + "");
                        // Puts the cursor after the last digit, e.g. position 2 for "12".
                        holder.et_amount.setSelection((cart_num + "").length());

                        // The confirm handler never reads the dialog's text. It clamps and saves
                        // saleOB.cart_num, which is the same object handed to AlertEditorDialog.
                        holder.et_amount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!"1".equals(statusType)) {
                                    ToastUtil.show("商品已无效");
                                    return;
                                }
                                // This local dialog hides the dialog field, so onDestroy does not
                                // reach dialogs opened here.
                                AlertEditorDialog dialog = new AlertEditorDialog(BusinessRecordAdapter.this.context, saleOB);
                                dialog.builder().setCancelable(true)
                                        .setTitle(saleOB.title + "")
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

                                                // A logged-out user gets only the listener call;
                                                // nothing is clamped or saved.
                                                if (app.getmLoginUser() == null) {  //未被登录
                                                    if (listener != null) {
                                                        listener.onLoginListener();
                                                    }
                                                    return;
                                                }


                                                // A quota of 0 means no quota. With quota 3, num 10
                                                // and cart_num 7, cart_num becomes 3. With quota 20,
                                                // num 10 and cart_num 12, the stock bound applies
                                                // and cart_num becomes 10.
                                                if (saleOB.sales_quota != 0) {  //限购数量
                                                    if (saleOB.sales_quota >= saleOB.num) {  //限购数量不小于库存

                                                        // Only an upper bound is applied in each branch; a
                                                        // value below small_num is saved as it stands.
                                                        if (saleOB.cart_num > num) {
                                                            saleOB.cart_num = num;
                                                            ToastUtil.show("购买数不能高于库存数" + num);
                                                        }

                                                    } else {  //限购数量小于库存

                                                        if (saleOB.cart_num > saleOB.sales_quota) {
                                                            saleOB.cart_num = saleOB.sales_quota;
                                                            ToastUtil.show("购买数不能高于限购数数" + saleOB.sales_quota);
                                                        }

                                                    }

                                                } else {  //限购数量不存在
                                                    if (saleOB.cart_num > num) {
                                                        saleOB.cart_num = num;
                                                        ToastUtil.show("购买数不能高于库存数" + num);
                                                    }

                                                }

                                                // Cart records are written with empty attribute ids
                                                // and values, so the local cart entry is matched by
                                                // goods_id alone.
                                                CartBuyOB ob = new CartBuyOB();
                                                ob.goods_id = saleOB.goods_id;
                                                ob.num = saleOB.cart_num + "";
                                                ob.attr_ids = "";
                                                ob.attr_value = "";


                                                //需要更新数据库
                                                int id = CartBuyUpdateUtils.getInstance(BusinessRecordAdapter.this.context).updateVartBuyData(ob);
                                                // updateVartBuyData returns -1 on failure; only a
                                                // different id raises the refresh flags.
                                                if (id != -1) {
                                                    //通知购物车刷新
                                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                }
                                                // Unlike the stepper buttons, this path calls the
                                                // listener and re-binds the list even when the write
                                                // returned -1.
                                                if (listener != null) {
                                                    listener.onLoginListener();
                                                }
                                                L.e(TAG, saleOB.toString() + "");
                                                BusinessRecordAdapter.this.notifyDataSetChanged();

                                            }
                                        })
                                        .show();
                            }
                        });

                        // Decreasing at the minimum removes the item rather than going under it.
                        // With small_num 3: cart_num 5 saves 4, cart_num 3 deletes the record, and
                        // cart_num 2 only shows a toast.
                        holder.btn_decrease.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                if (!"1".equals(statusType)) {
                                    ToastUtil.show("商品已无效");
                                    return;
                                }
                                if (app.getmLoginUser() == null) {  //未被登录

                                    if (listener != null) {
                                        listener.onLoginListener();
                                    }
                                    return;
                                }

                                // Logs the position stored on et_amount during binding.
                                L.e(TAG, holder.et_amount.getTag() + "");

                                int count = saleOB.cart_num;
                                L.e(TAG, "count == small_num" + "--" + count + " - " + small_num);
                                if (count >= small_num) {
                                    // Removal path: after a successful delete cart_num is
                                    // small_num - 1, so the re-bind shows the add button again.
                                    if (count == small_num) {  //删除

                                        // saleOB and the text field are changed before the write
                                        // and are put back when the write fails.
                                        count--;
                                        //页面上显示
                                        saleOB.cart_num = count;

                                        holder.et_amount.setText(count + "");

                                        CartBuyOB ob = new CartBuyOB();
                                        ob.goods_id = saleOB.goods_id;
                                        ob.attr_value = "";
                                        ob.attr_ids = "";
                                        // The delete identifies the record by goods_id with empty
                                        // attributes and reports success as a boolean.
                                        boolean result = CartBuyUpdateUtils.getInstance(BusinessRecordAdapter.this.context).deleteCartBuy(ob);

                                        // When the delete fails, the local state is put back
                                        // and the list is not refreshed.
                                        if (result) {
                                            //通知购物车刷新
                                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                                            Settings.IS_REFERSH_CART_ACTIVITY = true;

                                            // These switch the row at once; the re-bind started by
                                            // notifyDataSetChanged reaches the same state because
                                            // cart_num is now below small_num.
                                            holder.ditch_amount.setVisibility(View.GONE);
                                            holder.ditch_increate_count.setVisibility(View.VISIBLE);

                                            if (listener != null) {
                                                listener.onLoginListener();
                                            }

                                            BusinessRecordAdapter.this.notifyDataSetChanged();

                                        } else {
                                            // Restoring small_num gives back the exact earlier
                                            // value, since this branch runs only when count
                                            // equaled small_num.
                                            saleOB.cart_num = small_num;
                                            holder.et_amount.setText(small_num + "");
                                        }

                                    } else { //没有被删除
                                        // Here a failed write (-1) leaves cart_num and the field
                                        // at the lowered value, with no flags, no listener call
                                        // and no re-bind.
                                        count--;
                                        //页面上显示
                                        saleOB.cart_num = count;
                                        //页面上显示
                                        holder.et_amount.setText(count + "");

                                        CartBuyOB ob = new CartBuyOB();
                                        ob.goods_id = saleOB.goods_id;
                                        ob.num = count + "";
                                        ob.attr_ids = "";
                                        ob.attr_value = "";
                                        int id = CartBuyUpdateUtils.getInstance(BusinessRecordAdapter.this.context).updateVartBuyData(ob);
                                        //更新数据库成功
                                        if (id != -1) {
                                            //通知购物车刷新
                                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                                            Settings.IS_REFERSH_CART_ACTIVITY = true;
                                            if (listener != null) {
                                                listener.onLoginListener();
                                            }
                                            BusinessRecordAdapter.this.notifyDataSetChanged();

                                        }

                                    }


                                } else {
                                    // Reached only when cart_num is already below the minimum, for
                                    // example after a lower value was confirmed in the amount
                                    // dialog.
                                    ToastUtil.show("不能小于最低起购数");

                                }

                            }
                        });


                        // The ceiling is the smaller of stock and quota when a quota is set,
                        // otherwise stock. With num 10 and quota 4, count 4 shows the quota toast.
                        // With no quota, count 9 saves 10 and count 10 shows the stock toast. With
                        // quota 12 and num 10, stock is the ceiling.
                        holder.btn_increase.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (!"1".equals(statusType)) {
                                    ToastUtil.show("商品已无效");
                                    return;
                                }


                                if (app.getmLoginUser() == null) {  //未被登录
                                    if (listener != null) {
                                        listener.onLoginListener();
                                    }
                                    return;
                                }

                                int count = saleOB.cart_num;

                                //有限购

                                if (saleOB.sales_quota != 0) {  //限购数量
                                    // Compares the quota with the stock snapshot taken at bind
                                    // time, not with the live saleOB.num.
                                    if (saleOB.sales_quota >= num) {  //限购数量不小于库存

                                        if (count < num) {
                                            // As in every branch below, saleOB and the field
                                            // change before the write, and a failed write keeps
                                            // the new value on screen without a refresh.
                                            count++;
                                            //页面上显示
                                            saleOB.cart_num = count;

                                            holder.et_amount.setText(count + "");

                                            CartBuyOB ob = new CartBuyOB();
                                            ob.goods_id = saleOB.goods_id;
                                            ob.num = count + "";
                                            ob.attr_ids = "";
                                            ob.attr_value = "";
                                            int id = CartBuyUpdateUtils.getInstance(BusinessRecordAdapter.this.context).updateVartBuyData(ob);
                                            //更新数据库成功
                                            if (id != -1) {

                                                //通知购物车刷新
                                                Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                Settings.IS_REFERSH_CART_ACTIVITY = true;


                                                if (listener != null) {
                                                    listener.onLoginListener();
                                                }
                                                BusinessRecordAdapter.this.notifyDataSetChanged();
                                            }


                                        } else {
                                            ToastUtil.show("不能大于库存数量");
                                            return;
                                        }
                                    } else {  //限购数量小于库存


                                        // Quota below stock: the quota is the ceiling, e.g. quota
                                        // 4 lets count go from 3 to 4 and no further.
                                        if (count < saleOB.sales_quota) {
                                            count++;
                                            //页面上显示
                                            saleOB.cart_num = count;
                                            //页面上显示
                                            holder.et_amount.setText(count + "");
                                            CartBuyOB ob = new CartBuyOB();
                                            ob.goods_id = saleOB.goods_id;
                                            ob.num = count + "";
                                            ob.attr_ids = "";
                                            ob.attr_value = "";


                                            int id = CartBuyUpdateUtils.getInstance(BusinessRecordAdapter.this.context).updateVartBuyData(ob);

                                            //更新数据库成功
                                            if (id != -1) {
                                                //通知购物车刷新
                                                Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                Settings.IS_REFERSH_CART_ACTIVITY = true;

                                                if (listener != null) {
                                                    listener.onLoginListener();
                                                }


                                                BusinessRecordAdapter.this.notifyDataSetChanged();

                                            }


                                        } else {
                                            ToastUtil.show("购买数不能高于限购数数" + saleOB.sales_quota);
                                            return;
                                        }
                                    }

                                } else {  //限购数量不存在


                                    // No quota: stock is the only ceiling.
                                    if (count < num) {
                                        count++;
                                        //页面上显示
                                        saleOB.cart_num = count;
                                        //页面上显示
                                        holder.et_amount.setText(count + "");

                                        CartBuyOB ob = new CartBuyOB();
                                        ob.goods_id = saleOB.goods_id;
                                        ob.num = count + "";
                                        ob.attr_ids = "";
                                        ob.attr_value = "";


                                        int id = CartBuyUpdateUtils.getInstance(BusinessRecordAdapter.this.context).updateVartBuyData(ob);

                                        //更新数据库成功
                                        if (id != -1) {

                                            //通知购物车刷新
                                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                                            Settings.IS_REFERSH_CART_ACTIVITY = true;

                                            if (listener != null) {
                                                listener.onLoginListener();
                                            }


                                            BusinessRecordAdapter.this.notifyDataSetChanged();

                                        }


                                    } else {
                                        ToastUtil.show("不能大于库存数量");
                                        return;
                                    }


                                }


                            }
                        });


                    } else { //显示加购按钮

                        // The add button puts exactly the minimum order in the cart. With
                        // small_num 5, a tap saves "5" and the re-bind then shows the stepper
                        // reading 5.
                        holder.ditch_increate_count.setVisibility(View.VISIBLE);
                        holder.ditch_increate_count.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {


                                // Anything but status "1" is turned away here, as in the other
                                // handlers.
                                if (!"1".equals(statusType)) {
                                    ToastUtil.show("商品已无效");
                                    return;
                                }

                                if (app.getmLoginUser() == null) {  //未被登录
                                    if (listener != null) {
                                        listener.onLoginListener();
                                    }
                                    return;
                                }




                                // cart_num is set before the write and stays at small_num if the
                                // write fails; the list is then not re-bound, so the add button
                                // stays until the next bind.
                                saleOB.cart_num = small_num;
                                CartBuyOB ob = new CartBuyOB();
                                ob.goods_id = saleOB.goods_id;
                                ob.num = small_num + "";
                                ob.attr_ids = "";
                                ob.attr_value = "";
                                int id = CartBuyUpdateUtils.getInstance(BusinessRecordAdapter.this.context).updateVartBuyData(ob);
                                //更新数据库成功
                                if (id != -1) {
                                    //通知购物车刷新
                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                    Settings.IS_REFERSH_CART_ACTIVITY = true;


                                    if (listener != null) {
                                        listener.onLoginListener();
                                    }


                                    BusinessRecordAdapter.this.notifyDataSetChanged();

                                }

                            }
                        });


                    }

                }


            }


        } catch (Exception e) {
            // Only the message is logged; if inflation itself failed, the local view is still null
            // and null is returned.
            L.e(TAG, "getView Error" + e.getMessage());
        }

        // Returns the local, possibly newly inflated view, not the convertViewTemp field, which
        // still holds the argument as passed.
        return convertViewTemp;
    }

    /**
     * Dismisses the two tracked dialogs and clears both fields, so a second call does nothing.
     */
    public void onDestroy() {

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }


        if (businessRecordDialog != null) {
            businessRecordDialog.dismiss();
            businessRecordDialog = null;
        }
    }

    /**
     * Shared by all getView calls and reassigned at the start of each, so it is only meaningful
     * during the call that set it.
     */
    private ViewHolder holder = null;

    /**
     * Caches the child views of one inflated layout_business_record_item row; it is created once
     * per inflated row and kept as that row's tag.
     */
    class ViewHolder {

        private TextView tv_product_status;
        private TextView business_record_price;
        private TextView business_record_oring_price;
        private TextView business_buyed_count;
        private ImageView search_image;
        private ImageView overdue;
        private TextView search_name;
        private TextView sale_finish;
        private TextView tag_badgeview;
        private FrameLayout select_cate_fragme;
        private TextView search_other_price_title;
        private TextView sale_buzu;
        private TextView select_cate;
        private TextView ditch_increate_count;
        private LinearLayout ditch_amount;
        private Button btn_decrease;
        private EditText et_amount;
        private Button btn_increase;
        private TextView tv_order_attr_show;


        /**
         * Each view is looked up once by id; an id missing from the layout leaves a null field,
         * and the later setter call fails inside getView's try.
         */
        public ViewHolder(View itemView) {

            tv_product_status = itemView.findViewById(R.id.tv_product_status);
            business_record_price = itemView.findViewById(R.id.business_record_price);
            business_record_oring_price = itemView.findViewById(R.id.business_record_oring_price);
            business_buyed_count = itemView.findViewById(R.id.business_buyed_count);

            search_image = itemView.findViewById(R.id.search_image);
            overdue = itemView.findViewById(R.id.overdue);
            search_name = itemView.findViewById(R.id.search_name);

            sale_finish = itemView.findViewById(R.id.sale_finish);
            tag_badgeview = itemView.findViewById(R.id.tag_badgeview);
            select_cate_fragme = itemView.findViewById(R.id.select_cate_fragme);
            search_other_price_title = itemView.findViewById(R.id.search_other_price_title);
            sale_buzu = itemView.findViewById(R.id.sale_buzu);
            select_cate = itemView.findViewById(R.id.select_cate);

            ditch_increate_count = itemView.findViewById(R.id.ditch_increate_count);

            ditch_amount = itemView.findViewById(R.id.ditch_amount);
            btn_decrease = itemView.findViewById(R.id.btn_decrease);
            et_amount = itemView.findViewById(R.id.et_amount);
            btn_increase = itemView.findViewById(R.id.btn_increase);

            tv_order_attr_show = itemView.findViewById(R.id.tv_order_attr_show);

        }


    }

    /**
     * Same effect as assigning the public listener field directly.
     */
    public void setListener(OnCartLogincCountListener listener) {
        this.listener = listener;
    }

    /**
     * Implementations receive this call both when a login is needed and after a cart change, and
     * cannot tell the two apart from the call.
     */
    public interface OnCartLogincCountListener {
        void onLoginListener();
    }


    /**
     * A logged-out user only gets the listener call; a null record does nothing. Otherwise the
     * progress indicator is shown and each outcome ends with closeProgress: the success callback,
     * the failure callback, or the catch below.
     */
    private void filterCateData(final DitchSaleOB ditchSaleOB, final int position, final View finalView, final ViewGroup parent, final BusinessRecordAdapter ditchAdapter) {

        try {
            if (app.getmLoginUser() == null) {  //未被登录
                if (listener != null) {
                    listener.onLoginListener();
                }
                return;
            }

            if (ditchSaleOB != null) {
                activity.showProgress();

                // Every request parameter must be put before verify is computed, because verify is
                // derived from the map as it stands.
                Map map = new ParamsMap();
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");

                map.put("goods_id", ditchSaleOB.goods_id);
                // verify covers the entries above; a parameter added after this line would not be
                // part of it.
                map.put("verify", StringUtils.convertToVerify(map));

                // The request body is the whole map, verify included, serialized as JSON.
                String s = StringUtils.convertToJsonParams(map);


                app.mOkHttpClientUtils.post(Settings.GOODS_SALE_ATTR, s, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "result : " + result);
                        // An empty reply skips all handling and goes straight to closeProgress.
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB detail = JsonUtils.getGoodsPopWindowDetail(result);
                            if (detail != null) {
                                // resultCode 1 opens the dialog, 10 starts MainActivity with the
                                // App_Exit and App_Login extras set, and any other code shows
                                // messageCodeMsg.
                                if (detail.resultCode == 1) {
                                    BodyOB bodyOB = detail.body;
                                    if (bodyOB != null) {
                                        GoodsPopOB attrOB = bodyOB.goodsPopOB;
                                        // Dismisses any earlier attribute dialog first, so only
                                        // the newest one is tracked and onDestroy can close it.
                                        if (businessRecordDialog != null) {
                                            businessRecordDialog.dismiss();
                                            businessRecordDialog = null;
                                        }

                                        businessRecordDialog = new AlertBusinessRecordDialog(context, ditchSaleOB, attrOB).builder()
                                                .setCancelable(true);
                                        businessRecordDialog.show();
                                        // Called after show(), handing over the row position, view
                                        // and parent and the adapter passed in by the caller.
                                        businessRecordDialog.setAdapterGetView(position, finalView, parent, ditchAdapter);
                                    }

                                } else if (detail.resultCode == 10) {
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    // Started from the adapter's context, which is the hosting
                                    // activity cast in the constructor.
                                    context.startActivity(intent);

                                } else {
                                    ToastUtil.show(detail.messageCodeMsg + "");

                                }
                            }


                        }

                        activity.closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.show(errorMsg);
                        }
                        activity.closeProgress();
                    }
                });

            }

        } catch (Exception e) {
            // A failure before the request is sent lands here, so the progress indicator is closed
            // even when it was already shown.
            L.e(TAG, "filterCateData Error:" + e.getMessage());
            activity.closeProgress();
        }
    }

}
