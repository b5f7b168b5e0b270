/*
 * A custom LinearLayout that shows a brand section either as a single banner image or as a
 * two-column product grid, depending on how it is initialised. init must run first: index 1
 * inflates only the image, and any other index inflates only the grid and its title row.
 * setImageString then works on the image form, while setBrandJoinContent builds the grid adapter
 * and notifyData later swaps in pages of products. Tapping a product records an analytics event
 * when a user is logged in, then opens the goods detail screen with the product handed over
 * through a static field.
 */
package com.ixvanex.elec.pandemimi.applyingforagency;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.utils.L;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.ControlPriceAdapter;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.CustomLoadMoreView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class BrandJoinView extends LinearLayout {
    /**
     * Set from the fromPage argument on each setBrandJoinContent call.
     */
    private int currentPage = 0;
    private boolean isRefrshFlag;
    public BrandJoinView(Context context) {
        this(context,null);
    }
    public BrandJoinView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public BrandJoinView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the views for the chosen mode are looked up; the other mode's fields stay null, so
     * setImageString suits index 1 and setBrandJoinContent/notifyData suit the other indexes.
     */
    public void init(Context mContext, int layId,int index){
        View view = LayoutInflater.from(mContext).inflate(layId, this, true);
        if(index==1){
            iv_brand_join_pic = (ImageView) view.findViewById(R.id.iv_brand_join_pic);
        }else {
            rv_brand_join = (RecyclerView) view.findViewById(R.id.rv_brand_join);
            // Nested scrolling is off so the grid scrolls with its enclosing scroll container
            // instead of on its own.
            rv_brand_join.setHasFixedSize(false);
            rv_brand_join.setNestedScrollingEnabled(false);
            ll_brand_join_title = (LinearLayout)view.findViewById(R.id.ll_brand_join_title);
        }
    }

    private ImageView iv_brand_join_pic;
    /**
     * A non-zero vHeight is truncated to whole pixels (for example 320.7 becomes 320). The cast
     * requires the image's parent to be a RelativeLayout; any exception here, including a null
     * image view, is caught and only logged.
     */
    public void setImageString(Context mContext, String imgUrl,float vHeight) {
        try {
            if(vHeight != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_brand_join_pic.getLayoutParams();
                layoutParams.height = (int)vHeight;
                iv_brand_join_pic.setLayoutParams(layoutParams);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                Glide.with(mContext).load(imgUrl).apply(new RequestOptions().placeholder(R.drawable.brand_join_pic)).into(iv_brand_join_pic);
            } else {
                // An empty URL still goes through Glide with the same placeholder option, but only
                // when the image view exists.
                if(iv_brand_join_pic != null) {
                    Glide.with(mContext).load("").apply(new RequestOptions().placeholder(R.drawable.brand_join_pic)).into(iv_brand_join_pic);
                }
            }
        }catch (Exception e){
            L.e("TAG",e.getMessage());
        }
    }
    private RecyclerView rv_brand_join;
    private TextView tvAnchor;
    private TextView tvContent;
    private ControlPriceAdapter controlPriceAdapter;
    private LinearLayout ll_brand_join_title;
    /**
     * Each call builds a fresh adapter over the given list and a two-column vertical staggered
     * grid, replacing whatever was shown before. The title row is shown whenever the list is
     * non-null, even if it is empty.
     */
    public void setBrandJoinContent(final Context mContext, final List<GoodsListBean.BodyBean> cargoControlList, boolean isRefrsh, int fromPage,final BrandIntroductionActivity.JoinBrandGoodsListener listener) {
        currentPage = fromPage;
        isRefrshFlag = isRefrsh;
        controlPriceAdapter = new ControlPriceAdapter(cargoControlList,(App) mContext.getApplicationContext(),mContext,R.layout.layout_type_frag_model_grid_item);
        //设置管理器
        StaggeredGridLayoutManager layoutManager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        rv_brand_join.setLayoutManager(layoutManager);
        rv_brand_join.setAdapter(controlPriceAdapter);
        // The custom load-more footer is only installed on Lollipop and above; older devices keep
        // the adapter's default one.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            controlPriceAdapter.setLoadMoreView(new CustomLoadMoreView());
        }
        if(cargoControlList != null) {
            ll_brand_join_title.setVisibility(VISIBLE);
        }else {
            ll_brand_join_title.setVisibility(GONE);
        }


        controlPriceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Positions are checked against the list captured at setup time, so a tap outside
                // that list, or on a null entry, is ignored.
                if(cargoControlList == null || cargoControlList.size()<=i){
                    return;
                }
                GoodsListBean.BodyBean  model = cargoControlList.get(i);
                if(model == null){
                    return;
                }
                try {
                    // The event label joins user id, user name and product title with underscores,
                    // for example 12_alice_Tea. Analytics failures are logged and never stop
                    // navigation.
                    App mApplication = (App) mContext.getApplicationContext();
                    if (mApplication.getmLoginUser() != null) {
                        MobclickAgent.onEvent(mContext,"click_brand_join",mApplication.getmLoginUser().id + "_" + mApplication.getmLoginUser().userName+"_"+model.title);
                    }
                }catch (Exception e){
                    L.d("BrandJoinView",e.getMessage());
                }
                // The product is copied into a TypeModelOB with goods_id turned into a String,
                // then stored in GoodsDetailActivity's static field because the intent itself
                // carries no extras.
                TypeModelOB typeModelOB = new TypeModelOB();
                typeModelOB.goods_id = model.goods_id+"";
                typeModelOB.photo = model.photo;
                typeModelOB.original_price = model.original_price;
                typeModelOB.price = model.price;
                typeModelOB.sold_num = model.sold_num;
                typeModelOB.title = model.title;
                GoodsDetailActivity.modelOB = typeModelOB;
                Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                mContext.startActivity(intent);

            }
        });
    }

    /**
     * Requires setBrandJoinContent to have run first so the adapter exists. Duplicates are removed
     * from tempList in place, and that same list becomes the adapter data. lastPage decides
     * whether load-more ends for good or stays open for another page.
     */
    public void notifyData(List<GoodsListBean.BodyBean> tempList,boolean lastPage){
        removeDuplicate(tempList);
        controlPriceAdapter.replaceData(tempList);
        controlPriceAdapter.notifyDataSetChanged();
        if (lastPage) {
            controlPriceAdapter.loadMoreEnd();
        } else {
            controlPriceAdapter.loadMoreComplete();
        }
    }

    /**
     * Duplicates are judged by the bean's equals and hashCode. LinkedHashSet keeps first
     * occurrences in order, so [A, B, A, C] becomes [A, B, C]. The input list itself is rewritten.
     */
    private List<GoodsListBean.BodyBean> removeDuplicate(List<GoodsListBean.BodyBean> list) {
        Set set = new LinkedHashSet<>();
        set.addAll(list);
        list.clear();
        list.addAll(set);
        return list;
    }
}
