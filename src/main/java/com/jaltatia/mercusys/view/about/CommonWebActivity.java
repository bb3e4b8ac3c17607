/*
 * Reads two intent extras once in onCreate and binds the layout in code. Loading runs through the
 * WebView: its chrome client drives the progress bar and can replace the toolbar text. Back first
 * steps through the page history and leaves the screen only when there is none.
 */
package com.jaltatia.mercusys.view.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaltatia.mercusys.base.BaseActivity;

import app.ui.binding.CommonWebBinding;

/**
 * Shows the page at the "url" extra, titled by "toolbar_title" (the page's own title when that is
 * empty). The progress bar follows loading; "done" closes the screen.
 */
public class CommonWebActivity extends BaseActivity {

    private CommonWebBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CommonWebBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        // The title is captured by onReceivedTitle below, so a null or empty extra is what lets
        // the page's title take over.
        String title = getIntent().getStringExtra("toolbar_title");
        binding.webTitle.setText(title);
        binding.webDone.setOnClickListener(v -> finish());

        // A plain WebViewClient keeps followed links loading inside this WebView rather than
        // handing them to another app.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressBar.setProgress(newProgress);
                // At 100 the bar hides; a later load reporting, say, 10 shows it again.
                binding.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (TextUtils.isEmpty(title)) {
                    binding.webTitle.setText(pageTitle);
                }
            }
        });
        String url = getIntent().getStringExtra("url");
        // With no url the WebView stays blank, and only "done" or back leaves.
        if (!TextUtils.isEmpty(url)) {
            binding.webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
