/*
 * Shows a bottom-anchored sheet dialog that lists a shop's coupon entries and lets the logged-in
 * user claim one. builder() inflates the layout, sizes the scroll area and creates the Dialog.
 * setAdapter() binds the list and draws each row and its button from the entry's status, and
 * show() and dismiss() control visibility. Tapping the button on an entry whose status is "10"
 * posts a claim request. On success the entry the server returns replaces the one at that position
 * in the shared bodyBeanList, so the row redraws; setTitle, setAdapter and setonDialogListener
 * need builder() to have run first.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.adapter.CommonAdapter;
import com.base.support.adapter.ViewHolder;
import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.net.ReqCallBack;
import com.base.support.utils.DisplayUtil;
import com.base.support.utils.GsonImpl;
import com.base.support.utils.L;
import com.base.support.utils.ParamsMap;
import com.base.support.utils.Settings;
import com.base.support.utils.StringUtils;
import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.MainActivity;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ReceiveVoucherOB;
import com.ixvanex.elec.pandemimi.ob.VouCouShopOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.List;
import java.util.Map;

public class CouponVoucherBotmShopDialog implements AdapterView.OnItemClickListener {

    private NOMoveListView moveListView;
    /**
     * Null until setAdapter first runs; the claim callback also uses it to redraw rows after
     * replacing an entry.
     */
    private CommonAdapter<VouCouShopOB.BodyBean> adapter = null;
    private TextView titleTxt;
    private ImageView delImage;
    private ScrollView mScrollView;
    private int screenWidth;
    private int screenHeight;

    private Dialog mDialog;
    private PopRedDialogOnDismissListener onDismissListener;
    /**
     * The list currently shown. The claim callback removes and re-adds entries in it, so it must
     * be a list that supports remove and add.
     */
    private List<VouCouShopOB.BodyBean> bodyBeanList = null;
    private String TAG = getClass().getSimpleName();
    private BaseActivity baseActivity;
    private Context mContext;
    private App app;

    public CouponVoucherBotmShopDialog(Context mContext) {
        this.mContext = mContext;
        // The context must be a BaseActivity, because it is cast here and later used for the
        // progress indicator, the login check and starting MainActivity; any other context throws
        // ClassCastException here.
        this.baseActivity = (BaseActivity) mContext;
        app = (App) mContext.getApplicationContext();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public CouponVoucherBotmShopDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_coupon_redpacket_sheetdialog, null);
        view.setMinimumWidth(DisplayUtil.getScreenWidth(mContext));
        delImage = (ImageView) view.findViewById(R.id.cou_vou_close);
        titleTxt = (TextView) view.findViewById(R.id.cou_vou_title);
        moveListView = (NOMoveListView) view.findViewById(R.id.cou_vou_listview);
        mScrollView = (ScrollView) view.findViewById(R.id.cou_vou_scrollview);
        // The cast requires the scroll view's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();

        int statusHeight = DisplayUtil.getStatusHeight(mContext);   //获取手机顶部statusBar的高度
        int dip = DisplayUtil.dip2pix(mContext, 196f);
        int screenH = DisplayUtil.getScreenHeight(mContext);              //获取屏幕高度
        // The scroll area fills the screen less the status bar and 196 dip; for example, a
        // 1920-pixel screen with a 72-pixel status bar and 196 dip coming to 588 pixels leaves
        // 1260 pixels.
        llp.height = screenH - statusHeight - dip;                //ListView显示的高度
        mScrollView.setLayoutParams(llp);

        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses but keeps mDialog, so a later show() reopens the same
                // dialog, unlike dismiss().
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        // Bottom-left gravity with zero offsets, together with the screen-wide minimum width set
        // above, puts the sheet flush against the bottom edge across the full width.
        window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public void setTitle(String title) {
        if (titleTxt != null) {
            // The string concatenation makes a null title show as the text "null".
            titleTxt.setText("" + title);
        }
    }

    /**
     * The adapter is built on the first call and rebuilt whenever a different list is passed.
     * Passing the same list again only notifies.
     */
    public CouponVoucherBotmShopDialog setAdapter(List<VouCouShopOB.BodyBean> bodyBeanList) {
        List<VouCouShopOB.BodyBean> oldList = this.bodyBeanList;
        this.bodyBeanList = bodyBeanList;
        // The lists are compared by reference, so a different list instance with equal contents
        // still rebuilds the adapter.
        if (adapter == null || oldList != bodyBeanList) {
            adapter = new CommonAdapter<VouCouShopOB.BodyBean>(mContext, this.bodyBeanList, R.layout.item_store_bri_coupons_sheet_dialog) {

                @Override
                public void convert(final ViewHolder holder, final VouCouShopOB.BodyBean item, final int position) {
                    // Null entries are skipped without setting any views.
                    if (item == null) return;
                    holder.setText(R.id.coupons_bus_name, item.getTop_title());
                    holder.setText(R.id.coupons_bus_money, "" + item.getCut_money());
                    holder.setText(R.id.coupons_bus_money_full, "" + item.getFull_money());
                    holder.setText(R.id.store_coupon_bottom_title, "" + item.getBottom_title());
                    holder.setText(R.id.store_coupon_limit, "" + item.getBottom_detail());

                    // The status decides both the row's look and what its button does; only "10"
                    // makes the button clickable, and a status other than the four below,
                    // including null, leaves the views unstyled here.
                    final String status = item.getStatus();
                    final TextView btnText = (TextView) holder.getView(R.id.store_coupons_btn);
                    if ("10".equals(status)) {
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                        btnText.setText("立\n即\n领\n取");
                        btnText.setBackgroundResource(R.drawable.shape_store_coupons_unuse);
                        btnText.setTextColor(Color.parseColor("#FFFFFF"));
                        btnText.setClickable(true);
                        btnText.setFocusable(true);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                    } else if ("20".equals(status)) {
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_receive);
                        btnText.setText("已\n领\n取");
                        btnText.setBackgroundResource(R.drawable.shape_store_coupons_give);
                        btnText.setTextColor(Color.parseColor("#E93421"));
                        btnText.setClickable(false);
                        btnText.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#97c2ff"));
                    } else if ("30".equals(status)) {
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.coupon_failure);
                        btnText.setText("已\n抢\n光");
                        btnText.setBackgroundResource(R.drawable.shape_store_coupons_past_day);
                        btnText.setTextColor(Color.parseColor("#999999"));
                        btnText.setClickable(false);
                        btnText.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                    } else if ("70".equals("" + status)) {
                        holder.getView(R.id.coupon_rela).setBackgroundResource(R.drawable.hongbao_failure);
                        btnText.setText("已\n过\n期");
                        btnText.setBackgroundResource(R.drawable.shape_store_coupons_past_day);
                        btnText.setTextColor(Color.parseColor("#999999"));
                        btnText.setClickable(false);
                        btnText.setFocusable(false);
                        holder.getView(R.id.store_coupon_bottom_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                        holder.getView(R.id.store_coupon_limit_tag).setBackgroundColor(Color.parseColor("#aaaaaa"));
                    }
                    // The click acts on the status captured when the row was bound, and only "10"
                    // sends a request; after a successful claim, the row is bound again with the
                    // replacement entry's status.
                    btnText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("10".equals(status)) {
                                coupons(item,position);
                            } else if ("20".equals(status)) {
                                ToastUtil.show("您已经领取过了");
                            } else if ("30".equals(status)) {
                                ToastUtil.show("已经被抢光了");
                            } else if ("70".equals(status)) {
                                ToastUtil.show("已过期");
                            }
                        }
                    });
                }
            };
            moveListView.setAdapter(adapter);
            // Row taps reach onItemClick below, separately from the button inside each row.
            moveListView.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public CouponVoucherBotmShopDialog show() {
        if (mDialog != null) {
            mDialog.show();
        }
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A position past the end of the list throws inside the try and is only logged.
            if (bodyBeanList == null) return;
            VouCouShopOB.BodyBean bodyBean = bodyBeanList.get(position);
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    public void dismiss() {
        // mDialog is cleared only when it was showing, so afterwards show() and
        // setonDialogListener do nothing until builder() runs again.
        if (!(mDialog == null) && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private CouponOrVoucherListener couponOrVoucherListener;

    public CouponVoucherBotmShopDialog setCouponOrVoucherListener(CouponOrVoucherListener couponOrVoucherListener) {
        this.couponOrVoucherListener = couponOrVoucherListener;
        return this;
    }

    /**
     * Carries the adapter, the claimed entry and its row position.
     */
    public interface CouponOrVoucherListener {
        void onCouponOrVoucherListener(CommonAdapter<VouCouShopOB.BodyBean> adapter, VouCouShopOB.BodyBean shopOB, int position);
    }

    /**
     * dd is the row position whose entry is replaced when the claim succeeds.
     */
    private void coupons(final VouCouShopOB.BodyBean shopOB, final int dd) {
        try {
            // Without a logged-in user, the activity's login check runs and no request is sent.
            if (app.getmLoginUser() == null) {    // 用户没有登录
                if (baseActivity != null) {
                    baseActivity.checkLoginUser();
                }
                return;
            }
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            params.put("voucher_id", "" + shopOB.getVoucher_id());
            // verify is derived from the map after the five other entries are in, so it is added
            // last.
            params.put("verify", StringUtils.convertToVerify(params));
            String json = StringUtils.convertToJsonParams(params);
            // The progress indicator is shown before posting, and every callback path, as well as
            // the outer catch, closes it.
            baseActivity.showProgress();
            app.mOkHttpClientUtils.post(Settings.VOUCHER_RECEIVER_VOUCHER + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    String resultMsg = "";
                    try {
                        String json = GsonImpl.get().toJson(bodyBeanList);
                        L.e(TAG, "jsonss:" + json);
                        L.e(TAG, "coupons:" + result);
                        ReceiveVoucherOB couponOB = GsonImpl.get().toObject(result, ReceiveVoucherOB.class);
                        // Result code 1 is the success path, code 10 logs the user out and sends
                        // them back through MainActivity, and any other code just toasts the
                        // server message.
                        if (couponOB != null && couponOB.getResultCode() == 1) {
                            resultMsg = couponOB.getResultMessage();
                            ReceiveVoucherOB.BodyBean bodyBean = couponOB.getBody();
                            if (bodyBean != null) {
                                String vouchersJSON = GsonImpl.get().toJson(bodyBean);
                                // Serializing the body and parsing it as VouCouShopOB.BodyBean
                                // converts one bean into the other by matching JSON field names.
                                VouCouShopOB.BodyBean receiveVoucherOB = GsonImpl.get().toObject(vouchersJSON, VouCouShopOB.BodyBean.class);
                                if (receiveVoucherOB!=null) {
                                    // The position is checked against the list as it is now, since
                                    // bodyBeanList is whatever setAdapter last stored; with three
                                    // entries and dd of 3, neither the replacement nor the toast
                                    // happens.
                                    if (dd >= 0 && dd < bodyBeanList.size()) {
                                        // Removing and then adding at the same index replaces the
                                        // entry in place, for example [A, B, C] with dd of 1
                                        // becomes [A, R, C].
                                        bodyBeanList.remove(dd);
                                        bodyBeanList.add(dd, receiveVoucherOB);
                                        if (adapter != null ){
                                            adapter.notifyDataSetChanged();
                                        }
                                        ToastUtil.show("" + receiveVoucherOB.getToast());
                                    }
                                }
                                String jsons = GsonImpl.get().toJson(bodyBeanList);
                                L.e(TAG, "jsons:" + jsons);
                            } else {
                                ToastUtil.show("" + couponOB.getResultMessage());
                            }
                        } else if (couponOB!=null && couponOB.getResultCode() == 10) {
                            // The session-expired path clears the app's count and starts
                            // MainActivity with both App_Exit and App_Login set to true.
                            App.getInstance().clesrCount();
                            resultMsg = couponOB.getResultMessage();
                            Intent intent = new Intent(baseActivity, MainActivity.class);
                            intent.putExtra("App_Exit", true);
                            intent.putExtra("App_Login", true);
                            Toast.makeText(baseActivity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                            baseActivity.startActivity(intent);
                        } else if(couponOB!=null){
                            resultMsg = couponOB.getResultMessage();
                            ToastUtil.show("" + couponOB.getResultMessage());
                        }else {
                            ToastUtil.show("领取失败");
                            resultMsg = "";
                        }
                        baseActivity.closeProgress();
                    } catch (Exception e) {
                        // If parsing or updating throws, the toast shows whatever resultMsg was
                        // set before the failure, which is empty if no branch had run yet.
                        ToastUtil.show("" + resultMsg);
                        L.e(TAG, "**********  ---   ===  " + e.getMessage());
                        baseActivity.closeProgress();
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // An empty error message skips the toast, but the progress indicator is still
                    // closed.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show("" + errorMsg);
                    }
                    baseActivity.closeProgress();
                    L.e(TAG, "errorMsg Error:" + errorMsg);
                }
            });
        } catch (Exception e) {
            L.e(TAG, "coupons Error:" + e.getMessage());
            baseActivity.closeProgress();
        }
    }

    public void setonDialogListener(final PopRedDialogOnDismissListener dismissListener) {
        // The listener is attached only if builder() has already created the dialog and the
        // listener is non-null; it also fires when the close button dismisses the sheet.
        if (!(mDialog == null) && !(dismissListener == null)) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissListener.onDismiss(dialog);
                }
            });
        }
    }

    public interface PopRedDialogOnDismissListener {
        void onDismiss(DialogInterface dialog);
    }
}
