/*
 * Shows a paged list of goods records for one shop. The shop comes from the intent's shop_id
 * extra, and records arrive from a server 10 per page into a pull-to-refresh list. Each page is
 * merged into ditchSaleOBs, the list the adapter also holds, after checkDitchSaleOBs sets each
 * record's cart_num from the local cart store. currentPage and isFinish carry the paging state:
 * pull-down resets both, and pull-up stops once a short page has arrived. The cart badge is
 * recounted from the local cart on resume, on login events and on the adapter's callback. Tapping
 * the floating cart sends a message through the receiver, and the cart screen opens only when an
 * EventBus reply tagged with this screen's TAG comes back.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CircleBadgeView;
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
import com.ixvanex.elec.pandemimi.adapter.BusinessRecordAdapter;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.PurchaseRecordOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own refresh listener and as the adapter's cart callback, which arrives in
 * onLoginListener.
 */
public class BusinessSearRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, BusinessRecordAdapter.OnCartLogincCountListener {

    @BindView(R.id.parent)
    ConstraintLayout parent;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.tag_badgeview)
    CircleBadgeView badgeView;
    @BindView(R.id.show_badview_frame)
    FrameLayout dragFloatButton;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.search_topbar)
    ImageView searchTopbar;
    @BindView(R.id.pro_top_new_item_layout)
    LinearLayout proTopNewItemLayout;
    @BindView(R.id.dealers_listview)
    PullToRefreshListView dealersListview;
    @BindView(R.id.reset_again)
    ImageView resetAgain;
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;

    /**
     * Used as the log tag, the analytics page name, and the typeName sent with the cart message;
     * onMessage compares replies against it, so changing it changes which replies this screen acts
     * on.
     */
    private String TAG = "BusinessSearRecordActivity.class";

    /**
     * Sent as the request's shop_id; replaced by the intent extra in initViews before the first
     * request.
     */
    private String shop_id = "";
    private App app;
    /**
     * Next page to request. Starts at 1, moves forward only after a full page of 10 arrives, and
     * is reset to 1 by pull-down.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 items or no body; after that, pull-up closes the
     * indicator without a request.
     */
    private boolean isFinish = false;
    private List<PurchaseRecordOB> recordOBs = new LinkedList<>();
    /**
     * Main-thread handler used only to post refresh work; handleMessage adds nothing of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private BusinessRecordAdapter adapter;
    /**
     * The adapter holds this same instance, so it is only changed in place (clear, addAll) and
     * never reassigned.
     */
    private List<DitchSaleOB> ditchSaleOBs = new LinkedList<>();
    /**
     * Created and registered in onResume, dropped in onPause, so it exists only while the screen
     * is resumed.
     */
    private CartEditorBuyReceiver cartEditorBuyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_sear_record);
        ButterKnife.bind(this);

        // The guard keeps register from being called a second time for the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initViews must run first because it sets app, shop_id and the adapter, all of which
        // initDatas and its callback use.
        initViews();
        initDatas(currentPage, null);
    }

    /**
     * 更新刷新数据
     *
     * @param page
     * @param refreshView
     */
    private void initDatas(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            // Without a logged-in user no request is sent, but the refresh indicator is still
            // closed so it does not keep spinning.
            if (app.getmLoginUser() == null) {
                checkUserLogin();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);
            map.put("area_code", Settings.AREA_CODE);
            map.put("shop_id", "" + shop_id);
            map.put("page", "" + page);
            // Page size 10 must match the size < 10 check that detects the last page.
            map.put("num", "10");
            // verify is computed over the map before it is added, and then the whole map, verify
            // included, is serialized as JSON; swapping these steps would change the signed
            // content.
            String param = StringUtils.convertToVerify(map);
            map.put("verify", param);
            param = StringUtils.convertToJsonParams(map);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.SHOP_HISTORY_BUY_LIST, param, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.i(TAG, result);
                    dealersListview.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    ResponseBodyOB responseBodyOB = JsonUtils.getDitchSaleData(result);
                    if (responseBodyOB != null) {
                        if (responseBodyOB.resultCode == 1) {
                            // The first page replaces the list; later pages are appended to it.
                            if (page == 1) {
                                ditchSaleOBs.clear();
                            }
                            BodyOB body = responseBodyOB.body;

                            if (body != null) {
                                List<DitchSaleOB> ditchSaleOBList = body.ditchSaleOBs;
                                if (ditchSaleOBList != null) {
                                    // Example: page 1 returns 10 items, so currentPage becomes 2
                                    // and isFinish stays false; page 2 returns 4 items, so
                                    // isFinish becomes true and currentPage stays 2.
                                    if (ditchSaleOBList.size() < 10) {
                                        isFinish = true;
                                        if (currentPage != 1) {

                                        }
                                    } else {
                                        currentPage++;
                                    }
                                    // cart_num is set before the items join the shared list, so
                                    // the adapter shows the counts on the next notify.
                                    checkDitchSaleOBs(ditchSaleOBList);
                                    ditchSaleOBs.addAll(ditchSaleOBList);
                                }
                                closeProgress();
                                noDataLayout.setVisibility(View.GONE);
                                dealersListview.setVisibility(View.VISIBLE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                // Only a first-page load scrolls back to the top, so appended
                                // pages keep the user's position.
                                if (dealersListview != null && page == 1) {
                                    dealersListview.getRefreshableView().smoothScrollToPosition(0);
                                }
                            } else {
                                isFinish = true;
                            }
                            // The empty layout replaces the list only when a first-page load
                            // leaves no items at all.
                            if (page == 1 && ditchSaleOBs.size() <= 0) {
                                dealersListview.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (responseBodyOB.resultCode == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(BusinessSearRecordActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(BusinessSearRecordActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                        } else {
                            // Any other result code shows the server's message; a null parsed
                            // response shows nothing.
                            ToastUtil.show("" + responseBodyOB.resultMessage);
                        }
                    }
                    // The indicator is closed on every path: success, failure and the exception
                    // below.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
            closeProgress();
        }
    }


    public void initViews() {
        // Sets the app reference that every later login check and network call reads.
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        dealersListview.setOnRefreshListener(this);
        if (intent != null) {
            shop_id = intent.getStringExtra("shop_id");
        }
        noDataTitles.setText("你还未有该商家的购买记录~");
        resetAgain.setImageResource(R.drawable.no_revicer_address);
        titleTopbar.setText("购买记录");
        adapter = new BusinessRecordAdapter(this, ditchSaleOBs);
        adapter.setListener(this);
        dealersListview.setAdapter(adapter);
        dealersListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one ahead of ditchSaleOBs indices, so position 1 maps to
                // index 0.
                DitchSaleOB ditchSaleOB = ditchSaleOBs.get(position - 1);
                // Only records whose statusType is "1" open the detail screen; the goods are
                // handed over through the static GoodsDetailActivity.modelOB field, not intent
                // extras.
                if ("1".equals(ditchSaleOB.statusType)) {
                    if (ditchSaleOB != null) {
                        TypeModelOB typeModelOB = new TypeModelOB();
                        typeModelOB.goods_id = ditchSaleOB.goods_id;
                        typeModelOB.photo = ditchSaleOB.photo;
                        typeModelOB.price = ditchSaleOB.price;
                        typeModelOB.title = ditchSaleOB.title;
                        GoodsDetailActivity.modelOB = typeModelOB;
                        Intent intent = new Intent(BusinessSearRecordActivity.this, GoodsDetailActivity.class);
                        startActivity(intent);
                        onEnterAnima();
                    }
                }
            }
        });
    }


    /**
     * Five ids are bound here, but only back and the floating cart have cases; clicks on the other
     * three fall through the switch with no effect.
     */
    @OnClick({R.id.back_topbar, R.id.show_badview_frame, R.id.search_topbar, R.id.no_data_titles, R.id.reset_again})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.show_badview_frame:
                if (app.getmLoginUser() != null) {
                    if (app.getmLoginUser() == null) {
                        //游客模式
                        logincCartCount();
                        return;
                    } else {//真是用户
                        // The progress shown here is closed in onMessage(CartEditorEventOB) when
                        // the reply arrives; type 1 with this TAG is what makes that reply open
                        // the cart.
                        showProgress();
                        cartEditorBuyReceiver.sendMessage(TAG, 1);
                    }
                }
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Posting defers the reload to a later turn of the main loop instead of running it inside
        // the refresh callback.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Both values are reset before the request, so a pull-down after the last page
                // makes paging possible again.
                isFinish = false;
                currentPage = 1;
                initDatas(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once the last page has arrived, pull-up only closes the indicator.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                    return;
                }
                initDatas(currentPage, refreshView);
            }
        });
    }


    /**
     * 检查购物车中的选取的数量
     *
     * @param ditchSaleOBs
     */
    private void checkDitchSaleOBs(List<DitchSaleOB> ditchSaleOBs) {
        try {
            if (ditchSaleOBs != null && ditchSaleOBs.size() > 0) {
                // Nothing is changed for an empty list or when no user is logged in; existing
                // cart_num values stay as they were.
                if (app.getmLoginUser() == null) {
                    //游客模式
                    return;
                } else {
                    for (DitchSaleOB ditchSaleOB : ditchSaleOBs) {
                        if (ditchSaleOB == null) {
                            continue;
                        }
                        CartBuyOB reqCartBuyOB = new CartBuyOB();
                        reqCartBuyOB.goods_id = ditchSaleOB.goods_id;
                        reqCartBuyOB.attr_ids = "";
                        reqCartBuyOB.attr_value = "";
                        // Cart lookup is by goods_id alone, with empty attribute ids and values.
                        CartBuyOB cartBuyOB = CartBuyUpdateUtils.getInstance(this).getCartBuyByArgsToGoodId(reqCartBuyOB);
                        if (cartBuyOB != null) {
                            String red_num = cartBuyOB.num;
                            if (TextUtils.isEmpty(red_num)) {
                                red_num = "0";
                            }
                            int retNum = Integer.parseInt(red_num);
                            // Below small_num the count is 0; otherwise it is the cart quantity
                            // capped by num, or by sales_quota when a nonzero quota is below num.
                            // Example: small_num 2 and cart 1 give 0; num 8, quota 5 and cart 7
                            // give 5; quota 0, num 8 and cart 10 give 8.
                            if (retNum < ditchSaleOB.small_num) {
                                ditchSaleOB.cart_num = 0;
                            } else {
                                if (ditchSaleOB.sales_quota != 0) {
                                    if (ditchSaleOB.sales_quota >= ditchSaleOB.num) {
                                        if (retNum > ditchSaleOB.num) {
                                            ditchSaleOB.cart_num = ditchSaleOB.num;
                                        } else {
                                            ditchSaleOB.cart_num = retNum;
                                        }
                                    } else {
                                        if (retNum > ditchSaleOB.sales_quota) {
                                            ditchSaleOB.cart_num = ditchSaleOB.sales_quota;
                                        } else {
                                            ditchSaleOB.cart_num = retNum;
                                        }
                                    }
                                } else {
                                    if (retNum > ditchSaleOB.num) {
                                        ditchSaleOB.cart_num = ditchSaleOB.num;
                                    } else {
                                        ditchSaleOB.cart_num = retNum;
                                    }
                                }
                            }
                        } else {
                            // Goods that are not in the cart show 0.
                            ditchSaleOB.cart_num = 0;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric cart quantity throws out of the loop, so the remaining records keep
            // their earlier cart_num.
            L.e(TAG, "checkDitchSaleOBs Error:" + e.getMessage());
        }
    }

    /**
     * Closes progress for every cart event. Only statusCode 1 with type 1 and a typeName equal to
     * TAG opens the cart, so replies meant for other screens do not.
     */
    @Subscribe
    public void onMessage(CartEditorEventOB cartEditorEventOB) {
        closeProgress();
        if (cartEditorEventOB != null) {
            if (cartEditorEventOB.statusCode == 1) { //到这里就要进行操作
                if (cartEditorEventOB.type == 1 && cartEditorEventOB.typeName.equals(TAG)) {
                    Intent intent = new Intent(this, OrderCartActivity.class);
                    startActivity(intent);
                    onEnterAnima();

                } else if (cartEditorEventOB.type == 2 && cartEditorEventOB.typeName.equals(TAG)) {

                } else if (cartEditorEventOB.type == 3) {
                    if (cartEditorEventOB.typeName.equals(TAG)) {//代表是当前在当前页面的动作

                    }
                }
            } else if (cartEditorEventOB.statusCode == 10) {
                // statusCode 10 sends the user to MainActivity with the exit and login extras set.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, cartEditorEventOB.resultMessage + "", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After a login, the counts for already loaded records are recomputed from the cart, and then
     * the badge is refreshed.
     */
    @Subscribe
    public void onMessage(UserLoginEventOB userLoginEventOB) {
        closeProgress();
        if (userLoginEventOB != null) {
            if (userLoginEventOB.isLogin) {
                if (adapter != null) {
                    checkDitchSaleOBs(ditchSaleOBs);//检查购买记录的数量
                    adapter.notifyDataSetChanged();
                }
                //这里更新购物车的数量
                logincCartCount();
            }
        }
    }

    /**
     * Called by the adapter: with a user it refreshes the badge, and without one it hands off to
     * checkLoginUser.
     */
    @Override
    public void onLoginListener() {
        if (app.getmLoginUser() != null) {
            logincCartCount();//更新购物车的数量
        } else {
            checkLoginUser();
        }
    }

    /**
     * goodsCount counts distinct non-empty goods_id values, while cartCount sums their quantities.
     * Above 99 the badge shows "99+": 500 shows "99+", and 99 shows "99".
     */
    public void logincCartCount() {
        try {
            int cartCount = 0;
            int goodsCount = 0;
            List<CartBuyOB> list = CartBuyUpdateUtils.getInstance(this).getCartBuyAllData();
            // Lines are grouped by goods_id only so that each new id can be counted once; lines
            // with an empty id are skipped.
            Map<String, List<CartBuyOB>> listMap = new LinkedHashMap<>();
            if (list != null && list.size() > 0) {
                for (CartBuyOB cartBuyOB : list) {
                    if (cartBuyOB == null) {
                        continue;
                    }
                    String goods_id = cartBuyOB.goods_id;
                    if (TextUtils.isEmpty(goods_id)) {
                        continue;
                    }
                    List<CartBuyOB> listData = listMap.get(goods_id);
                    if (null == listData) {
                        listData = new LinkedList<>();
                        listMap.put(goods_id, listData);
                        goodsCount += 1;//多个商品加一
                    }
                    String num = cartBuyOB.num;
                    if (TextUtils.isEmpty(num)) {
                        num = "0";
                    }
                    // A non-numeric num throws here, and the catch below leaves the badge as it
                    // was.
                    int retValue = Integer.parseInt(num);
                    cartCount += retValue;
                    listData.add(cartBuyOB);
                }
            }
            // An empty cart hides the badge but keeps the floating button clickable.
            if (goodsCount == 0) {
                dragFloatButton.setClickable(true);
                badgeView.setVisibility(View.INVISIBLE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                if (cartCount > 99) {
                    badgeView.setText("99+");
                } else {
                    badgeView.setText(cartCount + "");
                }
                dragFloatButton.setClickable(true);
            }
            // Sets the flag and posts SearchOtherEventOB with isUpdateData on every completed
            // count, even when the cart is empty.
            Settings.isCartEditor = true;
            SearchOtherEventOB searchOtherEventOB = new SearchOtherEventOB();
            searchOtherEventOB.isUpdateData = true;
            EventBus.getDefault().post(searchOtherEventOB);//发送更新
        } catch (Exception error) {
            L.e(TAG, "logincCartCount Error:" + error.getMessage());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Plays the back animation and still passes the key to super, which handles back as
            // usual.
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onPause nulls the receiver, so a new one is created and registered on each resume.
        if (cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
            cartEditorBuyReceiver.registerAction();
        }
        MobclickAgent.onPageStart(TAG);
        // Refreshes the badge on each resume so cart changes made on other screens show up.
        if (app.getmLoginUser() != null) {
            onLoginListener();//更新购物车的数量
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; the field is cleared so the next resume creates
        // a new receiver.
        unregisterReceiver(cartEditorBuyReceiver);
        cartEditorBuyReceiver = null;
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
