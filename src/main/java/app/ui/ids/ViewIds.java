package app.ui.ids;

// Public integer constants that identify views, one per field.
public final class ViewIds {

    /**
     * Each field holds one view id. Every value shares the upper half 0x7f0a, and the lower half
     * counts up by one per field in declaration order. It starts at 0x0000 here and ends at 0x0184
     * on the last field, giving 389 constants with no value used twice. Fields are sorted by name,
     * so adding a field anywhere but the end shifts every later value up by one.
     */
    public static final int ALT = 0x7f0a0000;
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    public static final int CTRL = 0x7f0a0003;
    public static final int FUNCTION = 0x7f0a0004;
    public static final int META = 0x7f0a0005;
    public static final int NO_DEBUG = 0x7f0a0006;
    public static final int SHIFT = 0x7f0a0007;
    public static final int SHOW_ALL = 0x7f0a0008;
    public static final int SHOW_PATH = 0x7f0a0009;
    public static final int SHOW_PROGRESS = 0x7f0a000a;
    public static final int SYM = 0x7f0a000b;
    public static final int TOP_END = 0x7f0a000c;
    public static final int TOP_START = 0x7f0a000d;
    public static final int about_content = 0x7f0a000e;
    public static final int about_copyright = 0x7f0a000f;
    public static final int about_item = 0x7f0a0010;
    public static final int accelerate = 0x7f0a0011;
    public static final int accessibility_action_clickable_span = 0x7f0a0012;
    /**
     * The 32 accessibility_custom_action constants, suffixes 0 to 31, fill the unbroken range
     * 0x7f0a0013 to 0x7f0a0032 (0x13 + 31 = 0x32). A check against those two ends therefore
     * matches exactly this set, though not in suffix order.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0013;
    public static final int accessibility_custom_action_1 = 0x7f0a0014;
    /**
     * The numeric suffix does not give the order, because names are sorted as plain strings and
     * "_10" to "_19" come before "_2". Adding 2 to accessibility_custom_action_0 (0x7f0a0013)
     * gives 0x7f0a0015, which is accessibility_custom_action_10, not _2. Look each suffix up by
     * name.
     */
    public static final int accessibility_custom_action_10 = 0x7f0a0015;
    public static final int accessibility_custom_action_11 = 0x7f0a0016;
    public static final int accessibility_custom_action_12 = 0x7f0a0017;
    public static final int accessibility_custom_action_13 = 0x7f0a0018;
    public static final int accessibility_custom_action_14 = 0x7f0a0019;
    public static final int accessibility_custom_action_15 = 0x7f0a001a;
    public static final int accessibility_custom_action_16 = 0x7f0a001b;
    public static final int accessibility_custom_action_17 = 0x7f0a001c;
    public static final int accessibility_custom_action_18 = 0x7f0a001d;
    public static final int accessibility_custom_action_19 = 0x7f0a001e;
    public static final int accessibility_custom_action_2 = 0x7f0a001f;
    public static final int accessibility_custom_action_20 = 0x7f0a0020;
    public static final int accessibility_custom_action_21 = 0x7f0a0021;
    public static final int accessibility_custom_action_22 = 0x7f0a0022;
    public static final int accessibility_custom_action_23 = 0x7f0a0023;
    public static final int accessibility_custom_action_24 = 0x7f0a0024;
    public static final int accessibility_custom_action_25 = 0x7f0a0025;
    public static final int accessibility_custom_action_26 = 0x7f0a0026;
    public static final int accessibility_custom_action_27 = 0x7f0a0027;
    public static final int accessibility_custom_action_28 = 0x7f0a0028;
    public static final int accessibility_custom_action_29 = 0x7f0a0029;
    public static final int accessibility_custom_action_3 = 0x7f0a002a;
    public static final int accessibility_custom_action_30 = 0x7f0a002b;
    public static final int accessibility_custom_action_31 = 0x7f0a002c;
    public static final int accessibility_custom_action_4 = 0x7f0a002d;
    public static final int accessibility_custom_action_5 = 0x7f0a002e;
    public static final int accessibility_custom_action_6 = 0x7f0a002f;
    public static final int accessibility_custom_action_7 = 0x7f0a0030;
    public static final int accessibility_custom_action_8 = 0x7f0a0031;
    public static final int accessibility_custom_action_9 = 0x7f0a0032;
    public static final int account_avatar = 0x7f0a0033;
    public static final int account_avatar_iv = 0x7f0a0034;
    public static final int account_change_password_container = 0x7f0a0035;
    public static final int account_et = 0x7f0a0036;
    public static final int account_icon = 0x7f0a0037;
    /**
     * account_nick_name_tv and account_nickname_tv are separate constants with different values,
     * 0x7f0a0038 and 0x7f0a0039. A view tagged with one is not found by a lookup with the other.
     * The underscore (0x5f) sorts below 'n', which puts the first one ahead.
     */
    public static final int account_nick_name_tv = 0x7f0a0038;
    public static final int account_nickname_tv = 0x7f0a0039;
    public static final int account_username_tv = 0x7f0a003a;
    /**
     * action0, action1 and action2 are consecutive, 0x7f0a003b to 0x7f0a003d, so action0 + i gives
     * the i-th one for i from 0 to 2. A new name sorting between them, such as one starting
     * "action0" with a longer tail, would break that offset.
     */
    public static final int action0 = 0x7f0a003b;
    public static final int action1 = 0x7f0a003c;
    public static final int action2 = 0x7f0a003d;
    public static final int action_agree = 0x7f0a003e;
    public static final int action_bar = 0x7f0a003f;
    public static final int action_bar_activity_content = 0x7f0a0040;
    public static final int action_bar_container = 0x7f0a0041;
    public static final int action_bar_root = 0x7f0a0042;
    public static final int action_bar_spinner = 0x7f0a0043;
    public static final int action_bar_subtitle = 0x7f0a0044;
    public static final int action_bar_title = 0x7f0a0045;
    public static final int action_container = 0x7f0a0046;
    public static final int action_context_bar = 0x7f0a0047;
    public static final int action_disagree = 0x7f0a0048;
    public static final int action_divider = 0x7f0a0049;
    public static final int action_image = 0x7f0a004a;
    public static final int action_menu_divider = 0x7f0a004b;
    public static final int action_menu_presenter = 0x7f0a004c;
    public static final int action_mode_bar = 0x7f0a004d;
    public static final int action_mode_bar_stub = 0x7f0a004e;
    public static final int action_mode_close_button = 0x7f0a004f;
    public static final int action_ping_switch = 0x7f0a0050;
    public static final int action_sheet_bg = 0x7f0a0051;
    public static final int action_sheet_container = 0x7f0a0052;
    public static final int action_sheet_item = 0x7f0a0053;
    public static final int action_sheet_root_view = 0x7f0a0054;
    public static final int action_text = 0x7f0a0055;
    public static final int actions = 0x7f0a0056;
    public static final int activity_about_content = 0x7f0a0057;
    public static final int activity_account_change_password_confirm_password_et = 0x7f0a0058;
    public static final int activity_account_change_password_new_password_et = 0x7f0a0059;
    public static final int activity_account_content = 0x7f0a005a;
    public static final int activity_account_info_email_tv = 0x7f0a005b;
    public static final int activity_account_info_title_email = 0x7f0a005c;
    public static final int activity_chooser_view_content = 0x7f0a005d;
    public static final int activity_ddns_edit = 0x7f0a005e;
    public static final int activity_floating_button = 0x7f0a005f;
    public static final int activity_login_forget_psw_notice_tv = 0x7f0a0060;
    public static final int activity_main_drawerlayout = 0x7f0a0061;
    public static final int activity_main_fragment_content = 0x7f0a0062;
    public static final int activity_main_last_speed_test_time = 0x7f0a0063;
    public static final int activity_pair_container = 0x7f0a0064;
    public static final int activity_security_history_container = 0x7f0a0065;
    public static final int activity_security_whitelist_edit_container = 0x7f0a0066;
    public static final int activity_speed_test_share_pannel = 0x7f0a0067;
    public static final int activity_speed_test_tip_tv = 0x7f0a0068;
    public static final int add = 0x7f0a0069;
    public static final int add_member_rv = 0x7f0a006a;
    public static final int add_members = 0x7f0a006b;
    public static final int add_philips_hue_icon = 0x7f0a006c;
    public static final int add_philips_hue_next = 0x7f0a006d;
    public static final int add_philips_hue_select_hint = 0x7f0a006e;
    public static final int add_philips_hue_title = 0x7f0a006f;
    public static final int add_tv = 0x7f0a0070;
    public static final int add_user_et = 0x7f0a0071;
    public static final int add_user_tips_tv = 0x7f0a0072;
    public static final int add_web_edt = 0x7f0a0073;
    public static final int add_website_des_tv = 0x7f0a0074;
    public static final int add_website_et = 0x7f0a0075;
    public static final int add_website_title_tv = 0x7f0a0076;
    public static final int add_website_tv = 0x7f0a0077;
    public static final int added_web_rv = 0x7f0a0078;
    public static final int address_detail = 0x7f0a0079;
    public static final int address_detail_ip_address = 0x7f0a007a;
    public static final int address_detail_ip_address_prefix = 0x7f0a007b;
    public static final int address_detail_ip_address_suffix = 0x7f0a007c;
    public static final int address_detail_ip_address_tip = 0x7f0a007d;
    public static final int address_detail_mac_address = 0x7f0a007e;
    public static final int address_reservation = 0x7f0a007f;
    public static final int address_reservation_add = 0x7f0a0080;
    public static final int address_reservation_detail = 0x7f0a0081;
    public static final int address_reservation_detail_full_ip = 0x7f0a0082;
    public static final int address_reservation_done_action = 0x7f0a0083;
    public static final int address_reservation_list = 0x7f0a0084;
    public static final int address_reservation_list_empty = 0x7f0a0085;
    public static final int address_reservation_loading = 0x7f0a0086;
    public static final int address_reservation_normal = 0x7f0a0087;
    public static final int address_reservation_picker = 0x7f0a0088;
    public static final int address_select = 0x7f0a0089;
    public static final int address_select_list = 0x7f0a008a;
    public static final int address_select_list_empty = 0x7f0a008b;
    public static final int address_selected_list = 0x7f0a008c;
    public static final int adjust_height = 0x7f0a008d;
    public static final int adjust_width = 0x7f0a008e;
    public static final int admin_empty_tv = 0x7f0a008f;
    public static final int adult_item_layout = 0x7f0a0090;
    public static final int advance_11r_switch_layout = 0x7f0a0091;
    public static final int advance_annex_type_divider = 0x7f0a0092;
    public static final int advance_beamforming_switch_layout = 0x7f0a0093;
    public static final int advance_bit_swap_divider = 0x7f0a0094;
    public static final int advance_data_allowance_divider = 0x7f0a0095;
    public static final int advance_data_roaming_divider = 0x7f0a0096;
    public static final int advance_data_usage_divider = 0x7f0a0097;
    public static final int advance_date_start_divider = 0x7f0a0098;
    public static final int advance_dsl_modulation_divider = 0x7f0a0099;
    public static final int advance_elevation_notify = 0x7f0a009a;
    public static final int advance_internet_vlan_switch_divider = 0x7f0a009b;
    public static final int advance_iptv_switch_divider = 0x7f0a009c;
    public static final int advance_iptv_vlan_switch_divider = 0x7f0a009d;
    public static final int advance_ipv6_switch_layout = 0x7f0a009e;
    public static final int advance_led_notes = 0x7f0a009f;
    public static final int advance_limit_mode_divider = 0x7f0a00a0;
    public static final int advance_mobile_data_divider = 0x7f0a00a1;
    public static final int advance_smart_dhcp_switch_layout = 0x7f0a00a2;
    public static final int advance_sra_divider = 0x7f0a00a3;
    public static final int advance_usage_alert_divider = 0x7f0a00a4;
    public static final int advance_vlan_switch_divider = 0x7f0a00a5;
    public static final int advance_vlan_switch_title = 0x7f0a00a6;
    /**
     * The "advanced_" names start at 0x7f0a00a7, after all the "advance_" ones, because '_' sorts
     * below 'd'. The two prefixes are separate sets of constants, so a name from one family does
     * not stand for a view in the other.
     */
    public static final int advanced_11r_enable_sw = 0x7f0a00a7;
    public static final int advanced_11r_rl = 0x7f0a00a8;
    public static final int advanced_annex_type_next = 0x7f0a00a9;
    public static final int advanced_annex_type_rl = 0x7f0a00aa;
    public static final int advanced_annex_type_title = 0x7f0a00ab;
    public static final int advanced_annex_type_tv = 0x7f0a00ac;
    public static final int advanced_auto_dns_address_rl = 0x7f0a00ad;
    public static final int advanced_auto_dns_address_sw = 0x7f0a00ae;
    public static final int advanced_auto_led_rl = 0x7f0a00af;
    public static final int advanced_auto_led_sw = 0x7f0a00b0;
    public static final int advanced_bandwidth_enhance_enable_sw = 0x7f0a00b1;
    public static final int advanced_bandwidth_enhance_enable_v = 0x7f0a00b2;
    public static final int advanced_bandwidth_enhance_title_tv = 0x7f0a00b3;
    public static final int advanced_beamforming_enable_sw = 0x7f0a00b4;
    public static final int advanced_category_item_divider = 0x7f0a00b5;
    public static final int advanced_connect_type_rl = 0x7f0a00b6;
    public static final int advanced_connection_type_divider = 0x7f0a00b7;
    public static final int advanced_connection_type_rl = 0x7f0a00b8;
    public static final int advanced_connection_type_title = 0x7f0a00b9;
    public static final int advanced_connection_type_tv = 0x7f0a00ba;
    /**
     * Each setting here has four consecutive ids in the sorted order next, rl, title, tv. For
     * data_allowance these run from 0x7f0a00bb to 0x7f0a00be. Offsets within the group hold only
     * while no new name for the same setting sorts between them.
     */
    public static final int advanced_data_allowance_next = 0x7f0a00bb;
    public static final int advanced_data_allowance_rl = 0x7f0a00bc;
    public static final int advanced_data_allowance_title = 0x7f0a00bd;
    public static final int advanced_data_allowance_tv = 0x7f0a00be;
    public static final int advanced_data_percentage_next = 0x7f0a00bf;
    public static final int advanced_data_percentage_rl = 0x7f0a00c0;
    public static final int advanced_data_percentage_title = 0x7f0a00c1;
    public static final int advanced_data_percentage_tv = 0x7f0a00c2;
    public static final int advanced_data_usage_next = 0x7f0a00c3;
    public static final int advanced_data_usage_rl = 0x7f0a00c4;
    public static final int advanced_data_usage_title = 0x7f0a00c5;
    public static final int advanced_data_usage_tv = 0x7f0a00c6;
    public static final int advanced_date_start_next = 0x7f0a00c7;
    public static final int advanced_date_start_rl = 0x7f0a00c8;
    public static final int advanced_date_start_title = 0x7f0a00c9;
    public static final int advanced_date_start_tv = 0x7f0a00ca;
    public static final int advanced_dsl_modulation_next = 0x7f0a00cb;
    public static final int advanced_dsl_modulation_rl = 0x7f0a00cc;
    public static final int advanced_dsl_modulation_title = 0x7f0a00cd;
    public static final int advanced_dsl_modulation_tv = 0x7f0a00ce;
    public static final int advanced_feature_change_pwd_item = 0x7f0a00cf;
    public static final int advanced_feature_item = 0x7f0a00d0;
    public static final int advanced_feature_item_divider = 0x7f0a00d1;
    public static final int advanced_feature_item_status = 0x7f0a00d2;
    public static final int advanced_feature_item_title = 0x7f0a00d3;
    public static final int advanced_feature_list = 0x7f0a00d4;
    public static final int advanced_internet_connection_type_tv = 0x7f0a00d5;
    public static final int advanced_internet_vlan_barrier = 0x7f0a00d6;
    public static final int advanced_internet_vlan_sw = 0x7f0a00d7;
    public static final int advanced_internet_vlan_switch_title = 0x7f0a00d8;
    public static final int advanced_iptv_barrier = 0x7f0a00d9;
    public static final int advanced_iptv_enable_sw = 0x7f0a00da;
    public static final int advanced_iptv_id_barrier = 0x7f0a00db;
    public static final int advanced_iptv_id_divider = 0x7f0a00dc;
    public static final int advanced_iptv_mode_rl = 0x7f0a00dd;
    public static final int advanced_iptv_mode_title = 0x7f0a00de;
    public static final int advanced_iptv_mode_tv = 0x7f0a00df;
    public static final int advanced_iptv_priority_barrier = 0x7f0a00e0;
    public static final int advanced_iptv_priority_divider = 0x7f0a00e1;
    public static final int advanced_iptv_sw = 0x7f0a00e2;
    public static final int advanced_iptv_switch_title = 0x7f0a00e3;
    public static final int advanced_iptv_tip_tv = 0x7f0a00e4;
    public static final int advanced_iptv_title = 0x7f0a00e5;
    public static final int advanced_iptv_vlan_id_edit = 0x7f0a00e6;
    public static final int advanced_iptv_vlan_id_rl = 0x7f0a00e7;
    public static final int advanced_iptv_vlan_id_title = 0x7f0a00e8;
    public static final int advanced_iptv_vlan_id_tv = 0x7f0a00e9;
    public static final int advanced_iptv_vlan_priority_edit = 0x7f0a00ea;
    public static final int advanced_iptv_vlan_priority_rl = 0x7f0a00eb;
    public static final int advanced_iptv_vlan_priority_title = 0x7f0a00ec;
    public static final int advanced_iptv_vlan_priority_tv = 0x7f0a00ed;
    public static final int advanced_iptv_vlan_sw = 0x7f0a00ee;
    public static final int advanced_iptv_vlan_switch_title = 0x7f0a00ef;
    public static final int advanced_iptv_vlan_tag_cb = 0x7f0a00f0;
    public static final int advanced_ipv4_connect_type_rl = 0x7f0a00f1;
    public static final int advanced_ipv4_connect_type_title = 0x7f0a00f2;
    public static final int advanced_ipv4_connect_type_tv = 0x7f0a00f3;
    public static final int advanced_ipv4_disable_hint = 0x7f0a00f4;
    public static final int advanced_ipv4_first_dns_title = 0x7f0a00f5;
    public static final int advanced_ipv4_first_dns_tv = 0x7f0a00f6;
    public static final int advanced_ipv4_gateway_rl = 0x7f0a00f7;
    public static final int advanced_ipv4_gateway_title = 0x7f0a00f8;
    public static final int advanced_ipv4_gatway_tv = 0x7f0a00f9;
    public static final int advanced_ipv4_ip_title = 0x7f0a00fa;
    public static final int advanced_ipv4_ip_tv = 0x7f0a00fb;
    public static final int advanced_ipv4_ping = 0x7f0a00fc;
    public static final int advanced_ipv4_s_dns_title = 0x7f0a00fd;
    public static final int advanced_ipv4_s_dns_tv = 0x7f0a00fe;
    public static final int advanced_ipv4_subnet_rl = 0x7f0a00ff;
    public static final int advanced_ipv4_subnet_title = 0x7f0a0100;
    public static final int advanced_ipv4_subnet_tv = 0x7f0a0101;
    public static final int advanced_ipv4_vpn_dns_title = 0x7f0a0102;
    public static final int advanced_ipv4_vpn_dns_tv = 0x7f0a0103;
    public static final int advanced_ipv4_vpn_ip_title = 0x7f0a0104;
    public static final int advanced_ipv4_vpn_ip_tv = 0x7f0a0105;
    public static final int advanced_ipv4_vpn_ll = 0x7f0a0106;
    public static final int advanced_ipv4_vpn_sec_conn_title = 0x7f0a0107;
    public static final int advanced_ipv4_vpn_sec_conn_tv = 0x7f0a0108;
    public static final int advanced_ipv4_vpn_server_title = 0x7f0a0109;
    public static final int advanced_ipv4_vpn_server_tv = 0x7f0a010a;
    public static final int advanced_ipv6_6to4_gateway_title = 0x7f0a010b;
    public static final int advanced_ipv6_6to4_gateway_tv = 0x7f0a010c;
    public static final int advanced_ipv6_6to4_info = 0x7f0a010d;
    public static final int advanced_ipv6_6to4_ip_title = 0x7f0a010e;
    public static final int advanced_ipv6_6to4_ip_tv = 0x7f0a010f;
    public static final int advanced_ipv6_6to4_mask_title = 0x7f0a0110;
    public static final int advanced_ipv6_6to4_mask_tv = 0x7f0a0111;
    public static final int advanced_ipv6_6to4_tunnel_title = 0x7f0a0112;
    public static final int advanced_ipv6_6to4_tunnel_tv = 0x7f0a0113;
    public static final int advanced_ipv6_address_prefix_title = 0x7f0a0114;
    public static final int advanced_ipv6_address_prefix_tv = 0x7f0a0115;
    public static final int advanced_ipv6_assigned_type_rv = 0x7f0a0116;
    public static final int advanced_ipv6_assigned_type_title = 0x7f0a0117;
    public static final int advanced_ipv6_assigned_type_tv = 0x7f0a0118;
    public static final int advanced_ipv6_connect_type_rl = 0x7f0a0119;
    public static final int advanced_ipv6_connect_type_title = 0x7f0a011a;
    public static final int advanced_ipv6_connect_type_tv = 0x7f0a011b;
    public static final int advanced_ipv6_disable_hint_tv = 0x7f0a011c;
    public static final int advanced_ipv6_enable_sw = 0x7f0a011d;
    public static final int advanced_ipv6_firewall = 0x7f0a011e;
    public static final int advanced_ipv6_firewall_info = 0x7f0a011f;
    public static final int advanced_ipv6_firewall_title = 0x7f0a0120;
    public static final int advanced_ipv6_first_dns_title = 0x7f0a0121;
    public static final int advanced_ipv6_first_dns_tv = 0x7f0a0122;
    public static final int advanced_ipv6_info_ll = 0x7f0a0123;
    public static final int advanced_ipv6_ip_address_ll = 0x7f0a0124;
    public static final int advanced_ipv6_ip_info = 0x7f0a0125;
    public static final int advanced_ipv6_ip_title = 0x7f0a0126;
    public static final int advanced_ipv6_ip_tv = 0x7f0a0127;
    public static final int advanced_ipv6_lan_info = 0x7f0a0128;
    public static final int advanced_ipv6_lan_ip_title = 0x7f0a0129;
    public static final int advanced_ipv6_lan_ip_tv = 0x7f0a012a;
    public static final int advanced_ipv6_pri_dns_ll = 0x7f0a012b;
    public static final int advanced_ipv6_s_dns_title = 0x7f0a012c;
    public static final int advanced_ipv6_s_dns_tv = 0x7f0a012d;
    public static final int advanced_ipv6_sec_dns_ll = 0x7f0a012e;
    public static final int advanced_led_auto_layout = 0x7f0a012f;
    public static final int advanced_led_awake_time = 0x7f0a0130;
    public static final int advanced_led_awake_time_tv = 0x7f0a0131;
    public static final int advanced_led_bed_time = 0x7f0a0132;
    public static final int advanced_led_bed_time_tv = 0x7f0a0133;
    public static final int advanced_led_enable_layout = 0x7f0a0134;
    public static final int advanced_led_enable_sw = 0x7f0a0135;
    public static final int advanced_led_select_layout = 0x7f0a0136;
    public static final int advanced_led_time_choose_ll = 0x7f0a0137;
    public static final int advanced_limit_mode_next = 0x7f0a0138;
    public static final int advanced_limit_mode_rl = 0x7f0a0139;
    public static final int advanced_limit_mode_title = 0x7f0a013a;
    public static final int advanced_limit_mode_tv = 0x7f0a013b;
    public static final int advanced_mac_clone_client_divider = 0x7f0a013c;
    public static final int advanced_mac_clone_client_mac_address_rl = 0x7f0a013d;
    public static final int advanced_mac_clone_client_radio = 0x7f0a013e;
    public static final int advanced_mac_clone_client_rl = 0x7f0a013f;
    public static final int advanced_mac_clone_client_title = 0x7f0a0140;
    public static final int advanced_mac_clone_client_tv = 0x7f0a0141;
    public static final int advanced_mac_clone_custom_divider = 0x7f0a0142;
    public static final int advanced_mac_clone_custom_edit = 0x7f0a0143;
    public static final int advanced_mac_clone_custom_mac_address_rl = 0x7f0a0144;
    public static final int advanced_mac_clone_custom_mac_address_title_tv = 0x7f0a0145;
    public static final int advanced_mac_clone_custom_mac_address_tv = 0x7f0a0146;
    public static final int advanced_mac_clone_custom_radio = 0x7f0a0147;
    public static final int advanced_mac_clone_detail_ll = 0x7f0a0148;
    public static final int advanced_mac_clone_enable_sw = 0x7f0a0149;
    public static final int advanced_mac_clone_tip_tv = 0x7f0a014a;
    public static final int advanced_notify_content = 0x7f0a014b;
    public static final int advanced_notify_hint_tv = 0x7f0a014c;
    public static final int advanced_notify_item_list = 0x7f0a014d;
    public static final int advanced_notify_strange_rl = 0x7f0a014e;
    public static final int advanced_notify_sw = 0x7f0a014f;
    public static final int advanced_notify_title = 0x7f0a0150;
    public static final int advanced_notify_tv = 0x7f0a0151;
    /**
     * The three port group constants are consecutive, 0x7f0a0152 to 0x7f0a0154, one for each port
     * index 0 to 2.
     */
    public static final int advanced_port_0_group = 0x7f0a0152;
    public static final int advanced_port_1_group = 0x7f0a0153;
    public static final int advanced_port_2_group = 0x7f0a0154;
    /**
     * Each port index has a divider, a title and a tv, so the per-index sets sit three apart: the
     * dividers are 0x7f0a0155, 0x7f0a0158 and 0x7f0a015b. Those offsets hold only while no new
     * name sorts into this block.
     */
    public static final int advanced_port_index_0_divider = 0x7f0a0155;
    public static final int advanced_port_index_0_title = 0x7f0a0156;
    public static final int advanced_port_index_0_tv = 0x7f0a0157;
    public static final int advanced_port_index_1_divider = 0x7f0a0158;
    public static final int advanced_port_index_1_title = 0x7f0a0159;
    public static final int advanced_port_index_1_tv = 0x7f0a015a;
    public static final int advanced_port_index_2_divider = 0x7f0a015b;
    public static final int advanced_port_index_2_title = 0x7f0a015c;
    public static final int advanced_port_index_2_tv = 0x7f0a015d;
    /**
     * These names without an index come after the indexed ones because digits (0x30 to 0x39) sort
     * below 'd', 'r' and 't'. They start at 0x7f0a015e, right after index 2's tv at 0x7f0a015d.
     */
    public static final int advanced_port_index_divider = 0x7f0a015e;
    public static final int advanced_port_index_rl = 0x7f0a015f;
    public static final int advanced_port_index_title = 0x7f0a0160;
    public static final int advanced_port_index_tv = 0x7f0a0161;
    public static final int advanced_port_rv = 0x7f0a0162;
    public static final int advanced_pppoe_account_divider = 0x7f0a0163;
    public static final int advanced_sip_alg_enable_sw = 0x7f0a0164;
    public static final int advanced_smart_dhcp_enable_sw = 0x7f0a0165;
    public static final int advanced_system_time_zone_rl = 0x7f0a0166;
    public static final int advanced_system_time_zone_title = 0x7f0a0167;
    public static final int advanced_system_time_zone_tv = 0x7f0a0168;
    public static final int advanced_upnp_enable_sw = 0x7f0a0169;
    public static final int advanced_usage_alert_next = 0x7f0a016a;
    public static final int advanced_usage_alert_rl = 0x7f0a016b;
    public static final int advanced_usage_alert_title = 0x7f0a016c;
    public static final int advanced_usage_alert_tv = 0x7f0a016d;
    public static final int advanced_vci_divider = 0x7f0a016e;
    public static final int advanced_vci_rl = 0x7f0a016f;
    public static final int advanced_vci_title = 0x7f0a0170;
    public static final int advanced_vci_tv = 0x7f0a0171;
    public static final int advanced_vlan_enable_sw = 0x7f0a0172;
    public static final int advanced_vlan_id_barrier = 0x7f0a0173;
    public static final int advanced_vlan_id_divider = 0x7f0a0174;
    public static final int advanced_vlan_id_edit = 0x7f0a0175;
    public static final int advanced_vlan_id_tip_tv = 0x7f0a0176;
    public static final int advanced_vlan_id_title = 0x7f0a0177;
    public static final int advanced_vlan_id_tv = 0x7f0a0178;
    public static final int advanced_vlan_mode_next = 0x7f0a0179;
    public static final int advanced_vlan_mode_rl = 0x7f0a017a;
    public static final int advanced_vlan_mode_title = 0x7f0a017b;
    public static final int advanced_vlan_mode_tv = 0x7f0a017c;
    public static final int advanced_vlan_priority_barrier = 0x7f0a017d;
    public static final int advanced_vlan_priority_divider = 0x7f0a017e;
    public static final int advanced_vlan_priority_edit = 0x7f0a017f;
    public static final int advanced_vlan_priority_title = 0x7f0a0180;
    public static final int advanced_vlan_priority_tv = 0x7f0a0181;
    public static final int advanced_vlan_tag_cb = 0x7f0a0182;
    public static final int advanced_vlan_title = 0x7f0a0183;
    /**
     * This is the last field, so its lower half 0x0184 (388) is one less than the number of
     * constants. A new name sorting after "advanced_vpi_divider" would take 0x7f0a0185 without
     * moving any existing value.
     */
    public static final int advanced_vpi_divider = 0x7f0a0184;
}
