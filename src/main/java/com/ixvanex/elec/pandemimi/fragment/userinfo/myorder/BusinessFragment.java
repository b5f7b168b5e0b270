/*
 * Shows the logged-in user's collected dealer shops in a pull-to-refresh list, loaded page by page
 * from the server, and lets the user cancel a collection through a confirm dialog. onCreateView
 * builds the adapter over the shared shopCollectesOBs list and loads the first page through
 * initDatas. Pulling down resets the paging state and reloads, while pulling up loads the next
 * page unless isFinish says the last page has arrived. A successful cancel, or a FavoriteEventOB
 * tagged for this fragment, also resets to page 1 and reloads. Without a logged-in user, every
 * load or cancel shows the join/login dialog instead of calling the server.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.dialog.AlertIOSDialog;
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
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.bussiness.BusinessInfoActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.ShopCollectesOB;
import com.ixvanex.elec.pandemimi.ob_event.FavoriteEventOB;
import com.ixvanex.elec.pandemimi.view.FlowLayout;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏 经销商收藏
 */
public class BusinessFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private String TAG = "BusinessFragment.class";
    private MyFavoriteActivity activity;
    private App app;
    private View rootView;
    private PullToRefreshListView refreshListView;
    private LinearLayout noDataLayout;
    private TextView noDataTitle;
    private ImageView noDataImageView;
    private AlertCustomerDialog dialog;
    /**
     * Next page number to request; every caller of initDatas passes this field, and a full page of
     * results advances it by one.
     */
    private int currentPage = 1;
    /**
     * Set once a page returns fewer than 10 items, so pull-up stops asking the server; cleared
     * whenever paging restarts at page 1.
     */
    private boolean isFinish;
    private CommonAdapter<ShopCollectesOB> adapter = null;
    private AlertIOSDialog iosDialog = null;
    /**
     * Backing list shared by the adapter and the network callbacks; page 1 replaces its contents
     * and later pages append to it.
     */
    private List<ShopCollectesOB> shopCollectesOBs = new LinkedList<>();
    /**
     * Used only to post refresh work, so it runs after the pull-to-refresh callback has returned.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MyFavoriteActivity, otherwise this cast throws ClassCastException
        // when the fragment attaches.
        activity = (MyFavoriteActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The inflated view is kept across view recreation, so lookups and listener setup run
            // only the first time.
            if (rootView == null) {
                app = (App) activity.getApplicationContext();
                rootView = inflater.inflate(R.layout.fragment_favorite_business_layout, container, false);
                noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
                noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_titles);
                noDataImageView = (ImageView) noDataLayout.findViewById(R.id.reset_again);
                noDataTitle.setText("无经销商收藏");
                refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.favorite_business_listview);
                refreshListView.setOnRefreshListener(this);
                refreshListView.setOnItemClickListener(this);
            }
            // A cached view may still sit in its old container, and Android refuses to add a view
            // that already has a parent, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // A new adapter is built on each onCreateView call, but it wraps the same
            // shopCollectesOBs list, so already loaded items survive.
            adapter = new CommonAdapter<ShopCollectesOB>(activity, shopCollectesOBs, R.layout.item_list_shop_collection) {
                @Override
                public void convert(ViewHolder helper, final ShopCollectesOB item, final int position) {
                    if (item != null) {
                        try {
                            ImageView invalid = helper.getView(R.id.item_invalid);
                            // Status "1" marks the collected shop as invalid; the overlay image
                            // shows it, and onItemClick blocks opening such a shop.
                            if ("1".equals(item.status)) {//失效
                                invalid.setVisibility(View.VISIBLE);
                            } else {
                                invalid.setVisibility(View.GONE);
                            }
                            app.imageLoader.displayImage(item.logo, (ImageView) helper.getView(R.id.item_business_pic));
                            helper.setText(R.id.item_business_collection, item.shop_name);
                            helper.setText(R.id.item_goods_sum, "" + item.goods_num);

                            FlowLayout tagLayout = helper.getView(R.id.item_tag);
                            List<String> category = item.category;
                            // Rows are recycled, so tags from a previous item are cleared before
                            // this item's categories are added.
                            tagLayout.removeAllViews();
                            if (category != null && category.size() > 0) {
                                for (int i = 0; i < category.size(); i++) {
                                    View tagLayout_item = LayoutInflater.from(activity).inflate(R.layout.layout_float_business_search, tagLayout, false);
                                    String labelName = category.get(i);
                                    tagLayout_item.setTag(labelName);
                                    TextView floatText = (TextView) tagLayout_item.findViewById(R.id.float_text);
                                    floatText.setText(labelName);
                                    tagLayout.addView(tagLayout_item);
                                }
                            }
                            View editImage = helper.getView(R.id.favorite_ed);
                            editImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Any earlier confirm dialog is dismissed so only one is
                                    // showing at a time.
                                    if (iosDialog != null) {
                                        iosDialog.dismiss();
                                        iosDialog = null;
                                    }
                                    iosDialog = new AlertIOSDialog(activity).builder();
                                    iosDialog.setMsg("是否取消此经销商收藏")
                                            .setCancelable(true)
                                            .setTitle("取消收藏")
                                            .setNeBtn("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                }
                                            })
                                            .setPoBtn("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Only the shop id goes into the request; the list
                                                    // is refreshed by a full reload rather than by
                                                    // removing this row.
                                                    cancelFavorite(item.shop_id, position);
                                                }
                                            }).show();
                                }
                            });
                        } catch (Exception e) {
                            L.e(TAG, "------ " + e.getMessage());
                        }
                    }
                }
            };
            refreshListView.setAdapter(adapter);
            initDatas(currentPage, null);
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
        return rootView;
    }

    /**
     * 取消收藏
     */
    private void cancelFavorite(String shopId, final int position) {
        try {
            // Without a logged-in user no request is sent and the join/login dialog appears
            // instead.
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("shop_id", shopId);
            // The verify value is computed from the parameters already in the map, so it must be
            // added after all the others.
            params.put("verify", StringUtils.convertToVerify(params));
            String convertToJsonParams = StringUtils.convertToJsonParams(params);
            // The progress indicator is closed on every exit path below: the success callback, the
            // failure callback and the catch block.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.SHOP_CANCLE_COLLECT_SHOP, convertToJsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getIsJoinFavorite(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                // After a successful cancel the whole list is reloaded from page
                                // 1, which also clears isFinish so paging can continue.
                                currentPage = 1;
                                isFinish = false;
                                initDatas(currentPage, null);
                            } else if (responseBodyOB.resultCode == 10) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(activity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                onBackAnima();
                            } else {
                                String str = responseBodyOB.messageCodeMsg;
                                ToastUtil.show("" + str);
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
            L.e(TAG, "" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * page only decides whether the list is cleared and whether the empty state may be shown;
     * refreshView, when given, is always completed, whether the request succeeds, fails or throws.
     */
    private void initDatas(final int page, final PullToRefreshBase<ListView> refreshView) {//加载数据
        try {
            if (app.getmLoginUser() == null) {
                loginUser();
                // The pull-to-refresh spinner must still be stopped here, or it would keep
                // spinning after the early return.
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            // The request sends the currentPage field rather than the page argument; these agree
            // because every caller passes currentPage.
            params.put("page", "" + currentPage);
            params.put("verify", StringUtils.convertToVerify(params));
            String convertToJsonParams = StringUtils.convertToJsonParams(params);
            showProgress();
            L.e(TAG, "json:" + convertToJsonParams);
            app.mOkHttpClientUtils.post(Settings.SHOP_MY_COLLECTION_SHOP, convertToJsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "商家收藏:" + result);
                    // The list is shown by default, and further down it is swapped back for the
                    // empty layout only when page 1 comes back empty.
                    refreshListView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(result)) {
                        // Page 1 clears the list before the response is parsed, so a page-1 reply
                        // with an error code still leaves the list empty.
                        if (page == 1) {
                            shopCollectesOBs.clear();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        ResponseBodyOB responseBodyOB = JsonUtils.getShopCollection(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB body = responseBodyOB.body;
                                if (body != null) {
                                    // This local list shadows the field, which is why the append
                                    // below names the field through BusinessFragment.this.
                                    List<ShopCollectesOB> shopCollectesOBs = body.shopCollectesOBs;
                                    if (shopCollectesOBs != null) {
                                        // Fewer than 10 items means this was the last page. For
                                        // example, a page of 10 moves currentPage from 2 to 3,
                                        // while a page of 7 sets isFinish and leaves currentPage
                                        // at 2.
                                        if (shopCollectesOBs.size() < 10) {
                                            isFinish = true;
                                        } else {
                                            currentPage++;
                                        }
                                        BusinessFragment.this.shopCollectesOBs.addAll(shopCollectesOBs);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                                // The empty-state layout appears only for a successful first page
                                // that leaves the list with no items.
                                if (page == 1 && BusinessFragment.this.shopCollectesOBs.size() <= 0) {
                                    refreshListView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (responseBodyOB.resultCode == 10) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                ToastUtil.show("账号登录过期,请重新登录");
                                startActivity(intent);
                                onBackAnima();
                            } else {
                                String str = responseBodyOB.messageCodeMsg;
                                ToastUtil.show("" + str);
                            }
                        }
                    }
                    // Runs for every reply, empty or not, so the progress indicator and the
                    // refresh spinner never stay open after a response.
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
            L.e(TAG, "initDatas Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * 登录用户
     */
    private void loginUser() {
        // Any dialog still showing is dismissed before a new one is built, so repeated calls don't
        // stack dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(activity);
        dialog.builder()
                .setCancelable(true)
                .setLogoImage(R.drawable.dialog_image)
                .setMsg("你还没有加入我们哦")
                .setNeBtn("已有帐号", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        intent.putExtra("START_TAG", 1);
                        activity.startActivity(intent);
                        // Both buttons close the favorites activity after starting the next
                        // screen, so returning does not land on a list that needs a login.
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }
                }).setPoBtn("立刻加入", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, JoinOurActivity.class);
                startActivity(intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            }
        }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
    }

    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts paging, so collections cancelled or added elsewhere show up
        // after a refresh.
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                isFinish = false;
                initDatas(currentPage, refreshView);
            }
        });
    }

    @Override
    public void onPullUpToRefresh(final PullToRefreshBase<ListView> refreshView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Once the last short page has loaded, pull-up only stops the spinner and tells
                // the user there is no more data.
                if (isFinish) {//加载完成
                    refreshView.onRefreshComplete();
                    ToastUtil.show("已无更多数据");
                } else {
                    initDatas(currentPage, refreshView);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialogs belong to the activity window, so they are dismissed here and do not outlive
        // the view.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (iosDialog != null) {
            iosDialog.dismiss();
            iosDialog = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // The list position is shifted down by one to index the data list, so position 1 maps
            // to the first collected shop.
            ShopCollectesOB shopCollectesOB = shopCollectesOBs.get(position - 1);
            if (shopCollectesOB != null) {
                // Invalid shops cannot be opened and only show a toast; the others open
                // BusinessInfoActivity with their shop id.
                if ("1".equals(shopCollectesOB.status)) {//失效
                    ToastUtil.show("已失效");
                } else {
                    Intent intent = new Intent(activity, BusinessInfoActivity.class);
                    intent.putExtra("shop_id", shopCollectesOB.shop_id);
                    startActivity(intent);
                    onEnterAnima();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration in onCreate is paired with unregistration here, so events stop reaching the
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessage(FavoriteEventOB eventOB) {
        // Only events tagged "BusinessFragment" trigger a reload; favorite events meant for other
        // tabs are ignored.
        if (eventOB != null && "BusinessFragment".equals(eventOB.tag)) {//经销商收藏
            currentPage = 1;
            isFinish = false;
            initDatas(currentPage, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
