/*
 * Shows a pull-to-refresh grid of promotion items that are fetched page by page, and opens a
 * detail screen for a tapped item. Creating the view binds the grid, attaches the adapter and
 * listeners, then loads page 1. Both pull directions go through initData, which posts signed
 * parameters and on success merges the results into modelOBs, the list that the adapter and the
 * click listener read. The field currentPage advances only after a full page, and isFinishLoad
 * stops further pull-up requests once a short page arrives. A progress dialog is shown for each
 * request and closed on success, on failure and when initData catches an exception.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sollarix.ui.BaseFragment;

import com.base.support.app.App;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.fragment.promotion.entity.PromotionModel;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodslistingFragment extends BaseFragment {
    private MyGridAdapter myGridAdapter;
    /**
     * Used both as the log tag and as the page name reported to analytics.
     */
    private String TAG = "GoodslistingFragment";

    private App app;
    /**
     * Created lazily by showProgress and reset to null by closeProgress, so the first request
     * after a close builds a fresh dialog.
     */
    private KProgressHUD mKProgressHUD;

    //商品列表
    @BindView(R.id.promotionlisting_refresh)
    PullToRefreshGridView promotionlistingRefresh;

    Unbinder unbinder;
    /**
     * Next page to request: it starts at 1, pull-down resets it to 1, and it is incremented only
     * when a response holds a full NUM items.
     */
    private int currentPage = 1;
    /**
     * Page size sent as "num"; a response with fewer items than this is treated as the last page.
     */
    private int NUM = 10;
    private int ACTIVITY_TYPE = 1;
    private boolean isFinishLoad = false;        //判断是否完全刷新
    /**
     * Never replaced, only cleared and appended to, so the adapter and click listener always read
     * the same list.
     */
    private List<PromotionModel> modelOBs = new ArrayList<>();         //数据源
    /**
     * Adds no message handling; it is only used to post the delayed pull-up load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_promotionlisting, null);
        // Binding has to come before init, because init uses promotionlistingRefresh.
        unbinder = ButterKnife.bind(this, view);

        init();
        // The first load passes no refresh view, since there is no pull gesture to complete.
        initData(currentPage, null);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics can time how long the page is visible.
        MobclickAgent.onPageStart(TAG); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    public void showProgress() {
        // While a dialog exists, further calls only show it again.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...").setCancellable(false);
            mKProgressHUD.show();

        } else {
            mKProgressHUD.show();
        }
    }

    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }


    //初始化
    private void init() {

        // app supplies the login user, the HTTP client and the image loader used later, so it must
        // be set before initData or getView run.
        app = (App) getActivity().getApplication();

        promotionlistingRefresh.setOnRefreshListener(new MyRefreshListner());
        myGridAdapter = new MyGridAdapter();
        promotionlistingRefresh.setAdapter(myGridAdapter);
        promotionlistingRefresh.setOnItemClickListener(new MyGridItemClickListener());
    }

    private void initData(final int currentPage, final PullToRefreshBase<ScrollView> refreshView) {
        try {
            // Page 1 clears the list on success, so a reload never appends to old rows.
            Map map = new ParamsMap();
            map.put("app_type", Settings.APP_TYPE);
            map.put("app_version", Settings.APP_VERSION);
            // id and token are sent only when a user is logged in; otherwise the request carries
            // neither.
            if (app.getmLoginUser() != null) {
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);

            }
            map.put("area_code", Settings.AREA_CODE + "");
            map.put("page", currentPage + "");
            map.put("num", NUM + "");
            map.put("activity_type", ACTIVITY_TYPE + "");
            // verify is computed from the entries already in the map, so any parameter put after
            // this line is left out of it.
            map.put("verify", StringUtils.convertToVerify(map));

            String params = StringUtils.convertToJsonParams(map);
            // The dialog is shown before the post; both callbacks and the catch block close it.
            showProgress();
            app.mOkHttpClientUtils.post(Settings.ADVANCE_LIST, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG, "result:" + result);
                    if (!TextUtils.isEmpty(result)) {
                        ResponseBodyOB resultListModelOB = JsonUtils.getGoodsListModel(result);
                        if (resultListModelOB != null) {
                            // Code 1 means success, 10 sends the user back to log in, and any
                            // other code shows the server's message.
                            if (resultListModelOB.resultCode == 1) {
                                if (resultListModelOB.body != null) {
                                    List<PromotionModel> listModelOB = resultListModelOB.body.promotionModels;
                                    if (listModelOB != null) {
                                        // Reads the field, not the parameter; pull-down sets the
                                        // field to 1 before loading, so its results replace the
                                        // list.
                                        if (GoodslistingFragment.this.currentPage == 1) {
                                            modelOBs.clear();
                                        }
                                        // With NUM 10, a response of 7 items sets isFinishLoad and
                                        // leaves currentPage unchanged, while 10 items move
                                        // currentPage from 1 to 2, so the next pull-up asks for
                                        // page 2; the items are appended in both cases.
                                        if (listModelOB.size() < NUM) {
                                            isFinishLoad = true;
                                        } else {
                                            GoodslistingFragment.this.currentPage++;
                                        }
                                        modelOBs.addAll(listModelOB);
                                    }
                                }
                            } else if (resultListModelOB.resultCode == 10) {
                                // When the session has expired, MainActivity is started with exit
                                // and login flags; this is skipped if the fragment is no longer
                                // attached.
                                App.getInstance().clesrCount();
                                if (getActivity() != null) {
                                    Intent intent = new Intent(getActivity(), MainActivity.class);
                                    intent.putExtra("App_Exit", true);
                                    intent.putExtra("App_Login", true);
                                    Toast.makeText(getActivity(), "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                    startActivity(intent);
                                }
                            } else {
                                // Concatenating with an empty string turns a null message into the
                                // text "null".
                                ToastUtil.show(resultListModelOB.resultMessage + "");
                            }
                        }
                    }
                    // Completion, adapter refresh and closing the dialog run whatever the result
                    // code, so the grid never stays stuck in its refreshing state.
                    if (refreshView != null) {
                        //先停止信号
                        refreshView.onRefreshComplete();
                    }
                    //刷新数据
                    if (myGridAdapter != null) {
                        myGridAdapter.notifyDataSetChanged();
                    }
                    // Uses the page number this request was made with, so only page-1 loads scroll
                    // the grid back to the top.
                    if (currentPage == 1 && promotionlistingRefresh != null) {
                        promotionlistingRefresh.getRefreshableView().smoothScrollToPosition(0);
                    }
                    //关闭
                    closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // On failure the list and currentPage stay as they were, so a later pull-up
                    // asks for the same page again.
                    if (refreshView != null) {
                        refreshView.onRefreshComplete();
                    }
                    if (myGridAdapter != null) {
                        myGridAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.show("数据失败");
                    //关闭
                    closeProgress();
                }
            });

        } catch (Exception e) {
            // Catches errors thrown while building or posting the request; in that case the
            // refresh view is not completed here.
            L.e(TAG, "loadData Error:" + e.getMessage());
            //关闭
            closeProgress();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound grid field when the view is destroyed.
        unbinder.unbind();
    }


    class MyGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return modelOBs == null ? 0 : modelOBs.size();
        }

        @Override
        public Object getItem(int position) {
            return modelOBs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row's position doubles as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            ViewHolder holder;
            // A row is inflated only when there is no view to recycle; recycled rows take their
            // holder from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.grid_item_promotion_goods, parent, false);
                holder = new ViewHolder();
                holder.img_goods = (ImageView) convertView.findViewById(R.id.img_goods);
                holder.img_progress = (ImageView) convertView.findViewById(R.id.img_progress);
                holder.deadline = (TextView) convertView.findViewById(R.id.deadline);
                holder.promotion_detail = (TextView) convertView.findViewById(R.id.promotion_detail);
                holder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
                holder.goods_describe = (TextView) convertView.findViewById(R.id.goods_describe);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PromotionModel m = modelOBs.get(position);
            // Loads the image into the row through the app-wide image loader.
            app.imageLoader.displayImage(m.img, holder.img_goods);
            // Only statuses "0" and "1" set an image. Any other status clears the image.
            if ("0".equals(m.status)) {
                holder.img_progress.setImageResource(R.drawable.nobegin);
            } else if ("1".equals(m.status)) {
                holder.img_progress.setImageResource(R.drawable.begin);
            } else {
                holder.img_progress.setImageDrawable(null);
            }
            holder.shop_name.setText(m.shop_name);
            // A null show_title is shown as the text "null".
            holder.promotion_detail.setText("" + m.show_title);
            try {
                holder.deadline.setText("活动时间：" + m.start_time + " - " + m.end_time);
                holder.goods_describe.setText(m.activity_name);
            } catch (Exception e) {
                L.e(TAG, "" + e.getMessage());
            }
            return convertView;
        }
    }

    class ViewHolder {
        ImageView img_goods;
        ImageView img_progress;
        TextView deadline;         //活动时间
        TextView promotion_detail;   //商品描述
        TextView shop_name;          //店铺名称
        TextView goods_describe;
    }

    class MyGridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Clicking a cell uses its position directly as an index into modelOBs.
            String promotionId = modelOBs.get(position).advance_id;
            Intent detailIntent = new Intent(getActivity(), GoodsDetailActivity.class);
            detailIntent.putExtra("advance_id", promotionId);
            // The detail screen always receives order type "2" from this list.
            detailIntent.putExtra("order_type", "2");
            startActivity(detailIntent);
        }
    }

    class MyRefreshListner implements PullToRefreshBase.OnRefreshListener2 {

        @Override
        public void onPullDownToRefresh(final PullToRefreshBase refreshView) {
            // Resets paging and reloads page 1. onRefreshComplete is called once the request
            // answers.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Resetting both fields before loading lets page 1 replace the list and
                    // re-enables pull-up loading.
                    currentPage = 1;
                    isFinishLoad = false;
                    initData(currentPage, refreshView);
                    Log.e(TAG, "刷新");
                }
            });
        }

        @Override
        public void onPullUpToRefresh(final PullToRefreshBase refreshView) {
            // After a 100 ms delay it either just completes the gesture, when every page is
            // loaded, or loads currentPage.
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isFinishLoad) {
                        refreshView.onRefreshComplete();
                    } else {
                        initData(currentPage, refreshView);
                    }
                }
            }, 100);
        }
    }

}
