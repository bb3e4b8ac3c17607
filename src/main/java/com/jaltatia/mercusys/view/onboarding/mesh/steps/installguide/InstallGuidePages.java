/*
 * Supplies the page list for the install guide pager: the pages inherited from MeshPagerFactory,
 * followed by five guide pages built here. Each page pairs a shared pager layout with a
 * MeshPageViewModel holding its content stub, texts and back icon. It also carries a map of
 * navigation actions keyed by the control that triggers them. Strings are resolved from the given
 * Context while the pages are built, so that context must be able to read the app's resources. No
 * route resolves to a fragment here.
 */
package com.jaltatia.mercusys.view.onboarding.mesh.steps.installguide;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.mesh.pager.DefaultPagerPageViewModel;
import com.jaltatia.mercusys.view.onboarding.mesh.pager.MeshPagerFactory;
import com.jaltatia.mercusys.view.onboarding.mesh.pager.PageNavigationActions;
import com.jaltatia.mercusys.view.onboarding.mesh.steps.MeshPageViewModel;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.action.NavigationType;

import java.util.ArrayList;
import java.util.List;

public class InstallGuidePages extends MeshPagerFactory {
    /**
     * Holds the list returned by the most recent loadPages call, inherited pages included.
     */
    private List<DefaultPagerPageViewModel<MeshPageViewModel>> pages;

    /**
     * Returns null for every route, including the modal routes named in the bottom-tip actions
     * below.
     */
    @Override
    public Fragment createFragmentByRoute(Context context, String route) {
        return null;
    }

    @Override
    public List<DefaultPagerPageViewModel<MeshPageViewModel>> loadPages(Context context) {
        // Copies the inherited pages into a new list before appending, so the five guide pages
        // always come after them; with no inherited pages, the guide pages sit at indices 0 to 4.
        ArrayList<DefaultPagerPageViewModel<MeshPageViewModel>> arrayList = new ArrayList(super.loadPages(context));
        this.pages = arrayList;
        arrayList.addAll(buildPages(context));
        return this.pages;
    }

    /**
     * Builds the five pages in display order. Every next button navigates forward, and pages two,
     * four and five also map their bottom tip to a modal-page action that names a route.
     */
    private List<DefaultPagerPageViewModel<MeshPageViewModel>> buildPages(Context context) {
        ArrayList arrayList = new ArrayList();
        DefaultPagerPageViewModel.Builder firstPage = new DefaultPagerPageViewModel.Builder();
        // One layout resource is shared by all five pages; only the content stub placed inside it
        // differs from page to page.
        Integer layoutRes = Integer.valueOf(R.layout.fragment_network_install_guide_vi);
        firstPage.setLayoutRes(layoutRes);
        MeshPageViewModel.Builder firstContent = new MeshPageViewModel.Builder();
        firstContent.setContentStubRes(R.layout.viewstub_install_guide_first_vi);
        firstContent.setTitle(context.getString(R.string.quicksetup_create_new_network_take_out_title));
        firstContent.setTip(context.getString(R.string.quicksetup_find_in_package_need_only_one));
        firstContent.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        firstContent.setButtonText(context.getString(R.string.common_next));
        firstPage.setContentModel(firstContent.build());
        // toMap flattens the builder's actions into the map form that the page model stores.
        PageNavigationActions.Builder firstActions = new PageNavigationActions.Builder();
        firstActions.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        firstPage.setNavigationActions(firstActions.build().toMap());
        arrayList.add(firstPage.build());
        DefaultPagerPageViewModel.Builder secondPage = new DefaultPagerPageViewModel.Builder();
        secondPage.setLayoutRes(layoutRes);
        MeshPageViewModel.Builder secondContent = new MeshPageViewModel.Builder();
        secondContent.setContentStubRes(R.layout.viewstub_install_guide_second_vi);
        secondContent.setTitle(context.getString(R.string.quicksetup_create_new_network_power_off_title));
        secondContent.setTip(context.getString(R.string.quicksetup_create_new_network_power_off));
        secondContent.setBottomTip(context.getString(R.string.quicksetup_create_new_network_no_modem));
        secondContent.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        secondContent.setButtonText(context.getString(R.string.common_next));
        secondPage.setContentModel(secondContent.build());
        PageNavigationActions.Builder secondActions = new PageNavigationActions.Builder();
        secondActions.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        // The bottom tip opens a modal page by route name instead of moving forward.
        secondActions.setBottomTipAction(new PageNavigationAction(NavigationType.NAVIGATE_MODAL_PAGE, "MODAL_NOT_HAVE_MODEM"));
        secondPage.setNavigationActions(secondActions.build().toMap());
        arrayList.add(secondPage.build());
        DefaultPagerPageViewModel.Builder thirdPage = new DefaultPagerPageViewModel.Builder();
        thirdPage.setLayoutRes(layoutRes);
        MeshPageViewModel.Builder thirdContent = new MeshPageViewModel.Builder();
        thirdContent.setContentStubRes(R.layout.viewstub_install_guide_third_vi);
        thirdContent.setTitle(context.getString(R.string.quicksetup_create_new_network_connect_your_modem_title));
        thirdContent.setTip(context.getString(R.string.quicksetup_create_new_network_connect_your_modem_new));
        thirdContent.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        thirdContent.setButtonText(context.getString(R.string.common_next));
        thirdPage.setContentModel(thirdContent.build());
        PageNavigationActions.Builder thirdActions = new PageNavigationActions.Builder();
        thirdActions.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        thirdPage.setNavigationActions(thirdActions.build().toMap());
        arrayList.add(thirdPage.build());
        // The fourth and fifth pages use their own button strings instead of common_next.
        DefaultPagerPageViewModel.Builder fourthPage = new DefaultPagerPageViewModel.Builder();
        fourthPage.setLayoutRes(layoutRes);
        MeshPageViewModel.Builder fourthContent = new MeshPageViewModel.Builder();
        fourthContent.setContentStubRes(R.layout.viewstub_install_guide_forth_vi);
        fourthContent.setTitle(context.getString(R.string.quicksetup_create_new_network_check_modem_title));
        fourthContent.setTip(context.getString(R.string.quicksetup_create_new_network_check_modem));
        fourthContent.setButtonText(context.getString(R.string.quicksetup_create_new_network_online_led_stable));
        fourthContent.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        fourthContent.setBottomTip(context.getString(R.string.quicksetup_create_new_network_bottom_led_blue));
        fourthPage.setContentModel(fourthContent.build());
        PageNavigationActions.Builder fourthActions = new PageNavigationActions.Builder();
        fourthActions.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        fourthActions.setBottomTipAction(new PageNavigationAction(NavigationType.NAVIGATE_MODAL_PAGE, "MODAL_NOT_SURE_HOW"));
        fourthPage.setNavigationActions(fourthActions.build().toMap());
        arrayList.add(fourthPage.build());
        // The fifth page sets no tip and adds a second stub through setFifthStubRes next to its
        // content stub.
        DefaultPagerPageViewModel.Builder fifthPage = new DefaultPagerPageViewModel.Builder();
        fifthPage.setLayoutRes(layoutRes);
        MeshPageViewModel.Builder fifthContent = new MeshPageViewModel.Builder();
        fifthContent.setContentStubRes(R.layout.viewstub_install_guide_fifth_vi);
        fifthContent.setFifthStubRes(R.layout.fragment_common_introduce_led_bottom_v2);
        fifthContent.setTitle(context.getString(R.string.quicksetup_create_new_network_take_out_title_v2));
        fifthContent.setButtonText(context.getString(R.string.quicksetup_create_new_network_led_blue));
        fifthContent.setBottomTip(context.getString(R.string.quicksetup_create_new_network_led_meet));
        fifthContent.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        fifthPage.setContentModel(fifthContent.build());
        PageNavigationActions.Builder fifthActions = new PageNavigationActions.Builder();
        fifthActions.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        fifthActions.setBottomTipAction(new PageNavigationAction(NavigationType.NAVIGATE_MODAL_PAGE, "MODAL_LED_NOT_PULSING_BLUE"));
        fifthPage.setNavigationActions(fifthActions.build().toMap());
        // The order of the add calls fixes the order in which the pager shows the pages.
        arrayList.add(fifthPage.build());
        return arrayList;
    }
}
