/*
 * Bottom sheet that lets the user pick an IPTV port in two stages on one layout. Stage one lists
 * the devices from portList and passes along the device of selectedPort. Tapping a device opens
 * stage two, which shows either a two-option radio group or, when the item has a port count, a
 * list of port ids backed by IptvPortAdapter. Back returns from stage two to the list or closes
 * the sheet. Done closes the sheet and passes the resulting PortItem, which may be null, to the
 * listener. setPortList and setSelectedPort must be called before onViewCreated for the list and
 * the preselection to use them.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.advanced.adapter.IptvPortAdapter;
import app.ports.PortItem;
import app.ui.adapter.device.DeviceListAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.IPTVPortBean;
import com.jaltatia.libtpnetwork.MeshNetwork.device.Device;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

import java.util.List;

public class IPTVPortDeviceFragment extends BaseBottomSheetDialogFragment {
    private Unbinder unbinder;
    /**
     * Created only when a multi-port device is tapped. Done reads its selection only while the
     * multi-port group is visible.
     */
    private IptvPortAdapter portSelectAdapter;

    @BindView(R.id.panel_title)
    TextView mPanelTitleTv;

    @BindView(R.id.tv_done)
    TextView mDoneTv;

    @BindView(R.id.port_select_device_rv)
    RecyclerView mPortDeviceRv;

    @BindView(R.id.port_rg)
    RadioGroup mPortRg;

    @BindView(R.id.port_start_rb)
    RadioButton mPortStartRb;

    @BindView(R.id.port_end_rb)
    RadioButton mPortEndRb;

    @BindView(R.id.port_start_iv)
    ImageView mPortStartIv;

    @BindView(R.id.port_end_iv)
    ImageView mPortEndIv;

    @BindView(R.id.port_select_rv)
    RecyclerView mPortSelectRv;

    @BindView(R.id.port_iv)
    ImageView mPortIv;

    @BindView(R.id.multi_port_group)
    Group mMultiPortGroup;

    private PortSelectedListener listener;
    private List<PortItem> portList;
    /**
     * Starts as the caller's earlier choice. It may be replaced by a placeholder or by the
     * adapter's selection, and its index is copied into the result on done.
     */
    private PortItem selectedPort;

    public void setPortList(List<PortItem> portList) {
        this.portList = portList;
    }

    public void setSelectedPort(PortItem selectedPort) {
        this.selectedPort = selectedPort;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_iptv_port_device, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    public void setListener(PortSelectedListener listener) {
        this.listener = listener;
    }

    @OnClick(value = {R.id.ic_back, R.id.tv_done})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                // The visibility of the two stage-two containers tells which stage is open.
                if (mPortRg.getVisibility() == View.VISIBLE || mMultiPortGroup.getVisibility() == View.VISIBLE) {
                    mPanelTitleTv.setText(R.string.port_device_select_title);
                    mDoneTv.setVisibility(View.INVISIBLE);
                    mPortRg.setVisibility(View.GONE);
                    mMultiPortGroup.setVisibility(View.GONE);
                    mPortDeviceRv.setVisibility(View.VISIBLE);
                } else {
                    dismiss();
                }
                break;

            case R.id.tv_done:
                // The sheet is dismissed first. The result is built afterwards from the
                // still-bound views and sent to the listener.
                dismiss();
                PortItem selected = null;
                if (mPortRg.getVisibility() == View.VISIBLE) {
                    // This tag was set to the tapped device item when the radio group was shown.
                    PortItem device = (PortItem) (mPortRg.getTag());
                    switch (mPortRg.getCheckedRadioButtonId()) {
                        case R.id.port_start_rb:
                            // The two radio buttons map to port ids 0 and 1. If no button is
                            // checked, the result stays null.
                            selected = new PortItem(0, device.getDevice());
                            break;

                        case R.id.port_end_rb:
                            selected = new PortItem(1, device.getDevice());
                            break;

                        default:
                            break;
                    }
                } else if (mMultiPortGroup.getVisibility() == View.VISIBLE) {
                    // The adapter's selection replaces selectedPort here, so the index copied
                    // below comes from it.
                    selectedPort = portSelectAdapter.getSelection();
                    if (selectedPort != null && selectedPort.getPort() != null) {
                        selected = new PortItem(selectedPort.getPort().getPortId(), selectedPort.getDevice());
                    }
                }

                // With an earlier choice but no port picked, the listener gets an empty PortItem
                // that carries only that choice's index. With no selectedPort at all, the result
                // is sent as built, possibly null.
                if (selectedPort != null) {
                    if (selected == null) {
                        selected = new PortItem();
                    }
                    if (selected.getPort() != null) {
                        selected.getPort().setIndex(selectedPort.getIndex());
                    }
                    selected.setIndex(selectedPort.getIndex());
                }

                // With no listener set, the choice is not delivered anywhere.
                if (listener != null) {
                    listener.onPortSelected(selected);
                }
                break;
            default:
                break;
        }
    }

    private void restorePortChecked(PortItem portItem) {
        // 优先选中之前已选的端口，否则选中第一个可见的端口
        int checkedId;
        // Example: an earlier port id 0 preselects the start button, and any other id preselects
        // the end button.
        if (selectedPort != null && selectedPort.getPort() != null) {
            if (selectedPort.getPort().getPortId() == 0) {
                checkedId = R.id.port_start_rb;
            } else {
                checkedId = R.id.port_end_rb;
            }
        } else {
            checkedId = -1;
        }

        // Example: with no earlier choice and an item holding ids 0 and 1, the start button is
        // checked; if the item holds only 1, the end button is checked. If neither id is present,
        // check(-1) clears the group.
        if (portItem.containsPortId(0)) {
            mPortStartRb.setVisibility(View.VISIBLE);
            mPortStartIv.setVisibility(View.VISIBLE);

            if (checkedId == -1) {
                checkedId = R.id.port_start_rb;
            }
        } else {
            mPortStartRb.setVisibility(View.GONE);
            mPortStartIv.setVisibility(View.GONE);
        }

        if (portItem.containsPortId(1)) {
            mPortEndRb.setVisibility(View.VISIBLE);
            mPortEndIv.setVisibility(View.VISIBLE);

            if (checkedId == -1) {
                checkedId = R.id.port_end_rb;
            }
        } else {
            mPortEndRb.setVisibility(View.GONE);
            mPortEndIv.setVisibility(View.GONE);
        }

        mPortRg.check(checkedId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPanelTitleTv.setText(R.string.port_device_select_title);
        mDoneTv.setVisibility(View.INVISIBLE);
        mPortRg.setVisibility(View.GONE);
        mPortDeviceRv.setVisibility(View.VISIBLE);

        // The list is passed together with the earlier chosen device, which is null when there is
        // no earlier choice.
        DeviceListAdapter adapter =
                new DeviceListAdapter(
                        portList,
                        selectedPort == null ? null : selectedPort.getDevice()
                );
        mPortDeviceRv.setAdapter(adapter);
        // Each row's tag holds its PortItem. Done becomes visible as soon as any row is tapped,
        // even when the tag is null.
        adapter.setOnItemClickListener(itemView -> {
            mDoneTv.setVisibility(View.VISIBLE);
            PortItem portItem = (PortItem) itemView.getTag();

            if (portItem != null) {
                String displayModel = portItem.getDevice() == null ?
                        null : portItem.getDevice().getDisplayModel();
                mPanelTitleTv.setText(R.string.port_select_title);
                DeviceModel deviceModel = DeviceModel.findModel(displayModel);

                // A null port count selects the two-port radio layout; any count selects the
                // multi-port list.
                if (portItem.getPortCount() == null) {
                    mMultiPortGroup.setVisibility(View.GONE);
                    mPortRg.setVisibility(View.VISIBLE);

                    // Labels and icons at indices 0 and 1 of the device model fill the start and
                    // end buttons.
                    mPortStartRb.setText(deviceModel.getPortLabels()[0]);
                    mPortEndRb.setText(deviceModel.getPortLabels()[1]);
                    mPortStartIv.setImageResource(deviceModel.getPortIcons()[0]);
                    mPortEndIv.setImageResource(deviceModel.getPortIcons()[1]);
                    mPortRg.setVisibility(View.VISIBLE);
                    mPortRg.setTag(portItem);

                    restorePortChecked(portItem);
                } else {
                    mMultiPortGroup.setVisibility(View.VISIBLE);
                    mPortRg.setVisibility(View.GONE);

                    mPortIv.setImageResource(deviceModel.getMultiPortIcon());

                    // Makes sure the adapter gets a non-null PortItem; this placeholder holds no
                    // device and no port.
                    if (selectedPort == null) {
                        selectedPort = new PortItem((Device) null, (IPTVPortBean.Port) null);
                    }

                    portSelectAdapter = new IptvPortAdapter(
                            portItem.getDevice(),
                            getContext(),
                            portItem.getPortIds(),
                            selectedPort
                    );
                    mPortSelectRv.setAdapter(portSelectAdapter);
                }

                // The device list is hidden only after a non-null item has set up stage two.
                mPortDeviceRv.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Callback fired on done. Its argument may be null when nothing was picked.
     */
    public interface PortSelectedListener {
        void onPortSelected(PortItem port);
    }
}
