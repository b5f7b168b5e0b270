/*
 * Shows the detail of one bill. The payment id and type code come from the launching Intent, and
 * the type code becomes a display label. A signed POST then fetches the shop image, name, total
 * and a list of label/value rows. Loading starts from onResume, not onCreate: dillingDetailsOB
 * stays null until a response with resultCode 1 carries details, so each resume before that loads
 * again. A successful response fills the header views and refills monthOBs, the list behind a
 * single adapter built on the first success. The back icon and the hardware back key both leave
 * through onBackAnima.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AsstestBillMonthOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.DillingDetailsOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.CircleImageView;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

@RootLayout(layout = R.layout.activity_dilling_details)
public class DillingDetailsActivity extends BaseActivity {

    /**
     * Serves both as the log tag and as the page name passed to the analytics page start and end
     * calls, which keeps those two calls paired under one name.
     */
    private static final String TAG = "DillingDetailsActivity.class";
    @ViewInject(id = R.id.shop_img)
    private CircleImageView shop_img;
    @ViewInject(id = R.id.shop_name)
    private TextView shop_name;
    @ViewInject(id = R.id.total_fee)
    private TextView total_fee;
    @ViewInject(id = R.id.msg)
    private TextView msg;

    private CommonAdapter<AsstestBillMonthOB> adapter;
    @ViewInject(id = R.id.dilling_bill_item)
    private NOMoveListView moveListView;

    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back_icon;
    private App app;
    private String payment_id;
    private String type;
    /**
     * Null until a successful response delivers details; onResume uses it as its only test for
     * whether loading is still needed.
     */
    private DillingDetailsOB dillingDetailsOB = null;
    /**
     * The adapter is given this same instance, and each successful response clears and refills it
     * in place before notifyDataSetChanged.
     */
    private List<AsstestBillMonthOB> monthOBs = new LinkedList<AsstestBillMonthOB>();
    /**
     * Label for the bill type, computed once from the Intent extra and written to msg after each
     * successful load.
     */
    private String typeName;

    /**
     * Click handler named by the click attribute of the ViewInject annotation on back_icon.
     */
    public void onBack(View v) {
        onBackAnima();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the App instance is captured here; the first load is triggered from onResume.
        app = (App) getApplicationContext();
    }

    /**
     * Reads payment_id and type from the Intent and starts the request; the type label is resolved
     * at the same moment so it is ready when the response arrives.
     */
    private void loadIntentData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                payment_id = intent.getStringExtra("payment_id");
                type = intent.getStringExtra("type");
                typeName = getBillTypeByName(type);
            }
            // Both extras are required: an Intent carrying only a payment id still exits here, and
            // any exception while reading finishes the activity without the animation.
            if (TextUtils.isEmpty(payment_id) || TextUtils.isEmpty(type)) {
                onBackAnima();
                return;
            }
            loadBillDetail(payment_id, type);
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 加载账单数据
     *
     * @param payment_id
     * @param type
     */
    private void loadBillDetail(String payment_id, String type) {

        try {
            if (payment_id != null && !"".equals(payment_id)) {
                showProgress();
                Map map = new ParamsMap();
                map.put("app_type", Settings.APP_TYPE);
                map.put("app_version", Settings.APP_VERSION);
                map.put("id",app.getmLoginUser().id + "");
                map.put("token", app.getmLoginUser().token + "");
                map.put("payment_id", payment_id + ""); // 订单id
                // The verify value is computed from the map holding the five entries above, so it
                // is put last; a parameter added after this line is not part of that computation.
                map.put("verify", StringUtils.convertToVerify(map));
                String json = StringUtils.convertToJsonParams(map);
                // The call returns at once; the views are filled later in the callback, which
                // closes the progress indicator on both the success and failure paths.
                app.mOkHttpClientUtils.post(Settings.ASSETS_BILL_DETAIL + "",
                        json, new ReqCallBack<String>() {
                            @Override
                            public void onReqSuccess(String result) {
                                L.e(TAG, "账单详情数据:" + result);
                                if (!TextUtils.isEmpty(result)) {
                                    ResponseBodyOB RO = JsonUtils.getAssetsBillDetailsData(result);
                                    if (RO != null) {
                                        int code = RO.resultCode;
                                        // Only resultCode 1 with a non-null body and details
                                        // object updates the screen; any other response leaves
                                        // dillingDetailsOB null, so the next onResume requests
                                        // again.
                                        if (code == 1) {
                                            BodyOB bodyOB = RO.body;
                                            if (bodyOB != null) {
                                                DillingDetailsOB ob = bodyOB.dillingDetailsOB;
                                                if (ob != null) {
                                                    dillingDetailsOB = ob;
                                                    // On failure or cancellation the shop image falls
                                                    // back to the placeholder drawable; on completion
                                                    // the loaded bitmap is set explicitly.
                                                    app.imageLoader.displayImage(ob.user_image, shop_img, new ImageLoadingListener() {
                                                        @Override
                                                        public void onLoadingStarted(String s, View view) {

                                                        }

                                                        @Override
                                                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                                                            shop_img.setImageResource(R.drawable.panda_placeholder_2x);

                                                        }

                                                        @Override
                                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                                            shop_img.setImageBitmap(bitmap);

                                                        }

                                                        @Override
                                                        public void onLoadingCancelled(String s, View view) {
                                                            shop_img.setImageResource(R.drawable.panda_placeholder_2x);
                                                        }
                                                    });
                                                    shop_name.setText(ob.user_name);
                                                    total_fee.setText(ob.total_fee);


                                                    msg.setText(typeName);
                                                    // Clearing before addAll makes a repeated load
                                                    // replace the rows instead of appending to them; a
                                                    // null month list leaves the table empty.
                                                    monthOBs.clear();
                                                    List<AsstestBillMonthOB> Ms = ob.monthOBs;
                                                    if (Ms != null) {
                                                        monthOBs.addAll(Ms);
                                                    }

                                                    // The adapter is built and attached only on the
                                                    // first successful load, with each row showing the
                                                    // item's show field as its title and its value field
                                                    // beside it. Later loads reuse it and depend on the
                                                    // in-place refill of monthOBs.
                                                    if (adapter == null) {
                                                        adapter = new CommonAdapter<AsstestBillMonthOB>(DillingDetailsActivity.this, monthOBs, R.layout.layout_dilling_item) {
                                                            @Override
                                                            public void convert(ViewHolder holder, AsstestBillMonthOB asstestBillMonthOB, int position) {
                                                                holder.setText(R.id.pay_type_title, asstestBillMonthOB.show);
                                                                holder.setText(R.id.pay_type, asstestBillMonthOB.value);
                                                            }
                                                        };
                                                        moveListView.setAdapter(adapter);
                                                    }

                                                    // After the block above the adapter is non-null, so
                                                    // every successful load ends with a refresh of the
                                                    // list.
                                                    if (adapter != null) {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Reached for empty text, a null parse result, a code other than 1
                                // and a missing body alike, so the progress indicator is dismissed
                                // on each of those paths.
                                closeProgress();
                            }

                            @Override
                            public void onReqFailed(String errorMsg) {
                                closeProgress();
                            }
                        });
            }
        } catch (Exception e) {
            // Catches exceptions thrown while building or sending the request, such as a null
            // login user from app.getmLoginUser(); the progress indicator shown earlier is closed
            // here.
            L.e(TAG, "loadBillDetail Error:" + e.getMessage());
            closeProgress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Page start and resume are recorded before any load and before super.onResume.
        MobclickAgent.onPageStart(TAG); //统计页面
        MobclickAgent.onResume(this);          //统计时长
        // Loads only while no details have arrived, so returning to a filled screen does not
        // refetch. When the ids were already read, the request is retried directly; otherwise the
        // Intent is read first, as on the first resume.
        if (dillingDetailsOB == null) {
            if (!TextUtils.isEmpty(payment_id) && !TextUtils.isEmpty(type)) {
                loadBillDetail(payment_id, type);
            } else {
                loadIntentData();
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);          // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }

    /**
     * Maps a type code string from "0" to "9" to its display label; for example "3" returns the
     * label stored under "3". An empty type, a code outside that set such as "10", or an exception
     * all yield an empty string.
     */
    public String getBillTypeByName(String type) {
        try {
            if (TextUtils.isEmpty(type)) {
                return "";
            }
            Map map = new LinkedHashMap();
            map.put("0", "全部");
            map.put("1", "消费");
            map.put("2", "退款");
            map.put("3", "充值");
            map.put("4", "提现");
            map.put("5", "返点");
            map.put("6", "预付款充值");
            map.put("7", "预付款消费");
            map.put("8", "预付款返点");
            map.put("9", "预付款退款");
            if(map.containsKey(type)){
                return (String) map.get(type);
            }
        } catch (Exception e) {
            L.e(TAG, "getBillTypeByName Error:" + e.getMessage());
        }
        return "";
    }

    // 监听Android自身返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key runs the same animated exit as the back icon, and the event is
        // then still passed on to the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackAnima();
        }
        return super.onKeyDown(keyCode, event);
    }


}
