/*
 * Base for pager page fragments that build their view from a PagerPageViewModel stored in their
 * arguments and turn clicks into navigation calls on a PagerNavigation host. create() instantiates
 * the fragment class named by the model and writes the model into its arguments. onCreateView asks
 * the subclass for the model and inflates its layout, then onViewCreated binds the item and wires
 * the action map. Each wired view gets a debounced listener that calls dispatchAction, which turns
 * the NavigationType into one host call. Callbacks must be set before a click can navigate;
 * without them, actions do nothing.
 */
package com.jaltatia.mercusys.view.onboarding.template.pager.page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.onboarding.content.OnboardingArgs;
import com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerNavigation;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.GuidePageViewHolder;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.action.NavigationType;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data.PageNavigationData;
import com.jaltatia.mercusys.view.quicksetup.common.DebouncedClickListener;

import java.util.Map;

public abstract class BasePagerPageFragment<T extends ParcelableViewModel> extends BaseFragment {
    /**
     * Stays null until setCallbacks is called, and every branch of dispatchAction checks it before
     * use.
     */
    protected PagerNavigation callbacks = null;
    // Set when a view of the page navigates backward, so the back key does the same
    private boolean hasBackAction = false;
    /**
     * Cleared in onDestroyView, so a recreated view is bound again.
     */
    protected ViewSwapper<T> binding;
    protected PagerPageViewModel<T> pageModel;

    /**
     * Returns null when the model names no fragment class. The model goes into the arguments so
     * that createModel can read it back and the fragment can be recreated from them.
     */
    public static <T extends ParcelableViewModel> BasePagerPageFragment create(FragmentManager fragmentManager, PagerPageViewModel<T> model) {
        if (model.getFragmentClassName() == null)
            return null;
        ClassLoader classLoader = fragmentManager.getClass().getClassLoader();
        Bundle args = new Bundle();
        OnboardingArgs.writeModel(args, model);
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(classLoader, model.getFragmentClassName());
        fragment.setArguments(args);
        // The named class must extend this one, or this cast throws ClassCastException.
        return (BasePagerPageFragment) fragment;
    }

    public interface PageActionListener {
        void onAction(PageNavigationAction action);
    }

    public void setCallbacks(PagerNavigation callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Hook for subclasses; it does nothing by default.
     */
    public void onPageChanged(int position) {

    }

    @Override
    public boolean handleBack() {
        boolean handled;
        // A page without a model has no wired actions, so the default handling applies.
        if (pageModel == null)
            return super.handleBack();

        if (hasBackAction && callbacks != null) {
            callbacks.goBack();
            return true;
        } else {
            handled = super.handleBack();
        }

        return handled;
    }

    protected abstract ViewSwapper<T> createBinding(View view);

    public void onModelLoaded(PagerPageViewModel model) {
    }

    /**
     * Receives getArguments(), which may be null. Returning null makes the page use BaseFragment's
     * view and skip all binding.
     */
    protected abstract PagerPageViewModel<T> createModel(Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageModel = createModel(getArguments());
        if (pageModel == null)
            return super.onCreateView(inflater, container, savedInstanceState);
        // Inflates without attaching, because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(pageModel.getLayoutRes(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pageModel == null)
            return;
        T itemModel = pageModel.getViewModel();
        // Binds only once per view. When binding is already set, the item and actions
        // are not bound again.
        if (binding != null)
            return;

        // Runs before bindActions, so listeners the binding sets on views take priority, since
        // bindActions skips views that already have one.
        binding = createBinding(view);
        binding.bindItem(itemModel);
        // Only GuidePageViewHolder bindings receive a listener, and actions raised from inside
        // their views go through the same dispatchAction as button clicks.
        if (binding instanceof GuidePageViewHolder) {
            final PageActionListener listener = this::dispatchAction;
            ((GuidePageViewHolder) binding).setListener(listener);
        }
        bindActions(view, pageModel);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding together with the view, so the next onViewCreated creates a new one.
        binding = null;
    }

    /**
     * Keys are view ids, for example primary_button. Ids missing from the layout and views that
     * already have a click listener are skipped. The back flag is set only for entries that
     * actually get wired, and once set it stays true for the rest of the fragment's life.
     */
    private void bindActions(View view, PagerPageViewModel model) {
        if (model.getActions() == null)
            return;

        for (Map.Entry<Integer, PageNavigationAction> entry : ((Map<Integer, PageNavigationAction>) model.getActions()).entrySet()) {
            View childView = view.findViewById(entry.getKey());
            if (childView == null || childView.hasOnClickListeners())
                continue;
            // Fixes this entry for the listener created in this pass of the loop.
            final Map.Entry<Integer, PageNavigationAction> finalEntry = entry;
            if (NavigationType.NAVIGATE_BACKWARD == entry.getValue().getType()) {
                hasBackAction = true;
            }
            // The debounced listener guards against repeated taps firing several navigations in a
            // row.
            childView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    dispatchAction(finalEntry.getValue());
                }
            });
        }
    }

    /**
     * Null actions and actions without a type are ignored. Each type maps to one host call, and
     * that call happens only when callbacks are set.
     */
    private void dispatchAction(PageNavigationAction pageNavigationAction) {
        if (pageNavigationAction == null) return;

        if (pageNavigationAction.getType() == null) return;

        switch (pageNavigationAction.getType()) {
            case NAVIGATE_FORWARD:
                if (callbacks != null) {
                    callbacks.goNext();
                    return;
                }
                break;
            case NAVIGATE_BACKWARD:
                if (callbacks != null) {
                    callbacks.goBack();
                    return;
                }
                break;
            case NAVIGATE_JUMP:
                if (callbacks != null) {
                    // Expects a PageNavigationData payload. A jump action without a payload passes
                    // null, and a payload of another type throws ClassCastException.
                    PageNavigationData pageNavigationData = (PageNavigationData) pageNavigationAction.getData();
                    callbacks.navigateTo(pageNavigationData);
                    return;
                }
                break;
            case NAVIGATE_MODAL_PAGE:
                if (callbacks != null) {
                    // Expects a String payload, which is stored as PageStringData and unwrapped
                    // back to a String by getData().
                    String route = (String) pageNavigationAction.getData();
                    callbacks.openRoute(route);
                    return;
                }
                break;
            // FINISH ends the flow through onLastPage, while EXIT below calls skip.
            case FINISH:
                if (callbacks != null) {
                    callbacks.onLastPage();
                    return;
                }
                break;
            case EXIT:
                if (callbacks != null) {
                    callbacks.skip();
                    return;
                }
                break;
            default:
                break;
        }
    }
}
