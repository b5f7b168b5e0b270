/*
 * Shows a column's introduction screen. On create it reads the course id from the launching
 * intent, posts a signed request for the column's details, and fills the header, price, collect
 * and share controls from the reply. The loaded bean and the states are kept as view tags on
 * moduleType, subjectPrice, collect and share, and later taps and the login event read them back
 * instead of fetching again. Collecting toggles through a second request and broadcasts the new
 * state over EventBus, while sharing opens a sheet of targets that is built once. initViews must
 * run before the request, because it sets app and course_id.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.ICPSubjectIntroOB;
import com.ixvanex.elec.pandemimi.ob.ResultOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob_event.AcadeOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.zzhoujay.richtext.RichText;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 专栏
 */

public class ICPSubjectIntroActivity extends BaseActivity {
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Toolbar title, which initViews hides while the app bar is fully expanded and shows once it
     * is fully collapsed.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.title_article)
    TextView titleArticle;
    @BindView(R.id.subtitle_article)
    TextView subtitleArticle;
    @BindView(R.id.payed_num)
    TextView payedNum;
    @BindView(R.id.activity_ctl)
    CoordinatorLayout activityCtl;
    @BindView(R.id.subject_banner)
    ImageView subjectBanner;
    @BindView(R.id.subject_detail)
    TextView subjectDetail;
    /**
     * Opens the column's course list; its tag holds the loaded body bean and is null until the
     * details arrive.
     */
    @BindView(R.id.module_type)
    TextView moduleType;
    /**
     * Doubles as the buy button; its tag holds the body bean so onClick and onMessage can read the
     * price and ids from it.
     */
    @BindView(R.id.subject_price)
    TextView subjectPrice;
    /**
     * Its tag holds the current collected state as an Integer, 1 for collected and 0 otherwise,
     * and the click handler passes it to collect().
     */
    @BindView(R.id.collect)
    ImageView collect;
    /**
     * Its tag holds the ShareMessageOB built from the reply's share info and stays null when no
     * share info came back.
     */
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.subject)
    LinearLayout subject;
    @BindView(R.id.subject_detail_html)
    TextView subjectDetailHtml;

    /**
     * At most one alert is kept; alertUser dismisses the previous one first, and onDestroy clears
     * it.
     */
    private AlertIOSDialog iosDialog;
    /**
     * Read from the "course_id" extra, or -1 when the extra is absent; it is sent as subject_id
     * when loading and as course_id when collecting or sharing.
     */
    private int course_id;
    private int module_type;
    private App app;
    private String course_title;
    private String course_subtitle;
    /**
     * Built on the first share tap and reused for later taps.
     */
    private ActionShareDialog shareDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers only once, so that onMessage receives login events; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        supportRequestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_icpsubject_intro);
        StatusBarUtil.transparencyBar(this);
        // Binds the annotated fields and click handlers, so every view field is null before this
        // line.
        ButterKnife.bind(this);
        // initViews must come first because it sets app and course_id, which initSubjectIntro
        // reads; in the other order app is null and the request's exception is caught.
        initViews();
        initSubjectIntro();
    }

    /***
     * 加载专栏介绍
     */
    private void initSubjectIntro() {
        try {
            // The request body holds app and device fields and subject_id from course_id, plus id
            // and token only when a user is logged in, so a guest still gets the intro.
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.MODEL);
            map.put("subject_id", "" + course_id);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            // verify is computed from the map as filled so far, so it must be put after every
            // other field; anything added later is outside its input.
            map.put("verify", StringUtils.convertToVerify(map));
            String json_map = GsonImpl.get().toJson(map);
            showProgress();
            // The callback branches on resultCode: 1 fills the screen, Settings.OVER_CODE shows a
            // blocking alert, 10 clears state and sends the user to MainActivity to log in again,
            // and any other code toasts the server message.
            app.mOkHttpClientUtils.post("" + Settings.COLLEGE_SUBJECT_DETAIL, json_map, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "" + result);
                    // The progress indicator is closed before parsing, so a parse failure caught
                    // below still leaves no spinner.
                    closeProgress();
                    try {
                        ICPSubjectIntroOB icpSubjectIntroOB = GsonImpl.get().toObject(result, ICPSubjectIntroOB.class);
                        if (icpSubjectIntroOB != null) {
                            if (icpSubjectIntroOB.getResultCode() == 1) {
                                SubjectIntroData(icpSubjectIntroOB.getBody());
                            } else if (icpSubjectIntroOB.getResultCode() == Settings.OVER_CODE) {
                                ICPSubjectIntroActivity.this.alertUser(icpSubjectIntroOB.getResultMessage());
                            } else if (icpSubjectIntroOB.getResultCode() == 10) {
                                // App clears its count, then the app restarts at MainActivity with
                                // App_Exit and App_Login set to true.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(ICPSubjectIntroActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(ICPSubjectIntroActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                onEnterAnima();
                            } else {
                                ToastUtil.show(icpSubjectIntroOB.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On a network failure only the spinner is closed; nothing is filled and no
                    // message is shown.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Catches failures while the request is being built, such as a null app, and closes
            // the spinner in case showProgress already ran.
            e.printStackTrace();
            closeProgress();
        }
    }

    /***
     * 设置专栏信息
     */
    private void SubjectIntroData(ICPSubjectIntroOB.BodyBean bean) {
        // The whole method sits in one try, so any exception stops the filling at that point and
        // is only printed.
        try {
            if (bean != null) {
                // The banner loads through Glide, with the default image shown while loading and
                // on error.
                Glide.with(this).load(bean.getSubject_banner()).apply(new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image)).into(subjectBanner);
                moduleType.setVisibility(View.VISIBLE);
                subject.setVisibility(View.VISIBLE);

                // The same bean is stored on moduleType and subjectPrice so that onClick and
                // onMessage can read it later.
                moduleType.setTag(bean);
                subjectPrice.setTag(bean);

                titleArticle.setText("" + bean.getSubject_title());
                title.setText("" + bean.getSubject_title());
                subtitleArticle.setText("" + bean.getSubject_subtitle());
                payedNum.setText("" + bean.getSubject_sale_num());

                //购买价格
                if (app.getmLoginUser() != null) {//当前已登录
                    // Only logged-in users see the price; guests see a mask until onMessage
                    // rewrites it after login.
                    subjectPrice.setText("购买:" + bean.getSubject_price());
                } else {//当前未登录
                    subjectPrice.setText("¥****");
                }

                // is_buy 1 hides the buy control, and any other value shows it.
                if (bean.getIs_buy() == 1) {//已购买
                    subjectPrice.setVisibility(View.GONE);
                } else {//未购买
                    subjectPrice.setVisibility(View.VISIBLE);
                }


                collect.setVisibility(View.VISIBLE);
                // The state is stored as an Integer tag that collect() and the click handler
                // unbox; for example, a tag of 1 makes the next tap cancel the collection.
                int is_collection = bean.getIs_collection();
                if (is_collection == 1) {//已收藏
                    collect.setImageResource(R.drawable.icp_collect);
                } else {//未收藏
                    collect.setImageResource(R.drawable.icp_icon_collect);
                }
                collect.setTag(is_collection);

                // is_share 1 shows the share icon; otherwise the icon is INVISIBLE, so the layout
                // keeps its space.
                if (bean.getIs_share() == 1) {//可以分享
                    ICPSubjectIntroOB.BodyBean.ShareInfoBean share_info = bean.getShare_info();
                    if (share_info != null) {
                        // share_info is turned into a ShareMessageOB through a JSON round trip,
                        // which carries over the fields whose JSON names match.
                        String json = GsonImpl.get().toJson(share_info);
                        ShareMessageOB shareMessageOB = GsonImpl.get().toObject(json, ShareMessageOB.class);
                        share.setTag(shareMessageOB);
                    }
                    share.setVisibility(View.VISIBLE);
                } else {
                    share.setVisibility(View.INVISIBLE);
                }


            }


            // Both detail strings drop the float rule on img; a null bean throws here and is
            // caught below.
            String detail = bean.getSubject_detail().replace("img {float:left}", "");
            String detail_html = bean.getSubject_detail_html().replace("img {float:left}", "");


            // Only the HTML variant is rendered, through RichText into subjectDetailHtml.
            RichText.from(detail_html).into(subjectDetailHtml);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 初始化信息
     */
    private void initViews() {
        // Cast to App to reach the login user and the HTTP client that both requests use.
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        if (intent != null) {
            course_id = intent.getIntExtra("course_id", -1);
            module_type = intent.getIntExtra("module_type", -1);
        }

        // The toolbar title changes only at the ends of the scroll: offset 0 hides it, an absolute
        // offset at or past the total scroll range shows it, and anything in between keeps its
        // last state. With a range of 300, an offset of -150 changes nothing and -300 shows the
        // title.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    title.setVisibility(View.INVISIBLE);
                } else {
                    if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        title.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }


    @Override
    protected void onDestroy() {
        // Unregisters so that EventBus drops its reference to this activity, and dismisses the
        // dialog before super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        super.onDestroy();
        onBackAnima();
    }

    /**
     * Shows a message dialog that cannot be cancelled and whose only button calls onBackAnima; an
     * earlier dialog is dismissed first, so only one is open.
     */
    public void alertUser(String message) {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setMsg("" + message).setCancleAble(false).setPosBtnColor("#E93421").setPoBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackAnima();
            }
        }).show();
    }

    /***
     * @param id 当前收藏状态, 1 为已收藏
     */
    private void collect(final int id) {
        try {
            // A guest goes to checkUserLogin, and no request is sent.
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                return;
            }
            String url = "";
            // The argument picks the endpoint: 1 cancels the collection, and any other value adds
            // it.
            if (id == 1) {//取消收藏
                url = Settings.COLLECT_CANCLE_COLLECT;
            } else {//收藏
                url = Settings.COLLECT_ADD_COLLECT;
            }
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.MODEL);
            map.put("course_id", "" + course_id);
            // collect_type is fixed at 1 on this screen.
            map.put("collect_type", "" + 1);
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            map.put("verify", StringUtils.convertToVerify(map));
            String json_map = GsonImpl.get().toJson(map);
            showProgress();
            app.mOkHttpClientUtils.post(url, json_map, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "收藏:" + result);
                    closeProgress();
                    try {
                        ResultOB resultOB = GsonImpl.get().toObject(result, ResultOB.class);
                        if (resultOB != null) {
                            if (resultOB.getResultCode() == 1) {
                                int is_collect = 0;
                                // The new state comes from the view tag, not from the argument;
                                // onClick passes the tag, so the two agree. For example, tag 0
                                // becomes 1 with the filled icon and a toast, and tag 1 becomes 0.
                                if ((int) collect.getTag() == 0) {//收藏成功
                                    is_collect = 1;
                                    collect.setImageResource(R.drawable.icp_collect);
                                    ToastUtil.show("收藏成功");
                                } else {//取消收藏
                                    is_collect = 0;
                                    collect.setImageResource(R.drawable.icp_icon_collect);
                                    ToastUtil.show("取消收藏");
                                }
                                collect.setTag(is_collect);
                                // Posts course_id and the new state so that other EventBus
                                // subscribers can update their own views.
                                AcadeOB acadeOB = new AcadeOB();
                                acadeOB.course_id = course_id;
                                acadeOB.is_collect = is_collect;
                                EventBus.getDefault().post(acadeOB);
                            } else if (resultOB.getResultCode() == Settings.OVER_CODE) {
                                alertUser(resultOB.getResultMessage());
                            } else if (resultOB.getResultCode() == 10) {
                                App.getInstance().clesrCount();
                                checkLoginUser();
                            } else {
                                ToastUtil.show(resultOB.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // Exceptions here, such as from an unset app, are logged and the spinner is closed.
            L.e(TAG, "collect " + e.getMessage());
            closeProgress();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima and then still hands the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One handler serves every bound tap, with the view id choosing the branch; status_func has no
     * case, so its taps pass through the switch unhandled.
     */
    @OnClick({R.id.module_type, R.id.subject_price, R.id.back, R.id.status_func, R.id.collect,R.id.share})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.module_type://模块分类
                // The tag is null before the details load, so a tap at that point does nothing.
                ICPSubjectIntroOB.BodyBean module = (ICPSubjectIntroOB.BodyBean) view.getTag();
                if (module != null) {
                    intent = new Intent(this, ICPCollegeCourseActivity.class);
                    intent.putExtra("subject_id", module.getSubject_id());
                    intent.putExtra("subject_title", module.getSubject_title());
                    intent.putExtra("module_type", module.getModule_type());
                    startActivity(intent);
                    onEnterAnima();
                }
                break;
            case R.id.subject_price://购买专栏
                // A guest goes to checkLoginUser instead of the order screen.
                if (app.getmLoginUser() == null) {//当前未登录
                    checkLoginUser();
                    return;
                }
                ICPSubjectIntroOB.BodyBean subject = (ICPSubjectIntroOB.BodyBean) view.getTag();
                if (subject != null) {
                    intent = new Intent(this, ICPSureOrderActivity.class);
                    // The column's subject_id is passed to ICPSureOrderActivity under the
                    // course_id key.
                    intent.putExtra("course_id", subject.getSubject_id());
                    intent.putExtra("module_type", subject.getModule_type());
                    startActivity(intent);
                    onEnterAnima();
                }
                break;
            case R.id.back:
                onBackAnima();
                break;
            case R.id.collect://收藏
                try {
                    // Unboxing a null tag before the details load throws, and the catch makes the
                    // tap do nothing.
                    int tag = (int) collect.getTag();
                    collect(tag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.share://分享
                if (app.getmLoginUser() == null) {
                    checkUserLogin();
                    return;
                }
                // The tag is null when the reply had no share_info, and the tap then does nothing.
                final ShareMessageOB shareMessageOB = (ShareMessageOB) view.getTag();
                if(shareMessageOB == null)  return;
                // The setters change the tag object in place, so every later tap sees these values
                // too.
                shareMessageOB.setType(1);
                shareMessageOB.setCourse_id(course_id);
                shareMessageOB.setShare_type(1);
                // The sheet is built once, and its listeners keep the ShareMessageOB from the tap
                // that built it.
                if (shareDialog == null) {
                    shareDialog = new ActionShareDialog(this)
                            .builder()
                            .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // The two WeChat items differ only in the 1 or 2 passed to
                                    // shareWeburl.
                                    ShareMessage.getInstance(ICPSubjectIntroActivity.this).shareWeburl(ICPSubjectIntroActivity.this, 1, shareMessageOB);
                                }
                            }, R.drawable.share_weixin, 12)
                            .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(ICPSubjectIntroActivity.this).shareWeburl(ICPSubjectIntroActivity.this, 2, shareMessageOB);
                                }
                            }, R.drawable.share_pyq, 12)
                            .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(ICPSubjectIntroActivity.this).shareTencent(ICPSubjectIntroActivity.this, shareMessageOB);
                                }
                            }, R.drawable.share_qq, 12)
                            .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    Intent intent = new Intent(ICPSubjectIntroActivity.this, WBShareActivity.class);
                                    // Weibo sharing goes through WBShareActivity, which receives
                                    // the message as JSON.
                                    intent.putExtra("json", GsonImpl.get().toJson(shareMessageOB));
                                    startActivity(intent);
                                }
                            }, R.drawable.share_weibo, 12)
                            .addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // Copies the share link, written as "null" text when the link
                                    // is absent.
                                    copy("" + shareMessageOB.getShare_link());
                                }
                            }, R.drawable.share_link, 12)
                            .setCancleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                }
                shareDialog.show();
                break;
        }
    }

    /**
     * 登录后更新购买价格显示
     */
    @Subscribe
    public void onMessage(UserLoginEventOB loginUserOB) {
        // Acts only on login events and rewrites the price from the bean tagged on subjectPrice;
        // if the details have not loaded, the tag is null and nothing changes.
        if (loginUserOB != null) {
            if (loginUserOB.isLogin && loginUserOB != null) {//当前已登录
                L.e(TAG, "onMessage");
                if (app.getmLoginUser() != null) {//当前已登录
                    ICPSubjectIntroOB.BodyBean subject = (ICPSubjectIntroOB.BodyBean) subjectPrice.getTag();
                    if (subject != null) {
                        subjectPrice.setText("购买:" + subject.getSubject_price());
                    }
                } else {//当前未登录
                    subjectPrice.setText("¥****");
                }
            }
        }
    }


}
