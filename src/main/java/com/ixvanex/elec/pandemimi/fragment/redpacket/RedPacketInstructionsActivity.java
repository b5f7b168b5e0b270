/*
 * Displays a web page whose address comes from the URL intent extra in a WebView bound by
 * ButterKnife.
 */
package com.ixvanex.elec.pandemimi.fragment.redpacket;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sollarix.ui.BaseActivity;

import com.ixvanex.elec.pandemimi.R;

/**
 * 红包说明
 */

public class RedPacketInstructionsActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpacket_instructions);
        // Binding runs after setContentView so webView can be found in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        String url = "";
        if (intent != null) {
            url = intent.getStringExtra("URL");
        }

        // A missing extra passes null here.
        webView.loadUrl(url);
    }
}
