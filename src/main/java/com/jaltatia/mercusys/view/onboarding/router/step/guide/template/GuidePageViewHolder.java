/*
 * Binds a RouterGuidePageViewModel onto the common onboarding page. onViewBound creates the
 * OnboardingCommonBinding, and bindItem then fills the image or inflated content, the description,
 * the primary button, the title and the link text. Every step null-checks the binding, so binding
 * before onViewBound leaves the views untouched instead of failing. The content area is either a
 * plain image (contentIv) or a layout inflated from content_view_stub, depending on whether the
 * model has a positive layout and a content model. The guide step then picks between a Lottie
 * animation with fading labels and a modem picture whose tap is reported through the
 * PageActionListener that the owner sets.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.mercusys.halo.R;
import app.ui.binding.OnboardingCommonBinding;
import com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper;
import com.jaltatia.mercusys.view.onboarding.router.e.guide.GuideStep;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.BasePagerPageFragment;

import kotlin.jvm.internal.Intrinsics;

public final class GuidePageViewHolder extends ViewSwapper<RouterGuidePageViewModel> {
    /**
     * Null until onViewBound; each bind helper reads it afresh and skips its views while it is
     * null.
     */
    private OnboardingCommonBinding binding;
    /**
     * Set by the owner through setListener and read at tap time, so a listener set after binding
     * still receives modem taps.
     */
    private BasePagerPageFragment.PageActionListener listener;

    public GuidePageViewHolder(View view) {
        super(view);
    }

    /**
     * A null step is treated like PREPARE_HARDWARE and gets the animated content, and
     * POWER_OFF_MODEM gets the tappable modem image. Any other step inflates nothing, leaving the
     * stub in place.
     */
    private final void bindPageType(RouterGuidePageViewModel routerGuidePageViewModel) {
        GuideStep step = routerGuidePageViewModel.getStep();
        if (step == null || step == GuideStep.PREPARE_HARDWARE) {
            bindStubContent(routerGuidePageViewModel);
        } else if (step == GuideStep.POWER_OFF_MODEM) {
            bindModemAbout(routerGuidePageViewModel);
        }
    }

    /**
     * Inflates the model's layout into content_view_stub and looks up the animation view and the
     * three labels, any of which may be null. Nothing further happens unless the model has a
     * content model.
     */
    private final void bindStubContent(RouterGuidePageViewModel routerGuidePageViewModel) {
        ViewStub viewStub;
        ViewGroup root;
        OnboardingCommonBinding onboardingCommonBinding = binding;
        TextView ethernetView = null;
        // With no binding or root, viewStub stays null and every view below resolves to null.
        if (onboardingCommonBinding != null && (root = onboardingCommonBinding.getRoot()) != null) {
            viewStub = (ViewStub) root.findViewById(R.id.content_view_stub);
        } else {
            viewStub = null;
        }
        if (viewStub != null) {
            viewStub.setLayoutResource(routerGuidePageViewModel.getLayoutRes());
        }
        // inflate() returns the root of the inflated layout, which the lookups below search; a
        // stub can be inflated only once.
        View inflate = viewStub == null ? null : viewStub.inflate();
        LottieAnimationView lottieAnimationView = inflate == null ? null : (LottieAnimationView) inflate.findViewById(R.id.animation_view);
        TextView deviceView = inflate == null ? null : (TextView) inflate.findViewById(R.id.tv_device);
        TextView electricView = inflate == null ? null : (TextView) inflate.findViewById(R.id.tv_electric);
        if (inflate != null) {
            ethernetView = (TextView) inflate.findViewById(R.id.tv_ethernet_cable);
        }
        RouterPageContentViewModel contentViewModel = routerGuidePageViewModel.getContentViewModel();
        if (contentViewModel != null) {
            if (deviceView != null) {
                Integer iconRes = contentViewModel.getIconRes();
                // Sets the label text from getIconRes(), falling back to working_mode_router when
                // that is null. The value is used as a string resource id, so it must name a
                // string.
                deviceView.setText(iconRes != null ? iconRes : R.string.working_mode_router);
            }
            // Builds the fade shared by the labels: alpha goes from 0 to 1 over 800 ms and stays
            // at full opacity afterwards because of setFillAfter(true).
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(800L);
            alphaAnimation.setFillAfter(true);
            if (lottieAnimationView != null) {
                // The end listener is added before playAnimation(), so it is in place when the
                // first run finishes and can reveal the labels.
                lottieAnimationView.addAnimatorListener(new AnimationEndListener(alphaAnimation, deviceView, lottieAnimationView, electricView, ethernetView));
            }
            if (lottieAnimationView != null) {
                // Loads the animation file named by the content model and sets its image assets
                // folder before playAnimation() starts drawing frames.
                lottieAnimationView.setAnimation(contentViewModel.getAnimationFile());
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.setImageAssetsFolder(contentViewModel.getImageFolder());
            }
            if (lottieAnimationView != null) {
                lottieAnimationView.playAnimation();
            }
        }
    }

    /**
     * Inflates the modem layout and wires img_modem_about so that a tap forwards the content
     * model's action to the listener. With no content model, the listener receives null.
     */
    private final void bindModemAbout(RouterGuidePageViewModel routerGuidePageViewModel) {
        ViewStub viewStub;
        ViewGroup root;
        OnboardingCommonBinding onboardingCommonBinding = binding;
        if (onboardingCommonBinding != null && (root = onboardingCommonBinding.getRoot()) != null) {
            viewStub = (ViewStub) root.findViewById(R.id.content_view_stub);
        } else {
            viewStub = null;
        }
        if (viewStub != null) {
            viewStub.setLayoutResource(routerGuidePageViewModel.getLayoutRes());
        }
        View inflate = viewStub == null ? null : viewStub.inflate();
        if (inflate != null) {
            ImageView imageView = (ImageView) inflate.findViewById(R.id.img_modem_about);
            if (imageView != null) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The listener is fetched on every tap rather than captured at bind time,
                        // and a null listener makes the tap do nothing.
                        BasePagerPageFragment.PageActionListener pageActionListener = getListener();
                        if (pageActionListener != null) {
                            RouterPageContentViewModel contentViewModel = routerGuidePageViewModel.getContentViewModel();
                            pageActionListener.onAction(contentViewModel == null ? null : contentViewModel.getAction());
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses the plain image when layoutRes is not positive or there is no content model. In that
     * case a positive imageRes shows contentIv and any other value hides it with GONE. For
     * example, layoutRes 0 with a positive imageRes shows the image even if a content model
     * exists. With both a layout and a content model, the stub content is bound and contentIv is
     * hidden, so the two never show together.
     */
    private final void bindImage(RouterGuidePageViewModel routerGuidePageViewModel) {
        ImageView imageView;
        if (routerGuidePageViewModel.getLayoutRes() <= 0 || routerGuidePageViewModel.getContentViewModel() == null) {
            if (routerGuidePageViewModel.getImageRes() > 0) {
                OnboardingCommonBinding onboardingCommonBinding = binding;
                ImageView contentIv = null;
                if (onboardingCommonBinding == null) {
                    imageView = null;
                } else {
                    imageView = onboardingCommonBinding.contentIv;
                }
                if (imageView != null) {
                    imageView.setImageResource(routerGuidePageViewModel.getImageRes());
                }
                OnboardingCommonBinding currentBinding = binding;
                if (currentBinding != null) {
                    contentIv = currentBinding.contentIv;
                }
                if (contentIv != null) {
                    contentIv.setVisibility(View.VISIBLE);
                }
            } else if (binding != null) {
                ImageView contentIv = binding.contentIv;
                if (contentIv != null) {
                    contentIv.setVisibility(View.GONE);
                }
            }
        } else {
            bindPageType(routerGuidePageViewModel);
            OnboardingCommonBinding onboardingCommonBinding = binding;
            if (onboardingCommonBinding != null) {
                ImageView contentIv = onboardingCommonBinding.contentIv;
                if (contentIv != null) {
                    contentIv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A resource id takes precedence over text: a positive descriptionRes is shown, otherwise
     * non-empty descriptionText, otherwise the view is GONE. TextUtils.isEmpty treats null text as
     * empty, so null also hides the view.
     */
    private final void bindDescription(RouterGuidePageViewModel routerGuidePageViewModel) {
        if (routerGuidePageViewModel.getDescriptionRes() > 0) {
            OnboardingCommonBinding onboardingCommonBinding = binding;
            TextView descriptionView = onboardingCommonBinding == null ? null : onboardingCommonBinding.descriptionTextView;
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
            }
            onboardingCommonBinding = binding;
            descriptionView = onboardingCommonBinding == null ? null : onboardingCommonBinding.descriptionTextView;
            if (descriptionView != null) {
                descriptionView.setText(routerGuidePageViewModel.getDescriptionRes());
            }
        } else if (!TextUtils.isEmpty(routerGuidePageViewModel.getDescriptionText())) {
            OnboardingCommonBinding onboardingCommonBinding = binding;
            TextView descriptionView = onboardingCommonBinding == null ? null : onboardingCommonBinding.descriptionTextView;
            if (descriptionView != null) {
                descriptionView.setVisibility(View.VISIBLE);
            }
            onboardingCommonBinding = binding;
            descriptionView = onboardingCommonBinding == null ? null : onboardingCommonBinding.descriptionTextView;
            if (descriptionView != null) {
                descriptionView.setText(routerGuidePageViewModel.getDescriptionText());
            }
        } else {
            OnboardingCommonBinding onboardingCommonBinding = binding;
            TextView descriptionView = onboardingCommonBinding == null ? null : onboardingCommonBinding.descriptionTextView;
            if (descriptionView != null) {
                descriptionView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills linkTextButton. When subtitleRes is not positive it is hidden with INVISIBLE,
     * which keeps its layout space.
     */
    private final void bindSubtitle(RouterGuidePageViewModel routerGuidePageViewModel) {
        TextView textView;
        TextView subtitleView;
        if (routerGuidePageViewModel.getSubtitleRes() > 0) {
            OnboardingCommonBinding onboardingCommonBinding = binding;
            subtitleView = null;
            if (onboardingCommonBinding == null) {
                textView = null;
            } else {
                textView = onboardingCommonBinding.linkTextButton;
            }
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
            OnboardingCommonBinding currentBinding = binding;
            if (currentBinding != null) {
                subtitleView = currentBinding.linkTextButton;
            }
            if (subtitleView != null) {
                subtitleView.setText(routerGuidePageViewModel.getSubtitleRes());
            }
        } else {
            OnboardingCommonBinding onboardingCommonBinding = binding;
            if (onboardingCommonBinding == null) {
                subtitleView = null;
            } else {
                subtitleView = onboardingCommonBinding.linkTextButton;
            }
            if (subtitleView != null) {
                subtitleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private final void bindPlaceholder(RouterGuidePageViewModel routerGuidePageViewModel) {
    }

    /**
     * A positive buttonTextRes sets the primary button's text and shows it. Otherwise the button
     * goes INVISIBLE, which keeps its layout space.
     */
    private final void bindButton(RouterGuidePageViewModel routerGuidePageViewModel) {
        Button button;
        if (routerGuidePageViewModel.getButtonTextRes() > 0) {
            OnboardingCommonBinding onboardingCommonBinding = binding;
            if (!(onboardingCommonBinding == null || (button = onboardingCommonBinding.primaryButton) == null)) {
                button.setText(routerGuidePageViewModel.getButtonTextRes());
            }
            OnboardingCommonBinding currentBinding = binding;
            Button primaryButton = currentBinding == null ? null : currentBinding.primaryButton;
            if (primaryButton == null) {
                return;
            }
            primaryButton.setVisibility(View.VISIBLE);
            return;
        }
        OnboardingCommonBinding onboardingCommonBinding = binding;
        Button primaryButton = onboardingCommonBinding == null ? null : onboardingCommonBinding.primaryButton;
        if (primaryButton != null) {
            primaryButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills titleTextView from footerRes; a non-positive value hides it with INVISIBLE, which
     * keeps its space.
     */
    private final void bindFooter(RouterGuidePageViewModel routerGuidePageViewModel) {
        if (routerGuidePageViewModel.getFooterRes() > 0) {
            OnboardingCommonBinding onboardingCommonBinding = binding;
            TextView titleView = onboardingCommonBinding == null ? null : onboardingCommonBinding.titleTextView;
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
            }
            onboardingCommonBinding = binding;
            titleView = onboardingCommonBinding == null ? null : onboardingCommonBinding.titleTextView;
            if (titleView != null) {
                titleView.setText(routerGuidePageViewModel.getFooterRes());
            }
        } else {
            OnboardingCommonBinding onboardingCommonBinding = binding;
            TextView titleView = onboardingCommonBinding == null ? null : onboardingCommonBinding.titleTextView;
            if (titleView != null) {
                titleView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override // com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper
    protected void onViewBound(View view) {
        Intrinsics.checkNotNullParameter(view, "rootView");
        super.onViewBound(view);
        // The only place binding is assigned, so the bind helpers see the views only after this
        // runs.
        binding = OnboardingCommonBinding.bind(view);
    }

    @Override // com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper
    public void bindItem(RouterGuidePageViewModel routerGuidePageViewModel) {
        // bindImage runs first and is the only step that inflates a layout. The later steps each
        // set the text and visibility of one view.
        Intrinsics.checkNotNullParameter(routerGuidePageViewModel, "viewModel");
        bindImage(routerGuidePageViewModel);
        bindPlaceholder(routerGuidePageViewModel);
        bindDescription(routerGuidePageViewModel);
        bindButton(routerGuidePageViewModel);
        bindFooter(routerGuidePageViewModel);
        bindSubtitle(routerGuidePageViewModel);
    }

    public final BasePagerPageFragment.PageActionListener getListener() {
        return listener;
    }

    /**
     * Can be called before or after bindItem, since the modem tap handler reads the listener only
     * when tapped.
     */
    public final void setListener(BasePagerPageFragment.PageActionListener pageActionListener) {
        listener = pageActionListener;
    }
}
