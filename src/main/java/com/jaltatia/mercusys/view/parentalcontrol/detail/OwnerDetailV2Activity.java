package com.jaltatia.mercusys.view.parentalcontrol.detail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.view.parentalcontrol.common.BaseParentalActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.detail.OwnerDetailViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * One owner's profile ("owner_bean_update"): OwnerDetailViewModel loads it and its name heads the page.
 */
public class OwnerDetailV2Activity extends BaseParentalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_detail_v2);
        setupToolbar(R.string.owner_detail_title);
        OwnerDetailViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(OwnerDetailViewModel.class);
        TextView nameText = findViewById(R.id.owner_detail_v2_content_tv);
        viewModel.getOwner().observe(this, owner -> nameText.setText(owner == null ? "" : owner.getName()));
        viewModel.refreshOwner(getOwnerId());
    }
}
