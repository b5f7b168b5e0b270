/*
 * Builds a course-academy home screen: the first onCreateView inflates and caches a layout, binds
 * a play service, and posts a request whose response fills a banner pager, an icon strip and a
 * list of module sections. The inner adapter inflates one section per module and picks the free,
 * expert or subscription builder by module type. Each builder wires its nested list to a shared
 * fragment-level course list. Free-course rows drive audio through the AudioPlayer and
 * ControlPanel singletons, while playPostion and each bean's played flag are kept in step by the
 * control-panel callbacks and onResume. EventBus messages update collection state or reload after
 * login.
 */
package com.ixvanex.elec.pandemimi.fragment.profession;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sollarix.widget.NoneScrollListView;
import cn.sollarix.widget.scrollview.ObservableScrollView;

import com.alibaba.fastjson.JSON;
import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.ActionShareDialog;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.FileUtils;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshObservableScrollView;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.WBShareActivity;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.mainpage.AcademyViewPagerAdapter;
import com.ixvanex.elec.pandemimi.fragment.profession.adapter.AcademyRecyclerAdapter;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.AudioPlayer;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.ControlPanel;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.service.PlayService;
import com.ixvanex.elec.pandemimi.fragment.profession.audio.service.PlayServiceConnection;
import com.ixvanex.elec.pandemimi.list_type.ShareMessage;
import com.ixvanex.elec.pandemimi.ob.AcademyOB;
import com.ixvanex.elec.pandemimi.ob.AudioUrlOB;
import com.ixvanex.elec.pandemimi.ob.ResultOB;
import com.ixvanex.elec.pandemimi.ob.ShareMessageOB;
import com.ixvanex.elec.pandemimi.ob_event.AcadeOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.InstallApkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AcademyFragment extends BaseFragment implements AcademyRecyclerAdapter.AcademyItemClickListener ,ControlPanel.OnControlPanelListener{

    /**
     * Log tag for this class. It holds the simple name of the runtime class, so a subclass would
     * log under its own name.
     */
    public String TAG = getClass().getSimpleName();
    private AcademyViewPagerAdapter academyViewPagerAdapter;
    /**
     * Holds the same list object that is given to the pager adapter in init. Each successful load
     * clears it and refills it in place, so the object itself is never replaced.
     */
    private List<AcademyOB.BodyBean.BannerBean> bannerList = new ArrayList<>();
    /**
     * Backing list of every free-section adapter. It is filled in place on each load and reused
     * across rebuilt rows, so a newly created adapter sees whatever the last response put here.
     */
    private List<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean> moduleFreeCourseList = new ArrayList<>();
    private List<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean> moduleExpertCourseList = new ArrayList<>();
    private List<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean> moduleSubscriptionCourseList = new ArrayList<>();
    private AlertIOSDialog iosDialog;
    private AlertCustomerDialog dialog;
    Unbinder unbinder, unbinder1;
    private View inflate;
    /**
     * Reassigned each time the outer adapter builds a section row. They refer to the most recently
     * inflated section of each type.
     */
    private NoneScrollListView freeList, expertList, subscriptionList ;
    /**
     * freeAdapter is the one that playAudio, collect and onMessage talk to. Each time a free
     * section is rebuilt, it is replaced by the adapter of that newest section.
     */
    private CommonAdapter<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean> freeAdapter, expertAdapter, subscriptionAdapter;
    /**
     * Index into moduleFreeCourseList of the free course that was last started or paused while
     * playing, or -1 for none. A tap compares it with the tapped row to decide between resuming
     * and requesting a new audio source.
     */
    int playPostion = -1;
    /**
     * Adapter of the outer section list. Notifying it re-inflates every section, which rebuilds
     * the nested adapters and redraws the play and collect icons from the beans' flags.
     */
    private mAdapter topicAdapter;
    private AcademyRecyclerAdapter academyRecyclerAdapter;

    @BindView(R.id.pull_to_refresh_scrollview)
    PullToRefreshObservableScrollView pullToRefreshScrollview;
    @BindView(R.id.mian_fragment_item_viewpager)
    ViewPager mianFragmentItemViewpager;
    @BindView(R.id.main_dot_top)
    LinearLayout mainDotTop;
    @BindView(R.id.noscroll_listview)
    NoneScrollListView noscrollListview;
    @BindView(R.id.first_layout)
    FrameLayout firstLayout;
    @BindView(R.id.icon_recycler)
    RecyclerView iconRecycler;

    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.text_coupon)
    TextView textCoupon;



    @BindView(R.id.audio_play_bar)
    RelativeLayout audioPlayBar;
    App app;
    @BindView(R.id.icp_icon_lineaview)
    IcpIconLinearView icpIconLineaview;
    ActionShareDialog shareDialog;
    /**
     * Created in bindService and released in onDestroy. A null value there means the service is
     * not unbound again.
     */
    private PlayServiceConnection conn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Any exception during setup is only printed. The binding and return below still run, so
        // the caller gets whatever view was cached.
        try {

            // On KitKat or later, one device brand (matched by name, ignoring case) gets a
            // translucent bar with dark status text. Every other case gets a white bar. onResume
            // repeats this so the styling comes back when the fragment returns.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                if(InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")){
                    StatusBarUtil.setTranslucentStatus(getActivity());
                    StatusBarUtil.setMIUIStatusBarTextMode(getActivity(), true);
                }else{
                    StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
                }

            }else{
                StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
            }

            // onCreateView can run again on the same instance because the view is cached. EventBus
            // throws when a subscriber registers twice, so the check is required.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            int statusHeight = DisplayUtil.getStatusHeight(getActivity());

            // The inflated view lives in a field and survives onDestroyView. Only the first call
            // inflates it, runs init and loads data. Later calls only rebind, so listeners,
            // adapters and loaded data carry over.
            if (inflate == null) {
                inflate = inflater.inflate(R.layout.layout_fragment_academy, container, false);
                unbinder = ButterKnife.bind(this, inflate);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // Top padding equal to the status bar height keeps the content below a
                    // translucent bar.
                    inflate.setPadding(0, statusHeight, 0, 0);
                }

                init();
                //从服务器获取数据
                loadData(null);
            } else {
                unbinder = ButterKnife.bind(this, inflate);
            }

            // A view can have only one parent. The reused view is detached from its old container
            // so that the new container can add it without an IllegalStateException.
            ViewGroup parent = (ViewGroup) inflate.getParent();
            if (parent != null) {
                parent.removeView(inflate);//需要先从父控件中移除
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This second binding is released in onDestroyView. The binding stored in unbinder is
        // released in onDestroy.
        unbinder1 = ButterKnife.bind(this, inflate);
        return inflate;
    }

    private void init() {
        // The application object must be set here before loadData runs. Every request and every
        // login check reads it.
        app = (App)getActivity().getApplicationContext();
        if (app.getmLoginUser() != null) {
            // Analytics events carry "id_userName" and are sent only when a user is logged in.
            MobclickAgent.onEvent(getContext(), "show_business_college", app.getmLoginUser().id + "_" + app.getmLoginUser().userName);
            MobclickAgent.onEvent(getContext(), "enter_business_college_user", app.getmLoginUser().id + "_" + app.getmLoginUser().userName );
        }
        backTopbar.setVisibility(View.INVISIBLE);
        titleTopbar.setText("云帆学院");
        //初始化服务
        initPlayerService();

        // The play bar is handed to the ControlPanel singleton, and this fragment becomes its
        // listener. Its start, pause, finish and close callbacks below re-sync the free courses'
        // played flags.
        ControlPanel.get().init(getActivity(), audioPlayBar);
        ControlPanel.get().setOnControlPanelListener(this);
        // The pager adapter shares bannerList and is also given the dot indicator layout and the
        // pager itself.
        academyViewPagerAdapter = new AcademyViewPagerAdapter(bannerList, getActivity(), mainDotTop, mianFragmentItemViewpager);
        mianFragmentItemViewpager.setAdapter(academyViewPagerAdapter);

        pullToRefreshScrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ObservableScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {
                // Pull-down passes the refresh view, so the success path can end the refresh
                // animation. Pull-up does nothing.
                getActivity().runOnUiThread(() -> loadData(refreshView));
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ObservableScrollView> refreshView) {

            }
        });

        //滚动状态改变,有滚动上下变化
        pullToRefreshScrollview.getRefreshableView().setOnScrollStatusChangedListener(new ObservableScrollView.onScrollViewStatusChangedListener() {
            @Override
            public void onScrollViewStart() {

            }

            @Override
            public void onScrollViewEnd() {

            }

            @Override
            public void onScrollToUp() {
                // Scrolling up slides the play bar back in and scrolling down slides it out.
                // Passing false changes only the translation, never the visibility.
                showPlayBar(false);
            }

            @Override
            public void onScrollToDown() {
                hidePlayBar(false);
            }
        });

    }


    /**
     * Replaces the outer adapter with a new one over the module list of the latest response and
     * scrolls to the top. Every section is therefore inflated again from the refilled course
     * lists.
     */
    private void initTopic(List<AcademyOB.BodyBean.ModuleBean> list) {
        topicAdapter = new mAdapter(getContext(), list);
        noscrollListview.setAdapter(topicAdapter);
        pullToRefreshScrollview.getRefreshableView().smoothScrollTo(0, 0);
    }

    /**
     * Slides the bar 200 px down over 800 ms. With close false the bar stays VISIBLE and only its
     * offset changes. With close true, the bar is set to GONE and the player is stopped once the
     * slide ends.
     */
    private void hidePlayBar(boolean close) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(audioPlayBar, "translationY", 0, 200);
        animator.setDuration(800);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (close){
                    if (audioPlayBar !=null){
                        audioPlayBar.setVisibility(View.GONE);
                    }
                    AudioPlayer.get().stopPlayer();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * With start true the bar is made visible before it slides up from a 200 px offset to 0.
     * Otherwise only the offset animates, which fits a bar that hidePlayBar(false) left visible.
     */
    final void showPlayBar(boolean start) {
        if (start) {
            audioPlayBar.setVisibility(View.VISIBLE);
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(audioPlayBar, "translationY", 200, 0);
        animator.setDuration(800);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * refreshView is null for the first load and for the reload after login, and it is the pull
     * view for pull-down. Both callbacks and the outer catch close the progress shown below.
     */
    private void loadData(final PullToRefreshBase<ObservableScrollView> refreshView) {
        try {
            // When nobody is logged in, the pull animation is ended at once. The request is still
            // sent, just without id and token.
            if (app.getmLoginUser()==null){
                if (refreshView!=null){
                    refreshView.onRefreshComplete();
                }
            }
            final Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);

            if (app.getmLoginUser()!=null){
                params.put("id",""+app.getmLoginUser().id);
                params.put("token",""+app.getmLoginUser().token);
            }

            // verify is computed over the parameters already present and then added. Any field put
            // in after this line would not be covered by it.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String jsonParams = StringUtils.convertToJsonParams(params);

            showProgress();
            app.mOkHttpClientUtils.post(Settings.ACADEMY_HOME+"", jsonParams
                    , new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(final String result) {

                            // The raw response is saved through FileUtils and logged before
                            // parsing. The progress and refresh state are ended whatever the parse
                            // outcome.
                            FileUtils.saveHtml(result);
                            L.i(TAG+"", "main:" + result);
                            closeProgress();
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }

                            try {
                                // All four lists are emptied before parsing. If the result code is
                                // not 1 or parsing fails, they stay empty.
                                bannerList.clear();
                                moduleFreeCourseList.clear();
                                moduleExpertCourseList.clear();
                                moduleSubscriptionCourseList.clear();

                                final AcademyOB data = JSON.parseObject(result, AcademyOB.class);
                                if (data != null) {
                                    // Code 1 fills the page. Code 10 is an expired login.
                                    // Settings.OVER_CODE shows a blocking alert. Any other code
                                    // only toasts the server message.
                                    if (data.getResultCode() == 1) {

                                        AcademyOB.BodyBean body = data.getBody();
                                        if (body != null) {

                                            List<AcademyOB.BodyBean.BannerBean> banner = body.getBanner();
                                            if (banner != null && banner.size() >= 0) {
                                                bannerList.addAll(banner);
                                                academyViewPagerAdapter.notifyDataSetChanged(banner);
                                            }

                                            List<AcademyOB.BodyBean.IconBean> iconList = body.getIcon();
                                            // The icon strip is shown only when at least one icon
                                            // arrived, and hidden otherwise.
                                            if (iconList != null && iconList.size() >0) {
                                                icpIconLineaview.setVisibility(View.VISIBLE);
                                                initRecycler(iconList);
                                            }else{
                                                icpIconLineaview.setVisibility(View.GONE);
                                            }


                                            List<AcademyOB.BodyBean.ModuleBean> moduleList = body.getModule();
                                            if (moduleList != null && moduleList.size() >=0) {
                                                // Rebuilds the section list. For example, modules of
                                                // type 1 and 3 give two rows: a free section
                                                // followed by a subscription section.
                                                initTopic(moduleList);
                                            }

                                            if (moduleList != null && moduleList.size() > 0) {

                                                // Each module's courses are appended to the list for
                                                // its type. Two modules of the same type end up
                                                // merged in one list, and other types add nothing
                                                // here.
                                                for (AcademyOB.BodyBean.ModuleBean moduleBean : moduleList) {

                                                    int types = moduleBean.getModule_type();
                                                    switch (types) {
                                                        case 1:
                                                            //免费专区
                                                            List<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean> moduleCourseFreeList = moduleBean.getModule_course();
                                                            moduleFreeCourseList.addAll(moduleCourseFreeList);
                                                            // While audio is playing, the free course whose id
                                                            // equals the ControlPanel's playing id is flagged.
                                                            // Its row then draws the stop icon after the reload.
                                                            if (AudioPlayer.get().isPlaying()){
                                                                for (int i=0; i<moduleFreeCourseList.size(); i++){
                                                                    AcademyOB.BodyBean.ModuleBean.ModuleCourseBean bean = moduleFreeCourseList.get(i);
                                                                    if (bean !=null){
                                                                        if (bean.getCourse_id() == ControlPanel.get().getPlayingCourse_id()){
                                                                            bean.setIsPlayed(true);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            if (freeAdapter != null) {
                                                                freeAdapter.notifyDataSetChanged();
                                                            }
                                                            break;
                                                        case 2:
                                                            //专家课
                                                            List<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean> moduleCourseExpertList = moduleBean.getModule_course();
                                                            moduleExpertCourseList.addAll(moduleCourseExpertList);
                                                            if (expertAdapter != null) {
                                                                expertAdapter.notifyDataSetChanged();
                                                            }
                                                            break;
                                                        case 3:
                                                            //订阅专栏
                                                            List<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean> moduleCourseSubscriptionList = moduleBean.getModule_course();
                                                            moduleSubscriptionCourseList.addAll(moduleCourseSubscriptionList);
                                                            if (subscriptionAdapter != null) {
                                                                subscriptionAdapter.notifyDataSetChanged();
                                                            }
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                    }else if (data.getResultCode()==10){
                                        // An expired login clears the count, the in-memory user
                                        // and the stored "userInfo". It then opens the login
                                        // screen, finishes the host activity and shows a fixed
                                        // notice followed by the server message.
                                        App.getInstance().clesrCount();
                                        AcademyFragment.this.app.setClearmLoginUser();
                                        Hawk.delete("userInfo");
                                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                                        startActivity(intent);
                                        getActivity().finish();
                                        Toast.makeText(getActivity(), "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                        Toast.makeText(getActivity(), data.getResultMessage(), Toast.LENGTH_SHORT).show();
                                    } else if (data.getResultCode() == Settings.OVER_CODE) {
                                        alertUser(data.getResultMessage());
                                    } else {
                                        ToastUtil.show("" + data.getResultMessage());
                                    }


                                }
                            } catch (Exception e) {
                                // Parse or UI exceptions are only printed. The progress and
                                // refresh were already ended above.
                                e.printStackTrace();

                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            // A failed request toasts its message only when it is non-empty, and
                            // always closes the progress.
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.show(errorMsg);
                            }
                            closeProgress();

                        }
                    });
        } catch (Exception e) {
            closeProgress();
            L.e(TAG + "", "loadData Error:" + e.getMessage());

        }
    }

    /**
     * Builds a type-1 section from the row view produced by the outer adapter. A null view returns
     * at once. The adapter created here becomes freeAdapter over moduleFreeCourseList.
     */
    private void initFreeModule(View inflate, final AcademyOB.BodyBean.ModuleBean moduleBean) {

        if (inflate == null) {
            return;
        }
       inflate.findViewById(R.id.more_free).setOnClickListener(v -> {

           if (app.getmLoginUser() !=null){
               MobclickAgent.onEvent(getContext(), "click_business_college", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_"+"免费专区查看更多");
           }

           int moduleType = moduleBean.getModule_type();
           String moduleName = moduleBean.getModule_name();
           // The three "more" buttons pass type 0, 1 or 2 along with the module type and name.
           // Free goes to its own activity; expert and subscription share one.
           Intent intent = new Intent(getActivity(), ICPFreeZoneActivity.class);
           intent.putExtra("module_type", moduleType);
           intent.putExtra("module_name", moduleName);
            intent.putExtra("type",0);
            startActivity(intent);

       });

        TextView name = (TextView) inflate.findViewById(R.id.name_free);
        name.setText(moduleBean.getModule_name());

        freeList = (NoneScrollListView) inflate.findViewById(R.id.free_list);
        freeAdapter = new CommonAdapter<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean>(getActivity(), moduleFreeCourseList, R.layout.item_list_academy_free) {
                @Override
                public void convert(final ViewHolder holder, final AcademyOB.BodyBean.ModuleBean.ModuleCourseBean bean, final int i) {

                    holder.setText(R.id.title_course, bean.getCourse_title());
                    // Tapping the title opens the course's audio detail with its id and module
                    // type.
                    holder.getView(R.id.title_course_layout).setOnClickListener(view -> {
                        buryPoint("商学院免费专区查看音频详情");
                        int courseId = bean.getCourse_id();
                        int module_type = bean.getModule_type();
                        Intent intent = new Intent(getActivity(), IcpColleCourAudioDetalActivity.class);
                        intent.putExtra("course_id", courseId);
                        intent.putExtra("module_type", module_type);
                        startActivity(intent);
                        onEnterAnima();
                    });


                    final ImageView view = (ImageView) holder.getView(R.id.image_academy_free_collect);
                    // The collection state is captured when the row is bound, so collect receives
                    // the state the icon currently shows. 1 draws the filled icon, anything else
                    // the round one.
                    final int iscollect = bean.getIs_collection();
                    if (iscollect == 1) {
                        view.setImageResource(R.drawable.icon_collect);

                    } else {
                        view.setImageResource(R.drawable.icon_collect_round);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            buryPoint("商学院免费专区音频收藏");
                            collect(iscollect, bean.getCourse_id(), view, i);
                        }
                    });

                    holder.getView(R.id.image_academy_free_share).setOnClickListener(v -> {
                        // The share info is turned into JSON and read back with Gson as a
                        // ShareMessageOB with type 1. If that yields null, nothing is shown.
                        final AcademyOB.BodyBean.ModuleBean.ModuleCourseBean.ShareInfoBean shareInfo = bean.getShare_info();
                        if (shareInfo != null) {
                            String  str = GsonImpl.get().toJson(shareInfo);
                            final ShareMessageOB messageOB = GsonImpl.get().toObject(str, ShareMessageOB.class);
                            if (messageOB==null){
                                return;
                            }
                            messageOB.setType(1);

                            // Any open share dialog is dismissed before a new one is built, so at
                            // most one is held. onDestroyView releases it.
                            if (shareDialog !=null){
                                shareDialog.dismiss();

                            }
                            shareDialog = null;

                            shareDialog = new ActionShareDialog(getActivity()).builder().addSheetItem("微信好友", ActionShareDialog.SheetItemColor.Gray,
                                    new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View v, int which) {
                                            // Only this item writes the course id and share type
                                            // into messageOB. The other items send the object as
                                            // it was converted.
                                            messageOB.setCourse_id(bean.getCourse_id());
                                            messageOB.setShare_type(bean.getModule_type());
                                            ShareMessage.getInstance(getActivity()).shareWeburl(getActivity(),1,messageOB);

                                            buryPoint("微信好友分享");
                                        }
                                    }, R.drawable.share_weixin, 12).
                                    addSheetItem("微信朋友圈", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View v, int which) {
                                            buryPoint("微信朋友圈分享");
                                            ShareMessage.getInstance(getActivity()).shareWeburl(getActivity(),2,messageOB);
                                        }
                                    }, R.drawable.share_pyq, 12).
                                    addSheetItem("QQ好友", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View v, int which) {
                                            buryPoint("QQ好友分享");
                                            L.e(TAG+"",""+messageOB.toString());
                                            ShareMessage.getInstance(getActivity()).shareTencent(getActivity(),messageOB);
                                        }
                                    }, R.drawable.share_qq, 12).addSheetItem("微博", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View v, int which) {
                                            buryPoint("微博分享");
                                            // This item hands messageOB to WBShareActivity as a
                                            // JSON extra instead of sharing directly.
                                            Intent intent = new Intent(getActivity(), WBShareActivity.class);
                                            intent.putExtra("json", GsonImpl.get().toJson(messageOB));
                                            startActivity(intent);
                                        }
                                    }, R.drawable.share_weibo, 12).addSheetItem("复制链接", ActionShareDialog.SheetItemColor.Gray, new ActionShareDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(View v, int which) {
                                            buryPoint("复制链接");
                                            //复制
                                            copy(""+messageOB.getShare_link());
                                        }
                                    }, R.drawable.share_link, 12).setCancleClick(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                        }
                                    }).setCancelable(true).setCanceledOnTouchOutside(true);
                            shareDialog.show();
                        }
                    });

                    // The play icon follows the bean's played flag: stop when set, start when
                    // clear.
                    boolean bplayed = false;
                    bplayed = bean.getIsPlayed();
                    if (bplayed){
                        //已点击
                        holder.setImageViewResource(R.id.image_academy_free_play, R.drawable.free_stop);
                    }else{
                        holder.setImageViewResource(R.id.image_academy_free_play, R.drawable.free_start);
                    }
                    int course_id = bean.getCourse_id();
                    ImageView play = (ImageView) holder.getView(R.id.image_academy_free_play);
                    play.setOnClickListener(v -> {

                        if (app.getmLoginUser()!=null){
                            MobclickAgent.onEvent(AcademyFragment.this.getContext(), "click_business_college", app.getmLoginUser().id+"_"+app.getmLoginUser().userName + "/"+"免费专区音频播放");
                        }

                        // Worked example: tapping row 2 (course 7) with playPostion -1 resets,
                        // stores 2 and calls playAudio(7). Tapping it again while it plays clears
                        // the flag, keeps playPostion at 2 and toggles the player to pause. A
                        // third tap matches position 2 and course 7, so the player resumes without
                        // a new request.
                        boolean playVis = bean.getIsPlayed();
                        if(playVis){
                            //已点击
                            bean.setIsPlayed(false);
                            holder.setImageViewResource(R.id.image_academy_free_play, R.drawable.free_start);
                            if (AudioPlayer.get().isPlaying()){
                                playPostion = i;
                            }else{
                                playPostion = -1;
                            }
                            AudioPlayer.get().playPause();

                        }else{
                            bean.setIsPlayed(true);
                            holder.setImageViewResource(R.id.image_academy_free_play, R.drawable.free_stop);
                            if (playPostion == i && course_id == ControlPanel.get().getPlayingCourse_id()){
                                //在相同位置并且相同课程才能取消暂停重新播放
                                AudioPlayer.get().startPlayer();
                                showPlayBar(false);
                            }else{
                                // Clears the previously stored row before playPostion is
                                // overwritten.
                                resetOtherPlayState(playPostion);
                                playPostion = i;//点击记录位置
                                showPlayBar(false);
                                	//播放
                                playAudio(course_id);
                            }
                        }
                    });
                }
        };
        freeList.setAdapter(freeAdapter);
    }

    /**
     * Sends a click event tagged "id_userName_event". When nobody is logged in, nothing is sent.
     */
    final void buryPoint(String event) {
        if (app.getmLoginUser() !=null){
            MobclickAgent.onEvent(getContext(), "click_business_college", app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"_"+event);

        }
    }


    /**
     * A pos of -1, or a pos beyond the current list (for example after a reload shrank it), only
     * refreshes. Otherwise that course's played flag is cleared first, and the outer adapter is
     * notified so the icons are redrawn.
     */
    final void resetOtherPlayState(int pos) {
        //当再次播放时 先停止上次播放
        if (pos == -1) {
            topicAdapter.notifyDataSetChanged();
            return;
        }
        if (moduleFreeCourseList.size() >pos){
            AcademyOB.BodyBean.ModuleBean.ModuleCourseBean bean = moduleFreeCourseList.get(pos);
            if (bean !=null){
                bean.setIsPlayed(false);
                topicAdapter.notifyDataSetChanged();
            }
        }else{
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the server for the course's audio source using the same parameter and verify scheme as
     * loadData, with course_id added. On code 1 the ControlPanel receives the course id and the
     * returned body, which starts playback, and the free list is redrawn.
     */
    final void playAudio(final int course_id){
        try {

            final Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (AcademyFragment.this.app.getmLoginUser() != null) {
                params.put("id", AcademyFragment.this.app.getmLoginUser().id+"");
                params.put("token", AcademyFragment.this.app.getmLoginUser().token+"");
            }
            params.put("course_id", course_id+"");
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String jsonParams = StringUtils.convertToJsonParams(params);


            showProgress();
            AcademyFragment.this.app.mOkHttpClientUtils.post(Settings.COURSE_PLAY_AUTH + "", jsonParams
                    , new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(final String result) {

                            L.i(AcademyFragment.this.TAG+"", "audio:" + result);
                            closeProgress();

                            AudioUrlOB data = null;
                            try {
                                // A parse failure is only logged. data stays null and nothing else
                                // happens apart from the progress already being closed.
                                data = JSON.parseObject(result, AudioUrlOB.class);
                            } catch (Exception e) {
                                L.e(AcademyFragment.this.TAG + "", "audio parse error:" + e.getMessage());
                            }
                            if (data != null) {
                                if (data.getResultCode() == 1) {

                                    AudioUrlOB.BodyBean bodyBean = data.getBody();
                                    if (bodyBean !=null){
                                        String url = bodyBean.getUrl();
                                        if (AcademyFragment.this.app.getmLoginUser() != null)
                                            bodyBean.setUrl(url);

                                        //设置音频源进行播放
                                        ControlPanel.get().setPlayAudio(course_id,bodyBean);
                                        freeAdapter.notifyDataSetChanged();
                                    }

                                }else if (data.getResultCode() == 10) {
                                    // On an expired login this clears the count, opens the login
                                    // screen and finishes the host activity.
                                    App.getInstance().clesrCount();
                                    Intent intent = new Intent(AcademyFragment.this.getActivity(), LoginActivity.class);
                                    startActivity(intent);
                                    AcademyFragment.this.getActivity().finish();
                                    Toast.makeText(AcademyFragment.this.getActivity(), "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    ToastUtil.show("" + data.getResultMessage());
                                }

                            }
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.show(errorMsg);
                            }
                            closeProgress();

                        }
                    });
        } catch (Exception e) {
            closeProgress();
            L.e(AcademyFragment.this.TAG + "", "loadData Error:" + e.getMessage());

        }
    }

    /**
     * Builds a type-2 section over moduleExpertCourseList. Each row shows cover, title, author,
     * intro, subtitle, update time, column count, price and sale count.
     */
    private void initExpertModule(final View inflate, final AcademyOB.BodyBean.ModuleBean moduleBean) {

        if (inflate == null) {
            return;
        }
        inflate.findViewById(R.id.more_expert).setOnClickListener(view -> {
            buryPoint("专家课查看更多");
            int moduleType = moduleBean.getModule_type();
            String moduleName = moduleBean.getModule_name();
            Intent intent = new Intent(getActivity(), ICPSubjectActivity.class);
            intent.putExtra("module_type", moduleType);
            intent.putExtra("module_name", moduleName);
            intent.putExtra("type",1);
            startActivity(intent);
            onEnterAnima();
        });
        TextView name = (TextView) inflate.findViewById(R.id.name_expert);
        name.setText(moduleBean.getModule_name());

        expertList = (NoneScrollListView) inflate.findViewById(R.id.expert_list);
        expertAdapter = new CommonAdapter<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean>(getActivity(), moduleExpertCourseList, R.layout.item_list_academy_expert) {
            @Override
            public void convert(final ViewHolder holder, final AcademyOB.BodyBean.ModuleBean.ModuleCourseBean bean, final int i) {
                String cover = bean.getCourse_cover();
                holder.setImageView(R.id.image, cover);
                holder.setText(R.id.title, bean.getCourse_title());
                holder.setText(R.id.name, bean.getCourse_author());
                holder.setText(R.id.duty, bean.getCourse_author_intro());
                holder.setText(R.id.describe, bean.getCourse_subtitle());
                holder.setText(R.id.update_time, bean.getCourse_update() );
                holder.setText(R.id.course_sum, bean.getCourse_column_num());

                // The price is hidden as "¥****" when there is no logged-in user and nothing is
                // stored under "userInfo". Otherwise the real price is shown.
                if (app.getmLoginUser() == null & Hawk.get("userInfo") == null) {
                    holder.setText(R.id.price_course, "¥****");
                } else {
                    holder.setText(R.id.price_course, bean.getCourse_price());
                }
                holder.setText(R.id.payed_num, bean.getCourse_sale_num());
            }
        };
        expertList.setAdapter(expertAdapter);

        // The tapped position indexes moduleExpertCourseList, which is the list this adapter
        // displays. The course type is passed as a string.
        expertList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            AcademyOB.BodyBean.ModuleBean.ModuleCourseBean moduleBean1 = moduleExpertCourseList.get(position);
            if (moduleBean1 != null) {
                buryPoint(moduleBean1.getCourse_title());
                Intent intent = new Intent(getActivity(), ICPSubjectIntroActivity.class);
                intent.putExtra("course_id", moduleBean1.getCourse_id());
                intent.putExtra("module_type",moduleBean1.getModule_type());
                intent.putExtra("course_type",moduleBean1.getCourse_type()+"");
                startActivity(intent);
                onEnterAnima();
            }
        });

    }

    /**
     * Builds a type-3 section the same way as the expert one, using the same row layout. Its
     * detail intent also carries the course subtitle.
     */
    private void initSubscriptionModule(final View inflate, final AcademyOB.BodyBean.ModuleBean moduleBean) {
        if (inflate == null) {
            return;
        }
        inflate.findViewById(R.id.more_subscription).findViewById(R.id.more_subscription).setOnClickListener(view -> {
            buryPoint("订阅专栏查看更多");
            //跳转页面
            int moduleType = moduleBean.getModule_type();
            String moduleName = moduleBean.getModule_name();
            Intent intent = new Intent(getActivity(), ICPSubjectActivity.class);
            intent.putExtra("module_type", moduleType);
            intent.putExtra("module_name", moduleName);
            intent.putExtra("type",2);
            startActivity(intent);
            onEnterAnima();

        });

        TextView name = (TextView) inflate.findViewById(R.id.name_subscription);
        name.setText(moduleBean.getModule_name());

        subscriptionList = (NoneScrollListView) inflate.findViewById(R.id.subscription_list);
        subscriptionAdapter = new CommonAdapter<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean>(getActivity(), moduleSubscriptionCourseList, R.layout.item_list_academy_expert) {
            @Override
            public void convert(final ViewHolder holder, final AcademyOB.BodyBean.ModuleBean.ModuleCourseBean bean, final int i) {
                String cover = bean.getCourse_cover();
                holder.setImageView(R.id.image, cover);
                holder.setText(R.id.title, bean.getCourse_title());
                holder.setText(R.id.name, bean.getCourse_author());
                holder.setText(R.id.duty, bean.getCourse_author_intro());
                holder.setText(R.id.describe, bean.getCourse_subtitle());
                holder.setText(R.id.update_time, bean.getCourse_update() );
                holder.setText(R.id.course_sum, bean.getCourse_column_num());
                if (app.getmLoginUser() == null & Hawk.get("userInfo") == null) {
                    holder.setText(R.id.price_course, "¥****");
                } else {
                    holder.setText(R.id.price_course, bean.getCourse_price());
                }
                holder.setText(R.id.payed_num, bean.getCourse_sale_num());
            }
        };
        subscriptionList.setAdapter(subscriptionAdapter);
        subscriptionList.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            AcademyOB.BodyBean.ModuleBean.ModuleCourseBean moduleBean1 = moduleSubscriptionCourseList.get(position);
            if (moduleBean1 != null) {
                buryPoint( moduleBean1.getCourse_title());
                Intent intent = new Intent(getActivity(), ICPSubjectIntroActivity.class);
                intent.putExtra("course_id", moduleBean1.getCourse_id());
                intent.putExtra("module_type",moduleBean1.getModule_type());
                intent.putExtra("course_type",moduleBean1.getCourse_type()+"");
                intent.putExtra("course_subtitle", ""+moduleBean1.getCourse_subtitle());
                startActivity(intent);
                onEnterAnima();
            }
        });

    }

    /**
     * The icon strip view renders the icons itself.
     */
    private void initRecycler(List<AcademyOB.BodyBean.IconBean> iconList) {
        icpIconLineaview.setData(iconList);
    }


    /**
     * Outer list adapter with one row per module. It never reuses convertView, so every getView
     * inflates a fresh section and re-runs its builder, which replaces the section fields and
     * nested adapters.
     */
    class mAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        List<AcademyOB.BodyBean.ModuleBean> module;

        public mAdapter(Context context, List<AcademyOB.BodyBean.ModuleBean> module) {
            this.context = context;
            this.module = module;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // A null module list gives zero rows.
            return module ==null?0:module.size();
        }

        @Override
        public Object getItem(int position) {
            return module.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            AcademyOB.BodyBean.ModuleBean moduleBean = module.get(position);
            int moduleType = moduleBean.getModule_type();
            // Module type 1, 2 or 3 selects the section layout and builder. Other types leave the
            // view null.
            switch (moduleType) {
                case 1:
                    //免费
                    view = inflater.inflate(R.layout.layout_academy_free, null);
                    initFreeModule(view, moduleBean);
                    break;
                case 2:
                    //专家课
                    view = inflater.inflate(R.layout.layout_academy_expert, null);
                    initExpertModule(view, moduleBean);
                    break;
                case 3:
                    //订阅专栏
                    view = inflater.inflate(R.layout.layout_academy_subscription, null);
                    initSubscriptionModule(view, moduleBean);
                    break;
            }
            return view;
        }
    }

    /**
     * Volume keys adjust the music stream while the host activity is in front. The player service
     * is then bound.
     */
    private void initPlayerService(){
        getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
        bindService();
    }

    private void bindService(){
        Intent intent=new Intent();
        intent.setClass(getActivity(),PlayService.class);
        conn = new PlayServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not running. The binding lasts until
        // onDestroy unbinds conn.
        getActivity().bindService(intent, conn,Service.BIND_AUTO_CREATE);
    }

    /**
     * Click callback from the icon recycler adapter. The object is treated as an IconBean, and its
     * name and id (as a string) are passed to the training screen.
     */
    @Override
    public void onItemClick(View view, Object o) {
        AcademyOB.BodyBean.IconBean iconBean = (AcademyOB.BodyBean.IconBean)o;
        if (iconBean != null){
            Intent intent = new Intent(getActivity(), ICPTrainActivity.class);
            intent.putExtra("icon_name",iconBean.getIcon_name());
            intent.putExtra("icon_id",""+iconBean.getIcon_id());
            startActivity(intent);
            onEnterAnima();
        }
    }


    /**
     * When nobody is logged in, this shows the join prompt and sends nothing. Otherwise iscollect
     * chooses the endpoint: 1 cancels, anything else adds. The parameters are serialized with Gson
     * instead of convertToJsonParams.
     */
    final void collect(final int iscollect, final int courseId, final ImageView view, final int i  ) {
        try {

            if (AcademyFragment.this.app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            String url;
            if (iscollect == 1) {
                url = Settings.COLLECT_CANCLE_COLLECT;
            } else {
                url = Settings.COLLECT_ADD_COLLECT;
            }
            final Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("course_id", courseId + "");

             params.put("collect_type", "0");

            params.put("id", "" + AcademyFragment.this.app.getmLoginUser().id);
            params.put("token", "" + AcademyFragment.this.app.getmLoginUser().token);

            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String jsonParams = GsonImpl.get().toJson(params);

            L.e(TAG + "", iscollect + " -- " + courseId);
            AcademyFragment.this.showProgress();
            AcademyFragment.this.app.mOkHttpClientUtils.post(url + "", jsonParams
                    , new ReqCallBack<String>() {

                        @Override
                        public void onReqSuccess(final String result) {

                            L.e(AcademyFragment.this.TAG + "", "收藏:" + result);
                            AcademyFragment.this.closeProgress();
                            try {


                                final ResultOB resultOB = GsonImpl.get().toObject(result, ResultOB.class);
                                if (resultOB != null) {
                                    if (resultOB.getResultCode() == 1) {

                                        // Holds the new state: e.g. iscollect 0 succeeds as
                                        // collectType 1 with a filled icon; iscollect 1 becomes 0.
                                        int collectType = 0;
                                        if (iscollect == 0) {
                                            //收藏状态
                                            view.setImageResource(R.drawable.icp_collect);
                                            collectType = 1;
                                            ToastUtil.show("收藏成功");
                                        } else {
                                            view.setImageResource(R.drawable.icp_icon_collect);
                                            collectType = 0;
                                            ToastUtil.show("取消收藏");
                                        }
                                        if (freeAdapter != null && topicAdapter != null) {

                                            // i is the bound row's position in the free adapter,
                                            // so this is the tapped course. The outer refresh then
                                            // redraws its icon from is_collection.
                                            AcademyOB.BodyBean.ModuleBean.ModuleCourseBean medule = freeAdapter.getItem(i);
                                            medule.setIs_collection(collectType);
                                            topicAdapter.notifyDataSetChanged();


                                        }
                                    } else if (resultOB.getResultCode() == 2) {

                                        ToastUtil.show(resultOB.getResultMessage());

                                    } else if (resultOB.getResultCode() == 10) {

                                        // Code 10 shows the join prompt instead of the success
                                        // path.
                                        AcademyFragment.this.loginUser();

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
                            if (!TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.show(errorMsg);
                            }
                            AcademyFragment.this.closeProgress();

                        }
                    });
        } catch (Exception e) {
            L.e(AcademyFragment.this.TAG + "", "collect " + e.getMessage());
            AcademyFragment.this.closeProgress();
        }

    }

    /**
     * Clears the count, replaces any open prompt, and offers two buttons. One opens the login
     * screen and the other the join screen, both with START_TAG 1 and a slide transition. The
     * login event handler dismisses it.
     */
    public void loginUser(){

        App.getInstance().clesrCount();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(getActivity());

        dialog.builder()
                .setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", v -> {
                    Intent intent = new Intent(getActivity(),LoginActivity.class);

                    intent.putExtra("START_TAG",1);

                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

                }).setPoBtn("立刻加入", v -> {
            Intent intent = new Intent(getActivity(),JoinOurActivity.class);
            intent.putExtra("START_TAG",1);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);

        }).setPoBtnTextColor(Color.parseColor("#FF972A"))
                .setNeBtnTextColor(Color.parseColor("#E93421"))
                .show();
    }

    /**
     * Replaces any open alert with a non-cancelable one. Its only button runs onBackAnima.
     */
    public void alertUser(String msg) {
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        iosDialog = new AlertIOSDialog(getActivity()).builder();
        iosDialog.setMsg(""+msg).setCancleAble(false).
                setPosBtnColor("#E93421").setPoBtn("确定", v -> {
            onBackAnima();
        }).show();
    }



    /**
     * Flags only the free course whose id matches the ControlPanel's playing course and clears all
     * the others. The list is then redrawn.
     */
    @Override
    public void onControlPanelStart() {
        if (moduleFreeCourseList !=null && moduleFreeCourseList.size() >0){
            for (int i =0; i<moduleFreeCourseList.size(); i++){
                AcademyOB.BodyBean.ModuleBean.ModuleCourseBean bean = moduleFreeCourseList.get(i);
                if (bean.getCourse_id() == ControlPanel.get().getPlayingCourse_id()){
                    bean.setIsPlayed(true);
                }else{
                    bean.setIsPlayed(false);
                }
            }
            topicAdapter.notifyDataSetChanged();

        }
    }

    /**
     * On pause, every free course's play icon returns to start.
     */
    @Override
    public void onControlPanelPause() {
        if (moduleFreeCourseList !=null && moduleFreeCourseList.size() >0){
            for (int i =0; i<moduleFreeCourseList.size(); i++){
                moduleFreeCourseList.get(i).setIsPlayed(false);
            }
            topicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When playback finishes, every flag is cleared the same way as on pause.
     */
    @Override
    public void onControlPanelFinish() {
        if (moduleFreeCourseList !=null && moduleFreeCourseList.size() >0){
            for (int i =0; i<moduleFreeCourseList.size(); i++){
                moduleFreeCourseList.get(i).setIsPlayed(false);
            }
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onControlPanelClose() {
        if (moduleFreeCourseList !=null && moduleFreeCourseList.size() >0){
            for (int i =0; i<moduleFreeCourseList.size(); i++){
                moduleFreeCourseList.get(i).setIsPlayed(false);
            }
            topicAdapter.notifyDataSetChanged();
        }
        // close true hides the bar and stops the player once the slide-out ends.
        hidePlayBar(true);
    }

    /**
     * Always reports the key as not handled.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Playback may have changed on another screen. The bar is shown while the player plays or
     * prepares, and the flags and playPostion are rebuilt from the player state.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (AudioPlayer.get().isPlaying()||AudioPlayer.get().isPreparing()){
            showPlayBar(false);
        }

        if (moduleFreeCourseList !=null && moduleFreeCourseList.size() >0 && topicAdapter !=null){
            for (int i =0; i<moduleFreeCourseList.size(); i++){
                AcademyOB.BodyBean.ModuleBean.ModuleCourseBean bean = moduleFreeCourseList.get(i);
                if (bean.getCourse_id() == ControlPanel.get().getPlayingCourse_id()){
                    if (AudioPlayer.get().isPlaying()||AudioPlayer.get().isPreparing()){
                        // Storing the playing row lets a later tap there pause it, and a tap after
                        // that resume it, without a new request.
                        playPostion = i;
                        bean.setIsPlayed(true);
                    }else{
                        bean.setIsPlayed(false);
                    }

                }else{
                    bean.setIsPlayed(false);
                }
            }
            topicAdapter.notifyDataSetChanged();
        }

        // Restores the status bar styling, which another screen may have changed.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

            if(InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")){
                StatusBarUtil.setTranslucentStatus(getActivity());
                StatusBarUtil.setMIUIStatusBarTextMode(getActivity(), true);
            }else{
                StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
            }

        }else{
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        }
    }

    /**
     * Dismisses and drops every held dialog so none outlives the view, then releases the second
     * binding. The cached layout stays for the next onCreateView.
     */
    @Override
    public void onDestroyView() {

        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (shareDialog != null){
            shareDialog.dismiss();
            shareDialog = null;
        }

        super.onDestroyView();
        unbinder1.unbind();
    }

    /**
     * Playback stops with the fragment. The listener is removed, the player stopped and the
     * service unbound. unbind is skipped when conn was never set or the activity is gone. The
     * first binding and the EventBus registration are released last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ControlPanel.get().removeControlOnPanelPlayEventListener();
        AudioPlayer.get().stopPlayer();
        if (conn != null && getActivity() != null) {
            getActivity().unbindService(conn);
            conn = null;
        }
        if (unbinder!=null){
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Updates the collection state of the first free course whose id matches the event, then
     * redraws the sections. Nothing happens before a free section exists.
     */
    @Subscribe
    public void onMessage(AcadeOB acadeOB) {
        //处理
        if (acadeOB != null) {
            if (freeAdapter !=null && topicAdapter !=null){
                List<AcademyOB.BodyBean.ModuleBean.ModuleCourseBean> moduleBeanList =  freeAdapter.getData();
                if (moduleBeanList != null){

                    for (AcademyOB.BodyBean.ModuleBean.ModuleCourseBean bean: moduleBeanList) {
                        if (bean != null && bean.getCourse_id() == acadeOB.course_id) {
                            //收藏状态 0 未收藏 1 已收藏
                            bean.setIs_collection(acadeOB.is_collect);
                            topicAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }



        }
    }

    /**
     * Any open join prompt is dismissed. The page reloads only when the event reports a login.
     */
    @Subscribe
    public void onMessage(UserLoginEventOB youHui) {
        //处理
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (youHui != null ) {
            if (youHui.isLogin) {
                loadData(null);
            }
        }
    }

    /**
     * The service returned for CLIPBOARD_SERVICE is cast to the text or the content
     * ClipboardManager, depending on the API level. A confirmation toast follows in both cases.
     */
    public void copy(String content)
    {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager cmb = (android.text.ClipboardManager)getActivity(). getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(content);
        } else {
            android.content.ClipboardManager cmb = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        }
        ToastUtil.show(getActivity(), "已复制到粘贴板");
    }
}
