/*
 * Lets the user pick one of four filter levels for a device owner, then edit which content
 * categories and which website keywords are blocked at that level. Default per-level data arrives
 * through an observed view-model LiveData and is expanded by the view model into four per-level
 * cache maps. The chosen level's lists are copied into the item lists that back four RecyclerView
 * adapters. Every move, add or remove is written back into that level's cached list, so switching
 * levels and returning keeps the edits. Outside edit mode, Next stores the choice in the owner
 * bundle and opens the time-limit screen. In edit mode, Save sends the updated owner to the view
 * model and finishes when the update result arrives; back and up ask for confirmation while
 * changes are unsaved.
 */
package com.jaltatia.mercusys.view.parentalcontrol.filter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.analytics.AnalyticsTracker;
import app.common.model.enums.FilterLevel;
import app.client.adapter.FilterAdapter;
import app.parentalcontrol.RuleItem;
import app.speedtest.server.ViewDestroyListener;
import app.core.ui.viewmodel.ViewModelFactory;
import app.core.util.display.DisplayUtils;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.ParentalControlEvent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.DefaultFilterLevelDetailBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.FilterLevelDetailBean;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.parentalcontrol.common.BaseParentalActivity;
import com.jaltatia.mercusys.view.parentalcontrol.timecontrol.OwnerTimeLimitActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.filter.FilterViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so the four level icons and both add-website controls share
 * onClick, which dispatches on the view id.
 */
public class ClientOwnerFilterActivity extends BaseParentalActivity implements View.OnClickListener {

    private Context context;

    private Activity activity;

    /**
     * Created in onCreate before initViews, which already needs it for level colors; it also
     * supplies the defaults, rule limit, change check and save.
     */
    private FilterViewModel viewModel;

    /**
     * Shown instead of contentLayout while no level is selected; onLevelSelected and showContent
     * swap the two.
     */
    private TextView levelNotesView = null;

    private ViewGroup contentLayout = null;

    /**
     * Tapping one of these selects its level; updateLevelIcons marks the selected one with a ring
     * background.
     */
    private ImageView tykeImage = null, preteenImage = null, teenImage = null, adultImage = null;

    private LinearLayout categoriesLayout = null;

    private RecyclerView blockedCategoriesList = null;

    private RecyclerView unblockedCategoriesList = null;

    private TextView categoriesHint = null;

    private LinearLayout websiteLayout = null;

    private RecyclerView websiteList = null;

    private RecyclerView defaultCategoriesList = null;

    /**
     * Each adapter wraps one of the item lists below and must be notified after that list is
     * changed in place.
     */
    private FilterAdapter blockedAdapter = null;

    private FilterAdapter unblockedAdapter = null;

    private FilterAdapter websiteAdapter = null;

    private FilterAdapter defaultAdapter = null;

    private TabLayout tabLayout;

    /**
     * Both stay null until onCreateOptionsMenu inflates them, which is why updateMenuItems and
     * setSaveEnabled check for null.
     */
    private MenuItem nextMenuItem = null, saveMenuItem = null;

    /**
     * Built on first use by showExitConfirm and reused after that.
     */
    private TpMaterialDialog exitDialog = null;

    private Snackbar snackbar = null;

    /**
     * Null means no level is selected; updateLevelIcons sets it back to null when the
     * already-selected icon is tapped again.
     */
    private FilterLevel currentLevel = null;

    /**
     * The level held before the last icon tap; updateLevelIcons uses it to clear only the old
     * ring.
     */
    private FilterLevel previousLevel = null;

    /**
     * Tracks whether contentLayout is shown, so the fade-in in onLevelSelected runs only when
     * visibility actually changes.
     */
    private boolean contentVisible = false;

    // for cache
    private Map<FilterLevel, List<RuleItem>> blockedCategoriesByLevel = new HashMap<FilterLevel, List<RuleItem>>();
    /**
     * With blockedCategoriesByLevel above, these maps hold one list per level and are filled by
     * buildFilterState; edits are written back into the list stored for currentLevel, so they
     * outlive a switch to another level.
     */
    private Map<FilterLevel, List<RuleItem>> unblockedCategoriesByLevel = new HashMap<FilterLevel, List<RuleItem>>();
    private Map<FilterLevel, List<RuleItem>> websitesByLevel = new HashMap<FilterLevel, List<RuleItem>>();
    private Map<FilterLevel, List<RuleItem>> defaultCategoriesByLevel = new HashMap<FilterLevel, List<RuleItem>>();

    /**
     * Point at the cached lists of the level last loaded by loadLevelLists; refreshItemLists
     * copies them into the item lists.
     */
    private List<RuleItem> blockedCategories = null, unblockedCategories = null, websites = null;

    private List<RuleItem> defaultCategories = null;

    /**
     * Taken from index 0 and 1 of getFilterLevelColors; primary colors the tab indicator and
     * selected tab text, secondary the unselected tab text.
     */
    private int primaryLevelColor = 0, secondaryLevelColor = 0;

    /**
     * True while the categories panel is shown; toggleCategoryPanels flips it on each tab
     * selection, and it starts true to match the first tab.
     */
    private boolean categoriesExpanded = true;

    /**
     * Filled once from the website/app list and passed to the add-website fragment as suggestions.
     */
    private List<String> suggestedKeywords = new ArrayList<String>();

    /**
     * Set true after the add fragment is committed and reset by the fragment's onDestroyView
     * callback; while true, back and up skip the unsaved-changes check.
     */
    private boolean fragmentShowing = false;  // Popup fragment in activity

    // for ui
    private List<RuleItem> blockedItems = new ArrayList<RuleItem>();

    /**
     * The adapters keep these list instances, so they are only cleared and refilled and are never
     * reassigned.
     */
    private List<RuleItem> unblockedItems = new ArrayList<RuleItem>();

    private List<RuleItem> websiteItems = new ArrayList<RuleItem>();
    /**
     * Default categories of the current level, shown in their own list; saveCategoryChanges checks
     * membership here to decide which analytics events fire.
     */
    private List<RuleItem> defaultItems = new ArrayList<RuleItem>();

    /**
     * Message of the search dialog; initViews sets one string, and the loading-state observer
     * swaps it once loading ends.
     */
    private String searchHint = "";
    /**
     * Set true once loading ends; it chooses which label goes into the limit alert and is passed
     * to the fragment through setWebsiteMode.
     */
    private boolean useAppSearchHint = false;


    /**
     * Outside edit mode Next is shown and enabled only when a level is chosen; in edit mode Save
     * is shown and disabled for a null level, with its enabled state otherwise left to
     * setSaveEnabled. Calls made before the menu exists return early, and onCreateOptionsMenu
     * calls this again once it exists.
     */
    private void updateMenuItems(FilterLevel filterLevel) {
        if (!isEditMode()) {
            if (nextMenuItem == null)
                return;

            nextMenuItem.setVisible(true);
            if (filterLevel != null)
                nextMenuItem.setEnabled(true);
            else
                nextMenuItem.setEnabled(false);
        } else {
            if (saveMenuItem == null)
                return;

            saveMenuItem.setVisible(true);
            if (filterLevel != null)
                ;
            else
                saveMenuItem.setEnabled(false);
        }
    }

    /**
     * Only Save is touched, and only in edit mode; Next keeps the state set by updateMenuItems.
     */
    private void setSaveEnabled(boolean enabled) {
        if (isEditMode()) {
            if (saveMenuItem != null)
                saveMenuItem.setEnabled(enabled);
        }
    }

    /**
     * The names, in list order, are what get compared and saved, not the RuleItem objects
     * themselves.
     */
    private List<String> getBlockedCategoryNames() {
        List<String> categories = new ArrayList<String>();
        for (RuleItem item: blockedItems) {
            categories.add(item.getName());
        }

        return categories;
    }

    private List<String> getWebsiteNames() {
        List<String> websites = new ArrayList<String>();
        for (RuleItem item: websiteItems) {
            websites.add(item.getName());
        }
        return websites;
    }

    /**
     * Empty or null keywords are ignored, and so are names equal to an existing one; equals is
     * case-sensitive, so "news" and "News" both get added.
     */
    private void addWebsiteKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword))
            return;

        RuleItem item = new RuleItem(keyword, true, true);

        for (RuleItem i: websiteItems) {
            if (i.getName().equals(item.getName()))
                return;
        }

        websiteItems.add(item);
        // After the list grows, the Save state is recomputed from the new names.
        websiteAdapter.notifyDataSetChanged();

        setSaveEnabled(viewModel.hasFilterChanged(getOwnerId(), currentLevel, getBlockedCategoryNames(), getWebsiteNames()));

        // The cached list for the level is refilled from the edited list so that reselecting the
        // level reloads it; if no list is cached for the level, nothing is stored.
        if (websitesByLevel.get(currentLevel) != null) {
            websitesByLevel.get(currentLevel).clear();
            websitesByLevel.get(currentLevel).addAll(websiteItems);
        }
    }

    /**
     * Adds the fragment on top of filter_main_container and onto the back stack, so back pops it;
     * it gets the suggestions and the current website items.
     */
    private void openAddWebsiteFragment() {

        // Closes any level-hint snackbar before the fragment covers the screen.
        dismissSnackbar();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        WebsiteAddFragment fragment = (WebsiteAddFragment)Fragment.instantiate(this, WebsiteAddFragment.class.getName(), new Bundle());

        fragment.setOnWebsiteAddedListener(new KeywordListener() {
            @Override
            public void onKeywordAdded(String keyword) {
                addWebsiteKeyword(keyword);
            }
        });
        fragment.setViewCallback(new ViewDestroyListener() {
            @Override
            public void onDestroyView() {
                fragmentShowing = false;
            }
        });
        fragment.setKnownWebsites(suggestedKeywords);
        fragment.setBlockedWebsites(websiteItems);
        fragment.setWebsiteMode(useAppSearchHint);

        transaction.add(R.id.filter_main_container, fragment);
        transaction.addToBackStack(WebsiteAddFragment.class.getName());
        transaction.commit();

        // Cleared again by the fragment's onDestroyView callback set above.
        fragmentShowing = true;
    }

    /**
     * Moves the tapped unblocked item to the end of the blocked list and sets it enabled;
     * out-of-range positions are ignored.
     */
    private void moveToBlocked(View v, int position) {
        if (position < 0 || position >= unblockedItems.size())
            return;

        RuleItem item = unblockedItems.get(position);
        item.setEnabled(true);

        blockedItems.add(item);
        unblockedItems.remove(position);

        unblockedAdapter.notifyDataSetChanged();
        blockedAdapter.notifyDataSetChanged();

        // The hint stays visible only while some category is still unblocked.
        categoriesHint.setVisibility(unblockedItems.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.filter_categories_divider).setVisibility(blockedItems.isEmpty() && defaultItems.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.filter_categories_divider).setVisibility(unblockedItems.isEmpty() ? View.GONE : View.VISIBLE);

        setSaveEnabled(viewModel.hasFilterChanged(getOwnerId(), currentLevel, getBlockedCategoryNames(), getWebsiteNames()));

        // Both cached lists for the level are refilled so that a later loadLevelLists shows the
        // moved item on its new side.
        if (blockedCategoriesByLevel.get(currentLevel) != null) {
            blockedCategoriesByLevel.get(currentLevel).clear();
            blockedCategoriesByLevel.get(currentLevel).addAll(blockedItems);
        }
        if (unblockedCategoriesByLevel.get(currentLevel) != null) {
            unblockedCategoriesByLevel.get(currentLevel).clear();
            unblockedCategoriesByLevel.get(currentLevel).addAll(unblockedItems);
        }
    }

    /**
     * The reverse of moveToBlocked: the tapped blocked item goes to the end of the unblocked list
     * and is set disabled.
     */
    private void moveToUnblocked(View v, int position) {
        if (position < 0 || position >= blockedItems.size())
            return;

        RuleItem item = blockedItems.get(position);
        item.setEnabled(false);

        unblockedItems.add(item);
        blockedItems.remove(position);

        unblockedAdapter.notifyDataSetChanged();
        blockedAdapter.notifyDataSetChanged();

        categoriesHint.setVisibility(unblockedItems.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.filter_categories_divider).setVisibility(unblockedItems.isEmpty() ? View.GONE : View.VISIBLE);
        findViewById(R.id.filter_categories_divider).setVisibility(blockedItems.isEmpty() && defaultItems.isEmpty() ? View.GONE : View.VISIBLE);

        // Save is re-evaluated with the blocked names after removal.
        setSaveEnabled(viewModel.hasFilterChanged(getOwnerId(), currentLevel, getBlockedCategoryNames(), getWebsiteNames()));

        if (blockedCategoriesByLevel.get(currentLevel) != null) {
            blockedCategoriesByLevel.get(currentLevel).clear();
            blockedCategoriesByLevel.get(currentLevel).addAll(blockedItems);
        }
        if (unblockedCategoriesByLevel.get(currentLevel) != null) {
            unblockedCategoriesByLevel.get(currentLevel).clear();
            unblockedCategoriesByLevel.get(currentLevel).addAll(unblockedItems);
        }
    }

    /**
     * Toggles the locked flag of the tapped item and clears it on every other blocked and default
     * item, so at most one item across these two lists has it. Example: item 2 locked, tap 2 → all
     * cleared, then 2 set to !true, so none is locked; tap 3 instead → only 3 is locked.
     */
    private void selectBlockedCategory(View v, int position) {
        if (position < 0 || position >= blockedItems.size())
            return;

        boolean isLocked = blockedItems.get(position).isLocked();

        for (RuleItem item: blockedItems) {
            item.setLocked(false);
        }
        blockedItems.get(position).setLocked(!isLocked);

        blockedAdapter.notifyDataSetChanged();


        for (RuleItem item: defaultItems) {
            item.setLocked(false);
        }

        defaultAdapter.notifyDataSetChanged();
    }

    /**
     * On blocked rows, select moves the item to unblocked and a title tap toggles its flag; the
     * other callbacks do nothing.
     */
    private FilterAdapter.FilterListener blockedListener = new FilterAdapter.FilterListener() {
        @Override
        public void onSelectClick(View v, int position) {
            moveToUnblocked(v, position);
        }

        @Override
        public void onDeselectClick(View v, int position) {

        }

        @Override
        public void onTitleClick(View v, int position) {
            selectBlockedCategory(v, position);
        }

        @Override
        public void onTitleLongClick(View v, int position) {

        }
    };

    /**
     * Mirrors selectBlockedCategory with the two lists swapped: the flag is toggled in the default
     * list and cleared in the blocked list.
     */
    private void selectDefaultCategory(View v, int position) {
        if (position < 0 || position >= defaultItems.size())
            return;

        boolean isLocked = defaultItems.get(position).isLocked();

        for (RuleItem item: defaultItems) {
            item.setLocked(false);
        }
        defaultItems.get(position).setLocked(!isLocked);

        defaultAdapter.notifyDataSetChanged();


        for (RuleItem item: blockedItems) {
            item.setLocked(false);
        }

        blockedAdapter.notifyDataSetChanged();
    }

    /**
     * Default rows react only to title taps; they cannot be moved between lists.
     */
    private FilterAdapter.FilterListener defaultListener = new FilterAdapter.FilterListener() {
        @Override
        public void onSelectClick(View v, int position) {

        }

        @Override
        public void onDeselectClick(View v, int position) {

        }

        @Override
        public void onTitleClick(View v, int position) {
            selectDefaultCategory(v, position);
        }

        @Override
        public void onTitleLongClick(View v, int position) {

        }
    };

    /**
     * Unlike the blocked and default cases, this clears the flag only within the unblocked list.
     */
    private void selectUnblockedCategory(View v, int position) {
        if (position < 0 || position >= unblockedItems.size())
            return;

        boolean isLocked = unblockedItems.get(position).isLocked();

        for (RuleItem item: unblockedItems) {
            item.setLocked(false);
        }
        unblockedItems.get(position).setLocked(!isLocked);

        unblockedAdapter.notifyDataSetChanged();
    }

    /**
     * On unblocked rows, deselect moves the item to blocked and a title tap toggles its flag.
     */
    private FilterAdapter.FilterListener unblockedListener = new FilterAdapter.FilterListener() {
        @Override
        public void onSelectClick(View v, int position) {

        }

        @Override
        public void onDeselectClick(View v, int position) {
            moveToBlocked(v, position);
        }

        @Override
        public void onTitleClick(View v, int position) {
            selectUnblockedCategory(v, position);
        }

        @Override
        public void onTitleLongClick(View v, int position) {

        }
    };

    /**
     * Asks with searchHint and, on yes, opens a web search URL with the website name put into the
     * query by String.format.
     */
    private void confirmSearchWebsite(View v, int position) {
        if (position < 0 || position >= websiteItems.size())
            return;

        final String website = websiteItems.get(position).getName();

        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessage(searchHint);
        builder.setPositiveButtonRes(R.string.common_yes, view -> {
            String url = String.format("https://www.google.com/search?q=%s&ie=utf-8&oe=utf-8", website);

            DisplayUtils.openUrl(context, url);
        });
        builder.setDividerVisible(false);
        builder.setNegativeTextRes(R.string.common_no);

        TpMaterialDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Removes the entry at the position, recomputes Save and refreshes the cached list for the
     * level; out-of-range positions are ignored.
     */
    private void removeWebsite(View v, int position) {
        if (position < 0 || position >= websiteItems.size())
            return;

        websiteItems.remove(position);
        websiteAdapter.notifyDataSetChanged();

        setSaveEnabled(viewModel.hasFilterChanged(getOwnerId(), currentLevel, getBlockedCategoryNames(), getWebsiteNames()));

        if (websitesByLevel.get(currentLevel) != null) {
            websitesByLevel.get(currentLevel).clear();
            websitesByLevel.get(currentLevel).addAll(websiteItems);
        }
    }

    /**
     * On website rows, select removes the entry and a long title press offers a search for it.
     */
    private FilterAdapter.FilterListener websiteListener = new FilterAdapter.FilterListener() {
        @Override
        public void onSelectClick(View v, int position) {
            removeWebsite(v, position);
        }

        @Override
        public void onDeselectClick(View v, int position) {

        }

        @Override
        public void onTitleClick(View v, int position) {

        }

        @Override
        public void onTitleLongClick(View v, int position) {
            confirmSearchWebsite(v, position);
        }
    };

    /**
     * Stored in a field by showSnackbar so it can be closed here.
     */
    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown())
            snackbar.dismiss();
    }

    private void initTitle() {
        setupToolbar(R.string.parent_control_filter_level);
    }

    /**
     * Starts with the notes visible and the content hidden, and with the categories panel shown
     * and the website panel hidden, which matches the first tab being selected.
     */
    private void initViews() {
        levelNotesView = findViewById(R.id.filter_level_notes);
        contentLayout = findViewById(R.id.filter_content_ll);

        levelNotesView.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);

        tykeImage = findViewById(R.id.select_tyke_iv);
        preteenImage = findViewById(R.id.select_preteen_iv);
        teenImage = findViewById(R.id.select_teen_iv);
        adultImage = findViewById(R.id.select_adult_iv);

        tykeImage.setOnClickListener(this);
        preteenImage.setOnClickListener(this);
        teenImage.setOnClickListener(this);
        adultImage.setOnClickListener(this);

        // Both levels are still null here, so every ring background is cleared.
        updateLevelIcons();

        // Only stores TEEN's colors in the fields; the tab is not colored until updateLevelColors
        // runs.
        int[] colors = viewModel.getFilterLevelColors(this, FilterLevel.TEEN);
        primaryLevelColor = colors[0];
        secondaryLevelColor = colors[1];

        categoriesLayout = findViewById(R.id.filter_categories_ll);
        blockedCategoriesList = findViewById(R.id.filter_categories_block_list);
        blockedCategoriesList.setLayoutManager(new LinearLayoutManager(this));

        unblockedCategoriesList = findViewById(R.id.filter_categories_unblock_list);
        unblockedCategoriesList.setLayoutManager(new LinearLayoutManager(this));

        categoriesHint = findViewById(R.id.filter_categories_hint);

        // The adapters wrap the item-list fields directly, which is why refreshItemLists refills
        // those same lists.
        blockedAdapter = new FilterAdapter(context, blockedItems);
        blockedAdapter.setSingleSelect(true);
        unblockedAdapter = new FilterAdapter(context, unblockedItems);
        unblockedAdapter.setSingleSelect(true);

        blockedCategoriesList.setAdapter(blockedAdapter);
        unblockedCategoriesList.setAdapter(unblockedAdapter);

        blockedAdapter.setFilterListener(blockedListener);
        unblockedAdapter.setFilterListener(unblockedListener);

        websiteLayout = findViewById(R.id.filter_website_ll);
        websiteList = findViewById(R.id.filter_website_lv);
        websiteList.setLayoutManager(new LinearLayoutManager(this));

        categoriesLayout.setVisibility(View.VISIBLE);
        websiteLayout.setVisibility(View.GONE);

        websiteAdapter = new FilterAdapter(context, websiteItems);
        // The website list allows more than one selection and hides the info icon.
        websiteAdapter.setSingleSelect(false);
        websiteAdapter.setShowInfoIcon(false);
        websiteList.setAdapter(websiteAdapter);
        websiteAdapter.setFilterListener(websiteListener);


        defaultCategoriesList = findViewById(R.id.default_block_categories_list);
        defaultCategoriesList.setLayoutManager(new LinearLayoutManager(this));

        defaultAdapter = new FilterAdapter(context, defaultItems);
        defaultCategoriesList.setAdapter(defaultAdapter);
        // Only the default list is put into edit mode.
        defaultAdapter.setEditMode(true);
        defaultAdapter.setFilterListener(defaultListener);

        findViewById(R.id.filter_add_website_icon).setOnClickListener(this);
        findViewById(R.id.filter_add_website_text).setOnClickListener(this);

        tabLayout = findViewById(R.id.filter_content_tablayout);

        TabLayout.Tab tab1 = tabLayout.newTab();
        tab1.setText(R.string.parent_control_filter_content_categories);
        // The first tab is selected before the listener is added below, so this selection does not
        // call toggleCategoryPanels.
        tabLayout.addTab(tab1, true);

        TabLayout.Tab tab2 = tabLayout.newTab();
        tab2.setText(R.string.parent_control_filter_content_website);
        tabLayout.addTab(tab2);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With two tabs, each new selection switches panels; reselecting the current tab
                // is ignored.
                toggleCategoryPanels();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        searchHint = getString(R.string.parent_control_filter_search_website_app);
    }

    /**
     * Sends analytics only and changes no filter data. The action names depend on the level; with
     * a null level both stay null.
     */
    private void saveCategoryChanges() {
        String ruleString = null, removedRuleString = null;

        if (currentLevel != null) {
            switch (currentLevel) {
                case TYKE:
                    ruleString = "ActionParentControlFilterLevelChildCategoriesChangedToBlocked";
                    removedRuleString = "ActionParentControlFilterLevelChildCategoriesChangedToUnblocked";
                    break;
                case PRE_TEEN:
                    ruleString = "ActionParentControlFilterLevelPreTeenCategoriesChangedToBlocked";
                    removedRuleString = "ActionParentControlFilterLevelPreTeenCategoriesChangedToUnblocked";
                    break;
                case TEEN:
                    ruleString = "ActionParentControlFilterLevelTeenCategoriesChangedToBlocked";
                    removedRuleString = "ActionParentControlFilterLevelTeenCategoriesChangedToUnblocked";
                    break;
                case ADULT:
                    ruleString = "ActionParentControlFilterLevelAdultCategoriesChangedToBlocked";
                    removedRuleString = "ActionParentControlFilterLevelAdultCategoriesChangedToUnblocked";
                    break;
                default:
                    break;
            }
        }

        // Blocked items that are not default categories are reported as newly blocked; matching
        // uses List.contains, so it depends on RuleItem equality.
        for (RuleItem item: blockedItems) {
            if (defaultItems.contains(item))
                continue;

            AnalyticsTracker.getInstance().trackEvent("CategoryParentControl", ruleString, item.getName());
        }
        // Only default categories that are now unblocked are reported as unblocked.
        for (RuleItem item: unblockedItems) {
            if (defaultItems.contains(item)) {
                AnalyticsTracker.getInstance().trackEvent("CategoryParentControl", removedRuleString, item.getName());
            }
        }

        // Each website entry that is not in the default list is reported as a keyword.
        for (RuleItem item: websiteItems) {
            if (!defaultItems.contains(item)) {
                AnalyticsTracker.getInstance().trackEvent("CategoryParentControl", "ActionParentControlFilterLevelKeyword", item.getName());
            }
        }
    }

    /**
     * Leave finishes without saving; the dialog is built non-cancelable, so a choice is needed.
     */
    private void showExitConfirm() {
        if (exitDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(context);
            builder.setPositiveButtonRes(R.string.advanced_inet_leave, new TpMaterialDialog.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            builder.setNegativeTextRes(R.string.advanced_inet_stay);
            builder.setMessageRes(R.string.advanced_change_alert_message);
            builder.setMessageTextSize(R.style.Widget_App_TextView_Primary_Body);
            builder.setDividerVisible(false);
            builder.setCancelable(false);

            exitDialog = builder.create();
        }

        exitDialog.show();
    }

    /**
     * In edit mode with unsaved changes, back shows the confirmation instead of leaving; while the
     * fragment is showing, default back handling pops it.
     */
    @Override
    public void onBackPressed() {
        if (!fragmentShowing && isEditMode()) {
            if (viewModel.hasFilterChanged(getOwnerId(), currentLevel, getBlockedCategoryNames(), getWebsiteNames())) {
                showExitConfirm();
                return;
            }
        }

        super.onBackPressed();
    }

    /**
     * Swaps the panels without animation; refreshUi uses it when an owner's saved level is loaded.
     */
    private void showContent() {
        levelNotesView.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        contentVisible = true;
    }

    /**
     * Runs after onClick has updated currentLevel. Non-null: fades the content in if it was hidden
     * and shows the level hint. Null (the selected icon was tapped again): fades the notes back
     * in.
     */
    private void onLevelSelected(View v, int levelId) {
        if (currentLevel != null) {
            if (!contentVisible) {
                levelNotesView.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.qs_fade_in);
                anim.setDuration(300);
                contentLayout.setAnimation(anim);
            }

            showLevelHint(v, levelId);

            contentVisible = true;
        } else {
            if (contentVisible) {
                levelNotesView.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.qs_fade_in);
                anim.setDuration(300);
                levelNotesView.setAnimation(anim);
            }

            contentVisible = false;
        }
    }

    private void showAlertDialog(String hint) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessage(hint);
        builder.setPositiveTextRes(R.string.common_ok);
        builder.setDividerVisible(false);

        TpMaterialDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Anchored on the tapped icon with 16-unit text; the left padding comes from the filter list's
     * left dimension.
     */
    private void showSnackbar(View v, String hint) {
        snackbar = Snackbar.make(v, hint, Snackbar.LENGTH_SHORT);

        Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();

        TextView content = snackbarLayout.findViewById(R.id.snackbar_text);
        content.setTextSize(16);

        int topPadding = (int)getResources().getDimension(R.dimen.design_snackbar_padding_vertical);
        int bottomPadding = (int)getResources().getDimension(R.dimen.design_snackbar_padding_vertical);
        int rightPadding = (int)getResources().getDimension(R.dimen.design_snackbar_padding_horizontal);
        int leftPadding = (int)getResources().getDimension(R.dimen.parent_control_filter_list_left);
        content.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);

        snackbar.show();
    }

    /**
     * Maps the icon id to its hint string; any other id returns without a snackbar.
     */
    private void showLevelHint(View v, int levelId) {
        int hintId = 0;
        switch (levelId) {
            case R.id.select_tyke_iv:
                hintId = R.string.parent_control_filter_tyke_hint;
                break;
            case R.id.select_preteen_iv:
                hintId = R.string.parent_control_filter_pre_teen_hint;
                break;
            case R.id.select_teen_iv:
                hintId = R.string.parent_control_filter_teen_hint;
                break;
            case R.id.select_adult_iv:
                hintId = R.string.parent_control_filter_adult_hint;
                break;
            default:
                return;
        }

        showSnackbar(v, getString(hintId));
    }

    /**
     * Every observer is bound to this activity's lifecycle.
     */
    private void observeViewModel() {
        viewModel.getFilterLevelDetails().observe(this, new Observer<Map<FilterLevel, DefaultFilterLevelDetailBean>>() {
            @Override
            public void onChanged(Map<FilterLevel, DefaultFilterLevelDetailBean> map) {
                onDefaultsLoaded(map);
            }
        });

        viewModel.getWebsiteAppList().observe(this, new Observer<List<String>>() {
            @Override
            public void onChanged(List<String> list) {
                if (list != null)
                    setSuggestedKeywords(list);
            }
        });

        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                // Acts only when loading turns false, then switches the second tab's title, the
                // add text and the search hint; null or true is ignored.
                if (loading == null || loading)
                    return;

                tabLayout.getTabAt(1).setText(R.string.parent_control_filter_website);
                ((TextView) findViewById(R.id.filter_add_website_text)).setText(R.string.parent_control_filter_add_website);
                searchHint = getString(R.string.parent_control_filter_search_website);
                useAppSearchHint = true;
            }
        });

        viewModel.getUpdateSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                handleSaveResult(success);
            }
        });

        viewModel.getEventLiveData().observe(this, new Observer<ParentalControlEvent>() {
            @Override
            public void onChanged(ParentalControlEvent event) {
                if (event == null)
                    return;

                // Event codes 10 and 11 close the screen; any other code is ignored.
                if (event.getEvent_code() == 10 || event.getEvent_code() == 11) {
                    finish();
                }
            }
        });
    }

    /**
     * Keeps only the first non-empty list. Example: [a, b] arrives and is stored, then [c] is
     * ignored; an empty first list leaves room for a later one.
     */
    private void setSuggestedKeywords(List<String> keywords) {
        if (!suggestedKeywords.isEmpty())
            return;

        suggestedKeywords.addAll(keywords);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        FilterLevel selectedLevel = null;
        switch (id) {
            case R.id.select_tyke_iv:
            case R.id.select_preteen_iv:
            case R.id.select_teen_iv:
            case R.id.select_adult_iv:
                // previousLevel is captured before overwriting, so tapping the selected icon again
                // makes both equal and updateLevelIcons then resets both to null.
                previousLevel = currentLevel;

                selectedLevel = id == R.id.select_tyke_iv ? FilterLevel.TYKE :
                        (id == R.id.select_preteen_iv ? FilterLevel.PRE_TEEN :
                                (id == R.id.select_teen_iv ? FilterLevel.TEEN : FilterLevel.ADULT));
                currentLevel = selectedLevel;

                // Order matters: colors and lists use selectedLevel, while updateLevelIcons may
                // null currentLevel. Example: TEEN selected, TEEN tapped → both levels become
                // null, TEEN's lists still load, updateMenuItems(null) disables the button and
                // onLevelSelected hides the content.
                updateLevelColors(selectedLevel);
                updateLevelIcons();
                loadLevelLists(selectedLevel);

                setSaveEnabled(viewModel.hasFilterChanged(getOwnerId(), currentLevel, getBlockedCategoryNames(), getWebsiteNames()));

                updateMenuItems(currentLevel);

                onLevelSelected(v, id);
                break;
            case R.id.filter_add_website_icon:
            case R.id.filter_add_website_text:
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionParentCtrlFilterLevel", "ParentCtrlFilterLevelAddAKeyword");
                // The fragment opens only while fewer than getRuleLimit entries exist; at the
                // limit an alert shows the limit number, formatted as a string.
                if (websiteItems.size() < viewModel.getRuleLimit()) {
                    openAddWebsiteFragment();
                } else {
                    String sitesString = getString(R.string.parent_control_websites);
                    String appsString = getString(R.string.parent_control_website_apps);
                    String hint = useAppSearchHint ? getString(R.string.parent_control_block_website_up_to_limit, "" + viewModel.getRuleLimit(), sitesString)
                            : getString(R.string.parent_control_block_website_up_to_limit, "" + viewModel.getRuleLimit(), appsString);
                    showAlertDialog(hint);
                }

                break;
            default:
                break;
        }
    }

    /**
     * onCreate and onResume both skip setup when getAppStartState() returns 0. Otherwise the order
     * is required: viewModel and context must exist before initViews, whose adapters take context,
     * and the views must exist before the observers that touch them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectionState.getAppStartState() == 0)
            return;

        setContentView(R.layout.activity_client_device_owner_filter);

        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(FilterViewModel.class);

        context = this;
        activity = this;

        initTitle();
        initViews();

        observeViewModel();

        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    /**
     * Inflates both menus once, hides and disables both, and lets updateMenuItems show the one
     * that matches the mode.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (nextMenuItem == null && saveMenuItem == null) {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.common_next, menu);
            getMenuInflater().inflate(R.menu.common_save, menu);

            nextMenuItem = menu.findItem(R.id.common_next);
            saveMenuItem = menu.findItem(R.id.common_save);

            nextMenuItem.setVisible(false);
            saveMenuItem.setVisible(false);
            nextMenuItem.setEnabled(false);
            saveMenuItem.setEnabled(false);

            updateMenuItems(currentLevel);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.common_next) {

            // Without an owner bundle, nothing happens, but the press is still consumed.
            if (getOwnerBundle() != null) {
                saveCategoryChanges();

                getOwnerBundle().setFilterLevel(currentLevel);

                FilterLevelDetailBean detailBean = new FilterLevelDetailBean();
                detailBean.setCategoryList(getBlockedCategoryNames());
                detailBean.setWebsiteList(getWebsiteNames());
                getOwnerBundle().setFilterLevelDetailBean(detailBean);

                startOwnerActivity(OwnerTimeLimitActivity.class);
            }

            return true;
        }

        if (id == R.id.common_save) {
            // Analytics run before the change check. When there is a change, the result arrives
            // later through getUpdateSuccess and handleSaveResult; with no change, the screen just
            // finishes. This branch then continues to super.onOptionsItemSelected.
            saveCategoryChanges();

            if (viewModel.hasFilterChanged(getOwnerId(), currentLevel, getBlockedCategoryNames(), getWebsiteNames())) {
                getUpdatedOwner().setFilterLevel(currentLevel);

                FilterLevelDetailBean detailBean = new FilterLevelDetailBean();
                detailBean.setCategoryList(getBlockedCategoryNames());
                detailBean.setWebsiteList(getWebsiteNames());
                getUpdatedOwner().setFilterLevelDetailBean(detailBean);

                viewModel.saveFilterLevel(getUpdatedOwner());

                UiHelper.showCloudProgressWithText(this, getString(R.string.common_waiting));
            } else {
                finish();
            }
        }

        // Up returns false while the fragment is showing; in edit mode with changes it shows the
        // confirmation, and otherwise it falls through to the base handling.
        if (id == android.R.id.home) {
            if (fragmentShowing)
                return false;

            if (isEditMode()) {
                if (viewModel.hasFilterChanged(getOwnerId(), currentLevel, getBlockedCategoryNames(), getWebsiteNames())) {
                    showExitConfirm();
                    return true;
                }
            }

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectionState.getAppStartState() == 0)
            return;

        AnalyticsTracker.getInstance().trackScreen("ScreenParentCtrlFilterLevelEdit");
    }

    /**
     * Switches between the categories and website panels and flips categoriesExpanded to match.
     */
    private void toggleCategoryPanels() {
        if (!categoriesExpanded) {
            categoriesExpanded = true;
            categoriesLayout.setVisibility(View.VISIBLE);
            websiteLayout.setVisibility(View.GONE);
        } else {
            categoriesExpanded = false;
            categoriesLayout.setVisibility(View.GONE);
            websiteLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets unselected tab text to the secondary color, and the selected tab text and indicator to
     * the primary color; the fields update even before tabLayout exists.
     */
    private void updateLevelColors(FilterLevel level) {
        int[] colors = viewModel.getFilterLevelColors(this, level);
        primaryLevelColor = colors[0];
        secondaryLevelColor = colors[1];

        if (tabLayout != null) {
            tabLayout.setSelectedTabIndicatorColor(primaryLevelColor);
            tabLayout.setTabTextColors(secondaryLevelColor, primaryLevelColor);
        }
    }

    /**
     * When the previous and current levels are equal, both reset to null; this is how a second tap
     * deselects, and it changes nothing when both are already null. Only the old ring is then
     * cleared, or all four when there was none. Example: TYKE → TEEN clears TYKE's ring and sets
     * TEEN's.
     */
    private void updateLevelIcons() {
        if (previousLevel == currentLevel) {
            previousLevel = null;
            currentLevel = null;
        }

        if (previousLevel != null) {
            switch (previousLevel) {
                case TYKE:
                    tykeImage.setBackground(null);
                    break;
                case PRE_TEEN:
                    preteenImage.setBackground(null);
                    break;
                case TEEN:
                    teenImage.setBackground(null);
                    break;
                case ADULT:
                    adultImage.setBackground(null);
                    break;
                default:
                    break;
            }
        } else {
            tykeImage.setBackground(null);
            preteenImage.setBackground(null);
            teenImage.setBackground(null);
            adultImage.setBackground(null);
        }

        if (currentLevel != null) {
            switch (currentLevel) {
                case TYKE:
                    tykeImage.setBackgroundResource(R.mipmap.ic_ring_medium_child);
                    break;
                case PRE_TEEN:
                    preteenImage.setBackgroundResource(R.mipmap.ic_ring_medium_preteen);
                    break;
                case TEEN:
                    teenImage.setBackgroundResource(R.mipmap.ic_ring_medium_teen);
                    break;
                case ADULT:
                    adultImage.setBackgroundResource(R.mipmap.ic_ring_medium_adult);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Applies only in edit mode to an updated owner that has a detail bean: takes the owner's
     * level and saved lists and has the view model apply them to that level's caches. It runs
     * after buildFilterState in onDefaultsLoaded.
     */
    private void loadFilterLevel() {
        if (!isEditMode())
            return;

        if (getUpdatedOwner() == null || getUpdatedOwner().getFilterLevelDetailBean() == null)
            return;

        currentLevel = getUpdatedOwner().getFilterLevel();

        FilterLevelDetailBean detailBean = getUpdatedOwner().getFilterLevelDetailBean();

        List<String> blockedCategories = detailBean.getCategoryList();
        List<String> websites = detailBean.getWebsiteList();

        viewModel.updateLevelLists(currentLevel, blockedCategoriesByLevel, unblockedCategoriesByLevel, websitesByLevel, blockedCategories, websites);
    }


    /**
     * Caches are built only while all four maps are empty, so later emissions do not rebuild lists
     * that already hold edits.
     */
    private void onDefaultsLoaded(Map<FilterLevel, DefaultFilterLevelDetailBean> defaultMap) {
        if (blockedCategoriesByLevel.isEmpty() && unblockedCategoriesByLevel.isEmpty()
                && websitesByLevel.isEmpty() && defaultCategoriesByLevel.isEmpty())
            viewModel.buildFilterState(blockedCategoriesByLevel, unblockedCategoriesByLevel, websitesByLevel, defaultCategoriesByLevel, defaultMap);

        loadFilterLevel();

        refreshUi();
    }

    /**
     * A null level is ignored; a level missing from a map gives a null field, which
     * refreshItemLists turns into an empty list.
     */
    private void loadLevelLists(FilterLevel filterLevel) {
        if (filterLevel == null)
            return;

        blockedCategories = blockedCategoriesByLevel.get(filterLevel);
        unblockedCategories = unblockedCategoriesByLevel.get(filterLevel);
        websites = websitesByLevel.get(filterLevel);
        defaultCategories = defaultCategoriesByLevel.get(filterLevel);

        refreshItemLists();

        blockedAdapter.notifyDataSetChanged();
        unblockedAdapter.notifyDataSetChanged();
        websiteAdapter.notifyDataSetChanged();
        defaultAdapter.notifyDataSetChanged();
    }

    /**
     * Null shows the range-out message, true closes the loading popup and finishes, and false
     * shows the failure message.
     */
    private void handleSaveResult(Boolean success) {
        if (success == null) {
            UiHelper.showDialog(activity, false, getString(R.string.parent_control_add_client_range_out));
        } else if (success) {
            UiHelper.dismissLoadingPopup();

            finish();
        } else {
            UiHelper.showDialog(activity, false, getString(R.string.common_failed));
        }
    }

    /**
     * Copies the cached lists rather than sharing them, which is why the edit methods write their
     * changes back into the caches. The divider is hidden only when both the blocked and default
     * lists are empty.
     */
    private void refreshItemLists() {
        blockedItems.clear();
        unblockedItems.clear();
        websiteItems.clear();

        if (blockedCategories != null)
            blockedItems.addAll(blockedCategories);
        if (unblockedCategories != null)
            unblockedItems.addAll(unblockedCategories);
        if (websites != null)
            websiteItems.addAll(websites);

        defaultItems.clear();
        if (defaultCategories != null)
            defaultItems.addAll(defaultCategories);

        findViewById(R.id.filter_categories_divider).setVisibility(blockedItems.isEmpty() && defaultItems.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Only in edit mode: applies the owner's saved level to colors, icons, lists and menu, then
     * shows the content. Otherwise the screen waits for an icon tap.
     */
    private void refreshUi() {
        if (!isEditMode())
            return;

        updateLevelColors(currentLevel);
        updateLevelIcons();
        loadLevelLists(currentLevel);
        updateMenuItems(currentLevel);

        showContent();
    }

    /**
     * WebsiteAddFragment calls this with each keyword; addWebsiteKeyword drops empty and duplicate
     * ones.
     */
    public interface KeywordListener {
        void onKeywordAdded(String word);
    }
}
