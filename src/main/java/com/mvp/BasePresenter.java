/*
 * Holds a model and a view for subclasses. Both are null before attatchWindow and after
 * detachWindow, so late asynchronous callbacks must check mView first.
 */
package com.mvp;

/**
 * MVP 的 Presenter 基类：持有 model 与 view，界面销毁时解除
 */
public abstract class BasePresenter<M extends BaseModule, V extends BaseContract.IBaseView> {

    protected M mModule;
    protected V mView;

    public void attatchWindow(M module, V view) {
        this.mModule = module;
        this.mView = view;
    }

    public void detachWindow() {
        this.mModule = null;
        this.mView = null;
    }
}
