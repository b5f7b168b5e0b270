/*
 * Shows a screen built from its layout with a back button, and supplies its own progress dialog in
 * place of the base activity's. The dialog is created in onCreate, so showProgress and
 * closeProgress do nothing before then, and each acts only when the dialog's visibility would
 * change. Back slides the screen out, while resume and pause report page start and end to the
 * analytics agent.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.view.BaseProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 便民服务
 */
@RootLayout(layout = R.layout.activity_people_life_service)
public class PeopleLifeServiceActivity extends BaseActivity {
    @ViewInject(click = "onBack", id = R.id.back_rela)
    private RelativeLayout back_icon;
    private com.base.support.dialog.AlertCustomerDialog customerDialog;
    private static final String TAG = "PeopleLifeServiceActivity.class";
    private App app;
    private BaseProgressDialog progressDialog;

    @Override
    public void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void closeProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void onBack(View v) {
        // Finishes with a slide-left-in, slide-right-out transition.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        progressDialog = BaseProgressDialog.createDialog(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(PeopleLifeServiceActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(PeopleLifeServiceActivity.this);
    }


    @Override
    protected void onDestroy() {
        // Closes a progress dialog that is still showing before the activity is destroyed.
        closeProgress();
        super.onDestroy();
    }
}
