/*
 * Holds the state for a goods option popup: the App taken from the context, a layout inflater, the
 * default display, the goods pop and sale data, and a listener with two callbacks. The constructor
 * captures these platform objects and then calls init, which stores the data and seeds the
 * purchase count from ditchSaleOB.small_num. PopHolder finds the popup's child views by id under a
 * root view it is given. show and dismiss act only when a dialog is present, while the cancelable
 * setters pass straight to the dialog.
 */
package com.ixvanex.elec.pandemimi.list_type;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.app.App;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CartBuyOB;
import com.ixvanex.elec.pandemimi.ob.DitchSaleOB;
import com.ixvanex.elec.pandemimi.ob.GoodAttrListOB;
import com.ixvanex.elec.pandemimi.ob.GoodValueOB;
import com.ixvanex.elec.pandemimi.ob.GoodsPopOB;
import com.ixvanex.elec.pandemimi.view.FloatPopGoodView;

import java.util.Map;

public class AlertCateDialog {

    private static final  String TAG = "AlertCateDialog.class";

    private View popView;
    private PopHolder popHolder = null;
    private App app;
    private DitchSaleOB ditchSaleOB;
    private LayoutInflater inflater;
    private Display display;
    private Context context;
    private AlertCateListener cateListener;
    private GoodsPopOB popOB;
    private Dialog dialog;
    private LinearLayout dialogLayout;
    /**
     * The 1 lasts only until init runs, and the constructor always calls init, so a new instance
     * starts at ditchSaleOB.small_num instead.
     */
    private int currentBuyCount = 1;
    private int maxStoreCount = -1;
    private boolean flag = false;

    public interface AlertCateListener {
        void onAlertCateListener(Map<Integer, GoodAttrListOB> attrListMap, GoodValueOB goodValueOB, String pic);
        void onAlertCartBuyListener(CartBuyOB cartBuyOB);
    }

    /**
     * The application context must be an App or the cast throws ClassCastException, and
     * ditchSaleOB must be non-null because init reads its small_num; init runs last so both data
     * objects are in place when the constructor returns.
     */
    public AlertCateDialog(Context context,DitchSaleOB ditchSaleOB, GoodsPopOB popOB, AlertCateListener listener){

        this.cateListener = listener;
        this.context = context;
        this.app = (App) context.getApplicationContext();
        this.inflater = LayoutInflater.from(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init(popOB,ditchSaleOB);
    }

    public PopHolder getPopHolder() {
        return popHolder;
    }

    /**
     * Calling this again swaps both data objects and resets currentBuyCount to the new small_num,
     * discarding any count held before.
     */
    public void init(GoodsPopOB popOB,DitchSaleOB ditchSaleOB) {
        this.popOB = popOB;
        this.ditchSaleOB = ditchSaleOB;
        currentBuyCount = ditchSaleOB.small_num;
    }

    /**
     * Inner rather than static, so each holder keeps a reference to its dialog. The root view must
     * contain the sure button id, because a null popSureBtn would make the setOnClickListener call
     * throw.
     */
    class PopHolder {
        private ImageView popImage;
        private TextView popTitle;
        private TextView popPrice;
        private TextView pop_store;
        private RelativeLayout popCancleRel;
        private ImageView popCancleImage;
        private FloatPopGoodView popContent;
        private TextView popType;
        private Button popSureBtn;
        public EditText et_amount;
        private TextView ditch_amount_title;
        private Button btn_decrease;
        private Button btn_increase;

        public PopHolder(View view){
            popImage = (ImageView) view.findViewById(R.id.pop_goods_image);
            popTitle = (TextView) view.findViewById(R.id.pop_goods_title);
            popPrice = (TextView) view.findViewById(R.id.pop_price);
            pop_store = (TextView) view.findViewById(R.id.pop_store);
            popCancleRel = (RelativeLayout) view.findViewById(R.id.delete_pop_btn);
            popCancleImage = (ImageView) view.findViewById(R.id.delete_pop_btn_image);
            popContent = (FloatPopGoodView) view.findViewById(R.id.pop_content);
            popType = (TextView) view.findViewById(R.id.type_pop);
            popSureBtn = (Button) view.findViewById(R.id.sure_btn);
            et_amount = (EditText) view.findViewById(R.id.et_amount);
            popSureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            ditch_amount_title = (TextView) view.findViewById(R.id.ditch_amount_title);
            btn_decrease = (Button) view.findViewById(R.id.btn_decrease);
            btn_increase = (Button) view.findViewById(R.id.btn_increase);
        }
    }

    /**
     * Behaves the same as setCancleAble below: both forward to Dialog.setCancelable and return
     * this so calls can be chained.
     */
    public AlertCateDialog setCancelable(boolean cancle){
        dialog.setCancelable(cancle);
        return this;
    }

    public AlertCateDialog setCancleAble(boolean canCancle){
        dialog.setCancelable(canCancle);
        return this;
    }

    public void show(){
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Uses cancel rather than dismiss, so any cancel listener set on the dialog runs before the
     * dialog closes.
     */
    public void dismiss(){
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
