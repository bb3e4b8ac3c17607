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
        View findViewById = findViewById(R.id.notice_title1);
        TextView textView = (TextView) findViewById;
        // The step numbers 1 and 2 are passed as format arguments, so each title string must take
        // one argument.
        textView.setText(getString(R.string.connect_network_step1_notice_title, new Object[]{1}));
        View findViewById2 = findViewById(R.id.notice_title2);
        TextView textView2 = (TextView) findViewById2;
        textView2.setText(getString(R.string.connect_network_step2_notice_title, new Object[]{2}));
        ((ImageView) findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The close icon only finishes this screen and sets no result.
                ConnectNetworkNoticeActivity.this.finish();
            }
        });
    }
}
