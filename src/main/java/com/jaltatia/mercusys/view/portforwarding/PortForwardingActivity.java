/*
 * Lists the current network's port forwarding rules and opens PortForwardingEditActivity to add or
 * change one. The list follows the repository's LiveData: each emission clears and refills the
 * shared rules list that the adapter was built on, while fetchPortForwardingList only starts a
 * load and hides the progress bar when it ends. A row tap on the more-action view opens an
 * edit/delete menu, and any other tap edits the rule. Deletion goes straight to the repository,
 * and adding is refused while the repository reports it is full.
 */
package com.jaltatia.mercusys.view.portforwarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.cloud.repository.RepositoryFactory;
import app.portforwarding.PortForwardingAdapter;
import app.session.CloudContextManager;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.MeshNetworkManager;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.portforwarding.PortForwardingBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshPortForwardingRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.Utils.MenuPopupWindow;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The router's port forwarding rules (PortForwardingAdapter): adding a rule, and a row's menu to
 * edit or delete it. A tap on a row edits it too.
 */
public class PortForwardingActivity extends BaseActivity {
    private MeshPortForwardingRepository repository;
    /**
     * The adapter is built on this same list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private final List<PortForwardingBean> rules = new ArrayList<>();
    private PortForwardingAdapter adapter;

    /** The port forwarding rules of the current network. */
    static MeshPortForwardingRepository repository() {
        // Package-visible so the editor looks up its repository the same way, from the network
        // that is current when it is called.
        return ViewModelProviders.get(RepositoryFactory.get(CloudContextManager.getActiveContext(), MeshNetworkManager.class)
                .getCurrentNetwork(), MeshPortForwardingRepository.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_port_forwarding);
        setupToolbar(R.string.port_forwarding_title);
        repository = repository();

        View loading = findViewById(R.id.port_forwarding_load_progressbar);
        View empty = findViewById(R.id.port_forwarding_list_empty);
        RecyclerView list = findViewById(R.id.port_forwarding_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PortForwardingAdapter(this, rules);
        adapter.setListener((view, position) -> {
            // The rule comes from the view's tag; the position is not used.
            PortForwardingBean rule = (PortForwardingBean) view.getTag();
            if (view.getId() != R.id.port_forwarding_more_action) {
                edit(rule);
                return;
            }
            // The menu's order matters: index 0 edits, and any other index deletes.
            MenuPopupWindow menu = new MenuPopupWindow(this, Arrays.asList(getString(R.string.common_edit), getString(R.string.common_delete)));
            menu.setOnItemClickListener((item, index) -> {
                if (index == 0) {
                    edit(rule);
                } else {
                    // The success callback does nothing; the list only changes when the LiveData
                    // observed below emits.
                    repository.deletePortForwarding(rule.getPortForwardingId()).subscribe(done -> { },
                            error -> UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed));
                }
            });
            menu.showAtView(view);
        });
        list.setAdapter(adapter);

        findViewById(R.id.port_forwarding_edit).setOnClickListener(v -> {
            // When the repository reports it is full, only a tip dialog appears; otherwise the
            // editor opens with no rule, which means add.
            if (repository.isFull()) {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            } else {
                startActivity(new Intent(this, PortForwardingEditActivity.class));
            }
        });
        // A null result or null list leaves the list empty and shows the empty view.
        repository.getPortForwardingLiveData().observe(this, result -> {
            rules.clear();
            if (result != null && result.getPortForwardingList() != null) {
                rules.addAll(result.getPortForwardingList());
            }
            empty.setVisibility(rules.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        });
        // The progress bar is hidden on both success and failure; the rows themselves come from
        // the observer above.
        repository.fetchPortForwardingList().subscribe(result -> loading.setVisibility(View.GONE), error -> {
            loading.setVisibility(View.GONE);
            UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
        });
    }

    private void edit(PortForwardingBean rule) {
        // Passing the rule under EXTRA_RULE is what puts the editor into edit mode.
        startActivity(new Intent(this, PortForwardingEditActivity.class).putExtra(PortForwardingEditActivity.EXTRA_RULE, rule));
    }
}
