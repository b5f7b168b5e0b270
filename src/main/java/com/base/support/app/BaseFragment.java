/*
 * Builds a fragment's view through overridable hooks and offers helpers for navigation, resources,
 * network and storage checks, version lookup and a progress overlay. onCreateView calls initView,
 * where subclasses call setContentView to inflate, store and inject the layout, then calls
 * initSet, and throws if no view was stored. The isCreated flag records that a view was built
 * once, so each later rebuild calls onFreshAfterCreate. Static factories create fragments by
 * reflection, and getInstance also caches one instance in a shared static field.
 */
package com.base.support.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.support.annotation.ControllerInjectUtil;
import com.base.support.utils.L;
import com.base.support.utils.ToastUtil;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.R;

/**
 * 基础Fragment
 *
 */
@SuppressWarnings("all")
public class BaseFragment extends Fragment {
    public View fragmentView;
    public boolean isCreated = false;//判断 fragment 是否已经初始化
    private KProgressHUD mKProgressHUD;

    public boolean isCreated() {
        return isCreated;
    }

    public void fresh() {

    }

    public void setCreated(boolean created) {
        isCreated = created;
    }

    /**
     * One cached instance, replaced when a later call asks for a different class name.
     */
    public static BaseFragment fragment;
    //    单例
    public static BaseFragment getInstance(String fragmentClsName) {
        // A null or empty name throws NullPointerException before any reflection.
        if (isEmpty(fragmentClsName)) {
            throw new NullPointerException("fragment class name not found!");
        }
        // The cached instance is reused only when its class name equals the requested one exactly.
        // Otherwise the field is cleared first, so a failed reflective creation leaves it null and
        // null is returned.
        if (fragment == null || !fragment.getClass().getName().equals(fragmentClsName)) {
            fragment = null;
            try {
                // Reflective creation needs a public no-argument constructor, and the cast throws
                // ClassCastException if the class does not extend BaseFragment.
                fragment = (BaseFragment) Class.forName(fragmentClsName).newInstance();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return fragment;
    }



    public static BaseFragment newInstance() {
        BaseFragment fragment = new BaseFragment();
        return fragment;
    }

    public static BaseFragment newInstance(String fragmentClsName) {
        if (isEmpty(fragmentClsName)) {
            throw new NullPointerException("fragment class name not found!");
        }
        try {
            return (BaseFragment) Class.forName(fragmentClsName).newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when reflection fails; the exceptions are printed, not rethrown.
        return null;
    }

    public static BaseFragment newInstance(Class<? extends Fragment> cls) {
        try {
            // The cast requires cls to extend BaseFragment; other Fragment classes throw
            // ClassCastException here.
            return (BaseFragment) cls.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static BaseFragment newInstanceRepleaceOld() {
        BaseFragment fragment = new BaseFragment();
        // Also overwrites the instance cached for getInstance, so a following getInstance call
        // with BaseFragment's own class name returns this object.
        BaseFragment.fragment = fragment;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment contribute items to the options menu.
        setHasOptionsMenu(true);
        System.out.println("fragment onCreate=========================");
    }

    public BaseActivity getParentActivity() {
        return (BaseActivity) getActivity();
    }

    public View findViewById(int id) {
        View fragmentView = getFragmentView();
        if (fragmentView != null) {
            return fragmentView.findViewById(id);
        }
        // Falls back to the framework's root view when setContentView was not used; getView()
        // stays null until onCreateView has returned.
        return getView().findViewById(id);
    }

    public void setFragmentView(View view) {
        this.fragmentView = view;
    }

    public View getFragmentView() {
        return fragmentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("fragment onCreateView method");
        // Without a container none of the hooks run and isCreated is left unchanged.
        if (container == null) {
            return null;
        } else {
            // initView must store a view, normally through setContentView, before initSet runs,
            // since subclasses may look up views in initSet.
            initView(inflater, container);
            initSet();
            View fragmentView = getFragmentView();
            if (fragmentView != null) {
                // On the first build only the flag is set. On every later build, such as after the
                // view was destroyed and recreated, onFreshAfterCreate runs before the view is
                // returned.
                if (isCreated) {
                    //                    如果当前fragment 已经创建
                    onFreshAfterCreate();
                }
                if (!isCreated) {
                    setCreated(true);
                }
            } else {
                throw new NullPointerException("fragment view not init,you can use " +
                        "the method setContentView() in the method overwrited from initView()");
            }
            return fragmentView;
        }
    }

    public void initView(LayoutInflater inflater, ViewGroup container) {
        //wait to overwried
    }

    public void initSet() {
    }

    public void onParentResume() {

    }

    public View setContentView(int layoutId, LayoutInflater inflater, ViewGroup container) {
        // Inflates without attaching to the container, because the returned view is attached by
        // the fragment manager.
        View view = inflater.inflate(layoutId, container, false);
        setFragmentView(view);
        // Injection runs against the inflated view right after it is stored.
        ControllerInjectUtil.initInjectedView(this, view);
        return view;
    }

    public void onFreshAfterCreate() {

    }

    /**
     * 判断当前是否有可用的网络
     *
     * @return boolean
     */
    public boolean hasNetWork() {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // The active network must report connected and be in the CONNECTED state. Any
                // exception, for example from a null getActivity() when detached, gives false.
                if (info != null && info.isConnected()) {//网络可用
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("check net work wrong==" + e.toString());
        }
        return false;
    }

    /**
     * 判断当前是否能使用sd卡，若无sd卡则弹出提示
     *
     * @return boolean
     */
    public boolean hasSDCard() {
        String state = android.os.Environment.getExternalStorageState();
        // Any state other than mounted, including read-only, counts as no card and shows a toast.
        if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
            ToastUtil.show("未检测到SD卡");
            return false;
        }
        return true;
    }

    /**
     * 获取当前应用版本号
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The version code stays 0 if the package lookup fails.
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * get current application version name
     *
     * @return version name
     */
    public String getVersionName() {
        String versionName = "";
        try {
            // ---get the package info---
            PackageInfo pi = getActivity().getPackageManager().getPackageInfo(
                    getActivity().getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty version name becomes "", and a failed lookup also leaves "", so this
            // method never returns null.
            if (isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断是否为空
     *
     * @param str
     * @return true 为空;false为不为空
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        return false;
    }


    /**
     * 显示dialog 页面
     */
    public void showProgress() {
        try {
            // The overlay is built once and reused, so later calls only show it again.
            if (mKProgressHUD == null) {
                mKProgressHUD = KProgressHUD.create(getActivity())
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setLabel("加载中...")
                        .setCancellable(false);
                mKProgressHUD.show();
            } else {
                mKProgressHUD.show();
            }
        } catch (Exception e) {
            // Failures here, such as having no host activity, are only logged.
            L.d("BaseFragment", e.getMessage());
        }

    }

    /**
     * 关闭 dialog
     */
    public void closeProgress() {
        try {
            // The overlay is dismissed only while the host activity is alive. Otherwise the
            // reference is kept, and the next show call reuses it.
            if (mKProgressHUD != null && getActivity() != null && !getActivity().isFinishing()) {
                mKProgressHUD.dismiss();
                mKProgressHUD = null;
            }
        } catch (Exception e) {
            L.e("BaseFragment", e.getMessage());
        }

    }

    /**
     * 默认关闭前界面
     *
     * @param newActivity
     * @param finished    为true 关闭当前界面 false 不关闭
     */
    public void moveTo(Class<?> newActivity, boolean finished) {
        Intent i = new Intent();
        i.setClass(getActivity(), newActivity);
        getActivity().startActivity(i);
        // When finished is true, the current activity is closed with the
        // slide-left-in/slide-right-out transition. Otherwise it stays open and the opposite slide
        // is used.
        if (finished) onBackAnima();
        else onEnterAnima();
    }

    /**
     * @param newActivity
     * @param finished
     * @param key
     * @param value
     */
    public void moveTo(Class<?> newActivity, boolean finished, String key, Bundle value) {
        Intent i = new Intent();
        // The bundle goes in as a single extra under key, and this variant sets no transition
        // animation.
        i.putExtra(key, value);
        i.setClass(getActivity(), newActivity);
        getActivity().startActivity(i);
        if (finished) getActivity().finish();
    }

    /**
     * @param id 颜色资源 id
     */
    public int getColor(int id) {
        // Transparent black (value 0) is the fallback when the fragment is not attached.
        int color = Color.parseColor("#00000000");
        if (isAdded()) {
            Resources res = getResources();
            if (res != null) {
                color = res.getColor(id);
            }
        }
        return color;
    }

    /**
     * @param str_id 字符串资源 id
     * @return 字符串，未附加时为空串
     */
    public String getStr(int str_id) {
        String str = "";
        if (isAdded()) {
            Resources res = getResources();
            if (res != null) {
                str = res.getString(str_id);
            }
        }
        return str;
    }

    public void showLoading() {
        // Shares the overlay field with showProgress and closeProgress but has no exception guard
        // around creation or show.
        if (mKProgressHUD == null) {
            mKProgressHUD = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("加载中...")
                    .setCancellable(false);
        }
        mKProgressHUD.show();
    }

    public void dismissLoading() {
        if (mKProgressHUD != null) {
            // Dismisses without checking the host activity, unlike closeProgress.
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    public void onBackAnima() {
        getActivity().finish();
        // overridePendingTransition takes effect only right after finish() or startActivity, which
        // is why it follows finish() here.
        getActivity().overridePendingTransition(
                R.anim.slide_left_in, R.anim.slide_right_out);
    }

    public void onEnterAnima() {
        getActivity().overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Same transition as onEnterAnima(), but it can close the current activity first.
     */
    public void onEnterAnima(boolean finished) {
        if (finished) {
            getActivity().finish();
        }
        getActivity().overridePendingTransition(
                R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
