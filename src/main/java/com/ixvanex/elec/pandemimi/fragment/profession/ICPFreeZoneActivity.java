/*
 * Shows a paged list of free courses under a header with a banner, a title and label tags, and
 * lets each row be shared, collected, opened in a detail screen or played. The header comes from
 * one request (initHeadData → initHeadView) and the rows from another (initFreeZoneCorseDatas).
 * Rows come in pages of ten into bodyBeanList, which the adapter draws from. Playback goes through
 * the AudioPlayer and ControlPanel singletons. Each row's isPlayed flag and the playPostion field
 * decide which row shows the stop icon, and player callbacks and onResume keep them in step.
 * EventBus messages reload the screen after login and copy collect state across rows; initView
 * must run before any request because it sets app and builds the adapter.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.ActionShareDialog;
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
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.ControlPanel;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.OnPlayerEventListener;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.AudioOB;
import com.ixvanex.elec.pandemimi.ob.AudioUrlOB;
import com.ixvanex.elec.pandemimi.ob.ICPFreeZoneItemOB;
import com.ixvanex.elec.pandemimi.ob.ICPFreeZoneOB;
import com.ixvanex.elec.pandemimi.ob.ResultOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob_event.AcadeOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the pull-to-refresh listener for the list, the click listener for the header label
 * tags and a player event listener on AudioPlayer, so all three feed into the same list state.
 */
public class ICPFreeZoneActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, ICPLinearTagView.ICPOnClickListener, OnPlayerEventListener {
    /**
     * Application object, assigned in initView. Every request reads the logged-in user and the
     * HTTP client from it, so no request may run before initView.
     */
    App app;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.icp_train)
    PullToRefreshListView icpTrain;
    private ImageView headViewImage;
    private ICPLinearTagView headIcpLinearTagView;
    private AlertIOSDialog iosDialog;
    /**
     * The adapter's backing list, passed to CommonAdapter by reference. It is cleared when page 1
     * loads and appended to for later pages, and it also stores each row's play flag.
     */
    List<ICPFreeZoneItemOB.BodyBean> bodyBeanList = new ArrayList<>();
    private CommonAdapter<ICPFreeZoneItemOB.BodyBean> adapter = null;
    /**
     * Next page to request. It only goes up when a full page of ten items arrives, so a short page
     * leaves it pointing at the same page.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than ten items. Pull-up then only closes the refresh indicator
     * instead of requesting more.
     */
    private boolean isFinish = false;
    /**
     * Label filter for the course list; null means no label is selected.
     */
    private String labelId = null;
    /**
     * Only used to post refresh work onto the main thread; handleMessage adds nothing to the
     * default behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    String TAG = getClass().getSimpleName();
    /**
     * Taken from the launching intent (-1 if absent) and passed on unchanged to the detail
     * screens.
     */
    int module_type = -1;
    /**
     * Index of the row last started from this screen, or -1. A tap on that same row with the same
     * playing course resumes playback instead of requesting a new URL, and the row at this index
     * is cleared when another row starts.
     */
    int playPostion = -1;

    /**
     * At most one share sheet is kept. Each share tap dismisses the previous one before building a
     * new one.
     */
    ActionShareDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setContentView(R.layout.activity_icpfree_zone);
        ButterKnife.bind(this);
        // initView must come first: it sets app and the adapter, which both requests below use.
        initView();
        initHeadData();
        initFreeZoneCorseDatas(currentPage, null, labelId);
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        if (intent != null) {
            module_type = intent.getIntExtra("module_type", -1);
        }
        // Removed again in onDestroy so the player singleton stops calling back into this screen.
        AudioPlayer.get().addOnPlayEventListener(this);
        app = (App) getApplicationContext();
        icpTrain.setOnRefreshListener(this);
        // Adds the list header before setAdapter at the end of this method, an order ListView
        // required on older Android versions.
        initTopHead();
        // convert binds one row each time it is drawn. Every listener below is re-created on each
        // bind and captures that row's item and position.
        adapter = new CommonAdapter<ICPFreeZoneItemOB.BodyBean>(ICPFreeZoneActivity.this, bodyBeanList, R.layout.item_list_academy_free_zone) {
            @Override
            public void convert(ViewHolder helper, final ICPFreeZoneItemOB.BodyBean item, final int position) {
                helper.setText(R.id.title_course, item.getCourse_title());
                ImageView collectImage = helper.getView(R.id.image_academy_free_collect);
                // An is_collection of 0 shows the outline icon, and any other value shows the
                // filled one.
                if (item.getIs_collection() == 0) {
                    collectImage.setImageResource(R.drawable.icon_collect_round);
                } else {
                    collectImage.setImageResource(R.drawable.icon_collect);
                }
                // The tag carries the row's item so collect() can read its collection state and
                // update it after the request.
                collectImage.setTag(item);

                // Sharing needs a logged-in user. Without one it goes to checkLoginUser and stops.
                helper.getView(R.id.image_academy_free_share).setOnClickListener(v -> {
                    if (app.getmLoginUser() == null) {
                        checkLoginUser();
                        return;
                    }
                    ICPFreeZoneItemOB.BodyBean.ShareInfoBean infoBean = item.getShare_info();
                    if (infoBean != null) {
                        // The share info bean and ShareMessageOB are separate types. Serializing
                        // one to JSON and parsing it as the other copies over the fields whose
                        // names match.
                        String bodyJson = GsonImpl.get().toJson(infoBean);
                        ShareMessageOB messageOB = GsonImpl.get().toObject(bodyJson, ShareMessageOB.class);
                        if (messageOB != null) {
                            if (shareDialog != null) {
                                shareDialog.dismiss();
                            }
                            shareDialog = null;
                            // The type is set to 1 before any sheet item uses the message.
                            messageOB.setType(1);
                            // Five sheet items. The first two call shareWeburl with 1 and 2, the
                            // third calls shareTencent, the fourth opens WBShareActivity with the
                            // message as JSON, and the fifth copies the share link.
                            shareDialog = new ActionShareDialog(ICPFreeZoneActivity.this)
                                    .builder()
                                    .addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View view, int which) {
                                            buryPoint("分享微信好友");
                                            ShareMessage.getInstance(ICPFreeZoneActivity.this)
                                                    .shareWeburl(ICPFreeZoneActivity.this, 1, messageOB);
                                        }
                                    }, R.drawable.share_weixin, 12)
                                    .addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View view, int which) {
                                            buryPoint("分享微信朋友圈");
                                            ShareMessage.getInstance(ICPFreeZoneActivity.this).shareWeburl(ICPFreeZoneActivity.this, 2, messageOB);
                                        }
                                    }, R.drawable.share_pyq, 12)
                                    .addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View view, int which) {
                                            buryPoint("分享QQ好友");
                                            ShareMessage.getInstance(ICPFreeZoneActivity.this).shareTencent(ICPFreeZoneActivity.this, messageOB);
                                        }
                                    }, R.drawable.share_qq, 12)
                                    .addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View view, int which) {
                                            buryPoint("分享微博");
                                            Intent intent = new Intent(ICPFreeZoneActivity.this, WBShareActivity.class);
                                            intent.putExtra("json", GsonImpl.get().toJson(messageOB));
                                            startActivity(intent);
                                        }
                                    }, R.drawable.share_weibo, 12)
                                    .addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View view, int which) {
                                            buryPoint("复制链接");
                                            copy(messageOB.getShare_link() + "");
                                        }
                                    }, R.drawable.share_link, 12).setCancleClick(view -> {

                            }).setCancelable(true).setCanceledOnTouchOutside(true);
                            shareDialog.show();
                        }
                    }
                });
                // Collecting also needs a login. The icon view is passed on because its tag holds
                // the item and the icon is switched in place on success.
                helper.getView(R.id.image_academy_free_collect).setOnClickListener(v -> {
                    if ((app).getmLoginUser() == null) {
                        checkLoginUser();
                        return;
                    }
                    buryPoint("音频收藏");
                    collect(collectImage);
                });

                // The timer text is reset first because row views are reused. Without this, a row
                // with no local record would keep another course's progress.
                helper.setText(R.id.title_course_sub, "" + "时长: " + item.getCourse_time());
                helper.setText(R.id.title_course_timer, "");
                // Local listening record by course id. Unfinished shows the progress text from
                // duration and progress, or 0% when that text is empty. Finished shows the
                // fully-listened text. No record leaves the timer blank.
                AudioOB audioOB = CartBuyUpdateUtils.getInstance(getApplicationContext()).getAudioEntity(item.getCourse_id());
                if (audioOB != null) {
                    L.e(TAG, "AudioOB : " + audioOB.toString());
                    if (!audioOB.isFinish) {
                        String value = StringUtils.convertRecorderTimer(audioOB.getDuration(), audioOB.getProgress());
                        L.e(TAG, "进度:" + value);
                        if (TextUtils.isEmpty(value)) {
                            helper.setText(R.id.title_course_timer, "已听: " + "0%");
                        } else {
                            helper.setText(R.id.title_course_timer, "已听: " + value);
                        }
                    } else {
                        helper.setText(R.id.title_course_timer, "已听完");
                    }
                } else {
                    L.e(TAG, "AudioOB 为空");
                }

                // Course type picks the detail screen: the audio type opens the audio screen, the
                // video type the video screen, and any other type falls back to the audio screen.
                // The row body below does the same.
                helper.getView(R.id.image_academy_free_details).setOnClickListener(v -> {
                    buryPoint("详情");
                    Intent intent;
                    int id = item.getCourse_id();
                    int type = item.getCourse_type();
                    if (type == Settings.SUBJECT_AUDIO) {
                        intent = new Intent(ICPFreeZoneActivity.this, IcpColleCourAudioDetalActivity.class);
                    } else if (type == Settings.SUBJECT_VIDEO) {
                        intent = new Intent(ICPFreeZoneActivity.this, IcpColleCourVideoDetalActivity.class);
                    } else {
                        intent = new Intent(ICPFreeZoneActivity.this, IcpColleCourAudioDetalActivity.class);
                    }

                    intent.putExtra("course_id", id);
                    intent.putExtra("module_type", module_type);
                    intent.putExtra("subject_title", item.getCourse_title());
                    startActivity(intent);
                    onEnterAnima();
                });
                helper.getView(R.id.title_course_layout).setOnClickListener(v -> {
                    Intent intent;
                    int id = item.getCourse_id();
                    int type = item.getCourse_type();
                    buryPoint("详情");
                    if (type == Settings.SUBJECT_AUDIO) {
                        intent = new Intent(ICPFreeZoneActivity.this, IcpColleCourAudioDetalActivity.class);
                    } else if (type == Settings.SUBJECT_VIDEO) {
                        intent = new Intent(ICPFreeZoneActivity.this, IcpColleCourVideoDetalActivity.class);
                    } else {
                        intent = new Intent(ICPFreeZoneActivity.this, IcpColleCourAudioDetalActivity.class);
                    }
                    intent.putExtra("course_id", id);
                    intent.putExtra("module_type", module_type);
                    intent.putExtra("subject_title", item.getCourse_title());
                    startActivity(intent);
                    onEnterAnima();
                });

                //播放
                if (item.getIsPlayed()) {
                    helper.setImageViewResource(R.id.image_academy_free_play, R.drawable.icp_stop_free);
                } else {
                    helper.setImageViewResource(R.id.image_academy_free_play, R.drawable.icp_start_free);
                }

                ImageView playIv = (ImageView) helper.getView(R.id.image_academy_free_play);
                playIv.setOnClickListener(v -> {
                    buryPoint("音频播放或者暂停");
                    L.i(TAG, "position:" + position);
                    // The item is read from bodyBeanList by position rather than the captured
                    // item, so the flag changed is the one in the list the adapter draws.
                    ICPFreeZoneItemOB.BodyBean freeZoneCourseOB = bodyBeanList.get(position);
                    // Tapping a playing row pauses the player and flips its flag to false. Tapping
                    // a stopped row sets the flag and then either resumes or starts a new course.
                    if (freeZoneCourseOB.getIsPlayed()) {
                        freeZoneCourseOB.setIsPlayed(false);
                        helper.setImageViewResource(R.id.image_academy_free_play, R.drawable.icp_start_free);
                        AudioPlayer.get().pausePlayer();
                    } else {
                        freeZoneCourseOB.setIsPlayed(true);
                        helper.setImageViewResource(R.id.image_academy_free_play, R.drawable.icp_stop_free);
                        // Resume only when this row was the last one started here and ControlPanel
                        // still holds its course. Example: row 2 playing, tap row 5 →
                        // playAudio(row 5's id), resetOtherPlayState(2) clears row 2, playPostion
                        // becomes 5.
                        if (playPostion == position && (freeZoneCourseOB.getCourse_id() == ControlPanel.get().getPlayingCourse_id())) {
                            AudioPlayer.get().startPlayer();
                        } else {
                            //重置以前播放的状态
                            playAudio(freeZoneCourseOB.getCourse_id());
                            resetOtherPlayState(playPostion);
                            playPostion = position;
                        }
                    }

                });

            }
        };
        icpTrain.setAdapter(adapter);
    }

    /**
     * Logs an analytics event through MobclickAgent only when a user is logged in. The label joins
     * the user id, the user name, a fixed section label and the given title. Any exception is
     * logged and swallowed so a click handler never fails here.
     */
    final void buryPoint(String title) {
        try {
            if (app.getmLoginUser() != null) {
                MobclickAgent.onEvent(ICPFreeZoneActivity.this, "click_business_college", "" + app.getmLoginUser().id + "_" + app.getmLoginUser().userName + "_免费专区" + title);
            }
        } catch (Exception e) {
            L.d(TAG, e.getMessage());
        }
    }

    /**
     * 重置以前的播放状态
     */
    final void resetOtherPlayState(int Postion) {
        // -1 means no row has been played from this screen yet, so there is nothing to reset.
        // An index past the end of a reloaded, shorter list has no row to reset either.
        if (Postion == -1 || Postion >= bodyBeanList.size()) {
            return;
        }
        bodyBeanList.get(Postion).setIsPlayed(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server for a play URL for one course. Result code 1 hands the body to
     * ControlPanel.setPlayAudio. Code 10 sends the user to MainActivity with exit and login flags.
     * OVER_CODE raises the blocking alert. Any other code shows the message as a toast.
     */
    final void playAudio(int course_id) {
        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            map.put("course_id", "" + course_id);
            // verify is computed from the map as filled so far, so it must be added after every
            // other entry.
            map.put("verify", StringUtils.convertToVerify(map));
            String path = StringUtils.convertToJsonParams(map);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.COURSE_PLAY_AUTH, path, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "audio:" + result);
                    closeProgress();
                    AudioUrlOB messageOB = null;
                    // A body that fastjson cannot parse leaves messageOB null, so a bad response
                    // only closes the progress dialog.
                    try {
                        messageOB = JSON.parseObject(result, AudioUrlOB.class);
                    } catch (Exception e) {
                        L.e(TAG, "audio parse error:" + e.getMessage());
                    }
                    if (messageOB != null) {
                        if (messageOB.getResultCode() == 1) {
                            AudioUrlOB.BodyBean bean = messageOB.getBody();
                            if (bean != null) {
                                String url = bean.getUrl();
                                if (app.getmLoginUser() != null) {
                                    bean.setUrl(url);
                                }
                                ControlPanel.get().setPlayAudio(course_id, bean);
                            }
                        } else if (messageOB.getResultCode() == 10) {
                            Intent intent = new Intent(ICPFreeZoneActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(ICPFreeZoneActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            onEnterAnima();
                        } else if (messageOB.getResultCode() == Settings.OVER_CODE) {
                            alertUser(messageOB.getResultMessage() + "");
                        } else {
                            ToastUtil.show("" + messageOB.getResultMessage());
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show("" + errorMsg);
                    }
                    closeProgress();
                }
            });
        } catch (Exception e) {
            closeProgress();
            L.e(TAG, "loadData Error:" + e.getMessage());
        }
    }


    /**
     * Inflates the header and adds it to the list. On failure it logs, and the image and tag
     * fields stay null; initHeadView then throws inside its own try and skips the header.
     */
    private void initTopHead() {
        try {
            View headerView = LayoutInflater.from(this).inflate(
                    R.layout.topview_icp_train, null);
            icpTrain.getRefreshableView().addHeaderView(headerView);
            //初始化头部
            headViewImage = (ImageView) headerView.findViewById(R.id.icp_train_top_image);
            headIcpLinearTagView = (ICPLinearTagView) headerView.findViewById(R.id.icp_train_top_tag);
            // Clicks on header tags arrive in onIcpClick.
            headIcpLinearTagView.setICPOnClickListener(this);
        } catch (Exception e) {
            L.e(TAG, "initTopHead Error:" + e.getMessage());
        }
    }


    @OnClick(R.id.title_back)
    public void onClick() {
        onBackAnima();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The back animation runs, and the event still goes to the
        // default handling.
        if (keyCode == 4) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化头部
     */
    private void initHeadView(ICPFreeZoneOB.BodyBean bodyBean) {
        if (bodyBean != null) {
            try {
                String title = bodyBean.getModule_name();
                String url = bodyBean.getModule_banner();
                titleTopbar.setText(title);
                Glide.with(this).load(url).apply(new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image)).into(headViewImage);
                List<ICPFreeZoneOB.BodyBean.ModuleLabelBean> list = bodyBean.getModule_label();
                headIcpLinearTagView.setFiledTypeName("label_name");
                headIcpLinearTagView.updateBuilder(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the header: module name, banner and labels. The progress dialog is closed after any
     * result code has been handled, and also on failure or when building the request throws.
     */
    private void initHeadData() {
        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.MODEL);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            map.put("verify", StringUtils.convertToVerify(map));
            String str = GsonImpl.get().toJson(map);
            showProgress();
            L.e(TAG, "Head:" + str);
            app.mOkHttpClientUtils.post("" + Settings.COLLECT_FREE_INDEX, str, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "Head:" + result);
                    ICPFreeZoneOB ob = GsonImpl.get().toObject(result, ICPFreeZoneOB.class);
                    if (ob != null) {
                        // Code 1 fills the header. Code 10 reports an expired login and opens
                        // MainActivity with exit and login flags. OVER_CODE raises the blocking
                        // alert, and any other code is toasted.
                        if (ob.getResultCode() == 1) {
                            ICPFreeZoneOB.BodyBean bodyBean = ob.getBody();
                            initHeadView(bodyBean);
                        } else if (ob.getResultCode() == 10) {
                            Intent intent = new Intent(ICPFreeZoneActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(ICPFreeZoneActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            onEnterAnima();
                        } else if (ob.getResultCode() == Settings.OVER_CODE) {
                            alertUser(ob.getResultMessage() + "");
                        } else {
                            ToastUtil.show(ob.getResultMessage());
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                }
            });
        } catch (Exception e) {
            closeProgress();
        }
    }

    /**
     * 收藏
     */
    final void collect(ImageView view) {
        try {
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                return;
            }
            ICPFreeZoneItemOB.BodyBean courseOB = (ICPFreeZoneItemOB.BodyBean) view.getTag();
            if (courseOB == null) {
                return;
            }
            String path;
            if (courseOB.getIs_collection() == 1) {
                path = Settings.COLLECT_CANCLE_COLLECT;
            } else {
                path = Settings.COLLECT_ADD_COLLECT;
            }

            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.MODEL);
            map.put("course_id", "" + courseOB.getCourse_id());
            // Sent as collect type 0 for every course collected from this screen.
            map.put("collect_type", "0");
            map.put("id", "" + app.getmLoginUser().id);
            map.put("token", "" + app.getmLoginUser().token);
            map.put("verify", StringUtils.convertToVerify(map));
            String params = GsonImpl.get().toJson(map);
            L.e(TAG, "" + params);
            showProgress();
            app.mOkHttpClientUtils.post(path, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    try {
                        L.e(TAG, "收藏:" + result);
                        closeProgress();
                        ResultOB resultOB = GsonImpl.get().toObject(result, ResultOB.class);
                        if (resultOB != null) {
                            // On success the state flips from the value the item had before the
                            // request. Example: is_collection 0 → filled icon, value 1. Any other
                            // value → outline icon, value 0. The change is then posted as an
                            // AcadeOB so other subscribers, including this screen, update rows
                            // with the same course id.
                            if (resultOB.getResultCode() == 1) {
                                int is_collect = 0;
                                if (courseOB.getIs_collection() == 0) {
                                    view.setImageResource(R.drawable.icon_collect);
                                    ToastUtil.show("收藏成功");
                                    is_collect = 1;
                                } else {
                                    view.setImageResource(R.drawable.icon_collect_round);
                                    ToastUtil.show("取消收藏");
                                }
                                courseOB.setIs_collection(is_collect);
                                view.setTag(courseOB);
                                AcadeOB acadeOB = new AcadeOB();
                                acadeOB.course_id = courseOB.getCourse_id();
                                acadeOB.is_collect = is_collect;
                                EventBus.getDefault().post(acadeOB);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (resultOB.getResultCode() == 2) {
                                alertUser(resultOB.getResultMessage() + "");
                            } else if (resultOB.getResultCode() == 10) {
                                Intent intent = new Intent(ICPFreeZoneActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                                onEnterAnima();
                                Toast.makeText(ICPFreeZoneActivity.this, resultOB.getResultMessage(), Toast.LENGTH_SHORT).show();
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
            L.e(TAG, "collect " + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 初始化免费专区的页面
     */
    private void initFreeZoneCorseDatas(final int page, final PullToRefreshBase<ListView> listViewPullToRefreshBase, String label_id) {
        try {
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("device_type", "" + Build.MODEL);
            // The id is joined to an empty string, so a null label goes into the request as the
            // text null.
            map.put("label_id", "" + label_id);
            if (app.getmLoginUser() != null) {
                map.put("id", "" + app.getmLoginUser().id);
                map.put("token", "" + app.getmLoginUser().token);
            }
            map.put("page", "" + page);
            map.put("verify", StringUtils.convertToVerify(map));
            String paramStr = GsonImpl.get().toJson(map);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.COLLEGE_FREE_COURSE_LIST, paramStr, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "FreeZone:" + result);
                    closeProgress();
                    try {
                        ICPFreeZoneItemOB reqMallData = GsonImpl.get().toObject(result, ICPFreeZoneItemOB.class);
                        if (reqMallData != null) {
                            if (reqMallData.getResultCode() == 1) {
                                List<ICPFreeZoneItemOB.BodyBean> tempList;
                                if (page == 1) {
                                    // The adapter is told right away so it never draws rows from a
                                    // list that changed under it.
                                    bodyBeanList.clear();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                tempList = reqMallData.getBody();
                                if (tempList != null) {
                                    if (tempList.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    bodyBeanList.addAll(tempList);
                                    // While the player is playing, each row whose course matches
                                    // ControlPanel's playing course is flagged, and playPostion
                                    // ends at the last match. This keeps the stop icon on the
                                    // right row after a reload.
                                    if (AudioPlayer.get().isPlaying() && adapter != null && bodyBeanList.size() > 0) {
                                        for (int i = 0; i < bodyBeanList.size(); i++) {
                                            ICPFreeZoneItemOB.BodyBean pd = bodyBeanList.get(i);
                                            if (pd.getCourse_id() == ControlPanel.get().getPlayingCourse_id()) {
                                                playPostion = i;
                                                pd.setIsPlayed(true);
                                            }
                                        }
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (reqMallData.getResultCode() == 10) {
                                Intent intent = new Intent(ICPFreeZoneActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(ICPFreeZoneActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                onEnterAnima();
                            } else {
                                ToastUtil.show(reqMallData.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If a page-1 response cannot be handled, the list is emptied rather than
                        // left with stale rows.
                        if (page == 1) {
                            bodyBeanList.clear();
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (listViewPullToRefreshBase != null) {
                        listViewPullToRefreshBase.onRefreshComplete();
                        // After a first-page load from a pull, the list scrolls back to the top.
                        if (page == 1) {
                            listViewPullToRefreshBase.getRefreshableView().smoothScrollToPosition(0);
                        }
                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    L.e(TAG, "" + errorMsg);
                    ToastUtil.show(errorMsg);
                    if (listViewPullToRefreshBase != null) {
                        listViewPullToRefreshBase.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
            if (listViewPullToRefreshBase != null) {
                listViewPullToRefreshBase.onRefreshComplete();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(() -> {
            refreshView.onRefreshComplete();
            currentPage = 1;
            isFinish = false;
            initHeadData();
            labelId = null;
            initFreeZoneCorseDatas(currentPage, refreshView, labelId);
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(() -> {
            if (isFinish) {
                refreshView.onRefreshComplete();
            } else {
                initFreeZoneCorseDatas(currentPage, refreshView, labelId);
            }
        });
    }

    @Override
    public void onIcpClick(View view, boolean isSelect) {
        ICPFreeZoneOB.BodyBean.ModuleLabelBean labelBean = (ICPFreeZoneOB.BodyBean.ModuleLabelBean) view.getTag();
        currentPage = 1;
        isFinish = false;
        if (isSelect) {
            labelId = "" + labelBean.getLabel_id();
        } else {
            labelId = null;
        }
        buryPoint("点击课程类型");
        initFreeZoneCorseDatas(currentPage, null, "" + labelId);
    }

    /**
     * Replaces any shown alert with a new one that cannot be cancelled. Its only button leaves the
     * screen through onBackAnima.
     */
    public void alertUser(String msg) {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(ICPFreeZoneActivity.this).builder();
        iosDialog.setMsg("" + msg)
                .setCancleAble(false)
                .setPosBtnColor("#E93421")
                .setPoBtn("确定", view -> {
                    onBackAnima();
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            if (bodyBeanList.size() > 0) {
                for (int i = 0; i < bodyBeanList.size(); i++) {
                    ICPFreeZoneItemOB.BodyBean pd = bodyBeanList.get(i);
                    if (pd.getCourse_id() == ControlPanel.get().getPlayingCourse_id()) {
                        if (AudioPlayer.get().isPlaying() || AudioPlayer.get().isPreparing()) {
                            playPostion = i;
                            pd.setIsPlayed(true);
                        } else {
                            pd.setIsPlayed(false);
                        }
                    } else {
                        //重置其他音频的状态
                        pd.setIsPlayed(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (iosDialog != null) {
            iosDialog.dismiss();
        }
        iosDialog = null;
        // 移除播放准备的监听事件
        AudioPlayer.get().removeOnPlayEventListener(this);
    }

    @Override
    public void onPublish(int progress) {

    }

    @Override
    public void onPlayerStart() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayerPause() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayerFinish() {
        // When playback ends, the row at playPostion is cleared if it still exists in the list.
        if (playPostion != -1 && bodyBeanList != null) {
            if (bodyBeanList.size() > playPostion) {
                bodyBeanList.get(playPostion).setIsPlayed(false);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPlayerStop() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Subscribe
    public void onMessage(UserLoginEventOB event) {
        if (event != null) {
            if (event.isLogin) {
                currentPage = 1;
                isFinish = false;
                initHeadData();
                initFreeZoneCorseDatas(currentPage, null, labelId);
            }
        }
    }

    @Subscribe
    public void onMessage(AcadeOB event) {
        if (event != null) {
            if (adapter != null) {
                if (adapter != null) {
                    List<ICPFreeZoneItemOB.BodyBean> infoOBList = adapter.getData();
                    if (infoOBList != null) {
                        for (ICPFreeZoneItemOB.BodyBean infoOB : infoOBList) {
                            if (infoOB != null && infoOB.getCourse_id() == event.course_id) {
                                infoOB.setIs_collection(event.is_collect);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

}
