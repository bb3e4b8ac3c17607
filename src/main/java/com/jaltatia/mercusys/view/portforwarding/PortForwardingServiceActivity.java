/*
 * Lets the user pick a port-forwarding service type from a fixed list and hands the choice back to
 * the calling screen. initServices fills the shared services list and passes each entry the type
 * the caller sent under "selected_service"; the adapter displays that same list. When the adapter
 * reports an item through its ItemLongClickListener, every entry is disabled and the chosen one
 * enabled. Its protocol is then returned under the same extra key with RESULT_OK, and the activity
 * finishes.
 */
package com.jaltatia.mercusys.view.portforwarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.analytics.AnalyticsTracker;
import app.portforwarding.PortServiceAdapter;
import app.speedtest.server.ItemLongClickListener;
import app.core.network.model.ServiceType;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.model.portforwarding.PortService;

import java.util.ArrayList;
import java.util.List;

public class PortForwardingServiceActivity extends BaseActivity {
    /**
     * Shared with the adapter, which is given this exact list object; in this class entries are
     * added only in initServices.
     */
    private List<PortService> services = new ArrayList<>();
    private PortServiceAdapter serviceAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When getAppStartState() reports 0 the method stops right after super.onCreate, so no
        // layout, list or listener is set up.
        if (ConnectionState.getAppStartState() == 0) return;

        setContentView(R.layout.activity_port_forwarding_service);

        setupToolbar(R.string.port_select_service_type);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_arrow_line_start_primary);
        }

        // Must run before the adapter is built, since the adapter receives the list filled here.
        initServices();

        RecyclerView serviceView = findViewById(R.id.port_forwarding_service_list);
        serviceView.setLayoutManager(new LinearLayoutManager(this));

        serviceAdapter = new PortServiceAdapter(this, services);
        serviceAdapter.setListener(new ItemLongClickListener() {
            @Override
            public void onItemLongClick(View itemView, int position) {
                // Clearing every entry first leaves only the entry chosen below enabled.
                for (PortService service : services) {
                    service.setEnabled(false);
                }

                // The chosen entry comes from the row view's tag, not from position, so the
                // adapter must tag each row with its PortService.
                PortService service = (PortService) itemView.getTag();
                service.setEnabled(true);
                serviceAdapter.notifyDataSetChanged();

                Intent intent = new Intent();
                // The result uses the same key the caller used to send the current choice.
                intent.putExtra("selected_service", service.getProtocol());
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks",
                        "ActionAdvancedPortForwardingSelectServiceType",
                        service.getProtocol().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        serviceView.setAdapter(serviceAdapter);

        StatusBarHelper.setTranslucentStatusBar(this,
                ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenPortForwardingService");
    }

    private void initServices() {
        // Null when the intent has no such extra; every entry gets the same value, and the order
        // of the adds is the order of the list.
        ServiceType selectedService = (ServiceType) getIntent().getSerializableExtra("selected_service");
        services.add(new PortService(ServiceType.CUSTOM, selectedService));
        services.add(new PortService(ServiceType.DNS, selectedService));
        services.add(new PortService(ServiceType.FTP, selectedService));
        services.add(new PortService(ServiceType.GOPHER, selectedService));
        services.add(new PortService(ServiceType.HTTP, selectedService));
        services.add(new PortService(ServiceType.NNTP, selectedService));
        services.add(new PortService(ServiceType.POP3, selectedService));
        services.add(new PortService(ServiceType.PPTP, selectedService));
        services.add(new PortService(ServiceType.SMTP, selectedService));
        services.add(new PortService(ServiceType.SOCK, selectedService));
        services.add(new PortService(ServiceType.TELNET, selectedService));
    }
}
