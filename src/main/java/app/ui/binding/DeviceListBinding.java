/*
 * Holds the views of a device list screen whose root is a RelativeLayout. inflate builds the tree
 * from its layout, and bind looks up the content frame, the pull-to-refresh layout, a divider, the
 * list, two text views and a toolbar container. The toolbar container is handed to
 * ToolbarBinding.bind, so its own children are resolved there as well. Only the frame, refresh
 * layout, list and two text views are exposed as fields; the divider and toolbar must be present
 * but are not kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.tppulltorefresh.TPPullToRefreshLayout;

public final class DeviceListBinding {
    private final RelativeLayout rootView;

    public final FrameLayout contentFrame;

    public final TPPullToRefreshLayout refreshLayout;

    public final RecyclerView deviceList;

    public final TextView deviceStatusText;

    public final TextView diagnoseText;

    private DeviceListBinding(@NonNull RelativeLayout rootView,
                              @NonNull FrameLayout deviceDetailContent,
                              @NonNull TPPullToRefreshLayout deviceListRefreshLayout,
                              @NonNull RelativeLayout detailContent,
                              @NonNull View divider,
                              @NonNull RecyclerView deviceListRv,
                              @NonNull TextView deviceStatus,
                              @NonNull TextView speedDiagnoseTv,
                              @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.contentFrame = deviceDetailContent;
        this.refreshLayout = deviceListRefreshLayout;
        this.deviceList = deviceListRv;
        this.deviceStatusText = deviceStatus;
        this.diagnoseText = speedDiagnoseTv;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeviceListBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; when attachToParent is true, addView on parent does
        // the attaching, so parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_m6_device_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceListBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it holding the first missing ID, which
        // the lines after the block turn into a resource name for the exception message.
        missingId:
        {
            id = R.id.device_detail_content;
            FrameLayout deviceDetailContent = rootView.findViewById(id);
            if (deviceDetailContent == null) {
                break missingId;
            }

            id = R.id.device_list_refresh_layout;
            TPPullToRefreshLayout deviceListRefreshLayout = rootView.findViewById(id);
            if (deviceListRefreshLayout == null) {
                break missingId;
            }

            // The root itself serves as detailContent, so this step makes no lookup and cannot
            // break out; the cast throws ClassCastException if the layout's root is not a
            // RelativeLayout.
            RelativeLayout detailContent = (RelativeLayout) rootView;

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.m6_device_list_rv;
            RecyclerView deviceListRv = rootView.findViewById(id);
            if (deviceListRv == null) {
                break missingId;
            }

            id = R.id.m6_device_status;
            TextView deviceStatus = rootView.findViewById(id);
            if (deviceStatus == null) {
                break missingId;
            }

            id = R.id.speed_diagnose_tv;
            TextView speedDiagnoseTv = rootView.findViewById(id);
            if (speedDiagnoseTv == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The toolbar is fetched as a plain View because its children are resolved by a
            // separate binding class rather than here.
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            // Any exception from ToolbarBinding.bind passes straight out of this method and skips
            // the missing-ID message below.
            ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

            // detailContent is passed both as the root and as the detail-content argument, since
            // both refer to the same RelativeLayout.
            return new DeviceListBinding(detailContent, deviceDetailContent,
                    deviceListRefreshLayout, detailContent, divider, deviceListRv, deviceStatus,
                    speedDiagnoseTv, binding_toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
