package app.ui.ids;

/**
 * Holds one int per name, and every field is static and final, so each value is fixed once the
 * class is initialized. No two fields share a value. Eight values are set in the static block and
 * all sit below 2131365317. The rest run gaplessly from 2131365317 to 2131365731. Any code that
 * maps a value back to a name depends on this uniqueness, so a new field needs a value not used
 * anywhere in the class.
 */
public final class ViewIds {
    /**
     * This field and the seven after it are blank finals with no initializer, so they are not
     * constant expressions. They cannot be used as switch case labels. Other classes read them at
     * run time, and that first read triggers class initialization and runs the static block. Each
     * must be assigned exactly once in that block, and the compiler rejects a missing or repeated
     * assignment. Adding a field here without an assignment will not compile.
     */
    public static final int bandwidth_save_tv;
    public static final int edit_downstream_bandwidth;
    public static final int edit_upstream_bandwidth;
    public static final int ll_content;
    public static final int ll_empty;
    public static final int ll_loading;
    public static final int progressbar;
    public static final int toolbar;
    /**
     * From here on, every field has an initializer, which makes it a compile-time constant. The
     * compiler copies the literal into each class that reads it, so changing a value here only
     * reaches those classes when they are recompiled too. Reading one of these does not initialize
     * the class or run the static block. Values rise by exactly one per line in name order, for
     * example tv_message 2131365317 and tv_mobile_data 2131365318. A field inserted mid-run would
     * push every later value up by one to keep the run gapless.
     */
    public static final int tv_message = 2131365317;
    public static final int tv_mobile_data = 2131365318;
    public static final int tv_model_power = 2131365319;
    public static final int tv_modem = 2131365320;
    public static final int tv_more_deco = 2131365321;
    public static final int tv_name = 2131365322;
    public static final int tv_new_version = 2131365323;
    public static final int tv_new_version_title = 2131365324;
    public static final int tv_next = 2131365325;
    public static final int tv_no_recommend = 2131365326;
    public static final int tv_no_update_version = 2131365327;
    public static final int tv_ntp_server_one = 2131365328;
    public static final int tv_ntp_server_two = 2131365329;
    public static final int tv_ok = 2131365330;
    public static final int tv_password_tip = 2131365331;
    public static final int tv_ping = 2131365332;
    public static final int tv_pppoa = 2131365333;
    public static final int tv_pppoe = 2131365334;
    public static final int tv_pptp = 2131365335;
    public static final int tv_pptp_second_dynamic_ip = 2131365336;
    public static final int tv_pptp_second_static_ip = 2131365337;
    /**
     * tv_priority (2131365338) and the later vlan_priority_edit_v2 (2131365493) are separate
     * fields with separate values. A lookup by one will not match the other.
     */
    public static final int tv_priority = 2131365338;
    public static final int tv_pulsing_green = 2131365339;
    public static final int tv_red_emergency_tip = 2131365340;
    public static final int tv_red_offline_tip = 2131365341;
    public static final int tv_remain_time = 2131365342;
    public static final int tv_select_l2tp_secondary_connection = 2131365343;
    public static final int tv_select_pptp_secondary_connection = 2131365344;
    public static final int tv_select_type = 2131365345;
    public static final int tv_setting = 2131365346;
    public static final int tv_shortcut = 2131365347;
    public static final int tv_shortcut_history = 2131365348;
    public static final int tv_signal_ignore = 2131365349;
    public static final int tv_signal_retry = 2131365350;
    public static final int tv_signal_tip = 2131365351;
    public static final int tv_sim = 2131365352;
    public static final int tv_size = 2131365353;
    public static final int tv_solid_green = 2131365354;
    public static final int tv_solid_purple = 2131365355;
    public static final int tv_space = 2131365356;
    public static final int tv_state = 2131365357;
    public static final int tv_static_ip = 2131365358;
    public static final int tv_sub_content = 2131365359;
    public static final int tv_time_tip = 2131365360;
    public static final int tv_timezone = 2131365361;
    public static final int tv_tip = 2131365362;
    public static final int tv_tip2 = 2131365363;
    public static final int tv_tip2_far = 2131365364;
    public static final int tv_tip3 = 2131365365;
    public static final int tv_tip4 = 2131365366;
    public static final int tv_tip5 = 2131365367;
    public static final int tv_tip6 = 2131365368;
    public static final int tv_tip_another = 2131365369;
    public static final int tv_tip_far = 2131365370;
    public static final int tv_tip_step_one = 2131365371;
    public static final int tv_tip_step_two = 2131365372;
    public static final int tv_title = 2131365373;
    public static final int tv_top = 2131365374;
    public static final int tv_type_count = 2131365375;
    public static final int tv_type_name = 2131365376;
    public static final int tv_type_tip = 2131365377;
    public static final int tv_update_info = 2131365378;
    public static final int tv_upload = 2131365379;
    public static final int tv_usage = 2131365380;
    public static final int tv_user = 2131365381;
    public static final int tv_v6_plus = 2131365382;
    public static final int tv_v6_plus_note = 2131365383;
    public static final int tv_vlan_mode = 2131365384;
    /**
     * The seven week fields hold consecutive values, 2131365385 through 2131365391. Code that
     * steps from tv_week1 by an offset of 0 to 6 lands on these names only while this order and
     * spacing hold.
     */
    public static final int tv_week1 = 2131365385;
    public static final int tv_week2 = 2131365386;
    public static final int tv_week3 = 2131365387;
    public static final int tv_week4 = 2131365388;
    public static final int tv_week5 = 2131365389;
    public static final int tv_week6 = 2131365390;
    public static final int tv_week7 = 2131365391;
    public static final int tv_yellow_warning_tip = 2131365392;
    public static final int tyke_item_layout = 2131365393;
    public static final int type_get_from_internet = 2131365394;
    public static final int type_set_manual = 2131365395;
    public static final int unbind_btn = 2131365396;
    public static final int unchecked = 2131365397;
    public static final int uniform = 2131365398;
    public static final int unlabeled = 2131365399;
    public static final int unlock_action_tv = 2131365400;
    public static final int unsubscribe_ll = 2131365401;
    public static final int untilRelease = 2131365402;
    public static final int up = 2131365403;
    public static final int update_bottom_ll = 2131365404;
    public static final int update_bottom_rl = 2131365405;
    public static final int update_close_iv = 2131365406;
    public static final int update_content_detail_ll = 2131365407;
    public static final int update_firmware_tv = 2131365408;
    public static final int update_interval_divider = 2131365409;
    public static final int update_interval_setting_next = 2131365410;
    public static final int update_interval_setting_rl = 2131365411;
    public static final int update_interval_setting_title = 2131365412;
    public static final int update_interval_setting_tv = 2131365413;
    public static final int update_now_btn = 2131365414;
    public static final int update_time_cancel_tv = 2131365415;
    public static final int update_time_done = 2131365416;
    public static final int update_time_rl = 2131365417;
    public static final int update_time_tips_tv = 2131365418;
    public static final int update_time_title = 2131365419;
    public static final int update_time_tv = 2131365420;
    public static final int update_title_tv = 2131365421;
    public static final int upgrade_tag_tv = 2131365422;
    public static final int upload_icon = 2131365423;
    public static final int upload_text = 2131365424;
    public static final int upload_unit = 2131365425;
    public static final int upload_value = 2131365426;
    public static final int usage_alert_tips_tv = 2131365427;
    public static final int usage_line = 2131365428;
    public static final int useLogo = 2131365429;
    public static final int use_default_wireless_tv = 2131365430;
    public static final int user_experience_sw = 2131365431;
    public static final int user_experience_tip_tv = 2131365432;
    public static final int user_experience_tv = 2131365433;
    public static final int user_line = 2131365434;
    public static final int user_list_empty_textview = 2131365435;
    public static final int username_input_edit = 2131365436;
    public static final int value_cancel_tv = 2131365437;
    public static final int value_input_edit = 2131365438;
    public static final int variant = 2131365439;
    public static final int vci_read_divider = 2131365440;
    public static final int vci_read_title = 2131365441;
    public static final int vci_read_tv = 2131365442;
    public static final int verify_email_activated_action_bt = 2131365443;
    public static final int verify_email_resend_pannel_layout = 2131365444;
    public static final int verify_email_resend_tv = 2131365445;
    public static final int version_detail_ll = 2131365446;
    public static final int version_tv = 2131365447;
    public static final int vertical = 2131365448;
    public static final int vertical_divider = 2131365449;
    public static final int via_manually_radio = 2131365450;
    public static final int via_speed_radio = 2131365451;
    /**
     * view, view2 and view3 are three distinct values, 2131365452 to 2131365454, not aliases of
     * one another.
     */
    public static final int view = 2131365452;
    public static final int view2 = 2131365453;
    public static final int view3 = 2131365454;
    public static final int view_expandable_contentLayout = 2131365455;
    public static final int view_expandable_headerlayout = 2131365456;
    public static final int view_flipper = 2131365457;
    public static final int view_info_content = 2131365458;
    public static final int view_info_first_mark = 2131365459;
    public static final int view_info_index = 2131365460;
    public static final int view_line = 2131365461;
    public static final int view_more_icon = 2131365462;
    public static final int view_offset_helper = 2131365463;
    public static final int view_pager = 2131365464;
    public static final int view_stub_content = 2131365465;
    public static final int view_temp = 2131365466;
    public static final int viewpager = 2131365467;
    public static final int visible = 2131365468;
    public static final int visible_removing_fragment_view_tag = 2131365469;
    /**
     * The v2 and v3 variants each have their own value, and there is no vlan_checkbox_802_tag_v1
     * field. Code that builds these per version must not expect a v1 entry.
     */
    public static final int vlan_checkbox_802_tag_v2 = 2131365470;
    public static final int vlan_checkbox_802_tag_v3 = 2131365471;
    public static final int vlan_enable_tv = 2131365472;
    public static final int vlan_id_priority_layout_v1 = 2131365473;
    public static final int vlan_id_priority_layout_v2 = 2131365474;
    public static final int vlan_id_priority_layout_v3 = 2131365475;
    public static final int vlan_id_tv_v1 = 2131365476;
    public static final int vlan_id_tv_v2 = 2131365477;
    public static final int vlan_id_tv_v3 = 2131365478;
    public static final int vlan_mode_layout = 2131365479;
    public static final int vlan_mode_rv = 2131365480;
    /**
     * Each port index has four fields in the same order: divider, rl, title, tv. Each index block
     * spans four values, so index 0 starts at 2131365481, index 1 at 2131365485 and index 2 at
     * 2131365489.
     */
    public static final int vlan_port_index_0_divider = 2131365481;
    public static final int vlan_port_index_0_rl = 2131365482;
    public static final int vlan_port_index_0_title = 2131365483;
    public static final int vlan_port_index_0_tv = 2131365484;
    public static final int vlan_port_index_1_divider = 2131365485;
    public static final int vlan_port_index_1_rl = 2131365486;
    public static final int vlan_port_index_1_title = 2131365487;
    public static final int vlan_port_index_1_tv = 2131365488;
    public static final int vlan_port_index_2_divider = 2131365489;
    public static final int vlan_port_index_2_rl = 2131365490;
    public static final int vlan_port_index_2_title = 2131365491;
    public static final int vlan_port_index_2_tv = 2131365492;
    public static final int vlan_priority_edit_v2 = 2131365493;
    public static final int vlan_priority_edit_v3 = 2131365494;
    public static final int vlan_tag_v2 = 2131365495;
    public static final int vlan_tag_v3 = 2131365496;
    public static final int vlan_title_tv = 2131365497;
    public static final int vpi_read_divider = 2131365498;
    public static final int vpi_read_title = 2131365499;
    public static final int vpi_read_tv = 2131365500;
    public static final int vpi_vci_group = 2131365501;
    public static final int vpi_vci_read_group = 2131365502;
    public static final int vs_content = 2131365503;
    public static final int wait_progressbar = 2131365504;
    public static final int wait_text = 2131365505;
    public static final int wait_time = 2131365506;
    public static final int wan_connect_type_title = 2131365507;
    public static final int wan_get_address_title = 2131365508;
    public static final int wan_get_address_tv = 2131365509;
    public static final int wan_get_ipv6_address_rv = 2131365510;
    public static final int wan_info_card_view = 2131365511;
    public static final int wan_ip_bind_divider = 2131365512;
    public static final int wan_ip_bind_enable_switch = 2131365513;
    public static final int wan_ip_bind_group = 2131365514;
    public static final int wan_ip_bind_tv = 2131365515;
    public static final int wave = 2131365516;
    public static final int web_divider = 2131365517;
    public static final int web_done_tv = 2131365518;
    public static final int web_title = 2131365519;
    public static final int website_category_iv = 2131365520;
    public static final int website_category_tv = 2131365521;
    public static final int website_title = 2131365522;
    public static final int website_url_tv = 2131365523;
    public static final int website_visit_tv = 2131365524;
    public static final int websites_rv = 2131365525;
    public static final int webview = 2131365526;
    public static final int webview_failed_image = 2131365527;
    public static final int webview_flash_iv = 2131365528;
    public static final int webview_load_failed_layout = 2131365529;
    public static final int wednesday = 2131365530;
    public static final int week_loopview = 2131365531;
    public static final int weekday_awake_chose_ll = 2131365532;
    public static final int weekday_awake_tv = 2131365533;
    public static final int weekday_bed_time_chose_ll = 2131365534;
    public static final int weekday_bed_time_switch = 2131365535;
    public static final int weekday_bed_time_switch_rl = 2131365536;
    public static final int weekday_bed_time_title = 2131365537;
    public static final int weekday_bed_time_tv = 2131365538;
    public static final int weekday_bedtime_layout = 2131365539;
    public static final int weekend_awake_chose_ll = 2131365540;
    public static final int weekend_awake_tv = 2131365541;
    public static final int weekend_bed_time_chose_ll = 2131365542;
    public static final int weekend_bed_time_switch = 2131365543;
    public static final int weekend_bed_time_switch_rl = 2131365544;
    public static final int weekend_bed_time_title = 2131365545;
    public static final int weekend_bed_time_tv = 2131365546;
    public static final int weekend_bedtime_layout = 2131365547;
    public static final int weekend_pick = 2131365548;
    public static final int wheel_date_picker_day = 2131365549;
    public static final int wheel_date_picker_day_tv = 2131365550;
    public static final int wheel_date_picker_month = 2131365551;
    public static final int wheel_date_picker_month_tv = 2131365552;
    public static final int wheel_date_picker_year = 2131365553;
    public static final int wheel_date_picker_year_tv = 2131365554;
    public static final int wheel_day_of_week = 2131365555;
    public static final int wheel_hour_of_day = 2131365556;
    public static final int wheel_month = 2131365557;
    public static final int wheel_week_of_month = 2131365558;
    public static final int white = 2131365559;
    public static final int whitelist_feature_tip = 2131365560;
    public static final int whitelist_rv = 2131365561;
    public static final int wide = 2131365562;
    public static final int wifi_iv = 2131365563;
    public static final int wifi_network_divide = 2131365564;
    public static final int wifi_network_ll = 2131365565;
    /**
     * Each of the three band groups lists the same six suffixes in the same order: button_fl,
     * detail_ll, item_ll, password_edit, ssid_fl, ssid_tv. The groups start at 2131365566,
     * 2131365573 and 2131365579, which is seven apart and then six, because wireless_2_4_title_tv
     * sits inside the first group only.
     */
    public static final int wireless_2_4_button_fl = 2131365566;
    public static final int wireless_2_4_detail_ll = 2131365567;
    public static final int wireless_2_4_item_ll = 2131365568;
    public static final int wireless_2_4_password_edit = 2131365569;
    public static final int wireless_2_4_ssid_fl = 2131365570;
    public static final int wireless_2_4_ssid_tv = 2131365571;
    public static final int wireless_2_4_title_tv = 2131365572;
    public static final int wireless_5_1_button_fl = 2131365573;
    public static final int wireless_5_1_detail_ll = 2131365574;
    public static final int wireless_5_1_item_ll = 2131365575;
    public static final int wireless_5_1_password_edit = 2131365576;
    public static final int wireless_5_1_ssid_fl = 2131365577;
    public static final int wireless_5_1_ssid_tv = 2131365578;
    public static final int wireless_5_2_button_fl = 2131365579;
    public static final int wireless_5_2_detail_ll = 2131365580;
    public static final int wireless_5_2_item_ll = 2131365581;
    public static final int wireless_5_2_password_edit = 2131365582;
    public static final int wireless_5_2_ssid_fl = 2131365583;
    public static final int wireless_5_2_ssid_tv = 2131365584;
    public static final int wireless_band_select_title = 2131365585;
    public static final int wireless_band_setting_ll = 2131365586;
    public static final int wireless_band_ssid_ll = 2131365587;
    public static final int wireless_band_ssid_tv = 2131365588;
    public static final int wireless_band_switch = 2131365589;
    public static final int wireless_band_title = 2131365590;
    public static final int wireless_card_view = 2131365591;
    public static final int wireless_detail_ll = 2131365592;
    public static final int wireless_encryption_mode_rl = 2131365593;
    public static final int wireless_encryption_mode_title = 2131365594;
    public static final int wireless_encryption_mode_tv = 2131365595;
    public static final int wireless_encryption_none = 2131365596;
    public static final int wireless_encryption_rv = 2131365597;
    public static final int wireless_encryption_tv = 2131365598;
    public static final int wireless_encryption_wpa2 = 2131365599;
    public static final int wireless_encryption_wpa2_wpa = 2131365600;
    public static final int wireless_encryption_wpa3 = 2131365601;
    public static final int wireless_encryption_wpa3_wpa2 = 2131365602;
    public static final int wireless_guest_band_2_4_rl = 2131365603;
    public static final int wireless_guest_band_2_4_switch = 2131365604;
    public static final int wireless_guest_band_5_rl = 2131365605;
    public static final int wireless_guest_band_5_switch = 2131365606;
    public static final int wireless_guest_band_ll = 2131365607;
    public static final int wireless_guest_button_tv = 2131365608;
    public static final int wireless_guest_detail_ll = 2131365609;
    public static final int wireless_guest_isolation_rl = 2131365610;
    public static final int wireless_guest_isolation_switch = 2131365611;
    public static final int wireless_guest_network_item_ll = 2131365612;
    public static final int wireless_guest_network_ll = 2131365613;
    public static final int wireless_guest_network_mc = 2131365614;
    public static final int wireless_guest_network_switch = 2131365615;
    public static final int wireless_guest_password_edit_iv = 2131365616;
    public static final int wireless_guest_password_ll = 2131365617;
    public static final int wireless_guest_password_tv = 2131365618;
    public static final int wireless_guest_password_visible_iv = 2131365619;
    public static final int wireless_guest_visible_cb = 2131365620;
    public static final int wireless_hide_ssid_caption = 2131365621;
    public static final int wireless_hide_ssid_panel = 2131365622;
    public static final int wireless_hide_ssid_rl = 2131365623;
    /**
     * wireless_hide_ssid_sw (2131365624) and wireless_hide_ssid_switch (2131365625) are two
     * different fields with adjacent values. Swapping one name for the other changes which value
     * is used.
     */
    public static final int wireless_hide_ssid_sw = 2131365624;
    public static final int wireless_hide_ssid_switch = 2131365625;
    public static final int wireless_hide_ssid_title = 2131365626;
    public static final int wireless_hide_ssid_tv = 2131365627;
    public static final int wireless_hide_ssid_warning = 2131365628;
    public static final int wireless_host_band_2_4_rl = 2131365629;
    public static final int wireless_host_band_2_4_switch = 2131365630;
    public static final int wireless_host_band_5_rl = 2131365631;
    public static final int wireless_host_band_5_switch = 2131365632;
    public static final int wireless_host_band_ll = 2131365633;
    public static final int wireless_host_band_switch = 2131365634;
    public static final int wireless_host_band_tv = 2131365635;
    public static final int wireless_info_2_4_ssid = 2131365636;
    public static final int wireless_info_5_1_ssid = 2131365637;
    public static final int wireless_info_5_2_ssid = 2131365638;
    public static final int wireless_info_guest_share = 2131365639;
    public static final int wireless_info_guest_share_iv = 2131365640;
    public static final int wireless_info_guest_share_tv = 2131365641;
    public static final int wireless_info_ll = 2131365642;
    public static final int wireless_info_main_2_4_share = 2131365643;
    public static final int wireless_info_main_2_4_share_iv = 2131365644;
    public static final int wireless_info_main_5_1_share = 2131365645;
    public static final int wireless_info_main_5_1_share_iv = 2131365646;
    public static final int wireless_info_main_5_2_share = 2131365647;
    public static final int wireless_info_main_5_2_share_iv = 2131365648;
    public static final int wireless_info_main_share = 2131365649;
    public static final int wireless_info_password = 2131365650;
    public static final int wireless_info_right_arrow = 2131365651;
    public static final int wireless_info_rl = 2131365652;
    public static final int wireless_info_rv = 2131365653;
    public static final int wireless_info_ssid = 2131365654;
    public static final int wireless_local_access_caption = 2131365655;
    public static final int wireless_local_access_mc = 2131365656;
    public static final int wireless_local_access_rl = 2131365657;
    public static final int wireless_local_access_switch = 2131365658;
    public static final int wireless_local_access_tv = 2131365659;
    public static final int wireless_password = 2131365660;
    public static final int wireless_password_2_4_tv = 2131365661;
    public static final int wireless_password_2_4_visible_iv = 2131365662;
    public static final int wireless_password_5_1_tv = 2131365663;
    public static final int wireless_password_5_1_visible_iv = 2131365664;
    public static final int wireless_password_5_2_tv = 2131365665;
    public static final int wireless_password_5_2_visible_iv = 2131365666;
    public static final int wireless_password_et = 2131365667;
    public static final int wireless_password_ll = 2131365668;
    public static final int wireless_password_title_tv = 2131365669;
    public static final int wireless_password_visible_iv = 2131365670;
    public static final int wireless_rv = 2131365671;
    public static final int wireless_smart_connect_caption = 2131365672;
    public static final int wireless_smart_connect_switch = 2131365673;
    public static final int wireless_smart_connect_tv = 2131365674;
    public static final int wireless_ssid = 2131365675;
    public static final int wireless_ssid_et = 2131365676;
    public static final int wireless_ssid_ll = 2131365677;
    public static final int wireless_switch_panel = 2131365678;
    public static final int wireless_title = 2131365679;
    public static final int wireless_type_iv = 2131365680;
    public static final int wireless_wpa3_panel = 2131365681;
    public static final int wireless_wpa3_sw = 2131365682;
    public static final int wireless_wpa3_tip = 2131365683;
    public static final int wireless_wpa3_title = 2131365684;
    public static final int withText = 2131365685;
    public static final int withinBounds = 2131365686;
    /**
     * The weekday checkbox fields are in name order, not calendar order. friday_cb has the lowest
     * value, 2131365687, and wednesday_cb the highest among the days, 2131365694. Code that walks
     * these by value visits them alphabetically.
     */
    public static final int workday_edit_friday_cb = 2131365687;
    public static final int workday_edit_monday_cb = 2131365688;
    public static final int workday_edit_saturday_cb = 2131365689;
    public static final int workday_edit_sunday_cb = 2131365690;
    public static final int workday_edit_thursday_cb = 2131365691;
    public static final int workday_edit_tips = 2131365692;
    public static final int workday_edit_tuesday_cb = 2131365693;
    public static final int workday_edit_wednesday_cb = 2131365694;
    public static final int workday_edit_weekdays_tv = 2131365695;
    public static final int workday_pick = 2131365696;
    public static final int working_mode_item_backup_ll = 2131365697;
    public static final int working_mode_item_backup_mode = 2131365698;
    public static final int working_mode_item_backup_status = 2131365699;
    public static final int working_mode_item_illustration = 2131365700;
    public static final int working_mode_item_radio = 2131365701;
    public static final int working_mode_item_tip = 2131365702;
    public static final int working_mode_item_title = 2131365703;
    public static final int working_mode_list = 2131365704;
    public static final int wps_has_not_support = 2131365705;
    public static final int wps_list = 2131365706;
    public static final int wps_loading = 2131365707;
    public static final int wps_main_containtor = 2131365708;
    public static final int wps_not_empty = 2131365709;
    public static final int wps_progress = 2131365710;
    public static final int wps_unavailable = 2131365711;
    public static final int wrap = 2131365712;
    public static final int wrap_content = 2131365713;
    public static final int wrap_reverse = 2131365714;
    public static final int wv = 2131365715;
    public static final int xdsl_mode_group = 2131365716;
    public static final int xdsl_mode_read_divider = 2131365717;
    public static final int xdsl_mode_read_group = 2131365718;
    public static final int xdsl_mode_read_title = 2131365719;
    public static final int xdsl_mode_read_tv = 2131365720;
    public static final int xrefreshview_footer_click_textview = 2131365721;
    public static final int xrefreshview_footer_content = 2131365722;
    public static final int xrefreshview_footer_hint_textview = 2131365723;
    public static final int xrefreshview_footer_progressbar = 2131365724;
    public static final int xrefreshview_header_arrow = 2131365725;
    public static final int xrefreshview_header_hint_textview = 2131365726;
    public static final int xrefreshview_header_ok = 2131365727;
    public static final int xrefreshview_header_progressbar = 2131365728;
    public static final int xrefreshview_header_text = 2131365729;
    public static final int xrefreshview_header_time = 2131365730;
    /**
     * This is the end of the gapless run, and 2131365731 is the highest value in the class. The
     * next value in the step-of-one pattern would be 2131365732, which no field uses.
     */
    public static final int zero_corner_chip = 2131365731;

    static {
        // These assignments follow the same name order as the declarations, and their values
        // ascend too: 2131362361, 2131363092, 2131363123, 2131363786, 2131363793, 2131363800,
        // 2131364503, 2131365231. The highest, toolbar at 2131365231, is still 86 below the start
        // of the constant run, so none of these collides with an initialized field. They run once,
        // when the class is first initialized, before any code can read the fields.
        bandwidth_save_tv = 2131362361;
        edit_downstream_bandwidth = 2131363092;
        edit_upstream_bandwidth = 2131363123;
        ll_content = 2131363786;
        ll_empty = 2131363793;
        ll_loading = 2131363800;
        progressbar = 2131364503;
        toolbar = 2131365231;
    }
}
