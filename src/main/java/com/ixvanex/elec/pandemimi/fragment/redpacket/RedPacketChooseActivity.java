/*
 * Lets a logged-in user pick one red packet (coupon) for an order and returns the choice to the
 * screen that launched it. initView creates the shared bodyBeanList and its adapter. initData then
 * posts the order type, goods and vouchers from the launching intent to the settlement endpoint,
 * fills the list and pre-checks the entry whose voucher id equals the incoming coupon_id. Tapping
 * a usable row runs resetCheck, which leaves only the tapped row checked. Confirming returns the
 * number of usable packets plus the first checked usable packet's id and cut money.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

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

public class RedPacketChooseActivity extends BaseActivity {
    private String TAG = this.getClass().getSimpleName();
    /**
     * Created once in initView and bound to bodyBeanList, so refreshing the list only needs
     * notifyDataSetChanged.
     */
    private CommonAdapter<ChooseRedpacket.BodyBean> adapter = null;
    /**
     * Rows shown by the adapter; initData refills it in place and resetCheck and the confirm
     * button read each entry's check flag.
     */
    private List<ChooseRedpacket.BodyBean> bodyBeanList = null;
    @BindView(R.id.title_topbar)
    TextView titleTopbar;
    @BindView(R.id.red_packet_receiver)
    ListView redPacketReceiver;
    @BindView(R.id.reset_again)
    ImageView resetAgain;
    @BindView(R.id.no_data_titles)
    TextView noDataTitles;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    /**
     * Set in initView; initData dereferences it, so initView must run first.
     */
    private App app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_choose);
        ButterKnife.bind(this);
        // Order matters: initData needs app, bodyBeanList and the adapter that initView sets up.
        initView();
        initData();
    }

    public void initData() {
        try {
            // Without a logged-in user there is no id or token to sign the request, so the screen
            // closes at once.
            if (app.getmLoginUser() == null) {
                ToastUtil.show("请先登录账号");
                onBackAnima();
                return;
            }
            Intent intent = getIntent();
            if (intent != null) {
                String orderType = intent.getStringExtra("order_type");
                String voucherIdString = intent.getStringExtra("voucher_id");

                String coupon_id = intent.getStringExtra("coupon_id");
                L.e(TAG, "couponId:" + coupon_id);
                // The voucher_id and goods_info extras are JSON array strings, deserialized
                // straight into lists that go into the request body.
                List<String> vouchers = GsonImpl.get().toList(voucherIdString, String.class);
                String goods_info = intent.getStringExtra("goods_info");
                L.e(TAG, "goodsInfo:" + goods_info);
                List<GoodsInfoOB> goodsInfoList = GsonImpl.get().toList(goods_info, GoodsInfoOB.class);
                Map<String, Object> params = new ParamsMap();
                params.put("app_type", Settings.APP_TYPE);
                params.put("app_version", Settings.APP_VERSION);
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
                params.put("order_type", orderType);
                // the signature covers only the parameters added so far
                params.put("verify", StringUtils.convertToVerifys(params));
                params.put("goods_info", goodsInfoList);
                params.put("voucher_id", vouchers);
                // The whole parameter map, nested lists included, is sent as one JSON body.
                String requestBody = GsonImpl.get().toJson(params);
                showProgress();
                app.mOkHttpClientUtils.post(Settings.SETTLEMENT_GET_CAN_USE_COUPON + "", requestBody, new ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        L.e(TAG, "" + result);
                        // If the response does not parse to an object, the list and views stay as
                        // they were and only the progress dialog is closed.
                        ChooseRedpacket chooseRedpacket = GsonImpl.get().toObject(result, ChooseRedpacket.class);
                        if (chooseRedpacket != null) {
                            int resultCode = chooseRedpacket.getResultCode();
                            String resultMessage = chooseRedpacket.getResultMessage();
                            if (resultCode == 1) {
                                List<ChooseRedpacket.BodyBean> bodyBean = chooseRedpacket.getBody();
                                // A null or empty body shows the no-data layout; bodyBeanList is
                                // not cleared in that case, so it keeps any earlier entries while
                                // the list view is hidden.
                                if (bodyBean != null && bodyBean.size() > 0) {
                                    // Results replace the contents of bodyBeanList. This list is the
                                    // instance given to the adapter, so notifyDataSetChanged is
                                    // enough to show them.
                                    bodyBeanList.clear();
                                    bodyBeanList.addAll(bodyBean);
                                    // Example: coupon_id "12" and an entry with voucher_id "12"
                                    // gives that entry a check mark. Entries that do not match
                                    // keep the flag they had after parsing.
                                    for (ChooseRedpacket.BodyBean bean : bodyBeanList) {
                                        if (bean != null) {
                                            String voucher_id = bean.getVoucher_id();
                                            if (!TextUtils.isEmpty(voucher_id)) {
                                                if (voucher_id.equals(coupon_id)) {
                                                    bean.setIscheck(true);
                                                }
                                            }
                                        }
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    noDataLayout.setVisibility(View.GONE);
                                    redPacketReceiver.setVisibility(View.VISIBLE);
                                } else {
                                    noDataLayout.setVisibility(View.VISIBLE);
                                    redPacketReceiver.setVisibility(View.GONE);
                                }
                            } else if (resultCode == 10) {
                                // login expired: go back to the main screen and log in again
                                Intent intent = new Intent(RedPacketChooseActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(RedPacketChooseActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            } else {
                                ToastUtil.show("" + resultMessage);
                            }
                        }
                        // Runs after every parsed response, whatever its result code, so the
                        // dialog opened by showProgress is always closed on success.
                        closeProgress();
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // Failure only closes the dialog and logs; the list is left unchanged and
                        // no message is shown.
                        closeProgress();
                        L.e(TAG, "" + errorMsg);
                    }
                });
            } else {
                ToastUtil.show("数据异常请重新进入");
                onBackAnima();
            }
        } catch (Exception e) {
            L.e(TAG, "initData Error:" + e.getMessage());
            closeProgress();
        }
    }

    /**
     * Returns null for an empty string and a list for a JSON array. If the string is not valid
     * JSON, the exception is swallowed and the empty list made before parsing is returned.
     */
    private List<String> getVoucherList(String voucher) {
        List<String> strings = null;
        try {
            if (!TextUtils.isEmpty(voucher)) {
                strings = new LinkedList<>();
                JSONArray array = new JSONArray(voucher);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        strings.add(array.getString(i));
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;
    }

    /**
     * Builds GoodsInfoOB items from a JSON array string. goods_id falls back to 0 when missing,
     * but a missing num throws and ends parsing. Example:
     * [{"goods_id":5,"num":"2"},{"goods_id":6}] returns a list with only goods 5.
     */
    private List<GoodsInfoOB> getGoodsInfo(String goods_info) {
        List<GoodsInfoOB> list = null;
        try {
            if (!TextUtils.isEmpty(goods_info)) {
                list = new LinkedList<>();
                JSONArray array = new JSONArray(goods_info);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject != null) {
                            GoodsInfoOB infoOB = new GoodsInfoOB();
                            int goods_id = jsonObject.optInt("goods_id");
                            String num = jsonObject.getString("num");
                            infoOB.setNum(num);
                            infoOB.setGoods_id(goods_id);
                            list.add(infoOB);
                        }
                    }

                }
            }
        } catch (Exception e) {
            L.e(TAG, "getGoodsInfo Error:" + e.getMessage());
        }
        return list;
    }

    @Override
    public void initView() {
        super.initView();
        // Keeps the same list instance across calls, so an adapter made earlier still points at
        // the data shown.
        if (bodyBeanList == null) {
            bodyBeanList = new LinkedList<ChooseRedpacket.BodyBean>();
        } else {
            bodyBeanList.clear();
        }
        app = ((App) getApplicationContext());
        noDataTitles.setText("暂未可选取红包");
        titleTopbar.setText("选择红包");
        noDataLayout.setBackgroundColor(getResources().getColor(R.color.crnter_line_color));
        titleTopbar.setTextColor(Color.parseColor("#464646"));
        titleTopbar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        if (adapter == null) {
            // Each row shows the packet's titles and amounts, plus a circle whose image follows
            // the entry's check flag.
            adapter = new CommonAdapter<ChooseRedpacket.BodyBean>(this, bodyBeanList, R.layout.item_first_type_choose_coupons) {
                @Override
                public void convert(ViewHolder holder, final ChooseRedpacket.BodyBean coupons, final int position) {
                    if (coupons == null) return;
                    holder.setText(R.id.tv_coupons_title, coupons.getTop_title());
                    holder.setText(R.id.coupons_bus_money, coupons.getCut_money() + "");
                    holder.setText(R.id.coupons_bus_money_full, coupons.getFull_money() + "");
                    holder.setText(R.id.tv_period_of_validity, "" + coupons.getBottom_title());
                    holder.setText(R.id.store_coupon_limit, "" + coupons.getBottom_detail());

                    // canUse and ischeck are captured when the row is bound. Because resetCheck
                    // calls notifyDataSetChanged, rows are rebound and these values stay current.
                    final int canUse = coupons.getCan_use();
                    ImageView choose = holder.getView(R.id.iv_store_coupons_btn);
                    choose.setTag(coupons);
                    final boolean ischeck = coupons.ischeck();
                    if (ischeck) {
                        choose.setBackgroundResource(R.drawable.coupons_check_circle);
                    } else {
                        choose.setBackgroundResource(R.drawable.uncheck_circle);
                    }

                    choose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 0 only shows a message, 1 toggles the row, and any other value makes
                            // the tap do nothing.
                            if (canUse == 0) {
                                ToastUtil.show("不可使用");
                            } else if (canUse == 1) {
                                // Example: tapping a checked row at position 2 calls
                                // resetCheck(false, 2) and leaves no row checked; tapping an
                                // unchecked one checks it alone.
                                resetCheck(!ischeck, position);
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

    /**
     * Sets the entry at position to isChoose and clears every other entry, so after a tap at most
     * one packet is checked; the adapter is then refreshed.
     */
    private void resetCheck(boolean isChoose, int position) {
        try {
            if (bodyBeanList != null && bodyBeanList.size() > 0) {
                for (int i = 0; i < bodyBeanList.size(); i++) {
                    ChooseRedpacket.BodyBean bean = bodyBeanList.get(i);
                    if (position == i) {
                        bean.setIscheck(isChoose);
                    } else {
                        bean.setIscheck(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * The back key runs onBackAnima, and the event is still passed on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.back_topbar, R.id.reset_again, R.id.sure_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_topbar:
                onBackAnima();
                break;
            case R.id.reset_again:
                // Reloads the list from the server with the same intent extras.
                initData();
                break;
            case R.id.sure_choose:
                // With an empty list the confirm button does nothing and no result is set.
                if (bodyBeanList != null && bodyBeanList.size() > 0) {
                    // count the usable red packets and take the first checked one
                    int canChoose = 0;
                    ChooseRedpacket.BodyBean chooseBean = null;
                    for (int i = 0; i < bodyBeanList.size(); i++) {
                        ChooseRedpacket.BodyBean bean = bodyBeanList.get(i);
                        if (bean != null && bean.getCan_use() == 1) {
                            if (bean.ischeck() && chooseBean == null) {
                                chooseBean = bean;
                            }
                            canChoose++;
                        }
                    }
                    Intent intent = new Intent();
                    int size = bodyBeanList.size();

                    // "-1" and -1 are sent when no usable packet is checked. Example: three
                    // entries, two with can_use 1, the second of them checked with cut money 10,
                    // gives countRedpack 2, that voucher id and coupon_money "10".
                    String coupon_id = "-1";
                    int coupon_money = -1;
                    if (chooseBean != null) {
                        coupon_id = chooseBean.getVoucher_id();
                        coupon_money = chooseBean.getCut_money();
                    }

                    intent.putExtra("countRedpack", canChoose);
                    // Both values go back as strings, so a null voucher id arrives as "null".
                    intent.putExtra("coupon_id", coupon_id + "");
                    intent.putExtra("coupon_money", coupon_money + "");
                    setResult(Activity.RESULT_OK, intent);
                    onBackAnima();
                }
                break;
        }
    }
}
