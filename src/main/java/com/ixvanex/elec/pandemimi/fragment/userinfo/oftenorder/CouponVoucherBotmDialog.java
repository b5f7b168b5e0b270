/*
 * Shows a bottom sheet dialog that lists coupons or vouchers and lets the user claim one through a
 * network request. A caller must call builder() first to inflate the layout and create the Dialog,
 * then setTitle and setAdapter to fill it, then show(). Each row's button reflects the coupon's
 * status code. Pressing it on an unclaimed coupon notifies the optional listener and posts a claim
 * request. On success, the returned coupon replaces the old entry at the same position and the
 * list redraws. The coupon list, the adapter and the host activity are shared between the row
 * binding code and the request callbacks.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.ixvanex.elec.pandemimi.ob.CouponByCateOB;
import com.ixvanex.elec.pandemimi.ob.ReceiveVoucherOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.List;
import java.util.Map;

import net.zalvovan.util.DensityUtil;

public class CouponVoucherBotmDialog implements AdapterView.OnItemClickListener {

    /**
     * Created in builder() and set to null by dismiss(), so show() does nothing until builder()
     * runs again.
     */
    private Dialog mDialog;
    private Context mContext;
    private TextView titleTxt;
    private NOMoveListView moveListView;
    //设置可以滚动的ScrollView
    private ScrollView mScrollView;
    private RelativeLayout rl_red_tag_title;
    //点击关闭
    private ImageView delImage;
    //屏幕的宽度
    private int screenWidth;
    private int screenHeight;

    /**
     * The list the rows are drawn from; a successful claim swaps one element in place, so its size
     * and order stay the same.
     */
    private List<CouponByCateOB.BodyBean.CouponListBean> couponListBeen = null;
    /**
     * Built only on the first setAdapter call; later calls reuse it.
     */
    private CommonAdapter<CouponByCateOB.BodyBean.CouponListBean> adapter = null;
    private String TAG = this.getClass().getSimpleName();
    private App app;
    /**
     * The same object as mContext, cast so the dialog can show progress, check login and start
     * activities.
     */
    private BaseActivity baseActivity;

    /**
     * Optional; it is called just before a claim request is sent, and a null value skips the call.
     */
    private CouponOrVoucherListener couponOrVoucherListener;

    /**
     * The context must be a BaseActivity and its application must be an App, or the casts throw
     * ClassCastException.
     */
    public CouponVoucherBotmDialog(Context mContext) {
        this.mContext = mContext;
        this.baseActivity = (BaseActivity) mContext;
        app = (App) this.mContext.getApplicationContext();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Must run before setTitle and setAdapter, because it assigns the views they write to; it
     * returns this so calls can be chained.
     */
    public CouponVoucherBotmDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_coupon_redpacket_sheetdialog, null);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(DisplayUtil.getScreenWidth(mContext));
        rl_red_tag_title = (RelativeLayout) view.findViewById(R.id.rl_red_tag_title);
        delImage = (ImageView) view.findViewById(R.id.cou_vou_close);
        titleTxt = (TextView) view.findViewById(R.id.cou_vou_title);
        moveListView = (NOMoveListView) view.findViewById(R.id.cou_vou_listview);
        // Adds 10 dp of top padding, converted to pixels, so the first row does not touch the
        // title bar.
        moveListView.setPadding(0, DensityUtil.dip2px(mContext, 10), 0, 0);

        mScrollView = (ScrollView) view.findViewById(R.id.cou_vou_scrollview);
        // The cast assumes the scroll view's parent in the layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
        int statusHeight = DisplayUtil.getStatusHeight(mContext);
        int rlheight = DisplayUtil.dip2pix(mContext, 196);
        // Gives the scroll view whatever screen height is left after the status bar and a fixed
        // 196 dp block. For example, on a 1920 px screen with a 72 px status bar and 588 px for
        // the 196 dp, it gets 1260 px.
        int height = DisplayUtil.getScreenHeight(mContext) - statusHeight - rlheight;
        layoutParams.height = height;
        mScrollView.setLayoutParams(layoutParams);

        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only hides the dialog and keeps mDialog, so a later show()
                // displays it again.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        // 定义Dialog布局和参数 选择有多少样式
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window mWind = mDialog.getWindow();
        //调整Dialog显示的位置,从左下角开始;
        mWind.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams mWindowParams = mWind.getAttributes();
        mWindowParams.x = 0;//x代表Dialog距离左边的距离
        mWindowParams.y = 0;
        mWind.setAttributes(mWindowParams);
        return this;
    }


    /**
     * This does nothing if called before builder(), because titleTxt is still null. Concatenating
     * with "" turns a null title into the text "null" rather than throwing.
     */
    public void setTitle(String title) {
        if (titleTxt != null) {
            titleTxt.setText("" + title);
        }
    }

    /**
     * 适配的数据
     */
    public CouponVoucherBotmDialog setAdapter(final List<CouponByCateOB.BodyBean.CouponListBean> couponListBeen) {
        // The list must not be null, since its size is logged on the next line.
        this.couponListBeen = couponListBeen;
        L.e(TAG, "长度:" + this.couponListBeen.size());
        // Only the first call builds the adapter and attaches it and the item listener. Later
        // calls only ask the existing adapter to redraw.
        if (this.adapter == null) {
            this.adapter = new CommonAdapter<CouponByCateOB.BodyBean.CouponListBean>(mContext, couponListBeen, R.layout.item_first_type_coupons) {
                @Override
                public void convert(ViewHolder holder, final CouponByCateOB.BodyBean.CouponListBean data, final int position) {
                    // Null entries are skipped and the row view is left as it was inflated or
                    // recycled.
                    if (data == null) {
                        return;
                    }
                    int type = data.getType();
                    // Only rows whose type is 2 are filled in; a type 1 row gets no text or button
                    // setup here.
                    if (type == 1) {
                        //代金券  通用
                    } else if (type == 2) {
                        //使用范围 1=通用劵 2=分类券 4=商品卷
                        int use_range = data.getUse_range();
                        //商品分类层级:1=一级商品分类 2=二级商品分类 3=三级商品分类
                        int cate_level = data.getCate_level();
                        //profit_rate_cate 表里 type=2（表示代金券分类） 的 id【分类ID】
                        int cate_id = data.getCate_id();
                        //加上使用范围的文案-分类名称:如：发型 等
                        String cate_name = data.getCate_name();
                        String limit_time_show = data.getLimit_time_show();

                        // An empty or null limit text hides the field with INVISIBLE, so it still
                        // takes up space and the row layout does not shift.
                        if (!TextUtils.isEmpty(limit_time_show)) {
                            holder.getView(R.id.store_coupons_day).setVisibility(View.VISIBLE);
                            holder.setText(R.id.store_coupons_day, "" + limit_time_show);
                        } else {
                            holder.getView(R.id.store_coupons_day).setVisibility(View.INVISIBLE);
                        }
                        holder.setText(R.id.tv_coupons_title, data.getTop_title());
                        holder.setText(R.id.coupons_bus_money, "" + data.getCut_money());
                        //使用范围的金额限制
                        holder.setText(R.id.coupons_bus_money_full, "" + data.getFull_money());
                        holder.setText(R.id.tv_period_of_validity, "" + data.getBottom_title());
                        holder.setText(R.id.store_coupon_limit, "" + data.getBottom_detail());

                        //state 代金券状态  10=待领取 20=已领取 30=已抢光 40=未生效(型)  50=立即使用(型) 60=已使用(型) 70=已过期(型)
                        final String status = data.getStatus();
                        TextView coupons_btn = (TextView) holder.getView(R.id.store_coupons_btn);
                        // Prefixing "" makes a null status compare as "null", so it matches no
                        // branch and the button keeps whatever state it had before.
                        if ("10".equals("" + status)) {
                            coupons_btn.setText("立即领取");
                            coupons_btn.setTextColor(Color.parseColor("#FFFFFF"));
                            // Status 10, not yet claimed, is the only state where the button is
                            // made clickable.
                            coupons_btn.setClickable(true);
                            coupons_btn.setFocusable(true);
                            Drawable coupons_btn_yu = mContext.getResources().getDrawable(R.drawable.get_coupons_shape);
                            coupons_btn.setBackground(coupons_btn_yu);
                        } else if ("20".equals("" + status)) {
                            coupons_btn.setText("已领取");
                            coupons_btn.setTextColor(Color.parseColor("#E93421"));
                            coupons_btn.setClickable(false);
                            coupons_btn.setFocusable(false);
                            Drawable coupons_btn_yu = mContext.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            coupons_btn.setBackground(coupons_btn_yu);
                        } else if ("30".equals("" + status)) {
                            coupons_btn.setText("已抢光");
                            coupons_btn.setTextColor(Color.parseColor("#999999"));
                            coupons_btn.setClickable(false);
                            coupons_btn.setFocusable(false);
                            Drawable coupons_btn_yu = mContext.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            coupons_btn.setBackground(coupons_btn_yu);
                        } else if ("40".equals("" + status)) {
                            coupons_btn.setText("未生效");
                            coupons_btn.setTextColor(Color.parseColor("#FFFFFF"));
                            coupons_btn.setClickable(false);
                            coupons_btn.setFocusable(false);
                            Drawable coupons_btn_yu = mContext.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            coupons_btn.setBackground(coupons_btn_yu);
                        } else if ("50".equals("" + status)) {
                            // Status 50 uses the same active background as status 10 but stays
                            // non-clickable.
                            coupons_btn.setText("立即使用");
                            coupons_btn.setTextColor(Color.parseColor("#FFFFFF"));
                            coupons_btn.setClickable(false);
                            coupons_btn.setFocusable(false);
                            Drawable coupons_btn_yu = mContext.getResources().getDrawable(R.drawable.get_coupons_shape);
                            coupons_btn.setBackground(coupons_btn_yu);
                        } else if ("60".equals("" + status)) {
                            coupons_btn.setText("已使用");
                            coupons_btn.setTextColor(Color.parseColor("#999999"));
                            coupons_btn.setClickable(false);
                            coupons_btn.setFocusable(false);
                            Drawable coupons_btn_yu = mContext.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            coupons_btn.setBackground(coupons_btn_yu);
                        } else if ("70".equals("" + status)) {
                            coupons_btn.setText("已过期");
                            coupons_btn.setTextColor(Color.parseColor("#999999"));
                            coupons_btn.setClickable(false);
                            coupons_btn.setFocusable(false);
                            Drawable coupons_btn_yu = mContext.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            coupons_btn.setBackground(coupons_btn_yu);
                        }
                        // The listener is set for every status, but only 10, 20 and 30 react. A
                        // click on 10 starts a claim, while 20 and 30 only show a message.
                        coupons_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("10".equals(status)) {
                                    if (couponOrVoucherListener != null) {
                                        // The listener gets the shared adapter, the row data and
                                        // its position before the request goes out, so it runs
                                        // even if the claim later fails.
                                        couponOrVoucherListener.onCouponOrVoucherListener(adapter, data, position);
                                    }
                                    coupons(data, position);
                                } else if ("20".equals(status)) {
                                    ToastUtil.show("您已经领取过了");
                                } else if ("30".equals(status)) {
                                    ToastUtil.show("已经被抢光了");
                                }
                            }
                        });
                    }
                }
            };
            moveListView.setAdapter(this.adapter);
            moveListView.setOnItemClickListener(this);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        return this;
    }

    public CouponVoucherBotmDialog show() {
        if (mDialog != null) {
            mDialog.show();
        }
        return this;
    }


    /**
     * Row taps are received here; the entry is looked up by position inside a try so that an index
     * outside the list is logged instead of thrown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            if (couponListBeen != null) {
                CouponByCateOB.BodyBean.CouponListBean areaB = couponListBeen.get(position);

            }
        } catch (Exception e) {
            L.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * 消失dialog
     */
    public void dismiss() {
        // This acts only while the dialog is showing. It then drops the Dialog, so builder() must
        // run again before another show().
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * 接口回调
     */
    public interface CouponOrVoucherListener {
        /**
         * Called from a row's claim button with the adapter, the tapped coupon and its row index.
         */
        void onCouponOrVoucherListener(CommonAdapter<CouponByCateOB.BodyBean.CouponListBean> adapter, CouponByCateOB.BodyBean.CouponListBean data, int position);
    }

    /**
     * Returns this so it can be chained with builder(), setAdapter and show().
     */
    public CouponVoucherBotmDialog setCouponOrVoucherListener(CouponOrVoucherListener couponOrVoucherListener) {
        this.couponOrVoucherListener = couponOrVoucherListener;
        return this;
    }

    /**
     * 领取奖券
     */
    private void coupons(final CouponByCateOB.BodyBean.CouponListBean data, final int position) {
        try {
            // Without a logged-in user no request is sent. The activity's login check runs
            // instead, and no progress indicator is shown.
            if (app.getmLoginUser() == null) {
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
            params.put("voucher_id", data.getVoucher_id() + "");
            // The verify value is computed from the parameters put so far, before verify itself is
            // added to the map.
            params.put("verify", StringUtils.convertToVerify(params));

            String json = StringUtils.convertToJsonParams(params);
            L.e(TAG, "json:" + json);
            // The progress indicator opened here is closed by every callback path and by the catch
            // block below.
            baseActivity.showProgress();

            app.mOkHttpClientUtils.post(Settings.COUPON_RECEIVE_COUPON + "", json, new ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    String s = GsonImpl.get().toJson(couponListBeen);
                    ReceiveVoucherOB ob = GsonImpl.get().toObject(result, ReceiveVoucherOB.class);
                    // Result code 1 means the claim succeeded.
                    if (ob != null && ob.getResultCode() == 1) {
                        ReceiveVoucherOB.BodyBean body = ob.getBody();
                        if (body != null) {
                            String jsons = GsonImpl.get().toJson(body);
                            // The response body is serialized back to JSON and read as a list
                            // entry, so fields with matching names carry over into the row's type.
                            CouponByCateOB.BodyBean.CouponListBean couponListBean = GsonImpl.get().toObject(jsons, CouponByCateOB.BodyBean.CouponListBean.class);
                            if (couponListBean != null) {
                                // The bounds check guards against a position that no longer fits
                                // the list. Removing and then inserting at the same index keeps
                                // every other row where it was.
                                if (position >= 0 && position < couponListBeen.size()) {
                                    couponListBeen.remove(position);
                                    couponListBeen.add(position, couponListBean);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The message shown comes from the server's returned coupon,
                                    // and it appears only when the row was replaced.
                                    ToastUtil.show("" + couponListBean.getToast());
                                }
                            }
                            String jsn = GsonImpl.get().toJson(couponListBeen);
                            L.e(TAG, "jsons:" + jsn);
                        }
                    } else if (ob != null && ob.getResultCode() == 10) {
                        //token验证未通过
                        App.getInstance().clesrCount();
                        Intent intent = new Intent(baseActivity, MainActivity.class);
                        intent.putExtra("App_Exit", true);
                        intent.putExtra("App_Login", true);
                        Toast.makeText(baseActivity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                        baseActivity.startActivity(intent);
                    } else {
                        ToastUtil.show("领取失败");
                    }
                    baseActivity.closeProgress();
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    // A network failure shows the error text only when it is non-empty, but it
                    // always closes the progress indicator.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.show(errorMsg);
                    }
                    baseActivity.closeProgress();
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending the request are logged, and the progress
            // indicator is closed so it does not stay on screen.
            L.e(TAG, "coupons Error:" + e.getMessage());
            baseActivity.closeProgress();
        }
    }
}
