/*
 * Builds a bottom-anchored sheet dialog that lists CouponRedPacketOB entries through
 * CouponVoucherAdapter, using the same layout as the shop coupon sheet. builder() must run first
 * to inflate the views and create the dialog, which setAdapter, setTitle and show rely on.
 * dismiss() drops the dialog, so showing it again needs a new builder() call.
 */
package com.ixvanex.elec.pandemimi.fragment.userinfo.oftenorder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.base.support.app.App;
import com.base.support.app.BaseActivity;
import com.base.support.utils.DisplayUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CouponRedPacketOB;
import com.ixvanex.elec.pandemimi.view.NOMoveListView;

import java.util.List;

public class CouponVoucherGoodBotmDialog {

    private NOMoveListView moveListView;
    private CouponVoucherAdapter adapter = null;
    private CalculeGoodsAdapter calculeGoodsAdapter;
    private TextView titleTxt;
    private ImageView delImage;
    private ScrollView mScrollView;
    private int screenWidth;
    private int screenHeight;

    private Dialog mDialog;
    private String TAG = getClass().getSimpleName();
    private BaseActivity baseActivity;
    private Context mContext;
    private App app;

    public CouponVoucherGoodBotmDialog(Context mContext) {
        this.mContext = mContext;
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        this.baseActivity = (BaseActivity) mContext;
        app = (App) mContext.getApplicationContext();
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    public CouponVoucherGoodBotmDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_coupon_redpacket_sheetdialog,null);
        view.setMinimumWidth(DisplayUtil.getScreenWidth(mContext));
        delImage = (ImageView) view.findViewById(R.id.cou_vou_close);
        titleTxt = (TextView) view.findViewById(R.id.cou_vou_title);
        moveListView = (NOMoveListView) view.findViewById(R.id.cou_vou_listview);
        mScrollView = (ScrollView) view.findViewById(R.id.cou_vou_scrollview);

        int statusHeight = DisplayUtil.getStatusHeight(mContext);   //获取手机顶部statusBar的高度
        int dip = DisplayUtil.dip2pix(mContext, 160f);
        int screenH = DisplayUtil.getScreenHeight(mContext);      //获取屏幕高度

        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();
        // The list area is the screen height less the status bar and 160 dip; for example, 1920
        // pixels less 72 and less 480 (160 dip at three pixels per dip) gives 1368 pixels.
        llp.height = screenH - statusHeight - dip;      //ListView显示高度
        mScrollView.setLayoutParams(llp);

        delImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the button keeps mDialog, so show() can reopen it.
                if (!(mDialog == null)) {
                    mDialog.dismiss();
                }
            }
        });
        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM|Gravity.LEFT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        return this;
    }

    public void setTitle(String title) {
        if (!(titleTxt == null)) {
            titleTxt.setText("" + title);
        }
    }

    public CouponVoucherGoodBotmDialog setAdapter(List<CouponRedPacketOB> redPacketOBList) {
        // Only the first call uses the list passed in; later calls just notify the existing
        // adapter, so changes must be made to the list first given for them to show.
        if (adapter == null) {
            adapter = new CouponVoucherAdapter(mContext, redPacketOBList);
            moveListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        return this;
    }

    public CouponVoucherGoodBotmDialog show() {
        if (!(mDialog == null)) {
            mDialog.show();
        }
        return this;
    }

    public void dismiss() {
        // mDialog is cleared only if the dialog was showing, after which show() does nothing until
        // builder() runs again.
        if (!(mDialog == null) && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private CouponOrVoucherListener couponOrVoucherListener;

    public interface CouponOrVoucherListener {
        /**
         * Carries the adapter, the chosen entry and its row position.
         */
        void onCouponOrVoucherListener(CouponVoucherAdapter adapter, CouponRedPacketOB shopOB, int position);
    }

    public CouponVoucherGoodBotmDialog setCalculateAdapter(List<String> redPacketOBList) {



        return this;
    }
}
