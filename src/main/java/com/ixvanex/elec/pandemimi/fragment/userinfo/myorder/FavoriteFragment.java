/*
 * Shows the logged-in user's favorited goods as a paged pull-to-refresh list and lets the user
 * remove an item from favorites. onCreateView builds the views once, attaches an adapter over the
 * shared myFavoriteOBs list, and loads page 1 through initDatas. initDatas posts a signed request,
 * and its callback either replaces the list (page 1) or appends to it, then refreshes the adapter.
 * Pull-down reloads page 1 and pull-up asks for currentPage. Removing a favorite and receiving a
 * FavoriteEventOB with this fragment's tag both reload page 1. When no user is logged in, a
 * join/login dialog appears instead, and result code 10 sends the user back to MainActivity to log
 * in again.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.myorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.list_type.GoodsDetailActivity;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.MyFavoriteOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.ob.TypeModelOB;
import com.ixvanex.elec.pandemimi.ob_event.FavoriteEventOB;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏
 */
public class FavoriteFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

    /**
     * Set by casting the context in onAttach, so the host must be a MyFavoriteActivity or the cast
     * throws.
     */
    private MyFavoriteActivity activity;
    private App app;
    private PullToRefreshListView refreshListView;
    private String TAG = "FavoriteFragment.class";
    private View rootView;
    /**
     * Next page to request. It starts at 1 and goes up only when a full page of 10 or more items
     * arrives.
     */
    private int currentPage = 1;
    private CommonAdapter<MyFavoriteOB> adapter = null;
    /**
     * Backing list shared by the adapter, the load callbacks and onItemClick. Page 1 clears it and
     * later pages append to it.
     */
    private List<MyFavoriteOB> myFavoriteOBs = new LinkedList<>();
    /**
     * When true, pull-up only stops the spinner and sends no request. It is reset to false on
     * every reload of page 1.
     */
    private boolean isLoaderFinish = false;         //数据是否加载完毕
    /**
     * Kept so an open confirmation dialog can be dismissed before a new one is shown.
     */
    private AlertIOSDialog iosDialog = null;
    private LinearLayout noDataLayout;
    private TextView noDataTitle;
    private ImageView noDataImageView;
    private AlertCustomerDialog dialog;
    private KProgressHUD mKProgressHUD;


    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, because EventBus throws when the same subscriber is
        // registered a second time.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        activity = (MyFavoriteActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        try {
            // rootView is built only once and reused when the fragment's view is created again, so
            // the list and dialogs keep their references.
            if (rootView == null) {
                app = (App) activity.getApplicationContext();
                rootView = inflater.inflate(R.layout.fragment_favorite_business_layout, container, false);
                refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.favorite_business_listview);
                noDataLayout = (LinearLayout) rootView.findViewById(R.id.no_data_layout);
                noDataTitle = (TextView) noDataLayout.findViewById(R.id.no_data_titles);
                noDataImageView = (ImageView) noDataLayout.findViewById(R.id.reset_again);
                noDataTitle.setText("您还没有收藏任何商品哦");
                refreshListView.setOnRefreshListener(this);
                refreshListView.setOnItemClickListener(this);
            }
            // A reused rootView may still be attached to an old container, and Android refuses to
            // add a view that already has a parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }

            // A new adapter is made on each onCreateView over the same myFavoriteOBs list. The
            // reload below then starts again from page 1.
            adapter = new CommonAdapter<MyFavoriteOB>(activity, myFavoriteOBs, R.layout.layout_my_foot_print_item) {
                @Override
                public void convert(ViewHolder holder, MyFavoriteOB item, int position) {
                    if (item != null) {
                        ImageView overImage = (ImageView) holder.getView(R.id.my_foot_image_over);
                        String satus = item.status;
                        // Status "0" hides the over-image and "1" shows it. Any other value leaves
                        // its visibility unchanged from whatever row this holder showed before.
                        if ("0".equals(satus)) {
                            overImage.setVisibility(View.GONE);
                        } else if ("1".equals(satus)) {
                            overImage.setVisibility(View.VISIBLE);
                        }
                        app.imageLoader.displayImage(item.photo, (ImageView) holder.getView(R.id.my_foot_image));
                        holder.setText(R.id.my_foot_title, item.goods_name);
                        holder.setText(R.id.my_foot_price, "¥" + item.price);
                        final TextView mOriginTextView = (TextView) holder.getView(R.id.my_foot_oro_price);
                        final TextView mTextPrice = (TextView) holder.getView(R.id.my_foot_price);
                        final TextView mTextBrandJoin = (TextView) holder.getView(R.id.tv_brand_join_goods);
                        TextViewUtils.addCenterLine(mOriginTextView);
                        mOriginTextView.setText("¥" + item.original_price);
                        TextView mTextFindSimllar = (TextView) holder.getView(R.id.find_similar);
                        mTextFindSimllar.setText("取消收藏");
                        // Brand-join items (is_brand_join == 1) show the brand label in place of
                        // both prices.
                        if (item.is_brand_join == 1) {
                            mTextBrandJoin.setVisibility(View.VISIBLE);
                            mOriginTextView.setVisibility(View.GONE);
                            mTextPrice.setVisibility(View.GONE);
                        } else {
                            mTextBrandJoin.setVisibility(View.GONE);
                            mOriginTextView.setVisibility(View.VISIBLE);
                            mTextPrice.setVisibility(View.VISIBLE);
                        }
                        mTextFindSimllar.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Closes a dialog left open by an earlier tap, so only one
                                // confirmation exists at a time.
                                if (iosDialog != null) {
                                    iosDialog.dismiss();
                                    iosDialog = null;
                                }
                                iosDialog = new AlertIOSDialog(activity).builder();
                                iosDialog.setMsg("是否取消此商品收藏").setCancelable(true)
                                        .setTitle("取消收藏")
                                        .setNeBtn("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                            }
                                        })
                                        .setPoBtn("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // On confirm, the server removal runs. Success
                                                // reloads the whole list from page 1, so the row is
                                                // not removed locally.
                                                cancelFavorite(item.goods_id, position);
                                            }
                                        }).show();

                            }
                        });

                        TextView status = (TextView) holder.getView(R.id.tv_product_status);
                        // A num of 0 shows the status label and greys out the title and price. Any
                        // other value hides the label and uses normal colors.
                        if (item.num != 0) {
                            status.setVisibility(View.GONE);
                            holder.setTextColor(R.id.my_foot_title, getResources().getColor(R.color.text_gray_normal));
                            holder.setTextColor(R.id.my_foot_price, getResources().getColor(R.color.text_main));
                        } else
                        {
                            status.setVisibility(View.VISIBLE);
                            holder.setTextColor(R.id.my_foot_title, getResources().getColor(R.color.text_gray_normal1));
                            holder.setTextColor(R.id.my_foot_price, getResources().getColor(R.color.text_gray_normal1));
                        }
                    }
                }
            };
            refreshListView.setAdapter(adapter);
            currentPage = 1;
            isLoaderFinish = false;
            // First load for this view. refreshView is null because no pull gesture is running.
            initDatas(currentPage, null);

        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
        return rootView;
    }

    /**
     * 取消收藏
     */
    private void cancelFavorite(String goodsId, final int position) {
        try {
            // Without a logged-in user, no request is sent and the login dialog opens.
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            showProgress();
            Map<String, String> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            paramsMap.put("id", "" + app.getmLoginUser().id);
            paramsMap.put("token", "" + app.getmLoginUser().token);
            paramsMap.put("goods_id", goodsId);
            // The verify value is computed over the map before "verify" itself is added, so the
            // signature covers only the other parameters. Changing this order changes what is
            // signed.
            String verify = StringUtils.convertToVerify(paramsMap);
            paramsMap.put("verify", verify);
            String bodyParams = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post(Settings.STORES_CANCEL_COLLECTION, bodyParams, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB isChecked = JsonUtils.getIsJoinFavorite(result);
                        if (isChecked != null) {
                            // resultCode 1 means the removal succeeded, and the list reloads from
                            // page 1. 10 means the session expired, and any other code shows the
                            // server's message.
                            if (isChecked.resultCode == 1) {
                                currentPage = 1;
                                isLoaderFinish = false;
                                initDatas(currentPage, null);
                            } else if (isChecked.resultCode == 10) {
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(activity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                activity.finish();
                                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                            } else {
                                Toast.makeText(activity, isChecked.messageCodeMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    // The progress indicator closes on every success callback, including an empty
                    // body or one that does not parse.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failed request only closes the progress indicator and shows no message.
                    closeProgress();
                }
            });
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
            closeProgress();
        }
    }


    /**
     * The currentPage parameter hides the field of the same name. Reads here use the requested
     * page, and the increment below writes the field through FavoriteFragment.this.
     */
    private void initDatas(final int currentPage, final PullToRefreshBase<ListView> refreshView) {
        try {
            // 没登录时弹出登录框
            if (app.getmLoginUser() == null) {
                loginUser();
                // Stops the pull spinner, since no request will finish it.
                if (refreshView != null) {
                    refreshView.onRefreshComplete();
                }
                return;
            }
            showProgress();
            Map<String, String> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            // The listing request also sends the device model, which the removal request does not.
            paramsMap.put("device_type", "" + Build.MODEL);
            paramsMap.put("id", "" + app.getmLoginUser().id);
            paramsMap.put("token", "" + app.getmLoginUser().token);
            // The page is sent as a string. The request body is built from the map after the
            // verify value is added.
            paramsMap.put("page", "" + currentPage);
            String verify = StringUtils.convertToVerify(paramsMap);
            paramsMap.put("verify", verify);
            String bodyParams = StringUtils.convertToJsonParams(paramsMap);
            app.mOkHttpClientUtils.post(Settings.STORES_STORES_COLLECTION, bodyParams, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    // Every success response first shows the list and hides the empty layout. The
                    // empty layout may be shown again below.
                    refreshListView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    L.e(TAG, "我的收藏:" + result);
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getMyFavoriteData(result);
                        if (responseBodyOB != null) {
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB bodyOB = responseBodyOB.body;
                                // The list is cleared only after a successful page-1 response, so
                                // the old items stay on screen if the request fails.
                                if (currentPage == 1) {
                                    myFavoriteOBs.clear();
                                }
                                if (bodyOB != null) {
                                    List<MyFavoriteOB> temp = bodyOB.favoriteOBs;
                                    if (temp != null) {
                                        // A short page ends paging only during a pull gesture.
                                        // Trace: page 1 returns 10 items, so the field becomes 2.
                                        // A pull-up requests page 2 and gets 4 items, so
                                        // isLoaderFinish becomes true and the field stays 2. If
                                        // the first load without a gesture returns 3 items, the
                                        // field stays 1, and a pull-up requests page 1 again,
                                        // which replaces the list.
                                        if (temp.size() < 10) {
                                            if (refreshView != null)
                                                isLoaderFinish = true;
                                        } else {
                                            FavoriteFragment.this.currentPage++;
                                        }
                                        myFavoriteOBs.addAll(temp);
                                    }
                                    if (adapter != null)
                                        adapter.notifyDataSetChanged();
                                }
                                // The empty-state layout appears only when page 1 comes back with
                                // no items. An empty later page leaves the list visible.
                                if(currentPage == 1 && myFavoriteOBs.size()<=0)
                                {
                                    refreshListView.setVisibility(View.GONE);
                                    noDataLayout.setVisibility(View.VISIBLE);
                                }
                            } else if (responseBodyOB.resultCode == 10) {
                                // Result code 10 restarts MainActivity with the exit and login
                                // flags and closes this screen.
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(activity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                activity.finish();
                            } else {
                                Toast.makeText(activity, responseBodyOB.messageCodeMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    closeProgress();
                    // The spinner is stopped on both success and failure, so the pull view does
                    // not stay in its refreshing state.
                    if (refreshView != null)
                        refreshView.onRefreshComplete();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    if (refreshView != null)
                        refreshView.onRefreshComplete();
                }
            });

        } catch (Exception e) {
            // Exceptions thrown before the request is sent are only logged. The spinner is not
            // stopped here, and the progress indicator stays open if showProgress already ran.
            L.e(TAG, "initDatas Error:" + e.getMessage());
        }
    }

    /**
     * 登陆弹框
     */
    private void loginUser() {
        // Any earlier login dialog is dismissed, so repeated loads while logged out do not stack
        // dialogs.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new AlertCustomerDialog(activity);
        dialog.builder().setCancelable(true).
                setLogoImage(R.drawable.dialog_image).
                setMsg("你还没有加入我们哦").
                setNeBtn("已有帐号", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // Both buttons finish the host activity after starting the next screen, so
                        // the user leaves the favorites screen either way.
                        intent.putExtra("START_TAG", 1);
                        activity.startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    }
                }).
                setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(activity, JoinOurActivity.class);
                        startActivity(intent);
                        activity.finish();
                        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

                    }
                }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(final PullToRefreshBase<ListView> refreshView) {
        // Posting the load to the handler runs it on the handler's thread after the pull callback
        // returns, not inside it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                currentPage = 1;
                isLoaderFinish = false;
                initDatas(currentPage, refreshView);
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
                // Once the last page has loaded, pull-up only ends the spinner.
                if (isLoaderFinish) {
                    refreshView.onRefreshComplete();
                } else {
                    // currentPage here is the field, which holds the next page set by the last
                    // full-page response.
                    initDatas(currentPage, refreshView);
                }
            }
        });
    }

    /**
     * The handler uses no messages. It exists only so the pull callbacks can post their Runnables.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            // The clicked position is shifted down by one to get the list index. For example, the
            // first data row is reported as 1 and maps to index 0. An index outside the list is
            // caught below.
            MyFavoriteOB myFavoriteOB = myFavoriteOBs.get(i - 1);
            if (myFavoriteOB != null) {
                // Only status "1" opens the goods detail, and any other status shows an
                // invalid-goods toast. The item data is handed over through the static
                // GoodsDetailActivity.modelOB before the activity starts.
                if ("1".equals(myFavoriteOB.status)) {
                    TypeModelOB typeModelOB = new TypeModelOB();
                    typeModelOB.goods_id = myFavoriteOB.goods_id;
                    typeModelOB.photo = myFavoriteOB.photo;
                    typeModelOB.original_price = myFavoriteOB.original_price;
                    typeModelOB.price = myFavoriteOB.price;
                    typeModelOB.title = myFavoriteOB.goods_name;
                    GoodsDetailActivity.modelOB = typeModelOB;
                    Intent intent = new Intent(getActivity(), GoodsDetailActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                } else {
                    ToastUtil.show("此商品是无效商品");
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here to match the registration in onCreate, so events stop once the fragment
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onMessage(FavoriteEventOB favoriteEventOB) {
        if (favoriteEventOB != null) {
            //收藏
            if ("FavoriteFragment".equals(favoriteEventOB.tag)) {
                currentPage = 1;
                isLoaderFinish = false;
                initDatas(currentPage, null);
            }
        }
    }

}
