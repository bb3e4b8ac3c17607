/*
 * Supplies an unknown-error troubleshooting screen about the main Deco and names the online master
 * device in its text. observeViewModel adds a network-state observer that stores the online master
 * of a MultiDeviceNetwork in the device field. getStatusItems and initSubclassViews read that
 * field, so their output depends on whether a network state has arrived when they run. The comment
 * text makes the device name clickable, and tapping it selects that device in the view model.
 */
package com.jaltatia.mercusys.view.device.troubleshooting;

import android.view.View;

import androidx.lifecycle.Observer;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.libtpnetwork.MeshNetwork.device.DeviceComponent;
import com.jaltatia.libtpnetwork.MeshNetwork.device.MultiDeviceNetwork;
import com.jaltatia.mercusys.Utils.TextSpanHelper;
import com.jaltatia.mercusys.Utils.UiHelper;

import java.util.ArrayList;
import java.util.List;

import app.devicelist.model.Option;

public class MainDecoErrorTroubleShooting extends BaseDeviceStatusFragment {
    /**
     * Holds the online master from the latest MultiDeviceNetwork state. It is null until such a
     * state arrives.
     */
    private Device device;

    @Override
    protected String getStatusTitle() {
        return getString(R.string.trouble_shooting_unknown_error);
    }

    @Override
    protected String getStatusComment() {
        // Returns null here; when a device is known, initSubclassViews sets the comment itself
        // through setCommentText.
        return null;
    }

    @Override
    protected List<Option> getStatusItems() {
        List<Option> optionList = new ArrayList<>();
        // With no device yet, an empty name fills the placeholder, so the option text still
        // formats.
        String deviceName = device != null ? device.getDeviceName() : "";
        optionList.add(new Option(R.string.trouble_shooting_unplug_main_with_location, deviceName, 0));
        optionList.add(new Option(R.string.common_placeholder_format, getString(R.string.quicksetup_common_contact_us_problem), 1));
        return optionList;
    }

    @Override
    protected void initSubclassViews() {
        // Without a device the comment is not set here at all.
        if (device != null) {
            String deviceName = device.getDeviceName();
            String suffix = "\n\n" + getString(R.string.trouble_shooting_do_the_following);
            // The device name becomes the clickable part of the main-Deco message in
            // sans-serif-medium. A blank line and the do-the-following tip follow it, and the
            // fragment's primary and primary-variant colors are passed in.
            setCommentText(TextSpanHelper.getInstance().spanClickableWithSuffix(getContext(),
                    R.string.trouble_shooting_main_deco_something_wrong, deviceName,
                    "sans-serif-medium",
                    suffix,
                    true,
                    UiHelper.getFragmentPrimaryColor(this),
                    UiHelper.getFragmentPrimaryVariantColor(this),
                    new TextSpanHelper.OnSpanClickListener() {
                        @Override
                        public void onClick(View widget) {
                            // Stores the tapped device as the selected device in the shared view
                            // model.
                            viewModel.setSelectedDevice(device);
                        }
                    }));
        }
    }

    @Override
    protected void onRefreshStatus() {

    }

    @Override
    protected void observeViewModel() {
        // The base observers are kept, and this adds one for network state.
        super.observeViewModel();
        viewModel.getNetworkState().observe(this, new Observer<DeviceComponent>() {
            @Override
            public void onChanged(DeviceComponent deviceComponent) {
                // A state of any other DeviceComponent type leaves device as it was, keeping an
                // earlier master if there was one.
                if (deviceComponent instanceof MultiDeviceNetwork) {
                    device = ((MultiDeviceNetwork) deviceComponent).getOnlineMaster();
                }
            }
        });
    }
}
