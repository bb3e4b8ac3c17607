/*
 * Shows a static information screen listing device models in two four-column grids, each with its
 * own ModelItemDecoration and ModelGridAdapter. Two text sections show only when DeviceModel
 * returns a non-null tag or name, and their text is filled from that value. The only click handled
 * is the back image, which finishes the activity.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ui.view.quicksetup.ModelGridAdapter;
import app.common.ui.view.quicksetup.ModelItemDecoration;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;

public class MoreDecoIntroduceActivity extends BaseActivity implements View.OnClickListener {
    private void initViews() {
        findViewById(R.id.img_back).setOnClickListener(this);
        String modelTag = DeviceModel.defaultNullTag();
        // A null tag hides the whole section, and the text view inside it is then left unset.
        if (modelTag == null) {
            findViewById(R.id.ll_model_power).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_model_power).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_model_power)).setText(getString(R.string.quicksetup_have_more_deco_backhaul, modelTag));
        }

        String modelName = DeviceModel.defaultNullName();
        if (modelName == null) {
            findViewById(R.id.ll_no_recommend).setVisibility(View.GONE);
        } else {
            findViewById(R.id.ll_no_recommend).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_no_recommend)).setText(getString(R.string.quicksetup_have_more_deco_no_recommend, modelName));
        }

        RecyclerView recyclerViewAP = findViewById(R.id.recycler_ap);
        // Four equal columns laid out in vertical rows; the second grid repeats this setup with a
        // separate layout manager.
        GridLayoutManager layoutManagerAP = new GridLayoutManager(this, 4);
        layoutManagerAP.setOrientation(RecyclerView.VERTICAL);
        recyclerViewAP.setLayoutManager(layoutManagerAP);
        // Each RecyclerView gets its own decoration instance.
        ModelItemDecoration decoration = new ModelItemDecoration(this);
        recyclerViewAP.addItemDecoration(decoration);
        recyclerViewAP.setAdapter(new ModelGridAdapter(this, DeviceModel.collectRootModelNames()));

        RecyclerView recyclerViewRE = findViewById(R.id.recycler_re);
        GridLayoutManager layoutManagerRE = new GridLayoutManager(this, 4);
        layoutManagerRE.setOrientation(RecyclerView.VERTICAL);
        recyclerViewRE.setLayoutManager(layoutManagerRE);
        recyclerViewRE.addItemDecoration(new ModelItemDecoration(this));
        // This grid's names come from getRootModelNames, while the first grid's come from
        // collectRootModelNames.
        recyclerViewRE.setAdapter(new ModelGridAdapter(this, DeviceModel.getRootModelNames()));

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_back) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With start state 0 no layout is set, so the back image has no listener.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_more_deco);
        initViews();
    }
    /**
     * Nothing is saved and super is not called, so the view hierarchy's state is not kept either.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        /* empty */
    }

}
