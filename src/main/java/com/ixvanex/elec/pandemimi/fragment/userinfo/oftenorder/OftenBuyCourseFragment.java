/*
 * Shows the logged-in user's purchased courses in a pull-to-refresh list inside
 * OftenBuyOrderActivity, loading them one page at a time from the server. The view is inflated
 * once and then kept, and the first page is requested right after inflation. Pull-down resets the
 * page cursor and reloads, pull-up asks for the next page, and each response either replaces the
 * shared bodyBeans list (page 1) or is appended to it before the adapter is told to redraw. If
 * nobody is logged in, a dialog offers login or sign-up instead, and an expired session sends the
 * user back to MainActivity.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.ICPMediaDetailActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.ICPSubjectIntroActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.IcpColleCourVideoDetalActivity;
import com.ixvanex.elec.pandemimi.ob.OftenBuySubjectOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OftenBuyCourseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private App app;
    //未登录
    private AlertCustomerDialog dialog;
    private AlertIOSDialog iosDialog = null;
    private String TAG = "OftenBuyCourseFragment.class";
    /**
     * Set in onAttach; the dialogs, navigation and the App lookup in initLayoutView all go through
     * it, so it must be set before onCreateView runs.
     */
    private OftenBuyOrderActivity activity;
    private View rootView;
    private PullToRefreshListView refreshListView;
    private LinearLayout noDataLayout;
    private TextView noDataTitle;
    private ImageView noDataImageView;
    /**
     * True once a page came back with fewer than 10 items; pull-up then stops requesting, and only
     * pull-down clears it.
     */
    private boolean isFinish;
    /**
     * Holds the next page to request; it only moves forward after a successful page of 10 or more
     * items.
     */
    private int currentPage = 1;  //默认请求第一页数据
    /**
     * handleMessage adds nothing, so this Handler is used only to post the refresh work as a later
     * message on the thread that created the fragment.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private CommonAdapter<OftenBuySubjectOB.BodyBean> adapter = null;

    /**
     * The adapter is built over this exact list object, so it is cleared and appended in place
     * rather than replaced.
     */
    private List<OftenBuySubjectOB.BodyBean> bodyBeans = new ArrayList<>(); //已购课程列表

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an OftenBuyOrderActivity; any other context throws ClassCastException
        // here.
        activity = (OftenBuyOrderActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflation and the first request happen only once per fragment instance; later calls
            // reuse the cached view without reloading.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_course_layout, container, false);
                //初始化组件
                initLayoutView();
                initDatas(currentPage, null);
            }

            // The cached view may still be attached to the previous container, and it has to be
            // detached before the framework can add it again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }

        return rootView;
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 and clearing isFinish lets the page-1 branch in the response clear
        // the old rows before the new ones are added.
        handler.post(new Runnable() {
            public void run() {
                currentPage = 1;
                isFinish = false;
                initDatas(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            public void run() {
                // When the last page was already short, the spinner is stopped right away and a
                // toast is shown instead of a request that would return nothing new.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                    ToastUtil.show("已无更多数据");
                } else {
                    initDatas(currentPage, refreshView);
                }
            }
        });
    }

    private void loginUser() {
        // Dismissing any earlier dialog first keeps repeated calls from stacking several login
        // prompts.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(activity);
        dialog.builder()
                .setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", (v) -> {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    intent.putExtra("START_TAG", 1);
                    activity.startActivity(intent);
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                })
                .setPoBtn("立刻加入", (v) -> {
                    startActivity(new Intent(activity, JoinOurActivity.class));
                    activity.finish();
                    activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                })

                .setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    @Override
    public void onDestroy() {
        // Open dialogs are dismissed so their windows don't outlive the fragment.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        super.onDestroy();
    }

    private void initLayoutView() {
        app = (App) activity.getApplicationContext();
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_titles);
        noDataImageView = (ImageView) noDataLayout.findViewById(R.id.reset_again);
        noDataTitle.setText("无课程购买");
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.favorite_business_listview);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);

        adapter = new CommonAdapter<OftenBuySubjectOB.BodyBean>(activity, bodyBeans, R.layout.item_course_favorite) {
            @Override
            public void convert(ViewHolder holder, OftenBuySubjectOB.BodyBean subjectOB, int position) {

                final int course_type = subjectOB.getCourse_type();
                TextView buttonView = (TextView) holder.getView(R.id.collection_btn);
                TextView priceView = (TextView) holder.getView(R.id.item_icp_train_type_price);
                TextView buyCountView = (TextView) holder.getView(R.id.item_icp_train_type_buycount);

                // Type 1 rows show the price text from getMiddle and a "view course" button. Every
                // other type hides the price and labels the button "play".
                if (course_type == 1) {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(subjectOB.getMiddle());
                    buttonView.setText("查看课程");
                } else {
                    buttonView.setText("播放");
                    priceView.setVisibility(View.GONE);
                }

                buyCountView.setText(subjectOB.getBottom());
                // The button's target depends on type first, then attribute: type 1 goes to the
                // subject intro, attribute 1 to the media detail with to_play, and attribute 2 to
                // the video detail with isPlayer true. Each target gets course_id and module_type.
                buttonView.setOnClickListener((v) -> {
                    if (course_type == 1) {
                        Intent intent = new Intent(getActivity(), ICPSubjectIntroActivity.class);
                        intent.putExtra("course_id", subjectOB.getCourse_id());
                        intent.putExtra("module_type", subjectOB.getCourse_type());
                        startActivity(intent);
                    } else if (subjectOB.getCourse_attribute() == 1) {
                        Intent intent = new Intent(getActivity(), ICPMediaDetailActivity.class);
                        intent.putExtra("to_play", "to_play");
                        intent.putExtra("course_id", subjectOB.getCourse_id());
                        intent.putExtra("module_type", subjectOB.getCourse_type());
                        startActivity(intent);
                    } else if (subjectOB.getCourse_attribute() == 2) {  //视频课程
                        Intent intent = new Intent(getActivity(), IcpColleCourVideoDetalActivity.class);
                        intent.putExtra("isPlayer", true);
                        intent.putExtra("course_id", subjectOB.getCourse_id());
                        intent.putExtra("module_type", subjectOB.getCourse_type());
                        startActivity(intent);
                    }
                    onEnterAnima();
                });
                // The same default image is used as the placeholder while loading and when the
                // cover fails to load.
                Glide.with(getActivity()).load(subjectOB.getCourse_cover()).apply(new RequestOptions()
                        .error(R.drawable.default_load_image)
                        .placeholder(R.drawable.default_load_image)).into((ImageView) holder.getView(R.id.item_icp_train_head));
                holder.setText(R.id.item_icp_train_title, subjectOB.getCourse_title());
                holder.setText(R.id.item_icp_train_title_f, subjectOB.getCourse_subtitle());

            }
        };
        refreshListView.setAdapter(adapter);
    }

    /**
     * Row taps do nothing; a course is opened only through the row's button bound in convert.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    private void initDatas(int currentPage, final PullToRefreshBase<ListView> refreshView) {
        try {
            // With no logged-in user the request is skipped. The spinner is stopped so the list
            // doesn't stay in refreshing state, and the login prompt is shown.
            if (app.getmLoginUser() == null) {
                //用户未登录
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                loginUser();
                return;
            }
            showProgress();
            Map paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            paramsMap.put("device_type", (Build.MODEL) + "");
            paramsMap.put("id", app.getmLoginUser().id + "");
            paramsMap.put("token", app.getmLoginUser().token + "");
            paramsMap.put("page", currentPage + "");
            // The verify value is computed from the entries already in the map, so it must be
            // added last; any entry put after it is left out of the value.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));

            String paramsV = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post(Settings.COLLEGE_COLLECTION_HISTORY_ORDER, paramsV, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "" + result);
                    try {
                        closeProgress();
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        OftenBuySubjectOB myBusinessOB = GsonImpl.get().toObject(result, OftenBuySubjectOB.class);
                        if (myBusinessOB != null) {
                            if (myBusinessOB.getResultCode() == 1) {
                                // Inside this callback, currentPage is the parameter, the page
                                // that was requested, not the field. Page 1 replaces the list and
                                // later pages append to it.
                                if (currentPage == 1) {
                                    bodyBeans.clear();
                                }
                                List<OftenBuySubjectOB.BodyBean> pageBodyBeans = myBusinessOB.getBody();
                                if (pageBodyBeans != null) {
                                    // Worked example: page 1 returns 10 items, so the field
                                    // becomes 2 and the list holds 10. Pull-up then requests page
                                    // 2, which returns 4, so isFinish is set and the list holds
                                    // 14. The next pull-up only shows the no-more-data toast.
                                    if (pageBodyBeans.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        OftenBuyCourseFragment.this.currentPage++;

                                    }
                                    bodyBeans.addAll(pageBodyBeans);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // The empty-state layout replaces the list only when the first
                                // page comes back null or empty.
                                if (currentPage == 1 && (pageBodyBeans == null || pageBodyBeans.size() <= 0)) {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    refreshListView.setVisibility(View.GONE);
                                }
                                if (currentPage == 1) {
                                    refreshListView.getRefreshableView().smoothScrollToPosition(0);
                                }
                            } else if (myBusinessOB.getResultCode() == 10) {
                                //通知重新登录,并主动启动
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(activity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                activity.finish();
                            } else {
                                // Any other result code is shown to the user only as a raw number
                                // in a toast.
                                Toast.makeText(activity, "" + myBusinessOB.getResultCode(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When parsing or UI updates throw on the first page and nothing is
                        // loaded, the empty-state layout is shown instead of a blank list.
                        if (currentPage == 1 && (bodyBeans == null || bodyBeans.size() <= 0)) {
                            noDataLayout.setVisibility(View.VISIBLE);
                            refreshListView.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Errors while building or sending the request still close the progress indicator and
            // stop the spinner, so the screen is never left looking busy.
            L.e(TAG, "initDatas Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

}
