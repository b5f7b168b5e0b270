/*
 * Shows a shop's goods search results in a pull-to-refresh grid, with a tab bar that picks the
 * sort order. Tab taps set currentSort and currentPage, then slide an underline, and the end of
 * that animation runs the reload. initShopBuyData posts the signed request. Its callback fills
 * businessOBs, the list behind the adapter, and advances currentPage. requestSeq makes the
 * callback ignore every response except the one from the newest request. setKeyWords only stores
 * the keyword and shop id, so the next load picks them up. Prices and sales counts are masked with
 * asterisks while no user is logged in.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.OnFragmentListener;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.BrandOB;
import com.ixvanex.elec.pandemimi.ob.CateOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GeneralOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.view.LinearFilterView;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 *
 * @Class SearchBusinessGoodFragment
 * @Description 经销商搜索商品
 */

public class SearchBusinessGoodFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<GridView>, View.OnTouchListener {
    private String TAG = this.getClass().getSimpleName();
    private BusinessGoodsSearchActivity activity;
    private LayoutInflater inflate;
    @ViewInject(id = R.id.line_view_move)
    private View lineViewMove;
    private TextView modelPrice, modelSaleCount, modelAll, modelNewProduct, modelFliter;
    private RelativeLayout modelPriceRelay;
    private PullToRefreshGridView refreshGridView;

    private CommonAdapter<DitchSaleOB> adapter = null;
    private List<DitchSaleOB> businessOBs = new LinkedList<>();
    /**
     * Nothing is handled through messages; the handler only queues the refresh runnables onto the
     * thread that created it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Page to request next; it starts at 1 and only grows after a page comes back with items.
     */
    private int currentPage = 1;
    /**
     * Incremented once per request; each callback keeps its own copy and drops its response when a
     * newer request has been sent.
     */
    private int requestSeq = 0;
    /**
     * Server sort code: 1 all, 2 sales count, 4 or 5 price, 6 new products.
     */
    private int currentSort = 1;//默认全部
    /**
     * Set once a page returns no items or no body; pull-up then stops requesting until a pull-down
     * or setKeyWords clears it.
     */
    private boolean isFinishLoader = false;
    /**
     * Picks the price direction on the next price tap; because it starts false, the first price
     * tap sends sort 5.
     */
    private boolean isUp;
    private String keywords;
    private LayoutInflater layoutInflater;
    private OnFragmentListener listener;

    //--------------------------filter-----------------------------------
    private List<GeneralOB> filterGeneralOB;
    private BrandOB filterBrandOB;
    private CateOB filterCateOB;
    private LinearFilterView filterView;
    private TextView resetText, sureText;
    private ImageView noDataImage;
    private TextView noDataTitle;
    private LinearLayout noDataLayout;
    private View rootView;
    private float screenWidth;
    private String shop_id;
    private App app;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a BusinessGoodsSearchActivity that also implements OnFragmentListener,
        // or these casts throw ClassCastException.
        this.activity = (BusinessGoodsSearchActivity) activity;
        if (this.activity != null) {
            this.inflate = LayoutInflater.from(activity);
            listener = (OnFragmentListener) this.activity;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The inflated view is kept and reused, so views, adapter and listeners are built only
            // on the first call.
            if (rootView == null) {
                this.screenWidth = DisplayUtil.getScreenRealWidth(activity);
                rootView = inflater.inflate(R.layout.fragment_businness_goods_layout, container, false);
                initViews();
                // The adapter wraps businessOBs itself, so the request callback changes that list
                // and then only calls notifyDataSetChanged.
                adapter = new CommonAdapter<DitchSaleOB>(activity, businessOBs, R.layout.layout_search_gridview_item) {
                    @Override
                    public void convert(ViewHolder viewHolder, DitchSaleOB ob, int i) {
                        viewHolder.setText(R.id.search_gridview_text, ob.title);
                        TextView view = (TextView) viewHolder.getView(R.id.ori_price);
                        // app is assigned in initViews, which runs before this adapter can bind
                        // any row.
                        if (app.getmLoginUser() == null) {
                            viewHolder.setText(R.id.current_price, "¥****");
                            view.setText("原价:****");
                            viewHolder.setText(R.id.pifa_yijing, "已批发****件");
                            viewHolder.setText(R.id.small_sold, "最小起购**件");
                        } else {
                            viewHolder.setText(R.id.current_price, "¥" + ob.price);
                            view.setText("原价:" + ob.original_price);
                            viewHolder.setText(R.id.pifa_yijing, "已批发" + ob.sold_num + ob.guige);
                            viewHolder.setText(R.id.small_sold, ob.small_num + ob.guige + "起批");
                        }
                        TextViewUtils.addCenterLine(view);
                        //判断是否下架
                        View tv_product_status = viewHolder.getView(R.id.tv_product_status);
                        // A stock count of 0 shows the status label and greys every text; the else
                        // branch restores the colours, because recycled rows may keep the grey.
                        if (ob.num == 0) {
                            tv_product_status.setVisibility(View.VISIBLE);
                            viewHolder.setTextColor(R.id.search_gridview_text, getColor(R.color.text_gray_normal1));
                            viewHolder.setTextColor(R.id.current_price, getColor(R.color.text_gray_normal1));
                            viewHolder.setTextColor(R.id.pifa_yijing, getColor(R.color.text_gray_normal1));
                            viewHolder.setTextColor(R.id.small_sold, getColor(R.color.text_gray_normal1));
                        } else {
                            tv_product_status.setVisibility(View.GONE);
                            viewHolder.setTextColor(R.id.search_gridview_text, getColor(R.color.text_gray_normal));
                            viewHolder.setTextColor(R.id.current_price, getColor(R.color.text_main));
                            viewHolder.setTextColor(R.id.pifa_yijing, getColor(R.color.text_gray_normal));
                            viewHolder.setTextColor(R.id.small_sold, getColor(R.color.text_gray_normal));
                        }

                        // The row image loads asynchronously from the photo URL through the
                        // application's shared image loader.
                        app.imageLoader.displayImage(ob.photo, (ImageView) viewHolder.getView(R.id.search_gridview_image));
                    }
                };
                refreshGridView.setAdapter(adapter);
                refreshGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The click position indexes businessOBs directly, so the list must be in
                        // the order the adapter shows.
                        DitchSaleOB dataBean = businessOBs.get(i);
                        if (dataBean != null) {
                            TypeModelOB modelOB = new TypeModelOB();
                            modelOB.goods_id = dataBean.goods_id;
                            modelOB.photo = dataBean.photo;
                            modelOB.price = dataBean.price;
                            modelOB.title = dataBean.title;
                            // The detail screen reads its data from this static field, so it must
                            // be set before the activity starts.
                            GoodsDetailActivity.modelOB = modelOB;
                            Intent goodDetails = new Intent(getActivity(), GoodsDetailActivity.class);
                            startActivity(goodDetails);
                            getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                        }
                    }
                });
            }
            // A reused root view can still be attached to the previous container, and adding a
            // view that has a parent throws, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
        // These three calls run on every onCreateView, including reuse, so each new view creation
        // also sends a fresh request for the current sort and page.
        measureLineMoveWidth();
        resetPriceStatus();
        initShopBuyData(currentSort, currentPage, null);
        return rootView;
    }


    /**
     * Lookups and listeners assume the fragment_businness_goods_layout ids exist; any missing id
     * throws here and is caught in onCreateView.
     */
    private void initViews() {
        this.app = (App) activity.getApplication();
        refreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.business_listview);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
        noDataImage = (ImageView) noDataLayout.findViewById(R.id.reset_again);
        noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_titles);
        lineViewMove = rootView.findViewById(R.id.line_view_move);
        noDataTitle.setText("未搜索到相关经销商商品");
        refreshGridView.setOnRefreshListener(this);
        modelAll = (TextView) rootView.findViewById(R.id.model_all);
        modelSaleCount = (TextView) rootView.findViewById(R.id.model_sale_count);
        modelPrice = (TextView) rootView.findViewById(R.id.model_price);
        modelPriceRelay = (RelativeLayout) rootView.findViewById(R.id.model_price_rela);
        modelNewProduct = (TextView) rootView.findViewById(R.id.model_new_product);
        modelFliter = (TextView) rootView.findViewById(R.id.model_fliter);
        modelAll.setOnClickListener(this);
        modelSaleCount.setOnClickListener(this);
        modelPriceRelay.setOnClickListener(this);
        modelNewProduct.setOnClickListener(this);
        // The filter tab takes a touch listener rather than a click listener, so it can colour
        // itself while pressed and reload when the finger lifts.
        modelFliter.setOnTouchListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tab resets to page 1 and moves the underline to a quarter of the screen width per
        // tab index. With a 1080 px screen, sales goes to 270, price to 540 and new products to
        // 810. The request is sent from the animation's end callback, not here.
        switch (v.getId()) {
            case R.id.model_all:
                // Setting isUp true here means the next price tap always starts with sort 4.
                currentPage = 1;
                currentSort = 1;
                isUp = true;
                lineViewMove(150, 0, 0);
                resetPriceStatus();
                break;
            case R.id.model_new_product:
                currentPage = 1;
                currentSort = 6;
                isUp = true;
                lineViewMove(150, screenWidth / 4 * 3, 3);
                resetPriceStatus();
                break;
            case R.id.model_price_rela:
                currentPage = 1;
                // Price tapped twice alternates sorts 4 and 5, with a matching arrow icon. Unlike
                // the other tabs, price does not call resetPriceStatus.
                if (isUp) {
                    currentSort = 4;
                    Drawable drawable = getResources().getDrawable(R.drawable.top_or_down_hight);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, drawable, null);
                    isUp = !isUp;
                } else {
                    currentSort = 5;
                    Drawable drawable = getResources().getDrawable(R.drawable.top_or_down_low);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    modelPrice.setCompoundDrawables(null, null, drawable, null);
                    isUp = !isUp;
                }
                lineViewMove(150, screenWidth / 2, 2);
                break;
            case R.id.model_sale_count:
                currentPage = 1;
                currentSort = 2;
                isUp = true;
                lineViewMove(150, screenWidth / 4, 1);
                resetPriceStatus();
                break;
        }
    }

    /**
     * 关键字搜索
     */
    public void setKeyWords(String keyWords, String shop_id) {
        // No request is sent here; the caller's next load uses these values and starts from page 1
        // again.
        this.keywords = keyWords;
        this.shop_id = shop_id;
        currentPage = 1;
        isFinishLoader = false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing paints the filter tab red as feedback; cancelling restores the grey without
        // loading.
        if (v.getId() == R.id.model_fliter) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    modelFliter.setTextColor(Color.parseColor("#E93421"));
                    break;
                case MotionEvent.ACTION_UP:
                    modelFliter.setTextColor(Color.parseColor("#333333"));
                    currentPage = 1;
                    initShopBuyData(currentSort, currentPage, null);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    modelFliter.setTextColor(Color.parseColor("#333333"));
                    break;
            }
        }
        // Every touch on the filter tab is consumed. Lifting the finger restores its colour,
        // resets the page and reloads from the first page.
        return true;
    }

    //测量选项滑动条宽度
    private void measureLineMoveWidth() {
        try {
            // screenWidth was read in onCreateView just before this call; a width of 0 leaves the
            // layout's own underline width in place.
            if (this.screenWidth > 0) {
                Paint paint = new Paint();
                paint.setTextSize(modelSaleCount.getTextSize());
                paint.measureText(modelSaleCount.getText().toString());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) lineViewMove.getLayoutParams();
                // The underline is one fifth of the real screen width, for five tabs; on a 1080 px
                // screen it is 216 px.
                layoutParams.width = (int) (DisplayUtil.getScreenRealWidth(activity) / 5.0F);
                lineViewMove.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            L.e(TAG, "measureLineMoveWidth Error:" + e.getMessage());
        }
    }

    //重置价格排序图标
    public void resetPriceStatus() {
        // setCompoundDrawables draws nothing without bounds, so each icon is given its intrinsic
        // size first.
        Drawable drawable = getResources().getDrawable(R.drawable.top_or_down_un);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        modelPrice.setCompoundDrawables(null, null, drawable, null);
    }

    //设置滑动条
    public void lineViewMove(int time, float moveX, int position) {
        try {
            modelAll.setTextColor(Color.parseColor("#333333"));
            modelSaleCount.setTextColor(Color.parseColor("#333333"));
            modelPrice.setTextColor(Color.parseColor("#333333"));
            modelNewProduct.setTextColor(Color.parseColor("#333333"));
            modelFliter.setTextColor(Color.parseColor("#333333"));
            if (position == 0) {
                modelAll.setTextColor(Color.parseColor("#E93421"));
            } else if (position == 1) {
                modelSaleCount.setTextColor(Color.parseColor("#E93421"));
            } else if (position == 2) {
                modelPrice.setTextColor(Color.parseColor("#E93421"));
            } else if (position == 3) {
                modelNewProduct.setTextColor(Color.parseColor("#E93421"));
            } else if (position == 4) {
                modelFliter.setTextColor(Color.parseColor("#E93421"));
            }
            // Each call replaces the previous listener, so only the newest slide's end triggers a
            // load.
            lineViewMove.animate().setDuration(time).setInterpolator(new LinearInterpolator()).translationX(moveX).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    lineViewMove.clearAnimation();
                    // The load reads currentSort and currentPage when the animation ends, so the
                    // values that onClick set before starting the slide are the ones sent.
                    initShopBuyData(currentSort, currentPage, null);
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // A cancelled slide sends no request.
                    lineViewMove.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
        } catch (Exception e) {
            L.e(TAG, "lineViewMove Error:" + e.getMessage());
        }
    }

    /**
     * 加载店铺商品列表
     */
    private void initShopBuyData(int sort, final int currentPages, final PullToRefreshBase<GridView> refreshView) {
        // Any exception while building or sending the request is logged, and the refresh indicator
        // and progress dialog are closed.
        try {
            Map stringMap = new ParamsMap();
            stringMap.put("app_type", Settings.APP_TYPE);
            stringMap.put("app_version", Settings.APP_VERSION);
            // The user id, token and area code are added only for a logged-in user, so anonymous
            // searches send fewer fields.
            if (app.getmLoginUser() != null) {
                stringMap.put("id", app.getmLoginUser().id);
                stringMap.put("token", app.getmLoginUser().token);
                stringMap.put("area_code", Settings.AREA_CODE);
            }
            // Concatenating with "" turns a null shop id or keyword into the text "null", so
            // calling setKeyWords before loading decides what is sent.
            stringMap.put("shop_id", shop_id + "");
            stringMap.put("keywords", keywords + "");
            L.i(TAG, keywords + "---keywords--");
            stringMap.put("sort", sort + "");
            stringMap.put("page", currentPages + "");
            String verify;
            // verify is computed from the map before it is added, so it covers every other field
            // but not itself.
            verify = StringUtils.convertToVerify(stringMap);
            stringMap.put("verify", verify);
            String json;
            json = StringUtils.convertToJsonParams(stringMap);
            // Example: requests numbered 3 and 4 are in flight; when response 3 arrives requestSeq
            // is already 4, so it is dropped.
            final int seq = ++requestSeq;
            showProgress();
            app.mOkHttpClientUtils.post(Settings.SHOP_SHOP_GOODS_LIST + "", json, new ReqCallBack<String>() {
                private List<DitchSaleOB> saleOBs;

                @Override
                public void onReqSuccess(String response) {
                    if (seq != requestSeq) {
                        return;
                    }
                    L.i(TAG, "商品列表result:" + response);
                    try {
                        ResponseBodyOB ditchSaleData = JsonUtils.getDitchSaleData(response);
                        if (ditchSaleData != null) {
                            if (ditchSaleData.resultCode == 1) {
                                BodyOB body = ditchSaleData.body;
                                if (body != null) {
                                    noDataLayout.setVisibility(View.GONE);
                                    // The callback checks the currentPage field rather than the
                                    // page it requested; a tab tap or pull-down has reset it to 1,
                                    // so the old rows are replaced.
                                    if (currentPage == 1) {
                                        businessOBs.clear();
                                    }
                                    this.saleOBs = body.ditchSaleOBs;
                                    // A page with items advances the page. If page 1 returns 10
                                    // items, currentPage becomes 2, and the next pull-up asks for
                                    // page 2.
                                    if (saleOBs.size() > 0) {
                                        currentPage++;
                                        businessOBs.addAll(saleOBs);
                                    } else {
                                        isFinishLoader = true;
                                        refreshGridView.onRefreshComplete();
                                    }

                                    closeProgress();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {//body==null
                                    // The no-data layout shows only when nothing is listed; a
                                    // missing body on a later page keeps the earlier rows and just
                                    // ends paging.
                                    if (businessOBs == null) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        isFinishLoader = true;
                                        refreshGridView.onRefreshComplete();
                                    } else if (businessOBs != null && businessOBs.size() <= 0) {
                                        noDataLayout.setVisibility(View.VISIBLE);
                                        isFinishLoader = true;
                                        refreshGridView.onRefreshComplete();
                                    }

                                    isFinishLoader = true;
                                    refreshGridView.onRefreshComplete();
                                    closeProgress();
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (ditchSaleData.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);// true为跳转登录
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                            } else {
                                ToastUtil.show("" + ditchSaleData.resultMessage);
                            }
                        } else {
                            // When the response cannot be parsed, the empty-state layout is hidden
                            // and the grid keeps its current rows.
                            noDataLayout.setVisibility(View.GONE);
                        }
                        closeProgress();
                    } catch (Exception e) {
                        L.e(TAG, "" + e.getMessage());
                    }
                    // These run after every handled response, including after an exception, so the
                    // refresh indicator and progress dialog are always closed.
                    refreshGridView.onRefreshComplete();
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // Failures do not check the sequence number; they only close the refresh
                    // indicator and progress dialog.
                    refreshGridView.onRefreshComplete();
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "initShopBuyData Error:" + e.getMessage());
            refreshGridView.onRefreshComplete();
            closeProgress();
        }
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<GridView> refreshView) {
        // Posting the reload to the handler moves it out of the pull-to-refresh callback and runs
        // it on a later pass of the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                isFinishLoader = false;
                // The refreshView passed here is not used by initShopBuyData; completion always
                // goes through refreshGridView.
                initShopBuyData(currentSort, currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // After the last page, the pull-up indicator is closed after one second and an
                // end-of-data toast is shown, with no request sent.
                if (isFinishLoader) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshView.onRefreshComplete();
                            ToastUtil.show("已无更多数据");
                        }
                    }, 1000);
                } else {
                    // currentPage already points past the last page loaded, because the previous
                    // successful load incremented it.
                    initShopBuyData(currentSort, currentPage, null);
                }
            }
        });
    }
}
