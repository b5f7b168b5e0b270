/*
 * Shows the course list of one subject in a pull-to-refresh list and pages through the server ten
 * courses at a time. The subject id, module type and title come from the launching Intent.
 * initView reads them and sets up a header, a footer and an adapter over the shared courseOBS
 * list, and onCreate then requests page 1. Each response appends to that list, fills the header
 * when it is page 1, and updates currentPage and isFinish, which the pull-down and pull-up
 * handlers reset or check. A login event reloads from page 1, and the price button opens the order
 * screen for the whole subject.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixvanex.elec.pandemimi.ob.IcpCollegeCourseOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//ICP 学院课程
public class ICPCollegeCourseActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.icp_train)
    PullToRefreshListView icpTrain;
    @BindView(R.id.course_value)
    TextView courseValue;
    /**
     * The next page to request. It moves forward only when a full page of 10 arrives, so a page
     * that came back short is not counted as done.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 courses. After that a pull-up does nothing until a
     * pull-down or a login event clears it.
     */
    private boolean isFinish = false;
    /**
     * Created with the looper of the thread that constructs the activity. handleMessage adds no
     * behaviour, so only post is used.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Stays -1 until initView reads it from the Intent. It is sent as subject_id when listing and
     * as course_id when buying.
     */
    private int subject_id = -1;
    private String TAG = getClass().getSimpleName();
    private App app;
    private CommonAdapter<IcpCollegeCourseOB.BodyBean.CourseListBean> adapter = null;
    /**
     * The list shared with the adapter. Page 1 clears it and every successful page adds to it, and
     * the response handler then calls notifyDataSetChanged.
     */
    private List<IcpCollegeCourseOB.BodyBean.CourseListBean> courseOBS = new ArrayList<>();
    /**
     * The course type from the Intent, passed on to the course detail screens. initHeadView uses
     * its own local module_type taken from the response instead.
     */
    private int module_type = -1;
    private String subject_title;

    //共计讲数
    private TextView subjectColumNum;
    //更新
    private TextView updateColumNum;
    /**
     * Dialog对话框----只有一个确定按钮
     */
    private AlertIOSDialog iosDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering the same subscriber twice makes EventBus throw, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_icpcollege_course);
        ButterKnife.bind(this);
        // initView has to run before the first request because it sets app and subject_id, which
        // initSubjectCourse reads.
        initView();
        initSubjectCourse(currentPage, null);
    }

    //获取专题课程列表信息
    private void initSubjectCourse(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", Build.MODEL + "");
            // The request is sent either way; id and token are added only when a user is logged
            // in.
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
            }
            map.put("subject_id", subject_id + "");
            map.put("page", page + "");
            // The response handler compares against this page size of 10 to decide whether more
            // pages remain.
            map.put("num", "10");//固定传10条/页
            // verify is computed from the map as it stands at this point, so it is put after all
            // the other parameters.
            map.put("verify", StringUtils.convertToVerify(map));
            String userJson = GsonImpl.get().toJson(map);
            // The progress indicator is closed again in both callbacks and in the outer catch.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.COLLECT_SUBJECT_COURSE + "", userJson, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, result + "");
                    closeProgress();
                    try {
                        //解析数据
                        IcpCollegeCourseOB courseOB = GsonImpl.get().toObject(result, IcpCollegeCourseOB.class);
                        if (courseOB != null) {
                            // Code 1 means success; any other code leaves courseOBS unchanged.
                            if (courseOB.getResultCode() == 1) {
                                //刷新数据
                                if (page == 1) {
                                    // Page 1 replaces the list, so a pull-down or a login reload
                                    // does not duplicate rows.
                                    courseOBS.clear();
                                }
                                IcpCollegeCourseOB.BodyBean body = courseOB.getBody();
                                if (body != null) {
                                    if (page == 1) {
                                        initHeadView(body);
                                    }
                                    List<IcpCollegeCourseOB.BodyBean.CourseListBean> course_list = body.getCourse_list();
                                    if (course_list != null) {
                                        // Example: with currentPage at 2, a page of 10 moves it to
                                        // 3, while a page of 7 sets isFinish and leaves it at 2.
                                        if (course_list.size() < 10) {
                                            isFinish = true;
                                        } else {
                                            currentPage++;
                                        }
                                        courseOBS.addAll(course_list);
                                    }
                                }
                            } else if (courseOB.getResultCode() == Settings.OVER_CODE) {
                                // Shows a dialog that cannot be cancelled; its button leaves this
                                // screen.
                                alertUser(courseOB.getResultMessage());
                            } else if (courseOB.getResultCode() == 10) {//下线
                                // Code 10 means the session has ended: this calls clesrCount and
                                // opens MainActivity with the exit and login flags set.
                                App.getInstance().clesrCount();
                                Intent mainIntent = new Intent(ICPCollegeCourseActivity.this, MainActivity.class);
                                mainIntent.putExtra("App_Exit", true);
                                mainIntent.putExtra("App_Login", true);
                                Toast.makeText(ICPCollegeCourseActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(mainIntent);
                                onEnterAnima();
                            } else {
                                ToastUtil.show(courseOB.getResultMessage());
                            }
                        }
                        if (adapter != null) {
                            // Also runs after an error code or a null parse, so the list redraws
                            // whatever courseOBS holds, unless an exception skipped ahead to the
                            // catch.
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                        if (page == 1) {
                            // After a page-1 reload the list scrolls back to its first row.
                            refreshView.getRefreshableView().smoothScrollToPosition(0);
                        }
                    }


                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request changes neither courseOBS nor currentPage, so the next
                    // pull-up asks for the same page again.
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws before any callback runs.
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * Fills the header and the buy button from page 1's body. Module type 2 shows both the total
     * and the updated lecture counts, type 3 shows only the updated count, and any other type
     * leaves both empty. For a subject that has not been bought, the body is stored as the
     * button's tag only when a user is logged in.
     */
    private void initHeadView(IcpCollegeCourseOB.BodyBean body) {
        try {
            String subjectColumN = "";
            String updateColumN = "";
            int module_type = body.getModule_type();//课程类型
            if (module_type == 2) {
                subjectColumN = "共计" + body.getSubject_column_num() + "讲/";
                updateColumN = "已更新至" + body.getUpdate_column_num() + "讲";
            } else if (module_type == 3) {
                updateColumN = "已更新至" + body.getUpdate_column_num() + "讲";
            }
            titleTopbar.setText(body.getSubject_title());
            subjectColumNum.setText(subjectColumN);
            updateColumNum.setText(updateColumN);
            // is_buy 1 hides the buy button; any other value shows it.
            if (body.getIs_buy() == 1) {
                courseValue.setVisibility(View.GONE);
            } else {
                courseValue.setVisibility(View.VISIBLE);
                if (app.getmLoginUser() != null) {
                    courseValue.setText("购买:" + body.getSubject_price());
                    courseValue.setTag(body);
                } else {
                    // Without a login the price is masked and no tag is set.
                    courseValue.setText("购买:¥****");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化控件、列表头尾和适配器
     */
    @Override
    public void initView() {
        super.initView();
        // app is set here, and the first request reads it straight afterwards.
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            module_type = intent.getIntExtra("module_type", -1);//课程类型
            subject_id = intent.getIntExtra("subject_id", -1);
            subject_title = intent.getStringExtra("subject_title");//专题标题
            titleTopbar.setText(subject_title);
        }
        //添加头部 尾部 head
        View viewHead = LayoutInflater.from(this).inflate(R.layout.item_list_top_head_course, null);
        subjectColumNum = (TextView) viewHead.findViewById(R.id.subject_column_nums);//共计
        updateColumNum = (TextView) viewHead.findViewById(R.id.update_column);//已更新
        icpTrain.getRefreshableView().addHeaderView(viewHead);
        //底部
        View viewFoot = LayoutInflater.from(this).inflate(R.layout.item_list_top_foot_course, null);
        icpTrain.getRefreshableView().addFooterView(viewFoot);

        icpTrain.setOnRefreshListener(this);
        // courseOBS is handed to this adapter, and the response handler notifies it after changing
        // the list.
        adapter = new CommonAdapter<IcpCollegeCourseOB.BodyBean.CourseListBean>(this, courseOBS, R.layout.item_list_course) {
            @Override
            public void convert(ViewHolder holder, final IcpCollegeCourseOB.BodyBean.CourseListBean item, int position) {
                if (item == null)
                    return;
                final int course_id = item.getCourse_id();
                String icpTrainImage = item.getCourse_cover();
                Glide.with(ICPCollegeCourseActivity.this).load(icpTrainImage).apply(new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image)).into((ImageView) holder.getView(R.id.image_course));

                int is_free = item.getCourse_is_free();//课程是否免费 1-免费
                TextView describeCourse = (TextView) holder.getView(R.id.describe_course);
                // The badge is reset before it is set because a reused row still carries the
                // previous item's badge.
                describeCourse.setVisibility(View.INVISIBLE);
                describeCourse.setBackgroundResource(R.drawable.trans_bg);
                if (is_free == 1) {
                    describeCourse.setText("免费课程");
                    describeCourse.setBackgroundResource(R.drawable.shape_icp_course_free);
                } else {
                    describeCourse.setText("付费课程");
                    describeCourse.setBackgroundResource(R.drawable.shape_icp_course_unfree);
                }
                describeCourse.setVisibility(View.VISIBLE);

                holder.setText(R.id.subject_column_num, item.getCourse_column_num());
                holder.setText(R.id.title, item.getCourse_title());
                holder.setText(R.id.subject_title, item.getCourse_subtitle());

                CardView cardView = (CardView) holder.getView(R.id.card_view);
                // A new listener is attached on every bind so that it captures this row's item and
                // course_id.
                cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = null;
                        int course_type = item.getCourse_type();//课程类型：音频课程或视频课程
                        // Audio courses and any unknown course type open the audio screen; only
                        // SUBJECT_VIDEO opens the video screen.
                        if (course_type == Settings.SUBJECT_AUDIO) {//音频
                            intent = new Intent(ICPCollegeCourseActivity.this, IcpColleCourAudioDetalActivity.class);
                        } else if (course_type == Settings.SUBJECT_VIDEO) {//视频
                            intent = new Intent(ICPCollegeCourseActivity.this, IcpColleCourVideoDetalActivity.class);//课程视频播放
                        } else {
                            intent = new Intent(ICPCollegeCourseActivity.this, IcpColleCourAudioDetalActivity.class);
                        }
                        intent.putExtra("course_id", course_id);
                        // Passes the activity's Intent-supplied module_type, not the value from
                        // the response.
                        intent.putExtra("module_type", module_type);
                        intent.putExtra("subject_title", item.getCourse_subtitle());
                        startActivity(intent);
                        onEnterAnima();
                    }
                });
            }
        };
        icpTrain.setAdapter(adapter);
    }

    @OnClick({R.id.back_topbar, R.id.course_value})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.course_value:
                // Without a login this calls checkLoginUser and stops the purchase here.
                if (app.getmLoginUser() == null) {
                    checkLoginUser();
                    return;
                }
                IcpCollegeCourseOB.BodyBean bodyBean = (IcpCollegeCourseOB.BodyBean) courseValue.getTag();
                // The tag is null until a logged-in page-1 response arrives for a subject that has
                // not been bought, so taps before then do nothing.
                if (bodyBean != null) {
                    Intent intent = new Intent(this, ICPSureOrderActivity.class);
                    intent.putExtra("module_type", bodyBean.getModule_type());
                    // The order is made per subject: the subject id goes as course_id with
                    // course_type -1.
                    intent.putExtra("course_type", -1);
                    intent.putExtra("course_id", subject_id);
                    startActivity(intent);
                    onEnterAnima();
                }
                break;
            default:
                break;
        }
    }

    //退出activity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs onBackAnima and then still passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Posted so the reload runs after this callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                refreshView.onRefreshComplete();
                // Resetting both paging fields lets pull-up load pages again after the last page
                // was reached.
                currentPage = 1;
                isFinish = false;
                initSubjectCourse(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once the last page is in, a pull-up only stops the spinner.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                    return;
                }
                initSubjectCourse(currentPage, refreshView);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        // The dialog is dismissed here so it does not outlive the activity.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 弹出只有确定按钮的提示框，点击后退出当前页面
     *
     * @param body 提示内容
     */
    public void alertUser(String body) {
        // Only one dialog is kept; any earlier one is closed first.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setMsg(body + "")
                .setCancleAble(false)
                .setPosBtnColor("#E93421")
                .setPoBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //退出当前Activity
                        onBackAnima();
                    }
                }).show();
    }

    //回调注册事件 EventBus
    @Subscribe
    public void onMessage(UserLoginEventOB userLoginEventOB) {
        // Only a login event with isLogin set, and a user actually present, triggers a reload from
        // page 1. That reload sends id and token and sets the price tag.
        if (userLoginEventOB != null && userLoginEventOB.isLogin) {
            //更新数据
            L.e(TAG, "onMessage");
            if (app.getmLoginUser() != null) {
                currentPage = 1;
                isFinish = false;
                initSubjectCourse(currentPage, null);
            }
        }
    }
}
