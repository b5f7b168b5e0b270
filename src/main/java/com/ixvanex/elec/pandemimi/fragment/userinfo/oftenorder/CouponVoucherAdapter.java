/*
 * Binds a list of coupon rows for a ListView, where each CouponRedPacketOB is drawn either as a
 * group title row (dataType 0) or as a coupon card (dataType 1). For each card, getView maps the
 * item's status code to the button's text, colour, background and click handling. A tap on a
 * claimable card calls coupons, which posts a signed request for the logged-in user. On success,
 * coupons swaps the returned coupon into the shared list at the same position and refreshes the
 * adapter, so the row is redrawn with its new status. The adapter holds the caller's list directly
 * rather than a copy, so items replaced here are also seen by the caller.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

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
import com.ixvanex.elec.pandemimi.ob.CouponRedPacketOB;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 可以领取的优惠券
 */

public class CouponVoucherAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Used to open the login check, show and close the progress indicator, load drawables and
     * start MainActivity, so the adapter must be created with a BaseActivity context.
     */
    private BaseActivity activity;
    /**
     * The caller's own list; coupons removes and inserts items in it after a successful claim.
     */
    private List<CouponRedPacketOB> couponListBeen;
    private String TAG = getClass().getSimpleName();
    /**
     * Supplies the logged-in user and the HTTP client used by coupons.
     */
    private App app;

    /**
     * Both casts fail at construction with ClassCastException unless the context is a BaseActivity
     * and its application object is an App.
     */
    public CouponVoucherAdapter(Context context, List<CouponRedPacketOB> couponListBeen) {
        this.inflater = LayoutInflater.from(context);
        activity = (BaseActivity) context;
        this.couponListBeen = couponListBeen;
        app = (App) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        // A null list gives an empty ListView rather than an exception, but getItem and getView
        // assume the list is not null.
        return couponListBeen == null ? 0 : couponListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return couponListBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView recycles views per type, so returning dataType means a recycled convertView was
        // built for the same row kind; that is why getView can cast getTag() to the matching
        // holder. The value must lie between 0 and getViewTypeCount() minus 1.
        return couponListBeen.get(position).dataType;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every dataType in the list, or ListView fails when it looks up the
        // recycled view.
        return CouponRedPacketOB.TYPE_COUNT;
    }

    /**
     * Builds or reuses the row view for the item's dataType, fills it, and for card rows sets the
     * button state and tap handler from status and type. Values other than 0 and 1 return
     * convertView untouched, which is null on the first bind. Any exception is logged, and the
     * possibly unfilled view is still returned.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final CouponRedPacketOB couponsList = couponListBeen.get(position);
            // A null item returns whatever view was passed in, which may be null.
            if (couponsList == null) {
                return convertView;
            }
            VouRedContentHoldView viewHolder = null;
            VouRedTitleHoldView titlehodler = null;
            final int type = couponsList.type;
            final String status = couponsList.status;
            final int dataType = couponsList.dataType;
            // Selects the layout and holder by dataType, the same value getItemViewType reports.
            switch (dataType) {
                case 0:
                    if (null == convertView) {
                        convertView = inflater.inflate(R.layout.item_store_bri_coupons_title_sheet_dialog, parent, false);
                        // Title rows are hidden only when first inflated; a reused title view
                        // keeps whatever visibility it already had.
                        convertView.setVisibility(View.GONE);
                        titlehodler = new VouRedTitleHoldView(convertView);
                        convertView.setTag(titlehodler);
                    } else {
                        // Safe because ListView hands back only views of the same type, and both
                        // are tagged with their holder when inflated.
                        titlehodler = (VouRedTitleHoldView) convertView.getTag();
                    }
                    String title = couponsList.groupTitle;
                    titlehodler.title.setText(title);
                    break;
                case 1:
                    if (null == convertView) {
                        convertView = inflater.inflate(R.layout.item_first_type_coupons, parent, false);
                        viewHolder = new VouRedContentHoldView(convertView);
                        convertView.setTag(viewHolder);
                    } else {
                        // For a reused card view, every field below is overwritten, so nothing
                        // from the previous item stays on screen unless a branch skips it.
                        viewHolder = (VouRedContentHoldView) convertView.getTag();

                    }
                    int use_range = couponsList.use_range;
                    int cate_level = couponsList.cate_level;
                    int cate_id = couponsList.cate_id;
                    String cate_name = couponsList.cate_name;
                    String limit_time_show = couponsList.limit_time_show;
                    // An empty or null limit_time_show hides the date line; otherwise it is shown
                    // with that text.
                    if(TextUtils.isEmpty(limit_time_show)){
                        viewHolder.storeCouponsDay.setVisibility(View.GONE);
                    }else{
                        viewHolder.storeCouponsDay.setVisibility(View.VISIBLE);
                        viewHolder.storeCouponsDay.setText("" + limit_time_show);
                    }

                    // type selects the claim endpoint later on (1 and 2). Cards of any other type
                    // keep the texts and button set by their last binding.
                    if (type == 1) {
                        viewHolder.tv_coupons_title.setText("" + couponsList.top_title);
                        viewHolder.couponsBusMoney.setText("" + couponsList.cut_money);
                        viewHolder.couponsBusMoneyFull.setText("" + couponsList.full_money);

                        viewHolder.tv_period_of_validity.setText("" + couponsList.bottom_title);
                        viewHolder.storeCouponLimit.setText("" + couponsList.bottom_detail);
                        TextView storeCouponsBtn = viewHolder.storeCouponsBtn;
                        // Only status "10" leaves the button white on the active background and
                        // claimable. The other codes use red text, and most use the inactive
                        // background; "50" in type 1 keeps the active one.
                        if ("10".equals(status)) {
                            storeCouponsBtn.setText("立即领取");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FFFFFF"));
                            storeCouponsBtn.setClickable(true);
                            storeCouponsBtn.setFocusable(true);
                            Drawable drawable = activity.getResources().getDrawable(R.drawable.get_coupons_shape);
                            storeCouponsBtn.setBackground(drawable);

                        } else if ("20".equals(status)) {
                            storeCouponsBtn.setText("已领取");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("30".equals(status)) {
                            storeCouponsBtn.setText("已抢光");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("40".equals("" + status)) {
                            storeCouponsBtn.setText("未生效");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("50".equals("" + status)) {
                            // For type 1, "50" shows the use label on the active background but
                            // stays non-clickable. In type 2, the same code uses the inactive
                            // background.
                            storeCouponsBtn.setText("立即使用");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUse = activity.getResources().getDrawable(R.drawable.get_coupons_shape);
                            storeCouponsBtn.setBackground(drawableUse);
                        } else if ("60".equals("" + status)) {
                            storeCouponsBtn.setText("已使用");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("70".equals("" + status)) {
                            storeCouponsBtn.setText("已过期");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("80".equals("" + status)) {
                            storeCouponsBtn.setText("可以选择使用");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("90".equals("" + status)) {
                            storeCouponsBtn.setText("不可以选择使用");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        }
                        // 领取优惠券
                        storeCouponsBtn.setOnClickListener(new View.OnClickListener() {
                            // A new listener is set on every bind, so a recycled button never acts
                            // on an old item. status, position and type are captured when the row
                            // is bound, not when it is tapped. setOnClickListener marks the view
                            // clickable again, so taps on "20" and "30" buttons still reach this
                            // handler.
                            @Override
                            public void onClick(View v) {
                                // Only "10" starts a claim; "20" and "30" show a toast, and every
                                // other code ignores the tap.
                                if ("10".equals(status)) {
                                    coupons(couponsList, position, couponListBeen, type);
                                } else if ("20".equals(status)) {
                                    ToastUtil.show("您已经领取过了");
                                } else if ("30".equals(status)) {
                                    ToastUtil.show("已经被抢光了");
                                }
                            }
                        });
                    } else if (type == 2) {
                        // Type 2 fills the same fields as type 1 but recognises status codes only
                        // up to "70". A "80" or "90" status leaves the button as its previous
                        // binding set it.
                        viewHolder.tv_coupons_title.setText("" + couponsList.top_title);
                        viewHolder.couponsBusMoney.setText("" + couponsList.cut_money);
                        viewHolder.couponsBusMoneyFull.setText("" + couponsList.full_money);
                        viewHolder.tv_period_of_validity.setText("" + couponsList.bottom_title);
                        viewHolder.storeCouponLimit.setText("" + couponsList.bottom_detail);
                        TextView storeCouponsBtn = viewHolder.storeCouponsBtn;

                        // Same status mapping as type 1, except that "50" here uses the inactive
                        // background.
                        if ("10".equals(status)) {
                            storeCouponsBtn.setText("立即领取");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FFFFFF"));
                            storeCouponsBtn.setClickable(true);
                            storeCouponsBtn.setFocusable(true);
                            Drawable drawable = activity.getResources().getDrawable(R.drawable.get_coupons_shape);
                            storeCouponsBtn.setBackground(drawable);
                        } else if ("20".equals(status)) {
                            storeCouponsBtn.setText("已领取");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("30".equals(status)) {
                            storeCouponsBtn.setText("已抢光");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("40".equals("" + status)) {
                            storeCouponsBtn.setText("未生效");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("50".equals("" + status)) {
                            storeCouponsBtn.setText("立即使用");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("60".equals("" + status)) {
                            storeCouponsBtn.setText("已使用");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        } else if ("70".equals("" + status)) {
                            storeCouponsBtn.setText("已过期");
                            storeCouponsBtn.setTextColor(Color.parseColor("#FF041F"));
                            storeCouponsBtn.setClickable(false);
                            storeCouponsBtn.setFocusable(false);
                            Drawable drawableUnuse = activity.getResources().getDrawable(R.drawable.get_coupons_unuse_shape);
                            storeCouponsBtn.setBackground(drawableUnuse);
                        }
                        // 领取优惠券
                        storeCouponsBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("10".equals(status)) {
                                    coupons(couponsList, position, couponListBeen, type);
                                } else if ("20".equals(status)) {
                                    ToastUtil.show("您已经领取过了");
                                } else if ("30".equals(status)) {
                                    ToastUtil.show("已经被抢光了");
                                }
                            }
                        });
                    }
            }

        } catch (Exception ex) {
            // Only the message is logged; the row can stay half filled from a reused view.
            L.e(TAG, "getView Error:" + ex.getMessage());
        }
        // For a title row or a card row, this is the inflated or reused view; for an unknown
        // dataType, it is the original argument.
        return convertView;
    }


    /**
     * 优惠券领取
     *
     * @param venPoint       要领取的优惠券
     * @param position       列表位置
     * @param couponListBeen 优惠券列表
     */
    private void coupons(final CouponRedPacketOB venPoint, final int position, final List<CouponRedPacketOB> couponListBeen, final int couponType) {
        try {
            // Without a logged-in user, the request is skipped and checkLoginUser runs instead.
            // The return happens before showProgress, so no progress indicator is left open.
            if (app.getmLoginUser() == null) {
                if (activity != null) {
                    activity.checkLoginUser();
                }
                return;
            }
            // The request body holds app identity, the user's id and token, and the voucher id,
            // plus a verify value.
            Map params = new ParamsMap();
            params.put("app_type", Settings.APP_TYPE);
            params.put("app_version", Settings.APP_VERSION);
            params.put("id", app.getmLoginUser().id);
            params.put("token", app.getmLoginUser().token);
            params.put("voucher_id", "" + venPoint.voucher_id);
            // The argument is evaluated before put, so verify is computed over the five fields
            // above and does not include itself.
            params.put("verify", StringUtils.convertToVerify(params));
            String jsonParams = StringUtils.convertToJsonParams(params);
            // Every later exit closes this indicator: the failure callback, the success callback
            // after its own try block, and the outer catch.
            activity.showProgress();
            String url="";
            // getView calls this only from its type 1 and type 2 branches, so these two checks
            // choose the endpoint: voucher receive for 1, coupon receive for 2.
            if(couponType==1){
                url+=Settings.VOUCHER_RECEIVER_VOUCHER;
            }else if(couponType==2){
                url+=Settings.COUPON_RECEIVE_COUPON;
            }
            app.mOkHttpClientUtils.post(url, jsonParams, new ReqCallBack<String>() {
                @Override
                public void onReqFailed(String errorMsg) {
                    // An empty error message closes the indicator without a toast.
                    if(!TextUtils.isEmpty(errorMsg)){
                        ToastUtil.show(errorMsg);
                    }
                    // Runs whether or not a message was shown, so a failed request never leaves
                    // the progress indicator up.
                    activity.closeProgress();
                }

                @Override
                public void onReqSuccess(String result) {
                    L.e(TAG,""+result);
                    try{
                        if(!TextUtils.isEmpty(result)){
                            JSONObject obj=new JSONObject(result);
                            // A missing resultCode reads as -1000, which falls through to the
                            // final branch and shows resultMessage, or an empty toast if that is
                            // also missing.
                            int resultCode=obj.optInt("resultCode",-1000);
                            String resultMessage=obj.optString("resultMessage","");
                            // Code 1 means the claim succeeded and body holds the updated coupon
                            // as JSON.
                            if(resultCode==1){
                                String body=obj.optString("body");
                                if(!TextUtils.isEmpty(body)){
                                    CouponRedPacketOB  my = GsonImpl.get().toObject(body, CouponRedPacketOB.class);
                                    if(my!=null){
                                        // The server object's dataType is replaced with the old
                                        // row's value, because getItemViewType reads it. Keeping
                                        // the row kind lets a claimed card stay a card and reuse
                                        // the same holder.
                                        my.dataType=venPoint.dataType;
                                        // Removing and then inserting at the same index keeps the
                                        // list the same size, while the row now shows the server's
                                        // status. For example, "10" becomes "20", which turns the
                                        // button into the claimed label.
                                        couponListBeen.remove(position);
                                        couponListBeen.add(position,my);
                                        notifyDataSetChanged();
                                        ToastUtil.show(""+my.toast);
                                    }
                                }else{
                                    // Success with an empty body is reported as a failed claim,
                                    // and the list is not changed.
                                    ToastUtil.show("领取失败");
                                }
                            }else if(resultCode == 10) {
                                // Code 10 is treated as an expired login. The count is cleared,
                                // and MainActivity opens with the exit and login extras set, after
                                // a long toast.
                                App.getInstance().clesrCount();
                                Intent i = new Intent(activity, MainActivity.class);
                                i.putExtra("App_Exit", true);
                                i.putExtra("App_Login", true);
                                Toast.makeText(activity, "账号登录过期,请重新登录", Toast.LENGTH_LONG).show();
                                activity.startActivity(i);
                            }else{
                                // Any other code shows the server's message as is.
                                ToastUtil.show(""+resultMessage);
                            }

                        }
                    }catch(Exception ex){
                        // A malformed JSON reply is only printed. Execution continues to
                        // closeProgress below, so the indicator still closes.
                        ex.printStackTrace();
                    }
                    // Reached after every branch above, including an empty result, which changes
                    // nothing on screen.
                    activity.closeProgress();
                }
            });

        } catch (Exception e) {
            // Covers failures while building the request or posting it. The indicator is closed
            // here because showProgress may already have run.
            L.e(TAG, "coupons Error:" + e.getMessage());
            activity.closeProgress();
        }

    }


    /**
     * 券的详情view
     */
    class VouRedContentHoldView {

        public TextView tv_coupons_title;
        public TextView couponsBusMoney;
        public TextView couponsBusMoneyFull;
        public TextView tv_period_of_validity;
        public TextView storeCouponLimit;
        public TextView storeCouponsDay;
        public TextView storeCouponsBtn;

        /**
         * Looks up each card field once, so getView can reuse them through the view's tag instead
         * of calling findViewById on every bind.
         */
        public VouRedContentHoldView(final View view) {

            tv_coupons_title = (TextView) view.findViewById(R.id.tv_coupons_title);//标题
            couponsBusMoney = (TextView) view.findViewById(R.id.coupons_bus_money);//立减金额
            couponsBusMoneyFull = (TextView) view.findViewById(R.id.coupons_bus_money_full);//满减金额
            tv_period_of_validity = (TextView) view.findViewById(R.id.tv_period_of_validity);//有效期
            storeCouponLimit = (TextView) view.findViewById(R.id.store_coupon_limit);//使用限制
            storeCouponsDay = (TextView) view.findViewById(R.id.store_coupons_day);//适用日期
            storeCouponsBtn = (TextView) view.findViewById(R.id.store_coupons_btn);//领取按钮

        }

    }

    /**
     * Sets every text field of a card to the same grey. A null holder is ignored.
     */
    private void setUnuseUi(VouRedContentHoldView vouRedContentHoldView) {
        if (vouRedContentHoldView != null) {
            vouRedContentHoldView.tv_coupons_title.setTextColor(Color.parseColor("#999999"));
            vouRedContentHoldView.couponsBusMoney.setTextColor(Color.parseColor("#999999"));
            vouRedContentHoldView.couponsBusMoneyFull.setTextColor(Color.parseColor("#999999"));
            vouRedContentHoldView.tv_period_of_validity.setTextColor(Color.parseColor("#999999"));
            vouRedContentHoldView.storeCouponLimit.setTextColor(Color.parseColor("#999999"));
            vouRedContentHoldView.storeCouponsBtn.setTextColor(Color.parseColor("#999999"));
            vouRedContentHoldView.storeCouponsDay.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * 优惠券标题
     */
    class VouRedTitleHoldView {

        public TextView title;

        /**
         * Holds the single text view of a title row, which getView fills from groupTitle.
         */
        public VouRedTitleHoldView(View view) {
            title = (TextView) view.findViewById(R.id.coupon_tyle_title);
        }

    }


}
