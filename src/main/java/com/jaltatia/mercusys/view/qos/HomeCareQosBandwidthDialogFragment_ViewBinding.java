/*
 * Wires the dialog fragment to the views under a given root: finds each required view by id,
 * stores the four view fields on the fragment, and attaches listeners that forward to its
 * handlers. Done and Close get debounced click listeners that both call onViewClicked. Each input
 * gets a text watcher that calls the per-change handler from onTextChanged and the validation
 * handler from afterTextChanged. The views and watchers are kept so that unbind can detach exactly
 * those listeners and clear the fragment's fields, and unbind succeeds only once.
 */
package com.jaltatia.mercusys.view.qos;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText;

public class HomeCareQosBandwidthDialogFragment_ViewBinding implements Unbinder {
    private HomeCareQosBandwidthDialogFragment target;
    /**
     * Kept only so that unbind can remove the listeners attached in the constructor.
     */
    private View uploadView;
    private TextWatcher uploadWatcher;
    private View downloadView;
    private TextWatcher downloadWatcher;
    private View doneView;
    private View closeView;

    public HomeCareQosBandwidthDialogFragment_ViewBinding(final HomeCareQosBandwidthDialogFragment fragment, View view) {
        target = fragment;
        View temp;
        // The description string names the field and methods in the error raised when the id is
        // absent from the view.
        temp = Utils.findRequiredView(view, R.id.avira_done_tv, "field 'mDoneTv' and method 'onViewClicked'");
        target.mDoneTv = Utils.castView(temp, R.id.avira_done_tv, "field 'mDoneTv'", TextView.class);
        doneView = temp;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap triggers the
        // handler once.
        temp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        target.mManuallyContent = Utils.findRequiredViewAsType(view, R.id.total_bandwidth_manually, "field 'mManuallyContent'", LinearLayout.class);
        temp = Utils.findRequiredView(view, R.id.manually_upload, "field 'mManuallyUpload', method 'onUploadTextChanged', and method 'afterUploadTextChanged'");
        target.mManuallyUpload = Utils.castView(temp, R.id.manually_upload, "field 'mManuallyUpload'", TPMaterialEditText.class);
        uploadView = temp;
        // Android calls onTextChanged before afterTextChanged, so decimals are trimmed before the
        // value is validated.
        uploadWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                fragment.afterUploadTextChanged();
            }

            // No handler uses the before-change callback, so it is left empty.
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int count, int after) {
                fragment.onUploadTextChanged(text);
            }
        };
        ((TextView) temp).addTextChangedListener(uploadWatcher);
        temp = Utils.findRequiredView(view, R.id.manually_download, "field 'mManuallyDownload', method 'onDownloadTextChanged', and method 'afterDownloadTextChanged'");
        target.mManuallyDownload = Utils.castView(temp, R.id.manually_download, "field 'mManuallyDownload'", TPMaterialEditText.class);
        downloadView = temp;
        downloadWatcher = new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                fragment.afterDownloadTextChanged();
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int count, int after) {
                fragment.onDownloadTextChanged(text);
            }
        };
        ((TextView) temp).addTextChangedListener(downloadWatcher);
        temp = Utils.findRequiredView(view, R.id.avira_close_iv, "method 'onViewClicked'");
        closeView = temp;
        temp.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        HomeCareQosBandwidthDialogFragment fragment = target;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any second unbind call throw.
        target = null;
        fragment.mDoneTv = null;
        fragment.mManuallyContent = null;
        fragment.mManuallyUpload = null;
        fragment.mManuallyDownload = null;
        // Detaching the listeners stops the views from calling into a fragment whose fields are
        // now null.
        doneView.setOnClickListener(null);
        doneView = null;
        ((TextView) uploadView).removeTextChangedListener(uploadWatcher);
        uploadWatcher = null;
        uploadView = null;
        ((TextView) downloadView).removeTextChangedListener(downloadWatcher);
        downloadWatcher = null;
        downloadView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
