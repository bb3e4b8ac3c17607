/*
 * Builds the seven pages of the router onboarding guide, each a DefaultPagerPageViewModel wrapping
 * a RouterGuidePageViewModel and a map of button navigation actions. loadPages stores a weak
 * reference to the context, then buildPages calls one add method per page in a fixed order, and
 * the result replaces the contents of the pages field, which is returned. Icons and the
 * hardware-preparation layout come from the DeviceModel given to the constructor, with built-in
 * resources used when it is null. Modal-page actions take their tags from the inherited companion.
 */
package com.jaltatia.mercusys.view.onboarding.router.pager;

import android.content.Context;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.router.e.guide.GuideStep;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.ButtonActionsBuilder;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.RouterGuidePageBuilder;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.RouterGuidePageViewModel;
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.RouterPageContentBuilder;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.PageNavigationAction;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.action.NavigationType;
import com.jaltatia.mercusys.view.onboarding.template.pager.navigation.data.PageNavigationData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The provider to load pages for onboarding router.
 */
public final class RouterGuidePageProvider extends RouterGuidePagerFactory {

    /**
     * The same list instance is cleared and refilled by loadPages, so a list returned earlier
     * changes on the next load.
     */
    private final ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages = new ArrayList<>();
    private DeviceModel routerInfo;
    /**
     * Set only in loadPages and read by addPlugInModemPage. It is held weakly so the provider does
     * not keep the context alive, and the lookups are skipped once the context has been collected.
     */
    private WeakReference<Context> contextRef;

    public RouterGuidePageProvider(DeviceModel routerInfo) {
        this.routerInfo = routerInfo;
    }

    /**
     * Builds the LED check page: the primary button moves forward and the link opens the modal
     * page tagged by companion.getLedModalTag(). In each add method the parameter shadows the
     * pages field, so pages go into the list that buildPages passes in.
     */
    private void addLedPage(ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages) {
        DefaultPagerPageViewModel.Builder<RouterGuidePageViewModel> getBuilder = new DefaultPagerPageViewModel.Builder<>();
        getBuilder.setLayoutId(R.layout.fragment_router_onboarding_guide);

        RouterGuidePageBuilder ledInstruction = new RouterGuidePageBuilder();
        ledInstruction.setProgress(R.string.onboarding_router_check_rotuer_led);
        ledInstruction.setIconRes(R.string.onboarding_router_check_router_led_detail);
        // A null routerInfo selects the default LED illustration; otherwise the model supplies its
        // own icon.
        ledInstruction.setPosition((routerInfo != null) ?
            routerInfo.getCheckLedIcon() :
            R.mipmap.ill_router_check_led);

        ledInstruction.setTitleRes(R.string.onboarding_router_led_solid_on);
        ledInstruction.setDescriptionRes(R.string.onboarding_router_led_not_solid_on);

        getBuilder.setContent(ledInstruction.build());

        ButtonActionsBuilder buttonActionsBuilder = new ButtonActionsBuilder();
        buttonActionsBuilder.setPrimaryAction(
            new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        buttonActionsBuilder.setLinkAction(
            new PageNavigationAction(NavigationType.NAVIGATE_MODAL_PAGE, companion.getLedModalTag()));
        getBuilder.setNavigationActions(buttonActionsBuilder.build().toActionMap());

        pages.add(getBuilder.build());
    }

    /**
     * This page sets only a primary action, so no link action enters its action map.
     */
    private void addConnectDirectlyPage(ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages) {
        DefaultPagerPageViewModel.Builder<RouterGuidePageViewModel> getBuilder =
                new DefaultPagerPageViewModel.Builder<>();
        getBuilder.setLayoutId(R.layout.fragment_router_onboarding_guide);

        RouterGuidePageBuilder instructionPage = new RouterGuidePageBuilder();
        instructionPage.setProgress(R.string.onboarding_router_connect_directly);
        instructionPage.setIconRes(R.string.onboarding_router_connect_directly_tip);
        instructionPage.setPosition((routerInfo != null) ?
            routerInfo.getConnectIcon() :
            R.mipmap.ill_router_connect_devices_directly);
        instructionPage.setTitleRes(R.string.common_next);

        getBuilder.setContent(instructionPage.build());

        ButtonActionsBuilder buttonActionsBuilder = new ButtonActionsBuilder();
        buttonActionsBuilder.setPrimaryAction(
            new PageNavigationAction(NavigationType.NAVIGATE_JUMP, new PageNavigationData(6)));

        getBuilder.setNavigationActions(buttonActionsBuilder.build().toActionMap());

        pages.add(getBuilder.build());
    }
    /**
     * The subtitle is two context strings joined by a blank line. Both lookups need loadPages to
     * have set contextRef first.
     */
    private void addPlugInModemPage(ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages) {
        StringBuilder stringTip = new StringBuilder();
        // Copied to a local so both lookups read the same reference.
        WeakReference<Context> contextRef = this.contextRef;
        String plugInDetail = null;
        if (contextRef != null) {
          Context context= contextRef.get();
          if (context!=null)
            plugInDetail = context.getString(R.string.onboarding_router_plug_in_devices_detail);
        }
        stringTip.append(plugInDetail).append("\n\n");

        String connectTip = null;
        if (contextRef!=null){
            Context context =  contextRef.get();
            if (context!=null)
                connectTip=  context.getString(R.string.onboarding_router_connect_directly_tip);
        }

        stringTip.append(connectTip);

        DefaultPagerPageViewModel.Builder<RouterGuidePageViewModel> getBuilder =
                new DefaultPagerPageViewModel.Builder<>();
        getBuilder.setLayoutId(R.layout.fragment_router_onboarding_guide);
        RouterGuidePageBuilder pageBuilder = new RouterGuidePageBuilder();

        pageBuilder.setProgress(R.string.quicksetup_create_new_network_connect_your_modem_title);

        // Unlike the other pages, this one sets literal subtitle text instead of an icon string
        // resource.
        pageBuilder.setSubtitle(stringTip.toString());

        pageBuilder.setPosition((routerInfo != null) ?
            routerInfo.getPlugInIcon() :
            R.mipmap.ill_router_plug_in_devices);

        pageBuilder.setTitleRes(R.string.common_next);

        getBuilder.setContent(pageBuilder.build());

        ButtonActionsBuilder buttonActionsBuilder = new ButtonActionsBuilder();
        buttonActionsBuilder.setPrimaryAction(
            new PageNavigationAction(NavigationType.NAVIGATE_JUMP, new PageNavigationData(4)));

        getBuilder.setNavigationActions(buttonActionsBuilder.build().toActionMap());

        pages.add(getBuilder.build());
    }
    /**
     * Builds the power-off page. Besides the forward primary action and the jump link, the
     * embedded content carries its own action, which opens the modal page tagged by
     * companion.getModemModalTag(). The content also gets the stub layout
     * view_stub_power_off_modem and GuideStep.POWER_OFF_MODEM.
     */
    private void addPowerOffModemPage(ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages) {
        DefaultPagerPageViewModel.Builder<RouterGuidePageViewModel> builder =
                new DefaultPagerPageViewModel.Builder<>();
        builder.setLayoutId(R.layout.fragment_router_onboarding_guide);

        RouterGuidePageBuilder powerOffInstructionPage = new RouterGuidePageBuilder();
        powerOffInstructionPage.setProgress(R.string.quicksetup_create_new_network_power_off_title);
        powerOffInstructionPage.setIconRes(R.string.onboarding_router_power_off_modem_detail);
        powerOffInstructionPage.setButtonRes(R.layout.view_stub_power_off_modem);

        RouterPageContentBuilder routerPageContentBuilder = new RouterPageContentBuilder();
        routerPageContentBuilder.setNavigationAction(
            new PageNavigationAction(NavigationType.NAVIGATE_MODAL_PAGE, companion.getModemModalTag()));
        powerOffInstructionPage.setContent(routerPageContentBuilder.build());
        powerOffInstructionPage.setButtons(GuideStep.POWER_OFF_MODEM);

        powerOffInstructionPage.setTitleRes(R.string.common_next);
        powerOffInstructionPage.setDescriptionRes(R.string.quicksetup_create_new_network_do_not_have_modem);

        builder.setContent(powerOffInstructionPage.build());

        ButtonActionsBuilder buttonActionsBuilder = new ButtonActionsBuilder();
        buttonActionsBuilder.setPrimaryAction(
            new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        buttonActionsBuilder.setLinkAction(
            new PageNavigationAction(NavigationType.NAVIGATE_JUMP,
                                     new PageNavigationData(3)));
        builder.setNavigationActions(buttonActionsBuilder.build().toActionMap());

        pages.add(builder.build());
    }

    /**
     * Builds the power-up modem page, which always uses the same illustration because routerInfo
     * is not consulted here.
     */
    private void addPowerUpModemPage(ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages) {
        DefaultPagerPageViewModel.Builder<RouterGuidePageViewModel> getBuilder
                = new DefaultPagerPageViewModel.Builder<>();
        getBuilder.setLayoutId(R.layout.fragment_router_onboarding_guide);

        RouterGuidePageBuilder instructionPage = new RouterGuidePageBuilder();
        instructionPage.setProgress(R.string.onboarding_router_power_up_modem);
        instructionPage.setIconRes(R.string.onboarding_router_power_up_modem_detail);
        instructionPage.setPosition(R.mipmap.ill_router_power_up_modem);
        instructionPage.setTitleRes(R.string.common_next);

        getBuilder.setContent(instructionPage.build());

        ButtonActionsBuilder buttonActionsBuilder = new ButtonActionsBuilder();
        buttonActionsBuilder.setPrimaryAction(
            new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        getBuilder.setNavigationActions(buttonActionsBuilder.build().toActionMap());

        pages.add(getBuilder.build());
    }

    /**
     * Its title resource is common_done, where the earlier instruction pages use common_next.
     */
    private void addPowerUpRouterPage(ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages) {
        DefaultPagerPageViewModel.Builder<RouterGuidePageViewModel> getBuilder =
                new DefaultPagerPageViewModel.Builder<>();
        getBuilder.setLayoutId(R.layout.fragment_router_onboarding_guide);

        RouterGuidePageBuilder instructionPage = new RouterGuidePageBuilder();
        instructionPage.setProgress(R.string.onboarding_router_power_up_router);
        instructionPage.setIconRes(R.string.onboarding_router_power_up_router_detail);
        instructionPage.setPosition((routerInfo != null) ?
            routerInfo.getPowerUpIcon():
            R.mipmap.ill_router_power_up_device);

        instructionPage.setTitleRes(R.string.common_done);

        getBuilder.setContent(instructionPage.build());

        ButtonActionsBuilder buttonActionsBuilder = new ButtonActionsBuilder();
        buttonActionsBuilder.setPrimaryAction(
            new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        getBuilder.setNavigationActions(buttonActionsBuilder.build().toActionMap());

        pages.add(getBuilder.build());
    }
    /**
     * Builds the prepare-hardware page. The button stub layout comes from routerInfo when one is
     * present, and the embedded content's title and description come from the model's data and
     * image paths.
     */
    private void addPrepareHardwarePage(ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages) {
        RouterGuidePageBuilder instructionPage;
        DefaultPagerPageViewModel.Builder<RouterGuidePageViewModel> getBuilder =
                new DefaultPagerPageViewModel.Builder<>();
        getBuilder.setLayoutId(R.layout.fragment_router_onboarding_guide);

        instructionPage = new RouterGuidePageBuilder();
        instructionPage.setProgress(R.string.onboarding_router_prepare_hardware);
        instructionPage.setIconRes(R.string.onboarding_router_prepare_hardware_detail);
        instructionPage.setButtonRes((routerInfo != null) ?
            routerInfo.getPrepareLayout() :
            R.layout.view_stub_prepare_hardware);


        String  desc;
        String tittle;
        RouterPageContentBuilder contentBuilder = new RouterPageContentBuilder();
        contentBuilder.setPageIndex(R.string.working_mode_router);
        // A null routerInfo and a null path from it both collapse to an empty string, so setTitle
        // and setDescription never receive null.
        if (routerInfo != null)
            tittle = routerInfo.getDataPath();
        else
            tittle = null;
        if (tittle == null)
            tittle = "";
        contentBuilder.setTitle(tittle);

        if (routerInfo != null)
            desc = routerInfo.getImagesPath();
        else
            desc = null;

        if (desc == null)
            desc = "";
        contentBuilder.setDescription(desc);

        instructionPage.setContent(contentBuilder.build());
        instructionPage.setTitleRes(R.string.onboarding_router_connect_hardware);
        instructionPage.setDescriptionRes(R.string.onboarding_router_hardware_connected_notice);
        getBuilder.setContent(instructionPage.build());

        ButtonActionsBuilder buttonActionsBuilder = new ButtonActionsBuilder();
        buttonActionsBuilder.setPrimaryAction(
            new PageNavigationAction(NavigationType.NAVIGATE_FORWARD));
        buttonActionsBuilder.setLinkAction(
            new PageNavigationAction(NavigationType.NAVIGATE_JUMP,
                                     new PageNavigationData(6)));


        getBuilder.setNavigationActions(buttonActionsBuilder.build().toActionMap());

        pages.add(getBuilder.build());
    }

    /**
     * Fills a fresh local list. Positions follow the call order, from 0 for the prepare-hardware
     * page to 6 for the LED page, so reordering these calls changes which page each position
     * holds.
     */
    private List<DefaultPagerPageViewModel<RouterGuidePageViewModel>> buildPages() {
        ArrayList<DefaultPagerPageViewModel<RouterGuidePageViewModel>> pages =
                new ArrayList<>();

        addPrepareHardwarePage(pages);
        addPowerOffModemPage(pages);
        addPlugInModemPage(pages);
        addConnectDirectlyPage(pages);
        addPowerUpModemPage(pages);
        addPowerUpRouterPage(pages);
        addLedPage(pages);


        return pages;
    }

    @Override
    public List<DefaultPagerPageViewModel<RouterGuidePageViewModel>> loadPages(
            Context context) {

        // contextRef must be set before buildPages runs, since addPlugInModemPage reads strings
        // through it.
        contextRef = new WeakReference<>(context);
        // Clearing first keeps pages from piling up when loadPages is called again.
        pages.clear();
        pages.addAll(buildPages());
        return pages;
    }
}
