/*
 * Base class for bottom sheet dialogs that chooses a dimmed or plain theme, gives the sheet a
 * rounded background after every state change, and can force a fixed sheet height. Subclasses
 * change behaviour by overriding isDimmed and the protected getters, since the backing fields have
 * no setters here. In full-height mode onStart sizes the sheet container right away. It then posts
 * a task that runs after layout to read the behavior, set the peek height and, when drag expansion
 * is off, keep the sheet pinned open.
 */
package com.jaltatia.mercusys.Utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.mercusys.halo.R;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
    /**
     * Defaults returned by the getters below; fullHeight starts false, so onStart does nothing
     * extra unless a subclass overrides isFullHeight.
     */
    private boolean cancelableOnTouchOutside = true;
    private boolean fullHeight;
    /**
     * Assigned inside the task posted from onStart and read by ExpandOnDragCallback; it stays null
     * when full-height mode is off.
     */
    private BottomSheetBehavior<?> bottomSheetBehavior;
    private boolean expandOnDrag = true;

    // Copies the current sheet background onto a drawable using the bottom sheet shape overlay
    private MaterialShapeDrawable createRoundedBackground(View contentView) {
        // The cast expects the sheet background to be a MaterialShapeDrawable; fill, tint,
        // elevation and stroke are copied across so only the corner shape changes.
        ShapeAppearanceModel shapAppearanceModel = ShapeAppearanceModel.builder(getContext(), 0, R.style.ShapeAppearanceOverlay_App_BottomSheet).build();
        MaterialShapeDrawable originalBg = (MaterialShapeDrawable) contentView.getBackground();
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(shapAppearanceModel);
        materialShapeDrawable.initializeElevationOverlay(getContext());
        materialShapeDrawable.setFillColor(originalBg.getFillColor());
        materialShapeDrawable.setTintList(originalBg.getTintList());
        materialShapeDrawable.setElevation(originalBg.getElevation());
        materialShapeDrawable.setStrokeWidth(originalBg.getStrokeWidth());
        materialShapeDrawable.setStrokeColor(originalBg.getStrokeColor());
        return materialShapeDrawable;
    }

    protected abstract boolean isDimmed();

    /**
     * Sheet height in pixels for full-height mode; any negative value, including this default of
     * -1, selects the screen height minus 48dp.
     */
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
        // The theme has to be set here, before onCreateDialog builds the dialog from it; 0 is
        // STYLE_NORMAL.
        setStyle(0, isDimmed() ? R.style.Theme_App_BottomSheetDialog_Dim : R.style.Theme_App_BottomSheetDialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        ((BottomSheetDialog) dialog).getBehavior().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {
            }

            @Override
            public void onStateChanged(View view, int newState) {
                // A fresh rounded drawable is built on every state change, replacing whatever
                // background the sheet had for the new state.
                ViewCompat.setBackground(view, BaseBottomSheetDialogFragment.this.createRoundedBackground(view));
            }
        });
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isFullHeight()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                // Touch-outside cancelling is applied only on this full-height path.
                dialog.setCanceledOnTouchOutside(isCancelableOnTouchOutside());
                View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
                int height = getDialogHeight();
                // A negative height means the screen height minus a 48dp top margin
                if (height < 0) {
                    // Example: heightPixels 2400 at density 3.0 gives 48*3+0.5 = 144.5, truncated
                    // to 144, so the sheet is 2256px tall.
                    height = getResources().getDisplayMetrics().heightPixels - ((int) ((48.0f * getResources().getDisplayMetrics().density) + 0.5f));
                }
                bottomSheet.getLayoutParams().height = height;
            }
            View view = getView();
            if (view != null) {
                // Deferred until after layout so getMeasuredHeight returns the real content height
                // and the parent already carries CoordinatorLayout params holding the behavior.
                view.post(() -> {
                    View parent = (View) view.getParent();
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                    this.bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();
                    if (this.bottomSheetBehavior != null) {
                        // A peek height equal to the content height makes the collapsed state show
                        // the whole sheet.
                        this.bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
                        if (!isExpandOnDrag()) {
                            this.bottomSheetBehavior.addBottomSheetCallback(new ExpandOnDragCallback());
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
            // 1 is STATE_DRAGGING and 3 is STATE_EXPANDED, so any drag snaps straight back and the
            // sheet cannot be swiped down; this depends on bottomSheetBehavior having been set by
            // the posted task that registers this callback.
            if (newState == 1) {
                BaseBottomSheetDialogFragment.this.bottomSheetBehavior.setState(3);
            }
        }
    }
}
