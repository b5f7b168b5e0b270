/*
 * Shows the products of an order as a RecyclerView list, one layout_my_order_product_item_copy row
 * per ListBean. onCreateViewHolder inflates a row and ViewHolder looks up its child views once.
 * onBindViewHolder then fills those views from the bean at that position, building one attribute
 * and shipping line from several bean fields. The constructor keeps the list it is given, so
 * getItemCount and binding read whatever that list holds at the time they run.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.NewMyOrderOb;

import java.util.List;

public class CustomerSeviceOrderAdapterCopy extends RecyclerView.Adapter<CustomerSeviceOrderAdapterCopy.ViewHolder> {

    private Context context;
    private List<NewMyOrderOb.BodyBean.ListBean> data;

    public CustomerSeviceOrderAdapterCopy(Context context, List<NewMyOrderOb.BodyBean.ListBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still lets the row root's layout params take effect.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_my_order_product_item_copy, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        NewMyOrderOb.BodyBean.ListBean listBean = data.get(position);

        // A null entry skips all binding, so a reused holder keeps the image and text it last
        // showed.
        if (listBean != null) {

            //商品图片
            Glide.with(context).load(listBean.getPhoto()).into(holder.my_order_product_image);
            String goodName = listBean.getGoods_name();
            // A null or empty name becomes "", so the title never shows the text "null".
            if (TextUtils.isEmpty(goodName)) {
                goodName = "";
            }
            // The fee is appended only when it is not exactly "0" or "0.00": attributes "Red",
            // type "Express" and fee "8.00" give "Red;Express(¥8.00)", while fee "0" gives
            // "Red;Express", and with no attributes the leading part and ";" are dropped.
            if (!TextUtil.isEmpty(listBean.getAttr_show())) {
                if (!listBean.getExpress_fee().equals("0") && !listBean.getExpress_fee().equals("0.00")) {
                    holder.tv_order_attr_show.setText(listBean.getAttr_show() + ";" + listBean.getExpress_type_name() + "(¥" + listBean.getExpress_fee() + ")");//商品属性，和运费等
                } else {
                    holder.tv_order_attr_show.setText(listBean.getAttr_show() + ";" + listBean.getExpress_type_name());//商品属性，和运费等
                }
            } else {
                if (!listBean.getExpress_fee().equals("0") && !listBean.getExpress_fee().equals("0.00")) {
                    holder.tv_order_attr_show.setText(listBean.getExpress_type_name() + "(¥" + listBean.getExpress_fee() + ")");//商品属性，和运费等
                } else {
                    holder.tv_order_attr_show.setText(listBean.getExpress_type_name());//商品属性，和运费等
                }
            }

            holder.my_order_product_title.setText(goodName);//商品名
            holder.my_order_product_price.setText("¥" + listBean.getPrice());//商品价格
            // Quantity and getGuige are joined with no separator, so num 2 and guige "box" give "X
            // 2box".
            holder.my_order_product_num.setText("X " + listBean.getNum()+listBean.getGuige());//商品数量
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    /**
     * Holds the row's child views, looked up once at creation, so each rebind only sets content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView my_order_product_image;
        private TextView my_order_product_title, my_order_product_price, my_order_product_num,tv_order_attr_show;
        private LinearLayout ll_rootview;

        public ViewHolder(View itemView) {
            super(itemView);

            my_order_product_image = (RoundedImageView) itemView.findViewById(R.id.my_order_product_image);
            my_order_product_title = (TextView) itemView.findViewById(R.id.my_order_product_title);
            tv_order_attr_show=(TextView)itemView.findViewById(R.id.tv_order_attr_show);
            my_order_product_price = (TextView) itemView.findViewById(R.id.my_order_product_price);
            my_order_product_num = (TextView) itemView.findViewById(R.id.my_order_product_num);
            ll_rootview = (LinearLayout) itemView.findViewById(R.id.ll_rootview);

        }
    }
}
