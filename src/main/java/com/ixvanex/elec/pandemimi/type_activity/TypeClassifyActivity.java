/*
 * Declares a category screen whose layout comes from the RootLayout annotation; onCreate adds
 * nothing beyond the base activity's own setup.
 */
package com.ixvanex.elec.pandemimi.type_activity;

import android.os.Bundle;

import com.base.support.annotation.RootLayout;
import com.base.support.app.BaseActivity;
import com.ixvanex.elec.pandemimi.R;

/**
 *  描述:分类的界面
 */
@RootLayout(layout = R.layout.activity_type_classify)
public class TypeClassifyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
