/*
 * Edits the DSL line: the modulation, its annex, SRA and bit swap. reset loads a DSLSettingBean
 * whose modulation-to-annex map supplies the choices. The modulation popup lists the map's keys,
 * and the annex popup lists the annexes for the modulation currently shown. Picking a modulation
 * resets the annex to that modulation's first entry, so the two stay a pair from the map. Save
 * sends a new bean built from the screen, and the save status then either closes the screen or
 * shows a failure tip.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.DSLSettingBean;
import com.jaltatia.mercusys.Utils.MenuPopupWindow;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.DSLSettingViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The DSL line settings: the modulation and its annex (from the pairs the router offers), SRA and
 * bit swap, saved through the view model.
 */
public class DSLSettingActivity extends BaseActivity {
    private DSLSettingViewModel viewModel;
    /**
     * This is the last non-null bean. Its map drives both popups, and until it arrives both popups
     * open empty.
     */
    private DSLSettingBean setting;
    private TextView modulationText;
    private TextView annexText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsl_setting);
        setupToolbar(R.string.advanced_dsl_setting_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DSLSettingViewModel.class);
        modulationText = findViewById(R.id.advanced_xdsl_mode_tv);
        annexText = findViewById(R.id.advanced_annex_type_tv);
        TPSwitchCompat sraSwitch = findViewById(R.id.dsl_sra_sw);
        TPSwitchCompat bitSwapSwitch = findViewById(R.id.dsl_bit_swap_sw);
        viewModel.getDslSettingLiveData().observe(this, bean -> {
            // A null value is ignored, so setting and the views keep what they showed before.
            if (bean == null) {
                return;
            }
            setting = bean;
            modulationText.setText(bean.getModulation());
            annexText.setText(bean.getAnnex());
            // A null SRA or bit-swap value shows as off.
            sraSwitch.setChecked(Boolean.TRUE.equals(bean.getSra()));
            bitSwapSwitch.setChecked(Boolean.TRUE.equals(bean.getBitSwap()));
        });
        // The keys are copied into a new list in the map's iteration order, so the popup order
        // follows whatever map type the bean holds.
        modulationText.setOnClickListener(v -> choose(v, setting == null || setting.getModulationAnnexMap() == null
                ? Collections.emptyList() : new ArrayList<>(setting.getModulationAnnexMap().keySet()), modulationText));
        // The modulation is read from the text view, not from setting, so a modulation picked but
        // not yet saved limits the annex choices.
        annexText.setOnClickListener(v -> choose(v, annexes(modulationText.getText().toString()), annexText));
        viewModel.getSaveStatus().observe(this, saved -> {
            // A null status means no save has reported yet and is ignored. TRUE closes the screen
            // and FALSE shows the tip.
            if (Boolean.TRUE.equals(saved)) {
                finish();
            } else if (saved != null) {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            }
        });
        findViewById(R.id.dsl_setting_save).setOnClickListener(v -> {
            // This is a fresh bean, not a copy of setting, so only these four values are filled in
            // and the modulation-annex map is left unset.
            DSLSettingBean bean = new DSLSettingBean();
            bean.setModulation(modulationText.getText().toString());
            bean.setAnnex(annexText.getText().toString());
            bean.setSra(sraSwitch.isChecked());
            bean.setBitSwap(bitSwapSwitch.isChecked());
            viewModel.saveDsl(bean);
        });
        viewModel.reset();
    }

    /**
     * Looks up the annex list for one modulation. It returns an empty list when there is no bean,
     * no map, or no entry for that text, for example a modulation string that is not among the
     * map's keys.
     */
    private List<String> annexes(String modulation) {
        List<String> annexes = setting == null || setting.getModulationAnnexMap() == null
                ? null : setting.getModulationAnnexMap().get(modulation);
        return annexes == null ? Collections.emptyList() : annexes;
    }

    /**
     * Shows values in a popup anchored at anchor and writes the tapped entry into target. The
     * listener captures values, so index always refers to the list the popup was built from.
     */
    private void choose(View anchor, List<String> values, TextView target) {
        MenuPopupWindow menu = new MenuPopupWindow(this, values);
        menu.setOnItemClickListener((item, index) -> {
            target.setText(values.get(index));
            if (target == modulationText) {
                List<String> annexes = annexes(values.get(index));
                // If the new modulation maps to an empty list, the annex text is cleared instead
                // of keeping an annex that belonged to the old modulation.
                annexText.setText(annexes.isEmpty() ? "" : annexes.get(0));
            }
        });
        menu.showAtView(anchor);
    }
}
