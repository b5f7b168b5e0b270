/*
 * Shows the installed version name and runs an update check when the update label is tapped:
 * device and version data are posted to a version endpoint, and the parsed reply goes through a
 * Handler that either reports the app is current or chooses an update path. If a market package
 * from the reply is installed, the user is sent to that market; otherwise AppUpdater downloads the
 * APK into the cache directory and installs it through a file-provider authority. The single
 * iosDialog field is shared by every path: each one dismisses the old dialog before building a new
 * one, and download callbacks rewrite its message and button. isFinish records whether the APK is
 * ready, which switches the button from download to install. A second set of methods
 * (checkAppVersin, onCheckUpdate, down, upload) keeps its state in the link, version and
 * coercion_update fields and downloads with AsyncHttpClient, writing the bytes through saveFile.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.AppInstallUtils;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.AppUpdateVersionReaponseBody;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.util.AppUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.InstallApkUtils;

import org.apache.http.Header;

/**
 * onBackAnima and onEnterAnima are inherited from BaseActivity. Views are injected by ButterKnife
 * in onCreate, so no view field may be touched before bind runs.
 */
public class VersionInfoAcitvity extends BaseActivity {
    /**
     * getSimpleName gives "VersionInfoAcitvity". That value is both the log tag and the page name
     * passed to MobclickAgent in onResume and onPause.
     */
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.version_value)
    TextView versionValue;
    @BindView(R.id.version_update)
    TextView versionUpdate;
    /**
     * link, need_update, coercion_update and version are filled only by the checkAppVersin reply.
     * Until then they stay empty strings, and onCheckUpdate treats an empty link as "already up to
     * date".
     */
    private String link = "";
    private String need_update = "";
    private String coercion_update = "";
    AlertIOSDialog iosDialog;
    /**
     * app is assigned only inside checkAppVersinNewInterFace and checkAppVersin. onCheckUpdate and
     * alertUnforceUpdateVersionDialog read app.getPackageName(), so one of those two checks must
     * run first.
     */
    private App app;
    private AlertCustomerDialog dialog;
    private int REQUEST_WRITER_READ_CODE = 100;
    private File file1;
    /**
     * isFinish is true once a downloaded APK is known to be ready. The dialogs read it to choose
     * between install and download buttons, and the handler reads it to hide the up-to-date
     * dialog.
     */
    boolean isFinish = false;
    private String version = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_info);
        // The view fields are null until bind runs, so it must come before init, which writes to
        // titleTopbar and versionValue.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        titleTopbar.setText("版本信息");
        // getVersionName is inherited. The label gets a fixed prefix followed by that name, so
        // version "1.2" is shown as the prefix plus "V1.2".
        String p = getVersionName();
        versionValue.setText("星桥V" + p);
    }

    /**
     * Picks the update route. pgs lists market apps that may carry the update; majorVersion and
     * majorDownloadUrl describe the direct APK; bean says whether the dialog may be cancelled.
     */
    private void versionUpdateMethod(List<AppUpdateVersionReaponseBody.AppVersionInfo> pgs, String majorVersion, String majorDownloadUrl, boolean bean) {
        // A null or empty market list skips the loop and falls through to the direct-download
        // dialog in the else branch.
        if (pgs != null && pgs.size() > 0) {
            boolean isOtherMarketInstalled = false;
            for (int i = 0; i < pgs.size(); i++) {
                AppUpdateVersionReaponseBody.AppVersionInfo appVersionInfo = pgs.get(i);
                String packageName = appVersionInfo.getPackage_name();
                // The loop stops at the first package for which the check returns true and opens
                // the forced market dialog. The flag is reset to false so the direct-download
                // dialog is not also shown.
                if (InstallApkUtils.getInstance().getInstalledMarketPkgs(this, packageName)) {
                    String versionCode = "";
                    // An empty market version is kept as "", so the dialog then shows the label
                    // with no number after it.
                    if (!TextUtil.isEmpty(appVersionInfo.getLast_app_version())) {
                        versionCode = appVersionInfo.getLast_app_version();
                    }
                    alertForceUpdateVersionDialog(versionCode, bean, packageName);
                    isOtherMarketInstalled = false;
                    break;
                } else {
                    // The flag stays true only when no listed package passed the check. For
                    // example, with two markets and neither installed, both iterations set it to
                    // true and the direct-download dialog follows.
                    isOtherMarketInstalled = true;
                }
            }
            if (isOtherMarketInstalled) {
                alertUnforceUpdateVersionDialog(majorVersion, majorDownloadUrl, bean);
            }
        } else {
            Log.d("Tag", "从内部下载apk文件");
            alertUnforceUpdateVersionDialog(majorVersion, majorDownloadUrl, bean);
        }
    }

    /**
     * Builds a dialog that sends the user to a market app. bean sets whether it can be cancelled;
     * it is false when the server demands a forced update.
     */
    private void alertForceUpdateVersionDialog(String last_app_version, boolean bean, String packageName) {
        // An earlier dialog is dismissed and dropped first, so only one update dialog is ever on
        // screen.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }

        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setTitle("版本更新");
        iosDialog.setMsg("新版本:" + last_app_version);
        // setPoBtnClick(false) together with the trailing false argument of setPoBtn appears to
        // keep the dialog open after the button is pressed. The listener therefore dismisses it
        // explicitly.
        iosDialog.setPoBtnClick(false);
        iosDialog.setCancelable(bean);
        iosDialog.setPoBtn("下载", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean) {
                    iosDialog.dismiss();
                }
                iosDialog.dismiss();
                // The packageName of the first market that passed the check restricts the VIEW
                // intent to that market app.
                openApplicationMarket(packageName);
            }
        }, false).setPosBtnColor("#E93421").show();
    }

    /**
     * Prepares a direct APK download through AppUpdater. The file name comes from the version, the
     * file sits in Settings.CACHEDIR, and the authority is built from the package name so the
     * installer can read the file through a FileProvider.
     */
    private void alertUnforceUpdateVersionDialog(String version, String link, boolean bean) {

        try {
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }

            UpdateConfig config = new UpdateConfig();
            config.setUrl(link);
            config.setFilename(apkFileName(version));
            config.setPath(Settings.CACHEDIR);
            config.setAuthority(app.getPackageName() + ".fileProvider");
            // This File is the same path AppUpdater writes to. It is captured by the click
            // listener and later given to the installer.
            final File file = new File(config.getPath(), config.getFilename());
            // Both branches set isFinish to false, so this dialog always opens in download mode.
            // The else branch creates the cache directory so the download has somewhere to write.
            if (file.exists()) {
                isFinish = false;
            }else {
                file.getParentFile().mkdirs();
                isFinish = false;
            }

            iosDialog = new AlertIOSDialog(this).builder();
            iosDialog.setTitle("版本更新");
            iosDialog.setMsg(isFinish ? "下载完成" : ("新版本:" + version));
            iosDialog.setPoBtnClick(false);
            iosDialog.setCancelable(bean);
            iosDialog.setPoBtn(isFinish ? "安装" : "下载", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click either installs right away or starts the download, depending on
                    // isFinish at click time rather than when the dialog was built.
                    UpdateInnerVersion(file, config);
                }
            }, false).setPosBtnColor("#E93421").show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开市场
     */
    public void openApplicationMarket(String pkgName) {
        try {
            // The details URI always carries this app's own id. pkgName chooses only which market
            // app handles it, and an empty pkgName leaves the choice to the system.
            String str = "market://details?id=com.ixvanex.elec.pandemimi";
            Uri localUri = Uri.parse(str);
            Intent localIntent = new Intent("android.intent.action.VIEW", localUri);
            if (!TextUtils.isEmpty(pkgName)) {
                localIntent.setPackage(pkgName);
            }
            // FLAG_ACTIVITY_NEW_TASK launches the market in its own task. The surrounding catch
            // swallows the failure, such as ActivityNotFoundException, when no app handles the
            // URI.
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.version_update)
    public void onViewClicked() {
        // The update label runs only the newer check. onCheckUpdate and checkAppVersin are not
        // reached from this click.
        checkAppVersinNewInterFace();


    }

    /**
     * Builds the update dialog from the fields set by checkAppVersin. An APK already in the cache
     * under the same version name sets isFinish, so the user is offered install instead of
     * download.
     */
    public void onCheckUpdate() {

        UpdateConfig config = new UpdateConfig();
        config.setUrl(link);
        config.setFilename(apkFileName(version));
        config.setPath(Settings.CACHEDIR);
        config.setAuthority(app.getPackageName() + ".fileProvider");
        final File file = new File(config.getPath(), config.getFilename());
        if (file.exists()) {
            isFinish = true;
        }
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }

        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setTitle("提示");

        if (TextUtils.isEmpty(link)) {
            iosDialog.setMsg("当前已是最新版本！");
            // coercion_update "0" means the update is optional and the dialog can be cancelled.
            // Any other value, including the initial empty string, makes it non-cancellable.
            boolean canCancle = "0".equals(coercion_update);
            iosDialog.setCancelable(canCancle);
            iosDialog.setPoBtn("确定", v -> {
            });
        } else {
            iosDialog.setMsg(isFinish ? "下载完成新版本，是否安装？" : "检测到最新版本，是否更新？");
            iosDialog.setPoBtnClick(false);
            boolean canCancle = "0".equals(coercion_update);
            iosDialog.setCancelable(canCancle);
            iosDialog.setPoBtn(isFinish ? "安装" : "确定", v -> {
                if (isFinish) {
                    Toast.makeText(VersionInfoAcitvity.this, "正在安装", Toast.LENGTH_SHORT).show();
                    AppUtils.INSTANCE.installApk(VersionInfoAcitvity.this, file, config.getAuthority());
                } else {
                    // Each tap while not finished builds a new AppUpdater. The onDownloading
                    // callback reports a download already running and shows a toast instead of a
                    // second download.
                    new AppUpdater(this, config)
                            .setUpdateCallback(new UpdateCallback() {
                                @Override
                                public void onDownloading(boolean idDownLoading) {
                                    // App.isDownloading is a static flag shared with the rest of
                                    // the app. It is set on start and on progress, and cleared on
                                    // finish.
                                    App.isDownloading = idDownLoading;
                                    if (idDownLoading) {
                                        Toast.makeText(VersionInfoAcitvity.this, "已经在下载中,请勿重复下载。", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onStart(String url) {
                                    App.isDownloading = true;
                                    iosDialog.setMsg("正在下载");
                                    iosDialog.setPoBtn("下载中");
                                    iosDialog.setPoBtnClick(false);
                                }

                                @Override
                                public void onProgress(int progress, int total, boolean isChange) {


                                    if (isChange) {
                                        App.isDownloading = true;
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        // The percentage uses float division and is formatted to
                                        // two decimals. For example, progress 512 of total 2048
                                        // gives 0.25 × 100, shown as "25.00".
                                        String rate = df.format(((float) progress / total) * 100);
                                        iosDialog.setMsg("已下载:" + rate + "%");
                                        iosDialog.setPoBtnClick(false);
                                        iosDialog.setPoBtn("下载中");
                                    }
                                }

                                @Override
                                public void onFinish(File file) {
                                    App.isDownloading = false;
                                    iosDialog.setPoBtn("安装");
                                    iosDialog.setMsg("下载完成");
                                    // After onFinish, isFinish makes the same button install the
                                    // file on its next press. setPoBtnClick(true) lets that press
                                    // go through.
                                    isFinish = true;
                                    iosDialog.setPoBtnClick(true);
                                }

                                @Override
                                public void onError(Exception e) {
                                    iosDialog.setPoBtn("重新下载");
                                }

                                @Override
                                public void onCancel() {

                                }
                            })
                            .start();
                }

            }, false);
        }

        // The colour is applied and the dialog shown for both branches, which is why these calls
        // come after the if/else.
        iosDialog.setPosBtnColor("#E93421");
        iosDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // onBackAnima runs for the back key, and super.onKeyDown still runs afterwards, so the
            // default back handling is not consumed.
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // onPageStart here pairs with onPageEnd in onPause under the same TAG. Both must keep the
        // same name for the analytics page to be matched.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);//友盟
        super.onResume();
    }

    /**
     * Posts the update request and passes the result to handler. Reply processing runs wherever
     * ReqCallBack is delivered, while handleMessage runs on the looper of the thread that created
     * the activity.
     */
    private void checkAppVersinNewInterFace() {
        app = (App) getApplicationContext();
        Map params = new ParamsMap();

        String brand = "";
        // A null or empty brand is sent as "", so the key is always present in the request.
        if (!TextUtil.isEmpty(InstallApkUtils.getInstance().getDeviceBrand())) {
            brand = InstallApkUtils.getInstance().getDeviceBrand();
        }
        params.put("device_brand", brand);
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // now_app_version is the installed versionName, and "" if the package lookup fails.
        params.put("now_app_version", getLocalVersionName(VersionInfoAcitvity.this));
        // verify is computed from the map as it stands, so it must be added after the other four
        // entries. Any parameter put later would not be covered by it.
        params.put("verify", StringUtils.convertToVerify(params));

        String data = StringUtils.convertToJsonParams(params);
        app.mOkHttpClientUtils.post(Settings.NEW_VERSION_APP_URL + "", data, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                if (!TextUtil.isEmpty(result)) {
                    // The JSON reply is mapped onto AppUpdateVersionReaponseBody. Only resultCode
                    // 1 with a non-null body goes any further.
                    AppUpdateVersionReaponseBody mAppUpdateVersionReaponseBody = GsonUtil.GsonToBean(result, AppUpdateVersionReaponseBody.class);
                    Log.d("TAG", mAppUpdateVersionReaponseBody.toString());

                    if (mAppUpdateVersionReaponseBody.getResultCode() == 1 && mAppUpdateVersionReaponseBody.getBody()!=null) {
                        AppUpdateVersionReaponseBody.Body bodyOB = mAppUpdateVersionReaponseBody.getBody();
                        int need_update = bodyOB.getNeed_update();

                        // need_update 0 sends message 0, and 1 sends message 1 with the body
                        // attached. Any other value shows nothing.
                        if (need_update == 0) {
                            //不需要升级
                            handler.sendEmptyMessage(0);
                        } else if (need_update == 1) {
                            Message message = new Message();
                            message.what = 1;
                            message.obj = bodyOB;
                            handler.sendMessage(message);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {

            }
        });
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * dialogs are always built on that thread. Message 0 means up to date, and message 1 carries
     * an AppUpdateVersionReaponseBody.Body in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            L.e(TAG, msg.what + "");
            if (msg.what == 0) {
                if (iosDialog != null) {
                    iosDialog.dismiss();
                    iosDialog = null;
                }

                iosDialog = new AlertIOSDialog(VersionInfoAcitvity.this).builder();
                iosDialog.setTitle("提示");
                iosDialog.setMsg("当前已是最新版本！");
                iosDialog.setCancelable(true);
                iosDialog.setPoBtn("确定", v -> {
                    if (iosDialog != null) {
                        iosDialog.dismiss();
                    }
                });
                // The up-to-date dialog is built but shown only while isFinish is false.
                if (!isFinish) {
                    iosDialog.show();
                }
            } else if (msg.what == 1) {//版本
                AppUpdateVersionReaponseBody.Body bodyOB = (AppUpdateVersionReaponseBody.Body) msg.obj;
                int force_update = bodyOB.getForce_update();
                String download_url = bodyOB.getDownload_url();
                List<AppUpdateVersionReaponseBody.AppVersionInfo> pgs = bodyOB.getList();
                String last_app_version = bodyOB.getLast_app_version();

                // force_update 1 makes isCanCancle false, so the update dialog cannot be
                // dismissed. Every other value makes it cancellable, and both cases take the same
                // route.
                if (force_update == 1) {
                    //force_update,1:强制升级
                    isCanCancle = false;
                    versionUpdateMethod(pgs, last_app_version, download_url, isCanCancle);
                } else {
                    //非强制升级
                    isCanCancle = true;
                    versionUpdateMethod(pgs, last_app_version, download_url, isCanCancle);
                }
            }
        }
    };


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both dialogs are dismissed and nulled when the activity stops. The download callbacks
        // that check iosDialog for null then stop updating a dialog that is no longer on screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }

    /**
     * Starts a new AsyncHttpClient download into Settings.CACHEDIR under a random name from
     * StringUtils.getRandomTimer, so each retry writes a new file. The fixed "1" marks the update
     * as forced for the progress dialog.
     */
    private void upload(String link) {
        try {
            String docunmentName = StringUtils.getRandomTimer();
            // 保存文件路径
            String fileName = Settings.CACHEDIR + File.separator + docunmentName + ".apk";
            // 下载文件
            File file = new File(fileName);
            down(link + "", file, "1");
        } catch (Exception e) {
            L.e(TAG, "upload Error:" + e.getMessage());
        }
    }

    /**
     * 检查APP新版本
     */
    public void checkAppVersin() {
        try {

            app = (App) getApplicationContext();
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("now_version", getVersionName());
            params.put("verify", StringUtils.convertToVerify(params));

            String data = StringUtils.convertToJsonParams(params);
            L.e(TAG, "json:" + data);
            app.mOkHttpClientUtils.post(Settings.OTHER_CHECK_APP_VERSION, data, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "onReqSuccess = " + result);


                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB ob = JsonUtils.getAppVersionCheck(result);
                        if (ob != null && ob.resultCode == 1) {
                            link = ob.link;
                            version = ob.version;
                            need_update = ob.need_update;
                            coercion_update = ob.coercion_update;
                            // An empty link or need_update "0" clears link. onCheckUpdate then
                            // reports that the app is up to date instead of offering a download.
                            if (TextUtils.isEmpty(link) || "0".equals(need_update)) {
                                link = "";
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "onReqFailed = " + errorMsg);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "checkAppVersin Error:" + e.getMessage());
        }
    }

    /**
     * 下载文件
     *
     * @param coercion_update 强制更新,0:不强制，1：强制
     */
    public void down(String path, final File file, final String coercion_update) {
        try {
            final AsyncHttpClient client = new AsyncHttpClient();
            String[] allowedTypes = new String[]{".*"};
            client.get(path, new BinaryHttpResponseHandler(allowedTypes) {
                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    try {

                        // With a dialog on screen, progress updates its text. When bytesWritten
                        // equals totalSize it switches to install mode, so the install button
                        // appears even before onSuccess saves the bytes.
                        if (iosDialog != null && iosDialog.isShow()) {

                            DecimalFormat df = new DecimalFormat("#0.00");
                            String rate = df.format(((float) bytesWritten / totalSize) * 100);
                            if (totalSize == bytesWritten) {
                                iosDialog.setPoBtnClick(true);
                                iosDialog.setMsg("下载完成");
                                // The coercion_update argument here shadows the field. "0" makes
                                // the dialog cancellable, so the "1" passed from upload makes it
                                // non-cancellable.
                                boolean canCancle = "0".equals(coercion_update);
                                iosDialog.setCancelable(canCancle);
                                iosDialog.setPoBtn("安装", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            AppInstallUtils.installAPK(VersionInfoAcitvity.this, file);
                                        } else {
                                            Intent i = new Intent(Intent.ACTION_VIEW);
                                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            i.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
                                            startActivity(i);
                                        }
                                    }
                                }).setPosBtnColor("#e93421");
                            } else {
                                iosDialog.setMsg("已下载:" + rate + "%");
                                iosDialog.setPoBtnClick(false);
                            }
                        } else {

                            // This branch handles progress when no dialog is currently showing.
                            if (iosDialog != null) {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }

                            iosDialog.setMsg("正在下载");
                            boolean canCancle = "0".equals(coercion_update);
                            iosDialog.setCancelable(canCancle);
                            iosDialog.setPoBtn("下载中", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    upload(link);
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

                    // The bytes are written first so the install button acts on a complete file. A
                    // write failure is only printed by saveFile, and the dialog still switches to
                    // install.
                    saveFile(binaryData, file.getAbsolutePath());

                    if (iosDialog != null) {
                        iosDialog.setPoBtnClick(true);
                        // After a successful download the dialog becomes non-cancellable whatever
                        // coercion_update was.
                        iosDialog.setCancelable(false);
                        iosDialog.setMsg("下载完成");

                        iosDialog.setPoBtn("安装", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                ToastUtil.show("正在安装");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    AppInstallUtils.installAPK(VersionInfoAcitvity.this, file);
                                } else {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    i.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "application/vnd.android.package-archive");
                                    startActivity(i);
                                    // onEnterAnima runs only on the pre-N path, right after the
                                    // install intent is started.
                                    onEnterAnima();
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    // A failed download is only logged, and the dialog keeps its last progress
                    // text.
                    L.e(TAG, "onFailure:statusCode= " + statusCode);
                }
            });

        } catch (Exception e) {
            L.e(TAG, "down Error:" + e.getMessage());
        }
    }

    /*
     * 保存文件，参数：byte[]字节，路径。
     */
    public void saveFile(byte[] bfile, String filePath) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            file = new File(filePath);
            // createNewFile needs the parent directory to exist already; a missing directory makes
            // it throw, and that exception is caught below.
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.back_topbar)
    public void onBack() {
        onBackAnima();
    }

    /**
     * 得到本地版本号
     *
     * @param ctx 上下文
     */
    public static String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
            L.e("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    private boolean isCanCancle;

    /**
     * getName keeps only the last path segment. Version "2.1.0" gives "appupdate_2.1.0.apk", while
     * "a/b" would give "b.apk". onCheckUpdate and alertUnforceUpdateVersionDialog therefore
     * compute the same cache name for the same version.
     */
    private static String apkFileName(String version) {
        return new File("appupdate_" + version + ".apk").getName();
    }

    /**
     * Installs when isFinish is true, and otherwise starts AppUpdater with the given config. Each
     * callback checks iosDialog for null because onStop may have cleared it while the download
     * runs.
     */
    private void UpdateInnerVersion(File file, UpdateConfig config) {
        if (isFinish) {
            Toast.makeText(VersionInfoAcitvity.this, "正在安装", Toast.LENGTH_SHORT).show();
            AppUtils.INSTANCE.installApk(VersionInfoAcitvity.this, file, config.getAuthority());
        } else {
            new AppUpdater(this, config)
                    .setUpdateCallback(new UpdateCallback() {
                        @Override
                        public void onDownloading(boolean idDownLoading) {
                            App.isDownloading = idDownLoading;
                            if (idDownLoading) {
                                Toast.makeText(VersionInfoAcitvity.this, "已经在下载中,请勿重复下载。", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStart(String url) {
                            App.isDownloading = true;
                            if (iosDialog != null) {
                                iosDialog.setMsg("正在下载");
                                iosDialog.setPoBtn("下载中");
                                iosDialog.setPoBtnClick(false);
                            }
                        }

                        @Override
                        public void onProgress(int progress, int total, boolean isChange) {
                            // The shared flag is refreshed on every progress callback, even those
                            // that do not change the text.
                            App.isDownloading = true;
                            if (isChange) {
                                DecimalFormat df = new DecimalFormat("#0.00");
                                String rate = df.format(((float) progress / total) * 100);
                                if (iosDialog != null) {
                                    iosDialog.setMsg("已下载:" + rate + "%");
                                    iosDialog.setPoBtnClick(false);
                                }
                            }
                        }

                        @Override
                        public void onFinish(File file) {
                            //下载完成
                            App.isDownloading = false;

                            // file1 keeps the File reported by AppUpdater. Installs here use the
                            // file built from the config, which points to the same cache path.
                            file1 = file;
                            if (iosDialog != null) {
                                iosDialog.setPoBtn("安装");
                                iosDialog.setMsg("下载完成");
                                isFinish = true;
                                iosDialog.setPoBtnClick(true);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            //出现异常
                            if (iosDialog != null) {
                                // After an error the button becomes clickable again. A press then
                                // calls UpdateInnerVersion again with isFinish still false, so the
                                // download restarts.
                                iosDialog.setPoBtn("重新下载");
                                iosDialog.setPoBtnClick(true);
                            }
                        }

                        @Override
                        public void onCancel() {
                            //用户取消下载
                        }
                    })
                    .start();

        }
    }
}
