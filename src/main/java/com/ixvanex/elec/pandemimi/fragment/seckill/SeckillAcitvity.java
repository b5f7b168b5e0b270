/*
 * Shows a flash-sale page: it fetches the sale's phase and banner, then shows either a start time
 * with a timer running to the start, a countdown to the end, or an ended message, and loads the
 * goods list 10 items per page. initData always runs first because it stores status and kill_id,
 * which the list and remind requests send. loadSeckillListData appends to the shared seckillOBs
 * list, advances currentPage, sets isFinish, and calls initData again when the server reports a
 * phase other than the one requested. Pull-down restarts at page 1 through initData, and pull-up
 * asks for the next page. When the start timer or the end countdown runs out, the status is
 * reloaded and a SeckillEventOB is posted on EventBus.
 */
package com.ixvanex.elec.pandemimi.fragment.seckill;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sollarix.widget.countdownview.CountdownView;
import cn.sollarix.widget.countdownview.DynamicConfig;
import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lljjcoder.citylist.Toast.ToastUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.SeckillListOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.SeckillEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.utils.ResizableImageView;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SeckillAcitvity extends BaseActivity {
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.pull_scroll_view)
    PullToRefreshScrollView pullScrollView;
    @BindView(R.id.top_image)
    ResizableImageView topImage;
    @BindView(R.id.ll_seckill_time)
    LinearLayout llSeckillTime;
    @BindView(R.id.seckill_time)
    TextView seckillTime;
    @BindView(R.id.ll_seckill_doing)
    LinearLayout llSeckillDoing;
    @BindView(R.id.countdown_view)
    CountdownView countdownView;
    @BindView(R.id.list_view)
    NOMoveListView listView;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.reset_again)
    ImageView resetAgain;
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;
    /**
     * Cast from the application context in init(); it supplies the logged-in user, the image
     * loader and the HTTP client that every request here uses.
     */
    private App app;
    private String TAG = getClass().getSimpleName();
    private CommonAdapter<SeckillListOB> adapter;
    /**
     * Backing list shared with the adapter and the item click handler; it is cleared only when
     * page 1 comes back successfully, and later pages are appended.
     */
    private List<SeckillListOB> seckillOBs = new LinkedList<>();
    /**
     * Next page to request; it is advanced only when a full page of 10 items arrives.
     */
    private int currentPage = 1;  //当前页 默认从1开始
    /**
     * Becomes true when a page returns fewer than 10 items; pull-up then only closes the refresh
     * indicator.
     */
    private boolean isFinish; //是否已加载完全部数据
    /**
     * Taken from the status response and sent with list and remind requests; it stays null until
     * the first successful status fetch.
     */
    private String kill_id;
    /**
     * initData also stores 2 here for an ended sale. The adapter reads this field at bind time, so
     * rows restyle whenever the list is notified.
     */
    private int status; //0 未开团 1 开团中
    /**
     * Used only for the not-started phase; the null checks in initData and initNoStartTimer keep
     * at most one timer alive.
     */
    private CountDownTimer mCountDownTimer;//倒计时


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is guarded so a second register call for this instance is not attempted;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setContentView(R.layout.activity_seckill);
        setImmersionBar();
        // Binding must follow setContentView so the annotated views exist; init() uses them
        // immediately.
        ButterKnife.bind(this);

        // init() must run before initData because it assigns app, which initData dereferences, and
        // it creates the adapter that the list callbacks notify.
        init();
        initData(null);
    }

    protected void setImmersionBar() {
        // Dark status-bar icons suit the light page header.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    private void init() {
        app = (App) getApplicationContext();
        // Analytics events are recorded only for a logged-in user, tagged as "id_userName".
        if(app.getmLoginUser() != null){
            MobclickAgent.onEvent(this, "enter_seckill_program_user", app.getmLoginUser().id+ "_" + app.getmLoginUser().userName );
            MobclickAgent.onEvent(this, "seckill_program_show", app.getmLoginUser().id+ "_" + app.getmLoginUser().userName);
        }

        pullScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                // The work is posted to the main-thread handler so it runs after the
                // pull-to-refresh callback returns.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down resets paging and re-fetches the status; the list itself is
                        // reloaded from initData's success callback, not here.
                        currentPage = 1;
                        isFinish = false;
                        initData(refreshView);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinish) {
                            refreshView.onRefreshComplete();
                        } else {
                            // Reuses the status and kill_id saved by the last successful status
                            // fetch.
                            loadSeckillListData(status, kill_id, currentPage, refreshView);
                        }
                    }
                });

            }
        });

        // Binds each sale row. Its appearance depends on the activity-level status field as well
        // as the item, so a phase change restyles every row on the next notify.
        adapter = new CommonAdapter<SeckillListOB>(this, seckillOBs, R.layout.item_list_seckill) {
            @Override
            public void convert(ViewHolder holder, final SeckillListOB item, int position) {
                app.imageLoader.displayImage(item.photo, (ImageView) holder.getView(R.id.goods_pic));
                holder.setText(R.id.goods_title, item.goods_name);
                int activity_num = item.activity_num;
                int is_sell_out = item.is_sell_out;
                if(is_sell_out >0 && activity_num >0) {
                    // is_sell_out is only the 0/1 sold-out flag (the list carries no sold count),
                    // so a sold-out item shows "已抢100%".
                    int temp = 100;
                    ((ProgressBar)holder.getView(R.id.progress_bar)).setProgress(temp);

                    holder.setText(R.id.tv_progress, "已抢"+temp+"%");
                }else{
                    ((ProgressBar)holder.getView(R.id.progress_bar)).setProgress(0);
                    // Reached when the item is not sold out or activity_num is 0.
                    holder.setText(R.id.tv_progress, "已抢0%");
                }

                // Prices are masked for guests; onMessage rebinds rows after a login so the real
                // prices appear.
                if (app.getmLoginUser() == null) {
                    holder.setText(R.id.goods_price, "****");
                    holder.setText(R.id.original_price, "¥****");
                } else {
                    holder.setText(R.id.goods_price, item.kill_price);
                    holder.setText(R.id.original_price, "¥" + item.original_price);
                }
                final String goods_id = item.goods_id;
                // Strikes through the original price so it reads as the pre-sale price.
                TextViewUtils.addCenterLine((TextView) holder.getView(R.id.original_price));
                final TextView seckillPrompt = (TextView) holder.getView(R.id.seckill_prompt);
                ImageView rushBuyLayout = (ImageView) holder.getView(R.id.rush_buy_layout);
                ImageView soldOut = (ImageView) holder.getView(R.id.sold_out);
                // Both badges are hidden on every bind because list rows are recycled; without
                // this reset, a sold-out badge from another item could remain.
                soldOut.setVisibility(View.INVISIBLE);
                rushBuyLayout.setVisibility(View.INVISIBLE);
                // Before the start, the prompt button toggles a remind request instead of offering
                // a purchase.
                if (status == 0) { // 0 未开团
                    int is_remind = item.is_remind;
                    if (is_remind == 0) { // 未提醒
                        rushBuyLayout.setVisibility(View.INVISIBLE);
                        seckillPrompt.setBackgroundResource(R.drawable.bg_text_seckill_prompt_normal);
                        seckillPrompt.setTextColor(SeckillAcitvity.this.getResources().getColor(R.color.text_main2));
                        seckillPrompt.setText("消息提醒");
                    } else if (is_remind == 1) { // 已提醒
                        rushBuyLayout.setVisibility(View.INVISIBLE);
                        seckillPrompt.setBackgroundResource(R.drawable.bg_text_seckill_prompt_selected);
                        seckillPrompt.setTextColor(SeckillAcitvity.this.getResources().getColor(R.color.text_gray_normal1));
                        seckillPrompt.setText("取消提醒");
                    }
                    // The tag holds the row's current remind state; the click handler reads it,
                    // and setRemind overwrites it after a successful request, so the button flips
                    // without reloading the list.
                    seckillPrompt.setTag(is_remind);

                    seckillPrompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If is_remind was neither 0 nor 1, neither branch below runs and the
                            // click only records analytics.
                            int type = (int) v.getTag();

                            if(app.getmLoginUser() != null){
                                MobclickAgent.onEvent(SeckillAcitvity.this, "click_seckill_program", app.getmLoginUser().id+ "_" + app.getmLoginUser().userName + "_"+"秒杀商品"+ item.goods_name);
                            }

                            // Example: a row tagged 1 (reminded) calls setRemind with type 0,
                            // which the request sends as "2" to cancel.
                            if (type == 1) { // 已提醒
                                setRemind(goods_id, kill_id, 0, v);
                            }
                            if (type == 0) { // 未提醒
                                setRemind(goods_id, kill_id, 1, v);
                            }
                        }
                    });
                } else if (status == 1 || status == 2) {
                    // While the sale is running or ended, the rush-buy badge is shown and the
                    // sold-out badge follows the item's flag.
                    rushBuyLayout.setVisibility(View.VISIBLE);
                    int sellOutState = item.is_sell_out;
                    if (sellOutState == 1) { // 0 未卖完  1卖完
                        soldOut.setVisibility(View.VISIBLE);
                    } else if (sellOutState == 0) { // 未卖完
                        soldOut.setVisibility(View.INVISIBLE);
                    }
                }
            }
        };
        listView.setFocusable(false);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes seckillOBs directly; this is the same list the
                // adapter displays.
                SeckillListOB seckill = seckillOBs.get(position);
                int is_sell_out = seckill.is_sell_out; // 0 未卖完  1卖完
                if(app.getmLoginUser() != null){
                    MobclickAgent.onEvent(SeckillAcitvity.this, "click_seckill_program", app.getmLoginUser().id+ "_" + app.getmLoginUser().userName + "_"+"秒杀商品"+ seckill.goods_name);
                }
                // Sold-out items record the analytics click but do not open the detail page.
                if (is_sell_out == 1) {
                    return;
                }

                // The item is handed to the detail page through its static modelOB field, which
                // must be set before moveTo starts it.
                TypeModelOB temp = new TypeModelOB();
                temp.goods_id = seckill.goods_id;
                temp.photo = seckill.photo;
                temp.title = seckill.goods_name;
                GoodsDetailActivity.modelOB = temp;
                moveTo(GoodsDetailActivity.class, false);
            }
        });
    }


    /**
     * 消息提醒
     */
    private void setRemind(String goods_id, String kill_id, int type, final View v) {
        // Guests are sent to checkLoginUser and no request is made. Otherwise the remind flag is
        // posted, and on success the clicked prompt view v is restyled and re-tagged.
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
            }
            params.put("goods_id", goods_id);

            params.put("kill_id", kill_id);
            // The request maps type 0 to "2" and sends any other value as is. On success, type 0
            // restores the "消息提醒" style and type 1 shows "取消提醒".
            if (type == 0) {
                params.put("type", "2");
            } else {
                params.put("type", "" + type);
            }
            // The verify value is computed over all other parameters before it is added, so it
            // must be the last entry put into params.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String json = StringUtils.convertToJsonParams(params);
            // 请求参数含登录凭证，不写入日志
            L.e(TAG, "json: request sent");
            // Each path below (success, failure and exception) calls closeProgress to balance
            // this.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.SECKILL_REMIND, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "remind:" + result);
                    // Only resultCode 1 changes the button; any other code just shows the server
                    // message, and a null parse result changes nothing.
                    ResponseBodyOB bodyOB = JsonUtils.setSeckillRemind(result);
                    if (bodyOB != null) {
                        if (bodyOB.resultCode == 1) {
                            if (type == 0) {
                                v.setBackgroundResource(R.drawable.bg_text_seckill_prompt_normal);
                                ((TextView) v).setTextColor(getResources().getColor(R.color.text_main2));
                                ((TextView) v).setText("消息提醒");
                            }
                            if (type == 1) {
                                v.setBackgroundResource(R.drawable.bg_text_seckill_prompt_selected);
                                ((TextView) v).setTextColor(getResources().getColor(R.color.text_gray_normal1));
                                ((TextView) v).setText("取消提醒");
                            }
                            // Updating the tag is what makes the next click send the opposite
                            // request.
                            v.setTag(type);
                            if (!TextUtil.isEmpty(bodyOB.resultMessage)) {
                                ToastUtil.show(SeckillAcitvity.this, bodyOB.resultMessage);
                            }
                        } else {
                            if (!TextUtil.isEmpty(bodyOB.resultMessage)) {
                                ToastUtil.show(SeckillAcitvity.this, bodyOB.resultMessage);
                            }
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.show(SeckillAcitvity.this, "" + errorMsg);
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // A thrown exception only logs and closes the progress dialog; the button is left as
            // it was.
            L.e(TAG, "" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 获取秒杀状态及Banner图
     */
    private void initData(final PullToRefreshBase<ScrollView> refreshView) {

        try {
            // The list view is restored before each fetch because earlier failures or an ended
            // sale may have swapped in the no-data layout.
            pullScrollView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // Guests send area_code instead of an id and token.
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
            } else {
                params.put("area_code", Settings.AREA_CODE);
            }

            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String json = StringUtils.convertToJsonParams(params);
            // 请求参数含登录凭证，不写入日志
            L.e(TAG, "initData - json: request sent");
            showProgress();
            app.mOkHttpClientUtils.post(Settings.SECKILL_STATUS, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "initData - result:" + result);
                    ResponseBodyOB bodyOB = JsonUtils.getSeckillInfo(result);
                    // A null parse result or a code other than 1 leaves the current layout
                    // unchanged and only closes the progress dialog and the refresh indicator.
                    if (bodyOB != null && bodyOB.resultCode == 1) {
                        BodyOB body = bodyOB.body;
                        if (body != null) {
                            // Stored before any list load, because loadSeckillListData sends it
                            // and the adapter reads it.
                            status = body.status; // 0 未开团 1开团中 2已结束
                            String banner = body.banner;
                            kill_id = body.kill_id;
                            long end_time = body.end_time;
                            long timestamp = body.timestamp;
                            long start_time = body.start_time;
                            String start_time_format = body.start_time_format;
                            // The placeholder banner is shown while loading and after a failure or
                            // cancellation; completion leaves the loaded bitmap in place.
                            app.imageLoader.displayImage("" + banner, topImage, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    topImage.setImageResource(R.drawable.spilk_banner);
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    topImage.setImageResource(R.drawable.spilk_banner);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {
                                    topImage.setImageResource(R.drawable.spilk_banner);
                                }
                            });
                            if (status == 0) {
                                llSeckillTime.setVisibility(View.VISIBLE);
                                llSeckillDoing.setVisibility(View.GONE);
                                if (!TextUtil.isEmpty(start_time_format)) {
                                    seckillTime.setText(start_time_format);
                                }
                                // The start timer is created only if none is running, so repeated
                                // refreshes during the waiting phase do not stack timers.
                                if (mCountDownTimer == null) {
                                    initNoStartTimer(timestamp, start_time);
                                }
                                loadSeckillListData(status, kill_id, currentPage, null);
                            } else if (status == 1) {
                                llSeckillTime.setVisibility(View.GONE);
                                llSeckillDoing.setVisibility(View.VISIBLE);
                                // The times are in seconds and are converted to milliseconds for
                                // the countdown. Example: end_time 5000 and timestamp 1400 give
                                // 3600 s, or 3600000 ms.
                                if(end_time > timestamp){
                                    long time = (end_time - timestamp);
                                    L.e(TAG, "time：" + (time));
                                    initCountdownView((time*1000));
                                    loadSeckillListData(status, kill_id, currentPage, null);
                                }else {
                                    // The server clock is already past the end, so the no-data
                                    // layout is shown without loading the list.
                                    pullScrollView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (status == 2) {
                                // Ended sale: the list is hidden and the "over" image and message
                                // are shown, and no list request is made.
                                pullScrollView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                                resetAgain.setImageDrawable(getResources().getDrawable(R.drawable.seckill_over));
                                noDataTitles.setText("本轮限时秒杀活动已结束，\n敬请期待下一轮的商品抢购~");
                            }
                        } else {
                            pullScrollView.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On a network failure the list is hidden behind the no-data layout until the
                    // next successful refresh.
                    ToastUtils.showShortToast(SeckillAcitvity.this, "" + errorMsg);
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    pullScrollView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * The timer starts only when both times are positive and start_time is after timestamp (both
     * in seconds). Example: start_time 1000 and timestamp 940 give a 60000 ms timer that ticks
     * each second, where each tick only logs.
     */
    private void initNoStartTimer(long timestamp, long start_time) {
        if (timestamp <= 0 || start_time <= 0) {
            return;
        }
        long time = (start_time - timestamp);
        if (time <= 0) return;
        try {
            // Any earlier timer is cancelled first so only one can fire onFinish.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
                mCountDownTimer = null;
            }

            mCountDownTimer = new CountDownTimer(time * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    L.e(TAG, "millisUntilFinished:" + millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    // At the start time, paging is reset and the status is re-fetched, which
                    // should now report the running phase. SeckillEventOB(1,2) tells other
                    // subscribers, and the field is cleared so a later waiting phase can create a
                    // new timer.
                    currentPage = 1;
                    isFinish = false;
                    initData(null);
                    SeckillEventOB eventOB = new SeckillEventOB(1,2);
                    EventBus.getDefault().post(eventOB);
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
            }.start();
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            mCountDownTimer = null;
        }
    }

    /**
     * 刷新 参与秒杀的商品列表
     */
    private void loadSeckillListData(final int type, String kill_id, final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
            } else {
                params.put("area_code", Settings.AREA_CODE);
            }
            params.put("type", "" + type); //0未开团  1开团中
            params.put("kill_id", kill_id);
            params.put("page", "" + page);
            // The page size of 10 must agree with the "fewer than 10 means finished" check below.
            params.put("num", "10");
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String json = StringUtils.convertToJsonParams(params);
            // 请求参数含登录凭证，不写入日志
            L.e(TAG, "loadSeckillListData - json: request sent");
            showProgress();
            app.mOkHttpClientUtils.post(Settings.SECKILL_LIST, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "loadSeckillListData - result:" + result);
                    ResponseBodyOB bodyOB = JsonUtils.getSeckillListData(result);
                    if (bodyOB != null && bodyOB.resultCode == 1) {
                        BodyOB body = bodyOB.body;
                        if (body != null) {
                            // Page 1 clears old rows before the phase check, so a phase mismatch
                            // leaves the list empty until initData reloads it.
                            if (page == 1) {
                                seckillOBs.clear();
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            int temp = body.status;
                            // The sale changed phase on the server, for example it started since
                            // the status was fetched. Paging is reset, and initData picks up the
                            // new phase and reloads page 1 for it.
                            if (temp != type) {
                                currentPage = 1;
                                closeProgress();
                                initData(null);
                                if (refreshView != null) {
                                    refreshView.onRefreshComplete();
                                }
                                return;
                            }
                            if (type == temp) {
                                List<SeckillListOB> itemList = body.seckillListOBs;
                                if (itemList != null && itemList.size() > 0) {
                                    // Example: 10 items move currentPage from 1 to 2; 7 items set
                                    // isFinish and leave currentPage alone. An empty page changes
                                    // neither value, so the next pull-up asks for the same page
                                    // again.
                                    if (itemList.size() < 10) {
                                        isFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    seckillOBs.addAll(itemList);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }

                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    // After a first-page load the scroll view jumps back to the top, even if the
                    // request returned no items.
                    if (page == 1) {
                        pullScrollView.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtils.showShortToast(SeckillAcitvity.this, "" + errorMsg);
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * Created on the main thread, so posted refresh work runs there; messages are not handled
     * beyond the default.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @OnClick(R.id.back_topbar)
    public void onViewClicked() {
        // The top-bar back arrow leaves through the same animated exit as the hardware back key.
        onBackAnima();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The event is still passed to super after onBackAnima.
                onBackAnima();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the guarded register in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The start timer is cancelled so its onFinish cannot call initData and post events after
        // the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        closeProgress();
    }

    /**
     * 登录后刷新列表以显示价格
     */
    @Subscribe
    public void onMessage(UserLoginEventOB eventOB) {
        // Only rows are rebound to reveal prices; the list is not re-fetched, so per-user fields
        // such as is_remind keep the values loaded before login.
        if (eventOB != null && eventOB.isLogin) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 初始化开团中距结束的倒计时
     *
     * @param time 剩余毫秒数
     */
    private void initCountdownView(long time) {
        // For spans under one day (86400000 ms), the day field is hidden and hours, minutes and
        // seconds are shown; longer spans keep the view's configured fields.
        if(time < 86400000){
            DynamicConfig.Builder builder = new DynamicConfig.Builder();
            builder.setShowDay(false).setShowHour(true).setShowMinute(true).setShowSecond(true).setShowMillisecond(false);
            countdownView.dynamicShow(builder.build());
        }

        countdownView.start(time);

        // When the running sale ends, the ended layout is shown, paging is reset, and any start
        // timer is cancelled. The status is then re-fetched and SeckillEventOB(1,3) is posted for
        // other subscribers.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                pullScrollView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                resetAgain.setImageDrawable(getResources().getDrawable(R.drawable.seckill_over));
                noDataTitles.setText("本轮限时秒杀活动已结束，\n敬请期待下一轮的商品抢购~");
                currentPage = 1;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer = null;
                }
                initData(null);

                SeckillEventOB eventOB = new SeckillEventOB(1,3);
                EventBus.getDefault().post(eventOB);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-view and session-duration analytics are paired with onPageEnd and onPause in
        // onPause.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }
}
