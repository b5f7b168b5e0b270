/*
 * Shows the logged-in user's favorited courses in a pull-to-refresh list, loaded one page at a
 * time from the collection endpoint. onCreateView inflates the view once and loads page 1 through
 * initDatas. Pull-down resets to page 1, and pull-up asks for the page held in currentPage. The
 * success callback moves currentPage forward after a full page of 10 and sets isFinish after a
 * shorter one. bodyBeans is shared by the adapter and the callbacks, and a page-1 response
 * replaces its contents. An AcadeOB event reloads page 1, and with no logged-in user a join/login
 * dialog appears instead of a request.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.ixvanex.elec.pandemimi.fragment.profession.ICPSubjectIntroActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.IcpColleCourAudioDetalActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.IcpColleCourVideoDetalActivity;
import com.ixvanex.elec.pandemimi.ob.SubjectCollegeOB;
import com.ixvanex.elec.pandemimi.ob_event.AcadeOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 课程收藏
 */

public class CourseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private View rootView;
    private PullToRefreshListView refreshListView;
    private AlertIOSDialog iosDialog = null;
    /**
     * Set in onAttach by casting the host context, so the fragment can only be attached to a
     * MyFavoriteActivity.
     */
    private MyFavoriteActivity activity;
    private App app;
    private String TAG = "CourseFragment.class";
    /**
     * Next page to request. Starts at 1, is reset to 1 by pull-down and by AcadeOB events, and is
     * raised only after a page of 10 or more rows arrives.
     */
    private int currentPage = 1;
    /**
     * Becomes true once a page with fewer than 10 rows (including an empty one) arrives. While it
     * is true, pull-up makes no request.
     */
    private boolean isFinish;
    private TextView noDataTitle;
    private ImageView noDataImageView;
    private LinearLayout noDataLayout;
    private AlertCustomerDialog dialog;
    /**
     * Backing list passed to the adapter. It is changed in place, so notifyDataSetChanged reflects
     * every clear and addAll.
     */
    private List<SubjectCollegeOB.BodyBean> bodyBeans = new ArrayList<>();

    public CourseFragment() {
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not a MyFavoriteActivity.
        activity = (MyFavoriteActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // onCreateView can run again for the same fragment. EventBus throws if an object
            // registers twice, hence the check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Inflation and the first load happen only once. When the view is recreated later, the
            // cached rootView and its list are reused without fetching again.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.fragment_course_layout, container, false);
                initLayoutView();
                initDatas(currentPage, null);
            }
            // A cached view may still belong to its previous container. Android refuses to add a
            // child that already has a parent, so it is detached before being returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            // Exceptions are only logged, and rootView is returned as-is (null if inflation itself
            // failed).
            L.e(TAG, "" + e.getMessage());
        }
        return rootView;
    }

    private void initLayoutView() {
        // app is assigned here, and initDatas dereferences it, so this method must run before the
        // first initDatas call.
        app = (App) activity.getApplicationContext();
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_titles);
        noDataImageView = (ImageView) noDataLayout.findViewById(R.id.reset_again);
        noDataTitle.setText("无课程收藏");
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.favorite_business_listview);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setOnItemClickListener(this);
        // The anonymous adapter binds one favorite per row and wires that row's action button.
        adapter = new CommonAdapter<SubjectCollegeOB.BodyBean>(activity, bodyBeans, R.layout.item_course_favorite) {
            @Override
            public void convert(ViewHolder holder, SubjectCollegeOB.BodyBean entity, int position) {
                final int collect_type = entity.getCollect_type();//收藏type

                TextView v = (TextView) holder.getView(R.id.collection_btn);
                TextView v1 = (TextView) holder.getView(R.id.item_icp_train_type_price);
                TextView v2 = (TextView) holder.getView(R.id.item_icp_train_type_buycount);
                // Type 1 shows the price and buy count with a "view course" label. Every other
                // type shows "play" and hides the price.
                if (collect_type == 1) {
                    v1.setVisibility(View.VISIBLE);
                    v1.setText(entity.getCollect_middle());
                    v2.setText(entity.getCollect_bottom());
                    v.setText("查看课程");
                } else {
                    v.setText("播放");
                    v1.setVisibility(View.GONE);
                }

                // The listener captures this row's entity and collect_type, so each button opens
                // its own course.
                v.setOnClickListener(view -> {
                    if (collect_type == 1) {
                        Intent intent = new Intent(getActivity(), ICPSubjectIntroActivity.class);
                        intent.putExtra("course_id", entity.getCollect_course_id());
                        intent.putExtra("module_type", entity.getCollect_type());
                        startActivity(intent);
                    } else {
                        // Attribute 1 opens the audio detail screen and 2 the video screen. Any
                        // other value starts nothing, but onEnterAnima still runs.
                        if (entity.getCourse_attribute() == 1) {
                            Intent intent = new Intent(getActivity(), IcpColleCourAudioDetalActivity.class);
                            // to_play is a boolean here but a String for the video screen, so each
                            // target must read it with the matching getter.
                            intent.putExtra("to_play", true);
                            intent.putExtra("course_id", entity.getCollect_course_id());
                            intent.putExtra("module_type", entity.getCollect_type());
                            startActivity(intent);
                        } else if (entity.getCourse_attribute() == 2) {
                            Intent intent = new Intent(getActivity(), IcpColleCourVideoDetalActivity.class);
                            intent.putExtra("to_play", "to_play");
                            intent.putExtra("course_id", entity.getCollect_course_id());
                            intent.putExtra("module_type", entity.getCollect_type());
                            intent.putExtra("isPlayer", true);
                            startActivity(intent);
                        }
                    }
                    onEnterAnima();
                });
                //封面 标题
                Glide.with(getActivity()).load(entity.getCollect_cover()).apply(new RequestOptions()
                        .error(R.drawable.default_load_image)
                        .placeholder(R.drawable.default_load_image))
                        .into((ImageView) holder.getView(R.id.item_icp_train_head));
                holder.setText(R.id.item_icp_train_title, entity.getCollect_title());
                holder.setText(R.id.item_icp_train_title_f, entity.getCollect_subtitle());
                holder.setText(R.id.item_icp_train_type_buycount, entity.getCollect_bottom());


            }
        };
        refreshListView.setAdapter(adapter);
    }

    /**
     * The currentPage parameter shadows the field. The callback uses this captured value to decide
     * whether to clear, while the field is what gets advanced. refreshView is null for the first
     * load and for event reloads.
     */
    private void initDatas(int currentPage, final PullToRefreshBase<ListView> refreshView) {
        try {
            // With no logged-in user, the join/login dialog is shown, any running refresh
            // indicator is stopped, and no request is sent.
            if (app.getmLoginUser() == null) {
                loginUser();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            showProgress();
            Map parent = new ParamsMap();
            parent.put("app_type", Settings.APP_TYPE);
            parent.put("app_version", Settings.APP_VERSION);
            parent.put("device_type", "" + Build.MODEL);
            parent.put("id", "" + app.getmLoginUser().id);
            parent.put("token", "" + app.getmLoginUser().token);
            parent.put("page", "" + currentPage);
            // The signature is computed over the entries put so far, so it must stay after all
            // other puts and before serialization.
            parent.put("verify", StringUtils.convertToVerify(parent));
            String jsonParams = StringUtils.convertToJsonParams(parent);
            app.mOkHttpClientUtils.post(Settings.COLLEGE_COLLECTION_INDEX, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    try {
                        L.e(TAG, "" + result);
                        closeProgress();
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        SubjectCollegeOB ob = GsonImpl.get().toObject(result, SubjectCollegeOB.class);
                        if (ob != null) {
                            // resultCode 1 means the page was delivered, 10 means the login
                            // expired, and any other code is shown raw in a toast.
                            if (ob.getResultCode() == 1) {
                                // A page-1 response replaces the list, while later pages append to
                                // it.
                                if (currentPage == 1) {
                                    bodyBeans.clear();
                                }
                                List<SubjectCollegeOB.BodyBean> beanList = ob.getBody();
                                if (beanList != null) {
                                    // Example: page 1 returns 10 rows, so the field becomes 2 and
                                    // the next pull-up requests page 2. If page 2 returns 4 rows,
                                    // isFinish turns true and the field stays at 2.
                                    if (beanList.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        // The qualified name is needed because the parameter
                                        // shadows the field. Only the field changes, so later
                                        // requests see the new page.
                                        CourseFragment.this.currentPage++;
                                    }
                                    bodyBeans.addAll(beanList);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // List and empty-state visibility change only for page-1
                                // responses. Responses for later pages leave the current
                                // visibility as it is.
                                if (currentPage == 1 && (beanList == null || beanList.size() <= 0)) {
                                    refreshListView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                } else if (currentPage == 1) {
                                    refreshListView.setVisibility(View.VISIBLE);
                                    noDataLayout.setVisibility(View.GONE);
                                }
                                if (currentPage == 1) {
                                    refreshListView.getRefreshableView().smoothScrollToPosition(0);
                                }
                            } else if (ob.getResultCode() == 10) {
                                // On an expired login, App.clesrCount is called, MainActivity is
                                // opened with the exit and login flags, and the host activity is
                                // finished.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(activity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                activity.finish();
                            } else {
                                Toast.makeText(activity, "" + ob.getResultCode(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse or display failure is reported. When the failed request was for
                        // page 1, the list is cleared and the empty state is shown.
                        ToastUtil.show("数据加载失败");
                        if (currentPage == 1) {
                            bodyBeans.clear();
                        }
                        if (currentPage == 1 && (bodyBeans == null || bodyBeans.size() <= 0)) {
                            refreshListView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On failure, only a non-empty message is toasted. The list and visibility are
                    // left as they were, so earlier rows stay on screen.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show("" + errorMsg);
                    }
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, and clears the
            // progress and refresh state that were already started.
            L.e(TAG, "initDatas Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The request is posted to the handler's looper instead of run inline, so it starts only
        // after the refresh listener callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Pull-down restarts paging from page 1 and clears the end-of-list flag.
                currentPage = 1;
                isFinish = false;
                initDatas(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once the last page has been seen, the indicator is closed straight away and a
                // "no more data" toast replaces the request.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                    ToastUtil.show("已无更多数据");
                } else {
                    initDatas(currentPage, refreshView);
                }
            }
        });
    }


    /**
     * Row clicks do nothing. Navigation happens only through each row's action button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed with the view so its window does not outlive the view's
        // lifecycle.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Replaces any open dialog with a new one. Both buttons start their screen (login or join) and
     * then finish the host activity.
     */
    private void loginUser() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(activity);
        dialog.builder()
                .setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                activity.startActivity(intent);
                                activity.finish();
                                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            }
                        }).setPoBtn("立刻加入", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(activity, JoinOurActivity.class);
                                startActivity(intent);
                                activity.finish();
                                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                            }
                        }
                )
                .setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    @Override
    public void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        // Unregistering happens here, not in onDestroyView, so events still reload data into the
        // cached rootView while the view is detached.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With the default thread mode this runs on the posting thread, and initDatas touches views,
     * so the event is expected to be posted from the main thread.
     */
    @Subscribe
    public void onMessage(AcadeOB bean) {
        currentPage = 1;
        isFinish = false;
        initDatas(currentPage, null);
    }

    /**
     * Used only to post the refresh runnables. handleMessage adds nothing to the default
     * behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Stays null until initLayoutView creates it, which is why the callbacks check it before
     * notifying.
     */
    private CommonAdapter<SubjectCollegeOB.BodyBean> adapter = null;
}
