/*
 * Fills a ListView-style BaseAdapter with material-center entries, reusing rows through a view
 * holder stored as the row's tag. getView binds each SourceMaterialsItemBean's title and
 * collapsible content, an optional goods panel with masked or real prices, and one media area
 * chosen by content_type: an image grid, a single poster or a video cover. Taps open the image
 * pager, the video player or the goods detail screen, and the share button hands the item to the
 * ShareSourceCallBack given at construction. The five-argument constructor also picks the row
 * layout and decides whether goods panels may appear.
 */
package com.ixvanex.elec.pandemimi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.ToastUtil;
import com.beans.SourceMaterialsListBean;
import com.bumptech.glide.Glide;
import com.callback.CheckImageCallBack;
import com.callback.ShareSourceCallBack;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PlayVideoActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.ImagePagerActivity;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.CollapsibleTextView;
import com.ixvanex.elec.pandemimi.view.MultTypeImageLayout;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.FontUtils;

/**
 * 素材中心adapter
 */
public class SourceMaterialsItemAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SourceMaterialsListBean.SourceMaterialsItemBean> data;
    private Context context;
    private App app;
    private ShareSourceCallBack shareSourceCallBack;
    /**
     * Holder of the row currently being bound; it is reassigned on every getView call, so the
     * click listeners capture the local item rather than reading this field later.
     */
    private ViewHolderSourceMaterials holderShop;
    /**
     * Stays false with the three-argument constructor, so its rows hide the goods panel.
     */
    private boolean isShowGoods;
    /**
     * Row layout resource; only the five-argument constructor assigns it, from type 1 or 2.
     */
    private int layoutId;
    public SourceMaterialsItemAdapter(Context context, List<SourceMaterialsListBean.SourceMaterialsItemBean> data,ShareSourceCallBack shareSourceCallBack) {
        this.context = context;
        // The application context is cast to App, so the app's Application class must be App or a
        // subclass, or this throws ClassCastException.
        app = (App) context.getApplicationContext();
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.shareSourceCallBack =shareSourceCallBack;
    }

    /**
     * @param isShowGoods true:显示带货商品信息；false 不显现商品信息
     * @param type 1:素材中心adapter 2:搜索界面adapter
     */
    public SourceMaterialsItemAdapter(Context context, List<SourceMaterialsListBean.SourceMaterialsItemBean> data,boolean isShowGoods,int type,ShareSourceCallBack shareSourceCallBack) {
        this.context = context;
        app = (App) context.getApplicationContext();
        this.data = data;
        this.mInflater = LayoutInflater.from(context);
        this.shareSourceCallBack =shareSourceCallBack;
        this.isShowGoods = isShowGoods;
        if (type==1){
            layoutId = R.layout.item_source_material_layout;
        }else if (type == 2){
            layoutId = R.layout.item_search_source_material_layout;
        }


    }


    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any position.
        if (data == null) {
            return 0;
        }
        return data.size();
    }

    /**
     * There is no null or range check, so callers must pass a position below getCount.
     */
    public Object getItem(int position) {
        return data.get(position);
    }

    /**
     * The position itself serves as the row id.
     */
    public long getItemId(int pos) {
        return pos;
    }

    public View getView(final int position, View convertView, ViewGroup arg2) {
        // A new row is inflated with the parent's layout params but not attached, and its holder
        // is stored as the tag; a recycled row reuses that holder, so findViewById runs once per
        // inflated row.
        if (convertView == null) {
            convertView = mInflater.inflate(layoutId,  arg2, false);
            holderShop = new ViewHolderSourceMaterials(convertView);
            convertView.setTag(holderShop);
        } else {
            holderShop = (ViewHolderSourceMaterials) convertView.getTag();
        }

        if (data!=null){
            final SourceMaterialsListBean.SourceMaterialsItemBean sourceMaterialsBean = data.get(position);
            // A null item returns the row untouched, so it keeps the content of the item it last
            // showed.
            if (sourceMaterialsBean==null){
                return convertView;
            }
            // Empty content or title clears the recycled text.
            if (!TextUtils.isEmpty(sourceMaterialsBean.getMaterial_content())){
                String content = sourceMaterialsBean.getMaterial_content();
                holderShop.tv_collapsibletextview.setDesc(content,holderShop.tv_collapsibletextview, TextView.BufferType.NORMAL);
            } else {
                holderShop.tv_collapsibletextview.setDesc("",holderShop.tv_collapsibletextview, TextView.BufferType.NORMAL);
            }
            if (!TextUtils.isEmpty(sourceMaterialsBean.getMaterial_title())){
                holderShop.tv_goods_name.setText(sourceMaterialsBean.getMaterial_title());
            } else {
                holderShop.tv_goods_name.setText("");
            }

            // The goods panel appears only when goods display is on and the item has goods; if
            // either fails, the panel is hidden.
            if (isShowGoods){
                if (sourceMaterialsBean.getGoods() != null) {
                    holderShop.rl_goods_info.setVisibility(View.VISIBLE);
                    SourceMaterialsListBean.SourceMaterialsGoodsInfo goodsInfo = sourceMaterialsBean.getGoods();
                    if (!TextUtils.isEmpty(goodsInfo.getGoods_name())) {
                        holderShop.tv_goods_introduction.setText(goodsInfo.getGoods_name());
                    }
                    if (!TextUtils.isEmpty(goodsInfo.getPhoto())) {
                        Glide.with(context).load(goodsInfo.getPhoto()).into( holderShop.riv_goods_logo);

                    }
                    // Logged-out users see "****" for both prices. Both branches OR the
                    // strike-through flag into the paint flags, so the retail price is struck
                    // through whenever the panel is shown.
                    if (app.getmLoginUser() == null) {
                        holderShop.tv_price.setText("****");
                        holderShop.tv_ratail_price.setText("****");
                        holderShop.tv_ratail_price.getPaint().setFlags(holderShop.tv_ratail_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        if (!TextUtils.isEmpty(goodsInfo.getPrice()))
                            holderShop.tv_price.setText(goodsInfo.getPrice());
                        if (!TextUtils.isEmpty(goodsInfo.getOriginal_price()))
                            holderShop.tv_ratail_price.setText("¥" + goodsInfo.getOriginal_price());
                        holderShop.tv_ratail_price.getPaint().setFlags(holderShop.tv_ratail_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    // The price typeface is set on every bind, logged in or not.
                    holderShop.tv_price.setTypeface(FontUtils.getInstance().getDinMediue(context));
                } else {
                    holderShop.rl_goods_info.setVisibility(View.GONE);
                }
            }else {
                holderShop.rl_goods_info.setVisibility(View.GONE);
            }
            // content_type picks one media area: 1 shows the multi-image layout, 2 the single
            // poster, 3 the video cover; each of these branches hides the other two areas.
            if (sourceMaterialsBean.getContent_type()==1){
                holderShop.rl_video_pic.setVisibility(View.GONE);
                holderShop.rl_poster_pic.setVisibility(View.GONE);
                holderShop.mult_pic_mylist.setVisibility(View.VISIBLE);
                // A null or empty URL list hides the image layout.
                if (sourceMaterialsBean.getUrl() != null && sourceMaterialsBean.getUrl().size() > 0) {
                    // Tapping an image opens ImagePagerActivity with the whole list and the tapped
                    // index; the cast requires the list to be an ArrayList at runtime.
                    holderShop.mult_pic_mylist.setImageUrls(context, sourceMaterialsBean.getUrl(),sourceMaterialsBean.getContent_type(), new CheckImageCallBack() {
                        @Override
                        public void imageCallBack(List<String> hongbaoAppBeanList, int index, int position) {
                            Intent intent = new Intent(context, ImagePagerActivity.class);
                            intent.putStringArrayListExtra("image_urls", (ArrayList<String>) hongbaoAppBeanList);
                            intent.putExtra("image_index", index);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holderShop.mult_pic_mylist.setVisibility(View.GONE);
                }
            }else if (sourceMaterialsBean.getContent_type()==2){
                holderShop.rl_video_pic.setVisibility(View.GONE);
                // The poster area is null-checked because findViewById returns null when the
                // inflated layout has no view with that id.
                if (holderShop.rl_poster_pic!=null)
                holderShop.rl_poster_pic.setVisibility(View.VISIBLE);
                holderShop.mult_pic_mylist.setVisibility(View.GONE);
                // With no URLs the poster is hidden, so a recycled row shows nothing of its
                // previous item.
                if (sourceMaterialsBean.getUrl() != null && sourceMaterialsBean.getUrl().size() > 0) {
                    //展示图片只取第一张
                    String poster_pic_url = sourceMaterialsBean.getUrl().get(0);
                    Glide.with(context).load(poster_pic_url).into( holderShop.iv_poster_pic);
                    // The listener reads the item's URL list when tapped and opens the pager at
                    // index 0, the image shown as the poster.
                    holderShop.rl_poster_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ImagePagerActivity.class);
                            intent.putStringArrayListExtra("image_urls", (ArrayList<String>) sourceMaterialsBean.getUrl());
                            intent.putExtra("image_index", 0);
                            context.startActivity(intent);
                        }
                    });
                } else if (holderShop.rl_poster_pic!=null) {
                    holderShop.rl_poster_pic.setVisibility(View.GONE);
                }
            }else if (sourceMaterialsBean.getContent_type()==3){
                holderShop.mult_pic_mylist.setVisibility(View.GONE);
                holderShop.rl_poster_pic.setVisibility(View.GONE);
                holderShop.rl_video_pic.setVisibility(View.VISIBLE);
                // The cover image comes from videoUrl, while the address to play is the first
                // entry of url.
                if (!TextUtils.isEmpty(sourceMaterialsBean.getVideoUrl())){
                    String video_pic_url = sourceMaterialsBean.getVideoUrl();
                    Glide.with(context).load(video_pic_url).into( holderShop.iv_video_pic);
                }
                if (sourceMaterialsBean.getUrl() != null && sourceMaterialsBean.getUrl().size() > 0) {
                    final String url = sourceMaterialsBean.getUrl().get(0);
                    if (!TextUtils.isEmpty(url)){

                    }
                    // An empty first entry makes the tap show a toast instead of starting
                    // PlayVideoActivity.
                    holderShop.rl_video_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.isEmpty(url)){
                                Intent intent = new Intent(context, PlayVideoActivity.class);
                                intent.putExtra(PlayVideoActivity.VIDEO_URL,url);
                                context.startActivity(intent);
                            }else {
                                ToastUtil.show("无视频内容");
                            }
                        }
                    });
                }
            }

            // Listeners are set again on every bind so each tap reports the item bound now; a null
            // callback makes the tap do nothing.
            holderShop.tv_share_source_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shareSourceCallBack!=null){
                        shareSourceCallBack.shareSourceListener(sourceMaterialsBean);
                    }
                }
            });

            // With goods present, a tap builds a TypeModelOB that carries only the goods id as
            // text, e.g. id 57 becomes "57", with photo, prices and title blank.
            holderShop.rl_goods_info.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (sourceMaterialsBean.getGoods()!=null){
                        int goods_id = sourceMaterialsBean.getGoods().getGoods_id();
                        TypeModelOB model = new TypeModelOB();
                        model.goods_id = goods_id+"";
                        model.photo = "";
                        model.original_price = "";
                        model.price = "";
                        model.title = "";

                        // The model reaches the detail screen through the static
                        // GoodsDetailActivity.modelOB, not through intent extras, and is assigned
                        // before that activity starts.
                        GoodsDetailActivity.modelOB = model;
                        if (TextUtils.isEmpty(model.goods_id)) {
                            ToastUtil.show("商品信息缺失");
                            return;
                        }
                        Intent goodsdetail = new Intent(context, GoodsDetailActivity.class);
                        context.startActivity(goodsdetail);
                    }
                }
            });
        }


        return convertView;
    }


    /**
     * Caches one inflated row's views so lookups happen once; a null view leaves every field null.
     */
    private class ViewHolderSourceMaterials {
        private TextView tv_goods_name;//商品标题
        private TextView tv_ratail_price;//零售价
        private TextView tv_price;//售价
        private TextView tv_goods_introduction;//商品介绍
        private CollapsibleTextView tv_collapsibletextview;//内容介绍
        private MultTypeImageLayout mult_pic_mylist;//图片
        private RelativeLayout rl_goods_info;//商品信息
        private RoundedImageView riv_goods_logo;//商品图片
        private ImageView iv_to_goods_details;//查看商品详情
        private TextView tv_share_source_btn;//分享素材按钮
        private RelativeLayout rl_video_pic;//视频封面区域
        private RoundedImageView iv_video_pic;
        private RelativeLayout rl_poster_pic;
        private RoundedImageView iv_poster_pic;

        public ViewHolderSourceMaterials(View view) {
            if (view != null) {
                tv_goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                tv_ratail_price = (TextView) view.findViewById(R.id.tv_ratail_price);
                tv_price = (TextView) view.findViewById(R.id.tv_price);
                tv_goods_introduction = (TextView) view.findViewById(R.id.tv_goods_introduction);
                tv_collapsibletextview = (CollapsibleTextView) view.findViewById(R.id.tv_collapsibletextview);
                mult_pic_mylist = (MultTypeImageLayout) view.findViewById(R.id.mult_pic_mylist);
                rl_goods_info = (RelativeLayout) view.findViewById(R.id.rl_goods_info);
                riv_goods_logo = (RoundedImageView) view.findViewById(R.id.riv_goods_logo);
                iv_to_goods_details = (ImageView) view.findViewById(R.id.iv_to_goods_details);
                tv_share_source_btn = (TextView) view.findViewById(R.id.tv_share_source_btn);
                rl_video_pic = (RelativeLayout) view.findViewById(R.id.rl_video_pic);
                iv_video_pic = (RoundedImageView) view.findViewById(R.id.iv_video_pic);
                rl_poster_pic = (RelativeLayout) view.findViewById(R.id.rl_poster_pic);
                iv_poster_pic = (RoundedImageView) view.findViewById(R.id.iv_poster_pic);

            }
        }
    }
}
