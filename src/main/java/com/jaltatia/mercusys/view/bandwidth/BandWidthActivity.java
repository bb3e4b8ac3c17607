/*
 * Loads bandwidth limits through BandWidthViewModel, shows them in two decimal text fields and
 * saves edits back. onCreate wires the views, registers two forever observers and starts loading.
 * The data observer stores the bean in bandwidthBean, and bindBandwidth fills the fields; each
 * text change then reformats the input and reruns the checks that enable the save item and choose
 * between helper and error text. Saving posts a new BandWidthBean, and on success the save
 * observer finishes with RESULT_OK. The screen switches among loading, data and empty layouts, and
 * only the data layout shows the save item.
 */
package com.jaltatia.mercusys.view.bandwidth;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.ui.bandwidth.BandwidthNavigator;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.bandwidth.BandWidthViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView;

import java.math.BigDecimal;

/**
 * Edits the upstream and downstream bandwidth limits. The text fields show the stored value
 * divided by 1024 with two decimals. getUpstreamKbps and getDownstreamKbps multiply the text by
 * 1024 and truncate it back to an int, unless the text still shows the stored value, which is then
 * returned as is.
 */
public class BandWidthActivity extends BaseActivity implements View.OnClickListener {

    private TPMaterialTextView upstreamBandwidthEdit;
    private TPMaterialTextView downstreamBandwidthEdit;
    private TPProgressWheel progressWheel;
    private LinearLayout loadingLayout;
    private LinearLayout dataLayout;
    private ViewGroup emptyLayout;
    /**
     * Stays null until onCreateOptionsMenu runs, which is why every layout switch checks it before
     * use.
     */
    private MenuItem saveMenuItem;
    private BandWidthViewModel viewModel;
    /**
     * Read from the is_cancel extra; it chooses a cross or a back arrow as the toolbar navigation
     * icon.
     */
    private boolean isCancel;
    /**
     * Holds the last loaded bean. Before the first successful load it is null: the validity checks
     * then pass, so the fields show helper text, while save stays disabled.
     */
    private BandWidthBean bandwidthBean;
    /**
     * Formatted maximum values for the helper and error text, set in bindBandwidth. While they are
     * null the watchers write empty text.
     */
    private String upstreamMaxText;
    private String downstreamMaxText;

    private void readIntentExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) isCancel = extras.getBoolean("is_cancel");
        }
    }

    /**
     * Divides by 1024, rounds half up to two places and then uses Double's own text, so trailing
     * zeros disappear. For example, 1000 gives 0.9765625, which rounds to 0.98 and shows as
     * "0.98"; 1536 shows as "1.5" and 1024 as "1.0".
     */
    private String formatBandwidth(double bandWidth) {
        double kb = bandWidth / 1024;
        BigDecimal bigDecimal = BigDecimal.valueOf(kb);
        BigDecimal scale = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return scale.doubleValue() + "";
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        TextView titleTv = findViewById(R.id.toolbar_title);
        titleTv.setText(R.string.band_width_title);
        toolbar.setNavigationIcon(ContextCompat.getDrawable(this, isCancel ? R.mipmap.ic_cross_bold_primary : R.mipmap.ic_arrow_line_start_primary));
        setSupportActionBar(toolbar);
        loadingLayout = findViewById(R.id.ll_loading);
        dataLayout = findViewById(R.id.ll_data);
        emptyLayout = findViewById(R.id.ll_empty);
        progressWheel = findViewById(R.id.progressbar);
        upstreamBandwidthEdit = findViewById(R.id.edit_upstream_bandwidth);
        downstreamBandwidthEdit = findViewById(R.id.edit_downstream_bandwidth);
        // Sets a numeric keyboard that allows a decimal point but no sign, so negative values
        // can't be typed.
        upstreamBandwidthEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        downstreamBandwidthEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        upstreamBandwidthEdit.addTextChangedListener(upstreamTextWatcher);
        downstreamBandwidthEdit.addTextChangedListener(downstreamTextWatcher);
        Button retryBtn = findViewById(R.id.btn_bottom);
        retryBtn.setText(getString(R.string.dashboard_inet_status_btn_retry));
        retryBtn.setClickable(true);
        retryBtn.setOnClickListener(this);
        // Starts in the loading state until the data observer or loadBandwidth switches the
        // layout.
        showLoading();
    }

    /**
     * Both values must be above 0 and at most the bean's maximum. Once a limit has been stored, at
     * least one value must also differ from it. For example, with 1000 stored and a max of 2048,
     * the text "0.98" maps back to 1000 and counts as unchanged, so save stays off; "1.5" gives
     * 1536 and, with downstream also valid, turns save on.
     */
    private boolean isSaveEnabled() {
        if (bandwidthBean == null) return false;
        int upstreamKbps = getUpstreamKbps();
        int downstreamKbps = getDownstreamKbps();
        boolean paramsEnable = upstreamKbps > 0 && downstreamKbps > 0 && upstreamKbps <= bandwidthBean.getUpstream_bandwidth_max() && downstreamKbps <= bandwidthBean.getDownstream_bandwidth_max();
        boolean changed = upstreamKbps != bandwidthBean.getUpstream_bandwidth() || downstreamKbps != bandwidthBean.getDownstream_bandwidth();
        if (bandwidthBean.isHas_set_bandwidth()) {
            return paramsEnable && changed;
        } else return paramsEnable;
    }

    /**
     * With no bean loaded yet it reports valid, so the field shows helper text rather than an
     * error.
     */
    private boolean isDownstreamValid() {
        if (bandwidthBean == null) return true;
        int downstreamKbps = getDownstreamKbps();
        return downstreamKbps > 0 && downstreamKbps <= bandwidthBean.getDownstream_bandwidth_max();
    }

    private boolean isUpstreamValid() {
        if (bandwidthBean == null) return true;
        int upstreamKbps = getUpstreamKbps();
        return upstreamKbps > 0 && upstreamKbps <= bandwidthBean.getUpstream_bandwidth_max();
    }

    /**
     * Builds a fresh bean instead of editing the loaded one. It carries the flag and both values,
     * plus enable=true only when isMeshSupported is false. The progress display stays up until
     * saveObserver answers.
     */
    private void saveBandwidth() {
        int upstreamKbps = getUpstreamKbps();
        int downstreamKbps = getDownstreamKbps();
        BandWidthBean bandWidthBean = new BandWidthBean();
        if (!viewModel.isMeshSupported()) bandWidthBean.setEnable(true);
        bandWidthBean.setHas_set_bandwidth(true);
        bandWidthBean.setUpstream_bandwidth(upstreamKbps);
        bandWidthBean.setDownstream_bandwidth(downstreamKbps);
        viewModel.saveBandWidth(bandWidthBean);
        UiHelper.showCloudProgress(this);
    }

    // Keeps at most two decimals, turns a lone "." into "0." and drops extra digits after a leading zero.
    private void formatDecimalInput(CharSequence s, EditText textView) {
        if (s == null || s.length() == 0)
            return;

        if (s.toString().contains(".")) {
            // Counts the digits after the point. "1.234" has three, so it is cut to "1.23" and the
            // cursor moves to the end. The setText call here runs the text watchers again with the
            // shorter text.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                textView.setText(s);
                textView.setSelection(s.length());
            }
        }
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            textView.setText(s);
            textView.setSelection(2);
        }

        // A leading 0 may only be followed by a point: "05" is reset to "0", while "0.5" is kept.
        if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                textView.setText(s.subSequence(0, 1));
                textView.setSelection(1);
            }
        }
    }

    private void observeViewModel() {
        // observeForever ignores the activity lifecycle, so onDestroy removes both observers
        // explicitly.
        viewModel.getBandWidthData().observeForever(bandwidthObserver);
        viewModel.getSwitchResultData().observeForever(saveObserver);
    }

    private Observer<TMPDataWrapper<BandWidthBean>> bandwidthObserver = new Observer<TMPDataWrapper<BandWidthBean>>() {
        @Override
        public void onChanged(TMPDataWrapper<BandWidthBean> bandWidthBeanTMPDataWrapper) {
            // A null wrapper or a non-zero error code switches to the empty layout, which has the
            // retry button.
            if (bandWidthBeanTMPDataWrapper == null || bandWidthBeanTMPDataWrapper.getErrorCode() != 0) {
                showEmpty();
                return;
            }
            bandwidthBean = bandWidthBeanTMPDataWrapper.getData();
            bindBandwidth();
        }
    };
    /**
     * On failure only the tip dialog is shown and the activity stays open. On success the activity
     * returns its own starting intent with RESULT_OK and finishes.
     */
    private Observer<TMPDataWrapper<Boolean>> saveObserver = t -> {
        if (t == null || t.getErrorCode() != 0) {
            UiHelper.showTipDialog(BandWidthActivity.this, getString(R.string.common_save_failed));
            return;
        }
        UiHelper.dismissLoadingPopup();
        setResult(RESULT_OK, getIntent());
        finish();
    };

    private void showContent() {
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.VISIBLE);
        progressWheel.stopSpinning();
        // The save item appears disabled and only updateSaveMenu enables it, on a later text
        // change. The watcher calls made while binding run before this line and are overridden by
        // it.
        if (saveMenuItem != null) {
            saveMenuItem.setEnabled(false);
            saveMenuItem.setVisible(true);
        }
    }

    private void showEmpty() {
        loadingLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        progressWheel.stopSpinning();
        if (saveMenuItem != null) saveMenuItem.setVisible(false);
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        dataLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        progressWheel.startSpinning();
        if (saveMenuItem != null) saveMenuItem.setVisible(false);
    }

    /**
     * Leave finishes the activity without saving.
     */
    private void showLeaveDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.dashboard_leave_message);
        builder.setPositiveButtonRes(R.string.common_leave, v -> finish());
        builder.setNegativeTextRes(R.string.common_stay);
        builder.setDividerVisible(false);
        builder.create().show();
    }

    private TextWatcher upstreamTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs in onTextChanged, so any setText inside formatDecimalInput re-enters this
            // watcher.
            formatDecimalInput(s, upstreamBandwidthEdit);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes the save item first, then shows the 0.01-max range as helper text when the
            // value is valid or as the error when it is not.
            updateSaveMenu();
            if (isUpstreamValid())
                upstreamBandwidthEdit.setHelperText(upstreamMaxText != null ? String.format("0.01-%s", upstreamMaxText) : "");
            else
                upstreamBandwidthEdit.setError(upstreamMaxText != null ? String.format("0.01-%s", upstreamMaxText) : "");
        }
    };

    private TextWatcher downstreamTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            formatDecimalInput(s, downstreamBandwidthEdit);
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSaveMenu();
            if (isDownstreamValid())
                downstreamBandwidthEdit.setHelperText(downstreamMaxText != null ? String.format("0.01-%s", downstreamMaxText) : "");
            else
                downstreamBandwidthEdit.setError(downstreamMaxText != null ? String.format("0.01-%s", downstreamMaxText) : "");
        }
    };

    /**
     * Shows only limits that have been stored; with none stored, both fields are cleared and the
     * user must enter values. The setText calls fire the watchers against the new bean before the
     * max labels are refreshed, so the helper text is set again once they are ready.
     */
    private void bindBandwidth() {
        if (bandwidthBean == null) {
            showEmpty();
        } else {
            if (bandwidthBean.isHas_set_bandwidth()) {
                String upstreamBandwidthTxt = formatBandwidth(bandwidthBean.getUpstream_bandwidth());
                if (!TextUtils.isEmpty(upstreamBandwidthTxt)) {
                    upstreamBandwidthEdit.setText(upstreamBandwidthTxt);
                    upstreamBandwidthEdit.setSelection(upstreamBandwidthTxt.length());
                }
                String downstreamBandwidthTxt = formatBandwidth(bandwidthBean.getDownstream_bandwidth());
                if (!TextUtils.isEmpty(downstreamBandwidthTxt)) {
                    downstreamBandwidthEdit.setText(downstreamBandwidthTxt);
                    downstreamBandwidthEdit.setSelection(downstreamBandwidthTxt.length());
                }
            } else {
                upstreamBandwidthEdit.setText("");
                downstreamBandwidthEdit.setText("");
            }
            // The max labels use BandwidthNavigator.formatBandwidth, not this class's formatBandwidth,
            // so they may be formatted differently from the field values.
            upstreamMaxText = BandwidthNavigator.formatBandwidth(bandwidthBean.getUpstream_bandwidth_max());
            downstreamMaxText = BandwidthNavigator.formatBandwidth(bandwidthBean.getDownstream_bandwidth_max());
            upstreamBandwidthEdit.setHelperText(String.format("0.01-%s", upstreamMaxText));
            downstreamBandwidthEdit.setHelperText(String.format("0.01-%s", downstreamMaxText));
            showContent();
        }
    }

    private void updateSaveMenu() {
        if (saveMenuItem != null) saveMenuItem.setEnabled(isSaveEnabled());
    }

    /**
     * Asks before leaving only when a savable edit exists; otherwise it exits at once.
     */
    private void handleExit() {
        if (isSaveEnabled()) showLeaveDialog();
        else finish();
    }

    /**
     * Empty or unparsable text counts as 0, which the above-zero checks reject.
     */
    private double parseBandwidth(String bandwidthStr) {
        if (!TextUtils.isEmpty(bandwidthStr)) {
            try {
                return Double.parseDouble(bandwidthStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Without a mesh connection no request is made, and the empty layout offers retry.
     */
    private void loadBandwidth() {
        if (viewModel.isMeshConnected()) {
            viewModel.loadBandWidth();
        } else {
            showEmpty();
        }
    }

    /**
     * Returns the stored value untouched while the text still matches it, because the round trip
     * loses precision: a stored 1000 shows as "0.98", and 0.98 * 1024 = 1003.52 truncates to 1003.
     * Any other text is multiplied by 1024 and truncated, so "1.5" gives 1536.
     */
    private int getDownstreamKbps() {
        String text = downstreamBandwidthEdit.getText().toString();
        if (bandwidthBean != null && bandwidthBean.isHas_set_bandwidth() && text.equals(formatBandwidth(bandwidthBean.getDownstream_bandwidth())))
            return bandwidthBean.getDownstream_bandwidth();
        return (int) (parseBandwidth(text) * 1024);
    }

    /**
     * Follows the same rule as getDownstreamKbps, applied to the upstream field.
     */
    private int getUpstreamKbps() {
        String text = upstreamBandwidthEdit.getText().toString();
        if (bandwidthBean != null && bandwidthBean.isHas_set_bandwidth() && text.equals(formatBandwidth(bandwidthBean.getUpstream_bandwidth())))
            return bandwidthBean.getUpstream_bandwidth();
        return (int) (parseBandwidth(text) * 1024);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs a focused view for its window token; without one the keyboard is left as it is.
        if (imm != null && imm.isActive() && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        handleExit();
    }

    @Override
    public void onClick(View v) {
        // Retry from the empty layout reloads only while mesh is connected; otherwise it shows the
        // unavailable dialog.
        if (v.getId() == R.id.btn_bottom) {
            if (viewModel.isMeshConnected()) {
                showLoading();
                viewModel.loadBandWidth();
            } else {
                UiHelper.showUnavailableDialog(this);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the state is 0, onCreate returns before any content, view model or observers are
        // set up. onDestroy checks the same state and skips hiding the keyboard.
        if (ConnectionState.getAppStartState() == 0)
            return;
        setContentView(R.layout.activity_band_width);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(BandWidthViewModel.class);
        readIntentExtras();
        initViews();
        observeViewModel();
        loadBandwidth();
        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    /**
     * The save item starts hidden and disabled, and showContent reveals it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        saveMenuItem = menu.findItem(R.id.common_save);
        saveMenuItem.setEnabled(false);
        saveMenuItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewModel stays null when onCreate returned early, and this guard skips removing the
        // observers in that case.
        if (viewModel != null) {
            viewModel.getBandWidthData().removeObserver(bandwidthObserver);
            viewModel.getSwitchResultData().removeObserver(saveObserver);
        }
        if (ConnectionState.getAppStartState() == 0)
            return;
        hideKeyboard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.common_save) saveBandwidth();
        // Home goes through the same leave check as back, while save falls through to the
        // superclass call.
        if (id == android.R.id.home) {
            handleExit();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to analytics each time the activity resumes.
        AnalyticsTracker.getInstance().trackScreen("ScreenBandWidthSettingWithoutSpeedTest");
    }
}
