/*
 * Shows the unknown-error device status screen. Its notice text embeds a "contact us" phrase that
 * opens the feedback web page, and the screen also shows the selected device's firmware version.
 * onCreateView gets the view model shared with the parent fragment, inflates the layout and builds
 * the notice. onActivityCreated then starts observing the selected device to fill or hide the
 * version label.
 */
package com.jaltatia.mercusys.view.device.status;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailViewModel;

public class UnknownErrorStatusFragment extends BaseFragment {

    private DeviceDetailViewModel viewModel;
    private View rootView = null;
    private TextView firmwareVersionText = null;

    /**
     * Formats the tip string with the contact-us phrase, then makes just that phrase clickable. It
     * also looks up firmwareVersionText, so it has to run before the observer starts.
     */
    private void initErrorNotice(){
        TextView errorNoticeTV = (TextView) rootView.findViewById(R.id.error_notice_tv);

        //error notice
        String seedText = String.format(getString(R.string.device_internet_unknown_error_tip), getString(R.string.quicksetup_common_contact_us_problem));
        String clickableText = getString(R.string.quicksetup_common_contact_us_problem);
        SpannableString spannableString = new SpannableString(seedText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //contact us
                Intent intent = new Intent(getActivity(), FeedBackWebActivity.class);
                // Puts the integer 1 under the key FeedbackType in the intent for
                // FeedBackWebActivity.
                intent.putExtra("FeedbackType", 1);
                startActivity(intent);
            }
        };
        // The span covers the first occurrence of the phrase in the formatted text. For example,
        // if the tip formats to "Error. Contact us" and the phrase is "Contact us", indexOf gives
        // 7 and the span runs from 7 to 17. If the formatted text does not contain the phrase,
        // indexOf returns -1 and setSpan throws.
        spannableString.setSpan(clickableSpan, seedText.indexOf(clickableText), seedText.indexOf(clickableText) + clickableText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        errorNoticeTV.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        errorNoticeTV.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the pressed link from drawing a colored background.
        errorNoticeTV.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        firmwareVersionText = (TextView) rootView.findViewById(R.id.device_firmware_version_tv);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This scoping shares the parent fragment's model when there is one, and falls back to
        // this fragment otherwise.
        viewModel = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(), new ViewModelFactory(this)).get(DeviceDetailViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_device_status_unknown_error, container, false);
        initErrorNotice();

        return rootView;

    }

    private void observeFirmwareVersion(){
        viewModel.getSelectedDevice().observe(this, new Observer<Device>() {
            @Override
            public void onChanged(Device device) {
                // With a null device or an empty or null version, the label is made INVISIBLE and
                // keeps its space.
                if (null != device && !TextUtils.isEmpty(device.getSoftwareVersion())){
                    firmwareVersionText.setText(String.format(getString(R.string.device_firmware_ver), device.getSoftwareVersion()));
                }else {
                    firmwareVersionText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts after onCreateView has set viewModel and the label through initErrorNotice.
        observeFirmwareVersion();
    }
}
