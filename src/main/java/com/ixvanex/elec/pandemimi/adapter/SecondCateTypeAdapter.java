/*
 * Shows second-level categories, each as a titled row holding a grid of its third-level
 * categories. convert sets the title and its typeface, then gives the row's grid a new
 * CommonAdapter over that category's list. Tapping a grid cell records an analytics event and
 * opens TypeModelActivity for the tapped category.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.utils.L;
import com.beans.TypeModeLSecondAndThirdBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.type_activity.TypeModelActivity;
import com.ixvanex.elec.pandemimi.view.MyAlbumWallGridView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SecondCateTypeAdapter extends BaseQuickAdapter<TypeModeLSecondAndThirdBean.TypeSecondAndThirdContent, BaseViewHolder> {

    private Typeface font;

    public void setFont(Typeface font) {
        this.font = font;
    }
    public SecondCateTypeAdapter() {
        super(R.layout.layout_fragment_type_classify_item, new ArrayList<TypeModeLSecondAndThirdBean.TypeSecondAndThirdContent>());

    }

    @Override
    protected void convert(BaseViewHolder helper, TypeModeLSecondAndThirdBean.TypeSecondAndThirdContent item) {
        if (item == null) {
            return;
        }
        final MyAlbumWallGridView grid = helper.getView(R.id.type_clssify_grid_inner_view);

        TextView type_classify_title = helper.getView(R.id.type_classify_left_title);
        // An empty name leaves the title view with its previous text.
        if (!TextUtils.isEmpty(item.getCate_name())) {
            type_classify_title.setText(item.getCate_name());
        }
        type_classify_title.setTypeface(font);
        // When the sublist is null, the grid's adapter is not replaced and stays as set by an
        // earlier bind.
        if (item.getList() != null) {
            final List<TypeModeLSecondAndThirdBean.TypeSecondAndThirdInfo> list = item.getList();
            // A new adapter is created on each bind and holds this row's list; inside it, the item
            // parameter refers to a third-level entry, not the row.
            grid.setAdapter(new CommonAdapter<TypeModeLSecondAndThirdBean.TypeSecondAndThirdInfo>(mContext, list, R.layout.layout_type_fragment_classify_right_item) {
                @Override
                public void convert(ViewHolder holder, final TypeModeLSecondAndThirdBean.TypeSecondAndThirdInfo item, final int position) {
                    if (item == null) {
                        return;
                    }

                    LinearLayout ll_cate_item = holder.getView(R.id.ll_cate_item);

                    ImageView type_classify_right_image = holder.getView(R.id.type_classify_right_image);
                    if (!TextUtils.isEmpty(item.getCate_image())) {
                        // Picasso shows default_pic while the image loads; an empty URL skips the
                        // request.
                        Picasso.with(SecondCateTypeAdapter.this.mContext).load(item.getCate_image()).placeholder(R.drawable.default_pic).into(type_classify_right_image);
                    }
                    if (!TextUtils.isEmpty(item.getCate_name())) {
                        holder.setText(R.id.type_classify_right_text, item.getCate_name());
                    } else {
                        // The label is cleared when the name is empty, because the inner adapter
                        // reuses grid cells.
                        holder.setText(R.id.type_classify_right_text, "");
                    }
                    ll_cate_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item!=null) {
                                buryPoint();
                                Intent intent = new Intent(SecondCateTypeAdapter.this.mContext, TypeModelActivity.class);
                                // The id becomes a string by concatenation, so 42 becomes "42";
                                // group and letter are passed empty and type is fixed to "3".
                                intent.putExtra("brand_id", "" + item.getCate_id());
                                intent.putExtra("brand_name", item.getCate_name());
                                intent.putExtra("pic", item.getCate_image());
                                intent.putExtra("groupId", "");
                                intent.putExtra("groupTitle", "");
                                intent.putExtra("letter", "");
                                intent.putExtra("type","3");
                                SecondCateTypeAdapter.this.mContext.startActivity(intent);
                            }
                        }
                    });
                }

            });
        }
    }
    /**
     * Sends a Umeng click event labelled with the user id and user name joined by an underscore,
     * and only when a user is logged in. Any exception, such as the application context not being
     * an App, is just logged, and the click still opens the activity.
     */
    private void buryPoint() {
        try {
            App app= (App) mContext.getApplicationContext();
            if (app.getmLoginUser() != null){
                String eventName=app.getmLoginUser().id+"_"+app.getmLoginUser().userName;
                MobclickAgent.onEvent(mContext, "click_product_sort", eventName+"_点击商品二级分类图标");
            }
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }
}
