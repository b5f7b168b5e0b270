package com.ixvanex.elec.pandemimi.list_type;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.CommonDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.AddressOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopBean;
import com.ixvanex.elec.pandemimi.ob.GoodsTaidelOB;
import com.ixvanex.elec.pandemimi.ob_event.ConfirmEventOB;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;
import java.util.HashMap;
import java.util.Map;
import net.zalvovan.util.GsonUtil;
import org.greenrobot.eventbus.Subscribe;

@RootLayout(layout = R.layout.activity_goods_detail_cipy)
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener
{

    private App app;
    private GoodsTaidelOB taidelOB;   //商品详情bean类
    private AddressOB addressOB;
    @ViewInject(id = R.id.tv_goods_sku)
    private TextView tvGoodsSku;
    private GoodsPopBean.BodyBean bodyBean;

    private CommonDialog commonDialog;//规格版

    private TextView pop_store, tvAveragePrice;
    private TextView tvFare;
    private boolean isRefrsh = false; //是否刷新
    private boolean isPop = false;

    private FloatPopGoodView pop_content;

    /**
     * 请求商品规格数据，然后显示规格弹窗或刷新已显示的弹窗
     */
    private void showpopWindowBuyCar(final View view, final int type, final boolean showFlag) {
        try {
            Map parms = new ParamsMap();
            parms.put("app_type", Settings.APP_TYPE);
            parms.put("app_version", Settings.APP_VERSION);
            parms.put("id", "" + app.getmLoginUser().id);
            parms.put("token", "" + app.getmLoginUser().token);
            parms.put("goods_id", "" + taidelOB.goods_id);
            // The address is sent only when one has been chosen.
            if (addressOB != null) {
                parms.put("address_id", "" + addressOB.id);
            }
            // The signature is computed from the map as filled so far, so every request field must
            // be put before this line and none after it.
            parms.put("verify", StringUtils.convertToVerify(parms));
            String params = StringUtils.convertToJsonParams(parms);
            L.v(params);
            // The spinner is shown only while refreshing an open dialog; every close below checks
            // the same condition.
            if (commonDialog != null && commonDialog.isShowing()) {
                showProgress();
            }
            app.mOkHttpClientUtils.post(Settings.GOODS_GET_SALE_ATTR, params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    if (commonDialog != null && commonDialog.isShowing()) {
                        closeProgress();
                    }
                    L.v(result);
                    // An empty result, an unparsable body or a null body is dropped without any
                    // message.
                    if (!TextUtils.isEmpty(result)) {
                        GoodsPopBean goodsPopBean = GsonUtil.GsonToBean(result, GoodsPopBean.class);
                        if (goodsPopBean != null) {
                            if (goodsPopBean.resultCode == 1) {
                                bodyBean = goodsPopBean.body;
                                if (bodyBean != null) {
                                    isPop = true;
                                    // A false showFlag opens a new spec dialog; a true one only
                                    // refreshes a dialog that is already showing, and does nothing
                                    // if it has been closed.
                                    if (!showFlag) {
                                        showDialogSku(type);
                                    } else {
                                        if (commonDialog != null && commonDialog.isShowing()) {
                                            if (tvAveragePrice != null) {
                                                // Price and fare are hidden until the user picks
                                                // specs again from the reloaded data.
                                                tvAveragePrice.setVisibility(View.GONE);
                                            }
                                            if (tvFare != null) {
                                                tvFare.setVisibility(View.GONE);
                                            }
                                            setPopDataForRefrsh(pop_store);
                                            if (isRefrsh && tvGoodsSku != null) {
                                                tvGoodsSku.setText("请选择商品规格");
                                            }
                                            // An empty map clears whatever specs were selected,
                                            // since the reloaded stock may no longer match them.
                                            pop_content.setSlectViewString(new HashMap<>());
                                        }
                                    }
                                }
                            } else if (goodsPopBean.resultCode == 10) {
                                // 登录过期，回到主页重新登录
                                Intent intent = new Intent(GoodsDetailActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                Toast.makeText(GoodsDetailActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                startActivity(intent);
                            } else {
                                // String concatenation turns a null message into the text "null"
                                // instead of throwing.
                                ToastUtil.show("" + goodsPopBean.resultMessage);
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    if (commonDialog != null && commonDialog.isShowing()) {
                        closeProgress();
                    }
                }

            });
        } catch (Exception e) {
            if (commonDialog != null && commonDialog.isShowing()) {
                closeProgress();
            }
            L.e("GoodsDetailActivity.class", "showpopWindowBuyCar Error:" + e.getMessage());
        }
    }

    /**
     * 获取焦点 并显示软键盘
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Both flags are needed so requestFocus also succeeds while the device is in touch mode.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Subscribe
    public void onMessage(ConfirmEventOB ob) {
        // Only events that flag a ship-address change reload the address; a null event is ignored.
        if (ob != null && ob.noticeShipAddressAdapter) {
            initAddress();
        }
    }

}
