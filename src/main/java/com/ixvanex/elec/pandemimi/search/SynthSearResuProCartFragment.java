/*
 * Shows a paginated product search result list for a keyword and channel inside a
 * SynthSearchProOrBusActivity host, with a cart summary bar under it. onCreateView inflates the
 * view once, registers the cart receiver and EventBus, and calls loadChannelData. That method
 * posts a signed request and appends the returned DitchSaleOB items to ditchSaleOBs, the list the
 * SynthProAdapter renders. Pull-down restarts at page 1; pull-up loads currentPage unless
 * isLoaderFinish is set. checkDitchSaleOBs stamps each item with its stored cart quantity, and
 * logincCartCount tallies the local cart into the bar and badge. EventBus events for cart edits,
 * login and other updates re-run these steps.
 */
package com.ixvanex.elec.pandemimi.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.CategoryProductsAdapter;
import com.ixvanex.elec.pandemimi.adapter.SynthProAdapter;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodsListBean;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SynthSearResuProCartFragment extends BaseFragment implements SynthProAdapter.OnCartLogincCountListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

    /**
     * The simple class name serves as the log tag and also as the tag sent through
     * cartEditorBuyReceiver.sendMessage and matched against CartEditorEventOB.typeName, so
     * renaming the class changes which cart events this fragment reacts to.
     */
    private String TAG = getClass().getSimpleName();
    private View rootView;
    private PullToRefreshListView mRefreshListView;
    private LinearLayout noDataLayout;
    private ImageView noImage;
    private TextView noTitle;
    private TextView addBuyCartText;//列表页面，加入购物车
    private RelativeLayout showBadviewRela;//购买列表页面，加入布局
    private TextView tatolCount;//购物车数量
    private TextView tagBadgeView;//右上角购买数量
    private SmartRefreshLayout refreshLayoutSearch;
    /**
     * Sent as the "channel" request parameter; set from the arguments or by initSearchList.
     */
    private String channel = "";

    /**
     * Sent as the "content" request parameter and pushed to the host activity through
     * setEditorKeyword.
     */
    private String keyword = "";
    /**
     * 跳转搜索结果页面类型，
     */
    private int type = -1;
    /**
     * 跳转搜索结果页面类,具体业务页哪一页
     */
    private int typePage = -1;

    /**
     * Assigned in onAttach by a cast, which throws ClassCastException if the fragment is attached
     * to any other activity type.
     */
    private SynthSearchProOrBusActivity activity;
    private App app;
    private AlertCustomerDialog dialog;
    private RecyclerView rlvSearResultPro;

    private SynthProAdapter synthProAdapter;
    private CategoryProductsAdapter productsAdapter;
    /**
     * A Handler built without a Looper binds to the thread that creates the fragment. It is used
     * only to post the pull-to-refresh work so that the work runs on a later pass of that thread's
     * loop.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Shared with SynthProAdapter and only mutated in place (cleared, appended, stamped), never
     * reassigned, so the adapter always reads the same list instance.
     */
    private List<DitchSaleOB> ditchSaleOBs = new ArrayList<>();
    /**
     * Becomes true when a page returns fewer than 10 items or a success response has no body. It
     * blocks further pull-up loads until onPullDownToRefresh or initSearchList resets it.
     */
    private boolean isLoaderFinish = false;
    /**
     * Next page to request, starting at 1, and advanced only when a page of 10 or more items
     * arrives. Example: page 1 returns 10 items, so this becomes 2. A pull-up then requests page
     * 2, which returns 4 items, so isLoaderFinish becomes true and this stays 2.
     */
    private int currentPage = 1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (SynthSearchProOrBusActivity) context;
        // onDestroyView unregisters while the fragment stays attached, which is why onCreateView
        // repeats this guarded registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Values are read as soon as arguments are set. getInt without a default yields 0, not -1,
        // when "type" or "typePage" is absent.
        super.setArguments(args);
        if (args != null) {
            channel = args.getString("channel", "");
            keyword = args.getString("keyword", "");
            type = args.getInt("type");
            typePage = args.getInt("typePage");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private CartEditorBuyReceiver cartEditorBuyReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Inflating, creating the cart receiver and wiring the views happen only while
            // rootView is null. Later calls reuse the cached view and only reload the current
            // page.
            if (rootView == null) {
                // The receiver and the App reference are created only together with the first
                // inflation, so later calls reuse the same receiver instance.
                cartEditorBuyReceiver = new CartEditorBuyReceiver(getContext());
                app = (App) activity.getApplicationContext();
                rootView = inflater.inflate(R.layout.fragment_synth_sear_resu_pro_layout, container, false);
                initViews();
            }
            // Runs on every view creation and is paired with unregisterReceiver in onDestroyView.
            cartEditorBuyReceiver.registerAction();
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // A cached rootView can still belong to its previous container. Detaching it first
            // avoids the IllegalStateException that ViewGroup throws when a child that already has
            // a parent is added again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // Requests currentPage, which is not necessarily 1 after paging; ditchSaleOBs is
            // cleared only when the requested page is 1.
            loadChannelData(currentPage, null);
        } catch (Exception e) {
            // Any failure during setup is only logged, and the possibly null rootView is still
            // returned.
            L.e(TAG, "" + e.getMessage());
        }
        return rootView;
    }

    private void initViews() {
        mRefreshListView = rootView.findViewById(R.id.synth_list_view);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noTitle = noDataLayout.findViewById(R.id.no_data_titles);
        // Text of the empty state shown when a successful search response has no body.
        noTitle.setText("抱歉,没有搜索到相关产品");
        noImage = noDataLayout.findViewById(R.id.reset_again);

        addBuyCartText = rootView.findViewById(R.id.add_buy_cart_text);
        addBuyCartText.setOnClickListener(this);
        showBadviewRela = rootView.findViewById(R.id.show_badview_rela);
        tatolCount = rootView.findViewById(R.id.tatol_count);
        tagBadgeView = rootView.findViewById(R.id.tag_badgeview);

        // Reuses an existing adapter by refreshing it. Otherwise it builds one over the shared
        // ditchSaleOBs list and wires item clicks and the cart listener once.
        if (synthProAdapter != null) {
            synthProAdapter.notifyDataSetChanged();
        } else {
            synthProAdapter = new SynthProAdapter(activity, ditchSaleOBs);
            mRefreshListView.setAdapter(synthProAdapter);
            mRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The pull-to-refresh list places a header row before the data, so list
                    // position 1 maps to ditchSaleOBs index 0.
                    DitchSaleOB ob = ditchSaleOBs.get(position - 1);
                    if (ob != null) {
                        TypeModelOB typeModelOB = new TypeModelOB();
                        typeModelOB.goods_id = ob.goods_id;
                        typeModelOB.photo = ob.photo;
                        typeModelOB.price = ob.price;
                        typeModelOB.title = ob.title;
                        // The selected product reaches the detail screen through this static field
                        // rather than the intent, so it must be set before startActivity.
                        GoodsDetailActivity.modelOB = typeModelOB;
                        Intent intent = new Intent(activity, GoodsDetailActivity.class);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                    }
                }
            });
            // Routes the adapter's cart callback to onLoginListener.
            synthProAdapter.setListener(this);
        }

        mRefreshListView.setOnRefreshListener(this);
        if (activity != null) {
            // Sends the current keyword, type and typePage to the host activity so its search
            // editor matches this list.
            activity.setEditorKeyword(keyword, type, typePage);
        }
    }

    /**
     * Builds the same signed request as loadChannelData but feeds productsAdapter and a
     * SmartRefresh RefreshLayout. Page 1 replaces the data and re-enables load-more, later pages
     * append. A page under 10 items ends load-more, a full page advances currentPage, and a bad
     * result or JSON error marks a later page's load as failed.
     */
    private void loadChannelData1(final int page, final RefreshLayout refreshLayout) {
        //加载频道参数
        Map<String, String> params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // A logged-in user is identified by id and token; otherwise the request carries only the
        // area code.
        if (app.getmLoginUser() != null) {
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
        } else {
            params.put("area_code", "" + Settings.AREA_CODE);
        }
        params.put("channel", "" + channel);
        params.put("content", "" + keyword);
        params.put("page", "" + page);
        // The verify value is computed over every other parameter before it is added, so it has to
        // be the last entry put before the JSON conversion.
        String verify = StringUtils.convertToVerify(params);
        params.put("verify", verify);
        String json = StringUtils.convertToJsonParams(params);
        showProgress();
        showProgress();
        app.mOkHttpClientUtils.post("" + Settings.SEARCH_SEARCH_GOODS, json, new ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    GoodsListBean goodsListBean = new Gson().fromJson(result, GoodsListBean.class);
                    if (goodsListBean != null && goodsListBean.resultCode == 1) {
                        final List<GoodsListBean.BodyBean> goodsItems = goodsListBean.body;
                        if (null != goodsItems && goodsItems.size() > 0) {
                            if (page == 1) {
                                productsAdapter.replaceData(goodsItems);
                                if (null != refreshLayout) {
                                    refreshLayout.finishRefresh();
                                    productsAdapter.setEnableLoadMore(true);
                                    refreshLayout.setNoMoreData(false);
                                }
                                productsAdapter.notifyDataSetChanged();
                            } else {
                                productsAdapter.addData(goodsItems);
                                productsAdapter.loadMoreComplete();
                                productsAdapter.notifyDataSetChanged();
                            }
                            // Treats 10 as the full page size. Example: page 3 returning 7 items
                            // calls loadMoreEnd(false) and leaves currentPage unchanged.
                            if (goodsItems.size() < 10) {
                                if (page == 1) {
                                    if (null != refreshLayout) {
                                        refreshLayout.finishRefresh();
                                    }
                                } else {
                                    productsAdapter.loadMoreEnd(false);
                                }
                            } else {
                                productsAdapter.notifyLoadMoreToLoading();
                                currentPage += 1;
                            }
                        } else {
                            if (page == 1) {
                                if (null != refreshLayout) {
                                    refreshLayout.finishRefresh();
                                }
                            } else {
                                //没有更多数据了
                                productsAdapter.loadMoreEnd();
                            }
                        }
                    } else {
                        if (page == 1) {
                            if (null != refreshLayout) {
                                refreshLayout.finishRefresh();
                            }
                        } else {
                            productsAdapter.loadMoreFail();
                        }
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    if (page == 1) {
                        if (null != refreshLayout) {
                            refreshLayout.finishRefresh();
                        }
                    } else {
                        productsAdapter.loadMoreFail();
                    }
                }
                closeProgress();
            }

            @Override
            public void onReqFailed(String errorMsg) {
                closeProgress();
                Log.i(TAG, "加载出错" + errorMsg);
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }
                productsAdapter.loadMoreEnd();
            }
        });
    }

    /**
     * Requests one page of search results and merges it into ditchSaleOBs. Every path, including
     * success, failure and a synchronous exception, closes the progress and completes refreshView
     * when one is given.
     */
    private void loadChannelData(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            //加载频道参数
            noDataLayout.setVisibility(View.GONE);
            mRefreshListView.setVisibility(View.VISIBLE);

            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            } else {
                params.put("area_code", "" + Settings.AREA_CODE);
            }
            params.put("channel", "" + channel);
            params.put("content", "" + keyword);
            params.put("page", "" + page);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String json = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post("" + Settings.SEARCH_SEARCH_GOODS, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // The clear happens only once a success response arrives, so on a failed
                    // request the old page-1 items stay visible.
                    if (page == 1) {
                        ditchSaleOBs.clear();
                    }
                    L.e(TAG, "result:" + result);
                    ResponseBodyOB responseBodyOB = JsonUtils.getDitchSaleData(result);
                    if (null != responseBodyOB) {
                        if (responseBodyOB.resultCode == 1) {
                            BodyOB bodyOB = responseBodyOB.body;
                            if (null != bodyOB) {

                                List<DitchSaleOB> ditchsaleOB = bodyOB.ditchSaleOBs;
                                if (null != ditchsaleOB) {
                                    // Same paging rule as loadChannelData1: a short page ends
                                    // pagination, and a full page moves currentPage forward by
                                    // one.
                                    if (ditchsaleOB.size() < 10) {
                                        isLoaderFinish = true;
                                    } else {
                                        currentPage += 1;
                                    }
                                    // Quantities are stamped before the items join the shared
                                    // list, so the notify below renders them with cart counts.
                                    checkDitchSaleOBs(ditchsaleOB);
                                    ditchSaleOBs.addAll(ditchsaleOB);
                                }

                                noDataLayout.setVisibility(View.GONE);
                                mRefreshListView.setVisibility(View.VISIBLE);
                            } else {
                                // A success response without a body is treated as no results: the
                                // empty layout replaces the list and paging stops.
                                isLoaderFinish = true;
                                mRefreshListView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // For a result code other than 1 only the server message is shown.
                            // When page is 1 the list has already been cleared and gets no new
                            // items.
                            ToastUtil.show("" + responseBodyOB.resultMessage);
                        }
                    }
                    if (synthProAdapter != null) {
                        synthProAdapter.notifyDataSetChanged();
                    }
                    if (mRefreshListView != null && page == 1) {
                        // After a first-page load, the list scrolls back to the top so a new
                        // search starts at its first result.
                        mRefreshListView.getRefreshableView().smoothScrollToPosition(0);
                    }
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadChannelData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();//开始显示
    }

    @Override
    public void onResume() {
        super.onResume();//开始交互
        // The cart bar is recomputed on every resume, but only for a logged-in user.
        if (app.getmLoginUser() != null) {
            logincCartCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();//停止交互
    }

    @Override
    public void onStop() {
        super.onStop();//开始隐藏
    }

    @Override
    public void onDestroyView() {
        // Paired with the guarded registration in onCreateView, which runs again if the view is
        // recreated.
        EventBus.getDefault().unregister(this);
        //释放dialog
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        // logincCartCount sets this flag. When it is set, the cart state is sent once through the
        // receiver on view teardown and the flag is cleared.
        if (Settings.isCartEditor) {
            cartEditorBuyReceiver.sendMessage(true);
            Settings.isCartEditor = false;
        }
        // Undoes the registerAction done in onCreateView.
        activity.unregisterReceiver(cartEditorBuyReceiver);
        super.onDestroyView();//释放对象
    }

    @Override
    public void onDestroy() {
        super.onDestroy();//释放对象
    }

    @Override
    public void onDetach() {
        super.onDetach();//释放对象
    }

    /**
     * 计算购物车数量
     */
    public void logincCartCount() {
        // Groups stored cart entries by goods_id in insertion order: totalCartNum counts distinct
        // ids and totalBuyCount sums num, with an empty num counting as 0. Example: entries A/2,
        // A/1 and B/"" give "2 kinds, 3 pieces" and a badge of 3. Null entries and empty ids are
        // skipped. A non-numeric num throws, and the catch leaves the bar partly updated.
        try {
            int totalCartNum = 0;
            //总共增加多少件
            int totalBuyCount = 0;
            //获取购物车全部数据
            List<CartBuyOB> totalBuyCarData = CartBuyUpdateUtils.getInstance(activity).getCartBuyAllData();
            Map<String, List<CartBuyOB>> cartBuys = new LinkedHashMap<>();
            if (totalBuyCarData != null && totalBuyCarData.size() > 0) {
                for (CartBuyOB ob : totalBuyCarData) {
                    if (ob != null) {//必须要有效
                        String goods_id = ob.goods_id;
                        if (!TextUtils.isEmpty(goods_id)) {
                            List<CartBuyOB> itemCartBuys = cartBuys.get(goods_id);
                            if (itemCartBuys == null) {
                                itemCartBuys = new LinkedList<>();
                                cartBuys.put(goods_id, itemCartBuys);
                                totalCartNum += 1;
                            }
                            String num = ob.num;
                            if (TextUtils.isEmpty(num)) {
                                num = "0";
                            }
                            totalBuyCount += Integer.parseInt(num);
                            itemCartBuys.add(ob);
                        }
                    }
                }
                // The button becomes clickable whenever the stored list is non-empty, even if
                // every entry was skipped and the totals stay 0.
                addBuyCartText.setClickable(true);
                addBuyCartText.setBackgroundColor(Color.parseColor("#E93421"));
                showBadviewRela.setBackgroundResource(R.drawable.buy_car_circle_red);
                tatolCount.setText("共" + totalCartNum + "种,共" + totalBuyCount + "件");
            } else {
                addBuyCartText.setClickable(false);
                addBuyCartText.setBackgroundColor(Color.parseColor("#CCCCCC"));
                showBadviewRela.setBackgroundResource(R.drawable.buy_car_circle_gra);
                tatolCount.setText("共" + totalCartNum + "种,共" + totalBuyCount + "件");
            }
            // The badge is hidden when no goods are counted. Above 99 pieces it is capped, so a
            // total of 120 shows "99+".
            if (totalCartNum == 0) {
                tagBadgeView.setVisibility(View.INVISIBLE);
            } else {
                tagBadgeView.setVisibility(View.VISIBLE);
                if (totalBuyCount > 99) {
                    tagBadgeView.setText("99+");
                } else {
                    tagBadgeView.setText("" + totalBuyCount);
                }
            }

            // Marks that the cart bar was computed, which makes onDestroyView send the cart
            // message.
            Settings.isCartEditor = true;
        } catch (Exception e) {
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }
    }

    /**
     * 检测商品中是否有已经保存的数据
     */
    private void checkDitchSaleOBs(List<DitchSaleOB> ditchSaleOBs) {
        // Only for a logged-in user, each item's cart_num is set from the stored cart entry with
        // the same goods_id and empty attr_ids and attr_value, or to 0 when none exists. When
        // logged out, cart_num is left unchanged. A non-numeric stored num throws, and the items
        // after it stay unstamped.
        try {
            if (ditchSaleOBs != null && ditchSaleOBs.size() > 0) {
                if (app.getmLoginUser() != null) {
                    for (DitchSaleOB ob : ditchSaleOBs) {
                        if (ob != null) {
                            CartBuyOB cartBuyOB = new CartBuyOB();
                            cartBuyOB.goods_id = ob.goods_id;
                            cartBuyOB.attr_ids = "";
                            cartBuyOB.attr_value = "";
                            CartBuyOB tempCartBuyOB = CartBuyUpdateUtils.getInstance(activity).getCartBuyByArgsToGoodId(cartBuyOB);
                            if (tempCartBuyOB != null) {
                                String num = tempCartBuyOB.num;
                                if (TextUtils.isEmpty(num)) {
                                    num = "0";
                                }
                                ob.cart_num = Integer.parseInt(num);
                            } else {
                                ob.cart_num = 0;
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
    public void onLoginListener() {
        // Called by the adapter: a logged-in user gets a recount of the cart bar, while a
        // logged-out user gets the join/login prompt.
        if (app.getmLoginUser() != null) {
            logincCartCount();
        } else {
            checkLoginUser();
        }
    }

    /**
     * 检测当前用户的信息
     */
    public void checkLoginUser() {
        try {
            // Dismisses any earlier prompt first so that only one dialog exists at a time.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            dialog = new AlertCustomerDialog(activity).builder();
            dialog.setCancelable(true)
                    .setLogoImage(R.drawable.dialog_image)
                    .setMsg("你还没有加入我们哦")
                    .setNeBtn("已有帐号", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            // Both the login and join screens receive START_TAG 1.
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                        }
                    })
                    .setPoBtn("立刻加入", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, JoinOurActivity.class);
                            intent.putExtra("START_TAG", 1);
                            startActivity(intent);
                        }
                    })
                    .setPoBtnTextColor(Color.parseColor("#FF972A"))
                    .setNeBtnTextColor(Color.parseColor("#E93421"))
                    .show();
        } catch (Exception e) {
            L.e("BaseActivity.class", "" + e.getMessage());
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Pull-down resets paging and reloads page 1, which clears the list once the response
        // arrives.
        handler.post(new Runnable() {
            @Override
            public void run() {
                isLoaderFinish = false;
                currentPage = 1;
                loadChannelData(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once pagination has ended, the pull-up only stops its indicator and sends no
                // request.
                if (!isLoaderFinish) {
                    loadChannelData(currentPage, refreshView);
                } else {
                    refreshView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 加载频道数据
     */
    public void initSearchList(String keyword, String channel) {
        // Starts a new search: it stores the terms, resets paging, syncs the host editor and
        // requests page 1.
        this.keyword = keyword;
        this.channel = channel;
        currentPage = 1;
        isLoaderFinish = false;
        if (activity != null) {
            activity.setEditorKeyword(this.keyword, type, typePage);
        }
        loadChannelData(currentPage, null);
    }

    /**
     * 消息分发
     */
    @Subscribe
    public void onMessage(CartEditorEventOB ob) {
        // Closes the progress that onClick showed before sending the cart message.
        closeProgress();
        if (ob != null) {
            if (ob.statusCode == 1) {//正确值
                if (ob.type == 1) {//添加单一商品到购物车
                    // Only events tagged with this fragment's TAG act here. A successful type-1
                    // event opens the order cart screen with the enter animation.
                    if (ob.typeName.equals(TAG)) {
                        startActivity(new Intent(activity, OrderCartActivity.class));
                        onEnterAnima();
                    }
                } else if (ob.type == 2) {
                    if (ob.typeName.equals(TAG)) {
                    }
                } else if (ob.type == 3) {
                    if (ob.typeName.equals(TAG)) {

                    }
                }
            } else if (ob.statusCode == 10) {//登录身份过期
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(activity, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
            } else {
                // Any other status shows the event's result message.
                Toast.makeText(activity, "" + ob.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 加载用户登录成功
     */
    @Subscribe
    public void onMessage(UserLoginEventOB ob) {
        closeProgress();
        if (ob != null) {
            // After a login, the loaded items get their cart quantities re-stamped and the cart
            // bar is recomputed.
            if (ob.isLogin) {
                if (synthProAdapter != null) {
                    synthProAdapter.notifyDataSetChanged();
                    checkDitchSaleOBs(ditchSaleOBs);
                }
                logincCartCount();
            }
        }
    }

    /**
     * 其他事件加载
     */
    @Subscribe
    public void onMessage(SearchOtherEventOB ob) {
        closeProgress();
        if (ob != null) {
            // An update request re-stamps the loaded items, refreshes the adapter and recounts the
            // cart bar.
            if (ob.isUpdateData) {
                checkDitchSaleOBs(ditchSaleOBs);
                if (synthProAdapter != null) {
                    synthProAdapter.notifyDataSetChanged();
                }
                logincCartCount();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_buy_cart_text://加入购物车
                // A logged-out tap only recounts the bar. A logged-in tap shows progress and sends
                // this fragment's tag with type 1, and the matching CartEditorEventOB closes that
                // progress.
                if (app.getmLoginUser() == null) {
                    logincCartCount();
                } else {
                    showProgress();
                    cartEditorBuyReceiver.sendMessage(TAG, 1);
                }
                break;
        }

    }

}
