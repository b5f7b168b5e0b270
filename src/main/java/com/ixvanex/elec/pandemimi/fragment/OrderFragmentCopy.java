/*
 * Shows the logged-in user's shopping cart, lets them select, delete and check out goods, and
 * shows recommended goods when the cart is empty. initDatas posts the session to the cart
 * endpoint, copies the returned buy records into the local store kept by CartBuyUpdateUtils,
 * refills cartInfoOBs for OrderFragmentAdapter and ends in setValueAndStatues, which sets the
 * bottom bar. The adapter reports selection changes through its AccountListener and
 * modifyCartDate; selection and deletion requests go to the server and then call initDatas again.
 * The isDetele flag switches the bottom button between checkout (checkOrder) and delete
 * (setDelectSelectGoods). EventBus events and the lifecycle also trigger reloads.
 */
package com.ixvanex.elec.pandemimi.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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
import com.ixvanex.elec.pandemimi.ob.CompanyProductOB;
import com.ixvanex.elec.pandemimi.ob.OrderGassOB;
import com.ixvanex.elec.pandemimi.ob.PurchaseListOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.VouCouShopOB;
import com.ixvanex.elec.pandemimi.ob_event.SeckillEventOB;
import com.ixvanex.elec.pandemimi.view.NOMoveGridview;
import com.mivifen.listener.DeleteCartListener;
import com.mivifen.listener.ModifyCartListener;
import com.mivifen.listener.SelectCartListener;
import com.mivifen.listener.SelectMultipleCartListener;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.zalvovan.util.FontUtils;
import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.RetrofitRequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车
 */

public class OrderFragmentCopy extends BaseFragment implements View.OnTouchListener, View.OnClickListener, ModifyCartListener {
    /**
     * Sent as the page name to MobclickAgent, and compared with CartEditorEventOB.typeName so that
     * onMessage only reacts to editor events addressed to this screen.
     */
    private static final String TAG = "OrderFragmentCopy.class";
    /**
     * Holds the logged-in user (id and token for every request) and the OkHttp client; assigned in
     * onCreateView, so no request may run before the first view is created.
     */
    private App app;
    private LayoutInflater layoutInflater;
    /**
     * Kept across view recreation so onCreateView inflates and wires the layout only once; later
     * calls just detach it from its old parent and return it.
     */
    private View rootView;
    private TextView title_delete;
    private CheckBox checkBox;
    private TextView tatao;
    private TextView close_an_amount;
    /**
     * Delete confirmation dialog from setDelectSelectGoods; onKeyDown and onDestroy dismiss it and
     * clear the reference.
     */
    private AlertCustomerDialog customerDialog;
    private LinearLayout order_product_checkbox_layout;
    /**
     * Cart list; its indicator is completed by initDatas when it is passed in as the refresh view.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private ScrollView mScrollView;
    /**
     * Recommendations panel, shown by initDatas only when the server returns no cart items, and
     * hidden on resume and before every pull-down reload.
     */
    private RelativeLayout layout_order_gass_page;
    private LinearLayout content_order;
    private View noDataView;
    /**
     * Empty placeholder inside the recommendations panel, inflated once from the ViewStub;
     * loadOrderGass shows it when the recommendation list or body is missing.
     */
    private LinearLayout no_data_layout;
    private NOMoveGridview noMoveGridview;//商品
    private TextView line_order;
    private TextView zje;//总金额
    private TextView tv_fare;//运费
    private TextView tv_cut_amount;//差额
    private LinearLayout orderContent, getOrderContent;

    private LinearLayout llTotalMoney;

    private ViewStub stub_no_datas;

    private TextView kuaiqu_looklook;
    /**
     * Per-shop map of selected items as last reported by the adapter's AccountListener.
     */
    private Map<String, List<CartInfoOB>> shopTotalFrag;
    /**
     * Selected items as last reported by the adapter's AccountListener; set twice in the
     * non-delete branch with the same values.
     */
    private List<CartInfoOB> selectCartOB;
    /**
     * Keeps the list last offered for deletion once the user has at least one selected entry.
     */
    private List<CartBuyOB> deleSelectListTemp;

    private Map<String, ViewHolderCompanyTotal> holderCompanyTotalMap = new LinkedHashMap<>();
    private LinkedList<View> companyView = new LinkedList<>();

    /**
     * Source for queryStoreCount; while it stays null that lookup returns -1.
     */
    private List<PurchaseListOB> purchaseListOBList = null;
    /**
     * Cart rows for the adapter. The same list object is handed to OrderFragmentAdapter at
     * construction, and initDatas clears and refills it in place instead of assigning a new list.
     */
    private List<CartInfoOB> cartInfoOBs = new ArrayList<>();
    private OrderFragmentAdapter adapter = null;//悬浮订单栏适配器

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; the pull-to-refresh callbacks use it to run their work after the
     * current callback returns.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /*=========================商品列表=======================*/
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    /**
     * Adapter for the recommendation grid, bound to orderGassOBs, which loadOrderGass clears and
     * refills before notifying it.
     */
    private OrderGassAdapter gassAdapter = null;
    private List<OrderGassOB> orderGassOBs = new LinkedList<>();
    /**
     * Login prompt built by checkLoginUser; a new prompt always dismisses the previous one first,
     * so at most one is on screen through this field.
     */
    private AlertCustomerDialog dialog = null;

    private boolean isExcute = false;// 是否可以执行防止多次点击事件
    /**
     * Edit mode flag. When true, the bottom button reads as delete and runs setDelectSelectGoods,
     * totals are hidden, select-all changes stay local, and reloaded rows are marked isDetele.
     */
    private boolean isDetele = false;// 是否是删除商品

    /**
     * Goods amount from the last cart response; setEdit reuses it to show or hide the total
     * without waiting for the reload it starts.
     */
    private double allGoogsAmount;// 提交的金额
    /**
     * Cleared after the first cart response that parses, and by a type 9528 editor event; the
     * AccountListener checks it but does nothing in either case.
     */
    private boolean isFirstRequestData = true;
    /**
     * Select-all state. onClick flips it, setCarryOut clears it, and setValueAndStatues recomputes
     * it from the local buy store after each load.
     */
    private boolean isCheck = false;
    /**
     * Item count from the adapter callback (itemNum).
     */
    private int goodsAllCount = 0;
    /**
     * Bottom sheet of shop coupons; replaced on each successful voucher query and dismissed in
     * onDestroy.
     */
    private CouponVoucherBotmShopDialog botmDialog = null;

    /**
     * This and the next few lifecycle overrides only call through to the superclass and log, so
     * the fragment's call order can be followed in logcat.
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
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        Log.e(TAG, "onAttachFragment");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Registers for EventBus, colours the status bar and, on the first call only, inflates and
     * wires the cart list, recommendations panel and bottom bar. The adapter and listeners are
     * created once because rootView is cached.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");
        // EventBus throws when a subscriber registers twice, and onCreateView can run again before
        // onDestroyView has unregistered, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(getActivity(), R.color.white);
        //动态设置自身布局高度
        int statusHeight = DisplayUtil.getStatusHeight(getActivity());

        app=(App) getActivity().getApplicationContext();

        if (rootView == null) {
            layoutInflater = LayoutInflater.from(getActivity());
            rootView = inflater.inflate(R.layout.layout_fragment_order, container, false);
            // From KitKat the layout is padded down by the status bar height so its content starts
            // below the coloured status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                rootView.setPadding(0, statusHeight, 0, 0);
            }
            noDataView = View.inflate(getContext(), R.layout.layout_no_datas, null);
            orderContent = rootView.findViewById(R.id.order_content);

            //货架商品
            layout_order_gass_page = rootView.findViewById(R.id.layout_order_gass_page);

            mScrollView = layout_order_gass_page.findViewById(
                    R.id.scrollview_order_copy); // 用来找子控件
            line_order = layout_order_gass_page
                    .findViewById(R.id.line_order);
            kuaiqu_looklook = layout_order_gass_page
                    .findViewById(R.id.kuaiqu_looklook);
            kuaiqu_looklook.setOnClickListener(this);

            noMoveGridview = layout_order_gass_page.findViewById(R.id.oder_grid_pull);
            // The grid adapter is bound to orderGassOBs now, so loadOrderGass only has to refill
            // that list and notify.
            if (gassAdapter == null) {
                gassAdapter = new OrderGassAdapter(getActivity(), orderGassOBs);
                noMoveGridview.setAdapter(gassAdapter);
            }

            //空布局
            stub_no_datas = layout_order_gass_page.findViewById(R.id.stub_no_datas);
            // A ViewStub can be inflated only once because it removes itself from its parent, so
            // the inflated layout is kept in the field and the stub is never inflated again.
            if (no_data_layout == null) {
                no_data_layout = (LinearLayout) stub_no_datas.inflate();
            }

            if (gassAdapter == null) {
                gassAdapter = new OrderGassAdapter(getActivity(), orderGassOBs);
                noMoveGridview.setAdapter(gassAdapter);
            }

            //购物车商品
            content_order = (LinearLayout) rootView.findViewById(R.id.content_order);

            title_delete = (TextView) rootView.findViewById(R.id.title_delete);
            title_delete.setOnClickListener(this);

            //全选/反选
            order_product_checkbox_layout = (LinearLayout) rootView
                    .findViewById(R.id.order_product_checkbox_layout);
            order_product_checkbox_layout.setOnClickListener(this);
            // The checkbox only shows the select-all state; clicks go to the surrounding layout,
            // whose handler flips isCheck and sets the box.
            checkBox = (CheckBox) rootView.findViewById(R.id.order_product_checkbox);
            //底部总结算

            llTotalMoney = (LinearLayout) rootView.findViewById(R.id.ll_total_money);
            zje = (TextView) rootView.findViewById(R.id.zje);
            tv_cut_amount = (TextView) rootView.findViewById(R.id.tv_cut_amount);
            zje.setTypeface(FontUtils.getInstance().getDINBlack(getContext()));
            tatao = (TextView) rootView.findViewById(R.id.tatao);
            tv_fare = (TextView) rootView.findViewById(R.id.tv_fare);
            close_an_amount = (TextView) rootView.findViewById(R.id.close_an_amount);
            close_an_amount.setOnClickListener(this);

            mPullToRefreshListView = (PullToRefreshListView) rootView
                    .findViewById(R.id.scroll_view_fargment_order);
            // Shows the indicator for the first load; onResume then calls setEdit, which calls
            // initDatas with this view so the indicator is completed when the response or a
            // failure arrives.
            mPullToRefreshListView.setRefreshing();

            // Pull down reloads the cart; pull up has no paging and only closes its indicator.
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>(){
                @Override
                public void onPullDownToRefresh(
                        final PullToRefreshBase<ListView> refreshView) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Unticks select-all and hides recommendations before reloading;
                            // initDatas shows the recommendations again if the cart comes back
                            // empty.
                            checkBox.setChecked(false);
                            layout_order_gass_page.setVisibility(View.GONE);
                            // The list is scrolled back to the top only once the adapter exists.
                            if (adapter != null) {
                                mPullToRefreshListView.getRefreshableView().smoothScrollToPosition(0);
                            }
                            initDatas(mPullToRefreshListView);
                        }
                    });

                }

                @Override
                public void onPullUpToRefresh(
                        final PullToRefreshBase<ListView> refreshView) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                        }
                    });
                }
            });
            // The AccountListener receives the per-shop selection map, the selected amount, the
            // number of kinds, the number of pieces, whether everything is checked and the
            // selected rows, and rebuilds the bottom bar from them.
            if (adapter == null) {
                adapter = new OrderFragmentAdapter(getActivity(), cartInfoOBs, mPullToRefreshListView, this, new OrderFragmentAdapter.AccountListener() {
                    @Override
                    public void onAccountListener(Map<String, List<CartInfoOB>> shopTotal, float allCount, int num, int itemNum, boolean isAllCheck, List<CartInfoOB> selectList) {
                        selectCartOB = selectList;
                        shopTotalFrag = shopTotal;
                        goodsAllCount = itemNum;
                        checkBox.setChecked(isAllCheck);
                        // In delete mode the button is labelled delete and stays enabled whatever
                        // is selected; the money line is hidden.
                        if (isDetele) {
                            close_an_amount.setText("删除");
                            close_an_amount.setSelected(true);
                            close_an_amount.setEnabled(true);
                            llTotalMoney.setVisibility(View.INVISIBLE);
                        } else {

                            llTotalMoney.setVisibility(View.VISIBLE);

                            // No shop with a selection gives a plain, disabled checkout button.
                            if (shopTotal == null || shopTotal.size() == 0) {
                                //重置结算并修改背景
                                close_an_amount.setText("结算");
                                close_an_amount.setSelected(false);
                                close_an_amount.setEnabled(false);
                            } else {
                                // The piece count is appended only when positive, e.g. itemNum 3
                                // gives "结算(3)"; with itemNum 0 but a non-empty map the label
                                // keeps its previous text while the button is enabled.
                                if (itemNum > 0) {
                                    close_an_amount.setText("结算" + "(" + itemNum + ")");
                                }
                                close_an_amount.setSelected(true);
                                close_an_amount.setEnabled(true);
                            }
                            selectCartOB = selectList;
                            shopTotalFrag = shopTotal;
                            checkBox.setChecked(isAllCheck);
                            // Locale.US fixes the decimal separator to a dot so Float.parseFloat
                            // can read the text back; 12.5f formats as "12.50" and shows the fare
                            // line, while 0f formats as "0.00", parses to 0 and hides it.
                            DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                            String money = df.format(allCount);
                            if (!TextUtils.isEmpty(money)) {
                                if (Float.parseFloat(money) == 0) {
                                    tv_fare.setVisibility(View.GONE);
                                } else {
                                    tv_fare.setVisibility(View.VISIBLE);
                                }
                            } else {
                                tv_fare.setVisibility(View.GONE);
                            }

                            if (isFirstRequestData) {

                            }
                            L.e(TAG, "dolle:" + allCount);
                            // Shows kinds then pieces, e.g. num 2 and itemNum 5 give "2种5件".
                            tatao.setText(num + "种" + itemNum + "件");
                        }

                    }
                });
                mPullToRefreshListView.setAdapter(adapter);

                /**
                 * 获取优惠券和红包的分类
                 */
                adapter.setVoucherAndCouponShopListener(new OrderFragmentAdapter.VoucherAndCouponShopListener() {
                    @Override
                    public void onVouCouShopListener(String shopId) {
                        checkVoucherCouponCate(shopId);
                    }
                });
            }
        }
        // 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /*私有方法*/
    private void checkLoginUser() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        dialog = new AlertCustomerDialog(getActivity()).builder();
        dialog.setCancelable(true).setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦").setNeBtn("已有帐号", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        LoginActivity.class);
                intent.putExtra("START_TAG",1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        }).setPoBtn("立刻加入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),
                        JoinOurActivity.class);
                intent.putExtra("START_TAG",1);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right_in,
                        R.anim.slide_left_out);
            }
        }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
    }

    /**
     * Loads the cart, syncs the local buy store and refreshes the totals. Pass null when no
     * pull-to-refresh indicator needs completing. When App holds no logged-in user, the login
     * prompt is shown and no request is made.
     */
    private void initDatas(final PullToRefreshBase<ListView> refreshView) {
        try {
            // Without a logged-in user, no request is sent; the prompt is shown and any running
            // indicator is completed here so it does not spin.
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            // Paired with dismissLoading in the success callback, the failure callback and the
            // catch block.
            showLoading();
            Map<String, Object> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            // The verify value is computed from the map as filled so far (type, version, id,
            // token), so a field put after this line would not be part of it.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = GsonImpl.get().toJson(params);
            app.mOkHttpClientUtils.post(Settings.CART_CART_INFO, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    Log.i("result", "result" + result);
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB buyData = JsonUtils.getOrderCartBuyData(result);
                        if (buyData != null) {

                            // resultCode 1 applies the body, 10 means the session expired (counts
                            // cleared, login opened, this activity finished), and any other code
                            // shows the server message.
                            if (buyData.resultCode == 1) {

                                BodyOB bodyOB = buyData.body;
                                if (bodyOB != null) {

                                    ClearInvalidGoodsBean clearInvalidGoods = bodyOB.clearInvalidGoodsBean;
                                    // The server can report that invalid goods were cleared; its
                                    // text is toasted only when flag is 1 and the text is
                                    // non-empty.
                                    if (clearInvalidGoods != null) {
                                        if (clearInvalidGoods.flag == 1
                                                && !TextUtils.isEmpty(clearInvalidGoods.txt)) {
                                            ToastUtil.show("" + clearInvalidGoods.txt);
                                        }
                                    }

                                    List<CartBuyOB> cartBuyOBs = bodyOB.buyOBs;
                                    // The local buy store is reset to the server list and each
                                    // entry is then written again through updateVartBuyData; when
                                    // the reset reports failure the store is left as
                                    // resetCartBuyData left it and only a log line is written.
                                    if (CartBuyUpdateUtils.getInstance(getActivity())
                                            .resetCartBuyData(cartBuyOBs)) {
                                        if (cartBuyOBs != null) {
                                            for (int i = 0; i < cartBuyOBs.size(); i++) {
                                                CartBuyOB cartBuyOB = cartBuyOBs.get(i);
                                                CartBuyUpdateUtils.getInstance(getActivity())
                                                        .updateVartBuyData(cartBuyOB);
                                            }
                                        }
                                        L.e(TAG,"同步线上的购物车成功");
                                    } else {
                                        L.e(TAG,"同步线上的购物车失败");
                                    }

                                    List<CartInfoOB> cartInfoOBs1 = bodyOB.cartInfoOBs;
                                    // Cleared before the branch so an empty response leaves the
                                    // adapter with no rows rather than the previous ones.
                                    cartInfoOBs.clear();
                                    if (cartInfoOBs1 == null || cartInfoOBs1.size() == 0) {
                                        layout_order_gass_page.setVisibility(View.VISIBLE);
                                        content_order.setVisibility(View.GONE);
                                        loadOrderGass();
                                    } else {
                                        layout_order_gass_page.setVisibility(View.GONE);
                                        content_order.setVisibility(View.VISIBLE);

                                        // Rows arriving while edit mode is on are marked for
                                        // deletion so the mode survives the reload.
                                        if (isDetele) {
                                            Iterator<CartInfoOB> iterator = cartInfoOBs1.iterator();
                                            while (iterator.hasNext()) {
                                                CartInfoOB cartInfoOB = iterator.next();
                                                cartInfoOB.isDetele = true;
                                            }
                                        }
                                        cartInfoOBs.addAll(cartInfoOBs1);
                                        // The refresh flags are cleared once fresh rows are
                                        // loaded, which lets onResume skip its own reload next
                                        // time.
                                        Settings.IS_REFERSH_CART_FRAGMENT = false;
                                        Settings.IS_REFERSH_CART_ACTIVITY = false;
                                    }
                                    // 设置开关
                                    setValueAndStatues(bodyOB);
                                }
                            } else if (buyData.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(getActivity(),LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                                Toast.makeText(getActivity(), "账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                                getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                            } else {
                                ToastUtil.show( buyData.resultMessage);
                            }
                            // Set only when the response parsed, whatever its result code.
                            isFirstRequestData = false;
                        }

                    }
                    // The indicator is completed and the loading view dismissed even when the body
                    // was empty or could not be parsed.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    dismissLoading();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    dismissLoading();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG,"initDatas Error:"+e.getMessage());
            dismissLoading();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * Applies the server totals to the bottom bar, sets the checkout button from the in-memory
     * selection and recomputes select-all from the local buy store.
     */
    private void setValueAndStatues(BodyOB body) {
        //先判断总金额 0.00元 详情可见不可见
        CartAmountBean cartAmountBean = body.cut_amount;
        if (cartAmountBean != null) {
            // Kept for setEdit, which shows or hides the total from it after leaving edit mode.
            allGoogsAmount = cartAmountBean.goods_amount;// 保存查看所有金额
            // A zero goods amount hides the money line, fare and reduction; otherwise all three
            // are shown and the reduction may be hidden again just below.
            if (cartAmountBean.goods_amount == 0) {
                llTotalMoney.setVisibility(View.INVISIBLE);
                tv_fare.setVisibility(View.GONE);
                tv_cut_amount.setVisibility(View.GONE);
            } else {
                llTotalMoney.setVisibility(View.VISIBLE);
                tv_fare.setVisibility(View.VISIBLE);
                tv_cut_amount.setVisibility(View.VISIBLE);
                // Uses the default double text, so 12.5 shows as "12.5", not "12.50".
                zje.setText(cartAmountBean.goods_amount + "");
                if (cartAmountBean.cut_amount == 0 || cartAmountBean.cut_amount == 0) {
                    tv_cut_amount.setVisibility(View.GONE);
                } else {
                    // A non-zero reduction such as 3.0 shows as "已减¥3.0".
                    tv_cut_amount.setVisibility(View.VISIBLE);
                    tv_cut_amount.setText("已减¥" + cartAmountBean.cut_amount);
                }
            }

        }
        adapter.notifyDataSetChanged();
        if (adapter != null) {
            adapter.getAllCount();
            if (isDetele) {
                close_an_amount.setText("删除");
                close_an_amount.setSelected(true);
                close_an_amount.setEnabled(true);
                llTotalMoney.setVisibility(View.INVISIBLE);
            } else {
                // Counts pieces over available selected rows, e.g. two rows with quantities 2 and
                // 3 give "结算(5)"; zero disables the button.
                if (getGoodsAllCount(getSelectCartBuy()) == 0) {
                    //重置结算并修改背景
                    close_an_amount.setText("结算");
                    close_an_amount.setSelected(false);
                    close_an_amount.setEnabled(false);
                } else {
                    // 结算上显示选择商品数量
                    close_an_amount.setText("结算" + "("
                            + getGoodsAllCount(getSelectCartBuy()) + ")");
                    // 修改结算背景
                    close_an_amount.setSelected(true);
                    close_an_amount.setEnabled(true);
                }
            }
        }
        //设置全选按钮
        List<CartBuyOB> cartBuyOBs = CartBuyUpdateUtils.getInstance(getContext()).getCartBuyAllData();
        if (cartBuyOBs != null) {
            for (int i = 0; i < cartBuyOBs.size(); i++) {
                CartBuyOB cartBuyOB = cartBuyOBs.get(i);
                if (cartBuyOB.is_selected == 0) {
                    isCheck = false;
                    break;
                }
                if (cartBuyOBs.size() == 1) {
                    isCheck = true;
                    break;
                }
                isCheck = true;
            }
            checkBox.setChecked(isCheck);
        }
    }


    /**
     * 设置删除的数据
     */
    private void setDelectSelectGoods() {
        final List<CartBuyOB> selectList = new LinkedList<>();
        List<CartBuyOB> cartBuyOBs = CartBuyUpdateUtils.getInstance(getContext()).getCartBuyAllData();
        if (cartBuyOBs != null) {
            for (int i = 0; i < cartBuyOBs.size(); i++) {
                CartBuyOB cartBuyOB = cartBuyOBs.get(i);
                if (cartBuyOB.is_selected == 1) {
                    selectList.add(cartBuyOB);
                }
            }
        }
        // With nothing selected only a toast is shown and no dialog is built.
        if (selectList.size() == 0) {
            ToastUtil.show("未有删除项");
            return;
        } else {
            deleSelectListTemp = selectList;
        }

        customerDialog = new AlertCustomerDialog(getContext()).builder().setCancelable(true)
                .setMsg("确定要删除这" + selectList.size() + "种商品吗?");
        customerDialog.setPoBtnTextColor(Color.parseColor("#E93421"));
        customerDialog.setNeBtnTextColor(Color.parseColor("#333333"));
        customerDialog.setPoBtn("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> ids = new ArrayList<>();
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        CartBuyOB cartBuyOB = selectList.get(i);
                        if (cartBuyOB != null) {
                            ids.add(cartBuyOB.goods_id);
                        }
                    }
                }
                Map<String, Object> params = new ParamsMap();
                params.put("app_version", Settings.APP_VERSION);
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
                // The verify value is computed before goods_id is added, so it covers only
                // version, id and token.
                params.put("verify", StringUtils.convertToVerifyForSuggeest(params));
                params.put("goods_id", ids);
                String json = GsonImpl.get().toJson(params);
                L.e(TAG,""+json);
                RetrofitRequestManager.getInstance().deleteCart(json, new DeleteCartListener() {
                    @Override
                    public void deleteCartOnSuccess(Object obj) {
                        String result = GsonUtil.GsonString(obj);
                        if (!TextUtils.isEmpty(result)) {
                            Map<String, Object> resultMap = GsonUtil.GsonToMaps(result);
                            if (resultMap != null) {
                                // The cast needs the parsed resultCode to be a Double; a missing
                                // code would fail on unboxing and the exception would leave this
                                // callback. 1.0 becomes 1.
                                double resultCode = (double) resultMap.get("resultCode");
                                int code = new Double(resultCode).intValue();
                                String msg = (String) resultMap.get("resultMessage");
                                if (code == 1) {
                                    //删除选中的商品成功
                                    if(CartBuyUpdateUtils.getInstance(getContext()).deleteCartBuy(selectList)){
                                        Settings.IS_REFERSH_CART_FRAGMENT=true;
                                        Settings.IS_REFERSH_CART_ACTIVITY=true;
                                    }
                                    initDatas(null);
                                } else {
                                    ToastUtil.show(msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void deleteCartOnFailed(String failMsg) {
                        ToastUtil.show(failMsg);
                    }
                });
            }
        });
        customerDialog.setNeBtn("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        customerDialog.show();
    }

    // 按下时编辑按钮变色, 抬起时删除选中的商品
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_an_amount://选购完毕,去结算
                // The same bottom button deletes in edit mode and checks out otherwise; checkout
                // uses the selected records from the local store.
                if (isDetele) {// 当前状态为删除
                    setDelectSelectGoods();
                } else {
                    checkOrder(getSelectCartBuyOB());
                }
                break;
            case R.id.order_product_checkbox_layout://全选按钮
                // The adapter is updated locally first; in edit mode the change stops there,
                // otherwise is_selected 1 or 0 is sent for the whole cart and the cart is reloaded
                // on success.
                isCheck = !isCheck;
                checkBox.setChecked(isCheck);
                if (adapter != null) {
                    adapter.allSelectOrCancle(isCheck);
                    if (isDetele) {
                        return;
                    }
                    Map<String, Object> params = new ParamsMap();
                    params.put("app_version", Settings.APP_VERSION);
                    params.put("id", "" + app.getmLoginUser().id);
                    params.put("token", "" + app.getmLoginUser().token);
                    if (isCheck) {
                        params.put("is_selected", 1);
                    } else {
                        params.put("is_selected", 0);
                    }
                    params.put("verify", StringUtils.convertToVerifyForSuggeest(params));
                    String json = GsonImpl.get().toJson(params);
                    L.e(TAG,""+json);
                    RetrofitRequestManager.getInstance().selectSingleCart(json, new SelectCartListener() {
                        @Override
                        public void selectCartOnSuccess(Object obj) {
                            String result = GsonUtil.GsonString(obj);
                            if (!TextUtils.isEmpty(result)) {
                                Map<String, Object> map = GsonUtil.GsonToMaps(result);
                                if (map != null && map.size() > 0) {
                                    double code = (double) map.get("resultCode");
                                    int resultCode = new Double(code).intValue();
                                    String resultMessage = (String) map.get("resultMessage");
                                    if (resultCode == 1) {
                                        initDatas(null);
                                    } else {
                                        ToastUtil.show(resultMessage);
                                    }
                                }
                            }
                        }

                        @Override
                        public void selectCartOnFailed(String failMsg) {
                            ToastUtil.show(failMsg);
                        }
                    });
                }
                break;
            case R.id.title_delete://编辑状态

                // Edit mode can be entered or left only while the cart has rows.
                if (cartInfoOBs != null && cartInfoOBs.size() > 0) {
                    if (isDetele) {
                        setEdit();// 点击完成时候,去结算
                    } else {
                        setCarryOut();
                    }
                }

                break;
            case R.id.kuaiqu_looklook:// 酷趣逛逛
                // The host activity must be MainActivity, or this cast throws.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.onMainMenuClick(null);
                break;
            default:
                break;
        }

    }

    /**
     * 重置商品情况
     */
    private List<CartBuyOB> resetOrderGoods(List<CartBuyOB> cartSelecteds) {
        if (cartInfoOBs != null) {
            for (int i = 0; i < cartInfoOBs.size(); i++) {
                CartInfoOB cartInfoOB = cartInfoOBs.get(i);
                String productCartNum = cartInfoOB.product_goods_id;
                if (cartInfoOB.product_status != 1) {
                    if (cartSelecteds != null) {
                        for (int j = 0; j < cartSelecteds.size(); j++) {
                            CartBuyOB cartBuyOB = cartSelecteds.get(j);
                            String cartBuyId = cartBuyOB.goods_id;
                            if (productCartNum.equals(cartBuyId)) {
                                cartSelecteds.remove(cartBuyOB);
                                break;
                            }
                        }
                    }
                }
            }
        }
        return cartSelecteds;
    }

    /**
     * 开始编辑
     */

    private void setCarryOut() {
        isDetele = true;// 设置你选择状态
        title_delete.setText("完成");// 更改状态栏
        isCheck = false;
        checkBox.setChecked(false);
        adapter.allSelectOrCancle(false);
        //全部设为删除状态
        for (int i = 0; i < cartInfoOBs.size(); i++) {
            cartInfoOBs.get(i).isDetele = true;

        }
        adapter.notifyDataSetChanged();
        close_an_amount.setText("删除");// 改变状态值
        close_an_amount.setSelected(true);// 修改结算图片
        close_an_amount.setEnabled(true);// 修改结算图片
        llTotalMoney.setVisibility(View.INVISIBLE);
    }

    /**
     * 完成编辑
     */

    private void setEdit() {

        isDetele = false;// 设置你选择状态
        title_delete.setText("编辑");// 更改状态栏
        //全部取消删除状态
        for (int i = 0; i < cartInfoOBs.size(); i++) {
            cartInfoOBs.get(i).isDetele = false;
        }
        //设置全选
        checkBox.setChecked(isCheck);
        initDatas(mPullToRefreshListView);

        // 算账模块
        if (getSelectCartBuyOB().size() > 0) {
            // Sums the quantity strings of the selected local records, e.g. "2" and "3" give
            // "结算(5)".
            int productCountNum = getGoodsCount(getSelectCartBuyOB());
            close_an_amount.setText("结算" + "(" + productCountNum + ")");
            close_an_amount.setSelected(true);// 修改结算图片
            close_an_amount.setEnabled(true);// 修改结算图片
        } else {
            close_an_amount.setText("结算");// 改变状态值
            close_an_amount.setSelected(false);// 修改结算图片
            close_an_amount.setEnabled(false);// 修改结算图片
        }

        if (allGoogsAmount == 0) {// 表示为空
            llTotalMoney.setVisibility(View.INVISIBLE);
        } else {// 更新数据
            llTotalMoney.setVisibility(View.VISIBLE);
            zje.setText(allGoogsAmount + "");
        }

    }

    /**
     * Sums product_cart_num over the given rows; an empty list gives 0.
     */
    private int getGoodsAllCount(List<CartInfoOB> cartInfoOBs) {
        int number = 0;
        for (int i = 0; i < cartInfoOBs.size(); i++) {
            CartInfoOB cartInfoOB = cartInfoOBs.get(i);
            number += cartInfoOB.product_cart_num;

        }
        Log.i("Order", "" + number);
        return number;
    }

    /**
     * 获取商品的数量
     */

    private int getGoodsCount(List<CartBuyOB> cartBuyOBs) {
        int number = 0;
        for (int i = 0; i < cartBuyOBs.size(); i++) {
            CartBuyOB cartBuyOB = cartBuyOBs.get(i);
            String numStr = cartBuyOB.num;
            if (!TextUtils.isEmpty(numStr)) {
                number += Integer.parseInt(numStr);
            }
        }
        return number;
    }

    /**
     * Validates the selection with the server and on success opens ConfirmOrderActivityCopy. The
     * selection is passed through that class's static fields, not the intent, so they are set
     * before startActivity.
     */
    private void checkOrder(final List<CartBuyOB> selectCartBuyOB) {
        try {
            Map<String, Object> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            // The verify value covers only the fields put so far; goods_info is added after it.
            params.put("verify", StringUtils.convertToVerify(params));
            // The passed list is filtered in place by resetOrderGoods, so unavailable goods are
            // also gone from the caller's list.
            final List<CartBuyOB> cartSelecteds = resetOrderGoods(selectCartBuyOB);
            params.put("goods_info", StringUtils.convertToCart(cartSelecteds));
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post("" + Settings.ORDER_CHECK_ORDER, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getCheckOrderCart(result);
                        if (responseBodyOB != null) {
                            // 1 opens confirmation, 2 toasts the server message and then the first
                            // item message, 10 opens login and finishes the activity, and any
                            // other code toasts only the first item message if present.
                            if (responseBodyOB.resultCode == 1) {
                                // 订单类型结算
                                ConfirmOrderActivityCopy.cartBuyOBs = cartSelecteds;
                                ConfirmOrderActivityCopy.type = 0;
                                // Address and express choices are reset here so values from an
                                // earlier checkout are not reused.
                                ConfirmOrderActivityCopy.address_id="";
                                ConfirmOrderActivityCopy.expressTypeOBs=null;
                                Intent intent = new Intent(getActivity(),
                                        ConfirmOrderActivityCopy.class);
                                intent.putExtra("order_type", "1");
                                startActivity(intent);
                                getActivity().overridePendingTransition(
                                        R.anim.slide_right_in,
                                        R.anim.slide_left_out);
                            } else if (responseBodyOB.resultCode == 2) {
                                ToastUtil.show(responseBodyOB.resultMessage);
                                BodyOB body = responseBodyOB.body;
                                if (body != null) {
                                    List<CheckOrdCartOB> checkOrdCartOBs = body.checkOrdCartOBs;
                                    if (checkOrdCartOBs != null && checkOrdCartOBs.size() > 0) {
                                        ToastUtil.show("" + checkOrdCartOBs.get(0).msg);
                                    }
                                }
                            } else if (responseBodyOB.resultCode == 10) {
                                Intent intent = new Intent(getActivity(),LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                                Toast.makeText(getActivity(), "账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                            } else {
                                BodyOB body = responseBodyOB.body;
                                if (body != null) {
                                    List<CheckOrdCartOB> checkOrdCartOBs = body.checkOrdCartOBs;
                                    if (checkOrdCartOBs != null && checkOrdCartOBs.size() > 0) {
                                        ToastUtil.show("" + checkOrdCartOBs.get(0).msg);
                                    }
                                }
                            }
                        }
                    }
                    // Closes the loading view shown by the type 4 editor event, and runs whether
                    // or not the response parsed.
                    dismissLoading();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            L.e(TAG,"checkOrder Error:"+e.getMessage());
        }
    }



    @Override
    public void modifyCartDate(List<CartInfoOB> cartInfoOBs, int position) {
        // position must index into the given list; other positions are ignored.
        if (cartInfoOBs != null && cartInfoOBs.size() > position) {
            CartInfoOB cartInfoOB = cartInfoOBs.get(position);
            Log.i("Order", "type ："+ cartInfoOB.type + " ,shop : " + cartInfoOB.company_shop_id + " ,product" + cartInfoOB.product_goods_id
                    + " ,check: " + cartInfoOB.isChecled + " ,select: " + cartInfoOB.is_selected);
            if (cartInfoOB != null) {
                if (cartInfoOB.type == 0) {// 多商品
                    if (cartInfoOB.isDetele) {//表示删除
                        // Becomes true only if at least one type 0 row exists and every type 0 row
                        // is checked; the box is only ever ticked here, never unticked.
                        boolean isAllCheck = false;
                        for (int i = 0; i < cartInfoOBs.size(); i++) {
                            CartInfoOB cartInfoOB1 = cartInfoOBs.get(i);
                            if (cartInfoOB1.type == 0) {
                                if (!cartInfoOB1.isChecled) {
                                    isAllCheck = false;
                                    break;
                                } else {
                                    isAllCheck = true;
                                }
                            }
                        }
                        if (isAllCheck) {//表示全部改变了
                            checkBox.setChecked(isAllCheck);
                        }
                        return;
                    }
                    // 改变对象的值
                    changeMultipleCartData(cartInfoOBs, cartInfoOB);
                } else {
                    if (cartInfoOB.isDetele) {//表示删除
                        // Same test for type 1 rows using is_selected 1 instead of isChecled.
                        boolean isAllCheck = false;
                        for (int i = 0; i < cartInfoOBs.size(); i++) {
                            CartInfoOB cartInfoOB1 = cartInfoOBs.get(i);
                            if (cartInfoOB1.type == 1) {
                                if (cartInfoOB1.is_selected != 1) {
                                    isAllCheck = false;
                                    break;
                                } else {
                                    isAllCheck = true;
                                }
                            }
                        }
                        if (isAllCheck) {//表示全部改变了
                            checkBox.setChecked(isAllCheck);
                        }
                        return;
                    }
                    // The receiver is null between onPause and the next onResume, so changes made
                    // then are not forwarded.
                    if (cartEditorBuyReceiver != null) {
                        cartEditorBuyReceiver.sendMessage(false, cartInfoOB.product_goods_id, cartInfoOB.is_selected, cartInfoOB.standard_cart_num);
                    }
                }
            }
        }
    }

    /**
     * Sends the tapped row's is_selected for every available product of the same shop. For shop S
     * with rows A (status 1), B (status 0) and C (status 1) the ids sent are [A, C]; an empty shop
     * id or no available product sends nothing.
     */
    private void changeMultipleCartData(List<CartInfoOB> cartInfoOBs, CartInfoOB temp) {
        List<String> goodsId = new ArrayList<>();
        String multipleShopId = temp.company_shop_id;
        int is_Select = temp.is_selected;
        for (int i = 0; i < cartInfoOBs.size(); i++) {
            CartInfoOB cartInfoOBTemp = cartInfoOBs.get(i);
            String product_goods_id = cartInfoOBTemp.product_goods_id;
            String company_shop_id = cartInfoOBTemp.company_shop_id;
            if (!TextUtils.isEmpty(multipleShopId) && multipleShopId.equals(company_shop_id)) {
                if (!TextUtils.isEmpty(product_goods_id) && cartInfoOBTemp.product_status == 1) {
                    // 表示可以操作
                    goodsId.add(product_goods_id);
                }
            }
        }

        if (goodsId.size() > 0) {
            Log.i("Order", goodsId.toString() + " selected :" + is_Select);
            try {
                Map<String, Object> params = new ParamsMap();
                params.put("app_version", Settings.APP_VERSION);
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
                params.put("is_selected",is_Select);
                // The verify value is computed before goods_id is added.
                params.put("verify", StringUtils.convertToVerifyForSuggeest(params));
                params.put("goods_id", goodsId);
                String json = GsonImpl.get().toJson(params);
                L.e(TAG,""+json);
                RetrofitRequestManager.getInstance().selectMultipleCart(json, new SelectMultipleCartListener() {
                    @Override
                    public void selectMultipleCartOnSuccess(Object obj) {
                        String result = GsonUtil.GsonString(obj);
                        Map<String, Object> resultMap = GsonUtil.GsonToMaps(result);
                        if (resultMap != null) {
                            double resultCode = (double) resultMap.get("resultCode");
                            int code = new Double(resultCode).intValue();
                            String resultMessage = (String) resultMap.get("resultMessage");
                            // Only a success code reloads the cart; other codes show the server
                            // message.
                            if (code == 1) {
                                initDatas(null);
                            } else {
                                ToastUtil.show(resultMessage);
                            }
                        }
                    }

                    @Override
                    public void selectMultipleCartOnFailed(String error) {
                        ToastUtil.show(error);
                    }
                });
            } catch (Exception e) {
                L.d(TAG,e.getMessage());
            }
        }
    }

    // 查询店面得到商品的库存
    private int queryStoreCount(String companyId, String shopId) {
        try {
            if (purchaseListOBList != null && purchaseListOBList.size() > 0) {
                for (PurchaseListOB purchaseListOB : purchaseListOBList) {
                    String current_companyId = purchaseListOB.id;
                    if (current_companyId.equals(companyId)) {
                        List<CompanyProductOB> companyProductList = purchaseListOB.companyProductList;
                        if (companyProductList != null && companyProductList.size() > 0) {
                            for (CompanyProductOB companyProductOB : companyProductList) {
                                String companyShopId = companyProductOB.id;
                                if (companyShopId.equals(shopId)) {
                                    return companyProductOB.storeCount;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"queryStoreCount Error:"+e.getMessage());
        }

        return -1;
    }


    @Override
    public void onStart() {
        super.onStart();
        Log.e(TAG, "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause unregisters and nulls the receiver, so a new one is registered on each resume.
        if (cartEditorBuyReceiver == null) {
            cartEditorBuyReceiver = new CartEditorBuyReceiver(getContext());
            cartEditorBuyReceiver.registerAction();
        }

        MobclickAgent.onPageStart(TAG);
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }
        layout_order_gass_page.setVisibility(View.GONE);
        if (app.getmLoginUser() == null && !Settings.IS_EXIT) {
            checkLoginUser();
            return;
        }
        // Examples: on the first resume the list is empty, so setEdit reloads; after a delete
        // elsewhere IS_REFERSH_CART_FRAGMENT is true, so it reloads too.
        if (cartInfoOBs != null && cartInfoOBs.size() > 0 && !Settings.IS_REFERSH_CART_FRAGMENT) {

        }else {
            setEdit();// 点击完成时候,去结算
        }
        Log.e(TAG, "IS_REFERSH_CART_FRAGMENT:" + Settings.IS_REFERSH_CART_FRAGMENT);

        Log.e(TAG, "onResume:" + Settings.IS_REFERSH_CART_FRAGMENT);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume always creates the receiver before any early return, so it is set here whenever
        // a pause follows a resume.
        getContext().unregisterReceiver(cartEditorBuyReceiver);
        cartEditorBuyReceiver = null;
        Log.e(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(TAG, "onStop");
    }

    @Subscribe
    public void onMessage(SeckillEventOB event) {
        if (event != null) {
            initDatas(null);
        }
    }

    @Subscribe
    public void onMessage(CartBuyOB event) {
        initDatas(null);
    }

    @Override
    public void onDestroyView() {
        if (cartEditorBuyReceiver != null) {
            cartEditorBuyReceiver.sendMessage(true);
        }
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        Log.e(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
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

        dismissLoading();
        super.onDestroy();
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e(TAG, "onDetach");
    }


    /**
     * 点击返回按钮运动
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
                return true;
            }

            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
                return true;
            }

            if (customerDialog != null) {
                customerDialog.dismiss();
                customerDialog = null;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the rows from the in-memory list that are available (product_status 1) and selected;
     * an empty list if there are none.
     */
    public List<CartInfoOB> getSelectCartBuy() {
        List<CartInfoOB> cartBuyOBs = new ArrayList<>();
        if (cartInfoOBs != null && cartInfoOBs.size() > 0) {
            for (int j = 0; j < cartInfoOBs.size(); j++) {
                CartInfoOB cartInfoOB = cartInfoOBs
                        .get(j);
                if (cartInfoOB.product_status == 1) {
                    if (cartInfoOB.is_selected == 1) {// 已经选择的
                        cartBuyOBs.add(cartInfoOB);
                        Log.i("Order", cartInfoOB.company_shop_id + "  " + cartInfoOB.product_cart_num);
                    }
                }
            }
        }
        return cartBuyOBs;
    }

    /**
     * Returns the selected records from the local buy store in their stored order; an empty list
     * when the store is empty or reading it throws.
     */
    public List<CartBuyOB> getSelectCartBuyOB() {
        List<CartBuyOB> cartBuyOBs = new LinkedList<>();
        try {
            //查询本地数据库的信息
            List<CartBuyOB> cartBuyOBList = CartBuyUpdateUtils.getInstance(getContext()).getCartBuyAllData();
            if (cartBuyOBList == null || cartBuyOBList.size() == 0)
                return cartBuyOBs;
            if (cartBuyOBList != null) {
                for (int i = 0; i < cartBuyOBList.size(); i++) {
                    CartBuyOB cartBuyOB = cartBuyOBList.get(i);
                    if (cartBuyOB.is_selected == 1) {
                        Log.i("Order : ", "---- selected : " + cartBuyOB.attr_value + " ,num : " + cartBuyOB.num);
                        cartBuyOBs.add(cartBuyOB);
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG,""+e.getMessage());
        }
        return cartBuyOBs;
    }

    /**
     * 加载猜你喜欢
     */
    private void loadOrderGass() {
        try {
            if (app.getmLoginUser() == null) {
                checkLoginUser();
                return;
            }
            Map<String, Object> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            showLoading();
            app.mOkHttpClientUtils.post(Settings.GOODS_MAYBE_LIKE, json, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB buyData = JsonUtils.getGoodsMaybeLike(result);
                        if (buyData != null) {

                            if (buyData.resultCode == 1) {
                                BodyOB bodyOB = buyData.body;
                                orderGassOBs.clear();
                                if (bodyOB != null) {
                                    List<OrderGassOB> orderGassOBs1 = bodyOB.orderGassOBs;
                                    if (orderGassOBs1 != null) {
                                        no_data_layout.setVisibility(View.GONE);
                                        orderGassOBs.addAll(orderGassOBs1);
                                        if (gassAdapter != null) {
                                            gassAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        no_data_layout.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    no_data_layout.setVisibility(View.VISIBLE);
                                }
                            } else if (buyData.resultCode == 10) {
                                // Same session-expiry handling as in initDatas.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(getActivity(),LoginActivity.class);
                                startActivity(intent);
                                getActivity().finish();
                                Toast.makeText(getActivity(), "账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                                getActivity().overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
                            } else {
                                Toast.makeText(getActivity(), "" + buyData.resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    dismissLoading();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            L.e(TAG,"loadOrderGass Error:"+e.getMessage());
            dismissLoading();
        }
    }


    @Subscribe
    public void onMessage(CartEditorEventOB orderCartBuyOB) {
        dismissLoading();
        if (orderCartBuyOB != null) {
            if (orderCartBuyOB.statusCode == 1) {
                if (orderCartBuyOB.type == 3 && orderCartBuyOB.typeName.equals(TAG)) {// 删除
                    dismissLoading();
                    ToastUtil.show("删除成功");
                    initDatas(null);

                } else if (orderCartBuyOB.type == 2 && orderCartBuyOB.typeName.equals(TAG)) {// 选择
                } else if (orderCartBuyOB.type == 1 && orderCartBuyOB.typeName.equals(TAG)) {// 加法
                } else if (orderCartBuyOB.type == 4 && orderCartBuyOB.typeName.equals(TAG)) {// 结算
                    showLoading();
                    // showLoading here is closed by checkOrder's callbacks.
                    checkOrder(getSelectCartBuyOB());
                } else if (orderCartBuyOB.type == 6 && orderCartBuyOB.typeName.equals(TAG)) {
                    checkBox.setChecked(false);
                    layout_order_gass_page.setVisibility(View.GONE);
                    content_order.setVisibility(View.GONE);
                    if (adapter != null) {
                        mPullToRefreshListView.getRefreshableView().smoothScrollToPosition(0);
                    }
                    initDatas(mPullToRefreshListView);
                } else if (orderCartBuyOB.type == 7 && orderCartBuyOB.typeName.equals(TAG)) {

                } else if (orderCartBuyOB.type == 9528 && orderCartBuyOB.typeName.equals(TAG)) {
                    isFirstRequestData = false;
                }
            } else if (orderCartBuyOB.statusCode == 10) {
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(getActivity(), "登录身份过期,请重新登录", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "" + orderCartBuyOB.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

     /*====================================购物车内容布局==================================*/



    class ViewHolderCompanyTotal {
        private String companyId;
        private TextView order_item_count_buy;
        private TextView order_item_money_buy;

        public ViewHolderCompanyTotal(View layout_company, String companyId) {
            this.order_item_count_buy = (TextView) layout_company.findViewById(R.id.order_item_count_buy);
            this.order_item_money_buy = (TextView) layout_company.findViewById(R.id.order_item_money_buy);
            this.companyId = companyId;
        }
    }

    /**
     * 获取优惠券和红包的总优惠券
     *
     * @param shop_id
     */
    public void checkVoucherCouponCate(final String shop_id) {

        try {
            if (app.getmLoginUser() == null) {
                return;
            }
            Map<String, Object> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("area_code", "" + Settings.AREA_CODE);
            // The verify value is computed after shop_id and area_code, so both are part of it.
            params.put("shop_id", "" + shop_id);// 商家公司
            params.put("verify", StringUtils.convertToVerify(params));
            // 返回结果结果
            String json = GsonImpl.get().toJson(params);
            L.e(TAG,"检测一级分类可用红包json:" + json);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.VOUCHER_VOUCHER_LIST + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(final String result) {
                    L.e(TAG,"检测进货单优惠劵:" + result);
                    try {
                        VouCouShopOB vouCouShopOB = GsonImpl.get().toObject(result, VouCouShopOB.class);
                        if (vouCouShopOB != null) {
                            int resultCode = vouCouShopOB.getResultCode();
                            if (resultCode == 1) {
                                // 显示列表
                                List<VouCouShopOB.BodyBean> bodyBeenList = vouCouShopOB.getBody();
                                if (botmDialog != null) {
                                    botmDialog.dismiss();
                                    botmDialog = null;
                                }
                                // 展示
                                botmDialog = new CouponVoucherBotmShopDialog(getActivity())
                                        .builder()
                                        .setAdapter(bodyBeenList);
                                botmDialog.setTitle("商家优惠券");
                                botmDialog.show();
                            } else if (resultCode == 10) {// 重新登陆
                                // Session expiry clears counts and restarts MainActivity with exit
                                // and login extras.
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(getActivity(),MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(getActivity(), "账号登录过期,请重新登录",Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                closeProgress();
                            } else {
                                ToastUtil.show("" + vouCouShopOB.getResultMessage());
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    } catch (Exception e) {
                        L.e(TAG,"检测进货单优惠劵-" + e.getMessage());
                        closeProgress();
                    }
                    // closeProgress runs here after every branch of the success path, including
                    // those that already closed it.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG,"检测进货单优惠劵:" + errorMsg);
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG,"检测进货单优惠劵：" + e.getMessage());
            closeProgress();
        }
    }


}
