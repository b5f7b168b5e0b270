/*
 * Shows a pull-to-refresh list of courses for one icon_id taken from the launching Intent, under a
 * header holding a banner image and a row of label tags. onCreate binds views and builds the
 * adapter and header in initView, then sends two separate POSTs: initCorseDatas for a page of
 * courses and initHeadData for the banner, title and labels. The shared fields currentPage,
 * isFinish and label_id drive paging. Pull-down, a login event or a tag click reset to page 1,
 * while pull-up loads currentPage unless isFinish is set. Tapping a row opens a video or audio
 * detail screen chosen by the course type.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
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
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.ICPCourseOB;
import com.ixvanex.elec.pandemimi.ob.ICPTrainCate;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述：ICP培训列表页面
 */
public class ICPTrainActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener2<ListView>, ICPLinearTagView.ICPOnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.icp_train)
    PullToRefreshListView icpTrain;

    /**
     * Created in initView over bodyBeanList and null until then, which is why the request
     * callbacks check it before notifying.
     */
    private CommonAdapter<ICPCourseOB.BodyBean> adapter = null;
    private App app;
    /**
     * Backing list shared with the adapter: a page-1 response clears it and each successful page
     * appends to it, so every change is followed by notifyDataSetChanged.
     */
    private List<ICPCourseOB.BodyBean> bodyBeanList = new ArrayList<>();
    private ImageView headViewImage;
    private ICPLinearTagView headIcpLinearTagView;
    /**
     * Next page to request; starts at 1 and only advances when a full page arrives.
     */
    private int currentPage = 1;
    /**
     * Set once a page comes back short, after which pull-up only ends the refresh and sends no
     * request.
     */
    private boolean isFinish = false;
    /**
     * Adds no message handling of its own; it only posts the pull-refresh work onto the thread
     * that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private String TAG = getClass().getSimpleName();
    /**
     * Read from the launching Intent and sent with both requests; if the extra is absent it is
     * sent as the text "null" through string concatenation.
     */
    private String icon_id = null;
    /**
     * 标签
     */
    private String label_id = null;
    /**
     * 单弹Dialog
     */
    private AlertIOSDialog iosDialog;

    /**
     * initView must run before the two requests because it assigns app, which both request
     * builders dereference for the login user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icptrain);
        //注册事件通知
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Binding has to come before the Intent handling below, which writes to titleTopbar.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            String iconName = intent.getStringExtra("icon_name");
            icon_id = intent.getStringExtra("icon_id");
            titleTopbar.setText(iconName);
        }
        initView();
        // label_id is still null here, so the first load sends no label filter.
        initCorseDatas(currentPage, null, label_id);
        initHeadData();
    }

    /**
     * 获取课程列表
     */
    private void initCorseDatas(final int page, final PullToRefreshBase<ListView> refreshView, String label) {
        // Builds a signed parameter map, posts it and, on result code 1, replaces the list for
        // page 1 or extends it for later pages. refreshView is completed on each handled outcome
        // so the pull indicator stops. An exception while building the request clears page-1 rows.
        try {
            Map maps = new ParamsMap();
            maps.put("app_type", Settings.APP_TYPE);
            maps.put("app_version", Settings.APP_VERSION);
            maps.put("device_type", Build.MODEL + "");
            maps.put("icon_id", icon_id + "");
            maps.put("num", Settings.NUM + "");

            // onIcpClick passes label_id + "", so a deselected tag arrives as the text "null";
            // that, like null or empty, leaves label_id out of the request.
            if (!TextUtils.isEmpty(label) && !"null".equals(label)) {
                maps.put("label_id", label + "");
            }
            // id and token are sent only when a user is logged in.
            if (app.getmLoginUser() != null) {
                maps.put("id", app.getmLoginUser().id + "");
                maps.put("token", app.getmLoginUser().token + "");
            }
            maps.put("page", page + "");
            // verify is computed from the map as filled so far, so any key added after this line
            // would not be covered by it; it stays last.
            maps.put("verify", StringUtils.convertToVerify(maps));

            String params = GsonImpl.get().toJson(maps);
            showProgress();
            L.e(TAG, "initCorseDatas:" + params);
            app.mOkHttpClientUtils.post(Settings.COLLEGE_ICON_COURSE_LIST + "", params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, result + "");
                    closeProgress();
                    try {
                        ICPCourseOB courseOB = GsonImpl.get().toObject(result, ICPCourseOB.class);
                        if (courseOB != null) {
                            if (courseOB.getResultCode() == 1) {
                                // Page 1 empties the list before appending, so a refresh replaces
                                // the rows instead of duplicating them.
                                if (page == 1) {
                                    bodyBeanList.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                List<ICPCourseOB.BodyBean> list = courseOB.getBody();
                                if (list != null) {
                                    // A page of fewer than 10 items counts as the last one. For
                                    // example, 7 items set isFinish and leave currentPage
                                    // unchanged, while exactly 10 move currentPage from 1 to 2 for
                                    // the next pull-up.
                                    if (list.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    bodyBeanList.addAll(list);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (courseOB.getResultCode() == 10) {
                                // Result code 10 opens LoginActivity and shows the server message,
                                // leaving the list as it was.
                                Intent intent = new Intent(ICPTrainActivity.this, LoginActivity.class);
                                startActivity(intent);
                                onEnterAnima();
                                Toast.makeText(ICPTrainActivity.this, courseOB.getResultMessage(), Toast.LENGTH_SHORT).show();
                            } else if (courseOB.getResultCode() == Settings.OVER_CODE) {
                                // Settings.OVER_CODE shows a dialog that cannot be cancelled; its
                                // button leaves this screen.
                                alertUser(courseOB.getResultMessage());
                            } else {
                                ToastUtil.show(courseOB.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        // A response that fails to parse clears the rows only for page 1; later
                        // pages keep what is already shown.
                        e.printStackTrace();
                        if (page == 1) {
                            bodyBeanList.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    L.e(TAG, errorMsg + "");
                    ToastUtil.show(errorMsg);
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Failure while building or sending the request: progress is hidden and the refresh
            // ended, just as in the callbacks.
            e.printStackTrace();
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
            if (page == 1) {
                bodyBeanList.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /***
     * 获取头部数据
     */
    private void initHeadData() {
        // Same signed parameters as the course request but without num, page or label. On code 10
        // it differs by going to MainActivity with the App_Exit and App_Login extras instead of
        // LoginActivity.
        try {
            Map maps = new ParamsMap();
            maps.put("app_type", Settings.APP_TYPE);
            maps.put("app_version", Settings.APP_VERSION);
            maps.put("device_type", Build.MODEL + "");
            maps.put("icon_id", icon_id + "");

            if (app.getmLoginUser() != null) {
                maps.put("id", app.getmLoginUser().id + "");
                maps.put("token", app.getmLoginUser().token + "");
            }
            maps.put("verify", StringUtils.convertToVerify(maps));

            String params = GsonImpl.get().toJson(maps);
            showProgress();
            L.e(TAG, "initHeadData:" + params);
            app.mOkHttpClientUtils.post(Settings.COLLEGE_ICON_INDEX + "", params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, result + "");
                    closeProgress();
                    try {
                        ICPTrainCate trainCate = GsonImpl.get().toObject(result, ICPTrainCate.class);
                        if (trainCate != null) {
                            if (trainCate.getResultCode() == 1) {
                                // Fills the header banner, title and tags from the category body.
                                initHeadView(trainCate.getBody());
                            } else if (trainCate.getResultCode() == 10) {
                                Intent intent = new Intent(ICPTrainActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(ICPTrainActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                onEnterAnima();
                            } else if (trainCate.getResultCode() == Settings.OVER_CODE) {
                                alertUser(trainCate.getResultMessage());
                            } else {
                                ToastUtil.show(trainCate.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed header request only hides progress and shows no message, unlike the
                    // course request.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            closeProgress();
        }
    }

    /**
     * Dismisses any earlier dialog first so iosDialog holds at most one. The dialog cannot be
     * cancelled, and its single button leaves through onBackAnima.
     */
    public void alertUser(String msg) {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }

        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setMsg(msg + "").setCancleAble(false).setPosBtnColor("#E93421").setPoBtn("确定", v -> {
            onBackAnima();
        }).show();
    }

    /**
     * The server category name replaces the title taken from the Intent, and Glide shows the
     * default image both while loading and on error. The tag view is told to read label_name from
     * each label and is rebuilt from the label list; its clicks come back through onIcpClick.
     */
    private void initHeadView(ICPTrainCate.BodyBean bodyBean) {
        if (bodyBean != null) {
            try {
                String title = bodyBean.getCate_name();
                String cover = bodyBean.getCate_banner();
                titleTopbar.setText(title);
                Glide.with(this).load(cover).apply(new RequestOptions()
                        .error(R.drawable.default_load_image)
                        .placeholder(R.drawable.default_load_image)).into(headViewImage);

                List<ICPTrainCate.BodyBean.CateLabelBean> cateLabelBeanList = bodyBean.getCate_label();
                headIcpLinearTagView.setFiledTypeName("label_name");
                headIcpLinearTagView.updateBuilder(cateLabelBeanList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Assigned here, before any request is built, since both request methods read the login
        // user from it.
        app = (App) getApplicationContext();
        icpTrain.setOnRefreshListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        initTopHead();
        adapter = new CommonAdapter<ICPCourseOB.BodyBean>(this, bodyBeanList, R.layout.item_icp_train) {
            @Override
            public void convert(ViewHolder holder, ICPCourseOB.BodyBean bodyBean, int position) {
                Glide.with(ICPTrainActivity.this).load(bodyBean.getCourse_cover()).apply(new RequestOptions()
                        .error(R.drawable.default_load_image)
                        .placeholder(R.drawable.default_load_image)).into((ImageView) holder.getView(R.id.item_icp_train_head));
                // The price is masked as ¥**** for guests. It is recomputed on every bind, so
                // reloading after login reveals it.
                if (app.getmLoginUser() == null) {
                    holder.setText(R.id.item_icp_train_type_price, "¥****");
                } else {
                    holder.setText(R.id.item_icp_train_type_price, "" + bodyBean.getCourse_price());
                }

                holder.setText(R.id.item_icp_train_type_buycount, bodyBean.getCourse_sale_num() + "");
                holder.setText(R.id.item_icp_train_time_value, bodyBean.getCourse_time() + "");
                holder.setText(R.id.item_icp_train_title, bodyBean.getCourse_title() + "");
                holder.setText(R.id.item_icp_train_title_f, bodyBean.getCourse_subtitle() + "");
            }
        };
        icpTrain.setAdapter(adapter);
        icpTrain.setOnItemClickListener(this);
    }

    /**
     * 初始化头部视图
     */
    private void initTopHead() {
        try {
            // Inflated with no parent and added as the refreshable list's header. If this fails,
            // only a log is written and the header fields stay null; initHeadView's catch then
            // absorbs the resulting errors.
            View topView = LayoutInflater.from(this).inflate(R.layout.topview_icp_train, null);
            icpTrain.getRefreshableView().addHeaderView(topView);
            headViewImage = (ImageView) topView.findViewById(R.id.icp_train_top_image);
            headIcpLinearTagView = (ICPLinearTagView) topView.findViewById(R.id.icp_train_top_tag);
            headIcpLinearTagView.setICPOnClickListener(this);
        } catch (Exception e) {
            L.e(TAG, "initTopHead Error:" + e.getMessage());
        }
    }


    @OnClick(R.id.back_topbar)
    public void onClick() {
        onBackAnima();
    }

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus so login events stop reaching a destroyed activity, and
        // dismisses any open dialog.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }

    /**
     * 登录过来的广播
     */
    @Subscribe
    public void onMessage(UserLoginEventOB userLoginEventOB) {
        // After a login, both the header and page 1 are reloaded so prices and user-specific data
        // are refetched with the new id and token.
        if (userLoginEventOB != null) {
            if (userLoginEventOB.isLogin) {
                currentPage = 1;
                isFinish = false;
                initHeadData();
                initCorseDatas(currentPage, null, label_id);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima and then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Posted through the handler; this resets paging, reloads the header and requests page 1
        // with the current label filter.
        handler.post(() -> {
            refreshView.onRefreshComplete();
            currentPage = 1;
            isFinish = false;
            //刷新一下头部数据
            initHeadData();
            initCorseDatas(currentPage, refreshView, label_id);
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(() -> {
            // Once the last page has been seen, pull-up only closes the indicator.
            if (isFinish) {
                refreshView.onRefreshComplete();
            } else {
                initCorseDatas(currentPage, refreshView, label_id);
            }
        });
    }

    /**
     * 标签点击
     *
     * @param view    当前tag
     * @param isCheck 是否是选中状态
     */
    @Override
    public void onIcpClick(View view, boolean isCheck) {
        // The tag view carries its CateLabelBean as the view tag. Checking selects that label_id
        // and unchecking clears it to null; either way the list restarts at page 1 without a pull
        // indicator.
        try {
            buryPoint("");
            ICPTrainCate.BodyBean.CateLabelBean cateLabelBean = (ICPTrainCate.BodyBean.CateLabelBean) view.getTag();
            currentPage = 1;
            isFinish = false;
            label_id = isCheck ? cateLabelBean.getLabel_id() : null;
            initCorseDatas(currentPage, null, label_id + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 用户行为收集
     */
    private void buryPoint(String title) {
        // Logs a click event only for a logged-in user, as user id, user name, a fixed label and
        // the given title joined together; any exception is only logged.
        try {
            if (app.getmLoginUser() != null) {
                MobclickAgent.onEvent(this, "click_business_college", app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_" + "商学院门店培训" + title);
            }
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
         /*0 代表刷新头 1 代表课程分类导航*/
        if (position > 1) {
            // List positions count both headers, the pull-to-refresh header at 0 and the top view
            // at 1, so position 3 maps to index 1 of bodyBeanList.
            position = position - 2;
            ICPCourseOB.BodyBean bodyBean = bodyBeanList.get(position);
            if (bodyBean != null) {
                buryPoint(bodyBean.getCourse_title());

                // Settings.SUBJECT_VIDEO opens the video detail screen; Settings.SUBJECT_AUDIO and
                // every other type open the audio detail screen.
                int course_type = bodyBean.getCourse_type();
                Intent intent;
                if (course_type == Settings.SUBJECT_VIDEO) {
                    //视频
                    intent = new Intent(ICPTrainActivity.this, IcpColleCourVideoDetalActivity.class);
                } else if (course_type == Settings.SUBJECT_AUDIO) {
                    //音频
                    intent = new Intent(ICPTrainActivity.this, IcpColleCourAudioDetalActivity.class);
                } else {
                    intent = new Intent(ICPTrainActivity.this, IcpColleCourAudioDetalActivity.class);
                }

                // The detail screen receives the course id, title and type, plus a fixed type of
                // 1.
                intent.putExtra("course_id", bodyBean.getCourse_id());
                intent.putExtra("subject_title", bodyBean.getCourse_title());
                intent.putExtra("course_type", bodyBean.getCourse_type());
                intent.putExtra("type", 1);
                startActivity(intent);
                onEnterAnima();
            }
        }
    }
}
