/*
 * Binds promotion goods to list rows. Each row shows the product image, title, attributes, price,
 * minimum order and stock, and offers cart controls chosen from the stock and the current cart
 * quantity. Every cart change updates the row's model, writes a small copy of the item (goods id
 * and quantity) into the App store under advance_id, tells the registered listener, and calls
 * notifyDataSetChanged so the rows are bound again. Clicks from a user who is not logged in open a
 * join-or-login prompt. filterCateData requests sale attributes from the server and opens a dialog
 * with the result.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion.adapter;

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
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.PromotionPaymentListActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.dialog.AlertEditorPromotionDialog;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionListModel;
import com.ixvanex.elec.pandemimi.list_type.AlertPromotionDialog;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.List;
import java.util.Map;

/**
 * The adapter keeps per-call state in fields: holder, convertViewTemp and parent are overwritten
 * on each getView call, so they describe the row bound most recently, not any particular row.
 */
public class PromotionAdapter extends BaseAdapter {
    private static final String TAG = "PromotionAdapter.class";
    /**
     * Set to the convertView passed into the latest getView call, before any inflation, so it is
     * null whenever that call had to inflate a fresh row.
     */
    public View convertViewTemp;
    private Context context;
    private List<PromotionListModel> promotionListModels;
    private LayoutInflater layoutInflater;
    private ViewHolder holder = null;
    /**
     * Key under which every cart write and removal goes into the App store; it stays null until
     * setAdvanceId is called.
     */
    private String advance_id;
    private App app;
    /**
     * Holds the join-or-login prompt so that login can dismiss the old one before showing a new
     * one, and so that onDestroy can close it.
     */
    private AlertCustomerDialog dialog;
    /**
     * Holds the sale attribute dialog opened by filterCateData, so that a newer response or
     * onDestroy can dismiss it first.
     */
    private AlertPromotionDialog ditchDialog;
    public OnCartLogincCountListener listener;
    public ViewGroup parent;
    private PromotionPaymentListActivity activity;

    /**
     * The context must be a PromotionPaymentListActivity, because it is cast to one here and used
     * later for the progress indicator and to start activities. If any other context is passed,
     * construction throws a ClassCastException.
     */
    public PromotionAdapter(Context context, List<PromotionListModel> promotionListModels) {
        this.context = context;
        this.promotionListModels = promotionListModels;
        this.layoutInflater = LayoutInflater.from(context);
        this.app = (App) context.getApplicationContext();
        this.activity = (PromotionPaymentListActivity) context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem is never
        // reached with a null list.
        return promotionListModels == null ? 0 : promotionListModels.size();
    }

    @Override
    public Object getItem(final int position) {
        return promotionListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so an id changes whenever items are inserted or removed
        // ahead of it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Saved before the null check below, so this keeps the recycled view as it was passed in,
        // not the one that may be inflated next.
        this.convertViewTemp = convertView;
        this.parent = parent;
        try {
            // Views are recycled. A new row inflates the layout and attaches a ViewHolder as its
            // tag, and a reused row gets its cached holder back from that tag.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_ditch_product_item,
                        parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final PromotionListModel promotionListModel = (PromotionListModel) getItem(position);
            // A final local copy of the row's holder. The click listeners below capture this copy,
            // not the field, which the next getView call overwrites.
            final ViewHolder holder = this.holder;
            if (promotionListModel != null) {
                final String goods_id = promotionListModel.goods_id;
                final int num = promotionListModel.num;
                final int small_num = promotionListModel.small_num;

                // Tags the amount field with the goods id it is bound to. The check at 140
                // compares against this tag before the quantity is written.
                holder.et_amount.setTag(goods_id);
                app.imageLoader.displayImage(promotionListModel.photo, holder.search_image);
                holder.search_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.search_name.setText(promotionListModel.title);
                holder.search_cate_dich_title.setText("");
                holder.tv_ditch_attr_show.setText(promotionListModel.attr_show);
                // The price is shown only to a logged-in user. Anyone else sees a masked value.
                if (null == app.getmLoginUser()) {
                    holder.search_other_price_title.setText("¥****");
                } else {
                    holder.search_other_price_title.setText("¥" + promotionListModel.price);
                }
                holder.search_other_price_title.setTextColor(context.getResources().getColor(R.color.text_main));
                holder.search_other_lowcount_value.setText("" + promotionListModel.small_num);
                holder.order_product_store.setText("" + num);

                // All optional status views and cart controls are hidden first, because a recycled
                // row may still show the controls of its previous item. The branches below then
                // show only what this item needs.
                holder.sale_buzu.setVisibility(View.GONE);
                holder.tv_product_status.setVisibility(View.GONE);
                holder.sale_finish.setVisibility(View.GONE);
                holder.select_cate_fragme.setVisibility(View.GONE);
                holder.tag_badgeview.setVisibility(View.GONE);
                holder.ditch_increate_count.setVisibility(View.GONE);
                holder.ditch_amount.setVisibility(View.GONE);
                //库存为空
                if (num <= 0) {
                    holder.sale_finish.setVisibility(View.VISIBLE);
                    holder.tv_product_status.setVisibility(View.VISIBLE);
                    holder.search_other_price_title.setTextColor(context.getResources().getColor(R.color.text_gray_normal1));
                } else if (small_num > num) {//库存不足
                    holder.sale_buzu.setVisibility(View.VISIBLE);
                } else {
                    final int cart_num = promotionListModel.cart_num;
                    // An item already in the cart at or above the minimum shows the minus, amount
                    // and plus controls. Below the minimum, including 0, only the add button is
                    // shown.
                    if (cart_num >= small_num) {
                        holder.ditch_amount.setVisibility(View.VISIBLE);
                        String tag = holder.et_amount.getTag().toString();
                        L.e(TAG,tag + " - " + goods_id + " - " + cart_num);
                        if (tag.equals(goods_id)) {
                            holder.et_amount.setText("" + cart_num);
                        }
                        // Puts the cursor after the quantity text. For cart_num 12 the text "12"
                        // has length 2, so the cursor goes to index 2.
                        holder.et_amount.setSelection(("" + cart_num).length());
                        //输入数量

                        holder.et_amount.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the quantity editor for this model. When confirmed, it
                                // stores whatever cart_num the model holds at that moment,
                                // notifies the listener and rebinds. Cancelling does nothing.
                                new AlertEditorPromotionDialog(context, promotionListModel).
                                        builder().
                                        setCancelable(true).
                                        setTitle("" + promotionListModel.title).
                                        setMsg("库存:" + promotionListModel.num).
                                        setPosBtnColor("#E93421").
                                        setNeBtn("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        }).
                                        setPoBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // The store always receives a fresh model that
                                                // carries only goods_id and cart_num, never the
                                                // row's full model.
                                                PromotionListModel promotionListModel1 = new PromotionListModel();
                                                promotionListModel1.goods_id = promotionListModel.goods_id;
                                                promotionListModel1.cart_num = promotionListModel.cart_num;
                                                app.addPromotionListModel(advance_id, promotionListModel1);
                                                if (listener != null) {
                                                    listener.onLoginListener();
                                                }
                                                notifyDataSetChanged();
                                            }
                                        }).
                                        show();
                            }
                        });

                        //减少
                        holder.btn_decrease.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A guest is shown the join-or-login prompt, and the cart is left
                                // unchanged.
                                if (app.getmLoginUser() == null) {
                                    login();
                                    return;
                                }
                                // Logs the amount tag of the most recently bound row, taken from
                                // the holder field, which may belong to a different row.
                                L.e(TAG,"" + PromotionAdapter.this.holder.et_amount.getTag());
                                int count = promotionListModel.cart_num;
                                L.e(TAG,"count == small_num--" + count + " - " + small_num);
                                // Decreasing at exactly the minimum drops the item from the cart.
                                // For example, with small_num 2 and cart_num 2 the count becomes
                                // 1, the item is removed from the store, and the row switches back
                                // to the add button. Above the minimum, for example 5 becoming 4,
                                // the new count is stored. Below the minimum, only a toast is
                                // shown.
                                if (count >= small_num) {
                                    if (count == small_num) {
                                        count--;
                                        // The model from the list at this position is the same
                                        // object as promotionListModel, fetched at bind time. So
                                        // the copy stored at 204 carries the decreased count.
                                        promotionListModels.get(position).cart_num = count;
                                        holder.et_amount.setText("" + count);
                                        app.removePromotionListModelAdvance(advance_id, promotionListModel.goods_id);
                                        holder.ditch_amount.setVisibility(View.GONE);
                                        holder.ditch_increate_count.setVisibility(View.VISIBLE);
                                        if (listener != null)
                                            listener.onLoginListener();
                                    } else {
                                        count--;
                                        promotionListModels.get(position).cart_num = count;
                                        holder.et_amount.setText("" + count);
                                        PromotionListModel promotionListModel1 = new PromotionListModel();
                                        promotionListModel1.goods_id = promotionListModel.goods_id;
                                        promotionListModel1.cart_num = promotionListModel.cart_num;
                                        app.addPromotionListModel(advance_id, promotionListModel1);
                                        if (listener != null)
                                            listener.onLoginListener();
                                    }
                                    // Rebinding makes getView choose the row state again from the
                                    // new cart_num.
                                    notifyDataSetChanged();
                                } else {
                                    Toast.makeText(context, "不能小于最低起购数", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        //增加
                        holder.btn_increase.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null == app.getmLoginUser()) {
                                    login();
                                    return;
                                }
                                int count = promotionListModel.cart_num;
                                // sales_quota is a purchase limit, and 0 means there is none. With
                                // a limit, the cap is the limit when stock covers it, and
                                // otherwise the stock. For example, with quota 5 and num 10, a
                                // cart at 5 shows the limit toast. With quota 5 and num 3, a cart
                                // at 3 shows the stock toast.
                                int threhold = promotionListModel.sales_quota;
                                if (threhold != 0) {
                                    if (num >= threhold) {
                                        if (count < threhold) {
                                            count++;
                                            promotionListModels.get(position).cart_num = count;
                                            holder.et_amount.setText("" + count);
                                            // Writes the same count through promotionListModel as
                                            // well as through the list lookup above, so the copy
                                            // built next stores the increased quantity.
                                            promotionListModel.cart_num = count;
                                            PromotionListModel promotionListModel1 = new PromotionListModel();
                                            promotionListModel1.goods_id = promotionListModel.goods_id;
                                            promotionListModel1.cart_num = promotionListModel.cart_num;
                                            app.addPromotionListModel(advance_id, promotionListModel1);
                                            if (listener != null)
                                                listener.onLoginListener();
                                            notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(context, "不能大于限购数量", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        if (count < num) {
                                            count++;
                                            promotionListModels.get(position).cart_num = count;
                                            holder.et_amount.setText("" + count);
                                            promotionListModel.cart_num = count;
                                            PromotionListModel promotionListModel1 = new PromotionListModel();
                                            promotionListModel1.goods_id = promotionListModel.goods_id;
                                            promotionListModel1.cart_num = promotionListModel.cart_num;
                                            app.addPromotionListModel(advance_id, promotionListModel1);
                                            if (listener != null)
                                                listener.onLoginListener();
                                            notifyDataSetChanged();
                                        } else {
                                            Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // With no limit, the stock alone caps the quantity. For
                                    // example, with num 10, a cart at 9 goes to 10, and the next
                                    // click shows the stock toast.
                                    if (count < num) {
                                        count++;
                                        promotionListModels.get(position).cart_num = count;
                                        holder.et_amount.setText("" + count);
                                        promotionListModel.cart_num = count;
                                        PromotionListModel promotionListModel1 = new PromotionListModel();
                                        promotionListModel1.goods_id = promotionListModel.goods_id;
                                        promotionListModel1.cart_num = promotionListModel.cart_num;
                                        app.addPromotionListModel(advance_id, promotionListModel1);
                                        if (listener != null)
                                            listener.onLoginListener();
                                        notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, "不能大于库存数量", Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        });
                    } else {
                        holder.ditch_increate_count.setVisibility(View.VISIBLE);
                        holder.ditch_increate_count.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (app.getmLoginUser() == null) {
                                    login();
                                    return;
                                }
                                // The first add jumps straight to the minimum order. For example,
                                // with small_num 3 the cart goes from 0 to 3, and the rebind then
                                // shows the amount controls, since 3 >= small_num.
                                promotionListModels.get(position).cart_num = small_num;

                                PromotionListModel promotionListModel1 = new PromotionListModel();
                                promotionListModel1.goods_id = promotionListModel.goods_id;
                                // promotionListModel is the object just updated through the list,
                                // so the stored copy carries small_num.
                                promotionListModel1.cart_num = promotionListModel.cart_num;
                                app.addPromotionListModel(advance_id, promotionListModel1);
                                if (listener != null) listener.onLoginListener();
                                notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while binding is logged and not thrown. The row returns as it stands,
            // which is null if inflation itself failed.
            L.e(TAG,"getView Error" + e.getMessage());
        }

        return convertView;
    }

    /**
     * Dismisses and releases both dialogs so that none outlives the host screen. It is meant to be
     * called when that screen is torn down.
     */
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (ditchDialog != null) {
            ditchDialog.dismiss();
            ditchDialog = null;
        }
    }

    /**
     * Must run before cart clicks matter, since every store call at 166, 193, 205, 235, 251, 268
     * and 293 passes advance_id as its key.
     */
    public void setAdvanceId(String advance_id) {
        this.advance_id = advance_id;
    }

    /**
     * Shows the prompt for users who are not logged in. The old dialog is dismissed and cleared
     * first, so only one prompt is held and shown at a time. One button opens login and the other
     * opens joining, both with START_TAG 1. Failures are logged only.
     */
    public void login() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (dialog == null) {
                dialog = new AlertCustomerDialog(context);
                dialog.builder().
                        setCancelable(true).
                        setLogoImage(R.drawable.dialog_image).
                        setMsg("你还没有加入我们哦").
                        setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //登录
                                Intent intent = new Intent(context, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                // Started through the activity cast in the constructor, while the
                                // join button below starts its activity through the context. Both
                                // refer to the same host.
                                activity.startActivity(intent);
                            }
                        }).
                        setPoBtn("立刻加入", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(context, JoinOurActivity.class);
                                intent.putExtra("START_TAG", 1);
                                context.startActivity(intent);
                            }
                        }).
                        setPoBtnTextColor(Color.parseColor("#FF972A")).
                        setNeBtnTextColor(Color.parseColor("#E93421")).
                        show();
            }
        } catch (Exception e) {
            L.e(TAG,"" + e.getMessage());
        }

    }

    /**
     * Only one listener is kept, and a later call replaces it. A null listener simply means cart
     * changes notify no one.
     */
    public void setListener(OnCartLogincCountListener listener) {
        this.listener = listener;
    }

    /**
     * Called after every cart change made in this adapter, so the host can refresh whatever
     * depends on the cart, such as totals or counts.
     */
    public interface OnCartLogincCountListener {
        public void onLoginListener();
    }

    /**
     * Caches the row's view lookups so that findViewById runs once per inflated row rather than on
     * every bind. Some cached views are never read in getView.
     */
    class ViewHolder {
        private TextView tv_product_status;
        private TextView tv_ditch_attr_show;
        private TextView order_product_store;
        private ImageView search_image;
        private TextView search_name;
        private TextView sale_finish;
        private TextView tag_badgeview;
        private FrameLayout select_cate_fragme;
        private TextView search_cate_dich_title;
        private TextView search_cate_dich_title_value;
        private TextView search_other_lowcount_value;
        private TextView search_other_price_title;
        private TextView sale_buzu;
        private TextView ditch_store_title_value;
        private TextView select_cate;
        private TextView ditch_increate_count;
        private LinearLayout ditch_amount;
        private Button btn_decrease;
        private EditText et_amount;
        private Button btn_increase;

        /**
         * Every lookup runs against the inflated row layout. An id missing from that layout leaves
         * its field null.
         */
        public ViewHolder(View view) {
            tv_product_status = (TextView) view.findViewById(R.id.tv_product_status);
            tv_ditch_attr_show = (TextView) view.findViewById(R.id.tv_ditch_attr_show);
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
     * Needs a logged-in user, and shows the join-or-login prompt otherwise. It posts a signed
     * request for the item's sale attributes. On result code 1 it opens the attribute dialog and
     * passes the row position, view, parent and this adapter to it. On code 10 it treats the
     * session as expired and sends the user to MainActivity. Any other code shows the server
     * message.
     */
    private void filterCateData(final PromotionListModel listModel, final int position, final View finalView, final ViewGroup parent, final PromotionAdapter promotionAdapter) {
        try {
            if (app.getmLoginUser() == null) {
                login();
                return;
            }
            if (listModel != null) {
                // The progress indicator shown here is closed on every path that follows: after a
                // success callback, after a failure callback, and in the catch block.
                activity.showProgress();
                Map map = new ParamsMap();
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
                map.put("goods_id", listModel.goods_id);
                // The verify value is computed from the entries already in the map, so every field
                // must be added before this line. A field put in afterwards would not be covered
                // by it.
                map.put("verify", StringUtils.convertToVerify(map));
                String params = StringUtils.convertToJsonParams(map);
                app.mOkHttpClientUtils.post(Settings.GOODS_SALE_ATTR, params, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG,"result : " + result);
                        if (!TextUtils.isEmpty(result)) {
                            ResponseBodyOB wrapper = JsonUtils.getGoodsPopWindowDetail(result);
                            GoodsPopOB goodsPopOB;
                            if (null != wrapper) {
                                if (wrapper.resultCode == 1) {
                                    BodyOB body = wrapper.body;
                                    if (body != null) {
                                        goodsPopOB = body.goodsPopOB;
                                        // Any attribute dialog still open is dismissed before the
                                        // new one is built, so a quick second request replaces the
                                        // first dialog.
                                        if (ditchDialog != null) {
                                            ditchDialog.dismiss();
                                            ditchDialog = null;
                                        }
                                        ditchDialog = new AlertPromotionDialog(context, listModel, goodsPopOB).builder().
                                                setCancelable(true);
                                        ditchDialog.show();
                                        // The row context is passed after show(), so the dialog
                                        // receives it once it is already on screen.
                                        ditchDialog.setAdapterGetView(position, finalView, parent, promotionAdapter);
                                    }

                                } else if (wrapper.resultCode == 10) {
                                    // Code 10 restarts MainActivity with the exit and login flags
                                    // set. The toast tells the user to log in again.
                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(context, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    context.startActivity(intent);
                                } else {
                                    Toast.makeText(context, wrapper.messageCodeMsg, Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        // Runs even when the result is empty or cannot be parsed, so the progress
                        // indicator never stays open after a response.
                        activity.closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        activity.closeProgress();
                    }
                });
            }

        } catch (Exception e) {
            L.e(TAG,"filterCateData Error:" + e.getMessage());
            // Covers failures thrown before or while the request is being issued, since the
            // callbacks handle closing only after a response or a request failure.
            activity.closeProgress();
        }
    }

}
