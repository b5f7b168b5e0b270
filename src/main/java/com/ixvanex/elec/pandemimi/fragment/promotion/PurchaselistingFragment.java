/*
 * Shows the logged-in user's purchased promotions in a pull-to-refresh grid, loading them page by
 * page through a signed POST request. onCreateView binds the views, wires the adapter and
 * listeners in init, then loads page 1. Pull-down, the retry image and pull-up all go through
 * initData, which shares currentPage, isFinishLoad and modelOBs with the adapter and the
 * listeners. A page of fewer than ten rows marks the list finished, so pull-up stops requesting; a
 * full page advances currentPage. Without a logged-in user, a dialog offering login or joining
 * replaces the request.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sollarix.ui.BaseFragment;

import com.base.support.app.App;
import com.base.support.dialog.AlertCustomerDialog;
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
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PurchaseModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：购买列表
 */
public class PurchaselistingFragment extends BaseFragment {

    /**
     * Also used as the analytics page name, so the start call in onResume and the end call in
     * onPause refer to the same page.
     */
    private String TAG="PurchaselistingFragment";
    private App app;
    private KProgressHUD mKProgressHUD;

    @BindView(R.id.pur_no_datas)
    LinearLayout purNoData;
    @BindView(R.id.purchaselisting_refresh)
    PullToRefreshGridView purchaselistingRefresh;
    Unbinder unbinder;
    @BindView(R.id.reset_again)
    ImageView resetAgain;

    /**
     * Next page to request, counted from 1; pull-down and retry reset it to 1, and it advances
     * only after a full page arrives.
     */
    private int currentPage=1;
    /**
     * Page size sent to the server as the "num" parameter.
     */
    private int NUM = 10;
    private int ACTIVITY_TYPE = 1;
    /**
     * Set once a short page arrives; while it is true, pull-up only ends the refresh animation and
     * sends no request.
     */
    private boolean isFinishLoad =false;
    /**
     * Rows accumulated across pages; the adapter and the row click listener both index into this
     * list by position.
     */
    private List<PurchaseModel> modelOBs=new ArrayList<>();
    private MyGridAdapter myGridAdapter;
    private AlertCustomerDialog customerDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.layout_fragment_purchaselisting,null);
        // Binding must come before init, because init attaches the adapter and listeners to the
        // bound grid.
        unbinder=ButterKnife.bind(this,view);
        init();
        initData(currentPage,null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * Reuses the existing HUD if there is one, otherwise creates a spinner the user cannot cancel;
     * closeProgress drops it, so the next call builds a new one.
     */
    public void showProgress(){
        if(mKProgressHUD==null) {
            mKProgressHUD=KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中...").setCancellable(false);
            mKProgressHUD.show();
        }else{
            mKProgressHUD.show();
        }
    }

    public void closeProgress(){
        if(mKProgressHUD!=null) {
            mKProgressHUD.dismiss();
            mKProgressHUD=null;
        }
    }

    private void init(){
        // The application object supplies the login user, the HTTP client and the image loader
        // used throughout this class.
        app= (App) getActivity().getApplicationContext();
        purchaselistingRefresh.setOnRefreshListener(new MyRefreshListner());
        myGridAdapter=new MyGridAdapter();
        purchaselistingRefresh.setAdapter(myGridAdapter);
        purchaselistingRefresh.setOnItemClickListener(new MyGridItemClickListener());
    }

    /**
     * Requests one page; refreshView is non-null only for pull gestures and is completed when the
     * response or failure arrives, while the first load and the retry pass null.
     */
    private void initData(final int page, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            // No request is sent without a logged-in user; the pull animation is still ended so
            // the widget does not keep spinning.
            if(app.getmLoginUser()==null){
                checkLoginUser();
                if(refreshView!=null){
                    refreshView.onRefreshComplete();
                }
                return;
            }
            // Page 1 empties the grid at once, so stale rows are not shown while the new request
            // is pending.
            if(page==1){
                modelOBs.clear();
                if(myGridAdapter!=null){
                    myGridAdapter.notifyDataSetChanged();
                }
            }
            Map<String, String> paramsMap = new ParamsMap();
            paramsMap.put("app_type", Settings.APP_TYPE);
            paramsMap.put("app_version", Settings.APP_VERSION);
            if(app.getmLoginUser()!=null) {
                paramsMap.put("id", app.getmLoginUser().id);
                paramsMap.put("token", app.getmLoginUser().token);
            }
            paramsMap.put("page", "" + page);
            paramsMap.put("num", "" + NUM);
            paramsMap.put("activity_type", "" + ACTIVITY_TYPE);
            // The verify value is derived from the entries put so far, so any parameter added
            // after this line would not be covered by it.
            paramsMap.put("verify", StringUtils.convertToVerify(paramsMap));
            String params = StringUtils.convertToJsonParams(paramsMap);
            // The progress HUD is closed on every exit that follows: at the end of onReqSuccess,
            // in onReqFailed and in the catch block.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.GET_ADVANCE_LIST, params, new ReqCallBack<String>() {

                @Override
                public void onReqSuccess(String s) {
                    L.e(TAG, "onReqSuccess------:" + s);
                    ResponseBodyOB responseBodyOB = JsonUtils.getPurchaseListModel(s);
                    if (responseBodyOB != null){
                        // Code 1 is handled as success and code 2 shows the server's message; any
                        // other code only ends the refresh and redraws the grid below.
                        if (responseBodyOB.resultCode == 1) {
                            BodyOB body=responseBodyOB.body;
                            if(body!=null){
                                List<PurchaseModel> orders=body.purchaseModels;
                                if(orders!=null){
                                    purchaselistingRefresh.setVisibility(View.VISIBLE);
                                    purNoData.setVisibility(View.GONE);
                                    if (currentPage == 1) {
                                        modelOBs.clear();
                                    }
                                    // Example: if 10 rows arrive on page 1, currentPage becomes 2
                                    // and the next pull-up requests page 2; if 7 arrive,
                                    // isFinishLoad is set, currentPage stays at 1, and pull-up
                                    // just completes.
                                    if(orders.size()<10){
                                        isFinishLoad=true;
                                    }else{
                                        currentPage++;
                                    }
                                    modelOBs.addAll(orders);

                                    // Only a first page scrolls back to the top, so appended pages
                                    // keep the user's position.
                                    if (page == 1) {
                                        purchaselistingRefresh.getRefreshableView().scrollTo(0, 0);
                                    }
                                }else{
                                    // A missing list shows the no-data panel only for page 1; on
                                    // later pages the rows already loaded stay visible.
                                    if (page == 1) {
                                        ToastUtil.show("无已购活动");
                                        purNoData.setVisibility(View.VISIBLE);
                                        purchaselistingRefresh.setVisibility(View.GONE);
                                    }
                                }
                            }else{
                                if (page == 1) {
                                    purchaselistingRefresh.setVisibility(View.GONE);
                                    purNoData.setVisibility(View.VISIBLE);
                                }
                            }
                        }else if(responseBodyOB.resultCode == 2){
                            ToastUtil.show(""+responseBodyOB.resultMessage);
                        }
                    } else {
                        if (page == 1) {
                            purchaselistingRefresh.setVisibility(View.GONE);
                            purNoData.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs for every parsed or unparsed response, so the pull animation always
                    // ends and the grid redraws from modelOBs.
                    if(refreshView!=null){
                        refreshView.onRefreshComplete();
                    }
                    if(myGridAdapter!=null){
                        myGridAdapter.notifyDataSetChanged();
                    }
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    L.e(TAG, "errorMsg:" + errorMsg);
                    ToastUtil.show("数据失败");
                    closeProgress();
                    if(refreshView!=null){
                        refreshView.onRefreshComplete();
                    }
                }
            });
        } catch (Exception e) {
            L.e(TAG, "loadData Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.reset_again)
    public void onViewClicked() {
        isFinishLoad=false;
        currentPage=1;
        initData(currentPage,null);
    }

    /**
     * Any dialog still open is dismissed first, so only one is on screen; "已有帐号" opens login with
     * START_TAG 1, and "立刻加入" opens the join screen.
     */
    private void checkLoginUser(){
        if (null != customerDialog) {
            customerDialog.dismiss();
            customerDialog = null;
        }
        customerDialog=new AlertCustomerDialog(getActivity()).builder();
        customerDialog.setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦").setNeBtn("已有帐号", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),LoginActivity.class);
                intent.putExtra("START_TAG",1);
                startActivity(intent);
            }
        }).setPoBtn("立刻加入", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(),JoinOurActivity.class);
                startActivity(intent);
            }
        }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
    }

    /**
     * Holds the child views of one grid cell, looked up once when the cell is inflated and then
     * reused through the cell's tag.
     */
    class ViewHolder{
        ImageView img_goods;
        TextView promotion_detail, deadline, shop_name,goods_describe;
        private TextView advance_yue,rebate_yue,rebate_yue_title;
        private LinearLayout goods_lisst,rebate_yue_linea;

        public ViewHolder(View view) {
            img_goods = (ImageView) view.findViewById(R.id.img_goods);
            promotion_detail = (TextView) view.findViewById(R.id.promotion_detail);
            deadline = (TextView) view.findViewById(R.id.deadline);
            shop_name = (TextView) view.findViewById(R.id.shop_name);
            goods_describe = (TextView) view.findViewById(R.id.goods_describe);
            advance_yue = (TextView) view.findViewById(R.id.advance_yue);
            rebate_yue = (TextView) view.findViewById(R.id.rebate_yue);
            rebate_yue_title = (TextView) view.findViewById(R.id.rebate_yue);
            goods_lisst = (LinearLayout) view.findViewById(R.id.goods_lisst);
            rebate_yue_linea = (LinearLayout) view.findViewById(R.id.rebate_yue_linea);

        }

    }

    /**
     * Draws modelOBs in the grid; its count follows the list's size, so notifyDataSetChanged must
     * follow every change to modelOBs.
     */
    class MyGridAdapter extends BaseAdapter {

        LayoutInflater inflater=null;

        public MyGridAdapter(){
            inflater=LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return modelOBs==null?0:modelOBs.size();
        }

        @Override
        public Object getItem(int position) {
            return modelOBs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled cell reuses its holder from the tag instead of inflating the layout and
            // looking up its views again.
            if(convertView==null){
                convertView=inflater.inflate(R.layout.grid_item_purchase_listing,parent,false);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            final PurchaseModel purchaseModel=modelOBs.get(position);
            if(purchaseModel!=null){
                app.imageLoader.displayImage(purchaseModel.img,holder.img_goods);
                holder.shop_name.setText(purchaseModel.shop_name);
                holder.advance_yue.setText("¥"+ StringUtils.formatIndex(purchaseModel.advance_balance));
                holder.rebate_yue.setText("¥"+StringUtils.formatIndex(purchaseModel.rebates_balance));
                holder.goods_describe.setText(purchaseModel.activity_name);
                // Builds the label from price and rebates, each passed through formatIndex, joined
                // by the fixed text fragments.
                holder.promotion_detail.setText("预存"+ StringUtils.formatIndex(purchaseModel.price)+"万返点"+ StringUtils.formatIndex(purchaseModel.rebates)+"%");
                // A tap on the inner goods layout opens the payment list for this advance_id,
                // separate from the grid's item click.
                holder.goods_lisst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String book_advance_id=purchaseModel.advance_id;;
                        Intent intent=new Intent(getActivity(),PromotionPaymentListActivity.class);
                        intent.putExtra("advance_id",book_advance_id);
                        startActivity(intent);
                    }
                });
                // Colors are reset for every cell before the disabled check, because a recycled
                // cell may still carry the grey styling from an earlier disabled row.
                holder.rebate_yue.setTextColor(getResources().getColor(R.color.text_main1));
                holder.rebate_yue_title.setTextColor(getResources().getColor(R.color.text_main1));
                // A value of 1 greys the rebate block, strikes through the balance and dims its
                // text; any other value gives a transparent background.
                if (purchaseModel.rebates_balance_disabled == 1) {
                    holder.rebate_yue_linea.setBackgroundResource(R.color.gray_bg);
                    TextViewUtils.addCenterLine(holder.rebate_yue);
                    holder.rebate_yue.setTextColor(Color.parseColor("#666666"));
                    holder.rebate_yue_title.setTextColor(Color.parseColor("#666666"));
                } else {
                    holder.rebate_yue_linea.setBackgroundResource(R.color.trans);
                }
            }

            return convertView;
        }
    }

    /**
     * Links the grid's two pull gestures to initData: pull-down restarts paging, and pull-up
     * continues it.
     */
    class MyRefreshListner implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
            // Pull-down resets paging and reloads page 1 on the UI thread, passing refreshView so
            // its animation is ended by the response.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    currentPage=1;
                    isFinishLoad=false;
                    initData(currentPage,refreshView);
                    Log.e(TAG, "刷新");
                }
            });
        }

        @Override
        public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
            // Pull-up waits 200 ms, then either ends the animation when every page is loaded or
            // requests currentPage.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(isFinishLoad){
                        refreshView.onRefreshComplete();
                    }else {
                        initData(currentPage,refreshView);
                    }
                }
            },200);
        }

    }

    /**
     * Row tap opens the purchase detail screen, passing advance_id as a string.
     */
    class MyGridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            PurchaseModel purchaseModel = modelOBs.get(position);
            if (purchaseModel != null) {
                Intent intent = new Intent(getActivity(), PayedDetailActivity.class);
                intent.putExtra("advance_id",""+purchaseModel.advance_id);
                startActivity(intent);
            }
        }
    }

    /**
     * Used only to post the delayed pull-up load; it handles no messages of its own.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

}
