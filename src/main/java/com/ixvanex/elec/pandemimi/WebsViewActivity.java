/*
 * Shows the page named by the "url" intent extra in a WebView, and separately downloads the same
 * page's HTML to read hidden input fields that set the title, decide whether the share button
 * appears and supply the share payload. The share button opens a dialog, built on first use, whose
 * items pass that payload to ShareMessage helpers, to WBShareActivity or to copy. Each resume
 * posts a signed request for the message count and sends an expired session back to MainActivity.
 * onActivityResult forwards results to the ShareMessage SSO handler and the Tencent listener, and
 * onDestroy tears the WebView down.
 */
package com.ixvanex.elec.pandemimi;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.tencent.connect.common.Constants;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.Set;

import jodd.jerry.Jerry;
import jodd.jerry.JerryFunction;

/**
 * WebsViewActivity 网页加载界面
 */
@RootLayout(layout = R.layout.activity_web_view)
public class WebsViewActivity extends BaseActivity {
    /**
     * Used as the log tag and also as the page name given to MobclickAgent in onResume and
     * onPause, so changing it changes the page name those calls report.
     */
    private static final String TAG = "WebsViewActivity";

    /**
     * Looked up in onCreate and set to null in onDestroy after destroy(), so the null check there
     * stops a second teardown.
     */
    private WebView mWebView;

    @ViewInject(id = R.id.title_type)
    private TextView title_type;

    /**
     * The application context cast to App; it supplies the HTTP client used by onCreate and
     * loadMsgData and the logged-in user whose id and token loadMsgData sends.
     */
    private App app;
    private String html = "";

    /**
     * Being static, this value is held at class level and shared by every instance of this
     * activity; onCreate overwrites it from the intent.
     */
    public static String url;

    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout backRela;
    /**
     * Made visible only when the downloaded HTML has an is_share input whose value parses to 1; a
     * click runs onshareMsg through the ViewInject click name.
     */
    @ViewInject(click = "onshareMsg", id = R.id.share)
    private ImageView share;//分享按钮
    /**
     * Built on the first share click and reused by every later click.
     */
    private ActionShareDialog shareDialog;
    /**
     * Stays null until the downloaded HTML has a share_info input; while it is null, onshareMsg
     * does nothing.
     */
    private ShareMessageOB shareMessageOB;
    //是否可以分享的标志
    private int is_share = -1;
    /**
     * Taken from the "type" extra with default 0 and stamped onto the parsed share object.
     */
    private int type = 0;

    /**
     * Bound by name through the ViewInject click attribute on backRela.
     */
    public void onBack (View view) {
        onBackAnima();
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();

        Intent intent = getIntent();
        // With no intent, url keeps whatever the static field already held, and that value is both
        // downloaded and loaded below.
        if (intent != null) {
            url = intent.getStringExtra("url");
            type = intent.getIntExtra("type", 0);
        }
        L.e(TAG, "url:" + url);
        mWebView = (WebView) this.findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Wide viewport plus overview mode lay the page out at its own width and then zoom out to
        // fit the screen, starting from the 25 percent initial scale set below.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        mWebView.setInitialScale(25);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished (WebView webView, String s) {
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted (WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }

            @Override
            public void onPageCommitVisible (WebView webView, String s) {
                super.onPageCommitVisible(webView, s);
            }

            @Override
            public void onLoadResource (WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                // Returning true after loadUrl keeps every link click inside this WebView instead
                // of passing it to another app.
                view.loadUrl(url);// 使用当前WebView处理跳转
                return true;// true表示此事件在此处被处理，不需要再广播
            }//shouldOverrideUrlLoading()

            @Override
            public void onReceivedSslError (WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling makes the load fail at once, with no prompt shown to the user.
                handler.cancel(); // 证书无效时不继续加载
            }//onReceivedSslError()


            // Only the overload taking a WebResourceRequest is overridden; it logs the request
            // headers, URL, error code and description before deciding whether to stop.
            @Override
            @TargetApi(23)
            @RequiresApi(api = 21)
            public void onReceivedError (WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Map header = request.getRequestHeaders();
                if (header != null && header.size() > 0) {
                    // The raw Map from getRequestHeaders is cast so its keys can be read as
                    // strings.
                    for (String key : (Set<String>) header.keySet()) {
                        Log.e(TAG, "key:" + key + " - value:" + (String) header.get(key));
                    }
                }

                String reqStr = request.toString();

                Log.e(TAG, "getUrl:" + request.getUrl().toString());
                Log.e(TAG, "toString:" + reqStr);
                Log.e(TAG, "" + request.getRequestHeaders());

                // Concatenating with "" turns a null description into the text "null" rather than
                // throwing.
                String errorCode = "" + error.getErrorCode();
                String errorMsg = "" + error.getDescription();
                Log.e(TAG, "ErrorCode:" + errorCode + " - ErrorMsg:" + errorMsg);

                // 当有错误请求的时候就停止加载
                try {
                    // This runs for any failed request, including subresources, so only a
                    // main frame failure stops the page. Exceptions from stopLoading are
                    // ignored.
                    if (request.isForMainFrame()) {
                        mWebView.stopLoading();
                    }
                } catch (Exception e) {

                }
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged (WebView view, int newProgress) {

            }
        });

        // This download runs apart from the WebView load at the end of onCreate; it exists only so
        // the callback can read the page's hidden inputs.
        app.mOkHttpClientUtils.getWebHtml(url, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess (String result) {
                L.e(TAG, "result:" + result);
                // Every input element is visited by the filter callback; the filtered result is
                // discarded, so only the callback's side effects matter.
                Jerry doc = Jerry.jerry(result);
                if (doc != null) {
                    doc.$("input").filter(new JerryFunction() {
                        @Override
                        public boolean onNode (Jerry $this, int index) {
                            // For example, an input with id hidden_title and value "Shop" sets the
                            // title to "Shop"; a missing value shows "null" because of the ""
                            // prefix.
                            if ("hidden_title".equals($this.attr("id"))) {//获取标题
                                String title = $this.attr("value");
                                title_type.setText("" + title);
                                L.e(TAG, "title_type:" + String.valueOf(title_type));
                                return true;
                            } else {
                                String name = $this.attr("name");
                                if ("is_share".equals(name)) {//是否显示分享按钮
                                    String is_share_value = $this.attr("value");
                                    // parseInt throws NumberFormatException on an empty or
                                    // non-numeric value; "1" shows the button, while "0" leaves
                                    // its visibility as it was.
                                    is_share = Integer.parseInt(is_share_value);
                                    if (is_share == 1) {
                                        share.setVisibility(View.VISIBLE);
                                        return true;
                                    }
                                } else if ("share_info".equals(name)) {//获取分享值
                                    String share_info = $this.attr("value");
                                    shareMessageOB = new ShareMessageOB();
                                    // The value attribute holds JSON that Gson turns into the
                                    // share object, replacing the instance made on the line above;
                                    // type is stamped afterwards.
                                    shareMessageOB = GsonImpl.get().toObject(share_info, ShareMessageOB.class);
                                    shareMessageOB.setType(type);
                                    return true;
                                }
                                return false;
                            }
                        }
                    });
                }
            }

            // A failed download is ignored, so the title keeps its layout text and sharing stays
            // unavailable.
            @Override
            public void onReqFailed (String errMsg) {
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * 分享商户消息
     *
     * @param view
     */
    public void onshareMsg (View view) {
        // Until share_info has been parsed, a click on the share button does nothing.
        if (shareMessageOB != null) {
            if (shareDialog == null) {
                // The listeners read the shareMessageOB field when clicked, not when the dialog is
                // built, so a reused dialog shares the current object.
                shareDialog = new ActionShareDialog(this)
                        .builder()
                        .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                                new ActionShareDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick (View v, int which) {
                                        // The first two items both call shareWeburl and differ
                                        // only in the int argument, 1 here and 2 in the next item.
                                        ShareMessage.getInstance(WebsViewActivity.this).shareWeburl(WebsViewActivity.this,
                                                1, shareMessageOB);
                                    }
                                }, R.drawable.share_weixin, 12)
                        .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray,
                                new ActionShareDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick (View v, int which) {
                                        ShareMessage.getInstance(WebsViewActivity.this).shareWeburl(WebsViewActivity.this, 2, shareMessageOB);
                                    }
                                }, R.drawable.share_pyq, 12)
                        .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray,
                                new ActionShareDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick (View v, int which) {
                                        ShareMessage.getInstance(WebsViewActivity.this).shareTencent(WebsViewActivity.this, shareMessageOB);
                                    }
                                }, R.drawable.share_qq, 12)
                        .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray,
                                new ActionShareDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick (View v, int which) {
                                        Intent intent = new Intent(WebsViewActivity.this, WBShareActivity.class);
                                        // The share object is serialized back to JSON and passed
                                        // under the "json" extra for WBShareActivity to read.
                                        intent.putExtra("json", GsonImpl.get().toJson(shareMessageOB));
                                        startActivity(intent);
                                    }
                                }, R.drawable.share_weibo, 12)
                        .addSheetItem("信息", ActionShareDialog.SheetItemColor.Gray,
                                new ActionShareDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick (View v, int which) {
                                        ShareMessage.getInstance(WebsViewActivity.this).shareSendmassge(WebsViewActivity.this, shareMessageOB);
                                    }
                                }, R.drawable.share_message, 12)
                        .addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray,
                                new ActionShareDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick (View v, int which) {
                                        // A null share link is copied as the text "null" because
                                        // of the "" prefix.
                                        copy("" + shareMessageOB.getShare_link());
                                    }
                                }, R.drawable.share_link, 12)
                        .setCancleClick(new View.OnClickListener() {
                            // Empty listener; cancelling adds nothing beyond what the dialog
                            // itself does.
                            @Override
                            public void onClick (View v) {
                            }
                        }).setCancelable(true)
                        .setCanceledOnTouchOutside(true);
            }
            shareDialog.show();
        }

    }

    @Override
    protected void onResume () {
        super.onResume();
        // Runs on every resume, so coming back from another screen refreshes the stored message
        // count.
        loadMsgData();
        //统计时长
        MobclickAgent.onPageStart(TAG);
        // Paired with onPageEnd and onPause in onPause so the time spent on this page is recorded.
        MobclickAgent.onResume(this);
    }

    /**
     * 加载商户消息数量
     */
    public void loadMsgData () {
        // Any exception while building or sending the request, including one raised while reading
        // the logged-in user, is only logged.
        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", Build.MODEL + "");
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
            // verify is computed from the map as filled so far, so any parameter meant to be
            // covered by it must be put before this line.
            map.put("verify", StringUtils.convertToVerify(map));
            String params = StringUtils.convertToJsonParams(map);
            app.mOkHttpClientUtils.post(Settings.STORES_NOTICE_NUM, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess (String result) {
                    // An empty reply is ignored and the stored count stays as it was.
                    if (TextUtils.isEmpty(result)) {
                        return;
                    }
                    ResponseBodyOB responseBodyOB = JsonUtils.getMyMessageData(result);
                    // Code 1 stores total_num in App, code 10 means the login has expired, and any
                    // other code shows the server's message.
                    if (responseBodyOB.resultCode == 1) {
                        BodyOB bodyOB = responseBodyOB.body;
                        if (bodyOB != null) {
                            App.getInstance().setCount(bodyOB.total_num);
                        }
                    } else if (responseBodyOB.resultCode == 10) {
                        App.getInstance().clesrCount();
                        ToastUtil.show("账号已过期，请重新登录");
                        // The App_Exit and App_Login extras tell MainActivity to handle the
                        // expired login; this activity then finishes.
                        Intent intent = new Intent(WebsViewActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        startActivity(intent);
                        finish();
                        Toast.makeText(WebsViewActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                    } else {
                        ToastUtil.show("" + responseBodyOB.resultMessage);
                    }
                }

                // Network failures are ignored, so the count keeps its last value.
                @Override
                public void onReqFailed (String errMsg) {

                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }

    }

    @Override
    protected void onPause () {
        super.onPause();
        //统计时长
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onActivityResult (int requestCode, int resultCode, final Intent data) {
        // With no result data the method returns before reaching super.onActivityResult.
        if (data == null) {
            return;
        }
        try {
            // The SSO handler gets the result first, then the Tencent listener; each step runs
            // only when ShareMessage holds that object.
            if (ShareMessage.getInstance(WebsViewActivity.this).getmSsoHandler() != null) {
                ShareMessage.getInstance(WebsViewActivity.this).getmSsoHandler().authorizeCallBack(requestCode, resultCode, data);
            }
            if (ShareMessage.getInstance(WebsViewActivity.this).getShareListener() != null) {
                Tencent.onActivityResultData(requestCode, resultCode, data, ShareMessage.getInstance(WebsViewActivity.this).getShareListener());
                if (requestCode == Constants.REQUEST_API) {
                    // handleResultData runs only for REQUEST_API with one of these result codes.
                    if (resultCode == Constants.REQUEST_QQ_SHARE || resultCode == Constants.REQUEST_QZONE_SHARE || resultCode == 11103) {
                        Tencent.handleResultData(data, ShareMessage.getInstance(WebsViewActivity.this).getShareListener());
                    }
                }
            }
            // super is called inside the try, so it is skipped if an earlier share handler throws.
            super.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy () {
        if (mWebView != null) {
            // 清空webview
            mWebView.setWebChromeClient(null);
            // Both clients are detached before destroy() so no further page callbacks reach this
            // activity during teardown.
            mWebView.setWebViewClient(null);
            mWebView.getSettings().setJavaScriptEnabled(false);
            // Passing true also deletes the cache files on disk, not only the in-memory cache.
            mWebView.clearCache(true); // 清除cache中的内容，根据传入的参数判断
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onBackAnima runs first, and super.onKeyDown still runs afterwards for the same key
            // event.
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish () {
        // 移除界面中所有view
        ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        // This override runs on every finish call, including the one on the expired-login path, so
        // the views are always removed before the activity closes.
        super.finish();
    }
}
