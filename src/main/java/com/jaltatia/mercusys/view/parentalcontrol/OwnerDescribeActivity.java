/*
 * The view model is created and refreshed when the activity is created. The owner's name is read
 * straight from the text field only when Next is tapped, and passed on in a new OwnerBean that
 * carries nothing but that name.
 */
package com.jaltatia.mercusys.view.parentalcontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.parentalcontrol.filter.ClientOwnerFilterActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.OwnerDescribeViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Describes parental control before an owner is added and takes the new owner's name; Next goes
 * on to the owner's filter level and time limits, which add the owner.
 */
public class OwnerDescribeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_describe);
        setupToolbar(R.string.owner_describe_title);
        OwnerDescribeViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(OwnerDescribeViewModel.class);
        viewModel.refresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_next, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other menu item, such as the toolbar's up button, is left to the base class.
        if (item.getItemId() != R.id.common_next) return super.onOptionsItemSelected(item);
        OwnerBean owner = new OwnerBean();
        // The name is trimmed. A blank field gives an empty name, which is passed on as it is.
        owner.setName(((EditText) findViewById(R.id.owner_name_edt)).getText().toString().trim());
        Intent intent = new Intent(this, ClientOwnerFilterActivity.class);
        // The next activity reads the owner under this key, so the two must match.
        intent.putExtra("owner_bean_bundle", owner);
        startActivity(intent);
        return true;
    }
}
