/*
 * Shows one course module as a pull-to-refresh list: a header banner and title from the server,
 * then the module's courses, fetched page by page. A page with fewer than ten items is treated as
 * the last. onCreate reads module_name, module_type and type from the intent, builds the header
 * and adapter in initView, then requests page 1. initSubjectDatas posts a signed JSON request; on
 * success it resets the list for page 1, appends the new page and decides whether more pages
 * exist. Pull-down restarts at page 1; pull-up loads currentPage unless isFinish is set. Tapping a
 * course opens ICPSubjectIntroActivity and, for logged-in users, records an analytics event.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ICPSubjectOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ICPSubjectActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.icp_train)
    PullToRefreshListView icpTrain;

    private ImageView headViewImage;
    private ICPLinearTagView headIcpLinearTagView;
    /**
     * Built once in initView over bodyBeanList; the list is changed in place and the adapter
     * notified, so that list object must not be replaced.
     */
    private CommonAdapter<ICPSubjectOB.BodyBean.ModuleSubjectBean> adapter = null;
    private List<ICPSubjectOB.BodyBean.ModuleSubjectBean> bodyBeanList = new ArrayList<>();
    /**
     * Next page to request; starts at 1 and advances only after a page of ten or more items
     * arrives.
     */
    private int currentPage = 1;
    private AlertIOSDialog iosDialog;
    /**
     * Set when a short page arrives; pull-up then just ends the refresh without a request.
     * Pull-down clears it.
     */
    private boolean isFinish = false;
    /**
     * Assigned in initView; initSubjectDatas reads it, so initView must run before the first load.
     */
    private App app;
    /**
     * Used only to post refresh work onto the main thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private String TAG = getClass().getSimpleName();
    private int type = -1;
    private int module_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icpsubject);
        ButterKnife.bind(this);
        String module_name = null;
        Intent intent = getIntent();
        if (intent != null) {
            module_name = intent.getStringExtra("module_name");
            // A missing module_type becomes -1, and initSubjectDatas then sends no request at all.
            module_type = intent.getIntExtra("module_type", -1);
            type = intent.getIntExtra("type", -1);
            titleTopbar.setText(module_name);
        }

        // initView sets app, which initSubjectDatas needs, so this order is required.
        initView();
        initSubjectDatas(currentPage, null);
    }

    /**
     * Used for page 1 only: loads module_banner into the header image, with default_load_image as
     * placeholder and error image, and replaces the intent title with module_name. A null body
     * leaves the header unchanged; exceptions are only logged.
     */
    private void initHeadData(ICPSubjectOB.BodyBean body) {
        try {
            if (body != null) {
                String module_banner = body.getModule_banner();
                String module_name = body.getModule_name();
                headViewImage.setScaleType(ImageView.ScaleType.FIT_XY);
                Glide.with(this).load(module_banner).apply(new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image)).into(headViewImage);
                titleTopbar.setText(module_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * refreshView is null for the first load and is the pulling view otherwise; it is ended on
     * success, on failure and when building the request throws.
     */
    private void initSubjectDatas(final int currentPages, final PullToRefreshBase<ListView> refreshView) {
        try {
            // Without a module type nothing is requested and no progress indicator appears.
            if (module_type == -1)
                return;
            ParamsMap map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", Build.MODEL + "");
            map.put("module_type", module_type + "");
            // id and token are sent only for a logged-in user; a guest's request carries neither.
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
            }
            map.put("page", currentPages + "");
            // verify is computed from the map as filled so far, so parameters must be put before
            // this line to take part in it.
            map.put("verify", StringUtils.convertToVerify(map));
            String json = GsonImpl.get().toJson(map);
            // Shown before posting; both callbacks and the catch block close it.
            showProgress();
            L.e(TAG, "" + json);
            app.mOkHttpClientUtils.post(Settings.COLLEGE_SUBJECT_INDEX + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    closeProgress();
                    try {
                        L.e(TAG, "" + result);
                        ICPSubjectOB ob = GsonImpl.get().toObject(result, ICPSubjectOB.class);
                        if (ob != null) {
                            if (ob.getResultCode() == 1) {
                                // Page 1, from the first load or a pull-down, replaces the list:
                                // clear it, notify so the ListView drops old rows, and refresh the
                                // header.
                                if (currentPages == 1) {
                                    bodyBeanList.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    initHeadData(ob.getBody());
                                }
                                List<ICPSubjectOB.BodyBean.ModuleSubjectBean> module_subject = ob.getBody().getModule_subject();
                                if (module_subject != null) {
                                    // Example: a page of 10 items moves currentPage from 1 to 2,
                                    // so the next pull-up asks for page 2; a page of 7, or an
                                    // empty page, sets isFinish and currentPage stays.
                                    if (module_subject.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    // Appended after any page-1 clear, so later pages follow the
                                    // earlier items.
                                    bodyBeanList.addAll(module_subject);
                                    if(adapter != null){
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (ob.getResultCode() == 10) {
                                // Result code 10 resets the count via clesrCount and returns to
                                // MainActivity with App_Exit and App_Login set, after a long
                                // toast.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(ICPSubjectActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(ICPSubjectActivity.this, "账号登录过期,请重新登录",
                                        Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                onEnterAnima();
                            } else if (ob.getResultCode() == Settings.OVER_CODE) {
                                // OVER_CODE opens a dialog that cannot be cancelled and whose only
                                // button leaves this screen.
                                alertUser(ob.getResultMessage());
                            } else {
                                ToastUtil.show(ob.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even after a parse error so the spinner stops; a page-1 reload also
                    // scrolls back to the top.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                        if(currentPages == 1)
                            refreshView.getRefreshableView().smoothScrollToPosition(0);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    L.e(TAG, "" + errorMsg);
                    ToastUtil.show(errorMsg);
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }


    public void alertUser(String e) {
        // Dismisses any earlier dialog first so only one is ever shown.
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(ICPSubjectActivity.this).builder();
        // Appending "" turns a null message into the text null instead of failing.
        iosDialog.setMsg(e + "")
                .setCancleAble(false)
                .setPosBtnColor("#E93421")
                .setPoBtn("确定", view -> {
                    onBackAnima();
                }).show();
    }


    @Override
    public void initView() {
        // Sets app, registers the refresh listener and adds the header view before setAdapter,
        // which older ListView versions require for header views.
        super.initView();
        app = (App) getApplicationContext();
        icpTrain.setOnRefreshListener(this);
        initTopHead();
        adapter = new CommonAdapter<ICPSubjectOB.BodyBean.ModuleSubjectBean>(this, bodyBeanList, R.layout.item_icp_sub) {
            @Override
            public void convert(ViewHolder viewHolder, ICPSubjectOB.BodyBean.ModuleSubjectBean bodyBean, int position) {
                Glide.with(ICPSubjectActivity.this).load(bodyBean.getCourse_cover() + "").into((ImageView) viewHolder.getView(R.id.item_icp_train_head));
                viewHolder.setText(R.id.item_icp_train_title, bodyBean.getCourse_title());
                viewHolder.setText(R.id.item_icp_train_title_f, bodyBean.getCourse_subtitle());
                viewHolder.setText(R.id.item_icp_course_author, bodyBean.getCourse_author());//作者
                viewHolder.setText(R.id.item_icp_course_author_intro, bodyBean.getCourse_author_intro());//作者简介
                viewHolder.setText(R.id.item_icp_course_update, bodyBean.getCourse_update());//更新到
                //游客或未登录时 不显示价格
                Object userInfo = Hawk.get("userInfo");
                boolean no_login = app.getmLoginUser() == null;
                boolean comedown = userInfo == null;
                // Non-short-circuit & evaluates both sides, but for booleans the result equals &&.
                boolean open = no_login & comedown;
                if (open) {
                    viewHolder.setText(R.id.item_icp_train_type_price, "¥****");
                } else {
                    viewHolder.setText(R.id.item_icp_train_type_price, bodyBean.getCourse_price());
                }
                viewHolder.setText(R.id.item_icp_train_type_buycount, bodyBean.getCourse_sale_num());
            }
        };
        icpTrain.setAdapter(adapter);
        icpTrain.setOnItemClickListener(this);
    }

    @OnClick({R.id.back_topbar})
    public void onClick() {
        onBackAnima();
    }

    @Override
    protected void onDestroy() {
        if (iosDialog != null) {
            // Dismissing here keeps the dialog window from outliving the activity.
            iosDialog.dismiss();
        }
        iosDialog = null;
        super.onDestroy();
        onBackAnima();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key also falls through to default handling, because super's result is
            // returned.
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initTopHead() {
        try {
            // Inflated without a parent and added as a header of the inner ListView; the tag view
            // stays hidden. Failures are only logged.
            View view = LayoutInflater.from(this).inflate(R.layout.topview_icp_train, null);
            icpTrain.getRefreshableView().addHeaderView(view);
            headViewImage = (ImageView) view.findViewById(R.id.icp_train_top_image);
            headIcpLinearTagView = (ICPLinearTagView) view.findViewById(R.id.icp_train_top_tag);
            headIcpLinearTagView.setVisibility(View.GONE);
        } catch (Exception e) {
            L.e(TAG, "initTopHead Error:" + e.getMessage());
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Pull-down resets paging and clears isFinish so pull-up works again, then reloads
                // page 1.
                refreshView.onRefreshComplete();
                currentPage = 1;
                isFinish = false;
                initSubjectDatas(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(() -> {
            // Once the last page is reached, pull-up only stops the spinner.
            if (isFinish) {
                refreshView.onRefreshComplete();
            } else {
                initSubjectDatas(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击课程跳转进到课程介绍页面（前两项为列表头部）
        if (position > 1) {
            // Positions include the two header rows, so position 2 is bodyBeanList index 0 and
            // position 5 is index 3.
            ICPSubjectOB.BodyBean.ModuleSubjectBean moduleSubjectBean = bodyBeanList.get(position - 2);
            if (moduleSubjectBean != null) {
                buryPoint(moduleSubjectBean.getCourse_title());
                Intent i = new Intent(ICPSubjectActivity.this, ICPSubjectIntroActivity.class);
                i.putExtra("course_id", moduleSubjectBean.getCourse_id());
                i.putExtra("module_type", moduleSubjectBean.getModule_type());
                i.putExtra("course_title", moduleSubjectBean.getCourse_title() + "");
                i.putExtra("course_subtitle", moduleSubjectBean.getCourse_subtitle() + "");
                startActivity(i);
                onEnterAnima();
            }
        }
    }
    //•	事件ID：click_business_college
    private void buryPoint(String course_title) {
        try{
            if(app.getmLoginUser() != null) {
                MobclickAgent.onEvent(this, "click_business_college",(app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_"+course_title));}
        }catch (Exception e){
            L.d(TAG,e.getMessage());
        }

    }

}
