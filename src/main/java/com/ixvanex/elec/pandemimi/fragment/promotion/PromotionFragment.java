/*
 * Shows one shop's rows from the advance-list endpoint as a paged pull-to-refresh grid.
 * onCreateView inflates the layout once into rootView, reads the shop id from the "id" argument,
 * starts the first load while the list is empty and attaches a CommonAdapter over modelOBs.
 * loadData posts the page request and, on success, appends the rows and advances currentPage;
 * pull-down resets paging to page 1, and pull-up loads currentPage until a short page sets
 * isFinishLoad. Tapping a cell's goods area opens PromotionPaymentListActivity and a grid item
 * click opens PayedDetailActivity, both carrying the row's advance_id.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.TextViewUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PurchaseModel;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromotionFragment extends BaseFragment {
    private String TAG = getClass().getSimpleName();
    /**
     * Set in onAttach by casting the host, so attaching to any other activity type throws
     * ClassCastException; the adapter is built only when this is non-null.
     */
    private PurchasedlistingActivity activity;
    private CommonAdapter<PurchaseModel> adapter;
    /**
     * Shared by the adapter, loadData and the item click listener; only the success callback
     * changes it, and it then calls notifyDataSetChanged.
     */
    private List<PurchaseModel> modelOBs = new ArrayList<>();
    private App app;
    private PullToRefreshGridView promotionBuyedRefresh;
    private String shopId;

    private View rootView = null;
    /**
     * Next page to request, starting at 1; example: page 1 returns 10 rows so it becomes 2, page 2
     * returns 4 rows so it stays 2, isFinishLoad turns true and the list holds 14 rows.
     */
    private int currentPage = 1;
    /**
     * Sent as "num"; the short-page test in loadData compares with the literal 10, so both have to
     * change together.
     */
    private int NUM = 10;
    private boolean isFinishLoad = false;
    /**
     * Handles no messages; it only posts the refresh runnables to the thread that created the
     * fragment.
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
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (PurchasedlistingActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // The whole method sits in one try block: an exception is only logged and whatever
            // rootView holds is returned, null if inflation itself failed.
            app = (App) getActivity().getApplicationContext();

            // The field outlives each destroyed view, so argument reading, inflation and listener
            // setup happen once per fragment instance.
            if (rootView == null) {
                Bundle args = getArguments();
                if (args != null) {
                    shopId = args.getString("id");
                }

                rootView = inflater.inflate(R.layout.fragment_promotion_buyed_layout, container, false);

                promotionBuyedRefresh = (PullToRefreshGridView) rootView.findViewById(R.id.promotion_buyed_refresh);
                promotionBuyedRefresh.setOnRefreshListener(new MyRefreshListner());
                promotionBuyedRefresh.setOnItemClickListener(new MyGridItemClickListener());

            }

            // Runs on onCreateView only while no rows have been loaded, so a recreated view keeps
            // the rows it already shows. An empty shopId loads nothing.
            if (!TextUtil.isEmpty(shopId) && modelOBs.isEmpty()) {
                loadData(currentPage, null);
            }

            // With activity still null the adapter stays null, setAdapter(null) runs and the next
            // onCreateView tries again.
            if (adapter == null) {
                if (activity != null) {
                    adapter = new CommonAdapter<PurchaseModel>(activity, modelOBs, R.layout.grid_item_purchase_listing) {
                        @Override
                        public void convert(ViewHolder helper, final PurchaseModel item, int position) {
                            // Amounts get a ¥ prefix after StringUtils.formatIndex, and show_title
                            // is joined with an empty string so a null shows as the word null.
                            app.imageLoader.displayImage(item.img, (ImageView) helper.getView(R.id.img_goods));
                            helper.setText(R.id.shop_name, item.shop_name);
                            helper.setText(R.id.advance_yue, "¥" + StringUtils.formatIndex(item.advance_balance));
                            TextView rebateYue = (TextView) helper.getView(R.id.rebate_yue);
                            rebateYue.setText("¥" + StringUtils.formatIndex(item.rebates_balance));
                            helper.setText(R.id.goods_describe, item.activity_name);
                            helper.setText(R.id.promotion_detail, item.show_title + "");
                            helper.setText(R.id.goods_ed_timer, item.start_time + " - " + item.end_time);
                            // Passes advance_id as it is, while the grid item click converts it by
                            // string concatenation.
                            helper.getView(R.id.goods_lisst).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                        String advanceId = item.advance_id;
                                        Intent intent = new Intent(getActivity() , PromotionPaymentListActivity.class);
                                        intent.putExtra("advance_id",advanceId);
                                        startActivity(intent);
                                        onEnterAnima();
                                }
                            });

                            // Colours are reset on every bind before the disabled check, so a
                            // cell's colours depend only on its current item;
                            // rebates_balance_disabled of 1 greys the cell and strikes through the
                            // rebate amount.
                            rebateYue.setTextColor(getResources().getColor(R.color.text_main1));
                            TextView titleYue = (TextView) helper.getView(R.id.rebate_yue_title);
                            titleYue.setTextColor(getResources().getColor(R.color.text_main1));
                            //是否禁用返利余额
                            if (item.rebates_balance_disabled == 1) {
                                helper.getView(R.id.rebate_yue_linea).setBackgroundResource(R.color.gray_bg);
                                TextViewUtils.addCenterLine(rebateYue);
                                rebateYue.setTextColor(Color.parseColor("#666666"));
                                titleYue.setTextColor(Color.parseColor("#666666"));
                            } else {
                                helper.getView(R.id.rebate_yue_linea).setBackgroundResource(R.color.trans);
                            }
                        }
                    };
                }
                promotionBuyedRefresh.setAdapter(adapter);

            }


            //复用rootView时先从原父布局移除
            ViewGroup viewParent = (ViewGroup) rootView.getParent();
            if (viewParent != null) {
                viewParent.removeView(rootView);
            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }


        return rootView;
    }

    /**
     * 加载列表信息
     */
    private void loadData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            // Page 1 empties the list only when its answer arrives, so the grid keeps its rows
            // while loading and after a failure.
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // id and token are sent only when a user is logged in.
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
            }
            map.put("page", "" + page);
            map.put("num", "" + NUM);
            map.put("shop_id", shopId);
            map.put("activity_type", Settings.ACTIVITY_TYPE_ADVANCE + "");
            // Computed from the entries put so far, so it must stay the last parameter added;
            // anything put after it is not part of what verify is derived from.
            map.put("verify", StringUtils.convertToVerify(map));

            final String param = StringUtils.convertToJsonParams(map);
            // Balanced by closeProgress on success, on failure and in the catch block.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.GET_ADVANCE_LIST
                    , param, new ReqCallBack<String>() {
                        @Override
                        public void onReqSuccess(String result) {
                            L.e(TAG, "result:" + result);
                            final ResponseBodyOB dataOb = JsonUtils.getPurchaseListModel(result);
                            if (dataOb != null) {
                                // 1 carries data and 2 shows the server's message; any other code
                                // changes no rows but still falls through to completing the
                                // refresh and notifying the adapter.
                                if (dataOb.resultCode == 1) {
                                    if (dataOb.body != null) {
                                        List<PurchaseModel> listItems = dataOb.body.purchaseModels;
                                        if (listItems != null) {
                                            promotionBuyedRefresh.setVisibility(View.VISIBLE);
                                            if (currentPage == 1) {
                                                modelOBs.clear();
                                            }

                                            if (listItems.size() < 10) {
                                                isFinishLoad = true;
                                            } else {
                                                ++currentPage;
                                            }
                                            modelOBs.addAll(listItems);

                                            // Only a first-page load scrolls back to the top;
                                            // later pages are appended below what the user is
                                            // viewing.
                                            if (page == 1) {
                                                GridView gridView = promotionBuyedRefresh.getRefreshableView();
                                                gridView.scrollTo(0, 0);
                                            }
                                        } else {
                                            // On page 1 a missing list hides the grid; on later
                                            // pages the rows already loaded stay visible.
                                            if (page == 1) {
                                                ToastUtil.show("无已购活动");
                                                promotionBuyedRefresh.setVisibility(View.GONE);
                                            }
                                        }
                                    } else {
                                        if (page == 1) {
                                            promotionBuyedRefresh.setVisibility(View.GONE);
                                        }
                                    }
                                } else if (dataOb.resultCode == 2) {
                                    ToastUtil.show("" + dataOb.resultMessage);

                                }
                            } else {
                                if (page == 1) {
                                    promotionBuyedRefresh.setVisibility(View.GONE);
                                }
                            }
                            //完成刷行
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }

                            if(adapter != null){
                                adapter.notifyDataSetChanged();
                            }

                            closeProgress();
                        }

                        @Override
                        public void onReqFailed(String errorMsg) {
                            L.e(TAG, "errorMsg:" + errorMsg);
                            // currentPage, isFinishLoad and the rows stay unchanged, so pulling up
                            // again retries the same page.
                            ToastUtil.show("数据失败");
                            closeProgress();
                            if (refreshView != null) {
                                refreshView.onRefreshComplete();
                            }
                        }
                    });

        } catch (Exception e) {
            // Covers exceptions while building or sending the request, undoing showProgress and
            // the pull state as onReqFailed does.
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
            if (refreshView != null) {
                refreshView.onRefreshComplete();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        if (out != null) {
            out.putString("tag", "PromotionFragment");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    class MyRefreshListner implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
            // The work is posted to handler rather than run inline, so the load starts after the
            // pull callback returns.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // currentPage 1 is what makes the success callback clear the old rows, and
                    // clearing isFinishLoad re-enables pull-up after the list ran out.
                    currentPage = 1;
                    isFinishLoad = false;
                    loadData(currentPage, refreshView);
                }
            });
        }

        @Override
        public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // After the last page only the indicator is dismissed and no request is sent.
                    if (isFinishLoad) {
                        refreshView.onRefreshComplete();
                    } else {
                        loadData(currentPage, refreshView);
                    }

                }
            });

        }
    }


    class MyGridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes modelOBs directly, the same list the adapter shows; a null
            // advance_id is sent as the text null.
            PurchaseModel purchaseModel = modelOBs.get(position);
            if (purchaseModel != null) {
                Intent intent = new Intent(getActivity(), PayedDetailActivity.class);
                intent.putExtra("advance_id", "" + purchaseModel.advance_id);
                startActivity(intent);
                onEnterAnima();
            }
        }
    }
}
