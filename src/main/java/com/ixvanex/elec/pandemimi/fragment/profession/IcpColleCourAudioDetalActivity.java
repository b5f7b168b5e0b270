/*
 * Shows one course's detail screen and plays its audio through a player shared across screens.
 * onCreate binds the views, then initViews reads the launch extras and, if the shared player
 * already holds this course, takes over its state; initData then posts a signed request whose
 * result initCourse puts into the views. The play button steps playState from -1 (nothing loaded)
 * to 1 (playing) and 0 (paused). playAudio requests a playable URL and hands it to ControlPanel,
 * after which the player callbacks update the time, the seek bar and the buffering text. User
 * drags on the 0–100 bar are scaled onto totalMillis, and login events reload the detail.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.ControlPanel;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.OnPlayerEventListener;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.AudioUrlOB;
import com.ixvanex.elec.pandemimi.ob.IcpColegeCoseDtalOB;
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
 * Acts as its own listener for three sources: app bar offsets that toggle the toolbar title, the
 * shared player's events, and drags on the bottom seek bar.
 */
public class IcpColleCourAudioDetalActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener,OnPlayerEventListener, SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.collect)
    ImageView collect;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.course_cover)
    ImageView courseCover;
    @BindView(R.id.course_title)
    TextView courseTitle;
    @BindView(R.id.subtitle_article)
    TextView subtitleArticle;

    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.loding_percent)
    TextView lodingPercent;

    @BindView(R.id.status_func)
    LinearLayout statusFunc;
    @BindView(R.id.bottom_seek_progress)
    SeekBar bottomSeekProgress;

    @BindView(R.id.subject_price)
    TextView subjectPrice;
    @BindView(R.id.subject)
    RelativeLayout subject;
    @BindView(R.id.course_detail_html)
    TextView courseDetailHtml;
    @BindView(R.id.course_detail)
    TextView courseDetail;
    @BindView(R.id.title_article)
    TextView titleArticle;
    @BindView(R.id.payed_num)
    TextView payedNum;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;

    /**
     * Stays 0 only without an intent; with one, a missing extra gives -1. Comparing it with
     * ControlPanel's playing id decides whether this screen attaches to audio already loaded.
     */
    private int course_id = 0;
    private App app;
    private ActionShareDialog shareDialog;
    private AlertIOSDialog iosDialog;
    private int module_type;
    /**
     * Taken from the "type" extra; a value of 1 makes initCourse show the sale count.
     */
    private int type;
    private boolean isPlay;//是否播放音频
    /**
     * Course length in milliseconds that scales the seek bar. It comes from ControlPanel's total
     * seconds times 1000, or from parsing courseTime in onPublish.
     */
    private long totalMillis;
    /**
     * Position in milliseconds last shown. onPublish measures its one-second step from it, and
     * onViewClicked restarts from zero when it is 0.
     */
    private int mLastProgress;//上一次播放的进度
    /**
     * Duration text from the detail response. It is shown as the total, parsed as a fallback
     * length, and shown as the current time on finish.
     */
    private String courseTime;
    private String TAG = getClass().getSimpleName();
    /**
     * -1 means no URL has been fetched yet, 0 paused, 1 playing; onViewClicked branches on it.
     */
    private int playState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a repeated onCreate on the same instance does not register twice;
        // unregistered in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The window feature must be requested before setContentView, and ButterKnife.bind must
        // follow the layout so that initViews finds its views.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_icp_colle_cour_detal);
        StatusBarUtil.transparencyBar(this);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    protected void initViews() {
        app = (App) getApplicationContext();
        setSupportActionBar(toolbar);
        appBarLayout.addOnOffsetChangedListener(this);

        Intent intent=getIntent();
        if(intent!=null){
            // The missing-extra defaults of -1 for course_id cannot match a real playing course
            // unless ControlPanel also reports -1.
            course_id=intent.getIntExtra("course_id",-1);
            module_type=intent.getIntExtra("module_type",-1);
            type=intent.getIntExtra("type",-1);
            isPlay=intent.getBooleanExtra("to_play",false);
            L.e(TAG,"course_id -- "+course_id);
        }

        // Same course as the shared player: the screen copies its length, listens for its events
        // and sets the icon from its state instead of fetching a URL.
        if (course_id == ControlPanel.get().getPlayingCourse_id()) {
            // The 1000L literal makes the product a long, so long durations do not overflow int.
            totalMillis = ControlPanel.get().getTotalSeconds()*1000L;
            AudioPlayer.get().addOnPlayEventListener(this);
            if (AudioPlayer.get().isPlaying()) {
                playState=1;
                play.setImageResource(R.drawable.icp_stop);//正在播放
            } else if(AudioPlayer.get().isPausing()) {
                playState=0;
                play.setImageResource(R.drawable.icp_start);//暂停播放
                if (isPlay) {
                    // Called from onCreate on the main thread, so runOnUiThread runs playAudio at
                    // once.
                    runOnUiThread(() -> {
                        playAudio();
                    });
                } else {
                    // Paused without auto-play: show the saved position and the matching bar
                    // percent. For example, 90,000 ms of 1,800,000 ms formats as "5". This needs
                    // totalMillis above zero.
                    mLastProgress = ControlPanel.get().getLastProgress();
                    currentTime.setText(formatTime(mLastProgress));
                    NumberFormat nf=NumberFormat.getInstance();
                    nf.setMaximumFractionDigits(0);
                    float currentTime= (float) mLastProgress;
                    float total=(float)totalMillis;
                    String pro=nf.format((currentTime/total)*100);
                    // The formatter rounds to a whole number, and Integer.valueOf parses that text
                    // back to fill the 0–100 bar.
                    bottomSeekProgress.setProgress(Integer.valueOf(pro));

                }
            }
            // Audio is already loaded for this course, so seeking is allowed straight away.
            setSeekBarClickable(true);
        } else {
            if (isPlay) {
                runOnUiThread(() -> {
                    playAudio();
                });
            } else {
                // No audio is loaded for this course, so the bar stays disabled until playAudio
                // succeeds.
                setSeekBarClickable(false);
            }
        }

        // Set after the setup above; onProgressChanged acts only on changes made by the user, so
        // program-set values would not seek either way.
        bottomSeekProgress.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when fully expanded and grows negative while collapsing. In-between
        // offsets leave the title's visibility as it was.
        if (offset == 0) {
            //完全展开时隐藏标题
            title.setVisibility(View.INVISIBLE);
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            //完全折叠时显示标题
            title.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.back, R.id.share, R.id.collect,R.id.subject})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackAnima();
                break;
            case R.id.collect:
                // The tag is set only by initCourse when collecting is shown, so taps before the
                // detail loads do nothing.
                IcpColegeCoseDtalOB.BodyBean tagCollect= (IcpColegeCoseDtalOB.BodyBean) collect.getTag();
                if(tagCollect!=null){
                    collect(collect);
                }
                break;
            case R.id.share:
                // Sharing needs a logged-in user; checkLoginUser handles the case without one.
                if(app.getmLoginUser()==null){
                    checkLoginUser();
                    return;
                }
                // initCourse puts the converted share info here; without it the tap does nothing.
                ShareMessageOB shareMessage= (ShareMessageOB) view.getTag();
                L.e(TAG,""+shareMessage);
                if(shareMessage==null){
                    return;
                }
                shareMessage.setType(1);
                // The sheet is built once per activity. Its item lambdas keep the shareMessage
                // captured on that first build, and later taps reuse it.
                if(shareDialog==null){
                    shareDialog = new ActionShareDialog(this).builder().addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                            (View sheetView, int which) -> {
                                ShareMessage.getInstance(IcpColleCourAudioDetalActivity.this).shareWeburl(IcpColleCourAudioDetalActivity.this,1,shareMessage);
                            },R.drawable.share_weixin,12).addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, (View sheetView, int which) -> {
                        ShareMessage.getInstance(IcpColleCourAudioDetalActivity.this).shareWeburl(IcpColleCourAudioDetalActivity.this,2,shareMessage);
                    },R.drawable.share_pyq,12).addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray, (View sheetView, int which) -> {
                        ShareMessage.getInstance(IcpColleCourAudioDetalActivity.this).shareTencent(IcpColleCourAudioDetalActivity.this,shareMessage);
                    },R.drawable.share_qq,12).addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray, (View sheetView, int which) -> {
                        Intent it = new Intent(IcpColleCourAudioDetalActivity.this, WBShareActivity.class);
                        // The message is passed to the sharing activity as a Gson JSON string in
                        // the "json" extra.
                        it.putExtra("json", GsonImpl.get().toJson(shareMessage));
                        startActivity(it);
                    },R.drawable.share_weibo,12).addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray, (View sheetView, int which) -> {
                        // The empty-string concatenation turns a null link into the text "null"
                        // rather than throwing.
                        copy(shareMessage.getShare_link()+"");
                    },R.drawable.share_link,12).setCancleClick(v -> {
                    }).setCancelable(true).setCanceledOnTouchOutside(true);
                }
                shareDialog.show();
                break;
            case R.id.subject:
                if(app.getmLoginUser()==null){
                    checkLoginUser();
                    return;
                }
                // The tag is set only when the course is not bought. The order screen receives
                // add_order_id under the "course_id" key.
                IcpColegeCoseDtalOB.BodyBean tag= (IcpColegeCoseDtalOB.BodyBean) subject.getTag();
                if(tag != null){
                    Intent it = new Intent(this, ICPSureOrderActivity.class);
                    it.putExtra("module_type",  tag.getModule_type());
                    it.putExtra("course_type",  tag.getCourse_type());
                    it.putExtra("course_id",  tag.getAdd_order_id());
                    startActivity(it);
                    onEnterAnima();
                }
                break;
        }
    }

    private void initData() {
        try {
            // The detail request carries the id and token only for a logged-in user. verify is
            // computed over every entry added so far, so it must be added last.
            Map<String,String> data=new ParamsMap();
            data.put("app_type", Settings.APP_TYPE);
            data.put("app_version",Settings.APP_VERSION);
            data.put("device_type",Build.MODEL+"");
            data.put("course_id",course_id+"");
            if(app.getmLoginUser()!=null){
                data.put("id",app.getmLoginUser().id+"");
                data.put("token",app.getmLoginUser().token+"");
            }
            data.put("verify", StringUtils.convertToVerify(data));
            String params=GsonImpl.get().toJson(data);
            showProgress();
            L.e(TAG, "" + params);
            // Result codes: 1 fills the screen; 10 clears the login and opens the login screen;
            // STORE_ID_MISSION shows a blocking dialog that leaves the screen; any other code
            // shows its message.
            app.mOkHttpClientUtils.post(Settings.COLLEGE_COURSE_DETAIL + "", params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"课程详情："+result);
                    IcpColegeCoseDtalOB ob = null;
                    try {
                        ob = GsonImpl.get().toObject(result, IcpColegeCoseDtalOB.class);
                        if (ob != null) {
                            if (ob.getResultCode() == 1) {
                                initCourse(ob.getBody());
                            } else if(ob.getResultCode() == 10){
                                //清空登录信息
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(IcpColleCourAudioDetalActivity.this, LoginActivity.class);
                                startActivity(intent);
                                onEnterAnima();
                                Toast.makeText(IcpColleCourAudioDetalActivity.this, ob.getResultMessage(), Toast.LENGTH_SHORT).show();
                            }else if (ob.getResultCode() == Settings.STORE_ID_MISSION) {
                                alertUser(ob.getResultMessage());
                            } else {
                                ToastUtil.show(ob.getResultMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                   // Placed after the try/catch so the progress indicator closes even when parsing
                   // or filling throws.
                   closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    L.e(TAG, "" + errorMsg);
                    ToastUtil.show(errorMsg);
                }
            });
        }catch (Exception e){
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * The whole fill runs in one try block. An exception partway is logged, and views after that
     * point keep their previous content.
     */
    private void initCourse(IcpColegeCoseDtalOB.BodyBean course) {
        if(course==null){
            return;
        }
        try{
            String cover = course.getCourse_cover();
            // The default image is shown while loading and again if the cover fails to load.
            Glide.with(this).load(cover).apply(new RequestOptions().error(R.drawable.default_load_image).placeholder(R.drawable.default_load_image)).into(courseCover);
            title.setText(course.getCourse_title()+"");
            courseTitle.setText(course.getCourse_title()+"");
            titleArticle.setText(course.getCourse_title()+"");
            subtitleArticle.setText(course.getCourse_subtitle()+"");
            courseTime=course.getCourse_time();
            totalTime.setText(courseTime);
            if(type==1){
                payedNum.setText(course.getCourse_sale_num());
                payedNum.setVisibility(View.VISIBLE);
            }else{
                payedNum.setText("");
                payedNum.setVisibility(View.INVISIBLE);
            }

            // The collect icon and its tag appear only when show_collect is 1. is_collection 0
            // picks the outline icon, any other value the filled one.
            if(course.getShow_collect()==1){
                collect.setVisibility(View.VISIBLE);
                if(course.getIs_collection()==0){
                    collect.setImageResource(R.drawable.icp_icon_collect);
                }else{
                    collect.setImageResource(R.drawable.icp_collect);
                }
                collect.setTag(course);
            }
            if(course.getShow_share()==1){
                share.setVisibility(View.VISIBLE);
                // ShareInfoBean becomes ShareMessageOB through a Gson round trip, so only fields
                // whose JSON names match carry over.
                IcpColegeCoseDtalOB.BodyBean.ShareInfoBean sh=course.getShare_info();
                if(sh!=null){
                    String json=GsonImpl.get().toJson(sh);
                    ShareMessageOB shareMessag=GsonImpl.get().toObject(json,ShareMessageOB.class);
                    if(shareMessag != null){
                        share.setTag(shareMessag);
                    }
                }
            }
            // Bought courses hide the purchase bar. Otherwise the course rides on its tag, and the
            // price is masked for logged-out users.
            if(course.getIs_buy()==1){
                subject.setVisibility(View.GONE);
            }else{
                subject.setTag(course);
                subject.setVisibility(View.VISIBLE);
                subjectPrice.setVisibility(View.VISIBLE);
                if(app.getmLoginUser()!=null){
                    subjectPrice.setText("购买:"+course.getCourse_price());
                }else{
                    subjectPrice.setText("购买:¥****");//未登录的话隐藏价格
                }
            }

            // Removes this literal style rule from the detail HTML before RichText renders it into
            // the view.
            String p=course.getCourse_detail().replace("img {float:left}","");
            RichText.from(p).into(courseDetail);

            // Free courses get the tag drawable on the left of the article title; others have
            // their compound drawables cleared.
            if(course.getShow_is_free()==1){
                titleArticle.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(this,R.drawable.free_tag),null,null,null);
            }else{
                titleArticle.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }catch (Exception ex){
            L.e(TAG,"异常:"+ex.getMessage());
        }
    }

    /**
     * 弹出不可取消的提示框，确定后返回
     */
    public void alertUser(String msg){
        // Any earlier dialog is dismissed first, so only one stays on screen. The dialog cannot be
        // cancelled, and its only button leaves the screen.
        if(iosDialog!=null){
            iosDialog.dismiss();
            iosDialog=null;
        }
        iosDialog=new AlertIOSDialog(this).builder();
        iosDialog.setMsg(msg+"").setCancleAble(false).setPosBtnColor("#E93421").setPoBtn("确定",(View v)->{
            onBackAnima();
        }).show();
    }

    @OnClick(R.id.play)
    public void onViewClicked() {
        // From state 0 or 1 the bar is enabled; from -1 it waits for playAudio to succeed.
        if (playState != -1) {
            setSeekBarClickable(true);
        }
        if (playState==-1) {
            playAudio();
        } else if (playState==0) {//暂停
            // After onPlayerFinish, mLastProgress is 0 and playState 0, so the next tap rewinds
            // the bar, the time and the player to the start before resuming.
            if (mLastProgress == 0) {
                bottomSeekProgress.setProgress(0);
                currentTime.setText("00:00");
                AudioPlayer.get().seekTo(0);
            }
            playState=1;
            AudioPlayer.get().startPlayer();
        } else if (playState==1) {//播放
            //正在准备的时候就不能停止
            if (AudioPlayer.get().isPreparing()) {
                return;
            }
            playState=0;
            AudioPlayer.get().pausePlayer();
        }
    }

    private void playAudio() {
        try {
            // Same signing rule as initData: user fields only when logged in, verify last, but
            // serialized through convertToJsonParams rather than Gson.
            Map<String,String> data=new ParamsMap();
            data.put("app_type", Settings.APP_TYPE);
            data.put("app_version",Settings.APP_VERSION);
            if(app.getmLoginUser()!=null){
                data.put("id",app.getmLoginUser().id+"");
                data.put("token",app.getmLoginUser().token+"");
            }
            data.put("course_id",course_id+"");
            data.put("verify", StringUtils.convertToVerify(data));
            String params= StringUtils.convertToJsonParams(data);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.COURSE_PLAY_AUTH + "", params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, "audio:" + result);
                    closeProgress();
                    try {
                        AudioUrlOB ob = JSON.parseObject(result, AudioUrlOB.class);
                        if (ob != null) {
                            if (ob.getResultCode() == 1) {
                                // On success the listener is attached and playState becomes 1
                                // before ControlPanel gets the body and views, so the first events
                                // already reach this screen.
                                setSeekBarClickable(true);
                                AudioUrlOB.BodyBean body = ob.getBody();
                                if (body != null) {
                                    String url=body.getUrl();
                                    app.getmLoginUser();
                                    playState = 1;
                                    AudioPlayer.get().addOnPlayEventListener(IcpColleCourAudioDetalActivity.this);
                                    body.setUrl(url);
                                    // ControlPanel takes the course id, the URL body and the views
                                    // it updates, which makes this course the playing one for
                                    // later comparisons in initViews, onPublish and onDestroy.
                                    ControlPanel.get().setPlayAudio(course_id, body,play,currentTime,totalTime,courseTitle);
                                }
                            } else if(ob.getResultCode()==10){
                                //清空登录信息
                                App.getInstance().clesrCount();
                                setSeekBarClickable(false);
                                checkLoginUser();
                            }else if (ob.getResultCode() == Settings.STORE_ID_MISSION) {
                                setSeekBarClickable(false);
                                alertUser(ob.getResultMessage());
                            } else {
                                setSeekBarClickable(false);
                                ToastUtil.show(ob.getResultMessage()+"");
                            }
                        }
                    }catch (Exception ex){
                        // Reached when parsing or handling the result throws. The bar is disabled
                        // and the raw text is read again as a plain ResultOB to show its code's
                        // message or act on it.
                        setSeekBarClickable(false);
                        ResultOB ob=null;
                        try {
                            ob=JSON.parseObject(result,ResultOB.class);
                        } catch (Exception parseEx) {
                            L.e(TAG, "" + parseEx.getMessage());
                        }
                        if(ob !=null){
                            // Code 10 here sends the user to the main screen with exit and login
                            // flags instead of the login screen used by the code-10 branch above.
                            if(ob.getResultCode() == 2){
                                ToastUtil.show(ob.getResultMessage()+"");
                            }else if(ob.getResultCode() == 10){
                                //清空登录信息
                                App.getInstance().clesrCount();
                                //跳转到首页
                                Intent it = new Intent(IcpColleCourAudioDetalActivity.this, MainActivity.class);
                                it.putExtra("App_Exit", true);
                                it.putExtra("App_Login",true);
                                startActivity(it);
                                onEnterAnima();
                                Toast.makeText(IcpColleCourAudioDetalActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            }else if (ob.getResultCode() == Settings.STORE_ID_MISSION) {
                                alertUser(ob.getResultMessage());
                            } else {
                                ToastUtil.show(ob.getResultMessage()+"");
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // Only the progress indicator is closed. playState is unchanged, so from -1
                    // the next tap requests the URL again.
                    closeProgress();
                }
            });
        }catch(Exception e){
            closeProgress();
            L.e(TAG, "loadData Error:" + e.getMessage());
        }
    }

    private String formatTime(long time){
        String text = "";
        // Times from 0 up to 3,599,999 ms use minutes and seconds; 3,600,000 ms and above, and
        // negative values, use the hours pattern.
        if (time >= 0 && time < 1000 * 60 * 60) {
            text = SystemUtils.formatTime("mm:ss", time);
        } else {
            text = SystemUtils.formatTime("hh:mm:ss", time);
        }
        return text;
    }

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
        // Resets to the paused state with position 0, so onViewClicked rewinds before the next
        // play. The bar is pinned at 100 and the time shows the full duration text.
        playState=0;
        mLastProgress=0;
        bottomSeekProgress.setProgress(100);
        currentTime.setText(courseTime);
        play.setImageResource(R.drawable.start_detail);
    }

    @Override
    public void onPlayerStop() {
        play.setImageResource(R.drawable.start_detail);
    }

    /**
     * 设置进度条是否可操作
     */
    private void setSeekBarClickable(boolean isClickable){
        // All four flags move together. A disabled bar takes no touches, so onProgressChanged then
        // never sees fromUser true.
        if(isClickable){
            bottomSeekProgress.setClickable(true);
            bottomSeekProgress.setEnabled(true);
            bottomSeekProgress.setSelected(true);
            bottomSeekProgress.setFocusable(true);
        }else{
            bottomSeekProgress.setClickable(false);
            bottomSeekProgress.setEnabled(false);
            bottomSeekProgress.setSelected(false);
            bottomSeekProgress.setFocusable(false);
        }
    }

    //更新播放进度
    @Override
    public void onPublish(int progress) {
        // Updates only when the position moves at least one second from the last shown value, in
        // either direction. After 4,000 ms, 4,500 is skipped and 5,000 or 3,000 is accepted.
        if (Math.abs((progress - mLastProgress)) >= 1000) {
            mLastProgress = progress;
            currentTime.setText(formatTime(mLastProgress));
            long total = 0;
            // When another course holds the player, the length comes from parsing this course's
            // duration text; otherwise from ControlPanel, which also refreshes totalMillis.
            if (course_id!=ControlPanel.get().getPlayingCourse_id()) {
                total = SystemUtils.formatTime(courseTime);
                totalMillis=total;
            }else{
                totalMillis=ControlPanel.get().getTotalSeconds()*1000L;
                total=totalMillis;
            }
            NumberFormat nf=NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            // A zero position sets 0 directly without dividing. Otherwise, for example, 600,000 of
            // 1,800,000 gives 33.3, which formats as "33".
            if(progress==0){
                bottomSeekProgress.setProgress(0);
            }else {
                float currentTime= (float) progress;
                float totals=(float)total;
                String pro=nf.format((currentTime/totals)*100);
                bottomSeekProgress.setProgress(Integer.valueOf(pro));
            }

            Log.i("currentTime","当前播放时间=="+currentTime.getText().toString()+"视频总长时间="+courseTime+"progress=="+progress);
        }
    }

    /***
     * 设置当前的缓冲的百分比
     */
    @Override
    public void onBufferingUpdate(int percent) {
        // At 100 percent or more the buffering label is cleared; below that it shows the
        // percentage.
        if (percent >= 100) {
            lodingPercent.setText("");
        } else {
            lodingPercent.setText("缓冲:" + percent + "%");
        }
    }


    @Override
    protected void onDestroy() {
        // Balances the registration made in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The player is shared, so it is detached, and paused only while it holds this course;
        // leaving this screen stops this course's audio.
        AudioPlayer.get().removeOnPlayEventListener(this);
        if (course_id == ControlPanel.get().getPlayingCourse_id()) {
            AudioPlayer.get().pausePlayer();
        }
        // Both dialogs are dismissed and released so they do not outlive the activity's window.
        if(shareDialog!=null){
            shareDialog.dismiss();
        }
        shareDialog=null;
        if(iosDialog!=null){
            iosDialog.dismiss();
        }
        iosDialog=null;
    }

    @Subscribe
    public void onMessage(UserLoginEventOB userEvent){
        // Only login events reload the detail, so the price, purchase and collect state reflect
        // the new user; other events are ignored.
        if(userEvent!=null){
            if(userEvent.isLogin){
                 initData();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the exit animation and still passes on to the default handling.
        switch(keyCode){
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void collect(final ImageView collect){
        try{
            // Collecting needs a login. The tag is non-null here because onClick checks it before
            // calling.
            if(app.getmLoginUser()==null){
                checkLoginUser();
                return;
            }

            IcpColegeCoseDtalOB.BodyBean data= (IcpColegeCoseDtalOB.BodyBean) collect.getTag();
            String url="";
            // The current state picks the endpoint: is_collection 1 cancels, any other value adds.
            if(data.getIs_collection()==1){
                url=Settings.COLLECT_CANCLE_COLLECT;
            }else{
                url=Settings.COLLECT_ADD_COLLECT;
            }

            Map<String,String> dt=new ParamsMap();
            dt.put("app_type",Settings.APP_TYPE);
            dt.put("app_version",Settings.APP_VERSION);
            dt.put("device_type",Build.MODEL+"");
            dt.put("course_id",""+data.getCourse_id());
            dt.put("collect_type",data.getModule_type()+"");
            dt.put("id",""+app.getmLoginUser().id);
            dt.put("token",""+app.getmLoginUser().token);
            // As in the other requests, verify is added after the fields it covers.
            dt.put("verify",StringUtils.convertToVerify(dt));
            String params=GsonImpl.get().toJson(dt);
            L.e(TAG,""+params);
            showProgress();
            app.mOkHttpClientUtils.post(url, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    try{
                        L.e(TAG,"收藏:"+result);
                        closeProgress();
                        ResultOB ob=GsonImpl.get().toObject(result,ResultOB.class);
                        if(ob!=null){
                            if(ob.getResultCode()==1){
                                int isL=1;
                                // The state is read again when the response arrives and flipped: 0
                                // becomes 1 with the filled icon, anything else becomes 0.
                                IcpColegeCoseDtalOB.BodyBean data= (IcpColegeCoseDtalOB.BodyBean) collect.getTag();
                                if(data.getIs_collection()==0){
                                    collect.setImageResource(R.drawable.icp_collect);
                                    ToastUtil.show("收藏成功");
                                    isL=1;
                                }else{
                                    collect.setImageResource(R.drawable.icp_icon_collect);
                                    ToastUtil.show("取消收藏");
                                    isL=0;
                                }
                                data.setIs_collection(isL);
                                collect.setTag(data);
                                AcadeOB acideOB=new AcadeOB();
                                acideOB.course_id=course_id;
                                acideOB.is_collect=isL;
                                // Posts the course id and new state so other subscribers can
                                // refresh without a reload.
                                EventBus.getDefault().post(acideOB);
                            }else if(ob.getResultCode()==2){
                                // Here code 2 opens the blocking dialog that leaves the screen.
                                alertUser(ob.getResultMessage());
                            }else if(ob.getResultCode()==10){
                                //清空登录信息
                                App.getInstance().clesrCount();
                                //跳转Home页面
                                Intent itMain=new Intent(IcpColleCourAudioDetalActivity.this,MainActivity.class);
                                itMain.putExtra("App_Exit", true);
                                itMain.putExtra("App_Login",true);
                                startActivity(itMain);
                                onBackAnima();
                            }else{
                                ToastUtil.show(ob.getResultMessage());
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only closes the progress indicator; the icon and tag keep
                    // their old state.
                    closeProgress();
                }
            });
        }catch(Exception e){
            L.e(TAG,"collect "+e.getMessage());
            closeProgress();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fromUser){
            NumberFormat nf=NumberFormat.getInstance();
            nf.setMaximumFractionDigits(0);
            // The bar runs 0–100 and is scaled by the length in milliseconds. The product is a
            // long because totalMillis is long. For example, 50 of 1,800,000 gives 900,000 ms.
            int position= (int) (progress*totalMillis/100);
            // Storing the target keeps onPublish's one-second step measured from the new position
            // and keeps onViewClicked from rewinding.
            mLastProgress=position;
            currentTime.setText(formatTime(mLastProgress));
            AudioPlayer.get().seekTo(position);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
