package com.jaltatia.mercusys.Utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mercusys.halo.R;

/**
 * Base for app bottom sheets. Subclasses choose the dimmed theme through isDimmed. Height,
 * outside-touch and drag settings take effect only when isFullHeight returns true.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    private boolean cancelableOnTouchOutside = true;
    private boolean fullHeight;
    private BottomSheetBehavior<?> bottomSheetBehavior;
    private boolean expandOnDrag = true;

    // Copies the current sheet background onto a drawable using the bottom sheet shape overlay
    private c.b.a.b.x.h_2 createRoundedBackground(View contentView) {
        c.b.a.b.x.m shapAppearanceModel = c.b.a.b.x.m.b(getContext(), 0, R.style.ShapeAppearanceOverlay_App_BottomSheet).m();
        // The cast requires the sheet's current background to be this same type; any other
        // background throws ClassCastException.
        c.b.a.b.x.h_2 originalBg = (c.b.a.b.x.h_2) contentView.getBackground();
        c.b.a.b.x.h_2 materialShapeDrawable = new c.b.a.b.x.h_2(shapAppearanceModel);
        materialShapeDrawable.P(getContext());
        materialShapeDrawable.a0(originalBg.x());
        materialShapeDrawable.setTintList(originalBg.H());
        materialShapeDrawable.Z(originalBg.w());
        materialShapeDrawable.m0(originalBg.G());
        materialShapeDrawable.l0(originalBg.E());
        return materialShapeDrawable;
    }

    protected abstract boolean isDimmed();

    public int getDialogHeight() {
        return -1;
    }

    protected boolean isCancelableOnTouchOutside() {
        return this.cancelableOnTouchOutside;
    }

    protected boolean isFullHeight() {
        return this.fullHeight;
    }

    protected boolean isExpandOnDrag() {
        return this.expandOnDrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before onCreateDialog builds the dialog, or the chosen theme
        // is not applied.
        setStyle(0, isDimmed() ? R.style.Theme_App_BottomSheetDialog_Dim : R.style.Theme_App_BottomSheetDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        ((BottomSheetDialog) dialog).g().M(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {
            }

            @Override
            public void onStateChanged(View view, int newState) {
                // Runs on every state change. After the first change the view holds the drawable
                // set here, so each rebuild copies values from the previous one.
                b.h.l.t.s0(view, BaseBottomSheetDialogFragment.this.createRoundedBackground(view));
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Outside-touch cancelling, the height override and the drag callback all apply only in
        // full-height mode.
        if (isFullHeight()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
                View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                int height = getDialogHeight();
                // A negative height means the screen height minus a 48dp top margin
                if (height < 0) {
                    // Example: heightPixels 2340 at density 3.0 gives 48 × 3 + 0.5 = 144.5,
                    // truncated to 144, so the sheet is 2196 px tall.
                    height = getResources().getDisplayMetrics().heightPixels - ((int) ((48.0f * getResources().getDisplayMetrics().density) + 0.5f));
                }
                bottomSheet.getLayoutParams().height = height;
            }
            View view = getView();
            if (view != null) {
                // Posted so the measured height is read after the next layout pass, once the new
                // height has been applied.
                view.post(() -> {
                    View parent = (View) view.getParent();
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                    // bottomSheetBehavior is assigned only here, before ExpandOnDragCallback is
                    // added, so the callback never reads it as null.
                    this.bottomSheetBehavior = (BottomSheetBehavior) params.f();
                    if (this.bottomSheetBehavior != null) {
                        this.bottomSheetBehavior.n0(view.getMeasuredHeight());
                        if (!isExpandOnDrag()) {
                            this.bottomSheetBehavior.M(new ExpandOnDragCallback());
                        }
                    }
                });
            }
        }
    }

    // Puts the sheet back into state 3 as soon as it enters state 1
    private class ExpandOnDragCallback extends BottomSheetBehavior.BottomSheetCallback {
        @Override
        public void onSlide(View view, float v) {
        }

        @Override
        public void onStateChanged(View view, int newState) {
            if (newState == 1) {
                BaseBottomSheetDialogFragment.this.bottomSheetBehavior.r0(3);
            }
        }
    }
}
