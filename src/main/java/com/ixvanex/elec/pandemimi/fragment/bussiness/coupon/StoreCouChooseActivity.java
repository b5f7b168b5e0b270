/*
 * Lets the user pick one store coupon for an order and hands the choice back to the screen that
 * started it. onCreate binds the views, then initView sets up a single-choice list over
 * bodyBeanList. Then initData posts the order type, shop id and goods list read from the starting
 * Intent, fills that same list from the reply and pre-checks the coupon whose id matches the
 * passed voucherId. Row taps go through resetCheck, which leaves at most one coupon checked. When
 * the list is not empty, the confirm button returns the checked coupon's voucher_id and cut_money
 * as result extras, or "-1" for both when none is checked. initView must run before initData,
 * because the request callback writes into the list and adapter that initView creates.
 */
package com.ixvanex.elec.pandemimi.fragment.bussiness.coupon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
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
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ChooseRedpacket;
import com.ixvanex.elec.pandemimi.ob.GoodsInfoOB;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择店铺优惠劵
 */
public class StoreCouChooseActivity extends BaseActivity {

    @BindView(R.id.red_packet_receiver)
    ListView redPacketReceiver;
    @BindView(R.id.reset_again)
    ImageView resetAgain;
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.sure_choose)
    TextView sureChoose;
    @BindView(R.id.back_topbar)
    ImageView backTopbar;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;

    /**
     * Adapter shown by redPacketReceiver; it is built once in the first initView call and
     * afterwards only refreshed with notifyDataSetChanged.
     */
    private CommonAdapter<ChooseRedpacket.BodyBean> adapter = null;
    /**
     * Rows behind the adapter; after the first initView it is only cleared or appended to, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    private List<ChooseRedpacket.BodyBean> bodyBeanList = null;
    /**
     * Application object set in initView; initData reads the logged-in user and the HTTP client
     * from it, so initView has to run first.
     */
    private App app;
    private String TAG = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_cou_choose);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        super.initView();
        // On a repeat call the existing list is emptied rather than replaced.
        if (bodyBeanList == null) {
            bodyBeanList = new LinkedList<>();
        } else {
            bodyBeanList.clear();
        }
        noDataTitles.setText("无优惠劵");
        titleTopbar.setText("选择优惠劵");
        titleTopbar.setTextSize(TypedValue.COMPLEX_UNIT_SP,18.0f);
        titleTopbar.setTextColor(Color.parseColor("#464646"));
        app = (App) getApplicationContext();

        // Only the first call builds and attaches the adapter; later calls just redraw the rows.
        if (adapter == null) {
            adapter = new CommonAdapter<ChooseRedpacket.BodyBean>(
                    this, bodyBeanList, R.layout.item_choose_cou_vou) {
                @Override
                public void convert(ViewHolder holder, ChooseRedpacket.BodyBean couPon, final int position) {
                    // A null element leaves this row's views untouched.
                    if (couPon == null) {
                        return;
                    }
                    holder.setText(R.id.coupons_bus_name, couPon.getTop_title());
                    holder.setText(R.id.coupons_bus_money, couPon.getCut_money() + "");
                    holder.setText(R.id.coupons_bus_money_full, couPon.getFull_money() + "");
                    holder.setText(R.id.store_coupon_bottom_title, "" + couPon.getBottom_title());
                    holder.setText(R.id.store_coupon_limit, "" + couPon.getBottom_detail());
                    // can_use 0 draws the expired style and 1 draws the usable style; any other
                    // value keeps whatever background the views already had.
                    final int canUse = couPon.getCan_use();
                    if (canUse == 0) {
                        // 设置无效的背景
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_failure);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else if (canUse == 1) {
                        //设置可用的背景
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                    }

                    final ImageView imageView = holder.getView(R.id.store_coupons_btn);
                    imageView.setTag(couPon);
                    // The checked state is read once, when the row is drawn, and the listener
                    // below captures it. A tap therefore asks resetCheck for the opposite state:
                    // an unchecked row becomes the only checked one, and a checked row becomes
                    // unchecked.
                    final boolean aBoolean = couPon.ischeck();
                    if (aBoolean) {
                        imageView.setBackgroundResource(R.drawable.choose);
                    } else {
                        imageView.setBackgroundResource(R.drawable.not_choose);
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 是否可用
                            if (canUse == 0) {
                                ToastUtil.show("不可使用");
                            } else if (canUse == 1) {
                                resetCheck(!aBoolean, position);
                            }
                        }
                    });
                }
            };

            redPacketReceiver.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    // 选择优惠劵
    private void resetCheck(boolean b, int positin) {
        try {
            // An empty list has nothing to change, so no redraw happens.
            if (bodyBeanList != null && bodyBeanList.size() > 0) {
                for (int i = 0; i < bodyBeanList.size(); i++) {
                    ChooseRedpacket.BodyBean couPon = bodyBeanList.get(i);
                    if (positin == i) {
                        couPon.setIscheck(b);
                    } else {
                        couPon.setIscheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the coupons usable for this order and appends them to bodyBeanList. Both request
     * callbacks call closeProgress, and so does the catch block when building the request throws.
     */
    public void initData() {
        try {
            // Without a logged-in user there is no id or token to send, so the screen closes
            // before any request is made.
            if (app.getmLoginUser() == null) {
                ToastUtil.show("请先登录账号");
                onBackAnima();
                return;
            }

            Intent intent = getIntent();
            if (intent != null) {
                final String orderType = intent.getStringExtra("order_type");
                String shopId = intent.getStringExtra("shop_id");
                // voucherId is used only to pre-check the matching row in the reply.
                final String voucherId = intent.getStringExtra("voucherId");
                L.e(TAG, "voucherId:" + voucherId);

                String goodsInfoStr = intent.getStringExtra("goods_info");
                L.i(TAG, "goodsInfo:" + goodsInfoStr);

                // goods_info arrives as a JSON string and is turned into a list, so that it goes
                // into the request body as an array of objects.
                List<GoodsInfoOB> goodsInfoList = GsonImpl.get().toList(goodsInfoStr, GoodsInfoOB.class);

                Map<String, Object> map = new ParamsMap();
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                map.put("id", app.getmLoginUser().id);
                map.put("token", app.getmLoginUser().token);
                map.put("order_type", orderType);
                map.put("shop_id", shopId);
                // At this point the map holds every entry except goods_info, which is added only
                // after convertToVerifys has run; moving this line would change what that call
                // receives.
                map.put("verify", StringUtils.convertToVerifys(map));
                map.put("goods_info", goodsInfoList);

                String json = GsonImpl.get().toJson(map);
                showProgress();
                app.mOkHttpClientUtils.post(Settings.SETTLEMENT_GET_CAN_USE_VOUCHER + "", json, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "" + result);
                        ChooseRedpacket redpacket = GsonImpl.get().toObject(result, ChooseRedpacket.class);
                        if (redpacket != null) {
                            int resultCode = redpacket.getResultCode();
                            String message = redpacket.getResultMessage();
                            // resultCode 1 means success, 10 ends the session, and any other code
                            // shows the server's message.
                            if (resultCode == 1) {
                                List<ChooseRedpacket.BodyBean> body = redpacket.getBody();
                                if (body != null && body.size() > 0) {
                                    // Server rows are added to the shared list, then the
                                    // empty-state layout is hidden and the list is shown.
                                    bodyBeanList.addAll(body);
                                    noDataLayout.setVisibility(View.GONE);
                                    redPacketReceiver.setVisibility(View.VISIBLE);
                                    for (ChooseRedpacket.BodyBean bodyBean : bodyBeanList) {
                                        if (bodyBean == null) {
                                            continue;
                                        }
                                        String voucher_id = bodyBean.getVoucher_id();
                                        // Every row whose non-empty id equals voucherId is
                                        // checked; when voucherId is null, equals returns false,
                                        // so no row is pre-checked.
                                        if (!TextUtils.isEmpty(voucher_id) && voucher_id.equals(voucherId)) {
                                            bodyBean.setIscheck(true);
                                        }
                                    }

                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    redPacketReceiver.setVisibility(View.GONE);
                                }
                            } else if (resultCode == 10) {
                                // Session expired: the app's count is cleared and MainActivity is
                                // opened with App_Exit and App_Login set to true.
                                App.getInstance().clesrCount();
                                Intent it = new Intent(StoreCouChooseActivity.this, MainActivity.class);
                                it.putExtra("App_Exit", true);
                                it.putExtra("App_Login", true);
                                Toast.makeText(StoreCouChooseActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                StoreCouChooseActivity.this.startActivity(it);
                            } else {
                                ToastUtil.show("" + message);
                            }
                        }
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        closeProgress();
                    }
                });

            } else {
                // If there is no Intent, the screen shows a toast and closes instead of sending a
                // request.
                ToastUtil.show("数据异常请重新进入");
                onBackAnima();
            }
        } catch (Exception e) {
            // Any exception while building or sending the request is logged, and the progress
            // indicator is hidden.
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * 把json转集合
     */
    private List<GoodsInfoOB> getGoodsInfo(String args) {
        List<GoodsInfoOB> list = null;
        try {

            if (!TextUtils.isEmpty(args)) {
                list = new LinkedList<>();

                JSONArray jsonArray = new JSONArray(args);
                if (jsonArray.length() > 0) {

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        if (object == null) {
                            continue;
                        }

                        GoodsInfoOB bodyBean = new GoodsInfoOB();
                        int goodsId = object.optInt("goods_id");
                        String num = object.getString("num");

                        bodyBean.setNum("" + num);
                        bodyBean.setGoods_id(goodsId);
                        list.add(bodyBean);
                    }
                }
            }

        } catch (Exception e) {
            L.e(TAG, "getGoodsInfo Error:" + e.getMessage());
        }

        return list;
    }

    @OnClick({R.id.reset_again, R.id.sure_choose, R.id.back_topbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Retry runs the request again.
            case R.id.reset_again:
                initData();
                break;
            case R.id.sure_choose:
                // With an empty list, confirm does nothing and the screen stays open.
                if (bodyBeanList != null && bodyBeanList.size() > 0) {

                    // Defaults sent back when no row is checked, so both extras become "-1".
                    int cut_money = -1;
                    String voucher_id = "-1";
                    ChooseRedpacket.BodyBean bodyBean = null;
                    // The first checked row in list order is the one returned.
                    for (int i = 0; i < bodyBeanList.size(); i++) {
                        ChooseRedpacket.BodyBean bodyBean1 = bodyBeanList.get(i);
                        if (bodyBean1 != null && bodyBean1.ischeck()) {
                            bodyBean = bodyBean1;
                            break;
                        }
                    }

                    Intent intent = new Intent();
                    if (bodyBean != null) {
                        voucher_id = bodyBean.getVoucher_id();
                        cut_money = bodyBean.getCut_money();
                    }
                    // Both values are sent as strings; a coupon with voucher_id "88" and cut_money
                    // 10 returns "88" and "10".
                    intent.putExtra("voucher_id", "" + voucher_id);
                    intent.putExtra("cut_money", "" + cut_money);
                    setResult(Activity.RESULT_OK, intent);
                    onBackAnima();
                }
                break;
            case R.id.back_topbar:
                onBackAnima();
                break;
        }
    }

    /***
     * 监听退出按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs onBackAnima, and the event is still passed on to the superclass
        // afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onBackAnima();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
