/*
 * Binds order line items into a list that mixes two row kinds chosen by each OrderInfoGoodOB's
 * type field. Type 0 is a product row with an image, name, price, quantity, a spec-and-shipping
 * line and an after-sale button; type 1 is a category row. getItemViewType and getViewTypeCount
 * report these kinds to the list, so a reused view comes back with the holder class of its own
 * kind. The after-sale button reads the item's button field: refund_detail opens the refund record
 * screen, and any other value opens the after-sale type picker. Both are keyed by order_goods_id.
 * Product images go through the image loader of the App taken from the application context.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.GoodsRefundRecordActivity;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.SelectPostSaleTypeActivity;
import com.ixvanex.elec.pandemimi.ob.OrderInfoGoodOB;

import java.util.List;

/**
 * 订单商品适配器
 */

public class OrderInfoGoodAdapter extends BaseAdapter {
    private String TAG = "OrderInfoGoodAdapter.class";
    private LayoutInflater layoutInflater;
    private List<OrderInfoGoodOB> datas;
    private Context context;
    private App app;

    public OrderInfoGoodAdapter(Context context, List<OrderInfoGoodOB> datas) {
        layoutInflater = LayoutInflater.from(context);
        this.datas = datas;
        this.context = context;
        // The application object must be an App, or this cast throws ClassCastException when the
        // adapter is built.
        app = (App) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the methods below that index datas are not reached
        // for it.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the item's raw type. The list needs each value to lie between 0 and
        // getViewTypeCount() - 1.
        return datas.get(position).type;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover every type value in the data; types 0 and 1 are the ones handled
        // here.
        return OrderInfoGoodOB.typeCount;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 从数组中取对象
        OrderInfoGoodOB orderInfoGoodOB = datas.get(position);
        Log.i(TAG, orderInfoGoodOB.toString());
        // 设置控件
        if (null != orderInfoGoodOB) {
            // Only types 0 and 1 have a branch. Any other type leaves convertView as it was passed
            // in.
            int type = orderInfoGoodOB.type;
            if (type == 0) {// 商品
                ProductViewholder productViewholder = null;
                // The list passes only views of the same kind, so the tag of a reused view holds a
                // ProductViewholder.
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.layout_order_good_info_item, parent, false);
                    productViewholder = new ProductViewholder(convertView);
                    convertView.setTag(productViewholder);
                } else {
                    productViewholder = (ProductViewholder) convertView.getTag();
                }
                // The divider is hidden only under the last row. For example, with three items,
                // position 2 has no line. The other branch shows it again, because a reused last
                // row can later appear in the middle.
                if (position == datas.size() - 1) {
                    productViewholder.view_bottom_line.setVisibility(View.GONE);
                } else {
                    productViewholder.view_bottom_line.setVisibility(View.VISIBLE);
                }
                //设置标题图片
                app.imageLoader.displayImage(orderInfoGoodOB.good_photo, productViewholder.my_order_product_image);
                // Quantity gets an x prefix, so 2 shows as x2.
                productViewholder.my_order_product_num.setText("x" + orderInfoGoodOB.good_num);        //商品数量

                productViewholder.my_order_product_title.setText("" + orderInfoGoodOB.good_goods_name); //商品名称

                productViewholder.my_order_product_price.setText("¥" + orderInfoGoodOB.good_price); //商品价格

                // Builds the spec line from the attributes if there are any, then the shipping
                // type, then the fee in parentheses unless it equals the text 0 or 0.00. For
                // example, attributes Red;L, type Express and fee 8.00 give Red;L;Express(¥8.00),
                // and fee 0 gives Red;L;Express. The comparison is textual, so 0.0 counts as a fee
                // and is shown.
                if (!TextUtil.isEmpty(orderInfoGoodOB.good_attr_show)) {
                    if (!orderInfoGoodOB.express_fee.equals("0") && !orderInfoGoodOB.express_fee.equals("0.00")) {
                        productViewholder.tv_order_attr_show.setText(orderInfoGoodOB.good_attr_show + ";" + orderInfoGoodOB.express_type_name + "(¥" + orderInfoGoodOB.express_fee + ")");
                    } else {
                        productViewholder.tv_order_attr_show.setText(orderInfoGoodOB.good_attr_show + ";" + orderInfoGoodOB.express_type_name);
                    }
                } else {
                    if (!orderInfoGoodOB.express_fee.equals("0") && !orderInfoGoodOB.express_fee.equals("0.00")) {
                        productViewholder.tv_order_attr_show.setText(orderInfoGoodOB.express_type_name + "(¥" + orderInfoGoodOB.express_fee + ")");
                    } else {
                        productViewholder.tv_order_attr_show.setText(orderInfoGoodOB.express_type_name);
                    }
                }
                // The after-sale button shows only when button is non-empty. refund_detail labels
                // it 售后详情; apply and any other value label it 申请售后.
                if (!TextUtils.isEmpty(orderInfoGoodOB.button)) {
                    productViewholder.ll_post_sale.setVisibility(View.VISIBLE);
                    if (orderInfoGoodOB.button.equals("apply")) {
                        productViewholder.tv_post_sale.setText("申请售后");
                    } else if (orderInfoGoodOB.button.equals("refund_detail")) {
                        productViewholder.tv_post_sale.setText("售后详情");
                    } else {
                        productViewholder.tv_post_sale.setText("申请售后");
                    }
                } else {
                    productViewholder.ll_post_sale.setVisibility(View.GONE);
                }

                // The listener is attached even when the button is hidden. The picker receives
                // order_goods_id as a concatenated String, while the record screen receives it
                // unconverted, so the two extras can differ in type.
                productViewholder.ll_post_sale.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // apply and any unknown value take the same path to
                        // SelectPostSaleTypeActivity.
                        if (orderInfoGoodOB.button.equals("apply")) { // 申请售后
                            Intent intent = new Intent(context, SelectPostSaleTypeActivity.class);
                            intent.putExtra("order_goods_id", "" + orderInfoGoodOB.order_goods_id);
                            context.startActivity(intent);
                        } else if (orderInfoGoodOB.button.equals("refund_detail")) {    // 售后详情
                            Intent intent = new Intent(context, GoodsRefundRecordActivity.class);
                            intent.putExtra("order_goods_id", orderInfoGoodOB.order_goods_id);
                            context.startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, SelectPostSaleTypeActivity.class);
                            intent.putExtra("order_goods_id", "" + orderInfoGoodOB.order_goods_id);
                            context.startActivity(intent);
                        }
                    }
                });
            } else if (type == 1) {//标签分类
                // This branch only inflates or reuses the category layout and its holder.
                CateViewholder cateViewholder = null;
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.layout_order_info_cate_item, parent, false);
                    cateViewholder = new CateViewholder(convertView);
                    convertView.setTag(cateViewholder);
                } else {
                    cateViewholder = (CateViewholder) convertView.getTag();
                }
            }
        }
        return convertView;
    }

    /**
     * Holds a product row's views, which are looked up once when the row is inflated and then
     * taken back from the tag.
     */
    class ProductViewholder {
        private RoundedImageView my_order_product_image;

        private TextView my_order_product_title;

        private TextView my_order_product_price;

        private TextView my_order_product_num;

        private View my_order_product_line;

        private TextView tv_order_attr_show;

        // 底部View
        private View view_bottom_line;

        // 售后服务父布局
        private LinearLayout ll_post_sale;
        // 售后服务
        private TextView tv_post_sale;

        public ProductViewholder(View view) {
            my_order_product_image = view.findViewById(R.id.my_order_product_image);
            my_order_product_title = view.findViewById(R.id.my_order_product_title);
            my_order_product_price = view.findViewById(R.id.my_order_product_price);
            my_order_product_num = view.findViewById(R.id.my_order_product_num);
            my_order_product_line = view.findViewById(R.id.my_order_product_line);
            tv_order_attr_show = view.findViewById(R.id.tv_order_attr_show);
            view_bottom_line = view.findViewById(R.id.view_bottom_line);
            ll_post_sale = view.findViewById(R.id.ll_post_sale);
            tv_post_sale = view.findViewById(R.id.tv_post_sale);
        }
    }


    /**
     * Holder for category rows, filled once when the row is inflated.
     */
    class CateViewholder {
        private TextView my_order_cate_color;

        private TextView my_order_cate_num;

        public CateViewholder(View view) {
            my_order_cate_color = view.findViewById(R.id.my_order_cate_color);
            my_order_cate_num = view.findViewById(R.id.my_order_cate_num);
        }
    }
}
