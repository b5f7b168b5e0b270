/*
 * Searches the user's often-bought goods by keyword and shows them in a paged pull-to-refresh
 * list, where each row can add stock to the local cart. A search click or a pull-down resets
 * paging to page 1 and calls initData. initData posts the keyword to the server, copies cart
 * quantities from the local cart store into each returned item, and appends the items to bodyBeen,
 * which the adapter renders; pull-up asks for currentPage until isFinish is set. Adding to the
 * cart writes through CartBuyUpdateUtils, sets Settings.isCartEditor and refreshes the badge.
 * Opening the cart goes through CartEditorBuyReceiver and waits for a CartEditorEventOB on
 * EventBus.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.CircleBadgeView;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.KeyBoardUtils;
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

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述: 常购 全部搜索
 */
public class OftenBuyOrderSearActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * Set in initView from the application context and used for the login user, the image loader
     * and the HTTP client, so nothing that touches it may run before onCreate has called initView.
     */
    private App app;

    @BindView(R.id.list_view_often_buy)
    PullToRefreshListView listViewOftenBuy;
    @BindView(R.id.search_main_edt)
    EditText searchMainEdt;
    @BindView(R.id.search_text_btn)
    TextView searchTextBtn;
    @BindView(R.id.cart_frame_layout)
    FrameLayout cartFrameLayout;
    @BindView(R.id.tag_badgeview)
    CircleBadgeView tagBadgeview;
    @BindView(R.id.often_buy_tip)
    TextView oftenBuyTip;

    /**
     * Changed only when a non-empty search is submitted, so a pull-down before any search sends an
     * empty keywords value.
     */
    private String keyWord = "";
    /**
     * Backing list shared with the adapter: replaced when page 1 arrives and appended to for later
     * pages; onItemClick indexes into it with the row position minus one.
     */
    private List<OftenBuyOB.BodyBean> bodyBeen = new LinkedList<>();
    private CommonAdapter<OftenBuyOB.BodyBean> adapter = null;
    /**
     * Becomes true once a page returns fewer than 10 items; onPullUpToRefresh then only ends the
     * refresh instead of requesting. A search or a pull-down resets it.
     */
    private boolean
            isFinish = false;
    /**
     * Next page to request; starts at 1 and advances only after a full page, so a short last page
     * leaves it unchanged.
     */
    private int currentPage = 1;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    private TextView noDataTitle;
    private ImageView noDataImage;
    /**
     * Used only to post runnables onto the main thread; handleMessage adds nothing to the base
     * behaviour.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Created and registered in onCreate, used to request a cart sync in onBuyCart and onDestroy,
     * and unregistered in onDestroy.
     */
    private CartEditorBuyReceiver cartEditorBuyReceiver;
    /**
     * Besides logging, the simple class name tags cart messages, and onMessage opens the cart only
     * for type 1 replies whose typeName equals it.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_often_buy_order_sear);
        ButterKnife.bind(this);
        // Registered before initView so onBuyCart and onDestroy always find a registered receiver.
        cartEditorBuyReceiver = new CartEditorBuyReceiver(this);
        cartEditorBuyReceiver.registerAction();
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        // Focusing the search box and opening the keyboard is deferred 300 ms, after the rest of
        // the setup below has run.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtils.openKeybordRequestFocus(searchMainEdt);

            }
        }, 300);
        app = (App) getApplicationContext();

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        listViewOftenBuy.setOnItemClickListener(this);
        // Both the list and the empty-state layout start hidden; initData shows the list, and an
        // empty first page swaps in the empty layout.
        listViewOftenBuy.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        listViewOftenBuy.setOnRefreshListener(this);
        noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_titles);
        noDataImage = (ImageView) noDataLayout.findViewById(R.id.request_error);
        // The adapter is built once over bodyBeen; a later initView call only asks it to redraw.
        if (adapter == null) {
            adapter = new CommonAdapter<OftenBuyOB.BodyBean>(this, bodyBeen, R.layout.layout_often_buy_item) {
                @Override
                public void convert(ViewHolder holder, final OftenBuyOB.BodyBean item, final int position) {
                    if (item != null) {
                        // Captured as finals at bind time so the click handler below works with
                        // the counts the row was drawn with, not later values.
                        final int small_num = item.getSmall_num();
                        final int cart_num = item.getCart_num();
                        final int num = item.getNum();
                        final ImageView addCart = (ImageView) holder.getView(R.id.often_buy_item_cart);
                        TextView tvProductStatus = (TextView) holder.getView(R.id.often_buy_item_over);
                        tvProductStatus.setVisibility(View.GONE);
                        addCart.setVisibility(View.GONE);
                        // Exactly one of the status label and the cart button ends up visible,
                        // because both are hidden first. Stock 0 or less gives the sold-out label;
                        // a minimum purchase above stock, e.g. small_num 5 with num 3, gives the
                        // low-stock label; otherwise the cart button shows.
                        if (num <= 0) {
                            tvProductStatus.setVisibility(View.VISIBLE);
                            tvProductStatus.setText("已售罄");
                        } else if (small_num > 0 && small_num > num) {

                            tvProductStatus.setVisibility(View.VISIBLE);
                            tvProductStatus.setText("库存不足");
                        } else {
                            addCart.setVisibility(View.VISIBLE);
                        }

                        app.imageLoader.displayImage(item.getPhoto(), (ImageView) holder.getView(R.id.often_buy_item_image));
                        holder.setText(R.id.often_buy_item_title, item.getTitle());
                        TextView price = (TextView) holder.getView(R.id.often_buy_item_money);
                        TextView oriPrice = (TextView) holder.getView(R.id.often_buy_item_money_ori);
                        // Prices are masked for guests and shown only when a login user exists.
                        if (app.getmLoginUser() == null) {
                            price.setText("¥****");
                            oriPrice.setText("¥****");
                        } else {
                            price.setText("¥" + item.getPrice());
                            oriPrice.setText("¥" + item.getOriginal_price());
                        }
                        // Strikes through the original price, whatever its text.
                        TextViewUtils.addCenterLine(oriPrice);
                        holder.setText(R.id.tv_order_attr_show, item.getAttr_show());
                        holder.setText(R.id.often_buy_item_small, item.getSmall_num() + "件起购");
                        TextView tvProductStatus1 = (TextView) holder.getView(R.id.tv_product_status);
                        // Grey colours and the extra status view apply only when stock is exactly
                        // 0; a negative stock keeps the sold-out label from above but the normal
                        // colours.
                        if (item.getNum() != 0) {
                            tvProductStatus1.setVisibility(View.GONE);
                            holder.setTextColor(R.id.often_buy_item_title, getResources().getColor(R.color.text_gray_normal));
                            price.setTextColor(getResources().getColor(R.color.text_main));
                            oriPrice.setTextColor(getResources().getColor(R.color.text_main));
                        } else {
                            tvProductStatus1.setVisibility(View.VISIBLE);
                            holder.setTextColor(R.id.often_buy_item_title, getResources().getColor(R.color.text_gray_normal1));
                            price.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                            oriPrice.setTextColor(getResources().getColor(R.color.text_gray_normal1));
                        }


                        addCart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                L.e(TAG, "" + item.toString());
                                // Guests are sent to the login check and the cart is left
                                // untouched.
                                if (app.getmLoginUser() == null) {
                                    checkLoginUser();
                                    return;
                                }
                                int allData = cart_num;
                                int data = num;
                                // When the cart already holds the whole stock or more, nothing is
                                // added. If it holds strictly more, e.g. cart_num 8 with num 5,
                                // the cart entry is cut down to 5 and the row redrawn. In both
                                // cases the over-stock toast shows and the handler returns.
                                if (allData >= data) {
                                    if (allData > data) {
                                        CartBuyOB ob = new CartBuyOB();
                                        ob.goods_id = item.getGoods_id() + "";
                                        ob.num = num + "";
                                        ob.attr_ids = "";
                                        ob.attr_value = "";
                                        //加入到本地购物车 更新购物车的数量
                                        int result = CartBuyUpdateUtils.getInstance(OftenBuyOrderSearActivity.this)
                                                .updateVartBuyData(ob);
                                        if (result != -1) {
                                            Settings.isCartEditor = true;
                                            logincCartCount();
                                            item.setCart_num(num);
                                            convert(holder, item, position);
                                        }
                                    }
                                    ToastUtil.show("已超过库存");
                                    return;
                                }
                                CartBuyOB ob = new CartBuyOB();
                                ob.goods_id = item.getGoods_id() + "";
                                // Adds one minimum-purchase step to what is already in the cart,
                                // capped at stock: cart_num 2, small_num 3, num 4 gives 5, which
                                // is capped to 4. A small_num of 0 leaves the quantity unchanged.
                                int number = cart_num + small_num;
                                if (number > data) {
                                    number = num;
                                }
                                ob.num = number + "";
                                ob.attr_ids = "";
                                ob.attr_value = "";
                                //加入到本地购物车 更新购物车的数量
                                int result = CartBuyUpdateUtils.getInstance(OftenBuyOrderSearActivity.this)
                                        .updateVartBuyData(ob);
                                // A result of -1 means the write failed. Otherwise the cart is
                                // marked as edited so onDestroy syncs it, the badge is recounted,
                                // and convert is rerun on the same holder so the row reflects the
                                // new cart_num at once.
                                if (result != -1) {
                                    ToastUtil.show("加入购物车成功");
                                    Settings.isCartEditor = true;
                                    logincCartCount();
                                    item.setCart_num(number);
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

    /**
     * Requests one page of search results; refreshView is null when a search click starts the
     * request, and otherwise is the list whose refresh animation must be ended. The list is shown
     * and the empty layout hidden before the request goes out.
     */
    public void initData(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            listViewOftenBuy.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            Map<String, Object> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            // Identity and token are sent only for a logged-in user; guests search anonymously.
            if (app.getmLoginUser() != null) {
                paramsMap.put("id", app.getmLoginUser().id + "");
                paramsMap.put("token", app.getmLoginUser().token + "");
            }
            paramsMap.put("keywords", keyWord + "");
            paramsMap.put("page", page + "");
            paramsMap.put("num", Settings.NUM + "");
            // The verify value is derived from the entries present at this point, so any parameter
            // that must be covered has to be put before this line.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String jsonParams = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post(Settings.GOODS_BUY_LIST + "", jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // Result code 1 is success; code 10 means the login has expired; any other
                    // parsed code shows the server message; an unparsable reply only ends the
                    // progress and the refresh.
                    OftenBuyOB ob = GsonImpl.get().toObject(result, OftenBuyOB.class);
                    if (ob != null && ob.getResultCode() == 1) {
                        // Page 1 replaces the previous results, which covers both a new search and
                        // a pull-down.
                        if (page == 1) {
                            bodyBeen.clear();
                        }
                        List<OftenBuyOB.BodyBean> body = ob.getBody();
                        if (body != null) {
                            // With 10 per page, a reply of 10 items moves currentPage from 1 to 2,
                            // while 7 items set isFinish and keep currentPage at 1.
                            if (body.size() < 10) {
                                isFinish = true;
                            } else {
                                currentPage++;
                            }
                            // Cart quantities are merged in before the items join bodyBeen, so
                            // rows bind with current cart_num values.
                            checkDitchSaleOBs(body);
                            bodyBeen.addAll(body);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The empty state appears only when page 1 brings nothing; an empty later
                        // page keeps the existing rows.
                        if (bodyBeen != null && bodyBeen.size() <= 0 && page == 1) {
                            listViewOftenBuy.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            noDataImage.setImageResource(R.drawable.no_datas);
                            noDataTitle.setText("未搜索到该常购商品");
                        }
                    } else if (ob != null && ob.getResultCode() == 10) {
                        // Clears the app's count, restarts MainActivity with the exit and login
                        // extras, and closes this screen.
                        App.getInstance().clesrCount();
                        Intent intent = new Intent(OftenBuyOrderSearActivity.this, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        OftenBuyOrderSearActivity.this.startActivity(intent);
                        OftenBuyOrderSearActivity.this.finish();
                        ToastUtil.show("账号登录过期,请重新登录");
                    } else if (ob != null) {
                        ToastUtil.show("" + ob.getResultMessage());
                    }
                    // Progress and refresh are ended here, in onReqFailed and in the catch block,
                    // so the pull-to-refresh header stops spinning whichever way the request ends.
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
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }

        }

    }


    @OnClick({R.id.back_icon, R.id.search_text_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_icon:
                onBackAnima();
                break;
            case R.id.search_text_btn:
                // A search toast appears on every press. Empty input only shows a prompt;
                // otherwise the keyword is stored, paging is reset, page 1 is loaded without a
                // refresh view, and the keyboard is closed.
                ToastUtil.show("搜索");
                String mainSearch = searchMainEdt.getText().toString();
                if (TextUtils.isEmpty(mainSearch)) {
                    ToastUtil.show("请输入关键词");
                } else {
                    keyWord = mainSearch;
                    isFinish = false;
                    currentPage = 1;
                    initData(currentPage, null);
                    KeyBoardUtils.closeKeybord(searchMainEdt, OftenBuyOrderSearActivity.this);
                }
                break;
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Posted to the handler so the load starts after the refresh callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                isFinish = false;
                currentPage = 1;
                initData(currentPage, refreshView);
            }
        });
    }

    /**
     * 上拉加载
     */
    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After the last page, pull-up only ends the refresh animation and sends no
                // request.
                if (isFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    initData(currentPage, refreshView);
                }
            }
        });
    }

    /**
     * 判断购物车中是否存在已加入购物车的数量
     */
    private void checkDitchSaleOBs(List<OftenBuyOB.BodyBean> obs) {
        try {
            // Runs only for a logged-in user. Each item is looked up in the local cart by goods id
            // with empty attribute ids and values; a missing entry or a blank quantity gives 0. A
            // non-numeric quantity throws into the catch, and the items after it keep their
            // earlier cart_num.
            if (obs != null && obs.size() > 0 && app.getmLoginUser() != null) {
                for (OftenBuyOB.BodyBean ob : obs) {
                    if (ob != null) {
                        CartBuyOB buyOB = new CartBuyOB();
                        buyOB.goods_id = ob.getGoods_id() + "";
                        buyOB.attr_ids = "";
                        buyOB.attr_value = "";

                        CartBuyOB result = CartBuyUpdateUtils.getInstance(this).getCartBuyByArgsToGoodId(buyOB);
                        if (result != null) {
                            String num = result.num;
                            if (TextUtils.isEmpty(num)) {
                                num = "0";
                            }
                            ob.setCart_num(Integer.parseInt(num));
                        } else {
                            ob.setCart_num(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            L.e(TAG, "checkDitchSaleOBs Error:" + e.getMessage());
        }
    }

    @OnClick(R.id.backcart)
    public void onClick() {
        // Bound to the cart button; passes no view because onBuyCart does not read it.
        onBuyCart(null);
    }

    public void onBuyCart(View view) {
        // Guests get no response. Otherwise progress shows, and a type 1 message tagged with TAG
        // asks for a cart sync, whose reply arrives in onMessage.
        if (app.getmLoginUser() == null) {
            return;
        }
        showProgress();
        cartEditorBuyReceiver.sendMessage(TAG, 1);

    }

    /**
     * 购物车更新消息
     */
    @Subscribe
    public void onMessage(CartEditorEventOB ob) {
        // Progress closes on every cart event, including events tagged for other screens.
        closeProgress();
        if (ob != null) {
            // Status 1 with type 1 and this screen's tag opens the cart page and clears the edited
            // flag; types 2 and 3 do nothing. Status 10 starts MainActivity for a new login but
            // leaves this screen open. Any other status shows the event's message.
            if (ob.statusCode == 1) {
                if (ob.type == 1 && ob.typeName.equals(TAG)) {
                    Intent buyIntent = new Intent(this, OrderCartActivity.class);
                    startActivity(buyIntent);
                    onEnterAnima();
                    Settings.isCartEditor = false;
                } else if (ob.type == 2 && ob.typeName.equals(TAG)) {

                } else if (ob.type == 3) {
                    if (ob.typeName.equals(TAG)) {
                    }
                }
            } else if (ob.statusCode == 10) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("App_Exit", true);
                intent.putExtra("App_Login", true);
                startActivity(intent);
                Toast.makeText(this, "登录身份过期,请重新登录", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(this, "" + ob.resultMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更新购物车的数量
     */
    public void logincCartCount() {
        try {
            // Groups local cart entries by goods id. goodsKinds counts distinct ids and
            // goodsMaxNum sums quantities over all entries. Entries A:2, A:3 and B:100 give 2
            // kinds and 105 items, so the badge reads 99+. Entries with an empty goods id are
            // skipped, and a parse error leaves the badge as it was.
            List<CartBuyOB> buyOBs = CartBuyUpdateUtils.getInstance(this).getCartBuyAllData();
            Map<String, List<CartBuyOB>> buyTypeArrs = new LinkedHashMap<>();
            int goodsMaxNum = 0;
            int goodsKinds = 0;
            if (buyOBs != null && buyOBs.size() > 0) {
                Iterator<CartBuyOB> iterator = buyOBs.iterator();
                while (iterator.hasNext()) {
                    CartBuyOB item = iterator.next();
                    if (item != null) {
                        String goods_id = item.goods_id;
                        if (!TextUtils.isEmpty(goods_id)) {
                            List<CartBuyOB> goodsBuyOBs = buyTypeArrs.get(goods_id);
                            if (goodsBuyOBs == null) {
                                goodsBuyOBs = new LinkedList<>();
                                buyTypeArrs.put(goods_id, goodsBuyOBs);
                                goodsKinds++;
                            }
                            String num = item.num;
                            if (TextUtils.isEmpty(num)) {
                                num = "0";
                            }
                            goodsMaxNum += Integer.parseInt(num);
                            goodsBuyOBs.add(item);
                        }

                    }
                }
            }

            //购物车商品的有无
            if (goodsKinds == 0) {
                // INVISIBLE rather than GONE keeps the badge's space in the layout.
                tagBadgeview.setVisibility(View.INVISIBLE);
            } else {
                tagBadgeview.setVisibility(View.VISIBLE);
                if (goodsMaxNum > 99) {
                    tagBadgeview.setText("99+");
                } else {
                    tagBadgeview.setText(goodsMaxNum + "");
                }
            }
        } catch (Exception e) {
            L.e(TAG, "logincCartCount Error:" + e.getMessage());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Only for a logged-in user: rows are redrawn, cart quantities are read again from the
        // local cart, which other screens may have changed, and the badge is recounted.
        if (app.getmLoginUser() != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                checkDitchSaleOBs(bodyBeen);
            }
            logincCartCount();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Pending cart edits are sent before the receiver is unregistered on the next line; in the
        // other order the sync message would not be sent through a registered receiver.
        if (Settings.isCartEditor) {
            cartEditorBuyReceiver.sendMessage(true);
            Settings.isCartEditor = false;
        }
        unregisterReceiver(cartEditorBuyReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Row positions are one higher than bodyBeen indexes, so position 1 is the first
            // result; an out-of-range position is caught and only logged.
            OftenBuyOB.BodyBean typeOB = bodyBeen.get(position - 1);
            if (typeOB != null) {
                TypeModelOB item = new TypeModelOB();
                item.goods_id = typeOB.getGoods_id() + "";
                item.photo = typeOB.getPhoto();
                item.price = typeOB.getPrice();
                item.title = typeOB.getTitle();
                // The detail screen gets its goods id, photo, price and title through this static
                // field, which must be set before the activity starts.
                GoodsDetailActivity.modelOB = item;
                Intent intent = new Intent(this, GoodsDetailActivity.class);
                startActivity(intent);
                onEnterAnima();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key plays the exit animation and is still passed to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

}
