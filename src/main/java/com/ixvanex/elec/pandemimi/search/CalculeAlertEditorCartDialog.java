/*
 * Shows the editor dialog layout as a quantity prompt for a goods item in the cart, with an extra
 * optional info line. It checks the typed quantity against the item's minimum, maximum and stock
 * before accepting it. Callers construct it with the goods info, call builder() to inflate views
 * and create the Dialog, chain setters, then call show(). Setters record the requested parts in
 * show* flags and set text; setLayout(), run by show(), turns those flags into visibility. An
 * accepted quantity is written to the goods info through setDefaultCount before the caller's
 * listener runs and the dialog is dismissed.
 */
package com.ixvanex.elec.pandemimi.search;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.base.support.utils.ToastUtil;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.CalculeProgramDetailsBean;

/**
 * 购买数量(购物车)
 */

public class CalculeAlertEditorCartDialog {

        private Context context;
        private Dialog dialog;
        private LinearLayout dialogLayout;
        private TextView dialogTitle;
        private TextView dialogMsg;
        private Button poBtn;
        private Button neBtn;
        private Display display;
        private boolean showTitle = false;
        private boolean showMsg = false;
        private boolean showPoBtn = false;
        private boolean showNeBtn = false;
        /**
         * Goods record shared with the caller: it supplies min_limit_num, max_limit_num and
         * goods_stock, and receives the accepted quantity.
         */
        private CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo infoOB;
        private View   line;
        private EditText mEditText;
        private TextView   dialogInfo;

        /**
         * Unlike the other show* flags, this one is set directly from setInfo's argument, so a
         * later setInfo(..., false) before show() keeps the info line hidden.
         */
        private boolean  showInfo=false;

        /**
         * Stores the context, the goods info and the default display; builder() must run before
         * any setter that touches a view.
         */
        public CalculeAlertEditorCartDialog(Context context,CalculeProgramDetailsBean.CalculeProgramDetailsGoodsInfo infoOB) {
            this.context = context;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            this.infoOB=infoOB;
            display = windowManager.getDefaultDisplay();
        }

        /**
         * Inflates the layout, hides each optional part including the info line, and creates the
         * themed Dialog; returns this for chaining.
         */
        public CalculeAlertEditorCartDialog builder() {
            // 获取布局
            View view = LayoutInflater.from(context).inflate(
                    R.layout.view_alert_editor_dialog, null);

            // 获取自定义Dialog布局中的控件
            dialogTitle = (TextView) view.findViewById(R.id.alert_title);
            dialogTitle.setVisibility(View.GONE);

            dialogInfo=(TextView) view.findViewById(R.id.alert_info);
            dialogInfo.setVisibility(View.GONE);

            dialogMsg = (TextView) view.findViewById(R.id.alert_msg);
            dialogMsg.setVisibility(View.GONE);
            poBtn = (Button) view.findViewById(R.id.alert_right_btn);
            poBtn.setVisibility(View.GONE);
            neBtn = (Button) view.findViewById(R.id.alert_left_btn);
            neBtn.setVisibility(View.GONE);
            dialogLayout = (LinearLayout) view
                    .findViewById(R.id.dialog_alert_layout);

            line= view.findViewById(R.id.btn_line);
            line.setVisibility(View.GONE);

            mEditText=(EditText) view.findViewById(R.id.alert_editor);
            mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String editorStr= editable.toString();
                    if(!TextUtils.isEmpty(editorStr)){

                    }


                }
            });



            // 定义Dialog布局和参数
            dialog = new Dialog(context, R.style.AlertDialogStyle);
            // The root layout is sized to two thirds of the display width, divided first: 1080
            // pixels gives 360 * 2 = 720.
            dialog.setContentView(view);


            // 调整布局
            dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    (display.getWidth() / 3) * 2, FrameLayout.LayoutParams.WRAP_CONTENT));

            return this;
        }

        public CalculeAlertEditorCartDialog setTitle(String title) {
            showTitle = true;
            if (title == null) {
                dialogTitle.setText("");
            } else {
                dialogTitle.setText(title);
            }
            return this;
        }


        /**
         * Sets the info line text, with null shown as empty text; visibility follows the showInfo
         * argument at the next setLayout().
         */
        public CalculeAlertEditorCartDialog setInfo(String title,boolean showInfo) {
            this.showInfo = showInfo;
            if (title == null) {
                dialogInfo.setText("");
            } else {
                dialogInfo.setText(title);
            }
            return this;
        }




        /*对话框内容*/
        public CalculeAlertEditorCartDialog setMsg(String msg) {
            showMsg = true;
            if (msg == null) {
                dialogMsg.setText("");
            } else {
                dialogMsg.setText(msg);
            }
            return this;
        }

        /*确定按钮事件监听*/
        public CalculeAlertEditorCartDialog setPoBtn(String text,
                                          final View.OnClickListener listener) {
            // Requests the positive button even with a null listener; the quantity check is
            // attached only when a listener is given.
            showPoBtn = true;
            if (text == null) {
                poBtn.setText("");
            } else {
                poBtn.setText(text);
            }
            if (listener != null) {
                poBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String number = mEditText.getText().toString();
                        if (TextUtils.isEmpty(number)) {
                            Toast.makeText(context,"请输入购买数量",Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The limits are read fresh on each click, so changes made to infoOB after
                        // show() still apply to the check.
                        int nowNumber = Integer.parseInt(number);
                        int min_limit_num=infoOB.getMin_limit_num();
                        int max_limit_num=infoOB.getMax_limit_num();
                        int currentCount=infoOB.getGoods_stock();

                        // A max_limit_num of 0 means no purchase cap. Only a real cap is compared
                        // with the minimum, and a cap below the minimum rejects every input at
                        // this step.
                        if(max_limit_num!=0){
                            if(min_limit_num>max_limit_num){
                                ToastUtil.show("最小起购数大于限购数");
                                return;
                            }
                        }
                        // Below the minimum, 0 is still accepted and stored, while any other value
                        // is rejected. Example: with min_limit_num 2, input 0 stores 0 and input 1
                        // shows a toast.
                        if(min_limit_num>nowNumber){
                            if(nowNumber!=0){
                                ToastUtil.show("购买量不得低于起购数"+min_limit_num);
                                return;
                            }else{
                                infoOB.setDefaultCount(nowNumber);
                            }

                        }else{
                            //最小起购

                            if(max_limit_num==0){
                                //不限购
                                if(currentCount<nowNumber){
                                    // Without a cap, stock is the only upper bound: with stock 3,
                                    // input 4 is rejected and input 3 is stored.
                                    ToastUtil.show(context,"购买量不能高于库存"+currentCount);
                                    return;
                                }else{
                                    infoOB.setDefaultCount(nowNumber);
                                }

                            }else{
                                //限购
                                if(max_limit_num>currentCount){
                                    //最大限购数超过库存数

                                    if(nowNumber>currentCount) {
                                        // With a cap above stock, stock is the binding bound: with
                                        // min 2, max 5 and stock 3, input 4 is rejected and 3 is
                                        // stored.
                                        ToastUtil.show(context, "购买量不能高于库存" + currentCount);
                                        return;
                                    }else{
                                        infoOB.setDefaultCount(nowNumber);
                                    }

                                }else{

                                    // With a cap at or below stock, the cap binds: with min 2, max
                                    // 5 and stock 10, input 6 is rejected and 5 is stored. Across
                                    // these branches the upper bound is the smaller of cap and
                                    // stock.
                                    if(nowNumber>max_limit_num){
                                        ToastUtil.show(context,"购买量不能高于最大限购数"+max_limit_num);
                                        return;
                                    }else{
                                        infoOB.setDefaultCount(nowNumber);
                                    }

                                }


                            }
                        }

                        // Reached only after setDefaultCount has stored the quantity, so the
                        // listener sees the accepted value; dismissal comes last.
                        listener.onClick(v);
                        dialog.dismiss();
                    }
                });
            }
            return this;
        }
        public CalculeAlertEditorCartDialog setPosBtnColor(String colorHex) {
            // Styling also counts as requesting the positive button for setLayout().
            showPoBtn = true;
            if (poBtn != null) {
                poBtn.setTextColor(Color.parseColor(colorHex));
            }

            return this;
        }

        public CalculeAlertEditorCartDialog setPosBtnBackGroundColor(String colorHex) {
            showPoBtn = true;
            if (poBtn != null) {
                poBtn.setBackgroundColor(Color.parseColor(colorHex));
            }

            return this;
        }


        /*取消按钮事件监听*/
        public CalculeAlertEditorCartDialog setNeBtn(String text,
                                          final View.OnClickListener listener) {
            // The negative button skips validation, runs the caller's listener and then dismisses.
            showNeBtn = true;
            if (text == null) {
                neBtn.setText("");
            } else {
                neBtn.setText(text);
            }
            if (listener != null) {
                neBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(v);
                        dialog.dismiss();
                    }
                });
            }
            return this;
        }
        public CalculeAlertEditorCartDialog setNeBtnColor(String colorHex) {
            showNeBtn = true;
            if (neBtn != null) {
                neBtn.setTextColor(Color.parseColor(colorHex));
            }

            return this;
        }

        public CalculeAlertEditorCartDialog setNeBtnBackGroundColor(String colorHex) {
            showNeBtn = true;
            if (neBtn != null) {
                neBtn.setBackgroundColor(Color.parseColor(colorHex));
            }

            return this;
        }

        public CalculeAlertEditorCartDialog setCancelable(boolean cancel) {
            dialog.setCancelable(cancel);
            return this;
        }


        /**
         * Same as setCancelable(); both require builder() to have created the dialog first.
         */
        public CalculeAlertEditorCartDialog setCancleAble(boolean cancel) {
            dialog.setCancelable(cancel);
            return this;
        }

        /*设置对话框布局*/
        public void setLayout() {
            // With neither title nor message set, the title is shown with a default text.
            if (!showTitle && !showMsg) {
                dialogTitle.setVisibility(View.VISIBLE);
                dialogTitle.setText("标题");
            }

            if (showTitle) {
                dialogTitle.setVisibility(View.VISIBLE);
            }

            if (showMsg) {
                dialogMsg.setVisibility(View.VISIBLE);
            }

            // The info line is revealed only here; builder() hid it, and nothing here hides it
            // again.
            if(showInfo){
                dialogInfo.setVisibility(View.VISIBLE);
            }

            // With no button requested, the positive button becomes a default button that only
            // dismisses, without checking the input.
            if (!showPoBtn && !showNeBtn) {
                poBtn.setText("确定");
                poBtn.setVisibility(View.VISIBLE);
                poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
                poBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });

            }

        /*两个按钮*/
            if (showPoBtn && showNeBtn) {
                // Both buttons requested: show them with the divider line.
                poBtn.setVisibility(View.VISIBLE);
                poBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
                line.setVisibility(View.VISIBLE);
                neBtn.setVisibility(View.VISIBLE);
                neBtn.setBackgroundResource(R.drawable.alertdialog_right_selector);
            }


            // Exactly one button requested: it gets the single-button background.
            if (showPoBtn && !showNeBtn) {
                poBtn.setVisibility(View.VISIBLE);
                poBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);
            }


            if (!showPoBtn && showNeBtn) {
                neBtn.setVisibility(View.VISIBLE);
                neBtn.setBackgroundResource(R.drawable.alertdialog_single_selector);

            }
        }
        /*显示功能*/
        public void show() {
            // The layout is applied when the dialog is shown, so every earlier setter is
            // reflected.
            setLayout();
            if(dialog!=null){
                dialog.show();
            }
        }
        /*消失功能*/
        public void dismiss() {
            // cancel() also fires any cancel listener on the Dialog; nothing happens before
            // builder() or while the dialog is hidden.
            if(dialog!=null){
                if(dialog.isShowing()){
                    dialog.cancel();
                }
            }
        }
        /*是否正在显示*/
        public boolean isShow() {
            // True only once built and while showing.
            if(dialog!=null){
                if(dialog.isShowing()){
                    return true;
                }else{
                    return false;
                }
            }
            return false;

        }


}
