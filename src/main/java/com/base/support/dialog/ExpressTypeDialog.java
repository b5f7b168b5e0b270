/*
 * Bottom sheet dialog that lists delivery options, lets the user pick one and reports the chosen
 * express id. The list and adapter are created in onCreate, which Dialog runs on the first show().
 * For that reason showDialog() shows the dialog before it copies new entries into that shared list
 * and refreshes the adapter. Picks are stored in each entry's has_choose field, which the confirm
 * button later reads.
 */
package com.base.support.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.support.adapter.ExpressTypeAdapter;
import com.ixvanex.elec.pandemimi.R;
import com.ixvanex.elec.pandemimi.ob.ConfirmOrderOB;

import java.util.ArrayList;
import java.util.List;

public class ExpressTypeDialog extends Dialog {

    private Activity mActivity;
    private RecyclerView rvDataList;
    private ExpressTypeAdapter expressTypeAdapter;
    private List<ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean> express_type_arr;
    private TextView tvSureExpressType;
    private Display display;
    public void setOnStatusClickListener(OnStatusClickListener onStatusClickListener) {
        this.onStatusClickListener = onStatusClickListener;
    }

    private OnStatusClickListener onStatusClickListener;

    public ExpressTypeDialog(@NonNull Context context) {
        super(context, R.style.color_dialog);
        mActivity = (Activity) context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        // The window feature must be requested before setContentView, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_express_type);
        initLocation();
        rvDataList = (RecyclerView) findViewById(R.id.rv_data_list);
        RelativeLayout deletePopBtn = (RelativeLayout) findViewById(R.id.delete_pop_btn);
        tvSureExpressType = (TextView) findViewById(R.id.tv_sure_express_type);
        deletePopBtn.setOnClickListener(view -> dismiss());
        tvSureExpressType.setOnClickListener(view -> {
            // Falls back to 0 when no entry has has_choose equal to 1; with several such entries,
            // the first in list order wins. The status listener must be set before this tap.
            int express_id = 0;
            for (ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean expressTypeArrBean : express_type_arr){
                if(expressTypeArrBean.getHas_choose()==1){
                    express_id = expressTypeArrBean.getExpress_id();
                    break;
                }
            }
            onStatusClickListener.onStatusClick(express_id);
        });
        express_type_arr = new ArrayList<>();
        expressTypeAdapter = new ExpressTypeAdapter(mActivity,express_type_arr );
        rvDataList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        rvDataList.setAdapter(expressTypeAdapter);
        expressTypeAdapter.setOnItemClickListener(new ExpressTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int i) {
                // Single selection: every entry is cleared and then only position i is set.
                // Tapping index 2 of three entries leaves flags 0, 0, 1.
                if (v.getId() == R.id.rl_express_type) {
                    for (ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean expressTypeArrBean : express_type_arr) {
                        expressTypeArrBean.setHas_choose(0);
                    }
                    express_type_arr.get(i).setHas_choose(1);
                    expressTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initLocation(){   //进行参数设置
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);//设置对话框位置
        WindowManager.LayoutParams pop = window.getAttributes();//获得对话框的属性
        Display d = mActivity.getWindowManager().getDefaultDisplay();
        pop.width = d.getWidth();    //宽度设置为屏幕的全宽
        // Half the display height, e.g. a 1920 px display gives a 960 px tall sheet, while the
        // width spans the full display.
        pop.height = d.getHeight()/2;
        window.setAttributes(pop);//设置生效
    }

    public void showDialog(List<ConfirmOrderOB.BodyBean.CartInfoBean.ExpressTypeArrBean> expressTypeArrBeans){
        // show() must come first because express_type_arr and the adapter do not exist until
        // onCreate has run.
        show();
        // Each call replaces the earlier entries.
        express_type_arr.clear();
        express_type_arr.addAll(expressTypeArrBeans);
        expressTypeAdapter.notifyDataSetChanged();
    }

    public interface OnStatusClickListener{
        /**
         * Receives the chosen express id, or 0 when nothing was chosen.
         */
        void onStatusClick(int type);
    }

}
