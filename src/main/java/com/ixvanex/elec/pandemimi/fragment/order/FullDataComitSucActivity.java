/*
 * Confirmation screen after profile data is submitted. The layout comes from RootLayout, and both
 * the back icon and the done text are wired to onBack.
 */
package com.ixvanex.elec.pandemimi.fragment.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.support.annotation.RootLayout;
import com.base.support.annotation.ViewInject;
import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.R;

/**
 * 描述:完善资料提交成功，等待审核
 */
@RootLayout(layout = R.layout.activity_full_data_commit_success)
public class FullDataComitSucActivity extends BaseActivity {

    @ViewInject(click = "onBack", id = R.id.back_icon)
    private ImageView back;
    @ViewInject(click = "onBack", id = R.id.tv_full_data_done)
    private TextView done;

    /**
     * Named by string in the ViewInject annotations, so renaming it breaks both clicks without a
     * compile error.
     */
    public void onBack(View view) {
        onBackAnima();
    }
}
