/*
 * The presenter is created and attached inside initSet, which BaseFragment calls from onCreateView
 * after the layout hook. initView and initStep then run, and the presenter is detached in
 * onDestroy.
 */
package com.base.support.app;

import com.mvp.BaseContract;
import com.mvp.BaseModule;
import com.mvp.BasePresenter;

/**
 * MVP 抽象基类 Fragment
 *
 */
public abstract class BaseMvpFragment<M extends BaseModule, P extends BasePresenter>
        extends BaseFragment implements BaseContract.IBaseView {

    public P presenter;

    @Override
    public void initSet() {
        super.initSet();
        // This runs on every view creation, so a recreated view gets a new presenter and model.
        presenter = initPresenter();
        if (presenter != null) {
            presenter.attatchWindow(initModule(),this);
        }

        initView();//初始化View
        initStep();
    }

    /**
     * 初始化 model 实例加入  presenter  与 IBaseView 绑定
     *
     * @return model
     */
    protected abstract M initModule();

    /**
     * 初始化presenter
     *
     * @return presenter
     */
    protected abstract P initPresenter();

    /**
     * 初始化View
     */
    protected abstract void initView();

    /**
     * 初始化数据
     */
    protected abstract void initStep();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachWindow();
        }
    }


}
