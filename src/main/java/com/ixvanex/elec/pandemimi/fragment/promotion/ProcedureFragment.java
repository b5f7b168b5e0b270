/*
 * Shows a web page inside a fragment, requesting it with the app version as a query parameter and
 * covering each page load with a spinner. showProgress creates the spinner on demand and
 * closeProgress dismisses and drops it, so the next load builds a fresh one. onDestroyView closes
 * any open spinner and releases the ButterKnife binding.
 */
package com.ixvanex.elec.pandemimi.fragment.promotion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.sollarix.ui.BaseFragment;

import com.base.support.utils.Settings;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.ixvanex.elec.pandemimi.R;
import com.umeng.analytics.MobclickAgent;

public class ProcedureFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView; webView is usable only between the two.
     */
    Unbinder unbinder;
    @BindView(R.id.web_view)
    WebView webView;
    /**
     * Null whenever no spinner is on screen, which is how showProgress knows to create a new one.
     */
    private KProgressHUD mKProgressHUD;
    /**
     * Resolves to the runtime class's simple name and is used as the analytics page name.
     */
    private String TAG = getClass().getSimpleName();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_procedure, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    public void showProgress() {
        if (mKProgressHUD == null) {
            // Not cancellable, so the user cannot dismiss it; only onPageFinished or onDestroyView
            // closes it.
            mKProgressHUD = KProgressHUD.create(getActivity()).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中...").setCancellable(false);
            mKProgressHUD.show();
        } else {
            mKProgressHUD.show();
        }
    }

    public void closeProgress() {
        if (mKProgressHUD != null) {
            mKProgressHUD.dismiss();
            mKProgressHUD = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void initView() {
        WebSettings settings = webView.getSettings();
        // 自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.loadUrl("http://api.example/api.php/service/course?app_version=" + Settings.APP_VERSION);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start, including redirects and links followed inside the view, shows
                // the spinner, and the matching onPageFinished closes it.
                showProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                closeProgress();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes an open spinner first, since it is attached to the activity rather than to this
        // view and would otherwise stay on screen.
        closeProgress();
        // Unbinding nulls webView, so it comes after everything else that might still touch the
        // views.
        unbinder.unbind();
    }
}
