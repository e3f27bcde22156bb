/*
 * Shows a web page under a toolbar title taken from the intent extra "title". The pageType extra
 * picks between two fixed pages: 2 loads one, and any other value or a missing extra loads the
 * other. JavaScript is enabled, and a plain WebViewClient keeps link navigation inside this
 * WebView.
 */
package com.briletix.sdpc.module.activity.other;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.briletix.sdpc.R;
import com.briletix.sdpc.base.BaseActivity;

public class WebActivity extends BaseActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.webView)
    WebView webView;
    private String toolbarTitle = "";
    private int pageType = 1;

    @Override
    protected int getLayoutResId() {
        return R.layout.webview_layout;
    }

    @Override
    protected void start() {
        toolbarTitle = getIntent().getStringExtra("title");
        pageType = getIntent().getIntExtra("pageType", 1);
        // The title is null when the extra is missing, which leaves the title view empty.
        title.setText(toolbarTitle);
        WebSettings mWebSettings = webView.getSettings();
        // Without a WebViewClient, clicked links would open outside the app.
        webView.setWebViewClient(new WebViewClient());
        mWebSettings.setJavaScriptEnabled(true);
        if (pageType == 2) {
            webView.loadUrl("http://h5.app.example/account/about_1.html");
        } else {
            webView.loadUrl("http://api.app.example/other/other/appProtocol");
        }
    }

}
