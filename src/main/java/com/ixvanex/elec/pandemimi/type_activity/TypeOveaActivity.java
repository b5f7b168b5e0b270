/*
 * Shows a paged, sortable grid of overseas goods for the brand passed in the launching intent.
 * Sort tabs and pull gestures set currentPage and currentType and then call loadData. loadData
 * posts a signed request and fills the shared modelOBs list that the grid adapter renders. The
 * underline animation in lineViewMove highlights the chosen tab and, only when it runs to its end,
 * starts the page-1 load. Prices stay masked until a user is logged in, and a login event over
 * EventBus redraws the grid. An item click hands the chosen goods to the detail screen through a
 * static field.
 */
package com.ixvanex.elec.pandemimi.type_activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.search.SearchPageOtherActivity;
import com.ixvanex.elec.pandemimi.view.MainFragmentGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 海外商品列表的界面
 */

@RootLayout(layout = R.layout.activity_type_ovea)
public class TypeOveaActivity extends BaseActivity {
    /**
     * Views below are bound from the layout through ViewInject; those with a click name send taps
     * to the method of that name in this class.
     */
    @ViewInject(id = R.id.type_model_info_grid)
    private MainFragmentGridView fragmentGridView;
    @ViewInject(id = R.id.model_scrollview_refresh)
    private PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(id = R.id.model_title)
    private TextView model_title;

    /**
     * Supplies the image loader, the logged-in user and the HTTP client; it is assigned in
     * onCreate before the adapter or loadData first use it.
     */
    private App app ;

    private static final  String TAG = "TypeModelActivity.class";
    /**
     * Real screen width in pixels; the underline size and every tab position are derived from it.
     */
    private  float  screenWidth ;

    @ViewInject(click = "onSearch", id = R.id.search_icon)
    private  ImageView search ;

    @ViewInject(click = "onModelPrice", id = R.id.model_price)
    private TextView  model_price;

    @ViewInject(click = "onModelAll", id = R.id.model_all)
    private  TextView  model_all;

    @ViewInject(click = "onBack", id = R.id.back_icon)
    private  ImageView  back ;

    @ViewInject(click = "onModelSaleCount", id = R.id.model_sale_count)
    private     TextView  model_sale_count ;

    @ViewInject(click = "onModelNewProduct", id = R.id.model_new_product)
    private  TextView  model_new_product ;

    @ViewInject(click = "OnModelPriceRelay", id = R.id.model_price_rela)
    private  RelativeLayout  model_price_rela ;

    @ViewInject(id = R.id.line_view_move)
    private View lineViewMove;

    /**
     * Next page to request. Each tab and each pull-down reset it to 1, and loadData advances it
     * only when a page returns at least one item.
     */
    private int currentPage  = 1 ;
    /**
     * Sort code sent as "sort": 1 for all, 2 for sales, 4 or 5 for the two price directions, 6 for
     * new products.
     */
    private int currentType = 1 ; // 全部 销量 价格 新品


    private  CommonAdapter<TypeModelOB>  adapter ;

    /**
     * Brand details copied from the launching intent; brand_id becomes the request's parent_id and
     * brand_name the title.
     */
    public ModelFragmentItemOB fragmentItemOB ;

    /**
     * 根据价格 降序 和  升序
     */
    private  boolean   isUp = true ;
    private  KProgressHUD mKProgressHUD;
    @Override
    public void showProgress() {
        // Builds the non-cancellable spinner on first use; later calls show that same instance
        // again until closeProgress drops it.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    @Override
    public void closeProgress() {
        if(mKProgressHUD !=null){
            mKProgressHUD.dismiss();
            // Dropping the reference makes the next showProgress build a new HUD instead of
            // reusing the dismissed one.
            mKProgressHUD = null  ;
        }
    }

    /**
     * Closes with the slide-left pair, the reverse of the transition used when the detail or
     * search screens open.
     */
    public void onBack(View view) {
        finish();
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the extras into fragmentItemOB; groupId falls back to -1 when it is absent.
        Intent intent  =  getIntent();
        fragmentItemOB = new ModelFragmentItemOB();

        if(intent !=  null){
            int   groupId = intent.getIntExtra("groupId", -1);
            String  groupTitle = intent.getStringExtra("groupTitle");
            String  barn_id  = intent.getStringExtra("brand_id");
            String  barn_name  = intent.getStringExtra("brand_name");
            String  barn_pic  = intent.getStringExtra("pic");
            String  barn_letter  = intent.getStringExtra("letter");
            type =  intent.getStringExtra("type");
            fragmentItemOB.brand_name =  barn_name ;
            fragmentItemOB.pic =  barn_pic;
            fragmentItemOB.brand_id =  barn_id ;
            fragmentItemOB.groupId =  groupId ;
            fragmentItemOB.groupTitle =  groupTitle ;
            fragmentItemOB.letter =  barn_letter ;
        }

        // Registered here so that onMessage receives login events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        screenWidth  = DisplayUtil.getScreenRealWidth(this);
        // Must come after screenWidth is set, because measureLineMoveWidth does nothing while the
        // width is 0.
        measureLineMoveWidth();
        app = (App) getApplicationContext();

        if(fragmentItemOB!=null)
            model_title.setText(fragmentItemOB.brand_name);

        // 默认添加全部样式
        model_all.setTextColor(Color.parseColor("#E93421"));

        // The adapter reads modelOBs directly, so loadData changes the list in place and then only
        // needs notifyDataSetChanged.
        adapter  = new CommonAdapter<TypeModelOB>(this  ,modelOBs  , R.layout.layout_type_frag_model_grid_item) {
            @Override
            public void convert(ViewHolder holder, TypeModelOB item, int position) {
                    app.imageLoader.displayImage(item.photo, (ImageView) holder.getView(R.id.type_model_gridview_image));
                    holder.setText(R.id.type_model_gridview_text, item.title);
                    TextView price_befor  = holder.getView(R.id.type_model_gridview_price_befor);

                // Without a logged-in user both prices are masked; onMessage redraws after a
                // login, so this bind runs again with the user present.
                if(app.getmLoginUser()==null){
                    holder.setText(R.id.type_model_gridview_price_today, "¥"+"****");
                    price_befor.setText("原价"+"****");
                }else{
                    holder.setText(R.id.type_model_gridview_price_today, "¥"+item.price);
                    price_befor.setText("原价"+item.original_price);
                }
                    // The original price goes through addCenterLine on every bind, whichever price
                    // branch ran.
                    TextViewUtils.addCenterLine(price_befor);
                    // Minimum batch and sold count come straight from the item, with item.guige
                    // appended after the sold count.
                    holder.setText(R.id.type_model_gridview_sale_small, item.small_num+"件起批");
                    holder.setText(R.id.type_model_gridview_sale_counted, "已批"+item.sold_num+item.guige);
            }
        };
        // Pull-down restarts at page 1 and clears the end flag. Pull-up asks for currentPage
        // unless the last response marked the end, in which case it only closes the spinner. Both
        // pass the refresh view so that loadData can complete it.
        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = 1 ;
                        isFinishLader =  false ;
                        loadData(currentPage  ,currentType  ,refreshView);
                        Log.e(TAG,"刷新");
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if(isFinishLader){ // 如果加载完成 , 刷新完成
                                refreshView.onRefreshComplete();
                            }else{
                            Log.e(TAG,"加载");
                            loadData(currentPage,currentType ,refreshView);
                        }
                    }
                });
            }
        });

        // The price tab starts with the neutral top_or_down_un arrow, which matches isUp being
        // true.
        Drawable drawable =  getResources().getDrawable(R.drawable.top_or_down_un);
        drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null,null ,drawable ,null);

        fragmentGridView.setAdapter(adapter);
        fragmentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes modelOBs directly, which relies on the grid showing
                // the list in the same order.
                TypeModelOB  item  = modelOBs.get(position);
                if(item!=null){
                    // The goods are handed over through the static GoodsDetailActivity.modelOB, so
                    // it has to be set before the activity starts.
                    GoodsDetailActivity.modelOB = item ;
                    Intent intent  = new Intent(TypeOveaActivity.this  ,GoodsDetailActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                }else{
                    ToastUtil.show("数据异常,请重新进入");
                }
            }
        });
            // First load: page 1 with sort 1 and no refresh view to complete.
            loadData(currentPage  ,currentType ,null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page tracking uses TAG as the page name; onPause ends the same page so that start
        // and end stay paired.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Page size sent as num with every request.
     */
    private int NUM =  10 ;

    /**
     * Set when a page comes back empty or without a list; page-1 loads clear it.
     */
    private  boolean  isFinishLader  =  false ;

    /**
     * Loads one page for the current brand. For page 1 it empties modelOBs and redraws before the
     * request, so the grid is blank while it waits. On success, on failure, or on an exception
     * while building the request, it completes the refresh view when one was passed and closes the
     * HUD.
     */
    private void loadData(final  int  page  , int sortType , final  PullToRefreshBase<ScrollView>  pullToRefreshBase) {
        try {
            showProgress();
            if(page == 1 ) {
                modelOBs.clear();
                isFinishLader = false ;
                if (adapter!=null)
                    adapter.notifyDataSetChanged();
            }

            Map<String,String> map  =  new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version",Settings.APP_VERSION);
            // A logged-in user is identified by id and token; otherwise the area code is sent in
            // their place.
            if(app.getmLoginUser()!=null){
                map.put("id",""+app.getmLoginUser().id);
                map.put("token",""+app.getmLoginUser().token);
            }else{
                map.put("code",""+Settings.AREA_CODE);
            }
            map.put("parent_id",""+fragmentItemOB.brand_id);
            map.put("sort",""+sortType);
            map.put("page",""+page);
            map.put("num",""+NUM);
            // verify is computed from the map after every other entry is in and is added last, so
            // parameters put after this line are not in the map it sees.
            String verify = StringUtils.convertToVerify(map);
            map.put("verify",verify);
            String jsonParams = StringUtils.convertToJsonParams(map);
            L.e(TAG, "json:" + jsonParams);

            app.mOkHttpClientUtils.post(Settings.GOODS_OVER_SEA_GOODS, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if(!TextUtils.isEmpty(result)){
                        ResponseBodyOB responseBodyOB  =  JsonUtils.getTypeModelByBrand(result);
                        if(responseBodyOB!=null){
                            // resultCode 1 means success. Code 10 sends the user to MainActivity
                            // with exit and login flags and a session-expired toast. Any other
                            // code shows the server's resultMessage.
                            if(responseBodyOB.resultCode  ==  1 ) {
                                 BodyOB  BodyOB  =  responseBodyOB.body ;
                                if(BodyOB!=null){
                                    List<TypeModelOB>  models = BodyOB.typeModelOBs;
                                    if(models!=null){
                                        if(currentPage==1){
                                            modelOBs.clear();
                                        }
                                        // An empty page, or a missing list, marks the end. Pull-up
                                        // then only closes the refresh spinner until a page-1 load
                                        // (a pull-down or a sort tab) clears the flag.
                                        if(models.size()<=0){
                                            isFinishLader  = true ;
                                        }else{
                                            // Example: page 1 returns 10 items, so currentPage
                                            // goes to 2 and the next pull-up requests page 2; an
                                            // empty page 3 leaves currentPage at 3.
                                            currentPage++;
                                        }
                                        modelOBs.addAll(models);
                                    }else{
                                        isFinishLader  = true ; // 说明已经加载完成
                                    }
                                    if (adapter!=null){
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                                // After a first-page load the scroll view jumps back to the top,
                                // so the new ordering is seen from its start.
                                if(page==1){
                                    mPullToRefreshScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                                    mPullToRefreshScrollView.getRefreshableView().smoothScrollTo(0,0);
                                }
                            }else if(responseBodyOB.resultCode == 10){
                                Intent intent =  new Intent( TypeOveaActivity.this ,MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(TypeOveaActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            }else {
                                ToastUtil.show(""+responseBodyOB.resultMessage);
                            }
                        }
                    }
                    // Runs for every success callback, including an empty body, a null parse
                    // result or an unknown code, so the spinner and HUD are released in those
                    // cases too.
                    if(pullToRefreshBase!=null)
                        pullToRefreshBase.onRefreshComplete();
                    closeProgress();
                }
                @Override
                public void onReqFailed(String errorMsg) {
                    // After a failed page-1 request the list was already cleared, so this redraw
                    // leaves the grid empty.
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtil.show("数据失败");
                    if(pullToRefreshBase!=null)
                        pullToRefreshBase.onRefreshComplete();
                    closeProgress();
                }
            });

        } catch (Exception e) {
            // An error while building or posting the request still releases the HUD and the
            // refresh spinner.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
            if(pullToRefreshBase!=null)
                pullToRefreshBase.onRefreshComplete();
        }
    }


    private List<TypeModelOB> modelOBs  =  new ArrayList<TypeModelOB>();
    private String type ;


    /**
     * 移动的线的宽度
     */
    private void measureLineMoveWidth(){
        // The underline is a sixth of the screen and its left margin a quarter of that, which
        // centres it in the first of four equal tabs. On a 1080 px screen this gives width 180 and
        // margin 45 inside a 270 px tab.
        try{
            if(screenWidth  >  0 ){
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                layoutParams.width = (int) (DisplayUtil.getScreenRealWidth(this) / 6.0f);
                layoutParams.leftMargin = (layoutParams.width) / 4;
                lineViewMove.setLayoutParams(layoutParams);
            }
        }catch (Exception e){
            Log.e(TAG,"measureLineMoveWidth Error:"+e.getMessage());
        }
    }

    /**
     * 全部
     */
    public void onModelAll(View view) {
        // Tab handlers only set the page and sort code and reset the price arrow; the load itself
        // starts when lineViewMove's animation ends. A translation of 0 brings the underline back
        // under the first tab.
        currentPage = 1 ;
        currentType = 1 ;
        Drawable drawable =  getResources().getDrawable(R.drawable.top_or_down_un);
        drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null,null ,drawable ,null);
        isUp  = true ;
        lineViewMove(150 , 0.0f ,0);
    }

    /**
     * 销量
     */
    public  void onModelSaleCount(View   view){

        currentPage = 1 ;
        currentType = 2 ;
        Drawable drawable =  getResources().getDrawable(R.drawable.top_or_down_un);
        drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null,null ,drawable ,null);
        isUp  = true ;
        // Tabs sit a quarter of the screen apart, so sales is at width/4, price at width/2 and new
        // products at 3·width/4 (270, 540 and 810 on a 1080 px screen).
        lineViewMove(150 ,screenWidth / 4.0f ,1);
    }

    /**
     * 点击价格区域, 与价格排序相同
     */
    public  void   OnModelPriceRelay(View  view){
        // Takes the same steps as onModelPrice, for taps on the layout around the price tab.
        currentPage = 1 ;
        // isUp alternates the price sort. While it is true a tap picks code 4 with the
        // top_or_down_hight icon and flips it; the next tap picks 5 with top_or_down_low. The
        // other tabs reset isUp to true, so coming back to price starts at 4.
        if(isUp){
            currentType = 4 ;
            Drawable drawable =  getResources().getDrawable(R.drawable.top_or_down_hight);
            drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null,null ,drawable ,null);
            isUp = !isUp ;
        }else{
            currentType  = 5 ;
            Drawable drawable =  getResources().getDrawable(R.drawable.top_or_down_low);
            drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null,null ,drawable ,null);
            isUp = !isUp ;
        }
        lineViewMove(150 ,screenWidth / 2.0f ,2);
    }

    /**
     * 价格排序
     */
    public  void onModelPrice(View  view){
        // Tapping price repeatedly toggles 4, 5, 4 and so on, and each tap reloads from page 1.
        currentPage = 1 ;
        if(isUp){
            currentType = 4 ;
            Drawable drawable =  getResources().getDrawable(R.drawable.top_or_down_hight);
            drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null,null ,drawable ,null);
            isUp = !isUp ;
        }else{
            currentType  = 5 ;
            Drawable drawable =  getResources().getDrawable(R.drawable.top_or_down_low);
            drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
            model_price.setCompoundDrawables(null,null ,drawable ,null);
            isUp = !isUp ;
        }
        lineViewMove(150 ,screenWidth / 2.0f ,2);
    }

    /**
     * 新品
     */
    public  void onModelNewProduct(View  view){
        currentPage = 1 ;
        // New products use the neutral arrow and reset isUp, like the other tabs that are not
        // price tabs.
        currentType  = 6 ;
        Drawable drawable =  getResources().getDrawable(R.drawable.top_or_down_un);
        drawable.setBounds(0,0,drawable.getMinimumWidth() ,drawable.getMinimumHeight());
        model_price.setCompoundDrawables(null,null ,drawable ,null);
        isUp  = true ;
        lineViewMove(150 ,(screenWidth / 4.0f ) * 3,3);
    }


    /**
     * 下划线移动动画, 结束后高亮选中项并加载数据
     * @param time   动画时长
     * @param transX 移动到的位置
     * @param i      选中项的下标
     */
    public void lineViewMove(int time, float transX, final int i) {

        // Animates the underline to transX. When the animation ends it greys all four tabs, turns
        // red the tab at index i (0 all, 1 sales, 2 price, 3 new) and loads with the current page
        // and sort.
        try{
            lineViewMove.animate().setDuration(time).setInterpolator(new LinearInterpolator()).translationX(transX)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lineViewMove.clearAnimation();
                            model_all.setTextColor(Color.parseColor("#333333"));
                            model_sale_count.setTextColor(Color.parseColor("#333333"));
                            model_price.setTextColor(Color.parseColor("#333333"));
                            model_new_product.setTextColor(Color.parseColor("#333333"));
                            if (i == 0)
                                model_all.setTextColor(Color.parseColor("#E93421"));
                            else if (i == 1)
                                model_sale_count.setTextColor(Color.parseColor("#E93421"));
                            else  if(i==2)
                                model_price.setTextColor(Color.parseColor("#E93421"));
                            else  if(i==3)
                                model_new_product.setTextColor(Color.parseColor("#E93421"));
                            // 加载
                           loadData(currentPage,currentType ,null);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            // A cancelled animation updates the highlight but skips the load, so
                            // data is fetched only when the movement runs to its end.
                            lineViewMove.clearAnimation();
                            model_all.setTextColor(Color.parseColor("#333333"));
                            model_sale_count.setTextColor(Color.parseColor("#333333"));
                            model_price.setTextColor(Color.parseColor("#333333"));
                            model_new_product.setTextColor(Color.parseColor("#333333"));
                            if (i == 0)
                                model_all.setTextColor(Color.parseColor("#E93421"));
                            else if (i == 1)
                                model_sale_count.setTextColor(Color.parseColor("#E93421"));
                            else  if(i==2)
                                model_price.setTextColor(Color.parseColor("#E93421"));
                            else  if(i==3)
                                model_new_product.setTextColor(Color.parseColor("#E93421"));
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

        }catch (Exception e){
            L.e(TAG,"lineViewMove Error:"+e.getMessage());
        }

    }


    @Override
    protected void onDestroy() {
        fragmentItemOB =  null ;
        super.onDestroy();
        // Balances the register in onCreate so that login events stop reaching this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe
    public void onMessage(UserLoginEventOB   userLoginEventOB  ){
        // Only a login event with isLogin true redraws the grid, so convert runs again and prices
        // show. The list itself is not reloaded.
        if(userLoginEventOB!=null){
            if(userLoginEventOB.isLogin){
                // 刷新
                if(adapter!=null)
                    adapter.notifyDataSetChanged();
            }
        }
    }

    public  void  onSearch(View  view)
    {
        // Opens the search screen with the same slide-in pair used for goods details.
        Intent  intent  =  new Intent(TypeOveaActivity.this , SearchPageOtherActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs the same finish and slide-out as onBack, then still passes the event
        // on to the base handler.
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);
        }
        return super.onKeyDown(keyCode, event);
    }
}
