/*
 * Bottom-sheet dialog for entering custom upload and download bandwidth in Mbps, which is stored
 * as Kbps. onCreateView obtains the view model, onStart loads its current bandwidth into the
 * fields and derives the allowed ranges, and onViewCreated registers the update observers.
 * Per-keystroke handlers trim the typed decimals, after-change handlers flag out-of-range values,
 * and Done is enabled only while both values are in range and differ from the stored ones. Done
 * sends a CUSTOM-mode BandWidthBean to the view model; its result is reported to the listener, and
 * a separate update-done signal dismisses the dialog.
 */
package com.jaltatia.mercusys.view.qos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import app.ui.bandwidth.BandwidthNavigator;
import app.core.ui.viewmodel.ViewModelFactory;
import app.core.data.model.BandwidthMode;
import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.viewmodel.qos.QosAviraBandwidthViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

import java.util.Locale;

public class HomeCareQosBandwidthDialogFragment extends BaseBottomSheetDialogFragment {
    @BindView(R.id.avira_done_tv)
    TextView mDoneTv;
    @BindView(R.id.total_bandwidth_manually)
    LinearLayout mManuallyContent;
    @BindView(R.id.manually_upload)
    TPMaterialEditText mManuallyUpload;
    @BindView(R.id.manually_download)
    TPMaterialEditText mManuallyDownload;
    private QosAviraBandwidthViewModel viewModel;
    private BandwidthDialogListener listener;
    private Unbinder unbinder;
    /**
     * Upper bounds in Kbps, set by computeRanges from the loaded bean.
     */
    private int maxDownloadKbps;
    private int maxUploadKbps;
    /**
     * Lower bound in Kbps; the smallest two-decimal entry, 0.01 Mbps, gives 10.24 and truncates to
     * 10, so it is exactly accepted.
     */
    private int minDownloadKbps = 10;
    private int minUploadKbps = 10;
    /**
     * Shown as field errors; computeRanges builds them as "0.01-" plus the formatted maximum.
     */
    private String uploadRangeHint;
    private String downloadRangeHint;

    private void updateDoneButton() {
        // The view field is null after unbind, so calls from the watchers then change nothing.
        if (mDoneTv != null) {
            setDoneEnabled(isBothValid() && isBandwidthChanged());
        }
    }

    private void setDoneEnabled(boolean on) {
        if (on) {
            mDoneTv.setEnabled(true);
        } else {
            mDoneTv.setEnabled(false);
        }
    }

    // Converts the typed value to Kbps (x1024); unparsable input counts as 0
    private long parseKbps(@NonNull String string) {
        float mbps = 0;
        try {
            mbps = Float.valueOf(string);
        } catch (Exception e) {

        }
        // Truncates toward zero: "1.5" gives 1536, "0.015" gives 15.36 then 15, and unparsable
        // text such as "abc" gives 0, which fails the minimum.
        float kbps = 1024 * mbps;
        return (int) kbps;

    }

    private void submitBandwidth() {
        TPMaterialEditText showTarget;
        String uploads = mManuallyUpload.getText().toString().trim();
        String downloads = mManuallyDownload.getText().toString().trim();

        long upload = parseKbps(uploads);
        long download = parseKbps(downloads);
        String showMsg;

        // Upload is checked first, so when both values are out of range only the upload field
        // shows an error.
        if (upload < minUploadKbps || upload > maxUploadKbps) {
            showTarget = mManuallyUpload;
            showMsg = uploadRangeHint;
        } else if (download < minDownloadKbps || download > maxDownloadKbps) {
            showTarget = mManuallyDownload;
            showMsg = downloadRangeHint;
        } else {
            DisplayUtils.hideKeyboard(getActivity());
            // Submitting always switches to CUSTOM mode with the feature enabled, whatever mode
            // was stored.
            BandWidthBean bean = new BandWidthBean();
            bean.setEnable(true);
            bean.setHas_set_bandwidth(true);
            bean.setBandwidth_mode(BandwidthMode.CUSTOM);
            bean.setUpstream_bandwidth((int) upload);
            bean.setDownstream_bandwidth((int) download);
            viewModel.updateBandWidth(bean);
            // The progress popup is dismissed by the update-result observer.
            UiHelper.showCloudProgress(getActivity());

            return;
        }
        showTarget.setError(showMsg);
    }

    private void loadBandwidth() {
        BandWidthBean bean = viewModel.getBandWidth();
        applyBandwidth(bean);
        // Filling the fields runs the text watchers, and the two-decimal round trip need not give
        // back the stored value (1000 Kbps shows as 0.98, which parses to 1003), so Done is
        // switched off explicitly after loading.
        setDoneEnabled(false);

    }

    private boolean isDownloadValid() {
        String downloads = mManuallyDownload.getText().toString().trim();
        long download = parseKbps(downloads);
        return download >= minDownloadKbps && download <= maxDownloadKbps;
    }

    private boolean isBandwidthChanged() {
        String uploads = mManuallyUpload.getText().toString().trim();
        String downloads = mManuallyDownload.getText().toString().trim();
        long manualUploadKbps = parseKbps(uploads);
        long manualDownloadKbps = parseKbps(downloads);
        // The comparison uses CUSTOM mode, so a stored bean in any other mode always counts as
        // changed.
        return isChanged(BandwidthMode.CUSTOM, (int) manualUploadKbps, (int) manualDownloadKbps);
    }

    private boolean isBothValid() {
        String uploads = mManuallyUpload.getText().toString().trim();
        String downloads = mManuallyDownload.getText().toString().trim();
        int upload = (int) parseKbps(uploads);
        int download = (int) parseKbps(downloads);
        // The same bounds as isUploadValid and isDownloadValid together, applied to the parsed
        // values.
        return upload >= minUploadKbps && upload <= maxUploadKbps
                && download >= minDownloadKbps && download <= maxDownloadKbps;
    }

    private boolean isUploadValid() {
        String uploads = mManuallyUpload.getText().toString().trim();
        long upload = parseKbps(uploads);
        return upload >= minUploadKbps && upload <= maxUploadKbps;
    }

    // Keeps at most two decimals and normalizes leading "." and "0"
    private void limitDecimals(CharSequence s, EditText editText) {
        if (s == null || s.length() == 0) return;
        if (s.toString().contains(".")) {
            // Counts the characters after the first dot; "12.345" has three, so it is cut to
            // "12.34" and the cursor is moved to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                // setText fires the text watchers again, so limitDecimals and validation rerun on
                // the trimmed text.
                editText.setText(s);
                editText.setSelection(editText.getText().length());
            }
        }
        // A lone "." becomes "0." with the cursor after it.
        if (s.toString().trim().equals(".")) {
            s = "0" + s;
            editText.setText(s);
            editText.setSelection(2);
        }
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // A leading zero not followed by a dot is reduced to the zero alone, so typing "05"
            // leaves "0".
            if (!s.toString().substring(1, 2).equals(".")) {
                editText.setText(s.subSequence(0, 1));
                editText.setSelection(1);
            }
        }
    }

    private void showLeaveDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builderSingle = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
        // Leave reports a cancel and closes this dialog; Stay has no handler set here.
        builderSingle.setPositiveButtonRes(R.string.advanced_inet_leave, v -> {
            if (listener != null) {
                listener.onCancel();
            }
            dismiss();
        });
        builderSingle.setNegativeTextRes(R.string.advanced_inet_stay);
        builderSingle.setMessageRes(R.string.dashboard_leave_message);
        builderSingle.setDividerVisible(false);
        builderSingle.setCancelable(false);
        builderSingle.create().show();
    }

    private void observeViewModel() {
        viewModel.getUpdateResult().observe(this, b -> {
            // The loading popup is dismissed before the null check, so even a null result clears
            // it.
            UiHelper.dismissLoadingPopup();
            if (b == null) {
                return;
            }
            // False shows a failure toast and true calls onSuccess; closing the dialog is left to
            // the update-done observer below.
            if (!b) {
                UiHelper.showToastRes(getActivity(), R.string.qos_bandwidth_set_fail_alert);
            } else {
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
        viewModel.getUpdateDone().observe(this, aVoid -> dismiss());
    }

    private void fillInputs(BandWidthBean bean) {
        // Fields are filled only when the bean says bandwidth was set; otherwise they keep
        // whatever text they hold.
        if (bean != null && bean.isHas_set_bandwidth()) {
            mManuallyUpload.setText(formatUpload(bean));
            mManuallyDownload.setText(formatDownload(bean));
        }
    }

    private void computeRanges(BandWidthBean bean) {
        if (bean != null) {
            maxUploadKbps = bean.getUpstream_bandwidth_max();
            maxDownloadKbps = bean.getDownstream_bandwidth_max();
        } else {
            // Without a bean both maxima fall back to 1000 * 1024 = 1,024,000 Kbps.
            maxUploadKbps = 1000 * 1024;
            maxDownloadKbps = 1000 * 1024;
        }
        uploadRangeHint = String.format("0.01-%s", BandwidthNavigator.formatBandwidth(maxUploadKbps));
        downloadRangeHint = String.format("0.01-%s", BandwidthNavigator.formatBandwidth(maxDownloadKbps));
    }

    private void applyBandwidth(BandWidthBean bean) {
        if (bean != null) {
            fillInputs(bean);
        }
        computeRanges(bean);
    }

    @Override
    public int getDialogHeight() {
        // The sheet height is 95% of the screen height in pixels.
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @OnTextChanged(value = R.id.manually_download, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterDownloadTextChanged() {
        // The error is set only when the value is invalid; this handler never clears it.
        if (!isDownloadValid()) {
            mManuallyDownload.setError(downloadRangeHint);
        }
        updateDoneButton();
    }

    @OnTextChanged(value = R.id.manually_upload, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterUploadTextChanged() {
        if (!isUploadValid()) {
            mManuallyUpload.setError(uploadRangeHint);
        }
        updateDoneButton();
    }

    public String formatDownload(BandWidthBean bean) {
        if (bean != null) {
            float gig = bean.getDownstream_bandwidth() / (float) 1024;

            // Locale.US keeps "." as the decimal separator so that parseKbps can read the text
            // back; 2048 Kbps becomes "2.00".
            return String.format(Locale.US, "%.2f", gig);
        }
        return "";
    }

    public String formatUpload(BandWidthBean bean) {
        if (bean != null) {
            float gig = bean.getUpstream_bandwidth() / (float) 1024;
            return String.format(Locale.US, "%.2f", gig);
        }
        return "";
    }

    public boolean isChanged(BandwidthMode bandwidthMode, int upstream, int downstream) {
        // Anything missing counts as changed; false is returned only when mode, upstream and
        // downstream all match the stored bean.
        if (bandwidthMode == null || viewModel.getBandWidth() == null) {
            return true;
        }
        if (bandwidthMode != viewModel.getBandWidth().getBandwidth_mode()) {
            return true;
        }
        if (upstream != viewModel.getBandWidth().getUpstream_bandwidth()
                || downstream != viewModel.getBandWidth().getDownstream_bandwidth()) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here so it exists before onViewCreated registers observers and onStart loads the
        // bandwidth.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QosAviraBandwidthViewModel.class);
        View contentView = inflater.inflate(R.layout.layout_homecare_avira_qos_bandwidth_set, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnTextChanged(R.id.manually_download)
    public void onDownloadTextChanged(CharSequence s) {
        limitDecimals(s, mManuallyDownload);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start, so a stored bandwidth that was set replaces whatever was typed.
        loadBandwidth();
    }

    @OnTextChanged(R.id.manually_upload)
    public void onUploadTextChanged(CharSequence s) {
        limitDecimals(s, mManuallyUpload);

    }

    @OnClick({R.id.avira_close_iv, R.id.avira_done_tv})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avira_close_iv:
                // Unsaved edits bring up the leave prompt; otherwise the listener gets onCancel
                // and the dialog closes at once.
                if (isBandwidthChanged()) {
                    showLeaveDialog();
                } else {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dismiss();
                }
                break;
            case R.id.avira_done_tv:
                submitBandwidth();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel();
    }

    /**
     * May stay null; every call on it is guarded.
     */
    public void setListener(BandwidthDialogListener l) {
        listener = l;
    }

    public interface BandwidthDialogListener {
        void onSuccess();

        void onCancel();
    }
}
