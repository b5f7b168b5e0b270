/*
 * Shows one college course's detail screen under a collapsing app bar and plays its video.
 * initView reads the course id, title, type and autoplay flag from the launching intent; initData
 * then posts a signed request for the course detail, and initCourse fills the cover, titles,
 * rich-text description, sale count and the collect, share and buy controls. State passes between
 * these steps through view tags: the collect button holds the detail body, the share button holds
 * a ShareMessageOB, and the buy row holds the body used to open order confirmation. A tap on play,
 * or the autoplay flag, requests play authorization, and a granted reply pauses the audio player
 * and starts the embedded video player. EventBus login events reload the detail, and collect
 * changes are posted as AcadeOB events.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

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
import com.ixvanex.elec.pandemimi.broadcast.SubjectBrocastReceiver;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.CoursePlayAuthOB;
import com.ixvanex.elec.pandemimi.ob.IcpColegeCoseDtalOB;
import com.ixvanex.elec.pandemimi.ob.ResultOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob_event.AcadeOB;
import com.ixvanex.elec.pandemimi.ob_event.SubjectEventbusOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.zzhoujay.richtext.RichText;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IcpColleCourVideoDetalActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Built on the first share tap and then reused, so its item listeners keep the ShareMessageOB
     * read on that first tap.
     */
    private ActionShareDialog shareDialog;
    private App app;
    /**
     * Replaced in initView by the "course_id" extra, which gives -1 when absent. It is sent as
     * text in the detail and play-auth requests and copied into AcadeOB events.
     */
    private int course_id = 0;
    private String subject_title;
    /**
     * Holds the runtime simple class name and is used as the log tag for every L.e call here.
     */
    private String TAG = getClass().getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.title_video)
    TextView titleVideo;
    @BindView(R.id.status_func)
    LinearLayout statusFunc;
    @BindView(R.id.back_video)
    ImageView backVideo;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.course_cover)
    ImageView courseCover;
    @BindView(R.id.start_play_rela)
    RelativeLayout startPlayRela;
    @BindView(R.id.title_article)
    TextView titleArticle;
    @BindView(R.id.subtitle_article)
    TextView subtitleArticle;
    @BindView(R.id.payed_num)
    TextView payedNum;
    @BindView(R.id.course_detail_html)
    TextView courseDetailHtml;
    @BindView(R.id.course_detail)
    TextView courseDetail;
    @BindView(R.id.subject_price)
    TextView subjectPrice;
    @BindView(R.id.subject)
    RelativeLayout subject;
    @BindView(R.id.jzvvideo)
    JZVideoPlayerStandard jzvvideo;
    private SubjectBrocastReceiver subjectBrocastReceiver = null;

    /**
     * Copied from the detail body in initCourse; 1 puts the free tag drawable at the start of the
     * article title, and any other value removes it.
     */
    private int show_is_free = -1;
    /**
     * The "type" extra, -1 when absent; only 1 makes initCourse show the sale count.
     */
    private int type;
    /**
     * The "isPlayer" extra; when true, initCourse requests play authorization as soon as the
     * detail has loaded, so the video starts without a tap.
     */
    private boolean isPlayer = false;

    /**
     * Order matters: the no-title feature must be requested before content is set, views must be
     * bound before initView uses them, and initView must fill app and course_id before initData
     * reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so each registration is guarded
        // by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_icp_colle_cour_video_detal);
        ButterKnife.bind(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        app = (App) getApplicationContext();
        StatusBarUtil.transparencyBar(IcpColleCourVideoDetalActivity.this);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Lets onOffsetChanged show or hide the small toolbar title as the app bar expands and
        // collapses.
        appBarLayout.addOnOffsetChangedListener(this);
        subjectBrocastReceiver = new SubjectBrocastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixvanex.elec.pandemimi.broadcast.SubjectBrocastReceiver");
        // This receiver stays registered for the activity's lifetime and is unregistered in
        // onDestroy.
        registerReceiver(subjectBrocastReceiver, filter);
        Intent intent = getIntent();
        if (null != intent) {
            // Without an intent, course_id stays 0 and the other fields keep their defaults.
            course_id = intent.getIntExtra("course_id", -1);
            subject_title = intent.getStringExtra("subject_title");
            type = intent.getIntExtra("type", -1);
            isPlayer = intent.getBooleanExtra("isPlayer", false);
        }
        // String concatenation turns a missing title extra into the text "null" rather than
        // throwing.
        titleVideo.setText("" + subject_title);
        toolbar.setTitle("" + subject_title);
        L.e(TAG, "subject_title : " + subject_title);
        titleArticle.setOnClickListener(v -> {
        });

    }

    @OnClick(R.id.back_video)
    public void onClick() {
    }

    /**
     * An offset of 0 means fully expanded, so the toolbar title is hidden because the large title
     * is in view. An absolute offset of at least the total scroll range means fully collapsed, so
     * it is shown in black. For a range of 400, an offset of -400 shows it, and -200 leaves its
     * visibility as it was.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        try {
            if (verticalOffset == 0) { //展开
                titleVideo.setVisibility(View.INVISIBLE);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { //折叠
                titleVideo.setVisibility(View.VISIBLE);
                titleVideo.setTextColor(getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back_video, R.id.collect, R.id.share, R.id.subject, R.id.start_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_video:
                onBackAnima();
                break;
            case R.id.collect:
                collect(collect);
                break;
            case R.id.share:
                // Sharing requires a logged-in user; otherwise checkLoginUser runs and no dialog
                // opens.
                if (app.getmLoginUser() == null) {
                    checkLoginUser();
                    return;
                }
                // The tag exists only if initCourse saw show_share 1 and could convert share_info;
                // without it the tap does nothing.
                ShareMessageOB shareMessageOB = (ShareMessageOB) view.getTag();
                if (shareMessageOB == null) {
                    return;
                }
                // The type is forced to 1 before any share target is used.
                shareMessageOB.setType(1);
                if (shareDialog == null) {
                    shareDialog = new ActionShareDialog(IcpColleCourVideoDetalActivity.this).builder()
                            .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // The first two sheet items both call shareWeburl and differ
                                    // only in the int passed, 1 here and 2 in the next item.
                                    ShareMessage.getInstance(IcpColleCourVideoDetalActivity.this).shareWeburl(IcpColleCourVideoDetalActivity.this, 1,  shareMessageOB);
                                }
                            }, R.drawable.share_weixin, 12)
                            .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(IcpColleCourVideoDetalActivity.this).shareWeburl(IcpColleCourVideoDetalActivity.this, 2,  shareMessageOB);
                                }
                            }, R.drawable.share_pyq, 12)
                            .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // The third item sets type 1 again and then calls shareTencent
                                    // rather than shareWeburl.
                                    shareMessageOB.setType(1);
                                    ShareMessage.getInstance(IcpColleCourVideoDetalActivity.this).shareTencent(IcpColleCourVideoDetalActivity.this,  shareMessageOB);
                                }
                            }, R.drawable.share_qq, 12)
                            .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // The fourth item hands the whole message to WBShareActivity
                                    // as JSON under the "json" extra.
                                    Intent intent = new Intent(IcpColleCourVideoDetalActivity.this, WBShareActivity.class);
                                    intent.putExtra("json", GsonImpl.get().toJson(shareMessageOB));
                                    startActivity(intent);

                                }
                            }, R.drawable.share_weibo, 12)
                            .addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // The last item copies the share link; a null link becomes the
                                    // text "null".
                                    IcpColleCourVideoDetalActivity.this.copy("" + shareMessageOB.getShare_link());
                                }
                            }, R.drawable.share_link, 12)
                            .setCancleClick(view1 -> {
                            })
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                }
                // Shown on every tap whether the dialog was just built or reused.
                shareDialog.show();
                break;
            case R.id.subject:
                // Opening an order requires login, like sharing and collecting.
                if (app.getmLoginUser() == null) {
                    checkLoginUser();
                    return;
                }
                // initCourse sets this tag only when is_buy is not 1, so the order screen opens
                // only for unbought courses.
                IcpColegeCoseDtalOB.BodyBean tag = (IcpColegeCoseDtalOB.BodyBean) subject.getTag();
                if (null != tag) {
                    Intent intent = new Intent(IcpColleCourVideoDetalActivity.this, ICPSureOrderActivity.class);
                    intent.putExtra("module_type", tag.getModule_type());
                    intent.putExtra("course_type", tag.getCourse_type());
                    // The order screen receives add_order_id under the key "course_id", not this
                    // activity's course_id.
                    intent.putExtra("course_id", tag.getAdd_order_id());
                    startActivity(intent);
                    onEnterAnima();
                }
                break;
            case R.id.start_play:
                coursePlayAuth();

                break;
        }
    }

    /**
     * Fills a ParamsMap with app type, version, device model and course_id, adds the user's id and
     * token when someone is logged in, computes verify from that map and adds it, then posts the
     * map as JSON. Result code 1 fills the screen, 10 asks the user to log in, OVER_CODE shows a
     * blocking alert, and any other code shows its message as a toast.
     */
    private void initData() {

        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", Build.MODEL + "");
            map.put("course_id", course_id + "");
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
            }
            // verify is computed from the map as it stands at this point, so any field meant to be
            // part of it must be put before this call.
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);

            String params = GsonImpl.get().toJson(map);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.COLLEGE_COURSE_DETAIL + "", params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "课程详情：" + result);
                    IcpColegeCoseDtalOB icpColegeCoseDtalOB = GsonImpl.get().toObject(result, IcpColegeCoseDtalOB.class);
                    // If the reply cannot be parsed, the progress indicator is closed with no
                    // message shown.
                    if (icpColegeCoseDtalOB != null) {
                        if (icpColegeCoseDtalOB.getResultCode() == 1) { //成功
                            initCourse(icpColegeCoseDtalOB.getBody());

                        } else if (icpColegeCoseDtalOB.getResultCode() == 10) { //登录过期
                            checkLoginUser();
                        } else if (icpColegeCoseDtalOB.getResultCode() == Settings.OVER_CODE) {
                            alertUser(icpColegeCoseDtalOB.getResultMessage());
                        } else {    //失败
                            ToastUtil.show(icpColegeCoseDtalOB.getResultMessage());
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure closes the progress indicator and shows the error text as
                    // a toast.
                    closeProgress();
                    L.e(TAG, "" + errorMsg);
                    ToastUtil.show(errorMsg);
                }
            });

        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            closeProgress();
        }

    }

    /**
     * Returns early on a null body. Any exception in the steps below is logged, and the steps
     * after the failing one are skipped.
     */
    private void initCourse(IcpColegeCoseDtalOB.BodyBean body) {
        if (null == body) {
            return;
        }
        try {
            String course_cover = body.getCourse_cover();
            // The default image is used both while loading and when the cover URL fails.
            Glide.with(IcpColleCourVideoDetalActivity.this)
                    .load(course_cover)
                    .apply(new RequestOptions()
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image))
                    .into(courseCover);
            titleVideo.setText("" + body.getCourse_title());
            titleArticle.setText("" + body.getCourse_title());
            subtitleArticle.setText("" + body.getCourse_subtitle());
            // A CSS rule text is removed from the HTML before rendering. A null detail makes
            // replace throw, and the catch then skips the collect, share, buy and autoplay setup
            // below.
            RichText.from(body.getCourse_detail().replace("img {float:left}", "")).into(courseDetail);
            // Only type 1 shows the sale count; other types clear it and keep its space with
            // INVISIBLE.
            if (type == 1) {
                payedNum.setText("" + body.getCourse_sale_num());
                payedNum.setVisibility(View.VISIBLE);
            } else {
                payedNum.setText("");
                payedNum.setVisibility(View.INVISIBLE);
            }

            // When show_collect is 1, is_collection 0 shows the outline icon and any other value
            // the filled one. The body stored in the tag is what collect() reads and updates.
            if (body.getShow_collect() == 1) {
                collect.setVisibility(View.VISIBLE);
                if (body.getIs_collection() == 0) {
                    collect.setImageResource(R.drawable.icp_icon_collect);
                } else {
                    collect.setImageResource(R.drawable.icp_collect);
                }

                collect.setTag(body);
            }
            if (body.getShow_share() == 1) {
                share.setVisibility(View.VISIBLE);
                IcpColegeCoseDtalOB.BodyBean.ShareInfoBean share_info = body.getShare_info();
                if (null != share_info) {
                    // share_info becomes a ShareMessageOB through a JSON round trip, which carries
                    // over only fields whose names match in both classes.
                    String json = GsonImpl.get().toJson(share_info);
                    ShareMessageOB shareMessageOB = GsonImpl.get().toObject(json, ShareMessageOB.class);
                    if (null != shareMessageOB) {
                        share.setTag(shareMessageOB);
                    }
                }
            }

            // A bought course (is_buy 1) hides the price and buy row. Otherwise the row is tagged
            // and shown, and the price is masked for guests, so it shows the real price only after
            // a login event reloads the detail.
            if (body.getIs_buy() == 1) {
                subjectPrice.setVisibility(View.GONE);
                subject.setVisibility(View.GONE);
            } else {   //未购买
                subject.setTag(body);
                subject.setVisibility(View.VISIBLE);
                subjectPrice.setVisibility(View.VISIBLE);
                if (null != app.getmLoginUser()) {
                    subjectPrice.setText("购买:" + body.getCourse_price());
                } else {
                    subjectPrice.setText("购买:¥****");
                }
            }
            show_is_free = body.getShow_is_free();
            if (1 == show_is_free) {
                Drawable end = ContextCompat.getDrawable(IcpColleCourVideoDetalActivity.this, R.drawable.free_tag);
                titleArticle.setCompoundDrawablesWithIntrinsicBounds(end, null, null, null);
            } else {
                titleArticle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            // Autoplay runs only after the detail has loaded, so a failed detail request never
            // starts playback.
            if (isPlayer) {
                coursePlayAuth();
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Only the most recent alert is kept: alertUser dismisses the previous one first, and
     * onDestroy dismisses the last.
     */
    private AlertIOSDialog iosDialog;

    /**
     * Shows a non-cancelable alert with a single red confirm button whose handler does nothing
     * beyond closing it.
     */
    public void alertUser(String tips) {
        if (null != iosDialog) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(IcpColleCourVideoDetalActivity.this)
                .builder();
        iosDialog.setMsg("" + tips)
                .setCancleAble(false)
                .setPosBtnColor("#E93421")
                .setPoBtn("确定", v -> {
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Undoes everything initView and onCreate registered: the EventBus subscription, the
        // broadcast receiver and any open dialogs.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (null != subjectBrocastReceiver) {
            unregisterReceiver(subjectBrocastReceiver);
        }
        subjectBrocastReceiver = null;
        if (null != iosDialog) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (null != shareDialog) {
            shareDialog.dismiss();
        }
    }

    /**
     * Sends the same signed parameters as initData to the play-auth endpoint. Code 1 passes the
     * body to initVideo. Code 10 clears the app's login state and opens MainActivity with exit and
     * login flags and a toast. OVER_CODE shows an alert, and any other code shows its message.
     */
    private void coursePlayAuth() {

        try {

            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", Build.MODEL + "");
            map.put("course_id", course_id + "");
            //验证
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
            }
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String params = GsonImpl.get().toJson(map);

            showProgress();
            app.mOkHttpClientUtils.post(Settings.COURSE_PLAY_AUTH + "", params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "" + result);
                    try {

                        // The progress indicator is closed before parsing, so a parse exception
                        // cannot leave it showing.
                        closeProgress();
                        CoursePlayAuthOB coursePlayAuthOB = GsonImpl.get().toObject(result, CoursePlayAuthOB.class);
                        if (null != coursePlayAuthOB) {
                            if (coursePlayAuthOB.getResultCode() == 1) {
                                CoursePlayAuthOB.BodyBean body2 = coursePlayAuthOB.getBody();
                                initVideo(body2);
                            } else if (coursePlayAuthOB.getResultCode() == 10) { //登录
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(IcpColleCourVideoDetalActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(IcpColleCourVideoDetalActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                onEnterAnima();

                            } else if (coursePlayAuthOB.getResultCode() == Settings.OVER_CODE) {
                                alertUser(coursePlayAuthOB.getResultMessage());
                            } else {    //失败
                                ToastUtil.show(coursePlayAuthOB.getResultMessage());
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure here only closes the progress indicator, with no message.
                    closeProgress();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
        }

    }

    /**
     * Pauses any playing audio first, so audio and video never play together.
     */
    private void initVideo(CoursePlayAuthOB.BodyBean body2) {

        try {
            if (AudioPlayer.get().isPlaying()) {
                AudioPlayer.get().pausePlayer();
            }
            if (null != body2) {
                String url = body2.getUrl();
                String course_title = body2.getCourse_title();
                String videoName = "";
                // A title of 7 or more characters is cut to its first 7, so a 10-character title
                // keeps 7; shorter or empty titles are kept whole.
                if (!TextUtils.isEmpty(course_title) && course_title.length() >= 7) {
                    videoName = course_title.substring(0, 7);
                } else {
                    videoName = course_title;
                }
                String course_cover = body2.getCourse_cover();
                // With no URL, a toast is shown and the cover and play button stay visible.
                if (TextUtils.isEmpty(url)) {
                    ToastUtil.show("播放地址不存在");
                    return;
                }
                //播放
                startPlayRela.setVisibility(View.GONE);
                // The cover and play overlay are hidden, and the player takes their place.
                courseCover.setVisibility(View.GONE);
                jzvvideo.setVisibility(View.VISIBLE);
                // The URL is set with screen mode 0 and an empty title, then playback starts.
                jzvvideo.setUp(url, 0, "");
                jzvvideo.startVideo();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void play_mp4(String url) {
//将URL转化为URI
        Uri uri = Uri.parse(url);
    }

    private void play_rtsp(String url) throws IOException {

        Uri uri = Uri.parse(url);
    }

    /**
     * Every pause releases all JZ players, so after returning the video must be started again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != jzvvideo) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only events of type 0 are acted on here, by logging them.
     */
    @Subscribe
    public void onMessage(SubjectEventbusOB eventbusOB) {
        if (null != eventbusOB) {
            if (eventbusOB.getType() == 0) {
                L.e(TAG, "" + eventbusOB.toString());
                if (eventbusOB.getCurrentTime() >= eventbusOB.getTotalTime()) {
                    // 播放完成
                }

            }
        }

    }

    /**
     * A successful login reloads the detail, so the price, collect state and purchase state match
     * the new user.
     */
    @Subscribe
    public void onMessage(UserLoginEventOB event) {
        if (event != null) {
            if (event.isLogin) {
                initData();
            }
        }
    }

    /**
     * Requires login. It reads the detail body from the collect button's tag and posts to the
     * cancel endpoint when is_collection is 1, otherwise to the add endpoint. Code 1 updates the
     * icon and the tag's state and posts an AcadeOB. Code 2 shows an alert. Code 10 clears the
     * login state, opens MainActivity and runs the back animation.
     */
    private void collect(ImageView ImageView) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            // If the tag was never set, the next line throws, the outer catch logs it, and nothing
            // is sent.
            IcpColegeCoseDtalOB.BodyBean icpCollegeOB = (IcpColegeCoseDtalOB.BodyBean) ImageView.getTag();
            String url;
            if (icpCollegeOB.getIs_collection() == 1) {
                url = Settings.COLLECT_CANCLE_COLLECT;
            } else {
                url = Settings.COLLECT_ADD_COLLECT;
            }

            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", Build.MODEL + "");
            map.put("course_id", icpCollegeOB.getCourse_id() + "");
            // The collect type sent is the course's module_type.
            map.put("collect_type", icpCollegeOB.getModule_type() + "");
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);

            String params = GsonImpl.get().toJson(map);
            L.e(TAG, "" + params);
            showProgress();

            app.mOkHttpClientUtils.post(url, params, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    try {

                        L.e(TAG, "收藏:" + result);
                        closeProgress();
                        ResultOB resultOB = GsonImpl.get().toObject(result, ResultOB.class);

                        if (null != resultOB) {
                            if (resultOB.getResultCode() == 1) {
                                IcpColegeCoseDtalOB.BodyBean icpCollegeOB = (IcpColegeCoseDtalOB.BodyBean) ImageView.getTag();
                                // The state is flipped from the stored value: 0 becomes 1 with the
                                // filled icon and a success toast, and 1 becomes 0 with the
                                // outline icon.
                                int mIs_collection = 1;
                                if (icpCollegeOB.getIs_collection() == 0) {
                                    ImageView.setImageResource(R.drawable.icp_collect);
                                    ToastUtil.show("收藏成功");
                                } else {
                                    mIs_collection = 0;
                                    ImageView.setImageResource(R.drawable.icp_icon_collect);
                                    ToastUtil.show("取消收藏");
                                }
                                icpCollegeOB.setIs_collection(mIs_collection);
                                // The updated body is written back, so the next tap chooses the
                                // opposite endpoint.
                                ImageView.setTag(icpCollegeOB);

                                AcadeOB acadeOB = new AcadeOB();
                                acadeOB.course_id = course_id;
                                acadeOB.is_collect = mIs_collection;
                                // Other subscribers receive this activity's course_id with the new
                                // collect state (1 collected, 0 not).
                                EventBus.getDefault().post(acadeOB);

                            } else if (resultOB.getResultCode() == 2) {   //提示
                                alertUser(resultOB.getResultMessage());
                            } else if (resultOB.getResultCode() == 10) {   //重新登录
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(IcpColleCourVideoDetalActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                onBackAnima();
                            } else {    //失败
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
            L.e(TAG, "collect " + e.getMessage());
            closeProgress();
        }

    }

    /**
     * JZVideoPlayer.backPress returns true when it handled back itself, such as leaving
     * fullscreen; only otherwise does the activity handle back.
     */
    @Override
    public void onBackPressed() {
        if (JZVideoPlayer.backPress()) {
            return;
        }

        super.onBackPressed();
    }

}
