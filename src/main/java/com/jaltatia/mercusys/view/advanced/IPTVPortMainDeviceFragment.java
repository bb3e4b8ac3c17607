/*
 * Shows a full-height, dimmed bottom sheet that lets the user pick one port of a device for IPTV
 * and reports the choice through a listener. The caller supplies the port info, the current
 * selection and the listener through the setters before the sheet's view is created, because
 * onViewCreated reads them once to build the list adapter. Done reads the adapter's selection and
 * passes it to the listener, and both Done and Back dismiss the sheet.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.advanced.adapter.IptvPortAdapter;
import app.ports.PortItem;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.view.device.DeviceStatusHelper;

public class IPTVPortMainDeviceFragment extends BaseBottomSheetDialogFragment {

    @BindView(R.id.panel_title)
    TextView mPanelTitleTv;
    @BindView(R.id.port_select_rv)
    RecyclerView mPortSelectRv;
    @BindView(R.id.port_iv)
    ImageView mPortIv;

    /**
     * Stays null until onViewCreated runs with port info set, so the Done handler has to check it.
     */
    private IptvPortAdapter portAdapter;

    private PortItem portInfo;
    private Unbinder unbinder;
    private PortItem selectedPort;
    private OnPortSelectListener selectListener;

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    /**
     * Must be set before the view is created; if it is null, no adapter is attached and the list
     * stays empty.
     */
    public void setPortInfo(PortItem info) {
        portInfo = info;
    }

    public void setSelectedPort(PortItem port) {
        selectedPort = port;
    }

    public void setSelectListener(OnPortSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iptv_port_main_device, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and click listeners; the binding throws IllegalStateException
        // if unbound a second time.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_done, R.id.ic_back})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_done:
                // Without a listener or an adapter, nothing is reported, but the sheet is still
                // dismissed below.
                if (selectListener != null && portAdapter != null) {
                    selectedPort = portAdapter.getSelection();
                    selectListener.onPortSelected(selectedPort);
                }
            // Done has no break, so it falls through to here and dismisses the sheet after
            // reporting.
            case R.id.ic_back:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPanelTitleTv.setText(R.string.port_select_title);

        if (portInfo != null) {
            // Stays null when the port has no device, and is passed to getPrimaryStatus that way.
            String modelName = null;
            if (portInfo.getDevice() != null)
                modelName = portInfo.getDevice().getDisplayModel();

            mPortIv.setImageResource(DeviceStatusHelper.getPrimaryStatus(modelName));

            // Gives the adapter an empty placeholder when the caller set no selection, so it never
            // receives a null selection.
            if (selectedPort == null)
                selectedPort = new PortItem((Device) null, (IPTVPortBean.Port) null);

            portAdapter = new IptvPortAdapter(portInfo.getDevice(), getContext(), portInfo.getPortIds(),selectedPort);

            mPortSelectRv.setAdapter(portAdapter);
        }
    }

    public interface OnPortSelectListener {
        void onPortSelected(PortItem item);
    }
}
