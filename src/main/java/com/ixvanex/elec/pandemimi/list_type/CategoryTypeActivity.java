/*
 * Shows the goods of one sales channel: a tab strip of sub-channels, a left list of categories for
 * the chosen tab, a paged pull-to-refresh goods list on the right, and a cart summary bar at the
 * bottom. Control runs in a chain. onCreate reads the static cateOBs and calls loadData. Its
 * response feeds initChaneelMenu, then selectMenu picks a tab and sets currentChannel, then
 * iniChannelList fills the categories, then changeListViewItemStatus highlights one and sets
 * currentCateOB, and finally loadChannelData fetches a goods page. Paging state (currentPage,
 * isLoaderFinish, ditchSaleOBs) is shared by pull-to-refresh, category changes and error retry,
 * and EventBus events recompute per-item cart counts and the cart summary.
 */
package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.base.support.utils.StatusBarUtil;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.adapter.DitchAdapter;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.ChannelMainOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.HomeIconOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.SearchOtherEventOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;
import com.ixvanex.elec.pandemimi.search.new_search.SearchNewActivity;
import com.ixvanex.elec.pandemimi.view.SlideTabView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 渠道分类列表
 */
@RootLayout(layout = R.layout.activity_category_type)
public class CategoryTypeActivity extends BaseActivity implements DitchAdapter.OnCartLogincCountListener {
    /**
     * Used as the log tag and the analytics page name, and also compared with
     * CartEditorEventOB.typeName so that cart events meant for this screen are recognised.
     */
    private static final String TAG = "CategoryTypeActivity.class";
    private LayoutInflater inflater;
    @ViewInject(id = R.id.error_layout)
    private RelativeLayout error_layout;
    @ViewInject(id = R.id.progress_dialog)
    private LinearLayout progress_dialog;
    @ViewInject(id = R.id.slide_view_tab)
    private SlideTabView mSlideTabView;
    @ViewInject(id = R.id.qudao_left)
    private ListView qudao_left;
    @ViewInject(id = R.id.qudao_list_view)
    private PullToRefreshListView qudao_list_view;
    @ViewInject(id = R.id.cate_title)
    private TextView cate_title;
    @ViewInject(id = R.id.tatol_count)
    private TextView tatol_count;
    @ViewInject(id = R.id.tatol_monys)
    private TextView tatol_monys;
    @ViewInject(id = R.id.show_badview)
    private ImageView show_badview;
    @ViewInject(click = "onBuyCart", id = R.id.add_buy_cart_text)
    private TextView add_buy_cart_text;
    @ViewInject(id = R.id.tag_badgeview)
    private TextView tag_badgeview;
    @ViewInject(click = "onBuyCart", id = R.id.show_badview_rela)
    private RelativeLayout show_badview_rela;
    @ViewInject(id = R.id.activity_category_type)
    private LinearLayout activity_category_type;
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(click = "onSearch", id = R.id.search_rela)
    private RelativeLayout search_icon;
    @ViewInject(click = "onErrorImage", id = R.id.error_image)
    private ImageView error_image;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted with
     * postDelayed from the pull-up callback run on that thread; it adds no message handling of its
     * own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void onBack(View v) {
        onBackAnima();
    }

    private AlertCustomerDialog dialog;

    public int itemCount = 4;
    private App app;
    /**
     * Taken from the tag of the highlighted tab in selectMenu; loadChannelData does nothing while
     * it is null.
     */
    private ChannelMainOB currentChannel;
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    private DitchAdapter ditchAdapter;

    /**
     * All loading depends on the static cateOBs being set before this activity starts; if it is
     * null the title, cart summary, data load and refresh listener are all skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        inflater = LayoutInflater.from(this);
        app = (App) getApplicationContext();
        if (cateOBs != null) {
            cate_title.setText(cateOBs.name);
            // The cart summary is read from local cart storage only for a logged-in user;
            // otherwise the bar keeps its layout defaults until a login event arrives.
            if (app.getmLoginUser() != null) {
                logincCartCount();
            }
            loadData();
            // Pull-down starts over from page 1 and clears the finished flag. Pull-up asks for the
            // page held in currentPage, unless the last response already showed there is no more
            // data.
            qudao_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    currentPage = 1;
                    isLoaderFinish = false;
                    loadChannelData(refreshView);
                }

                @Override
                public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                    // After a 100 ms delay on the handler, a finished list only ends the refresh
                    // animation; without that call the pull-up indicator would keep spinning.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isLoaderFinish) {
                                refreshView.onRefreshComplete();
                            } else {
                                loadChannelData(refreshView);
                            }
                        }
                    }, 100);
                }
            });
        }
    }

    /**
     * Requests the sub-channels and their categories for cateOBs.id. A logged-in user sends id and
     * token; a guest sends the area code instead.
     */
    private void loadData() {
        try {
            showProgress();
            Map<String, String> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                paramsMap.put("id", "" + app.getmLoginUser().id);
                paramsMap.put("token", "" + app.getmLoginUser().token);
            } else {
                paramsMap.put("area_code", "" + Settings.AREA_CODE);
            }
            paramsMap.put("channel", "" + cateOBs.id);
            // The verify value is computed from the entries already in the map, so it must be put
            // last; any parameter added after it would not be covered.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String requestJson = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post("" + Settings.GOODS_GET_CATE_BY_CHANNEL, requestJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // The menu is rebuilt only when resultCode is 1 and a body is present. A null
                    // list in that body still clears mainOBs. Any other outcome leaves the old
                    // tabs, and the progress view is closed either way.
                    ResponseBodyOB resultData = JsonUtils.getChannelMain(result);
                    if (resultData != null) {
                        if (resultData.resultCode == 1) {
                            BodyOB body = resultData.body;
                            if (body != null) {
                                List<ChannelMainOB> mainOBList = body.mainOBs;
                                mainOBs.clear();
                                if (mainOBList != null) {
                                    mainOBs.addAll(mainOBList);
                                }
                                initChaneelMenu();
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
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }


    /**
     * Tab data in display order; currentMenuPosition indexes into it.
     */
    private List<ChannelMainOB> mainOBs = new ArrayList<>();

    /**
     * Builds the tab strip from mainOBs. A tab tap triggers selectMenu only when it differs from
     * the current position. After building, the current position is selected once if any tab
     * exists, and isUpdate is raised so the first category row is drawn selected.
     */
    private void initChaneelMenu() {
        try {
            mSlideTabView.initTab(mainOBs, new SlideTabView.OnTextViewSlideListener() {
                @Override
                public void onSlideViewTextListener(ChannelMainOB c, int position) {
                    if (position != currentMenuPosition) {
                        currentMenuPosition = position;
                        isUpdate = true;
                        selectMenu(currentMenuPosition);
                    }
                }
            });
            if (mSlideTabView.getLinearLayout() != null) {
                if (mSlideTabView.getLinearLayout().getChildCount() > 0) {
                    isUpdate = true;
                    selectMenu(currentMenuPosition);
                }
            }
        } catch (Exception e) {
            L.e(TAG, "initChaneelMenu Error:" + e.getMessage());
        }
    }

    /**
     * Public static input set by the launching screen before it starts this activity; its id and
     * name are the channel this screen shows. As a static it is shared by every instance.
     */
    public static HomeIconOB cateOBs;
    private int currentMenuPosition = 0;
    /**
     * Created on the first iniChannelList call and reused afterwards, with cateOBArrayList as its
     * backing list, which is cleared and refilled in place.
     */
    private CommonAdapter<CateOB> cateAdapter = null;
    private List<CateOB> cateOBArrayList = new ArrayList<>();

    /**
     * Copies the categories of the selected tab into the adapter's list. When that tab's list is
     * null the previous categories stay. It then highlights row 0, which also loads its goods.
     * With no categories it returns early, so the goods list keeps what it showed before.
     */
    private void iniChannelList() {
        try {
            ChannelMainOB cMainTB = mainOBs.get(currentMenuPosition);
            List<CateOB> tempList = cMainTB.cateOBs;
            if (tempList != null) {
                cateOBArrayList.clear();
                cateOBArrayList.addAll(tempList);
            }
            if (cateAdapter == null) {
                cateAdapter = new CommonAdapter<CateOB>(this, cateOBArrayList, R.layout.layout_type_fragment_classify_left_item) {
                    @Override
                    public void convert(ViewHolder holder, CateOB cateOB, final int position) {
                        TextView type_frag_clssify_left_text = holder.getView(R.id.type_frag_clssify_left_text);
                        View line = holder.getView(R.id.type_frag_clssify_left_view);
                        type_frag_clssify_left_text.setTag(line);
                        type_frag_clssify_left_text.setText(cateOB.name);
                        //默认选中第一个
                        if (isUpdate && position == 0) {
                            type_frag_clssify_left_text.setTextColor(Color.parseColor("#E93421"));
                            type_frag_clssify_left_text.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            line.setVisibility(View.VISIBLE);
                            isUpdate = false;
                        } else {
                            type_frag_clssify_left_text.setTextColor(Color.parseColor("#333333"));
                            type_frag_clssify_left_text.setBackgroundColor(Color.parseColor("#EFEFEF"));
                            line.setVisibility(View.GONE);
                        }
                        // A tap routes through changeListViewItemStatus with the adapter position,
                        // which also reloads the goods for that category.
                        type_frag_clssify_left_text.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                changeListViewItemStatus(qudao_left, position);
                            }
                        });
                    }
                };
                qudao_left.setAdapter(cateAdapter);
            } else {
                cateAdapter.notifyDataSetChanged();
            }
            //默认第一项效果
            if (cateOBArrayList.size() <= 0) return;
            changeListViewItemStatus(qudao_left, 0);
        } catch (Exception e) {
            L.e(TAG, "iniChannelList Error:" + e.getMessage());
        }
    }

    /**
     * Set when a tab is (re)selected and cleared in convert after row 0 is drawn highlighted once.
     */
    private boolean isUpdate = false;


    /**
     * Colours the tab at position red and the others grey, keeping the ChannelMainOB stored as
     * that tab's tag in currentChannel, then rebuilds the category list. A position with no
     * matching child leaves currentChannel unchanged.
     */
    public void selectMenu(int position) {
        try {
            if (mainOBs != null) {
                if (mSlideTabView.getLinearLayout() != null) {
                    int childCount = mSlideTabView.getLinearLayout().getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        TextView childView = (TextView) mSlideTabView.getLinearLayout().getChildAt(i);
                        if (childView != null) {
                            if (i == position) {
                                currentChannel = (ChannelMainOB) childView.getTag();
                                childView.setTextColor(Color.parseColor("#E93421"));
                            } else {
                                childView.setTextColor(Color.parseColor("#333333"));
                            }
                        }
                    }
                    iniChannelList();
                }
            }
        } catch (Exception e) {
            L.e(TAG, "selectMenu Error:" + e.getMessage());
        }
    }


    /**
     * 改变ListView的item的状态
     */
    public void changeListViewItemStatus(final ListView lv, final int position) {
        try {
            lv.post(new Runnable() {
                @Override
                public void run() {
                    int lastIndex = lv.getChildCount();
                    for (int i = 0; i < lastIndex; i++) {
                        // The row layout's root is cast to FrameLayout, so the item layout must
                        // keep that root type.
                        FrameLayout itemLayout = (FrameLayout) lv.getChildAt(i);
                        TextView tv = (TextView) itemLayout.findViewById(R.id.type_frag_clssify_left_text);
                        View line = itemLayout.findViewById(R.id.type_frag_clssify_left_view);
                        if (position == i) {
                            currentCateOB = cateOBArrayList.get(position);
                            currentPage = 1;
                            isLoaderFinish = false;
                            tv.setTextColor(Color.parseColor("#E93421"));
                            tv.setBackgroundColor(Color.parseColor("#FFFFFF"));
                            line.setVisibility(View.VISIBLE);
                        } else {
                            line.setVisibility(View.GONE);
                            tv.setTextColor(Color.parseColor("#333333"));
                            tv.setBackgroundColor(Color.parseColor("#EFEFEF"));
                        }
                    }
                    // Runs after every restyle, even when no child matched position; in that case
                    // the previous currentCateOB is loaded again from page 1.
                    loadChannelData(null);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "changeListViewItemStatus Error:" + e.getMessage());
        }
    }

    private CateOB currentCateOB;
    /**
     * Goods rows backing ditchAdapter; page 1 replaces them and later pages append.
     */
    private List<DitchSaleOB> ditchSaleOBs = new ArrayList<>();
    /**
     * The next page to request. It only advances when a full page of 10 arrives, so a short page
     * leaves it pointing at the page just loaded.
     */
    private int currentPage = 1;
    /**
     * True once a page shorter than 10 items, or a response without a body, shows there is no more
     * data; pull-up then only ends the animation.
     */
    private boolean isLoaderFinish = false;

    /**
     * Fetches one goods page for the channel id in cateOBs and the current category. refreshView
     * is null for calls that do not come from pull-to-refresh. Nothing happens until both a tab
     * and a category have been selected.
     */
    private void loadChannelData(final PullToRefreshBase<ListView> refreshView) {
        try {
            if (currentChannel != null && currentCateOB != null) {
                showProgress();
                error_layout.setVisibility(View.GONE);
                qudao_list_view.setVisibility(View.VISIBLE);
                Map<String, String> paramsMap = new ParamsMap();
                paramsMap.put("app_type", Settings.APP_TYPE);
                paramsMap.put("app_version", Settings.APP_VERSION);
                if (app.getmLoginUser() != null) {
                    paramsMap.put("id", "" + app.getmLoginUser().id);
                    paramsMap.put("token", "" + app.getmLoginUser().token);
                } else {
                    paramsMap.put("area_code", "" + Settings.AREA_CODE);
                }
                paramsMap.put("type", "1");
                paramsMap.put("channel", "" + cateOBs.id);//大渠道ID
                paramsMap.put("cate_id", "" + currentCateOB.id);//子分类ID
                paramsMap.put("page", "" + currentPage);
                // As in loadData, verify must be the last entry put into the map.
                paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
                String requestJson = StringUtils.convertToJsonParams(paramsMap);
                app.mOkHttpClientUtils.post("" + Settings.GOODS_GOODS_LIST, requestJson, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "result:" + result);
                        ResponseBodyOB resultOB = JsonUtils.getDitchSaleData(result);
                        if (resultOB != null) {
                            if (resultOB.resultCode == 1) {
                                BodyOB body = resultOB.body;
                                if (body != null) {
                                    List<DitchSaleOB> tempList = body.ditchSaleOBs;
                                    // Worked example: page 1 returns 10 items, so the list is
                                    // cleared, 10 are added and currentPage becomes 2. A pull-up
                                    // then gets 4 items, which are appended and set
                                    // isLoaderFinish; currentPage stays 2.
                                    if (currentPage == 1) {
                                        ditchSaleOBs.clear();
                                    }
                                    if (tempList != null) {
                                        if (tempList.size() < 10) {
                                            isLoaderFinish = true;
                                        } else {
                                            currentPage++;
                                        }
                                        // Cart quantities are filled in on the new items before
                                        // they join the shown list, so the adapter draws them with
                                        // current counts.
                                        checkDitchSaleOBs(tempList);
                                        ditchSaleOBs.addAll(tempList);
                                    }
                                    closeProgress();
                                    error_layout.setVisibility(View.GONE);
                                    qudao_list_view.setVisibility(View.VISIBLE);
                                    // The adapter, item click and cart listener are set up on the
                                    // first successful response only; later responses just refresh
                                    // it.
                                    if (ditchAdapter != null) {
                                        ditchAdapter.notifyDataSetChanged();
                                    } else {
                                        ditchAdapter = new DitchAdapter(CategoryTypeActivity.this, ditchSaleOBs);
                                        qudao_list_view.setAdapter(ditchAdapter);
                                        qudao_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                // ListView positions here are offset by one for the
                                                // header row the pull-to-refresh list places before
                                                // the data, hence position - 1.
                                                DitchSaleOB sOB = ditchSaleOBs.get(position - 1);
                                                if (sOB != null) {
                                                    TypeModelOB ob = new TypeModelOB();
                                                    ob.goods_id = sOB.goods_id;
                                                    ob.photo = sOB.photo;
                                                    ob.price = sOB.price;
                                                    ob.title = sOB.title;
                                                    // The chosen goods are handed to the detail screen
                                                    // through its static modelOB, which must be set
                                                    // before startActivity.
                                                    GoodsDetailActivity.modelOB = ob;
                                                    Intent intent = new Intent(CategoryTypeActivity.this, GoodsDetailActivity.class);
                                                    startActivity(intent);
                                                    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                                }
                                            }
                                        });
                                        ditchAdapter.setListener(CategoryTypeActivity.this);
                                    }
                                    if (qudao_list_view != null) {
                                        // currentPage is read after the increment above. A full
                                        // first page has already moved it to 2, so this
                                        // scroll-to-top only happens when page 1 came back with
                                        // fewer than 10 items or without a list.
                                        if (currentPage == 1) {
                                            qudao_list_view.getRefreshableView().smoothScrollToPosition(0);
                                        }
                                    }
                                } else {
                                    isLoaderFinish = true;
                                }

                            } else if (resultOB.resultCode == 10) {
                                Intent intent = new Intent(CategoryTypeActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(CategoryTypeActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            } else {
                                ToastUtil.show("" + resultOB.resultMessage);
                            }
                        }
                        // Ends the pull animation for every response code, including bodies that
                        // fail to parse.
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.show(errorMsg);
                        }
                        closeProgress();
                        error_layout.setVisibility(View.VISIBLE);
                        qudao_list_view.setVisibility(View.GONE);
                        if (refreshView != null) {
                            refreshView.onRefreshComplete();
                        }
                    }
                });
            }
        } catch (Exception e) {
            L.e(TAG, "loadChannelData Error:" + e.getMessage());
        }
    }

    public void onBuyCart(View v) {
        if (app.getmLoginUser() == null) {
            checkLoginUser();
            return;
        }
        showProgress();
    }

    /**
     * Opens search scoped to this channel. The extra named after this class tells the search
     * screen where it was opened from. An empty channel id shows a toast and leaves the screen
     * instead.
     */
    public void onSearch(View v) {
        String channelID = cateOBs.id;
        if (!TextUtils.isEmpty(channelID)) {
            Intent intent = new Intent(this, SearchNewActivity.class);
            intent.putExtra("channel_id", channelID);
            intent.putExtra("CategoryTypeActivity", "CategoryTypeActivity");
            startActivity(intent);
            onEnterAnima();
        } else {
            ToastUtil.show("渠道ID异常");
            onBackAnima();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * Unregisters from EventBus and clears the global cart-editor flag that logincCartCount
     * raises.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (Settings.isCartEditor) {
            Settings.isCartEditor = false;
        }
        super.onDestroy();
    }

    /**
     * Reads every cart row and counts distinct goods ids as kinds and the sum of num as pieces.
     * Example: rows (A,2), (A,1), (B,3) give 2 kinds and 6 pieces, the text 共2种,共6件 and a badge of
     * 6; above 99 the badge reads 99+. Rows with an empty goods id are skipped, and an empty num
     * counts as 0. A non-numeric num throws and is logged, leaving the bar partly updated.
     */
    public void logincCartCount() {
        try {
            List<CartBuyOB> cartBuyOBs = CartBuyUpdateUtils.getInstance(this).getCartBuyAllData();
            Map<String, List<CartBuyOB>> cartBuyOBsMap = new LinkedHashMap<>();
            int kindCount = 0, numCount = 0;
            if (cartBuyOBs != null && cartBuyOBs.size() > 0) {
                for (CartBuyOB ob : cartBuyOBs) {
                    if (ob != null) {
                        String goodID = ob.goods_id;
                        if (!TextUtils.isEmpty(goodID)) {
                            List<CartBuyOB> tempList = cartBuyOBsMap.get(goodID);
                            if (tempList == null) {
                                tempList = new LinkedList<>();
                                cartBuyOBsMap.put(goodID, tempList);
                                kindCount++;
                            }
                            String buyNum = ob.num;
                            if (TextUtils.isEmpty(buyNum)) {
                                buyNum = "0";
                            }
                            numCount += Integer.parseInt(buyNum);
                            L.e(TAG, "" + ob.toString());
                            tempList.add(ob);
                        }
                    }
                }
                // The buy button is enabled whenever the cart has any rows, even if every row was
                // skipped and both counts stay 0.
                add_buy_cart_text.setClickable(true);
                add_buy_cart_text.setBackgroundColor(Color.parseColor("#E93421"));
                show_badview_rela.setBackgroundResource(R.drawable.buy_car_circle_red);
                String descStr = "共" + kindCount + "种,共" + numCount + "件";
                tatol_count.setText(descStr);
            } else {
                add_buy_cart_text.setClickable(false);
                add_buy_cart_text.setBackgroundColor(Color.parseColor("#CCCCCC"));
                show_badview_rela.setBackgroundResource(R.drawable.buy_car_circle_gra);
                tatol_count.setText("共" + kindCount + "种,共" + numCount + "件");
            }
            // With zero kinds the badge is hidden but still takes up its space.
            if (kindCount == 0) {
                tag_badgeview.setVisibility(View.INVISIBLE);
            } else {
                tag_badgeview.setVisibility(View.VISIBLE);
                if (numCount > 99) {
                    tag_badgeview.setText("99+");
                } else {
                    tag_badgeview.setText("" + numCount);
                }
            }
            // Raised after every successful count and cleared again in onDestroy.
            Settings.isCartEditor = true;
        } catch (Exception e) {
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }
    }

    @Override
    protected void onStop() {
        L.e(TAG, "onStop");
        super.onStop();
    }

    /**
     * The back key plays the exit animation and still passes through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户登录后刷新购物车数量
     */
    @Override
    public void onLoginListener() {
        // Called by DitchAdapter through the listener set in loadChannelData. A logged-in user
        // gets a recount; a guest is sent to the login check.
        if (app.getmLoginUser() != null) {
            logincCartCount();
        } else {
            checkLoginUser();
        }
        L.e(TAG, "onLoginListener");
    }

    @Subscribe
    public void onMessage(CartEditorEventOB eventOB) {
        closeProgress();
        if (eventOB != null) {
            if (eventOB.statusCode == 1) {
                if (eventOB.type == 1) {
                    if (eventOB.typeName.equals(TAG)) {
                        startActivity(new Intent(this, OrderCartActivity.class));
                        onEnterAnima();
                    }
                } else if (eventOB.type == 2) {
                    if (eventOB.typeName.equals(TAG)) {

                    }
                } else if (eventOB.type == 3) {
                    if (eventOB.typeName.equals(TAG)) {

                    }
                }
            } else if (eventOB.statusCode == 10) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "" + eventOB.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
        L.e(TAG, "onMessage - CartEditorEventOB");
    }

    /**
     * 用户登录后进行刷新
     *
     * @param eventOB
     */
    @Subscribe
    public void onMessage(UserLoginEventOB eventOB) {
        // After login the per-item cart counts are recomputed for the rows already shown, and the
        // summary bar is refreshed.
        closeProgress();
        if (eventOB != null) {
            if (eventOB.isLogin) {
                if (cateAdapter != null) {
                    cateAdapter.notifyDataSetChanged();
                }
                if (ditchAdapter != null) {
                    checkDitchSaleOBs(ditchSaleOBs);
                    ditchAdapter.notifyDataSetChanged();
                }
                logincCartCount();
            }
        }
        L.e(TAG, "onMessage - UserLoginEventOB");
    }

    /**
     * 搜索页面刷新在线数据
     *
     * @param eventOB
     */
    @Subscribe
    public void onMessage(SearchOtherEventOB eventOB) {
        // When the search screen reports changed data, the cart counts of the shown goods and the
        // summary bar are recomputed.
        closeProgress();
        if (eventOB != null) {
            if (eventOB.isUpdateData) {
                checkDitchSaleOBs(ditchSaleOBs);
                if (ditchAdapter != null) {
                    ditchAdapter.notifyDataSetChanged();
                }
                logincCartCount();
            }
        }
        L.e(TAG, "onMessage - SearchOtherEventOB");
    }

    /**
     * 检查当前页面购买车上商品的数量
     */
    private void checkDitchSaleOBs(List<DitchSaleOB> tempList) {
        // For a logged-in user, sets each item's cart_num from the cart row found by its goods id
        // with empty attribute values, using 0 when no row exists or num is empty. For a guest the
        // counts are left as they are. A non-numeric num throws and is logged, so later items keep
        // their old counts.
        try {
            if (tempList != null && tempList.size() > 0) {
                if (app.getmLoginUser() == null) return;
                for (DitchSaleOB ob : tempList) {
                    if (ob == null) continue;
                    CartBuyOB queryOB = new CartBuyOB();
                    queryOB.goods_id = ob.goods_id;
                    queryOB.attr_ids = "";
                    queryOB.attr_value = "";
                    CartBuyOB tempOB = CartBuyUpdateUtils.getInstance(CategoryTypeActivity.this).getCartBuyByArgsToGoodId(queryOB);
                    if (tempOB != null) {
                        String productNum = tempOB.num;
                        if (TextUtils.isEmpty(productNum)) {
                            productNum = "0";
                        }
                        int numCount = Integer.parseInt(productNum);
                        L.e(TAG, "numCount:" + numCount);
                        ob.cart_num = numCount;
                    } else {
                        ob.cart_num = 0;
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "checkDitchSaleOBs Error:" + e.getMessage());
        }
    }

    /**
     * Bound to error_image; restarts the current category from page 1 and shows the list again.
     */
    public void onErrorImage(View v) {
        currentPage = 1;
        isLoaderFinish = false;
        loadChannelData(null);
    }
}
