/*
 * Hosts a product category screen with two tabs and a search box. On first creation it inflates
 * and caches one root view, wires the widgets and shows the classify child fragment. Tapping the
 * tab labels swaps that child with the model child in one shared container and slides an underline
 * between the labels. Text typed in the box goes only to the model child, through the shared
 * baseFragment field that initChildFragment sets. Each resume rebuilds a keyword marquee from Hawk
 * storage that opens SearchNewActivity. Analytics events go to MobclickAgent only while App holds
 * a logged-in user.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sollarix.widget.marquee.MarqueeFactory;
import cn.sollarix.widget.marquee.SimpleMarqueeView;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.base.support.utils.StatusBarUtil;
import com.orhanobut.hawk.Hawk;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.view.HomeSearchKeyWordsMF;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import net.zalvovan.util.InstallApkUtils;

public class TypeFragment extends BaseFragment implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {

    private SimpleMarqueeView smv_goods_sort_search;//跑马灯
    private EditText et_goods_sort_search;
    private static final String TAG = "TypeFragment.class";
    private TextView tv_goods_sort_cancle, tv_cancle_cate;
    /**
     * Last trimmed text of the search box, updated on every edit in afterTextChanged and passed on
     * by onEditorAction; it stays null until the first edit.
     */
    private String searchContent;
    /**
     * Both point at the child fragment most recently put into the container by initChildFragment;
     * baseFragment is the one the text callbacks check with instanceof.
     */
    private BaseFragment currentFragment, baseFragment;
    /**
     * Cached across onCreateView calls, so widgets are inflated and wired only once per fragment
     * instance.
     */
    private View rootView;
    /**
     * Set in onAttach by a cast, so attaching this fragment to any host other than MainActivity
     * throws ClassCastException.
     */
    private MainActivity activity;
    private View typeLineView;
    private LinearLayout ll_search_tab;
    private TextView pinpaiType;
    private TextView fenleiType;
    private View lineViewMove;
    private RelativeLayout searchRela;
    /**
     * Filled only inside the first onCreateView; measureLineMoveWidth does nothing while
     * screenWidth is still 0.
     */
    private float screenWidth, screenHeight;
    private LinearLayout search_main_fragment_edt_edt_layout;
    private App app;
    private RelativeLayout rl_tf_model_search;
    /**
     * This override and the other lifecycle overrides that only call super and log change no
     * behaviour; they just trace the call order under TAG.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        Log.e(TAG, "setArguments");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint");
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.e(TAG, "getUserVisibleHint");
        return super.getUserVisibleHint();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach");
        activity = (MainActivity) getActivity();
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Log.e(TAG, "onAttachFragment");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");

        // Same status bar choice as onResume: one device brand gets a translucent bar with dark
        // text, all others get a white bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")) {
                StatusBarUtil.setTranslucentStatus(this.getActivity());
                StatusBarUtil.setMIUIStatusBarTextMode(this.getActivity(), true);
            } else {
                StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
            }
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        }
        // Status bar height in pixels, used below as top padding so content starts under the bar
        // on API 19 and up.
        int height = DisplayUtil.getStatusHeight(getActivity());
        app=(App) getActivity().getApplicationContext();
        try {
            // Inflation, analytics and listener wiring run only while no cached view exists; later
            // calls skip straight to detaching and returning it.
            if (rootView == null) {
                screenWidth = DisplayUtil.getScreenRealWidth(getActivity());
                screenHeight = DisplayUtil.getScreenRealHeight(getActivity());
                rootView = inflater.inflate(R.layout.layout_fragment_type, container, false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    rootView.setPadding(0, height, 0, 0);
                }
                // The event label is the user id and user name joined by an underscore; no event
                // is sent when no one is logged in.
                if(app.getmLoginUser()!=null){
                    MobclickAgent.onEvent(getContext(), "enter_product_sort_user",app.getmLoginUser().id+"_"+app.getmLoginUser().userName);
                    MobclickAgent.onEvent(getContext(), "product_sort_show",app.getmLoginUser().id+"_"+app.getmLoginUser().userName);
                }
                et_goods_sort_search = (EditText) rootView.findViewById(R.id.et_goods_sort_search);
                tv_cancle_cate = (TextView) rootView.findViewById(R.id.tv_cate_cancle);
                tv_goods_sort_cancle = (TextView) rootView.findViewById(R.id.tv_goods_sort_cancle);
                et_goods_sort_search.addTextChangedListener(this);
                et_goods_sort_search.setOnEditorActionListener(this);
                tv_goods_sort_cancle.setOnClickListener(this);
                tv_cancle_cate.setOnClickListener(this);
                rl_tf_model_search = (RelativeLayout) rootView.findViewById(R.id.rl_tf_model_search);
                ll_search_tab = (LinearLayout) rootView.findViewById(R.id.ll_search_tab);
                searchRela = (RelativeLayout) rootView.findViewById(R.id.search_rela);
                searchRela.setOnClickListener(this);
                typeLineView = rootView.findViewById(R.id.type_fragment_line_view);
                fenleiType = (TextView) rootView.findViewById(R.id.type_fenlei);
                fenleiType.setOnClickListener(this);
                pinpaiType = (TextView) rootView.findViewById(R.id.type_pinpai);
                pinpaiType.setOnClickListener(this);
                lineViewMove = rootView.findViewById(R.id.type_devider_move_line);
                search_main_fragment_edt_edt_layout = (LinearLayout) rootView.findViewById(R.id.search_main_fragment_edt_edt_layout);
                smv_goods_sort_search = (SimpleMarqueeView) rootView.findViewById(R.id.smv_goods_sort_search);
                // Must run after lineViewMove is looked up, since measureLineMoveWidth reads its
                // layout params.
                measureLineMoveWidth(fenleiType);
                // The screen always opens on the classify tab, which matches the underline's
                // starting position under the first label.
                initChildFragment(R.id.content_type_fragment, "TypeFragment_Classify", TypeFragment_Classify.class);
            }
            // A cached view may still be attached to the container from an earlier onCreateView;
            // it is removed first because a view can have only one parent, and adding it again
            // would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }catch (Exception e){
            Log.e(TAG, "onCreateView Error:" + e.getMessage());
        }
        return rootView;
    }

    /**
     * Called from every onResume, so a new factory is built each time and keywords saved to Hawk
     * since the last visit show up.
     */
    private void initKeyWords(){
        try {
            // Null when nothing has been stored under this key.
            List<String> keys = Hawk.get("keywords");
            HomeSearchKeyWordsMF factory = new HomeSearchKeyWordsMF(getActivity());
            factory.setData(keys);
            smv_goods_sort_search.setMarqueeFactory(factory);
            smv_goods_sort_search.startFlipping();
            smv_goods_sort_search.setTextColor(getColor(R.color.main_brand_text_color));
            smv_goods_sort_search.setTextSize(13f);
            smv_goods_sort_search.setSingleLine();
            // With no stored keywords, tapping the search layout opens the search screen with
            // empty channel and keywords; no item listener is added in this case.
            if(keys==null){
                if (search_main_fragment_edt_edt_layout != null) {
                    search_main_fragment_edt_edt_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), SearchNewActivity.class);
                            intent.putExtra("channel_id", "");
                            intent.putExtra("keyWords", "");
                            startActivity(intent);
                            onEnterAnima();
                        }
                    });
                }
                return ;
            }
            // With keywords present, tapping a marquee item sends that item's text as the keyWords
            // extra.
            factory.setOnItemClickListener(new MarqueeFactory.OnItemClickListener<TextView, String>() {
                @Override
                public void onItemClickListener(MarqueeFactory.ViewHolder<TextView, String> holder) {
                    if(app.getmLoginUser()!=null){
                        MobclickAgent.onEvent(getContext(), "click_product_sort",app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"/点击搜索框");
                    }
                    String keyWords=holder.data;
                    Intent intent = new Intent(getActivity(), SearchNewActivity.class);
                    intent.putExtra("channel_id", "");
                    intent.putExtra("keyWords", keyWords);
                    startActivity(intent);
                    onEnterAnima();
                }
            });
        }catch (Exception e){
            L.e(TAG,e.getMessage());
        }

    }
    /**
     * Looks up a child by tag in the child manager and reuses it if found; otherwise creates one
     * by reflection, which needs a public no-argument constructor. Either way it replaces the
     * container content and pushes a back stack entry, so each tab tap adds one entry. It then
     * records the shown child in both fragment fields.
     */
    private void initChildFragment(int content, String tag, Class<? extends BaseFragment> cls) {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (null != fragmentManager) {
                baseFragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
                if (baseFragment == null) {
                    baseFragment = cls.newInstance();
                    fragmentManager.beginTransaction().replace(content, baseFragment, tag).addToBackStack(null).commit();
                } else {
                    // setTransition(0) is TRANSIT_NONE, so switching back to an existing child
                    // plays no transition.
                    fragmentManager.beginTransaction()
                            .replace(content, baseFragment, tag)
                            .setTransition(0)
                            .addToBackStack(null).commit();
                }
                currentFragment = baseFragment;
            }
        }catch (Exception e){
            Log.e(TAG, "initChildFragment Error:" + e.getMessage());
        }

    }

    //设置移动横线的宽度和左边距
    public void measureLineMoveWidth(TextView textView) {
       try {
           // screenWidth is above 0 only after onCreateView has set it, so calls made earlier do
           // nothing.
           if (null != textView && screenWidth > 0) {
               Paint paint = new Paint();
               paint.setTextSize(textView.getTextSize());
               int textDpWidth = DisplayUtil.dip2pix(getContext(), 32);
               String text = textView.getText().toString();
               paint.measureText(text);
               FrameLayout.LayoutParams lineMoveParams = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
               lineMoveParams.width = textDpWidth;
               // Centers the line under the first tab, whose midpoint is a quarter of the screen.
               // Example: 1080 px screen at density 3 gives width 96, and leftMargin is 270 - 48 =
               // 222. textDpWidth / 2 is integer division.
               lineMoveParams.leftMargin = (int) (DisplayUtil.getScreenRealWidth(getActivity()) / 4.0F - textDpWidth / 2);
               lineViewMove.setLayoutParams(lineMoveParams);
           }
       }catch (Exception e){
           Log.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
       }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e(TAG, "onActivityCreated");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers exactly the resumed
        // period.
        MobclickAgent.onPageStart(TAG);
        Log.e(TAG, "onResume");
        // The marquee is rebuilt before the status bar is set again, which is needed because
        // another screen may have changed the bar while this one was hidden.
        initKeyWords();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (InstallApkUtils.getInstance().getDeviceBrand().equalsIgnoreCase("redmi")) {
                StatusBarUtil.setTranslucentStatus(this.getActivity());
                StatusBarUtil.setMIUIStatusBarTextMode(this.getActivity(), true);
            } else {
                StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
            }
        } else {
            StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        Log.e(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.e(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_goods_sort_cancle:
                setEdit();
                break;
            // Unlike the marquee paths, this passes only a "channel" extra set to "0" and no
            // keyWords extra.
            case R.id.search_rela:
                if(app.getmLoginUser()!=null){
                    MobclickAgent.onEvent(getContext(), "click_product_sort",app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"/search_rela");
                }
                Intent intent = new Intent(getActivity(), SearchNewActivity.class);
                intent.putExtra("channel", "0");
                startActivity(intent);
                onEnterAnima();
                break;
            case R.id.tv_cate_cancle:
                setEdit();
                break;
            // The classify tab hides ll_search_tab, shows rl_tf_model_search and moves the
            // underline back to its starting spot.
            case R.id.type_fenlei:
                if(app.getmLoginUser()!=null){
                    MobclickAgent.onEvent(getContext(), "click_product_sort",app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"/type_fenlei");
                }
                ll_search_tab.setVisibility(View.GONE);
                rl_tf_model_search.setVisibility(View.VISIBLE);
                initChildFragment(R.id.content_type_fragment, "TypeFragment_Classify", TypeFragment_Classify.class);
                lineViewMove.animate().setDuration(150).setInterpolator(new LinearInterpolator()).
                        translationX(DisplayUtil.getScreenRealWidth(getActivity()) / 2.0F - (lineViewMove.getLeft() * 2 + lineViewMove.getWidth())).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        fenleiType.setTextColor(Color.parseColor("#E93421"));
                        pinpaiType.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        lineViewMove.clearAnimation();
                    }

                    // Cancel sets the same colours as start, so the labels still match the chosen
                    // tab when a new tap interrupts the slide.
                    @Override
                    public void onAnimationCancel(Animator animator) {
                        lineViewMove.clearAnimation();
                        fenleiType.setTextColor(Color.parseColor("#E93421"));
                        pinpaiType.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
                break;
            // The model tab shows ll_search_tab, hides rl_tf_model_search and loads the model
            // child, which is the one the search box feeds.
            case R.id.type_pinpai:
                if(app.getmLoginUser()!=null){
                    MobclickAgent.onEvent(getContext(), "click_product_sort",app.getmLoginUser().id+"_"+app.getmLoginUser().userName+"/type_pinpai");
                }
                ll_search_tab.setVisibility(View.VISIBLE);
                rl_tf_model_search.setVisibility(View.GONE);
                initChildFragment(R.id.content_type_fragment, "TypeFragment_Model", TypeFragment_Model.class);
                // Shifting by half the screen moves the underline from the middle of the first
                // quarter to the middle of the third. For a 1080 px screen it goes from center 270
                // to 810.
                lineViewMove.animate().setDuration(150).setInterpolator(new LinearInterpolator()).translationX(DisplayUtil.getScreenRealWidth(getActivity()) / 2.0F).setListener
                        (new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                fenleiType.setTextColor(Color.parseColor("#333333"));
                                pinpaiType.setTextColor(Color.parseColor("#E93421"));
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                lineViewMove.clearAnimation();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                                lineViewMove.clearAnimation();
                                fenleiType.setTextColor(Color.parseColor("#333333"));
                                pinpaiType.setTextColor(Color.parseColor("#E93421"));
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }).start();
                break;
        }
    }

    /**
     * Clearing the text fires afterTextChanged with an empty string, so the model child also
     * receives "" as its search content.
     */
    private void setEdit(){
        et_goods_sort_search.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text is passed on at once to reset the model child, while non-empty text is only
        // stored until the editor action.
        searchContent = s.toString().trim();
        if(TextUtils.isEmpty(searchContent)){
            // Nothing is passed on while the classify child is shown, because only
            // TypeFragment_Model receives search text.
            if(baseFragment instanceof TypeFragment_Model){
                ((TypeFragment_Model)baseFragment).getSearchContent("");
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Passes the last stored text, which is null if the box was never edited. Returning false
        // leaves the editor's default handling of the action in place.
        if(baseFragment instanceof TypeFragment_Model){
            ((TypeFragment_Model)baseFragment).getSearchContent(searchContent);
        }
        return false;
    }

    /**
     * Always returns false, telling any caller the key was not handled here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
