/*
 * Holds one pager page's description (a fragment tag, a layout resource, a typed content view
 * model and a map of navigation actions keyed by integer) and makes it Parcelable. Pages are built
 * through the nested Builder or rebuilt from a Parcel by CREATOR. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: tag, layout id, content class name,
 * content, then the actions map.
 */
package com.jaltatia.mercusys.view.onboarding.router.pager;

import android.os.Parcel;
import android.os.Parcelable;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.PagerPageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.page.ParcelableViewModel;

import java.util.HashMap;
import java.util.Map;

public class DefaultPagerPageViewModel<T extends ParcelableViewModel> implements PagerPageViewModel<T> {

    private final String tag;
    private final Integer layoutId;
    private final T content;
    private final Map<Integer, PageNavigationAction> navigationActions;


    protected DefaultPagerPageViewModel(Parcel in) {

        tag = in.readString();

        // readValue pairs with writeValue, so a null layout id survives the round trip.
        layoutId = (Integer) in.readValue(Integer.class.getClassLoader());

        // The content's class name is written just before the content, so its class loader can be
        // found here; if the class cannot be loaded, content stays null.
        String contentClassName = in.readString();

        ParcelableViewModel content = null;
        try {
            final Class<?> contentClass = Class.forName(contentClassName);
            content = in.readParcelable(contentClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            // ignored
        }
        // The cast is unchecked: T is erased at runtime, so the restored content's type is not
        // verified here.
        this.content = (T) content;

        navigationActions = new HashMap<>();
        // The map is filled in place, using this class's loader for its values.
        in.readMap(navigationActions, DefaultPagerPageViewModel.class.getClassLoader());
    }

    @Override
    public String getFragmentClassName() {
        return tag;
    }

    /**
     * Takes the builder's references as they are, so the actions map is shared with the builder
     * rather than copied.
     */
    protected DefaultPagerPageViewModel(Builder<T> builder) {
        this.tag = builder.tag;
        this.layoutId = builder.layoutId;
        this.content = builder.content;
        this.navigationActions = builder.navigationActions;
    }

    @Override
    public Map<Integer, PageNavigationAction> getActions() {
        return navigationActions;
    }

    @Override
    public Integer getLayoutRes() {
        return (layoutId);
    }

    @Override
    public T getViewModel() {
        return (content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeString(tag);

        dest.writeValue(layoutId);

        // The class name lets the Parcel constructor choose the class loader for the content.
        dest.writeString(content.getClass().getName());
        dest.writeParcelable(content, flags);

        dest.writeMap(navigationActions);
    }

    public static class Builder<T extends ParcelableViewModel> {

        private String tag;
        /**
         * Pages use the router onboarding guide layout unless setLayoutId replaces it;
         * navigationActions and content start null.
         */
        private Integer layoutId = R.layout.fragment_router_onboarding_guide;
        private Map<Integer, PageNavigationAction> navigationActions;
        private T content;

        public DefaultPagerPageViewModel<T> build() {
            return new DefaultPagerPageViewModel<>(this);
        }

        public Builder<T> setLayoutId(final Integer layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder<T> setNavigationActions(final Map<Integer, PageNavigationAction> navigationActions) {
            this.navigationActions = navigationActions;
            return this;
        }

        public Builder<T> setContent(final T content) {
            this.content = content;
            return this;
        }
    }

    /**
     * The raw-typed construction means the restored page's content type comes from the parcel, not
     * from a type argument.
     */
    public static final Parcelable.Creator<DefaultPagerPageViewModel<?>> CREATOR = new Parcelable.Creator<DefaultPagerPageViewModel<?>>() {

        @Override
        public DefaultPagerPageViewModel<?> createFromParcel(final Parcel source) {
            return new DefaultPagerPageViewModel(source);
        }

        @Override
        public DefaultPagerPageViewModel<?>[] newArray(final int size) {
            return new DefaultPagerPageViewModel[size];
        }
    };
}
