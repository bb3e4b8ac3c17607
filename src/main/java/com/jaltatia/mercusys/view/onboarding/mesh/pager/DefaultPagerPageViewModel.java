/*
 * Describes one pager page: a title, a layout resource, a content model of type T and a map from
 * view ids to navigation actions. Instances are made either by Builder, which supplies a default
 * layout, or by CREATOR, which rebuilds them from a Parcel. The Parcel constructor reads values in
 * the same order writeToParcel writes them (title, layout, model class name, model, actions), so
 * changing one side means changing the other.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.pager;

import android.os.Parcel;
import android.os.Parcelable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import java.util.HashMap;
import java.util.Map;

public class DefaultPagerPageViewModel<T extends ParcelableViewModel> implements PagerPageViewModel<T> {

    /**
     * Rebuilds a page through the Parcel constructor; the wildcard type is used because the
     * content model's class is only learned from the parcel itself.
     */
    public static final Parcelable.Creator<DefaultPagerPageViewModel<?>> CREATOR = new Parcelable.Creator<DefaultPagerPageViewModel<?>>() {
        @Override
        public DefaultPagerPageViewModel<?> createFromParcel(Parcel in) {
            return new DefaultPagerPageViewModel<>(in);
        }

        @Override
        public DefaultPagerPageViewModel<?>[] newArray(int size) {
            return new DefaultPagerPageViewModel[size];
        }
    };

    private final String title;
    private final Integer layoutRes;
    private final Map<Integer, PageNavigationAction> navigationActions;

    private final T contentModel;

    protected DefaultPagerPageViewModel(Parcel in) {
        title = in.readString();
        // readValue pairs with writeValue, so a null layout resource survives the round trip,
        // which readInt could not carry.
        layoutRes = (Integer) in.readValue(Integer.class.getClassLoader());
        final String modelClassName = in.readString();
        T viewModel = null;
        // The model's class name selects the class loader used to read it
        try {
            viewModel = in.readParcelable(Class.forName(modelClassName).getClassLoader());
        } catch (ClassNotFoundException ex) {
        }
        // If the named class cannot be loaded, the exception is swallowed and contentModel stays
        // null.
        contentModel = viewModel;
        navigationActions = new HashMap<>();
        // The map is filled in place, resolving its keys and values through this class's loader.
        in.readMap(navigationActions, DefaultPagerPageViewModel.class.getClassLoader());
    }

    protected DefaultPagerPageViewModel(final Builder<T> builder) {
        title = builder.title;
        layoutRes = builder.layoutRes;
        contentModel = builder.contentModel;
        // The builder's map is stored by reference, so later changes to it show through
        // getActions; a builder never given navigation actions yields a null map.
        navigationActions = builder.navigationActions;
    }

    @Override
    public String getFragmentClassName() {
        return title;
    }

    @Override
    public Map<Integer, PageNavigationAction> getActions() {
        return navigationActions;
    }

    @Override
    public Integer getLayoutRes() {
        return layoutRes;
    }

    @Override
    public T getViewModel() {
        return contentModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeValue(layoutRes);
        // Requires a non-null content model, because its runtime class name is written first so
        // the reader can pick the class loader.
        dest.writeString(contentModel.getClass().getName());
        dest.writeParcelable(contentModel, flags);
        dest.writeMap(navigationActions);
    }

    public static class Builder<T extends ParcelableViewModel> {

        /**
         * Pages use the router onboarding guide layout unless setLayoutRes replaces it;
         * setLayoutRes(null) leaves the page with a null layout.
         */
        private Integer layoutRes = R.layout.fragment_router_onboarding_guide;
        private String title;
        private T contentModel;
        private Map<Integer, PageNavigationAction> navigationActions;

        public DefaultPagerPageViewModel<T> build() {
            return new DefaultPagerPageViewModel<>(this);
        }

        public Builder<T> setLayoutRes(final Integer layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder<T> setNavigationActions(final Map<Integer, PageNavigationAction> navigationActions) {
            this.navigationActions = navigationActions;
            return this;
        }

        public Builder<T> setContentModel(final T contentModel) {
            this.contentModel = contentModel;
            return this;
        }
    }
}
