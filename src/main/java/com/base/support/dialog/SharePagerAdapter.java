/*
 * Pager adapter whose pages are ready-made views, each carrying its share items as a List of
 * ActionShareDialog.SheetItem in its view tag. When a page is instantiated, its share_gridview
 * gets an adapter that draws each item's name, color, size and icon. Tapping an item runs that
 * item's listener and then dismisses the owning ActionShareDialog.
 */
package com.base.support.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.NOMoveGridview;

import java.util.List;

public class SharePagerAdapter extends PagerAdapter {

    private String TAG = getClass().getSimpleName();
    private List<View> datas = null;
    private Context context;
    private ActionShareDialog actionShareDialog;

    public SharePagerAdapter(Context context, List<View> datas, ActionShareDialog actionShareDialog) {
        this.datas = datas;
        this.context = context;
        this.actionShareDialog = actionShareDialog;
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are the views themselves, so the key returned by instantiateItem is compared by
        // identity.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = datas.get(position);
        if (view != null) {
            NOMoveGridview gridview = (NOMoveGridview) view.findViewById(R.id.share_gridview);
            // The tag is cast unchecked. A page whose tag is null or empty gets no new grid
            // adapter but is still added to the container.
            final List<ActionShareDialog.SheetItem> modelItems = (List<ActionShareDialog.SheetItem>) view.getTag();
            if (modelItems != null && modelItems.size() > 0) {
                gridview.setAdapter(new CommonAdapter<ActionShareDialog.SheetItem>(context, modelItems, R.layout.item_share) {
                    @Override
                    public void convert(ViewHolder helper, final ActionShareDialog.SheetItem item, int position) {
                        TextView mode_txt = helper.getView(R.id.share_type_txt);
                        mode_txt.setText(item.name);
                        mode_txt.setTextColor(Color.parseColor(item.color.getName()));
                        // The item's sp value is applied in scaled pixels, so it follows the
                        // user's font size setting.
                        mode_txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.sp);
                        ImageView share_image = helper.getView(R.id.share_image);
                        share_image.setImageResource(item.imageID);
                        RelativeLayout rlLayout = helper.getView(R.id.share_item);
                        rlLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // position here is the item's index inside its grid page, not the
                                // pager page index.
                                item.listener.onClick(v, position);
                                if (actionShareDialog != null) {
                                    actionShareDialog.dismiss();
                                }
                            }
                        });
                    }
                });
            }
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in datas, so instantiating this page again reuses it and binds a fresh
        // grid adapter.
        container.removeView((View) object);
    }
}
