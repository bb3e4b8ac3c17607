/*
 * Wraps a card that lists a network's gateway, IP address, primary and secondary DNS, and subnet
 * mask. bind looks up fifteen children, three for each of the five entries: a value text, a row
 * layout and a title text. It checks each one for null before moving on. Only the five value texts
 * are kept as fields, so callers set values through them and have no handle on the rows, titles or
 * card. No inflate method is offered, so the caller must already hold the inflated card root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.mercusys.halo.R;

public final class NetworkInfoBinding {
    public final TextView gatewayView;

    public final TextView ipAddressView;

    public final TextView primaryDnsView;

    public final TextView secondaryDnsView;

    public final TextView subnetMaskView;

    /**
     * Takes all fifteen children plus the root twice, once as rootView and once as cardView, and
     * keeps just the five value texts.
     */
    private NetworkInfoBinding(MaterialCardView rootView, TextView infoGateway,
            RelativeLayout infoGatewayLayout, TextView infoGatewayTitle,
            TextView infoIpAddress, RelativeLayout infoIpAddressLayout,
            TextView infoIpAddressTitle, TextView infoPridns,
            RelativeLayout infoPridnsLayout, TextView infoPridnsTitle,
            TextView infoSecdns, RelativeLayout infoSecdnsLayout,
            TextView infoSecdnsTitle, TextView infoSubmask,
            RelativeLayout infoSubmaskLayout, TextView infoSubmaskTitle,
            MaterialCardView cardView) {
        this.gatewayView = infoGateway;
        this.ipAddressView = infoIpAddress;
        this.primaryDnsView = infoPridns;
        this.secondaryDnsView = infoSecdns;
        this.subnetMaskView = infoSubmask;
    }

    public static NetworkInfoBinding bind(View rootView) {
        int id;
        // Each entry is checked as value, then layout, then title, with the gateway first and the
        // subnet mask last; when several views are absent, the message names the earliest in this
        // order, so a missing gateway title is reported before a missing IP address.
        missingId: {
            id = R.id.info_gateway;
            TextView infoGateway = rootView.findViewById(id);
            if (infoGateway == null) {
                break missingId;
            }

            // The row layouts and titles must exist for bind to succeed, though the binding never
            // exposes them.
            id = R.id.info_gateway_layout;
            RelativeLayout infoGatewayLayout = rootView.findViewById(id);
            if (infoGatewayLayout == null) {
                break missingId;
            }

            id = R.id.info_gateway_title;
            TextView infoGatewayTitle = rootView.findViewById(id);
            if (infoGatewayTitle == null) {
                break missingId;
            }

            id = R.id.info_ip_address;
            TextView infoIpAddress = rootView.findViewById(id);
            if (infoIpAddress == null) {
                break missingId;
            }

            id = R.id.info_ip_address_layout;
            RelativeLayout infoIpAddressLayout = rootView.findViewById(id);
            if (infoIpAddressLayout == null) {
                break missingId;
            }

            id = R.id.info_ip_address_title;
            TextView infoIpAddressTitle = rootView.findViewById(id);
            if (infoIpAddressTitle == null) {
                break missingId;
            }

            id = R.id.info_pridns;
            TextView infoPridns = rootView.findViewById(id);
            if (infoPridns == null) {
                break missingId;
            }

            id = R.id.info_pridns_layout;
            RelativeLayout infoPridnsLayout = rootView.findViewById(id);
            if (infoPridnsLayout == null) {
                break missingId;
            }

            id = R.id.info_pridns_title;
            TextView infoPridnsTitle = rootView.findViewById(id);
            if (infoPridnsTitle == null) {
                break missingId;
            }

            id = R.id.info_secdns;
            TextView infoSecdns = rootView.findViewById(id);
            if (infoSecdns == null) {
                break missingId;
            }

            id = R.id.info_secdns_layout;
            RelativeLayout infoSecdnsLayout = rootView.findViewById(id);
            if (infoSecdnsLayout == null) {
                break missingId;
            }

            id = R.id.info_secdns_title;
            TextView infoSecdnsTitle = rootView.findViewById(id);
            if (infoSecdnsTitle == null) {
                break missingId;
            }

            id = R.id.info_submask;
            TextView infoSubmask = rootView.findViewById(id);
            if (infoSubmask == null) {
                break missingId;
            }

            id = R.id.info_submask_layout;
            RelativeLayout infoSubmaskLayout = rootView.findViewById(id);
            if (infoSubmaskLayout == null) {
                break missingId;
            }

            id = R.id.info_submask_title;
            TextView infoSubmaskTitle = rootView.findViewById(id);
            if (infoSubmaskTitle == null) {
                break missingId;
            }

            // The root must be a MaterialCardView; otherwise this cast throws ClassCastException
            // before the binding is built.
            MaterialCardView cardView = (MaterialCardView) rootView;

            return new NetworkInfoBinding((MaterialCardView) rootView, infoGateway,
                    infoGatewayLayout, infoGatewayTitle, infoIpAddress, infoIpAddressLayout,
                    infoIpAddressTitle, infoPridns, infoPridnsLayout, infoPridnsTitle,
                    infoSecdns, infoSecdnsLayout, infoSecdnsTitle, infoSubmask,
                    infoSubmaskLayout, infoSubmaskTitle, cardView);
        }
        // Only reached by a break above, so id is the first of the fifteen ids whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
