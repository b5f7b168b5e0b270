/*
 * Shows a pageable list of refund requests for the logged-in user, fetched from the server and
 * filtered by a status code. onCreateView builds the view once; initView wires pull-to-refresh and
 * load-more, initAdapter attaches the adapter with its empty-state view, and initData posts the
 * page request. Refresh, setStatus and a successful cancellation reset page to 1 before calling
 * initData, while load-more keeps the current page. Each successful non-empty response appends its
 * items and advances page. Tapping an item's tv_order_detail view asks for confirmation and then
 * posts a cancellation of that order's refund request, after which the list reloads from page 1.
 */
package com.ixvanex.elec.pandemimi.fragment.refund.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.refund.adapter.RefundBeforeAdapter;
import com.ixvanex.elec.pandemimi.fragment.refund.bean.RefundBeforeSendModel;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RefundBeforeSendFragment extends BaseFragment {
    public static final String TAG = "RefundBeforeSendFragment";
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    private View rootview;
    private Unbinder unbinder;
    private App app;
    /**
     * Backing list handed to the adapter constructor; a page 1 response clears it before new items
     * are added.
     */
    private List<RefundBeforeSendModel.RefundBeforeSend> refundBeforeSendList = new ArrayList<>();
    private RefundBeforeAdapter beforeAdapter;

    /**
     * Items requested per page, sent as the "num" parameter.
     */
    private int num = 10;
    /**
     * Stays -1 until setStatus is called and is sent unchanged as the "status" filter.
     */
    private int status = -1;
    /**
     * Next page to request; starts at 1 and grows by one only after a non-empty page.
     */
    private int page = 1;
    /**
     * Incremented on each initData call so a callback can tell whether a newer request has started
     * since it was sent.
     */
    private int requestSeq = 0;

    private AlertIOSDialog iosDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated and loaded only once. Later calls bind the cached view again
        // and return it without fetching again.
        if (rootview == null) {
            // Needs an attached activity; app supplies the login user and the HTTP client for
            // every request.
            app = (App) getActivity().getApplication();
            rootview = inflater.inflate(R.layout.fragment_refund_before, container, false);
            unbinder = ButterKnife.bind(this, rootview);

            // initView and initAdapter must run after binding because they use recycler and
            // smart_refresh.
            initView();
            initAdapter();
            initData();
        } else {
            // onDestroyView unbinds, which clears the bound view fields, so the cached view is
            // bound again before it is returned.
            unbinder = ButterKnife.bind(this, rootview);
        }

        return rootview;
    }


    /**
     * Switches the filter and restarts paging, so the page 1 response replaces the current list
     * instead of appending to it.
     */
    public void setStatus(int status) {
        this.status = status;
        page = 1;
        initData();
    }

    private void initView() {
        smart_refresh.setEnableRefresh(true);
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        smart_refresh.setRefreshFooter(new CustomRefreshFooter(getActivity()));

        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 1 makes the response clear the list before adding items.
                page = 1;
                initData();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Keeps page as the last non-empty response left it, so this fetches the following
                // page; after an empty page, page is unchanged and the same page is asked for
                // again.
                initData();
            }
        });
    }

    private void initAdapter() {


        // The adapter, its click listener and the empty view are created only on the first
        // onCreateView.
        if (beforeAdapter == null) {
            beforeAdapter = new RefundBeforeAdapter(refundBeforeSendList);

            beforeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item is captured as a final local so the dialog's confirm listener can
                    // read its order id later.
                    final RefundBeforeSendModel.RefundBeforeSend refundBeforeSend = (RefundBeforeSendModel.RefundBeforeSend) adapter.getData().get(position);

                    switch (view.getId()) {
                        // This is the only view id handled; it opens a confirmation dialog whose
                        // confirm button cancels the refund request.
                        case R.id.tv_order_detail:
                            iosDialog = new AlertIOSDialog(getActivity())
                                    .builder()
                                    .setPosBtnColor("#E93421")
                                    .setPosBtnBackGroundColor("#E93421")
                                    .setNeBtnColor("#333333")
                                    .setNeBtnBackGroundColor("#FFFFFF")
                                    .setCancelable(true)
                                    .setMsg("是否撤销订单的退款申请?")
                                    .setNeBtn("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }).setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //CANCEL ORDER
                                            cancleOrderApply(refundBeforeSend.getOrder_id()+"");
                                        }
                                    });
                            iosDialog.show();

                            break;
                    }
                }
            });

            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycler.setAdapter(beforeAdapter);

            // Empty-state view: its button is hidden and only the title text is shown.
            View emptyView = View.inflate(getActivity(), R.layout.layout_no_data, null);
            TextView noDataTitles = (TextView) emptyView.findViewById(R.id.no_data_titles);
            TextView noDataButton = (TextView) emptyView.findViewById(R.id.no_data_button);
            noDataButton.setVisibility(View.GONE);
            noDataTitles.setText("数据为空");
            beforeAdapter.setEmptyView(emptyView);
        }
    }

    private void initData() {

        try {
            // Order matters: verify is computed from the entries already in the map, so a
            // parameter put after it would not be part of that value.
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            map.put("id", app.getmLoginUser().id);
            map.put("token", app.getmLoginUser().token);
            map.put("page", page + "");
            map.put("num", num + "");
            map.put("status", status + "");
            map.put("verify", StringUtils.convertToVerify(map));
            String data = StringUtils.convertToJsonParams(map);
            // the request body carries the login token, so only the paging state is logged
            L.e(TAG, "json: page=" + page + ", status=" + status);
            // Pre-increment, so the first call sends seq 1. If setStatus starts request 4 while
            // request 3 is in flight, the callback for 3 sees 3 != 4 and returns early.
            final int seq = ++requestSeq;
            showProgress();

            app.mOkHttpClientUtils.post(Settings.REFUND_BEFORE_SEND + "", data, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "售后申请-发货前:" + result);
                    // Dropping an older response keeps a page fetched under a previous filter or
                    // page from being mixed into the newer results.
                    if (seq != requestSeq) {
                        return;
                    }

                    // smart_refresh is null after onDestroyView unbinds, so a response arriving
                    // after the view is gone skips these calls.
                    if (smart_refresh != null) {
                        smart_refresh.finishRefresh();
                        smart_refresh.finishLoadMore();
                    }

                    if (!TextUtils.isEmpty(result)) {
                        RefundBeforeSendModel refundBeforeSendModel = new Gson().fromJson(result, RefundBeforeSendModel.class);
                        // resultCode 1 counts as success; any other code shows resultMessage as a
                        // toast and leaves the list as it is.
                        if (refundBeforeSendModel.resultCode == 1) {

                            // Only a first-page response clears the list; later pages append.
                            if (page == 1 && refundBeforeSendList != null) {
                                refundBeforeSendList.clear();
                            }

                            List<RefundBeforeSendModel.RefundBeforeSend> listbefore = refundBeforeSendModel.getBody().getList();
                            // Example: page 1 returns 10 items, they are appended and page becomes
                            // 2, so the next load-more asks for page 2.
                            if (listbefore != null && listbefore.size() > 0) {
                                beforeAdapter.isUseEmpty(false);
                                if (beforeAdapter != null) {
                                    beforeAdapter.addData(listbefore);
                                    page++;
                                }
                            } else {
                                //设置空白view
                                if (beforeAdapter != null) {
                                    // An empty page turns the empty view on and redraws; after a
                                    // page 1 clear this leaves a list showing the empty-state
                                    // view.
                                    beforeAdapter.isUseEmpty(true);
                                    beforeAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtil.show(refundBeforeSendModel.resultMessage);
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (smart_refresh != null) {
                        smart_refresh.finishRefresh();
                        smart_refresh.finishLoadMore();
                    }
                    ToastUtil.show(errorMsg);
                    closeProgress();
                }
            });

        } catch (Exception ex) {
            // Any exception while building or posting the request lands here; the refresh
            // indicators and progress are stopped so the screen does not stay in a loading state.
            L.e(TAG, "" + ex.getMessage());

            if (smart_refresh != null) {
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
            }

            closeProgress();
        }

    }

    /**
     * Posts a cancellation of one order's refund request; on success the list reloads from page 1,
     * and result code 10 sends the user back to MainActivity.
     */
    private void cancleOrderApply(String order_id) {
        try {

            showProgress();
            Map<String, String> map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // Unlike initData, this request also sends the device model.
            map.put("device_type", Build.MODEL + "");
            map.put("id", app.getmLoginUser().id + "");
            map.put("token", app.getmLoginUser().token + "");
            map.put("order_id", order_id + "");
            // Computed after every other parameter is in the map, so all of them feed into verify.
            map.put("verify", StringUtils.convertToVerify(map));
            String data = StringUtils.convertToJsonParams(map);
            // the request body carries the login token, so only the order id is logged
            L.e(TAG, "订单退款取消json: order_id=" + order_id);

            app.mOkHttpClientUtils.post(Settings.ORDER_CANCEL_REFUND_APPLY_ORDER + "", data, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "订单退款取消:" + result);

                    // An empty response only closes the progress indicator.
                    if (TextUtils.isEmpty(result)) {
                        closeProgress();
                    } else {
                        ResponseBodyOB model = JsonUtils.getAddEvaluate(result);
                        if (model != null) {
                            if (model.resultCode == 1) {
                                closeProgress();
                                page = 1;
                                // Paging restarts so the list is rebuilt from a fresh first page
                                // after the cancellation.
                                initData();
                            } else if (model.resultCode == 10) {
                                // Result code 10: clesrCount is called, then MainActivity starts
                                // with App_Exit and App_Login set to true, followed by
                                // onBackAnima.
                                App.getInstance().clesrCount();
                                // Skipped when the fragment is no longer attached to an activity.
                                if (getActivity() != null) {
                                    Intent in = new Intent(getActivity(), MainActivity.class);
                                    in.putExtra("App_Exit", true);
                                    in.putExtra("App_Login", true);
                                    ToastUtil.show("账号登录过期,请重新登录");
                                    startActivity(in);
                                    onBackAnima();
                                }
                                closeProgress();
                            } else {
                                ToastUtil.show(model.resultMessage + "");
                                closeProgress();
                            }
                        } else {
                            closeProgress();
                        }
                    }
                    // Runs after every branch above, so progress is closed again even where a
                    // branch already closed it.
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failure only closes progress: no toast, and the list is left unchanged.
                    closeProgress();
                }
            });

        } catch (Exception ex) {
            L.e(TAG, "cancleOrder Error:" + ex.getMessage());
            closeProgress();
        }
    }


    @Override
    public void onDestroyView() {
        // Only the bindings are released; rootview is kept so the next onCreateView can reuse it.
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();
    }
}
