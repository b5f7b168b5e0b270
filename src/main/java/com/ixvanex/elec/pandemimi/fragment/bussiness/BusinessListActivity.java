/*
 * Shows a screen titled "购买记录" and posts a signed JSON request when it opens. onCreate binds the
 * views, then initViews caches the application object and reads the "type" extra, and then
 * initDatas builds and posts the request. The request always carries the app type and version. It
 * adds the user id, token and area code only when a user is logged in. Both callback paths close
 * the progress indicator, and failure also toasts any non-empty message.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;

import java.util.Map;

public class BusinessListActivity extends BaseActivity {
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    @BindView(R.id.pro_top_new_item_layout)
    LinearLayout proTopNewItemLayout;
    @BindView(R.id.dealers_listview)
    PullToRefreshListView dealersListview;
    @BindView(R.id.reset_again)
    ImageView resetAgain;
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;
    private String TAG = "BusinessListActivity.class";
    private App app;
    /**
     * Starts as "" and is replaced by the "type" extra whenever an intent exists, so it becomes
     * null if that extra is absent.
     */
    private String tyep="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        ButterKnife.bind(this);
        // initViews must run first because initDatas dereferences app, which initViews assigns.
        initViews();
        initDatas();
    }

    private void initDatas() {
        try {
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // With no logged-in user, only app_type, app_version and verify are sent.
            if(app.getmLoginUser()!=null){
                params.put("id",app.getmLoginUser().id);
                params.put("token",app.getmLoginUser().token);
                params.put("area_code",Settings.AREA_CODE);
            }
            // verify is computed from the map after every other entry is in it, so any new
            // parameter has to be put above this line.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);

            L.e(TAG, "json:" + json);
            showProgress();

            // The progress shown just above is closed on both success and failure, so neither path
            // leaves it on screen.
            app.mOkHttpClientUtils.post("", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    closeProgress();
                }
                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(errorMsg);
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }


    public void initViews() {
        app = (App)getApplicationContext();
        titleTopbar.setText("购买记录");

        Intent intent = getIntent();
        if(intent!=null){
            tyep=intent.getStringExtra("type");
        }
    }

    /**
     * Four views route here, but only the back button has a case, so clicks on the other three do
     * nothing.
     */
    @OnClick({R.id.back_topbar, R.id.search_topbar, R.id.reset_again, R.id.no_data_titles})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
        }
    }
}
