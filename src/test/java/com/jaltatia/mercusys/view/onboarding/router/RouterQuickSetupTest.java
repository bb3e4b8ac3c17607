package com.jaltatia.mercusys.view.onboarding.router;

import static app.router.RouterStandInSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.jaltatia.cloud.context.CloudContext;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.wireless.WirelessHostBean;
import com.jaltatia.mercusys.view.devicelogin.DeviceLoginActivity;
import com.jaltatia.mercusys.view.onboarding.SetUpDeviceActivity;
import com.jaltatia.mercusys.view.quicksetup.common.BeginCreateNetworkNewVIActivity;
import com.jaltatia.mercusys.view.onboarding.router.connect.ConnectNetworkFragment;
import com.jaltatia.mercusys.view.onboarding.router.devicesearch.DevicesSearchingFragment;
import com.jaltatia.mercusys.view.onboarding.router.done.RouterQsApplyDoneFragment;
import com.jaltatia.mercusys.view.onboarding.router.e.guide.RouterIntroductionFragment;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.host.SelectedWirelessHost;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.wireless.WirelessSettingFragment;
import com.jaltatia.mercusys.view.onboarding.router.setup.page.internet.IpSettingFragment;
import com.jaltatia.mercusys.view.onboarding.router.setup.summary.RouterSummaryFragment;
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity;
import com.mercusys.halo.R;

import app.router.RouterStandInSupport;
import app.router.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import onboarding.router.password.CreatePasswordFragment;

/**
 * Setting up a factory-new router, from the start page of a signed-in account with no network and
 * the device type list: the guide (its LED check's popup with its feedback link and close),
 * discovery of the router stand-in, the login with its factory password, the admin password (a
 * too-short one is refused), the internet connection, the Wi-Fi network and the apply, after which
 * the router runs the new settings and is bound to the signed-in account; a router that then
 * restarts its Wi-Fi opens the reconnect notice instead of the done page.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterQuickSetupTest {
    private RouterStandInSupport router;
    private RouterOnboardingActivity onboarding;
    private int wifiRestartSeconds;

    @After
    public void stopRouter() throws Exception {
        if (router == null) {
            return;
        }
        // The app keeps, for the process, that a router whose Wi-Fi restarted goes on with its
        // setup at its next login; to later tests it is a router already set up.
        if (RouterStandInSupport.networks().getCurrentNetwork() != null) {
            RouterFlagStore.getInstance().setFlagged(RouterStandInSupport.networks().getCurrentNetwork().getFirmwareVersion(), false);
        }
        router.stop();
    }

    @Test
    public void aRouterWhoseWifiRestartsOpensTheReconnectNotice() throws Exception {
        wifiRestartSeconds = 1;
        aFactoryNewRouterIsSetUpAndBoundToTheAccount();
    }

    @Test
    public void theReconnectNoticeStaysOnReturnFromTheLogin() {
        // The host's part: the phone already on the network that the notice lists.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("NewHome");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        WirelessHostBean host = new WirelessHostBean();
        host.setSsid("NewHome");
        SelectedWirelessHost listed = new SelectedWirelessHost();
        listed.setHost(host);
        Intent intent = new Intent(app, OnboardingReconnectNetworkNoticeActivity.class);
        intent.putExtra("NETWORK_LIST", new ArrayList<>(Collections.singletonList(listed)));
        ActivityController<OnboardingReconnectNetworkNoticeActivity> notice = Robolectric.buildActivity(OnboardingReconnectNetworkNoticeActivity.class, intent).setup();

        notice.get().findViewById(R.id.bottom_btn).performClick();
        assertEquals(DeviceLoginActivity.class.getName(), shadowOf(notice.get()).getNextStartedActivity().getComponent().getClassName());
        // Back from the login page, the notice shows again and opens nothing by itself.
        notice.pause().resume();
        assertNull(shadowOf(notice.get()).getNextStartedActivity());
    }

    @Test
    public void aFactoryNewRouterIsSetUpAndBoundToTheAccount() throws Exception {
        router = new RouterStandInSupport(true);
        CloudContext account = router.signIn();
        // A signed-in account with no router yet: the app opens the network creation's start page
        // (left unlaid: Robolectric's window measures its drawer loosely).
        BeginCreateNetworkNewVIActivity begin = Robolectric.buildActivity(BeginCreateNetworkNewVIActivity.class).create().start().resume().get();
        begin.findViewById(R.id.btn_begin).performClick();
        SetUpDeviceActivity setUp = Screens.next(begin, SetUpDeviceActivity.class);
        RecyclerView types = setUp.findViewById(R.id.device_type_choose_rv);
        types.scrollToPosition(1);
        Screens.layOut(types);
        types.findViewHolderForAdapterPosition(1).itemView.performClick();
        onboarding = Screens.next(setUp, RouterOnboardingActivity.class);
        // Robolectric lays out no image, so the connection page's line gets the height it draws in.
        onboarding.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fragments, Fragment page, View view, Bundle state) {
                if (view.findViewById(R.id.arrow_line) != null) {
                    view.findViewById(R.id.arrow_line).setMinimumHeight(240);
                }
            }
        }, true);

        for (int i = 0; i < 10 && !(page() instanceof ConnectNetworkFragment); i++) {
            tap(R.id.primary_button);
        }
        // The back key goes where the page says: the connect page one step back to the guide, the
        // guide back to the page it came from, neither out of the set-up.
        onboarding.onBackPressed();
        Screens.settle();
        assertTrue(page() instanceof RouterIntroductionFragment);
        ViewPager guide = page().getView().findViewById(R.id.view_pager);
        int guidePage = guide.getCurrentItem();
        // The LED check's link opens its popup: the popup's feedback link opens the feedback page
        // and its close closes it.
        ((Fragment) guide.getAdapter().instantiateItem(guide, guidePage)).getView().findViewById(R.id.link_text_button).performClick();
        Screens.settle();
        PopupWindow led = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(led.isShowing());
        led.getContentView().findViewById(R.id.link_text_button).performClick();
        assertEquals(FeedBackWebActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        led.getContentView().findViewById(R.id.back_iv).performClick();
        assertFalse(led.isShowing());
        onboarding.onBackPressed();
        Screens.settle();
        assertTrue(guide.getCurrentItem() < guidePage);
        assertFalse(onboarding.isFinishing());
        for (int i = 0; i < 10 && !(page() instanceof ConnectNetworkFragment); i++) {
            tap(R.id.primary_button);
        }
        tap(R.id.primary_button);
        until(() -> page() instanceof DevicesSearchingFragment && page().getView().findViewById(R.id.devices_rv) != null);
        RecyclerView found = page().getView().findViewById(R.id.devices_rv);
        Screens.layOut(found);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();

        until(() -> page() instanceof CreatePasswordFragment);
        type(R.id.new_password_et, "short");
        type(R.id.confirm_password_et, "short");
        tap(R.id.primary_button);
        assertNotNull(((TextView) page().getView().findViewById(R.id.new_password_et)).getError());
        assertEquals("", router.state().text("account", "admin_password"));
        type(R.id.new_password_et, "new-admin-pw");
        type(R.id.confirm_password_et, "new-admin-pw");
        tap(R.id.primary_button);

        until(() -> page() instanceof IpSettingFragment);
        tap(R.id.btn_bottom);
        until(() -> page() instanceof WirelessSettingFragment);
        type(R.id.edit_name, "NewHome");
        type(R.id.edit_password, "wifi-pass-1");
        tap(R.id.btn_bottom);
        until(() -> page() instanceof RouterSummaryFragment);
        router.state().section("quick_setup").addProperty("wireless_reboot_seconds", wifiRestartSeconds);
        tap(R.id.btn_bottom);
        if (wifiRestartSeconds > 0) {
            // The router restarts its Wi-Fi: after that time the reconnect notice lists the new
            // network on both bands, and a row's tap copies its password.
            until(() -> shadowOf(onboarding).peekNextStartedActivity() != null);
            OnboardingReconnectNetworkNoticeActivity notice = Screens.next(onboarding, OnboardingReconnectNetworkNoticeActivity.class);
            RecyclerView networks = notice.findViewById(R.id.wireless_info_rv);
            Screens.layOut(networks);
            assertEquals(2, networks.getAdapter().getItemCount());
            assertEquals("NewHome", ((TextView) networks.getChildAt(0).findViewById(R.id.network_ssid)).getText().toString());
            networks.getChildAt(0).findViewById(R.id.connect_btn).performClick();
            assertEquals("wifi-pass-1", notice.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        } else {
            until(() -> page() instanceof RouterQsApplyDoneFragment);
        }

        assertEquals("dynamic_ip", router.state().section("wan_ipv4").getAsJsonObject("wan").get("dial_type").getAsString());
        JsonObject wifi = router.state().section("wireless").getAsJsonObject("band2_4").getAsJsonObject("host");
        assertEquals(Base64.getEncoder().encodeToString("NewHome".getBytes(StandardCharsets.UTF_8)), wifi.get("ssid").getAsString());
        assertEquals("new-admin-pw", router.state().text("account", "admin_password"));
        assertFalse(router.state().factoryMode());
        assertEquals(account.getAccount().getCloudUserName(), router.state().text("account", "owner"));
    }

    private Fragment page() {
        return onboarding.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void tap(int button) throws InterruptedException {
        page().getView().findViewById(button).performClick();
        Screens.settle();
    }

    private void type(int field, String text) {
        ((TextView) page().getView().findViewById(field)).setText(text);
    }
}
