/*
 * Shows a paged list of after-shipment refund applications and lets the user cancel one. Pull-down
 * refresh, setStatus and a successful cancel all reset page to 1 and call initData. Load-more
 * calls initData with the current page. initData posts a signed request and, on resultCode 1,
 * clears the shared list for page 1, then appends any rows and advances page. A sequence number
 * drops responses from superseded requests. Tapping a row opens its details, and the cancel button
 * asks for confirmation before cancelRefund sends a separate signed request and reloads on
 * success.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sollarix.widget.util.TextUtil;

import com.base.support.app.App;
import com.base.support.app.BaseFragment;
import com.base.support.dialog.AlertIOSDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DeviceUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.beans.CommitPostSaleBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.refund.adapter.RefundAfterAdapter;
import com.ixvanex.elec.pandemimi.fragment.refund.bean.RefundAfterSendModel;
import com.ixvanex.elec.pandemimi.fragment.userinfo.myorder.PostSaleDetailsActivity;
import com.ixvanex.elec.pandemimi.view.CustomRefreshFooter;
import com.ixvanex.elec.pandemimi.view.CustomRefreshHeader;
import com.mivifen.listener.CancleRefundListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalvovan.util.GsonUtil;
import net.zalvovan.util.NetWorkUtils;
import net.zalvovan.util.RetrofitRequestManager;

/**
 * 销售后申请 - 发货后
 */
public class RefundAfterSendFragment extends BaseFragment {
    public final static String TAG = "RefundAfterSendFragment";

    /**
     * The view is inflated once per fragment instance; later onCreateView calls rebind the fields
     * and return it, so the init steps never run twice.
     */
    private View rootview;
    private Unbinder unbinder;
    private App app;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smart_refresh;

    /**
     * Built once in initAdapter on refundAfterSendList, so the fragment and the adapter work on
     * the same rows.
     */
    private RefundAfterAdapter afterAdapter;                    //Adapter

    private AlertIOSDialog iosDialog;

    /**
     * Handed to the adapter's constructor. It is cleared when page 1 arrives and is then filled
     * through addData.
     */
    private List<RefundAfterSendModel.RefundAfterSend> refundAfterSendList = new ArrayList<>(); //售后申请列表

    /**
     * Page size sent with every list request.
     */
    private int num = 10;               //默认每页显示

    /**
     * Filter sent as the status parameter. It starts at -1 until setStatus supplies another value.
     */
    private int status = -1;                 //订单搜索状态
    /**
     * Next page to request. It starts at 1 and is advanced only after a non-empty page arrives.
     */
    private int page = 1;

    /**
     * Raised by each initData call. A success callback whose captured value no longer matches
     * returns without touching the list.
     */
    private int requestSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootview == null) {
            // The application object supplies the logged-in user and the HTTP client that initData
            // uses.
            app = (App) getActivity().getApplication();
            rootview = inflater.inflate(R.layout.fragment_refund_after, container, false);
            unbinder = ButterKnife.bind(this, rootview);

            // Order matters: initView and initAdapter need the views bound above, and initData
            // needs app. The adapter must exist before a response can arrive.
            initView();
            initAdapter();
            initData();
        } else {
            unbinder = ButterKnife.bind(this, rootview);
        }
        return rootview;
    }

    private void initView() {
        //是否使用自带的下拉刷新
        smart_refresh.setEnableRefresh(true);
        //是否使用自带的上拉加载
        smart_refresh.setEnableLoadMore(true);
        smart_refresh.setRefreshHeader(new CustomRefreshHeader(getActivity()));
        smart_refresh.setRefreshFooter(new CustomRefreshFooter(getActivity()));
        smart_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting page makes the response clear the list before adding rows.
                page = 1;
                initData();
            }
        });
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Requests the current page, which the last non-empty load already advanced.
                initData();
            }
        });
    }

    private void initAdapter() {
        if (afterAdapter == null) {
            afterAdapter = new RefundAfterAdapter(refundAfterSendList);
            afterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked row's model is read from the adapter's data, which is the list
                    // this fragment fills.
                    RefundAfterSendModel.RefundAfterSend item = (RefundAfterSendModel.RefundAfterSend) adapter.getData().get(position);

                    //售后申请详情
                    Intent intent = new Intent(getActivity(), PostSaleDetailsActivity.class);
                    // The details screen receives the application id as the string extra refundId.
                    intent.putExtra("refundId",""+item.getApply_id());
                    startActivity(intent);

                    getActivity().overridePendingTransition(R.anim.slide_right_in,
                            R.anim.slide_left_out);
                }
            });

            afterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {

                    final RefundAfterSendModel.RefundAfterSend refundAfterSend = (RefundAfterSendModel.RefundAfterSend) adapter.getData().get(position);
                    switch (view.getId()) {
                        //点击撤销申请
                        case R.id.tv_refund_cancel:
                            // Only the confirm button acts: it sends the cancel request for this
                            // row's apply_id. The negative button's handler does nothing itself.
                            iosDialog = new AlertIOSDialog(getActivity()).builder()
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
                                    })
                                    .setPoBtn("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            newCancleOrderApply(""+refundAfterSend.getApply_id());
                                        }
                                    });
                            iosDialog.show();
                            break;

                        default:
                            break;
                    }
                }
            });


            recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycler.setAdapter(afterAdapter);

            // Empty view for a list with no rows. Its action button is hidden, so only the title
            // shows.
            View view = View.inflate(getActivity(), R.layout.layout_no_data, null);
            TextView titles = (TextView) view.findViewById(R.id.no_data_titles);
            final TextView textView = (TextView) view.findViewById(R.id.no_data_button);
            textView.setVisibility(View.GONE);
            titles.setText("数据为空");
            afterAdapter.setEmptyView(view);
        }
    }

    /**
     * 刷新列表
     */
    public void setStatus(int status) {
        // Changes the filter and reloads from the first page. For example, setStatus(2) sends
        // status=2 with page=1 and replaces the list.
        this.status = status;
        page = 1;
        initData();
    }

    private void initData() {
        try {
            // verify is computed over the fields already present and then added. Any field put
            // after it would not be covered by the signature.
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            // If getmLoginUser() is null this throws, and the catch below stops the refresh
            // animations and closes the progress.
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            params.put("page", page + "");
            params.put("num", num + "");
            params.put("status", status + "");
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);

            String json = StringUtils.convertToJsonParams(params);
            L.e(TAG, "json:" + json);

            showProgress();
            // Captured per request so the callback can tell whether a newer initData has started
            // since.
            final int seq = ++requestSeq;
            app.mOkHttpClientUtils.post(Settings.REFUND_AFTER_SEND + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "售后申请-发货后:" + result);
                    // A superseded response returns here, before the refresh animations are
                    // finished or the progress is closed.
                    if (seq != requestSeq) {
                        return;
                    }
                    // smart_refresh can be null here because the callback may run after
                    // onDestroyView unbinds the views.
                    if (smart_refresh != null) {
                        smart_refresh.finishRefresh();
                        smart_refresh.finishLoadMore();
                    }
                    if (!TextUtils.isEmpty(result)) {
                        Gson gson = new Gson();
                        RefundAfterSendModel mine = gson.fromJson(result, RefundAfterSendModel.class);
                        if (mine.resultCode == 1) {
                            // Only the first page replaces the list. Later pages append to it.
                            if (page == 1) {
                                if (refundAfterSendList != null) {
                                    refundAfterSendList.clear();
                                }
                            }

                            // page advances only when rows come back. For example, page 1 returns
                            // 10 rows, page becomes 2, and the next load-more asks for page 2. An
                            // empty reply leaves page unchanged.
                            List<RefundAfterSendModel.RefundAfterSend> listBody = mine.getBody().getList();
                            if (listBody != null && listBody.size() > 0) {
                                afterAdapter.isUseEmpty(false);
                                if (afterAdapter != null) {
                                    page++;
                                    afterAdapter.addData(listBody);
                                }
                            } else {
                                if (afterAdapter != null) {
                                    // With no rows the empty view is enabled and the adapter
                                    // redrawn. After a page-1 clear this shows the empty layout.
                                    afterAdapter.isUseEmpty(true);
                                    afterAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Any other result code only shows the server's message. The list and
                            // page stay as they were.
                            ToastUtil.show(mine.resultMessage);
                        }
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A failure leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    if (smart_refresh != null) {
                        smart_refresh.finishRefresh();
                        smart_refresh.finishLoadMore();
                    }
                    ToastUtil.show(errorMsg);
                    closeProgress();
                }
            });
        } catch (Exception e) {
            // A thrown exception still stops the refresh animations and closes the progress, so
            // the list is not left spinning.
            L.e(TAG, e.getMessage() + "");
            if (smart_refresh != null) {
                smart_refresh.finishRefresh();
                smart_refresh.finishLoadMore();
            }
            closeProgress();
        }
    }

    /**
     * 申请取消接口
     *
     * @param apply_id 申请id
     */
    private void newCancleOrderApply(String apply_id) {
        // Logs any exception from building or sending the cancel request, so it does not escape
        // the dialog's click handler.
        try {
            cancleRefund(apply_id);
        } catch (Exception e) {
            L.e(TAG, e.getMessage());
        }
    }

    /**
     * 撤销申请接口
     *
     * @param apply_id 申请id
     */
    public void cancleRefund(String apply_id) {

        Map<String, String> params = new ParamsMap();
        params.put("app_type", Settings.APP_TYPE);
        params.put("app_version", Settings.APP_VERSION);
        // Unlike initData, the user id and token are added only when a user is logged in.
        if (app.getmLoginUser() != null) {
            params.put("id", app.getmLoginUser().id + "");
            params.put("token", app.getmLoginUser().token + "");
        }

        //设备类型
        params.put("device_type", Build.BRAND + "");
        //设备号	手机设备软件生成的唯一识别号
        String deviceId = DeviceUtils.getUniqueId(getActivity());
        // Uses the network utility's device id when the generated unique id is empty.
        if (!TextUtil.isEmpty(deviceId)) {
            params.put("device_code", deviceId);
        } else {
            params.put("device_code", NetWorkUtils.getDeviceID());
        }

        // An empty id leaves out refund_id, but the request is still sent.
        if (!TextUtils.isEmpty(apply_id)) {
            params.put("refund_id", apply_id);//申请id
        }

        String verify = StringUtils.convertToVerify(params);
        params.put("verify", verify);

        String json = StringUtils.convertToJsonParams(params);
        showProgress();
        RetrofitRequestManager.getInstance().CancleRefund(json, new CancleRefundListener() {
            @Override

            public void CancleRefundOnSuccess(Object object) {
                closeProgress();
            if(object!=null){
                // The response object is turned back into JSON and parsed as CommitPostSaleBean to
                // read its result code.
                String json=GsonUtil.GsonString(object);
                if(!TextUtils.isEmpty(json)){
                    CommitPostSaleBean id=GsonUtil.GsonToBean(json,CommitPostSaleBean.class);
                    if(id!=null){
                        if(id.resultCode==1){
                            if(id.getBody()!=null){
                                id.getBody();
                                // A successful cancel reloads the list from page 1, so it shows
                                // the server's data after the cancel.
                                page = 1;
                                initData();
                            }
                        }else if(id.resultCode==10){
                            App.getInstance().clesrCount();
                            // getActivity() is checked because the callback can arrive after the
                            // fragment has detached.
                            if (getActivity() != null) {
                                Intent intent=new Intent(getActivity(),LoginActivity.class);
                                intent.putExtra("START_TAG",1);
                                startActivity(intent);
                                getActivity().finish();
                                Toast.makeText(getActivity(),id.resultMessage, Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            ToastUtil.show(""+id.resultMessage);
                        }
                    }

                }
            }
            }

            @Override
            public void CancleRefundOnFailed(String status) {
                closeProgress();
                // The failure text from the listener is shown as is, and the list is not reloaded.
                ToastUtil.show(status);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding on each destroyed view pairs with the rebind that onCreateView does every time
        // it returns the cached root view.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
