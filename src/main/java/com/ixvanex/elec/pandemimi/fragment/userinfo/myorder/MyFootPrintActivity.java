/*
 * Shows the logged-in user's browsing footprint as a paged pull-to-refresh list. Each resume and
 * each pull-down resets paging and loads page 1. Pull-up loads currentPage until a short page sets
 * isLoaderFinish. loadData posts signed params to the tracks endpoint; its callback replaces or
 * appends to myFootPrintOBs, refreshes the adapter and toggles the empty layout. A row tap opens
 * the goods detail screen, and the find-similar label opens the category screen. An expired-login
 * code sends the user back to MainActivity.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ModelFragmentItemOB;
import com.ixvanex.elec.pandemimi.ob.MyFootPrintOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.type_activity.TypeModelActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 描述:我的足迹
 */

@RootLayout(layout = R.layout.activity_my_foot_print)
public class MyFootPrintActivity extends BaseActivity {

    /**
     * Used both as the analytics page name and as the log tag.
     */
    private String TAG = "MyFootPrintActivity.class";
    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;

    @ViewInject(id = R.id.my_order_listview)
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Backs the adapter. It is only changed in place by clear and addAll, followed by
     * notifyDataSetChanged.
     */
    private List<MyFootPrintOB> myFootPrintOBs = new LinkedList<>();
    private CommonAdapter<MyFootPrintOB> adapter = null;
    private AlertCustomerDialog dialog;

    //无数据布局
    @ViewInject(id = R.id.my_order_no_data)
    private RelativeLayout noLayout;

    public void onBack(View view) {
        onBackAnima();
    }


    private App app;
    /**
     * Handles no messages. It is used only to post refresh work, so the listener returns before
     * loadData runs on the thread that created the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * Set once a page comes back with fewer than 10 items. After that, pull-up just ends the
     * refresh without a request.
     */
    private boolean isLoaderFinish = false;
    /**
     * Next page to request. It advances only after a full page of 10 arrives.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object supplies the image loader, the logged-in user and the HTTP client
        // used below.
        app = (App) getApplicationContext();

        this.adapter = new CommonAdapter<MyFootPrintOB>(this, myFootPrintOBs, R.layout.layout_my_foot_print_item) {
            @Override
            public void convert(ViewHolder holder, MyFootPrintOB item, int position) {
                if (item != null) {
                    //设置头图
                    app.imageLoader.displayImage(item.photo, (ImageView) holder.getView(R.id.my_foot_image));
                    //设置标题
                    holder.setText(R.id.my_foot_title, item.goods_name);
                    //设置价格
                    holder.setText(R.id.my_foot_price, "¥" + item.price);
                    TextView originalPrice = (TextView) holder.getView(R.id.my_foot_oro_price);
                    //设置售价
                    TextView typePrice = (TextView) holder.getView(R.id.my_foot_price);
                    //设置品牌加盟标题
                    TextView brandJoin = (TextView) holder.getView(R.id.tv_brand_join_goods);
                    // Strikes through the original price so it reads as the pre-discount price.
                    TextViewUtils.addCenterLine(originalPrice);
                    originalPrice.setText("¥" + item.original_price);
                    //找相似
                    TextView findSimilar = (TextView) holder.getView(R.id.find_similar);
                    findSimilar.setText("找相似");

                    // Brand-join goods hide both price views and show the brand label instead. Any
                    // other value shows both prices.
                    if (item.is_brand_join == 1) {
                        //品牌加盟
                        brandJoin.setVisibility(View.VISIBLE);
                        originalPrice.setVisibility(View.GONE);
                        typePrice.setVisibility(View.GONE);
                    } else {
                        brandJoin.setVisibility(View.GONE);
                        originalPrice.setVisibility(View.VISIBLE);
                        typePrice.setVisibility(View.VISIBLE);
                    }

                    // Set on every bind, so a recycled row's listener always refers to the item
                    // currently shown in it.
                    findSimilar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ModelFragmentItemOB itemOB = new ModelFragmentItemOB();
                            Intent intent = new Intent(MyFootPrintActivity.this, TypeModelActivity.class);
                            intent.putExtra("brand_id", item.category_id);
                            intent.putExtra("brand_name", item.category_name);
                            intent.putExtra("pic", item.photo);
                            // Passes the item's category and photo as extras, with the fixed type
                            // value "3" expected by TypeModelActivity.
                            intent.putExtra("type", "3");
                            startActivity(intent);
                            onEnterAnima();
                        }
                    });

                    TextView textView = (TextView) holder.getView(R.id.tv_product_status);
                    // A non-zero num gives normal colours and hides the status label. When num is
                    // 0 the label shows and the title and price are greyed.
                    if (item.num != 0) {
                        textView.setVisibility(View.GONE);
                        //设置文字颜色
                        holder.setTextColor(R.id.my_foot_title, getResources().getColor(R.color.text_gray_normal));
                        holder.setTextColor(R.id.my_foot_price, getResources().getColor(R.color.text_main));
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        holder.setTextColor(R.id.my_foot_title, getResources().getColor(R.color.text_gray_normal1));
                        holder.setTextColor(R.id.my_foot_price, getResources().getColor(R.color.text_gray_normal1));
                    }
                }
            }
        };
        mPullToRefreshListView.setAdapter(this.adapter);
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        isLoaderFinish = false;
                        // The reset to page 1 makes the success handler clear the list before
                        // adding the fresh results.
                        currentPage = 1;
                        loadData(currentPage, refreshView);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoaderFinish) {
                            refreshView.onRefreshComplete();
                        } else {
                            loadData(currentPage, refreshView);
                        }
                    }
                });
            }
        });
        this.mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The pull-to-refresh list places its loading header at position 0, so positions
                // are offset by one; position 1 maps to index 0.
                MyFootPrintOB itemOB = myFootPrintOBs.get(position - 1);
                if (itemOB != null) {
                    TypeModelOB goodsOB = new TypeModelOB();
                    goodsOB.goods_id = itemOB.goods_id;
                    goodsOB.photo = itemOB.photo;
                    goodsOB.price = itemOB.price;
                    goodsOB.title = itemOB.goods_name;
                    // The selected goods reach GoodsDetailActivity through this static field
                    // rather than intent extras, so it must be set before startActivity.
                    GoodsDetailActivity.modelOB = goodsOB;
                    Intent intent = new Intent(MyFootPrintActivity.this, GoodsDetailActivity.class);
                    startActivity(intent);
                    onEnterAnima();
                }
            }
        });
    }

    /**
     * Requests one page of footprints. refreshView may be null, as on resume; when it is not null,
     * its refresh is ended on every path shown here. Results are applied only in the success
     * callback.
     */
    public void loadData(final int page, final PullToRefreshBase<ListView> refreshView) {
        try {
            // With no logged-in user, no request is sent and the login check takes over. The
            // refresh view is completed on this path.
            if (app.getmLoginUser() == null) {
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                checkLoginUser();
                return;
            }
            //获取我的足迹列表数据
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + android.os.Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("page", "" + page);
            // The verify value is computed from the map as it stands here, so it must be put after
            // all other parameters.
            params.put("verify", StringUtils.convertToVerify(params));
            String orderJson = StringUtils.convertToJsonParams(params);
            showProgress();
            app.mOkHttpClientUtils.post(Settings.STROES_TRACKS, orderJson, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    L.e(TAG, "我的足迹:" + result);
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB ob = JsonUtils.getMyFootPrintData(result);
                        if (ob != null) {
                            if (ob.resultCode == 1) {
                                // Page 1 replaces the list, and later pages append to it.
                                if (page == 1) {
                                    myFootPrintOBs.clear();
                                }
                                BodyOB bodyOB = ob.body;
                                if (bodyOB != null) {
                                    List<MyFootPrintOB> myFootPrintOBList = bodyOB.footPrintOBs;
                                    if (myFootPrintOBList != null) {
                                        // Treats a page of fewer than 10 as the last. With 10
                                        // items currentPage goes from 1 to 2. With 7 items
                                        // isLoaderFinish becomes true and currentPage stays. A
                                        // null list changes neither.
                                        if (myFootPrintOBList.size() < 10) {
                                            isLoaderFinish = true;
                                        } else {
                                            currentPage++;
                                        }
                                        myFootPrintOBs.addAll(myFootPrintOBList);
                                    }
                                }
                                // The empty layout shows only when page 1 leaves the list empty; a
                                // failed later page never hides existing rows.
                                noLayout.setVisibility(View.GONE);
                                mPullToRefreshListView.setVisibility(View.VISIBLE);
                                if (page == 1 && myFootPrintOBs.size() <= 0) {
                                    noLayout.setVisibility(View.VISIBLE);
                                    mPullToRefreshListView.setVisibility(View.GONE);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (ob.resultCode == 10) {
                                //清除登录信息
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(MyFootPrintActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(MyFootPrintActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                finish();
                            } else {
                                // Any other result code shows the server's message and leaves the
                                // list as it was.
                                Toast.makeText(MyFootPrintActivity.this, ob.messageCodeMsg, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                }

                // On failure the list and paging state are left untouched; only the refresh is
                // ended and the error logged.
                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    L.e(TAG, "我的足迹:" + errorMsg);
                }
            });
        } catch (Exception ex) {
            // The exception path logs and ends the refresh.
            L.e(TAG, "我的足迹" + ex.getMessage());
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    protected void onResume() {
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);
        super.onResume();
        // Every resume reloads from page 1, which clears the list first.
        isLoaderFinish = false;
        currentPage = 1;
        loadData(currentPage, null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog when the screen stops so it is not left attached to a hidden
        // activity.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        closeProgress();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写返回按钮事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


}
