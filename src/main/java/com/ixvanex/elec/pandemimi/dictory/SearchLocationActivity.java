/*
 * Offers a place search. Once onResume has loaded the saved location, each edit of the search box
 * requests input tips from the map search library. The tips are converted into PoiItems in mList,
 * the same list the adapter shows, and tapping one posts that PoiItem on the default EventBus and
 * closes the screen. doSearchQuery is a second path, a POI search whose results replace mList only
 * when they belong to the latest query. Clearing the text empties the list.
 */
package com.ixvanex.elec.pandemimi.dictory;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.support.app.BaseActivity;
import com.base.support.utils.L;
import com.base.support.utils.SPUtils;
import com.callback.IRecycleViewSubClickListener;
import com.google.gson.Gson;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.SearchAddressAdapter;
import com.ixvanex.elec.pandemimi.ob.AMapBean;

import java.util.ArrayList;
import java.util.List;

import net.zalvovan.util.GsonUtil;

import org.greenrobot.eventbus.EventBus;

public class SearchLocationActivity extends BaseActivity implements Inputtips.InputtipsListener {

    private EditText mEtSearh;
    private RecyclerView mRecycleView;
    private SearchAddressAdapter mSearchAddressAdapter;

    /**
     * Shared with the adapter and rebuilt in place by both result callbacks, so clicked positions
     * index straight into it.
     */
    private List<PoiItem> mList;

    /**
     * The most recent POI query. onPoiSearched ignores any result whose query is not equal to it.
     */
    private PoiSearch.Query mQuery;
    private PoiSearch mPoiSearch;

    private PoiSearch.OnPoiSearchListener mOnPoiSearchListener;
    private String tempSearchContent;
    /**
     * Filled in onResume from the "locationInfo" preference, parsed as JSON. While it is null,
     * typing starts no search.
     */
    private AMapBean aMapBean;
    public AMapLocation location;
    private ImageView iv_cancle;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location);
        mEtSearh = (EditText) findViewById(R.id.et_search);
        mRecycleView = (RecyclerView) findViewById(R.id.recyclerview);
        iv_cancle = (ImageView) findViewById(R.id.iv_cancle);
        initDatas();
        initListener();
    }

    private void initDatas() {
        mList = new ArrayList<>();
        mSearchAddressAdapter = new SearchAddressAdapter(this, mList);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mSearchAddressAdapter);
        gson = new Gson();


    }

    private void initListener() {
        mSearchAddressAdapter.setOnItemClickLisenter(new IRecycleViewSubClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                // A null entry posts nothing and keeps the screen open.
                PoiItem poiItem = mList.get(postion);
                if (poiItem != null) {
                    EventBus.getDefault().post(poiItem);
                    finish();
                }
            }

            @Override
            public void onItemTopClick(View view, int postion) {

            }

            @Override
            public void onItemDisturbClick(View view, int postion) {

            }

            @Override
            public void onItemDelClick(View view, int postion) {

            }
        });

        mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only result code 1000 is handled. Any other code leaves the previous list in
                // place.
                if (rCode == 1000) {
                    if (poiResult != null && poiResult.getQuery() != null) {
                        if (poiResult.getQuery().equals(mQuery)) {
                            if (mList != null) {
                                mList.clear();
                            }
                            mList.addAll(poiResult.getPois());
                            if (mSearchAddressAdapter != null) {
                                mSearchAddressAdapter.setList(mList, mEtSearh.getText().toString().trim());
                                mRecycleView.smoothScrollToPosition(0);
                            }
                        }
                    }
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        };


        mEtSearh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the list and passes an empty keyword string. Non-empty text
                // requests tips only once aMapBean is loaded; otherwise the edit is ignored.
                if (s != null) {
                    if (s.length() == 0) {
                        mList.clear();
                        mSearchAddressAdapter.setList(mList, "");
                    } else {
                        if (aMapBean != null) {
                            tempSearchContent = s.toString();
                            newSearchQuery(s.toString(), aMapBean.getCity());
                        }
                    }
                }

            }
        });

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting null empties the field, which fires afterTextChanged with length 0 and
                // so clears the results.
                mEtSearh.setText(null);
            }
        });
    }

    /**
     * Each call builds a new input-tips request with this activity as listener, so results arrive
     * in onGetInputtips.
     */
    private void newSearchQuery(String keyWord, String cityCode) {
        InputtipsQuery query = new InputtipsQuery(keyWord, "");

        query.setCityLimit(false);//设置是否限制城市（禁止输入的关键字项出现别的城市的关键字项）
        Inputtips inputTips = new Inputtips(this, query);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * mQuery is replaced before the search starts, so only this query's answer passes the equality
     * check in onPoiSearched.
     */
    protected void doSearchQuery(String searchText, String city, LatLonPoint latLonPoint) {
        mQuery = new PoiSearch.Query(searchText, "", city);
        mQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        mQuery.setPageNum(0);

        mPoiSearch = new PoiSearch(this, mQuery);
        mPoiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        if (latLonPoint != null) {
            PoiSearch.SearchBound bound = new PoiSearch.SearchBound(latLonPoint, 10000, true);
            mPoiSearch.setBound(bound);
        }
        // 有latLonPoint时搜索区域为以该点为圆心，其周围10000米范围
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Loaded only once, and later resumes skip the read. An empty preference or a parse
            // exception leaves it null, and the next onResume tries again.
            if (aMapBean == null) {
                String s = SPUtils.getInstance(this).getString("locationInfo");
                if (!TextUtils.isEmpty(s)) {
                    aMapBean = GsonUtil.GsonToBean(s, AMapBean.class);
                }
            }

        } catch (Exception e) {
            L.d("TAG", e.getMessage());
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the last POI search.
        if (mPoiSearch != null) {
            mPoiSearch = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Closes without posting a selection.
     */
    public void back(View v) {
        finish();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int rCode) {
        // A null or empty tip list leaves the previous results showing rather than clearing them.
        if (rCode == 1000) {
            if (list != null && list.size() > 0) {
                if (mList != null) {
                    mList.clear();
                }
                for (int i = 0; i < list.size(); i++) {
                    Tip tip = list.get(i);
                    PoiItem tt = DataConversionUtils.changeToPoiItem(tip);
                    // Tips that convert to null are skipped, so mList holds only non-null items
                    // for the click handler.
                    if (tt != null)
                        mList.add(tt);
                }
                if (mSearchAddressAdapter != null) {
                    mSearchAddressAdapter.setList(mList, mEtSearh.getText().toString().trim());
                    mRecycleView.smoothScrollToPosition(0);
                }
            }
        }
    }
}
