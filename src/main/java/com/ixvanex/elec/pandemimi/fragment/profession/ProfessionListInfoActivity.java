/*
 * Shows a paged list of news items of a category chosen by the launching intent, with pull-down to
 * reload and pull-up to load the next page; tapping an item opens its detail page in
 * WebsViewActivity. onCreate reads the intent, wires the refresh listener, adapter and item
 * clicks, then loads page 1. Every load goes through loadProffesion, which posts a signed request
 * and on success replaces or extends profesNewOBs and refreshes the adapter. currentPage and
 * isLoaderFinish are shared between the refresh callbacks and the response handler, and together
 * decide which page is fetched next and whether more are requested.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WebsViewActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ProfesNewOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_profession_list_info)
public class ProfessionListInfoActivity extends BaseActivity {
    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private String TAG = "ProfessionListInfoActivity.class";

    @ViewInject(id = R.id.proffesion_info_listview)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;

    @ViewInject(id = R.id.back_icon,click = "onBack")
    private ImageView back_icon;

    public void onBack(View view) {
        onBackAnima();
    }


    /**
     * Used only to delay closing the pull-up indicator; it handles no messages of its own.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private CommonAdapter<ProfesNewOB> adapter = null;
    /**
     * Next page to request: reset to 1 on pull-down and advanced only after a full page arrives.
     */
    private int currentPage = 1;
    private int pageNum = 10;
    /**
     * Set once a page with fewer than 10 items arrives; while set, pull-up sends no request and
     * only closes its indicator.
     */
    private boolean isLoaderFinish = false;//是否刷新完毕


    /**
     * Backs the adapter; cleared when page 1 returns and extended for later pages.
     */
    private List<ProfesNewOB> profesNewOBs = new ArrayList<ProfesNewOB>();
    private App app;
    /**
     * type and no_banner come from the intent extras, default 0, and are sent unchanged with every
     * request.
     */
    private int type;
    private int no_banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent the method returns before the listener, adapter and first load are set
        // up, so the screen stays empty.
        if(intent!=null){
            type = intent.getIntExtra("type",0);
            no_banner = intent.getIntExtra("no_banner",0);

            String stringExtra = intent.getStringExtra("title");
            cate_title.setText(stringExtra);
        }else{
            return;
        }
        app = (App) getApplicationContext();

        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over with page 1 and a cleared end flag, so the response
                // handler clears the list before adding.
                currentPage = 1;
                isLoaderFinish = false;
                L.e(TAG, "刷新");
                loadProffesion(refreshView, currentPage,pageNum);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // With nothing more to load, no request is sent and the indicator is still closed,
                // 200 ms later through the handler.
                if (isLoaderFinish) {//在规定时间内结束刷新
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    }, 200);
                } else {
                    loadProffesion(refreshView, currentPage,pageNum);
                }
                L.e(TAG, "加载");
            }
        });
        if (adapter == null) {
            adapter = new CommonAdapter<ProfesNewOB>(this, profesNewOBs,
                    R.layout.layout_pro_frag_top_news_type_two_item) {
                @Override
                public void convert(ViewHolder helper, ProfesNewOB item, int postion) {
                    helper.setText(R.id.pro_top_new_item_title, item.title);
                    helper.setText(R.id.pro_top_new_time, item.create_time);
                    helper.setText(R.id.pro_top_new_pinglun, "评论(" + item.comment + ")");
                    ImageView imageView = (ImageView) helper.getView(R.id.pro_top_new_com);
                    // The badge shows only when is_recommend is exactly 1; both branches set
                    // visibility because list rows are reused and must not keep a previous item's
                    // state.
                    if (item.is_recommend == 1) {
                        imageView.setVisibility(View.VISIBLE);
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                    app.imageLoader.displayImage(item.photo, ((ImageView) helper.getView(R.id.top_prose_image)));
                }
            };
            mPullToRefreshListView.setAdapter(adapter);
        }

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent in = new Intent(ProfessionListInfoActivity.this, WebsViewActivity.class);
                // The list position runs one ahead of the data index, so position 1 opens
                // profesNewOBs[0].
                ProfesNewOB mProfesNewOB = profesNewOBs.get(position - 1);
                if (mProfesNewOB != null) {
                    in.putExtra("url", Settings.NEW_DETAILS + mProfesNewOB.id);//url
                    in.putExtra("type", 1);//网页的样式
                    in.putExtra("title", mProfesNewOB.title);//网页头部的标题
                    startActivity(in);
                }

            }
        });

        // The initial load passes no refresh view, so the response handlers skip onRefreshComplete
        // for it.
        loadProffesion(null, currentPage,pageNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end calls are paired in onResume and onPause so the analytics time spent
        // here is bounded by visibility.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
    /**
     * The page to load comes from the caller, but currentPage and isLoaderFinish are updated from
     * the response: with pageNum 10, a first reply of 10 items moves currentPage to 2, and a later
     * reply of 4 items is appended and sets isLoaderFinish, which stops further requests.
     */
    public void loadProffesion(final PullToRefreshBase<ListView> refreshView, final int page,int pageNum) {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("page", page + "");
            params.put("num", pageNum + "");
            params.put("type",""+type);
            params.put("no_banner",""+no_banner);

            // verify is computed over the parameters collected so far, so every other parameter
            // must be put before this line.
            params.put("verify", StringUtils.convertToVerify(params));

            String jsonParams = StringUtils.convertToJsonParams(params);

            // This progress indicator is closed in the success handler, the failure handler and
            // the catch block alike.
            showProgress();
            app.mOkHttpClientUtils.post("/news/news_list", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB pob = JsonUtils.getProfessionTop(result);
                        if (pob != null && pob.resultCode == 1) {
                            BodyOB body = pob.body;
                            if (body != null) {
                                List<ProfesNewOB> profesNewOBs = body.profesNewOBs;
                                // Page 1 clears the old items first, so a reload replaces the list
                                // rather than extending it.
                                if (page == 1) {
                                    ProfessionListInfoActivity.this.profesNewOBs.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                // An empty or missing list changes nothing: currentPage and
                                // isLoaderFinish stay as they were, so the next pull-up asks for
                                // the same page again.
                                if (profesNewOBs != null && profesNewOBs.size() > 0) {
                                    // The short-page check uses a fixed 10, the same as the
                                    // default pageNum.
                                    if (profesNewOBs.size() < 10) {
                                        ToastUtil.show("加载完了");
                                        isLoaderFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    ProfessionListInfoActivity.this.profesNewOBs.addAll(profesNewOBs);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                    // The refresh indicator is closed whether or not the reply held usable data.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    closeProgress();
                    L.e(TAG, "" + result);
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    ToastUtil.show("数据加载失败");
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Errors thrown while building or sending the request are only logged, and the
            // progress indicator is closed.
            L.e(TAG, "loadProffesion Error:" + e.getMessage());
            closeProgress();
        }
    }
}
