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

/**
 * Supplies the five install-guide pages. They all use one outer layout and differ only in content
 * stub, texts and actions.
 */
public class InstallGuidePages extends MeshPagerFactory {
    private List<DefaultPagerPageViewModel<MeshPageViewModel>> pages;

    /**
     * Every route yields null here.
     */
    @Override
    public Fragment createFragmentByRoute(Context context, String route) {
        return null;
    }

    @Override
    public List<DefaultPagerPageViewModel<MeshPageViewModel>> loadPages(Context context) {
        // Copies the base pages so that appending does not change the list super returned. The
        // base pages come first. With 2 base pages, the guide pages sit at indexes 2 to 6. Each
        // call replaces the pages field.
        ArrayList<DefaultPagerPageViewModel<MeshPageViewModel>> arrayList = new ArrayList(super.loadPages(context));
        this.pages = arrayList;
        arrayList.addAll(buildPages(context));
        return this.pages;
    }

    /**
     * List order is display order. Every page moves forward on next. Where a page sets a bottom
     * tip, it also sets a bottom-tip action that opens a modal by string key. Keys are plain
     * strings, so the compiler does not check them.
     */
    private List<DefaultPagerPageViewModel<MeshPageViewModel>> buildPages(Context context) {
        ArrayList arrayList = new ArrayList();
        DefaultPagerPageViewModel.Builder builder = new DefaultPagerPageViewModel.Builder();
        // Boxed once and reused for all five pages.
        Integer valueOf = Integer.valueOf(R.layout.fragment_network_install_guide_vi);
        builder.setLayoutRes(valueOf);
        MeshPageViewModel.Builder builder2 = new MeshPageViewModel.Builder();
        builder2.setContentStubRes(R.layout.viewstub_install_guide_first_vi);
        builder2.setTitle(context.getString(R.string.quicksetup_create_new_network_take_out_title));
        builder2.setTip(context.getString(R.string.quicksetup_find_in_package_need_only_one));
        builder2.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        builder2.setButtonText(context.getString(R.string.common_next));
        builder.setContentModel(builder2.build());
        PageNavigationActions.Builder builder3 = new PageNavigationActions.Builder();
        builder3.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        builder.setNavigationActions(builder3.build().toMap());
        arrayList.add(builder.build());
        DefaultPagerPageViewModel.Builder builder4 = new DefaultPagerPageViewModel.Builder();
        builder4.setLayoutRes(valueOf);
        MeshPageViewModel.Builder builder5 = new MeshPageViewModel.Builder();
        builder5.setContentStubRes(R.layout.viewstub_install_guide_second_vi);
        builder5.setTitle(context.getString(R.string.quicksetup_create_new_network_power_off_title));
        builder5.setTip(context.getString(R.string.quicksetup_create_new_network_power_off));
        builder5.setBottomTip(context.getString(R.string.quicksetup_create_new_network_no_modem));
        builder5.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        builder5.setButtonText(context.getString(R.string.common_next));
        builder4.setContentModel(builder5.build());
        PageNavigationActions.Builder builder6 = new PageNavigationActions.Builder();
        builder6.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        // Paired with the bottom tip set on the second page.
        builder6.setBottomTipAction(new PageNavigationAction(NavigationType.NAVIGATE_MODAL_PAGE, "MODAL_NOT_HAVE_MODEM"));
        builder4.setNavigationActions(builder6.build().toMap());
        arrayList.add(builder4.build());
        DefaultPagerPageViewModel.Builder builder7 = new DefaultPagerPageViewModel.Builder();
        builder7.setLayoutRes(valueOf);
        MeshPageViewModel.Builder builder8 = new MeshPageViewModel.Builder();
        builder8.setContentStubRes(R.layout.viewstub_install_guide_third_vi);
        builder8.setTitle(context.getString(R.string.quicksetup_create_new_network_connect_your_modem_title));
        builder8.setTip(context.getString(R.string.quicksetup_create_new_network_connect_your_modem_new));
        builder8.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        builder8.setButtonText(context.getString(R.string.common_next));
        builder7.setContentModel(builder8.build());
        PageNavigationActions.Builder builder9 = new PageNavigationActions.Builder();
        builder9.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        builder7.setNavigationActions(builder9.build().toMap());
        arrayList.add(builder7.build());
        DefaultPagerPageViewModel.Builder builder10 = new DefaultPagerPageViewModel.Builder();
        builder10.setLayoutRes(valueOf);
        MeshPageViewModel.Builder builder11 = new MeshPageViewModel.Builder();
        // The fourth page sets its button text and bottom tip together with the modal action
        // below.
        builder11.setContentStubRes(R.layout.viewstub_install_guide_forth_vi);
        builder11.setTitle(context.getString(R.string.quicksetup_create_new_network_check_modem_title));
        builder11.setTip(context.getString(R.string.quicksetup_create_new_network_check_modem));
        // The last two pages use confirmation text on the button instead of common_next.
        builder11.setButtonText(context.getString(R.string.quicksetup_create_new_network_online_led_stable));
        builder11.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        builder11.setBottomTip(context.getString(R.string.quicksetup_create_new_network_bottom_led_blue));
        builder10.setContentModel(builder11.build());
        PageNavigationActions.Builder builder12 = new PageNavigationActions.Builder();
        builder12.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        builder12.setBottomTipAction(new PageNavigationAction(NavigationType.NAVIGATE_MODAL_PAGE, "MODAL_NOT_SURE_HOW"));
        builder10.setNavigationActions(builder12.build().toMap());
        arrayList.add(builder10.build());
        DefaultPagerPageViewModel.Builder builder13 = new DefaultPagerPageViewModel.Builder();
        builder13.setLayoutRes(valueOf);
        MeshPageViewModel.Builder builder14 = new MeshPageViewModel.Builder();
        // The fifth page is the only one with a second stub and the only one with no tip.
        builder14.setContentStubRes(R.layout.viewstub_install_guide_fifth_vi);
        builder14.setFifthStubRes(R.layout.fragment_common_introduce_led_bottom_v2);
        builder14.setTitle(context.getString(R.string.quicksetup_create_new_network_take_out_title_v2));
        builder14.setButtonText(context.getString(R.string.quicksetup_create_new_network_led_blue));
        builder14.setBottomTip(context.getString(R.string.quicksetup_create_new_network_led_meet));
        builder14.setBackIconRes(R.mipmap.ic_arrow_line_start_primary);
        builder13.setContentModel(builder14.build());
        PageNavigationActions.Builder builder15 = new PageNavigationActions.Builder();
        builder15.setNextAction(new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        builder15.setBottomTipAction(new PageNavigationAction(NavigationType.NAVIGATE_MODAL_PAGE, "MODAL_LED_NOT_PULSING_BLUE"));
        builder13.setNavigationActions(builder15.build().toMap());
        arrayList.add(builder13.build());
        return arrayList;
    }
}
