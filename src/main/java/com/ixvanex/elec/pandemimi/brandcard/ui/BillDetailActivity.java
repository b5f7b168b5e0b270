/*
 * Shows the detail of one brand-card bill: onCreate reads the log_id extra, binds the views,
 * styles the bars, attaches a list adapter and then posts a signed request for that log. The
 * response callback fills the card name and amount labels and passes the parsed item list to the
 * adapter. The list field is shared: initAdapter hands its initial empty list to the adapter, and
 * the callback later replaces it. Without a log_id extra no request is made and the page stays
 * empty.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.adapter.BillDetailAdapter;
import com.ixvanex.elec.pandemimi.brandcard.bean.BillDetailModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账单详情页
 */
public class BillDetailActivity extends BaseActivity {
    public static final String TAG = "BillDetailActivity";
    private App app;

    private LayoutInflater layoutInflater;

    @BindView(R.id.bar_tool)
    LinearLayout root_bar_view;

    @BindView(R.id.ivBarLeft)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;
    @BindView(R.id.tv_card_name)
    TextView tv_card_name;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Id of the bill log to load. -1 means the intent carried no log_id, and initData then sends
     * nothing.
     */
    private int log_id = -1;


    private BillDetailAdapter billDetailAdapter;
    /**
     * Starts empty so the adapter can be built before any data arrives. On success it is
     * reassigned to the server's list.
     */
    private List<BillDetailModel.BillItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail);
        log_id = getIntent().getIntExtra("log_id", -1);

        // This must come after setContentView so the lookups find the layout's views. initView and
        // initAdapter below read these fields.
        ButterKnife.bind(this);

        app = (App) getApplicationContext();
        layoutInflater = LayoutInflater.from(this);

        initBar();

        initView();

        // The adapter is created before the request so the callback has something to push data
        // into. The callback skips the update if the adapter is null.
        initAdapter();

        initData();
    }

    private void initData() {
        Map map = new ParamsMap();
        map.put("app_type", Settings.APP_TYPE);
        map.put("app_version", Settings.APP_VERSION);

        // id and token are sent only for a logged-in user; otherwise the request goes without
        // them.
        if (app.getmLoginUser() != null) {
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);
        }

        // With no log_id the method stops here, so the parameters built above are never sent.
        if (log_id == -1) {
            return;
        }
        map.put("log_id", log_id + "");
        // verify is derived from the map as filled so far, after log_id is added. Any parameter
        // put after this line would not feed into it.
        map.put("verify", StringUtils.convertToVerify(map));

        String json = StringUtils.convertToJsonParams(map);

        app.mOkHttpClientUtils.post(Settings.BRAND_CARD_LOG_DETAIL, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                L.e(TAG, "获取账单详情 result: " + result);
                if (!TextUtils.isEmpty(result)) {
                    BillDetailModel model = new Gson().fromJson(result, BillDetailModel.class);
                    // A resultCode of 1 is treated as success; any other code leaves the page
                    // unchanged.
                    if (model != null && model.getResultCode() == 1) {
                        BillDetailModel.BillDetail detail = model.getBody();
                        tv_card_name.setText(detail.getCard_name());
                        tv_amount.setText(detail.getAmount());
                        // The field takes the server's list, but the adapter gets it only when it
                        // is non-empty. An empty or null list keeps the rows already shown, which
                        // at first are none.
                        list = detail.getList();
                        if (billDetailAdapter != null && list != null && list.size() > 0) {
                            billDetailAdapter.setNewData(list);
                        }
                    }
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // Failures are only logged, so the user sees the empty page.
                L.e(TAG, "获取账单详情失败 : " + errorMsg);
            }
        });
    }

    private void initAdapter() {
        // The adapter starts with the empty list. Results arrive later through setNewData.
        billDetailAdapter = new BillDetailAdapter(list);
        recycler.setLayoutManager(new LinearLayoutManager(BillDetailActivity.this));
        recycler.setAdapter(billDetailAdapter);
    }

    private void initBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)//状态栏字体是深色，不写默认为亮色
                .autoDarkModeEnable(true)
                .init();
    }

    /**
     * Paints the title bar white, sets its title and makes the left arrow close the page.
     */
    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(Color.WHITE);
        tv_bar_title.setText("账单详情");
        ivBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
