/*
 * Fills grid cells from a list of OrderGassOB items with an image, a title, a current price and a
 * struck-through original price, and opens the goods detail screen on tap. The App taken from the
 * application context supplies the image loader and the login state. Both prices are masked when
 * no user is logged in. A tap copies the item into a TypeModelOB, stores it in the static
 * GoodsDetailActivity.modelOB and starts that activity with a slide transition. All binding runs
 * inside one try block, so a failure prints a stack trace and returns the cell without finishing
 * the bind.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.TextViewUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.OrderGassOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;

import java.util.List;

public class OrderGassAdapter extends BaseAdapter {
    private String TAG = "OrderGassAdapter.class";
    private LayoutInflater layoutInflater;
    private List<OrderGassOB> orderGassOBs;
    private Context context;
    private App app;


    public OrderGassAdapter(Context context, List<OrderGassOB> orderGassOBs) {
        this.context = context;
        this.orderGassOBs = orderGassOBs;
        layoutInflater = LayoutInflater.from(context);
         // The application object must be an App, or this cast throws ClassCastException when the
         // adapter is built.
         app = (App) context.getApplicationContext();
    }


    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return orderGassOBs == null ? 0 : orderGassOBs.size();
    }

    @Override
    public Object getItem(int position) {
        return orderGassOBs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and view lookup happen once per new cell; reused cells get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_order_gass_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Any exception thrown while binding is printed and swallowed. The view is still returned
        // and may keep fields from its previous item.
        try {
            // 从数组中取对象
            final OrderGassOB orderGassOB = orderGassOBs.get(position);

            // 设置控件
            if (orderGassOB != null) {
                // 点击事件
                viewHolder.gass_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies title, id, price and photo into a fresh model. original_price is
                        // not set on this path.
                        if (orderGassOB != null) {
                            TypeModelOB modelOB = new TypeModelOB();
                            modelOB.title = orderGassOB.title;
                            modelOB.goods_id = orderGassOB.goods_id;
                            modelOB.price = orderGassOB.price;
                            modelOB.photo = orderGassOB.photo;

                            // Stored before startActivity, because the intent carries no extras
                            // and the detail screen's model travels only through this static
                            // field.
                            GoodsDetailActivity.modelOB = modelOB;
                            Intent intent_to_detail = new Intent(context, GoodsDetailActivity.class);
                            // The transition that follows casts the context to Activity, so the
                            // adapter needs an Activity context.
                            context.startActivity(intent_to_detail);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                });

                //设置图片
                app.imageLoader.displayImage(orderGassOB.photo, viewHolder.imageView);
                // 标题
                viewHolder.title.setText(orderGassOB.title);
                // 原价
                TextView oriPrice = viewHolder.oriPrice;
                // 加线
                TextViewUtils.addCenterLine(oriPrice);
                // 最终价格
                if (app.getmLoginUser() == null) {
                    // Without a logged-in user both prices show asterisks. With a user they get
                    // their prefixes: for example, price 9.9 shows as ¥9.9 and original price 19.9
                    // as 原价:19.9.
                    viewHolder.price.setText("¥****");
                    oriPrice.setText("原价:****");
                } else {
                    viewHolder.price.setText("¥" + orderGassOB.price);
                    oriPrice.setText("原价:" + orderGassOB.original_price);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    //优化listview,用tag的方法
    class ViewHolder {
        //图片
        private ImageView imageView;
        // 标题
        private TextView title;
        // 原价
        private TextView oriPrice;
        // 最终价格
        private TextView price;
        // 父布局
        private LinearLayout gass_layout;

        /**
         * Each view is looked up once, when the cell is inflated.
         */
        public ViewHolder(View view) {
            imageView = view.findViewById(R.id.type_model_gridview_image);
            title = view.findViewById(R.id.type_model_gridview_text);
            oriPrice = view.findViewById(R.id.type_model_gridview_price_befor);
            price = view.findViewById(R.id.type_model_gridview_price_today);
            gass_layout = view.findViewById(R.id.gass_layout);
        }
    }
}
