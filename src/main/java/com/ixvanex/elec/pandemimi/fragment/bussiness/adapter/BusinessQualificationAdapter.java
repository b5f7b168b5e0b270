/*
 * Shows license images as list rows: when a row's image reference is non-empty, Glide loads it
 * into iv_pic and the title goes into tv_qualification_title. Otherwise the row's picture and
 * title are cleared.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.LicenseImage;

import java.util.List;

/**
 * Rows are inflated from item_bussiness_qualification, and convert fills each one from a
 * LicenseImage.
 */
public class BusinessQualificationAdapter extends BaseQuickAdapter<LicenseImage, BaseViewHolder> {

    private Context context;

    public BusinessQualificationAdapter(Context context,@Nullable List<LicenseImage> data) {
        super(R.layout.item_bussiness_qualification, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LicenseImage item) {
        // A row whose image is null or empty shows no picture and no title.
        if(!TextUtils.isEmpty(item.getImage())) {
            // Passing the row view to Glide.with ties the load to that view, so the request stops
            // when the view goes away.
            Glide.with(helper.itemView).load(item.getImage()).into((ImageView) helper.getView(R.id.iv_pic));
            helper.setText(R.id.tv_qualification_title, item.getTitle());
        } else {
            // Views are recycled, so a row may still have a pending load from an earlier item;
            // clearing it keeps that old image from landing here.
            Glide.with(helper.itemView).clear((ImageView) helper.getView(R.id.iv_pic));
            ((ImageView) helper.getView(R.id.iv_pic)).setImageDrawable(null);
            // The title is reset as well, so a recycled row keeps no text from its previous item.
            helper.setText(R.id.tv_qualification_title, "");
        }
    }


}
