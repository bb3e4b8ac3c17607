/*
 * Shows a dimmed bottom-sheet guide in two steps for installing external antennas, and uses one
 * image, step number, description and button for both steps. onViewCreated fills in step one. The
 * first tap on the next button swaps the same views to step two, and a later tap on next or on the
 * close icon dismisses the sheet. View fields are bound in onCreateView and released in
 * onDestroyView.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;

public class ExternalAntenasGuideFragment extends BaseBottomSheetDialogFragment {

    private Unbinder unbinder;
    /**
     * Starts false. The first next tap sets it, and it stays true for this fragment instance, so
     * every later next tap falls through to dismiss.
     */
    private boolean isSecondStep;
    
    @BindView(R.id.guide_illusion)
    TextView mGuideIllusionTv;
    
    @BindView(R.id.external_antennas_guide_iv)
    ImageView mGuideIv;
    
    @BindView(R.id.guide_index)
    TextView mGuideIndexTv;
    
    @BindView(R.id.guide_next)
    Button mGuideNextBtn;


    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_external_antennas_guide, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners after the view hierarchy is destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.guide_next, R.id.external_antennas_close_iv})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.guide_next:
                if (!isSecondStep) {
                    isSecondStep = true;
                    mGuideIv.setImageResource(R.mipmap.ill_external_antennas_guide_second);
                    mGuideIndexTv.setText(String.valueOf(2));
                    mGuideIllusionTv.setText(R.string.advanced_notify_external_antennas_install_guide_step2);
                    mGuideNextBtn.setText(R.string.common_finish);
                    // This break only runs on the first tap. Without it, the step-one tap would
                    // fall into the close case and dismiss the sheet at once.
                    break;
                }
                // 第二步时点击按钮与关闭按钮一样关闭引导
            case R.id.external_antennas_close_iv:
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGuideIv.setImageResource(R.mipmap.ill_external_antennas_guide_first);
        mGuideIndexTv.setText(String.valueOf(1));
        mGuideIllusionTv.setText(R.string.advanced_notify_external_antennas_install_guide_step1);
        mGuideNextBtn.setText(R.string.common_next);
    }
}
