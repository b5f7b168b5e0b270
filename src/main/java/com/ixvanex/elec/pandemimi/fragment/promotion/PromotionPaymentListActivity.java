/*
 * Shows the goods of one promotion, identified by the intent's "advance_id", in a paged
 * pull-to-refresh list, and lets the user check out what they put in that promotion's cart.
 * loadData posts the user's id, token, page and advance_id to the goods-list endpoint ten items at
 * a time. On success, checkDitchSaleOBs copies each item's cart_num from listModelMap, the
 * per-promotion map returned by App.getAdvanceIdData. The items are then added to
 * promotionPaymentLists, the list the adapter renders. logincCartCount re-reads that map to fill
 * the badge, the totals text and the checkout button state, and the adapter's listener also calls
 * it. onBuyCart turns the map into CartBuyOB entries and hands them to ConfirmOrderActivityCopy
 * through its static fields.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.fragment.promotion.adapter.PromotionAdapter;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionListModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyPromotionOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 付款活动商品列表
 */

@RootLayout(layout = R.layout.activity_promotion_payment_list)
public class PromotionPaymentListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    //ListView的下拉刷新实现
    @ViewInject(id = R.id.qudao_list_view)
    private PullToRefreshListView toRefreshListView;
    private PromotionAdapter adapter;
    /**
     * Refresh work is posted through this handler; it is built without a Looper argument, so it
     * runs on the thread that creates the activity, and handleMessage adds nothing to the default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * The same list instance is given to the adapter, so it is only cleared or appended to, never
     * replaced, and the adapter is notified after each change.
     */
    private List<PromotionListModel> promotionPaymentLists = new ArrayList<>();
    /**
     * Application object supplying the logged-in user, the HTTP client and the per-promotion cart
     * map.
     */
    private App app;

    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;//返回

    /**
     * The back key runs the exit animation through onBackAnima and the event is still passed to
     * super; other keys go straight to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onBack(View v) {
        onBackAnima();
    }

    /**
     * Promotion id from the intent; it keys the cart map and is sent in each list request, to the
     * adapter and to the order screen.
     */
    private String advance_id = "";
    /**
     * Used both as the log tag and as the page name for MobclickAgent statistics.
     */
    private String TAG = "PromotionPaymentListActivity.class";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        boolean isToast = true;
        // With a non-empty advance_id, the cart map is loaded and page 1 requested; otherwise
        // isToast stays true and the user is told to re-enter.
        if (intent != null) {
            advance_id = intent.getStringExtra("advance_id");
            if (!TextUtil.isEmpty(advance_id)) {
                isToast = false;
                // The map is loaded before the request so checkDitchSaleOBs can merge cart counts
                // when the response arrives.
                listModelMap = app.getAdvanceIdData(advance_id);
                loadData(null, currentPage);
            }
        }
        if (isToast) {
            // Any earlier dialog is dismissed first so only one is on screen.
            if (iosDialog != null) {
                iosDialog.dismiss();
                iosDialog = null;
            }
            // The dialog is not cancelable, so its button, which leaves the screen, is the only
            // way to close it.
            iosDialog = new AlertIOSDialog(this)
                    .builder()
                    .setMsg("活动标识未获取,请重新进入")
                    .setTitle("活动列表")
                    .setCancelable(false)
                    .setPoBtn("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackAnima();
                        }
                    });
            iosDialog.show();

            ToastUtil.show("活动标识未获取,请重新进入");
        }
        //ListView的下拉刷新
        toRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                // Do work to refresh the list here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-down clears the end-of-data flag and reloads page 1, whose response
                        // empties the list before adding items.
                        isFinishLoader = false;
                        currentPage = 1;
                        loadData(refreshView, currentPage);
                    }
                });

            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Pull-up only requests more when the last page was full; otherwise it
                        // just stops the refresh animation.
                        if (isFinishLoader) {
                            refreshView.onRefreshComplete();
                        } else {
                            loadData(refreshView, currentPage);
                        }
                    }
                });
            }
        });

        toRefreshListView.setOnItemClickListener(this);
        // The adapter receives promotionPaymentLists itself, so later changes to that list appear
        // after notifyDataSetChanged.
        adapter = new PromotionAdapter(PromotionPaymentListActivity.this, promotionPaymentLists);
        toRefreshListView.setAdapter(adapter);
        // When the adapter fires this listener, the cart totals are recomputed from the shared
        // map.
        adapter.setListener(new PromotionAdapter.OnCartLogincCountListener() {
            @Override
            public void onLoginListener() {
                logincCartCount();
            }
        });
        adapter.setAdvanceId(advance_id);
    }

    /**
     * Each resume resets paging and reloads page 1, then recomputes cart totals, so the list and
     * footer reflect the current contents of the shared cart map.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);       //统计时长
        isFinishLoader = false;
        currentPage = 1;
        loadData(null, currentPage);
        logincCartCount();
    }

    /**
     * Ends the page and session statistics started in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Next page to request; advanced only after a full page arrives.
     */
    private int currentPage = 1;//当前页数
    /**
     * Set once a page returns fewer than ten items; it blocks pull-up loading until a pull-down or
     * onResume clears it.
     */
    private boolean isFinishLoader = false;

    /**
     * @param pullToRefreshBase
     * @param page              页码
     */
    private void loadData(final PullToRefreshBase<ListView> pullToRefreshBase, final int page) {
        try {
            if (app.getmLoginUser() == null) {
                if (pullToRefreshBase != null) {
                    pullToRefreshBase.onRefreshComplete();
                }
                checkLoginUser();
                return;
            }
            logincCartCount();
            Map params = new ParamsMap();

            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);

            params.put("token", "" + app.getmLoginUser().token);
            // The page size of 10 must match the size check in the success callback, which decides
            // when loading is finished.
            params.put("num", "" + 10);
            params.put("page", "" + page);
            params.put("advance_id", "" + advance_id);
            // verify is computed over the parameters put so far, so any parameter added after this
            // line would not be covered by it.
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            showProgress();
            L.e(TAG, "json:" + jsonParams);
            // The post is asynchronous; the progress dialog shown above is closed in whichever
            // callback runs.
            app.mOkHttpClientUtils.post("" + Settings.ADVANCE_ADVANCE_GOODS_LIST, jsonParams, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String response) {
                    L.e(TAG, "result - " + response);
                    // The spinner and refresh animation stop before parsing, so they end even when
                    // resultCode is not 1 or the body is null.
                    closeProgress();
                    if (pullToRefreshBase != null) {
                        pullToRefreshBase.onRefreshComplete();
                    }
                    ResponseBodyOB result = JsonUtils.getPromotionListData(response);
                    if (result != null && result.resultCode == 1) {
                        BodyOB body = result.body;
                        if (body != null) {
                            List<PromotionListModel> lists = body.promotionListModels;
                            // Page 1 replaces the list; later pages append.
                            if (page == 1) {
                                promotionPaymentLists.clear();
                            }

                            if (lists != null) {
                                // Example: page 2 returning 10 items sets currentPage to 3;
                                // returning 7 items sets isFinishLoader and leaves currentPage at
                                // 2.
                                if (lists.size() < 10) {
                                    isFinishLoader = true;
                                } else {
                                    currentPage = page + 1;
                                    isFinishLoader = false;
                                }
                                // Counts are merged before the items join the list, so rows show
                                // what is already in this promotion's cart.
                                checkDitchSaleOBs(lists);
                                promotionPaymentLists.addAll(lists);
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onReqFailed(String error) {
                    // The server's error text is shown to the user as a toast.
                    L.e(TAG, "loadData failed:" + error);
                    closeProgress();
                    if (pullToRefreshBase != null) {
                        pullToRefreshBase.onRefreshComplete();
                    }
                    ToastUtil.show("" + error);
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request is only logged, but the progress
            // and refresh indicators are still closed.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
            if (pullToRefreshBase != null) {
                pullToRefreshBase.onRefreshComplete();
            }
        }

    }

    /**
     * Maps goods_id to a model whose cart_num holds the cart quantity; onCreate and
     * logincCartCount replace it with whatever App.getAdvanceIdData returns for advance_id.
     */
    private Map<String, PromotionListModel> listModelMap = new LinkedHashMap<>();
    @ViewInject(id = R.id.tag_badgeview)
    private TextView tag_badgeview;
    @ViewInject(click = "onBuyCart", id = R.id.add_buy_cart_text)
    private TextView add_buy_cart_text;
    @ViewInject(id = R.id.tatol_count)
    private TextView tatol_count;
    @ViewInject(id = R.id.show_badview_rela)
    private RelativeLayout show_badview_rela;
    private AlertIOSDialog iosDialog;
    private AlertCustomerDialog dialog;

    /**
     * Counts entries with a non-empty key and a non-null value as kinds and sums their cart_num as
     * pieces. Example: two entries with cart_num 2 and 3 give "共2种,共5件" and a badge of 5. A
     * non-empty map makes the checkout text clickable, and a null or empty map disables it.
     */
    public void logincCartCount() {
        try {
            listModelMap = app.getAdvanceIdData(advance_id);
            int totalSize = 0;
            int totalCart = 0;
            if (listModelMap != null && listModelMap.size() > 0) {
                Set<String> keySet = listModelMap.keySet();
                for (String key : keySet) {
                    if (!TextUtils.isEmpty(key)) {
                        PromotionListModel obs = listModelMap.get(key);
                        if (obs != null) {
                            int cartCount = obs.cart_num;
                            totalSize++;
                            totalCart += cartCount;
                        }
                    }
                }
                add_buy_cart_text.setClickable(true);
                add_buy_cart_text.setBackgroundColor(Color.parseColor("#E93421"));
                show_badview_rela.setBackgroundResource(R.drawable.buy_car_circle_red);
                tatol_count.setText("共" + totalSize + "种,共" + totalCart + "件");
            } else {
                add_buy_cart_text.setClickable(false);
                add_buy_cart_text.setBackgroundColor(Color.parseColor("#CCCCCC"));
                show_badview_rela.setBackgroundResource(R.drawable.buy_car_circle_gra);
                tatol_count.setText("共" + 0 + "种,共" + 0 + "件");
            }

            // The badge is hidden when no entry was counted, even if the map itself was non-empty.
            if (totalSize == 0) {
                tag_badgeview.setVisibility(View.INVISIBLE);
            } else {
                tag_badgeview.setVisibility(View.VISIBLE);
                tag_badgeview.setText("" + totalCart);
            }
            // This flag is set on every call, whether or not the map has entries.
            Settings.isCartEditor = true;

        } catch (Exception e) {
            // Failures are only logged, leaving the footer as it was.
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }
    }

    /**
     * 数据比较处理
     *
     * @param newCartBuyOBlist
     */
    private void checkDitchSaleOBs(List<PromotionListModel> newCartBuyOBlist) {
        try {

            if (newCartBuyOBlist != null && newCartBuyOBlist.size() > 0) {
                if (app.getmLoginUser() != null) {
                    for (PromotionListModel buyOBs : newCartBuyOBlist) {
                        if (buyOBs != null) {
                            CartBuyPromotionOB cartBuyOB = new CartBuyPromotionOB();
                            cartBuyOB.goods_id = buyOBs.goods_id;

                            cartBuyOB.attr_ids = "";
                            cartBuyOB.attr_value = "";

                            PromotionListModel oldCartBuyOBs = null;

                            // Lookup is by goods_id, so the map's keys must be goods ids for
                            // counts to be found.
                            if (listModelMap != null && listModelMap.containsKey(buyOBs.goods_id)) {
                                oldCartBuyOBs = listModelMap.get(buyOBs.goods_id);
                            }

                            if (oldCartBuyOBs != null) {
                                int oldCount = oldCartBuyOBs.cart_num;
                                buyOBs.cart_num = oldCount;
                            } else {
                                buyOBs.cart_num = 0;
                            }
                        }
                    }

                }
            }

        } catch (Exception e) {
            L.e(TAG, "checkDitchSaleOBs Error:" + e.getMessage());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Does nothing when the cart map is null or empty. Otherwise each non-null entry becomes a
     * CartBuyOB with its count as a string. The list and type go into static fields of
     * ConfirmOrderActivityCopy before startActivity, so the new screen can read them when it
     * starts.
     */
    public void onBuyCart(View v) {
        try {
            if (listModelMap != null && listModelMap.size() > 0) {
                List<CartBuyOB> list = new ArrayList<>();
                Set<String> keySet = listModelMap.keySet();
                for (String key : keySet) {
                    PromotionListModel listModel = listModelMap.get(key);
                    if (listModel != null) {
                        CartBuyOB buyOB = new CartBuyOB();
                        buyOB.goods_id = listModel.goods_id;
                        buyOB.num = "" + listModel.cart_num;
                        list.add(buyOB);
                    }
                }
                Intent intent = new Intent(PromotionPaymentListActivity.this, ConfirmOrderActivityCopy.class);
                ConfirmOrderActivityCopy.cartBuyOBs = list;
                ConfirmOrderActivityCopy.type = 0;
                // Every extra is passed as a String, including the numeric flags.
                intent.putExtra("activity_id", "" + advance_id);//活动标识
                intent.putExtra("order_type", "3");//订单类型
                intent.putExtra("is_red_packet", "" + 0);//是否使用红包

                startActivity(intent);
                onEnterAnima();
            }
        } catch (Exception e) {
            L.e(TAG, "onBuyCart Error:" + e.getMessage());
        }
    }

}
