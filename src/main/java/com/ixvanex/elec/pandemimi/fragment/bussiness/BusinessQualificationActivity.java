/*
 * Lists a user's qualification images in a vertical RecyclerView. onCreate sets the status-bar
 * style, binds the views, and then calls initView. initView sets the title, reads the
 * "license_image" parcelable list from the intent and prepares the layout manager. initData then
 * attaches an adapter over that list, but only when the list is present.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.bussiness.adapter.BusinessQualificationAdapter;
import com.ixvanex.elec.pandemimi.ob.LicenseImage;

import java.util.ArrayList;

public class BusinessQualificationActivity extends BaseActivity {
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.rv_info)
    RecyclerView rvInfo;
    private ArrayList<LicenseImage> imageArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bussiness_qualification);
        setImmersionBar();
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // When the extra is absent the list is null, so no adapter is set and the RecyclerView
        // stays empty.
        if (imageArrayList != null) {
            BusinessQualificationAdapter adapter = new BusinessQualificationAdapter(this, imageArrayList);
            rvInfo.setAdapter(adapter);
        }
    }

    /**
     * Runs before ButterKnife.bind in onCreate and uses dark status-bar text with
     * fitsSystemWindows so content sits below the status bar.
     */
    protected void setImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        titleTopbar.setText("用户资质信息");
        imageArrayList = getIntent().getParcelableArrayListExtra("license_image");
        //设置固定大小
        rvInfo.setHasFixedSize(true);
        // A layout manager already set, for example from the layout XML, is kept; otherwise a
        // vertical, non-reversed one is used.
        if (rvInfo.getLayoutManager() == null) {
            rvInfo.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        }
    }

    @OnClick(R.id.back_topbar)
    public void onViewClicked() {
        onBackAnima();
    }
}
