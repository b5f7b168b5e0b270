/*
 * Runs a two-page search screen: a ViewPager holds a product search fragment at page 0 and a shop
 * search fragment at page 1, and the user switches between them with two tag views or by swiping.
 * Both fragments report chosen keywords through listeners. Those listeners and the search button
 * all call searhcExcuteResu, which opens SynthSearchProOrBusActivity with keyword, type, typePage,
 * channel and tag extras. The position field tracks the visible page and is written by both tag
 * clicks and onPageSelected. During setup a hot-keyword request is posted, and its "shop" and
 * "product" entries are handed to the matching fragments.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.MyPagerAdapter;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentSearchListener;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 综合搜索页面
 */

public class SynthesizeSearchActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Tag for the product page; the press drawable with white text marks it active, and the normal
     * drawable with dark text marks it inactive.
     */
    @BindView(R.id.product_sear_tag)
    TextView productSearTag;

    @BindView(R.id.business_sear_tag)
    TextView businessSearTag;
    @BindView(R.id.synth_content_pager)
    ViewPager synthContentPager;
    /**
     * List order defines the pager pages: product fragment first (index 0), business fragment
     * second (index 1). Both are added before the adapter is built.
     */
    private List<Fragment> fragments = new LinkedList<>();
    private SearchBusinessFragment businessFragment;
    private SearchProducFragment producFragment;
    private MyPagerAdapter adapter;

    @BindView(R.id.top_search_view)
    LinearLayout topSearchView;
    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;
    @BindView(R.id.search_text_btn)
    TextView searchTextBtn;

    /**
     * Starts as "0" but initView overwrites it with the intent extra, which is null when the
     * caller sets no "channel_id"; later code guards with TextUtils.isEmpty for that reason.
     */
    private String channel_id = "0";
    private String hotWordResu;
    private Fragment mCurrentFragment;
    /**
     * Value of the "CategoryTypeActivity" extra; it goes to the product fragment's arguments and
     * is forwarded to the result activity.
     */
    private String tag;

    private String TAG = getClass().getSimpleName();
    /**
     * Filled from the hot-keyword response; only the "shop" and "product" keys are read.
     */
    private Map<String, String> snythHotStrMap;
    /**
     * Index of the visible page (0 product, 1 business). Tag clicks and onPageSelected keep it in
     * step with the pager, and afterTextChanged switches on it.
     */
    private int position;
    /**
     * Application cast to App; it provides the logged-in user and the HTTP client used by
     * initDataHotKeyword, so it must be set before that call.
     */
    private App app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_synthesize_search);
        // Binding must come after setContentView and before initView, because initView immediately
        // styles and wires the bound views.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Extras are read before the fragments are built, so channel_id and tag already hold the
        // caller's values when they go into the fragment bundles.
        Intent intent = getIntent();
        if (intent != null) {
            channel_id = intent.getStringExtra("channel_id");
            hotWordResu = intent.getStringExtra("hotWordResu");
            tag = intent.getStringExtra("CategoryTypeActivity");
        }
        app = (App) getApplicationContext();
        //初始化综合搜索tag
        productSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_press);
        productSearTag.setTextColor(Color.parseColor("#FFFFFF"));
        businessSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_normal);
        businessSearTag.setTextColor(Color.parseColor("#333333"));

        producFragment = new SearchProducFragment();
        Bundle bundle = new Bundle();
        // The "type" argument 0 marks the product fragment and 1 marks the business fragment; the
        // same numbers are sent as "type" by searhcExcuteResu.
        bundle.putInt("type", 0);
        bundle.putString("tag", tag);
        // The channel key is added only when non-empty, so a fragment sees no key at all rather
        // than an empty or null value.
        if (!TextUtils.isEmpty(channel_id)) {
            bundle.putString("channel_id", channel_id);
        }
        producFragment.setArguments(bundle);

        fragments.add(producFragment);
        // The simple keyword callback from the product fragment always searches with type 0 and
        // typePage 1.
        producFragment.setFragmentListener(new OnFragmentListener() {
            @Override
            public void onKeyWordListener(String resuKeyWord) {
                L.e(TAG, "producFragment:" + resuKeyWord);
                searhcExcuteResu(resuKeyWord, 0, 1);
            }
        });

        // The detailed callback passes the fragment's own type and typePage through unchanged.
        producFragment.setOnFragmentSearchListener(new OnFragmentSearchListener() {
            @Override
            public void onKeyWordListener(String keyWord, int type, int typePage) {
                L.e(TAG, "keyWord:" + keyWord + " type:" + type + " typePage:" + typePage);
                searhcExcuteResu(keyWord, type, typePage);
            }
        });

        businessFragment = new SearchBusinessFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        if (!TextUtils.isEmpty(channel_id)) {
            bundle1.putString("channel_id", channel_id);
        }
        businessFragment.setArguments(bundle1);
        fragments.add(businessFragment);

        // On the business fragment the setter names are swapped compared with the product
        // fragment: setOnFragmentSearchListener takes the simple OnFragmentListener here. That
        // callback always uses type 1 and typePage 1.
        businessFragment.setOnFragmentSearchListener(new OnFragmentListener() {
            @Override
            public void onKeyWordListener(String resuKeyWord) {
                L.e(TAG, "businessFragment:" + resuKeyWord);
                searhcExcuteResu(resuKeyWord, 1, 1);
            }
        });

        businessFragment.setFragmentSearchListener(new OnFragmentSearchListener() {
            @Override
            public void onKeyWordListener(String keyWord, int type, int typePage) {
                L.e(TAG, "keyWord:" + keyWord + " type:" + type + " typePage:" + typePage);
                searhcExcuteResu(keyWord, type, typePage);
            }
        });

        // The adapter receives the already filled list, so page indices match the fragment order
        // above.
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        synthContentPager.setAdapter(adapter);

        // The activity itself is the page listener; onPageSelected restyles the tags and updates
        // position.
        synthContentPager.addOnPageChangeListener(this);

        searchMainEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = s.toString().trim();
                switch (position) {
                    case 0:
                        mCurrentFragment = getCurrentFragment();
                        if (mCurrentFragment != null) {
                            if (mCurrentFragment instanceof SynthSearCondiFragment) {
                            }
                        }
                        break;

                    case 1:
                        mCurrentFragment = getCurrentFragment();
                        if (mCurrentFragment != null) {
                            if (mCurrentFragment instanceof SynthSearCondiFragment) {
                            }
                        }
                        break;
                }
            }
        });

        // Runs last, after both fragments exist, so the response callback can hand each of them
        // its hot keywords.
        initDataHotKeyword();
    }

    /**
     * One handler serves all six bound views; the search field and outer search layout cases do
     * nothing.
     */
    @OnClick({R.id.back_icon_layout, R.id.search_main_edt, R.id.search_text_btn,
            R.id.top_search_view, R.id.product_sear_tag, R.id.business_sear_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_main_edt:
                break;

            case R.id.search_text_btn:
                // Text is taken untrimmed. When it is empty the hint is used instead, e.g. an
                // empty field with hint "apple" searches for "apple" with typeSearch 1.
                String keyword = searchMainEdt.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    keyword = searchMainEdt.getHint().toString();
                }
                if (TextUtils.isEmpty(keyword)) {
                    ToastUtil.show("请输入关键搜索词");
                    break;
                }

                // The placeholder hint set by setSearchHotKeyword when no hot word exists counts
                // as no keyword. Example: empty text plus placeholder hint gives keyword "" and
                // typeSearch 0.
                if ("请输入关键词".equals(keyword)) {
                    keyword = "";
                }
                L.e(TAG, "keyword:" + keyword);
                int typeSearch = 0;
                if (!TextUtils.isEmpty(keyword)) {
                    typeSearch = 1;
                }
                // The current pager item is the type, so the search targets whichever page is
                // visible.
                searhcExcuteResu(keyword, synthContentPager.getCurrentItem(), typeSearch);
                break;

            case R.id.back_icon_layout:
                onBackAnima();
                break;

            case R.id.product_sear_tag:
                // Restyling here and setting position before changing the page keeps tag and field
                // state right even when the page is already current and onPageSelected therefore
                // does not fire.
                productSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_press);
                productSearTag.setTextColor(Color.parseColor("#FFFFFF"));
                businessSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_normal);
                businessSearTag.setTextColor(Color.parseColor("#333333"));
                position = 0;
                synthContentPager.setCurrentItem(0);
                break;

            case R.id.business_sear_tag:
                businessSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_press);
                businessSearTag.setTextColor(Color.parseColor("#FFFFFF"));
                productSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_normal);
                productSearTag.setTextColor(Color.parseColor("#333333"));
                synthContentPager.setCurrentItem(1);
                position = 1;
                break;

            case R.id.top_search_view:

                break;
        }
    }

    /**
     * Every search route ends here. Prefixing with "" turns keyword and channel_id into strings; a
     * null becomes the text "null".
     */
    private void searhcExcuteResu(String keyword, int type, int typePage) {
        try {
            L.e(TAG, "searhcExcuteResu");
            Intent intent = new Intent(SynthesizeSearchActivity.this, SynthSearchProOrBusActivity.class);
            intent.putExtra("keyword", "" + keyword);
            intent.putExtra("type", type);
            intent.putExtra("typePage", typePage);
            intent.putExtra("channel", "" + channel_id);
            intent.putExtra("tag", tag);
            startActivity(intent);

            onEnterAnima();
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackAnima runs and the key event still goes on to super, so the default back handling
        // also happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Stored first so the text watcher and any later search see the new page index.
        this.position = position;
        switch (position) {
            case 0:
                productSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_press);
                productSearTag.setTextColor(Color.parseColor("#FFFFFF"));
                businessSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_normal);
                businessSearTag.setTextColor(Color.parseColor("#333333"));
                // The fragment that just became visible gets setHitKeyWord called on it.
                if (producFragment != null) {
                    producFragment.setHitKeyWord();
                    L.e(TAG, "producFragment");
                }
                break;

            case 1:
                businessSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_press);
                businessSearTag.setTextColor(Color.parseColor("#FFFFFF"));
                productSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_normal);
                productSearTag.setTextColor(Color.parseColor("#333333"));
                if (businessFragment != null) {
                    businessFragment.setHitKeyWord();
                    L.e(TAG, "businessFragment");
                }
                break;

            // Any other index is styled and handled like the product page.
            default:
                productSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_press);
                productSearTag.setTextColor(Color.parseColor("#FFFFFF"));
                businessSearTag.setBackgroundResource(R.drawable.drawable_synth_sear_text_normal);
                businessSearTag.setTextColor(Color.parseColor("#333333"));
                if (producFragment != null) {
                    producFragment.setHitKeyWord();
                    L.e(TAG, "producFragment");
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the request parameters, adds a verify value computed over them, serialises them to
     * JSON and posts them to the hot-search endpoint. The result arrives in the ReqCallBack.
     */
    public void initDataHotKeyword() {
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // A logged-in user is identified by id and token; a guest sends area_code instead.
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            } else {
                map.put("area_code", "" + Settings.AREA_CODE);
            }
            if (!TextUtils.isEmpty(channel_id)) {
                map.put("channel", "" + channel_id);
            }
            // verify is computed from the map as it stands, before the "verify" key itself is
            // added.
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);

            String json = StringUtils.convertToJsonParams(map);
            L.e(TAG, "获取热词Json:" + json);
            app.mOkHttpClientUtils.post("" + Settings.SEARCH_HOT_SEARCH, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "获取热词:" + result);
                    ResponseBodyOB data = JsonUtils.getSearchSnythHotData(result);
                    // Only resultCode 1 with a non-null body is handled; any other response is
                    // ignored without feedback.
                    if (data != null && data.resultCode == 1) {
                        BodyOB body = data.body;
                        if (body != null) {
                            snythHotStrMap = body.snythHotStrMap;
                            // The "shop" list goes to the business fragment and the "product" list
                            // to the product fragment; either may be null if the key is absent.
                            if (businessFragment != null)
                                businessFragment.setHotKeyword(snythHotStrMap.get("shop"));
                            if (producFragment != null)
                                producFragment.setHotKeyword(snythHotStrMap.get("product"));
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "errorMsg:" + errorMsg);
                    // A failed request closes the progress display; no hot keywords are set.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Errors while building the request are only logged, so the screen still works without
            // hot keywords.
            L.e(TAG, "initDataHotKeyword Error:" + e.getMessage());
        }

    }

    /**
     * An empty keyword makes the hint fall back to the placeholder text, which the search button
     * treats as "no keyword".
     */
    public void setSearchHotKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            searchMainEdt.setHint("" + keyword);
        } else {
            searchMainEdt.setHint("请输入关键词");
        }
    }
}
