/*
 * Binds a flat list of MyOrderOB rows to list views, and each row's type field picks one of six
 * layouts: shop header (0), product (1), attribute line (2), totals (3), action buttons (4) and
 * refund amount (5). getView either inflates a layout and keeps its widgets in a matching holder
 * stored as the view tag, or reuses a recycled view of the same type, then refills the widgets
 * from the row's fields. Button rows turn each key the server sends into a label through
 * buttonMap. A click maps the key to a request path with filterUrl and hands everything to the
 * MyOrderListener given to setMyOrderListener, whose boolean answer decides whether the button
 * turns grey. The whole list is swapped through notifyDataSetChangedFor.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.base.support.utils.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.MyOrderOB;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Tag passed to L.e for this adapter's error and status logging.
     */
    private static final String TAG = "MyOrderAdapter.class";
    private Context context;
    /**
     * Rows shown, held by reference. Null is allowed and counts as zero rows in getCount.
     */
    private List<MyOrderOB> myOrderOBs;
    private LayoutInflater mInflater;

    /**
     * Application object cast in the constructor. Only its imageLoader is used here, to load
     * product photos.
     */
    private App app;
    /**
     * Null until setMyOrderListener is called. While it is null, button clicks do nothing.
     */
    private MyOrderListener myOrderListener;
    /**
     * Maps button keys from MyOrderOB.button to their labels. A key must be present here for its
     * button to appear, and filterUrl also returns an empty path for keys missing from it.
     */
    private Map<String,String> buttonMap = null ;
    /**
     * The context's application object must be an App, or the cast throws ClassCastException.
     * Labels are fixed here, so a new button key needs an entry in this map and, if it calls a
     * server path, a branch in filterUrl.
     */
    public MyOrderAdapter(Context context,List<MyOrderOB> orders) {
        this.context = context;
        this.myOrderOBs = orders;
        this.mInflater = LayoutInflater.from(context);
        this.app = (App)context.getApplicationContext();

        buttonMap = new HashMap<>();
        buttonMap.put("cancel_order", "取消订单");
        buttonMap.put("pay_order", "去付款");
        buttonMap.put("check_logistics", "查看物流");
        buttonMap.put("confirm_order", "确认收货");
        buttonMap.put("to_evaluation", "评价");
        buttonMap.put("buy_again", "再次购买");
        buttonMap.put("delete_order", "删除订单");
        buttonMap.put("contact_platform", "联系客服");
        buttonMap.put("contact_shop", "联系商家");
        buttonMap.put("cancel_apply", "撤销申请");
        buttonMap.put("apply_order_refund", "申请退款");
        buttonMap.put("wait_extract", "自提码");
    }

    /**
     * A null list yields zero rows, so the list shows nothing instead of failing.
     */
    @Override
    public int getCount() {
        return myOrderOBs == null ? 0 : myOrderOBs.size();
    }

    /**
     * The index goes straight to the list, so an out-of-range index or a null list throws.
     */
    @Override
    public Object getItem(int i) {
        return myOrderOBs.get(i);
    }

    /**
     * Returns the row's own type field. It must lie in 0..5 to agree with getViewTypeCount,
     * because the list only recycles views between rows of equal type.
     */
    @Override
    public int getItemViewType(int position) {
        return myOrderOBs.get(position).type;
    }

    /**
     * Replaces the list reference and asks the list view to redraw. Later edits to the passed list
     * show on the next refresh, since no copy is made.
     */
    public void notifyDataSetChangedFor(List<MyOrderOB> orders){
        this.myOrderOBs = orders;
        notifyDataSetChanged();
    }

    /**
     * The row position serves as the id, so ids do not stay stable when the list is replaced.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Each type branch either inflates its layout and stores a new holder in the view tag, or
     * takes the holder back from a recycled view. The cast is sound only because the list hands
     * back views of the same view type. Fields are rewritten on every call, since a recycled view
     * still shows the previous row's values. Any exception is logged and the view is returned as
     * it stands, which can be null or partly filled. A type outside 0..5 matches no branch and
     * also returns convertView unchanged.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try{
            final MyOrderOB item = myOrderOBs.get(position);
            Log.i("asdf","item : "+item.toString());
            if(item!=null){
                ViewHolderShop viewHolderShop = null;
                ViewHolderProduct viewHolderProduct = null;
                ViewHolderCate viewHolderCate = null;
                ViewHolderTotal viewHolderTotal = null;
                ViewHolderButton viewHolderButton = null;
                final ViewHolderRefund holderRefund;
                // The same value also drives getItemViewType, so the layout chosen here always
                // matches the recycling bucket.
                int type = item.type;
                if (type==0) {
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.layout_my_order_shop_item, parent, false);
                        viewHolderShop = new ViewHolderShop(convertView);
                        convertView.setTag(viewHolderShop);
                    } else {
                        viewHolderShop = (ViewHolderShop) convertView.getTag();
                    }
                    // Missing names fall back to empty text so a recycled header does not keep the
                    // previous shop name.
                    String shopName = item.shop_shop_name;
                    String productName = item.product_goods_name;
                    if(TextUtils.isEmpty(shopName)){
                        shopName = "";
                    }
                    if(TextUtils.isEmpty(productName)){
                        productName = "";
                    }
                    // The refund type text is cleared when absent, for the same recycling reason.
                    if(!TextUtils.isEmpty(item.apply_type_name)){
                        viewHolderShop.tv_refund_type.setText(item.apply_type_name);
                    }else{
                        viewHolderShop.tv_refund_type.setText("");
                    }

                    viewHolderShop.my_order_shop_name.setText(shopName);
                    String statusName = item.shop_status_name;
                    // The literal text "null" is blanked, as are empty values.
                    if(TextUtils.isEmpty(statusName)|| "null".equals(statusName)){
                        statusName = "";
                    }
                    String shop_status = item.shop_status;
                    // Only the exact status text 退款成功 gets the colour #308C0F. Every other status,
                    // including an empty one, uses #E93421. Both branches set a colour so a
                    // recycled view never keeps the wrong one.
                    if("退款成功".equals(statusName)){
                        viewHolderShop.my_order_shop_status_name.setTextColor(Color.parseColor("#308C0F"));
                    }else{
                        viewHolderShop.my_order_shop_status_name.setTextColor(Color.parseColor("#E93421"));
                    }

                    L.e(TAG,"statusName:"+statusName);
                    viewHolderShop.my_order_shop_status_name.setText(statusName);
                }else if(type==1){
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.layout_my_order_product_item, parent, false);
                        viewHolderProduct = new ViewHolderProduct(convertView);
                        convertView.setTag(viewHolderProduct);
                    } else {
                        viewHolderProduct = (ViewHolderProduct) convertView.getTag();
                    }

                    // Photo loading is handed to the application's shared image loader, which
                    // fills the RoundedImageView.
                    app.imageLoader.displayImage(item.product_photo , viewHolderProduct.my_order_product_image);
                    String statusName = item.product_goods_name;
                    String productName = item.product_goods_name;
                    if(TextUtils.isEmpty(statusName)||"null".equals(statusName)){
                        statusName = "";
                    }
                    if(TextUtils.isEmpty(productName)){
                        productName = "";
                    }
                    // Builds the secondary line from the attribute text and the delivery type.
                    // Example: attribute "Red", type "Express" and fee "5.00" give
                    // "Red;Express(¥5.00)". Fee "0.00" gives "Red;Express". With no attribute, the
                    // same fee gives "Express(¥5.00)". A zero fee is detected by exact text, so
                    // only "0" and "0.00" drop the price.
                    if(TextUtil.isEmpty(item.cate_attr_show)){
                        // A null or empty fee is left out as well.
                        if(TextUtils.isEmpty(item.express_fee)||"0".equals(item.express_fee)||"0.00".equals(item.express_fee)){
                            viewHolderProduct.tv_order_attr_show.setText(item.express_type_name);
                        }else{
                            viewHolderProduct.tv_order_attr_show.setText(item.express_type_name+"(¥"+item.express_fee+")");
                        }
                    }else{
                        if(TextUtils.isEmpty(item.express_fee)||"0".equals(item.express_fee)||"0.00".equals(item.express_fee)){
                            viewHolderProduct.tv_order_attr_show.setText(item.cate_attr_show+";"+item.express_type_name);
                        }else{
                            viewHolderProduct.tv_order_attr_show.setText(item.cate_attr_show+";"+item.express_type_name + "(¥" + item.express_fee + ")");
                        }
                    }

                    viewHolderProduct.my_order_product_title.setText(productName);
                    // Price and quantity are concatenated as they come, so a null field shows as
                    // the text null.
                    viewHolderProduct.my_order_product_price.setText("¥"+item.product_price);
                    viewHolderProduct.my_order_product_num.setText("X "+item.product_num);
                }else if(type==2){
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.layout_my_order_cate_item, parent, false);
                        viewHolderCate = new ViewHolderCate(convertView);
                        convertView.setTag(viewHolderCate);
                    } else {
                        viewHolderCate = (ViewHolderCate) convertView.getTag();
                    }
                    // The empty-string prefix turns any value, including null, into text before
                    // setText.
                    viewHolderCate.my_order_cate_color.setText("" +item.cate_attr_value);
                    viewHolderCate.my_order_cate_num.setText("X "+item.cate_num);
                }else if(type==3){
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.layout_my_order_total_item, parent, false);
                        viewHolderTotal = new ViewHolderTotal(convertView);
                        convertView.setTag(viewHolderTotal);
                    } else {
                        viewHolderTotal = (ViewHolderTotal) convertView.getTag();
                    }
                    // Example: total_goods_num 3 gives 共3件商品. The total price gets the same ¥
                    // prefix as the product price.
                    viewHolderTotal.my_order_total_type.setText("共"+item.total_goods_num+"件商品");
                    viewHolderTotal.my_order_total_price.setText("¥"+item.total_total_price);

                    String productStatus = item.shop_status;
                }else if(type==4){
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.layout_my_order_button_item, parent, false);
                        viewHolderButton = new ViewHolderButton(convertView);
                        convertView.setTag(viewHolderButton);
                    } else {
                        viewHolderButton = (ViewHolderButton) convertView.getTag();
                    }
                    // All three buttons are hidden first, and only keys found in buttonMap make
                    // one visible again. This way a recycled row never shows stale buttons, and an
                    // unknown key leaves its slot empty.
                    viewHolderButton.my_order_button_one.setVisibility(View.GONE);
                    viewHolderButton.my_order_button_two.setVisibility(View.GONE);
                    viewHolderButton.my_order_button_three.setVisibility(View.GONE);

                    String tips = item.tips;
                    // StringUtils.isEmty decides whether the tips line is shown. When it reports
                    // empty, the line is hidden so it takes no space.
                    if(!StringUtils.isEmty(tips)){
                        viewHolderButton.tv_order_tips.setVisibility(View.VISIBLE);
                        viewHolderButton.tv_order_tips.setText(tips);
                    }else{
                        viewHolderButton.tv_order_tips.setVisibility(View.GONE);
                    }

                    List<String> list = item.button;
                    // Only the first three keys are read, and any further ones are ignored. Slots
                    // follow list positions: if the first key is unknown, button one stays hidden
                    // while buttons two and three can still appear.
                    if(list!=null&&list.size()>0){
                        int buttonSize = list.size();
                        final String buttonKey0 = list.get(0);

                        if(!TextUtils.isEmpty(buttonKey0)&&buttonMap.containsKey(buttonKey0)){
                            viewHolderButton.my_order_button_one.setVisibility(View.VISIBLE);
                            final String value = buttonMap.get(buttonKey0) ;
                            // A lone button gets the grey background with #666666 text. When more
                            // keys follow, the first button gets the red background with #e93421
                            // text. The background is set on every bind, which also replaces a
                            // grey background left by an earlier click.
                            if(list.size()==1){
                                viewHolderButton.my_order_button_one.setBackgroundResource(R.drawable.my_order_btn_rgay_bg);
                                viewHolderButton.my_order_button_one.setTextColor(Color.parseColor("#666666"));
                            }else {
                                viewHolderButton.my_order_button_one.setBackgroundResource(R.drawable.my_order_btn_red_bg);
                                viewHolderButton.my_order_button_one.setTextColor(Color.parseColor("#e93421"));
                            }

                            // The key is kept in the button's tag so the click handler reads it
                            // back from the view itself.
                            viewHolderButton.my_order_button_one.setTag(buttonKey0);
                            // The pickup-code key shows its label, then a full-width colon, then
                            // the row's extract_code.
                            if(buttonKey0.equals("wait_extract")){
                                viewHolderButton.my_order_button_one.setText(value+"："+item.extract_code);
                            }else{
                                viewHolderButton.my_order_button_one.setText(value);
                            }
                            // A new listener replaces the old one on each bind, so the captured
                            // position and item always belong to the row now shown. The callback
                            // also gets the label from buttonMap, not the text with the pickup
                            // code.
                            viewHolderButton.my_order_button_one.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Button btn = (Button)view;
                                    if(myOrderListener!=null) {
                                        String buttonKey = (String) btn.getTag();
                                        String url = filterUrl(buttonKey);
                                        boolean ret = myOrderListener.onMyOrderListener(url,value,buttonKey,position,item);
                                        if(ret){
                                            btn.setBackgroundResource(R.drawable.my_order_btn_rgay_bg);
                                        }
                                    }
                                }
                            });
                        }

                        if(buttonSize>=2) {
                            final String buttonKey = list.get(1);
                            // Button two follows the same click flow as button one: it reads the
                            // key from the tag, gets the path from filterUrl, calls the callback
                            // and turns grey on true.
                            if (!TextUtils.isEmpty(buttonKey) && buttonMap.containsKey(buttonKey)) {
                                viewHolderButton.my_order_button_two.setVisibility(View.VISIBLE);

                                final String value1 = buttonMap.get(buttonKey);
                                viewHolderButton.my_order_button_two.setTag(buttonKey);
                                viewHolderButton.my_order_button_two.setText(value1);
                                viewHolderButton.my_order_button_two.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Button btn = (Button)view;
                                        if(myOrderListener!=null) {
                                            String buttonKey = (String) btn.getTag();
                                            String url = filterUrl(buttonKey);
                                            boolean ret =myOrderListener.onMyOrderListener(url,value1,buttonKey,position,item);
                                            if(ret){
                                                btn.setBackgroundResource(R.drawable.my_order_btn_rgay_bg);
                                            }
                                        }
                                    }
                                });
                            }
                            // This check is nested in the buttonSize>=2 block, so a third key is
                            // read only when a second exists.
                            if(buttonSize>=3){
                                final String buttonKey1 = list.get(2);
                                if (!TextUtils.isEmpty(buttonKey1) && buttonMap.containsKey(buttonKey1)) {
                                    viewHolderButton.my_order_button_three.setVisibility(View.VISIBLE);
                                    final String value2 = buttonMap.get(buttonKey1);
                                    viewHolderButton.my_order_button_three.setTag(buttonKey1);
                                    viewHolderButton.my_order_button_three.setText(value2);
                                    viewHolderButton.my_order_button_three.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Button btn = (Button)view;
                                            if(myOrderListener!=null) {
                                                String buttonKey = (String) btn.getTag();
                                                String url = filterUrl(buttonKey);
                                                boolean ret = myOrderListener.onMyOrderListener(url,value2,buttonKey,position,item);
                                                if(ret){
                                                    btn.setBackgroundResource(R.drawable.my_order_btn_rgay_bg);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }

                }else if(type == 5){
                    if (convertView == null) {
                        convertView = mInflater.inflate(R.layout.item_list_refund, parent, false);
                        holderRefund = new ViewHolderRefund(convertView);
                        convertView.setTag(holderRefund);
                    } else {
                        holderRefund = (ViewHolderRefund) convertView.getTag();
                    }
                    // A refund row fills only the amount, taken from total_total_price with a ¥
                    // prefix.
                    holderRefund.refund_price.setText("¥"+item.total_total_price);

                }
            }
        }catch (Exception e){
            L.e(TAG,"getView Error:"+e.getMessage());
        }
        return convertView;
    }

    /**
     * Returns a server path for keys that map to a direct request and an empty string otherwise.
     * Example: delete_order gives /order/delete_order and confirm_order gives
     * /order/confirm_receipt_order. pay_order, check_logistics, contact_shop, wait_extract and any
     * key missing from buttonMap give an empty string.
     */
    private String filterUrl(String key){
        String url = "";
        try{
            if(!TextUtils.isEmpty(key) && buttonMap.containsKey(key)){
                if("cancel_order".equals(key)){
                    url = "/order/cancel_order";
                }else if("pay_order".equals(key)){
                }else if("refund_order".equals(key)){
                }else if("check_logistics".equals(key)){
                }else if("confirm_order".equals(key)){
                    url = "/order/confirm_receipt_order";
                }else if("to_evaluation".equals(key)){
                    url = "/order/add_evaluate";
                }else if("buy_again".equals(key)){
                    url = "/order/buy_again";
                }else if("delete_order".equals(key)){
                    url = "/order/delete_order";
                }
            }
        }catch (Exception e){
            L.e(TAG,"filterUrl Error:"+e.getMessage());
        }

        return url;
    }

    /**
     * Six types match branches 0 to 5 in getView. Every MyOrderOB.type must stay below this count,
     * or ListView's view recycling throws when indexing its buckets.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Widgets of the shop header row (type 0), looked up once per inflated view and reused through
     * the tag.
     */
    class ViewHolderShop {
        TextView tv_refund_type;
        TextView my_order_shop_name;
        TextView my_order_shop_status_name;

        public ViewHolderShop(View convertView) {
            tv_refund_type = (TextView)convertView.findViewById(R.id.tv_refund_type);
            my_order_shop_name = (TextView) convertView.findViewById(R.id.my_order_shop_name);
            my_order_shop_status_name = (TextView) convertView.findViewById(R.id.my_order_shop_status_name);
        }
    }
    /**
     * Widgets of the product row (type 1): photo, title, attribute and delivery line, price and
     * quantity.
     */
    class ViewHolderProduct {
        private RoundedImageView my_order_product_image;
        private TextView my_order_product_title;
        private TextView tv_order_attr_show;
        private TextView my_order_product_price;
        private TextView my_order_product_num;

        public ViewHolderProduct(View convertView) {
            my_order_product_image = (RoundedImageView) convertView.findViewById(R.id.my_order_product_image);
            my_order_product_title = (TextView) convertView.findViewById(R.id.my_order_product_title);
            tv_order_attr_show = (TextView) convertView.findViewById(R.id.tv_order_attr_show);
            my_order_product_price = (TextView) convertView.findViewById(R.id.my_order_product_price);
            my_order_product_num = (TextView) convertView.findViewById(R.id.my_order_product_num);
        }
    }
    /**
     * Widgets of the attribute row (type 2). getView writes the attribute value and the quantity.
     */
    class ViewHolderCate {
        private TextView my_order_cate_color;
        private TextView my_order_cate_value;
        private TextView my_order_cate_num;

        public ViewHolderCate(View convertView) {
            my_order_cate_color = (TextView) convertView.findViewById(R.id.my_order_cate_color);
            my_order_cate_value = (TextView) convertView.findViewById(R.id.my_order_cate_value);
            my_order_cate_num = (TextView) convertView.findViewById(R.id.my_order_cate_num);
        }
    }
    /**
     * Widgets of the totals row (type 3): item count text and total price.
     */
    class ViewHolderTotal {
        private TextView my_order_total_type;
        private TextView my_order_total_price;

        public ViewHolderTotal(View convertView) {
            my_order_total_type = (TextView) convertView.findViewById(R.id.my_order_total_type);
            my_order_total_price = (TextView) convertView.findViewById(R.id.my_order_total_price);
        }
    }
    /**
     * Three action buttons in fixed slots plus the tips line for type 4 rows. Slot one takes the
     * first key in MyOrderOB.button, slot two the second and slot three the third.
     */
    class ViewHolderButton {
        private Button my_order_button_two;
        private Button my_order_button_one;
        private Button my_order_button_three;
        private TextView tv_order_tips;

        public ViewHolderButton(View convertView) {
            my_order_button_two = (Button) convertView.findViewById(R.id.my_order_button_two);
            my_order_button_one = (Button) convertView.findViewById(R.id.my_order_button_one);
            my_order_button_three = (Button) convertView.findViewById(R.id.my_order_button_three);
            tv_order_tips = (TextView) convertView.findViewById(R.id.tv_order_tips);
        }
    }

    /**
     * 订单退单 holder
     */
    class ViewHolderRefund {
        /**
         * Holds the refund amount view written in the type 5 branch of getView.
         */
        private TextView refund_price;
        private TextView tv_refund_title;
        public ViewHolderRefund(View convertView) {
            refund_price = (TextView) convertView.findViewById(R.id.refund_price);
            tv_refund_title = (TextView) convertView.findViewById(R.id.tv_refund_title);
        }
    }

    /**
     * 订单列表按钮  回调接口
     */
    public interface MyOrderListener{
        /**
         * Receives the path from filterUrl (empty for keys without one), the button's label, its
         * key, the row position and the row item. Returning true turns the clicked button grey.
         */
        boolean onMyOrderListener(String url,String buttonName,String buttonKey,int position, MyOrderOB myOrderOB);
    }

    /**
     * Each click reads this field at click time, so the listener can be set before or after rows
     * are shown. Passing null turns clicks off.
     */
    public void setMyOrderListener(MyOrderListener listener){
        this.myOrderListener = listener;
    }
}
