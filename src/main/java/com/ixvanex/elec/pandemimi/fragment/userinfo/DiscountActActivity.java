/*
 * Shows the logged-in user's promotion notices as a paged, pull-to-refresh timeline, with an icon
 * and detail arrow per notice type, and opens the matching screen when a row is tapped. onCreate
 * registers with EventBus, builds the adapter over the shared pushActNewListOBs list, loads page
 * 1, and separately fetches the unread-notice count. Every list fetch goes through loadData.
 * Pull-down and a login event reset currentPage and isLoaderFinish and reload page 1, while
 * pull-up requests currentPage unless the last page came back short. Both requests treat
 * resultCode 10 as an expired session and send the user to MainActivity with exit and login
 * extras.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.bussiness.coupon.StoreCouponsActivity;
import com.ixvanex.elec.pandemimi.fragment.redpacket.RedPacketActivity;
import com.ixvanex.elec.pandemimi.fragment.seckill.SeckillAcitvity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.PushActNewListOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The annotations supply the layout and the view ids. The click value names onBack as the back
 * icon's handler by its string name, so renaming that method breaks the binding.
 */
@RootLayout(layout = R.layout.activity_discount_act)
public class DiscountActActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Used both as the log tag and as the analytics page name, so the onPageStart and onPageEnd
     * calls in onResume and onPause report the same page.
     */
    private String TAG = "DiscountActActivity.class";

    /**
     * The refresh list places a header row ahead of the data rows, which is why onItemClick reads
     * pushActNewListOBs at position - 1.
     */
    @ViewInject(id = R.id.list_view_dicount)
    private PullToRefreshListView mListView;

    /**
     * Empty-state panel, shown instead of the list when page 1 comes back with no items.
     */
    @ViewInject(id = R.id.activity_search_page_nukonw)
    private LinearLayout activity_search_page_nukonw;


    @ViewInject(id = R.id.back_icon, click = "onBack")
    private ImageView back;

    private App app;

    /**
     * Next page to request. It moves to page + 1 only after a full page of 10 or more items
     * arrives.
     */
    private int currentPage = 1;

    /**
     * Set when a page returns fewer than 10 items, after which pull-up just stops the indicator
     * without a request. Pull-down and a login event clear it.
     */
    private boolean isLoaderFinish = false;

    private CommonAdapter<PushActNewListOB> adapter = null;

    private AlertCustomerDialog dialog;

    /**
     * Backing list shared by the adapter and onItemClick. A successful page 1 clears it and later
     * pages append to it.
     */
    private List<PushActNewListOB> pushActNewListOBs = new LinkedList<>();

    /**
     * The pull callbacks post their work here, so loading runs in a later main-thread turn rather
     * than inside the refresh callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void onBack(View view) {
        onBackAnima();
    }

    /**
     * initView must run before loadData because the response handler reads adapter.getCount() in a
     * log call. The isRegistered check avoids registering twice with EventBus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        app = (App) getApplicationContext();
        currentPage = 1;
        initView();
        loadData(currentPage, null);
        loadMsgData();
    }

    @Override
    public void initView() {
        super.initView();

        // The adapter is built and attached only once. Later calls just refresh it and re-set the
        // listeners.
        if (adapter == null) {
            adapter = new CommonAdapter<PushActNewListOB>(DiscountActActivity.this, pushActNewListOBs, R.layout.item_list_discount) {
                @Override
                public void convert(final ViewHolder holder, final PushActNewListOB t, int position) {

                    // Type 1 shows the seckill icon, 2 the red packet, 3 the voucher and 4 the
                    // rebate, and any other value gets a transparent image. Only type 4 has no
                    // detail link.
                    int notice_type = t.notice_type;
                    // Reset on every bind because a recycled row may still carry the GONE state
                    // from a type 4 notice.
                    holder.getView(R.id.to_detail).setVisibility(View.VISIBLE);

                    if (notice_type == 1) {
                        ((TextView) holder.getView(R.id.title)).setMaxLines(2);
                        holder.setImageViewResource(R.id.notice_type_image, R.drawable.image_seckill);

                    } else if (notice_type == 2) {
                        ((TextView) holder.getView(R.id.title)).setMaxLines(2);
                        holder.setImageViewResource(R.id.notice_type_image, R.drawable.image_redpacket);

                    } else if (notice_type == 3) {
                        ((TextView) holder.getView(R.id.title)).setMaxLines(2);
                        holder.setImageViewResource(R.id.notice_type_image, R.drawable.image_voucher);

                    } else if (notice_type == 4) {
                        // Type 4 hides the detail link and leaves the title's max lines as the
                        // recycled view had them.
                        holder.getView(R.id.to_detail).setVisibility(View.GONE);
                        holder.setImageViewResource(R.id.notice_type_image, R.drawable.image_rebate);

                    } else {
                        ((TextView) holder.getView(R.id.title)).setMaxLines(2);
                        holder.setImageViewResource(R.id.notice_type_image, R.drawable.trans_bg);
                    }
                    holder.setText(R.id.title, t.notice_title);
                    holder.setText(R.id.start_time, t.create_time);

                    // The first row's time view has height 0 until it is laid out, so it is
                    // measured in a posted Runnable. The line starts half that height plus 20
                    // down, e.g. height 40 gives a top margin of 40.
                    // Every row starts from a plain line, since a recycled view may carry the
                    // first or last row's margins.
                    holder.getView(R.id.vertical_line).setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));
                    if (position == 0) {
                        holder.getView(R.id.start_time).post(new Runnable() {
                            @Override
                            public void run() {
                                int heightSt = holder.getView(R.id.start_time).getHeight();
                                L.i(TAG, "heightSt：" + heightSt);
                                LinearLayout.LayoutParams linenLayoutParams = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
                                linenLayoutParams.setMargins(0, (heightSt / 2) + 20, 0, 0);
                                holder.getView(R.id.vertical_line).setLayoutParams(linenLayoutParams);
                            }
                        });
                    }
                    // The last row's line stops 26 short of the bottom so the timeline does not
                    // run past the final entry.
                    if (position == pushActNewListOBs.size() - 1) {
                        LinearLayout.LayoutParams linenLayoutParams = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
                        linenLayoutParams.setMargins(0, 0, 0, 26);
                        holder.getView(R.id.vertical_line).setLayoutParams(linenLayoutParams);
                    }

                    // A single-item list needs both margins. This runnable is posted to the same
                    // view after the position 0 one, so it runs second and its params win.
                    if ((position == pushActNewListOBs.size() - 1) && position == 0) {
                        holder.getView(R.id.start_time).post(new Runnable() {
                            @Override
                            public void run() {
                                int heightSt = holder.getView(R.id.start_time).getHeight();
                                LinearLayout.LayoutParams linenLayoutParams = new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
                                linenLayoutParams.setMargins(0, (heightSt / 2) + 20, 0, 26);
                                holder.getView(R.id.vertical_line).setLayoutParams(linenLayoutParams);
                            }
                        });
                    }

                    if (notice_type == 1) {
                        if (t.is_end == 1) {
                            holder.getView(R.id.over).setVisibility(View.VISIBLE);
                            ((TextView) holder.getView(R.id.title)).setText(t.notice_msg + "");
                            ((TextView) holder.getView(R.id.notice_title)).setText(t.notice_title + "");
                            ((TextView) holder.getView(R.id.to_detail)).setTextColor(getResources().getColor(R.color.text_gray_normal1));
                            // setCompoundDrawables draws nothing without bounds, so the arrow is
                            // sized to its minimum width and height first.
                            Drawable drawable = DiscountActActivity.this.getResources().getDrawable(R.drawable.news_arrow_gray);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ((TextView) holder.getView(R.id.to_detail)).setCompoundDrawables(null, null, drawable, null);
                        } else {
                            holder.getView(R.id.over).setVisibility(View.GONE);
                            ((TextView) holder.getView(R.id.title)).setText(t.notice_msg + "");
                            ((TextView) holder.getView(R.id.notice_title)).setText(t.notice_title + "");
                            ((TextView) holder.getView(R.id.to_detail)).setTextColor(getResources().getColor(R.color.text_main));
                            Drawable drawable = DiscountActActivity.this.getResources().getDrawable(R.drawable.red_arrow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ((TextView) holder.getView(R.id.to_detail)).setCompoundDrawables(null, null, drawable, null);
                        }
                    } else {
                        holder.getView(R.id.over).setVisibility(View.GONE);
                        ((TextView) holder.getView(R.id.title)).setText(t.notice_msg + "");
                        ((TextView) holder.getView(R.id.notice_title)).setText(t.notice_title + "");
                        // Type 4 skips the arrow setup, since its detail link was hidden above.
                        if (notice_type != 4) {
                            ((TextView) holder.getView(R.id.title)).setMaxLines(2);
                            ((TextView) holder.getView(R.id.to_detail)).setTextColor(getResources().getColor(R.color.text_main));
                            Drawable drawable = DiscountActActivity.this.getResources().getDrawable(R.drawable.red_arrow);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ((TextView) holder.getView(R.id.to_detail)).setCompoundDrawables(null, null, drawable, null);
                        }
                    }
                }
            };
            // Attaching the adapter once keeps the list and the adapter on the same
            // pushActNewListOBs instance, so later notifyDataSetChanged calls see appended rows.
            mListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        mListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);

    }

    @Override
    protected void onStop() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onStop();
    }

    /**
     * page is the page to fetch. refreshView is null for the first load and for login reloads.
     * Every exit path calls onRefreshComplete on a non-null refreshView so the pull indicator
     * always stops.
     */
    private void loadData(final int page, final PullToRefreshBase<ListView> refreshView) {

        try {

            // With no logged-in user, checkLoginUser is called and no request is sent.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", Build.MODEL + "");
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
            }
            params.put("page", page + "");

            // The verify value is computed from all other parameters, so it must be the last entry
            // added before serialization.
            params.put("verify", StringUtils.convertToVerify(params));

            String json = StringUtils.convertToJsonParams(params);

            // The matching closeProgress runs on success, on failure and in the catch.
            showProgress();

            // The empty panel is hidden before the request. The response handler shows it again if
            // page 1 ends up empty.
            activity_search_page_nukonw.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);

            app.mOkHttpClientUtils.post(Settings.PUSH_ACTIVITY_NEWS_LIST + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "折扣:" + result);

                    ResponseBodyOB responseBodyOB = JsonUtils.getPushActNewList(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            // Clearing happens only after a resultCode of 1, so a failed refresh
                            // keeps the old rows on screen.
                            if (page == 1) {
                                pushActNewListOBs.clear();
                            }
                            if (responseBodyOB.body != null) {
                                List<PushActNewListOB> activityList = responseBodyOB.body.actNewListOBs;
                                if (activityList != null) {
                                    // Fewer than 10 items marks the last page. For example, 10
                                    // items on page 1 set currentPage to 2, while 7 items leave
                                    // currentPage at 1 and set isLoaderFinish.
                                    if (activityList.size() < 10) {
                                        isLoaderFinish = true;
                                        int core = currentPage;
                                    } else {
                                        currentPage = page + 1;
                                    }
                                    pushActNewListOBs.addAll(activityList);
                                    L.e(TAG, "长度:" + adapter.getCount() + " - " + pushActNewListOBs.size() + " - " + activityList.size());
                                }
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            //session过期
                            App.getInstance().clesrCount();
                            // An expired session clears the stored count, opens MainActivity with
                            // App_Exit and App_Login set, and leaves this screen through
                            // onBackAnima.
                            Intent intent;
                            intent = new Intent(DiscountActActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(DiscountActActivity.this,
                                    "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                            onBackAnima();
                        } else {
                            Toast.makeText(DiscountActActivity.this, responseBodyOB.messageCodeMsg + "", Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Checked after every response, including error codes and an unparsable body.
                    // A page 1 call that leaves the list empty therefore shows the empty panel.
                    if (page == 1 && pushActNewListOBs.size() <= 0) {
                        activity_search_page_nukonw.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }

                    L.e(TAG, "长度:" + adapter.getCount() + " - " + pushActNewListOBs.size());

                    if (adapter != null) {
                        // Must follow the list changes above so the ListView re-reads the shared
                        // list.
                        adapter.notifyDataSetChanged();
                    }

                    closeProgress();

                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.show(errorMsg + "");
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while building or sending the request land here. Only the progress
            // and the pull indicator are cleaned up.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    public void loadMsgData() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", Build.MODEL + "");
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.STORES_NOTICE_NUM, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // An empty body is ignored, so the stored count keeps its previous value.
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getMyMessageData(result);
                        if (responseBodyOB.resultCode == 1) {
                            BodyOB bodyOB = responseBodyOB.body;
                            if (bodyOB != null) {
                                App.getInstance().setCount(bodyOB.total_num);
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            // Unlike loadData, this path closes the screen with finish() and shows
                            // both a ToastUtil message and a long Toast.
                            App.getInstance().clesrCount();
                            ToastUtil.show("账号已过期，请重新登录");
                            Intent intent = new Intent(DiscountActActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            Toast.makeText(DiscountActActivity.this,
                                    "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            ToastUtil.show(responseBodyOB.resultMessage + "");
                        }
                    }

                }

                // Failures are ignored, leaving the previous count in place.
                @Override
                public void onReqFailed(String errorMsg) {
                }
            });
        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause using the same TAG.
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After onBackAnima, the key is still passed to super, so the default back handling also
        // runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position - 1 skips the header row. A tap at position 0 gives index -1, which throws
            // and is swallowed by the catch below.
            PushActNewListOB actNewListOB = pushActNewListOBs.get(position - 1);
            if (actNewListOB != null) {
                // Only types 1 to 3 open a screen, and type 1 only while is_end is 0. onEnterAnima
                // runs even when nothing is opened.
                if (actNewListOB.notice_type == 1) {
                    if (actNewListOB.is_end == 0){
                        startActivity(new Intent(DiscountActActivity.this, SeckillAcitvity.class));
                    }
                } else if (actNewListOB.notice_type == 2) {
                    startActivity(new Intent(DiscountActActivity.this, RedPacketActivity.class));
                } else if (actNewListOB.notice_type == 3) {
                    startActivity(new Intent(DiscountActActivity.this, StoreCouponsActivity.class));
                }
                onEnterAnima();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Pull-down resets the paging state and reloads page 1. The list is cleared only once page
        // 1 succeeds.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //重新加载
                isLoaderFinish = false;
                currentPage = 1;
                loadData(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Pull-up either stops the indicator at once after a short page, or requests currentPage,
        // which already points past the last full page.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //加载完毕
                if (isLoaderFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    loadData(currentPage, refreshView);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so events no longer reach a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessage(UserLoginEventOB eventOB) {
        if (eventOB != null) {
            if (eventOB.isLogin == true) {
                currentPage = 1;
                isLoaderFinish = false;
                loadData(currentPage, null);
            }
        }
    }
}
