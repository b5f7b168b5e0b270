/*
 * Binds a flat list of CartInfoOB rows to a list view and draws each row by its type value as a
 * shop header (0), a product line (1), a spec line (2) or a shop total (3). Click handlers flip
 * selection flags on rows in place, save count and selection changes through CartBuyUpdateUtils,
 * raise the two refresh flags in Settings and then call ModifyCartListener. notifyData is the
 * central recompute: it groups the selected product rows by shop and by goods id, writes per-shop
 * figures into the total rows and reports the grand totals to AccountListener. A header toggle
 * cascades down to its shop's product rows through updateGetViewByPosition, and a product toggle
 * is rolled back up into the header.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.BigDecimalUtils;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartInfoOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.search.AlertEditorCartDialog;
import com.ixvanex.elec.pandemimi.utils.GetRightCountUtil;
import com.mivifen.listener.ModifyCartListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.zalvovan.util.DensityUtil;
import net.zalvovan.util.FontUtils;

/**
 * Rows are told apart only by CartInfoOB.type. getView has branches for 0 to 3, and a row with any
 * other type is returned without being bound.
 */
public class OrderFragmentAdapter extends BaseAdapter {

    /**
     * The caller's list, kept by reference and never copied. Every toggle and count change writes
     * straight into its elements, so the caller sees the new flags and counts without any
     * callback.
     */
    private List<CartInfoOB> cartInfoOBs;
    private Context context;
    /**
     * Receives the totals computed by notifyData. It may be null, and notifyData checks for that
     * before each call.
     */
    private AccountListener listener;
    /**
     * Stays null until setVoucherAndCouponShopListener is called. Coupon clicks on a header check
     * for null, so taps before that do nothing.
     */
    private VoucherAndCouponShopListener shopListener;

    /**
     * Pixel sizes computed once in the constructor from 18 dp and 12 dp. The small one styles the
     * currency sign of a price and the big one styles the digits.
     */
    private int bigSize;
    private int smallSize;
    /**
     * Overwritten on every bind of a product row from product_isShowLowBuyCount, so it holds the
     * value of whichever product row was drawn last.
     */
    public boolean isPay = false;
    Integer index = -1;
    private List<CartInfoOB> buyCartList = null;
    /**
     * Read only by updateData. There, standaMap and goodMap lists are looked up by goods id and
     * shop id, and shopMap entries by shop id.
     */
    private Map<String, List<CartInfoOB>> standaMap;
    private Map<String, List<CartInfoOB>> goodMap;
    private Map<String, CartInfoOB> shopMap;
    private Map<String, CartInfoOB> totalMap;
    /**
     * Each holder field points at the holder of the row of that kind bound most recently. The
     * matching branch of getView resets it to null before reusing or creating one.
     */
    private CompanyHolder companyHolder = null;
    private ProductHolder productHolder = null;
    private StandardHolder standardHolder = null;
    /**
     * Rebuilt from scratch by every notifyData call: shop id to the selected product rows of that
     * shop, in list order. The same map instance is handed to AccountListener, so a listener that
     * keeps it will see it cleared and refilled on the next recompute.
     */
    private Map<String, List<CartInfoOB>> shopTotal = null;
    /**
     * Result of the all-selected scan in notifyData. It is not reset between calls, so a list with
     * no eligible rows leaves the previous value in place.
     */
    private boolean isAllSelect = false;
    /**
     * Rows whose is_selected is 1, refilled by notifyData and passed to AccountListener. Like
     * shopTotal, it is the same list instance on every call.
     */
    private List<CartInfoOB> selectCartOB = null;
    private PullToRefreshListView mPullToRefreshListView;
    private LayoutInflater layoutInflater;
    private App app;
    private static final String TAG = "OrderFragmentAdapter.class";
    /**
     * May be null; every caller checks before use. It receives the whole row list plus the
     * position that changed.
     */
    private final ModifyCartListener modifyCartListener;

    /**
     * The context's application object must be an App, because the constructor casts it without a
     * check. The text sizes are converted from dp once here rather than on every bind.
     */
    public OrderFragmentAdapter(Context context, List<CartInfoOB> cartInfoOBs, PullToRefreshListView pullToRefreshListView, ModifyCartListener modifyCartListener, AccountListener listener) {
        this.modifyCartListener = modifyCartListener;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.cartInfoOBs = cartInfoOBs;
        app = (App) context.getApplicationContext();
        this.mPullToRefreshListView = pullToRefreshListView;
        this.buyCartList = new LinkedList<>();
        this.shopTotal = new LinkedHashMap<>();
        this.listener = listener;
        this.smallSize = DensityUtil.dip2px(app, 12);
        this.bigSize = DensityUtil.dip2px(app, 18);
        this.selectCartOB = new LinkedList<>();
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the list view never calls getView for it.
        return cartInfoOBs == null ? 0 : cartInfoOBs.size();
    }

    @Override
    public Object getItem(int i) {
        return cartInfoOBs.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // The list view requires every value from getItemViewType to be below this count, so any
        // type stored in a row must be smaller than CartInfoOB.TYPE_STATUS.
        return CartInfoOB.TYPE_STATUS;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw type field is used directly as the view type, which lets recycled views of one
        // layout be handed back only to rows of the same type.
        return cartInfoOBs.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is read from the shared list at bind time. Click handlers created below capture
        // both this object and position, and some of them re-read cartInfoOBs.get(position) when
        // clicked.
        CartInfoOB cartInfo = cartInfoOBs.get(position);
        Log.i("OrderFragment", cartInfo.toString());

        if (cartInfo != null) {
            // All binding runs inside one try. Any exception, such as a null shop id or a
            // non-numeric count, is logged by the catch at the end, and whatever convertView holds
            // at that point is returned.
            try {
                int currentType = cartInfo.type;
                int type = currentType;
                // When a recycled view is passed in, its holder class picks the branch instead of
                // the row's type. This keeps the holder cast below consistent with the layout that
                // was actually inflated. A recycled StandardHolder or TotalHolder view leaves the
                // row's own type in force.
                if (convertView != null) {
                    if (convertView.getTag() instanceof CompanyHolder) {
                        type = 0;
                    } else if (convertView.getTag() instanceof ProductHolder) {
                        type = 1;
                    }
                }

                // Shop header row.
                if (type == 0) {
                    companyHolder = null;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.layout_fragment_order_item_copy, parent, false);
                        companyHolder = new CompanyHolder(convertView);
                        convertView.setTag(companyHolder);
                    } else {
                        companyHolder = (CompanyHolder) convertView.getTag();
                    }

                    // company_has_voucher has three outcomes. 1 shows the coupon label, 0 hides it
                    // but keeps its space (INVISIBLE), and any other value removes it from the
                    // layout (GONE).
                    final int hasVoucher = cartInfo.company_has_voucher;
                    final TextView hasVoucherView = companyHolder.hasVoucher;
                    TextView timeView = companyHolder.tv_send_goods_time;
                    if (hasVoucher == 1) {
                        hasVoucherView.setVisibility(View.VISIBLE);
                        hasVoucherView.setText("优惠劵");
                    } else if (hasVoucher == 0) {
                        hasVoucherView.setVisibility(View.INVISIBLE);
                        hasVoucherView.setText("");
                    } else {
                        hasVoucherView.setVisibility(View.GONE);
                    }

                    // The notice line is shown only when the text is non-empty and is not the
                    // literal four-letter string "null", which server data can carry in place of a
                    // missing value.
                    if (!TextUtils.isEmpty(cartInfo.shop_notice) && !"null".equals(cartInfo.shop_notice)) {
                        timeView.setVisibility(View.VISIBLE);
                        timeView.setText(cartInfo.shop_notice);
                    } else {
                        timeView.setVisibility(View.GONE);
                    }

                    // The separator view above a header is hidden only for the very first row, so
                    // the list does not start with a gap but later shops are spaced apart.
                    if (position != 0) {
                        companyHolder.shop_view.setVisibility(View.VISIBLE);
                    } else {
                        companyHolder.shop_view.setVisibility(View.GONE);
                    }

                    // The click handler captures hasVoucher as it was at bind time. A header
                    // rebound with new data gets a new listener, so the captured value always
                    // matches the label on screen.
                    hasVoucherView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (hasVoucher == 1) {
                                if (shopListener != null) {
                                    // Appending an empty string turns a null shop id into the text
                                    // "null" rather than passing null to the listener.
                                    shopListener.onVouCouShopListener(cartInfo.company_shop_id + "");
                                }
                            } else {
                                ToastUtil.show("已经领取过了");
                            }
                        }
                    });

                    companyHolder.textView.setText(cartInfo.company_shop_name);
                    // Opens the shop page with the shop id as the "shop_id" extra. Any exception
                    // from building or starting the intent is printed and swallowed, so a bad tap
                    // cannot crash the list.
                    companyHolder.textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                String company_shop_id = cartInfo.company_shop_id;
                                Intent intent = new Intent(context, BusinessInfoActivity.class);
                                intent.putExtra("shop_id", "" + company_shop_id);
                                context.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // In delete mode (isDetele) the header icon follows isChecled, while in normal
                    // mode it follows the server-backed is_selected. The two flags can differ, so
                    // each mode must read its own one.
                    if (cartInfo.isDetele) {
                        if (cartInfo.isChecled) {
                            companyHolder.checkBox.setImageResource(R.drawable.check_select_icon);
                        } else {
                            companyHolder.checkBox.setImageResource(R.drawable.un_seletor_order);
                        }
                    } else {
                        if (cartInfo.is_selected == 1) {
                            companyHolder.checkBox.setImageResource(R.drawable.check_select_icon);
                        } else {
                            companyHolder.checkBox.setImageResource(R.drawable.un_seletor_order);
                        }
                    }

                    companyHolder.company_checkbox_order_layout.setTag(convertView);
                    // Toggles both flags independently: isChecled is negated and is_selected
                    // becomes 1 unless it was 1. For example, isChecled false with is_selected 1
                    // becomes true with 0. The cascade then pushes the header state to its shop's
                    // products, saves them and recomputes totals. Only after that is the outer
                    // listener told.
                    companyHolder.company_checkbox_order_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean check = cartInfo.isChecled;
                            int select = cartInfo.is_selected == 1 ? 0 : 1;

                            boolean check2 = !check;
                            CartInfoOB cartInfoOB = cartInfoOBs.get(position);
                            cartInfoOB.isChecled = check2;
                            cartInfoOB.is_selected = select;
                            // With hasUmpdateNet true, the header cascade saves every eligible
                            // product row of this shop, not only the rows in delete mode.
                            updateGetViewByPosition(position, null, parent, true);

                            if (modifyCartListener != null) {
                                Log.i("Order", "listener : " + cartInfoOB.toString());
                                modifyCartListener.modifyCartDate(cartInfoOBs, position);
                            }
                        }
                    });
                } else if (type == 1) {
                    // Product row.
                    productHolder = null;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.layout_fragment_order_product_item_copy2, parent, false);
                        productHolder = new ProductHolder(convertView);
                        convertView.setTag(productHolder);
                    } else {
                        productHolder = (ProductHolder) convertView.getTag();
                    }

                    String current_shop_id = cartInfo.company_shop_id;

                    // The thin bottom line is drawn only when the next row belongs to the same
                    // shop. The last row of the list and the last product of a shop get none.
                    if (cartInfoOBs.size() > position + 1) {
                        CartInfoOB cartInfoOB = cartInfoOBs.get(position + 1);
                        String next_shop_id = cartInfoOB.company_shop_id;
                        if (current_shop_id.equals(next_shop_id)) {
                            productHolder.view_bottom_line.setVisibility(View.VISIBLE);
                        } else {
                            productHolder.view_bottom_line.setVisibility(View.GONE);
                        }
                    } else {
                        productHolder.view_bottom_line.setVisibility(View.GONE);
                    }

                    // Only active products (product_status 1) open the detail screen. The product
                    // is handed over through the static GoodsDetailActivity.modelOB rather than
                    // intent extras, so it must be assigned before startActivity. The cast for the
                    // transition requires the adapter's context to be an Activity.
                    productHolder.product_layout_click.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (cartInfo != null && cartInfo.product_status == 1) {
                                TypeModelOB typeModelOB = new TypeModelOB();
                                typeModelOB.goods_id = cartInfo.product_goods_id;
                                typeModelOB.photo = cartInfo.product_photo;
                                typeModelOB.original_price = cartInfo.product_original_price;
                                typeModelOB.price = cartInfo.product_price;
                                typeModelOB.title = cartInfo.product_goods_name;
                                GoodsDetailActivity.modelOB = typeModelOB;
                                Intent intent = new Intent(context, GoodsDetailActivity.class);
                                context.startActivity(intent);
                                ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        }
                    });

                    if (cartInfo.product_isShowLowBuyCount) {
                        isPay = true;
                    } else {
                        isPay = false;
                    }
                    int is_kill = cartInfo.product_is_kill;
                    // A flash-sale product gets two leading spaces, and a DynamicDrawableSpan over
                    // characters 0 to 2 draws the label image in place of those spaces. The bounds
                    // start at y = 8, so the image is drawn 8 px shorter than its minimum height
                    // and sits lower against the baseline.
                    if (cartInfo.product_is_kill == 1) {
                        SpannableString spannableString = new SpannableString("  "
                                + cartInfo.product_goods_name);
                        spannableString.setSpan(new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
                            @Override
                            public Drawable getDrawable() {
                                Drawable drawable = ContextCompat.getDrawable(context,
                                        R.drawable.label_spilk);
                                drawable.setBounds(0, 8, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                return drawable;
                            }
                        }, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        productHolder.order_product_name.setText(spannableString);
                    } else {
                        productHolder.order_product_name.setText(cartInfo.product_goods_name);
                    }
                    // For an active product the checkbox area is shown and the status text is
                    // hidden. For "¥12.50", the span over index 0 to 1 makes "¥" the small size
                    // and the span from 1 to the end makes "12.50" the large size.
                    if (cartInfo.product_status == 1) {
                        productHolder.order_product_text_layout.setVisibility(View.GONE);
                        productHolder.order_product_checkbox_layout.setVisibility(View.VISIBLE);
                        String text = "¥" + cartInfo.product_price;
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new AbsoluteSizeSpan(smallSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(bigSize), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        productHolder.order_standard_price.setText(spannableString);
                        productHolder.order_standard_price.setTypeface(FontUtils.getInstance().getDinMediue(context));
                        productHolder.order_standard_price.setTextColor(context.getResources().getColor(R.color.main_price_red_color));
                        productHolder.order_product_store.setText(cartInfo.product_num);
                        productHolder.order_product_store.setTextColor(context.getResources().getColor(R.color.text_gray_normal1));
                        if (!TextUtils.isEmpty(cartInfo.standard_attr_show)) {
                            productHolder.order_product_attr_show.setVisibility(View.VISIBLE);
                            productHolder.order_product_attr_show.setText(cartInfo.standard_attr_show);
                            productHolder.order_product_attr_show.setTextColor(context.getResources().getColor(R.color.text_gray_normal1));
                        } else {
                            productHolder.order_product_attr_show.setVisibility(View.GONE);
                        }
                        productHolder.order_product_name.setTextColor(context.getResources().getColor(R.color.text_normal));
                    } else {

                        // For an inactive product, delete mode still shows the checkbox so the row
                        // can be removed. Outside delete mode, the status text block replaces it
                        // and shows product_notice.
                        if (cartInfo.isDetele) {
                            productHolder.order_product_text_layout.setVisibility(View.GONE);
                            productHolder.order_product_checkbox_layout.setVisibility(View.VISIBLE);
                        } else {
                            productHolder.order_product_text_layout.setVisibility(View.VISIBLE);
                            productHolder.tv_product_status.setText(cartInfo.product_notice);
                        }
                        // Price, stock and attribute text are drawn the same way as for active
                        // rows, but in grey so the row reads as unavailable.
                        String text = "¥" + cartInfo.product_price;
                        SpannableString spannableString = new SpannableString(text);
                        spannableString.setSpan(new AbsoluteSizeSpan(smallSize), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(bigSize), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        productHolder.order_standard_price.setText(spannableString);
                        productHolder.order_product_store.setText(cartInfo.product_num);
                        productHolder.order_product_store.setTextColor(context.getResources().getColor(R.color.text_gray_normal1));

                        if (!TextUtils.isEmpty(cartInfo.standard_attr_show)) {
                            productHolder.order_product_attr_show.setVisibility(View.VISIBLE);
                            productHolder.order_product_attr_show.setText(cartInfo.standard_attr_show);
                            productHolder.order_product_attr_show.setTextColor(context.getResources().getColor(R.color.text_gray_normal1));
                        } else {
                            productHolder.order_product_attr_show.setVisibility(View.GONE);
                        }
                        productHolder.order_product_attr_show.setTextColor(context.getResources().getColor(R.color.text_gray_normal1));
                        productHolder.order_product_name.setTextColor(context.getResources().getColor(R.color.text_gray_normal1));
                    }

                    // The full-reduction strip shows only when is_full_reduction is 1. Its title
                    // depends on reduction_mode "discount" or "cut", and any other mode leaves the
                    // title text from the previous bind.
                    if (cartInfo.is_full_reduction == 1) {
                        productHolder.ll_full_reduction_layout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(cartInfo.reduction_mode)) {
                            if (cartInfo.reduction_mode.equals("discount")) {
                                productHolder.tv_full_reduction_title.setText("满折");
                            } else if (cartInfo.reduction_mode.equals("cut")) {
                                productHolder.tv_full_reduction_title.setText("满减");
                            }

                            if (cartInfo.reduction_txt != null) {
                                // The reduction_txt pieces are joined with no separator. If the
                                // joined text is empty, the info view keeps its old text.
                                StringBuffer stringBuffer = new StringBuffer();
                                List<String> reduction_txts = cartInfo.reduction_txt;
                                for (int i = 0; i < reduction_txts.size(); i++) {
                                    stringBuffer.append(reduction_txts.get(i));
                                }
                                if (!TextUtils.isEmpty(stringBuffer)) {
                                    productHolder.tv_full_reduction_info.setText(stringBuffer.toString());
                                }
                            }

                            // The button label has two possible texts. It depends on whether
                            // reduction_flag contains the first label's wording, and an empty flag
                            // leaves the label unchanged.
                            if (!TextUtils.isEmpty(cartInfo.reduction_flag)) {
                                if (cartInfo.reduction_flag.contains("去凑单")) {
                                    productHolder.tv_go_shop.setText("去凑单");
                                } else {
                                    productHolder.tv_go_shop.setText("再逛逛");
                                }
                            }
                        }

                    } else {
                        productHolder.ll_full_reduction_layout.setVisibility(View.GONE);
                    }

                    // The strip is clickable whether or not it is visible. A tap opens the shop
                    // page for this row's shop with a slide transition.
                    productHolder.ll_full_reduction_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BusinessInfoActivity.class);
                            intent.putExtra("shop_id", cartInfo.company_shop_id);
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    });

                    // The product image is loaded through the application's imageLoader, keyed by
                    // the photo URL.
                    app.imageLoader.displayImage(cartInfo.product_photo, productHolder.order_product_image);
                    productHolder.order_product_checkbox.setTag(convertView);

                    // In delete mode every product can be ticked. In normal mode only active
                    // products (status 1) can, and inactive ones get the disabled icon and a
                    // checkbox area that neither enables nor receives clicks.
                    if (cartInfo.isDetele) {
                        if (cartInfo.is_selected == 1) {
                            productHolder.order_product_checkbox.setImageResource(R.drawable.check_select_icon);
                        } else {
                            productHolder.order_product_checkbox.setImageResource(R.drawable.un_seletor_order);
                        }

                        productHolder.order_product_checkbox_layout.setEnabled(true);
                        productHolder.order_product_checkbox_layout.setClickable(true);
                    } else {
                        if (cartInfo.product_status == 1) {
                            if (cartInfo.is_selected == 1) {
                                productHolder.order_product_checkbox.setImageResource(R.drawable.check_select_icon);
                            } else {
                                productHolder.order_product_checkbox.setImageResource(R.drawable.un_seletor_order);
                            }
                            productHolder.order_product_checkbox_layout.setEnabled(true);
                            productHolder.order_product_checkbox_layout.setClickable(true);
                        } else {
                            productHolder.order_product_checkbox.setImageResource(R.drawable.check_uncheck_icon);
                            productHolder.order_product_checkbox_layout.setEnabled(false);
                            productHolder.order_product_checkbox_layout.setClickable(false);
                        }
                    }

                    // The flags are re-read from the list at click time rather than from the
                    // captured row, then toggled as for headers. The type 1 cascade saves this row
                    // and recomputes its shop header from all of the shop's products.
                    productHolder.order_product_checkbox_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.i(TAG, "status : " + cartInfo.product_status + " isDetele:" + cartInfo.isDetele + " isSelect:" + cartInfo.is_selected);
                            boolean check = cartInfoOBs.get(position).isChecled;
                            int is_select = cartInfoOBs.get(position).is_selected == 1 ? 0 : 1;

                            boolean check2 = !check;
                            CartInfoOB cartInfoOB = cartInfoOBs.get(position);
                            cartInfoOB.isChecled = check2;
                            cartInfoOB.is_selected = is_select;
                            String company_shop_id = cartInfoOB.company_shop_id;
                            int type = cartInfoOB.type;
                            updateGetViewByPosition(position, null, parent, true);

                            if (modifyCartListener != null) {
                                Log.i("Order", " 商品被选择的状态 ：" + cartInfoOB.product_goods_id + " selected : " + is_select);
                                modifyCartListener.modifyCartDate(cartInfoOBs, position);
                            }
                        }
                    });

                    productHolder.order_product_lowcount.setText("起购数: " + cartInfo.product_limit_num + "");

                    // A sales_quota of 0 means no purchase limit, so the label is hidden.
                    if (cartInfo.sales_quota == 0) {
                        productHolder.order_product_sales_quota.setVisibility(View.GONE);
                    } else {
                        productHolder.order_product_sales_quota.setVisibility(View.VISIBLE);
                        productHolder.order_product_sales_quota.setText("限购数: " + cartInfo.sales_quota + "");
                    }

                    // The amount field carries its row object as a tag and shows the current
                    // count. The count is a string field, so the appended "" only matters if it is
                    // null, in which case it shows "null".
                    productHolder.et_amount.setTag(cartInfo);
                    productHolder.et_amount.setText(cartInfo.standard_cart_num + "");
                    if (cartInfo.is_selected == 1) {
                        productHolder.order_checkbox.setImageResource(R.drawable.check_select_icon);
                    } else {
                        productHolder.order_checkbox.setImageResource(R.drawable.un_seletor_order);
                    }

                    // In delete mode counts are frozen and only a toast is shown. Otherwise the
                    // current count is parsed (a non-numeric count throws out of the click), the
                    // notice is cleared and redrawn, and the checked decrement runs. tv_decrease
                    // ends up not clickable on both paths.
                    productHolder.btn_decrease.setTag(convertView);
                    productHolder.btn_decrease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!cartInfo.isDetele) {
                                productHolder.tv_decrease.setClickable(true);
                                cartInfo.isShowNotice = false;
                                int count = Integer.parseInt(cartInfo.standard_cart_num);
                                cartInfo.isShowNotice = false;
                                notifyDataSetChanged();
                                // Type 1 selects the decrement rules in checkBuyCartCount1. Its
                                // convertView argument of null makes the follow-up notifyData
                                // refresh the whole list.
                                checkBuyCartCount1(cartInfo, 1, count, position, null, parent);
                            } else {
                                ToastUtil.show("删除购物车不可修改商品数");
                            }
                            productHolder.tv_decrease.setClickable(false);
                        }
                    });

                    productHolder.btn_increase.setTag(convertView);
                    // Same flow as decrease but with type 2, which selects the increment rules
                    // with the stock and sales-quota checks.
                    productHolder.btn_increase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!cartInfo.isDetele) {
                                productHolder.tv_increase.setClickable(true);
                                int count = Integer.parseInt(cartInfo.standard_cart_num);
                                cartInfo.isShowNotice = false;
                                notifyDataSetChanged();
                                checkBuyCartCount1(cartInfo, 2, count, position, null, parent);
                            } else {
                                ToastUtil.show("删除购物车不可修改商品数");
                            }
                            productHolder.tv_increase.setClickable(false);
                        }
                    });

                    // Opens the count editor unless in delete mode. First the stock field is
                    // checked: standard_attr_num for products with attributes ("1"), product_num
                    // for those without ("0"). Any other product_has_attr value skips both checks.
                    productHolder.et_amount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!cartInfo.isDetele) {
                                String attr_ids = "";
                                String attr_value = "";
                                String product_has_attr = cartInfo.product_has_attr;
                                if ("1".equals(product_has_attr)) {
                                    String standard_attr_num = cartInfo.standard_attr_num;
                                    if (TextUtils.isEmpty(standard_attr_num)) {
                                        ToastUtil.show("该产品库存数据异常");
                                        return;
                                    }

                                    // An attribute value such as "12,red" is split at commas,
                                    // giving attr_ids "12" and attr_value "red". Only the first
                                    // two parts are used, and a value without a comma leaves both
                                    // empty.
                                    String standard_attr_value = cartInfo.standard_attr_value;
                                    if (!TextUtils.isEmpty(standard_attr_value)) {
                                        if (standard_attr_value.contains(",")) {
                                            String[] values = standard_attr_value.split(",");
                                            attr_ids = values[0];
                                            attr_value = values[1];
                                        }
                                    }
                                } else if ("0".equals(product_has_attr)) {
                                    String product_num = cartInfo.product_num;
                                    if (TextUtils.isEmpty(product_num)) {
                                        ToastUtil.show("该商品库存数据异常");
                                        return;
                                    }
                                }

                                final String attrIds = attr_ids;
                                final String attrValue = attr_value;
                                // The dialog receives the row itself, and the confirm handler
                                // reads standard_cart_num from that row afterwards. The info line
                                // states that the count must be a multiple of product_limit_num.
                                new AlertEditorCartDialog(context,
                                        cartInfo).builder()
                                        .setCancelable(true)
                                        .setTitle(cartInfo.product_goods_name)
                                        .setInfo("购买数量需为" + cartInfo.product_limit_num + "的倍数", true)
                                        .setMsg("库存:" + cartInfo.product_num)
                                        .setNeBtn("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                            }
                                        })
                                        .setPosBtnColor("#E93421")
                                        .setPoBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The count and min-buy number are parsed and passed
                                                // to GetRightCountUtil.getGoodsRightCount, with the
                                                // min-buy number as both step arguments. Its result
                                                // becomes the row's count and the saved count.
                                                String standard_cart_num = cartInfo.standard_cart_num;
                                                int buyNum = Integer.parseInt(standard_cart_num);
                                                int lowBuyNum = Integer.parseInt(cartInfo.product_limit_num);

                                                int result = GetRightCountUtil.getInstance().getGoodsRightCount(buyNum, lowBuyNum, lowBuyNum);
                                                cartInfo.standard_cart_num = String.valueOf(result);

                                                String goods_id = cartInfo.standard_goods_id;
                                                CartBuyOB cartBuyOB = new CartBuyOB();
                                                cartBuyOB.goods_id = goods_id;
                                                cartBuyOB.attr_ids = attrIds;
                                                cartBuyOB.attr_value = attrValue;
                                                cartBuyOB.num = String.valueOf(result);
                                                // The saved record copies the row's current
                                                // selection, so editing a count does not change
                                                // whether the item is selected.
                                                if (cartInfo.is_selected == 1) {
                                                    cartBuyOB.is_selected = 1;
                                                } else {
                                                    cartBuyOB.is_selected = 0;
                                                }

                                                // Empty or null attribute parts are stored as empty
                                                // strings so the record never carries null for them.
                                                if (TextUtils.isEmpty(cartBuyOB.attr_ids)) {
                                                    cartBuyOB.attr_ids = "";
                                                }
                                                if (TextUtils.isEmpty(cartBuyOB.attr_value)) {
                                                    cartBuyOB.attr_value = "";
                                                }
                                                // A result of -1 is the failure value, and only
                                                // other results raise the Settings flags that ask
                                                // the cart screens to refresh. The list is redrawn
                                                // and the totals recomputed either way.
                                                long insertNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                if (insertNum != -1) {
                                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                    L.e(TAG, "增加更新成功");
                                                }
                                                // convertView is null here, so notifyData refreshes
                                                // the whole list instead of rebinding one view.
                                                notifyData(position, null, parent);
                                                if (modifyCartListener != null) {
                                                    modifyCartListener.modifyCartDate(cartInfoOBs, position);
                                                }
                                            }
                                        }).show();

                            } else {
                                ToastUtil.show("删除购物车不可修改商品数");
                            }
                        }
                    });

                    // The spec area is hidden only for statuses 1001 and 1002; every other status,
                    // active or not, shows it.
                    if (cartInfo.product_status == 1) {
                        productHolder.ll_standard.setVisibility(View.VISIBLE);
                    } else if (cartInfo.product_status == 1001
                            || cartInfo.product_status == 1002) {
                        productHolder.ll_standard.setVisibility(View.GONE);
                    } else {
                        productHolder.ll_standard.setVisibility(View.VISIBLE);
                    }

                } else if (type == 2) {
                    // Spec row. The position tag set on the amount field below is replaced by the
                    // row object a few lines later.
                    standardHolder = null;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.layout_fragment_order_standars_item, parent, false);
                        standardHolder = new StandardHolder(convertView);
                        standardHolder.et_amount.setTag(position);
                        convertView.setTag(standardHolder);
                    } else {
                        standardHolder = (StandardHolder) convertView.getTag();
                        standardHolder.et_amount.setTag(position);
                    }

                    // The min-buy number is shown bare here, while the sales quota gets a short
                    // prefix and is hidden when 0.
                    standardHolder.order_product_lowcount.setText(cartInfo.product_limit_num + "");
                    if (cartInfo.sales_quota == 0) {
                        standardHolder.order_product_sales_quota.setVisibility(View.GONE);
                    } else {
                        standardHolder.order_product_sales_quota.setVisibility(View.VISIBLE);
                        standardHolder.order_product_sales_quota.setText("限购" + cartInfo.sales_quota);
                    }

                    standardHolder.et_amount.setTag(cartInfo);
                    standardHolder.et_amount.setText(cartInfo.standard_cart_num + "");
                    // Spec rows show their checkbox from isChecled, unlike product rows, which use
                    // is_selected.
                    if (cartInfo.isChecled) {
                        standardHolder.order_checkbox.setImageResource(R.drawable.selector_order);
                    } else {
                        standardHolder.order_checkbox.setImageResource(R.drawable.un_seletor_order);
                    }

                    // A final copy so the click handlers hide the notice on this row's own holder.
                    // The standardHolder field is reassigned on every bind of any spec row.
                    final StandardHolder boundHolder = standardHolder;
                    standardHolder.btn_decrease.setTag(convertView);
                    standardHolder.btn_decrease.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (!cartInfo.isDetele) {
                                // Parsed only so that a malformed count fails before the notice is hidden
                                Integer.parseInt(cartInfo.standard_cart_num);
                                boundHolder.tv_cart_notice.setVisibility(View.GONE);
                            }
                        }
                    });

                    standardHolder.btn_increase.setTag(convertView);
                    // Same as decrease: parse the count, then hide the notice, with no count
                    // change.
                    standardHolder.btn_increase.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!cartInfo.isDetele) {
                                Integer.parseInt(cartInfo.standard_cart_num);
                                boundHolder.tv_cart_notice.setVisibility(View.GONE);
                            }
                        }
                    });

                    standardHolder.order_checkbox_layout.setTag(convertView);
                    // Same toggle as the product checkbox. The type 2 cascade rolls the spec rows'
                    // state up into the parent product's isChecled and the shop's header and total
                    // rows. No outer listener is told.
                    standardHolder.order_checkbox_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            boolean check = cartInfoOBs.get(position).isChecled;
                            int is_select = cartInfoOBs.get(position).is_selected == 1 ? 0 : 1;

                            boolean check2 = !check;
                            CartInfoOB cartInfoOB = cartInfoOBs.get(position);
                            cartInfoOB.isChecled = check2;
                            cartInfoOB.is_selected = is_select;
                            String company_shop_id = cartInfoOB.company_shop_id;
                            int type = cartInfoOB.type;
                            updateGetViewByPosition(position, null, parent, true);
                        }
                    });

                    // A final reference so the dialog's confirm handler can rebind this same view.
                    final View fconvertView = convertView;

                    standardHolder.et_amount.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same stock checks and attribute splitting as the product amount
                            // editor. In delete mode nothing happens and no toast is shown.
                            if (!cartInfo.isDetele) {
                                String attr_ids = "";
                                String attr_value = "";
                                String product_has_attr = cartInfo.product_has_attr;
                                if ("1".equals(product_has_attr)) {
                                    String standard_attr_num = cartInfo.standard_attr_num;
                                    if (TextUtils.isEmpty(standard_attr_num)) {
                                        ToastUtil.show("该产品库存数据异常");
                                        return;
                                    }

                                    String standard_attr_value = cartInfo.standard_attr_value;
                                    if (!TextUtils.isEmpty(standard_attr_value)) {
                                        if (standard_attr_value.contains(",")) {
                                            String[] values = standard_attr_value.split(",");
                                            attr_ids = values[0];
                                            attr_value = values[1];
                                        }
                                    }
                                } else if ("0".equals(product_has_attr)) {
                                    String product_num = cartInfo.product_num;
                                    if (TextUtils.isEmpty(product_num)) {
                                        ToastUtil.show("该商品库存数据异常");
                                        return;
                                    }
                                }

                                final String at_ids = attr_ids;
                                final String at_value = attr_value;
                                new AlertEditorCartDialog(context,
                                        cartInfo).builder()
                                        .setCancelable(true)
                                        .setTitle(cartInfo.product_goods_name)
                                        .setMsg("库存:" + cartInfo.product_num)
                                        .setNeBtn("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .setPosBtnColor("#E93421")
                                        .setPoBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The count is saved exactly as it stands on the
                                                // row, with no rounding to the min-buy step, and the
                                                // notice is cleared first.
                                                String standard_cart_num = cartInfo.standard_cart_num;
                                                cartInfo.isShowNotice = false;
                                                String goods_id = cartInfo.standard_goods_id;
                                                CartBuyOB cartBuyOB = new CartBuyOB();
                                                cartBuyOB.goods_id = goods_id;
                                                cartBuyOB.attr_ids = at_ids;
                                                cartBuyOB.attr_value = at_value;
                                                cartBuyOB.num = standard_cart_num;

                                                if (TextUtils.isEmpty(cartBuyOB.attr_ids)) {
                                                    cartBuyOB.attr_ids = "";
                                                }
                                                if (TextUtils.isEmpty(cartBuyOB.attr_value)) {
                                                    cartBuyOB.attr_value = "";
                                                }

                                                long insertNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                if (insertNum != -1) {
                                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                    L.e(TAG, "增加更新成功");
                                                }
                                                // The view is rebound in place, then notifyData with
                                                // a null convertView refreshes the whole list and
                                                // recomputes the totals.
                                                getView(position, fconvertView, parent);
                                                notifyData(position, null, parent);
                                            }
                                        }).show();

                            }
                        }
                    });

                } else if (type == 3) {
                    // Shop total row. Its figures are written into the row by notifyData or
                    // getAllCount before the list redraws.
                    TotalHolder totalHolder = null;
                    if (convertView == null) {
                        convertView = layoutInflater.inflate(R.layout.layout_fragment_order_product_item_total, parent, false);
                        totalHolder = new TotalHolder(convertView);
                        convertView.setTag(totalHolder);
                    } else {
                        totalHolder = (TotalHolder) convertView.getTag();
                    }

                    // jiZhong is the number of selected product rows of the shop and jiJian the
                    // summed count. For example, rows of 2 and 1 give 2 kinds and 3 pieces.
                    totalHolder.order_item_count_buy.setText("共" + cartInfo.jiZhong + "种|" + cartInfo.jiJian + "件");
                    // jine is the float total from notifyData. BigDecimalUtils.clearNumFormat
                    // formats it before the currency sign is prepended.
                    totalHolder.order_item_money_buy.setText("¥" + BigDecimalUtils.clearNumFormat(cartInfo.jine));
                }
            } catch (Exception e) {
                L.e(TAG, "getView Error:" + e.getMessage());
            }
        }

        // For a row that is null, or whose type matches no branch, the recycled view is returned
        // untouched, or null if there was none.
        return convertView;
    }

    /**
     * type 1 applies the decrement rules and anything else the increment rules. A rejected change
     * sets msg and isShowNotice on the row, redraws and returns without saving. An accepted change
     * stores the new count, saves it and recomputes the totals. product_limit_num and product_num
     * must be numeric, or the parse throws to the click handler.
     */
    private void checkBuyCartCount1(CartInfoOB cartInfo, int type, int count, int position, View convertView, ViewGroup parent) {
        int sales_quota = cartInfo.sales_quota;
        int product_limit_num = Integer.parseInt(cartInfo.product_limit_num);
        int product_num = Integer.parseInt(cartInfo.product_num);
        // Starts at 1 and is always replaced by one of the branches below before use.
        int strCount = 1;
        if (type == 1) {
            //点击－号
            int result = GetRightCountUtil.getInstance().getGoodsRightCount(count, product_limit_num, product_limit_num);
            strCount = GetRightCountUtil.getInstance().getDecreaseGoodsRightCount(result, product_limit_num, product_limit_num);

            // Decrement, with a limit of 5. If the stepped-down value is 5 or less and the current
            // count is already 5 or less, the min-buy notice shows and nothing is saved. With a
            // current count of 10, the count is set to exactly 5 instead.
            if (product_limit_num >= strCount) {
                if (count <= product_limit_num) {
                    cartInfo.msg = "购买量不得低于起购数" + product_limit_num;
                    cartInfo.isShowNotice = true;
                    notifyDataSetChanged();
                    return;
                } else {
                    notifyDataSetChanged();
                    strCount = product_limit_num;
                }
            } else {
                // If the stepped-down count is still above the stock, stock wins. The count drops
                // to product_num, the stock notice is set, and the value is passed through
                // getGoodsRightCount again before saving.
                if (product_num < strCount) {
                    strCount = product_num;
                    cartInfo.msg = "存库不足";
                    cartInfo.isShowNotice = true;
                    notifyDataSetChanged();

                    strCount = GetRightCountUtil.getInstance().getGoodsRightCount(strCount, product_limit_num, product_limit_num);
                }
            }
        } else {
            //点击＋号
            int result = GetRightCountUtil.getInstance().getGoodsRightCount(count, product_limit_num, product_limit_num);
            strCount = GetRightCountUtil.getInstance().getIncreaseGoodsRightCount(result, product_limit_num, product_limit_num);
            // Increment, with a stock of 20 and a new count of 25. The stock notice showing 20 is
            // set and nothing is saved; the getGoodsRightCount result is computed but unused.
            if (product_num < strCount) {
                int result2 = GetRightCountUtil.getInstance().getGoodsRightCount(product_num, product_limit_num, product_limit_num);

                GetRightCountUtil.getInstance().getGoodsRightCount(result2, product_limit_num, product_limit_num);
                String msg = "购买量不得高于库存数" + product_num;
                cartInfo.msg = msg;
                cartInfo.isShowNotice = true;
                notifyDataSetChanged();
                return;
            } else {
                // A quota of 0 means unlimited. Otherwise a new count above the quota is rejected
                // with the quota notice, again without saving.
                if (sales_quota != 0 && sales_quota < strCount) {
                    String msg = "购买量不得高于限购数" + sales_quota;
                    GetRightCountUtil.getInstance().getGoodsRightCount(sales_quota, product_limit_num, product_limit_num);
                    cartInfo.msg = msg;
                    cartInfo.isShowNotice = true;
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        // Reached only when a count was accepted. The record is saved with empty attribute parts
        // and the row's current selection.
        cartInfo.standard_cart_num = strCount + "";

        String goods_id = cartInfo.standard_goods_id;
        CartBuyOB cartBuyOB = new CartBuyOB();
        cartBuyOB.goods_id = goods_id;
        cartBuyOB.attr_ids = "";
        cartBuyOB.attr_value = "";
        cartBuyOB.num = cartInfo.standard_cart_num;
        cartBuyOB.is_selected = cartInfo.is_selected;

        long insertNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
        // -1 means the save failed, and then the refresh flags are not raised. The totals are
        // recomputed regardless.
        if (insertNum != -1) {
            Settings.IS_REFERSH_CART_FRAGMENT = true;
            Settings.IS_REFERSH_CART_ACTIVITY = true;
            L.e(TAG, "增加更新成功");
        }

        // Callers pass a null convertView, so this refreshes the whole list.
        notifyData(position, convertView, parent);

        if (modifyCartListener != null) {
            modifyCartListener.modifyCartDate(cartInfoOBs, position);
        }
    }

    /**
     * Sums standard_cart_num over the checked spec rows (type 2) that share this row's
     * product_goods_id. A toast is shown and true returned only when isPay is false and the sum is
     * between 0 and product_limit_num inclusive; the sum -1 also returns false. For example, a
     * limit of 10 with checked counts 3 and 4 gives 7, so the toast shows and true is returned. An
     * empty list or any exception returns false.
     */
    private boolean lowBuyCount(CartInfoOB cartInfoOB, boolean isPay) {
        boolean flage = true;
        try {
            if (cartInfoOBs == null) {
                return false;
            }

            if (cartInfoOBs.size() <= 0) {
                return false;
            }

            String shop_id = cartInfoOB.company_shop_id;
            String goods_id = cartInfoOB.product_goods_id;
            int lowBuyNum = Integer.parseInt(cartInfoOB.product_limit_num);

            int allCount = 0;
            for (int i = 0; i < cartInfoOBs.size(); i++) {
                CartInfoOB cartInfoOB1 = cartInfoOBs.get(i);

                if (cartInfoOB1 != null) {
                    boolean check = cartInfoOB1.isChecled;
                    if (check && cartInfoOB1.type == 2) {
                        String gId = cartInfoOB1.product_goods_id;
                        if (gId.equals(goods_id)) {
                            String standard_cart_num = cartInfoOB1.standard_cart_num;
                            int num = Integer.parseInt(standard_cart_num);
                            allCount += num;
                        }
                    }
                }
            }

            if (isPay || lowBuyNum < allCount || allCount == -1) {
                return false;
            }
            ToastUtil.show("不能小于最低起购数");
        } catch (Exception e) {
            flage = false;
            L.e(TAG, "lowBuyCount Error:" + e.getMessage());
        }

        return flage;
    }

    /**
     * Cascades a toggle at position through related rows, saves the affected rows and then
     * recomputes through notifyData. A position past the end, or a null row, does nothing.
     * hasUmpdateNet gates only the saves of normal-mode products in the header branch, while the
     * delete-mode saves and the product-branch saves always run.
     */
    private void updateGetViewByPosition(int position, View convertView, ViewGroup parent, boolean hasUmpdateNet) {
        List<Integer> positionList = new ArrayList<>();

        try {
            if (cartInfoOBs != null) {
                if (cartInfoOBs.size() > 0) {
                    if (cartInfoOBs.size() > position) {
                        CartInfoOB cartInfoOB = cartInfoOBs.get(position);
                        if (cartInfoOB != null) {
                            int type = cartInfoOB.type;
                            String shop_id = cartInfoOB.company_shop_id;
                            String goods_id = cartInfoOB.product_goods_id;
                            boolean isCheck = cartInfoOB.isChecled;
                            int is_selected = cartInfoOB.is_selected;

                            positionList.add(position);

                            // Header toggled: every product row (type 1) of the same shop takes
                            // the header's flags. In delete mode that applies to all of them, and
                            // in normal mode only to active ones. Rows without a standard_goods_id
                            // get the flags but are not saved.
                            if (type == 0) {
                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB cartInfoOB1 = cartInfoOBs.get(i);
                                    if (cartInfoOB1 != null) {
                                        int type1 = cartInfoOB1.type;
                                        if (type1 == 1) {
                                            String shop_id1 = cartInfoOB1.company_shop_id;
                                            if (shop_id.equals(shop_id1)) {
                                                if (cartInfoOB1.isDetele) {
                                                    cartInfoOB1.isChecled = isCheck;
                                                    cartInfoOB1.is_selected = is_selected;

                                                    String standard_goods_id = cartInfoOB1.standard_goods_id;
                                                    if (!TextUtils.isEmpty(standard_goods_id)) {
                                                        CartBuyOB cartBuyOB = new CartBuyOB();
                                                        cartBuyOB.goods_id = standard_goods_id;
                                                        cartBuyOB.attr_ids = "";
                                                        cartBuyOB.attr_value = "";
                                                        String standard_cart_num = cartInfoOB1.standard_cart_num;
                                                        cartBuyOB.num = standard_cart_num;

                                                        cartBuyOB.is_selected = is_selected;
                                                        long insertNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                        if (insertNum != -1) {
                                                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                            Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                            L.e(TAG, "增加更新成功");
                                                        }
                                                    }
                                                } else {
                                                    if (cartInfoOB1.product_status == 1) {
                                                        cartInfoOB1.isChecled = isCheck;
                                                        cartInfoOB1.is_selected = is_selected;

                                                        String standard_goods_id = cartInfoOB1.standard_goods_id;
                                                        if (!TextUtils.isEmpty(standard_goods_id)) {
                                                            CartBuyOB cartBuyOB = new CartBuyOB();
                                                            cartBuyOB.goods_id = standard_goods_id;
                                                            cartBuyOB.attr_ids = "";
                                                            cartBuyOB.attr_value = "";
                                                            String standard_cart_num = cartInfoOB1.standard_cart_num;
                                                            cartBuyOB.num = standard_cart_num;

                                                            cartBuyOB.is_selected = is_selected;

                                                            if (hasUmpdateNet) {
                                                                long insertNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                                if (insertNum != -1) {
                                                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                                    L.e(TAG, "增加更新成功");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else if (type == 1) {
                                // Product toggled: the loop matches only index == position, and
                                // only when that row's product_goods_id equals its own
                                // standard_goods_id. So at most this one row is saved.
                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB cartInfoOB1 = cartInfoOBs.get(i);

                                    if (cartInfoOB1 != null) {
                                        String standard_goods_id = cartInfoOB1.standard_goods_id;
                                        int postion1 = position;
                                        if (goods_id.equals(standard_goods_id) && postion1 == i) {
                                            cartInfoOB1.isChecled = isCheck;
                                            cartInfoOB1.is_selected = is_selected;

                                            String standard_goods_id1 = cartInfoOB1.standard_goods_id;
                                            if (!TextUtils.isEmpty(standard_goods_id1)) {
                                                CartBuyOB cartBuyOB = new CartBuyOB();
                                                cartBuyOB.goods_id = standard_goods_id1;
                                                cartBuyOB.attr_ids = "";
                                                cartBuyOB.attr_value = "";
                                                String standard_cart_num = cartInfoOB1.standard_cart_num;
                                                cartBuyOB.num = standard_cart_num;

                                                cartBuyOB.is_selected = is_selected;

                                                long insertNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                                                if (insertNum != -1) {
                                                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                                                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                                                    L.e(TAG, "增加更新成功");
                                                }
                                            }
                                        }
                                    }
                                }

                                // The header is selected only when every eligible product of the
                                // shop is selected, eligible meaning in delete mode or active. The
                                // scan stops at the first unselected one, and a shop with no
                                // eligible rows stays unselected. For example, selections 1, 0, 1
                                // stop at the second row with false.
                                boolean hasCheck = false;
                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB cartInfoOB1 = cartInfoOBs.get(i);
                                    if (cartInfoOB1 != null) {
                                        int type1 = cartInfoOB1.type;
                                        String shop_id1 = cartInfoOB1.company_shop_id;

                                        if (type1 == 1) {
                                            if (shop_id.equals(shop_id1)) {
                                                if (cartInfoOB1.isDetele) {
                                                    if (cartInfoOB1.is_selected == 1) {
                                                        hasCheck = true;
                                                    } else {
                                                        hasCheck = false;
                                                        break;
                                                    }
                                                } else if (cartInfoOB1.product_status == 1) {
                                                    if (cartInfoOB1.is_selected == 1) {
                                                        hasCheck = true;
                                                    } else {
                                                        hasCheck = false;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }


                                // All header rows (type 0) of the shop get both flags from the
                                // scan, with is_selected 1 or 0 to match.
                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB cartInfoOB1 = cartInfoOBs.get(i);
                                    if (cartInfoOB1 != null && shop_id.equals(cartInfoOB1.company_shop_id) && cartInfoOB1.type == 0) {
                                        cartInfoOB1.isChecled = hasCheck;
                                        cartInfoOB1.is_selected = hasCheck ? 1 : 0;
                                    }
                                }
                            } else if (type == 2) {
                                // Spec toggled: true only if every spec row (type 2) whose
                                // standard_goods_id equals this row's product_goods_id is
                                // selected. The first unselected one stops the scan with false.
                                boolean hasCheck = false;
                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB childCart = cartInfoOBs.get(i);
                                    if (childCart != null && childCart.type == 2) {
                                        if (goods_id.equals(childCart.standard_goods_id)) {
                                            if (childCart.is_selected == 1) {
                                                hasCheck = true;
                                            } else {
                                                hasCheck = false;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Only the first product row (type 1) with that goods id takes the
                                // result, and only its isChecled changes.
                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB parentCart = cartInfoOBs.get(i);
                                    if (parentCart != null) {
                                        if (goods_id.equals(parentCart.product_goods_id)) {
                                            if (parentCart.type == 1) {
                                                parentCart.isChecled = hasCheck;
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Then the shop's header and total rows get isChecled true only if
                                // every product row of the shop has is_selected 1.
                                boolean hasShopCheck = false;
                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB parentCart = cartInfoOBs.get(i);
                                    if (parentCart != null && parentCart.type == 1 && shop_id.equals(parentCart.company_shop_id)) {
                                        if (parentCart.is_selected == 1) {
                                            hasShopCheck = true;
                                        } else {
                                            hasShopCheck = false;
                                            break;
                                        }
                                    }
                                }


                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB parentCart = cartInfoOBs.get(i);
                                    if (parentCart != null && shop_id.equals(parentCart.company_shop_id) && (parentCart.type == 0 || parentCart.type == 3)) {
                                        parentCart.isChecled = hasShopCheck;
                                    }
                                }

                            }
                            // convertView is passed through. Every caller passes null, which makes
                            // notifyData refresh the whole list.
                            notifyData(position, convertView, parent);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "updateGetViewByPosition Error:" + e.getMessage());
        }
    }

    /**
     * Sets every row to the requested state: rows in delete mode always follow it, active rows
     * follow it in normal mode, and inactive rows in normal mode are forced to unselected. Each
     * row with a standard_goods_id is saved with its new flag. Then the list is redrawn and totals
     * recomputed with position -1. Any exception stops the loop partway and is logged.
     */
    public void allSelectOrCancle(boolean isAllSelect) {

        try {
            if (cartInfoOBs != null) {
                for (int i = 0; i < cartInfoOBs.size(); i++) {
                    CartInfoOB cartInfoOB = cartInfoOBs.get(i);
                    if (cartInfoOB.isDetele) {
                        cartInfoOB.isChecled = isAllSelect;
                        if (isAllSelect) {
                            cartInfoOB.is_selected = 1;
                        } else {
                            cartInfoOB.is_selected = 0;
                        }
                    } else {
                        if (cartInfoOB.product_status == 1) {
                            cartInfoOB.isChecled = isAllSelect;
                            if (isAllSelect) {
                                cartInfoOB.is_selected = 1;
                            } else {
                                cartInfoOB.is_selected = 0;
                            }
                        } else {
                            cartInfoOB.isChecled = false;
                            cartInfoOB.is_selected = 0;
                        }
                    }

                    String standard_goods_id = cartInfoOB.standard_goods_id;
                    if (!TextUtils.isEmpty(standard_goods_id)) {
                        CartBuyOB cartBuyOB = new CartBuyOB();
                        cartBuyOB.goods_id = standard_goods_id;
                        cartBuyOB.attr_ids = "";
                        cartBuyOB.attr_value = "";
                        String standard_cart_num = cartInfoOB.standard_cart_num;
                        cartBuyOB.num = standard_cart_num;

                        cartBuyOB.is_selected = cartInfoOB.is_selected;

                        long insertNum = CartBuyUpdateUtils.getInstance(context).updateVartBuyData(cartBuyOB);
                        if (insertNum != -1) {
                            Settings.IS_REFERSH_CART_FRAGMENT = true;
                            Settings.IS_REFERSH_CART_ACTIVITY = true;
                            L.e(TAG, "增加更新成功");
                        }
                    }
                }
                notifyDataSetChanged();
                notifyData(-1, null, null);
            }
        } catch (Exception e) {
            L.e(TAG, "allSelect Error:" + e.getMessage());
        }
    }

    /**
     * Rebinds one row in place without redrawing the whole list. Adapter position 12 with first
     * visible position 10 maps to child 2. A position outside the visible children does nothing,
     * since that row will be bound when it scrolls into view.
     */
    public void updateSingleRow(PullToRefreshListView listView,
                                int position, ViewGroup parent) {
        ListView listView2 = listView.getRefreshableView();
        if (listView2 != null) {
            int firstPosition = listView2.getFirstVisiblePosition();
            int offset = position - firstPosition;

            int childCount = listView2.getChildCount();
            if (((offset >= 0) && (offset < childCount))) {
                View view = listView2.getChildAt(offset);
                View convertViewTemp = null;
                if (view == null) {
                    L.e(TAG, "convertViewTemp == null");
                } else {
                    convertViewTemp = view;
                    L.e(TAG, "convertViewTemp not null");
                }

                // getView rebinds the existing child view directly. If the child is null, getView
                // inflates a new view that is not attached anywhere.
                getView(position, convertViewTemp, parent);
            }
        }
    }

    /**
     * Applies a toggle using the grouping maps instead of scanning the list. It does nothing
     * unless both ids are non-empty, type is not -1 and the row is non-null, and any exception is
     * logged.
     */
    private void updateData(String company_shop_id, String standard_goods_id, int type, CartInfoOB cartInfoOB) {
        try {
            if (!TextUtils.isEmpty(company_shop_id)) {
                if (!TextUtils.isEmpty(standard_goods_id)) {
                    if (type != -1) {
                        if (cartInfoOB != null) {
                            // Header: every row of that shop takes the header's isChecled from
                            // shopMap, and a shop missing from the map leaves them unchecked.
                            if (type == 0) {
                                //商铺
                                boolean isCheck = false;
                                if (shopMap != null) {
                                    if (shopMap.containsKey(company_shop_id)) {
                                        CartInfoOB companyShopOB = shopMap.get(company_shop_id);
                                        if (companyShopOB != null) {
                                            isCheck = companyShopOB.isChecled;
                                        }
                                    }
                                }

                                //设置子商品与活动的状态
                                for (int i = 0; i < cartInfoOBs.size(); i++) {
                                    CartInfoOB cartInfoOB1 = cartInfoOBs.get(i);
                                    if (cartInfoOB1 != null) {
                                        String shop_id = cartInfoOB1.company_shop_id;
                                        if (company_shop_id.equals(shop_id)) {
                                            cartInfoOB1.isChecled = isCheck;
                                        }
                                    }
                                }
                            } else if (type == 1) {
                                //商品
                                //设置子活动和商品
                                if (goodMap != null) {
                                    if (standaMap != null) {
                                        List<CartInfoOB> standaList = standaMap.get(standard_goods_id);
                                        if (standaList != null) {
                                            for (CartInfoOB standaDeatilsOB : standaList) {
                                                if (standaDeatilsOB != null) {
                                                    standaDeatilsOB.isChecled = cartInfoOB.isChecled;
                                                }
                                            }
                                        }
                                    }

                                    List<CartInfoOB> goodsList = goodMap.get(company_shop_id);
                                    if (goodsList != null) {
                                        boolean isAllSelect = false;
                                        for (CartInfoOB goodOB : goodsList) {
                                            if (goodOB != null) {
                                                if (goodOB.isChecled) {
                                                    isAllSelect = true;
                                                    break;
                                                }
                                            }
                                        }

                                        if (shopMap != null) {
                                            shopMap.get(company_shop_id).isChecled = isAllSelect;
                                        }
                                    }
                                }
                            } else if (type == 2) {
                                //活动
                                boolean isCheck = cartInfoOB.isChecled;
                                if (standaMap != null) {
                                    List<CartInfoOB> standaList = standaMap.get(standard_goods_id);
                                    boolean goodsStatus = false;
                                    if (standaList != null) {
                                        for (CartInfoOB standaDeatilsOB : standaList) {
                                            if (standaDeatilsOB != null) {
                                                if (standaDeatilsOB.isChecled) {
                                                    goodsStatus = true;
                                                }
                                            }
                                        }
                                    }

                                    if (goodMap != null) {
                                        List<CartInfoOB> goodslist = goodMap.get(company_shop_id);
                                        for (CartInfoOB goodOB : goodslist) {
                                            if (goodOB != null) {
                                                if (goodOB.equals(standard_goods_id)) {
                                                    goodOB.isChecled = goodsStatus;
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                    List<CartInfoOB> goodsList = goodMap.get(company_shop_id);
                                    if (goodsList != null) {
                                        boolean isAllSelect = false;
                                        for (CartInfoOB goodOB : goodsList) {
                                            if (goodOB != null) {
                                                if (goodOB.isChecled) {
                                                    isAllSelect = true;
                                                    break;
                                                }
                                            }
                                        }

                                        if (shopMap != null) {
                                            shopMap.get(company_shop_id).isChecled = isAllSelect;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "updateData Error:" + e.getMessage());
        }
    }

    /**
     * Recomputes everything shown in the totals from the current flags, redraws, and reports to
     * AccountListener. It runs after every toggle and count change. It rebuilds selectCartOB and
     * shopTotal, sets product_isShowLowBuyCount on product rows, writes per-shop figures into
     * total rows and rescans the all-selected state. Any exception is logged and skips the rest,
     * including the listener call.
     */
    public void notifyData(int position, View convertView, ViewGroup parent) {
        try {
            if (cartInfoOBs != null) {
                float allPrice = 0;
                int allCount = 0;
                int allJianShu = 0;

                shopTotal.clear();

                if (selectCartOB == null) {
                    selectCartOB = new LinkedList<>();
                } else {
                    selectCartOB.clear();
                }

                // Every row with is_selected 1 goes into selectCartOB, whatever its type, headers
                // included.
                for (int i = 0; i < cartInfoOBs.size(); i++) {
                    CartInfoOB cartInfoOB = cartInfoOBs.get(i);
                    if (cartInfoOB == null) continue;

                    if (cartInfoOB.is_selected == 1) {
                        selectCartOB.add(cartInfoOB);
                    }
                }

                // A local map that shadows the goodMap field. Here it is keyed by goods id and
                // holds only the selected product rows (type 1); the field is not touched.
                Map<String, List<CartInfoOB>> goodMap = new LinkedHashMap<>();
                for (int i = 0; i < cartInfoOBs.size(); i++) {
                    CartInfoOB cartInfoOB = cartInfoOBs.get(i);
                    if (cartInfoOB == null) continue;

                    if (cartInfoOB.is_selected == 1) {
                        if (cartInfoOB.type == 1) {
                            String shopId = cartInfoOB.company_shop_id;
                            List<CartInfoOB> cartGoodsList;
                            if (shopTotal.containsKey(shopId)) {
                                cartGoodsList = shopTotal.get(shopId);
                            } else {
                                cartGoodsList = new LinkedList<>();
                                shopTotal.put(shopId, cartGoodsList);
                            }
                            cartGoodsList.add(cartInfoOB);

                            String goods_id = cartInfoOB.product_goods_id;
                            List<CartInfoOB> goodsList = null;
                            if (goodMap.containsKey(goods_id)) {
                                goodsList = goodMap.get(goods_id);
                            } else {
                                goodsList = new LinkedList<>();
                                goodMap.put(goods_id, goodsList);
                            }
                            goodsList.add(cartInfoOB);
                        }
                    }
                }

                // The min-buy flag goes on the first product row of each goods id, comparing the
                // summed selected counts with that row's product_limit_num. With a limit of 10 and
                // counts 4 and 3, the sum is 7 and the flag turns on; at 10 it turns off. An empty
                // limit counts as 0, so the flag stays off.
                if (goodMap.size() > 0) {
                    Set<String> keySet = goodMap.keySet();
                    for (String goodsId : keySet) {
                        CartInfoOB cartInfoOB = getProduct(goodsId);
                        if (cartInfoOB == null) continue;

                        String product_limit_num = cartInfoOB.product_limit_num;
                        int lowCount = 0;
                        if (!TextUtils.isEmpty(product_limit_num)) {
                            lowCount = Integer.parseInt(product_limit_num);
                        }

                        int carShopCount = 0;
                        List<CartInfoOB> goodsList = goodMap.get(goodsId);
                        if (goodsList != null) {
                            for (int i = 0; i < goodsList.size(); i++) {
                                CartInfoOB cartInfoOB1 = goodsList.get(i);
                                if (cartInfoOB1 == null) continue;

                                String standard_cart_num = cartInfoOB1.standard_cart_num;
                                if (!TextUtils.isEmpty(standard_cart_num)) {
                                    int num = Integer.parseInt(standard_cart_num);
                                    carShopCount += num;
                                }
                            }

                            L.e(TAG, "当前购买:" + carShopCount + " 商品库存:" + lowCount);

                            if (carShopCount < lowCount) {
                                cartInfoOB.product_isShowLowBuyCount = true;
                            } else {
                                cartInfoOB.product_isShowLowBuyCount = false;
                            }
                        }
                    }
                }

                // Per shop, jiZhong is the number of selected product rows, jiJian the summed
                // counts and jine the sum of price times count. Rows missing a count or price are
                // counted in jiZhong but add nothing to the other two. For example, 2 × 12.50 and
                // 1 × 3.00 give 2, 3 and 28.0.
                if (shopTotal != null && shopTotal.size() > 0) {
                    /*** 根据商铺去计算所有商品的明细 ***/
                    Set<String> keySet = shopTotal.keySet();
                    Iterator<String> iterator = keySet.iterator();
                    while (iterator.hasNext()) {
                        String company_shop_id = iterator.next();

                        CartInfoOB carShopInfoOB = getAccount(company_shop_id);

                        List<CartInfoOB> shopGoodsList = shopTotal.get(company_shop_id);
                        int price_jian = 0;
                        int price_num = 0;
                        float price_amount = 0;
                        if (shopGoodsList != null) {
                            price_jian = shopGoodsList.size();
                            for (int i = 0; i < shopGoodsList.size(); i++) {
                                CartInfoOB cartInfoOB = shopGoodsList.get(i);
                                if (cartInfoOB == null) continue;

                                String standard_cart_num = cartInfoOB.standard_cart_num;
                                String standard_price = cartInfoOB.standard_price;
                                if (!TextUtils.isEmpty(standard_cart_num)
                                        && !TextUtils.isEmpty(standard_price)) {
                                    int num = Integer.parseInt(standard_cart_num);
                                    float price = Float.parseFloat(standard_price);
                                    price_num += num;

                                    float amount = price * num;
                                    price_amount += amount;
                                }
                            }
                        }

                        // Shops without a total row (type 3) still add to the grand totals but
                        // have nowhere to show their own figures.
                        if (carShopInfoOB != null) {
                            carShopInfoOB.jiZhong = price_jian;
                            carShopInfoOB.jiJian = price_num;
                            carShopInfoOB.jine = price_amount;
                        }

                        // Each shop amount is rounded to two places through DecimalFormat, and the
                        // running sum is rounded again after every add. A value below 1 formats
                        // without a leading zero, e.g. 0.5 becomes ".50", which parseFloat still
                        // reads as 0.5. The format uses US symbols, so the text always has '.' as
                        // its decimal point whatever the device locale.
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        float amount = Float.parseFloat(df.format(price_amount));

                        allPrice += amount;
                        allPrice = Float.parseFloat(df.format(allPrice));
                        // allJianShu sums pieces and allCount sums selected product rows across
                        // shops, matching jiJian and jiZhong per shop.
                        allJianShu += price_num;
                        allCount += price_jian;
                    }
                }

                // Only a real position with both a convertView and a parent rebinds that one view.
                // Position -1, a null view or a null parent redraws the whole list.
                if (position == -1) {
                    notifyDataSetChanged();
                } else {
                    if (convertView == null) {
                        notifyDataSetChanged();
                    } else {
                        if (parent == null) {
                            notifyDataSetChanged();
                        } else {
                            getView(position, convertView, parent);
                        }
                    }
                }

                // All-selected is true only if every non-total row is selected, counting rows in
                // delete mode and active rows in normal mode. The first unselected eligible row
                // sets false and stops the scan; inactive rows in normal mode are skipped.
                if (shopTotal != null) {
                    if (cartInfoOBs != null) {
                        for (int i = 0; i < cartInfoOBs.size(); i++) {
                            CartInfoOB cartInfoOB = cartInfoOBs.get(i);
                            if (cartInfoOB != null) {
                                int type = cartInfoOB.type;
                                if (type != 3) {
                                    if (cartInfoOB.isDetele) {
                                        if (cartInfoOB.is_selected == 1) {
                                            isAllSelect = true;
                                        } else {
                                            isAllSelect = false;
                                            break;
                                        }
                                    } else {
                                        if (cartInfoOB.product_status == 1) {
                                            if (cartInfoOB.is_selected == 1) {
                                                isAllSelect = true;
                                            } else {
                                                isAllSelect = false;
                                                break;
                                            }
                                        } else {
                                            continue;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (listener != null) {
                        // allPrice is the rounded sum across shops, and the map and list are the
                        // adapter's own instances, refilled on the next call.
                        listener.onAccountListener(shopTotal, allPrice, allCount, allJianShu, isAllSelect, selectCartOB);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "notifyData Error:" + e.getMessage());
        }
    }

    /**
     * Returns the first total row (type 3) of the given shop, or null when the shop has none.
     */
    private CartInfoOB getAccount(String company_shop_id) {
        if (cartInfoOBs != null) {
            for (int i = 0; i < cartInfoOBs.size(); i++) {
                CartInfoOB cartInfoOB = cartInfoOBs.get(i);
                if (cartInfoOB != null) {
                    int type = cartInfoOB.type;
                    if (type == 3) {
                        String company_shop_id1 = cartInfoOB.company_shop_id;
                        if (company_shop_id.equals(company_shop_id1)) {
                            return cartInfoOB;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the first product row (type 1) with the given goods id. Several product rows sharing
     * an id all defer to this one for the min-buy flag.
     */
    private CartInfoOB getProduct(String product_goods_id) {
        if (cartInfoOBs != null) {
            for (int i = 0; i < cartInfoOBs.size(); i++) {
                CartInfoOB cartInfoOB = cartInfoOBs.get(i);
                if (cartInfoOB != null) {
                    int type = cartInfoOB.type;
                    if (type == 1) {
                        String product_goods_id1 = cartInfoOB.product_goods_id;
                        if (product_goods_id.equals(product_goods_id1)) {
                            return cartInfoOB;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Replaces any earlier listener. Header coupon clicks read the field at click time, so already
     * bound rows use the new one.
     */
    public void setVoucherAndCouponShopListener(VoucherAndCouponShopListener shopListener) {
        this.shopListener = shopListener;
    }

    /**
     * Recomputes the min-buy flags and per-shop figures like notifyData, but with local maps. It
     * leaves shopTotal and selectCartOB alone and does not redraw or notify. It returns the summed
     * count of selected product rows that have both a count and a price. It sets jiJian to 0 on
     * total rows where notifyData sets the piece count. It has no try, so a null list or a
     * non-numeric field throws to the caller.
     */
    public int getAllCount() {
        Map<String, List<CartInfoOB>> shopGoodsMap = new LinkedHashMap<>();
        Map<String, List<CartInfoOB>> goodsMap = new LinkedHashMap<>();
        int allJianShu = 0;
        for (int i = 0; i < cartInfoOBs.size(); i++) {
            CartInfoOB cartInfoOB = cartInfoOBs.get(i);
            if (cartInfoOB != null && cartInfoOB.is_selected == 1 && cartInfoOB.type == 1) {
                String shopId = cartInfoOB.company_shop_id;
                List<CartInfoOB> cartGoodsList = shopGoodsMap.get(shopId);
                if (cartGoodsList == null) {
                    cartGoodsList = new LinkedList<>();
                    shopGoodsMap.put(shopId, cartGoodsList);
                }
                cartGoodsList.add(cartInfoOB);

                String goods_id = cartInfoOB.product_goods_id;
                List<CartInfoOB> goodsList = goodsMap.get(goods_id);
                if (goodsList == null) {
                    goodsList = new LinkedList<>();
                    goodsMap.put(goods_id, goodsList);
                }
                goodsList.add(cartInfoOB);
            }
        }

        if (goodsMap.size() > 0) {
            for (String goodsId : goodsMap.keySet()) {
                CartInfoOB cartInfoOB = getProduct(goodsId);
                if (cartInfoOB == null) continue;

                String product_limit_num = cartInfoOB.product_limit_num;
                int lowCount = 0;
                if (!TextUtils.isEmpty(product_limit_num)) {
                    lowCount = Integer.parseInt(product_limit_num);
                }

                List<CartInfoOB> goodsList = goodsMap.get(goodsId);
                if (goodsList != null) {
                    int carShopCount = 0;
                    for (int i = 0; i < goodsList.size(); i++) {
                        CartInfoOB cartInfoOB1 = goodsList.get(i);
                        if (cartInfoOB1 == null) continue;

                        String standard_cart_num = cartInfoOB1.standard_cart_num;
                        if (!TextUtils.isEmpty(standard_cart_num)) {
                            carShopCount += Integer.parseInt(standard_cart_num);
                        }
                    }

                    L.e(TAG, "当前购买:" + carShopCount + " 商品库存:" + lowCount);

                    if (carShopCount < lowCount) {
                        cartInfoOB.product_isShowLowBuyCount = true;
                    } else {
                        cartInfoOB.product_isShowLowBuyCount = false;
                    }
                }
            }
        }

        if (shopGoodsMap.size() > 0) {
            for (String company_shop_id : shopGoodsMap.keySet()) {
                CartInfoOB carShopInfoOB = getAccount(company_shop_id);
                List<CartInfoOB> shopGoodsList = shopGoodsMap.get(company_shop_id);
                if (shopGoodsList != null) {
                    float price_amount = 0;
                    int price_jian = shopGoodsList.size();
                    for (int i = 0; i < shopGoodsList.size(); i++) {
                        CartInfoOB cartInfoOB = shopGoodsList.get(i);
                        if (cartInfoOB == null) continue;

                        String standard_cart_num = cartInfoOB.standard_cart_num;
                        String standard_price = cartInfoOB.standard_price;
                        if (!TextUtils.isEmpty(standard_cart_num)
                                && !TextUtils.isEmpty(standard_price)) {
                            int num = Integer.parseInt(standard_cart_num);
                            float price = Float.parseFloat(standard_price);
                            allJianShu += num;
                            price_amount += price * num;
                        }
                    }

                    if (carShopInfoOB != null) {
                        carShopInfoOB.jiZhong = price_jian;
                        carShopInfoOB.jiJian = 0;
                        carShopInfoOB.jine = price_amount;
                    }
                    Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(price_amount));
                }
            }
        }
        return allJianShu;
    }

    /**
     * Implemented by the screen that shows shop coupons. It gets the shop id of the header whose
     * coupon label was tapped while a coupon is available.
     */
    public interface VoucherAndCouponShopListener {
        void onVouCouShopListener(String company_shop_id);
    }

    /**
     * Receives each recompute from notifyData. shopTotal maps shop id to its selected product
     * rows, allPrice is rounded to two places, allCount counts selected product rows and
     * allJianShu sums their pieces.
     */
    public interface AccountListener {
        void onAccountListener(Map<String, List<CartInfoOB>> shopTotal, float allPrice, int allCount, int allJianShu,
                               boolean isAllSelect, List<CartInfoOB> selectCartOB);
    }

    /**
     * Views of the shop header layout, looked up once per inflated view and then reused through
     * the view tag.
     */
    class CompanyHolder {
        private View shop_view;
        private LinearLayout company_checkbox_order_layout;
        private ImageView checkBox;
        private TextView textView;
        private ImageView companyLogo;
        private TextView hasVoucher;
        private TextView tv_send_goods_time;

        public CompanyHolder(View view) {
            shop_view = view.findViewById(R.id.shop_view);
            company_checkbox_order_layout = (LinearLayout) view.findViewById(R.id.company_checkbox_order_layout);
            checkBox = (ImageView) view.findViewById(R.id.company_checkbox_order);
            textView = (TextView) view.findViewById(R.id.company_title_order);
            companyLogo = (ImageView) view.findViewById(R.id.company_logo);
            hasVoucher = (TextView) view.findViewById(R.id.coupon);

            tv_send_goods_time = (TextView) view.findViewById(R.id.tv_send_goods_time);
        }
    }

    /**
     * Views of the product layout. Its decrease and increase controls are LinearLayouts with
     * separate TextViews inside, unlike the spec layout, so the casts here must match this
     * layout's XML.
     */
    class ProductHolder {
        private LinearLayout product_layout_click;
        private View view_bottom_line;
        private TextView order_standard_price;
        private LinearLayout order_product_checkbox_layout;
        private ImageView order_product_checkbox;
        private LinearLayout order_product_text_layout;
        private TextView tv_product_status;
        private ImageView order_product_image;
        private TextView order_product_name;
        private TextView seckill_tag;
        private TextView order_product_store;
        private TextView order_product_attr_show;
        private LinearLayout ll_standard;
        private LinearLayout order_checkbox_layout;
        private ImageView order_checkbox;
        private TextView tv_cart_notice;
        private RelativeLayout rl_standard_item;
        private TextView order_standard_stores;
        private TextView order_product_sales_quota;
        private LinearLayout btn_decrease;
        private EditText et_amount;
        private LinearLayout btn_increase;
        private final TextView tv_decrease;
        private final TextView tv_increase;
        private TextView order_product_lowcount;
        private LinearLayout ll_full_reduction_layout;
        private TextView tv_full_reduction_title;
        private TextView tv_full_reduction_info;
        private TextView tv_go_shop;

        public ProductHolder(View view) {
            product_layout_click = (LinearLayout) view.findViewById(R.id.product_layout_click);
            view_bottom_line = view.findViewById(R.id.view_bottom_line);
            order_standard_price = (TextView) view.findViewById(R.id.order_standard_price);
            order_product_checkbox_layout = (LinearLayout) view.findViewById(R.id.order_product_checkbox_layout);
            order_product_checkbox = (ImageView) view.findViewById(R.id.order_product_checkbox);
            order_product_text_layout = (LinearLayout) view.findViewById(R.id.order_product_text_layout);
            tv_product_status = (TextView) view.findViewById(R.id.tv_product_status);
            order_product_image = (ImageView) view.findViewById(R.id.order_product_image);
            order_product_name = (TextView) view.findViewById(R.id.order_product_name);
            seckill_tag = (TextView) view.findViewById(R.id.seckill_tag);
            order_product_store = (TextView) view.findViewById(R.id.order_product_store);
            order_product_attr_show = (TextView) view.findViewById(R.id.order_product_attr_show);
            ll_standard = (LinearLayout) view.findViewById(R.id.ll_standard);
            order_checkbox_layout = (LinearLayout) view.findViewById(R.id.order_checkbox_layout);
            order_checkbox = (ImageView) view.findViewById(R.id.order_checkbox);
            tv_cart_notice = (TextView) view.findViewById(R.id.tv_cart_notice);
            rl_standard_item = (RelativeLayout) view.findViewById(R.id.rl_standard_item);
            order_product_sales_quota = (TextView) view.findViewById(R.id.text_order_product_sales_quota);
            btn_decrease = (LinearLayout) view.findViewById(R.id.btn_decrease);
            et_amount = (EditText) view.findViewById(R.id.et_amount);
            btn_increase = (LinearLayout) view.findViewById(R.id.btn_increase);
            tv_decrease = (TextView) view.findViewById(R.id.tv_decrease);
            tv_increase = (TextView) view.findViewById(R.id.tv_increase);
            order_product_lowcount = (TextView) view.findViewById(R.id.order_product_lowcount);
            ll_full_reduction_layout = (LinearLayout) view.findViewById(R.id.ll_full_reduction_layout);
            tv_full_reduction_title = (TextView) view.findViewById(R.id.tv_full_reduction_title);
            tv_full_reduction_info = (TextView) view.findViewById(R.id.tv_full_reduction_info);
            tv_go_shop = (TextView) view.findViewById(R.id.tv_go_shop);
        }
    }

    /**
     * Views of the spec layout, where btn_decrease and btn_increase are TextViews. A layout change
     * must keep these casts in step.
     */
    class StandardHolder {
        private LinearLayout ll_standard;
        private LinearLayout order_checkbox_layout;
        private ImageView order_checkbox;
        private TextView tv_cart_notice;
        private RelativeLayout rl_standard_item;
        private TextView order_standard_stores;
        private TextView order_product_sales_quota;
        private TextView btn_decrease;
        private EditText et_amount;
        private TextView btn_increase;
        private TextView order_product_lowcount;

        public StandardHolder(View view) {
            ll_standard = (LinearLayout) view.findViewById(R.id.ll_standard);
            order_checkbox_layout = (LinearLayout) view.findViewById(R.id.order_checkbox_layout);
            order_checkbox = (ImageView) view.findViewById(R.id.order_checkbox);
            tv_cart_notice = (TextView) view.findViewById(R.id.tv_cart_notice);
            rl_standard_item = (RelativeLayout) view.findViewById(R.id.rl_standard_item);
            order_product_sales_quota = (TextView) view.findViewById(R.id.text_order_product_sales_quota);
            btn_decrease = (TextView) view.findViewById(R.id.btn_decrease);
            et_amount = (EditText) view.findViewById(R.id.et_amount);
            btn_increase = (TextView) view.findViewById(R.id.btn_increase);
            order_product_lowcount = (TextView) view.findViewById(R.id.order_product_lowcount);
        }
    }

    /**
     * Views of the shop total layout: the kinds-and-pieces line and the amount line.
     */
    class TotalHolder {
        TextView order_item_count_buy;
        TextView order_item_money_buy;

        public TotalHolder(View view) {
            order_item_count_buy = (TextView) view.findViewById(R.id.order_item_count_buy);
            order_item_money_buy = (TextView) view.findViewById(R.id.order_item_money_buy);
        }
    }
}
