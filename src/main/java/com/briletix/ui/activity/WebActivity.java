/*
 * Shows a titled web page in an embedded WebView, with the page chosen by the launching intent's
 * "pageType" extra. It also reports page start and end, along with resume and pause, to the
 * analytics agent.
 */
package com.briletix.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briletix.sdpc.R;

public class WebActivity extends BaseActivity {


    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.title)
    TextView title;
    private String toolbarTitle = "";
    private int pageType = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set and the views are bound before super.onCreate, so the title and
        // webView fields are already populated when any base-class setup runs.
        setContentView(R.layout.webview_layout);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void initEvents() {
        // A missing extra yields null, which replaces the empty default.
        toolbarTitle = getIntent().getStringExtra("title");
        // The page type falls back to 1 when the extra is absent.
        pageType = getIntent().getIntExtra("pageType", 1);
        title.setText(toolbarTitle);

        WebSettings mWebSettings = webView.getSettings();
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        mWebSettings.setJavaScriptEnabled(true);
        // pageType 2 shows the about page, anything else the app protocol
        if (pageType == 2) {
            webView.loadUrl("http://h5.api.sample-host.example/account/about_1.html");
        } else {
            webView.loadUrl("http://app.api.sample-host.example/other/other/appProtocol");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name passed here must match the one in onPause so the start and end pair up.
        MobclickAgent.onPageStart("WebActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "WebActivity");
        MobclickAgent.onPause(this);
    }
}
