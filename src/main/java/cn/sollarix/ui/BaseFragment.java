package cn.sollarix.ui;

/**
 * 控件库的基础Fragment，沿用 com.base.support.app.BaseFragment
 */
public class BaseFragment extends com.base.support.app.BaseFragment {
}
