/*
 * Screen that shows the rebate rules for one shop. onCreate binds the views, reads the shop id
 * from the launching intent and sends one request. The success callback turns the response into a
 * bean and, on result code 1, shows the list or the empty-state view when the body is empty. Code
 * 10 sends the user to login and any other code shows the server message. Page analytics are
 * started in onResume and ended in onPause under the class name.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.RebateProgramBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.RebateRuleAdapter;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.mivifen.listener.RebateProgramLiastener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

public class RebateActivity extends BaseActivity {
    @BindView(R.id.my_rebate_listview)
    PullToRefreshListView my_rebate_listview;
    @BindView(R.id.back_icon)
    ImageView back_icon;
    @BindView(R.id.no_data_layout)
    LinearLayout no_data_layout;
    @BindView(R.id.no_data_titles)
    TextView no_data_titles;
    /**
     * Used both as the log tag and as the analytics page name.
     */
    private String TAG=RebateActivity.class.getSimpleName();
    private List<RebateProgramBean.RebateItemBean> rebateRuleContentList;
    private RebateRuleAdapter rebateRuleAdapter;
    private App app;
    /**
     * Stays null if the intent has no "shopId" extra.
     */
    private String shop_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rebate_program_layout);
        // Must run after setContentView, because the bound views only exist once the layout is
        // inflated.
        ButterKnife.bind(this);
        StatusBarUtil.setStatusBarColor(this,R.color.white);
        rebateRuleContentList = new ArrayList<RebateProgramBean.RebateItemBean>();
        Intent intent = getIntent();
        if(intent != null){
            shop_id = intent.getStringExtra("shopId");
        }
        // Assumes the application object is an App; the cast throws otherwise.
        app = (App) getApplicationContext();
        // Placeholder text meaning "no data yet", shown whenever the list is hidden.
        no_data_titles.setText("暂无数据");
        no_data_layout.setBackgroundResource(R.color.white);
        my_rebate_listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        //加载数据
        loadData();
    }

    private void loadData() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // Id, token and area code are sent only when a user is logged in; otherwise the
            // request carries only app type, version and shop id.
            if(app.getmLoginUser()!=null){
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            params.put("area_code", Settings.AREA_CODE);
            }
            // Appending "" turns a null shop_id into the text "null" and never stores a null
            // value.
            params.put("shop_id", shop_id + "");
            // The verify value is computed from the map as filled so far, so any parameter added
            // after this line would not be covered by it.
            params.put("verify", StringUtils.convertToVerify(params));
            // The whole parameter map, verify included, is turned into one JSON string and sent as
            // the request's single argument.
            String cardNo = StringUtils.convertToJsonParams(params);
            // The progress indicator is closed in both callbacks and in the outer catch, so every
            // exit path hides it.
            showProgress();
            RetrofitRequestManager.getInstance().getRebateProgramTxt(cardNo, new RebateProgramLiastener() {
                @Override
                public void getRebateProgramTxtOnSuccess(Object obj) {
                    try {
                        closeProgress();
                        // The response object is turned back into JSON and then parsed into a
                        // RebateProgramBean, so the bean's field names must match the response
                        // keys.
                        String json = GsonUtil.GsonString(obj);
                        System.out.println(json);
                        if (!TextUtils.isEmpty(json)) {
                            RebateProgramBean rebateProgramBean = GsonUtil.GsonToBean(json, RebateProgramBean.class);
                            if (rebateProgramBean != null) {
                                if (rebateProgramBean.resultCode == 1) {
                                    rebateRuleContentList = rebateProgramBean.getBody();
                                    // A null or empty body hides the list and shows the
                                    // placeholder, but the adapter below is still created with
                                    // that list.
                                    if(rebateRuleContentList != null && rebateRuleContentList.size() != 0){
                                        my_rebate_listview.setVisibility(View.VISIBLE);
                                        no_data_layout.setVisibility(View.GONE);
                                    }else{
                                        my_rebate_listview.setVisibility(View.GONE);
                                        no_data_layout.setVisibility(View.VISIBLE);
                                    }
                                    // A new adapter is made for every successful response and not
                                    // reused.
                                    rebateRuleAdapter = new RebateRuleAdapter(RebateActivity.this,rebateRuleContentList);
                                    my_rebate_listview.setAdapter(rebateRuleAdapter);
                                } else if (rebateProgramBean.resultCode == 10) {
                                    // Code 10 clears the stored login state, opens LoginActivity
                                    // with START_TAG 1 and shows the server message; this screen
                                    // stays open.
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(RebateActivity.this, LoginActivity.class);
                                    intent.putExtra("START_TAG", 1);
                                    startActivity(intent);
                                    Toast.makeText(RebateActivity.this, rebateProgramBean.resultMessage, Toast.LENGTH_SHORT).show();
                                } else {
                                    ToastUtil.show(rebateProgramBean.resultMessage);
                                }
                            } else{
                                // An unparsable response body is treated the same as an empty one.
                                my_rebate_listview.setVisibility(View.GONE);
                                no_data_layout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            my_rebate_listview.setVisibility(View.GONE);
                            no_data_layout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Parsing or view errors are only logged; the progress indicator was
                        // already closed at the start of the try.
                        L.e(TAG, e.getMessage());
                    }
                }

                @Override
                public void getRebateProgramTxtOnFailed(String errMsg) {
                    // A failed request shows the empty state and the error text; any list shown
                    // before is hidden.
                    my_rebate_listview.setVisibility(View.GONE);
                    no_data_layout.setVisibility(View.VISIBLE);
                    closeProgress();
                    ToastUtil.show(errMsg);
                }
            });
        } catch (Exception e) {
            // Also runs if the request was never sent; closeProgress is then called without
            // showProgress having run.
            closeProgress();
            L.e(TAG, e.getMessage());
        }
    }

    @OnClick(R.id.back_icon)
    public void onViewClicked(View view) {
        // Only the back icon is wired to this method, so any other id does nothing.
        switch (view.getId()) {
            case R.id.back_icon:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG); // 结束页面统计
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
