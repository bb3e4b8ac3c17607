/*
 * The field is filled from the view model's domain name. Register sends the typed text with SUFFIX
 * appended to saveDomain, and the error code observer decides the outcome.
 */
package com.jaltatia.mercusys.view.ddns;

import android.os.Bundle;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.ddns.DDNSEditViewModel;

/**
 * The router's DDNS domain: the name in front of the service's domain, saved through the view
 * model.
 */
public class DDNSEditActivity extends BaseActivity {
    /**
     * Appended to the raw, untrimmed text, so typing "home" saves "home.mercusysddns.com".
     */
    private static final String SUFFIX = ".mercusysddns.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddns_edit);
        setupToolbar(R.string.ddns_title);
        DDNSEditViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DDNSEditViewModel.class);
        EditText domainEdit = findViewById(R.id.ddns_domain);
        viewModel.getDomainName().observe(this, domainEdit::setText);
        findViewById(R.id.ddns_register).setOnClickListener(v -> viewModel.saveDomain(domainEdit.getText() + SUFFIX));
        viewModel.getErrorCode().observe(this, code -> {
            // Code 0 closes the page, 11 marks the field as an invalid domain, and any other code
            // shows a failure tip; null does nothing.
            if (code == null) {
                return;
            }
            if (code == 0) {
                finish();
            } else if (code == 11) {
                domainEdit.setError(getString(R.string.ddns_domain_invalid));
            } else {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            }
        });
    }
}
