/*
 * Shows the balance-payment screen for one order and carries out the payment. onCreate reads the
 * order id from the intent, and loadOrderBalance posts a signed request that fills in the price,
 * balance, payee and an expandable list of goods lines. Tapping the pay button opens a password
 * popup, and its callback shows the progress overlay and calls paymenuPassword. That method posts
 * the payment and, depending on the result code, plays a success or failure animation, routes to
 * MainActivity, or opens BalancePayFailActivity. When no user is logged in at either step, a
 * join-or-login dialog appears instead, and onResume reloads once that dialog has led to a login.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.dialog.AlertCustomerDialog;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.JsonUtils;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.PopEnterPassword;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.dictory.JoinOurActivity;
import com.ixvanex.elec.pandemimi.dictory.LoginActivity;
import com.ixvanex.elec.pandemimi.ob.BalancePayDetailOB;
import com.ixvanex.elec.pandemimi.ob.BalancePayOB;
import com.ixvanex.elec.pandemimi.ob.BodyOB;
import com.ixvanex.elec.pandemimi.ob.ResponseBodyOB;
import com.ixvanex.elec.pandemimi.view.MdStyleProgress;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 余额支付
 */
@RootLayout(layout = R.layout.activity_balance_paid)
public class BalancePaidActivity extends BaseActivity {
    /**
     * Application instance cast in onCreate; every request reads the logged-in user and the shared
     * HTTP client from it.
     */
    private App app;
    //返回
    @ViewInject(id = R.id.back_icon, click = "onBack")
    private ImageView back_icon;
    //订单价格
    @ViewInject(id = R.id.balance_paid_price)
    private TextView balance_paid_price;
    //账户余额
    @ViewInject(id = R.id.balance_paid_low)
    private TextView balance_paid_low;
    //收款方
    @ViewInject(id = R.id.order_balance_value)
    private TextView order_balance_value;

    //点击余额交易展开
    @ViewInject(id = R.id.order_balance_image)
    private ImageView order_balance_image;
    //listview
    @ViewInject(id = R.id.order_balance_listview)
    private NOMoveListView noMoveListView;
    //点击展开账单列表
    @ViewInject(id = R.id.order_balance_frame, click = "onBalancePaid")
    private FrameLayout order_balance_frame;
    //余额交易text
    @ViewInject(id = R.id.balance_paid)
    private TextView balance_paid;
    //立即支付
    @ViewInject(id = R.id.sure_pay_btn, click = "onSurePay")
    private Button surePayBtn;

    /**
     * Pre-payment data from the last successful load; it stays null until then. onResume uses its
     * absence to decide whether to reload, and onSurePay and the insufficient-balance branch read
     * the price, payee and balance from it.
     */
    private BalancePayOB balancePayOB;
    /**
     * Join-or-login dialog; it stays non-null after being shown so that onResume can tell the user
     * left from here to log in.
     */
    private AlertCustomerDialog customerDialog;
    /**
     * Loading spinner; closeProgress sets it back to null, so the next showProgress builds a new
     * one.
     */
    private KProgressHUD mKProgressHUD;
    /**
     * Used both as the log tag and as the analytics page name in onResume and onPause.
     */
    private String TAG = "BalancePaidActivity.class";
    @Override
    public void showProgress() {
        // Only the first call after a close builds the spinner; it is not cancellable, so the user
        // cannot dismiss it while a load runs.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    @Override
    public void closeProgress() {
        // Does nothing when no spinner exists, so success, failure and catch paths can each call
        // it.
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }
    //关闭页面
    public void onBack(View view) {
        finish();
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    /**
     * 点击展开
     *
     * @param view
     */
    public void onBalancePaid(View view) {
        try {
            // Toggles the goods list. Showing it switches the arrow to the down image, and if the
            // adapter exists but has zero rows, a toast reports the empty list. Before the first
            // successful load the adapter is null, so no toast appears.
            if (noMoveListView.getVisibility() == View.GONE) {
                order_balance_image.setImageResource(R.drawable.balance_down);
                noMoveListView.setVisibility(View.VISIBLE);
                if(adapetr!=null){
                    if(adapetr.getCount()<=0){
                        ToastUtil.show("无账单列表");
                    }
                }
            } else if (noMoveListView.getVisibility() == View.VISIBLE) {
                order_balance_image.setImageResource(R.drawable.balance_up);
                noMoveListView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            L.e(TAG,"onBalancePaid Error:"+e.getMessage());
        }
    }

    /**
     * Created with the default constructor while the activity is constructed, so it posts to that
     * thread's looper. paymenuPassword uses it for the 1000 ms delayed steps; handleMessage adds
     * nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Backing list handed to the adapter once; each load clears and refills this same list, so the
     * adapter never needs a new reference.
     */
    private List<BalancePayDetailOB> payDetailOBs = new LinkedList<>();
    /**
     * Built lazily on the first successful load and reused by later loads.
     */
    private CommonAdapter<BalancePayDetailOB> adapetr = null;
    private PopEnterPassword popEnterPassword;
    //进度view
    @ViewInject(id = R.id.progress_view_layout)
    private RelativeLayout progress_view_layout;
    //动画
    @ViewInject(id = R.id.progress)
    private MdStyleProgress mdStyleProgress;
    @ViewInject(id = R.id.top_content)
    private TextView top_content;
    /**
     * Stays "" unless the intent carries "order_id"; a missing extra makes it null. Both the load
     * and the pay paths check it with TextUtils.isEmpty and finish when it is empty.
     */
    private String orderId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplicationContext();
        Intent intent = getIntent();
        // The login check inside loadOrderBalance runs before the order-id check, so a logged-out
        // user sees the join dialog even when no order id was passed.
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            //加载订单余额
            loadOrderBalance(orderId);
        }
    }

    /**
     * 登录用户
     */
    public void loginUser() {
            try {
                if (customerDialog != null) {
                    customerDialog.dismiss();
                    customerDialog = null;
                }
                // Dismisses any earlier dialog first so that only one is ever shown.
                customerDialog = new AlertCustomerDialog((this)).builder();
                // Both buttons start LoginActivity or JoinOurActivity with START_TAG 1 but leave
                // the dialog open; onResume dismisses it when the user comes back logged in.
                customerDialog.setCancelable(true).setLogoImage(R.drawable.dialog_image).setMsg("你还没有加入我们哦").setNeBtn("已有帐号", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(BalancePaidActivity.this, LoginActivity.class);
                                intent.putExtra("START_TAG", 1);
                                startActivity(intent);
                            }
                        }
                ).setPoBtn("立刻加入", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(BalancePaidActivity.this, JoinOurActivity.class);
                        intent.putExtra("START_TAG", 1);
                        startActivity(intent);
                    }
                }).setPoBtnTextColor(Color.parseColor("#FF972A")).setNeBtnTextColor(Color.parseColor("#E93421")).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }



    @Override
    protected void onResume() {
        super.onResume();
        //统计时长
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
        // Reloads only when all three hold: no data has loaded, the join dialog was shown, and a
        // user is now logged in. Example: a logged-out user opens the screen, sees the dialog,
        // logs in and returns; onResume then dismisses the dialog and loads the order.
        if (balancePayOB == null && customerDialog != null && app.getmLoginUser() != null) {
            customerDialog.dismiss();
            customerDialog = null;
            loadOrderBalance(orderId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    /**
     * 获取余额的详情
     *
     * @param orderNo
     */
    private void loadOrderBalance(String orderNo) {
        try {
            // The login check comes first, then the order-id check; the spinner starts only after
            // both pass, so no early return leaves it showing.
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            if(TextUtils.isEmpty(orderNo)){
                ToastUtil.show("订单异常");
                finish();
                return;
            }
            showProgress();
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("device_type", Build.MODEL);
            // The verify value is computed before order_id is added, so order_id is not part of
            // the input to convertToVerify.
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            params.put("order_id", "" + orderNo);
            String parms = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.PAYMENT_BALANCE_BEFORE_PAY, parms, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,"余额支付***:"+result);
                    // An empty response or a null parse skips every UI update, but the spinner is
                    // still closed below.
                    if (!StringUtils.isEmty(result)) {
                        ResponseBodyOB responseBodyOB = JsonUtils.getBalanceBeforePayData(result);
                        if (responseBodyOB != null) {
                            // Result code 1 takes the data branch; the codes 10 and other branches
                            // follow below.
                            if (responseBodyOB.resultCode == 1) {
                                BodyOB bodyOB = responseBodyOB.body;
                                if (bodyOB != null) {
                                    balancePayOB = bodyOB.balancePayOB;
                                    // The list is cleared even when the response has no details,
                                    // so rows from an earlier load do not remain.
                                    List<BalancePayDetailOB> balancePayDetailOBs = balancePayOB != null ? balancePayOB.balancePayDetailOBs : null;
                                    payDetailOBs.clear();
                                    if (balancePayDetailOBs != null) {
                                        payDetailOBs.addAll(balancePayDetailOBs);
                                    }
                                    if (adapetr == null) {
                                        adapetr = new CommonAdapter<BalancePayDetailOB>(BalancePaidActivity.this, payDetailOBs, R.layout.layout_balance_pay_detai_item) {
                                            @Override
                                            public void convert(ViewHolder helper, BalancePayDetailOB item, int position) {
                                                // Only row 0 shows the goods header. Later rows set
                                                // it to INVISIBLE, which keeps its space so that
                                                // every row lines up.
                                                if (position == 0) {
                                                    helper.getView(R.id.goods).setVisibility(View.VISIBLE);
                                                } else {
                                                    helper.getView(R.id.goods).setVisibility(View.INVISIBLE);
                                                }
                                                helper.setText(R.id.goods_name, item.goods_name);
                                                helper.setText(R.id.goods_cate, "" + item.attr_value);
                                                helper.setText(R.id.goods_price, "¥" + item.price);
                                                helper.setText(R.id.goods_count, "X" + item.num);
                                            }
                                        };
                                        noMoveListView.setAdapter(adapetr);
                                    }
                                    // Runs on both the first creation and on reuse, so a reload
                                    // redraws the refilled list.
                                    adapetr.notifyDataSetChanged();
                                    if (balancePayOB != null) {
                                        balance_paid.setText("余额交易");
                                        balance_paid_price.setText("¥" + balancePayOB.total_price);
                                        balance_paid_low.setText("账户余额:" + balancePayOB.balance);
                                        order_balance_value.setText(balancePayOB.pay_to);
                                    }
                                }
                            } else if (responseBodyOB.resultCode == 10) {
                                App.getInstance().clesrCount();
                                Intent intent = new Intent(BalancePaidActivity.this, MainActivity.class);
                                intent.putExtra("App_Exit", true);
                                intent.putExtra("App_Login", true);
                                startActivity(intent);
                                finish();
                                Toast.makeText(BalancePaidActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                ToastUtil.show(responseBodyOB.resultMessage);
                            }
                        }
                    }
                    // Runs after every branch of the success callback, including the one that
                    // finished the activity.
                    closeProgress();

                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure only closes the spinner; no message is shown.
                    closeProgress();
                }

            });
        } catch (Exception e) {
            L.e(TAG,"loadOrderBalance Error:"+e.getMessage());
            closeProgress();
        }
    }

    /**
     * 立即支付
     */
    public void onSurePay(View view) {
        try {
            // Same login and order-id checks as loadOrderBalance, in the same order.
            if (app.getmLoginUser() == null) {
                loginUser();
                return;
            }
            if(TextUtils.isEmpty(orderId)){
                ToastUtil.show("订单异常");
                finish();
                return;
            }
            // A new popup is created on every tap and anchored at the bottom centre of the root
            // layout.
            popEnterPassword = new PopEnterPassword(this);
            popEnterPassword.showAtLocation((View) findViewById(R.id.activity_balance_paid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popEnterPassword.setOnPayMentListener(new PopEnterPassword.OnPayMentListener() {
                @Override
                public void onPaymentSuccessListener(PopEnterPassword enterPasswordPop, int tag, String payPassword) {

                }

                @Override
                public void onPaymentPasswordListener(final PopEnterPassword enterPasswordPop, int tag, String payType) {
                    // Shows the overlay and sets the animation to Loading before the request
                    // starts; the status check keeps an animation that is already loading from
                    // being reset.
                    progress_view_layout.setVisibility(View.VISIBLE);
                    if (mdStyleProgress.getStatus() != MdStyleProgress.Status.Loading) {
                        mdStyleProgress.setStatus(MdStyleProgress.Status.Loading);
                    }
                    // The popup's string argument is passed on as paypassword and sent in the
                    // password field.
                    paymenuPassword(payType, enterPasswordPop);
                }

                @Override
                public void onPaymentFailListener(PopEnterPassword enterPasswordPop, int tag, String payPassWord) {
                }
            });
            // If no pre-payment data has loaded, balancePayOB is null, so these calls throw and
            // the catch below dismisses the popup and hides the overlay.
            popEnterPassword.setPayMoney("¥" + balancePayOB.total_price);
            popEnterPassword.setPayTitle(""+balancePayOB.pay_to);
            L.e(TAG,"¥" + balancePayOB.total_price+" - "+balancePayOB.pay_to);
        } catch (Exception e) {
            // Undoes what the try block may already have shown: it dismisses the popup, hides the
            // overlay and clears the progress animation.
            L.e(TAG,"onSurePay Error:"+e.getMessage());
            if(popEnterPassword!=null){
                popEnterPassword.dismiss();
            }
            progress_view_layout.setVisibility(View.GONE);
            if (mdStyleProgress != null) {
                mdStyleProgress.clearAnimation();
            }
        }
    }

    /**
     * 支付
     *
     * @param paypassword
     */
    public void paymenuPassword(String paypassword, final PopEnterPassword enterPasswordPop) {
        // Only reached from the popup after onSurePay has checked the login. If the user is null
        // by now, the exception goes to the catch, which only closes the spinner.
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("device_type", "" + Build.MODEL);
            params.put("id", "" + app.getmLoginUser().id);
            params.put("token", "" + app.getmLoginUser().token);
            params.put("is_rebates", "0");
            params.put("type", "4");
            params.put("is_balance", "1");
            // The password is added before verify is computed, so it is part of the signed input,
            // while order_id is added afterwards and is not.
            params.put("password", "" + paypassword);
            String verify = StringUtils.convertToVerify(params);
            params.put("verify", verify);
            params.put("order_id", "" + orderId);
            String parms = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.PAYMENT_PAYMENT + "", parms, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    // Closes the spinner if one exists. The payment progress itself is the
                    // overlay, which the branches below hide.
                    closeProgress();
                    L.e(TAG,"余额支付:"+result);
                    ResponseBodyOB ob = JsonUtils.getPaymentPayment(result);
                    if (ob != null) {
                        // Code 1 dismisses the popup and plays the success animation. When the
                        // animation ends, the handler waits 1000 ms, hides the overlay, opens
                        // PaySuccessActivity with the order id and finishes this screen. The
                        // status check keeps the animation and listener from being set twice.
                        if (ob.resultCode == 1) {
                            enterPasswordPop.dismiss();
                            ToastUtil.show("支付成功");
                            if (mdStyleProgress.getStatus() != MdStyleProgress.Status.LoadSuccess) {
                                mdStyleProgress.setStatus(MdStyleProgress.Status.LoadSuccess);
                                mdStyleProgress.startAnima();
                                mdStyleProgress.setOnPayMentAnimListener(new MdStyleProgress.OnPayMentAnimListener() {
                                    @Override
                                    public void OnPayMentAnimEndListener() {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progress_view_layout.setVisibility(View.GONE);
                                                Intent intent = new Intent(BalancePaidActivity.this, PaySuccessActivity.class);
                                                //传一个订单编号
                                                intent.putExtra("order_id", "" + orderId);
                                                startActivity(intent);
                                                finish();
                                                overridePendingTransition( R.anim.slide_left_in, R.anim.slide_right_out);
                                            }
                                        }, 1000);
                                    }
                                });
                            }
                        } else if (ob.resultCode == 2) {
                            ToastUtil.show(ob.resultMessage+"");
                            enterPasswordPop.dismiss();
                            if (mdStyleProgress.getStatus() != MdStyleProgress.Status.LoadFail) {
                                mdStyleProgress.setStatus(MdStyleProgress.Status.LoadFail);
                                mdStyleProgress.failAnima();
                                mdStyleProgress.setOnPayMentAnimListener(new MdStyleProgress.OnPayMentAnimListener() {
                                    @Override
                                    public void OnPayMentAnimEndListener() {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progress_view_layout.setVisibility(View.GONE);

                                            }
                                        }, 1000);
                                    }
                                });
                            }
                        } else if (ob.resultCode == 10) {
                            enterPasswordPop.dismiss();
                            ToastUtil.show("账号已过期，请重新登录");
                            Intent intent = new Intent(BalancePaidActivity.this, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            startActivity(intent);
                            finish();
                            Toast.makeText(BalancePaidActivity.this, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        } else if (ob.resultCode == 55) {
                            enterPasswordPop.dismiss();
                            if (mdStyleProgress.getStatus() != MdStyleProgress.Status.LoadFail) {
                                mdStyleProgress.setStatus(MdStyleProgress.Status.LoadFail);
                                mdStyleProgress.failAnima();
                            }
                            mdStyleProgress.setOnPayMentAnimListener(new MdStyleProgress.OnPayMentAnimListener() {
                                @Override
                                public void OnPayMentAnimEndListener() {
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progress_view_layout.setVisibility(View.GONE);
                                            Intent intent = new Intent(BalancePaidActivity.this, BalancePayFailActivity.class);
                                            intent.putExtra("total_price", "" + balancePayOB.total_price);
                                            intent.putExtra("balance", "" + balancePayOB.balance);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                        }
                                    }, 1000);
                                }
                            });
                        } else {
                            ToastUtil.show(ob.resultMessage+"");
                            enterPasswordPop.dismiss();
                            if (mdStyleProgress.getStatus() != MdStyleProgress.Status.LoadFail) {
                                mdStyleProgress.setStatus(MdStyleProgress.Status.LoadFail);
                                mdStyleProgress.failAnima();
                                mdStyleProgress.setOnPayMentAnimListener(new MdStyleProgress.OnPayMentAnimListener() {
                                    @Override
                                    public void OnPayMentAnimEndListener() {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progress_view_layout.setVisibility(View.GONE);

                                            }
                                        }, 1000);
                                    }
                                });
                            }
                        }
                    } else {
                        enterPasswordPop.dismiss();
                        progress_view_layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    closeProgress();
                    enterPasswordPop.dismiss();
                    if (mdStyleProgress.getStatus() != MdStyleProgress.Status.LoadFail) {
                        mdStyleProgress.setStatus(MdStyleProgress.Status.LoadFail);
                        mdStyleProgress.failAnima();
                        mdStyleProgress.setOnPayMentAnimListener(new MdStyleProgress.OnPayMentAnimListener() {
                            @Override
                            public void OnPayMentAnimEndListener() {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress_view_layout.setVisibility(View.GONE);

                                    }
                                }, 1000);
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            closeProgress();
        }
    }
}
