/*
 * Shares a message to Sina Weibo. onCreate parses the "json" intent extra into a ShareMessageOB,
 * registers a WbShareHandler and calls shareWeiBo, which checks that the Weibo app is installed
 * and then starts RequestTask. That task downloads the share image on a background thread, then on
 * the UI thread builds a text-plus-image message and hands it to the handler, using a bundled icon
 * if no image was downloaded. The result comes back through onNewIntent to the WbShareCallback
 * methods. Each of them shows a toast and finishes, and success also broadcasts the course id and
 * share type.
 */
package com.ixvanex.elec.pandemimi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WBShareActivity extends AppCompatActivity implements WbShareCallback {

    /**
     * Intent extra key for the share type; SHARE_CLIENT is the default when the extra is missing.
     */
    public static final String KEY_SHARE_TYPE = "key_share_type";
    public static final int SHARE_CLIENT = 1;
    public static final int SHARE_ALL_IN_ONE = 2;
    private WbShareHandler shareHandler;

    private RequestTask task;


    private int mShareType = SHARE_CLIENT;

    private String json = "";
    private ShareMessageOB shareMessageOB;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wbshare);

        Intent aIntent = getIntent();
        if (aIntent != null) {
            // If the extra is missing or empty, no ShareMessageOB is parsed, so shareMessageOB
            // stays null and shareWeiBo reports it and finishes.
            json = aIntent.getStringExtra("json");
        }
        if (!TextUtils.isEmpty(json)) {
            shareMessageOB = GsonImpl.get().toObject(json, ShareMessageOB.class);
        }

        mShareType = getIntent().getIntExtra(KEY_SHARE_TYPE, SHARE_CLIENT);

        shareHandler = new WbShareHandler(this);
        // The handler is registered before shareWeiBo runs, since the task it starts later passes
        // the message to this handler.
        shareHandler.registerApp();

        shareWeiBo(shareMessageOB);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null != intent) {
            // Passes the returning share result to the handler with this activity as the callback,
            // which leads to one of the onWbShare methods below.
            shareHandler.doResultIntent(intent, this);
        }
    }

    @Override
    public void onWbShareSuccess() {
        // Only reached after a share was started, which requires shareMessageOB to be non-null.
        sendShareMessage(this, shareMessageOB.getCourse_id(), shareMessageOB.getShare_type());

        Toast.makeText(this, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(this,
                getString(R.string.weibosdk_demo_toast_share_failed), Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(this, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
        finish();
    }

    public void shareWeiBo(ShareMessageOB aParam) {
        try {
            // Both early exits finish the activity, so nothing is shared when Weibo is missing or
            // the message could not be parsed.
            if (!checkAppInstall(this, "com.sina.weibo")) {
                ToastUtil.show("新浪微博未安装");
                finish();
                return;
            }
            if (aParam == null) {
                ToastUtil.show("分享信息异常");
                finish();
                return;
            }
            if (task != null) {
                if (!task.isCancelled()) {
                    task.isCancelled();
                }
                task = null;
            }
            // The task runs in the background and posts the message itself when done, so
            // shareWeiBo returns before sharing finishes.
            task = new RequestTask(aParam, this);
            task.execute();

            if (aParam.getType() == 1) {
                // 加载图片
                App.getInstance().imageLoader.loadImage(aParam.getShare_image(), new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {

                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {

                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap arg2) {

                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {

                    }
                });
            }
        } catch (Exception e) {
            // Any exception here is only logged; the activity is not finished in that case.
            L.e(TAG, e.getMessage() + "");
        }
    }

    /**
     * An inner class, so onPostExecute can use the activity's shareHandler; it keeps its own
     * reference to the message and a context for loading the fallback icon.
     */
    class RequestTask extends AsyncTask<String, Integer, Bitmap> {

        private Context context;
        private ShareMessageOB shareMessageOB;

        public RequestTask(ShareMessageOB shareMessageOB, Context context) {
            this.shareMessageOB = shareMessageOB;
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // A missing image URL skips the network and yields null, which onPostExecute treats
            // like a failed download.
            if (TextUtils.isEmpty(shareMessageOB.getShare_image())) {
                return null;
            }
            HttpURLConnection conn = null;
            InputStream in = null;
            try {
                String imageUrl = shareMessageOB.getShare_image();
                URL url = new URL(imageUrl);
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Connect and read each time out after 6000 ms; a timeout or any other exception
                // is swallowed and the method returns null.
                conn.setConnectTimeout(6000);
                conn.setReadTimeout(6000);
                conn.connect();

                // Only an HTTP 200 response is decoded; any other code falls through to null.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    in = conn.getInputStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    conn.disconnect();
                    return bitmap;
                }
            } catch (Exception e) {

            } finally {
                // Runs on every path, including after the bitmap is returned, so the stream and
                // connection are closed even when decoding throws.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

                // 文本分享
                TextObject textObject = new TextObject();
                // String concatenation turns a null field into the text "null" rather than leaving
                // the field null.
                textObject.text = "" + shareMessageOB.getShare_weibo();
                textObject.title = "" + shareMessageOB.getShare_title();
                textObject.actionUrl = "" + shareMessageOB.getShare_link();

                ImageObject imageObject = new ImageObject();
                // A null or recycled bitmap falls back to the app's company_icon resource, so a
                // bundled image is used when the download gave nothing.
                if (result != null && !result.isRecycled()) {
                    imageObject.setImageObject(result);
                    weiboMessage.imageObject = imageObject;
                    weiboMessage.textObject = textObject;
                    shareHandler.shareMessage(weiboMessage, false);
                } else {
                    Bitmap bitmap = BitmapFactory.decodeResource(
                            context.getResources(), R.mipmap.company_icon);
                    imageObject.setImageObject(bitmap);
                    weiboMessage.imageObject = imageObject;
                    weiboMessage.textObject = textObject;
                    shareHandler.shareMessage(weiboMessage, false);
                }

            } catch (Exception ex) {
                // A failure while building or sending is only printed, with no toast or finish
                // here.
                ex.printStackTrace();
            }

        }

    }

    /**
     * 检查app是否安装
     *
     * @param mContext
     * @param packageName
     * @return true：安装，false：没安装
     */
    private boolean checkAppInstall(Context mContext, String packageName) {
        // Any lookup failure, such as a package that is not installed, is logged and leaves pinfo
        // null, which gives false.
        PackageInfo pinfo = null;
        try {
            pinfo = mContext.getPackageManager().getPackageInfo(packageName,
                    0);
        } catch (Exception e) {
            L.e("BaseActivity.class", e.getMessage() + "");
        }
        if (pinfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void sendShareMessage(Context context, int course_id, int share_type) {
        try {
            // Both ids are sent as String extras, so a receiver reads them as strings; for
            // example, course_id 42 is sent as "42".
            Intent intent = new Intent();
            intent.setAction("com.ixvanex.elec.pandemimi.broadcast.ShareSuccessReceiver");// 设置Receiver响应Action
            intent.putExtra("course_id", "" + course_id);
            intent.putExtra("share_type", "" + share_type);
            context.sendBroadcast(intent); // 发送广播
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
