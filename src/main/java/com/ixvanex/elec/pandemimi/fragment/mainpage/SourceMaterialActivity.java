/*
 * Shows a two-tab screen in which the fenlei and pinpai text views swap the fragment inside
 * fl_source_material and slide an underline view between the two tab positions. onCreate reads the
 * canBack extra and the display width, binds the views, positions the underline and then shows the
 * first fragment. manager must be assigned before initFragment runs. Leaving through ll_back or
 * the back key first starts MainActivity with exit and login extras when canBack is set, then
 * calls onBackAnima. onResume and onPause report page start and end to MobclickAgent under TAG.
 */
package com.ixvanex.elec.pandemimi.fragment.mainpage;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.DisplayUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.CommodityMaterialsFragment;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.InnerCommodityMaterialsFragment;
import com.ixvanex.elec.pandemimi.source_material.SearchSourceMaterialActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 货源
 */
public class SourceMaterialActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back_icon;
    private LinearLayout ll_back;
    private ImageView search_icon;

    private FrameLayout fl_source_material;//内容加载FrameLayout

    private TextView fenleiType; //分类
    private TextView pinpaiType;//品牌

    private View lineViewMove; //移动下划线

    /**
     * screenWidth is read in measureLineMoveWidth only as a guard, while widthPixels is passed to
     * CommodityMaterialsFragment.
     */
    private float screenWidth;
    private App app;
    private String TAG = "SourceMaterialActivity.class";
    private int widthPixels;
    /**
     * Stays false unless the starting intent carries the canBack extra set to true.
     */
    private boolean canBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.source_material);
        app = (App) getApplicationContext();

        // The event is sent only when a user is logged in; its value joins id and userName with an
        // underscore, so id 7 and name amy give 7_amy.
        if (null != app.getmLoginUser()) {
            MobclickAgent.onEvent(SourceMaterialActivity.this,"enter_source_material",app.getmLoginUser().id + "_" + app.getmLoginUser().userName);
        }
        if (getIntent() != null){
            canBack = getIntent().getBooleanExtra("canBack", false);
        }
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dm);
        widthPixels = dm.widthPixels;
        // setUiView must run first because it assigns fenleiType, lineViewMove and screenWidth,
        // which measureLineMoveWidth reads.
        setUiView();
        measureLineMoveWidth(fenleiType);
        // manager has to be set here before initFragment, which calls beginTransaction on it.
        manager = getSupportFragmentManager();
        initFragment(1);
    }

    private void setUiView() {
        fenleiType = (TextView) findViewById(R.id.type_fenlei);
        back_icon = (ImageView) findViewById(R.id.back_icon);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        search_icon =(ImageView) findViewById(R.id.search_icon);
        fenleiType.setOnClickListener(SourceMaterialActivity.this);
        pinpaiType = (TextView) findViewById(R.id.type_pinpai);
        pinpaiType.setOnClickListener(SourceMaterialActivity.this);
        lineViewMove = findViewById(R.id.type_devider_move_line);
        fl_source_material = (FrameLayout) findViewById(R.id.fl_source_material);
        screenWidth = DisplayUtil.getScreenRealWidth(this);
        ll_back.setOnClickListener(this);
        search_icon.setOnClickListener(this);


    }


    private CommodityMaterialsFragment commodityMaterialsFragment;



    private FragmentManager manager;
    private Fragment fragment;

    /**
     * Type 1 shows CommodityMaterialsFragment built with widthPixels, and type 2 shows
     * InnerCommodityMaterialsFragment. replace removes whatever fragment was in the container, so
     * each tab tap builds a fresh instance. Any other type does nothing.
     */
    private void initFragment(int type) {
        FragmentTransaction transaction;
        switch (type) {
            case 1:
                CommodityMaterialsFragment commodityMaterialsFragment = CommodityMaterialsFragment.newInstance(widthPixels);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fl_source_material,commodityMaterialsFragment);
                transaction.commit();
                break;

            case 2:
                InnerCommodityMaterialsFragment innerCommodityMaterialsFragment = InnerCommodityMaterialsFragment.newInstance(2,"",0);
                transaction = manager.beginTransaction();
                transaction.replace(R.id.fl_source_material,innerCommodityMaterialsFragment);
                transaction.commit();
                break;

            default:
                break;

        }

    }

    /**
     * Returns early when view is null or screenWidth is not positive. Any exception, such as
     * lineViewMove having layout params that are not FrameLayout's, is logged instead of thrown.
     */
    public void measureLineMoveWidth(TextView view) {

        try {
            if (view == null || screenWidth <= 0) {
                return;
            }
            Paint textPaint = new Paint();
            textPaint.setTextSize(view.getTextSize());
            int defaultWidth = DisplayUtil.dip2pix(this, 32);
            textPaint.measureText(view.getText().toString());
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
            lp.width = defaultWidth;
            // Centres the 32dp underline under the first quarter of the screen. On a 1080px screen
            // where 32dp is 96px, leftMargin is 270 - 48 = 222.
            lp.leftMargin = (int) ((DisplayUtil.getScreenRealWidth(this) / 4.0F) - defaultWidth / 2);
            lineViewMove.setLayoutParams(lp);

        } catch (Exception e) {
            Log.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_back:
                // With canBack set, MainActivity is started with both extras before onBackAnima;
                // otherwise only onBackAnima runs.
                if (canBack){
                    intent = new Intent(SourceMaterialActivity.this, MainActivity.class);
                    intent.putExtra("App_Exit",true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    onBackAnima();
                }else{
                    onBackAnima();
                }
                break;
            case R.id.search_icon:
                moveTo(SearchSourceMaterialActivity.class,false);
                break;
            case R.id.type_fenlei:
                initFragment(1);
                // translationX is measured from the layout position, so this target returns the
                // underline home. With left 222 and width 96 on a 1080px screen, 540 - (444 + 96)
                // = 0.
                lineViewMove.animate().setDuration(150).setInterpolator(new LinearInterpolator()).translationX(DisplayUtil.getScreenRealWidth(this) / 2.0F - (lineViewMove.getLeft() * 2 + lineViewMove.getWidth())).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The tab colours are set when the animation starts and again in
                        // onAnimationCancel, so they match the selected tab even if the slide is
                        // cut short.
                        fenleiType.setTextColor(Color.parseColor("#E93421"));
                        pinpaiType.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lineViewMove.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        lineViewMove.clearAnimation();
                        fenleiType.setTextColor(Color.parseColor("#E93421"));
                        pinpaiType.setTextColor(Color.parseColor("#333333"));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
                break;
            case R.id.type_pinpai:
                initFragment(2);
                // Shifts the underline by half the screen, from the centre of the first quarter to
                // the centre of the third quarter: 540px on a 1080px screen.
                lineViewMove.animate().setDuration(150).setInterpolator(new LinearInterpolator()).translationX(DisplayUtil.getScreenRealWidth(this) / 2.0F).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        fenleiType.setTextColor(Color.parseColor("#333333"));
                        pinpaiType.setTextColor(Color.parseColor("#E93421"));
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        lineViewMove.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        lineViewMove.clearAnimation();
                        fenleiType.setTextColor(Color.parseColor("#333333"));
                        pinpaiType.setTextColor(Color.parseColor("#E93421"));
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the back key is handled here; after the switch every key, back included, is still
        // passed to super.onKeyDown.
        switch (keyCode) {
            // 当按下的按键是返回按钮时
            case KeyEvent.KEYCODE_BACK:
                if (canBack){
                    Intent intent = new Intent(SourceMaterialActivity.this, MainActivity.class);
                    intent.putExtra("App_Exit",true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    onBackAnima();
                }else{
                    onBackAnima();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page start here pairs with the page end in onPause, and both use TAG as the page
        // name.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
