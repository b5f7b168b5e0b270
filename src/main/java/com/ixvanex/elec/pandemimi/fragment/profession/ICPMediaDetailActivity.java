/*
 * Shows one course's detail screen with an audio play control. onCreate first runs initViews,
 * which reads the intent extras and, if this course is the one ControlPanel reports as playing,
 * attaches to the shared AudioPlayer and syncs the play state. It then runs initData, which posts
 * a signed detail request; the response fills the cover, titles, collect and share icons, purchase
 * bar and rich-text body, and stores view tags that the click handlers read back later. The play
 * button either requests a play URL or toggles the running player, depending on playState, which
 * player callbacks also update; the listener registration is undone in onDestroy.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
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

import cn.sollarix.utils.SystemUtils;
import cn.sollarix.widget.util.TextUtil;

import com.alibaba.fastjson.JSON;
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
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.ControlPanel;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.OnPlayerEventListener;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.AudioUrlOB;
import com.ixvanex.elec.pandemimi.ob.ICPCourseInfoOB;
import com.ixvanex.elec.pandemimi.ob.ResultOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob_event.AcadeOB;
import com.zzhoujay.richtext.RichText;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 专业音频详情页
 */
public class ICPMediaDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, OnPlayerEventListener {

    private String TAG = getClass().getSimpleName();
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.status_func)
    LinearLayout statusFunc;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.course_cover)
    ImageView courseCover;
    @BindView(R.id.title_article)
    TextView titleArticle;
    @BindView(R.id.subtitle_article)
    TextView subtitleArticle;
    @BindView(R.id.course_detail)
    TextView courseDetail;
    @BindView(R.id.buy_icp_order_btn)
    LinearLayout buyIcpOrderBtn;
    @BindView(R.id.course_subtitle)
    TextView courseSubtitle;
    @BindView(R.id.payed_num)
    TextView payedNum;
    @BindView(R.id.price_article)
    TextView priceArticle;
    private App app;
    private ActionShareDialog shareDialog;
    /**
     * Play state for this screen. -1 means no play URL has been fetched yet, so a tap requests
     * one. 0 means paused, so a tap resumes. 1 means playing, so a tap pauses. It is written by
     * initViews, the play-URL response, onViewClicked and onPlayerFinish.
     */
    private int playState = -1;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.loding_percent)
    TextView lodingPercent;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    /**
     * Progress value, in the milliseconds that onPublish passes to formatTime, at which the time
     * label last changed; it limits label updates to one per second of playback.
     */
    private int mLastProgress; // 上次更新进度的时间
    /**
     * Comes from the "course_id" extra and is 0 if that extra is missing; it is sent in every
     * request and compared with ControlPanel's playing course id.
     */
    private int course_id;
    private String course_title;
    private int course_type = -1;
    /**
     * Only the exact string "to_play" makes initViews start playback as the screen opens.
     */
    private String to_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView; Android throws if window
        // features are requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_icp_media_detail);
        ButterKnife.bind(this);

        // initViews must run before initData, because it sets app and course_id, and initData
        // reads both to build the request.
        initViews();
        StatusBarUtil.transparencyBar(this);
        initData();
    }


    /**
     * Loads the course detail. With no logged-in user it calls checkUserLogin and loads nothing.
     * Otherwise the response is handled by result code: 1 fills the screen through initCourse,
     * OVER_CODE opens a blocking dialog that leaves the screen, 10 runs checkLoginUser and shows
     * the message, and any other code only shows the message. A null parse result skips all of
     * these and only closes the progress indicator.
     */
    private void initData() {
        try {
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                return;
            }
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("course_id", "" + course_id);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);

            // The signature is computed before "verify" is added, so it covers the six fields
            // above and not itself; any parameter put after this line would not be covered by it.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String paramsJson = GsonImpl.get().toJson(params);

            showProgress();
            app.mOkHttpClientUtils.post(Settings.COLLEGE_COURSE_DETAIL + "", paramsJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    ICPCourseInfoOB icpCourseInfoOB = GsonImpl.get().toObject(result, ICPCourseInfoOB.class);
                    if (icpCourseInfoOB != null) {
                        if (icpCourseInfoOB.getResultCode() == 1) {
                            initCourse(icpCourseInfoOB.getBody());
                        } else if (icpCourseInfoOB.getResultCode() == Settings.OVER_CODE) {
                            alertUser(icpCourseInfoOB.getResultMessage());
                        } else if (icpCourseInfoOB.getResultCode() == 10) {
                            checkLoginUser();
                            ToastUtil.show(icpCourseInfoOB.getResultMessage());
                        } else {
                            ToastUtil.show(icpCourseInfoOB.getResultMessage());
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    L.e(TAG, "" + errorMsg);
                    ToastUtil.show(errorMsg);
                }
            });
        } catch (Exception e) {
            // This catch only covers building and sending the request; the callback bodies run
            // later, outside this try.
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Fills the screen from a detail body and does nothing for a null body. Three views carry
     * state as tags. The collect icon holds the int is_collection, so a tap can choose between
     * adding and cancelling. The share icon holds a ShareMessageOB. The buy bar holds the whole
     * body, from which the order screen is started.
     */
    private void initCourse(ICPCourseInfoOB.BodyBean body) {
        if (body != null) {
            L.e(TAG, "" + body.toString());
            // This local shadows the course_title field, so the title taken from the intent stays
            // unchanged.
            String course_title = body.getCourse_title();
            title.setText(course_title);
            titleArticle.setText(course_title);
            courseSubtitle.setText(body.getCourse_subtitle());
            subtitleArticle.setText(body.getCourse_subtitle());
            Glide.with(this).load(body.getCourse_cover()).apply(new RequestOptions()
                    .error(R.drawable.default_load_image)
                    .placeholder(R.drawable.default_load_image)).into(courseCover);

            String course_time = body.getCourse_time();
            totalTime.setText(course_time);

            // When show_collect is 0 the icon is made INVISIBLE, so it keeps its layout space, and
            // no tag is set on it.
            if (body.getShow_collect() == 0) {
                collect.setVisibility(View.INVISIBLE);
            } else {
                int is_collection = body.getIs_collection();
                collect.setVisibility(View.VISIBLE);
                if (is_collection == 1) {
                    collect.setImageResource(R.drawable.icp_collect);
                } else {
                    collect.setImageResource(R.drawable.icon_collect_round);
                }
                // onClick and the collect response both read this tag; the response flips it
                // between 0 and 1 after each successful change.
                collect.setTag(is_collection);
            }

            if (body.getShow_share() == 0) {
                share.setVisibility(View.INVISIBLE);
            } else {
                ICPCourseInfoOB.BodyBean.ShareInfoBean shareInfo = body.getShare_info();
                if (shareInfo != null) {
                    // Converts ShareInfoBean into ShareMessageOB by serializing it and parsing the
                    // JSON again. Fields are matched by JSON name, and fields with no match keep
                    // their defaults.
                    String s = GsonImpl.get().toJson(shareInfo);
                    ShareMessageOB shareMessageOB = GsonImpl.get().toObject(s, ShareMessageOB.class);
                    if (shareMessageOB != null) {
                        share.setTag(shareMessageOB);
                    }
                }
                // The icon is shown even when share_info is null; its tag then stays null, and the
                // share click returns early.
                share.setVisibility(View.VISIBLE);
            }
            // is_buy 1 hides the purchase bar. Otherwise the bar is shown with its price and sales
            // count, and it is tagged with the body so the buy click can build the order intent.
            if (body.getIs_buy() == 1) {
                buyIcpOrderBtn.setVisibility(View.INVISIBLE);
            } else {
                buyIcpOrderBtn.setTag(body);
                String course_sale_num = body.getCourse_sale_num();
                // For example, a sale number of "25" shows as "25人购买".
                payedNum.setText("" + course_sale_num + "人购买");
                buyIcpOrderBtn.setVisibility(View.VISIBLE);
                priceArticle.setText(body.getCourse_price());
                L.e(TAG, "" + body.getCourse_price());
            }
            // The literal CSS rule "img {float:left}" is removed from the HTML before RichText
            // renders it, so images in the detail are not floated left.
            RichText.from(body.getCourse_detail()
                    .replace("img {float:left}", "")).into(courseDetail);
        }
    }

    /**
     * Reads the extras: the ints default to 0 and the strings to null when absent. It also wires
     * the toolbar and app bar, and decides whether to attach to or start audio.
     */
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            course_id = intent.getIntExtra("course_id", 0);
            course_title = intent.getStringExtra("course_title");
            course_type = intent.getIntExtra("course_type", 0);
            to_play = intent.getStringExtra("to_play");
        }
        // The application object holds the logged-in user and the HTTP client used by every
        // request on this screen.
        app = (App) getApplicationContext();

        setSupportActionBar(toolbar);
        title.setText("我是标题");
        toolbar.setTitle(course_title);

        // Registering here drives onOffsetChanged, which shows the toolbar title only when the
        // header is fully collapsed.
        appBarLayout.addOnOffsetChangedListener(this);

        // If this course is the one ControlPanel reports as playing, the screen listens to the
        // player and copies its state. Playing sets playState to 1 with the stop icon. Pausing
        // sets 0, unless to_play asks for playback, in which case a fresh URL is fetched. If the
        // player is neither playing nor pausing, playState stays -1.
        if (course_id == ControlPanel.get().getPlayingCourse_id()) {
            AudioPlayer.get().addOnPlayEventListener(this);
            if (AudioPlayer.get().isPlaying()) {
                playState = 1;
                play.setImageResource(R.drawable.icp_stop);
            } else if (AudioPlayer.get().isPausing()) {
                // Any value other than the exact extra "to_play" leaves the player paused, with
                // state 0 so the next tap resumes it.
                if (TextUtil.isEmpty(to_play) || !"to_play".equals(to_play)) {
                    playState = 0;
                } else {
                    playAudio();
                }
            }
        } else {
            // A different course, or nothing, is playing, so audio starts only when the extra asks
            // for it. The listener is then registered by the play-URL response.
            if (!TextUtil.isEmpty(to_play) && "to_play".equals(to_play)) {
                playAudio();
            }
        }
    }

    /**
     * An offset of 0 means the app bar is fully expanded, so the title is hidden. It is shown once
     * the offset's magnitude reaches the total scroll range. For example, with a range of 300, an
     * offset of -300 shows it, while -150 leaves it as it was.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        if (i == 0) {
            title.setVisibility(View.INVISIBLE);
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * At most one dialog is kept: alertUser dismisses the previous one before building the next.
     */
    private AlertIOSDialog iosDialog;

    /**
     * Shows a message dialog that cannot be cancelled. Its single button calls onBackAnima, so
     * dismissing it also leaves the screen.
     */
    public void alertUser(String tag) {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(this).builder();
        iosDialog.setMsg("" + tag)
                .setCancleAble(false)
                .setPosBtnColor("#E93421")
                .setPoBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackAnima();
                    }
                })
                .show();
    }

    @OnClick({R.id.back, R.id.buy_icp_order_btn, R.id.collect, R.id.share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackAnima();
                break;
            case R.id.buy_icp_order_btn:
                // The tag is set only after a detail response whose is_buy is not 1, so a tap
                // before loading does nothing.
                ICPCourseInfoOB.BodyBean tag = (ICPCourseInfoOB.BodyBean) view.getTag();
                if (tag != null) {
                    Intent intent = new Intent(this, ICPSureOrderActivity.class);
                    intent.putExtra("module_type", tag.getModule_type());
                    intent.putExtra("course_type", tag.getCourse_type());
                    intent.putExtra("course_id", tag.getCourse_id());
                    startActivity(intent);
                }
                break;
            case R.id.collect:
                // The Integer set by initCourse from is_collection is passed on as the current
                // collect state.
                Integer integer = (Integer) collect.getTag();
                collect(integer);
                break;
            case R.id.share:
                // The tag is null until a detail response with share_info has arrived, and then
                // the tap does nothing.
                final ShareMessageOB shareMessageOB = (ShareMessageOB) view.getTag();
                if (shareMessageOB == null) {
                    return;
                }
                shareMessageOB.setType(1);
                // The dialog is built only on the first tap. Its item listeners capture the
                // shareMessageOB from that tap, and every later tap shows the same dialog.
                if (shareDialog == null) {
                    shareMessageOB.setType(1);
                    shareDialog = new ActionShareDialog(this).builder()
                            .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    // The friend item passes 1 to shareWeburl, and the moments
                                    // item below passes 2.
                                    ShareMessage.getInstance(ICPMediaDetailActivity.this)
                                            .shareWeburl(ICPMediaDetailActivity.this, 1, shareMessageOB);
                                }
                            }, R.drawable.share_weixin, 12)
                            .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(ICPMediaDetailActivity.this)
                                            .shareWeburl(ICPMediaDetailActivity.this, 2, shareMessageOB);
                                }
                            }, R.drawable.share_pyq, 12)
                            .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(ICPMediaDetailActivity.this)
                                            .shareTencent(ICPMediaDetailActivity.this, shareMessageOB);
                                }
                            }, R.drawable.share_qq, 12)
                            .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {

                                    Intent intent = new Intent(ICPMediaDetailActivity.this, WBShareActivity.class);
                                    // Weibo sharing goes through WBShareActivity, which receives
                                    // the message as JSON in the "json" extra.
                                    intent.putExtra("json", GsonImpl.get().toJson(shareMessageOB));
                                    startActivity(intent);
                                }
                            }, R.drawable.share_weibo, 12)
                            .addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    copy("" + shareMessageOB.getShare_link());
                                }
                            }, R.drawable.share_link, 12)
                            .setCancleClick(dialog -> {

                            })
                            .setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                }
                shareDialog.show();
                break;
        }
    }

    /**
     * Toggles the collect state on the server. A current value of 1 calls the cancel endpoint, and
     * anything else calls the add endpoint, with collect_type 0. On result 1 the icon and tag are
     * flipped, and an AcadeOB carrying the course id and the new state is posted on the default
     * EventBus for its subscribers. OVER_CODE opens the leaving dialog and a toast, and 10 runs
     * checkLoginUser.
     */
    private void collect(Integer integer) {
        try {
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                return;
            }

            String collect_url;
            if (integer == 1) {
                collect_url = Settings.COLLECT_CANCLE_COLLECT;
            } else {
                collect_url = Settings.COLLECT_ADD_COLLECT;
            }
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("course_id", "" + course_id);
            params.put("collect_type", "" + 0);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);

            // As in initData, the signature covers every field put before it and not "verify"
            // itself.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String paramsJson = GsonImpl.get().toJson(params);
            showProgress();
            app.mOkHttpClientUtils.post(collect_url, paramsJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "收藏:" + result);
                    closeProgress();
                    try {
                        ResultOB resultOB = GsonImpl.get().toObject(result, ResultOB.class);
                        if (resultOB != null) {
                            if (resultOB.getResultCode() == 1) {
                                // The new state is derived from the tag at response time, not from
                                // the argument. For example, a tag of 0 becomes 1 with "收藏成功", and
                                // any other value becomes 0.
                                Integer isCollect = (Integer) collect.getTag();
                                if (isCollect == 0) {
                                    collect.setImageResource(R.drawable.icp_collect);
                                    ToastUtil.show("收藏成功");
                                    isCollect = 1;
                                } else {
                                    isCollect = 0;
                                    collect.setImageResource(R.drawable.icp_icon_collect);
                                    ToastUtil.show("取消收藏");
                                }
                                collect.setTag(isCollect);
                                AcadeOB collectOB = new AcadeOB();
                                collectOB.course_id = course_id;
                                collectOB.is_collect = isCollect;
                                EventBus.getDefault().post(collectOB);
                            } else if (resultOB.getResultCode() == Settings.OVER_CODE) {
                                alertUser(resultOB.getResultMessage());
                                ToastUtil.show(resultOB.getResultMessage());
                            } else if (resultOB.getResultCode() == 10) {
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
                    // An empty failure message shows no toast; the progress indicator is closed in
                    // either case.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show("" + errorMsg);
                    }
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "collect " + e.getMessage());
            closeProgress();
        }
    }

    @OnClick(R.id.play)
    public void onViewClicked() {
        // State -1 fetches a play URL, and playState becomes 1 only if that response carries a
        // body. States 0 and 1 flip playState before calling the player, and the icon itself is
        // changed by the player callbacks.
        if (playState == -1) {
            playAudio();
        } else if (playState == 0) {
            playState = 1;
            AudioPlayer.get().startPlayer();
        } else if (playState == 1) {
            playState = 0;
            AudioPlayer.get().pausePlayer();
        }
    }

    /**
     * Requests the play URL for this course. Unlike the other requests it builds its JSON with
     * convertToJsonParams and sends no device_type, and it parses the response with fastjson.
     * Result 1 with a body sets state 1, registers this screen as a player listener and hands the
     * course id and body to ControlPanel. Result 10 opens LoginActivity and closes this screen.
     */
    private void playAudio() {
        try {
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                return;
            }
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("course_id", "" + course_id);

            // The signature covers the five fields above; "verify" is added after it is computed.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String paramsJson = StringUtils.convertToJsonParams(params);

            showProgress();
            app.mOkHttpClientUtils.post(Settings.COURSE_PLAY_AUTH + "", paramsJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "audio:" + result);
                    closeProgress();
                    try {
                        AudioUrlOB audioUrlOB = JSON.parseObject(result, AudioUrlOB.class);
                        if (audioUrlOB != null) {
                            if (audioUrlOB.getResultCode() == 1) {
                                AudioUrlOB.BodyBean body = audioUrlOB.getBody();
                                if (body != null) {
                                    playState = 1;
                                    AudioPlayer.get().addOnPlayEventListener(ICPMediaDetailActivity.this);
                                    String backUpurl = body.getUrl();
                                    if (app.getmLoginUser() != null) {
                                        body.setUrl(backUpurl);
                                    }
                                    // The course id is passed along with the body; on later opens,
                                    // initViews compares course_id with getPlayingCourse_id.
                                    ControlPanel.get().setPlayAudio(course_id, body);
                                }
                            } else if (audioUrlOB.getResultCode() == 10) {
                                Intent intent = new Intent(ICPMediaDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // This screen is finished after LoginActivity starts, so returning
                                // from login does not land back on it.
                                finish();
                                Toast.makeText(ICPMediaDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                Toast.makeText(ICPMediaDetailActivity.this, audioUrlOB.getResultMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.show("" + audioUrlOB.getResultMessage());
                            }
                        }

                    } catch (Exception e) {
                        // If parsing as AudioUrlOB or the handling above throws, the result is
                        // parsed again as a plain ResultOB. Code 2 and other codes show its
                        // message, and code 10 sends the user to login as above.
                        ResultOB resultOB = null;
                        try {
                            resultOB = JSON.parseObject(result, ResultOB.class);
                        } catch (Exception e1) {
                            L.e(TAG, "audio parse error:" + e1.getMessage());
                        }
                        if (resultOB != null) {
                            if (resultOB.getResultCode() == 2) {
                                ToastUtil.show("" + resultOB.getResultMessage());
                            } else if (resultOB.getResultCode() == 10) {
                                Intent intent = new Intent(ICPMediaDetailActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                                Toast.makeText(ICPMediaDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                Toast.makeText(ICPMediaDetailActivity.this, resultOB.getResultMessage(), Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.show("" + resultOB.getResultMessage());
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only closes the progress indicator; playState keeps its
                    // previous value.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            closeProgress();
            L.e(TAG, "loadData Error:" + e.getMessage());
        }
    }

    /**
     * Values from 0 up to just under 3,600,000 ms, such as 95000, use the "mm:ss" pattern. One
     * hour or more, and negative values, use "hh:mm:ss".
     */
    private String formatTime(long milliseconds) {
        if (milliseconds >= 0 && milliseconds < 3600 * 1000) {
            return SystemUtils.formatTime("mm:ss", milliseconds);
        }
        return SystemUtils.formatTime("hh:mm:ss", milliseconds);
    }

    /**
     * The start, pause and stop callbacks only swap the icon; playState is changed by the click
     * handler and the play-URL response.
     */
    @Override
    public void onPlayerStart() {
        play.setImageResource(R.drawable.icp_stop);
    }

    @Override
    public void onPlayerPause() {
        play.setImageResource(R.drawable.start_detail);
    }

    @Override
    public void onPlayerFinish() {
        // After playback finishes, state 0 makes the next tap call startPlayer instead of fetching
        // a new URL.
        playState = 0;
        play.setImageResource(R.drawable.start_detail);
    }

    @Override
    public void onPlayerStop() {
        play.setImageResource(R.drawable.start_detail);
    }

    @Override
    public void onPublish(int progress) {
        // The label changes only when progress moves at least 1000 from the last shown value. For
        // example, after 5000, a progress of 5600 is skipped and 6000 updates it. The absolute
        // value also lets a backward jump, such as from 60000 to 10000, update it.
        if (Math.abs(progress - mLastProgress) >= 1000) {
            currentTime.setText(formatTime(progress));
            mLastProgress = progress;
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // A value of 100 or more shows the completion text; below that, 42 for example shows
        // "缓冲:42%".
        if (percent >= 100) {
            lodingPercent.setText("缓冲完成");
        } else {
            lodingPercent.setText("缓冲:" + percent + "%");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the shared player from calling back into this screen's views
        // after it is destroyed.
        AudioPlayer.get().removeOnPlayEventListener(ICPMediaDetailActivity.this);
        if (shareDialog != null) {
            // The share dialog is dismissed so that it is not left showing over a destroyed
            // activity.
            shareDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima, and the event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }
}
