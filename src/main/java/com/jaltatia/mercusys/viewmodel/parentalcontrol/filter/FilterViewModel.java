/*
 * Supports the filter level screens. It reshapes the per-level category and website lists held in
 * RuleItem maps, decides whether a chosen filter differs from the owner saved in the repository,
 * saves a new level, and picks display colors for each level. The list helpers change the maps and
 * lists passed to them instead of returning new ones, so the caller's collections carry the
 * result. After a successful save, the owner is looked up again in the repository's owner list,
 * stored in selectedOwner through BeanCopier.copy, and reported to analytics. The remaining
 * getters pass repository LiveData straight through.
 */
package com.jaltatia.mercusys.viewmodel.parentalcontrol.filter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.device.features.NetworkStateBase;
import app.common.model.enums.FilterCategoryStatus;
import app.common.model.enums.FilterLevel;
import app.setup.BeanCopier;
import app.parentalcontrol.RuleItem;
import app.core.ui.viewmodel.BaseViewModel;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.ParentalControlEvent;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.DefaultFilterLevelDetailBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerClientBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshParentalControlRepository;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.viewmodel.ViewModelProviders;
import com.jaltatia.mercusys.core.analysis.AnalyticsManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterViewModel extends BaseViewModel {
    /**
     * Outcome of saveFilterLevel: true after the repository emits, false on error.
     */
    private MutableLiveData<Boolean> updateSuccess = new MutableLiveData<>();
    private MeshParentalControlRepository parentalControlRepository;
    /**
     * Set by selectOwner after a save. It keeps its previous value when the saved owner's id is
     * not in the repository list.
     */
    private OwnerBean selectedOwner;

    public FilterViewModel(Application application, NetworkStateBase networkState) {
        super(application, networkState);
        parentalControlRepository = ViewModelProviders.get(networkState, MeshParentalControlRepository.class);
    }

    public int getRuleLimit() {
        return parentalControlRepository.getMaxBlockWebsiteCount();
    }

    /**
     * Resets one level to its default categories. The level's filter list becomes exactly the
     * defaults, flagged true. Earlier entries that are not defaults move to the level-2 filter
     * list flagged false, after the defaults are removed from that list. Websites not already in
     * the level-2 web list are then appended. For example, filters [a, b], defaults [b, c] and
     * level-2 filters [c, d] give filters [b, c] and level-2 filters [d, a].
     */
    public void updateLevelLists(FilterLevel level,
                                 Map<FilterLevel, List<RuleItem>> filtersMap,
                                 Map<FilterLevel, List<RuleItem>> filterLevel2Map,
                                 Map<FilterLevel, List<RuleItem>> webListLevel2Map,
                                 List<String> defaultLevelFilterList,
                                 List<String> websiteList) {
        // A null level or map makes the call a no-op. A level missing from only one map just skips
        // that map's step.
        if (level == null || filtersMap == null || filterLevel2Map == null || webListLevel2Map == null) {
            return;
        }

        List<RuleItem> filterList = filtersMap.get(level);
        List<RuleItem> level2FilterList = filterLevel2Map.get(level);
        List<RuleItem> level2WebList = webListLevel2Map.get(level);

        List<RuleItem> tmpList = new ArrayList<>();
        if (filterList != null) {
            for (RuleItem ruleItem : filterList) {
                // Copies only the names, flagged false, so the original list can be cleared while
                // its names survive for the level-2 list.
                RuleItem tmpItem = new RuleItem(ruleItem.getName(), false);
                tmpList.add(tmpItem);
            }
            filterList.clear();

            for (String item : defaultLevelFilterList) {
                filterList.add(new RuleItem(item, true));

                // Drops the default from the carried-over names, so a category is never both
                // default and level-2.
                removeCategory(tmpList, item);
            }
        }

        if (level2FilterList != null) {
            for (String item : defaultLevelFilterList) {
                removeCategory(level2FilterList, item);
            }

            level2FilterList.addAll(tmpList);
        }

        if (level2WebList != null) {
            List<RuleItem> itemList = new ArrayList<>();
            // Duplicates are checked by exact name against the existing level-2 list only, so a
            // domain repeated within websiteList is appended once per repeat.
            for (String domain : websiteList) {
                boolean found = false;
                for (RuleItem item : level2WebList) {
                    if (domain.equals(item.getName())) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    itemList.add(new RuleItem(domain, true, true));
                }
            }

            level2WebList.addAll(itemList);
        }
    }

    /**
     * Builds the blocked, allowed and website maps into local maps that are dropped afterwards.
     * The only lasting effect is the new-category entries that buildFilterState writes into
     * filtersMap.
     */
    public void loadFilterState(Map<FilterLevel, List<RuleItem>> filtersMap,
                                Map<FilterLevel, DefaultFilterLevelDetailBean> defaultFilters) {

        if (filtersMap != null && defaultFilters != null) {
            Map<FilterLevel, List<RuleItem>> blockedMap = new HashMap<>();
            Map<FilterLevel, List<RuleItem>> allowedMap = new HashMap<>();
            Map<FilterLevel, List<RuleItem>> websiteMap = new HashMap<>();

            buildFilterState(blockedMap, allowedMap, websiteMap, filtersMap, defaultFilters);
        }
    }

    /**
     * For each level in defaultFilters, splits the level's category status map into blocked
     * RuleItems (flagged true) and the rest (flagged false), and turns its website list into
     * RuleItems, storing each under that level in the three output maps. It then compares TYKE,
     * PRE_TEEN and TEEN against ADULT. Any null argument skips all of this.
     */
    public void buildFilterState(Map<FilterLevel, List<RuleItem>> blockedMap,
                                 Map<FilterLevel, List<RuleItem>> allowedMap,
                                 Map<FilterLevel, List<RuleItem>> websiteMap,
                                 Map<FilterLevel, List<RuleItem>> filterLevelMap,
                                 Map<FilterLevel, DefaultFilterLevelDetailBean> defaultFilters) {
        if (blockedMap != null && allowedMap != null && websiteMap != null && filterLevelMap != null && defaultFilters != null) {
            Iterator<FilterLevel> it = defaultFilters.keySet().iterator();
            while (it.hasNext()) {
                FilterLevel level = it.next();

                DefaultFilterLevelDetailBean detailBean = defaultFilters.get(level);
                // Each level's detail bean, its status map and its website list are used without
                // null checks, so defaultFilters must hold complete beans.
                Map<String, FilterCategoryStatus> filterMap = detailBean.getCategoriesStatusMap();

                List<RuleItem> blockedItemList = new ArrayList<>();
                List<RuleItem> allowedItemList = new ArrayList<>();

                Iterator<String> filterIt = filterMap.keySet().iterator();
                while (filterIt.hasNext()) {
                    String key = filterIt.next();
                    FilterCategoryStatus status = filterMap.get(key);

                    // Any status other than BLOCKED, including null, counts as allowed.
                    if (FilterCategoryStatus.BLOCKED == status) {
                        blockedItemList.add(new RuleItem(key, true));
                    } else {
                        allowedItemList.add(new RuleItem(key, false));
                    }
                }

                blockedMap.put(level, blockedItemList);
                allowedMap.put(level, allowedItemList);

                List<RuleItem> ruleItemList = new ArrayList<>();
                List<String> websiteList = detailBean.getWebsiteList();
                for (String item : websiteList) {
                    ruleItemList.add(new RuleItem(item, true, true));
                }

                websiteMap.put(level, ruleItemList);
            }

            // merge category
            mergeFilterCategories(FilterLevel.TYKE, blockedMap, allowedMap, filterLevelMap);

            // Each child level is compared with ADULT on its own, and ADULT is never a target. A
            // level missing from defaultFilters merges to an empty list, so every ADULT category
            // counts as new for it. If ADULT is missing, nothing is added.
            mergeFilterCategories(FilterLevel.PRE_TEEN, blockedMap, allowedMap, filterLevelMap);

            mergeFilterCategories(FilterLevel.TEEN, blockedMap, allowedMap, filterLevelMap);

        }

    }

    /**
     * Merges the blocked and allowed entries of the target level and of ADULT, then records the
     * ADULT categories the target lacks.
     */
    private void mergeFilterCategories(FilterLevel filterLevel,
                                       Map<FilterLevel, List<RuleItem>> blockedMap,
                                       Map<FilterLevel, List<RuleItem>> allowedMap,
                                       Map<FilterLevel, List<RuleItem>> filterLevelMap) {
        List<RuleItem> levelList = mergeLevelEntries(filterLevel, blockedMap, allowedMap);
        List<RuleItem> adultList = mergeLevelEntries(FilterLevel.ADULT, blockedMap, allowedMap);

        collectNewCategories(filterLevel, filterLevelMap, levelList, adultList);
    }

    /**
     * Returns true when ownerId is empty, when the owner is not in the repository list, or when
     * its level differs. It returns false when the owner has no detail bean. Otherwise it returns
     * true only if the category names or website names differ as multisets.
     */
    public boolean hasFilterChanged(String ownerId, FilterLevel selectedLevel, List<String> levelList, List<String> websiteList){
        if(!TextUtils.isEmpty(ownerId)){
            OwnerBean ownerBean = findOwnerBeanById(parentalControlRepository.getOwnerList(), ownerId);

            if(ownerBean != null){
                // FilterLevel is an enum, so comparing references matches comparing values.
                if(ownerBean.getFilterLevel() != selectedLevel){
                    return true;
                }else if(ownerBean.getFilterLevelDetailBean() != null) {
                    if(!sameStrings(ownerBean.getFilterLevelDetailBean().getCategoryList(), levelList)){
                        return true;
                    }else if(!sameStrings(ownerBean.getFilterLevelDetailBean().getWebsiteList(), websiteList)){
                        return true;
                    }

                    return false;
                }

                return false;
            }
            return true;
        }

        return true;
    }

    /**
     * Compares the lists ignoring order but counting duplicates, and sorts both in place, so the
     * lists passed in come back sorted. For example, [b, a] equals [a, b], but [a, a] does not
     * equal [a, b], and two empty lists are equal.
     */
    private boolean sameStrings(List<String> src, List<String> dst){
        if(src.size() == dst.size() && src.size()>0){
            Collections.sort(src);
            Collections.sort(dst);

            for(int i=0; i<src.size(); ++i){
               if(!src.get(i).equals(dst.get(i))){
                   return false;
               }
            }
        }else if(src.size()>0 || dst.size()>0){
            return false;
        }

        return true;
    }

    /**
     * Linear search that returns the first owner with the id, or null.
     */
    private OwnerBean findOwnerBeanById(List<OwnerBean> ownerBeans, String ownerId){
       for(OwnerBean ownerBean : ownerBeans){
           if(ownerId.equals(ownerBean.getOwnerId())){
               return ownerBean;
           }
       }

       return null;
    }

    /**
     * Blocked entries come before allowed ones. A level missing from either map adds nothing from
     * that map.
     */
    private List<RuleItem> mergeLevelEntries(FilterLevel level,
                                             Map<FilterLevel, List<RuleItem>> blockedMap,
                                             Map<FilterLevel, List<RuleItem>> allowedMap) {
        List<RuleItem> merged = new ArrayList<>();
        if (blockedMap.get(level) != null)
            merged.addAll(blockedMap.get(level));
        if (allowedMap.get(level) != null)
            merged.addAll(allowedMap.get(level));
        return merged;
    }

    /**
     * Collects, flagged true, the ADULT categories whose names do not appear in the target level.
     * For example, ADULT [x, y, z] against target [x] stores [y, z].
     */
    private void collectNewCategories(FilterLevel targetLevel,
                                      Map<FilterLevel, List<RuleItem>> filterLevelMap,
                                      List<RuleItem> sourceList,
                                      List<RuleItem> adultList) {
        if (sourceList == null || adultList == null)
            return;
        List<RuleItem> newCategories = new ArrayList<>();
        // 1. find level filter exists or not
        for (RuleItem adultItem : adultList) {
            boolean exits = false;
            for (RuleItem sourceItem : sourceList) {
                if (sourceItem.getName().equals(adultItem.getName())) {
                    exits = true;
                    break;
                }
            }
            if (!exits) {
                newCategories.add(new RuleItem(adultItem.getName(), true));
            }
        }

        // Stores only when something was found. Otherwise any existing entry for targetLevel in
        // filterLevelMap is left untouched.
        if (newCategories.size() > 0) {
            filterLevelMap.put(targetLevel, newCategories);
        }
    }

    /**
     * Removes only the first item whose name equals category. Null or empty lists and empty
     * categories are ignored.
     */
    private void removeCategory(List<RuleItem> ruleItemList, String category) {
        if (ruleItemList == null || ruleItemList.size() <= 0 || TextUtils.isEmpty(category))
            return;

        int index = -1;
        for (int i = 0; i < ruleItemList.size(); i++) {
            RuleItem item = ruleItemList.get(i);
            if (category.equals(item.getName())) {
                index = i;
                break;
            }
        }

        if (index >= 0 && index < ruleItemList.size()) {
            ruleItemList.remove(index);
        }
    }

    public LiveData<OwnerBean> getOwner() {
        return parentalControlRepository.getOwnerLiveData();
    }

    public LiveData<Map<FilterLevel, DefaultFilterLevelDetailBean>> getFilterLevelDetails() {
        return parentalControlRepository.getDefaultFilterLevelLiveData();
    }

    public LiveData<List<String>> getWebsiteAppList() {
        return parentalControlRepository.getWebsiteAppListLiveData();
    }

    public LiveData<Boolean> getLoadingState() {
        return parentalControlRepository.getSetupLiveData();
    }

    public LiveData<Boolean> getUpdateSuccess() {
        return updateSuccess;
    }

    /**
     * Needs a non-null filter detail bean on the owner, since its category and website lists are
     * read without checks.
     */
    public void saveFilterLevel(final OwnerBean ownerBean) {
        String ownerId = ownerBean.getOwnerId();
        FilterLevel filterLevel = ownerBean.getFilterLevel();
        List<String> categoryList = ownerBean.getFilterLevelDetailBean().getCategoryList();
        List<String> webList = ownerBean.getFilterLevelDetailBean().getWebsiteList();
        parentalControlRepository.modifyFilterLevel(ownerId, filterLevel, categoryList, webList)
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Publishes true before the owner is looked up again. Analytics then
                        // reports the repository's copy of the owner, not the argument.
                        updateSuccess.setValue(true);
                        selectOwner(ownerBean.getOwnerId());
                        // If the id was not found, the owner selected by an earlier save is
                        // reported again. If none was ever selected, updateClientCache skips the
                        // call because selectedOwner is null.
                        updateClientCache(selectedOwner);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        updateSuccess.setValue(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void selectOwner(String ownerId) {
        List<OwnerBean> ownerBeans = new ArrayList<>();
        // Iterates over a new list holding the repository's current owners.
        ownerBeans.addAll(parentalControlRepository.getOwnerList());
        for (OwnerBean ownerBean : ownerBeans) {
            if (ownerBean.getOwnerId().equals(ownerId)) {
                selectedOwner = BeanCopier.copy(ownerBean);
                return;
            }
        }
    }

    /**
     * Converts the owner's client entries the same way as DeviceViewModel.saveOwnerToCache: owner
     * id, name, MAC and, when present, type. It then reports the one owner and those clients to
     * analytics, and skips owners with no id.
     */
    private void updateClientCache(OwnerBean selectedOwner) {
        if (selectedOwner != null && !TextUtils.isEmpty(selectedOwner.getOwnerId())) {
            List<OwnerBean> ownerBeans = Arrays.asList(selectedOwner);

            String ownerId = selectedOwner.getOwnerId();

            List<ClientBean> clients = new ArrayList<>();
            for (OwnerClientBean clientBean : selectedOwner.getClientBean()) {
                ClientBean cb = new ClientBean();
                cb.setOwner_id(ownerId);
                if (clientBean.getClientType() != null)
                    cb.setClient_type(clientBean.getClientType().toString());

                cb.setName(clientBean.getName());
                cb.setMac(clientBean.getMacAddress());

                clients.add(cb);
            }

            AnalyticsManager.getInstance().trackParentControl(parentalControlRepository.getAccount(), ownerBeans, clients, false);
        }
    }

    /**
     * Returns the level's normal color and its _disable color as a two-element array. A null level
     * uses the child pair. A level outside the four cases leaves both entries 0.
     */
    public int[] getFilterLevelColors(Context context, FilterLevel level) {
        int[] colors = new int[2];
        if (level != null) {
            switch (level) {
                case TYKE:
                    colors[0] = ContextCompat.getColor(context, R.color.filter_level_child);
                    colors[1] = ContextCompat.getColor(context, R.color.filter_level_child_disable);
                    break;
                case PRE_TEEN:
                    colors[0] = ContextCompat.getColor(context, R.color.filter_level_pre_teen);
                    colors[1] = ContextCompat.getColor(context, R.color.filter_level_pre_teen_disable);
                    break;
                case TEEN:
                    colors[0] = ContextCompat.getColor(context, R.color.filter_level_teen);
                    colors[1] = ContextCompat.getColor(context, R.color.filter_level_teen_disable);
                    break;
                case ADULT:
                    colors[0] = ContextCompat.getColor(context, R.color.filter_level_adult);
                    colors[1] = ContextCompat.getColor(context, R.color.filter_level_adult_disable);
                    break;
            }
        } else {
            colors[0] = ContextCompat.getColor(context, R.color.filter_level_child);
            colors[1] = ContextCompat.getColor(context, R.color.filter_level_child_disable);
        }

        return colors;
    }

    /**
     * Returns the repository's event LiveData, the same one DeviceViewModel.postEvent writes and
     * OwnerDetailViewModel resets.
     */
    public MediatorLiveData<ParentalControlEvent> getEventLiveData() {
        return parentalControlRepository.getEventLiveData();
    }

}
