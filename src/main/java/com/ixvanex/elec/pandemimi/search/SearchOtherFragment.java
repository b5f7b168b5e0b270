/*
 * Shows paged search results for a keyword and channel held in static fields, plus a cart summary
 * bar with a badge and totals. onCreateView registers with EventBus and a cart receiver, builds
 * the view once, wires pull-to-refresh and loads page 1. loadSearchData posts signed parameters,
 * replaces or appends items in the shared list and advances currentPage only after a full page of
 * 10. checkDitchSaleOBs copies each item's quantity from the local cart store, and logincCartCount
 * recomputes the bar from that store. Cart button clicks go through the receiver, whose reply
 * arrives as a CartEditorEventOB tagged with TAG and opens the cart or a fresh login.
 */
package com.ixvanex.elec.pandemimi.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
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
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchOtherFragment extends BaseFragment implements View.OnClickListener, SearchOtherAdapter.OnCartLogincCountListener {
    /**
     * TAG is also the analytics page name and the typeName that cart editor replies must carry to
     * be handled in onMessage(CartEditorEventOB), so changing it changes both.
     */
    private static final String TAG = "SearchOtherFragment.class";


    private App app;
    private SearchOtherAdapter adapter;
    /**
     * Handed to the adapter at construction; it is cleared and appended in place, never
     * reassigned, and the adapter is then notified.
     */
    private List<DitchSaleOB> ditchSaleOBs = new LinkedList<>();
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Next page to request: reset to 1 on pull-down and on each onCreateView, and incremented only
     * after a page returns at least 10 items.
     */
    private int currentPage = 1;
    /**
     * Static, so shared by every instance; sent as "content" on each request, and a null value is
     * sent as the text "null" because of the string concatenation.
     */
    public static String keyWord;
    private TextView add_buy_cart_text;
    private TextView tag_badgeview, tatol_count, tatol_monys;
    private LinearLayout errorPage;
    /**
     * Static like keyWord and sent as "channel" with every search request.
     */
    public static String channel_id;
    private RelativeLayout show_badview_rela;
    private CartEditorBuyReceiver cartEditorBuyReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set once a page returns fewer than 10 items; pull-up then only ends the refresh animation
     * without a request.
     */
    private boolean isLoadeFinish = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both registrations run on every onCreateView, even when rootView is reused;
        // onDestroyView undoes both, keeping them paired.
        try {
            EventBus.getDefault().register(this);
            app = (App) getActivity().getApplicationContext();
            cartEditorBuyReceiver = new CartEditorBuyReceiver(getContext());
            cartEditorBuyReceiver.registerAction();
            // rootView survives view recreation, so inflation, view lookups and listeners are set
            // up only the first time.
            if (rootView == null) {
                rootView = inflater.inflate(R.layout.activity_search_other_page_result, container, false);
                add_buy_cart_text = (TextView) rootView.findViewById(R.id.add_buy_cart_text);
                add_buy_cart_text.setOnClickListener(this);
                show_badview_rela = (RelativeLayout) rootView.findViewById(R.id.show_badview_rela);
                show_badview_rela.setOnClickListener(this);
                tag_badgeview = (TextView) rootView.findViewById(R.id.tag_badgeview);
                tatol_count = (TextView) rootView.findViewById(R.id.tatol_count);
                tatol_monys = (TextView) rootView.findViewById(R.id.tatol_monys);
                errorPage = (LinearLayout) rootView.findViewById(R.id.activity_search_page_nukonw);
                mPullToRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.list_view_search_other_page_result);
                mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
                mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {//添加下拉刷新监听
                    @Override
                    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Pull-down restarts paging; the list itself is cleared only when
                                // the page 1 response succeeds, so a failed refresh keeps the old
                                // items.
                                currentPage = 1;
                                isLoadeFinish = false;
                                loadSearchData(currentPage, refreshView);
                            }
                        });
                    }

                    @Override
                    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                        // Pull-up is deferred by 100 ms, then requests currentPage, which already
                        // points past the last page loaded.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isLoadeFinish) {
                                    refreshView.onRefreshComplete();
                                } else {
                                    loadSearchData(currentPage, refreshView);
                                }
                            }
                        }, 100);
                    }
                });
            }
            // Created once; the fragment is passed as owner and also set as the listener that
            // receives onLoginListener.
            if (adapter == null) {
                adapter = new SearchOtherAdapter(getActivity(), this, ditchSaleOBs);
                mPullToRefreshListView.setAdapter(adapter);
                adapter.setListener(this);
            }
            currentPage = 1;
            isLoadeFinish = false;
            // A cached rootView may still be attached to the previous container, and a view cannot
            // be added to a second parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // No refreshView here, so on completion only the progress indicator is closed.
            loadSearchData(currentPage, null);
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());

        }

        return rootView;
    }

    private View rootView = null;

    /**
     * Posts one search page; page 1 replaces the list on success, later pages append. Logged-in
     * users send id and token; every request sends page, content, area_code and channel.
     */
    private void loadSearchData(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                params.put("id", "" + app.getmLoginUser().id);
                params.put("token", "" + app.getmLoginUser().token);
            } else {
                params.put("area_code", "" + Settings.AREA_CODE);
            }
            params.put("page", "" + page);
            params.put("content", "" + keyWord);
            // area_code is set again regardless of login, so the else branch above leaves the
            // final map unchanged.
            params.put("area_code", "" + Settings.AREA_CODE);
            params.put("channel", "" + channel_id);
            // verify is computed over all other parameters, so it must follow every put and be
            // added last before conversion to JSON.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            String json = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.SEARCH_SEARCH_GOODS, json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    final ResponseBodyOB body = JsonUtils.getDitchSaleData(result);
                    if (body != null) {
                        if (body.resultCode == 1) {
                            BodyOB status = body.body;
                            if (page == 1) {
                                ditchSaleOBs.clear();
                            }
                            if (status != null) {
                                List<DitchSaleOB> orderOB = status.ditchSaleOBs;
                                if (orderOB != null) {
                                    // Cart quantities are filled before the items join the list,
                                    // so the adapter never shows them without cart_num.
                                    checkDitchSaleOBs(orderOB);
                                    // Example: page 1 returns 10 items, so currentPage becomes 2;
                                    // page 2 returns 4, so isLoadeFinish becomes true and
                                    // currentPage stays 2.
                                    if (orderOB.size() < 10) {
                                        isLoadeFinish = true;
                                    } else {
                                        currentPage++;
                                    }
                                    ditchSaleOBs.addAll(orderOB);
                                    // The empty page shows only when page 1 leaves the list empty;
                                    // an empty later page keeps the list visible.
                                    boolean isEmptyResult = page == 1 && ditchSaleOBs.size() == 0;
                                    errorPage.setVisibility(isEmptyResult ? View.VISIBLE : View.GONE);
                                    mPullToRefreshListView.setVisibility(isEmptyResult ? View.GONE : View.VISIBLE);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (page == 1) {
                                        if (ditchSaleOBs.size() == 0) {
                                            mPullToRefreshListView.setVisibility(View.GONE);
                                            errorPage.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            } else {
                                if (page == 1) {
                                    if (ditchSaleOBs.size() == 0) {
                                        mPullToRefreshListView.setVisibility(View.GONE);
                                        errorPage.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else if (body.resultCode == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(getActivity(), "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            startActivity(intent);
                        } else {
                            mPullToRefreshListView.setVisibility(View.GONE);
                            errorPage.setVisibility(View.VISIBLE);
                            ToastUtil.show("" + body.resultMessage);
                        }
                    }
                    // Runs for every response, including a null parsed body, so the progress
                    // indicator and pull animation always end.
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On network failure the list and paging state are left as they were; only the
                    // indicators are closed.
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    ToastUtil.show("网络异常");
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadSearchData Error:" + e.getMessage());
            closeProgress();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.onDestroy();
        }
        closeProgress();
    }

    /**
     * Only for a logged-in user, sets each item's cart_num from the local cart entry for its
     * goods_id with empty attributes; otherwise cart_num is left untouched. No entry gives 0 and
     * an empty num gives 0; a non-numeric num throws, is logged, and leaves the remaining items
     * unchanged.
     */
    private void checkDitchSaleOBs(List<DitchSaleOB> orderOBs) {
        try {
            if (orderOBs != null && orderOBs.size() > 0) {
                if (app.getmLoginUser() != null) {
                    for (DitchSaleOB saleOB : orderOBs) {
                        if (saleOB != null) {
                            CartBuyOB cartBuyOB = new CartBuyOB();
                            cartBuyOB.goods_id = saleOB.goods_id;
                            cartBuyOB.attr_ids = "";
                            cartBuyOB.attr_value = "";
                            CartBuyOB out = CartBuyUpdateUtils.getInstance(getActivity()).getCartBuyByArgsToGoodId(cartBuyOB);
                            if (out != null) {
                                String count = out.num;
                                if (TextUtils.isEmpty(count)) {
                                    count = "0";
                                }
                                saleOB.cart_num = Integer.parseInt(count);
                            } else {
                                saleOB.cart_num = 0;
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_buy_cart_text:
                showProgress();
                cartEditorBuyReceiver.sendMessage(TAG, 1);
                break;
            case R.id.show_badview_rela:
                showProgress();
                cartEditorBuyReceiver.sendMessage(TAG, 1);
                break;
        }
    }

    /**
     * Groups all local cart entries by goods_id in insertion order; goodTag counts distinct ids
     * and tatolCount sums num. Example: entries (A, 2), (A, 1), (B, empty) give goodTag 2 and
     * tatolCount 3, so the text reads "共2种,共3件" and the badge shows 3.
     */
    public void logincCartCount() {
        try {
            List<CartBuyOB> goodsOBs = CartBuyUpdateUtils.getInstance(getActivity()).getCartBuyAllData();
            int goodTag = 0;
            Map<String, List<CartBuyOB>> maps = new LinkedHashMap<>();
            int tatolCount = 0;
            if (goodsOBs != null && goodsOBs.size() > 0) {
                List<CartBuyOB> subOBList = null;
                for (CartBuyOB entity : goodsOBs) {
                    if (entity != null) {
                        String goodID = entity.goods_id;
                        // Entries without goods_id are skipped from both counts, but the non-empty
                        // list still puts the bar in its active state below.
                        if (!TextUtils.isEmpty(goodID)) {
                            subOBList = maps.get(goodID);
                            if (subOBList == null) {
                                subOBList = new LinkedList<>();
                                maps.put(goodID, subOBList);
                                goodTag += 1;
                            }
                            String num = entity.num;
                            if (TextUtils.isEmpty(num)) {
                                num = "0";
                            }
                            // A non-numeric num throws here, which is caught below and leaves the
                            // bar as it was.
                            tatolCount += Integer.parseInt(num);
                            L.e(TAG, "" + entity.toString());
                            subOBList.add(entity);
                        }
                    }
                }

                add_buy_cart_text.setClickable(true);
                add_buy_cart_text.setBackgroundColor(Color.parseColor("#E93421"));
                show_badview_rela.setBackgroundResource(R.drawable.buy_car_circle_red);
                tatol_count.setText("共" + goodTag + "种,共" + tatolCount + "件");

            } else {
                add_buy_cart_text.setClickable(false);
                add_buy_cart_text.setBackgroundColor(Color.parseColor("#CCCCCC"));
                show_badview_rela.setBackgroundResource(R.drawable.buy_car_circle_gra);
                tatol_count.setText("共" + goodTag + "种,共" + tatolCount + "件");
            }

            // The badge shows the total quantity, not the number of kinds; Settings.isCartEditor
            // is set true here and never reset in this class.
            if (goodTag == 0) {
                tag_badgeview.setVisibility(View.INVISIBLE);
            } else {
                tag_badgeview.setVisibility(View.VISIBLE);
                tag_badgeview.setText("" + tatolCount);
                Settings.isCartEditor = true;
            }

        } catch (Exception e) {
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }
    }

    @Override
    public void onLoginListener() {
        try {
            SearchOtherEventOB eventOB = new SearchOtherEventOB();
            eventOB.isUpdateData = true;
            EventBus.getDefault().post(eventOB);
        } catch (Exception e) {
            L.e(TAG, "onLoginListener Error:" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        // Login decides whether the cart bar is interactive; totals are recomputed only when
        // logged in, so a logged-out user keeps the last text shown.
        MobclickAgent.onPageStart(TAG); //统计页面
        if (app.getmLoginUser() != null) {
            show_badview_rela.setFocusable(true);
            add_buy_cart_text.setFocusable(true);
            show_badview_rela.setClickable(true);
            add_buy_cart_text.setClickable(true);
            logincCartCount();
        } else {
            show_badview_rela.setFocusable(false);
            add_buy_cart_text.setFocusable(false);
            show_badview_rela.setClickable(false);
            add_buy_cart_text.setClickable(false);
        }
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        getContext().unregisterReceiver(cartEditorBuyReceiver);
        super.onDestroyView();

    }

    @Subscribe
    public void onMessage(SearchOtherEventOB eventOB) {
        if (eventOB != null) {
            if (eventOB.isUpdateData) {
                checkDitchSaleOBs(ditchSaleOBs);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        logincCartCount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1000:
                        if (data != null) {
                            boolean isSuccess = data.getBooleanExtra("isSuccess", false);
                            if (isSuccess) {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                }
                break;
        }
    }

    @Subscribe
    public void onMessage(CartEditorEventOB editorOB) {
        closeProgress();
        if (editorOB != null) {
            if (editorOB.type == 1 && editorOB.typeName.equals(TAG)) {
                if (editorOB.statusCode == 1) {
                    startActivity(new Intent(getActivity(), OrderCartActivity.class));
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else if (editorOB.statusCode == 10) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("App_Exit", true);
                    intent.putExtra("App_Login", true);
                    startActivity(intent);
                    Toast.makeText(getActivity(), "登录身份过期,请重新登录", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "" + editorOB.resultMessage, Toast.LENGTH_SHORT).show();
                }
            } else if (editorOB.type == 2 && editorOB.typeName.equals(TAG)) {
            } else if (editorOB.type == 1 && editorOB.typeName.equals(TAG)) {
            }
        }
    }

    @Subscribe
    public void onMessage(UserLoginEventOB eventOB) {
        closeProgress();
        if (eventOB != null) {
            if (eventOB.isLogin) {
                if (adapter != null) {
                    checkDitchSaleOBs(ditchSaleOBs);
                    adapter.notifyDataSetChanged();
                }
                logincCartCount();
            }
        }
    }
}
