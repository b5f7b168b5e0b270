/*
 * Checks the server for a newer app version and can download and install an APK. The receiver
 * listens only for its own action string on the context it was built with, so registerAction must
 * run before sendMessage can reach onReceive. onReceive sends the device brand, the app type and
 * version, and the installed versionName, signed, to NEW_VERSION_APP_URL, and publishes the parsed
 * reply on the default EventBus for subscribers to act on. down fetches an APK with
 * AsyncHttpClient and drives the iosDialog through progress, completion and install. It writes the
 * bytes through saveFile and checks the written length before offering the install button.
 * oldUpdateVersionCode is a second check path that posts an AppUpdateEventOB when the server
 * reports that an update is needed.
 */
package com.ixvanex.elec.pandemimi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.AppUpdateVersionReaponseBody;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.AppUpdateEventOB;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.InstallApkUtils;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;

/**
 * APP 版本更新
 */
public class AppUpgradeReceiver extends BroadcastReceiver {
    private static final String TAG = "AppUpgradeReceiver.class";
    /**
     * registerAction's filter and sendMessage's intent both read this same field, so the two
     * always match each other.
     */
    public static String action = "com.ixvanex.elec.pandemimi.broadcast.AppUpgradeReceiver";
    private App app;
    private Context context;
    /**
     * The constructor stores this instance here, so registerAction registers the object itself.
     */
    private AppUpgradeReceiver receiver;
    /**
     * down's callbacks use this dialog to show progress and the install button; onSuccess skips
     * its updates when it is null.
     */
    private AlertIOSDialog iosDialog;
    private int REQUEST_WRITER_READ_CODE = 1002;

    public AppUpgradeReceiver(Context context) {
        this.context = context;
        receiver = this;
    }

    public void registerAction() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        // The receiver is registered on the context given to the constructor, not on the context
        // that onReceive later receives.
        context.registerReceiver(receiver, filter);
    }

    public void sendMessage() {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
           // Every delivered broadcast is passed on, and the action check inside
           // updateNewVersionCode decides whether a request is made.
           updateNewVersionCode(context, intent);
    }

    /** 新版本更新 */
    private void updateNewVersionCode(Context context, Intent intent){
        try {
            // Intents with any other action are ignored, and no request is sent for them.
            if (intent != null && intent.getAction().equals(action)) {
                app = (App) context.getApplicationContext();
                Map<String, String> map = new ParamsMap();

                // The brand falls back to an empty string when the utility returns an empty value.
                map.put("device_brand",(!TextUtil.isEmpty(InstallApkUtils.getInstance().getDeviceBrand())? InstallApkUtils.getInstance().getDeviceBrand() : ""));
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                // now_app_version is the installed versionName, or an empty string when
                // getLocalVersionName cannot find the package.
                map.put("now_app_version", getLocalVersionName(context));
                // verify is computed from the four entries already in the map, so it must stay
                // after them.
                map.put("verify", StringUtils.convertToVerify(map));
                String json = StringUtils.convertToJsonParams(map);

                app.mOkHttpClientUtils.post("" + Settings.NEW_VERSION_APP_URL, json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!TextUtil.isEmpty(result)) {
                            AppUpdateVersionReaponseBody body = GsonUtil.GsonToBean(result, AppUpdateVersionReaponseBody.class);
                            Log.d("TAG", body.toString());
                            // A reply with result code 1 and a body posts two events: first the
                            // inner Body, then the whole response. Any other reply posts only the
                            // whole response, so subscribers to the wrapper type receive every
                            // parsed reply.
                            if (body.getResultCode() == 1 && body.getBody() != null) {
                                AppUpdateVersionReaponseBody.Body body1 = body.getBody();
                                EventBus.getDefault().post(body1);
                            }
                            EventBus.getDefault().post(body);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A failed request shows its error message as a toast.
                        ToastUtil.show(errorMsg);
                    }
                });

            }
        } catch (Exception e) {
            // Exceptions thrown while building or posting the request are only logged.
            L.e(TAG, e.getMessage());
        }
    }

    /** 旧的版本更新 */
    private void oldUpdateVersionCode(Context context, Intent intent) {
        // This path sends only app_type, now_version and verify to OTHER_CHECK_APP_VERSION; the
        // brand, system version and model read below are not put into the map.
        if (intent != null && intent.getAction().equals(action)) {
            app = (App) context.getApplicationContext();
            Map<String, String> map = new ParamsMap();
            String deviceBrand = InstallApkUtils.getInstance().getDeviceBrand();
            String systemVersion = InstallApkUtils.getSystemVersion();
            String systemModel = InstallApkUtils.getSystemModel();

            map.put("app_type", Settings.APP_TYPE);
            map.put("now_version", getLocalVersionName(context));

            map.put("verify", StringUtils.convertToVerify(map));
            String json = StringUtils.convertToJsonParams(map);
            L.e(TAG, "json:" + json);
            app.mOkHttpClientUtils.post("" + Settings.OTHER_CHECK_APP_VERSION, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "app版本检测:" + result);

                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB ob = JsonUtils.getAppVersionCheck(result);
                        if (ob != null) {
                            if (ob.resultCode == 1) {
                                //1、请求成功
                                String link = ob.link;
                                String version = ob.version;
                                String need_update = ob.need_update;
                                String coercion_update = ob.coercion_update;

                                //判断是否需要更新版本
                                if (!"0".equals(need_update)) {
                                    AppUpdateEventOB updateEventOB = new AppUpdateEventOB(link, version, need_update, coercion_update);
                                    EventBus.getDefault().post(updateEventOB);
                                }

                            } else {
                                int resultCode = ob.resultCode;
                                //2、请求失败
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "app版本检测errorMsg:" + errorMsg);
                }
            });

        }
        // This log line runs whether or not the action matched.
        L.e(TAG, "onReceive");
    }

    /**
     * 下载APK
     */
    public void down(final Context context, String url, final File saveFile) {
        // The pattern ".*" makes the binary handler accept any response content type. Progress,
        // success and failure all arrive through the callbacks below.
        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(url, new BinaryHttpResponseHandler(new String[]{".*"}) {
                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    try {
                        if (iosDialog != null && iosDialog.isShow()) {
                            //总进度
                            float percent = (float) bytesWritten / totalSize;

                            String mString = new DecimalFormat("#0.00").format(percent * 100);
                            // When every byte has arrived, the dialog becomes an enabled install
                            // button; until then it shows the percentage with the button disabled.
                            if (totalSize == bytesWritten) {
                                iosDialog.setPoBtnClick(true);
                                iosDialog.setTitle("版本更新");
                                iosDialog.setMsg("下载完成");
                                iosDialog.setPoBtn("安装", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        try {
                                            Toast.makeText(context, "正在安装", Toast.LENGTH_SHORT).show();
                                            Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                            // FLAG_ACTIVITY_NEW_TASK is required because the
                                            // context may not be an Activity, and starting an
                                            // activity from such a context needs a new task.
                                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            installIntent.setDataAndType(Uri.parse("file://" + saveFile.getAbsolutePath()),
                                                    "application/vnd.android.package-archive");
                                            context.startActivity(installIntent);
                                        } catch (Exception e) {
                                            L.e(TAG, "" + e.getMessage());
                                        }
                                    }
                                });

                            } else {

                                iosDialog.setMsg("已下载:" + mString + "%");
                                iosDialog.setPoBtnClick(false);
                            }


                        } else {
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            iosDialog.setTitle("版本更新");
                            iosDialog.setMsg("正在下载");
                            iosDialog.setCancelable(false);
                            iosDialog.setType();
                            iosDialog.setPoBtn("下载中", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, false).setPosBtnColor("#E93421");

                            iosDialog.show();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e(TAG, "onProgress:" + e.getMessage());
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    // 下载成功，处理文件
                    saveFile(binaryData, saveFile.getAbsolutePath());
                    if (binaryData == null || saveFile.length() != binaryData.length) {
                        L.e(TAG, "saveFile failed");
                        if (iosDialog != null) {
                            iosDialog.setMsg("下载失败");
                            iosDialog.setPoBtnClick(false);
                        }
                        return;
                    }
                    // On success, the button gets the same install action as the completion branch
                    // in onProgress.
                    if (iosDialog != null) {
                        iosDialog.setPoBtnClick(true);
                        iosDialog.setMsg("下载完成");
                        iosDialog.setTitle("版本更新");
                        iosDialog.setPoBtn("安装", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Toast.makeText(context, "正在安装", Toast.LENGTH_SHORT).show();
                                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                                    installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    installIntent.setDataAndType(Uri.parse("file://" + saveFile.getAbsolutePath()),
                                            "application/vnd.android.package-archive");
                                    context.startActivity(installIntent);
                                } catch (Exception e) {
                                    L.e(TAG, "" + e.getMessage());
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    // A failed download is only logged, and the dialog is left as it was.
                    L.e(TAG, "onFailure:statusCode= " + statusCode);
                }
            });

        } catch (Exception e) {
            L.e(TAG, "down Error:" + e.getMessage());

        }

    }

    /**
     * 保存APK
     */
    public void saveFile(byte[] binaryData, String filePath) {
        // The FileOutputStream replaces any existing content of the file. Exceptions are printed
        // rather than thrown, so the caller has to check the file length itself.
        BufferedOutputStream bos = null;
        FileOutputStream os = null;
        try {

            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();//如果文件不存在，则创建一个新文件
            }
            os = new FileOutputStream(file);
            bos = new BufferedOutputStream(os);
            bos.write(binaryData);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    // Closing the buffered stream first flushes its buffered bytes into os.
                    // Closing os only would drop whatever was still in the buffer.
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void upload(Context context, String url) {
        try {

            // Every download writes to the same pandemama.apk inside Settings.CACHEDIR, replacing
            // the previous file.
            down(context, "" + url, new File(Settings.CACHEDIR + File.separator + "pandemama.apk"));
        } catch (Exception e) {
            L.e(TAG, "upload Error:" + e.getMessage());
        }
    }

    /**
     * 获取本软件的版本号
     */
    public static String getLocalVersionName(Context ctx) {
        // The result is this package's versionName, or an empty string when the package lookup
        // throws NameNotFoundException.
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            L.e(TAG, "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }
}
