package app.ui.ids;

/**
 * Constant table of integer IDs, one public static final int per name. The initialized fields are
 * compile-time constants, so javac copies their values into every class that reads them, and they
 * can be used as switch case labels. Changing a number here does not reach classes compiled
 * against the old value until those classes are rebuilt. Because many names are generic words, a
 * clash with an existing field name is a compile error, so each new name must be unique here.
 */
public final class ViewIds {

    /**
     * The fields are ordered by name, and the numbers rise by exactly one per field in that order.
     * The first field is 2131363520 and the last, material_timepicker_cancel_button, is
     * 2131363960. That is 440 apart across 441 fields. Because the initialized values strictly
     * increase, no two of them are equal, and code that compares or switches on these IDs depends
     * on that.
     */
    public static final int inbox_divider = 2131363520;

    /**
     * Example of the step: inbox_divider is 2131363520 and the next name, inbox_num_tv, is
     * 2131363521. Inserting a name between them without renumbering everything after it would
     * collide with an existing value.
     */
    public static final int inbox_num_tv = 2131363521;

    public static final int incompatible_oversized_firmware_tv = 2131363522;

    public static final int increase_btn = 2131363523;

    public static final int increase_yard = 2131363524;

    public static final int indicator = 2131363525;

    public static final int info = 2131363526;

    public static final int info_gateway = 2131363527;

    public static final int info_gateway_layout = 2131363528;

    public static final int info_gateway_title = 2131363529;

    public static final int info_ip_address = 2131363530;

    public static final int info_ip_address_layout = 2131363531;

    public static final int info_ip_address_title = 2131363532;

    public static final int info_pridns = 2131363533;

    public static final int info_pridns_layout = 2131363534;

    public static final int info_pridns_title = 2131363535;

    public static final int info_secdns = 2131363536;

    public static final int info_secdns_layout = 2131363537;

    public static final int info_secdns_title = 2131363538;

    public static final int info_submask = 2131363539;

    public static final int info_submask_layout = 2131363540;

    public static final int info_submask_title = 2131363541;

    public static final int insight_history_empty_tv = 2131363542;

    public static final int insight_item_daytime_ll = 2131363543;

    public static final int insight_item_daytime_tv = 2131363544;

    public static final int insight_spend_left_front = 2131363545;

    public static final int insight_spend_right_next = 2131363546;

    public static final int insight_spend_time_rv = 2131363547;

    public static final int insight_time_view = 2131363548;

    public static final int insights_log_date = 2131363549;

    public static final int insights_spend_time_tv = 2131363550;

    public static final int insights_spend_time_unit_tv = 2131363551;

    public static final int insights_time_spend_circle_iv = 2131363552;

    public static final int insights_title = 2131363553;

    public static final int insights_tv = 2131363554;

    public static final int insights_website_empty = 2131363555;

    public static final int insights_website_list = 2131363556;

    public static final int insights_website_name_tv = 2131363557;

    public static final int insights_website_spend_time_tv = 2131363558;

    public static final int internal_ip = 2131363559;

    public static final int internal_ip_title = 2131363560;

    public static final int internet_band = 2131363561;

    public static final int internet_band_select_next = 2131363562;

    public static final int internet_band_select_rl = 2131363563;

    public static final int internet_band_select_title = 2131363564;

    public static final int internet_band_select_tv = 2131363565;

    public static final int internet_band_title = 2131363566;

    public static final int internet_card_view = 2131363567;

    public static final int internet_connection_type = 2131363568;

    public static final int internet_data_roaming = 2131363569;

    public static final int internet_data_roaming_title = 2131363570;

    public static final int internet_disable_hint = 2131363571;

    public static final int internet_isp_divider = 2131363572;

    public static final int internet_isp_name_next = 2131363573;

    public static final int internet_isp_name_rl = 2131363574;

    public static final int internet_isp_name_title = 2131363575;

    public static final int internet_isp_name_tv = 2131363576;

    public static final int internet_local_phone_number = 2131363577;

    public static final int internet_local_phone_number_title = 2131363578;

    public static final int internet_network_mode_next = 2131363579;

    public static final int internet_network_mode_rl = 2131363580;

    public static final int internet_network_mode_title = 2131363581;

    public static final int internet_network_mode_tv = 2131363582;

    public static final int internet_network_select_next = 2131363583;

    public static final int internet_network_select_rl = 2131363584;

    public static final int internet_network_select_title = 2131363585;

    public static final int internet_network_select_tv = 2131363586;

    public static final int internet_network_type = 2131363587;

    public static final int internet_network_type_title = 2131363588;

    public static final int internet_not_available_reacquire_bt = 2131363589;

    public static final int internet_paused_hint = 2131363590;

    public static final int internet_rsrp = 2131363591;

    public static final int internet_rsrp_group = 2131363592;

    public static final int internet_rsrp_line = 2131363593;

    public static final int internet_rsrp_title = 2131363594;

    public static final int internet_rsrq = 2131363595;

    public static final int internet_rsrq_group = 2131363596;

    public static final int internet_rsrq_line = 2131363597;

    public static final int internet_rsrq_title = 2131363598;

    public static final int internet_rssi = 2131363599;

    public static final int internet_rssi_group = 2131363600;

    public static final int internet_rssi_title = 2131363601;

    public static final int internet_sim_status = 2131363602;

    public static final int internet_sim_status_title = 2131363603;

    public static final int internet_snr = 2131363604;

    public static final int internet_snr_group = 2131363605;

    public static final int internet_snr_title = 2131363606;

    public static final int internet_status_tv = 2131363607;

    public static final int internet_title = 2131363608;

    public static final int introduce_device_button = 2131363609;

    public static final int introduce_device_icon = 2131363610;

    public static final int introduce_device_title = 2131363611;

    public static final int introduce_lock_icon = 2131363612;

    public static final int introduce_multiply_hint = 2131363613;

    public static final int introduce_select_hint = 2131363614;

    public static final int intrusion_prevention_disable_tv = 2131363615;

    public static final int intrusion_prevention_times_tv = 2131363616;

    public static final int intrusion_prevention_tv = 2131363617;

    public static final int invariant = 2131363618;

    public static final int invisible = 2131363619;

    public static final int inward = 2131363620;

    /**
     * A plain prefix sorts before its longer forms: iot comes before iot_dashboard_bottom_bar.
     * Underscore (code 95) sorts before lowercase letters, so every iot_ field precedes
     * iotdevice_category_icon.
     */
    public static final int iot = 2131363621;

    public static final int iot_dashboard_bottom_bar = 2131363622;

    public static final int iot_dashboard_main_content = 2131363623;

    public static final int iot_device_empty = 2131363624;

    public static final int iot_device_list_container = 2131363625;

    public static final int iot_generic_lights_list = 2131363626;

    public static final int iot_generic_search_hint_layout = 2131363627;

    public static final int iot_generic_search_hint_one = 2131363628;

    public static final int iot_generic_search_hint_two = 2131363629;

    public static final int iot_generic_search_progress = 2131363630;

    public static final int iot_generic_search_title = 2131363631;

    public static final int iot_title = 2131363632;

    public static final int iot_tplink_device_list = 2131363633;

    public static final int iot_white_point = 2131363634;

    public static final int iotdevice_category_icon = 2131363635;

    public static final int iotdevice_category_title = 2131363636;

    public static final int iotdevice_light_switch = 2131363637;

    public static final int iotdevice_location_icon_iv = 2131363638;

    public static final int iotdevice_location_name_tv = 2131363639;

    public static final int iotdevice_lock_switch = 2131363640;

    public static final int iotdevice_occupancy_tag_switch = 2131363641;

    public static final int iotdevice_plug_switch = 2131363642;

    public static final int ip_addr = 2131363643;

    public static final int ip_addr_ll = 2131363644;

    public static final int ip_info_card = 2131363645;

    public static final int iptv_value_divider = 2131363646;

    public static final int iptv_value_done_tv = 2131363647;

    public static final int iptv_value_title = 2131363648;

    public static final int iptv_vlan_divider = 2131363649;

    public static final int iptv_vlan_id_tv_v3 = 2131363650;

    public static final int iptv_vlan_priority_edit_v3 = 2131363651;

    public static final int iptv_vlan_sw_group = 2131363652;

    public static final int iptv_vlan_tag_cb = 2131363653;

    public static final int iptv_vlan_tag_v4 = 2131363654;

    public static final int ipv4_auto_dns_first_dns_et = 2131363655;

    public static final int ipv4_auto_dns_second_dns_et = 2131363656;

    public static final int ipv6_addr = 2131363657;

    public static final int ipv6_addr_ll = 2131363658;

    public static final int ipv6_auto_dns_address_sw = 2131363659;

    public static final int ipv6_auto_dns_first_dns_et = 2131363660;

    public static final int ipv6_auto_dns_rl = 2131363661;

    public static final int ipv6_auto_dns_second_dns_et = 2131363662;

    public static final int ipv6_conn_info_sv = 2131363663;

    public static final int ipv6_detail_info_sv = 2131363664;

    public static final int ipv6_pppoe_password = 2131363665;

    public static final int ipv6_pppoe_password_layout = 2131363666;

    public static final int ipv6_pppoe_username = 2131363667;

    public static final int ipv6_pppoe_username_layout = 2131363668;

    public static final int ipv6_share_ipv4_session_sw = 2131363669;

    public static final int is_selected = 2131363670;

    public static final int isp_error_code = 2131363671;

    public static final int isp_logo_iv = 2131363672;

    public static final int isp_onboarding_problem_cl = 2131363673;

    public static final int isp_profile_list_rv = 2131363674;

    public static final int isp_profile_update_btn = 2131363675;

    public static final int isp_profile_update_content_tv = 2131363676;

    public static final int isp_profile_update_tips = 2131363677;

    public static final int italic = 2131363678;

    public static final int item_filter_categoriy_icon = 2131363679;

    public static final int item_filter_categoriy_title = 2131363680;

    public static final int item_message_detail_tv = 2131363681;

    public static final int item_message_time_tv = 2131363682;

    public static final int item_message_title_tv = 2131363683;

    public static final int item_more_action = 2131363684;

    public static final int item_name = 2131363685;

    public static final int item_setting_content_tv = 2131363686;

    public static final int item_setting_select_iv = 2131363687;

    public static final int item_setting_tv = 2131363688;

    public static final int item_touch_helper_previous_elevation = 2131363689;

    public static final int item_view_more = 2131363690;

    public static final int iv_analysis = 2131363691;

    public static final int iv_close_guide = 2131363692;

    public static final int iv_from_internet = 2131363693;

    public static final int iv_from_manual = 2131363694;

    public static final int iv_overview = 2131363695;

    public static final int iv_parental = 2131363696;

    public static final int iv_security = 2131363697;

    public static final int iv_splash = 2131363698;

    /**
     * Mixed-case names follow the same ordinal order as the snake_case ones. jumpToEnd
     * (2131363699) comes before jumpToStart (2131363700) because 'E' sorts before 'S'.
     */
    public static final int jumpToEnd = 2131363699;

    public static final int jumpToStart = 2131363700;

    public static final int l2tp_pptp_password = 2131363701;

    public static final int l2tp_pptp_password_layout = 2131363702;

    public static final int l2tp_pptp_secondary_connect_type_rl = 2131363703;

    public static final int l2tp_pptp_secondary_connect_type_title = 2131363704;

    public static final int l2tp_pptp_secondary_connection_type_tv = 2131363705;

    public static final int l2tp_pptp_secondary_ll = 2131363706;

    public static final int l2tp_pptp_static_ll = 2131363707;

    public static final int l2tp_pptp_staticip_default_gateway = 2131363708;

    public static final int l2tp_pptp_staticip_default_gateway_layout = 2131363709;

    public static final int l2tp_pptp_staticip_f_dns = 2131363710;

    public static final int l2tp_pptp_staticip_f_dns_layout = 2131363711;

    public static final int l2tp_pptp_staticip_ip = 2131363712;

    public static final int l2tp_pptp_staticip_ip_error_clickable = 2131363713;

    public static final int l2tp_pptp_staticip_ip_layout = 2131363714;

    public static final int l2tp_pptp_staticip_s_dns = 2131363715;

    public static final int l2tp_pptp_staticip_s_dns_layout = 2131363716;

    public static final int l2tp_pptp_staticip_subnet_mask = 2131363717;

    public static final int l2tp_pptp_staticip_subnet_mask_layout = 2131363718;

    public static final int l2tp_pptp_username = 2131363719;

    public static final int l2tp_pptp_username_layout = 2131363720;

    public static final int l2tp_pptp_vpn = 2131363721;

    public static final int l2tp_pptp_vpn_layout = 2131363722;

    public static final int l2tp_pptp_vs = 2131363723;

    /**
     * The ordering compares character codes, not case-folded letters. Uppercase 'G' (71) is below
     * lowercase 'e' (101), so labelGroup (2131363724) comes before labeled (2131363725).
     */
    public static final int labelGroup = 2131363724;

    public static final int labeled = 2131363725;

    public static final int lan_ip = 2131363726;

    public static final int lan_ip_content_tv = 2131363727;

    public static final int lan_ip_title_tv = 2131363728;

    /**
     * largeLabel follows lan_ip_title_tv because the third characters compare 'n' (110) before 'r'
     * (114). The rest of each name does not matter once they differ there.
     */
    public static final int largeLabel = 2131363729;

    public static final int layout = 2131363730;

    public static final int layout_bottom = 2131363731;

    public static final int layout_bt = 2131363732;

    public static final int layout_content = 2131363733;

    public static final int layout_custom = 2131363734;

    public static final int layout_device_list = 2131363735;

    public static final int layout_divider_thin1 = 2131363736;

    public static final int layout_divider_thin2 = 2131363737;

    public static final int layout_dsl_ip_setting = 2131363738;

    public static final int layout_dsl_mode = 2131363739;

    public static final int layout_dsl_region_isp_choose = 2131363740;

    public static final int layout_empty = 2131363741;

    public static final int layout_heading = 2131363742;

    public static final int layout_home = 2131363743;

    public static final int layout_no_empty = 2131363744;

    public static final int layout_place_list = 2131363745;

    public static final int layout_pull_refresh = 2131363746;

    public static final int layout_type = 2131363747;

    public static final int learn_more_tv = 2131363748;

    public static final int led_blinking = 2131363749;

    public static final int led_blinking_detail = 2131363750;

    public static final int led_off = 2131363751;

    public static final int led_title = 2131363752;

    /**
     * A name that is a prefix of another comes first: left (2131363753) precedes leftToRight
     * (2131363754), which precedes left_images (2131363755) because 'T' (84) is below '_' (95).
     */
    public static final int left = 2131363753;

    public static final int leftToRight = 2131363754;

    public static final int left_images = 2131363755;

    public static final int license_item_content = 2131363756;

    public static final int license_item_title = 2131363757;

    public static final int licenses = 2131363758;

    public static final int licenses_list = 2131363759;

    public static final int light = 2131363760;

    public static final int line = 2131363761;

    /**
     * Digits sort below underscore, so line1 and line3 come after line but before line_long. Any
     * new line2 would have to take 2131363763 and push line3 and everything after it up by one.
     */
    public static final int line1 = 2131363762;

    public static final int line3 = 2131363763;

    public static final int line_long = 2131363764;

    public static final int line_short = 2131363765;

    public static final int line_view = 2131363766;

    public static final int line_wpa2 = 2131363767;

    public static final int line_wpa3 = 2131363768;

    public static final int linear = 2131363769;

    public static final int link_deco_title = 2131363770;

    public static final int link_priority_tip_tv = 2131363771;

    public static final int link_text = 2131363772;

    public static final int link_text_button = 2131363773;

    public static final int linked_device = 2131363774;

    public static final int linked_device_rl = 2131363775;

    public static final int linked_signal_level = 2131363776;

    public static final int list = 2131363777;

    /**
     * listMode sits between list and list_item because 'M' (77) is below '_' (95). A
     * case-insensitive sort would put it after list_item and break the one-per-step numbering.
     */
    public static final int listMode = 2131363778;

    public static final int list_item = 2131363779;

    public static final int ll_auto_dns_address = 2131363780;

    public static final int ll_auto_update_entry = 2131363781;

    public static final int ll_automation = 2131363782;

    public static final int ll_bottom = 2131363783;

    public static final int ll_bottom_btn = 2131363784;

    public static final int ll_bottom_button = 2131363785;

    public static final int ll_content;

    public static final int ll_custom = 2131363787;

    public static final int ll_dashboard_top_text_tip = 2131363788;

    public static final int ll_data = 2131363789;

    public static final int ll_dialog_title = 2131363790;

    public static final int ll_ds_lite = 2131363791;

    public static final int ll_duration = 2131363792;

    public static final int ll_empty;

    public static final int ll_home_care_title = 2131363794;

    public static final int ll_img_introduce = 2131363795;

    public static final int ll_iot_function = 2131363796;

    public static final int ll_iot_function_divider = 2131363797;

    public static final int ll_l2tp = 2131363798;

    public static final int ll_l2tp_static_ip = 2131363799;

    public static final int ll_loading;

    public static final int ll_model_power = 2131363801;

    public static final int ll_network_error = 2131363802;

    public static final int ll_no_recommend = 2131363803;

    public static final int ll_normal = 2131363804;

    public static final int ll_normal_block = 2131363805;

    public static final int ll_normal_offline = 2131363806;

    public static final int ll_ntp_server_one = 2131363807;

    public static final int ll_ntp_server_two = 2131363808;

    public static final int ll_page_fifth = 2131363809;

    public static final int ll_page_indicator = 2131363810;

    public static final int ll_page_second = 2131363811;

    public static final int ll_page_third = 2131363812;

    public static final int ll_pppoe = 2131363813;

    public static final int ll_pptp = 2131363814;

    public static final int ll_pptp_static_ip = 2131363815;

    public static final int ll_priority = 2131363816;

    public static final int ll_red_emergency = 2131363817;

    public static final int ll_red_offline = 2131363818;

    public static final int ll_select_l2tp_secondary_connection = 2131363819;

    public static final int ll_select_pptp_secondary_connection = 2131363820;

    public static final int ll_share_session_account = 2131363821;

    public static final int ll_share_session_account_layout = 2131363822;

    public static final int ll_short_automation = 2131363823;

    public static final int ll_shortcut = 2131363824;

    public static final int ll_size = 2131363825;

    public static final int ll_solid_purple = 2131363826;

    public static final int ll_space = 2131363827;

    public static final int ll_speed = 2131363828;

    public static final int ll_speed_outer = 2131363829;

    public static final int ll_static_ip = 2131363830;

    public static final int ll_sync_fail = 2131363831;

    public static final int ll_system_time = 2131363832;

    public static final int ll_timezone = 2131363833;

    public static final int ll_tip = 2131363834;

    public static final int ll_tip2 = 2131363835;

    public static final int ll_tip3 = 2131363836;

    public static final int ll_tip4 = 2131363837;

    public static final int ll_tip5 = 2131363838;

    public static final int ll_tip_step_three = 2131363839;

    public static final int ll_update_content = 2131363840;

    public static final int ll_update_download = 2131363841;

    public static final int ll_update_info = 2131363842;

    public static final int ll_update_loading = 2131363843;

    public static final int ll_update_no_info = 2131363844;

    public static final int ll_update_remain = 2131363845;

    public static final int ll_usage = 2131363846;

    public static final int ll_user = 2131363847;

    public static final int ll_vlan_setting = 2131363848;

    public static final int ll_yellow_warning = 2131363849;

    /**
     * loPageTurningPoint precedes load_failed_layout because 'P' (80) is below 'a' (97). Both come
     * after every ll_ field since 'l' (108) is above 'o' (111) only in the second position, where
     * 'l' < 'o'.
     */
    public static final int loPageTurningPoint = 2131363850;

    public static final int load_failed_layout = 2131363851;

    /**
     * loadingView (2131363852) comes before loading_layout (2131363853) by the same rule: 'V' (86)
     * is below '_' (95).
     */
    public static final int loadingView = 2131363852;

    public static final int loading_layout = 2131363853;

    public static final int location = 2131363854;

    public static final int location_custom = 2131363855;

    public static final int location_device_status_iv = 2131363856;

    public static final int location_list_rv = 2131363857;

    public static final int location_ll = 2131363858;

    public static final int location_monitor_content_tv = 2131363859;

    public static final int location_monitor_type_icon_iv = 2131363860;

    public static final int location_monitor_type_none_icon_iv = 2131363861;

    public static final int location_name = 2131363862;

    public static final int location_status_bg = 2131363863;

    public static final int location_title = 2131363864;

    public static final int login_bg_1_iv = 2131363865;

    public static final int login_bg_2_iv = 2131363866;

    public static final int login_bg_3_iv = 2131363867;

    public static final int login_bt = 2131363868;

    public static final int login_device_iv = 2131363869;

    public static final int login_error_tips_tv = 2131363870;

    public static final int login_failed_retry_btn = 2131363871;

    public static final int login_failed_tip1 = 2131363872;

    public static final int login_failed_tip2 = 2131363873;

    public static final int login_gradient_iv = 2131363874;

    public static final int login_halo_tv = 2131363875;

    public static final int login_sv = 2131363876;

    public static final int login_tip_tv = 2131363877;

    public static final int login_title_tv = 2131363878;

    public static final int loopView_hour = 2131363879;

    public static final int loopView_minute = 2131363880;

    public static final int loopview = 2131363881;

    public static final int lottie_layer_name = 2131363882;

    public static final int m5_dashboard_menu_add = 2131363883;

    public static final int m5_dashboard_menu_message = 2131363884;

    public static final int m6_dashboard_menu_add = 2131363885;

    public static final int m6_dashboard_menu_message = 2131363886;

    public static final int m6_device_home_care_tip = 2131363887;

    public static final int m6_device_list_rv = 2131363888;

    public static final int m6_device_status = 2131363889;

    public static final int m6_monthly_report_empty = 2131363890;

    public static final int m6_monthly_report_error = 2131363891;

    public static final int m6_monthly_report_not_empty = 2131363892;

    public static final int m6_network_list_create_new_network_icon_iv = 2131363893;

    public static final int m6_network_list_cur_network_notice_tv = 2131363894;

    public static final int m6_network_list_dsv = 2131363895;

    public static final int m6_network_list_gateway_mac_tv = 2131363896;

    public static final int m6_network_list_item_bg = 2131363897;

    public static final int m6_network_list_network_name_tv = 2131363898;

    public static final int m6_network_list_switch_network_notice_tv = 2131363899;

    public static final int m6_network_list_what_is_this_notice = 2131363900;

    public static final int mac_addr = 2131363901;

    public static final int mac_addr_ll = 2131363902;

    public static final int mac_clone_disable_hint = 2131363903;

    public static final int mac_clone_tv = 2131363904;

    public static final int mac_tv = 2131363905;

    /**
     * The digits in names such as main_band_2_4 and main_band_5_1 take part in the ordering like
     * any other character. 2_4 sorts before 5_1, giving 2131363906 and 2131363907.
     */
    public static final int main_band_2_4 = 2131363906;

    public static final int main_band_5_1 = 2131363907;

    public static final int main_containtor = 2131363908;

    public static final int main_encryption_mode_title_tv = 2131363909;

    public static final int main_encryption_mode_tv = 2131363910;

    public static final int main_network_name_title_tv = 2131363911;

    /**
     * The three main_wireless_ band layouts are consecutive, 2131363912 to 2131363914, and
     * main_wireless_layout follows at 2131363915. This is because '2' and '5' both sort below 'l'.
     */
    public static final int main_wireless_2_4_layout = 2131363912;

    public static final int main_wireless_5_1_layout = 2131363913;

    public static final int main_wireless_5_2_layout = 2131363914;

    public static final int main_wireless_layout = 2131363915;

    public static final int malicious_content_disable_tv = 2131363916;

    public static final int malicious_content_pieces_tv = 2131363917;

    public static final int malicious_content_tv = 2131363918;

    public static final int manage_permission_cb = 2131363919;

    public static final int manage_permission_content = 2131363920;

    public static final int manage_permission_list = 2131363921;

    public static final int manage_permission_rl = 2131363922;

    public static final int manage_permission_title = 2131363923;

    public static final int manager_bind_device_bt = 2131363924;

    public static final int manager_bind_device_iv = 2131363925;

    public static final int manager_info_divider = 2131363926;

    public static final int manager_info_help = 2131363927;

    public static final int manager_info_layout = 2131363928;

    public static final int manager_info_logo_iv = 2131363929;

    public static final int manager_info_owner_email_tv = 2131363930;

    public static final int manager_info_owner_name_tv = 2131363931;

    public static final int manager_info_owner_tag_tv = 2131363932;

    public static final int manager_info_rl = 2131363933;

    public static final int manager_info_type = 2131363934;

    public static final int manager_item_detail_tv = 2131363935;

    public static final int manager_item_logo_iv = 2131363936;

    public static final int manager_item_more_iv = 2131363937;

    public static final int manager_item_name_tv = 2131363938;

    public static final int manager_permission_edit = 2131363939;

    public static final int manager_user_function_tip = 2131363940;

    public static final int manager_user_list_rv = 2131363941;

    public static final int manager_want_to_bind_tplink_id_tv = 2131363942;

    public static final int manualOnly = 2131363943;

    public static final int manually_download = 2131363944;

    public static final int manually_upload = 2131363945;

    public static final int masked = 2131363946;

    public static final int match_view = 2131363947;

    public static final int material_clock_display = 2131363948;

    public static final int material_clock_face = 2131363949;

    public static final int material_clock_hand = 2131363950;

    public static final int material_clock_period_am_button = 2131363951;

    public static final int material_clock_period_pm_button = 2131363952;

    public static final int material_clock_period_toggle = 2131363953;

    public static final int material_hour_text_input = 2131363954;

    public static final int material_hour_tv = 2131363955;

    public static final int material_label = 2131363956;

    public static final int material_minute_text_input = 2131363957;

    public static final int material_minute_tv = 2131363958;

    public static final int material_textinput_timepicker = 2131363959;

    public static final int material_timepicker_cancel_button = 2131363960;
}
