/*
 * Hosts a two-page ViewPager that switches between product search (page 0) and shop search (page
 * 1), with a RadioGroup tab strip kept in step in both directions. The view is inflated and set up
 * once, then reused across onCreateView calls. Setup builds both child fragments, hands them the
 * strings from newInstance, and wires their keyword callbacks to the host SearchNewActivity's
 * searhcExcuteResu. It then posts a hot-keyword request and gives the "shop" and "product" lists
 * to the matching child.
 */
package com.ixvanex.elec.pandemimi.search.new_search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentSearchListener;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.search.SearchBusinessFragment;
import com.ixvanex.elec.pandemimi.search.SearchProducFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.DensityUtil;

/**
 *========================
 *商品和商家切换
 *========================
 */
public class SearchBottomFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    /**
     * Add order fixes the page positions: index 0 is the product fragment and index 1 the business
     * fragment, matching the cases in both tab handlers.
     */
    private List<Fragment> fragments;
    /**
     * Hot keywords from the last successful response, keyed "shop" and "product"; null until a
     * response arrives.
     */
    private Map<String, String> snythHotStrMap;
    private RadioButton rb_product_sear_tag;      //商品
    private RadioButton rb_business_sear_tag;     //商家
    /**
     * Kept across view recreation so the children, adapter and listeners are built only once.
     */
    private View rootView;                        //缓存Fragment view
    private ImageView ivLineLeft;
    private ImageView ivLineRight;
    private RadioGroup rgTag;
    private SearchNewActivity activity;
    private ViewPager viewContentPager;
    private SearchProducFragment producFragment;
    private SearchBusinessFragment businessFragment;

    /**
     * Unselected underline, while drawableSelect is the selected one. Each instance is shared
     * between the two buttons, so setting bounds on one changes it wherever it is drawn.
     */
    private Drawable drawable;
    private Drawable drawableSelect;
    private App app;
    /**
     * Filled by setArguments as soon as arguments are set, so they are ready before onCreate and
     * initViews read them.
     */
    private String channel_id,tag,keyWords;
    private static final String TAG = "SearchBottomFragment";

    /**
     * Pixel sizes for 32dp and 2dp, used as the underline's width and height.
     */
    private int dip2pxValue1, dip2pxValue2;

    /**
     * The bundle keys here must match those read back in setArguments.
     */
    public static SearchBottomFragment newInstance(String channel_id,String tag,String keyWords) {
        Bundle bundle = new Bundle();
        bundle.putString("channel_id",channel_id);
        bundle.putString("tag",tag);
        bundle.putString("keyWords",keyWords);
        SearchBottomFragment fragment = new SearchBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the fragment is attached to any other activity; page changes and
        // child callbacks all call into this host.
        activity = (SearchNewActivity) context;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            channel_id = args.getString("channel_id");
            tag = args.getString("tag");
            keyWords = args.getString("keyWords");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both drawables and pixel sizes are prepared here because initViews needs them on the
        // first onCreateView.
        drawable = getResources().getDrawable(R.drawable.search_scroll_gray);
        drawableSelect = getResources().getDrawable(R.drawable.search_scroll_table);
        dip2pxValue1 = DensityUtil.dip2px(getActivity(), 32);
        dip2pxValue2 = DensityUtil.dip2px(getActivity(), 2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Only the first call inflates and runs initViews; later calls return the same view
            // with its children already set up.
            if (null == rootView) {
                rootView = inflater.inflate(R.layout.fragment_search_bottom, container,false);
                initViews();
            }
            // The cached view may still belong to the previous container, and it must be detached
            // before the framework adds it to the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent)
                parent.removeView(rootView);
        }catch (Exception e){
            // If setup throws, the error is caught and rootView is still returned, possibly null
            // or partly set up.
            L.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        return rootView;
    }

    /**
     * 初始化数据
     * */
    private void initViews() {
        try {
            // initDataHotKeyword needs this for the login user and the HTTP client; the
            // application object must be an App.
            app = (App) activity.getApplicationContext();

            rgTag = (RadioGroup) rootView.findViewById(R.id.rg_tag);
            rb_product_sear_tag = (RadioButton) rootView.findViewById(R.id.rb_product_sear_tag);
            rb_business_sear_tag = (RadioButton) rootView.findViewById(R.id.rb_business_sear_tag);
            viewContentPager = (ViewPager) rootView.findViewById(R.id.view_content_pager);

            // 设置图片大小
            drawableSelect.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
            drawable.setBounds(0, 0, dip2pxValue1, dip2pxValue1);
            // The product tab starts selected, so only it gets an underline at first.
            rb_product_sear_tag.setCompoundDrawables(null, null, null, drawableSelect);
            rgTag.setOnCheckedChangeListener(this);
            fragments = new ArrayList<>();
            producFragment = new SearchProducFragment();
            Bundle argsProduct = new Bundle();
            // Type 0 marks the product page; the business page below gets type 1. These match the
            // type each page's keyword callback passes to searhcExcuteResu.
            argsProduct.putInt("type", 0);
            argsProduct.putString("tag",tag);
            argsProduct.putString("keyWords",keyWords);

            // channel_id is added only when non-empty, so the child sees no key rather than an
            // empty string.
            if(!TextUtils.isEmpty(channel_id))
                argsProduct.putString("channel_id",channel_id);
            producFragment.setArguments(argsProduct);
            producFragment.setFragmentListener(new OnFragmentListener() {
                @Override
                public void onKeyWordListener(String keyword) {
                    L.e(TAG,"producFragment:" + keyword);
                    // This callback always searches with type 0. The OnFragmentSearchListener
                    // below forwards whatever type the child reports.
                    activity.searhcExcuteResu(keyword,0);
                }
            });

            producFragment.setOnFragmentSearchListener(new OnFragmentSearchListener() {
                @Override
                public void onKeyWordListener(String s, int type, int typePage) {
                    L.e(TAG,"keyWord:" + s + " type:" + type + " typePage:" + typePage);
                    activity.searhcExcuteResu(s,type);
                }
            });
            fragments.add(producFragment);

            businessFragment = new SearchBusinessFragment();
            Bundle argsBuiness = new Bundle();
            argsBuiness.putInt("type", 1);
            if(!TextUtils.isEmpty(channel_id))
                argsBuiness.putString("channel_id",channel_id);
            businessFragment.setArguments(argsBuiness);
            businessFragment.setOnFragmentSearchListener(new OnFragmentListener() {
                @Override
                public void onKeyWordListener(String keyword) {
                    L.e(TAG,"businessFragment:" + keyword);
                    // Keyword callbacks from the business page always search with type 1.
                    activity.searhcExcuteResu(keyword,1);
                }
            });
            businessFragment.setFragmentSearchListener(new OnFragmentSearchListener() {
                @Override
                public void onKeyWordListener(String s, int type, int typePage) {
                    L.e(TAG,"keyWord:" + s + " type:" + type + " typePage:" + typePage);
                    activity.searhcExcuteResu(s,type);
                }
            });
            fragments.add(businessFragment);
            // The child fragment manager makes both pages owned by this fragment's lifecycle.
            MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragments);
            viewContentPager.setAdapter(adapter);
            viewContentPager.addOnPageChangeListener(this);

            // Runs last, after both children exist, so the success callback can pass them their
            // hot words.
            initDataHotKeyword();
        }catch (Exception e){
            // Any exception skips the remaining steps, leaving the pager or hot words unset.
            L.e(TAG, "initViews Error:" + e.getMessage());
        }
    }

    /**
     * 初始化历史数据
     */
    public void resetHistoryData(String keyWord,int type) {
        if(0 == type){
            producFragment.resetHistoryData(keyWord);
        }else
            businessFragment.resetHistoryData(keyWord);
    }

    /**
     * 获取热词
     * */
    public void initDataHotKeyword() {
        try {
            Map<String, String> maps = new ParamsMap();
            maps.put("app_type", Settings.APP_TYPE);
            maps.put("app_version", Settings.APP_VERSION);
            // A logged-in user is identified by id and token; otherwise only the area code is
            // sent.
            if(app.getmLoginUser() != null){
                maps.put("id","" + app.getmLoginUser().id);
                maps.put("token","" + app.getmLoginUser().token);
            }else
                maps.put("area_code","" + Settings.AREA_CODE);

            if(!TextUtils.isEmpty(channel_id))
                maps.put("channel",channel_id + "");
            // verify is put after every other entry, so it is computed from the complete parameter
            // map.
            maps.put("verify", StringUtils.convertToVerify(maps));

            //做Json请求
            String jsonParams = StringUtils.convertToJsonParams(maps);
            // 请求参数含登录token，不写入日志
            L.e(TAG,"获取热词Json");
            app.mOkHttpClientUtils.post("" + Settings.SEARCH_HOT_SEARCH, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"获取热词:" + result);
                    ResponseBodyOB hotData = JsonUtils.getSearchSnythHotData(result);
                    // Only resultCode 1 counts as success; any other code, or an unparsable
                    // result, leaves the hot words unchanged.
                    if (null != hotData && hotData.resultCode == 1) {
                        BodyOB body = hotData.body;
                        if (null != body) {
                            snythHotStrMap = body.snythHotStrMap;
                            // The children are checked because the response is handled
                            // asynchronously, after this call has returned.
                            if (fragments != null) {
                                if (businessFragment != null)
                                    businessFragment.setHotKeyword(snythHotStrMap.get("shop"));
                                if (producFragment != null)
                                    producFragment.setHotKeyword(snythHotStrMap.get("product"));
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG,"errorMsg:" + errorMsg);
                    closeProgress();
                }
            });
        }catch (Exception e){
            L.e(TAG,"initDataHotKeyword Error:" + e.getMessage());
        }
    }

    /**
     * ViewPager改变回调
     */
    @Override
    public void onPageSelected(int position) {
        // Position 0 is the product page and 1 the business page; any other position does nothing.
        // rgTag.check fires onCheckedChanged, which sets the pager to the page already showing and
        // calls setPosition again.
        switch (position) {
            case 0:
                rgTag.check(R.id.rb_product_sear_tag);
                activity.setPosition(position);
                // drawable is resized to the 32x2dp underline before moving to the business tab;
                // drawableSelect keeps the bounds set in initViews.
                drawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_business_sear_tag.setCompoundDrawables(null, null, null, drawable);
                rb_product_sear_tag.setCompoundDrawables(null, null, null, drawableSelect);
                break;
            case 1:
                rgTag.check(R.id.rb_business_sear_tag);
                activity.setPosition(position);
                // Both drawables get the 32x2dp bounds before they swap buttons, so neither keeps
                // the size it had on the other tab.
                drawableSelect.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                drawable.setBounds(0, 0, dip2pxValue1, dip2pxValue2);
                rb_business_sear_tag.setCompoundDrawables(null, null, null, drawableSelect);
                rb_product_sear_tag.setCompoundDrawables(null, null, null, drawable);
                break;
        }
    }

    /**
     * Only completed page selection updates the tabs; scroll progress is ignored.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The id is read from the group, not from checkedId. An id matching neither button is ignored.
     * Moving the pager to a different page fires onPageSelected, which redraws the underlines.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_product_sear_tag:          //商品点击事件
                viewContentPager.setCurrentItem(0);
                activity.setPosition(0);
                break;
            case R.id.rb_business_sear_tag:         //商家点击事件
                viewContentPager.setCurrentItem(1);
                activity.setPosition(1);
                break;
        }
    }
}
