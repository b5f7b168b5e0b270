/*
 * Shows a paged list of shops matching a search keyword and activity type inside SearchActivity,
 * fetched from the server ten rows at a time, with pull-down to reload and pull-up to append.
 * setKeyWords stores the query and reloads when the fragment is visible, while onCreateView reuses
 * its root view and adapter, resets paging and asks for page 1. initData needs a logged-in user,
 * posts signed parameters, and lets only the newest response change the shared row list, the page
 * counter and the end-of-results flag. Tapping a row opens that shop's promotion listing.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.PromotionlistingActivity;
import com.ixvanex.elec.pandemimi.ob.AdvanceShopOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SearchMeetResuFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static String TAG = "SearchMeetResuFragment.class";
    private View rootView;
    private CommonAdapter<AdvanceShopOB> adapter = null;
    /**
     * Backs the adapter directly, so loading code changes this same list object and then calls
     * notifyDataSetChanged; it is emptied on each view creation and replaced whenever page 1
     * succeeds.
     */
    private List<AdvanceShopOB> orderMettingOBs = new LinkedList<AdvanceShopOB>();
    PullToRefreshListView orderMeetListView;
    /**
     * Next page to request; it grows by one only when a full page of 10 rows arrives.
     */
    private int currentPage = 1;
    private App app;
    private AlertCustomerDialog dialog;
    /**
     * Set once a page returns fewer than 10 rows; pull-up then only ends the refresh, and
     * pull-down or a new query clears it.
     */
    private boolean isFinish = false;
    /**
     * Counts requests so a callback can tell whether a newer request has started since it was
     * sent.
     */
    private int requestSeq = 0;
    private SearchActivity activity;
    private String keyWords;
    private String activityType;
    View layoutNoDatas;
    TextView noDataTitles;
    ImageView resetAgain;

    /**
     * Handles no messages; it is used only to post refresh work to the thread that created the
     * fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    public SearchMeetResuFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        activity = (SearchActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            L.e(TAG, "onCreateView");
            // The view tree is inflated once and kept in rootView across view recreations.
            if (rootView == null) {
                app = (App) activity.getApplicationContext();
                rootView = inflater.inflate(R.layout.layout_fragment_order_meet, container, false);
                orderMeetListView = (PullToRefreshListView) rootView.findViewById(R.id.scroll_view);
                layoutNoDatas = rootView.findViewById(R.id.layout_no_data);
                resetAgain = (ImageView) layoutNoDatas.findViewById(R.id.reset_again);
                noDataTitles = (TextView) layoutNoDatas.findViewById(R.id.no_data_titles);
                noDataTitles.setText("未搜索到该相关经销商");
            }
            // A view can have only one parent, so the cached view is detached from its old
            // container before the framework adds it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
            // Built once and bound to orderMettingOBs, so later list changes show after
            // notifyDataSetChanged.
            if (adapter == null) {
                adapter = new CommonAdapter<AdvanceShopOB>(getActivity(), orderMettingOBs,
                        R.layout.item_list_ordermeeting) {
                    @Override
                    public void convert(ViewHolder helper, AdvanceShopOB item, int position) {
                        helper.setText(R.id.name_business, item.shop_name);
                        app.imageLoader.displayImage(item.logo, (ImageView) helper.getView(R.id.img_business));
                        // Shows the start time and the activity end time joined by a hyphen.
                        helper.setText(R.id.deadline_business, item.start_time + "-" + item.activity_end_time);
                    }
                };
                orderMeetListView.setAdapter(adapter);
            }
            orderMeetListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    // Resetting to page 1 makes the success path clear the list before adding
                    // rows.
                    isFinish = false;
                    currentPage = 1;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            initData(keyWords, activityType, currentPage, refreshView);
                        }
                    });

                }

                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Once the last page is loaded, only the refresh indicator is ended so
                            // it does not keep spinning.
                            if (isFinish) {
                                refreshView.onRefreshComplete();
                            } else {
                                initData(keyWords, activityType, currentPage, refreshView);
                            }
                        }
                    });

                }
            });
            // Each view creation starts fresh: page 1, the end flag cleared and the list emptied
            // and redrawn before the request.
            currentPage = 1;
            isFinish = false;
            if (orderMettingOBs != null) {
                orderMettingOBs.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            orderMeetListView.setOnItemClickListener(this);
            L.e(TAG, "onCreateView = keyWords:" + keyWords + " , activity_type:" + activityType);
            // No refreshView is passed here; initData ends the refresh on orderMeetListView
            // itself.
            initData(keyWords, activityType, currentPage, null);

        } catch (Exception e) {
            L.e(TAG, "!!!!"+e.getMessage());
        }
        return rootView;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The login dialog is closed with the view so it is not left showing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    public void setKeyWords(String keyWords, String activity_type) {
        this.keyWords = keyWords;
        this.activityType = activity_type;
        // When hidden, only the stored values change, and the next onCreateView requests with
        // them.
        if (isVisible()) {
            currentPage = 1;
            isFinish = false;
            initData(keyWords, activity_type, currentPage, null);
        }
        L.e(TAG, "setKeyWords = keyWords:" + keyWords + " , activity_type:" + activity_type);
    }

    /**
     * 网络请求，更新list列表
     */
    private void initData(final String keywords, String activity_type,
                          final int page, PullToRefreshBase<ListView> refreshView) {
        try {
            // The empty state is hidden before every request; only the response can show it again.
            layoutNoDatas.setVisibility(View.GONE);
            orderMeetListView.setVisibility(View.VISIBLE);
            // With no logged-in user no request is sent: the join/login dialog is shown and any
            // running refresh ends.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                orderMeetListView.onRefreshComplete();
                return;
            }
            Map<String, String> paramterMap = new ParamsMap();
            paramterMap.put("app_type", Settings.APP_TYPE);
            paramterMap.put("app_version", Settings.APP_VERSION);
            paramterMap.put("id", "" + app.getmLoginUser().id);
            paramterMap.put("token", "" + app.getmLoginUser().token);
            paramterMap.put("activity_type", "" + activity_type);
            paramterMap.put("page", "" + page);
            paramterMap.put("keywords", "" + keywords);
            paramterMap.put("num", "10");
            // verify is worked out from the map after all other entries are in, so new parameters
            // must be put above this line to be included.
            paramterMap.put("verify", StringUtils.convertToVerify(paramterMap));

            String params = StringUtils.convertToJsonParams(paramterMap);
            showProgress();
            L.e(TAG, "" + keyWords);
            // The callback keeps its own seq; any later request raises requestSeq, so this
            // response then fails the seq == requestSeq test.
            final int seq = ++requestSeq;
            app.mOkHttpClientUtils.post("" + Settings.ADVANCE_SHOP_ADVANCE, params,
                    new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "result:" + result);
                            ResponseBodyOB responseBodyOB = JsonUtils.getAdvanceShop(result);
                            // Stale or unparsable responses change no data, but the refresh end
                            // and progress close below still run for them.
                            if (responseBodyOB != null && seq == requestSeq) {
                                if (responseBodyOB.resultCode == 1) {
                                    BodyOB bodyOB = responseBodyOB.body;
                                    if (bodyOB != null) {
                                        List<AdvanceShopOB> advanceShopOBs = bodyOB.advanceShopOBs;
                                        if (advanceShopOBs != null) {
                                            // Page 1 replaces the list rather than appending to
                                            // it.
                                            if (page == 1) {
                                                orderMettingOBs.clear();
                                            }
                                            // A short page marks the end. Example: page 3 returns
                                            // 4 rows, so isFinish becomes true, currentPage stays
                                            // 3 and the 4 rows are appended; a full page 1 of 10
                                            // rows moves currentPage to 2.
                                            if (advanceShopOBs.size() < 10) {
                                                // An empty page shows the empty state only on
                                                // page 1, so rows already loaded stay visible.
                                                if (advanceShopOBs.size() == 0 && page == 1) {
                                                    layoutNoDatas.setVisibility(View.VISIBLE);
                                                    orderMeetListView.setVisibility(View.GONE);
                                                }
                                                isFinish = true;
                                            } else {
                                                currentPage++;
                                            }
                                            orderMettingOBs.addAll(advanceShopOBs);
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        }else{
                                            // A missing row list counts as no results, but only on
                                            // page 1.
                                            if (page == 1) {
                                                layoutNoDatas.setVisibility(View.VISIBLE);
                                                orderMeetListView.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                } else if (responseBodyOB.resultCode == 10) {
                                    // Result code 10 means the login has expired: MainActivity is
                                    // started with the exit and login flags set so the user signs
                                    // in again.
                                    Intent intent = new Intent(activity, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(activity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                } else {
                                    // Any other result code shows the server's message as a toast.
                                    ToastUtil.show("" + responseBodyOB.resultMessage);
                                }
                            }
                            // Runs for every response, matched or stale, so the pull indicator and
                            // progress never stay open.
                            if (orderMeetListView != null) {
                                orderMeetListView.onRefreshComplete();
                            }
                            closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            if (orderMeetListView != null) {
                                orderMeetListView.onRefreshComplete();
                            }
                            closeProgress();
                        }
                    });
        } catch (Exception e) {
            // An exception while building or sending the request is handled like a failure.
            L.e(TAG, "11111111"+e.getMessage());
            if (orderMeetListView != null) {
                orderMeetListView.onRefreshComplete();
            }
            closeProgress();
        }

    }


    private void checkLoginUser() {
        try {
            // Any previous dialog is dismissed first so repeated calls do not stack dialogs.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(activity);
            dialog.builder().setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                        }
                    }).setPoBtn("立刻加入", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, JoinOurActivity.class);
                    startActivity(intent);
                }
            }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();
        } catch (Exception e) {
            L.e(TAG, "checkLoginUser Error:" + e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            L.e(TAG, "" + position);
            if (orderMettingOBs != null) {
                // The list position is one more than the row's index, so position 1 maps to the
                // first row; an index out of range is caught below.
                AdvanceShopOB ob = orderMettingOBs.get(position - 1);
                if (ob != null) {
                    Intent intent = new Intent(activity, PromotionlistingActivity.class);
                    intent.putExtra("id", "" + ob.shop_id);
                    // The activity type passed on is the fragment's current query value, not a
                    // field of the row.
                    intent.putExtra("activity_type", "" + activityType);
                    intent.putExtra("name", "" + ob.shop_name);
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
