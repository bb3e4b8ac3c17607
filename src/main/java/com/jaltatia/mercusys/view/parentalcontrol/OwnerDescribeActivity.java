package com.jaltatia.mercusys.view.parentalcontrol;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.OwnerDescribeViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * Describes parental control before the first owner is added; OwnerListV2Activity waits for its result.
 */
public class OwnerDescribeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_describe);
        setupToolbar(R.string.owner_describe_title);
        OwnerDescribeViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(OwnerDescribeViewModel.class);
    }
}
