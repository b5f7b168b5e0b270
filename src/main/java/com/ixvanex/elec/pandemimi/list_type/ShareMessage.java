/*
 * Shares a ShareMessageOB through WeChat, QQ, Weibo or SMS. A WeChat share loads its image on a
 * background task and sends a web-page card when the load finishes. QQ and Weibo go through their
 * SDK handlers, and SMS opens the messaging app with an intent. Callers use the lazily created
 * singleton, which keeps the pending WeChat task, the WeChat API handle, the Tencent instance and
 * the Weibo SSO handler between calls. WeChat and QQ shares end by broadcasting the course id and
 * share type, while the listener classes only show toasts or log.
 */
package com.ixvanex.elec.pandemimi.list_type;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.support.app.App;
import com.base.support.dialog.ActionSheetDialog;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.base.support.utils.WXUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * 分享消息
 */
public class ShareMessage {

    private ActionSheetDialog sheetDialog = null;
    /**
     * Public and mutable; the constructor ignores its context, so the singleton keeps no reference
     * to the first caller's context.
     */
    public static ShareMessage instance;
    /**
     * Created and registered on the first WeChat send in onPostExecute, then reused by later
     * shares.
     */
    private IWXAPI iwxapi = null;
    /**
     * Holds the most recent WeChat load so shareWeburl can cancel it before starting another.
     */
    private RequestTask task;

    /**
     * Replaced with a fresh instance on every QQ share.
     */
    private ShareListener shareListener= null;
    /**
     * Assigned only through the setter; nothing in this class creates one.
     */
    private WBShareListener wbShareListener = null;


    /**
     * Created on the first QQ share and kept for later ones.
     */
    private Tencent tencent = null;

    public SsoHandler getmSsoHandler() {
        return mSsoHandler;
    }
    /**
     * Replaced on every Weibo share and exposed through the getter.
     */
    private SsoHandler mSsoHandler;

    public void setmSsoHandler(SsoHandler mSsoHandler) {
        this.mSsoHandler = mSsoHandler;
    }


    public WBShareListener getWbShareListener() {
        return wbShareListener;
    }

    public void setWbShareListener(WBShareListener wbShareListener) {
        this.wbShareListener = wbShareListener;
    }

    public ShareListener getShareListener() {
        return shareListener;
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * Not synchronized; only the first call creates the instance, and the context of later calls
     * is unused.
     */
    public static ShareMessage getInstance(Context context) {
        if (instance == null) {
            instance = new ShareMessage(context);
        }
        return instance;
    }

    /**
     * Lower bound compared with getWXAppSupportAPI before a share is allowed onto the timeline
     * scene.
     */
    private int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    private String TAG = getClass().getSimpleName();

    public ShareMessage(Context context) {
    }


    /**
     * 分享网页
     *
     * @param context
     * @param type
     * @param shareMessageOB
     */
    public void shareWeburl(Context context, int type, ShareMessageOB shareMessageOB) {
        // Any exception is logged and swallowed, including the one thrown when shareMessageOB is
        // null and toString is called on it.
        try {
            L.e(TAG, "shareMessageOB---" + shareMessageOB.toString());

            if (!checkAppInstall(context, "com.tencent.mm")) {
                ToastUtil.show("您的手机暂未安装微信客户端");
                return;
            }
            // A cancelled AsyncTask never reaches onPostExecute, so two quick calls send only the
            // second share.
            if (task != null) {
                if (!task.isCancelled()) {
                    task.cancel(true);
                }
                task = null;
            }
            // An AsyncTask can run only once, so each share gets a new instance; execute must be
            // called on the main thread.
            task = new RequestTask(shareMessageOB, type, context);
            task.execute();

        } catch (Exception e) {
            L.e(TAG, "shareWeburl Error:" + e.getMessage());
        }
    }


    public void shareTencent(Context context, ShareMessageOB shareMessageOB) {
        try {
            // The install check runs first, so the Tencent instance is created only when QQ is
            // present.
            if (!checkAppInstall(context, "com.tencent.mobileqq")) {
                ToastUtil.show("您的手机暂未安装QQ客户端");
                return;
            }

            if(tencent==null){
                 tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
            }

            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            // The "" + prefix turns a null getter result into the text "null"; for example, a
            // missing title is sent as "null" rather than left out.
            params.putString("title", "" + shareMessageOB.getShare_title());
            params.putString("summary", "" + shareMessageOB.getShare_content());
            params.putString("targetUrl", "" + shareMessageOB.getShare_link());

            // Type 1 shares the content image and any other type uses the app icon, the same rule
            // RequestTask applies.
            String image= shareMessageOB.getType()==1?shareMessageOB.getShare_image():shareMessageOB.getShare_app_icon();
            params.putString("imageUrl", "" + image);
            L.e(TAG, "shareMessageOB---" + image);
            params.putString("appName", "示例应用");
            params.putString("cflag", "" + shareMessageOB.getShare_content());
            if (tencent != null) {
                shareListener = new ShareListener();
                // The cast requires the context to be an Activity; any other context throws, and
                // the catch below logs it.
                tencent.shareToQQ((Activity) context, params, shareListener);
                // The broadcast is sent as soon as shareToQQ returns, independent of what
                // ShareListener later receives.
                sendShareMessage(context, shareMessageOB.getCourse_id(), shareMessageOB.getShare_type());
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e(TAG, "shareTencent : " + e.getLocalizedMessage());
        }


    }

    /**
     * 分享QQZone
     *
     * @param context
     * @param shareMessageOB
     */
    public void shareQQZone(Context context, ShareMessageOB shareMessageOB) {
        try {
            final Bundle params = new Bundle();
            params.putInt( "req_type", 1 );
            params.putString( "title", "" + shareMessageOB.getShare_title() );
            params.putString( "summary", "" + shareMessageOB.getShare_content() );
            params.putString( "targetUrl", "" + shareMessageOB.getShare_link() );
            ArrayList<String> picList = new ArrayList<String>();
            String url = shareMessageOB.getShare_image();
            picList.add( url );
            params.putStringArrayList( "imageUrl", picList );
        }catch (Exception e){
            L.e(TAG,""+e.getMessage());
        }
    }


    /**
     * 检查应用是否安装
     *
     * @param context
     * @param packagename
     */
    public boolean checkAppInstall(Context context, String packagename) {
        // getPackageInfo throws when the package is absent, so that case reaches the catch and
        // returns false, as does a null result.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packagename, 0);
            if (info == null) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            L.e("BaseActivity.class", "" + e.getMessage());
        }
        return false;
    }


    /**
     * Opens the SMS composer with no recipient and share_msg as the body; failures such as having
     * no app to handle the intent are only logged.
     */
    public void shareSendmassge(Context context, ShareMessageOB shareMessageOB) {
        try {
            Uri smsToUri = Uri.parse("smsto:");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
            intent.putExtra("address", "");
            intent.putExtra("sms_body", "" + shareMessageOB.getShare_msg());
            intent.setType("vnd.android-dir/mms-sms");
            context.startActivity(intent);
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }


    /**
     * 分享微博
     * @param context
     * @param shareMessageOB
     */
    public void shareWeiBo(Context context, ShareMessageOB shareMessageOB) {
        // Checks that Weibo is installed, starts SSO authorization, and then builds and sends the
        // share without waiting for the result of authorization.
        try {
            if (!checkAppInstall(context, "com.sina.weibo")) {
                ToastUtil.show("新浪微博未安装");
                return;
            }
            //初始化微博对象
            mSsoHandler = new SsoHandler((Activity) context);
            // The auth callbacks only log; the share below goes ahead whatever the outcome.
            mSsoHandler.authorize(new WbAuthListener() {
                @Override
                public void onSuccess(Oauth2AccessToken token) {
                    L.e(TAG,"onSuccess:" +token.toString() );
                }

                @Override
                public void cancel() {
                    L.e(TAG,"cancel:");
                }

                @Override
                public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
                    L.e(TAG,"onFailure:"+wbConnectErrorMessage.getErrorMessage());
                }
            });
            final WbShareHandler shareHandler = new WbShareHandler((Activity) context);
            // The app must be registered with the share handler before shareMessage is called.
            shareHandler.registerApp();
            final WeiboMultiMessage message = new WeiboMultiMessage();
            final TextObject textObject = new TextObject();//文本信息，可以写入网址
            textObject.text =""+shareMessageOB.getShare_weibo();
            textObject.title= ""+shareMessageOB.getShare_title();
            textObject.actionUrl=""+shareMessageOB.getShare_link();

            final ImageObject imageObject = new ImageObject();//图像分享信息类
            Bitmap bitmap = null;
            // Type 1 loads the remote share image in the background and shares once it has
            // loaded; any other type uses the bundled company icon.
            if(shareMessageOB.getType()==1){
                // The load runs asynchronously, so the method returns at once and the share
                // happens inside the callback; if the load fails, nothing is shared.
                App.getInstance().imageLoader.loadImage(shareMessageOB.getShare_image(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        try {
                            imageObject.setImageObject(loadedImage);
                            message.textObject = textObject;
                            message.imageObject = imageObject;
                            shareHandler.shareMessage(message, false);
                        } catch (Exception e) {
                            L.e(TAG, "" + e.getMessage());
                        }
                    }
                });
                return;
            }else {
                bitmap= BitmapFactory.decodeResource(context.getResources(), R.mipmap.company_icon);
            }
            imageObject.setImageObject(bitmap);
            message.textObject = textObject;
            message.imageObject = imageObject;
            shareHandler.shareMessage(message, false);
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }


    /**
     * 获取网络图片Bitmap
     * @param imageUri
     * @return
     */
    public Bitmap GetLocalOrNetBitmap(String imageUri) {
        // Downloads the whole resource into memory and decodes it. It returns null on an
        // IOException, and decodeByteArray also gives null when the bytes are not an image. This
        // is blocking network I/O, which Android rejects on the main thread.
        BufferedInputStream in = null;
        try {
            URL url = new URL(imageUri);

            in = new BufferedInputStream(url.openStream(), 1024);

            final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            BufferedOutputStream out = new BufferedOutputStream(dataStream, 1024);

            copy(in, out);

            // Flushing pushes the last buffered bytes (up to 1024) into dataStream; without it,
            // toByteArray could miss the end of the image.
            out.flush();
            byte[] data = dataStream.toByteArray();
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Copies in chunks of up to 1024 bytes until read returns -1. It writes only the count
     * actually read and closes neither stream.
     */
    private void copy(InputStream in, OutputStream out) throws IOException {

        byte[] b = new byte[1024];

        int read;

        while ((read = in.read(b)) != -1) {

            out.write(b, 0, read);

        }

    }


    /**
     * Toasts the outcome of a Weibo share; an instance is used only when the setter supplies one.
     */
    class WBShareListener implements WbShareCallback {
        @Override
        public void onWbShareSuccess() {
            ToastUtil.show("分享成功");
        }

        @Override
        public void onWbShareCancel() {
            ToastUtil.show("取消分享");
        }

        @Override
        public void onWbShareFail() {
            ToastUtil.show("分享失败");
        }
    }




    /**
     * Receives the QQ share result; errors are logged as well as shown.
     */
    public class ShareListener implements IUiListener {

        /**
         * Package-private, so only code in this package can create a listener.
         */
        ShareListener() {
        }

        @Override
        public void onComplete(Object o) {
            ToastUtil.show( "分享成功" );
        }

        @Override
        public void onError(UiError uiError) {
            L.e(TAG,"onError:"+uiError.toString());
            ToastUtil.show( "分享失败" );
        }

        @Override
        public void onCancel() {
            ToastUtil.show( "取消分享" );
        }
    }



    /**
     * 加载分享图片后分享网页到微信
     */
    class RequestTask extends AsyncTask<String, Integer, Bitmap> {
        /**
         * Captured at construction and read later in both the background and main-thread steps.
         */
        private ShareMessageOB shareMessageOB;
        private int type;
        private Context context;
        public RequestTask(ShareMessageOB shareMessageOB, int type, Context context) {
            this.shareMessageOB = shareMessageOB;
            this.type = type;
            this.context = context;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // An empty share_image returns null even when the app icon would be used; for example,
            // type 2 with no share_image but an icon set still falls back to the bundled logo.
            if (TextUtils.isEmpty(shareMessageOB.getShare_image())) {
                return null;
            }
            try {
                String image= shareMessageOB.getType()==1?shareMessageOB.getShare_image():shareMessageOB.getShare_app_icon();
                // Memory and disk caching let a repeated share reuse the image without a new
                // download.
                DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                // This call blocks, which is why it runs in doInBackground.
                return ((App) context.getApplicationContext()).imageLoader.loadImageSync(image,displayOptions );
            } catch (Exception e) {
            }
            // Load failures are swallowed and reported as null, which onPostExecute turns into the
            // bundled logo.
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                Bitmap bitmap ;
                // The loader's memory cache could return a bitmap that was recycled elsewhere. A
                // recycled or missing bitmap falls back to
                // the bundled logo.
                if (result != null && !result.isRecycled()) {
                    bitmap = result;
                } else {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.compnay_logo);
                }


                // Created and registered once, then reused by later shares.
                if (iwxapi == null) {
                    iwxapi = WXAPIFactory.createWXAPI(context.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
                    iwxapi.registerApp("YOUR_WECHAT_APP_ID");
                }

                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = "" + shareMessageOB.getShare_link();
                WXMediaMessage msg = new WXMediaMessage(webpageObject);
                msg.title = "" + shareMessageOB.getShare_title();
                msg.description = "" + shareMessageOB.getShare_content();
                // createScaledBitmap can return the source bitmap itself when it is already 150 by
                // 150, so the flag passed next is false only when the thumbnail is the loaded
                // bitmap.
                Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true); //压缩bitmap大小
                msg.thumbData = WXUtils.bmpToByteArray2(thumb, thumb != result);
                // 构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // Type 1 goes to a chat, and type 2 goes to the timeline only when the installed
                // app meets TIMELINE_SUPPORTED_VERSION. Otherwise, and for any other type, scene
                // keeps the Req default.
                if (type == 1) {
                    req.scene = SendMessageToWX.Req.WXSceneSession;//(0:朋友  1：朋友圈，2收藏)
                } else if (type == 2) {
                    if (iwxapi.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                }

                // Tells only whether the request was handed over; it is logged and does not gate
                // the broadcast below.
                boolean result1 = iwxapi.sendReq(req);
                L.e(TAG, "分享 result:" + result1);

                // Only the bundled fallback is recycled; the loader's bitmap stays alive because
                // its memory cache may hand it out again.
                if (bitmap != result) {
                    bitmap.recycle();
                }
                // Sent after every send attempt in this method, whatever result1 was.
                sendShareMessage(context, shareMessageOB.getCourse_id(), shareMessageOB.getShare_type());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * 发送分享成功广播
     */
    private void sendShareMessage(Context context, int couserId, int type) {
        // Ids go out as String extras, so course 42 arrives as "42" and receivers must read them
        // with the String getters.
        try {
            Intent intent = new Intent();
            intent.setAction("com.ixvanex.elec.pandemimi.broadcast.ShareSuccessReceiver");
            intent.putExtra("course_id", "" + couserId);
            intent.putExtra("share_type", "" + type);
            context.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
