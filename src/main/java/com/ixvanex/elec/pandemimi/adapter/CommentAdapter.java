/*
 * Binds home icon entries to grid cells, showing each name as text and loading each pic through
 * the App's imageLoader. The text color comes from icon_font_color, a hex string stored without
 * '#'. setIcon_font_color can replace it, and the new color applies from the next bind.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.app.App;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<HomeIconOB, BaseViewHolder> {
    private App app;

    public String getIcon_font_color() {
        return icon_font_color;
    }

    public void setIcon_font_color(String icon_font_color) {
        this.icon_font_color = icon_font_color;
    }

    private String icon_font_color;

    public CommentAdapter(int layoutResId, @Nullable List<HomeIconOB> data,String icon_font_color,App app) {
        super(layoutResId, data);
        this.icon_font_color=icon_font_color;
        this.app=app;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeIconOB obOb) {
        TextView tv_name = helper.getView(R.id.gridview_text);
        if(obOb==null){
            return;
        }

        if (TextUtils.isEmpty(obOb.name)) {
            tv_name.setText("");
        } else {
            tv_name.setText(obOb.name);
            // "#" is prefixed here, so "ff6600" becomes "#ff6600"; Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse. Only non-empty names get the
            // color.
            if (!TextUtils.isEmpty(icon_font_color)) {
                tv_name.setTextColor(Color.parseColor("#" + icon_font_color));
            }
        }

        // An empty pic skips loading and clears the image left over from a recycled cell.
        if (TextUtils.isEmpty(obOb.pic)) {
            ((ImageView) helper.getView(R.id.gridview_image)).setImageDrawable(null);
        } else {
                app.imageLoader.displayImage(obOb.pic, (ImageView) helper.getView(R.id.gridview_image));
        }
    }

}
