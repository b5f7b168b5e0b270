/*
 * Shows a bottom-anchored dialog listing the chosen goods of a purchase program. It has a running
 * total, a selected-count badge, and buy-now and add-to-cart buttons whose look depends on a
 * minimum rule from the program body. Callers construct it, then call builder() to inflate the
 * views and create the Dialog, then setCalculateAdapter() to bind the list, then show(). Count
 * edits made in CalculeGoodsAdapter come back through its callback. The callback updates or
 * removes the item in the shared list, forwards it to the caller's listener, and recomputes totals
 * and button states through initUiData().
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.app.Dialog;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.support.utils.DisplayUtil;
import com.base.support.utils.L;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.interfacelistener.RefrshCalculeGoodsDataListener;
import com.ixvanex.elec.pandemimi.interfacelistener.RefrshDialogCalculeGoodsDataListener;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.text.DecimalFormat;
import java.util.List;

public class CalculeGoodBotmDialog {

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private Dialog mDialog;
    private ImageView delImage;
    private TextView titleTxt;
    private NOMoveListView moveListView;
    private CalculeGoodsAdapter calculeGoodsAdapter;
    private ScrollView mScrollView;
    private ConstraintLayout ll_car;
    private TextView tv_dialog_goods_total_price;
    private TextView tv_dialog_purchase_now;
    private TextView tv_join_the_receipt;
    private TextView tv_dialog_sold_out;
    private TextView tv_dialog_tag_badgeview;
    private TextView tv_dialog_select_goods_num;
    //---------------数据--------
    private  double totalAmount;
    /**
     * Sum of the positive counts over the list. It drives the badge, the add-to-cart background
     * and the count minimum when the rule type is 1.
     */
    private  int totalCount =0;
    /**
     * Set by setBtnStatus() whenever the rule type is 1 or 2; for any other type it keeps its
     * previous value.
     */
    private boolean isBuyable ;
    /**
     * Supplies the rule type and the minimum count or amount. setBtnStatus() reads it on every
     * recomputation, so it must be non-null by the time a list is bound.
     */
    private  CalculeProgramDetailsBean.CalculeProgramDetailsBody body;
    /**
     * Shared by the buy-now and add-to-cart buttons. The clicked view is passed through, so the
     * caller can tell which one was pressed.
     */
    private View.OnClickListener clickListener;

    /**
     * Only stores its arguments; no views exist until builder() is called.
     */
    public CalculeGoodBotmDialog(Context c, CalculeProgramDetailsBean.CalculeProgramDetailsBody calculeProgramDetailsBody, View.OnClickListener listener) {
        mContext = c;
        body=calculeProgramDetailsBody;
        clickListener=listener;
        //---获取窗口服务
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public interface CalculeGoodsBottomListener {
        void onCalculeGoodsBottomListener(int index);
    }



    /**
     * Must run before setTitle(), setCalculateAdapter() and show(), since they use the views and
     * Dialog created here. Calling it again inflates a fresh layout and replaces the Dialog.
     */
    public CalculeGoodBotmDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.calcule_sheetdialog_layout, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(DisplayUtil.getScreenWidth(mContext));
        delImage = view.findViewById(R.id.cou_vou_close);
        titleTxt = view.findViewById(R.id.cou_vou_title);
        moveListView = view.findViewById(R.id.cou_vou_listview);
        mScrollView =  view.findViewById(R.id.cou_vou_scrollview);
        ll_car =  view.findViewById(R.id.ll_car);
        tv_dialog_goods_total_price = view.findViewById(R.id.tv_goods_total_price);
        tv_dialog_purchase_now = view.findViewById(R.id.tv_purchase_now);
        tv_join_the_receipt = view.findViewById(R.id.tv_join_the_receipt);
        tv_dialog_sold_out = view.findViewById(R.id.tv_sold_out);
        tv_dialog_tag_badgeview =  view.findViewById(R.id.tag_badgeview);
        tv_dialog_select_goods_num = view.findViewById(R.id.tv_select_goods_num);
        // 获取状态栏高度
        int statusBarHeight = DisplayUtil.getStatusHeight(mContext);
        int valuePix = DisplayUtil.dip2pix(mContext, 160);
        // 设置滚动区域高度
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();

        // The scroll area gets half the height left after the status bar and the 160 dp value.
        // Example: a 1920 px screen with a 72 px status bar, where 160 dp converts to 480 px,
        // gives (1920 − 72 − 480) / 2 = 684 px.
        layoutParams1.height = (DisplayUtil.getScreenHeight(mContext) - statusBarHeight - valuePix)/2;
        mScrollView.setLayoutParams(layoutParams1);

        // The close icon and the cart area only dismiss the dialog. They leave mDialog set, so
        // show() can display it again.
        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null & mDialog.isShowing()) {
                    mDialog.dismiss();
                }

            }
        });
        ll_car.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog != null & mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
        // Both action buttons forward to the caller's listener without checking isBuyable or the
        // count. The unselected look set in setBtnStatus() and setAddCarBtnStatus() is only a
        // background change.
        tv_dialog_purchase_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onClick(v);
                }
            }
        });
        tv_join_the_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener!=null){
                    clickListener.onClick(v);
                }
            }
        });
        // 定义Dialog布局和参数
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);

        mDialog.setCancelable(true);

        // Bottom-left gravity with zero offsets, together with the minimum width set on the root
        // view, lays the sheet across the screen width along the bottom edge.
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = DisplayUtil.dip2pix(mContext, 0);
        lp.y = DisplayUtil.dip2pix(mContext, 0);
        dialogWindow.setAttributes(lp);
        return this;
    }

    /**
     * Has effect only after builder(); before that the title view is null and the call is ignored.
     */
    public void setTitle(String title){
        if(titleTxt!=null){
            titleTxt.setText("" + title);
        }
    }
    /**
     * Only the first call creates the adapter, binding it to that call's list and listener. Later
     * calls just refresh it, so the adapter and its callback keep working on the first list while
     * the totals come from the list passed now. Exceptions, such as calling this before builder(),
     * are logged and swallowed.
     */
    public CalculeGoodBotmDialog setCalculateAdapter(final List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> data, final RefrshCalculeGoodsDataListener listener) {
        try{
            if (calculeGoodsAdapter == null) {
                calculeGoodsAdapter = new CalculeGoodsAdapter(mContext,data,new RefrshDialogCalculeGoodsDataListener() {
                    @Override
                    public void refrshDialogCalculeGoodsData(CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo info) {
                        // A count of 0 means the item was taken off, so the first item with the
                        // same goods id is removed from the list, which also changes the caller's
                        // list. Otherwise the matching item's count is copied from the info. In
                        // both cases the caller's listener gets the info, and totals are
                        // recomputed even for a null info.
                        if(info!=null){
                            int goods_id = info.getGoods_id();
                            int defaultCount = info.getDefaultCount();
                            if(defaultCount==0){
                                for (int i = 0; i <data.size() ; i++) {
                                    CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo = data.get(i);
                                    if(calculeProgramDetailsGoodsInfo.getGoods_id()==goods_id){
                                        data.remove(calculeProgramDetailsGoodsInfo);
                                        break;
                                    }
                                }
                                calculeGoodsAdapter.notifyDataSetChanged();
                                if(listener!=null)
                                    listener.refrshCalculeGoodsData(info);
                            }else{
                                for (int i = 0; i <data.size() ; i++) {
                                    CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo calculeProgramDetailsGoodsInfo = data.get(i);
                                    if(calculeProgramDetailsGoodsInfo.getGoods_id()==goods_id){
                                        calculeProgramDetailsGoodsInfo.setDefaultCount(info.getDefaultCount());
                                        break;
                                    }
                                }
                                if(listener!=null)
                                    listener.refrshCalculeGoodsData(info);
                            }
                        }
                        //计算UI
                        initUiData(data);
                    }
                });
                moveListView.setAdapter(calculeGoodsAdapter);
            } else {
                calculeGoodsAdapter.notifyDataSetChanged();
            }
            //计算UI
            initUiData(data);
        }catch (Exception e){
            L.e("TAG",e.getMessage());
        }

        return this;
    }

    /**
     * Totals are reset and rebuilt from the whole list on each call, and only positive counts are
     * added. Example: 12.5 × 2 and 3.0 × 4 give an amount of 37.0 and a count of 6. The price text
     * is the double rounded to cents, so it shows "¥ 37.0".
     */
    private void initUiData(List<CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo> data) {
        totalAmount =0;
        totalCount =0;
        CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo info;
        for (int i = 0; i <data.size() ; i++) {
            //商品活动价* 数量
            info = data.get(i);
            if(info.getDefaultCount()>0){
                totalAmount =totalAmount+(info.getActivity_price() * info.getDefaultCount());
                totalCount += info.getDefaultCount();
            }
        }
        totalAmount = Math.round(totalAmount * 100) / 100.0;
        setBtnStatus();
        setAddCarBtnStatus();
        //商品总价以活动价计
        tv_dialog_goods_total_price.setText("¥ "+totalAmount);
        tv_dialog_select_goods_num.setText("共"+totalCount+"商品");
        // The badge becomes INVISIBLE rather than GONE when nothing is selected, so it keeps its
        // space in the layout.
        if(totalCount>0){
            tv_dialog_tag_badgeview.setVisibility(View.VISIBLE);
            tv_dialog_tag_badgeview.setText(""+totalCount);
        }else{
            tv_dialog_tag_badgeview.setVisibility(View.INVISIBLE);
        }
    }
    //设置按钮状态
    private void setBtnStatus() {
        if(body.getRules_type()==1){
            //按件计
            int discrepantCount = totalCount - body.getSmall_limit_num();
            if(discrepantCount>=0) {
                //------可以购买
                isBuyable =true;
                tv_dialog_sold_out.setVisibility(View.GONE);
                tv_dialog_purchase_now.setVisibility(View.VISIBLE);
                tv_dialog_purchase_now.setBackgroundResource(R.drawable.goods_detail_buynow_shap);
            }else{
                //---------不可购买
                isBuyable =false;
                int spaceCount = body.getSmall_limit_num() -totalCount;
                tv_dialog_sold_out.setVisibility(View.VISIBLE);
                tv_dialog_sold_out.setText("还差"+spaceCount+"起购");
                tv_dialog_purchase_now.setBackgroundResource(R.drawable.goods_detail_buynow_unselect_shap);
            }
        }
        else if(body.getRules_type()==2){
            //--按金额计
            double spaceAmount  = totalAmount - body.getSmall_limit_amount();
            if(spaceAmount>=0){
                //===可以购买
                isBuyable =true;
                tv_dialog_sold_out.setVisibility(View.GONE);
                tv_dialog_purchase_now.setVisibility(View.VISIBLE);
                tv_dialog_purchase_now.setBackgroundResource(R.drawable.goods_detail_buynow_shap);
            }else{
                //--------不可购买
                isBuyable =false;
                double spaceVlue = body.getSmall_limit_amount() -totalAmount ;
                tv_dialog_sold_out.setVisibility(View.VISIBLE);
                //格式化输出两位小数
                DecimalFormat decimalFormat = new DecimalFormat("#0.00");
                String formatNum = decimalFormat.format(spaceVlue);

                tv_dialog_sold_out.setText("还差"+formatNum+"元起购");
                tv_dialog_purchase_now.setBackgroundResource(R.drawable.goods_detail_buynow_unselect_shap);
            }
        }

    }
    //设置加入购物车按钮状态
    private void setAddCarBtnStatus() {
        if(totalCount>0){
            tv_join_the_receipt.setBackgroundResource(R.drawable.goods_detail_addcart_shap);
        }else{
            tv_join_the_receipt.setBackgroundResource(R.drawable.goods_detail_addcart_unselect_shap);
        }
    }

    /**
     * Does nothing before builder() or after dismiss() has cleared mDialog.
     */
    public  CalculeGoodBotmDialog show() {
        if (mDialog != null) {

            mDialog.show();
        }
        return this;
    }

    /**
     * Clears mDialog only when it was showing, so afterwards show() needs a new builder() call. If
     * the dialog was not showing, it is kept.
     */
    public void dismiss(){
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog =null;
        }
    }
}
