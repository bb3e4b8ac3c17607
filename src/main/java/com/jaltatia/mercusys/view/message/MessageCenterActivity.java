package com.jaltatia.mercusys.view.message;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.message.MessageViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * The message list, opened from a notification ("extra_cloud_message_data"). Messages are loaded
 * when the screen opens.
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setupToolbar(R.string.message_center_title);
        MessageViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(MessageViewModel.class);
        viewModel.loadMessages();
    }
}
