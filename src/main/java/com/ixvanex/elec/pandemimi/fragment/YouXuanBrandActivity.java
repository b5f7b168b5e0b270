/*
 * Shows a paged, pull-to-refresh list of brand groups, each with a banner image and a horizontal
 * strip of goods. onCreate binds the views, init wires the list adapter and the pull listeners,
 * and initData fetches one page of groups from the server and adds them to youOBs, which the list
 * adapter reads directly. The pull listeners and the request callback share currentPage and
 * isFinish: a full page advances currentPage, a short page sets isFinish, and a pull-down resets
 * both. The nested YouXuanAdapter fills each strip and opens a goods detail screen on tap, masking
 * prices when no user is logged in.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob.YouXuanOB;
import com.ixvanex.elec.pandemimi.type_activity.NewPreferenceBrandListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class YouXuanBrandActivity extends BaseActivity {
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    @BindView(R.id.pull_listview)
    PullToRefreshListView pullListview;
    private App app;
    /**
     * Backed by youOBs itself, so changes to that list appear once notifyDataSetChanged is called.
     */
    private CommonAdapter<YouXuanOB.BodyBean> youXuanAdapter;
    /**
     * Next page to request; it starts at 1 and only a full page response advances it.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 groups; pull-up then stops requesting until a
     * pull-down clears it.
     */
    private boolean isFinish = false;
    private String TAG = getClass().getSimpleName();
    /**
     * Used only to post reload work from the pull listeners onto the main thread's message queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
        }
    };
    /**
     * Groups shown in the list; a page 1 response replaces them and later pages append to them.
     */
    private List<YouXuanOB.BodyBean> youOBs = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youxuan_brand);
        ButterKnife.bind(this);
        init();
        // Initial load of page 1 with no refresh view, so afterwards only the progress indicator
        // is closed.
        initData(currentPage, null);
    }

    private void init() {
        titleTopbar.setText("优选品牌");
        app = (App) getApplicationContext();

        // convert runs for each visible row and builds a new horizontal adapter and layout manager
        // every time, because the row view may be recycled from another group.
        youXuanAdapter = new CommonAdapter<YouXuanOB.BodyBean>(this, youOBs, R.layout.item_list_youxuan_brand) {
            @Override
            public void convert(ViewHolder holder, YouXuanOB.BodyBean bodyBean, int position) {
                LinearLayout layout_youxuan = holder.getView(R.id.ll_youxuan);
                final YouXuanOB.BodyBean youxuanTitle = bodyBean;
                final List<YouXuanOB.BodyBean.ListBean> youxuanItems =youxuanTitle.getList();
                RecyclerView recyclerView = holder.getView(R.id.h_listview);
                YouXuanAdapter structureAdapter = new YouXuanAdapter(YouXuanBrandActivity.this, youxuanItems);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(YouXuanBrandActivity.this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                // The strip is hidden when the group has no goods; initData already drops such
                // groups on load.
                if(youxuanItems !=null && youxuanItems.size() >0){
                    recyclerView.setAdapter(structureAdapter);
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    recyclerView.setVisibility(View.GONE);
                }

                YouXuanOB.BodyBean.BannerBean topBanner = bodyBean.getBanner();
                // A missing banner passes a null URL to the image loader.
                app.imageLoader.displayImage(topBanner != null ? topBanner.getBrand_pic() : null, (ImageView) holder.getView(R.id.top_image));
                holder.getView(R.id.top_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The banner is read again at click time, and without one the tap does
                        // nothing; the + "" turns a null field into the text "null" in the extras.
                        YouXuanOB.BodyBean.BannerBean banner = bodyBean.getBanner();
                        if (banner != null) {
                            Intent intent = new Intent(YouXuanBrandActivity.this, NewPreferenceBrandListActivity.class);
                            intent.putExtra("brand_id", banner.getBrand_id() + "");
                            intent.putExtra("brand_name", banner.getBrand_name() + "");
                            intent.putExtra("brand_pic", banner.getBrand_pic() + "");
                            startActivity(intent);
                            onEnterAnima();
                        }
                    }
                });
            }
        };
        pullListview.setAdapter(youXuanAdapter);
        // OnRefreshListener2 gives separate callbacks for pulling down (reload from page 1) and
        // pulling up (next page).
        pullListview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before the request so that the response's p == 1 branch clears the
                        // old groups and paging starts over.
                        currentPage = 1;
                        isFinish = false;
                        initData(currentPage, refreshView);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a short page the pull ends at once and no request is sent.
                        if (isFinish) {
                            refreshView.onRefreshComplete();
                            ToastUtil.show("已无更多数据");
                        } else {
                            // currentPage already points past the last loaded page, e.g. 2 after a
                            // full first page.
                            initData(currentPage, refreshView);
                        }
                    }
                });
            }
        });

    }


    /**
     * Requests page p at 10 groups per page and merges the result into youOBs; refreshView is null
     * for the first load and otherwise is the pulled view, whose refresh is ended on success, on
     * failure and on an exception.
     */
    private void initData(final int p, final PullToRefreshBase<ListView> refreshView) {
        try {
            Map<String, String> mapParams = new ParamsMap();
            mapParams.put("app_type", Settings.APP_TYPE);
            mapParams.put("app_version", Settings.APP_VERSION);
            // id and token are sent only when a user is logged in.
            if (app.getmLoginUser() != null) {
                mapParams.put("id", app.getmLoginUser().id);
                mapParams.put("token", app.getmLoginUser().token);
            }
            mapParams.put("area_code", Settings.AREA_CODE);
            mapParams.put("page", p + "");
            mapParams.put("num", "10");
            // verify is computed from the map as filled so far, so it has to stay after every
            // other parameter.
            mapParams.put("verify", com.base.support.utils.StringUtils.convertToVerify(mapParams));
            String jsonParams = com.base.support.utils.StringUtils.convertToJsonParams(mapParams);
            L.e(TAG, "json:" + jsonParams);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.YOUXUAN_BRAND, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(final String result) {
                    L.i(TAG, result);
                    closeProgress();
                    // Only resultCode 1 changes the list; any other code, or a null parse result,
                    // just ends the progress and the refresh.
                    YouXuanOB newPreferenceOB = JSON.parseObject(result, YouXuanOB.class);

                    if (newPreferenceOB != null) {
                        switch (newPreferenceOB.getResultCode()) {
                            case 1:
                                // Clearing only when the page 1 response arrives keeps the old
                                // groups on screen until fresh data replaces them.
                                if (p == 1) {
                                    youOBs.clear();
                                }
                                List<YouXuanOB.BodyBean> shareUsers = newPreferenceOB.getBody();
                                if (shareUsers != null) {
                                    int returnedCount = shareUsers.size();
                                    // Removing during a forward loop needs i-- so the element
                                    // shifted into index i is checked too; e.g. with groups A
                                    // (empty) and B, removing A moves B to index 0, i goes to -1,
                                    // and the loop's i++ re-checks index 0.
                                    for(int i= 0; i < shareUsers.size();i++){
                                        List<YouXuanOB.BodyBean.ListBean> youxuanitems = shareUsers.get(i).getList();
                                        if(youxuanitems ==null || youxuanitems.size() ==0){
                                            shareUsers.remove(i);
                                            i--;
                                        }

                                    }
                                    youOBs.addAll(shareUsers);

                                    // Counts the groups the server returned, before filtering. For
                                    // example, 7 marks the last page, while 10 moves on to the next page.
                                    if (returnedCount < 10) {
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }

                                    if (youXuanAdapter != null)
                                        youXuanAdapter.notifyDataSetChanged();
                                }

                                break;
                        }
                    }
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
            closeProgress();
        }
    }

    @OnClick(R.id.back_topbar)
    public void onViewClicked() {
        onBackAnima();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Feeds one group's goods into the horizontal strip of a list row; it keeps a reference to the
     * group's list, not a copy.
     */
    class YouXuanAdapter extends RecyclerView.Adapter<YouXuanViewHolder> {
        LayoutInflater inflater;
        Context context;
        List<YouXuanOB.BodyBean.ListBean> beanList;

        public YouXuanAdapter(Context context, List<YouXuanOB.BodyBean.ListBean> beanList) {
            this.context = context;
            this.beanList = beanList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public YouXuanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so that the RecyclerView adds the item view itself.
            View view = inflater.inflate(R.layout.item_hlist_youxuan, parent, false);
            YouXuanViewHolder viewHolder = new YouXuanViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(YouXuanViewHolder holder, int position) {
            final YouXuanOB.BodyBean.ListBean item = beanList.get(position);
            if (item != null) {
                app.imageLoader.displayImage(item.getPhoto(), holder.goodsImage);
                holder.goodsName.setText(item.getTitle() + "");

                TextView goodsOriginPrice = holder.goodsOriginPrice;
                // Without a logged-in user both prices are masked.
                if(app.getmLoginUser() ==null){
                    holder.goodsPrice.setText("¥ ****");
                   goodsOriginPrice. setText("¥ ****");
                }else{
                    holder.goodsPrice.setText("¥ " + item.getPrice());
                   goodsOriginPrice.setText("¥ " + item.getOriginal_price());
                }
                // A getNum() of 0 draws the price in the gray color instead of the main text
                // color.
                if (item.getNum() != 0){
                    holder.goodsPrice.setTextColor(context.getResources().getColor(R.color.text_main));
                }else{
                    holder.goodsPrice.setTextColor(context.getResources().getColor(R.color.text_gray_normal1));
                }
                // is_brand_join == 1 swaps the brand area for the brand-join label; any other
                // value shows the brand area and hides the label.
                if (item.is_brand_join == 1) {
                    holder. ll_youxuan_brand.setVisibility(View.GONE);
                    holder.tv_brand_join_goods.setVisibility(View.VISIBLE);
                } else {
                    holder. ll_youxuan_brand
                            .setVisibility(View.VISIBLE);
                    holder.tv_brand_join_goods
                            .setVisibility(View.GONE);
                }
                L.e(TAG, item.getOriginal_price() + "");
                // Applied on every bind, and only to the original price view.
                TextViewUtils.addCenterLine(goodsOriginPrice);
                // Hands the goods to GoodsDetailActivity through its static modelOB field instead
                // of intent extras, so the field has to be set before startActivity.
                holder.recycleItem.setOnClickListener(v -> {
                    if (item != null) {
                        TypeModelOB modelInfo = new TypeModelOB();
                        modelInfo.goods_id = "" + item.getGoods_id();
                        modelInfo.photo = item.getPhoto();
                        modelInfo.original_price = item.getOriginal_price();
                        modelInfo.price = item.getPrice();
                        modelInfo.sold_num = item.getSold_num();
                        modelInfo.title = item.getTitle();
                        GoodsDetailActivity.modelOB = modelInfo;
                        Intent intent = new Intent(YouXuanBrandActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);
                        onEnterAnima();

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null goods list gives an empty strip.
            return beanList == null ? 0 : beanList.size();
        }
    }


    /**
     * Looks up the item's child views once per inflated view, so each later bind reuses them.
     */
    class YouXuanViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImage;
        TextView goodsName;
        LinearLayout ll_youxuan_brand;
        TextView tv_brand_join_goods;
        TextView goodsPrice;
        TextView goodsOriginPrice;
        LinearLayout recycleItem;

        public YouXuanViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(com.ixvanex.elec.pandemimi.R.id.goods_image);
            goodsName = (TextView) itemView.findViewById(com.ixvanex.elec.pandemimi.R.id.goods_name);
            tv_brand_join_goods = (TextView) itemView.findViewById(com.ixvanex.elec.pandemimi.R.id.tv_brand_join_goods);
            goodsPrice = (TextView) itemView.findViewById(com.ixvanex.elec.pandemimi.R.id.goods_price);
            goodsOriginPrice = (TextView) itemView.findViewById(com.ixvanex.elec.pandemimi.R.id.goods_origin_price);
            recycleItem = (LinearLayout) itemView.findViewById(com.ixvanex.elec.pandemimi.R.id.recycle_item);
            ll_youxuan_brand = (LinearLayout) itemView.findViewById(R.id.ll_youxuan_brand);
        }
    }
}
