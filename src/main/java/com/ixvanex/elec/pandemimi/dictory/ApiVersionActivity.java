/*
 * Screen that downloads an APK from the link passed in the launching intent and then installs it.
 * initUI builds one UpdateConfig with the URL, cache directory, fixed file name and FileProvider
 * authority, plus the matching File. The upgrade button either starts an AppUpdater download with
 * that config or, once a download has finished, installs that file. The update callback drives the
 * UI: it hides the button and shows the progress row while downloading, then shows the button
 * again as an install or retry button. isFinish is the only state linking the two click branches.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.utils.Settings;
import com.king.app.updater.AppUpdater;
import com.king.app.updater.UpdateConfig;
import com.king.app.updater.callback.UpdateCallback;
import com.king.app.updater.util.AppUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.NumberProgressBar;

import java.io.File;
import java.text.DecimalFormat;

public class ApiVersionActivity extends AppCompatActivity {

    @BindView(R.id.iv_image_logo)
    ImageView ivImageLogo;
    @BindView(R.id.tv_upgrade_description)
    TextView tvUpgradeDescription;
    @BindView(R.id.btn_upgrade)
    TextView btnUpgrade;
    @BindView(R.id.progress_bar_num)
    NumberProgressBar progressBarNum;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    /**
     * Shared by the download branch and the install branch, so both use the same path, file name
     * and authority.
     */
    private UpdateConfig config;
    private String link;
    private App app;
    /**
     * Built from the config path and file name, not taken from onFinish; installing relies on the
     * download being saved at this same location.
     */
    private File file;
    /**
     * Starts false; onFinish sets it and onError clears it, so it decides whether the next click
     * downloads or installs.
     */
    private boolean isFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_version);
        ButterKnife.bind(this);
        initUI();
    }

    private void initUI() {
        app = (App) getApplicationContext();
        // Null if the intent has no "android_link" extra; the value is handed to setUrl unchanged.
        link = getIntent().getStringExtra("android_link");

        config = new UpdateConfig();
        config.setUrl(link);
        config.setFilename("pandemama.apk");
        config.setPath(Settings.CACHEDIR);
        // installApk receives this same authority, so the content URI for the APK is built against
        // this package's file provider name.
        config.setAuthority(app.getPackageName() + ".fileProvider");
        file = new File(config.getPath(), config.getFilename());
    }

    @OnClick(R.id.btn_upgrade)
    public void onClick() {
        // After a finished download the click shows an "installing" toast and installs without
        // downloading again.
        if (isFinish) {
            Toast.makeText(this,
                "正在安装",
                Toast.LENGTH_SHORT).show();
            AppUtils.INSTANCE.installApk(this,file,config.getAuthority());
        } else {
            // Each click in this branch creates a new AppUpdater with the same config.
            AppUpdater appUpdater = new AppUpdater(this, config).setUpdateCallback(new UpdateCallback() {

                @Override
                public void onDownloading(boolean isDownloading) {
                    // Only the true case shows a "download already in progress" toast; false does
                    // nothing here.
                    if (isDownloading){
                        Toast.makeText(ApiVersionActivity.this,
                            "已经在下载中,请勿重复下载。",
                            Toast.LENGTH_SHORT).show();
                    }

                }
                @Override
                public void onStart(String url){
                    llProgress.setVisibility(View.VISIBLE);
                    btnUpgrade.setVisibility(View.GONE);
                    progressBarNum.setProgress(0);
                    tvDescription.setText("开始下载···");
                }

                @Override
                public void onProgress(int progress, int total, boolean isChange) {
                    if (isChange) {
                        tvDescription.setText("下载中，请稍后···");
                        DecimalFormat df = new DecimalFormat("#0");
                        // Worked example: progress 512 of total 2048 gives 0.25 * 100 = 25.0, and
                        // the cast sets the bar to 25; 33.9 would be cut to 33.
                        float value = (float) progress / total * 100;
                        df.format(value);
                        progressBarNum.setProgress((int) value);
                    }
                }

                @Override
                public void onFinish(File file) {
                    // Set before the UI changes, so the button now labelled "install" takes the
                    // install branch on the next tap.
                    isFinish = true;
                    tvDescription.setText("下载完成");
                    llProgress.setVisibility(View.INVISIBLE);
                    btnUpgrade.setVisibility(View.VISIBLE);
                    btnUpgrade.setText("安装");
                }

                @Override
                public void onError(Exception exception) {
                    tvDescription.setText("下载失败");
                    btnUpgrade.setText("重新下载");
                    btnUpgrade.setVisibility(View.VISIBLE);
                    isFinish = false;
                }

                @Override
                public void onCancel() {

                }
            });
            appUpdater.start();
        }
    }
}
