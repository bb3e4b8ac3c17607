/*
 * Collects a page's next, back and bottom-tip navigation actions and turns them into the map that
 * DefaultPagerPageViewModel stores. Its Builder starts with a forward and a backward action
 * already set; a caller may replace the next action or add a bottom-tip action. toMap keys each
 * action by the id of the view that triggers it.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.pager;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.action.NavigationType;

import java.util.HashMap;
import java.util.Map;

public class PageNavigationActions {

    private final PageNavigationAction nextAction;
    private final PageNavigationAction backAction;
    private final PageNavigationAction bottomTipAction;

    private PageNavigationActions(final Builder builder) {
        nextAction = builder.nextAction;
        backAction = builder.backAction;
        bottomTipAction = builder.bottomTipAction;
    }

    /**
     * Keys are the same ids MeshStepViewHolder uses for the next button, back icon and bottom tip,
     * so each action lines up with its view; e.g. a default Builder gives two entries, under
     * next_bt and image_nav_back.
     */
    public Map<Integer, PageNavigationAction> toMap() {
        final Map<Integer, PageNavigationAction> actions = new HashMap<>(16);

        if (nextAction != null) {
            actions.put(R.id.next_bt, nextAction);
        }

        if (backAction != null) {
            actions.put(R.id.image_nav_back, backAction);
        }

        if (bottomTipAction != null) {
            actions.put(R.id.text_bottom_tip, bottomTipAction);
        }

        // When no action is set it returns null rather than an empty map.
        return actions.isEmpty() ? null : actions;
    }

    public static final class Builder {

        private PageNavigationAction nextAction = new PageNavigationAction(NavigationType.NAVIGATE_FORWARD);
        /**
         * There is no setter for the back action, so every built instance carries this backward
         * action.
         */
        private PageNavigationAction backAction = new PageNavigationAction(NavigationType.NAVIGATE_BACKWARD);
        private PageNavigationAction bottomTipAction;

        public PageNavigationActions build() {
            return new PageNavigationActions(this);
        }

        public Builder setBottomTipAction(PageNavigationAction action) {
            bottomTipAction = action;
            return this;
        }

        /**
         * Passing null drops the next button's entry from toMap.
         */
        public Builder setNextAction(PageNavigationAction nextAction) {
            this.nextAction = nextAction;
            return this;
        }

    }

}
