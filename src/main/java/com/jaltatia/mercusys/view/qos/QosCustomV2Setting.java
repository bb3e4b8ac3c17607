/*
 * Edits the five per-category priority rules of a QosBean in place. Each row tap moves its rule
 * one step with next and redraws all rows with showRules. A missing bean or detail is replaced by
 * a fresh one, and the detail is attached to the bean so the taps reach it. Save calls saveQos,
 * returns the bean with result 0xff and closes at once, without waiting for the save to end.
 */
package com.jaltatia.mercusys.view.qos;

import android.os.Bundle;
import android.content.Intent;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.common.network.model.QosMode;
import app.core.ui.viewmodel.ViewModelFactory;
import app.database.model.enums.QosRule;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.QosBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.qos.CustomDetailBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.qos.QosSettingViewModel;

/**
 * Custom QoS: the priority (high, medium, low) of gaming, streaming, chat, browsing and downloads
 * in the "qos_bean" extra, each changed by tapping its row; save sends the bean and returns it with
 * result 0xff to the QoS screen.
 */
public class QosCustomV2Setting extends BaseActivity {
    private QosSettingViewModel viewModel;
    /**
     * After onCreate this is the same object as the bean's custom detail, so changing it changes
     * the bean that gets saved.
     */
    private CustomDetailBean detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qos_custom_v2_setting);
        setupToolbar(R.string.qos_main_setting_custom);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QosSettingViewModel.class);
        QosBean qosBean = (QosBean) getIntent().getSerializableExtra("qos_bean");
        if (qosBean == null) qosBean = new QosBean(QosMode.CUSTOM);
        detail = qosBean.getCustomDetail() == null ? new CustomDetailBean() : qosBean.getCustomDetail();
        // Attaches the detail, which matters when a new one was created above.
        qosBean.setCustomDetail(detail);
        showRules();
        findViewById(R.id.custom_game_setting).setOnClickListener(v -> { detail.setGame(next(detail.getGame())); showRules(); });
        findViewById(R.id.custom_media_setting).setOnClickListener(v -> { detail.setMedia(next(detail.getMedia())); showRules(); });
        findViewById(R.id.custom_netchat_setting).setOnClickListener(v -> { detail.setChat(next(detail.getChat())); showRules(); });
        findViewById(R.id.custom_web_setting).setOnClickListener(v -> { detail.setSurf(next(detail.getSurf())); showRules(); });
        findViewById(R.id.custom_download_setting).setOnClickListener(v -> { detail.setDownload(next(detail.getDownload())); showRules(); });
        // qosBean is reassigned above, so the lambda needs this final copy.
        QosBean saved = qosBean;
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // The result is set and the screen closes right after the call, whatever the save's
            // outcome.
            viewModel.saveQos(saved);
            setResult(0xff, new Intent().putExtra("qos_bean", saved));
            finish();
        });
    }

    /** high, medium, low and round again; an unset rule shows as medium. */
    private static QosRule next(QosRule rule) {
        // A null rule shows as medium, yet its first tap gives LOW, the same step as from MIDDLE.
        if (rule == QosRule.HIGH) return QosRule.MIDDLE;
        if (rule == QosRule.LOW) return QosRule.HIGH;
        return QosRule.LOW;
    }

    private void showRules() {
        showRule(R.id.custom_game_setting, R.string.qos_custom_game, detail.getGame());
        showRule(R.id.custom_media_setting, R.string.qos_custom_media, detail.getMedia());
        showRule(R.id.custom_netchat_setting, R.string.qos_custom_chat, detail.getChat());
        showRule(R.id.custom_web_setting, R.string.qos_custom_surf, detail.getSurf());
        showRule(R.id.custom_download_setting, R.string.qos_custom_download, detail.getDownload());
    }

    private void showRule(int viewId, int nameRes, QosRule rule) {
        // Any value other than HIGH or LOW, null included, shows the medium text.
        int ruleRes = rule == QosRule.HIGH ? R.string.qos_rule_high : rule == QosRule.LOW ? R.string.qos_rule_low : R.string.qos_rule_middle;
        ((TextView) findViewById(viewId)).setText(getString(R.string.qos_custom_rule, getString(nameRes), getString(ruleRes)));
    }
}
