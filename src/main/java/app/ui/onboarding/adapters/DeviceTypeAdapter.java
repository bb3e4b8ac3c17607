/*
 * Shows onboarding device types, each row an icon and a label chosen by type, and reports the
 * tapped type to an OnDeviceTypeSelectedListener. Rows are built with view binding. The click
 * handler reaches the listener and the list through the static accessors and looks up the item by
 * the holder's adapter position at tap time, not by the bound position. ROUTER and RANGE_EXTENDER
 * get their own icon and text; any other type, or null, gets the HALO icon and a shared fallback
 * string.
 */
package app.ui.onboarding.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ChooseDeviceItemBinding;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.OnboardingDeviceType;

import java.util.List;

/**
 * Lists the device types that can be chosen for setup.
 */
public final class DeviceTypeAdapter extends RecyclerView.Adapter<DeviceTypeAdapter.DeviceTypeViewHolder> {
    private final Context context;

    private final List<OnboardingDeviceType> devices;

    private final OnDeviceTypeSelectedListener listener;

    public DeviceTypeAdapter(Context context, List<? extends OnboardingDeviceType> devices, OnDeviceTypeSelectedListener listener) {
        super();
        this.context = context;
        // The wildcard list is cast to the element type so it can be stored; the adapter only
        // reads from it and never adds elements.
        this.devices = (List<OnboardingDeviceType>) devices;
        this.listener = listener;
    }

    /**
     * Static accessors let the anonymous click handler read the adapter's listener and list
     * through the adapter instance.
     */
    public static final OnDeviceTypeSelectedListener getListener(DeviceTypeAdapter adapter) {
        return adapter.listener;
    }

    public static final List getDevices(DeviceTypeAdapter adapter) {
        return adapter.devices;
    }

    @Override
    public void onBindViewHolder(DeviceTypeViewHolder holder, final int position) {
        // A null entry passes null to both helpers, which then return the HALO icon and the
        // fallback label.
        holder.getBinding().deviceTypeIcon.setImageResource(getDeviceIconRes(devices != null ? devices.get(position) : null));
        holder.getBinding().deviceTypeText.setText(getDeviceTypeName(this.context, devices != null ? devices.get(position) : null));
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {

                DeviceTypeAdapter.OnDeviceTypeSelectedListener listener = getListener(DeviceTypeAdapter.this);
                if (listener != null) {
                    List devices = getDevices(DeviceTypeAdapter.this);
                    OnboardingDeviceType deviceType;
                    // The position is read at click time, so the reported item matches the row
                    // even after items move; a null list or entry is reported as HALO.
                    if (devices == null || (deviceType = (OnboardingDeviceType)devices.get(holder.getAdapterPosition())) == null) {
                        deviceType = OnboardingDeviceType.HALO;
                    }

                    listener.onDeviceTypeSelected(deviceType);
                }
            }
        });

    }

    @Override
    public DeviceTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChooseDeviceItemBinding binding = ChooseDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new DeviceTypeViewHolder(binding);

    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    /**
     * Types other than ROUTER and RANGE_EXTENDER fall through the switch to the HALO icon.
     */
    private final int getDeviceIconRes(OnboardingDeviceType deviceType) {
        if (deviceType != null) {
            switch (deviceType) {
                case ROUTER:
                    return R.mipmap.ic_device_type_mr70x_normal;
                case RANGE_EXTENDER:
                    return R.mipmap.ic_device_type_re_normal;
            }

        }

        return R.mipmap.ic_device_type_halo;
    }


    /**
     * Returns null only when context is null; otherwise ROUTER and RANGE_EXTENDER get their own
     * strings and every other type, or null, gets the fallback string.
     */
    private final String getDeviceTypeName(Context context, OnboardingDeviceType deviceType) {
        if (deviceType != null) {

            switch (deviceType) {
                case ROUTER:
                    if (context != null) {
                        return context.getString(R.string.working_mode_router);
                    }

                    return null;
                case RANGE_EXTENDER:
                    if (context != null) {
                        return context.getString(R.string.range_extender);
                    }

                    return null;

                default:
                    break;
            }
        }

        if (context != null) {
            return context.getString(R.string.m6_automation_add_new_task_trigger_complete_security_title);
        }

        return null;
    }


    /**
     * Keeps the generated binding so that each bind reaches the icon, text and root views without
     * lookups.
     */
    public static final class DeviceTypeViewHolder extends RecyclerView.ViewHolder {

        private final ChooseDeviceItemBinding binding;

        public DeviceTypeViewHolder(ChooseDeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ChooseDeviceItemBinding getBinding() {
            return this.binding;
        }
    }


    /**
     * Receives the tapped type; null entries are reported as HALO, so the adapter never passes
     * null here.
     */
    public interface OnDeviceTypeSelectedListener {
        void onDeviceTypeSelected(OnboardingDeviceType deviceType);
    }

}
