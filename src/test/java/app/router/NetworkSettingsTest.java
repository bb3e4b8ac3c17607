package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jaltatia.mercusys.view.advanced.AddressReservationActivity;
import com.jaltatia.mercusys.view.advanced.AdvancedSettingV2Activity;
import com.jaltatia.mercusys.view.advanced.DHCPServerSettingActivity;
import com.jaltatia.mercusys.view.advanced.DSLWanActivity;
import com.jaltatia.mercusys.view.advanced.VlanModeMenuFragment;
import com.jaltatia.mercusys.view.advanced.VlanSettingActivity;
import com.jaltatia.mercusys.view.dashboard.DashboardMerDeviceDetailActivity;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.ipv6firewall.FirewallRuleDetailActivity;
import com.jaltatia.mercusys.view.ipv6firewall.FirewallRulesActivity;
import com.jaltatia.mercusys.view.portforwarding.PortForwardingActivity;
import com.jaltatia.mercusys.view.portforwarding.PortForwardingEditActivity;
import com.jaltatia.mercusys.view.portforwarding.PortForwardingServiceActivity;
import com.jaltatia.mercusys.view.wan.AdvancedIPv4DetailV2Activity;
import com.jaltatia.mercusys.view.wan.AdvancedIPv6DetailV2Activity;
import com.jaltatia.mercusys.view.wan.IPv4ConnectionTypeSettingV2Activity;
import com.jaltatia.mercusys.view.wireless.WirelessSettingActivity;
import com.jaltatia.mercusys.view.wireless.mercusys.MerWirelessDetailSettingActivity;
import com.jaltatia.mercusys.view.wireless.mercusys.MerWirelessSettingActivity;
import com.jaltatia.mercusys.view.wireless.mercusys.WirelessGuestNetworkDetailActivity;
import com.mercusys.halo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.router.RouterState;

import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.Callable;

/**
 * The network settings jobs from the pages the settings tab opens (wireless, advanced settings)
 * through the router stand-in: each job's result in the stand-in's state, and a mistake the page
 * catches before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkSettingsTest {
    /**
     * Tests read the router's state through this rule's router field. Some tests replace it, after
     * stopping the old router, with one built for a mesh login.
     */
    @Rule
    public final RouterStandInSupport.Login login = new RouterStandInSupport.Login(false);

    /** Runs the main looper until the condition holds (the router's answers come in on it). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The loop runs at most 1000 rounds, each advancing looper time by 10 ms and sleeping 10
        // ms of real time for the router's threads. That is about 10 s before it gives up
        // silently, leaving the caller's own assertion to report the failure.
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        // A last idle runs tasks that are already due, such as those posted by the answer that met
        // the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page the last one opened, started as the app starts it. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return opened(from, type).get();
    }

    /** The same, with its controller (to stop it once another page covers it, as Android does). */
    private static <T extends Activity> ActivityController<T> opened(Activity from, Class<T> type) throws Exception {
        // The next page may be started only after a router answer, so the recorded start is waited
        // for rather than read at once.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the recorded intent, so a later call for the same page
        // sees the start after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The page is built from the very intent that was started, so its extras reach it. setup
        // takes it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A tap on a ripple row: its action runs once the ripple has been drawn out. */
    private static void tapRipple(RippleView view) {
        // The view needs a size before the ripple can be drawn; 200×50 matches the canvas below,
        // and the ripple starts at (10,10) inside it.
        view.measure(0, 0);
        view.layout(0, 0, 200, 50);
        view.animateRipple(10, 10);
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
        // Each draw advances the ripple, and looper time moves 20 ms per round, 2 s in all, so the
        // action posted when the ripple ends gets to run.
        for (int i = 0; i < 100; i++) {
            view.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static String base64(String text) {
        // Names are compared in the Base64 form the router state holds, encoded here with the
        // platform's default charset.
        return Base64.getEncoder().encodeToString(text.getBytes());
    }

    /**
     * The row of a list titled title, once the list shows it (rows are laid out as on screen); found
     * again after the wait, since the list may have changed while the looper ran.
     */
    private static View row(RecyclerView rows, int titleId, String title) throws Exception {
        waitFor(() -> shownRow(rows, titleId, title) != null);
        View row = shownRow(rows, titleId, title);
        assertNotNull(title, row);
        return row;
    }

    private static View shownRow(RecyclerView rows, int titleId, String title) {
        // RecyclerView creates views only for the laid-out area, so a 1000×5000 box lets every row
        // of these short lists exist as a child.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        View row = null;
        // The last row whose title matches wins; null means no row currently shows that title.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView shown = rows.getChildAt(i).findViewById(titleId);
            // contentEquals compares against any CharSequence, including styled text, without
            // turning it into a String first.
            if (title.contentEquals(shown.getText())) {
                row = rows.getChildAt(i);
            }
        }
        return row;
    }

    /** The advanced settings row titled by titleRes. */
    private static View advancedRow(AdvancedSettingV2Activity advanced, int titleRes) throws Exception {
        // The found row is the list item; the clickable part within it is the
        // advanced_feature_item view.
        return row(advanced.findViewById(R.id.advanced_feature_list), R.id.advanced_feature_item_title,
                advanced.getString(titleRes)).findViewById(R.id.advanced_feature_item);
    }

    /** Advanced settings, from the settings tab of the app's main screen. */
    private static AdvancedSettingV2Activity advancedFromTheSettingsTab() throws Exception {
        return RouterStandInSupport.fromSettings(R.string.m6_setting_setting_advanced, AdvancedSettingV2Activity.class);
    }

    /**
     * Advanced settings, its internet connection row, the connection page from there; the page it
     * covers is stopped, as Android stops it (it polls the router's IPv4 info while started, and
     * each answer refills the connection page with the router's config).
     */
    private static IPv4ConnectionTypeSettingV2Activity internetConnection() throws Exception {
        // The advanced page is built directly here rather than reached from the settings tab.
        AdvancedSettingV2Activity advanced = Robolectric.buildActivity(AdvancedSettingV2Activity.class).setup().get();
        advancedRow(advanced, R.string.quicksetup_ip_setting).performClick();
        ActivityController<AdvancedIPv4DetailV2Activity> detailPage = opened(advanced, AdvancedIPv4DetailV2Activity.class);
        AdvancedIPv4DetailV2Activity detail = detailPage.get();
        RippleView connectionType = detail.findViewById(R.id.advanced_ipv4_connect_type_rl);
        // The row is tapped only once it is enabled; until then the test keeps pumping the looper.
        waitFor(connectionType::isEnabled);
        tapRipple(connectionType);
        IPv4ConnectionTypeSettingV2Activity connection = next(detail, IPv4ConnectionTypeSettingV2Activity.class);
        detailPage.pause().stop();
        // Idling runs whatever the covered page's stop posted before the form is changed.
        shadowOf(Looper.getMainLooper()).idle();
        ((CompoundButton) connection.findViewById(R.id.ipv4_auto_dns_sw)).setChecked(false);
        return connection;
    }

    @Test
    public void aStaticAddressTypedIsSavedToTheRouter() throws Exception {
        IPv4ConnectionTypeSettingV2Activity connection = internetConnection();
        // Tapping the connection type row opens a popup list of types.
        tapRipple(connection.findViewById(R.id.advanced_connect_type_rl));
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popview_list);
        // Item 1 of the popup is the type the later assertions see saved as static_ip.
        types.performItemClick(null, 1, 1);
        ((EditText) connection.findViewById(R.id.ipv4_ip_et)).setText("203.0.113.45");
        ((EditText) connection.findViewById(R.id.ipv4_mask_et)).setText("255.255.255.0");
        ((EditText) connection.findViewById(R.id.ipv4_gateway_et)).setText("203.0.113.1");
        ((EditText) connection.findViewById(R.id.ipv4_dns1_et)).setText("9.9.9.9");
        ((EditText) connection.findViewById(R.id.ipv4_dns2_et)).setText("149.112.112.112");
        // Save is an options menu item, so it is clicked through the activity's shadow.
        shadowOf(connection).clickMenuItem(R.id.common_save);
        // The page closes once the router reports the new connection dialled (well before its
        // 40 s watchdog, which the wait here does not reach).
        waitFor(connection::isFinishing);

        assertTrue(connection.isFinishing());
        // The router keeps the IPv4 connection under the wan object of its wan_ipv4 section.
        JsonObject wan = login.router.state().section("wan_ipv4").getAsJsonObject("wan");
        assertEquals("static_ip", wan.get("dial_type").getAsString());
        assertEquals("203.0.113.45", wan.getAsJsonObject("ip_info").get("ip").getAsString());
        assertEquals("149.112.112.112", wan.getAsJsonObject("ip_info").get("dns2").getAsString());
    }

    @Test
    public void aMistypedDnsServerIsShownAndNotSent() throws Exception {
        IPv4ConnectionTypeSettingV2Activity connection = internetConnection();
        EditText dns = connection.findViewById(R.id.ipv4_dns1_et);
        // An address with three parts is not a valid IPv4 DNS server.
        dns.setText("1.1.1");
        shadowOf(connection).clickMenuItem(R.id.common_save);
        // Idling lets the save handler's validation run and set the field's error.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(connection.getString(R.string.advanced_dns_invalid), String.valueOf(dns.getError()));
        // Auto DNS is still on in the router even though the form turned it off, showing that
        // nothing was sent.
        assertTrue(login.router.state().section("wan_ipv4").getAsJsonObject("wan").get("enable_auto_dns").getAsBoolean());
    }

    /** The wireless page the settings tab opens, then the 2.4 GHz network's page. */
    private static MerWirelessDetailSettingActivity homeNetwork() throws Exception {
        MerWirelessSettingActivity wireless = Robolectric.buildActivity(MerWirelessSettingActivity.class).setup().get();
        TextView ssid = wireless.findViewById(R.id.wireless_info_2_4_ssid);
        // The 2.4 GHz row is used only once it shows the router's network name, so the detail page
        // opens with loaded data.
        waitFor(() -> "Home".contentEquals(ssid.getText()));
        wireless.findViewById(R.id.wireless_2_4_item_ll).performClick();
        MerWirelessDetailSettingActivity detail = next(wireless, MerWirelessDetailSettingActivity.class);
        assertEquals("Home", ((EditText) detail.findViewById(R.id.wireless_ssid_et)).getText().toString());
        return detail;
    }

    @Test
    public void aBandsNetworkIsRenamed() throws Exception {
        MerWirelessDetailSettingActivity detail = homeNetwork();
        ((EditText) detail.findViewById(R.id.wireless_ssid_et)).setText("Office");
        detail.findViewById(R.id.wireless_save).performClick();

        JsonObject host = login.router.state().section("wireless").getAsJsonObject("band2_4").getAsJsonObject("host");
        // The router takes the rename asynchronously, so the test waits for the encoded name in
        // band2_4's host entry.
        waitFor(() -> base64("Office").equals(host.get("ssid").getAsString()));
        assertEquals(base64("Office"), host.get("ssid").getAsString());
    }

    @Test
    public void aNetworkWithoutANameIsNotSent() throws Exception {
        MerWirelessDetailSettingActivity detail = homeNetwork();
        ((EditText) detail.findViewById(R.id.wireless_ssid_et)).setText("");
        detail.findViewById(R.id.wireless_save).performClick();
        // Idling lets the empty-name check run and show its toast.
        shadowOf(Looper.getMainLooper()).idle();

        // The toast uses a custom view, so its text is read from the message view inside it.
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals(detail.getString(R.string.wireless_ssid_empty_notice), toast.getText().toString());
        // The 2.4 GHz name is still the encoded original, so nothing was sent.
        assertEquals(base64("Home"), login.router.state().section("wireless").getAsJsonObject("band2_4")
                .getAsJsonObject("host").get("ssid").getAsString());
    }

    @Test
    public void aGuestNetworkNameReachesEveryBand() throws Exception {
        MerWirelessSettingActivity wireless = Robolectric.buildActivity(MerWirelessSettingActivity.class).setup().get();
        waitFor(() -> "Home".contentEquals(((TextView) wireless.findViewById(R.id.wireless_info_2_4_ssid)).getText()));
        wireless.findViewById(R.id.wireless_guest_network_item_ll).performClick();
        WirelessGuestNetworkDetailActivity guest = next(wireless, WirelessGuestNetworkDetailActivity.class);
        ((EditText) guest.findViewById(R.id.wireless_ssid_et)).setText("Cafe");
        guest.findViewById(R.id.wireless_save).performClick();

        JsonObject bands = login.router.state().section("wireless");
        // The wait is on the 5 GHz guest name; both bands are then checked for the new name.
        waitFor(() -> base64("Cafe").equals(bands.getAsJsonObject("band5").getAsJsonObject("guest").get("ssid").getAsString()));
        assertEquals(base64("Cafe"), bands.getAsJsonObject("band2_4").getAsJsonObject("guest").get("ssid").getAsString());
        assertEquals(base64("Cafe"), bands.getAsJsonObject("band5").getAsJsonObject("guest").get("ssid").getAsString());
        // The guests' WPA3 stays as the router had it (off).
        assertFalse(bands.getAsJsonObject("band2_4").getAsJsonObject("guest").get("enable_wpa3").getAsBoolean());
        assertFalse(bands.getAsJsonObject("band5").getAsJsonObject("guest").get("enable_wpa3").getAsBoolean());
    }

    @Test
    public void aManagersWirelessPageShowsTheBandsAndTurnsTheGuestNetworkOn() throws Exception {
        // A router built with different flags replaces the rule's one, and the old one is stopped
        // first.
        login.router.stop();
        login.router = new RouterStandInSupport(false, true);
        // A manager component at version 1 is added to the router's negotiation list before login,
        // so the app sees it when it negotiates.
        JsonObject manager = new JsonObject();
        manager.addProperty("id", "manager");
        manager.addProperty("ver_code", 1);
        login.router.state().section("negotiation").getAsJsonArray("component_list").add(manager);
        login.router.logInToMesh();
        // With that component, the settings tab's Wi-Fi row opens WirelessSettingActivity.
        WirelessSettingActivity wireless = RouterStandInSupport.fromSettings(R.string.m6_setting_setting_wifi, WirelessSettingActivity.class);
        // The band rows show from the layout on; the router's bands are on the page once it names the network.
        waitFor(() -> "Home".contentEquals(((TextView) wireless.findViewById(R.id.wireless_info_2_4_ssid)).getText()));
        assertEquals(View.VISIBLE, wireless.findViewById(R.id.wireless_2_4_item_ll).getVisibility());
        assertEquals(View.VISIBLE, wireless.findViewById(R.id.wireless_5_1_item_ll).getVisibility());
        CompoundButton guest = wireless.findViewById(R.id.wireless_guest_sw);
        // A single click on the guest switch should turn guests on both in guest_config and in
        // each band's guest entry.
        guest.performClick();

        JsonObject state = login.router.state().section("wireless");
        waitFor(() -> state.getAsJsonObject("guest_config").get("enable").getAsBoolean());
        assertTrue(state.getAsJsonObject("guest_config").get("enable").getAsBoolean());
        assertTrue(state.getAsJsonObject("band5").getAsJsonObject("guest").get("enable").getAsBoolean());
        // The page shows the router's answer once it is back.
        waitFor(guest::isChecked);
        assertTrue(guest.isChecked());
    }

    /** The IPv6 firewall's rules page that newFirewallRule opened. */
    private FirewallRulesActivity firewallRules;

    /**
     * The IPv6 firewall's rules from the IPv6 page's row (advanced settings' IPv6 row), which shows
     * once the page has the router's IPv6 settings, the router listing the IPv6 firewall; and their
     * add button.
     */
    private FirewallRuleDetailActivity newFirewallRule() throws Exception {
        // The IPv6 firewall path needs the mesh router, so the rule's router is replaced first.
        logInToTheMesh();
        AdvancedSettingV2Activity advanced = advancedFromTheSettingsTab();
        advancedRow(advanced, R.string.advanced_ipv6).performClick();
        AdvancedIPv6DetailV2Activity ipv6 = next(advanced, AdvancedIPv6DetailV2Activity.class);
        TextView address = ipv6.findViewById(R.id.advanced_ipv6_ip_tv);
        // The IPv6 address appearing means the page has the router's IPv6 settings; the firewall
        // row is tapped only after that.
        waitFor(() -> "2001:db8:64::2".contentEquals(address.getText()));
        assertEquals(View.VISIBLE, ipv6.findViewById(R.id.advanced_ipv6_firewall_info).getVisibility());
        tapRipple(ipv6.findViewById(R.id.advanced_ipv6_firewall));
        FirewallRulesActivity rules = next(ipv6, FirewallRulesActivity.class);
        // The rules page is kept in the field so a test can later open an added rule from its
        // list.
        firewallRules = rules;
        // Add is pressed only once loading ends, after the page has its rule list from the router.
        waitFor(() -> rules.findViewById(R.id.firewall_rules_loading).getVisibility() == View.GONE);
        rules.findViewById(R.id.firewall_rules_add).performClick();
        return next(rules, FirewallRuleDetailActivity.class);
    }

    @Test
    public void aNewIPv6FirewallRuleOpensItsPortToTheAddressTypedUntilItsPageDeletesIt() throws Exception {
        FirewallRuleDetailActivity rule = newFirewallRule();
        ((EditText) rule.findViewById(R.id.firewall_name)).setText("Game");
        ((EditText) rule.findViewById(R.id.firewall_port)).setText("8080");
        RecyclerView clients = rule.findViewById(R.id.firewall_client_list);
        // The client list is laid out so its first row exists; after the click that row is bound
        // again, so it is laid out again before its address input is read.
        clients.measure(0, 0);
        clients.layout(0, 0, 1000, 3000);
        clients.getChildAt(0).performClick();
        clients.measure(0, 0);
        clients.layout(0, 0, 1000, 3000);
        ((EditText) clients.getChildAt(0).findViewById(R.id.custom_ip_input)).setText("2001:db8::100");
        rule.findViewById(R.id.firewall_rule_save).performClick();

        // The save is asynchronous; one entry in firewall_list means the rule has reached the
        // router.
        waitFor(() -> login.router.state().section("ipv6_firewall").getAsJsonArray("firewall_list").size() == 1);
        JsonObject added = login.router.state().section("ipv6_firewall").getAsJsonArray("firewall_list").get(0).getAsJsonObject();
        assertEquals(base64("Game"), added.get("name").getAsString());
        assertEquals("2001:db8::100", added.get("ip").getAsString());
        // The port is stored as a number, while the name is stored Base64-encoded.
        assertEquals(8080, added.get("port").getAsInt());

        // The rule's own page, opened from its row, deletes it from the router and the list.
        RecyclerView list = firewallRules.findViewById(R.id.firewall_rules_list);
        // The rule is opened from its row in the rules page kept earlier, not from a new page.
        row(list, R.id.firewall_name, "Game").performClick();
        FirewallRuleDetailActivity page = next(firewallRules, FirewallRuleDetailActivity.class);
        page.findViewById(R.id.firewall_rule_delete).performClick();
        waitFor(() -> login.router.state().section("ipv6_firewall").getAsJsonArray("firewall_list").size() == 0);
        assertEquals(0, login.router.state().section("ipv6_firewall").getAsJsonArray("firewall_list").size());
        // The row leaves the list only after the delete answer, so this waits for it to disappear.
        waitFor(() -> shownRow(list, R.id.firewall_name, "Game") == null);
        assertNull(shownRow(list, R.id.firewall_name, "Game"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFirewallRuleWithoutANameIsNotSent() throws Exception {
        FirewallRuleDetailActivity rule = newFirewallRule();
        EditText name = rule.findViewById(R.id.firewall_name);
        ((EditText) rule.findViewById(R.id.firewall_port)).setText("8080");
        rule.findViewById(R.id.firewall_rule_save).performClick();
        // The name error is set after the save click is handled, so it is waited for.
        waitFor(() -> name.getError() != null);

        assertEquals(rule.getString(R.string.firewall_name_invalid), String.valueOf(name.getError()));
        // The router's rule list is still empty, so the rule without a name was never sent.
        assertEquals(0, login.router.state().section("ipv6_firewall").getAsJsonArray("firewall_list").size());
    }

    /** The state's router as the mesh it is, logged in to by its owner's account. */
    private void logInToTheMesh() throws Exception {
        // The old router is stopped before a new mesh router takes the rule's field and the app
        // logs in to it.
        login.router.stop();
        login.router = new RouterStandInSupport(false, true);
        login.router.logInToMesh();
    }

    @Test
    public void theRoutersAddressReservationsAreListedWithTheirClients() throws Exception {
        logInToTheMesh();
        AdvancedSettingV2Activity advanced = advancedFromTheSettingsTab();
        advancedRow(advanced, R.string.address_reservation_title).performClick();
        AddressReservationActivity reservations = next(advanced, AddressReservationActivity.class);
        // The Laptop row shows once reservations and clients are both loaded; its address line
        // then comes from the page's format string.
        View laptop = row(reservations.findViewById(R.id.address_reservation_list), R.id.client_name, "Laptop");

        assertEquals(reservations.getString(R.string.device_detail_ip_format, "192.168.0.101"),
                ((TextView) laptop.findViewById(R.id.client_ip)).getText().toString());
    }

    /** The first link in a unit's status steps, once the page shows them. */
    private static TextView statusLink(DashboardMerDeviceDetailActivity unit) throws Exception {
        // A one-element array lets the lambda hand the found view back out.
        TextView[] link = new TextView[1];
        waitFor(() -> {
            RecyclerView steps = unit.findViewById(R.id.status_message_list);
            // The steps list may not exist yet, so a missing list counts as not ready.
            if (steps == null) {
                return false;
            }
            steps.measure(0, 0);
            steps.layout(0, 0, 1000, 3000);
            // The loop stops at the first step whose text carries a clickable span.
            for (int i = 0; i < steps.getChildCount() && link[0] == null; i++) {
                TextView step = steps.getChildAt(i).findViewById(R.id.status_message);
                if (step.getText() instanceof Spanned
                        && ((Spanned) step.getText()).getSpans(0, step.length(), ClickableSpan.class).length > 0) {
                    link[0] = step;
                }
            }
            return link[0] != null;
        });
        assertNotNull(link[0]);
        return link[0];
    }

    @Test
    public void aUnitsStatusPageOpensTheDslInternetSettings() throws Exception {
        logInToTheMesh();
        // The main unit's internet down (the router's PPTP dial fails), no client online on it and
        // no speeds reported (a unit with speeds shows them instead of its status).
        RouterState state = login.router.state();
        // The router's threads read this state, so the changes are made under its lock and are
        // seen together.
        synchronized (state) {
            // The first device in device_list is taken as the main unit.
            JsonObject main = state.section("devices").getAsJsonArray("device_list").get(0).getAsJsonObject();
            main.addProperty("inet_status", "offline");
            main.addProperty("inet_error_msg", "with_ip_pptp");
            // Removing speed support keeps the unit page from showing speeds instead of its status
            // steps.
            main.remove("speed_get_support");
            state.section("clients").getAsJsonArray("client_list").get(0).getAsJsonObject().addProperty("online", false);
        }
        MainActivity dashboard = RouterStandInSupport.dashboard();
        RecyclerView units = dashboard.findViewById(R.id.overview_unit_list);
        // The unit list is tapped only once it holds two items.
        RouterStandInSupport.until(() -> units.getAdapter().getItemCount() == 2);
        Screens.tap(units, 0);
        DashboardMerDeviceDetailActivity unit = Screens.next(dashboard, DashboardMerDeviceDetailActivity.class);
        TextView check = statusLink(unit);
        ((Spanned) check.getText()).getSpans(0, check.length(), ClickableSpan.class)[0].onClick(check);
        DSLWanActivity dsl = next(unit, DSLWanActivity.class);

        // The form shows once the router's DSL settings are in.
        waitFor(() -> dsl.getSupportFragmentManager().findFragmentById(R.id.dsl_wan_container) != null);
        assertNotNull(dsl.getSupportFragmentManager().findFragmentById(R.id.dsl_wan_container));
    }

    @Test
    public void theDhcpServerTakesThePoolTyped() throws Exception {
        login.router.stop();
        login.router = new RouterStandInSupport(false, true);
        login.router.logInToMesh();
        AdvancedSettingV2Activity advanced = advancedFromTheSettingsTab();
        advancedRow(advanced, R.string.advanced_dhcp_server_title).performClick();
        DHCPServerSettingActivity dhcp = next(advanced, DHCPServerSettingActivity.class);
        EditText start = dhcp.findViewById(R.id.dhcp_start_ip);
        // The start address is edited only after the router's current pool has filled the field.
        waitFor(() -> "192.168.0.100".contentEquals(start.getText()));
        start.setText("192.168.0.50");
        dhcp.findViewById(R.id.dhcp_save).performClick();

        JsonObject pool = login.router.state().section("dhcp_server");
        waitFor(() -> "192.168.0.50".equals(pool.get("start_ip").getAsString()));
        assertEquals("192.168.0.50", pool.get("start_ip").getAsString());
        // Only the start changes; the end stays as the router had it.
        assertEquals("192.168.0.199", pool.get("end_ip").getAsString());
    }

    @Test
    public void aPortForwardingRuleIsAddedWithAClientAndAServiceAndDeletedFromItsRow() throws Exception {
        login.router.stop();
        login.router = new RouterStandInSupport(false, true);
        login.router.logInToMesh();
        AdvancedSettingV2Activity advanced = advancedFromTheSettingsTab();
        advancedRow(advanced, R.string.port_forwarding_title).performClick();
        PortForwardingActivity rules = next(advanced, PortForwardingActivity.class);
        // The page's own list load ends first: its answer would replace the list the new rule joins.
        waitFor(() -> rules.findViewById(R.id.port_forwarding_load_progressbar).getVisibility() == View.GONE);
        rules.findViewById(R.id.port_forwarding_edit).performClick();
        PortForwardingEditActivity rule = next(rules, PortForwardingEditActivity.class);
        ((EditText) rule.findViewById(R.id.port_forwarding_service_name)).setText("Game");
        ((EditText) rule.findViewById(R.id.port_forwarding_service_port_external_port)).setText("8080");
        ((EditText) rule.findViewById(R.id.port_forwarding_service_port_internal)).setText("80");
        RecyclerView clients = rule.findViewById(R.id.port_forwarding_internal_ip);
        // The client is picked by its address row in the list of clients.
        row(clients, R.id.client_ip, "192.168.0.101").performClick();
        rule.findViewById(R.id.port_forwarding_service_type).performClick();
        PortForwardingServiceActivity services = next(rule, PortForwardingServiceActivity.class);
        row(services.findViewById(R.id.port_forwarding_service_list), R.id.service_type,
                services.getString(R.string.port_service_type_http)).performClick();
        // The service page's result is handed over by hand: receiveResult matches the intent to
        // the request that started the page and calls the edit page's result handler.
        shadowOf(rule).receiveResult(new Intent(rule, PortForwardingServiceActivity.class), Activity.RESULT_OK,
                shadowOf(services).getResultIntent());
        shadowOf(rule).clickMenuItem(R.id.common_save);

        JsonArray added = login.router.state().section("port_forwarding").getAsJsonArray("port_forwarding_list");
        waitFor(() -> added.size() == 1);
        JsonObject game = added.get(0).getAsJsonObject();
        assertEquals(base64("Game"), game.get("service_name").getAsString());
        assertEquals("192.168.0.101", game.get("internal_ip").getAsString());
        assertEquals("http", game.get("service_type").getAsString());
        // Ports are kept as strings in port_forwarding_list, unlike the firewall's numeric port.
        assertEquals("8080", game.get("external_port").getAsString());

        row(rules.findViewById(R.id.port_forwarding_list), R.id.port_forwarding_name, "Game")
                .findViewById(R.id.port_forwarding_more_action).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popview_list);
        // Item 1 of the row's more-actions popup is the one that empties the router's list.
        menu.performItemClick(null, 1, 1);
        waitFor(() -> added.size() == 0);
        assertEquals(0, added.size());
    }

    @Test
    public void aVlanModePickedFromItsSheetReachesTheRouter() throws Exception {
        login.router.stop();
        login.router = new RouterStandInSupport(false, true);
        login.router.logInToMesh();
        AdvancedSettingV2Activity advanced = advancedFromTheSettingsTab();
        advancedRow(advanced, R.string.quicksetup_vlan_setting_vlan).performClick();
        VlanSettingActivity vlan = next(advanced, VlanSettingActivity.class);
        // Opened with VLAN off, the page shows only its switch, as after turning VLAN off.
        waitFor(() -> vlan.findViewById(R.id.advanced_vlan_mode_rl).getVisibility() == View.GONE);
        assertEquals(View.GONE, vlan.findViewById(R.id.advanced_vlan_title).getVisibility());
        // Turning the switch on shows the mode row, which is then tapped to open the mode sheet.
        vlan.findViewById(R.id.advanced_vlan_enable_sw).performClick();
        vlan.findViewById(R.id.advanced_vlan_mode_rl).performClick();
        // Idling commits the sheet fragment so it can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        // The VLAN Mode sheet lists its three modes; the first is picked and saved.
        VlanModeMenuFragment sheet = (VlanModeMenuFragment) vlan.getSupportFragmentManager()
                .findFragmentByTag(VlanModeMenuFragment.class.getName());
        RecyclerView modes = sheet.getView().findViewById(R.id.vlan_mode_rv);
        Screens.layOut(modes);
        assertEquals(3, modes.getChildCount());
        assertEquals("New Zealand UFB", ((TextView) modes.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // Tapping mode 0 and idling lets the page take the pick before save.
        Screens.tap(modes, 0);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(vlan).clickMenuItem(R.id.common_save);

        JsonObject saved = login.router.state().section("vlan").getAsJsonObject("vlan");
        waitFor(() -> saved.get("enable").getAsBoolean());
        assertTrue(saved.get("enable").getAsBoolean());
        // The first mode saves VLAN id 10 together with its ISP name, which the router stores
        // Base64-encoded.
        assertEquals(10, saved.get("id").getAsInt());
        assertEquals(base64("New Zealand-UFB Spark Fibre"), saved.get("isp_name").getAsString());
    }
}
