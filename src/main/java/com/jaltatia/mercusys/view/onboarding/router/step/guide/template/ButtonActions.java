/*
 * Holds the click actions for a guide page's buttons and turns them into a map from view id to
 * action. A ButtonActionsBuilder supplies the values. Only the primary and link actions go into
 * the map; the back action is copied from the builder but not placed in it.
 */
package com.jaltatia.mercusys.view.onboarding.router.step.guide.template;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Map;

public final class ButtonActions {
    private PageNavigationAction primaryAction;

    private PageNavigationAction linkAction;

    private PageNavigationAction backAction;

    public ButtonActions(ButtonActionsBuilder buttonActionsBuilder) {
        Intrinsics.checkNotNullParameter(buttonActionsBuilder, "builder");
        primaryAction = buttonActionsBuilder.getPrimaryAction();
        backAction = buttonActionsBuilder.getBackAction();
        linkAction = buttonActionsBuilder.getLinkAction();
    }

    /**
     * Leaves every action null, so toActionMap on such an instance returns null.
     */
    public ButtonActions() {

    }

    /**
     * Builds a new map on each call and returns null instead of an empty map, so callers must
     * check for null. With the builder defaults it holds one entry, primary_button mapped to a
     * forward action, and link_text_button is added only when a link action was set.
     */
    public final Map<Integer, PageNavigationAction> toActionMap() {
        Map<Integer, PageNavigationAction> map = new HashMap<>(16);
        if (this.primaryAction != null) map.put(R.id.primary_button, this.primaryAction);
        if (this.linkAction != null) map.put(R.id.link_text_button, this.linkAction);
        return map.isEmpty() ? null : map;
    }
}
