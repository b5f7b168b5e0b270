/*
 * Lists the shops in which the user has bought promotion goods, one ViewPager page per shop with a
 * tab strip above it. onCreate binds views and runs init, which attaches an initially empty
 * fragment adapter to the pager, then calls initData. initData posts the user and activity type to
 * the purchased-shop endpoint. A non-empty result fills two parallel lists of shop ids and names,
 * initMagicIndicator builds tabs from the names, and updateViewPager adds one PromotionFragment
 * per id. An empty shop list or a failed request shows the no-data layout instead.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.FragmentCommAdapter;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.transformer.DepthPageTransformer;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.adapter.ExamplePagerAdapter;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PurchasedShopListModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 已经购买商品列表
 */

public class PurchasedlistingActivity extends BaseActivity {
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.ll_indicator)
    LinearLayout llIndicator;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    /**
     * Names and ids are filled together from the same response, so index i of each refers to the
     * same shop, and tab i matches page i.
     */
    private List<String> mShopNameList = new ArrayList<>();
    private List<String> mShopIdList = new ArrayList<>();
    private ExamplePagerAdapter mExamplePagerAdapter = new ExamplePagerAdapter(mShopNameList);
    /**
     * Looked up in init with findViewById rather than bound, so it is only usable after init has
     * run.
     */
    private LinearLayout noDatas;
    private String TAG = getClass().getSimpleName();
    private App app;
    /**
     * Shared with fragmentCommAdapter; updateViewPager appends to it and then notifies the
     * adapter.
     */
    private List<Fragment> fragmentList = new LinkedList<>();
    private FragmentCommAdapter fragmentCommAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_promotion_purchasedlisting);
        ButterKnife.bind(this);
        app = (App) getApplication();
        // init must run before initData because the request callback uses fragmentCommAdapter and
        // noDatas.
        init();
        initData();
    }

    private void initData() {
        try {
            Map map = new ParamsMap();

            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // Without a logged-in user the request is sent with neither id nor token.
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
            }

            map.put("activity_type", "" + Settings.ACTIVITY_TYPE_ADVANCE);
            // verify is computed from the parameters already in the map, so it has to be added
            // last.
            map.put("verify", StringUtils.convertToVerify(map));
            String jsonParams = StringUtils.convertToJsonParams(map);
            app.mOkHttpClientUtils.post(Settings.ADVANCE_PURCHASED_SHOP_LIST, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String response) {
                    L.i(TAG, response);
                    // An empty response, a resultCode other than 1 or a null body leaves the
                    // screen unchanged; only an empty shop list or a failed request shows the
                    // no-data layout.
                    if (!TextUtil.isEmpty(response)) {
                        ResponseBodyOB result = JsonUtils.getAdvancePurchasedShopList(response);
                        if (result != null && result.resultCode == 1) {
                            BodyOB body = result.body;
                            if (body != null) {
                                List<PurchasedShopListModel> purchasedShopListOBs = body.purchasedShopListOBs;
                                if (purchasedShopListOBs != null && purchasedShopListOBs.size() > 0) {
                                    for (PurchasedShopListModel purchasedShopListModel : purchasedShopListOBs) {
                                        mShopIdList.add(purchasedShopListModel.shop_id);
                                        mShopNameList.add(purchasedShopListModel.shop_name);
                                    }
                                    // Tabs are built before fragments are added; both read the
                                    // lists just filled.
                                    initMagicIndicator();
                                    updateViewPager();
                                } else {
                                    noDatas.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                }

                @Override
                public void onReqFailed(String error) {
                    noDatas.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Creates one fragment per shop id, in list order, passing the id as the "id" argument, so
     * page i belongs to the shop named on tab i.
     */
    private void updateViewPager() {
        if (mShopIdList != null && mShopIdList.size() > 0) {
            for (String shopId : mShopIdList) {
                PromotionFragment fragment = new PromotionFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", shopId);
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            fragmentCommAdapter.notifyDataSetChanged();
        }

    }

    private void init() {
        titleTopbar.setText("已购买活动列表");
        noDatas = (LinearLayout) findViewById(R.id.no_data_layout);
        // The adapter holds fragmentList itself, so fragments added later appear after
        // notifyDataSetChanged.
        fragmentCommAdapter = new FragmentCommAdapter(getSupportFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentCommAdapter);
        viewPager.setPageTransformer(true, new DepthPageTransformer());// 添加切换动画
    }

    /**
     * Tab count and titles are read from mShopNameList. Tapping a tab moves the pager to the same
     * index, and the indicator is null, so no indicator is drawn. ViewPagerHelper.bind keeps the
     * selected tab in step with pager scrolling.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override

            public int getCount() {
                return mShopNameList == null ? 0 : mShopNameList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView commonPagerTitleView = new ColorTransitionPagerTitleView(context);
                commonPagerTitleView.setNormalColor(getResources().getColor(R.color.text_gray_normal1));
                commonPagerTitleView.setBackgroundResource(R.drawable.drawable_promotion_buyed_normal);
                commonPagerTitleView.setSelectedColor(getResources().getColor(R.color.text_normal));
                commonPagerTitleView.setTextSize(12);
                commonPagerTitleView.setText(mShopNameList.get(index));
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }

        };
        commonNavigatorAdapter.setMargin(30, 10, 15, 10);
        commonNavigator.setAdapter(commonNavigatorAdapter);
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);

    }


    @OnClick(R.id.back_topbar)
    public void onBackTopbarClicked() {
        onBackAnima();
    }


    /**
     * The back key runs onBackAnima and is still passed on to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
