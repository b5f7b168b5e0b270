/*
 * Extends the shared base activity with empty enter and exit animation hooks, and with showLoading
 * and dismissLoading as aliases for the base showProgress and closeProgress.
 */
package cn.sollarix.ui;

/**
 * 控件库的基类Activity：沿用 com.base.support.app.BaseActivity（注解注入、进度框、Fragment 切换），
 * 加上可由子类覆写的进出场动画
 */
public class BaseActivity extends com.base.support.app.BaseActivity {

    /** 进场动画，子类覆写 */
    protected void setCustomEnterAnim() {
    }

    /** 退场动画，子类覆写 */
    protected void setCustomExitAnim() {
    }

    public void showLoading() {
        showProgress();
    }

    public void dismissLoading() {
        closeProgress();
    }
}
