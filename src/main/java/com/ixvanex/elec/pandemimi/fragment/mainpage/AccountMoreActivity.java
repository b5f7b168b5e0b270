/*
 * Shows a paged grid of bargain goods, fetched from the server in pages of ten, with a header
 * image taken from the same response. The first load, pulling down (which restarts at page 1) and
 * pulling up (which requests the next page) all go through loadBannerInfoData. That method shares
 * currentPage, isFinishLoader and the goods list with the pull listeners. The grid adapter hides
 * prices while no user is logged in, and a login event redraws the grid so the prices appear.
 * Tapping a cell copies the item into a TypeModelOB, sets it on a static field of
 * GoodsDetailActivity, then starts that activity.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BannerOB;
import com.ixvanex.elec.pandemimi.ob.BargainGoodsOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.view.NOMoveGridview;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@RootLayout(layout = R.layout.activity_account_more)
public class AccountMoreActivity extends BaseActivity{

    /**
     * Used both as the log tag and as the page name sent to the analytics calls in onResume and
     * onPause.
     */
    private static final String TAG = "AccountMoreActivity.class";
    public static BannerOB ob;

    /**
     * The click value names the onBack method declared below, so renaming either breaks the
     * binding.
     */
    @ViewInject(click = "onBack",id=R.id.back_icon)
    private ImageView back_icon;

    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;

    //header 大图
   @ViewInject(id = R.id.account_head_view)
   private ImageView account_head_view;

    @ViewInject(id = R.id.account_scroll_view)
    private PullToRefreshScrollView mPullToRefreshScrollView;

    @ViewInject(id = R.id.account_grid)
    private NOMoveGridview noMoveGridview;
    /**
     * Backs the adapter and the item-click lookup by position. It is cleared when page 1 arrives
     * and appended to for later pages.
     */
    private List<BargainGoodsOB> bargainGoodsOBs = new LinkedList<>();
    private CommonAdapter<BargainGoodsOB> adapter = null;

    /**
     * Next page to request. It starts at 1, goes back to 1 on pull-down, and moves forward only
     * when a full page of ten comes back.
     */
    private int currentPage = 1; // 当前页
    /**
     * Set once a page returns fewer than ten items. After that, pull-up only stops the spinner.
     * Pull-down clears it again.
     */
    private boolean isFinishLoader = false;
    /**
     * Sent as the "num" parameter. The end-of-list check in the response handler compares against
     * a literal 10, so the two values must change together.
     */
    private int pageNum = 10;

    private KProgressHUD mKProgressHUD;
    @Override
    public void showProgress() {
        // The HUD is built on first use. closeProgress drops the reference, so the next load
        // builds a fresh one.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    @Override
    public void closeProgress() {
        // Does nothing when no HUD is showing. This matters because the response, failure and
        // exception paths all call it.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    /**
     * Plays the reverse of the slide used when opening the detail screen.
     */
    public void  onBack(View view){
        this.finish();
        this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    private App app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onMessage to receive login events. It is paired with the
        // unregister call in onDestroy.
        EventBus.getDefault().register(this);

        if (app == null){
            app = (App) getApplicationContext();
        }

       mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
           @Override
           public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
               AccountMoreActivity.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Resetting to page 1 makes the response handler clear the old list before
                       // adding the new goods.
                       currentPage = 1;
                       isFinishLoader = false;
                       loadBannerInfoData(refreshView, currentPage, pageNum);
                   }
               });
           }

           @Override
           public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
               AccountMoreActivity.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Once the last page is known, no request is sent. The refresh view still
                       // gets onRefreshComplete so its spinner stops.
                       if (isFinishLoader) {
                           refreshView.onRefreshComplete();
                           return;
                       }
                       loadBannerInfoData(refreshView, currentPage, pageNum);
                   }
               });
           }
       });

        if (adapter==null){
            adapter = new CommonAdapter<BargainGoodsOB>(this,bargainGoodsOBs,R.layout.layout_type_frag_model_grid_item) {
                @Override
                public void convert(ViewHolder helper, BargainGoodsOB item, int position) {
                    helper.setText(R.id.type_model_gridview_text, item.title);

                    TextView tv_product_status = (TextView) helper.getView(R.id.tv_product_status);
                    L.e(TAG, "" + item.toString());
                    // Without a logged-in user, both prices are shown as asterisks.
                    if (app.getmLoginUser()==null) {
                        helper.setText(R.id.type_model_gridview_price_today, "¥****");
                        TextView origin_price = (TextView) helper.getView(R.id.type_model_gridview_price_befor);
                        TextViewUtils.addCenterLine(origin_price);
                        origin_price.setText("原价:****");
                    }else{
                        helper.setText(R.id.type_model_gridview_price_today, "¥"+item.price);
                        TextView origin_price = (TextView) helper.getView(R.id.type_model_gridview_price_befor);
                        TextViewUtils.addCenterLine(origin_price);
                        origin_price.setText("原价:" + item.original_price);
                    }

                    helper.setText(R.id.type_model_gridview_sale_small, item.small_num+item.guige+"起购");
                    helper.setText(R.id.type_model_gridview_sale_counted, "已批" + item.sold_num + item.guige);
                    app.imageLoader.displayImage(item.photo, (ImageView) helper.getView(R.id.type_model_gridview_image));


                    // A zero num shows the status label and grays every text; otherwise the label
                    // is hidden and normal colors are set. Grid cells are reused, so both branches
                    // must set the visibility and all four colors.
                    if (item.num != 0){
                        tv_product_status.setVisibility(View.GONE);
                        int normal_color =  getResources().getColor(R.color.text_main);
                        int gray_color =  getResources().getColor(R.color.text_gray_normal);

                        helper.setTextColor(R.id.type_model_gridview_price_today,normal_color);
                        helper.setTextColor(R.id.type_model_gridview_sale_small,gray_color);
                        helper.setTextColor(R.id.type_model_gridview_sale_counted,gray_color);
                        helper.setTextColor(R.id.type_model_gridview_text,gray_color);
                    }else{
                        int grayColor =  getResources().getColor(R.color.text_gray_normal1);
                        tv_product_status.setVisibility(View.VISIBLE);
                        helper.setTextColor(R.id.type_model_gridview_price_today,grayColor);
                        helper.setTextColor(R.id.type_model_gridview_sale_small,grayColor);
                        helper.setTextColor(R.id.type_model_gridview_sale_counted,grayColor);
                        helper.setTextColor(R.id.type_model_gridview_text,grayColor);
                    }
                }
            };

            noMoveGridview.setAdapter(adapter);
            noMoveGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position maps straight into bargainGoodsOBs because that same list backs
                    // the adapter.
                    BargainGoodsOB mOB = bargainGoodsOBs.get(position);
                    if (mOB != null) {
                        TypeModelOB new_ob = new TypeModelOB();
                        new_ob.original_price = mOB.original_price;
                        new_ob.price = mOB.price;
                        new_ob.photo = mOB.photo;
                        new_ob.goods_id = mOB.goods_id;
                        new_ob.small_num = mOB.small_num;
                        new_ob.sold_num = mOB.sold_num;
                        new_ob.title = mOB.title;
                        // The chosen goods are handed over through this static field, which is set
                        // before the activity starts rather than passed in the intent.
                        GoodsDetailActivity.modelOB = new_ob;

                        Intent mIntent = new Intent(AccountMoreActivity.this, GoodsDetailActivity.class);
                        AccountMoreActivity.this.startActivity(mIntent);
                        AccountMoreActivity.this.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            });
        }


        // The first load passes no refresh view, so only the progress HUD marks it as in progress.
        loadBannerInfoData(null,currentPage,pageNum);
    }

    /**
     * The currentPage parameter hides the field of the same name. The parameter decides whether to
     * clear the list, while the field is what advances. For example, page 1 returns 10 items and
     * the field becomes 2; page 2 then returns 4 items, so isFinishLoader becomes true and the
     * field stays 2.
     */
    private void loadBannerInfoData(final PullToRefreshBase<ScrollView> refreshView, final int currentPage, int pageNum) {
        try {
        showProgress();

        Map<String ,String> map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);

            // A logged-in user is identified by id and token; otherwise only the area code is
            // sent.
            if (app.getmLoginUser()!=null){
                map.put("id",""+app.getmLoginUser().id);
                map.put("token",""+app.getmLoginUser().token);
            }else{
                map.put("area_code",""+Settings.AREA_CODE);
            }

        map.put("page",""+currentPage);
        map.put("num",""+pageNum);

        // The verify value is computed from the entries present at this point, so any parameter
        // added after this line is not covered by it.
        map.put("verify", StringUtils.convertToVerify(map));

        String params = StringUtils.convertToJsonParams(map);

        // The JSON-encoded parameters are posted to the bargain-goods endpoint, and the string
        // result comes back through the callback below.
        app.mOkHttpClientUtils.post(""+Settings.GOODS_BARGAIN_GOODS, params, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG,"result:"+result);
                if (!TextUtils.isEmpty(result)) {
                    ResponseBodyOB mResponseBodyOB = JsonUtils.getBargainGoods(result);
                    // Only resultCode 1 with a non-null body changes the list or the banner. Any
                    // other response just closes the progress UI.
                    if (mResponseBodyOB != null && mResponseBodyOB.resultCode == 1) {
                        BodyOB body = mResponseBodyOB.body;
                        if (body != null) {
                            List<BargainGoodsOB> bargainGoods = body.bargainGoodsOBs;
                            String banner_url = body.image;
                            app.imageLoader.displayImage(banner_url, account_head_view);

                            // On page 1 the list is cleared even when the new page is empty, so a
                            // refresh that returns no goods leaves an empty grid.
                            if (currentPage == 1) {
                                bargainGoodsOBs.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }

                            // An empty or missing goods list neither advances the page nor marks
                            // the end, so the next pull-up asks for the same page again.
                            if (bargainGoods != null && bargainGoods.size() > 0) {
                                    /* 判断是否已加载完成 */
                                if (bargainGoods.size() < 10) {
                                    // 已加载完成
                                    isFinishLoader = true;
                                } else {
                                    AccountMoreActivity.this.currentPage++;
                                }
                                bargainGoodsOBs.addAll(bargainGoods);

                                if(adapter != null){
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
                // This runs after every outcome of a successful request, so the HUD and the pull
                // spinner never stay up.
                closeProgress();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

                // Failure shows a network-error toast and keeps the current list and paging state
                // unchanged.
                closeProgress();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                ToastUtil.show("网络异常");
            }
        });
        }catch (Exception e){
            // An exception while building the request only clears the progress UI; unlike the
            // failure callback, no toast is shown.
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is paired with onPageEnd in onPause under the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes with the same reverse slide as onBack before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering keeps EventBus from holding this finished activity or delivering login
        // events to it.
        EventBus.getDefault().unregister(this);


    }

    /**
     * 登录后刷新列表以显示价格
     */
    @Subscribe
    public void onMessage(UserLoginEventOB userLoginEventOB) {
        // A login only redraws the existing cells so convert shows real prices. Nothing is fetched
        // again.
        if (userLoginEventOB != null && userLoginEventOB.isLogin) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


}
