/*
 * Shows a web page in a full-height, dimmed bottom sheet, taking its title and address from the
 * arguments that newInstance builds. After the view is created, readArguments sets the title and
 * the url field, and setupWebView starts the load and attaches clients that drive the progress bar
 * and switch to a retry layout on load errors. Tapping that layout reloads only when a network is
 * available, and the done button dismisses the sheet. The back key first walks back through the
 * page history before letting the dialog close.
 */
package com.jaltatia.mercusys.view.about;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.speedtest.server.BackHandler;
import app.ui.binding.CommonWebBinding;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;

public class WebDialogFragment extends BaseBottomSheetDialogFragment implements View.OnClickListener, BackHandler {

    /**
     * Created in onCreateView and used by every handler and client callback in this class.
     */
    private CommonWebBinding binding;
    private String url;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.webview_load_failed_layout) {
            // Retry resets the screen to its loading state: page visible, failure layout hidden,
            // progress at zero. With no network the tap does nothing.
            if (isNetworkAvailable(getContext())) {
                binding.webView.setVisibility(View.VISIBLE);
                binding.loadFailedLayout.setVisibility(View.GONE);
                binding.progressBar.setProgress(0);
                binding.progressBar.setVisibility(View.VISIBLE);
                binding.webView.loadUrl(url);
            }
        } else if (v.getId() == R.id.web_done_tv) {
            this.dismiss();
        }
    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar hides instead of showing full, and lower values only update it.
            if (newProgress == 100) {
                binding.progressBar.setVisibility(View.GONE);
            } else {
                binding.progressBar.setProgress(newProgress);
            }
        }
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * This older error callback is the one that swaps in the failure layout. The request-based
         * overload below only calls super.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            binding.webView.setVisibility(View.GONE);
            binding.loadFailedLayout.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
            binding.progressBar.setProgress(0);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            // Back is handled on key-up only, so one press goes back one page. Returning false
            // when there is no history lets the dialog's default back handling close it.
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && keyEvent.getAction() == android.view.KeyEvent.ACTION_UP) {
                return handleBack();
            }
            return false;
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CommonWebBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without arguments, url stays null and the title is not set.
        if (args != null) {
            String title = args.getString("title");
            url = args.getString("url");
            binding.webTitle.setText(title);
        }
    }

    /**
     * Stores the title and address under the keys that readArguments reads back.
     */
    public static WebDialogFragment newInstance(String title, String url) {
        WebDialogFragment f = new WebDialogFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        f.setArguments(args);
        return f;
    }

    @Override
    public boolean handleBack() {
        // Reports back as consumed only when the page history has an earlier entry.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }

    private void setupWebView() {
        binding.loadFailedLayout.setOnClickListener(this);
        binding.webDone.setOnClickListener(this);
        binding.loadFailedLayout.setVisibility(View.GONE);
        binding.progressBar.setMax(100);

        WebSettings webSettings = binding.webView.getSettings();
        // File access is allowed, and zoom and its built-in controls are turned off.
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        binding.webView.loadUrl(url);
        binding.webView.setWebViewClient(new PageWebViewClient());
        binding.webView.setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * Returns true only when a context, a connectivity service and an active network all exist and
     * that network reports itself available. Any missing step gives false.
     */
    private boolean isNetworkAvailable(Context context) {
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            if (manager != null) {
                info = manager.getActiveNetworkInfo();
            }
            if (info != null) {
                return info.isAvailable();
            }
        }

        return false;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // readArguments must run first so that url is set before setupWebView loads it.
        readArguments();
        setupWebView();
    }

}
