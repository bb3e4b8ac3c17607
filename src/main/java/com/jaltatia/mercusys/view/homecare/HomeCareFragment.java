/*
 * Hosts the home care screen: it installs its own toolbar as the activity's action bar and shows
 * one child fragment, picked by class name, inside home_care_container. Child instances are
 * created with Fragment.instantiate, kept in fragmentCache by class name, and swapped by hiding
 * and showing them in the child fragment manager, while currentFragment tracks the one on screen.
 * On a fresh start onViewCreated calls switchFragment with the trend-micro class. After a restore
 * it reads the class name written by onSaveInstanceState and calls showChildFragment instead. Once
 * the activity exists, each non-null network update runs refreshHomeCare. The homeCareEnabled and
 * showSubscribeMenu flags decide which options menu is inflated.
 */
package com.jaltatia.mercusys.view.homecare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.setup.AppPreferences;
import app.core.util.display.DisplayUtils;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.monthlyreport.M6MonthlyReportActivity;
import com.jaltatia.mercusys.viewmodel.dashboard.HomeCareViewModel;
import app.core.ui.viewmodel.ViewModelFactory;
import app.core.analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HomeCareFragment extends BaseFragment {
   /**
    * Fully qualified class name that serves three roles: the fragmentCache key, the child
    * fragment's tag, and the default selection when nothing was saved.
    */
   private static final String trendMicroFragmentClassName = HomeCareTrendMicroFragment.class.getName();
   @BindView(R.id.toolbar)
   Toolbar mToolbar;
   @BindView(R.id.toolbar_title)
   TextView mToolbarTitle;
   /**
    * Maps a child class name to its instance, so switching back to a class reuses the same
    * fragment instead of creating another.
    */
   private Map<String, BaseFragment> fragmentCache;
   /**
    * Last enabled value read from the view model. It starts false, so the first refresh that
    * reports true resets the title and the action bar.
    */
   private boolean homeCareEnabled;
   private HomeCareViewModel viewModel;
   private boolean showSubscribeMenu;
   private MenuItem subscribeMenuItem;
   /**
    * Set to true in the constructor and applied to both the visibility and the enabled state of
    * the subscribe item.
    */
   private boolean subscribeMenuVisible;
   /**
    * Null until onViewCreated runs either switchFragment or showChildFragment; onHiddenChanged
    * dereferences it.
    */
   private BaseFragment currentFragment;

   public HomeCareFragment() {
      subscribeMenuVisible = true;
      fragmentCache = new HashMap();
      currentFragment = null;
   }

   /**
    * Restore path: the child manager already holds restored fragments but the cache starts empty.
    * A restored trend-micro child is put back in the cache, so the lookup below finds it instead
    * of creating a second one. Every fragment in the manager is hidden before the selected one is
    * handled.
    */
   private void showChildFragment(String childFragment) {
      BaseFragment fragment;
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      Iterator fragmentIterator = getChildFragmentManager().getFragments().iterator();

      while(fragmentIterator.hasNext()) {
         Fragment tmpFragment = (Fragment)fragmentIterator.next();
         if(tmpFragment instanceof HomeCareTrendMicroFragment) {
            fragmentCache.put(trendMicroFragmentClassName, (BaseFragment)tmpFragment);
         }

         transaction.hide(tmpFragment);
      }

      // For a saved trend-micro name, the entry put in the loop above is found here; any name
      // missing from the cache gets a fresh instance.
      currentFragment = fragmentCache.get(childFragment);
      if(currentFragment == null) {
         fragment = (BaseFragment)Fragment.instantiate(getContext(), childFragment);
         currentFragment = fragment;
         fragmentCache.put(childFragment, fragment);
      }

      // An instance already in the manager is shown. A new one is added with childFragment as its
      // tag.
      if(currentFragment.isAdded()) {
         transaction.show(currentFragment);
      } else {
         transaction.add(R.id.home_care_container, currentFragment, childFragment);
      }

      transaction.commit();
   }

   private void observeViewModel() {
      // Bound to the view lifecycle, so the observer is dropped when the view is destroyed; null
      // network values are ignored.
      viewModel.getNetworkLiveData().observe(getViewLifecycleOwner(), (networkBean) -> {
         if(networkBean != null) {
            refreshHomeCare();
         }

      });
   }

   private void switchFragment(String fragmentName, String fragmentTag) {
      // Nothing happens, not even the title update, when the current child already has the
      // requested class; for example, a second refresh with the trend-micro name returns without a
      // transaction.
      if(currentFragment == null || !currentFragment.getClass().getName().equals(fragmentName)) {
         mToolbarTitle.setText(R.string.m6_setting_home_care_setting);

         BaseFragment fragmentTo;
         // The for loop is only a cache lookup: on a miss the body creates the fragment, the
         // update clause stores it, and the condition then ends the loop; on a hit the body never
         // runs.
         for(fragmentTo = fragmentCache.get(fragmentName); fragmentTo == null; fragmentCache.put(fragmentName, fragmentTo)) {
            fragmentTo = (BaseFragment)Fragment.instantiate(getContext(), fragmentName);
         }

         FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
         // currentFragment is null only before the first switch, so the first call has nothing to
         // hide.
         if(currentFragment != null) {
            transaction.hide(currentFragment);
         }

         if(fragmentTo.isAdded()) {
            transaction.show(fragmentTo);
         } else {
            transaction.add(R.id.home_care_container, fragmentTo, fragmentTag);
         }

         transaction.commit();
         // Set after the switch, so the next call compares against this class.
         currentFragment = fragmentTo;
      }

   }

   /**
    * Resets the title and the action bar only when the enabled flag changes. For example, a
    * false-to-true change applies them once, and later updates that stay true skip straight to the
    * switch.
    */
   private void refreshHomeCare() {
      boolean isHomeCareEnable = viewModel.isHomeCareEnabled();
      String fragmentName = trendMicroFragmentClassName;
      if(homeCareEnabled != isHomeCareEnable) {
         homeCareEnabled = isHomeCareEnable;
         if(getActivity() != null) {
            mToolbarTitle.setText(R.string.m6_setting_home_care_setting);
            ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
         }
      }

      // The class name is passed as both the class and the tag, matching the tag that
      // showChildFragment uses.
      switchFragment(fragmentName, fragmentName);
   }

   @Override
   public void onActivityCreated(@Nullable Bundle bundle) {
      super.onActivityCreated(bundle);
      // Runs after onCreateView, so viewModel is set and the view lifecycle owner exists when the
      // observer is registered.
      observeViewModel();
   }

   @Override
   public void onCreate(@Nullable Bundle bundle) {
      super.onCreate(bundle);
      // Without this call the framework does not invoke onCreateOptionsMenu for this fragment.
      setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
      // Clearing first means only this fragment's items remain. The subscribe menu wins over
      // homeCareEnabled, and when neither flag is set the menu stays empty.
      menu.clear();
      if(showSubscribeMenu) {
         menuInflater.inflate(R.menu.menu_home_care_subscribe, menu);
         subscribeMenuItem = menu.findItem(R.id.homecare_subscribe);
         // Clicks on an item's action view do not reach onOptionsItemSelected on their own, so
         // this listener forwards them.
         subscribeMenuItem.getActionView().setOnClickListener((v) -> {
            onOptionsItemSelected(subscribeMenuItem);
         });
         subscribeMenuItem.setVisible(subscribeMenuVisible);
         subscribeMenuItem.setEnabled(subscribeMenuVisible);
      } else if(homeCareEnabled) {
         menuInflater.inflate(R.menu.menu_home_care, menu);
      }

      super.onCreateOptionsMenu(menu, menuInflater);
   }

   @Override
   public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
      // The provider is scoped to this fragment, so the trend-micro child obtains its own
      // HomeCareViewModel through its own provider call.
      viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(HomeCareViewModel.class);
      return layoutInflater.inflate(R.layout.fragment_home_care, viewGroup, false);
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // When the fragment is shown again, its toolbar becomes the action bar once more.
      if(!hidden && getActivity() != null) {
         ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
      }

      // Forwards the hidden state to the visible child; this relies on currentFragment having been
      // set in onViewCreated.
      currentFragment.onHiddenChanged(hidden);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The monthly report item logs an analytics event and then opens the report screen; all
      // other items go to the superclass.
      if(item.getItemId() == R.id.monthly_report) {
         AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionSettings", "SettingsMonthlyReport");
         openActivity(M6MonthlyReportActivity.class);
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // When no child was chosen, nothing is saved and a restore falls back to the trend-micro
      // default.
      if(currentFragment != null) {
         outState.putString("home_care_current_fragment", currentFragment.getClass().getName());
      }

   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle bundle) {
      super.onViewCreated(view, bundle);
      ButterKnife.bind(this, view);
      // Clears the built-in title so that only toolbar_title carries text.
      mToolbar.setTitle("");
      // Picks the navigation icon according to the laboratory-seen preference.
      mToolbar.setNavigationIcon(AppPreferences.getInstance().isLaboratorySeen()?R.mipmap.ic_hamburger_common:R.drawable.shape_hamburger_common);
      if(getActivity() != null) {
         ((AppCompatActivity)getActivity()).setSupportActionBar(mToolbar);
      }

      // In full screen the toolbar is pushed below the status bar by a top margin equal to the
      // status bar height; the cast assumes the toolbar sits in a LinearLayout.
      if(isFullScreen()) {
         LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mToolbar.getLayoutParams();
         layoutParams.topMargin = DisplayUtils.getStatusBarHeight(getContext());
         mToolbar.setLayoutParams(layoutParams);
      }

      String lastSel = HomeCareFragment.trendMicroFragmentClassName;
      // A null bundle means a fresh creation. Otherwise the saved class name, or the default when
      // the key is absent, goes through the restore path, which leaves the toolbar title unset.
      if(bundle == null) {
         switchFragment(lastSel, lastSel);
      } else {
         lastSel = bundle.getString("home_care_current_fragment", lastSel);
         showChildFragment(lastSel);
      }

      // The item exists only if the options menu was already created with the subscribe variant.
      if(subscribeMenuItem != null) {
         subscribeMenuItem.setVisible(subscribeMenuVisible);
      }

   }
}
