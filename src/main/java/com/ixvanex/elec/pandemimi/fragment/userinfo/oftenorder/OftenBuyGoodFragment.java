/*
 * Shows the signed-in user's frequently bought goods as a paged pull-to-refresh list, where each
 * row can add its good to the locally stored cart and a badge over the cart button shows the cart
 * total. initData posts a signed JSON request per page and merges the rows into bodyBeen, which
 * the CommonAdapter renders, after checkDitchSaleOBs copies each good's cart quantity from
 * CartBuyUpdateUtils. Adding to the cart writes through CartBuyUpdateUtils and refreshes the badge
 * via logincCartCount, which sets Settings.isCartEditor so that onDestroyView flushes edits
 * through CartEditorBuyReceiver. Tapping the cart button sends a sync request through that
 * receiver, and the EventBus reply carrying this fragment's TAG opens the order cart. The host
 * must be an OftenBuyOrderActivity, and the EventBus and receiver registrations made in
 * onCreateView are undone in onDestroyView.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CircleBadgeView;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.broadcast.CartEditorBuyReceiver;
import com.ixvanex.elec.pandemimi.control.CartBuyUpdateUtils;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.list_type.OrderCartActivity;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.CartEditorEventOB;
import com.ixvanex.elec.pandemimi.ob.OftenBuyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.UserLoginEventOB;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 常购清单
 */
public class OftenBuyGoodFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * Application object that supplies the signed-in user, the HTTP client and the image loader;
     * assigned in onCreateView and again in initView.
     */
    private App app;
    /**
     * Inflated once and kept across view recreations, so whether it is null decides if initView
     * and the first page load run.
     */
    private View rootView;

    /**
     * Host activity captured in onAttach; the cast there throws ClassCastException for a host of
     * any other type.
     */
    private OftenBuyOrderActivity activity;
    @ViewInject(id = R.id.list_view_often_buy)
    PullToRefreshListView listViewOftenBuy;

    /**
     * Backing list shared with the adapter: a page 1 response clears it and later pages append to
     * it, so the adapter sees every change after notifyDataSetChanged.
     */
    private List<OftenBuyOB.BodyBean> bodyBeen = new LinkedList<>();
    private CommonAdapter<OftenBuyOB.BodyBean> adapter = null;
    /**
     * Set once a page comes back with fewer than 10 rows; while true, a pull-up only ends the
     * refresh animation, until a pull-down resets it.
     */
    private boolean isFinish = false;
    /**
     * Next page to request; starts at 1 and advances only after a page of at least 10 rows
     * arrives.
     */
    private int currentPage = 1;
    /**
     * handleMessage adds nothing of its own; the handler is used to post refresh work onto the
     * main thread's queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
        }
    };
    @ViewInject(id = R.id.go_goods)
    TextView goGoods;
    @ViewInject(id = R.id.no_data_layout)
    LinearLayout noDataLayout;
    /**
     * Simple class name, used both as the log tag and as the typeName that ties cart receiver
     * requests to the replies meant for this fragment.
     */
    private String TAG = getClass().getSimpleName();

    @ViewInject(id = R.id.show_badview)
    ImageView showBadview;
    @ViewInject(id = R.id.show_badview_rela)
    RelativeLayout showBadviewRela;
    @ViewInject(id = R.id.tag_badgeview)
    CircleBadgeView tagBadgeview;
    @ViewInject(id = R.id.cart_frame_layout)
    FrameLayout cartFrameLayout;
    /**
     * The ViewInject click names onBuyCart; initView also sets a listener on the same view that
     * calls onBuyCart.
     */
    @ViewInject(click = "onBuyCart", id = R.id.cart_frame)
    FrameLayout cartFrame;
    /**
     * Sends cart sync requests and flushes pending edits; created with the first view, registered
     * in onCreateView and unregistered in onDestroyView.
     */
    private CartEditorBuyReceiver cartEditorBuyReceiver;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any context that is not an OftenBuyOrderActivity fails here, before any view is created.
        activity = (OftenBuyOrderActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        try {
            if (rootView == null) {
                // The receiver is created only when the view is first built and registered each
                // time the view is created; onDestroyView unregisters it and uses it to flush
                // pending cart edits.
                cartEditorBuyReceiver = new CartEditorBuyReceiver(getContext());
                app = (App) activity.getApplicationContext();
                rootView = inflater.inflate(R.layout.fragment_goods_layout, container, false);
                initView();
                // The first load asks for page 1 with no refresh view, so no pull animation needs
                // ending.
                initData(currentPage, null);
            }
            // Registered on every view creation because onDestroyView unregisters it each time the
            // view goes away.
            cartEditorBuyReceiver.registerAction();

            //缓存的rootView需要判断是否已经被加过parent，
            //如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            // Any failure is only logged, and rootView is returned as it stands, which may be null
            // if inflation failed.
            L.e(TAG, "" + e.getMessage());
        }
        return rootView;
    }

    /**
     * 获取 常购数据
     */
    private void initData(final int page, final PullToRefreshBase<ListView> refreshView) {
        // Sends one page request and fills bodyBeen from the reply; the not-logged-in, success,
        // failure and error paths all end the pull refresh so the spinner stops.
        try {
            listViewOftenBuy.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // Without a signed-in user no request is made; the host activity's checkLoginUser
            // handles the login step.
            if (app.getmLoginUser() == null) {
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                ((OftenBuyOrderActivity) getActivity()).checkLoginUser();
                return;
            }
            listViewOftenBuy.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            // The request carries app type and version, user id and token, page and page size,
            // then a verify value built from those entries.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
            }
            map.put("page", page + "");
            map.put("num", Settings.NUM + "");
            // verify is derived from the map as filled so far, so any parameter added after this
            // line would not be covered by it.
            String verify = StringUtils.convertToVerify(map);
            map.put("verify", verify);
            String params = StringUtils.convertToJsonParams(map);
            L.e(TAG, params + "");
            app.mOkHttpClientUtils.post(Settings.GOODS_BUY_LIST + "", params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    try {
                        OftenBuyOB ob = GsonImpl.get().toObject(result, OftenBuyOB.class);
                        // Result code 1 is the success case; only then does the reply's body touch
                        // bodyBeen.
                        if (ob != null && ob.getResultCode() == 1) {
                            // Page 1 replaces the list, so a pull-down refresh does not duplicate
                            // rows already shown.
                            if (page == 1) {
                                bodyBeen.clear();
                            }
                            List<OftenBuyOB.BodyBean> body = ob.getBody();
                            if (body != null) {
                                // Example: a page of 10 rows advances currentPage from 1 to 2 for
                                // the next pull-up, while a page of 7 marks the end and leaves
                                // currentPage unchanged.
                                if (body.size() < 10) {
                                    isFinish = true;
                                } else {
                                    currentPage++;
                                }
                                // Cart quantities are applied before the rows join bodyBeen, so
                                // each row is drawn with the cart_num of the local cart.
                                checkDitchSaleOBs(body);
                                bodyBeen.addAll(body);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // An empty first page swaps the list for the no-data layout.
                            if (bodyBeen != null && bodyBeen.size() <= 0 && page == 1) {
                                listViewOftenBuy.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else if (ob != null && ob.getResultCode() == 10) {
                            App.getInstance().clesrCount();
                            Intent intent = new Intent(activity, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            activity.finish();
                            ToastUtil.show("账号登录过期,请重新登录");
                        } else if (ob != null && (bodyBeen == null || bodyBeen.size() > 0 || page != 1)) {
                            ToastUtil.show(ob.getResultMessage() + "");
                        } else {
                            listViewOftenBuy.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            ToastUtil.show("无数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse failure shows the placeholder only for an empty first page and
                        // keeps any rows already shown.
                        if (bodyBeen != null && bodyBeen.size() <= 0 && page == 1) {
                            listViewOftenBuy.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, errorMsg + "");
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    // A network failure follows the same rule: the placeholder appears only when
                    // page 1 produced nothing.
                    if (bodyBeen != null && bodyBeen.size() <= 0 && page == 1) {
                        listViewOftenBuy.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
            if (bodyBeen != null && bodyBeen.size() <= 0 && page == 1) {
                listViewOftenBuy.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds the views, wires the refresh, item and cart click listeners, and creates the adapter
     * only once; later calls just redraw the list.
     */
    public void initView() {
        app = (App) activity.getApplicationContext();
        listViewOftenBuy = (PullToRefreshListView) rootView.findViewById(R.id.list_view_often_buy);
        goGoods = (TextView) rootView.findViewById(R.id.go_goods);
        goGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("App_Exit", false);
                intent.putExtra("order", 1);
                startActivity(intent);
                onBackAnima();
            }
        });
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        showBadview = (ImageView) rootView.findViewById(R.id.show_badview);
        showBadviewRela = (RelativeLayout) rootView.findViewById(R.id.show_badview_rela);
        tagBadgeview = (CircleBadgeView) rootView.findViewById(R.id.tag_badgeview);
        cartFrame = (FrameLayout) rootView.findViewById(R.id.cart_frame);
        cartFrameLayout = (FrameLayout) rootView.findViewById(R.id.cart_frame_layout);
        cartFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyCart(v);
            }
        });

        listViewOftenBuy.setOnRefreshListener(this);
        listViewOftenBuy.setOnItemClickListener(this);
        // Starts on the no-data layout; initData makes the list visible when it runs.
        listViewOftenBuy.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        goGoods.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (adapter == null) {
            // The adapter wraps bodyBeen itself, so changes to that list show up after
            // notifyDataSetChanged without building a new adapter.
            adapter = new CommonAdapter<OftenBuyOB.BodyBean>(activity, bodyBeen, R.layout.layout_often_buy_item) {

                @Override
                public void convert(final ViewHolder holder, final OftenBuyOB.BodyBean item, final int position) {
                    if (item != null) {
                        final int smallNum = item.getSmall_num();
                        final int cartNum = item.getCart_num();
                        final int num = item.getNum();
                        final ImageView often_buy_item_cart = holder.getView(R.id.often_buy_item_cart);
                        final TextView often_buy_item_over = holder.getView(R.id.often_buy_item_over);//已经售罄
                        final TextView tv_brand_join_goods = holder.getView(R.id.tv_brand_join_goods);//品牌加盟商的商品
                        final LinearLayout often_buy_item_money_line = holder.getView(R.id.often_buy_item_money_line);//普通商品显示金额那一行
                        // Both are hidden first so a reused row never keeps a label or cart button
                        // from its previous item.
                        often_buy_item_over.setVisibility(View.GONE);//设置不可见
                        often_buy_item_cart.setVisibility(View.GONE);
                        // Example: num 0 gives "已售罄"; smallNum 6 with num 4 gives "库存不足"; smallNum
                        // 0 or smallNum 3 with num 4 shows the cart button.
                        if (num <= 0) {//  该商品已经售罄
                            often_buy_item_over.setVisibility(View.VISIBLE);
                            often_buy_item_over.setText("已售罄");
                        } else if (smallNum > 0 && smallNum > num) {//剩余库存小于起购数量则库存不足，不能购买
                            often_buy_item_over.setVisibility(View.VISIBLE);
                            often_buy_item_over.setText("库存不足");
                        } else {
                            often_buy_item_cart.setVisibility(View.VISIBLE);
                        }
                        app.imageLoader.displayImage(item.getPhoto(), (ImageView) holder.getView(R.id.often_buy_item_image));
                        holder.setText(R.id.often_buy_item_title, item.getTitle());
                        //设置价格
                        final TextView often_buy_item_money = holder.getView(R.id.often_buy_item_money);
                        final TextView often_buy_item_money_ori = holder.getView(R.id.often_buy_item_money_ori);
                        // Prices are masked as "¥****" when nobody is signed in.
                        if (app.getmLoginUser() == null) {
                            often_buy_item_money.setText("¥****");
                            often_buy_item_money_ori.setText("¥****");
                        } else {
                            often_buy_item_money.setText("¥" + item.getPrice());
                            often_buy_item_money_ori.setText("¥" + item.getOriginal_price());
                        }
                        TextViewUtils.addCenterLine(often_buy_item_money_ori);
                        //显示品牌还是显示金额
                        if (item.getIs_brand_join() == 1) {
                            tv_brand_join_goods.setVisibility(View.VISIBLE);
                            often_buy_item_money_line.setVisibility(View.GONE);
                        } else {
                            tv_brand_join_goods.setVisibility(View.GONE);
                            often_buy_item_money_line.setVisibility(View.VISIBLE);
                        }
                        holder.setText(R.id.tv_order_attr_show, item.getAttr_show());
                        //隐藏起购数量
                        TextView often_buy_item_small = holder.getView(R.id.often_buy_item_small);
                        often_buy_item_small.setVisibility(View.GONE);
                        //设置商品的状态
                        final TextView tv_product_status = holder.getView(R.id.tv_product_status);
                        // Only a stock of exactly 0 shows the status label and greys the title and
                        // both prices.
                        if (item.getNum() != 0) {
                            tv_product_status.setVisibility(View.GONE);
                            holder.setTextColor(R.id.often_buy_item_title, getResources().getColor(R.color.text_gray_normal));
                            often_buy_item_money.setTextColor(getResources().getColor(R.color.text_main));
                            often_buy_item_money_ori.setTextColor(getResources().getColor(R.color.text_main));
                        } else {
                            tv_product_status.setVisibility(View.VISIBLE);
                            holder.setTextColor(R.id.often_buy_item_title, getResources().getColor(R.color.text_gray_normal1));
                            often_buy_item_money.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                            often_buy_item_money_ori.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                        }
                        // Works out the new cart quantity from the values captured when the row
                        // was bound, then writes it to the local cart.
                        often_buy_item_cart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CartBuyOB nn = new CartBuyOB();
                                nn.goods_id = item.getGoods_id() + "";
                                nn.attr_ids = "";
                                nn.attr_value = "";
                                nn.num = "" + cartNum;
                                // The cart is searched by goods id with empty attribute fields,
                                // the same key used when writing below.
                                CartBuyOB cartBuyByArgsToGoodId = CartBuyUpdateUtils.getInstance(activity).getCartBuyByArgsToGoodId(nn);
                                int count;
                                // Example: already in the cart with cartNum 3 and num 10 gives
                                // count 4; not in the cart with cartNum 0, smallNum 5 and num 3
                                // gives 5, capped to 3.
                                if (cartBuyByArgsToGoodId != null) {
                                    //如果存在购物车，就加1
                                    count = cartNum + 1;
                                    if (count > num) {//如果超过了最大库存的话，count就只加到num
                                        count = num;
                                    }
                                } else {//如果购物车不存在，
                                    //首先判断起购数量和库存
                                    count = cartNum + smallNum;
                                    if (count > num) {//如果超过了最大库存的话，count就只加到num
                                        count = num;
                                    }
                                }

                                CartBuyOB cartBuyOB = new CartBuyOB();
                                cartBuyOB.goods_id = "" + item.getGoods_id();
                                cartBuyOB.num = count + "";
                                L.e(TAG,"count:"+count);
                                cartBuyOB.attr_ids = "";
                                cartBuyOB.attr_value = "";
                                // A result of -1 is treated as failure; any other value counts as
                                // success.
                                int resultCode = CartBuyUpdateUtils.getInstance(activity).updateVartBuyData(cartBuyOB);
                                if (resultCode != -1) {
                                    ToastUtil.show("加入购物车成功");
                                    logincCartCount();
                                    // The new quantity is stored on the item and convert is rerun
                                    // on the same holder, so this row redraws without refreshing
                                    // the whole list.
                                    item.setCart_num(count);
                                    convert(holder, item, position);
                                } else {
                                    ToastUtil.show("加入购物车失败");
                                }

                            }
                        });
                    }
                }
            };
            listViewOftenBuy.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                isFinish = false;
                currentPage = 1;
                initData(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    initData(currentPage, refreshView);
                }
            }
        });
    }

    /**
     * 根据购物车数据更新商品的购物车数量
     *
     * @param list 数据
     */
    private void checkDitchSaleOBs(List<OftenBuyOB.BodyBean> list) {
        // Sets each row's cart_num from the local cart, using 0 when the good is absent or its
        // stored num is empty; nothing changes when nobody is signed in. A num that fails to parse
        // stops the loop, leaving later rows as they were.
        try {
            if (list != null && list.size() > 0) {
                if (app.getmLoginUser() != null) {
                    for (OftenBuyOB.BodyBean buyBean : list) {
                        if (buyBean != null) {
                            CartBuyOB cartBuyOB = new CartBuyOB();
                            cartBuyOB.goods_id = buyBean.getGoods_id() + "";
                            cartBuyOB.attr_ids = "";
                            cartBuyOB.attr_value = "";
                            CartBuyOB cartBuyByArgsToGoodId = CartBuyUpdateUtils.getInstance(activity).getCartBuyByArgsToGoodId(cartBuyOB);
                            if (cartBuyByArgsToGoodId != null) {
                                String cartNum = cartBuyByArgsToGoodId.num;
                                if (TextUtils.isEmpty(cartNum)) {
                                    cartNum = "0";
                                }
                                buyBean.setCart_num(Integer.parseInt(cartNum));
                            } else {
                                buyBean.setCart_num(0);
                            }
                        }
                    }
                }

            }
        } catch (Exception e) {
            L.e(TAG, "checkDitchSaleOBs Error:" + e.getMessage());
        }
    }

    @Subscribe
    public void onMessage(UserLoginEventOB ob) {
        closeProgress();
        if (ob != null && ob.isLogin) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                checkDitchSaleOBs(bodyBeen);
            }
            logincCartCount();
        }
    }

    /**
     * Signed out, the tap only recounts the badge; signed in, it shows progress and asks the
     * receiver for a type 1 sync tagged with TAG, whose reply arrives in
     * onMessage(CartEditorEventOB).
     */
    public void onBuyCart(View view) {
        if (app.getmLoginUser() == null) {
            logincCartCount();
            return;
        }
        showProgress();
        cartEditorBuyReceiver.sendMessage(TAG, 1);
    }

    @Subscribe
    public void onMessage(CartEditorEventOB ob) {
        closeProgress();
        if (ob != null) {
            if (ob.statusCode == 1) {
                // Comparing typeName with TAG ignores replies to requests made by other screens.
                if (ob.type == 1 && ob.typeName.equals(TAG)) {
                    // Every stored cart entry gets is_selected set to 0 before the cart screen
                    // opens.
                    List<CartBuyOB> cartBuyOBs = CartBuyUpdateUtils.getInstance(getContext()).getCartBuyAllData();
                    if (cartBuyOBs != null) {
                        for (int i = 0; i < cartBuyOBs.size(); i++) {
                            CartBuyOB object = cartBuyOBs.get(i);
                            object.is_selected = 0;
                            CartBuyUpdateUtils.getInstance(getContext()).updateVartBuyData(object);
                        }
                    }
                    startActivity(new Intent(activity, OrderCartActivity.class));
                    onEnterAnima();
                    // Cleared after the sync so onDestroyView does not flush the cart a second
                    // time.
                    Settings.isCartEditor = false;
                } else if (ob.type == 2 && ob.typeName.equals(TAG)) {

                } else if (ob.type == 3) {
                    if (ob.typeName.equals(TAG)) {

                    }
                }
            } else if (ob.statusCode == 10) {
                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(activity, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, "" + ob.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Groups cart entries by goods_id to count distinct goods and sum their quantities. Example:
     * entries (A,2), (A,3), (B,1) give 2 goods and a badge of "6"; a sum of 120 shows "99+".
     * Entries without a goods id are skipped, and an empty num counts as 0.
     */
    public void logincCartCount() {
        try {
            List<CartBuyOB> cartBuyOBs = CartBuyUpdateUtils.getInstance(activity).getCartBuyAllData();
            int count = 0;
            int goodscount = 0;
            Map<String, List<CartBuyOB>> integerListMap = new LinkedHashMap<>();
            if (cartBuyOBs != null && cartBuyOBs.size() > 0) {
                for (CartBuyOB cartBuyOB : cartBuyOBs) {
                    if (cartBuyOB != null) {
                        String goods_id = cartBuyOB.goods_id;
                        if (!TextUtils.isEmpty(goods_id)) {
                            List<CartBuyOB> cartBuyOBS = integerListMap.get(goods_id);
                            if (cartBuyOBS == null) {
                                cartBuyOBS = new LinkedList<CartBuyOB>();
                                integerListMap.put(goods_id, cartBuyOBS);
                                goodscount++;
                            }
                            String num = cartBuyOB.num;
                            if (TextUtils.isEmpty(num)) {
                                num = "0";
                            }
                            count += Integer.parseInt(num);
                            cartBuyOBS.add(cartBuyOB);
                        }
                    }
                }
            }
            // INVISIBLE keeps the badge's layout space while hiding it when the cart holds no
            // goods.
            if (goodscount == 0) {//不显示
                tagBadgeview.setVisibility(View.INVISIBLE);
            } else {//显示
                tagBadgeview.setVisibility(View.VISIBLE);
                if (count > 99) {
                    tagBadgeview.setText("99+");
                } else {
                    tagBadgeview.setText(count + "");
                }
            }
            // Marks the cart as edited so onDestroyView sends the pending changes through the
            // receiver.
            Settings.isCartEditor = true;
        } catch (Exception e) {
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (app.getmLoginUser() != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                checkDitchSaleOBs(bodyBeen);
            }
            logincCartCount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            OftenBuyOB.BodyBean bean = bodyBeen.get(position - 1);
            if (bean != null) {
                TypeModelOB modelOB = new TypeModelOB();
                modelOB.goods_id = bean.getGoods_id() + "";
                modelOB.photo = bean.getPhoto();
                modelOB.price = bean.getPrice();
                modelOB.title = bean.getTitle();
                // The summary is handed over through GoodsDetailActivity's static modelOB field,
                // so it must be set before the activity starts.
                GoodsDetailActivity.modelOB = modelOB;
                startActivity(new Intent(activity, GoodsDetailActivity.class));
                onEnterAnima();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if(Settings.isCartEditor){
            cartEditorBuyReceiver.sendMessage(true);
            Settings.isCartEditor=false;
        }
        getContext().unregisterReceiver(cartEditorBuyReceiver);
        super.onDestroyView();
    }
}
