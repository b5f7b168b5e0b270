/*
 * Shows an about screen with the app name and version, two rows that open web pages in
 * WebsViewActivity, and an update row that checks for, downloads and installs a newer APK. Each
 * onResume posts the installed version to the server and stores the reply in link, version,
 * need_update and coercion_update. onCheckUpdate reads those fields to show either the current
 * version or a download dialog. The download uses AsyncHttpClient, writes the APK into
 * Settings.CACHEDIR and then offers an install button. One AlertIOSDialog in iosDialog is shared
 * by the check dialog, the download callbacks, onStop and handler, and each of them replaces or
 * dismisses it.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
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
import com.base.support.utils.XPermissionUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WebsViewActivity;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Each ViewInject click value names a public method of this class that takes a View, so renaming
 * onBack, onCompanyDetail, onCheckUpdate or onUserProxy also means changing the matching
 * annotation string.
 */
@RootLayout(layout = R.layout.activity_about_our)
public class AboutOurActivity extends BaseActivity
{

    /**
     * TAG is both the log tag and the page name sent to MobclickAgent in onResume and onPause, so
     * changing it also changes the page name in analytics.
     */
    private static final String TAG = "AboutOurActivity.class";
    @ViewInject(id = R.id.cpmpany_logo)
    private ImageView companyLogo;

    @ViewInject(id = R.id.company_name_appversion)
    private TextView companyName;

    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout backRela;

    @ViewInject(click = "onCompanyDetail", id = R.id.company_detail)
    private RelativeLayout companyDetail;

    @ViewInject(click = "onCheckUpdate", id = R.id.check_update)
    private RelativeLayout checkUpdate;

    @ViewInject(click = "onUserProxy", id = R.id.user_proxy)
    private RelativeLayout userProxy;

    /**
     * app supplies mOkHttpClientUtils, the HTTP client that checkAppVersin posts through.
     */
    private App app;

    //版本提示
    @ViewInject(id = R.id.update_text_tag)
    private TextView update_text_tag;


    /**
     * link holds the download address from the last version check. An empty value means no update,
     * and onCheckUpdate uses that to choose between the version-info dialog and the download
     * dialog.
     */
    private String link = "";
    /**
     * version is the server's newest version text, shown as "新版本:" in the download dialog.
     */
    private String version = "";

    public void onBack(View view)
    {
        onBackAnima();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();

        String versionName = getVersionName();
        companyName.setText("示例应用" + versionName);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Because the dialog is cleared here, a download still running finds iosDialog null on its
        // next progress callback and builds a new "正在下载" dialog.
        if (dialog != null)
        {
            dialog.dismiss();
            dialog = null;
        }
        if (iosDialog != null)
        {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }

    public void onCompanyDetail(View view)
    {
        // The page address and title go to WebsViewActivity as the "url" and "title" extras, and
        // onEnterAnima runs after startActivity.
        Intent intent = new Intent(this, WebsViewActivity.class);
        intent.putExtra("url", Settings.SERVICE_ABOUT_US);
        intent.putExtra("title", "公司简介");
        startActivity(intent);
        onEnterAnima();

    }

    public void onUserProxy(View view)
    {
        Intent intent = new Intent(this, WebsViewActivity.class);
        intent.putExtra("url", "" + Settings.SERVICE_PROXY);
        intent.putExtra("title", "用户协议");
        startActivity(intent);
        onEnterAnima();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key plays onBackAnima, and the event is still passed on to super.onKeyDown
        // afterwards.
        switch (keyCode)
        {
            // 返回键
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
            default:
                break;

        }

        return super.onKeyDown(keyCode, event);
    }

    private AlertCustomerDialog dialog;
    /**
     * need_update and coercion_update hold server flags. A need_update of "0" clears link. A
     * coercion_update of "0" makes the update dialogs cancelable, and any other value makes them
     * non-cancelable, including the empty default before a check finishes.
     */
    private String need_update = "";
    private String coercion_update = "";
    /**
     * REQUEST_WRITER_READ_CODE is the request code given to XPermissionUtils for the storage
     * permission request.
     */
    private int REQUEST_WRITER_READ_CODE = 100;

    public void onCheckUpdate(View view)
    {
        // The previous dialog is dismissed first, so the shared field never holds two live dialogs
        // from this method.
        if (iosDialog != null)
        {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setTitle("示例应用");
        // checkAppVersin empties link when no update applies, so this branch shows only the
        // installed version with an empty click handler.
        if (TextUtils.isEmpty(link))
        {
            iosDialog.setMsg("当前版本" + getVersionName());
            boolean cancelAble = "0".equals(coercion_update)?true:false;
            iosDialog.setCancelable(cancelAble);
            iosDialog.setPoBtn("确定", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                }
            });
        } else
        {
            iosDialog.setMsg("新版本:" + version);
            iosDialog.setPoBtnClick(false);
            boolean cancelAble = "0".equals(coercion_update)?true:false;
            iosDialog.setCancelable(cancelAble);
            iosDialog.setPoBtn("下载", new View.OnClickListener()
            {
                @Override
                public void onClick(final View v)
                {
                    // On Android 6.0 and above, storage permissions are asked for at runtime and
                    // the download starts only from onPermissionGranted. A denial shows a toast
                    // and downloads nothing. Below 6.0 the download starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)//判断当前系统是不是Android6.0
                    {
                        List mPerms = new ArrayList<String>();
                        mPerms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        mPerms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                        XPermissionUtils.requestPermissions(AboutOurActivity.this, REQUEST_WRITER_READ_CODE, (String[]) mPerms.toArray(new String[0]), new XPermissionUtils.OnPermissionListener()
                        {

                            @Override
                            public void onPermissionGranted()
                            {
                                upload(link);

                            }

                            @Override
                            public void onPermissionDenied()
                            {
                                Toast.makeText(AboutOurActivity.this, "用户已禁用使用读写权限", Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else //当前系统低于Android6.0
                    {

                        upload(link);
                    }


                }
            }, false).setPosBtnColor("#E93421");
        }
        iosDialog.show();

    }

    /**
     * 启用页面统计，统计页面分析数据
     */
    @Override
    protected void onResume()
    {
        // Page tracking starts before super.onResume. Every resume also repeats the version check,
        // so returning to this screen refreshes link and the flags.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);          //统计时长

        super.onResume();

        checkAppVersin();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The page end uses the same TAG as onPageStart in onResume, so the two calls pair up.
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * iosDialog is replaced or set to null by several callbacks, so every use checks it for null
     * first.
     */
    private AlertIOSDialog iosDialog;

    private void upload(String link)
    {
        try
        {
            // The file name comes from StringUtils.getRandomTimer plus ".apk", inside
            // Settings.CACHEDIR.
            String randomTimer = StringUtils.getRandomTimer();
            File file = new File(Settings.CACHEDIR + File.separator + randomTimer + ".apk");
            // Exceptions thrown while building the path or starting the request are only logged,
            // so the user sees no message in that case.
            down(link + "", file, coercion_update);
        } catch (Exception e)
        {
            L.e(TAG, "upload Error:" + e.getMessage());
        }

    }

    /**
     * 版本的检测
     */
    public void checkAppVersin()
    {
        try
        {
            app = (App) getApplicationContext();
            // The verify value is computed while the map holds only app_type and now_version. It
            // must therefore be added after those two entries and before the map is converted to
            // JSON.
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("now_version", getVersionName());
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            L.e(TAG, "json:" + jsonParams);
            app.mOkHttpClientUtils.post(Settings.OTHER_CHECK_APP_VERSION, jsonParams, new ReqCallBack<String>()
            {
                @Override
                public void onReqSuccess(String result)
                {
                    L.e(TAG, "onReqSuccess = " + result);
                    // An empty response, or a result whose resultCode is not 1, leaves the stored
                    // fields unchanged.
                    if (TextUtils.isEmpty(result))
                    {
                        return;
                    }
                    ResponseBodyOB appVersionCheck = JsonUtils.getAppVersionCheck(result);
                    if (appVersionCheck != null && appVersionCheck.resultCode == 1)
                    {
                        link = appVersionCheck.link;
                        version = appVersionCheck.version;
                        need_update = appVersionCheck.need_update;
                        coercion_update = appVersionCheck.coercion_update;
                        // When no link is given or need_update is "0", link is cleared so
                        // onCheckUpdate treats the app as current. The update row stays clickable
                        // in both branches.
                        if (TextUtils.isEmpty(link) || "0".equals(need_update))
                        {
                            link = "";
                            update_text_tag.setVisibility(View.INVISIBLE);
                            checkUpdate.setClickable(true);
                        } else
                        {
                            update_text_tag.setVisibility(View.VISIBLE);
                            checkUpdate.setClickable(true);
                        }

                    }
                }

                @Override
                public void onReqFailed(String errorMsg)
                {
                    L.e(TAG, "onReqFailed = " + errorMsg);
                }
            });
        } catch (Exception e)
        {
            L.e(TAG, "checkAppVersin Error:" + e.getMessage());
        }

    }

    /**
     * 下载安装包
     *
     * @param url            下载地址
     * @param saveFile       保存文件
     * @param coercionUpdate 是否强制更新
     */
    public void down(final String url, final File saveFile, final String coercionUpdate)
    {
        try
        {
            AsyncHttpClient client = new AsyncHttpClient();
            // The pattern ".*" makes BinaryHttpResponseHandler accept a response of any content
            // type.
            String[] allowedTypes = new String[]{".*"};
            client.get(url, new BinaryHttpResponseHandler(allowedTypes)
            {
                @Override
                public void onProgress(int byteWritten, int totalSize)
                {
                    super.onProgress(byteWritten, totalSize);
                    try
                    {

                        // While the current dialog is showing, progress is written into it. For
                        // example, 512 of 2048 bytes gives 0.25 × 100, formatted with "#0.00" as
                        // "25.00" and shown as "已下载:25.00%".
                        if (iosDialog != null && iosDialog.isShow())
                        {

                            DecimalFormat format = new DecimalFormat("#0.00");
                            String p = format.format(((float) byteWritten / totalSize) * 100);

                            // When every byte has been counted, the dialog switches to "下载完成" with
                            // an install button, possibly before onSuccess has written the file.
                            // That is why the click handler returns early while saveFile does not
                            // exist.
                            if (totalSize == byteWritten)
                            {
                                iosDialog.setPoBtnClick(true);
                                iosDialog.setMsg("下载完成");
                                // The dialog stays cancelable only when coercionUpdate is "0", the
                                // same rule onCheckUpdate uses.
                                iosDialog.setCancelable(!"0".equals(coercionUpdate)?false:true);
                                iosDialog.setPoBtn("安装", new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View v)
                                    {
                                        if (!saveFile.exists())
                                        {
                                            return;
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                        {
                                            AppInstallUtils.installAPK(AboutOurActivity.this, saveFile);
                                        } else
                                        {
                                            Intent intent = new Intent("android.intent.action.VIEW");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.setDataAndType(Uri.parse("file://" + saveFile.getAbsolutePath()), "application/vnd.android.package-archive");
                                            startActivity(intent);
                                        }
                                    }
                                });

                            } else
                            {
                                iosDialog.setMsg("已下载:" + p + "%");
                                iosDialog.setPoBtnClick(false);

                            }

                        } else
                        {

                            // When no dialog is showing, for instance after onStop cleared it, a
                            // new "正在下载" dialog is built. Its button calls upload(link) again,
                            // which starts another download.
                            if (iosDialog != null)
                            {
                                iosDialog.dismiss();
                                iosDialog = null;
                            }
                            iosDialog = new AlertIOSDialog(AboutOurActivity.this).builder();
                            iosDialog.setMsg("正在下载");
                            iosDialog.setCancelable(!"0".equals(coercionUpdate)?false:true);
                            iosDialog.setPoBtn("下载中", new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    upload(link);

                                }
                            }, false).setPosBtnColor("#E93421");
                            iosDialog.show();

                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        L.e(TAG, "onProgress:" + e.getMessage());
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData)
                {
                    // The bytes are written first, and success is judged by comparing the file
                    // length with binaryData.length, because saveFile only prints its errors.
                    saveFile(binaryData, saveFile.getAbsolutePath());
                    if (binaryData == null || saveFile.length() != binaryData.length)
                    {
                        L.e(TAG, "saveFile failed");
                        if (iosDialog != null)
                        {
                            iosDialog.setMsg("下载失败");
                            iosDialog.setPoBtnClick(false);
                        }
                        return;
                    }
                    if (iosDialog != null)
                    {
                        iosDialog.setPoBtnClick(true);
                        // After a successful download the dialog is made non-cancelable whatever
                        // coercionUpdate holds, unlike the progress path, which still follows that
                        // flag.
                        iosDialog.setCancelable(false);
                        iosDialog.setMsg("下载完成");
                        iosDialog.setPoBtn("安装", new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                ToastUtil.show("正在安装");
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                {
                                    AppInstallUtils.installAPK(AboutOurActivity.this, saveFile);
                                } else
                                {
                                    Intent intent = new Intent("android.intent.action.VIEW");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setDataAndType(Uri.parse("file://" + saveFile.getAbsolutePath()), "application/vnd.android.package-archive");
                                    startActivity(intent);
                                    onEnterAnima();
                                }
                            }
                        });
                        // The tag is hidden once the download is complete. The next onResume check
                        // sets it visible again if the server still reports an update.
                        update_text_tag.setVisibility(View.INVISIBLE);
                    }


                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
                {
                    // On failure the dialog is removed and a toast says "下载失败". link is kept, so
                    // the user can start again from onCheckUpdate.
                    L.e(TAG, "onFailure:statusCode= " + i);
                    if (iosDialog != null)
                    {
                        iosDialog.dismiss();
                        iosDialog = null;
                    }
                    ToastUtil.show("下载失败");
                }

            });

        } catch (Exception e)
        {
            L.e(TAG, "down Error:" + e.getMessage());
        }

    }

    /**
     * saveFile overwrites filePath with the whole array through a buffered stream. Errors are
     * printed and not rethrown, so callers must check the result themselves, as onSuccess does
     * with its length comparison.
     */
    @SuppressWarnings("resource")
    public void saveFile(byte[] bfile, String filePath)
    {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file;
        try
        {

            file = new File(filePath);

            if (!file.exists())
            {
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
            // The finally block closes both streams again so they are released even when write
            // throws before these lines. An IOException from those closes is only printed.
            bos.close();
            fos.close();

        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            if (bos != null)
            {
                try
                {
                    bos.close();
                } catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
            if (fos != null)
            {
                try
                {
                    fos.close();
                } catch (IOException e1)
                {
                    e1.printStackTrace();
                }
            }
        }
    }


    /**
     * handler acts on two message kinds. A what of 2 dismisses the shared dialog. A what of 1
     * shows the percent from msg.obj and dismisses the dialog at 100. Because msg.obj is cast to
     * int, senders must put an Integer there.
     */
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            L.e(TAG, "" + msg.what);
            if (msg.what == 2)
            {

                if (iosDialog != null)
                {
                    iosDialog.dismiss();
                    iosDialog = null;
                }


            } else if (msg.what == 1)
            {
                if (iosDialog != null)
                {
                    int cd = (int) msg.obj;
                    String tv = "已下载下载" + cd + "%";
                    iosDialog.setMsg(tv);
                    if (cd == 100)
                    {
                        iosDialog.dismiss();
                        iosDialog = null;
                    }
                }

            }


        }
    };

}
