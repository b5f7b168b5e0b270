/*
 * Drives the order settlement list from a flat list of OrderSettlementOB rows, drawing each row
 * with a holder chosen by its type. logicOrder rebuilds the per-shop totals on type 4 rows from
 * the quantity and price on type 3 rows, then passes the product rows and the grand totals to the
 * AccountListener. It runs the first time position 0 is drawn and again after checkBuyCartCount
 * stores a new quantity. Remarks typed into a total row are written back to that row's message and
 * into stringStringMap by SalteTextWatcher. The watcher finds its row through the position kept in
 * the EditText's tag.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.OrderSettlementOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rows are drawn according to OrderSettlementOB.type: 1 is the shop header, 3 a product, 4 the
 * shop total with remark and voucher, and 5 the red packet. Type 3 rows also carry the
 * per-standard quantity and price used for the totals.
 */
public class OrderSettlementAdapter extends BaseAdapter {
    private static final String TAG = "OrderSettlementAdapter.class";
    private LayoutInflater layoutInflater;
    private List<OrderSettlementOB> settlementOBs;
    private Context context;
    private App app;
    /**
     * Can be null; logicOrder then computes the totals without reporting them.
     */
    private AccountListener listener;
    private NOMoveListView mListView;
    /**
     * Written only by checkBuyCartCount. It is true after a minimum-count or stock toast, and
     * false on the path where neither toast is shown.
     */
    public boolean isPay=false;

    /**
     * The same list instance is cleared and refilled by each logicOrder call and handed to the
     * listener. A listener that keeps the reference sees its contents replaced on the next
     * recalculation.
     */
    private List<OrderSettlementOB> selectSettles = null;

    /**
     * Maps shop id to the remark typed for that shop. A later edit for the same shop replaces the
     * value, and iteration follows the order in which shops were first added.
     */
    public Map<String, String> stringStringMap = new LinkedHashMap<String, String>();

    public OrderSettlementAdapter(Context context, List<OrderSettlementOB> settlementOBs,
                                  NOMoveListView mListView, AccountListener listener) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.settlementOBs = settlementOBs;
        app = (App) context.getApplicationContext();
        this.mListView = mListView;
        selectSettles = new LinkedList();
        this.listener = listener;
    }

    /**
     * Makes one pass to split rows into product rows (type 3) and shop total rows (type 4). For
     * each total row it then rescans the whole list for products of the same shop, so the cost is
     * totals × rows. Nothing here catches exceptions, so a null company_shop_id on a total row, or
     * a non-numeric standard_cart_num or standard_price, throws to the caller.
     */
    public void logicOrder() {

        // Cleared first so products are not listed twice when the method runs again.
        selectSettles.clear();

        List<OrderSettlementOB> orderSettlementS = new LinkedList<>();

        // type 3 rows are summed per shop into the type 4 total rows
        if (this.settlementOBs != null && this.settlementOBs.size() > 0) {
            for (int i = 0; i < this.settlementOBs.size(); i++) {
                OrderSettlementOB orderSettlementOB = this.settlementOBs.get(i);
                if (orderSettlementOB != null && orderSettlementOB.type == 3) {
                    selectSettles.add(orderSettlementOB);
                }
                if (orderSettlementOB != null && orderSettlementOB.type == 4) {
                    orderSettlementS.add(orderSettlementOB);
                }
            }
        }

        float allJinge = 0;
        int allJiZhong = 0;
        int allJiJian = 0;

        if (orderSettlementS.size() > 0) {
            for (int y = 0; y < orderSettlementS.size(); y++) {
                OrderSettlementOB orderSettlementOB = orderSettlementS.get(y);
                if (orderSettlementOB != null) {
                    float jine = 0;
                    int jiZhong = 0;
                    int jiJian = 0;
                    for (int x = 0; x < this.settlementOBs.size(); x++) {
                        OrderSettlementOB innerOB = this.settlementOBs.get(x);
                        // jiZhong counts product rows and jiJian sums their quantities. For
                        // example, one shop with rows of 2 at 9.5 and 1 at 3.25 gives jiZhong 2,
                        // jiJian 3 and jine 22.25.
                        if (innerOB != null && orderSettlementOB.company_shop_id.equals(innerOB.company_shop_id) && innerOB.type == 3) {
                            jiZhong++;
                            int cartNum = Integer.parseInt(innerOB.standard_cart_num);
                            jiJian = jiJian + cartNum;
                            jine = jine + cartNum * Float.parseFloat(innerOB.standard_price);
                        }
                    }
                    // "#.00" with US symbols always writes '.' as the separator, so
                    // Float.parseFloat can read the result back in any device locale.
                    // DecimalFormat rounds half-even here, and zero formats as ".00", which parses
                    // to 0.0.
                    orderSettlementOB.jine = Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(jine));
                    orderSettlementOB.jiZhong = jiZhong;
                    orderSettlementOB.jiJian = jiJian;

                    allJinge = allJinge + orderSettlementOB.jine;
                    // The running grand total is re-rounded after each shop so float drift does
                    // not build up. For example, 22.25 + 10.1 is kept as 32.35.
                    allJinge = Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(allJinge));

                    allJiZhong = allJiZhong + orderSettlementOB.jiZhong;
                    allJiJian = allJiJian + orderSettlementOB.jiJian;
                }
            }
        }

        // With no type 4 rows, the listener still receives the product rows but all totals are
        // zero.
        if(listener!=null){
            listener.onAccountListener(selectSettles,allJinge,allJiZhong,allJiJian);
        }
    }

    @Override
    public int getCount() {
        return settlementOBs == null ? 0 : settlementOBs.size();
    }

    @Override
    public Object getItem(int position) {
        return settlementOBs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // getItemViewType returns the row's type directly, so ListView needs every type value to
        // lie between 0 and TYPE_STATUS − 1.
        return OrderSettlementOB.TYPE_STATUS;
    }

    @Override
    public int getItemViewType(int position) {
        OrderSettlementOB baseOB = settlementOBs.get(position);
        // Unlike getView, this does not check for null, so every element must be non-null for the
        // list to lay out.
        return baseOB.type;
    }

    private int mTouchItemPosition = -1;

    /**
     * These holder fields are overwritten on each bind of their type; they only carry the holder
     * within one getView call.
     */
    private CompanyHolder companyHolder = null;
    private ProductHolder productHolder = null;
    /**
     * Makes the automatic recalculation happen once, on the first draw of position 0. After that,
     * totals change only through checkBuyCartCount.
     */
    private boolean isFirst = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (position == 0 && !isFirst) {
            isFirst = true;
            logicOrder();
        }
        final OrderSettlementOB orderSettlementOB = settlementOBs.get(position);
        if (orderSettlementOB != null) {
            try {
                // Types with no case here, such as the type 2 rows used by the purchase-count
                // checks, get no binding and return convertView as it was passed.
                switch (orderSettlementOB.type) {
                    case 1:
                        companyHolder = null;
                        // Reuse relies on getItemViewType: ListView only hands back a view of the
                        // same type, so the tag holds the matching holder class.
                        if (convertView == null) {
                            convertView = layoutInflater.inflate(R.layout.layout_order_settle_company_item, parent, false);
                            companyHolder = new CompanyHolder(convertView);
                            convertView.setTag(companyHolder);
                        } else {
                            companyHolder = (CompanyHolder) convertView.getTag();
                        }

                        companyHolder.company_title_order.setText("" + orderSettlementOB.company_shop_name);
                        break;
                    case 3:
                        productHolder = null;
                        if (convertView == null) {
                            convertView = layoutInflater.inflate(R.layout.layout_order_settle_product_item, parent, false);
                            productHolder = new ProductHolder(convertView);
                            convertView.setTag(productHolder);
                        } else {
                            productHolder = (ProductHolder) convertView.getTag();
                        }
                        app.imageLoader.displayImage(orderSettlementOB.product_photo, productHolder.order_product_image);
                        productHolder.order_product_name.setText(orderSettlementOB.product_goods_name);
                        productHolder.price.setText("¥" + orderSettlementOB.product_price);
                        productHolder.product_num.setText("x" + orderSettlementOB.product_cart_num);

                        break;
                    case 4: {
                        TotalHolder totalHolder;
                        if (convertView == null) {
                            convertView = layoutInflater.inflate(R.layout.layout_order_settle_item_total, parent, false);
                            totalHolder = new TotalHolder(convertView);
                            convertView.setTag(totalHolder);
                        } else {
                            totalHolder = (TotalHolder) convertView.getTag();
                        }
                        // The count label shows goods_num from the row itself, not the jiJian that
                        // logicOrder computes.
                        totalHolder.order_item_count_buy.setText("共" + orderSettlementOB.goods_num + "件商品");
                        totalHolder.order_item_money_buy.setText("¥" + orderSettlementOB.subtotal);
                        // The money view's tag carries the row object for code that reads it
                        // later.
                        totalHolder.order_item_money_buy.setTag(orderSettlementOB);
                        // The tag must be set before setText on the next lines. setText fires
                        // SalteTextWatcher, which reads this tag to find its row; with a stale
                        // position, the recycled view's old row would receive this row's remark.
                        totalHolder.remark.setTag(position);

                        // A null message is shown as empty text. Because the watcher fires on
                        // setText, binding also stores the message back on the row and in
                        // stringStringMap.
                        String msg = orderSettlementOB.message;
                        if (msg == null)
                            msg = "";
                        totalHolder.remark.setText("" + msg);

                        if (orderSettlementOB.has_can_use_voucher == 1) {
                            totalHolder.shop_coupon.setText(orderSettlementOB.can_use_voucher_num + "张可用");
                            totalHolder.ll_shop_coupon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                        } else {
                            // Cleared explicitly because a recycled view may still show another
                            // shop's voucher count.
                            totalHolder.shop_coupon.setText("");
                        }
                    }
                    break;
                    case 5: {
                        RedPacketHolder redPacketHolder;
                        if (convertView == null) {
                            convertView = layoutInflater.inflate(R.layout.layout_order_settle_item_red_packet, parent, false);
                            redPacketHolder = new RedPacketHolder(convertView);
                            convertView.setTag(redPacketHolder);
                        } else {
                            redPacketHolder = (RedPacketHolder) convertView.getTag();
                        }

                        // Copied into a final local so the click listener sees the count from the
                        // time of binding.
                        final int can_use_coupon = orderSettlementOB.can_use_coupon;

                        // A count of 0 shows the "none available" text; any other value shows the
                        // count, for example "2张可用".
                        if (can_use_coupon == 0) {
                            redPacketHolder.available_use.setVisibility(View.VISIBLE);
                            redPacketHolder.available_use.setText("暂无可用");
                        } else {
                            redPacketHolder.available_use.setVisibility(View.VISIBLE);
                            redPacketHolder.available_use.setText("" + can_use_coupon + "张可用");
                        }

                        // The listener is replaced on every bind. The click shows the
                        // no-red-packet toast only when the count was zero.
                        redPacketHolder.my_red_packet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (can_use_coupon == 0) {
                                    ToastUtils.showShortToast(context, "无红包可用");
                                }
                            }
                        });
                    }
                    break;
                }
            } catch (Exception ex) {
                L.e(TAG, "getView Error:" + ex.getMessage());
            }
        }

        return convertView;
    }

    public interface AccountListener {
        /**
         * jine is the grand total rounded to two decimals, jiZhong the number of product rows, and
         * jiJian the sum of their quantities.
         */
        void onAccountListener(List<OrderSettlementOB> settlementOBS,
                               float jine, int jiZhong, int jiJian);
    }

    /**
     * 产品
     */
    class ProductHolder {
        private ImageView order_product_image;
        private TextView order_product_name;
        private TextView price;
        private TextView product_num;

        public ProductHolder(View view) {
            order_product_image = view.findViewById(R.id.order_product_image);
            order_product_name = view.findViewById(R.id.order_product_name);
            price = view.findViewById(R.id.price);
            product_num = view.findViewById(R.id.product_num);
        }
    }

    /**
     * 公司
     */
    class CompanyHolder {
        private TextView company_title_order;

        public CompanyHolder(View view) {
            company_title_order = view.findViewById(R.id.company_title_order);
        }
    }

    /**
     * The remark watcher is attached once, when the view is inflated, so rebinding a recycled view
     * does not stack watchers on the same EditText.
     */
    class TotalHolder {
        private TextView order_item_count_buy, order_item_money_buy;
        private LinearLayout ll_shop_coupon;
        private TextView shop_coupon;
        private EditText remark;

        public TotalHolder(View view) {
            order_item_count_buy = view.findViewById(R.id.order_item_count_buy);
            order_item_money_buy = view.findViewById(R.id.order_item_money_buy);
            ll_shop_coupon = view.findViewById(R.id.ll_shop_coupon);
            shop_coupon = view.findViewById(R.id.shop_coupon);
            remark = view.findViewById(R.id.remark);
            remark.addTextChangedListener(new SalteTextWatcher(TotalHolder.this));
        }
    }

    /**
     * Belongs to one TotalHolder and therefore one EditText. The row it writes to changes whenever
     * the holder is rebound, because the position comes from the EditText's tag.
     */
    class SalteTextWatcher implements TextWatcher {
        private TotalHolder mHolder;

        public SalteTextWatcher(TotalHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Unboxes the Integer position set in getView. The row is fetched on every keystroke,
            // so edits always land on the row currently shown.
            int position = (int) mHolder.remark.getTag();
            final OrderSettlementOB orderSettlementOB = settlementOBs.get(position);
            String shop_id = orderSettlementOB.company_shop_id;
            // Each change overwrites the row's message with the full current text, not just the
            // changed part.
            orderSettlementOB.message = s.toString();
            if (stringStringMap == null) {
                stringStringMap = new LinkedHashMap<>();
            } else {
                stringStringMap.put(shop_id, s.toString());
            }

            L.e(TAG, "onTextChanged:" + s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            L.e(TAG, "afterTextChanged:" + s.toString());
        }
    }

    /**
     * 红包
     */
    class RedPacketHolder {
        private TextView available_use;
        private LinearLayout my_red_packet;

        public RedPacketHolder(View view) {
            available_use = view.findViewById(R.id.available_use);
            my_red_packet = view.findViewById(R.id.my_red_packet);
        }
    }

    /**
     * Rebinds one row in place without notifyDataSetChanged. For example, position 7 with the
     * first visible position at 5 rebinds child 2. Rows that are not on screen are skipped.
     */
    public void updateSingleRow(PullToRefreshListView listView, int position,ViewGroup parent) {
        ListView refreshableView = listView.getRefreshableView();
        if (refreshableView != null) {
            int index = position - refreshableView.getFirstVisiblePosition();
            if (index >= 0 && index < refreshableView.getChildCount()) {
                View convertViewTemp = refreshableView.getChildAt(index);

                if (convertViewTemp == null)
                    L.e(TAG, "convertViewTemp == null");
                else
                    L.e(TAG, "convertViewTemp not null");

                // getView binds into the existing child view; the returned view is the same one,
                // so it is not used.
                getView(position, convertViewTemp, parent);
            }
        }
    }


    /**
     * @param goodsNum 购买数量
     */
    public void checkBuyCartCount(OrderSettlementOB settlementOB, String goodsNum) {
        try {

            int cartNum = Integer.parseInt(goodsNum);
            // The quantity is stored before the limit and stock are parsed. If those parses fail,
            // the row keeps the new quantity, but logicOrder and the redraw do not run.
            settlementOB.standard_cart_num = goodsNum;

            int limit_num = Integer.parseInt(settlementOB.product_limit_num);
            int standard_attr_num = Integer.parseInt(settlementOB.standard_attr_num);

            int cart_nums = 0;

            OrderSettlementOB reship = null;
            // cart_nums adds up every product row of this goods, across all its standards. The
            // type 2 row with the same goods id, if present, is the one that gets flagged.
            for (OrderSettlementOB recordsOB : this.settlementOBs) {
                if (recordsOB != null && recordsOB.type == 3 && recordsOB.product_goods_id.equals("" + settlementOB.product_goods_id)) {
                    String standard_cart_num = recordsOB.standard_cart_num;
                    if (TextUtils.isEmpty(standard_cart_num)) standard_cart_num = "0";
                    cart_nums = cart_nums + Integer.parseInt(standard_cart_num);
                }
                if (recordsOB != null && recordsOB.type == 2 && recordsOB.product_goods_id.equals(settlementOB.product_goods_id))
                    reship = recordsOB;
            }

            // The checks run only when the sum is below product_limit_num; otherwise isPay keeps
            // its earlier value. For example, with a limit of 5 and rows of 2 and 2, the sum is 4.
            // If a type 2 row exists, it is flagged with 1, the minimum-count toast is shown, and
            // isPay becomes true.
            if (cart_nums < limit_num) {
                if (reship != null) {
                    reship.product_isShowLowBuyCount = 1;
                    Toast.makeText(context, settlementOB.product_goods_name + "" + "最小起购数:" + standard_attr_num, Toast.LENGTH_LONG).show();
                    isPay = true;
                } else {
                    // Reached when no type 2 row was found. isPay is reset, then set again if the
                    // summed quantity exceeds standard_attr_num, after the stock toast.
                    isPay=false;
                    if (reship != null) reship.product_isShowLowBuyCount = -1;
                    if(cart_nums > standard_attr_num){
                        Toast.makeText(context, settlementOB.product_goods_name + "" + "库存数:" + standard_attr_num, Toast.LENGTH_LONG).show();
                        if (reship != null) reship.product_isShowLowBuyCount = 2;
                        isPay = true;
                    }
                }
            }

            // Totals are recomputed before the redraw, so the total rows and the listener see the
            // new quantity.
            logicOrder();
            notifyDataSetChanged();

        } catch (Exception ex) {
            L.e(TAG, "" + ex.getMessage());
        }
    }

    /**
     * Flags products whose total quantity is below their minimum purchase count.
     * Returns true when the minimum-count warning was shown.
     */
    private boolean lowBuyCount(OrderSettlementOB settleOB, boolean isClick) {

        // Groups product rows by goods id. Only rows matching this goods are added, so the map
        // holds at most the one key.
        Map<String, List<OrderSettlementOB>> rMaps = new LinkedHashMap<>();

        try {

            if (settlementOBs == null || settlementOBs.size() <= 0) {
                return false;
            }

            String shop_id = settleOB.company_shop_id;
            String goods_id = settleOB.product_goods_id;
            int limit_num = Integer.parseInt(settleOB.product_limit_num);
            int cartNums = 0;

            for (int i = 0; i < settlementOBs.size(); i++) {
                OrderSettlementOB recordsOB = settlementOBs.get(i);
                if (recordsOB != null && recordsOB.type == 3 && recordsOB.product_goods_id.equals(goods_id)) {
                    List<OrderSettlementOB> reList = rMaps.get(goods_id);
                    if (reList == null) reList = new ArrayList<>();
                    reList.add(recordsOB);
                    rMaps.put(goods_id, reList);
                    // Unlike the later loop, this parse has no empty-to-"0" fallback. An empty
                    // standard_cart_num throws here, and the method returns false.
                    cartNums = cartNums + Integer.parseInt(recordsOB.standard_cart_num);
                }
            }

            if (rMaps.size() > 0) {
                Iterator<String> keys = rMaps.keySet().iterator();
                while (keys.hasNext()) {
                    String key = keys.next();
                    List<OrderSettlementOB> reList = rMaps.get(key);

                    if (reList != null && reList.size() > 0) {

                        int reshipNums = 0;
                        String low_buy_num = "0";
                        String standard_attr_nums = "0";

                        for (OrderSettlementOB ob : reList) {
                            if (ob != null) {
                                String goodsNum = ob.standard_cart_num;
                                if (TextUtils.isEmpty(goodsNum)) goodsNum = "0";
                                reshipNums = reshipNums + Integer.parseInt(goodsNum);
                                // The limit and stock values from the last row in the group are
                                // the ones used.
                                low_buy_num = ob.product_limit_num;
                                standard_attr_nums = ob.product_num;
                            }
                        }

                        // When the group's total is below the limit, only the first type 2 row for
                        // that goods is flagged with 1.
                        if (reshipNums < Integer.parseInt(low_buy_num)) {
                            for (int j = 0; j < settlementOBs.size(); j++) {
                                OrderSettlementOB reShip = settlementOBs.get(j);
                                if (reShip != null && reShip.type == 2) {
                                    if (reShip.product_goods_id.equals(key)) {
                                        reShip.product_isShowLowBuyCount = 1;
                                        break;
                                    }
                                }
                            }
                        }
                        // throws when the stock number is not numeric
                        Integer.parseInt(standard_attr_nums);
                    }
                }
            }

            notifyDataSetChanged();

            // Returns false for clicks and when the total exceeds the limit. Otherwise it shows
            // the toast and returns true: with a limit of 3, a total of 2 or 3 gives true, and 4
            // gives false.
            if (isClick || limit_num < cartNums || cartNums == -1) {
                return false;
            }

        } catch (Exception ex) {
            L.e(TAG, "lowBuyCount Error:" + ex.getMessage());
            return false;
        }

        // The toast has its own catch, so a failure to show it still returns true.
        try {
            Toast.makeText(context, "不能小于最低起购数", Toast.LENGTH_SHORT).show();
        } catch (Exception ex) {
            L.e(TAG, "lowBuyCount Error:" + ex.getMessage());
        }

        return true;
    }


}
