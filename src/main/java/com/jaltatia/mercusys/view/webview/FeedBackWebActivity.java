package com.jaltatia.mercusys.view.webview;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.ViewModelProvider;

import app.core.ui.viewmodel.ViewModelFactory;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.webview.FeedbackViewModel;
import com.mercusys.halo.R;

/**
 * Shows the feedback web page. Its url is fetched by FeedbackViewModel when the screen opens;
 * the screen checks every half second until it has come, then loads it. Callers pass
 * "FeedbackType" (1) in the intent. The page reads the network's device names and the router's log
 * (exported when the network allows it) through the "feedback" bridge, which answers only a page
 * from the feedback page's origin.
 */
public class FeedBackWebActivity extends BaseActivity {

    private static final long URL_CHECK_INTERVAL = 500L;

    private FeedbackViewModel viewModel;
    private WebView webView;
    // The page the web view shows, read on the bridge's thread.
    private volatile String pageUrl;

    private final Runnable loadWhenFetched = new Runnable() {
        @Override
        public void run() {
            if (viewModel.isUrlFetched()) {
                webView.loadUrl(viewModel.getFeedbackUrl());
            } else {
                handler.postDelayed(this, URL_CHECK_INTERVAL);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_web);
        setupToolbar(R.string.feedback_title);
        webView = findViewById(R.id.feedback_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageUrl = url;
            }
        });
        // The page adds the network's device names and the router's log (exported while the phone
        // reaches the router locally) to what the user sends.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String getDeviceNames() {
                return onFeedbackPage() ? viewModel.getDeviceNames() : "";
            }

            @JavascriptInterface
            public String getLog() {
                return onFeedbackPage() ? viewModel.getLogBase64() : "";
            }
        }, "feedback");

        viewModel = new ViewModelProvider(this, new ViewModelFactory(this)).get(FeedbackViewModel.class);
        viewModel.startFetchUrl();
        viewModel.getExportEnabled().observe(this, enabled -> {
            if (Boolean.TRUE.equals(enabled) && !viewModel.isLogFetched()) {
                viewModel.startLogExport();
            }
        });
        handler.post(loadWhenFetched);
    }

    /**
     * Whether the page shown has the feedback page's scheme, host and port, so a site that a link
     * led to gets nothing.
     */
    private boolean onFeedbackPage() {
        Uri page = Uri.parse(String.valueOf(pageUrl));
        Uri feedback = Uri.parse(viewModel.getFeedbackUrl());
        return page.getHost() != null && page.getHost().equals(feedback.getHost())
                && TextUtils.equals(page.getScheme(), feedback.getScheme()) && page.getPort() == feedback.getPort();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(loadWhenFetched);
        super.onDestroy();
    }
}
