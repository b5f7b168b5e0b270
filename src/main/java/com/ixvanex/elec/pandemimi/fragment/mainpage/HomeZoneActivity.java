/*
 * Shows a promotional web page inside a WebView, with a top bar, a cart badge and an optional
 * share button. initView fetches the page HTML once to read hidden inputs (share flag, share data,
 * title), then loads the same URL into the WebView for display. Page scripts reach the activity
 * through the "cartGood" JavaScript bridge to open a goods detail page or add goods to the local
 * cart store. Cart checkout requests go out through CartEditorBuyReceiver, and their replies come
 * back as EventBus events handled in onMessage. The receiver and EventBus registrations made in
 * onCreate are released in onDestroy.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CircleBadgeView;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.Settings;
import com.base.support.utils.ToastUtil;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import jodd.jerry.Jerry;
import jodd.jerry.JerryFunction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeZoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the typeName key when sending cart requests and when matching the replies in
     * onMessage(CartEditorEventOB).
     */
    private String TAG = "HomeZoneActivity.class";

    /**
     * Both come from the launching intent in initView; link is the base URL that the user or area
     * parameter is appended to.
     */
    private String title;
    private String link;

    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;

    @BindView(R.id.show_badview)
    ImageView showBadview;
    @BindView(R.id.show_badview_frame)
    FrameLayout showBadviewFrame;
    @BindView(R.id.tag_badgeview)
    CircleBadgeView tagBadgeview;
    @BindView(R.id.show_badview_rela)
    RelativeLayout showBadviewRela;


    private String banner_id;
    private String type;
    private String goods_id;

    /**
     * Share flag read from the page's hidden "is_share" input; -1 means the input has not been
     * read yet.
     */
    private int is_share = -1;

    /**
     * Created with no Looper argument, so it runs on the thread that built the activity; the HTML
     * callback and the JS bridge post here to touch views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Message 101 is posted once both share inputs have been parsed, with the result
            // stored as the search button's tag.
            switch (msg.what){
                case 101 : {

                    ShareMessageOB resultvalue = (ShareMessageOB) searchTopbar.getTag();
                    // The share button shows only when a tag exists and its flag is neither 0 nor
                    // -1; for example, a flag of 1 makes it visible.
                    if((resultvalue==null)||(resultvalue.getIs_share()==0)||(resultvalue.getIs_share()==-1)) {

                        searchTopbar.setVisibility(View.GONE);

                    }else{

                        searchTopbar.setVisibility(View.VISIBLE);

                    }
                }
                break;
            }
        }
    };


    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_zone);
        ButterKnife.bind(this);

        // The check avoids a double registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The receiver carries cart requests from the cart button; onDestroy unregisters it.
        cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
        cartEditorBuyReceiver.registerAction();

        initView();

    }

    private App app;
    private String url="";
    @Override
    public void initView() {
        super.initView();

        app = (App) getApplicationContext();

        // Logs analytics events keyed as "id_userName", using the cached "userInfo" from Hawk when
        // the app holds no logged-in user.
        if(app.getmLoginUser()!=null) {

            MobclickAgent.onEvent(HomeZoneActivity.this,"enter_home_banner_user",""+app.getmLoginUser().id+"_"+app.getmLoginUser().userName);
            MobclickAgent.onEvent(HomeZoneActivity.this,"home_banner_show",""+app.getmLoginUser().id+"_"+app.getmLoginUser().userName);
        }else{

            if(Hawk.get("userInfo")!=null){

                LoginUser loginUser = (LoginUser) Hawk.get("userInfo");
                MobclickAgent.onEvent(HomeZoneActivity.this,"enter_home_banner_user",""+loginUser.id+"_"+loginUser.userName);
                MobclickAgent.onEvent(HomeZoneActivity.this,"home_banner_show",""+loginUser.id+"_"+loginUser.userName);
            }
        }

        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        // 设置支持缩放
        settings.setBuiltInZoomControls(true);
        // 加载JS
        settings.setJavaScriptEnabled(true);
        // 设置自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        // Starts at 25 percent zoom; together with the wide viewport and overview mode, the page
        // then fits to the screen width.
        webView.setInitialScale(25);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Page scripts call the CartGoodsToJs methods under the name "cartGood".
        webView.addJavascriptInterface( new CartGoodsToJs(), "cartGood");

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e(TAG,url);

                // Links on the same host as link stay in this WebView; any other host, or any link
                // at all when link is null, goes to an outside app through ACTION_VIEW. If no app
                // can take it, the exception is caught and nothing happens.
                Uri target = Uri.parse(url);
                String host = link != null ? Uri.parse(link).getHost() : null;
                if (host != null && host.equalsIgnoreCase(target.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, target));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never performs its own default
                // navigation.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The cart button frame is shown only after a page has finished loading.
                showBadviewFrame.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        Intent intent = getIntent();
        if (intent != null) {

            title = intent.getStringExtra("title");
            link = intent.getStringExtra("link");
        }

        // The empty-string prefix shows the text "null" instead of throwing when no title extra
        // was given.
        titleTopbar.setText(""+title);


        // Both branches append with "&", so link is expected to carry a query already: "?id=5"
        // becomes "?id=5&user_id=42". With no link extra, the concatenation starts with the text
        // "null".
        if(app.getmLoginUser()!=null){
            url = link+"&user_id="+app.getmLoginUser().id;

        }else{
            url = link+"&area_code="+Settings.AREA_CODE;

        }
        // The HTML is fetched separately from the WebView load below, so that hidden inputs can be
        // read without running script in the page.
        app.mOkHttpClientUtils.getWebHtml(url,new ReqCallBack<String>(){

            @Override
            public void onReqSuccess(String result) {
                // result -- 网页 html
                Jerry doc = Jerry.jerry(result);


                if (doc != null) {
                    //is_share  -  share_info

                    doc.$("input").filter(new JerryFunction() {
                        @Override
                        public boolean onNode(Jerry $this, int index) {
                            String name = $this.attr("name");

                            // The two share inputs may appear in either order, and whichever comes
                            // second completes the pair. If is_share comes first, it is only
                            // stored here; share_info then sees is_share != -1, sets the flag and
                            // posts 101.
                            if("is_share".equals(name)){

                                String is_share_value = $this.attr("value");
                                // A non-numeric value makes parseInt throw out of this callback.
                                is_share = Integer.parseInt(is_share_value);

                                if(shareMessageOB!=null){
                                    shareMessageOB.setIs_share(is_share);
                                    searchTopbar.setTag(shareMessageOB);
                                    handler.sendEmptyMessage(101);
                                    return true;

                                }

                            }else if("share_info".equals(name)){

                                String share_info = $this.attr("value");
                                // The share data is JSON in the input's value; the type is forced
                                // to 0 before it is stored.
                                shareMessageOB = GsonImpl.get().toObject(share_info,ShareMessageOB.class);
                                shareMessageOB.setType(0);

                                if(is_share!=-1){
                                    shareMessageOB.setIs_share(is_share);
                                    searchTopbar.setTag(shareMessageOB);
                                    handler.sendEmptyMessage(101);
                                    return true;
                                }
                            }

                            return false;
                        }
                    });

                    doc.$("input").filter(new JerryFunction() {
                        @Override
                        public boolean onNode(Jerry $this, int index) {
                            String id = $this.attr("id");

                            // The page's hidden_title input replaces the intent title in the top
                            // bar.
                            if (id!=null&&id.equals("hidden_title")) {
                                String text = $this.attr("value");
                                titleTopbar.setText("" + text);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });


        // The visible load runs at once, without waiting for the HTML fetch above to finish.
        webView.loadUrl(url);


        // Share clicks go to onClick(View), which reads the tag set during the HTML parse.
        searchTopbar.setOnClickListener(this);
    }


    @OnClick({R.id.back_topbar,R.id.show_badview_rela})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.back_topbar:{
                    onBackAnima();
            }
            break;
            case R.id.show_badview_rela:{

                // A guest is sent to checkLoginUser, and the return comes before showProgress, so
                // no spinner is left open.
                if(app.getmLoginUser()!=null){
                    MobclickAgent.onEvent(HomeZoneActivity.this,"click_home_banner_user",""+app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_"+"购物车按钮");
                }

                if(app.getmLoginUser()==null){
                    checkLoginUser();
                    return;
                }
                showProgress();

                // The reply arrives as a CartEditorEventOB, and onMessage closes the progress
                // opened here.
                cartEditorBuyReceiver.sendMessage(TAG,1);


            }
            break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // onBackAnima runs for the back key, and the event is still passed on to the default
        // handling.
        if(keyCode==KeyEvent.KEYCODE_BACK){

            onBackAnima();
        }


        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        webView.onResume();
        //重点，内部是resume所有WebView
        webView.resumeTimers();

        // Refreshes the badge on each return, because other screens may have changed the cart
        // store.
        logincCartCount();

    }

    @Override
    public void onClick(View v) {

        // The tag is the ShareMessageOB stored during the HTML parse; the button is made visible
        // only after that tag is set.
        final ShareMessageOB shareMessageOB = (ShareMessageOB) v.getTag();

        L.e(TAG,""+shareMessageOB.toString());

        // The dialog is built once, so every sheet item keeps the shareMessageOB read on the first
        // click.
        if(shareDialog==null) {

            shareDialog = new ActionShareDialog(this).builder()
                    .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int id) {

                                    buryPoint("微信好友分享");

                                    // The second argument picks the target: 1 for a WeChat friend
                                    // and 2 for Moments.
                                    ShareMessage.getInstance(HomeZoneActivity.this).shareWeburl(HomeZoneActivity.this, 1, shareMessageOB);


                                }
                            }, R.drawable.share_weixin, 12)
                    .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int id) {

                                    buryPoint("微信朋友圈分享");

                                    ShareMessage.getInstance(HomeZoneActivity.this).shareWeburl(HomeZoneActivity.this, 2, shareMessageOB);


                                }
                            }, R.drawable.share_pyq, 12)
                    .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int id) {

                                    buryPoint("QQ好友分享");

                                    ShareMessage.getInstance(HomeZoneActivity.this).shareTencent(HomeZoneActivity.this, shareMessageOB);
                                }
                            }, R.drawable.share_qq, 12)
                    .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int id) {
                                    buryPoint("微博分享");

                                    Intent intent = new Intent(HomeZoneActivity.this,WBShareActivity.class);
                                    // Weibo sharing runs in its own activity, which gets the share
                                    // data as JSON.
                                    intent.putExtra("json",GsonImpl.get().toJson(shareMessageOB));
                                    startActivity(intent);

                                }
                            }, R.drawable.share_weibo, 12)
                    .addSheetItem("信息", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int id) {
                                    buryPoint("信息分享");

                                    ShareMessage.getInstance(HomeZoneActivity.this).shareSendmassge(HomeZoneActivity.this, shareMessageOB);



                                }
                            }, R.drawable.share_message, 12)

                    .addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray,
                            new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int id) {
                                    buryPoint("复制链接");
                                    // The prefix turns a null share link into the text "null"
                                    // instead of throwing.
                                    copy(""+shareMessageOB.getShare_link());
                                }
                            }, R.drawable.share_link, 12)
                    .setCancleClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).setCancelable(true).setCanceledOnTouchOutside(true);

        }

            shareDialog.show();

    }


    //分享需要数据处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no result data, neither SDK is called and super.onActivityResult is skipped.
        if (data==null) {
            return;
        }

        // Forwards the result to the Weibo SSO handler and to the Tencent SDK when ShareMessage
        // holds each one; any exception, including one from super, is logged and swallowed.
        try {
            if (ShareMessage.getInstance(HomeZoneActivity.this).getmSsoHandler() != null) {
                ShareMessage.getInstance(HomeZoneActivity.this).getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }
            if (ShareMessage.getInstance(HomeZoneActivity.this).getShareListener() != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareMessage.getInstance(HomeZoneActivity.this).getShareListener());
                if (requestCode == Constants.REQUEST_API) {
                    if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == 11103) {
                        Tencent.handleResultData(data, ShareMessage.getInstance(HomeZoneActivity.this).getShareListener());
                    }
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sums the quantities of all stored cart rows that have a goods_id and shows the total on the
     * badge. Rows with nums "2", "" and "3" give 5, and the badge reads "5".
     */
    public void logincCartCount(){
        try {


            // A guest has no cart to count, so the badge is hidden.
            if (app.getmLoginUser() == null) {
                tagBadgeview.setVisibility(View.INVISIBLE);
                return;
            }

            tagBadgeview.setVisibility(View.VISIBLE);

            List<CartBuyOB> sqlCartBuyOB = CartBuyUpdateUtils.getInstance(this).getCartBuyAllData();

            int num = 0;

            if(sqlCartBuyOB!=null&&sqlCartBuyOB.size()>0){

                for(CartBuyOB cartBuyOB:sqlCartBuyOB){

                    // Null rows, and rows without a goods_id, are skipped.
                    if((cartBuyOB==null)||(TextUtils.isEmpty(cartBuyOB.goods_id))){

                    }else{

                        String value = cartBuyOB.num;
                        // An empty quantity counts as 0; a non-numeric one throws, and the catch
                        // below leaves the badge in the state set above.
                        if(TextUtils.isEmpty(value)) {
                            value = "0";
                        }

                        num += Integer.parseInt(value);

                    }

                }
            }


            // A total of zero or less hides the badge instead of showing "0".
            if(num<=0){
                tagBadgeview.setVisibility(View.INVISIBLE);
            }else{
                tagBadgeview.setVisibility(View.VISIBLE);
                tagBadgeview.setText(""+num);
            }
        }catch (Exception e){
            L.e(TAG,"logincCartCount Error:"+e.getMessage());
        }
    }

    private CartEditorBuyReceiver cartEditorBuyReceiver;



    /**
     * Every reply closes the progress, even one meant for another screen, because the typeName
     * check comes later.
     */
    @Subscribe
    public void onMessage(CartEditorEventOB event){
        closeProgress();
        if(event!=null){

            if(event.statusCode==1){

                // Only type 1 replies for this screen open the order cart; types 2 and 3 take no
                // action.
                if((event.type==1)&&(event.typeName.equals(TAG))){
                    startActivity(new Intent(this,OrderCartActivity.class));
                    onEnterAnima();

                }else if((event.type==2)&&(event.typeName.equals(TAG))){


                }else if(event.type==3){

                    if(event.typeName.equals(TAG)){


                    }

                }

            }else if(event.statusCode==10){
                //身份过期
                Intent inten = new Intent(this, MainActivity.class);
                inten.putExtra("App_Exit",true);
                inten.putExtra("App_Login",true);
                startActivity(inten);
                Toast.makeText(this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
            }else{
                // resultMessage
                Toast.makeText(this, ""+event.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Holds the values parsed from the bridge's cart payload; each defaults to 0.
     */
    class CartBuy{

        int goodId;
        int num;
        int small_num;

    }


    /**
     * Returns null for an empty string. Because the object is created before parsing, malformed
     * JSON still returns a CartBuy with all zeros, and missing keys read as 0 through optInt. For
     * example, {"goodId":88,"small_num":1,"num":40} gives goodId 88, small_num 1 and num 40.
     */
    private CartBuy convertToCart(String jsonString){

        CartBuy cartBuy = null;

        if(!TextUtils.isEmpty(jsonString)){

            cartBuy = new CartBuy();

            try {

                JSONObject jsonObject = new JSONObject(jsonString);
                int goodId = jsonObject.optInt("goodId");
                int small_num = jsonObject.optInt("small_num");
                int num = jsonObject.optInt("num");

                cartBuy = new CartBuy();
                cartBuy.goodId=(goodId);
                cartBuy.num=(num);
                cartBuy.small_num=small_num;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return cartBuy;
    }
   /**
    * JavascriptInterface methods are called on a WebView background thread, so any work on views
    * or activities is posted to the handler.
    */
   class CartGoodsToJs{

        @JavascriptInterface
        public void onGoodDetails(final String msg){

            // The goods id is handed over through the static GoodsDetailActivity.modelOB field,
            // not an intent extra, and is set before the activity starts.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    if(TextUtils.isEmpty(msg)){

                        // An empty id shows an error tip instead of opening the detail page.
                        catchTip("","商品ID异常");
                    }else{

                        TypeModelOB typeModelOB = new TypeModelOB();
                        typeModelOB.goods_id = msg;
                        GoodsDetailActivity.modelOB = typeModelOB;

                        Intent intent1 = new Intent(HomeZoneActivity.this, GoodsDetailActivity.class);
                        startActivity(intent1);

                        onEnterAnima();

                    }
                }
            });

        }

        @JavascriptInterface
        public void onCartNum(String msg) {
            //整理后的数据
            //{"goodId":88,"small_num":1,"num":40}

            L.e(TAG,"msg:"+msg);

            // Runs on the handler thread, where the cart store is read and written.
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // Guests are sent to log in, and nothing is saved.
                    if(app.getmLoginUser()==null){
                        checkLoginUser();
                    }else{

                        // The page sends single-quoted JSON, so the quotes are swapped before
                        // parsing.
                        String result = msg.replaceAll("'","\"");

                        L.e(TAG,"result:"+result);

                        CartBuy cartBuy = convertToCart(result);

                        L.e(TAG,"cartBuy "+cartBuy);

                        if(cartBuy!=null){

                            CartBuyOB cartBuyOB = new CartBuyOB();
                            // Empty attr_ids and attr_value mean that lookup and update act on the
                            // goods row without attributes. The payload's num is not stored;
                            // small_num is the starting quantity.
                            cartBuyOB.goods_id=(""+cartBuy.goodId);
                            cartBuyOB.attr_ids = "";
                            cartBuyOB.attr_value = "";
                            cartBuyOB.num=(""+cartBuy.small_num);

                            /*判断是否有了已加入购物车数据  1.无就添加一条或更新数据(数量)
                             * */
                            CartBuyOB ob = CartBuyUpdateUtils.getInstance(HomeZoneActivity.this).getCartBuyByArgs(cartBuyOB);

                            // An existing row is increased by exactly 1, whatever small_num is:
                            // stored "3" becomes "4". If the stored quantity is empty, nothing is
                            // written.
                            if(ob!=null){
                                //有数据

                                String numStr = ob.num;

                                if(!TextUtils.isEmpty(numStr)){

                                    int num = Integer.parseInt(numStr);
                                    num++;

                                    CartBuyOB cartBuyOB_1 = new CartBuyOB();
                                    cartBuyOB_1.goods_id=(""+cartBuy.goodId);
                                    cartBuyOB_1.attr_ids = "";
                                    cartBuyOB_1.attr_value = "";
                                    cartBuyOB_1.num=(""+num);
                                    L.e(TAG,"累加:"+cartBuyOB_1.toString());

                                    // A return value of -1 means the write failed, and no success
                                    // message is shown.
                                    int value = CartBuyUpdateUtils.getInstance(HomeZoneActivity.this).updateVartBuyData(cartBuyOB_1);
                                    if(value!=-1){
                                        ToastUtil.show("添加成功");
                                    }
                                }
                            }else{
                                //无数据

                                int value = CartBuyUpdateUtils.getInstance(HomeZoneActivity.this).updateVartBuyData(cartBuyOB);
                                if(value!=-1){
                                    ToastUtil.show("添加成功");
                                }
                            }

                            // The badge is refreshed whether or not a write took place.
                            logincCartCount();
                        }


                    }
                }
            });

        }

       @JavascriptInterface
       public void onEnterCartNum(String msg){
           // Runs on the bridge thread and only echoes and logs the page's message.
           Toast.makeText(HomeZoneActivity.this, ""+msg, Toast.LENGTH_SHORT).show();
           Log.e(TAG, "onEnterCartNum:"+msg );

       }


        class NumOB{
            int goodId;
            int num;
            int small_num;

        }


    }

    /**
     * Created on the first share click and reused for later clicks.
     */
    private ActionShareDialog shareDialog;


    /**
     * Set when the page's share_info input is parsed, and kept so that either input order can
     * complete the share data.
     */
    private ShareMessageOB shareMessageOB;



    @Override
    protected void onPause() {
        // pauseTimers pauses JavaScript timers for every WebView in the process; the matching
        // resumeTimers call is in onResume.
        webView.onPause();
        webView.pauseTimers();
        super.onPause();
    }


    /**
     * Logs a share click with the user's id, name and the chosen target; guests are not logged.
     */
    private void buryPoint(String text){
        if(app.getmLoginUser()!=null){
            MobclickAgent.onEvent(HomeZoneActivity.this,"click_home_banner_user",""+app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_"+text);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ((ViewGroup)webView.getParent()).removeView(webView);
        webView.clearHistory();
        webView.stopLoading();
        webView.loadUrl("about:blank");
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.removeAllViews();
        webView.destroy();

        // Releases the registrations made in onCreate.
        unregisterReceiver(cartEditorBuyReceiver);

        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessage(UserLoginEventOB userLoginEventOB){
        /*
        * 监听用户是否登录,
        * 1.成功登录则重新加载webview
        *
        * */
        if(userLoginEventOB!=null){
            if(userLoginEventOB.isLogin){

                // The url is rebuilt with the new user_id; if no user is present yet, the previous
                // url is reloaded unchanged. The hidden-input parse from initView is not repeated.
                if(app.getmLoginUser()!=null) {
                    url = link + "&user_id=" + app.getmLoginUser().id;
                }
                webView.loadUrl(url);
            }
        }
    }
}
