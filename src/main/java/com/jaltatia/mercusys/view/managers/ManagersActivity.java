/*
 * The network-managers screen, driven by three view models built from one ViewModelFactory.
 * ManagerViewModel feeds the user header and the manager list and reports update results.
 * ManagerAddViewModel is created lazily on the first add tap and reports add results.
 * ManagerPermissionViewModel loads and saves the permission list. Update and add results both go
 * through showResult, which on code 0 calls refreshDeviceOwner again, so a successful change
 * reloads the list.
 */
package com.jaltatia.mercusys.view.managers;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ui.viewmodel.ViewModelFactory;
import app.mesh.owner.OwnerDetail;
import app.mesh.owner.OwnerFlag;
import manager.ui.ManagerListAdapter;
import manager.ui.PermissionListAdapter;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.managers.ManagerAddViewModel;
import com.jaltatia.mercusys.viewmodel.managers.ManagerPermissionViewModel;
import com.jaltatia.mercusys.viewmodel.managers.ManagerViewModel;

import java.util.ArrayList;

/**
 * Managers of the network: the signed-in user, the managers with a remove menu each, adding a
 * manager by account, and the managers' permissions (shown and saved from the edit button).
 */
public class ManagersActivity extends BaseActivity {
    /**
     * Kept as a field because showResult needs it to reload the list after any successful result.
     */
    private ManagerViewModel viewModel;
    /**
     * Null until the first add tap; see addViewModel.
     */
    private ManagerAddViewModel addViewModel;
    /**
     * Backing lists shared with the adapters. Observers clear and refill them in place and then
     * notify, so each adapter keeps the same list object.
     */
    private final ArrayList<OwnerDetail> managers = new ArrayList<>();
    private final ArrayList<OwnerFlag> permissions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_managers);
        setupToolbar(R.string.m6_setting_setting_manager);
        ViewModelFactory factory = new ViewModelFactory(this);
        viewModel = ViewModelProviders.of(this, factory).get(ManagerViewModel.class);
        ManagerPermissionViewModel permissionViewModel = ViewModelProviders.of(this, factory).get(ManagerPermissionViewModel.class);

        TextView nameText = findViewById(R.id.manager_info_owner_name_tv);
        TextView emailText = findViewById(R.id.manager_info_owner_email_tv);
        TextView tipText = findViewById(R.id.manager_user_function_tip);
        viewModel.getCurrentUser().observe(this, user -> {
            // The current-user stream can deliver null; the header then keeps its previous text.
            if (user == null) return;
            nameText.setText(user.getName());
            emailText.setText(user.getRole());
        });

        RecyclerView managerList = findViewById(R.id.manager_user_list_rv);
        managerList.setLayoutManager(new LinearLayoutManager(this));
        ManagerListAdapter managerAdapter = new ManagerListAdapter(this, managers);
        // The row's remove menu takes that manager off the network's devices.
        managerAdapter.setOnItemClickListener((view, position) ->
                viewModel.renameSelectedUser(((OwnerDetail) view.getTag()).getRole()));
        managerList.setAdapter(managerAdapter);
        viewModel.getManagers().observe(this, list -> {
            managers.clear();
            // A null list empties the display rather than leaving stale rows.
            if (list != null) managers.addAll(list);
            managerAdapter.notifyDataSetChanged();
        });
        viewModel.getUpdateResultCode().observe(this, code -> showResult(tipText, code));

        EditText accountEdit = findViewById(R.id.account_et);
        findViewById(R.id.manager_bind_device_bt).setOnClickListener(v -> {
            String account = accountEdit.getText().toString().trim();
            ManagerAddViewModel addViewModel = addViewModel(factory, tipText);
            // An empty account and the owner's own account are caught here and shown in the tip
            // line, and no request is sent.
            if (TextUtils.isEmpty(account)) {
                tipText.setText(R.string.manager_add_empty);
            } else if (addViewModel.isSameAccount(account)) {
                tipText.setText(R.string.manager_add_self);
            } else {
                addViewModel.addManager(account);
            }
        });

        RecyclerView permissionList = findViewById(R.id.manager_permission_rv);
        permissionList.setLayoutManager(new LinearLayoutManager(this));
        PermissionListAdapter permissionAdapter = new PermissionListAdapter(this, permissions);
        permissionList.setAdapter(permissionAdapter);
        permissionViewModel.getPermissionList().observe(this, list -> {
            permissions.clear();
            if (list != null) permissions.addAll(list);
            permissionAdapter.notifyDataSetChanged();
        });
        permissionViewModel.getSaveResult().observe(this, saved -> {
            // Only an explicit false shows the failure; null or true leaves the tip line as it is.
            if (saved != null && !saved) tipText.setText(R.string.common_failed);
        });
        // The first tap shows the permissions; the next saves them when they changed.
        findViewById(R.id.manager_permission_edit).setOnClickListener(v -> {
            if (permissionList.getVisibility() != View.VISIBLE) {
                permissionList.setVisibility(View.VISIBLE);
                permissionViewModel.loadPermissions();
                return;
            }
            // The adapter's current rows are compared with what was loaded. Unchanged permissions
            // are not sent, but the list is hidden either way.
            if (permissionViewModel.hasPermissionChanges(permissionAdapter.getPermissions())) {
                permissionViewModel.savePermissions(permissionAdapter.getPermissions());
            }
            permissionList.setVisibility(View.GONE);
        });

        // refreshDeviceOwner fills the manager list; it is the same call showResult repeats after
        // a success.
        viewModel.refreshDeviceOwner();
        viewModel.queryOwnerInfo();
    }

    /**
     * The add view model reads the network's owner once, when made: it is made at the first tap,
     * after queryOwnerInfo has brought the owner, so the owner's own account is refused.
     */
    private ManagerAddViewModel addViewModel(ViewModelFactory factory, TextView tipText) {
        if (addViewModel == null) {
            addViewModel = ViewModelProviders.of(this, factory).get(ManagerAddViewModel.class);
            addViewModel.getAddResult().observe(this, code -> showResult(tipText, code));
        }
        return addViewModel;
    }

    /** Null while a request runs, 0 when done (the list is read again), else the error code. */
    private void showResult(TextView tipText, Integer code) {
        if (code == null) return;
        // Code 0 also clears any earlier error from the tip line. A failing code, say 5, shows the
        // manager_failed text formatted with 5.
        if (code == 0) {
            tipText.setText(null);
            viewModel.refreshDeviceOwner();
        } else {
            tipText.setText(getString(R.string.manager_failed, code));
        }
    }
}
