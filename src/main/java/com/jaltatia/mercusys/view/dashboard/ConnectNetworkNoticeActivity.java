/*
 * Shows a two-step notice on connecting to a network and closes when the close icon is tapped.
 */
package com.jaltatia.mercusys.view.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;

public final class ConnectNetworkNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_connect_to_network_notice);
        initToolbar();
        TextView step1Title = findViewById(R.id.notice_title1);
        // The step numbers 1 and 2 are passed as format arguments, so each title string places its
        // own number.
        step1Title.setText(getString(R.string.connect_network_step1_notice_title, new Object[]{1}));
        TextView step2Title = findViewById(R.id.notice_title2);
        step2Title.setText(getString(R.string.connect_network_step2_notice_title, new Object[]{2}));
        ((ImageView) findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Tapping the close icon ends this notice.
                ConnectNetworkNoticeActivity.this.finish();
            }
        });
    }
}
