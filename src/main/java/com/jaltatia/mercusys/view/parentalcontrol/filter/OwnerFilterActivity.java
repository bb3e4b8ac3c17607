/*
 * Shows one owner's content filter: a filter-level section (one of four level layouts) above two
 * tabs, one for categories and one for websites. onCreate builds the views, then observeData
 * applies any cached owner and subscribes to three FilterViewModel streams. Each emission rebuilds
 * the in-place item lists and calls refreshUi, which picks the level layout, tab colours and empty
 * or list views. Tapping a category title toggles a single locked item shared across the owner's
 * categories and the level's default categories. Tapping a website offers a web search. The edit
 * menu item opens the owner editor.
 */
package com.jaltatia.mercusys.view.parentalcontrol.filter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.analytics.AnalyticsTracker;
import app.common.model.enums.FilterLevel;
import app.client.adapter.FilterAdapter;
import app.parentalcontrol.RuleItem;
import app.core.ui.viewmodel.ViewModelFactory;
import app.core.util.display.DisplayUtils;

import com.google.android.material.tabs.TabLayout;
import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.DefaultFilterLevelDetailBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.FilterLevelDetailBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.parentalcontrol.common.BaseParentalActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.filter.FilterViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnerFilterActivity extends BaseParentalActivity {

    /**
     * Assigned in onCreate and read later by the search dialog's positive button to open the
     * search URL.
     */
    private Context context = null;
    private FilterViewModel viewModel;

    /**
     * Stays null until applyOwnerBean sees an owner with an id, a level and detail data. While
     * null, refreshUi shows the child (tyke) layout and refreshDefaultCategories finds no entry.
     */
    private FilterLevel filterLevel = null;

    private View contentView = null;
    private TextView titleView = null;

    private TabLayout tabLayout;

    /**
     * switchTab flips this flag instead of reading the selected tab, so it must match tabLayout.
     * It starts true because the categories tab is added as the selected tab before the listener
     * exists.
     */
    private boolean categoriesSelected = true;
    private View categoriesView = null;
    private View websiteView = null;
    private RecyclerView categoriesList = null;
    private RecyclerView websiteList = null;

    private FilterAdapter categoriesAdapter = null;
    private FilterAdapter websiteAdapter = null;

    /**
     * Each adapter wraps one of these exact list instances, so they are cleared and refilled in
     * place. Assigning a new list would leave its adapter showing the old one.
     */
    private List<RuleItem> categoryItems = new ArrayList<RuleItem>(); // user edit items
    private List<RuleItem> websiteItems = new ArrayList<RuleItem>();

    private RecyclerView defaultCategoriesList = null;
    private FilterAdapter defaultCategoriesAdapter = null;
    private List<RuleItem> defaultCategoryItems = new ArrayList<RuleItem>();   // plan default items

    /**
     * Filled by viewModel.loadFilterState from the filter level details map.
     * refreshDefaultCategories copies only the entry for the current filterLevel.
     */
    Map<FilterLevel, List<RuleItem>> itemsByLevel = new HashMap<FilterLevel, List<RuleItem>>();

    private TpMaterialDialog searchDialog = null;
    /**
     * The reused dialog's button reads this field at click time, so a dialog built for an earlier
     * tap still searches the most recently tapped name.
     */
    private String selectedWebsite = "";

    private View categoryEmptyView = null;
    private TextView emptyTextView = null;
    /**
     * These texts and searchHint start with website-and-app wording. The loading-state observer
     * swaps them for website-only wording when it receives false.
     */
    private String categoryEmptyText;
    private String websiteEmptyText;
    private String searchHint = "";

    /**
     * Taken from viewModel.getFilterLevelColors: index 0 colours the indicator and selected text,
     * index 1 the unselected text.
     */
    private int tabIndicatorColor;
    private int tabTextColor;

    private void setupToolbar(){
        setToolbarTitle(R.string.parent_control_filter_level);
    }

    private void initViews() {
        // All four level layouts start hidden; refreshUi later shows at most one of them.
        findViewById(R.id.tyke_item_layout).setVisibility(View.GONE);
        findViewById(R.id.preteen_item_layout).setVisibility(View.GONE);
        findViewById(R.id.teen_item_layout).setVisibility(View.GONE);
        findViewById(R.id.adult_item_layout).setVisibility(View.GONE);

        contentView = findViewById(R.id.filter_content_ll);
        titleView = (TextView) contentView.findViewById(R.id.filter_level_filter_title);
        contentView.findViewById(R.id.filter_categories_ll).setVisibility(View.GONE);
        contentView.findViewById(R.id.filter_website_ll).setVisibility(View.GONE);

        // Categories view visible and website view hidden matches the initial categoriesSelected =
        // true.
        categoriesView = contentView.findViewById(R.id.filter_categories_view_ll);
        categoriesView.setVisibility(View.VISIBLE);
        websiteView = contentView.findViewById(R.id.filter_website_view_ll);
        websiteView.setVisibility(View.GONE);

        categoriesList = (RecyclerView)contentView.findViewById(R.id.filter_categories_view_list);
        websiteList = (RecyclerView)contentView.findViewById(R.id.filter_website_view_list);
        categoriesList.setLayoutManager(new LinearLayoutManager(this));
        websiteList.setLayoutManager(new LinearLayoutManager(this));

        // The categories adapter is single-select and the website adapter multi-select. The
        // listeners below, not the adapters, enforce one locked category across both category
        // lists.
        categoriesAdapter = new FilterAdapter(this, categoryItems);
        categoriesAdapter.setEditMode(true);
        categoriesAdapter.setSingleSelect(true); // single select
        categoriesAdapter.setFilterListener(categoriesListener);
        websiteAdapter = new FilterAdapter(this, websiteItems);
        websiteAdapter.setEditMode(true);
        websiteAdapter.setSingleSelect(false); // multi-select
        websiteAdapter.setShowInfoIcon(false);
        websiteAdapter.setFilterListener(websiteListener);
        categoriesList.setAdapter(categoriesAdapter);
        websiteList.setAdapter(websiteAdapter);

        defaultCategoriesList = (RecyclerView) contentView.findViewById(R.id.default_categories_view_list);
        defaultCategoriesList.setLayoutManager(new LinearLayoutManager(this));
        // No single-select mode is set here; defaultCategoriesListener clears the other locks
        // itself.
        defaultCategoriesAdapter = new FilterAdapter(this, defaultCategoryItems);
        defaultCategoriesAdapter.setEditMode(true);
        defaultCategoriesAdapter.setFilterListener(defaultCategoriesListener);
        defaultCategoriesList.setAdapter(defaultCategoriesAdapter);

        LinearLayout bottomLL = (LinearLayout)findViewById(R.id.select_filter_ll);

        categoryEmptyView = findViewById(R.id.category_empty_tv);
        emptyTextView = (TextView) findViewById(R.id.user_list_empty_textview);
        categoryEmptyText = getString(R.string.parent_control_filter_category_empty);
        websiteEmptyText = getString(R.string.parent_control_filter_web_app_empty);
        tabLayout = (TabLayout) findViewById(R.id.filter_content_tablayout);
        TabLayout.Tab categoriesTab = tabLayout.newTab();
        categoriesTab.setText(R.string.parent_control_filter_content_categories);
        // Selecting this tab before adding the listener means the initial selection does not call
        // switchTab and flip categoriesSelected.
        tabLayout.addTab(categoriesTab, true);
        TabLayout.Tab websiteTab = tabLayout.newTab();
        websiteTab.setText(R.string.parent_control_filter_content_website);
        tabLayout.addTab(websiteTab);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // With exactly two tabs, any change of tab is a switch to the other one, so
                // toggling the flag stays in step. Reselecting the current tab does not call this.
                switchTab();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        searchHint = getString(R.string.parent_control_filter_search_website_app);
    }


    private FilterAdapter.FilterListener categoriesListener = new FilterAdapter.FilterListener() {
        @Override
        public void onSelectClick(View v, int position) {

        }

        @Override
        public void onDeselectClick(View v, int position) {

        }

        @Override
        public void onTitleClick(View v, int position) {

            // The bounds check ignores a click from a position that no longer exists after the
            // list was rebuilt.
            if (position < categoryItems.size() && categoryItems.get(position) != null) {
                // click the same position
                boolean isOn = categoryItems.get(position).isLocked();
                // deselection
                for (RuleItem item: categoryItems) {
                    item.setLocked(false);
                }
                // reselection
                categoryItems.get(position).setLocked(!isOn);
                categoriesAdapter.notifyDataSetChanged();

                // deselection
                for (RuleItem item: defaultCategoryItems) {
                    item.setLocked(false);
                }
                defaultCategoriesAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onTitleLongClick(View v, int position) {

        }
    };


    private FilterAdapter.FilterListener websiteListener = new FilterAdapter.FilterListener() {
        @Override
        public void onSelectClick(View v, int position) {

        }

        @Override
        public void onDeselectClick(View v, int position) {

        }

        @Override
        public void onTitleClick(View v, int position) {
            if (websiteItems.get(position) != null) {
                // Passes the item's name as the search text for the dialog.
                showSearchDialog(websiteItems.get(position).getName());
            }
        }

        @Override
        public void onTitleLongClick(View v, int position) {

        }
    };


    private FilterAdapter.FilterListener defaultCategoriesListener = new FilterAdapter.FilterListener() {
        @Override
        public void onSelectClick(View v, int position) {

        }

        @Override
        public void onDeselectClick(View v, int position) {

        }

        @Override
        public void onTitleClick(View v, int position) {

            // Mirrors categoriesListener with the lists swapped; only the size bound is checked,
            // not a null item.
            if (position < defaultCategoryItems.size()) {
                boolean isOn = defaultCategoryItems.get(position).isLocked();
                // deselection
                for (RuleItem item: defaultCategoryItems) {
                    item.setLocked(false);
                }
                // reselection
                defaultCategoryItems.get(position).setLocked(!isOn);
                defaultCategoriesAdapter.notifyDataSetChanged();

                // deselection
                for (RuleItem item: categoryItems) {
                    item.setLocked(false);
                }
                categoriesAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onTitleLongClick(View v, int position) {

        }
    };


    private void showSearchDialog(final String webItem){
        selectedWebsite = webItem;
        // Built on first use and then kept; later calls only update selectedWebsite and show it
        // again.
        if (searchDialog == null) {
            TpMaterialDialog.TpMaterialDialogBuilder tpMaterialDialogBuilder =
                    new TpMaterialDialog.TpMaterialDialogBuilder(this);
            // The message uses searchHint as it stands at build time, so a later change by the
            // loading observer does not reach an existing dialog.
            tpMaterialDialogBuilder.setMessage(searchHint);
            tpMaterialDialogBuilder.setPositiveButtonRes(R.string.common_yes, v -> {
                // Uri.encode percent-encodes the name for the query parameter, e.g. "my site"
                // becomes "my%20site".
                String url = String.format("https://www.google.com/search?q=%s&ie=utf-8&oe=utf-8", Uri.encode(selectedWebsite));
                DisplayUtils.openUrl(context, url);
            });
            // Not cancelable, so only the yes or no buttons close it; the no button has no action
            // of its own.
            tpMaterialDialogBuilder.setCancelable(false);
            tpMaterialDialogBuilder.setNegativeTextRes(R.string.common_no);
            searchDialog = tpMaterialDialogBuilder.create();
        }
        searchDialog.show();
    }


    private void observeData() {
        // Applies an owner already held by the base activity right away, before any LiveData
        // emission.
        if (getUpdatedOwner() != null) {
            applyOwnerBean(getUpdatedOwner());
            refreshUi();
        }

        // default category
        viewModel.getFilterLevelDetails().observe(this, new Observer<Map<FilterLevel, DefaultFilterLevelDetailBean>>() {
            @Override
            public void onChanged(Map<FilterLevel, DefaultFilterLevelDetailBean> beanMap) {
                // Rebuilds itemsByLevel from the emitted map, then re-reads the current level's
                // defaults before redrawing.
                viewModel.loadFilterState(itemsByLevel, beanMap);
                refreshDefaultCategories();
                refreshUi();
            }
        });

        // content filter / web and apps
        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isWebAndApp) {
                // Null or true keeps the website-and-app wording; only false switches tab 1's
                // label, the empty text and the search hint to website-only wording.
                if (isWebAndApp != null) {
                    if (!isWebAndApp) {
                        // web
                        tabLayout.getTabAt(1).setText(R.string.parent_control_filter_website);
                        websiteEmptyText = getString(R.string.parent_control_filter_website_empty);
                        searchHint = getString(R.string.parent_control_filter_search_website);
                    }
                }
            }
        });

        viewModel.getOwner().observe(this, new Observer<OwnerBean>() {
            @Override
            public void onChanged(OwnerBean bean) {
                // Redraws from each non-null owner emission, including refreshing the defaults,
                // because the filter level may have changed.
                if (bean != null) {
                    applyOwnerBean(bean);
                    refreshDefaultCategories();
                    refreshUi();

                    // Writes back to the base activity's owner only when one was already set
                    // there.
                    if (bean != null && getUpdatedOwner() != null) {
                        setUpdatedOwner(bean);
                    }
                }
            }
        });
    }

    private void switchTab(){
        // Flips categoriesSelected and shows that tab's content. The filter-level title is black
        // on the categories tab and light gray on the website tab.
        if (!categoriesSelected) {
            categoriesSelected = true;

            titleView.setTextColor(getResources().getColor(R.color.common_tplink_black));
            // category tab
            if (categoryItems.size() == 0 && defaultCategoryItems.size() == 0) {
                categoryEmptyView.setVisibility(View.VISIBLE);
                categoriesView.setVisibility(View.GONE);
                websiteView.setVisibility(View.GONE);

                emptyTextView.setText(categoryEmptyText);
            } else {
                categoryEmptyView.setVisibility(View.GONE);
                categoriesView.setVisibility(View.VISIBLE);
                websiteView.setVisibility(View.GONE);
            }
        } else {
            categoriesSelected = false;

            titleView.setTextColor(getResources().getColor(R.color.light_gray));
            // website tab
            if (websiteItems.size() == 0){
                categoryEmptyView.setVisibility(View.VISIBLE);
                categoriesView.setVisibility(View.GONE);
                websiteView.setVisibility(View.GONE);

                emptyTextView.setText(websiteEmptyText);

            } else {
                categoryEmptyView.setVisibility(View.GONE);
                categoriesView.setVisibility(View.GONE);
                websiteView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshDefaultCategories() {
        // Clear then copy, so a level with no entry (or a null level) leaves the default list
        // empty instead of stale.
        defaultCategoryItems.clear();
        List<RuleItem> itemList = itemsByLevel.get(filterLevel);
        if (itemList != null) {
            defaultCategoryItems.addAll(itemList);
        }
        defaultCategoriesAdapter.notifyDataSetChanged();
    }

    private void applyOwnerBean(OwnerBean bean) {

        // An owner without an id, level or detail data changes nothing, so the lists keep their
        // previous contents.
        if (bean != null && !TextUtils.isEmpty(bean.getOwnerId())) {
            filterLevel = bean.getFilterLevel();
            FilterLevelDetailBean filterLevelDetailBean = bean.getFilterLevelDetailBean();
            if (filterLevel != null && filterLevelDetailBean != null) {
                categoryItems.clear();
                websiteItems.clear();
                // Category names become RuleItem(name, true) and website names RuleItem(name,
                // true, true), each starting unlocked.
                for (String name: filterLevelDetailBean.getCategoryList()) {
                    RuleItem ruleItem = new RuleItem(name, true);
                    categoryItems.add(ruleItem);
                }
                for (String name: filterLevelDetailBean.getWebsiteList()) {
                    RuleItem ruleItem = new RuleItem(name, true, true);
                    websiteItems.add(ruleItem);
                }
                categoriesAdapter.notifyDataSetChanged();
                websiteAdapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshUi() {
        findViewById(R.id.tyke_item_layout).setVisibility(View.GONE);
        findViewById(R.id.preteen_item_layout).setVisibility(View.GONE);
        findViewById(R.id.teen_item_layout).setVisibility(View.GONE);
        findViewById(R.id.adult_item_layout).setVisibility(View.GONE);

        if (tabLayout != null) {
            // The level is passed even when null; the tab colours are reset on every refresh.
            int[] colors = viewModel.getFilterLevelColors(this, filterLevel);
            tabIndicatorColor = colors[0];
            tabTextColor = colors[1];
            tabLayout.setSelectedTabIndicatorColor(tabIndicatorColor);
            tabLayout.setTabTextColors(tabTextColor, tabIndicatorColor);
        }

        // This runs on every observer emission, so the analytics event fires each time the UI
        // refreshes, not once per screen.
        if (filterLevel != null) {
            View itemLayout = null;

            switch (filterLevel) {
                case TYKE:
                    AnalyticsTracker.getInstance().trackEvent("CategoryParentControl",
                            "ActionParentControlFilterLevel", "Child");
                    itemLayout = findViewById(R.id.tyke_item_layout);
                    itemLayout.setVisibility(View.VISIBLE);
                    break;
                case PRE_TEEN:
                    AnalyticsTracker.getInstance().trackEvent("CategoryParentControl",
                            "ActionParentControlFilterLevel", "PreTeen");
                    itemLayout = findViewById(R.id.preteen_item_layout);
                    itemLayout.setVisibility(View.VISIBLE);
                    break;
                case TEEN:
                    AnalyticsTracker.getInstance().trackEvent("CategoryParentControl",
                            "ActionParentControlFilterLevel", "Teen");
                    itemLayout = findViewById(R.id.teen_item_layout);
                    itemLayout.setVisibility(View.VISIBLE);
                    break;
                case ADULT:
                    AnalyticsTracker.getInstance().trackEvent("CategoryParentControl",
                            "ActionParentControlFilterLevel", "Adult");
                    itemLayout = findViewById(R.id.adult_item_layout);
                    itemLayout.setVisibility(View.VISIBLE);
                    break;
                // A level outside the four cases leaves every level layout hidden.
                default:
                    break;
            }
        } else {
            // A null level is handled like TYKE: same "Child" event and the tyke layout.
            AnalyticsTracker.getInstance().trackEvent("CategoryParentControl",
                    "ActionParentControlFilterLevel", "Child");
            findViewById(R.id.tyke_item_layout).setVisibility(View.VISIBLE);
        }

        categoriesAdapter.notifyDataSetChanged();
        websiteAdapter.notifyDataSetChanged();
        defaultCategoriesAdapter.notifyDataSetChanged();

        // Same visibility rules as switchTab but without flipping the flag, so the current tab is
        // redrawn with the new data.
        if (categoriesSelected) {
            if (categoryItems.size() == 0 && defaultCategoryItems.size() == 0) {
                emptyTextView.setText(categoryEmptyText);
                categoryEmptyView.setVisibility(View.VISIBLE);
                categoriesView.setVisibility(View.GONE);
                websiteView.setVisibility(View.GONE);

            } else {
                categoryEmptyView.setVisibility(View.GONE);
                categoriesView.setVisibility(View.VISIBLE);
                websiteView.setVisibility(View.GONE);
            }
        } else {
            if (websiteItems.size() == 0){
                emptyTextView.setText(websiteEmptyText);
                categoryEmptyView.setVisibility(View.VISIBLE);
                categoriesView.setVisibility(View.GONE);
                websiteView.setVisibility(View.GONE);
            } else {
                categoryEmptyView.setVisibility(View.GONE);
                categoriesView.setVisibility(View.GONE);
                websiteView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the app start state is 0, returns before the layout, view model or views are set
        // up, so no other method here may run. onResume makes the same check.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_client_device_owner_filter);

        // The view model must exist before observeData subscribes to it.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(FilterViewModel.class);

        context = this;
        setupToolbar();
        // initViews has to run before observeData, because the observers use the adapters,
        // tabLayout and the empty views.
        initViews();
        observeData();

        StatusBarHelper.setStatusBarColor(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_edit, menu);
        // Hides the cancel item so the menu offers edit.
        menu.findItem(R.id.common_cancel).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Edit does nothing unless the base activity holds an owner to pass along.
        if (menuItem.getItemId() == R.id.common_edit && getUpdatedOwner() != null) {
            // edit
            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks",
                    "ActionParentCtrlFilterLevel", "ParentCtrlFilterLevelEdit");

            // Opens the owner editor for a result with request code 17 and a true flag.
            startActivityWithOwnerForResult(ClientOwnerFilterActivity.class, 17, true);
        }
        // Always falls through to the base class, so its handling of other items still runs.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen tracking is skipped under the same start-state condition that ended onCreate
        // early.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        AnalyticsTracker.getInstance().trackScreen("ScreenParentCtrlFilterLevel");
    }
}
