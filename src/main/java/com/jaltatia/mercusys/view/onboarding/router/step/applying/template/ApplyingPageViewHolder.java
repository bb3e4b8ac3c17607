/*
 * Binds a RouterApplyingPageViewModel onto an applying page. onViewBound attaches the
 * ApplyingBinding and records the page root, and bindItem then sets the back icon, the bottom
 * status and the stub content, in that order. onViewBound must run first, since every bind step
 * reads the binding field and goes through Kotlin's uninitialized-property check when it is null.
 * The content step inflates a ViewStub with the model's layout, fills the device image through an
 * inflate listener, replaces rootChildView with the inflated view and starts any ripple background
 * found in it.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.applying.template;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.mercusys.halo.R;
import app.ui.binding.ApplyingBinding;
import com.jaltatia.libtpcontrols.TPRippleBackground;
import com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper;

import kotlin.jvm.internal.Intrinsics;

public final class ApplyingPageViewHolder extends ViewSwapper<RouterApplyingPageViewModel> {
    /**
     * Null until onViewBound assigns it.
     */
    private ApplyingBinding binding;
    /**
     * Starts as the binding root; bindContentStub overwrites it with the view returned by
     * inflate(), or with null when the stub is not found.
     */
    private View rootChildView;

    public ApplyingPageViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "rootView");
    }

    /**
     * A status resource id takes precedence over text: when bottomStatusRes is non-null the text
     * is ignored, and when both are null the TextView keeps whatever it showed before.
     */
    private final void bindBottomStatus(RouterApplyingPageViewModel routerApplyingPageViewModel) {
        Integer bottomStatusRes = routerApplyingPageViewModel.getBottomStatusRes();
        if (bottomStatusRes != null) {
            int intValue = bottomStatusRes;
            ApplyingBinding applyingBinding = binding;
            if (applyingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                applyingBinding = null;
            }
            applyingBinding.bottomStatusTv.setText(intValue);
        } else {
            String bottomStatusText = routerApplyingPageViewModel.getBottomStatusText();
            if (bottomStatusText != null) {
                ApplyingBinding applyingBinding = binding;
                if (applyingBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    applyingBinding = null;
                }
                TextView textView = applyingBinding.bottomStatusTv;
                Intrinsics.checkNotNullExpressionValue(textView, "mBinding.bottomStatusTv");
                textView.setText(bottomStatusText);
            }
        }
    }

    /**
     * Sets the back image only for a positive resource id, so null or 0 leaves the layout's own
     * image. Visibility follows isVisible() as VISIBLE or GONE, and the click listener is set in
     * every case, so a model built without one passes null.
     */
    private final void bindBackButton(RouterApplyingPageViewModel routerApplyingPageViewModel) {
        Integer imageRes = routerApplyingPageViewModel.getImageRes();
        ImageView imageView = null;
        if (imageRes != null) {
            int intValue = imageRes;
            if (intValue > 0) {
                ApplyingBinding applyingBinding = binding;
                if (applyingBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                    applyingBinding = null;
                }
                applyingBinding.backIv.setImageResource(intValue);
            }
        }
        if (routerApplyingPageViewModel.isVisible()) {
            ApplyingBinding applyingBinding = binding;
            if (applyingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                applyingBinding = null;
            }
            ImageView backIv = applyingBinding.backIv;
            Intrinsics.checkNotNullExpressionValue(backIv, "mBinding.backIv");
            backIv.setVisibility(View.VISIBLE);
        } else {
            ApplyingBinding applyingBinding = binding;
            if (applyingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                applyingBinding = null;
            }
            ImageView backIv = applyingBinding.backIv;
            Intrinsics.checkNotNullExpressionValue(backIv, "mBinding.backIv");
            backIv.setVisibility(View.GONE);
        }
        ApplyingBinding applyingBinding = binding;
        if (applyingBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
        } else {
            imageView = applyingBinding.backIv;
        }
        imageView.setOnClickListener(routerApplyingPageViewModel.getClickListener());
    }

    /**
     * Does nothing when no stub layout is set. Otherwise it looks up view_stub_content under the
     * binding root, and if that is missing rootChildView becomes null.
     */
    private final void bindContentStub(RouterApplyingPageViewModel routerApplyingPageViewModel) {
        Integer stubLayoutRes;
        ViewStub viewStub;
        stubLayoutRes = routerApplyingPageViewModel.getStubLayoutRes();
        if (stubLayoutRes != null) {
            int intValue = stubLayoutRes;
            ApplyingBinding applyingBinding = binding;
            if (applyingBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                viewStub = null;
            } else {
                // ViewStub.inflate() removes the stub from its parent, so this lookup can find it
                // only before the first inflation.
                viewStub = (ViewStub) applyingBinding.getRoot().findViewById(R.id.view_stub_content);
            }
            View view = null;
            if (viewStub != null) {
                // The layout must be set before inflate(), which uses the stub's layout resource
                // at the moment it is called.
                viewStub.setLayoutResource(intValue);
            }
            if (viewStub != null) {
                // Registered before inflate() so that it fires during that call. It sets the
                // applying_device image only when both the content model and its image resource
                // are non-null.
                viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
                    @Override
                    public final void onInflate(ViewStub stub, View inflated) {
                        RouterApplyingPageContentViewModel contentViewModel = routerApplyingPageViewModel.getContentViewModel();
                        if (contentViewModel != null) {
                            Integer deviceImageRes = contentViewModel.getImageRes();
                            if (deviceImageRes != null) {
                                int deviceImageResValue = deviceImageRes;
                                // Runs inside inflate(), before rootChildView is replaced, so this searches the page root.
                                View rootView = ApplyingPageViewHolder.this.getRootChildView();
                                if (rootView != null) {
                                    ImageView deviceImageView = (ImageView) rootView.findViewById(R.id.applying_device);
                                    if (deviceImageView != null) {
                                        deviceImageView.setImageResource(deviceImageResValue);
                                    }
                                }
                            }
                        }
                    }
                });
            }
            if (viewStub != null) {
                view = viewStub.inflate();
            }
            // Assigned even when inflate() did not run, so a missing stub leaves rootChildView
            // null rather than the page root.
            rootChildView = view;
            if (view != null) {
                // Starts the ripple only if the inflated layout contains ripple_bg; other content
                // layouts are left as they are.
                TPRippleBackground tPRippleBackground = (TPRippleBackground) view.findViewById(R.id.ripple_bg);
                if (tPRippleBackground != null) {
                    tPRippleBackground.start();
                }
            }
        }
    }

    @Override // com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "rootView");
        super.onViewBound(view);
        // The binding is created from the view passed in, so every later lookup searches under
        // this root.
        ApplyingBinding bind = ApplyingBinding.bind(view);
        Intrinsics.checkNotNullExpressionValue(bind, "FragmentOnboardingCommon…ingBinding.bind(rootView)");
        binding = bind;
        if (bind == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            bind = null;
        }
        // Gives getRootChildView() the page root until a content stub is inflated.
        rootChildView = bind.getRoot();
    }

    @Override // com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper
    public void bindItem(RouterApplyingPageViewModel routerApplyingPageViewModel) {
        Intrinsics.checkNotNullParameter(routerApplyingPageViewModel, "viewModel");
        // bindContentStub runs last and is the only step that changes rootChildView.
        bindBackButton(routerApplyingPageViewModel);
        bindBottomStatus(routerApplyingPageViewModel);
        bindContentStub(routerApplyingPageViewModel);
    }

    /**
     * Returns the page root after onViewBound, then the inflated content view (or null) once
     * bindContentStub has run with a stub layout.
     */
    public final View getRootChildView() {
        return rootChildView;
    }
}
