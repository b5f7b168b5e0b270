/*
 * Shows a web page in a WebView, taking the URL, title, banner_id, type and canBack flag from the
 * launching Intent. When type is "3", it also downloads the same URL's HTML on its own, reads
 * hidden input fields for the title, the share flag and the share payload, and posts a banner
 * share request. The parsed payload is kept in shareMessageOB, which the lazily built share dialog
 * reads when an item is clicked. Page JavaScript can open native screens through the "myjs"
 * bridge. The Back button and the back key both step back through WebView history first, and only
 * at the first page do they leave, either to MainActivity or by finishing.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.FullReductionActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketReceiveActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.LoginUser;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import jodd.jerry.Jerry;
import jodd.jerry.JerryFunction;

@RootLayout(layout = R.layout.activity_web_service)
public class WebServiceActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Used as the log tag and as the analytics page name in onResume and onPause.
     */
    private String TAG = "WebServiceActivity.class";
    @ViewInject(id = R.id.web_view_service)
    private WebView mWebView;
    @ViewInject(id = R.id.cate_title)
    private TextView title_type;
    /**
     * Only the Intent title is stored here; a hidden_title found in the page changes the TextView
     * but not this field.
     */
    private String title;
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout imageView;
    @ViewInject(click = "onshareMsg",id = R.id.share)
    private ImageView share;
    @ViewInject(id=R.id.search_icon)
    private ImageView searchIcon;
    private App app;
    /**
     * Replaced in onCreate by the "url" extra, which is null if the extra is missing.
     */
    private String url = "";
    /**
     * When true, leaving from the first history entry starts MainActivity instead of finishing.
     */
    private boolean canBack;
    /**
     * Stays -1 until the parsed page supplies an is_share value; only 1 makes the share icon
     * visible.
     */
    private int is_share = -1;
    /**
     * Only the value "3" starts page parsing and the share-list request.
     */
    private String type = "";
    /**
     * Sent in shareGoods as ""+banner_id, so a missing extra is sent as "null".
     */
    private String banner_id;

    /**
     * Stays null until a share_info input is parsed; onshareMsg does nothing while it is null.
     */
    private ShareMessageOB shareMessageOB;//分享参数
    /**
     * Built on the first share click and reused; its item listeners read shareMessageOB when
     * clicked, so they see the latest parsed value.
     */
    private ActionShareDialog shareDialog;
    /**
     * Back-button handler. WebView history is used first; e.g. after two in-page links it takes
     * two clicks to reach the first page. At the first page with canBack set, it starts
     * MainActivity with App_Exit and App_Login and plays onBackAnima without calling finish here.
     * Otherwise it finishes with a slide-right animation.
     */
    public void onBack(View view) {


        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }else{
            if (canBack){
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);

                startActivity(intent);
                //页面切换动画--向右滑
                onBackAnima();
            }else{
                finish();
                //页面切换动画--向右滑
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
            }
        }

    }

    /**
     * Reads the extras, logs entry analytics, configures the WebView and its clients, starts the
     * type-"3" requests, then loads the page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.app = (App)getApplicationContext();
        Intent intent = getIntent();
        // If there is no Intent, url stays "" and the title is never set.
        if (intent != null) {

            url = intent.getStringExtra("url");
            if (app.getmLoginUser() != null) {
                app.getmLoginUser();
            }

            title = intent.getStringExtra("title");
            banner_id = intent.getStringExtra("banner_id");
            type = intent.getStringExtra("type");

            title_type.setText(title);
            // Defaults to false when the launcher did not pass canBack.
            canBack = getIntent().getBooleanExtra("canBack",false);

        }

        // The user shown in analytics comes from App first, then from the Hawk "userInfo" cache.
        // If neither is set, no event is sent. The value is id and name joined by "_", e.g. id 42
        // and userName "amy" give "42_amy".
        if (app.getmLoginUser() != null) {
            MobclickAgent.onEvent(this,"enter_home_banner_user",""+app.getmLoginUser().id + "_" + app.getmLoginUser().userName);
            MobclickAgent.onEvent(this, "home_banner_show", "" + app.getmLoginUser().id + "_" + app.getmLoginUser().userName);
        } else {
            if (Hawk.get("userInfo")!=null) {
                // Assumes the object stored under "userInfo" is a LoginUser.
                LoginUser loginUser = (LoginUser) Hawk.get("userInfo");
                MobclickAgent.onEvent(this,"enter_home_banner_user",""+loginUser.id + "_" + loginUser.userName);
                MobclickAgent.onEvent(this, "home_banner_show", "" + loginUser.id + "_" + loginUser.userName);
            }

        }
        searchIcon.setOnClickListener(this);
        L.e(TAG,"url:"+url);
        WebSettings setting = mWebView.getSettings();
        setting.setAllowFileAccess(true);//设置可以访问文件
        setting.setBuiltInZoomControls(true);//设置支持缩放
        setting.setJavaScriptEnabled(true);//设置WebView使用JavaScript脚本执行


        // Exposes a ChangeJump instance to page scripts as window.myjs. Only its
        // JavascriptInterface methods can be called from JavaScript on API 17 and later.
        mWebView.addJavascriptInterface(new ChangeJump(),"myjs");

        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setPluginState(WebSettings.PluginState.ON);
        setting.setAllowFileAccess(true);
        setting.setSupportZoom(true);

        //设置加载进来的页面自适应手机屏幕(网页适应屏幕)
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存:
        // Starts at 25% scale; wide viewport and overview mode then fit the page to the screen
        // width.
        mWebView.setInitialScale(25);


        // setMixedContentMode exists only from Lollipop, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0后再用
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        mWebView.setWebChromeClient(new WebChromeClient());
        // Only shouldOverrideUrlLoading changes behavior; the other overrides just call super.
        mWebView.setWebViewClient(new WebViewClient() {

            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);

            }

            //页面加载完成
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                super.onLoadResource(view, url);
            }

            //http(s)链接在本页加载，其他scheme交给系统处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) return false;

                // http and https links load in this same view; true tells the WebView the load has
                // already been handled.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return true;
                }

                // Any other scheme, such as tel: or an app scheme, goes to the system as
                // ACTION_VIEW. If no app handles it, the ActivityNotFoundException is caught, and
                // true still stops the WebView from trying to load it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;
                }

            }
        });
        // isEmpty guards against a null type before equals is called. Both calls start network
        // requests and do not delay the page load below.
        if(!TextUtil.isEmpty(type)){
            if(type.equals("3")){
                getShareInfo();
                shareGoods();
            }
        }
        // Loads the Intent URL whether or not the type-"3" requests have finished.
        mWebView.loadUrl(url);

    }

    /**
     * 解析网页 获取分享参数和标题
     */
    private void getShareInfo() {

        // Fetches the HTML again through the app's HTTP client instead of reading it from the
        // WebView, so only inputs present in the server's HTML are found.
        app.mOkHttpClientUtils.getWebHtml(url, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "result:" + result);
                Jerry doc = null;
                doc = Jerry.jerry(result);
                if (doc != null) {
                    // The filter callback runs once for each input element and is used only for
                    // its side effects on the title, the share icon and shareMessageOB. The
                    // filtered result is not kept.
                    doc.$("input ").filter(new JerryFunction() {
                        @Override
                        public boolean onNode(Jerry $this, int index) {
                            // An input with id hidden_title replaces the header text; returning
                            // here means its name attribute is not checked. A missing value shows
                            // as "null".
                            if ("hidden_title".equals($this.attr("id"))) {
                                String title = $this.attr("value");
                                title_type.setText(title+"");
                                L.e(TAG, "title_type:" + title_type+"");
                                return true;
                            }
                            String name = $this.attr("name");
                            if ("is_share".equals(name)) {

                                String value = $this.attr("value");
                                // The value must be an integer string; e.g. "1" shows the share
                                // icon, while "0" leaves it in its current state.
                                is_share = Integer.parseInt(value);
                                if (is_share == 1) {
                                    share.setVisibility(View.VISIBLE);
                                    return true;
                                }
                            } else if ("share_info".equals(name)) {

                                // The value holds JSON that Gson maps into ShareMessageOB; its
                                // type is then set to 0 whatever the JSON held.
                                String share_info = $this.attr("value");
                                shareMessageOB = new ShareMessageOB();
                                shareMessageOB = GsonImpl.get().toObject(share_info, ShareMessageOB.class);

                                shareMessageOB.setType(0);
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }
            // On failure nothing changes, so the icon stays hidden and share clicks do nothing.
            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }

    /**
     * Builds the request parameters, adds a verify value, sends them as JSON to
     * GOODS_SHARE_GOODS_LIST and only logs the reply. Any exception while building or sending is
     * printed and swallowed.
     */
    public void shareGoods(){
        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // With no logged-in user, id and token are left out of the request entirely.
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                LoginUser loginUser = app.getmLoginUser();
                map.put("token", "" + loginUser.token);
            }
            map.put("area_code", "" + Settings.AREA_CODE);
            map.put("banner_id", "" + banner_id);
            // verify is computed from the entries added so far, so it must stay the last entry;
            // anything put after it would not be covered.
            map.put("verify", "" + StringUtils.convertToVerifys(map));
            String json = GsonImpl.get().toJson(map);

            app.mOkHttpClientUtils.post("" + Settings.GOODS_SHARE_GOODS_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "" + result);
                }

                @Override
                public void onReqFailed(String errorMsg) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Mirrors onBack for the back key, except that the canBack branch does not play onBackAnima.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            // Consuming the event keeps the base class from also acting on a back press that only
            // stepped back in history.
            return true;
        }else if(keyCode == KeyEvent.KEYCODE_BACK){

            if (canBack){
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
            }else{
                finish();
                //页面切换动画--向右滑
                overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
            }

        }
        // Reached after either leaving branch and for every other key, so the base class still
        // sees those events.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Pairs with onPause; page start/end and session calls must stay balanced for the analytics.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }



    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Blanks the page and clears history, then removes the WebView from its parent before destroy,
     * as WebView requires. The cast assumes the view is still attached.
     */
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            // With the field nulled, the guard above skips teardown if it runs again.
            mWebView = null;
        }

        super.onDestroy();
    }

    /**
     * Share-icon handler; nothing happens until share_info has been parsed. The first two items
     * call shareWeburl with 1 and 2, the third calls shareTencent, the fourth opens
     * WBShareActivity, the fifth calls shareSendmassge, and the last copies the link. Each item
     * logs an analytics label first.
     */
    public void onshareMsg(View v){
        if (shareMessageOB != null) {
            if (shareDialog == null) {
                shareDialog = new ActionShareDialog(WebServiceActivity.this).builder()
                        .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view, int which) {
                                // Logs this item's label with the user before sharing.
                                buryPoint("微信好友分享");
                                ShareMessage.getInstance(WebServiceActivity.this).shareWeburl(WebServiceActivity.this, 1, shareMessageOB);
                            }
                        }, R.drawable.share_weixin,12)
                        .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view, int which) {
                                buryPoint("微信朋友圈分享");
                                ShareMessage.getInstance(WebServiceActivity.this).shareWeburl(WebServiceActivity.this, 2, shareMessageOB);
                            }
                        }, R.drawable.share_pyq,12)
                        .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view, int which) {
                                buryPoint("QQ好友分享");
                                ShareMessage.getInstance(WebServiceActivity.this).shareTencent(WebServiceActivity.this, shareMessageOB);
                            }
                        }, R.drawable.share_qq,12)
                        .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view, int which) {
                                buryPoint("微博分享");
                                Intent intent = new Intent(WebServiceActivity.this, WBShareActivity.class);
                                // Passes the current payload to WBShareActivity as a JSON string
                                // in the "json" extra.
                                intent.putExtra("json", GsonImpl.get().toJson(shareMessageOB));
                                startActivity(intent);
                            }
                        }, R.drawable.share_weibo,12)
                        .addSheetItem("信息", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view, int which) {
                                buryPoint("信息分享");
                                ShareMessage.getInstance(WebServiceActivity.this).shareSendmassge(WebServiceActivity.this, shareMessageOB);
                            }
                        }, R.drawable.share_message,12)
                        .addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(View view, int which) {
                                buryPoint("复制链接");
                                // A null link is copied as the text "null".
                                copy(""+shareMessageOB.getShare_link());
                            }
                        }, R.drawable.share_link,12).setCancleClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        })
                        .setCancelable(true)
                         .setCanceledOnTouchOutside(true);
            }
            shareDialog.show();
        }
    }

    /**
     * Logs a banner click only when App holds a logged-in user; unlike onCreate, it does not fall
     * back to the Hawk cache. The value is id_userName_label.
     */
    private void buryPoint(String event) {
        if (app.getmLoginUser() != null) {
            MobclickAgent.onEvent(this,"click_home_banner_user",""+app.getmLoginUser().id + "_" + app.getmLoginUser().userName+"_"+event);
        }
    }

    /**
     * Sends results from the share SDK screens to their handlers. A null data returns early and
     * skips super. Any exception from the handlers is printed and swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        try {

            // Passes the result to the SSO handler if ShareMessage has one.
            if (ShareMessage.getInstance(this).getmSsoHandler() != null) {
                ShareMessage.getInstance(this).getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }

            if (ShareMessage.getInstance(this).getShareListener() != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareMessage.getInstance(this).getShareListener());
                // For REQUEST_API with a QQ, QZone or old-style share result code, the data is
                // also handed to handleResultData with the same listener.
                if (requestCode == Constants.REQUEST_API) {
                    if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE
                            || resultCode == Constants.REQUEST_OLD_SHARE) {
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
     * Bridge object reached from page JavaScript as myjs, e.g. myjs.intoDetail("123"). WebView
     * calls these methods on its own background thread, not the UI thread.
     */
    public class ChangeJump{
        /**
         * 跳转到商品详情
         * @param goods_id
         */
        @JavascriptInterface
        public void intoDetail(String goods_id) {
            // The goods are handed over through the static GoodsDetailActivity.modelOB rather than
            // extras, so it must be set before startActivity. Only goods_id is filled, and a null
            // id becomes "null".
            TypeModelOB ob = new TypeModelOB();
            ob.goods_id = ""+goods_id;
            ob.photo = "";
            ob.title = "";
            GoodsDetailActivity.modelOB = ob;
            Intent intent = new Intent(WebServiceActivity.this, GoodsDetailActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }

        /**
         * 跳转限时满减列表
         */
        @JavascriptInterface
        public void intoActivity(){
            // Opens the full-reduction list with the same slide-in animation as the other bridge
            // methods.
            Intent intent = new Intent(WebServiceActivity.this, FullReductionActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }

        /**
         * 跳转红包列表
         */
        @JavascriptInterface
        public void intoRedPacket(){
            // Opens the red packet list.
            Intent intent = new Intent(WebServiceActivity.this, RedPacketReceiveActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }

        /**
         * 跳转登录界面
         */
        @JavascriptInterface
        public void jumpLoginActivity(){
            Intent intent = new Intent(WebServiceActivity.this, LoginActivity.class);
            // Starts LoginActivity with isDestroy set to true.
            intent.putExtra("isDestroy", true);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
        }
    }
}
