/*
 * Mirrors FirewallRulesViewModel's rule list into the adapter, and opens
 * FirewallRuleDetailActivity to add a rule or, with the rule's extras, to edit it. Deletion goes
 * through a one-item popup menu, and saveRules runs on every resume, including the return from the
 * detail screen. Apply and operation results hide the loading view or show a failure dialog.
 */
package com.jaltatia.mercusys.view.ipv6firewall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.viewmodel.ViewModelFactory;
import app.firewall.ui.FirewallRuleAdapter;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.ipv6firewall.FirewallBean;
import com.jaltatia.mercusys.Utils.MenuPopupWindow;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.ipv6firewall.FirewallRulesViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The IPv6 firewall rules: the list of rules, adding a rule, and opening or deleting one.
 */
public class FirewallRulesActivity extends BaseActivity implements FirewallRuleAdapter.RuleActionListener {
    private FirewallRulesViewModel viewModel;
    private final List<FirewallBean> rules = new ArrayList<>();
    private FirewallRuleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firewall_rules);
        setupToolbar(R.string.firewall_rules_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(FirewallRulesViewModel.class);

        View loading = findViewById(R.id.firewall_rules_loading);
        RecyclerView list = findViewById(R.id.firewall_rules_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FirewallRuleAdapter(rules, false);
        adapter.setListener(this);
        list.setAdapter(adapter);

        findViewById(R.id.firewall_rules_add).setOnClickListener(v -> {
            // The limit is checked against the list as last loaded, so a full list blocks the
            // detail screen from opening.
            if (rules.size() >= viewModel.getRuleLimit()) {
                UiHelper.showTipDialogRes(this, R.string.firewall_rules_full);
            } else {
                startActivity(new Intent(this, FirewallRuleDetailActivity.class));
            }
        });

        // Each emission replaces the whole list, keeping positions in line with the adapter.
        viewModel.getRules().observe(this, beans -> {
            rules.clear();
            rules.addAll(beans);
            adapter.notifyDataSetChanged();
        });
        // Any apply result hides the loading view, whatever its value.
        viewModel.getApplyResult().observe(this, done -> loading.setVisibility(View.GONE));
        viewModel.getOperationResult().observe(this, success -> {
            // Null counts as failure as well as false.
            if (!Boolean.TRUE.equals(success)) {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.saveRules();
    }

    @Override
    public void onMoreClick(View view, int position) {
        MenuPopupWindow menu = new MenuPopupWindow(this, Collections.singletonList(getString(R.string.common_delete)));
        // The menu has a single item, so the index is ignored and the rule is the one at the
        // position captured when the menu opened.
        menu.setOnItemClickListener((item, index) -> viewModel.updateRuleStatus(rules.get(position)));
        menu.showAtView(view);
    }

    @Override
    public void onRuleClick(View view, int position) {
        FirewallBean rule = rules.get(position);
        // Passing EXTRA_NAME is what puts the detail screen into edit mode.
        startActivity(new Intent(this, FirewallRuleDetailActivity.class)
                .putExtra(FirewallRuleDetailActivity.EXTRA_NAME, rule.getName())
                .putExtra(FirewallRuleDetailActivity.EXTRA_IP, rule.getIp())
                .putExtra(FirewallRuleDetailActivity.EXTRA_PORT, rule.getPort()));
    }

    @Override
    public void onRuleLongClick(View view, int position) {
        // A long press opens the same delete menu as the more button.
        onMoreClick(view, position);
    }
}
