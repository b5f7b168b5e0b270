/*
 * Wires an MVP presenter to a model and to this activity as its view during creation, then runs
 * view setup. The presenter is detached on destroy, and subclasses supply the model, presenter and
 * views.
 */
package com.base.support.app;

import android.os.Bundle;

import com.mvp.BaseContract;
import com.mvp.BaseModule;
import com.mvp.BasePresenter;

/**
 * MVP 抽象基类 Activity
 *
 */

public abstract class BaseMvpActivity<M extends BaseModule, P extends BasePresenter>
        extends BaseActivity implements BaseContract.IBaseView {

    public M model;
    public P presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is attached before initView and initViews run, so both may use it. If it
        // is null, attachment is skipped and initModule is never called.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attatchWindow(initModule(),this);
        }
        initView();//初始化View
        initViews();
    }

    /**
     * 初始化 model 实例加入  presenter  与 IBaseView 绑定
     *
     * @return model
     */
    protected abstract BaseModule initModule();

    /**
     * 初始化presenter
     *
     * @return presenter
     */
    protected abstract P initPresenter();


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachWindow();
        }
    }


    /**
     * 初始化views
     */
    protected abstract void initViews();


}
