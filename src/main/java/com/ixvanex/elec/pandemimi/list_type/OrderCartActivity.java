/*
 * Shows the logged-in user's shopping cart and drives checkout and deletion from it. initDatas
 * posts to the cart-info endpoint, syncs the returned buy records into the local
 * CartBuyUpdateUtils store, refills cartInfoOBs (the list OrderFragmentAdapter shares) and then
 * sets the bottom button, totals and select-all box. When the server returns no items, a grid of
 * suggested goods is loaded instead. Selection and deletion changes go to the server through
 * RetrofitRequestManager and, on success, re-run initDatas. EventBus events and
 * CartEditorBuyReceiver can also trigger that reload. The isDelete flag switches the bottom button
 * between checkout, which validates the selection with the server before opening the confirm-order
 * screen, and deleting the selected records.
 */
package com.ixvanex.elec.pandemimi.list_type;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.OrderFragmentAdapter;
import com.ixvanex.elec.pandemimi.adapter.OrderGassAdapter;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.order.ConfirmOrderActivityCopy;
import com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder.CouponVoucherBotmShopDialog;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartAmountBean;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CartInfoOB;
import com.ixvanex.elec.pandemimi.ob.CheckOrdCartOB;
import com.ixvanex.elec.pandemimi.ob.ClearInvalidGoodsBean;
import com.ixvanex.elec.pandemimi.ob.OrderGassOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob.VouCouShopOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.ob_event.SeckillEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.view.NOMoveGridview;
import com.mivifen.listener.DeleteCartListener;
import com.mivifen.listener.ModifyCartListener;
import com.mivifen.listener.SelectCartListener;
import com.mivifen.listener.SelectMultipleCartListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.FontUtils;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车页面
 */
@RootLayout(layout = R.layout.activity_order_cart)
public class OrderCartActivity extends BaseActivity implements DialogInterface.OnDismissListener, View.OnTouchListener, View.OnClickListener, AdapterView.OnItemClickListener,ModifyCartListener {

    /**
     * Serves three roles: the log tag, the analytics page name, and the typeName that a
     * CartEditorEventOB must carry before onMessage acts on it. Renaming it changes which events
     * this screen handles.
     */
    private String TAG = "OrderCartActivity.class";

    /**
     * Assigned in onCreate from the application context; later it supplies the current login user,
     * whose id and token sign every request, and the shared OkHttp client used by initDatas,
     * loadOrderGass, checkOrder and checkVoucherCouponCate.
     */
    private App app;

    /*返回*/
    @ViewInject(id = R.id.back_icon, click = "onBack")
    private ImageView back;

    /*全选*/
    @ViewInject(id = R.id.order_product_checkbox)
    private CheckBox checkBox;
    /*全选的布局*/
    @ViewInject(id = R.id.order_product_checkbox_layout)
    private LinearLayout order_product_checkbox_layout;

    /*编辑/完成*/
    @ViewInject(id = R.id.title_delete)
    private TextView title_delete;

    /*总计*/
    @ViewInject(id = R.id.tatao)
    private TextView allCount;
    /*总额*/
    @ViewInject(id = R.id.zje)
    private TextView allAccountMoney;
    /*结算/删除按钮*/
    @ViewInject(id = R.id.close_an_amount)
    private TextView close_an_amount;
    /*运费*/
    @ViewInject(id = R.id.tv_fare)
    private TextView tv_fare;
    /*减免*/
    @ViewInject(id = R.id.tv_cut_amount)
    private TextView tv_cut_amount;

    /*购物车商品列表*/
    @ViewInject(id = R.id.scroll_view_fargment_order)
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Holds the cart list; initDatas shows it when the server returns items and hides it, in
     * favour of layout_order_gass_page, when the cart is empty.
     */
    @ViewInject(id = R.id.content_order)
    private LinearLayout content_order;

    /**
     * Row holding the total amount; it is made invisible in delete mode and whenever the goods
     * amount is zero, and visible otherwise.
     */
    private LinearLayout llTotalMoney;

    /**
     * Select-all flag. onClickAllSelected toggles it, and after each successful cart fetch it is
     * recomputed from the local buy records.
     */
    private boolean isCheck = false;

    /**
     * Login prompt built by loadOrderGass when no user is logged in; onResume and onDestroy
     * dismiss it and clear the reference.
     */
    private AlertCustomerDialog dialog = null;

    /**
     * 购物车对象
     */
    private List<CartInfoOB> cartInfoOBs = new ArrayList<>();
    /**
     * Created once in onCreate around the same cartInfoOBs instance, so that list must be cleared
     * and refilled in place, never reassigned, for the adapter to see new data.
     */
    private OrderFragmentAdapter adapter = null;
    private OrderGassAdapter gassAdapter = null;
    /**
     * Registered in onCreate, told on each pause that the cart was left, used by modifyCartDate to
     * push single-item changes, and unregistered in onDestroy.
     */
    private CartEditorBuyReceiver cartEditorBuyReceiver;

    /**
     * 猜你喜欢的
     */
    private List<OrderGassOB> orderGassOBs = new LinkedList<OrderGassOB>();
    private NOMoveGridview noMoveGridview;
    private TextView kuaiqu_looklook, line_order;
    private ScrollView mScrollView;
    /**
     * Layout with the suggested-goods grid and the "go shopping" link, shown only when the server
     * reports an empty cart and hidden again on pull-down refresh or when items come back.
     */
    private RelativeLayout layout_order_gass_page;
    /**
     * Used only to post the delayed onRefreshComplete in the pull-up handler; the overridden
     * handleMessage adds nothing beyond the default.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Delete confirmation built by setDelectSelectGoods; kept in a field so onDestroy can dismiss
     * it.
     */
    private AlertCustomerDialog customerDialog;


    /**
     * Set to true whenever the adapter reports totals; if it is still true at onDestroy, a
     * UserLoginEventOB with isLogin true is posted before unregistering.
     */
    private boolean isAysnc = false;
    /**
     * Edit mode flag: when true the bottom button deletes the selected records instead of checking
     * out, and fetched items are flagged isDetele.
     */
    private boolean isDelete = false;
    /**
     * Read from the launching intent's "buyAgain" extra and reset to false once a cart response
     * has been parsed.
     */
    private boolean buyAgain=false;
    /**
     * Cleared after the first parsed cart response and when the type 9527 refresh event arrives.
     */
    private boolean isFirstRequestData = true;

    /*选中的购物车对象*/
    private List<CartInfoOB> selectCartOB;
    /*选中的商品*/
    private List<CartBuyOB> deleSelectListTemp;
    private List<CartInfoOB> deleListTemp;

    /**
     * Per-shop map of selected items as last reported by the adapter's AccountListener.
     */
    private Map<String, List<CartInfoOB>> shopTotalFrag;
    /**
     * goods_amount from the most recent cart response; setEdit and setEditNew use it to decide
     * whether to show the total row and what to put in it.
     */
    private double allGoogsAmount;


    /**
     * Item count the adapter last reported as typeCount.
     */
    private int goodsAllCount = 0;

    /**
     * Bound to the back icon through the click attribute of its ViewInject annotation.
     */
    public void onBack(View v) {
        onBackAnima();
    }

    /**
     * Registers for EventBus and the cart receiver, looks up the views that are not injected, and
     * creates both adapters once. No data is requested here; onResume starts the first fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The null guard keeps the receiver from being created and registered twice if onCreate
        // runs again on this instance.
        if(cartEditorBuyReceiver==null){
            cartEditorBuyReceiver=new CartEditorBuyReceiver(OrderCartActivity.this);
            cartEditorBuyReceiver.registerAction();
        }
        allAccountMoney.setTypeface(FontUtils.getInstance().getDinMediue(this));
        app = (App) getApplicationContext();
        order_product_checkbox_layout.setOnClickListener(this);
        title_delete.setOnClickListener(this);
        close_an_amount.setOnClickListener(this);
        // The suggested-goods views live inside an included layout, so they are found through that
        // layout rather than injected.
        layout_order_gass_page = (RelativeLayout) findViewById(R.id.layout_order_gass_page);
        mScrollView = (ScrollView) layout_order_gass_page.findViewById(R.id.scrollview_order_copy);
        line_order = (TextView) layout_order_gass_page.findViewById(R.id.line_order);
        kuaiqu_looklook = (TextView) layout_order_gass_page.findViewById(R.id.kuaiqu_looklook);
        llTotalMoney = (LinearLayout) findViewById(R.id.ll_total_money);
        kuaiqu_looklook.setOnClickListener(this);
        /*猜你喜欢的*/
        noMoveGridview = (NOMoveGridview) layout_order_gass_page.findViewById(R.id.oder_grid_pull);
        // Grid adapter and item click are wired only once; loadOrderGass later refills
        // orderGassOBs and notifies this adapter.
        if (gassAdapter == null) {
            gassAdapter = new OrderGassAdapter(this, orderGassOBs);
            noMoveGridview.setAdapter(gassAdapter);
            noMoveGridview.setOnItemClickListener(this);
        }
        if (adapter == null) {
            // The adapter receives the shared cart list, the list view, this activity as its
            // ModifyCartListener and an AccountListener that reports selection totals back here.
            adapter = new OrderFragmentAdapter(this, cartInfoOBs, mPullToRefreshListView,this,new OrderFragmentAdapter.AccountListener() {
                // Adapter callback with the current selection totals. In delete mode the button
                // always reads delete, is enabled and the total is hidden. Otherwise, with no shop
                // totals, the total is hidden and the button is enabled with a count only when
                // isCheck is set. With shop totals, a positive typeCount shows the total and, for
                // example, typeCount 5 gives "结算（5）"; with typeCount 0 the label is left as it was
                // but the button is still enabled.
                @Override
                public void onAccountListener(Map<String, List<CartInfoOB>> shopTotal,float totalMoney, int typeNames, int typeCount,boolean isCheckedAll,List<CartInfoOB> totalShopsList) {
                    selectCartOB =totalShopsList;
                    shopTotalFrag = shopTotal;
                    goodsAllCount = typeCount;
                    // Keeps the select-all box in step with the adapter, which knows whether every
                    // row is checked.
                    checkBox.setChecked(isCheckedAll);
                    if (isDelete) {
                        close_an_amount.setText("删除");
                        close_an_amount.setSelected(true);
                        close_an_amount.setEnabled(true);
                        llTotalMoney.setVisibility(View.INVISIBLE);
                    } else {
                        if (shopTotal == null || shopTotal.size() == 0 ) {
                            llTotalMoney.setVisibility(View.INVISIBLE);
                            if (isCheck) {
                                close_an_amount.setText("结算" + "（" + typeCount + "）");
                                close_an_amount.setSelected(true);
                                close_an_amount.setEnabled(true);
                            } else {
                                close_an_amount.setText("结算");
                                close_an_amount.setSelected(false);
                                close_an_amount.setEnabled(false);
                            }
                        } else {
                            if (typeCount > 0) {
                                llTotalMoney.setVisibility(View.VISIBLE);
                                close_an_amount.setText("结算" + "（" + typeCount + "）");
                            }
                            close_an_amount.setSelected(true);
                            close_an_amount.setEnabled(true);
                        }
                        L.e(TAG, "dolle:" + totalMoney + " - typeNames:" + typeNames + " - typeCount:" + typeCount);
                    }
                    isAysnc=true;
                }
            });

            // Per-shop coupon taps from a list row are forwarded to checkVoucherCouponCate with
            // that shop's id.
            adapter.setVoucherAndCouponShopListener(new OrderFragmentAdapter.VoucherAndCouponShopListener() {
                @Override
                public void onVouCouShopListener(String shopId) {
                    checkVoucherCouponCate(shopId);
                }
            });
            mPullToRefreshListView.setAdapter(adapter);
            // Lets the user keep scrolling while a pull-down refresh is still running.
            mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                // Pull-down hides the suggestions and the edit title until the response decides
                // their visibility again, then reloads. It passes the list view so the refresh
                // indicator is closed when the request ends.
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    layout_order_gass_page.setVisibility(View.GONE);
                    title_delete.setVisibility(View.INVISIBLE);
                    if (adapter != null) {
                        mPullToRefreshListView.getRefreshableView().smoothScrollToPosition(0);
                    }
                    initDatas(mPullToRefreshListView);

                }

                // The cart has no paging, so pull-up only ends the refresh gesture, both at once
                // and again 100 ms later through the handler.
                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    }, 100);
                    refreshView.onRefreshComplete();
                }
            });
        }
        // Defaults to false when the extra is absent.
        Intent intent = getIntent();
        if (intent != null) {
            buyAgain = intent.getBooleanExtra("buyAgain", false);
        }
    }


    /**
     * Ends any running pull-to-refresh when a dialog that reports its dismissal to this activity
     * closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Each time the screen returns to the front, a stale login dialog is dropped. Then either the
     * login check runs or setEditNew leaves edit mode and fetches the cart again, so changes made
     * on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (app.getmLoginUser() == null) {
            checkLoginUser();
        } else {
            /**
             * 重新请求数据
             */
            setEditNew();
            Log.e(TAG, "onResume");
        }
    }

    /**
     * Tells the receiver, with true, that the cart screen was left, then closes the analytics
     * page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cartEditorBuyReceiver.sendMessage(true);
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Fetches the cart. refreshView may be null when the reload comes from an event or a request
     * callback rather than a pull gesture. Every success path, whatever the content, closes the
     * progress dialog and the refresh indicator, and the failure and exception paths do the same.
     */
    private void initDatas(final PullToRefreshBase<ListView> refreshView) {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
            } else {
                Map<String, Object> createMaps = new ParamsMap();
                createMaps.put("app_type", Settings.APP_TYPE);
                createMaps.put("app_version", Settings.APP_VERSION);
                createMaps.put("id", "" + app.getmLoginUser().id);
                createMaps.put("token", "" + app.getmLoginUser().token);
                // The verify value is computed over the four entries already in the map, so it
                // must be added after them and before the map is turned into JSON.
                createMaps.put("verify", StringUtils.convertToVerify(createMaps));
                final String jsonString = StringUtils.convertToJsonParams(createMaps);
                // Shown before posting; closed in onReqSuccess, onReqFailed and the catch block.
                showProgress();
                app.mOkHttpClientUtils.post(Settings.CART_CART_INFO, jsonString, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "result:" + result);
                        if (!StringUtils.isEmty(result)) {
                            ResponseBodyOB responseBodyOB = JsonUtils.getOrderCartBuyData(result);
                            if (responseBodyOB != null) {
                                if (responseBodyOB.resultCode == 1) {
                                    BodyOB bodyOB = responseBodyOB.body;
                                    if (bodyOB != null) {
                                        /*失效商品清理提示*/
                                        ClearInvalidGoodsBean clearInvalidGoodsBean = bodyOB.clearInvalidGoodsBean;
                                        if (clearInvalidGoodsBean != null) {
                                            // The clean-up notice is shown only when the flag
                                            // equals 1 and the text is not empty.
                                            if (clearInvalidGoodsBean.flag == 1 && !TextUtils.isEmpty(clearInvalidGoodsBean.txt)) {
                                                ToastUtil.show(clearInvalidGoodsBean.txt + "");
                                            }
                                        }
                                        List<CartBuyOB> cartBuyOBs = bodyOB.buyOBs;
                                        /**
                                         * 将服务器购物车和本地购物车同步
                                         */
                                        boolean isServerCartBuy=CartBuyUpdateUtils.getInstance(OrderCartActivity.this).resetCartBuyData(cartBuyOBs);

                                        if (isServerCartBuy) {
                                            L.e(TAG, "同步线上的购物车成功");
                                        } else {
                                            L.e(TAG, "同步线上的购物车失败");
                                        }
                                        buyAgain =false;
                                        List<CartInfoOB> tempCartInfoOBs = bodyOB.cartInfoOBs;
                                        // The list is cleared even when the response has no items,
                                        // so an emptied cart shows no leftover rows.
                                        cartInfoOBs.clear();
                                        if (tempCartInfoOBs == null || tempCartInfoOBs.size() == 0) {
                                            layout_order_gass_page.setVisibility(View.VISIBLE);
                                            content_order.setVisibility(View.GONE);
                                            title_delete.setVisibility(View.INVISIBLE);
                                            loadOrderGass();
                                        } else {
                                            layout_order_gass_page.setVisibility(View.GONE);
                                            content_order.setVisibility(View.VISIBLE);
                                            title_delete.setVisibility(View.VISIBLE);
                                            // In delete mode the fresh items are flagged before
                                            // being added, so rows still render in edit mode after
                                            // a reload triggered during editing.
                                            if (isDelete) {
                                                for (CartInfoOB tempCartInfoOB : tempCartInfoOBs) {
                                                    tempCartInfoOB.isDetele = true;
                                                }
                                            }
                                            cartInfoOBs.addAll(tempCartInfoOBs);
                                        }
                                        // A goods_amount of 0 hides the total, fare and cut rows.
                                        // Otherwise the amount is printed and the cut row appears
                                        // only for a nonzero cut_amount; for example, cut_amount
                                        // 5.0 gives "已减¥5.0".
                                        if (null != bodyOB.cut_amount) {
                                            CartAmountBean cart_amountBean = bodyOB.cut_amount;
                                            allGoogsAmount = cart_amountBean.goods_amount;
                                            if (cart_amountBean.goods_amount == 0) {
                                                llTotalMoney.setVisibility(View.INVISIBLE);
                                                tv_fare.setVisibility(View.GONE);
                                                tv_cut_amount.setVisibility(View.GONE);
                                            } else {
                                                llTotalMoney.setVisibility(View.VISIBLE);
                                                tv_fare.setVisibility(View.VISIBLE);
                                                allAccountMoney.setText(cart_amountBean.goods_amount+"");

                                                if (cart_amountBean.cut_amount == 0 && cart_amountBean.cut_amount==0) {
                                                    tv_cut_amount.setVisibility(View.GONE);
                                                } else {
                                                    tv_cut_amount.setVisibility(View.VISIBLE);
                                                    tv_cut_amount.setText("已减¥" + cart_amountBean.cut_amount);
                                                }

                                            }
                                        }
                                        // Notifies the adapter before the selection is read back,
                                        // so the button reflects the list just loaded.
                                        adapter.notifyDataSetChanged();
                                        if (adapter != null) {
                                            int countType = adapter.getAllCount();
                                            // Both isCheck branches set the same states. Delete
                                            // mode shows an enabled delete button. Otherwise the
                                            // label sums product_cart_num over items that are
                                            // active (product_status 1) and selected; for example,
                                            // quantities 2 and 3 give "结算(5)". With nothing
                                            // selected, the plain label is shown disabled.
                                            if (isCheck) {
                                                if (isDelete) {
                                                    close_an_amount.setText("删除");
                                                    close_an_amount.setSelected(true);
                                                    close_an_amount.setEnabled(true);
                                                    llTotalMoney.setVisibility(View.INVISIBLE);
                                                } else {
                                                    if (getSelectCartBuy().isEmpty()) {
                                                        close_an_amount.setText("结算");
                                                        close_an_amount.setSelected(false);
                                                        close_an_amount.setEnabled(false);
                                                    } else {
                                                        int goodsAllCount = getGoodsAllCount(getSelectCartBuy());
                                                        close_an_amount.setText("结算(" + goodsAllCount + ")");
                                                        close_an_amount.setSelected(true);
                                                        close_an_amount.setEnabled(true);
                                                    }
                                                }
                                            } else {
                                                if (isDelete) {
                                                    close_an_amount.setText("删除");
                                                    close_an_amount.setSelected(true);
                                                    close_an_amount.setEnabled(true);
                                                    llTotalMoney.setVisibility(View.INVISIBLE);
                                                } else {
                                                    if (getSelectCartBuy().isEmpty()) {
                                                        close_an_amount.setText("结算");
                                                        close_an_amount.setSelected(false);
                                                        close_an_amount.setEnabled(false);
                                                    } else {
                                                        int goodsAllCount = getGoodsAllCount(getSelectCartBuy());
                                                        close_an_amount.setText("结算(" + goodsAllCount + ")");
                                                        close_an_amount.setSelected(true);
                                                        close_an_amount.setEnabled(true);
                                                    }
                                                }
                                            }
                                        }
                                        // Recomputes the select-all box from the local records:
                                        // isCheck becomes true for each selected record and false,
                                        // with the loop stopping, at the first unselected one. For
                                        // example, flags [1,1,0] end false and [1,1] end true. An
                                        // empty store leaves isCheck as it was, but the box is
                                        // still set from it.
                                        List<CartBuyOB> cartBuyList = CartBuyUpdateUtils.getInstance(OrderCartActivity.this).getCartBuyAllData();
                                        if (cartBuyList != null) {
                                            for (int i = 0; i < cartBuyList.size(); i++) {
                                                if (cartBuyList.get(i).is_selected == 0) {
                                                    isCheck = false;
                                                    break;
                                                } else {
                                                    if (cartBuyList.size() == 1) {
                                                        isCheck = true;
                                                        break;
                                                    } else {
                                                        isCheck = true;
                                                        continue;
                                                    }
                                                }
                                            }
                                            checkBox.setChecked(isCheck);
                                        }
                                    }

                                } else if (responseBodyOB.resultCode == 10) {
                                    Intent intent = new Intent(OrderCartActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(OrderCartActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                } else {
                                    ToastUtil.show(responseBodyOB.resultMessage + "");
                                }
                                // Cleared after any parsed response, whether its code was success,
                                // expiry or another error.
                                isFirstRequestData = false;
                            }
                        }
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        closeProgress();
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "initDatas Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * Dismisses all three dialogs and posts the login event if the adapter reported totals.
     * EventBus and the receiver are unregistered before the framework's teardown.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (customerDialog != null) {
            customerDialog.dismiss();
            customerDialog = null;
        }

        if (botmDialog != null) {
            botmDialog.dismiss();
            botmDialog = null;
        }

        // Clears the flag before posting so the event goes out once per destroy.
        if (isAysnc) {
            isAysnc = false;
            UserLoginEventOB loginEventOB = new UserLoginEventOB();
            loginEventOB.isLogin = true;
            EventBus.getDefault().post(loginEventOB);
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(cartEditorBuyReceiver);
        Log.e(TAG, "onDestroy");
        super.onDestroy();
    }

    /**
     * Back plays the custom exit animation and still hands the key to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gives the edit title a pressed colour on down and restores it on up or cancel. Only a
     * completed press (ACTION_UP) opens the delete confirmation. The event is always consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.title_delete:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        title_delete.setTextColor(Color.parseColor("#E93421"));
                        break;
                    case MotionEvent.ACTION_UP:
                        title_delete.setTextColor(Color.parseColor("#333333"));
                        setDelectSelectGoods();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        title_delete.setTextColor(Color.parseColor("#333333"));
                        break;
                }
                break;

        }
        return true;
    }

    /**
     * Any flash-sale event reloads the cart without a refresh view.
     */
    @Subscribe
    public void onMessage(SeckillEventOB eventOB) {
        if (eventOB != null) {
            initDatas(null);
        }
    }

    /**
     * Reacts only to events whose typeName equals TAG; the progress dialog is closed for every
     * event first. With status 1: type 3 is a finished delete, which toasts, reloads and posts a
     * SearchOtherEventOB asking other screens to update; type 4 checks out the currently selected
     * records; type 9527 reloads. Types 1, 2, 6 and 7 are ignored. Status 10 sends the user back
     * to MainActivity for login; any other status toasts the event's message.
     */
    @Subscribe
    public void onMessage(CartEditorEventOB eventOB) {
        closeProgress();
        if (eventOB != null) {
            if (eventOB.statusCode == 1) {
                if (eventOB.type == 3 && eventOB.typeName.equals(TAG)) {
                    closeProgress();
                    ToastUtil.show("删除成功");
                    initDatas(null);
                    SearchOtherEventOB searOB = new SearchOtherEventOB();
                    searOB.isUpdateData = true;
                    EventBus.getDefault().post(searOB);
                } else if (eventOB.type == 2 && eventOB.typeName.equals(TAG)) {
                    /*选中商品：不处理*/
                } else if (eventOB.type == 1 && eventOB.typeName.equals(TAG)) {
                    /*取消选中商品：不处理*/
                } else if (eventOB.type == 4 && eventOB.typeName.equals(TAG)) {
                    showProgress();
                    checkOrder(getSelectCartBuyOB());
                }else if (eventOB.type == 6 && eventOB.typeName.equals(TAG)) {
                    /*全选：不处理*/
                }else if (eventOB.type == 7 && eventOB.typeName.equals(TAG)) {
                    /*全部不选：不处理*/
                }else if (eventOB.type == 9527 && eventOB.typeName.equals(TAG)) {
                    /*更新购物车数据*/
                    isFirstRequestData=false;
                    initDatas(null);
                }
            } else if (eventOB.statusCode == 10) {
                Intent intent = new Intent(OrderCartActivity.this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(OrderCartActivity.this, "登录身份过期,请重新登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(OrderCartActivity.this, "" + eventOB.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every CartBuyOB posted on the bus reloads the cart, whatever its content.
     */
    @Subscribe
    public void onMessage(CartBuyOB cartBuy) {
        initDatas(null);
    }

    /**
     * Handles the "go shopping" link, the select-all row, the edit/done title and the bottom
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kuaiqu_looklook:
                // Opens the main screen and then leaves the cart with the back animation.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                onBackAnima();
                break;
            case R.id.order_product_checkbox_layout:
                onClickAllSelected();
                break;
            case R.id.title_delete:
                // The edit toggle does nothing when the cart is empty. Leaving edit mode goes
                // through setEditNew, which reloads the cart. Entering it flags every row, clears
                // the selection in the adapter only (no request is sent) and turns the bottom
                // button into an enabled delete button with the total hidden.
                if (cartInfoOBs != null && cartInfoOBs.size() > 0) {
                    /*编辑和完成状态切换*/
                    if (isDelete) {
                        setEditNew();
                    } else {
                        isDelete = true;
                        title_delete.setText("完成");
                        for (int i = 0; i < cartInfoOBs.size(); i++) {
                            cartInfoOBs.get(i).isDetele = true;
                        }
                        checkBox.setChecked(false);
                        adapter.allSelectOrCancle(false);
                        adapter.notifyDataSetChanged();
                        close_an_amount.setText("删除");
                        close_an_amount.setSelected(true);
                        close_an_amount.setEnabled(true);
                        llTotalMoney.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.close_an_amount:
                if (isDelete) {/*删除*/
                    setDelectSelectGoods();
                } else {/*结算*/
                    // The adapter sets isPay when a selected item is below its minimum order
                    // quantity; checkout is then refused with a toast.
                    if(adapter!=null&&adapter.isPay){
                        ToastUtil.show("不能低于最低起购数量");
                        return;
                    }
                    checkOrder(getSelectCartBuyOB());
                }
                break;
        }
    }

    /**
     * 点击全选和不选
     */
    private void onClickAllSelected() {
        // Flips isCheck and applies it to the box and to every adapter row. Only outside delete
        // mode is the change sent to the server, as is_selected 1 or 0, and a reply with code 1
        // reloads the cart. In delete mode the selection stays local and only marks rows for
        // deletion.
        isCheck = !isCheck;
        Map<String, Object> createMaps = null;
        checkBox.setChecked(isCheck);
        if (adapter != null) {
            adapter.allSelectOrCancle(isCheck);
            if (!isDelete) {
                createMaps = new ParamsMap();
                createMaps.put("app_version", Settings.APP_VERSION);
                createMaps.put("id", app.getmLoginUser().id + "");
                createMaps.put("token", app.getmLoginUser().token + "");
                if (isCheck) {
                    createMaps.put("is_selected", 1);
                } else {
                    createMaps.put("is_selected", 0);
                }
                // This request is signed with convertToVerifyForSuggeest over app_version, id,
                // token and is_selected, all put into the map before the verify entry.
                createMaps.put("verify", StringUtils.convertToVerifyForSuggeest(createMaps));
                String jsonStr = GsonImpl.get().toJson(createMaps);
                RetrofitRequestManager.getInstance().selectSingleCart(jsonStr, new SelectCartListener() {
                    @Override
                    public void selectCartOnSuccess(Object o) {
                        String result = GsonUtil.GsonString(o);
                        if (!TextUtils.isEmpty(result)) {
                            Map<String, Object> data = GsonUtil.GsonToMaps(result);
                            if (data != null && data.size() > 0) {
                                // The cast expects the parsed map to hold the code as a Double,
                                // which is then truncated; for example, 1.0 becomes 1.
                                double codeb = (Double) data.get("resultCode");
                                int resultCode = new Double(codeb).intValue();
                                String resultMessage = (String) data.get("resultMessage");
                                if (resultCode == 1) {
                                    initDatas(null);
                                } else {
                                    ToastUtil.show(resultMessage);
                                }
                            }
                        }
                    }

                    @Override
                    public void selectCartOnFailed(String error) {
                        ToastUtil.show(error);
                    }
                });
            }
        }
    }

    /*删除状态下，选中的商品*/
    private void setDelectSelectGoods() {
        // Collects the records with is_selected 1 from the local store, not from the adapter list.
        // With none selected it only shows a toast. Otherwise it asks for confirmation and, on
        // confirm, deletes those records locally and then on the server.
        final List<CartBuyOB> selectList = new LinkedList<>();
        List<CartBuyOB> cartBuyAllList = CartBuyUpdateUtils.getInstance(OrderCartActivity.this).getCartBuyAllData();
        if (cartBuyAllList != null) {
            CartBuyOB cartBuyOB;
            for (int i = 0; i < cartBuyAllList.size(); i++) {
                cartBuyOB = cartBuyAllList.get(i);
                if (cartBuyOB.is_selected == 1) {
                    selectList.add(cartBuyOB);
                }
            }
        }
        if (selectList.size() == 0) {
            ToastUtil.show("未有删除项");
            return;
        }
        // Keeps the records being confirmed in a field as well as in the final local used by the
        // dialog callback.
        deleSelectListTemp = selectList;
        customerDialog = new AlertCustomerDialog(OrderCartActivity.this).builder();
        customerDialog.setCancelable(true);
        // The count is the number of selected records (kinds of goods), not their total quantity.
        customerDialog.setMsg("确定要删除这"+selectList.size()+"种商品吗?");
        customerDialog.setPoBtnTextColor(Color.parseColor("#E93421"));
        customerDialog.setNeBtnTextColor(Color.parseColor("#333333"));
        customerDialog.setPoBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each non-null record contributes its goods_id to the list the server request
                // sends.
                List<CartBuyOB> selectGoodsList=new LinkedList<CartBuyOB>();
                List<String> goods_id = new ArrayList<>();
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        CartBuyOB cartBuyOB=selectList.get(i);
                        if(cartBuyOB!=null){
                          goods_id.add(cartBuyOB.goods_id);
                        }
                    }
                }
                // The server request is sent only when the local delete reports success. Both
                // refresh flags are set first so the category and cart screens reload their data.
                if(CartBuyUpdateUtils.getInstance(OrderCartActivity.this).deleteCartBuy(selectList)){
                    /**
                     * 刷新分类和购物车数据
                     */
                    Settings.IS_REFERSH_CART_FRAGMENT = true;
                    Settings.IS_REFERSH_CART_ACTIVITY = true;
                    Map<String, Object> createMaps = new ParamsMap();
                    createMaps.put("app_version", Settings.APP_VERSION);
                    createMaps.put("id", app.getmLoginUser().id + "");
                    createMaps.put("token", app.getmLoginUser().token + "");
                    // Verify is computed before goods_id is added, so the id list is not part of
                    // the signed values.
                    createMaps.put("verify", StringUtils.convertToVerifyForSuggeest(createMaps));
                    createMaps.put("goods_id", goods_id);
                    String jsonStr = GsonImpl.get().toJson(createMaps);
                    RetrofitRequestManager.getInstance().deleteCart(jsonStr, new DeleteCartListener() {
                            @Override
                            public void deleteCartOnSuccess(Object o) {
                                String result = GsonUtil.GsonString(o);
                                if (!TextUtils.isEmpty(result)) {
                                    Map<String, Object> data = GsonUtil.GsonToMaps(result);
                                    if (data != null) {
                                        double codeb = (Double) data.get("resultCode");
                                        int resultCode = new Double(codeb).intValue();
                                        String resultMessage = (String) data.get("resultMessage");
                                        // Code 1 reloads the cart; any other code shows the
                                        // server's message.
                                        if (resultCode == 1) {
                                            initDatas(null);
                                        } else {
                                            ToastUtil.show(resultMessage);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void deleteCartOnFailed(String error) {
                                ToastUtil.show(error);
                            }
                    });
                }
            }
        });
        // Cancel does nothing beyond closing the dialog; the dialog is also cancelable by back or
        // outside touch.
        customerDialog.setNeBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        customerDialog.show();
    }

    /**
     * Leaves delete mode without fetching: rows lose their delete flag, the box takes the current
     * isCheck, and the button and total are rebuilt from the loaded list and the last goods
     * amount.
     */
    private void setEdit() {
        isDelete = false;
        title_delete.setText("编辑");
        for (int i = 0; i < cartInfoOBs.size(); i++) {
            cartInfoOBs.get(i).isDetele = false;
        }
        checkBox.setChecked(isCheck);
        adapter.notifyDataSetChanged();
        if (!getSelectCartBuy().isEmpty()) {
            int goodsAllCount = getGoodsAllCount(getSelectCartBuy());
            close_an_amount.setText("结算(" + goodsAllCount + ")");
            close_an_amount.setSelected(true);
            close_an_amount.setEnabled(true);
        } else {
            close_an_amount.setText("结算");
            close_an_amount.setSelected(false);
            close_an_amount.setEnabled(false);
        }
        if (allGoogsAmount == 0) {
            llTotalMoney.setVisibility(View.INVISIBLE);
        } else {
            llTotalMoney.setVisibility(View.VISIBLE);
            allAccountMoney.setText(allGoogsAmount + "");
        }

    }

    /**
     * Leaves delete mode like setEdit, but unchecks the box and starts a new fetch.
     */
    private void setEditNew() {
        isDelete = false;
        title_delete.setText("编辑");
        for (int i = 0; i < cartInfoOBs.size(); i++) {
            cartInfoOBs.get(i).isDetele = false;
        }
        checkBox.setChecked(false);
        // initDatas returns before its response arrives, so the button and total set below come
        // from the previous data. The response handler overwrites them once the new cart is
        // parsed.
        initDatas(mPullToRefreshListView);
        if (!getSelectCartBuy().isEmpty()) {
            int goodsAllCount = getGoodsAllCount(getSelectCartBuy());
            close_an_amount.setText("结算(" + goodsAllCount + ")");
            close_an_amount.setSelected(true);
            close_an_amount.setEnabled(true);
        } else {
            close_an_amount.setText("结算");
            close_an_amount.setSelected(false);
            close_an_amount.setEnabled(false);
        }
        if (allGoogsAmount == 0) {
            llTotalMoney.setVisibility(View.INVISIBLE);
        } else {
            llTotalMoney.setVisibility(View.VISIBLE);
            allAccountMoney.setText(allGoogsAmount + "");
        }

    }

    /**
     * Sums product_cart_num over the given items; for example, quantities 2 and 3 return 5. The
     * parameter hides the field of the same name.
     */
    private int getGoodsAllCount(List<CartInfoOB> cartInfoOBs) {
        int count = 0;
        for (int i = 0; i < cartInfoOBs.size(); i++) {
            count += cartInfoOBs.get(i).product_cart_num;
        }
        Log.i("Order", count + "");
        return count;
    }


    /**
     * 加载猜你喜欢的信息
     */
    private void loadOrderGass() {
        // Without a login user it replaces any earlier prompt with a new dialog offering login or
        // sign-up. Otherwise it posts for suggested goods. On code 1 the grid list is cleared even
        // when the body is empty, and request failures are ignored.
        try {
            if (app.getmLoginUser() == null) {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                dialog = new AlertCustomerDialog(OrderCartActivity.this).builder();
                dialog.setCancelable(true)
                        .setLogoImage(R.drawable.dialog_image)
                        .setMsg("你还没有加入我们哦")
                        .setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderCartActivity.this, LoginActivity.class);
                                // START_TAG 1 is passed to both the login and the join screen.
                                intent.putExtra("START_TAG", 1);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        })
                        .setPoBtn("立刻加入", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(OrderCartActivity.this, JoinOurActivity.class);
                                intent.putExtra("START_TAG", 1);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            }
                        })
                        .setPoBtnTextColor(Color.parseColor("#FF972A"))
                        .setNeBtnTextColor(Color.parseColor("#E93421"))
                        .show();
            } else {
                Map<String, Object> createMaps = new ParamsMap();
                createMaps.put("app_type", Settings.APP_TYPE);
                createMaps.put("app_version", Settings.APP_VERSION);
                createMaps.put("id", "" + app.getmLoginUser().id);
                createMaps.put("token", "" + app.getmLoginUser().token);
                createMaps.put("verify", StringUtils.convertToVerify(createMaps));
                final String jsonString = StringUtils.convertToJsonParams(createMaps);
                app.mOkHttpClientUtils.post(Settings.GOODS_MAYBE_LIKE, jsonString, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        if (!StringUtils.isEmty(result)) {
                            ResponseBodyOB responseBodyOB = JsonUtils.getGoodsMaybeLike(result);
                            if (responseBodyOB != null) {
                                if (responseBodyOB.resultCode == 1) {
                                    BodyOB bodyOB = responseBodyOB.body;
                                    orderGassOBs.clear();
                                    if (bodyOB != null) {
                                        List<OrderGassOB> orderGass = bodyOB.orderGassOBs;
                                        if (orderGass != null) {
                                            orderGassOBs.addAll(orderGass);
                                            if (gassAdapter != null) {
                                                gassAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } else if (responseBodyOB.resultCode == 10) {
                                    Intent intent = new Intent(OrderCartActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(OrderCartActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                } else {
                                    Toast.makeText(OrderCartActivity.this, "" + responseBodyOB.resultMessage, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {

                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "loadOrderGass Error:" + e.getMessage());
        }
    }

    /**
     * 点击购物车无数据下商品详情
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes orderGassOBs directly, so the grid must stay bound to that list. The
        // item is copied into a TypeModelOB and passed through the static
        // GoodsDetailActivity.modelOB field, which must be set before the activity starts.
        if (orderGassOBs == null || orderGassOBs.size() == 0) {
            return;
        }
        OrderGassOB orderGassOB = orderGassOBs.get(i);
        if (orderGassOB != null) {
            TypeModelOB modelOB = new TypeModelOB();
            modelOB.title = orderGassOB.title;
            modelOB.goods_id = orderGassOB.goods_id;
            modelOB.price = orderGassOB.price;
            modelOB.photo = orderGassOB.photo;
            GoodsDetailActivity.modelOB = modelOB;
            Intent intent = new Intent(this, GoodsDetailActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
    }

    /**
     * 校验提交订单
     */
    private void checkOrder(final List<CartBuyOB> selectGoodsList) {
        // Validates the selection with the server before checkout. resetOrderGoods removes
        // inactive goods from selectGoodsList in place and returns that same list, so goods_info
        // and the list later handed to the confirm screen both hold the pruned selection. The
        // progress dialog is closed after any server reply and on failure.
        List<CartBuyOB> list=CartBuyUpdateUtils.getInstance(this).getCartBuyAllData();

        try {
            Map<String, Object> createMaps = new ParamsMap();
            createMaps.put("app_type", Settings.APP_TYPE);
            createMaps.put("app_version", Settings.APP_VERSION);
            createMaps.put("id", "" + app.getmLoginUser().id);
            createMaps.put("token", "" + app.getmLoginUser().token);
            createMaps.put("verify", StringUtils.convertToVerify(createMaps));
            List<CartBuyOB> checkList1 = resetOrderGoods(selectGoodsList);
            createMaps.put("goods_info", StringUtils.convertToCart(selectGoodsList));
            final String jsonString = StringUtils.convertToJsonParams(createMaps);
            app.mOkHttpClientUtils.post("" + Settings.ORDER_CHECK_ORDER, jsonString, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "检查订单:" + result);
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getCheckOrderCart(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                // On code 1 the pruned list and type 0 are handed over through
                                // static fields before ConfirmOrderActivityCopy starts, with
                                // order_type "1".
                                ConfirmOrderActivityCopy.cartBuyOBs = checkList1;
                                ConfirmOrderActivityCopy.type = 0;
                                Intent intent = new Intent(OrderCartActivity.this, ConfirmOrderActivityCopy.class);
                                intent.putExtra("order_type", "1");
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else if (responseBodyOB.resultCode == 2) {
                                // Code 2 and the final branch show only the first problem the
                                // server lists for the submitted goods.
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    List<CheckOrdCartOB> checkList = bodyOB.checkOrdCartOBs;
                                    if (checkList != null && checkList.size() > 0) {
                                        ToastUtil.show(checkList.get(0).msg + "");
                                    }
                                }

                            } else if (responseBodyOB.resultCode == 10) {
                                Intent intent = new Intent(OrderCartActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else {
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    List<CheckOrdCartOB> checkList = bodyOB.checkOrdCartOBs;
                                    if (checkList != null && checkList.size() > 0) {
                                        ToastUtil.show(checkList.get(0).msg + "");
                                    }
                                } else {
                                    // With no body, the result message is toasted only when
                                    // messageCodeMsg is not empty.
                                    if (!TextUtils.isEmpty(responseBodyOB.messageCodeMsg)) {
                                        ToastHelper.show(OrderCartActivity.this, responseBodyOB.resultMessage);
                                    }
                                }

                            }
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
            L.e(TAG, "checkOrder Error:" + e.getMessage());
        }

    }

    /**
     * 比对商品，移除已失效的商品
     */
    private List<CartBuyOB> resetOrderGoods(List<CartBuyOB> selectGoodsList) {
        // For each cart item whose product_status is not 1, removes the first selected record with
        // the same goods id. For example, a selection [A, B] where cart item B has status 0
        // returns [A]. The list passed in is changed and returned, and a null list comes back as
        // null.
        List<CartInfoOB> checkRess = new ArrayList<>();
        CartInfoOB cartInfoOB = null;
        if (cartInfoOBs != null) {
            for (int i = 0; i < cartInfoOBs.size(); i++) {
                cartInfoOB = cartInfoOBs.get(i);
                String goodsIdCart = cartInfoOB.product_goods_id;
                if (cartInfoOB.product_status != 1 && selectGoodsList != null) {
                    for (int j = 0; j < selectGoodsList.size(); j++) {
                        CartBuyOB orderGoodsOB = selectGoodsList.get(j);
                        if (goodsIdCart.equals(orderGoodsOB.goods_id)) {
                            selectGoodsList.remove(orderGoodsOB);
                            break;
                        }
                    }
                }
            }
        }
        return selectGoodsList;
    }

    /**
     * Builds a new list from the adapter's rows, keeping those that are active (product_status 1)
     * and selected; it is empty when nothing qualifies.
     */
    public List<CartInfoOB> getSelectCartBuy() {
        List<CartInfoOB> cartList = new ArrayList<CartInfoOB>();
        if (cartInfoOBs != null && cartInfoOBs.size() > 0) {
            for (int i = 0; i < cartInfoOBs.size(); i++) {
                CartInfoOB cartInfoOB = cartInfoOBs.get(i);
                if (cartInfoOB.product_status == 1 && cartInfoOB.is_selected == 1) {
                    cartList.add(cartInfoOB);
                    Log.i("Order", cartInfoOB.company_shop_id + "  " + cartInfoOB.product_cart_num);
                }
            }
        }
        return cartList;
    }

    /**
     * Returns the selected records from the local buy store in a new list. It is empty when the
     * store is null or empty or when reading it throws.
     */
    public List<CartBuyOB> getSelectCartBuyOB() {
        List<CartBuyOB> cartList = new LinkedList<CartBuyOB>();
        try {
            List<CartBuyOB> list = CartBuyUpdateUtils.getInstance(OrderCartActivity.this).getCartBuyAllData();
            if (list==null||list.size()==0){
                return cartList;
            }
            List<CartBuyOB> shopList=new LinkedList<>();
            /**
             *保存选中的商品
             */
            CartBuyOB cartShopIdOB;
            for (int j=0;j<list.size();j++){
                cartShopIdOB=list.get(j);
                if(cartShopIdOB.is_selected==1){
                    cartList.add(cartShopIdOB);
                }
            }

        } catch (Exception e) {
            L.e(TAG, e.getMessage() + "");
        }
        return cartList;
    }

    /**
     * Coupon sheet for one shop; each new result replaces the open one, and onDestroy dismisses
     * it.
     */
    private CouponVoucherBotmShopDialog botmDialog=null;


    /***
     * 根据单个商家的id，查询优惠券
     */
    public void checkVoucherCouponCate(String shopId) {
        // Needs a login user and otherwise returns silently. It posts the shop id and area code
        // and, on code 1, shows a fresh coupon sheet built from the returned list. Code 10 sends
        // the user to login; other codes toast the message.
        try {
            if (app.getmLoginUser() == null) {
                return;
            } else {
                Map<String, Object> createMaps = new ParamsMap();
                createMaps.put("app_type", Settings.APP_TYPE);
                createMaps.put("app_version", Settings.APP_VERSION);
                createMaps.put("id", "" + app.getmLoginUser().id);
                createMaps.put("token", "" + app.getmLoginUser().token);
                createMaps.put("area_code", "" + Settings.AREA_CODE);
                createMaps.put("shop_id", shopId+"");
                createMaps.put("verify", StringUtils.convertToVerify(createMaps));
                String jsonString = StringUtils.convertToJsonParams(createMaps);
                showProgress();
                app.mOkHttpClientUtils.post("" + Settings.VOUCHER_VOUCHER_LIST, jsonString, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        // The progress dialog is closed before parsing, so a parse error, which is
                        // caught and logged, leaves no dialog open.
                        closeProgress();
                        L.e(TAG, "检测进货单优惠券:" + result);
                        try {
                            VouCouShopOB couShopOB = GsonImpl.get().toObject(result, VouCouShopOB.class);
                            if (couShopOB != null) {
                                int resultCode = couShopOB.getResultCode();
                                if (resultCode == 1) {
                                    List<VouCouShopOB.BodyBean> list = couShopOB.getBody();

                                    if (botmDialog != null) {
                                        botmDialog.dismiss();
                                        botmDialog = null;
                                    }
                                    botmDialog = new CouponVoucherBotmShopDialog(OrderCartActivity.this).builder().setAdapter(list);
                                    botmDialog.show();
                                } else if (resultCode == 10) {
                                    Intent intent = new Intent(OrderCartActivity.this, MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(OrderCartActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                } else {
                                    ToastUtil.show(couShopOB.getResultMessage() + "");
                                }

                            }
                        } catch (Exception e) {
                            L.e(TAG, "检测进货单优惠券-" + e.getMessage());
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        L.e(TAG, "检测进货单优惠券:" + errorMsg);
                        closeProgress();
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "检测进货单优惠券：" + e.getMessage());
            closeProgress();
        }
    }

    /*计算加入到购物车中的数量*/
    private int getGoodsCount(List<CartBuyOB> cartDatas) {
        // Sums the num strings of the records, skipping empty ones; for example, "2", "" and "3"
        // give 5. A value that is not a number makes Integer.parseInt throw.
        int count=0;
        for(int i=0;i<cartDatas.size();i++){
            String num=cartDatas.get(i).num;
            if(!TextUtils.isEmpty(num)){
                count+=Integer.parseInt(num);
            }
        }
        return count;
    }


    /**
     * Adapter callback after a row changed; cartSize is the index of that row in cartDatas, and an
     * index past the end or a null row is ignored. Rows in delete mode are skipped. A type 0 row
     * changes the selection for all goods of its shop; any other type is sent through the receiver
     * with its goods id, selection flag and standard quantity.
     */
    @Override
    public void modifyCartDate(List<CartInfoOB> cartDatas,int cartSize ) {
        CartInfoOB cartInfoOB;
        if(cartDatas!=null&&cartDatas.size()>cartSize){
            cartInfoOB=cartDatas.get(cartSize);
            if(cartInfoOB==null){
                return;
            }
            if(cartInfoOB.type==0){
                if(!cartInfoOB.isDetele){
                    changeMultipleCartData(cartDatas,cartInfoOB);
                }
            }else{
                if(!cartInfoOB.isDetele) {
                    if(cartEditorBuyReceiver!=null){
                        cartEditorBuyReceiver.sendMessage(false, cartInfoOB.product_goods_id, cartInfoOB.is_selected, cartInfoOB.standard_cart_num);
                    }
                }
            }
        }

    }
    /*修改多个选择的商品*/
    private void changeMultipleCartData(List<CartInfoOB> cartDatas,CartInfoOB parentOB){
        // Collects the product_goods_id of every entry sharing the parent's company_shop_id,
        // skipping empty ids; an empty parent shop id matches nothing. The parent's is_selected is
        // applied to all of them in one request, which is sent only when at least one id was
        // found.
        List<String> products_ids=new ArrayList<>();
        String shopIdParent=parentOB.company_shop_id;
        int is_selected = parentOB.is_selected;
        CartInfoOB cartInfoOB;
        String shopIdTemp;
        String companyIdTemp;
        /*店铺的所有商品*/
        for(int i=0;i<cartDatas.size();i++){
            cartInfoOB=cartDatas.get(i);
            shopIdTemp=cartInfoOB.product_goods_id;
            companyIdTemp=cartInfoOB.company_shop_id;
            if(!TextUtils.isEmpty(shopIdParent)&&shopIdParent.equals(companyIdTemp)&&!TextUtils.isEmpty(shopIdTemp)){
                products_ids.add(shopIdTemp);
            }
        }
        if(products_ids.size()>0){
            try {
                Map<String, Object> createMaps = new ParamsMap();
                createMaps.put("app_version", Settings.APP_VERSION);
                createMaps.put("id", "" + app.getmLoginUser().id);
                createMaps.put("token", "" + app.getmLoginUser().token);
                createMaps.put("is_selected", is_selected);
                // Verify covers app_version, id, token and is_selected; goods_id is added
                // afterwards and is not signed.
                createMaps.put("verify", StringUtils.convertToVerifyForSuggeest(createMaps));
                createMaps.put("goods_id", products_ids);
                String jsonStr = GsonImpl.get().toJson(createMaps);
                RetrofitRequestManager.getInstance().selectMultipleCart(jsonStr, new SelectMultipleCartListener() {
                    @Override
                    public void selectMultipleCartOnSuccess(Object o) {
                        Map<String, Object> data = GsonUtil.GsonToMaps(GsonUtil.GsonString(o));
                        if(data!=null){
                            double codeb = (Double) data.get("resultCode");
                            int resultCode = new Double(codeb).intValue();
                            String resultMessage = (String) data.get("resultMessage");
                            // Only code 1 reloads the cart; other codes are dropped without a
                            // message, while a failed request toasts its error.
                            if (resultCode == 1) {
                                initDatas(null);
                            }
                        }
                    }

                    @Override
                    public void selectMultipleCartOnFailed(String message) {
                        ToastUtil.show(message);
                    }
                });
            } catch (Exception e) {
                L.d(TAG,e.getMessage());
            }

        }
    }

}
