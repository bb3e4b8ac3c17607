/*
 * Shows the remote-control-unavailable screen through a view binding, sets up its toolbar and
 * takes its title from the launching intent's "title" extra.
 */
package com.jaltatia.mercusys.view.common;

import android.os.Bundle;
import android.widget.TextView;

import app.ui.binding.RemoteControlUnavailableBinding;

import com.jaltatia.mercusys.base.BaseActivity;

public final class RemoteControlUnavailableActivity extends BaseActivity {
    private RemoteControlUnavailableBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteControlUnavailableBinding inflate = RemoteControlUnavailableBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        setContentView(inflate.getRoot());
        initToolbar();
        TextView textView = this.binding.title;
        // If the extra is missing, setText receives null and the title shows empty.
        textView.setText(getIntent().getStringExtra("title"));
    }
}
