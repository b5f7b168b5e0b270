/*
 * Shows one banner's goods in a grid below a header image, using a title, picture URL, image ratio
 * and banner id taken from the launching intent. onCreate checks those extras and sizes the
 * header. It then wires pull-to-refresh and the grid adapter, and starts the first page load
 * through loadBannerInfoData. That method and the refresh callbacks share typeModelOBs,
 * currentPage and isFinishLoader to page through the server list. The share button asks the server
 * for share content and opens a dialog of share targets. onActivityResult passes the share SDK
 * replies back to ShareMessage. The app field is set in onCreate before any request, because every
 * request method reads the login user from it.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.view.NOMoveGridview;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

@RootLayout(layout = R.layout.activity_banner)
public class BannerActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and as the page name for the MobclickAgent start and end calls in
     * onResume and onPause.
     */
    private static final String TAG="BannerActivity.class";
    /**
     * Application instance, filled in onCreate; the adapter, the requests and the share code all
     * read the logged-in user and shared helpers through it.
     */
    private App app;

    /**
     * The click value names the public onBack method below, so both must keep the same name.
     */
    @ViewInject(click = "onBack",id = R.id.back_icon)
    private ImageView back_icon;

    @ViewInject(id = R.id.search_icon)
    private ImageView searchIcon;

    /**
     * Main-thread handler; the pull-to-refresh callbacks post their loads through it, and it adds
     * nothing to plain message handling.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;

    @ViewInject(id = R.id.banner_scroll_view)
    private PullToRefreshScrollView mPullToRefreshScrollView;

    @ViewInject(id = R.id.banner_grid)
    private NOMoveGridview noMoveGridview;

    /**
     * Backing list shared by the adapter and the item click listener; loadBannerInfoData clears it
     * on page 1 and appends later pages.
     */
    private List<TypeModelOB> typeModelOBs=new LinkedList<TypeModelOB>();
    private CommonAdapter<TypeModelOB> adapter= null;


    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-down, and grows by one after
     * each successful load that returns a non-null list.
     */
    private int currentPage=1;
    //是否已加载完全部数据
    private boolean isFinishLoader=false;
    /**
     * Page size, sent as the num parameter of each list request.
     */
    private int pageNum=10;
    /**
     * Click handler for the back icon; closes the screen with the same slide-out animation as the
     * hardware back key in onKeyDown.
     */
    public void onBack(View view){
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Header height as a fraction of screen width, read from the intent; 0, which is also the
     * default when the extra is absent, keeps the fixed 160dp height.
     */
    private double image_ratio;
    /**
     * Screen width in pixels from getScrrenSize, used to scale the header image.
     */
    private int scrrenSize;
    @ViewInject(id = R.id.banner_head_view)
    private ImageView banner_head_view;
    /**
     * Banner key sent with every list and share request; onCreate finishes the screen when it is
     * empty.
     */
    private String banner_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the extras are checked, so a screen that finishes early is still
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
        Intent intent=getIntent();
        scrrenSize=getScrrenSize();
        String title="";
        String picUrl="";
        if(intent!=null){
            title=intent.getStringExtra("title");
            picUrl=intent.getStringExtra("pic");
            image_ratio=intent.getDoubleExtra("image_ratio",0);
            banner_id=intent.getStringExtra("banner_id");
        }
        // All three extras are required; without any of them the screen shows a toast and closes
        // before a view is filled or a request is sent.
        if(TextUtil.isEmpty(title)||TextUtil.isEmpty(picUrl)||TextUtil.isEmpty(banner_id)){
            ToastUtil.show("数据异常");
            finish();
            return;
        }
        cate_title.setText(title);

        // Set here because every later request and the adapter's convert read the login user
        // through app.
        if(app==null){
            app = (App) getApplicationContext();
        }
        // Logs both entry events with an id_userName label, taken from the in-memory user or else
        // from the user object stored in Hawk under "userInfo"; with neither, nothing is logged.
        if(app.getmLoginUser()!=null){
            MobclickAgent.onEvent(this,"enter_home_banner_user",app.getmLoginUser().id+"_"+app.getmLoginUser().userName);
            MobclickAgent.onEvent(this,"home_banner_show",app.getmLoginUser().id+"_"+app.getmLoginUser().userName);
        }else {
            if(Hawk.get("userInfo")!=null){
                LoginUser loginUser= (LoginUser) Hawk.get("userInfo");
                MobclickAgent.onEvent(this,"enter_home_banner_user",loginUser.id+"_"+loginUser.userName);
                MobclickAgent.onEvent(this,"home_banner_show",loginUser.id+"_"+loginUser.userName);
            }
        }

        // Header sizing: with a width of 1080 px and image_ratio 0.5 the height is 1080 × 0.5 =
        // 540 px, and the int cast drops any fraction. A failure here is only logged, so the list
        // still loads.
        try{
            double height= DisplayUtil.dip2pix(BannerActivity.this,160);
            if(image_ratio!=0){
                height=scrrenSize*image_ratio;
            }
            // The cast assumes the header sits in a RelativeLayout; any other parent throws, which
            // the catch below logs.
            RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) banner_head_view.getLayoutParams();
            layoutParams.height= (int) height;
            banner_head_view.setLayoutParams(layoutParams);
            if(!TextUtils.isEmpty(picUrl)){
                app.imageLoader.displayImage(picUrl,banner_head_view);
            }
        }catch (Exception e){
            L.e("TAG",e.getMessage());
        }

        /**
         * 刷新加载
         */
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 1 and clears the end flag, so a full list can be
                // paged through again after it was exhausted.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        currentPage=1;
                        isFinishLoader = false;
                        loadBannerInfoData(refreshView,currentPage,pageNum);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up waits 100 ms, then loads currentPage, or ends the refresh at once when
                // the last load reported no more data.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //已全部加载完则直接结束刷新,否则加载下一页
                        if(isFinishLoader){
                            refreshView.onRefreshComplete();
                        }else{
                            loadBannerInfoData(refreshView,currentPage,pageNum);
                        }
                    }
                }, 100);
            }
        });

        if(adapter==null){
            // Each grid row is filled from a TypeModelOB. Login state is read at bind time, which
            // is why onMessage only needs to notify the adapter after a login.
            adapter=new CommonAdapter<TypeModelOB>(this,typeModelOBs,R.layout. layout_type_frag_model_grid_banner_item) {
                @Override
                public void convert(ViewHolder helper, TypeModelOB item, int position) {
                    helper.setText(R.id.type_model_gridview_text, item.title);
                    helper.getView(R.id.iv_add_cart).setVisibility(View.GONE);
                    LinearLayout ll_oem = (LinearLayout) helper.getView(R.id.ll_oem);
                    LinearLayout ll_wholesale_price = (LinearLayout) helper.getView(R.id.ll_wholesale_price);
                    LinearLayout ll_ratail_price = (LinearLayout) helper.getView(R.id.ll_ratail_price);
                    LoginUser loginUser = app.getmLoginUser();
                    // Logged out, both prices are masked with asterisks; the original price gets
                    // the strike line from addCenterLine in both branches.
                    if (loginUser == null) {
                        helper.setText(R.id.type_model_gridview_price_today, "****");
                        TextView noLoginText = (TextView) helper.getView(R.id.type_model_gridview_price_befor);
                        TextViewUtils.addCenterLine(noLoginText);
                        noLoginText.setText("原价:****");
                    } else {
                        helper.setText(R.id.type_model_gridview_price_today, item.price + "");
                        TextView originalPriceText = (TextView) helper.getView(R.id.type_model_gridview_price_befor);
                        TextViewUtils.addCenterLine(originalPriceText);
                        originalPriceText.setText(item.original_price);
                    }
                    // Builds the minimum-order and sold-count labels by joining the counts with
                    // the unit text item.guige.
                    helper.setText(R.id.type_model_gridview_sale_small, item.small_num + item.guige + "起购");
                    helper.setText(R.id.type_model_gridview_sale_counted, "已批" + item.sold_num + item.guige);
                    //商品图片
                    app.imageLoader.displayImage(item.photo, (ImageView) helper.getView(R.id.type_model_gridview_image));
                    TextView productStatusText = (TextView) helper.getView(R.id.tv_product_status);
                    TextView full_reduction = (TextView) helper.getView(R.id.tv_full_reduction_program_flag);
                    RelativeLayout full_reduction_flag = (RelativeLayout) helper.getView(R.id.rl_full_reduction_flag);
                    // is_brand_join equal to 1 shows the ll_oem block in place of the retail and
                    // wholesale price blocks; any other value shows the prices.
                    if (item.is_brand_join == 1) {
                        ll_oem.setVisibility(View.VISIBLE);
                        ll_ratail_price.setVisibility(View.GONE);
                        ll_wholesale_price.setVisibility(View.GONE);
                    } else {
                        ll_oem.setVisibility(View.GONE);
                        ll_ratail_price.setVisibility(View.VISIBLE);
                        ll_wholesale_price.setVisibility(View.VISIBLE);
                    }

                    // num of 0 shows the product status label and grays every text, using a
                    // different gray resource than the in-stock branch.
                    if (item.num != 0) {
                        productStatusText.setVisibility(View.GONE);
                        int textMainColor = getResources().getColor(R.color.text_main);
                        int textGrayColor = getResources().getColor(R.color.text_gray_normal);//灰色
                        helper.setTextColor(R.id.type_model_gridview_price_today, textMainColor);
                        helper.setTextColor(R.id.type_model_gridview_sale_small, textGrayColor);
                        helper.setTextColor(R.id.type_model_gridview_sale_counted, textGrayColor);
                        helper.setTextColor(R.id.type_model_gridview_text, textGrayColor);
                    } else {
                        int textGrayColor = getResources().getColor(R.color.text_gray_normal1);//灰色
                        productStatusText.setVisibility(View.VISIBLE);
                        helper.setTextColor(R.id.type_model_gridview_price_today, textGrayColor);
                        helper.setTextColor(R.id.type_model_gridview_sale_small, textGrayColor);
                        helper.setTextColor(R.id.type_model_gridview_sale_counted, textGrayColor);
                        helper.setTextColor(R.id.type_model_gridview_text, textGrayColor);
                    }
                    // is_full_reduction equal to 1 shows the flag and its text, with an empty
                    // string when reduction_txt is null; 0 hides both.
                    if (item.is_full_reduction == 1) {
                        full_reduction_flag.setVisibility(View.VISIBLE);
                        full_reduction.setVisibility(View.VISIBLE);
                        full_reduction.setText(item.reduction_txt != null ? item.reduction_txt : "");
                    } else if (item.is_full_reduction == 0) {
                        full_reduction_flag.setVisibility(View.GONE);
                        full_reduction.setVisibility(View.INVISIBLE);
                    }
                }
            };
            noMoveGridview.setAdapter(adapter);
            noMoveGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click position indexes typeModelOBs directly, because the adapter was
                    // built on that same list.
                    TypeModelOB typeModelOB=typeModelOBs.get(position);
                    if(typeModelOB!=null){
                        if(app.getmLoginUser()!=null){
                            MobclickAgent.onEvent(BannerActivity.this,"click_home_banner_user",app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_"+typeModelOB.title);
                        }
                        // The selected item is handed to GoodsDetailActivity through its static
                        // modelOB field rather than intent extras, so it must be set before
                        // startActivity.
                        GoodsDetailActivity.modelOB=typeModelOB;
                        Intent intent =new Intent(BannerActivity.this,GoodsDetailActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            });
        }

        //第一次进入刷新
        loadBannerInfoData(null,currentPage,pageNum);

        // Sends the share-list request once on entry; its reply is only logged.
        shareGoods();


        searchIcon.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

    }


    /**
     * ============分享功能
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no result data the method returns before anything else, including the super call.
        if (data == null) {
            return;
        }
        try {
            /**使用SSO授权*/
            if(ShareMessage.getInstance(this).getmSsoHandler() != null){
                ShareMessage.getInstance(this).getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }
            if(ShareMessage.getInstance(this).getShareListener()!=null){
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareMessage.getInstance(this).getShareListener());
                //QQ分享结果回调
                if (requestCode == Constants.REQUEST_API) {
                    // REQUEST_QQ_SHARE, REQUEST_QZONE_SHARE and the literal 11103 are the result
                    // codes that are also passed to Tencent.handleResultData.
                    if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == 11103) {
                        Tencent.handleResultData(data, ShareMessage.getInstance(this).getShareListener());
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the banner's share request. This request adds area_code, builds verify with
     * convertToVerifys and serializes with Gson, unlike onshareMsg, which uses convertToVerify and
     * convertToJsonParams.
     */
    public void shareGoods(){
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            }
            params.put("area_code", Settings.AREA_CODE + "");
            params.put("banner_id", banner_id + "");
            // verify is computed from the map as it stands here, so any parameter added after this
            // line is not covered by it.
            params.put("verify", StringUtils.convertToVerifys(params) + "");
            String json = GsonImpl.get().toJson(params);
            app.mOkHttpClientUtils.post(Settings.GOODS_SHARE_GOODS_LIST + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // The reply is parsed and logged but drives no UI; only a non-empty failure
                    // message is shown as a toast.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int resultCode = jsonObject.optInt("resultCode");
                        L.e(TAG, result+"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    //获取主页的banner信息
    private void loadBannerInfoData(final PullToRefreshBase<ScrollView> refreshView,final int page,int num){
        try {
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // A logged-in user sends id and token; otherwise a fixed area_code is sent in their
            // place.
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            } else {
                params.put("area_code", "340104");
            }
            params.put("type", "5");
            params.put("banner_id", banner_id+"");
            params.put("page", currentPage +"");
            params.put("num", num + "");
            // verify is built after all other parameters are in the map, so it covers them.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.GOODS_GOODS_LIST + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, result + "");
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB=JsonUtils.getMainBannerData(result);
                        if(responseBodyOB!=null){
                            // resultCode 1 is success, 10 sends the user to MainActivity to log in
                            // again, and any other code shows the server's resultMessage.
                            if(responseBodyOB.resultCode==1){
                                    BodyOB bodyOB=responseBodyOB.body;
                                    if(bodyOB!=null){
                                        List<TypeModelOB> cartModels=bodyOB.typeModelOBs;
                                        // Page 1 clears old rows only after a successful reply, so
                                        // a failed refresh keeps the current grid.
                                        if(page==1){
                                            typeModelOBs.clear();
                                        }
                                        // A non-null list advances currentPage even if it is
                                        // empty; only a null list or a null body sets
                                        // isFinishLoader, and only the null body also shows a
                                        // toast.
                                        if(cartModels!=null){
                                            currentPage++;
                                            typeModelOBs.addAll(cartModels);
                                            if(adapter!=null){
                                                adapter.notifyDataSetChanged();
                                            }
                                        }else{
                                            //没有数据了
                                            isFinishLoader=true;
                                        }
                                    }else{
                                        //没有数据了
                                        isFinishLoader=true;
                                        ToastUtil.show("没有更多数据了!");
                                    }
                           }else if(responseBodyOB.resultCode==10){
                                // Expired session: clesrCount runs, then MainActivity starts with
                                // the App_Exit and App_Login flags and a long toast; this screen
                                // stays open.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(BannerActivity.this,MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(BannerActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                           }else{
                                ToastUtil.show(""+responseBodyOB.resultMessage);
                           }
                        }
                    }
                    // Runs after every successful reply, including empty text, unknown codes and
                    // the re-login branch.
                    closeProgress();
                    if(refreshView!=null){
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure ends progress and refresh and shows a toast; the list and
                    // currentPage stay unchanged.
                    closeProgress();
                    if(refreshView!=null){
                        refreshView.onRefreshComplete();
                    }
                    ToastUtil.show("网络异常");
                }
            });
        } catch (Exception e) {
            L.e(TAG,"loadBannerInfoData Error:"+e.getMessage());
            closeProgress();
            if(refreshView!=null){
                refreshView.onRefreshComplete();
            }
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are paired with the page end and pause calls in onPause under the
        // same TAG.
        MobclickAgent.onPageStart(TAG); //统计页面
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
        // Back finishes with the slide animation and still passes the key on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in,
                    R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so this activity gets no events after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessage(UserLoginEventOB userLoginEventOB){
        if(userLoginEventOB!=null){
            if(userLoginEventOB.isLogin){
               //刷新数据
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


/**
 * ============分享弹出框
 */
private ActionShareDialog shareDialog;
/**
 * The message that the share dialog's buttons read. It is replaced on each showShareDialog call,
 * so the cached dialog always shares the latest reply.
 */
private ShareMessageOB currentShareMessageOB;
    @ViewInject(id = R.id.share,click = "onshareMsg")
    private ImageView share;

    /**
     * Handles the share icon: logs a click for logged-in users, requests share content for
     * banner_id and opens the dialog on success. Progress is closed on every reply, on failure and
     * in the catch.
     */
    public void onshareMsg(View view){
        try {
            if(app.getmLoginUser()!=null){
                MobclickAgent.onEvent(this,"click_home_banner_user",app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"分享按钮");
            }
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id + "");
                params.put("token", app.getmLoginUser().token + "");
            }
            params.put("banner_id", banner_id+"");
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.GOODS_SHARE_GOODS_LIST + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            JSONObject jsonObject=new JSONObject(result);
                            // Missing codes default to -100 and reach the else branch, which shows
                            // resultMessage or an empty toast.
                            int resultCode=jsonObject.optInt("resultCode",-100);
                            String msg=jsonObject.optString("resultMessage","");
                            if(resultCode==1){
                                // The body string is parsed into ShareMessageOB and given type 0
                                // before it is shown; a body that is null after parsing shows
                                // nothing.
                                ShareMessageOB shareMessageOB= GsonImpl.get().toObject(jsonObject.optString("body",""),ShareMessageOB.class);
                                if(shareMessageOB!=null){
                                    shareMessageOB.setType(0);
                                    showShareDialog(shareMessageOB);
                                }
                            }else if(resultCode==10){
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(BannerActivity.this,MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(BannerActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            }else{
                                ToastUtil.show(""+msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    ToastUtil.show("网络异常");
                }
            });
        } catch (Exception e) {
            L.e(TAG,"loadBannerInfoData Error:"+e.getMessage());
            closeProgress();
        }
    }

    /**
     * Builds the dialog once and reuses it. Each listener reads the currentShareMessageOB field
     * rather than the parameter, so a reused dialog still shares the newest message.
     */
    private void showShareDialog(final ShareMessageOB shareMessageOB) {
        L.i(TAG,"ShareMessageOB"+shareMessageOB.toString());
        currentShareMessageOB=shareMessageOB;
        if(shareDialog==null){
            shareDialog = new ActionShareDialog(this).builder()
                    .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // The two WeChat items differ only in the int passed to
                                    // shareWeburl: 1 for friends and 2 for moments.
                                    ShareMessage.getInstance(BannerActivity.this).shareWeburl(BannerActivity.this,1,currentShareMessageOB);
                                }
                            },R.drawable.share_weixin,12)
                    .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(BannerActivity.this).shareWeburl(BannerActivity.this,2,currentShareMessageOB);
                                }
                            },R.drawable.share_pyq,12)
                    .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(BannerActivity.this).shareTencent(BannerActivity.this,currentShareMessageOB);
                                }
                            },R.drawable.share_qq,12)
                    .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // Weibo sharing runs in WBShareActivity, which gets the
                                    // message as a JSON string in the "json" extra.
                                    Intent intent=new Intent(BannerActivity.this, WBShareActivity.class);
                                    intent.putExtra("json",GsonImpl.get().toJson(currentShareMessageOB));
                                    startActivity(intent);
                                }
                            },R.drawable.share_weibo,12)
                    .addSheetItem("信息", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(BannerActivity.this).shareSendmassge(BannerActivity.this,currentShareMessageOB);
                                }
                            },R.drawable.share_message,12)
                    .addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // The "" prefix turns a null share link into the text "null"
                                    // rather than a null argument.
                                    copy(""+currentShareMessageOB.getShare_link());
                                }
                            },R.drawable.share_link,12)
                    .setCancleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true);
        }
        shareDialog.show();
    }

    //获取屏幕宽度像素
    private int getScrrenSize(){
        // Before API 17 getMetrics is used. From API 17 getRealMetrics reports the full display,
        // including areas such as a navigation bar that getMetrics can leave out. Only the width
        // is returned.
        DisplayMetrics displayMetrics=new DisplayMetrics();
        Display display= getWindowManager().getDefaultDisplay();
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getMetrics(displayMetrics);
        } else {
            display.getRealMetrics(displayMetrics);
        }
        int screenWidth=displayMetrics.widthPixels;
        int screenHeight=displayMetrics.heightPixels;
        return screenWidth;
    }

}
