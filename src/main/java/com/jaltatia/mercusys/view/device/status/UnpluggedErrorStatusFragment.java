/*
 * Shows the unplugged-error device status screen with a "show me how" link and the selected
 * device's firmware version. onCreate stores the activity's fragment manager. onCreateView gets
 * the shared view model and wires the link and the version label. onActivityCreated begins
 * observing the selected device. The link pushes an InternetErrorUnpluggedFragment guide onto the
 * activity's device_list_root_view container.
 */
package com.jaltatia.mercusys.view.device.status;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.viewmodel.device.DeviceDetailViewModel;

public class UnpluggedErrorStatusFragment extends BaseFragment {

    /**
     * Set in onCreate from the activity, so the guide goes into the activity's container instead
     * of this fragment's child manager.
     */
    private FragmentManager fragmentManager;
    private DeviceDetailViewModel viewModel;
    private View rootView = null;
    private TextView firmwareVersionText = null;

    private void initViews(){
        //link view
        TextView linkText = (TextView) rootView.findViewById(R.id.show_me_how_tv);
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGuide();
            }
        });
        firmwareVersionText = (TextView) rootView.findViewById(R.id.device_firmware_version_tv);
    }

    /**
     * Depends on onCreate having set fragmentManager. Adding rather than replacing leaves this
     * screen beneath the guide.
     */
    private void openGuide(){
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        InternetErrorUnpluggedFragment guideFragment = (InternetErrorUnpluggedFragment) InternetErrorUnpluggedFragment.instantiate(getActivity(), InternetErrorUnpluggedFragment.class.getName());
        fragmentTransaction.add(R.id.device_list_root_view, guideFragment);
        // The unnamed back-stack entry means Back removes the guide and returns to this screen.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent fragment as the model owner when present, so the selected device is
        // shared with it.
        viewModel = ViewModelProviders.of(getParentFragment() == null ? this : getParentFragment(), new ViewModelFactory(this)).get(DeviceDetailViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_device_status_unplugged_error, container, false);
        initViews();

        return rootView;

    }

    private void observeFirmwareVersion(){
        viewModel.getSelectedDevice().observe(this, new Observer<Device>() {
            @Override
            public void onChanged(Device device) {
                // A null device or an empty or null version makes the label INVISIBLE, which still
                // takes up its layout space.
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
        // By this point onCreateView has set viewModel and firmwareVersionText, which the observer
        // needs.
        observeFirmwareVersion();
    }
}
