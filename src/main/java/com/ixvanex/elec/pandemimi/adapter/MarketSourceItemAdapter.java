/*
 * Lists marketing material items, each with a collapsible caption, a media grid and a share
 * button. getView reuses rows through a ViewHolderSourceMaterials stored in the view tag. It then
 * wires the share button to the ShareSourceCallBack given at construction and hands the item's
 * URLs and content type to MultTypeImageLayout. Taps on media come back through a
 * CheckImageCallBack. Media type 1 opens the image pager at the tapped index, and any other type
 * opens the video player.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beans.SourceMaterialsListBean;
import com.callback.CheckImageCallBack;
import com.callback.ShareSourceCallBack;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PlayVideoActivity;
import com.ixvanex.elec.pandemimi.list_type.ImagePagerActivity;
import com.ixvanex.elec.pandemimi.view.CollapsibleTextView;
import com.ixvanex.elec.pandemimi.view.MultTypeImageLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Dec 营销物料fragment item适配器
 */
public class MarketSourceItemAdapter extends BaseAdapter {

    // 数据源
    private List<SourceMaterialsListBean.SourceMaterialsItemBean> data;

    // 布局渲染器
    private LayoutInflater mInflater;

    /**
     * Holder of the row being bound. It is reassigned at the start of each getView, so it only
     * refers to the current row during that call. The listeners capture the bean, not this field.
     */
    private ViewHolderSourceMaterials holderShop;
    private Context context;
    /**
     * Receiver for share taps. It may be null, in which case the share button does nothing.
     */
    private ShareSourceCallBack shareSourceCallBack;

    public MarketSourceItemAdapter(Context context,
                                   List<SourceMaterialsListBean.SourceMaterialsItemBean> data,
                                   ShareSourceCallBack shareSourceCallBack) {
        this.context = context;
        this.data = data;
        mInflater = LayoutInflater.from(context);
        this.shareSourceCallBack = shareSourceCallBack;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // New rows are inflated and get their holder once; reused rows get the holder back from
        // their tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_marketing_source_material_layout, parent, false);
            holderShop = new ViewHolderSourceMaterials(convertView);
            convertView.setTag(holderShop);
        } else {
            holderShop = (ViewHolderSourceMaterials) convertView.getTag();
        }

        // A null list binds nothing and returns the row as it is.
        if (data != null) {
            final SourceMaterialsListBean.SourceMaterialsItemBean sourceMaterialsBean = data.get(position);

            // The listener is replaced on every bind, so a reused row shares the bean now at this
            // position, not the one it showed earlier.
            holderShop.tv_share_source_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareSourceCallBack != null)
                        shareSourceCallBack.shareSourceListener(sourceMaterialsBean);
                }
            });

            // 中间部分
            String material_title = sourceMaterialsBean.getMaterial_title();
            // The caption is set on every bind, with the title passed as the bean returns it.
            holderShop.tv_collapsibletextview.setDesc(material_title,
                    holderShop.tv_collapsibletextview,
                    TextView.BufferType.NORMAL);

            // 商品图片
            if (sourceMaterialsBean.getUrl() != null &&
                    sourceMaterialsBean.getUrl().size() > 0) {
                // Visibility is set in both branches, because a reused row may come from an item
                // with or without media.
                holderShop.mult_pic_mylist.setVisibility(View.VISIBLE);
                holderShop.mult_pic_mylist.setImageUrls(context,
                        sourceMaterialsBean.getUrl(),
                        sourceMaterialsBean.getContent_type(),
                        new CheckImageCallBack() {
                    @Override
                    public void imageCallBack(List<String> imagesUrls, int index, int mediaType) {
                        // Type 1 opens ImagePagerActivity with the whole URL list and the tapped
                        // index. For example, tapping index 2 of five images starts the pager on
                        // the third image. The list must be an ArrayList for the cast to succeed.
                        if (mediaType == 1) {
                            Intent intent = new Intent(context, ImagePagerActivity.class);
                            intent.putStringArrayListExtra("image_urls", (ArrayList<String>) imagesUrls);
                            intent.putExtra("image_index", index);
                            context.startActivity(intent);
                        }else {
                            // Any other media type opens PlayVideoActivity with a constant address
                            // under PlayVideoActivity.VIDEO_URL. imagesUrls and index are not used
                            // on this path.
                            Intent intent = new Intent(context, PlayVideoActivity.class);
                            intent.putExtra(PlayVideoActivity.VIDEO_URL,"https://v-cdn.zjol.com.cn/276990.mp4");
                            context.startActivity(intent);
                        }
                    }
                });
            } else {
                holderShop.mult_pic_mylist.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches a row's views, which are looked up once when the row is inflated.
     */
    private class ViewHolderSourceMaterials {
        private TextView tv_goods_name,
                tv_goods_introduction,
                tv_share_source_btn;
        private CollapsibleTextView tv_collapsibletextview;
        private MultTypeImageLayout mult_pic_mylist;
        private ImageView iv_to_goods_details;

        public ViewHolderSourceMaterials(View convertView) {
            // With a null view every field stays null.
            if (convertView != null) {
                tv_goods_name = (TextView) convertView
                        .findViewById(R.id.tv_goods_name);
                tv_collapsibletextview = (CollapsibleTextView) convertView
                        .findViewById(R.id.tv_collapsibletextview);
                mult_pic_mylist = (MultTypeImageLayout) convertView
                        .findViewById(R.id.mult_pic_mylist);
                iv_to_goods_details = (ImageView) convertView
                        .findViewById(R.id.iv_to_goods_details);
                tv_share_source_btn = (TextView) convertView
                        .findViewById(R.id.tv_share_source_btn);
            }
        }
    }

}
