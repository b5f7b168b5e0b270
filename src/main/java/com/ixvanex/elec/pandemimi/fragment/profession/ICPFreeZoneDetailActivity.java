/*
 * Shows one college course's detail page and lets the user play its audio, share it, and collect
 * or uncollect it. onCreate binds the views, then initViews reads the course id from the launching
 * Intent and restores the play button and seek bar, either from the shared ControlPanel and
 * AudioPlayer when this course is already loaded there, or from a saved AudioOB record. initData
 * then posts a signed request, and initCourse fills the page from the reply. The first play press
 * fetches a play URL in playAudio; later presses toggle AudioPlayer through the playState field,
 * and player callbacks move the time text and seek bar. Collect changes are broadcast on EventBus
 * as AcadeOB, and a login event reloads the page.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.utils.SystemUtils;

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
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.ControlPanel;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.OnPlayerEventListener;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.AudioOB;
import com.ixvanex.elec.pandemimi.ob.AudioUrlOB;
import com.ixvanex.elec.pandemimi.ob.ICPCourseDeatilOB;
import com.ixvanex.elec.pandemimi.ob.ResultOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob_event.AcadeOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.zzhoujay.richtext.RichText;

import java.text.NumberFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 学院--免费区详情页
 */

public class ICPFreeZoneDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Application object, cast once in initViews; it supplies the logged-in user and the HTTP
     * client for all three requests here.
     */
    private App app;
    /**
     * Replaced by the Intent's "course_id" extra, or -1 when the extra is missing; sent with every
     * request and compared with ControlPanel's playing course.
     */
    private int course_id = 0;
    /**
     * Set from the Intent's "module_type" extra, -1 when absent.
     */
    private int module_type = 0;
    private String TAG = this.getClass().getSimpleName();

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)

    AppBarLayout appBarLayout;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.module_type)
    TextView moduleType;
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.course_cover)
    ImageView courseCover;
    @BindView(R.id.course_detail)
    TextView courseDetail;
    @BindView(R.id.subject_price)
    TextView subjectPrice;
    @BindView(R.id.payed_num)
    TextView payedNum;
    @BindView(R.id.subject)
    LinearLayout subject;
    /**
     * At most one alert is kept: alertUser dismisses any previous one before building a new one,
     * and onDestroy dismisses the last.
     */
    private AlertIOSDialog iosDialog;
    /**
     * Built lazily on the first share click and then reused, so its items keep the ShareMessageOB
     * captured on that first click.
     */
    private ActionShareDialog shareDialog;
    @BindView(R.id.title_article)
    TextView titleArticle;
    @BindView(R.id.subtitle_article)
    TextView subtitleArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws on a second registration of the same subscriber, so registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_icpfree_zone_detail);
        StatusBarUtil.transparencyBar(this);
        // Binding must follow setContentView so the @BindView fields resolve; initViews below
        // already uses them.
        ButterKnife.bind(this);
        initViews();
        // initData runs after initViews because the request needs the course_id read there.
        initData();
    }

    protected void initViews() {
        app = (App) getApplicationContext();
        setSupportActionBar(toolbar);
        appBarLayout.addOnOffsetChangedListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            course_id = intent.getIntExtra("course_id", -1);
            module_type = intent.getIntExtra("module_type", -1);
        }

        //显示播放还是暂停按钮的图标
        if (course_id == ControlPanel.get().getPlayingCourse_id()) {
            // ControlPanel reports seconds; multiplying by 1000L gives milliseconds in long
            // arithmetic.
            totalMillis = ControlPanel.get().getTotalSeconds() * 1000L;
            AudioPlayer.get().addOnPlayEventListener(this);
            // Playing shows the stop icon and sets PLAY_START; pausing restores the last position.
            // In neither case playState stays PLAY_INIT, so the next play press fetches a URL
            // again.
            if (AudioPlayer.get().isPlaying()) {
                playState = PLAY_START;
                play.setImageResource(R.drawable.icp_stop);
            } else if (AudioPlayer.get().isPausing()) {
                playState = PLAY_PAUSE;
                mLastProgress = ControlPanel.get().getLastProgress();
                currentTime.setText(formatTime(mLastProgress));
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                // Position as a whole percent of the total: for example, 90000 of 240000 ms gives
                // 37.5, which formats with no fraction digits to "38", and the bar is then set to
                // 38.
                String result = numberFormat.format((float) mLastProgress / (float) totalMillis * 100);
                bottomSeekProgress.setProgress(Integer.valueOf(result));
            }
            // The player already holds this course, so dragging can seek at once.
            setSeekBarClickable(true);
        } else {
            // Dragging stays off until playAudio gets this course's play URL.
            setSeekBarClickable(false);
            // Saved position and duration for this course, if any; the duration is used as the
            // 100% value exactly as stored.
            AudioOB audioEntity = CartBuyUpdateUtils.getInstance(getApplicationContext()).getAudioEntity(course_id);
            if (audioEntity != null) {
                mLastProgress = audioEntity.getProgress();
                totalMillis = audioEntity.getDuration();
                currentTime.setText(formatTime(mLastProgress));
                NumberFormat numberFormat = NumberFormat.getInstance();
                numberFormat.setMaximumFractionDigits(0);
                String result = numberFormat.format((float) mLastProgress / (float) totalMillis * 100);
                bottomSeekProgress.setProgress(Integer.valueOf(result));
            }
        }
        // Attached after the initial setProgress calls. Only onStopTrackingTouch acts on drags.
        bottomSeekProgress.setOnSeekBarChangeListener(this);
    }

    /**
     * 偏移监听
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {//当完全展开的时候
            title.setVisibility(View.INVISIBLE);
        } else {
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            if (Math.abs(offset) >= totalScrollRange) {
                title.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.back, R.id.share, R.id.collect})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackAnima();
                break;
            case R.id.share:
                // The tag is set only by initCourse when sharing is enabled and share_info
                // converts, so before the detail loads this click does nothing.
                final ShareMessageOB shareMessageOB = (ShareMessageOB) view.getTag();
                L.e(TAG, "" + shareMessageOB);
                if (shareMessageOB == null) {
                    return;
                }
                shareMessageOB.setType(1);
                // Sharing and collecting both require a logged-in user; otherwise control goes to
                // checkLoginUser and the click ends.
                if (app.getmLoginUser() == null) {
                    checkLoginUser();
                    return;
                }
                if (shareDialog == null) {
                    // Five sheet items. The first two call shareWeburl with channel 1 and 2. The
                    // third resets type to 1 and calls shareTencent. The fourth passes the message
                    // as JSON in the "json" extra to WBShareActivity. The fifth copies the share
                    // link. The cancel listener is empty; the dialog is cancelable and closes on
                    // an outside tap.
                    shareDialog = new ActionShareDialog(this).builder()
                            .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(ICPFreeZoneDetailActivity.this).shareWeburl(ICPFreeZoneDetailActivity.this, 1, shareMessageOB);
                                }
                            }, R.drawable.share_weixin, 12)
                            .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    ShareMessage.getInstance(ICPFreeZoneDetailActivity.this).shareWeburl(ICPFreeZoneDetailActivity.this, 2, shareMessageOB);
                                }
                            }, R.drawable.share_pyq, 12)
                            .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    shareMessageOB.setType(1);
                                    ShareMessage.getInstance(ICPFreeZoneDetailActivity.this).shareTencent(ICPFreeZoneDetailActivity.this, shareMessageOB);
                                }
                            }, R.drawable.share_qq, 12)
                            .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(View view, int which) {
                                    Intent intent = new Intent(ICPFreeZoneDetailActivity.this, WBShareActivity.class);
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
                            .setCancleClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).setCancelable(true)
                            .setCanceledOnTouchOutside(true);
                }
                shareDialog.show();
                break;
            case R.id.collect:
                if (app.getmLoginUser() == null) {
                    checkLoginUser();
                    return;
                }
                // initCourse stores 0 or the server's is_collection value as an Integer tag; the
                // cast unboxes it to pick add or cancel.
                int is_collect = (int) collect.getTag();
                collect(is_collect);
                break;
        }
    }

    /**
     * Loads the course detail. The result code picks the path: 1 fills the page, OVER_CODE shows
     * an alert that closes the page, and 10 opens MainActivity with exit and login flags. Any
     * other code is shown as a toast. A null parse result only closes the progress dialog.
     */
    private void initData() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("course_id", "" + course_id);
            // id and token go in only for a logged-in user; the same request works anonymously.
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            // verify is computed over every parameter put so far, so it must stay the last put.
            params.put("verify", StringUtils.convertToVerify(params));
            final String json = GsonImpl.get().toJson(params);
            // Paired with closeProgress in both callbacks; on success it closes only after the
            // reply is handled.
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.COLLEGE_COURSE_DETAIL, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "课程详情：" + result);
                    ICPCourseDeatilOB deatilOB = GsonImpl.get().toObject(result, ICPCourseDeatilOB.class);
                    if (deatilOB != null) {
                        if (deatilOB.getResultCode() == 1) {
                            initCourse(deatilOB.getBody());
                        } else if (deatilOB.getResultCode() == Settings.OVER_CODE) {
                            alertUser(deatilOB.getResultMessage());
                        } else if (deatilOB.getResultCode() == 10) {
                            // The toast text says the login expired; MainActivity receives
                            // App_Exit and App_Login both true.
                            Intent intent = new Intent(ICPFreeZoneDetailActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(ICPFreeZoneDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            onEnterAnima();
                        } else {
                            ToastUtil.show(deatilOB.getResultMessage());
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
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 收藏or取消收藏课程
     *
     * @param is_collect 是否收藏
     */
    private void collect(final int is_collect) {
        try {
            String path;
            if (is_collect == 1) {
                path = Settings.COLLECT_CANCLE_COLLECT;
            } else {
                path = Settings.COLLECT_ADD_COLLECT;
            }
            L.e(TAG, "地址“" + path);
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("course_id", "" + course_id);
            // collect_type is always "0" here, the same for add and cancel.
            params.put("collect_type", "0");
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            params.put("verify", StringUtils.convertToVerify(params));
            String json = GsonImpl.get().toJson(params);
            L.e(TAG, "json:" + json);
            showProgress();
            app.mOkHttpClientUtils.post(path, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    try {
                        L.e(TAG, "收藏:" + result);
                        // Closed before parsing, so the spinner goes away even if the parse throws
                        // into the catch below.
                        closeProgress();
                        ResultOB resultOB = GsonImpl.get().toObject(result, ResultOB.class);
                        if (resultOB != null) {
                            if (resultOB.getResultCode() == 1) {
                                // Reads the tag again at reply time, so the flip uses the state
                                // shown now.
                                int tag = (int) collect.getTag();
                                if (tag == 0) {
                                    collect.setImageResource(R.drawable.icp_collect);
                                    ToastUtil.show("收藏成功");
                                    tag = 1;
                                } else {
                                    collect.setImageResource(R.drawable.icp_icon_collect);
                                    ToastUtil.show("取消收藏");
                                    tag = 0;
                                }
                                collect.setTag(tag);
                                AcadeOB acadeOB = new AcadeOB();
                                acadeOB.course_id = course_id;
                                acadeOB.is_collect = tag;
                                // Other EventBus subscribers learn the course's new collect state
                                // without reloading.
                                EventBus.getDefault().post(acadeOB);
                            } else if (resultOB.getResultCode() == Settings.OVER_CODE) {
                                alertUser(resultOB.getResultMessage());
                            } else if (resultOB.getResultCode() == 10) {
                                Intent intent = new Intent(ICPFreeZoneDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(ICPFreeZoneDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                onEnterAnima();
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
                    // A failed request only closes the spinner; icon and tag stay unchanged.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "collect " + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 初始化课程信息
     */
    private void initCourse(ICPCourseDeatilOB.BodyBean body) {
        // A null body leaves the page as laid out.
        if (body == null) return;
        try {
            String course_cover = body.getCourse_cover();
            // The default image serves both as placeholder and as the error image.
            Glide.with(this)
                    .load(course_cover)
                    .apply(new RequestOptions()
                            .error(R.drawable.default_load_image)
                            .placeholder(R.drawable.default_load_image))
                    .into(courseCover);

            // The course title goes into three views: the collapsed toolbar title, the header, and
            // the article heading.
            title.setText("" + body.getCourse_title());
            courseTitle.setText("" + body.getCourse_title());
            titleArticle.setText("" + body.getCourse_title());
            subtitleArticle.setText("" + body.getCourse_subtitle());
            totalTime.setText(body.getCourse_time());
            // Kept as text; onPublish parses it into the total when ControlPanel holds another
            // course.
            longTiime=body.getCourse_time();  //用于计算播放进度时的总时间
            String coureDetail = body.getCourse_detail();
            // Removes any "img {float:left}" rule text before RichText renders the markup. A null
            // detail throws here, and the catch then skips every step below.
            coureDetail = coureDetail.replace("img {float:left}", "");
            RichText.from(coureDetail)
                    .into(courseDetail);
            if (body.getShow_buy_num() == 1) {
                payedNum.setText(body.getShow_buy_num() + "人购买");
            }
            // The collect button is shown only when show_collect is 1. An is_collection of 0 gets
            // the plain icon and any other value the collected icon, and the value is kept as the
            // tag that onClick reads.
            if (body.getShow_collect() == 1) {
                collect.setVisibility(View.VISIBLE);
                int is_collect = body.getIs_collection();
                if (is_collect == 0) {
                    collect.setImageResource(R.drawable.icp_icon_collect);
                } else {
                    collect.setImageResource(R.drawable.icp_collect);
                }
                collect.setTag(is_collect);
            }
            if (body.getShow_share() == 1) {
                share.setVisibility(View.VISIBLE);
                // ShareInfoBean is turned into ShareMessageOB through a JSON round trip, so fields
                // carry over by matching JSON names.
                ICPCourseDeatilOB.BodyBean.ShareInfoBean share_info = body.getShare_info();
                if (share_info != null) {
                    String json = GsonImpl.get().toJson(share_info);
                    ShareMessageOB shareMessageOB = GsonImpl.get().toObject(json, ShareMessageOB.class);
                    if (shareMessageOB != null) {
                        share.setTag(shareMessageOB);
                    }
                }
            }
            // is_buy 1 hides the subject block and 0 shows it; any other value leaves the layout's
            // visibility.
            int isFree = body.getIs_buy();
            if (isFree == 1) {
                subject.setVisibility(View.GONE);
            } else if (isFree == 0) {
                subject.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示dialog
     */
    public void alertUser(String msg) {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(this).
                builder();
        iosDialog.setMsg("" + msg).
                setCancleAble(false).
                setPosBtnColor("#E93421").
                setPoBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackAnima();
                    }
                }).show();
    }

    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.bottom_seek_progress)
    SeekBar bottomSeekProgress;
    @BindView(R.id.status_func)
    LinearLayout statusFunc;

    /**
     * Drives the play button through playState: INIT fetches a URL, PAUSE resumes, START pauses,
     * and STOP rewinds and resets the player.
     */
    @OnClick({R.id.play, 2131298572})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play:
                if (playState == PLAY_INIT) {//初始化
                    playAudio();
                } else {
                    if (playState == PLAY_PAUSE) {//暂停
                        // onPlayerFinish leaves PLAY_PAUSE with progress 0, so a press after the
                        // end rewinds bar, text and player before starting again.
                        if (mLastProgress == 0) {
                            bottomSeekProgress.setProgress(0);
                            currentTime.setText("00:00");
                            AudioPlayer.get().seekTo(0);
                        }
                        playState = PLAY_START;
                        AudioPlayer.get().startPlayer();
                    } else if (playState == PLAY_START) {//播放
                        playState = PLAY_PAUSE;
                        AudioPlayer.get().pausePlayer();
                    } else if (playState == PLAY_STOP) {//播放结束

                        bottomSeekProgress.setProgress(0);
                        currentTime.setText("00:00");
                        AudioPlayer.get().seekTo(0);
                        playState = PLAY_START;
                        AudioPlayer.get().resetPlayer();
                    }
                }
                break;
        }
    }

    /**
     * Asks the server for this course's play URL. Code 1 enables the seek bar, registers this
     * screen with AudioPlayer, sets PLAY_START and hands the URL body to ControlPanel, which then
     * holds this course. Code 10 goes to checkLoginUser, STORE_ID_MISSION shows the closing alert,
     * and anything else is shown as a toast.
     */
    private void playAudio() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            }
            params.put("course_id", "" + course_id);
            // As in initData, verify must be computed after all other parameters; there is no
            // device_type here.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.COURSE_PLAY_AUTH, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "audio:" + result);
                    closeProgress();
                    AudioUrlOB audioOB = null;
                    try {
                        // A parse failure is only logged; audioOB stays null and nothing else
                        // happens.
                        audioOB = JSON.parseObject(result, AudioUrlOB.class);
                    } catch (Exception e) {
                        L.e(TAG, "audio parse error:" + e.getMessage());
                    }
                    if (audioOB != null) {
                        if (audioOB.getResultCode() == 1) {
                            // The seek bar is enabled only once this course has its play URL.
                            setSeekBarClickable(true);
                            AudioUrlOB.BodyBean body = audioOB.getBody();
                            if (body != null) {
                                String url = body.getUrl();
                                if (app.getmLoginUser() != null) {
                                    body.setUrl(url);
                                }
                                playState = PLAY_START;
                                // Paired with removeOnPlayEventListener in onDestroy.
                                AudioPlayer.get().addOnPlayEventListener(ICPFreeZoneDetailActivity.this);
                                body.setUrl(url);
                                ControlPanel.get().setPlayAudio(course_id, body);
                            }
                        } else if (audioOB.getResultCode() == 10) {
                            checkLoginUser();
                        } else if (audioOB.getResultCode() == Settings.STORE_ID_MISSION) {
                            alertUser(audioOB.getResultMessage());
                        } else {
                            ToastUtil.show("" + audioOB.getResultMessage());
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            closeProgress();
            L.e(TAG, "loadData Error:" + e.getMessage());
        }
    }

    /**
     * Picks the pattern by length: 3599999 ms uses mm:ss, while 3600000 ms and above, and any
     * negative value, use hh:mm:ss.
     */
    private String formatTime(long mLastProgress) {
        if (mLastProgress >= 0 && mLastProgress < 3600000) {
            return SystemUtils.formatTime("mm:ss", mLastProgress);
        } else {
            return SystemUtils.formatTime("hh:mm:ss", mLastProgress);
        }
    }

    /**
     * Starts at PLAY_INIT; the constants below are the only values assigned.
     */
    private int playState = -1;
    /**
     * Millisecond length taken as 100% of the seek bar. It comes from ControlPanel seconds times
     * 1000, the saved record, or the parsed course time.
     */
    private long totalMillis;
    private static final int PLAY_INIT = -1;
    private static final int PLAY_PAUSE = 0;
    private static final int PLAY_START = 1;
    private static final int PLAY_STOP = 2;
    /**
     * Last shown position in milliseconds. It is set by restore, by onPublish's throttled updates
     * and by drags, and reset to 0 at finish.
     */
    private int mLastProgress;//上次播放的进度
    private String longTiime;
    private int course_time;

    /**
     * 播放
     */
    @Override
    public void onPlayerStart() {
        play.setImageResource(R.drawable.icp_stop);
    }

    /**
     * 暂停
     */
    @Override
    public void onPlayerPause() {
        play.setImageResource(R.drawable.start_detail);
    }

    /**
     * 设置进度条能否拖动
     *
     * @param isClick 能or不能
     */
    private void setSeekBarClickable(boolean isClick) {
        // All four flags change together; setEnabled(false) alone already blocks touch dragging.
        if (isClick) {
            bottomSeekProgress.setClickable(true);
            bottomSeekProgress.setEnabled(true);
            bottomSeekProgress.setSelected(true);
            bottomSeekProgress.setFocusable(true);
        } else {
            bottomSeekProgress.setClickable(false);
            bottomSeekProgress.setEnabled(false);
            bottomSeekProgress.setSelected(false);
            bottomSeekProgress.setFocusable(false);
        }
    }


    /**
     * 播放完毕
     */
    @Override
    public void onPlayerFinish() {
        // Finishing sets PLAY_PAUSE rather than PLAY_STOP, and position 0, so the pause branch in
        // onViewClicked restarts from the start.
        playState = PLAY_PAUSE;
        mLastProgress = 0;
        play.setImageResource(R.drawable.start_detail);
    }

    /**
     * 停止播放
     */
    @Override
    public void onPlayerStop() {
        // Only the icon changes; playState is kept.
        play.setImageResource(R.drawable.start_detail);
    }

    /**
     * 更新播放进度及时间显示
     */
    @Override
    public void onPublish(int progress) {
        if (Math.abs(progress - mLastProgress) >= 1000) {//进度变化至少1s才刷新
            mLastProgress = progress;
            currentTime.setText(formatTime(mLastProgress));
            //获取播放总时间，用于计算滚动条的百分比
            if (course_id!= ControlPanel.get().getPlayingCourse_id()){
                totalMillis= SystemUtils.formatTime(longTiime);
            }else {
                totalMillis = ControlPanel.get().getTotalSeconds() * 1000L;
            }
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setMaximumFractionDigits(0);
            String result = numberFormat.format((float) progress / (float) totalMillis * 100);
            bottomSeekProgress.setProgress(Integer.valueOf(result));
            Log.i("currentTime", "当前播放时间==" + currentTime.getText().toString() + "视频总长时间="+longTiime + "progress=="+ progress);

        }

    }

    /**
     * 缓冲
     */
    @Override
    public void onBufferingUpdate(int percent) {
        // Buffering percent is only logged.
        Log.i("percent", "percent" + percent);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate. Removing the player listener stops the shared
        // AudioPlayer from calling into this destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        AudioPlayer.get().removeOnPlayEventListener(this);
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackAnima runs for back, and the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onMessage(UserLoginEventOB userLoginEventOB) {
        if (userLoginEventOB == null) return;
        if (userLoginEventOB.isLogin) {
            initData();
        }
    }

    /**
     * 开始拖动
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 正在拖动
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * 停止拖动
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Dragging stores the new position in mLastProgress, so onPublish's 1000 ms check counts
        // from the seek point.
        int progress = seekBar.getProgress();
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(0);
        // Turns the bar percent back into milliseconds. totalMillis is a long, so the math is done
        // in long, and the multiply runs before the divide to keep precision. For example, 50 *
        // 240000 / 100 = 120000.
        int msec = (int) (progress * totalMillis / 100);
        mLastProgress = msec;
        currentTime.setText(formatTime(mLastProgress));
        AudioPlayer.get().seekTo(msec);

    }
}
