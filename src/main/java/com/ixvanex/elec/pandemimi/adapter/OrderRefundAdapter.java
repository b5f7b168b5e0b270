/*
 * Shows the goods of a refund detail as list rows, one row per GoodsInfoBean in the list passed to
 * the constructor. getView inflates the order-good row layout only when ListView offers no
 * recycled view, and keeps the looked-up child views in a ProductViewholder stored as the view's
 * tag. Each bind hides the post-sale label, loads the photo through the application's imageLoader
 * and fills in the attributes, quantity, name and price. A null list gives zero rows; a null
 * element leaves its row unbound.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.RefundDetailOB;

import java.util.List;

public class OrderRefundAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    /**
     * May be null: getCount treats that as empty, but getItem and getView index it directly, so
     * they are only reached when it has elements.
     */
    private List<RefundDetailOB.BodyBean.GoodsInfoBean> datas;
    private Context context;
    private App app;
    private String TAG = "OrderInfoGoodAdapter.class";

    public OrderRefundAdapter(Context context, List<RefundDetailOB.BodyBean.GoodsInfoBean> datas) {
        this.layoutInflater = LayoutInflater.from(context);
        this.datas = datas;
        this.context = context;
        // The application object must be an App, or this cast throws; getView reads its
        // imageLoader for every row.
        app = (App) context.getApplicationContext();
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        RefundDetailOB.BodyBean.GoodsInfoBean baseOB = datas.get(position);
        // For a null element nothing is bound, and convertView is returned exactly as ListView
        // passed it in.
        if (baseOB != null) {
            ProductViewholder productViewholder;
            // The holder is created once per inflated view and read back from the tag on reuse, so
            // findViewById runs only on inflation. This adapter has one view type, so every
            // recycled view carries a ProductViewholder.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.layout_order_good_info_item, parent, false);
                productViewholder = new ProductViewholder(convertView);
                convertView.setTag(productViewholder);
            } else {
                productViewholder = (ProductViewholder) convertView.getTag();
            }
            // The shared row layout has a post-sale label, and refund rows always hide it.
            productViewholder.tv_post_sale.setVisibility(View.GONE);
            app.imageLoader.displayImage(baseOB.getPhoto(), productViewholder.my_order_product_image);
            productViewholder.my_order_attr_show.setText(baseOB.getAttr_show());
            // A quantity of 3 is shown as "x3".
            productViewholder.my_order_product_num.setText("x" + baseOB.getNum());
            // The concatenation forces a String, so a null name shows as the text "null".
            productViewholder.my_order_product_title.setText(baseOB.getGoods_name() + "");
            productViewholder.my_order_product_price.setText("¥" + baseOB.getPrice());
        }
        return convertView;
    }

    class ProductViewholder {
        private ImageView my_order_product_image;
        private TextView my_order_product_title, my_order_product_price, my_order_product_num;
        private View my_order_product_line;
        private TextView my_order_attr_show, tv_post_sale;

        public ProductViewholder(View view) {

            my_order_attr_show = (TextView) view.findViewById(R.id.tv_order_attr_show);
            tv_post_sale = (TextView) view.findViewById(R.id.tv_post_sale);
            my_order_product_image = (ImageView) view.findViewById(R.id.my_order_product_image);
            my_order_product_title = (TextView) view.findViewById(R.id.my_order_product_title);
            my_order_product_price = (TextView) view.findViewById(R.id.my_order_product_price);
            my_order_product_num = (TextView) view.findViewById(R.id.my_order_product_num);

            my_order_product_line = view.findViewById(R.id.my_order_product_line);
        }
    }

    /**
     * Looks up two category text views from a row. The getView shown here never creates it.
     */
    class CateViewholder {
        private TextView my_order_cate_color, my_order_cate_num;
        public CateViewholder(View view) {
            my_order_cate_color = (TextView) view.findViewById(R.id.my_order_cate_color);
            my_order_cate_num = (TextView) view.findViewById(R.id.my_order_cate_num);
        }
    }
}
