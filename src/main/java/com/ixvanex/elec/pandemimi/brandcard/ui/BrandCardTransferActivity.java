/*
 * Moves balance from one brand card to another card the user picks. onCreate reads the source
 * card_id from the intent, then initDataShow posts it to the server and fills in the source card's
 * name, balance and usable brands. It keeps the balance string in amount and the eligible target
 * cards in canTransferList. Tapping const_transfer opens a full-screen popup over that list, and
 * confirming a row sets new_card_id. The submit button runs verifyBrandCard, whose confirm dialog
 * calls commitTransfer; on resultCode 1 that opens BrandCardTransferSuccessActivity and finishes
 * this screen.
 */
package com.ixvanex.elec.pandemimi.brandcard.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.brandcard.adapter.PopupSelectTransferAdapter;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardTransferCommitModel;
import com.ixvanex.elec.pandemimi.brandcard.bean.BrandCardTransferModel;
import com.ixvanex.elec.pandemimi.view.AmountEditText;

import java.util.List;
import java.util.Map;

/**
 * 品牌卡转账到品牌卡
 */
public class BrandCardTransferActivity extends BaseActivity {
    /**
     * Tag for every Log call in this screen.
     */
    public static final String TAG = "BrandCardTransfer";
    private App app;

    @BindView(R.id.tv_my_brandcard_name)
    TextView tv_my_brandcard_name;
    @BindView(R.id.tv_brandcard_amount)
    TextView tv_brandcard_amount;
    @BindView(R.id.tv_can_use_brand)
    TextView tv_can_use_brand;
    @BindView(R.id.tv_notice_1)
    TextView tv_notice_1;
    @BindView(R.id.tv_button)
    TextView tv_button;
    @BindView(R.id.const_transfer)
    ConstraintLayout const_transfer;
    @BindView(R.id.tv_transfer_brandcard)
    TextView tv_transfer_brandcard;
    @BindView(R.id.tv_transfer_can_user_brandcard)
    TextView tv_transfer_can_user_brandcard;
    @BindView(R.id.tv_transfer_amount)
    AmountEditText tv_transfer_amount;

    /**
     * Null until the show request succeeds; const_transfer only opens the popup once this holds at
     * least one card.
     */
    private List<BrandCardTransferModel.CanTransferBrand> canTransferList;
    @BindView(R.id.bar_tool)
    LinearLayout root_bar_view;
    @BindView(R.id.ivBarLeft)
    ImageView ivBarLeft;
    @BindView(R.id.tv_bar_title)
    TextView tv_bar_title;

    /**
     * Source card id from the "card_id" intent extra, or -1 when the extra is absent; it is sent
     * as text in both requests.
     */
    private int card_id=-1;
    /**
     * Source balance as the server's string. It starts at "0", so verifyBrandCard rejects every
     * transfer until initDataShow has loaded a positive balance, because from_amount must be above
     * 0.
     */
    private String amount="0";
    private Dialog dialogTransfer;
    /**
     * Stays -1 until the popup's confirm button picks a target; verifyBrandCard refuses to
     * continue while it is -1.
     */
    private int new_card_id=-1;

    public BrandCardTransferActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_card_transfer);
        ButterKnife.bind(this);
        // The application object supplies the logged-in user and the HTTP client used by both
        // requests.
        app = (App) getApplicationContext();
        card_id=getIntent().getIntExtra("card_id",-1);
        initBar();
        initView();
        // Runs after card_id is read, since the request sends it.
        initDataShow();
    }

    private void initDataShow() {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);

            // With no logged-in user, id and token are left out and the request is still sent.
            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
            }
            params.put("card_id", card_id+"");
            // 加密验证
            params.put("verify", StringUtils.convertToVerify(params));
            String json_params = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.BRAND_CARD_TRANSFER_SHOW, json_params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    Log.e(TAG, result);
                    if (!TextUtils.isEmpty(result)) {
                        BrandCardTransferModel model = new Gson().fromJson(result, BrandCardTransferModel.class);
                        // Result code 1 means success; any other code shows the server's message
                        // as a toast.
                        if (model.getResultCode() == 1) {
                            BrandCardTransferModel.BrandCardTransfer transfer = model.getBody();
                            if (transfer != null) {
                                tv_my_brandcard_name.setText(transfer.getCard_name());
                                // The raw string is kept for Float parsing in verifyBrandCard.
                                amount=transfer.getAmount();
                                tv_brandcard_amount.setText("余额￥"+transfer.getAmount());
                                                tv_can_use_brand.setText("可用品牌："+transfer.getCan_use_brand());
                                canTransferList = transfer.getCard_list();
                            }
                        } else {
                            ToastUtil.show(model.getResultMessage());
                            Log.e(TAG, "获取转移展示失败：" + model.getResultMessage());
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.show(errorMsg);
                    Log.e(TAG, "请求失败 ： " + errorMsg);
                }
            });
        } catch (Exception ex) {
            // Exceptions thrown while building or posting the request are only logged, with no
            // toast.
            Log.e(TAG, "失败 ： " + ex.getMessage());
        }
    }
    private PopupWindow popupWindow;
    /**
     * Row last tapped in the popup, or -1. It is not reset when the popup is rebuilt, so a row
     * tapped in an earlier popup still applies if confirm is pressed without a new tap.
     */
    private int index=-1;
    /**
     * Each call builds a new adapter, view and PopupWindow over the current canTransferList.
     */
    private void showPopup() {
        final PopupSelectTransferAdapter popupSelectBrandAdapter = new PopupSelectTransferAdapter(canTransferList);
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_menu_select_brand, null);
        RecyclerView rvSelectBrand = contentView.findViewById(R.id.recycler);
        rvSelectBrand.setLayoutManager(new LinearLayoutManager(this));
        rvSelectBrand.setAdapter(popupSelectBrandAdapter);
        popupSelectBrandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only marks the row and records its position; the target fields change when
                // tv_sure is pressed.
                popupSelectBrandAdapter.setSelect(position, true);
                BrandCardTransferModel.CanTransferBrand brand = canTransferList.get(position);
                        //处理  暂存 选中标识
                index=position;
            }
        });
        // Full-window popup; being focusable, it takes touches and the back key. Integer.MIN_VALUE
        // read as an ARGB color is 0x80000000, a half-transparent black dim behind the list.
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));
        View view = getWindow().getDecorView();
        // Anchored at the decor view's top-left corner with no offset, so it covers the whole
        // window.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming with no row tapped just closes the popup and leaves any earlier
                // choice unchanged.
                if (index!=-1){
                    BrandCardTransferModel.CanTransferBrand brand = canTransferList.get(index);
                    new_card_id=brand.getCard_id();
                    tv_transfer_brandcard.setText(brand.getCard_name());
                    tv_notice_1.setVisibility(View.VISIBLE);
                    // An empty usable-brands value hides that line rather than showing the label
                    // with nothing after it.
                    if (!TextUtils.isEmpty(brand.getCan_use_brand())){
                        tv_transfer_can_user_brandcard.setVisibility(View.VISIBLE);
                        tv_transfer_can_user_brandcard.setText("可用品牌："+brand.getCan_use_brand());
                    }else{
                        tv_transfer_can_user_brandcard.setVisibility(View.GONE);
                    }
                }
                popupWindow.dismiss();
            }
        });
    }
    @Override
    public void initView() {
        root_bar_view.setBackgroundColor(Color.WHITE);
        tv_bar_title.setText("品牌卡余额转移");
        ivBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        const_transfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before data loads, or with no eligible cards, the tap does nothing.
                if (canTransferList!=null&&canTransferList.size()>0)
                showPopup();
            }
        });
        tv_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyBrandCard();
            }
        });
    }

    /**
     * Checks run in order: a target must be chosen, then an amount entered, then the amount must
     * fit the balance.
     */
    private void verifyBrandCard() {

        if (new_card_id==-1){
            ToastUtil.show("请先选择转移到的品牌卡");
            return;
        }
        if (TextUtils.isEmpty(tv_transfer_amount.getText().toString())){
            ToastUtil.show("请输入转移金额");
            return;
        }
        // Example: balance "100.50" with input "30" gives 100.5 >= 30.0 and opens the dialog;
        // input "0" or "120" shows the invalid-amount toast.
        Float from_amount=Float.parseFloat(amount);
        Float to_amount=Float.parseFloat(tv_transfer_amount.getText().toString());

        if (from_amount>0&&to_amount>0&&from_amount>=to_amount){
            Log.e(TAG,"from : "+from_amount+" ,to :"+to_amount);

            showDialog(to_amount);
        }else{
            ToastUtil.show("金额不正确，请重新输入");
        }
    }

    /**
     * The Dialog is created once and reused, but each call inflates a new view with listeners
     * bound to this to_amount, so OK always submits the amount just verified.
     */
    private void showDialog(Float to_amount) {
        if (dialogTransfer==null)
            dialogTransfer=new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_transfer, null);
        TextView btnOk = dialogView.findViewById(R.id.tv_sure);
        TextView btnCancel = dialogView.findViewById(R.id.tv_cancle);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commitTransfer only starts an asynchronous post, so the dialog closes without
                // waiting for the result.
                commitTransfer(to_amount);
                dialogTransfer.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogTransfer.dismiss();
            }
        });
        // The dialog cannot be closed by touching outside it. After show, its width is set to 65%
        // of the display width, for example 702 px on a 1080 px display.
        dialogTransfer.setCanceledOnTouchOutside(false);
        dialogTransfer.setContentView(dialogView);
        dialogTransfer.show();
        Window window = dialogTransfer.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (d.getWidth() * 0.65);
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Sends the source card, the chosen target and the amount; verify is computed last, as in
     * initDataShow.
     */
    private void commitTransfer(Float to_amount) {
        try {
            Map<String, String> params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);

            if (app.getmLoginUser() != null) {
                params.put("id", app.getmLoginUser().id);
                params.put("token", app.getmLoginUser().token);
            }
            params.put("old_card_id", card_id+"");
            params.put("new_card_id", new_card_id+"");
            // The Float's string form is sent, so an input of 30 goes out as "30.0".
            params.put("amount", to_amount+"");
            // 加密验证
            params.put("verify", StringUtils.convertToVerify(params));
            String json_params = StringUtils.convertToJsonParams(params);
            app.mOkHttpClientUtils.post(Settings.BRAND_CARD_TRANSFER, json_params, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    Log.e(TAG, "转移 result : " + result);
                    if (!TextUtils.isEmpty(result)) {
                        BrandCardTransferCommitModel model = new Gson().fromJson(result, BrandCardTransferCommitModel.class);
                        if (model != null) {
                            // On success this screen finishes after starting the success screen,
                            // so back does not return to the filled-in form. Other codes only
                            // toast the message and leave the form as it was.
                            if (model.getResultCode() == 1) {
                                //successful
                                    Intent intent=new Intent(BrandCardTransferActivity.this,BrandCardTransferSuccessActivity.class);
                                    startActivity(intent);
                                    finish();

                            } else {
                                ToastUtil.show(model.getResultMessage());
                            }
                        }
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    ToastUtil.show(errorMsg);
                    Log.e(TAG, "转移失败 : " + errorMsg);
                }
            });
        } catch (Exception ex) {
            ToastUtil.show(ex.getMessage());
            Log.e(TAG, "转移失败 : " + ex.getMessage());
        }
    }

    /**
     * White navigation bar, dark status-bar icons, and automatic dark-mode adjustment of the bars.
     */
    private void initBar() {
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .statusBarDarkFont(true)
                .autoDarkModeEnable(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the popup and dialog, if either exists, before the activity is torn down so
        // neither outlives its window.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        if (dialogTransfer != null) {
            dialogTransfer.dismiss();
            dialogTransfer = null;
        }
        super.onDestroy();
    }
}
