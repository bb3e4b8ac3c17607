/*
 * Holds one int constant per view identifier. Most fields are hexadecimal or decimal literals, one
 * stretch copies the same-named field of R.id, and eight blank finals are assigned by a static
 * initializer at the end. Nothing here runs logic, and nothing changes after the class
 * initializes, so callers simply read fields by name. Wherever literals appear, each field in
 * declaration order is exactly one above the field before it, climbing from 0x7f0a0000
 * (2131361792) to 2131365731. The static block supplies the values that this climb skips.
 * Declaration order follows character codes, so uppercase letters sort before '_', and '_' sorts
 * before lowercase letters.
 */
package app.ui.ids;

import com.mercusys.halo.R;

// Public integer constants that identify views, one per field.
public final class ViewIds {

    /**
     * ALT holds the base value 0x7f0a0000, which is 2131361792 in decimal. Subtracting that base
     * turns any value in the file, hex or decimal, into a small offset, which makes neighbours
     * easy to compare. Through this first hexadecimal stretch, the field at position n (counting
     * ALT as 0) holds 2131361792 + n.
     */
    public static final int ALT = 0x7f0a0000;
    /**
     * The fourteen all-uppercase names, ALT through TOP_START, take offsets 0 to 13. They come
     * before every lowercase name because 'A' to 'Z' (0x41 to 0x5A) have lower character codes
     * than 'a' to 'z' (0x61 to 0x7A).
     */
    public static final int BOTTOM_END = 0x7f0a0001;
    public static final int BOTTOM_START = 0x7f0a0002;
    public static final int CTRL = 0x7f0a0003;
    public static final int FUNCTION = 0x7f0a0004;
    public static final int META = 0x7f0a0005;
    public static final int NO_DEBUG = 0x7f0a0006;
    public static final int SHIFT = 0x7f0a0007;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS sort by their letter after the underscore (A, then P,
     * then R). They hold 0x7f0a0008 to 0x7f0a000a.
     */
    public static final int SHOW_ALL = 0x7f0a0008;
    public static final int SHOW_PATH = 0x7f0a0009;
    public static final int SHOW_PROGRESS = 0x7f0a000a;
    public static final int SYM = 0x7f0a000b;
    public static final int TOP_END = 0x7f0a000c;
    /**
     * TOP_START, at 0x7f0a000d (offset 13), is the last uppercase name; the lowercase names pick
     * up the count on the next line.
     */
    public static final int TOP_START = 0x7f0a000d;
    /**
     * about_content resumes the count at 0x0e (offset 14, decimal 2131361806), directly after
     * TOP_START. Lowercase names begin here because 'T' (0x54) sorts below 'a' (0x61).
     */
    public static final int about_content = 0x7f0a000e;
    public static final int about_copyright = 0x7f0a000f;
    public static final int about_item = 0x7f0a0010;
    /**
     * accelerate (0x11) sorts before the accessibility_ names because the fourth letters compare
     * 'e' against 'e' and the fifth compare 'l' against 's'. It takes the next value after
     * about_item.
     */
    public static final int accelerate = 0x7f0a0011;
    public static final int accessibility_action_clickable_span = 0x7f0a0012;
    /**
     * The thirty-two accessibility_custom_action fields run from offset 0x13 (19) to 0x32 (50) in
     * text order of their suffixes, not numeric order. Adding a number to
     * accessibility_custom_action_0 therefore does not reach the field with that suffix: 0x13 plus
     * 2 is 0x15, which is accessibility_custom_action_10.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a0013;
    public static final int accessibility_custom_action_1 = 0x7f0a0014;
    /**
     * accessibility_custom_action_10 directly follows _1 because text comparison stops at the
     * first differing character. '1' matches '1', and the shorter name _1 sorts first; _10 holds
     * 0x15 (offset 21).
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
    /**
     * accessibility_custom_action_2 sits after _19, not after _1. It holds 0x1f (offset 31,
     * decimal 2131361823), one above _19 at 0x1e.
     */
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
    /**
     * accessibility_custom_action_3 lands at 0x2a (42), after _29 at 0x29 and before _30 at 0x2b,
     * again because the suffixes compare as text.
     */
    public static final int accessibility_custom_action_3 = 0x7f0a002a;
    public static final int accessibility_custom_action_30 = 0x7f0a002b;
    public static final int accessibility_custom_action_31 = 0x7f0a002c;
    /**
     * No suffix is 40 or higher, so _4 through _9 sit together at 0x2d to 0x32 (45 to 50), right
     * after _31 at 0x2c.
     */
    public static final int accessibility_custom_action_4 = 0x7f0a002d;
    public static final int accessibility_custom_action_5 = 0x7f0a002e;
    public static final int accessibility_custom_action_6 = 0x7f0a002f;
    public static final int accessibility_custom_action_7 = 0x7f0a0030;
    public static final int accessibility_custom_action_8 = 0x7f0a0031;
    public static final int accessibility_custom_action_9 = 0x7f0a0032;
    /**
     * account_avatar resumes at 0x33 (offset 51), one past the last accessibility field.
     */
    public static final int account_avatar = 0x7f0a0033;
    public static final int account_avatar_iv = 0x7f0a0034;
    public static final int account_change_password_container = 0x7f0a0035;
    public static final int account_et = 0x7f0a0036;
    public static final int account_icon = 0x7f0a0037;
    /**
     * account_nick_name_tv (0x38) and account_nickname_tv (0x39) differ only by an underscore.
     * They are still separate Java identifiers with separate values, so code that reads one does
     * not get the other.
     */
    public static final int account_nick_name_tv = 0x7f0a0038;
    public static final int account_nickname_tv = 0x7f0a0039;
    public static final int account_username_tv = 0x7f0a003a;
    /**
     * action0, action1 and action2 sort before action_agree because digits ('0' is 0x30) sort
     * below '_' (0x5F). They take 0x3b to 0x3d (59 to 61).
     */
    public static final int action0 = 0x7f0a003b;
    public static final int action1 = 0x7f0a003c;
    public static final int action2 = 0x7f0a003d;
    public static final int action_agree = 0x7f0a003e;
    /**
     * action_bar (0x3f) comes before action_bar_activity_content (0x40) through action_bar_title
     * (0x45) because a name that is a prefix of another always sorts first.
     */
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
    /**
     * action_ping_switch (0x50) falls between action_mode_close_button and action_sheet_bg purely
     * by spelling. The file groups fields by name order only, never by the screen they belong to.
     */
    public static final int action_ping_switch = 0x7f0a0050;
    public static final int action_sheet_bg = 0x7f0a0051;
    public static final int action_sheet_container = 0x7f0a0052;
    public static final int action_sheet_item = 0x7f0a0053;
    public static final int action_sheet_root_view = 0x7f0a0054;
    public static final int action_text = 0x7f0a0055;
    /**
     * actions (0x56, offset 86) follows every action_ name because 's' (0x73) is above '_' (0x5F),
     * and it precedes activity_about_content at 0x57.
     */
    public static final int actions = 0x7f0a0056;
    /**
     * The activity_ fields run from 0x57 to 0x68 (87 to 104). The long names carry no extra
     * meaning for ordering; only character codes decide where each one goes.
     */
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
    /**
     * add (0x69, offset 105) comes before add_member_rv and the other add_ names by the prefix
     * rule. Sharing a prefix creates no link between fields: add and add_tv are unrelated
     * constants.
     */
    public static final int add = 0x7f0a0069;
    public static final int add_member_rv = 0x7f0a006a;
    public static final int add_members = 0x7f0a006b;
    /**
     * The four fields beginning add_philips_ hold 0x6c to 0x6f. They sort ahead of add_tv because
     * 'p' is below 't'.
     */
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
    /**
     * The address_ group spans 0x79 to 0x8c (121 to 140) with no holes. That checks out: 0x8c −
     * 0x79 + 1 = 20, and the group declares twenty fields.
     */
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
    /**
     * adjust_height (0x8d) and adjust_width (0x8e) continue the address_ run directly, giving
     * offsets 141 and 142.
     */
    public static final int adjust_height = 0x7f0a008d;
    public static final int adjust_width = 0x7f0a008e;
    public static final int admin_empty_tv = 0x7f0a008f;
    public static final int adult_item_layout = 0x7f0a0090;
    /**
     * The advance_ names, without a 'd', form their own block at 0x91 to 0xa6 (145 to 166),
     * twenty-two fields. They come ahead of every advanced_ name because at the eighth character
     * '_' (0x5F) is below 'd' (0x64).
     */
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
     * advanced_11r_enable_sw is 0xa7, offset 167, decimal 2131361959. Digits sort below letters,
     * so the advanced_ names that start with a number come first.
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
    /**
     * advanced_category_item_divider is 0xb5 (181). It sorts between the beamforming and connect
     * names purely by spelling.
     */
    public static final int advanced_category_item_divider = 0x7f0a00b5;
    /**
     * advanced_connect_type_rl (0xb6) and advanced_connection_type_rl (0xb8) are two apart and
     * unrelated. A value taken from one will not match the other.
     */
    public static final int advanced_connect_type_rl = 0x7f0a00b6;
    public static final int advanced_connection_type_divider = 0x7f0a00b7;
    public static final int advanced_connection_type_rl = 0x7f0a00b8;
    public static final int advanced_connection_type_title = 0x7f0a00b9;
    public static final int advanced_connection_type_tv = 0x7f0a00ba;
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
    /**
     * advanced_feature_change_pwd_item (0xcf, offset 207) begins a run of advanced_feature_ names.
     * advanced_feature_item (0xd0) comes next because 'c' sorts below 'i'.
     */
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
    /**
     * The advanced_iptv_ names fill 0xd9 to 0xf0 (217 to 240), twenty-four fields in twenty-four
     * consecutive values.
     */
    public static final int advanced_iptv_barrier = 0x7f0a00d9;
    public static final int advanced_iptv_enable_sw = 0x7f0a00da;
    public static final int advanced_iptv_id_barrier = 0x7f0a00db;
    public static final int advanced_iptv_id_divider = 0x7f0a00dc;
    public static final int advanced_iptv_mode_rl = 0x7f0a00dd;
    public static final int advanced_iptv_mode_title = 0x7f0a00de;
    public static final int advanced_iptv_mode_tv = 0x7f0a00df;
    public static final int advanced_iptv_priority_barrier = 0x7f0a00e0;
    public static final int advanced_iptv_priority_divider = 0x7f0a00e1;
    /**
     * advanced_iptv_sw (0xe2) sits between the priority names and advanced_iptv_switch_title
     * because "sw" is a prefix of "switch".
     */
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
    /**
     * The advanced_ipv4_ names run from 0xf1 to 0x10a (241 to 266): twenty-six fields, each one
     * above the last. ipv4 sorts before ipv6 because '4' is below '6'.
     */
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
    /**
     * advanced_ipv4_subnet_rl is 0xff, offset 255, the last value before the third hex digit
     * carries.
     */
    public static final int advanced_ipv4_subnet_rl = 0x7f0a00ff;
    /**
     * The step from 0xff to 0x100 is an ordinary carry. advanced_ipv4_subnet_rl is offset 255 and
     * this field is offset 256, so the one-per-field rule holds across it.
     */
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
    /**
     * The advanced_ipv6_ names fill 0x10b to 0x12e (267 to 302), thirty-six fields. The 6to4 names
     * lead because the digit '6' (0x36) sorts below the letter 'a'.
     */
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
    /**
     * advanced_ipv6_enable_sw (0x11d) is one of several switch fields in this run; its spot comes
     * from spelling alone, between disable_hint_tv and firewall.
     */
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
    /**
     * advanced_led_auto_layout is 0x12f (303). The advanced_led_ fields take nine consecutive
     * values, up to advanced_led_time_choose_ll at 0x137.
     */
    public static final int advanced_led_auto_layout = 0x7f0a012f;
    public static final int advanced_led_awake_time = 0x7f0a0130;
    public static final int advanced_led_awake_time_tv = 0x7f0a0131;
    public static final int advanced_led_bed_time = 0x7f0a0132;
    public static final int advanced_led_bed_time_tv = 0x7f0a0133;
    public static final int advanced_led_enable_layout = 0x7f0a0134;
    public static final int advanced_led_enable_sw = 0x7f0a0135;
    public static final int advanced_led_select_layout = 0x7f0a0136;
    public static final int advanced_led_time_choose_ll = 0x7f0a0137;
    /**
     * The advanced_limit_mode_ fields (0x138 to 0x13b) come in the same four-part shape as many
     * groups here: next, rl, title, tv. Those suffixes are in alphabetical order.
     */
    public static final int advanced_limit_mode_next = 0x7f0a0138;
    public static final int advanced_limit_mode_rl = 0x7f0a0139;
    public static final int advanced_limit_mode_title = 0x7f0a013a;
    public static final int advanced_limit_mode_tv = 0x7f0a013b;
    /**
     * The advanced_mac_clone_ fields span 0x13c to 0x14a (316 to 330), fifteen fields with no
     * holes.
     */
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
    /**
     * advanced_notify_content begins the notify names at 0x14b (331). They sort before
     * advanced_port_ because 'n' is below 'p'.
     */
    public static final int advanced_notify_content = 0x7f0a014b;
    public static final int advanced_notify_hint_tv = 0x7f0a014c;
    public static final int advanced_notify_item_list = 0x7f0a014d;
    public static final int advanced_notify_strange_rl = 0x7f0a014e;
    public static final int advanced_notify_sw = 0x7f0a014f;
    public static final int advanced_notify_title = 0x7f0a0150;
    public static final int advanced_notify_tv = 0x7f0a0151;
    /**
     * advanced_port_0_group through _2_group lead the port names at 0x152 to 0x154 because digits
     * sort below 'i'. Within advanced_port_index_, the numbered names also come before
     * advanced_port_index_divider, because '0' is below 'd'.
     */
    public static final int advanced_port_0_group = 0x7f0a0152;
    public static final int advanced_port_1_group = 0x7f0a0153;
    public static final int advanced_port_2_group = 0x7f0a0154;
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
     * advanced_port_index_divider (0x15e) follows the three numbered index sets. The whole port
     * run ends at advanced_port_rv, 0x162 (354), seventeen fields after 0x152.
     */
    public static final int advanced_port_index_divider = 0x7f0a015e;
    public static final int advanced_port_index_rl = 0x7f0a015f;
    public static final int advanced_port_index_title = 0x7f0a0160;
    public static final int advanced_port_index_tv = 0x7f0a0161;
    public static final int advanced_port_rv = 0x7f0a0162;
    /**
     * advanced_pppoe_account_divider is 0x163 (355), the only pppoe field in the advanced_ run.
     */
    public static final int advanced_pppoe_account_divider = 0x7f0a0163;
    public static final int advanced_sip_alg_enable_sw = 0x7f0a0164;
    public static final int advanced_smart_dhcp_enable_sw = 0x7f0a0165;
    /**
     * The advanced_system_time_zone_ fields take 0x166 to 0x168; their rl, title, tv endings sort
     * alphabetically.
     */
    public static final int advanced_system_time_zone_rl = 0x7f0a0166;
    public static final int advanced_system_time_zone_title = 0x7f0a0167;
    public static final int advanced_system_time_zone_tv = 0x7f0a0168;
    public static final int advanced_upnp_enable_sw = 0x7f0a0169;
    public static final int advanced_usage_alert_next = 0x7f0a016a;
    public static final int advanced_usage_alert_rl = 0x7f0a016b;
    public static final int advanced_usage_alert_title = 0x7f0a016c;
    public static final int advanced_usage_alert_tv = 0x7f0a016d;
    /**
     * The advanced_vci_ fields hold 0x16e to 0x171 (366 to 369). The four-part pattern repeats
     * here: divider, rl, title, tv.
     */
    public static final int advanced_vci_divider = 0x7f0a016e;
    public static final int advanced_vci_rl = 0x7f0a016f;
    public static final int advanced_vci_title = 0x7f0a0170;
    public static final int advanced_vci_tv = 0x7f0a0171;
    /**
     * The advanced_vlan_ names cover 0x172 to 0x183 (370 to 387), eighteen fields.
     * advanced_vlan_enable_sw leads because 'e' is the lowest next letter in the group.
     */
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
     * advanced_vpi_divider, 0x184 (offset 388, decimal 2131362180), is the last literal before the
     * R.id stretch.
     */
    public static final int advanced_vpi_divider = 0x7f0a0184;
    /**
     * From here through content3, each field copies the same-named field of R.id instead of
     * holding a literal. The literals on either side leave exactly offsets 389 to 846 free, which
     * is 458 values. This stretch declares 457 fields, and bandwidth_save_tv takes offset 569 from
     * the static block. Whether each copy counts as a compile-time constant depends on how the
     * field it reads is declared. A referenced name that R.id lacks stops compilation.
     */
    public static final int advanced_vpi_rl = R.id.advanced_vpi_rl;
    public static final int advanced_vpi_title = R.id.advanced_vpi_title;
    public static final int advanced_vpi_tv = R.id.advanced_vpi_tv;
    public static final int advanced_xdsl_mode_divider = R.id.advanced_xdsl_mode_divider;
    public static final int advanced_xdsl_mode_rl = R.id.advanced_xdsl_mode_rl;
    public static final int advanced_xdsl_mode_title = R.id.advanced_xdsl_mode_title;
    public static final int advanced_xdsl_mode_tv = R.id.advanced_xdsl_mode_tv;
    /**
     * afterRelease and alertTitle bring camelCase into the list, but the ordering rule is
     * unchanged. alertTitle precedes alert_delete_group because 'T' (0x54) is below '_' (0x5F).
     */
    public static final int afterRelease = R.id.afterRelease;
    public static final int alertTitle = R.id.alertTitle;
    public static final int alert_delete_group = R.id.alert_delete_group;
    public static final int alert_detail_group = R.id.alert_detail_group;
    public static final int alert_item_action_iv = R.id.alert_item_action_iv;
    public static final int alert_item_content = R.id.alert_item_content;
    public static final int alert_item_delete_action = R.id.alert_item_delete_action;
    public static final int alert_item_delete_divider = R.id.alert_item_delete_divider;
    public static final int alert_item_divider = R.id.alert_item_divider;
    public static final int alert_item_title = R.id.alert_item_title;
    public static final int alert_method_title = R.id.alert_method_title;
    /**
     * aligned, all and always are short single-word names. Like the rest of the stretch, their
     * values come from R.id, not from a literal here.
     */
    public static final int aligned = R.id.aligned;
    public static final int all = R.id.all;
    public static final int always = R.id.always;
    /**
     * animateToEnd and animateToStart precede animation_view because uppercase 'T' sorts below
     * lowercase 'i'.
     */
    public static final int animateToEnd = R.id.animateToEnd;
    public static final int animateToStart = R.id.animateToStart;
    public static final int animation_view = R.id.animation_view;
    /**
     * The antivirus_ names run nineteen fields, up to antivirus_unsubscribe_ill.
     * antivirus_block_status_tv precedes antivirus_block_tv because "status" shares no prefix with
     * "tv" and 's' sorts below 't'.
     */
    public static final int antivirus_block_status_tv = R.id.antivirus_block_status_tv;
    public static final int antivirus_block_tv = R.id.antivirus_block_tv;
    public static final int antivirus_ddos_prevention_tv = R.id.antivirus_ddos_prevention_tv;
    public static final int antivirus_defense_status_tv = R.id.antivirus_defense_status_tv;
    public static final int antivirus_defense_tv = R.id.antivirus_defense_tv;
    public static final int antivirus_disable_tv = R.id.antivirus_disable_tv;
    public static final int antivirus_disabled_iv = R.id.antivirus_disabled_iv;
    public static final int antivirus_empty_tv = R.id.antivirus_empty_tv;
    public static final int antivirus_interception_status_tv = R.id.antivirus_interception_status_tv;
    public static final int antivirus_interception_tv = R.id.antivirus_interception_tv;
    public static final int antivirus_intrusion_prevention_tv = R.id.antivirus_intrusion_prevention_tv;
    public static final int antivirus_item_bg = R.id.antivirus_item_bg;
    public static final int antivirus_malicious_card = R.id.antivirus_malicious_card;
    public static final int antivirus_malicious_content_tv = R.id.antivirus_malicious_content_tv;
    public static final int antivirus_network_protected_tv = R.id.antivirus_network_protected_tv;
    public static final int antivirus_sub_des_tv = R.id.antivirus_sub_des_tv;
    public static final int antivirus_sub_tip_tv = R.id.antivirus_sub_tip_tv;
    public static final int antivirus_sub_title_tv = R.id.antivirus_sub_title_tv;
    public static final int antivirus_unsubscribe_ill = R.id.antivirus_unsubscribe_ill;
    public static final int app_version = R.id.app_version;
    public static final int appbar = R.id.appbar;
    public static final int applying_device = R.id.applying_device;
    public static final int approved_website_tv = R.id.approved_website_tv;
    public static final int arc_view = R.id.arc_view;
    public static final int arias_not_reachable_reacquire_bt = R.id.arias_not_reachable_reacquire_bt;
    public static final int arrow_line = R.id.arrow_line;
    /**
     * asConfigured falls between arrow_line and async: 'r' sorts below 's', and then 'C' (0x43)
     * sorts below 'y' (0x79). A new field goes wherever its name lands under this same
     * character-code order.
     */
    public static final int asConfigured = R.id.asConfigured;
    public static final int async = R.id.async;
    public static final int attack_mac_tv = R.id.attack_mac_tv;
    public static final int attack_time_tv = R.id.attack_time_tv;
    public static final int attack_title = R.id.attack_title;
    public static final int attack_type_tv = R.id.attack_type_tv;
    public static final int attacked_client_ip_tv = R.id.attacked_client_ip_tv;
    public static final int attacked_client_tv = R.id.attacked_client_tv;
    /**
     * auto, autoComplete, autoCompleteToEnd and autoCompleteToStart all precede
     * auto_item_setting_select_iv, because the prefix comes first and uppercase letters sort below
     * '_'.
     */
    public static final int auto = R.id.auto;
    public static final int autoComplete = R.id.autoComplete;
    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;
    public static final int autoCompleteToStart = R.id.autoCompleteToStart;
    public static final int auto_item_setting_select_iv = R.id.auto_item_setting_select_iv;
    public static final int auto_item_setting_tv = R.id.auto_item_setting_tv;
    public static final int auto_pair_tip_led = R.id.auto_pair_tip_led;
    public static final int auto_pair_tip_message_1 = R.id.auto_pair_tip_message_1;
    public static final int auto_pair_tip_message_2 = R.id.auto_pair_tip_message_2;
    public static final int auto_pair_tip_title = R.id.auto_pair_tip_title;
    public static final int auto_rec_item_setting_tv = R.id.auto_rec_item_setting_tv;
    public static final int auto_update_disable_group = R.id.auto_update_disable_group;
    public static final int auto_update_enable_switch = R.id.auto_update_enable_switch;
    public static final int auto_update_enable_tv = R.id.auto_update_enable_tv;
    public static final int auto_update_entry_tips_tv = R.id.auto_update_entry_tips_tv;
    public static final int auto_update_tips_tv = R.id.auto_update_tips_tv;
    /**
     * automatic and automation_clear follow every auto_ name because 'm' is above '_'.
     */
    public static final int automatic = R.id.automatic;
    public static final int automation_clear = R.id.automation_clear;
    public static final int automation_item_text = R.id.automation_item_text;
    /**
     * The next twenty-seven fields share one prefix and sit together only because they sort
     * together. They end at the field whose name closes with upload_value.
     */
    public static final int avira_add_device = R.id.avira_add_device;
    public static final int avira_add_device_tv = R.id.avira_add_device_tv;
    public static final int avira_bandwidth_more = R.id.avira_bandwidth_more;
    public static final int avira_bandwidth_set_cl = R.id.avira_bandwidth_set_cl;
    public static final int avira_bandwidth_set_illusion_tv = R.id.avira_bandwidth_set_illusion_tv;
    public static final int avira_client_iv = R.id.avira_client_iv;
    public static final int avira_client_ll = R.id.avira_client_ll;
    public static final int avira_client_mac = R.id.avira_client_mac;
    public static final int avira_client_name = R.id.avira_client_name;
    public static final int avira_close_iv = R.id.avira_close_iv;
    public static final int avira_connected_client_list = R.id.avira_connected_client_list;
    public static final int avira_devices_empty_tv = R.id.avira_devices_empty_tv;
    public static final int avira_done_tv = R.id.avira_done_tv;
    public static final int avira_download_value = R.id.avira_download_value;
    public static final int avira_loaded_priority_devices_cl = R.id.avira_loaded_priority_devices_cl;
    public static final int avira_loaded_priority_devices_tv = R.id.avira_loaded_priority_devices_tv;
    public static final int avira_loading = R.id.avira_loading;
    public static final int avira_priority_devices_rv = R.id.avira_priority_devices_rv;
    public static final int avira_qos_enable_illusion_ll = R.id.avira_qos_enable_illusion_ll;
    public static final int avira_qos_enable_illusion_tv = R.id.avira_qos_enable_illusion_tv;
    public static final int avira_qos_enable_switch = R.id.avira_qos_enable_switch;
    public static final int avira_qos_enable_tv = R.id.avira_qos_enable_tv;
    public static final int avira_scrolling_title = R.id.avira_scrolling_title;
    public static final int avira_time_period = R.id.avira_time_period;
    public static final int avira_time_remaining_tv = R.id.avira_time_remaining_tv;
    public static final int avira_total_cl = R.id.avira_total_cl;
    public static final int avira_upload_value = R.id.avira_upload_value;
    /**
     * The avs_ fields, from avs_action_btn to avs_title_tv, are twenty-two copies in a row. Their
     * barrier, group and tv endings carry no ordering meaning beyond spelling.
     */
    public static final int avs_action_btn = R.id.avs_action_btn;
    public static final int avs_container_cl = R.id.avs_container_cl;
    public static final int avs_deco_tv = R.id.avs_deco_tv;
    public static final int avs_device_barrier = R.id.avs_device_barrier;
    public static final int avs_device_list_rv = R.id.avs_device_list_rv;
    public static final int avs_device_loading = R.id.avs_device_loading;
    public static final int avs_example_group = R.id.avs_example_group;
    public static final int avs_example_iv = R.id.avs_example_iv;
    public static final int avs_example_rv = R.id.avs_example_rv;
    public static final int avs_example_tv = R.id.avs_example_tv;
    public static final int avs_extend_tv = R.id.avs_extend_tv;
    public static final int avs_failed_content_1_tv = R.id.avs_failed_content_1_tv;
    public static final int avs_failed_content_2_tv = R.id.avs_failed_content_2_tv;
    public static final int avs_failed_group = R.id.avs_failed_group;
    public static final int avs_failed_note_tv = R.id.avs_failed_note_tv;
    public static final int avs_failed_title_tv = R.id.avs_failed_title_tv;
    public static final int avs_guide_group = R.id.avs_guide_group;
    public static final int avs_guide_note_tv = R.id.avs_guide_note_tv;
    public static final int avs_guide_tv = R.id.avs_guide_tv;
    public static final int avs_sign_in_later_tv = R.id.avs_sign_in_later_tv;
    public static final int avs_title_barrier = R.id.avs_title_barrier;
    public static final int avs_title_tv = R.id.avs_title_tv;
    public static final int awake_title = R.id.awake_title;
    /**
     * back_action_iv, back_iv and back_tv come before background_iv because '_' (0x5F) is below
     * 'g'.
     */
    public static final int back_action_iv = R.id.back_action_iv;
    public static final int back_iv = R.id.back_iv;
    public static final int back_tv = R.id.back_tv;
    public static final int background_iv = R.id.background_iv;
    public static final int backup_disable_hint = R.id.backup_disable_hint;
    public static final int backup_feature_rv = R.id.backup_feature_rv;
    public static final int backup_name = R.id.backup_name;
    public static final int backup_sw = R.id.backup_sw;
    /**
     * The band_ fields for 2_4, 5_1 and 5_2 come in parallel sets of five: checked_button,
     * checked_rv, item_rl, ssid, title_tv. Each set stays together because the digits decide the
     * order before the trailing words do.
     */
    public static final int band_2_4_checked_button = R.id.band_2_4_checked_button;
    public static final int band_2_4_checked_rv = R.id.band_2_4_checked_rv;
    public static final int band_2_4_item_rl = R.id.band_2_4_item_rl;
    public static final int band_2_4_ssid = R.id.band_2_4_ssid;
    public static final int band_2_4_title_tv = R.id.band_2_4_title_tv;
    public static final int band_5_1_checked_button = R.id.band_5_1_checked_button;
    public static final int band_5_1_checked_rv = R.id.band_5_1_checked_rv;
    public static final int band_5_1_item_rl = R.id.band_5_1_item_rl;
    public static final int band_5_1_ssid = R.id.band_5_1_ssid;
    public static final int band_5_1_title_tv = R.id.band_5_1_title_tv;
    public static final int band_5_2_checked_button = R.id.band_5_2_checked_button;
    public static final int band_5_2_checked_rv = R.id.band_5_2_checked_rv;
    public static final int band_5_2_item_rl = R.id.band_5_2_item_rl;
    public static final int band_5_2_ssid = R.id.band_5_2_ssid;
    public static final int band_5_2_title_tv = R.id.band_5_2_title_tv;
    /**
     * band_item_list and band_priority_tip_tv follow the numbered band sets because letters sort
     * above digits.
     */
    public static final int band_item_list = R.id.band_item_list;
    public static final int band_priority_tip_tv = R.id.band_priority_tip_tv;
    /**
     * The band_search_ fields, from band_search_bottom_group through band_search_tips_tv, form a
     * block of twelve ordered by the word after band_search_.
     */
    public static final int band_search_bottom_group = R.id.band_search_bottom_group;
    public static final int band_search_bottom_tip_tv = R.id.band_search_bottom_tip_tv;
    public static final int band_search_enable_tv = R.id.band_search_enable_tv;
    public static final int band_search_loading = R.id.band_search_loading;
    public static final int band_search_name = R.id.band_search_name;
    public static final int band_search_refresh_iv = R.id.band_search_refresh_iv;
    public static final int band_search_rv = R.id.band_search_rv;
    public static final int band_search_selected_iv = R.id.band_search_selected_iv;
    public static final int band_search_selected_tips_tv = R.id.band_search_selected_tips_tv;
    public static final int band_search_start_btn = R.id.band_search_start_btn;
    public static final int band_search_sw = R.id.band_search_sw;
    public static final int band_search_tips_tv = R.id.band_search_tips_tv;
    public static final int band_width_edit = R.id.band_width_edit;
    /**
     * bandwidth_160_ fields precede bandwidth_80_ because text comparison looks at '1' before '8'
     * and never at the size of the number.
     */
    public static final int bandwidth_160_content_tv = R.id.bandwidth_160_content_tv;
    public static final int bandwidth_160_divider = R.id.bandwidth_160_divider;
    public static final int bandwidth_160_entry_layer = R.id.bandwidth_160_entry_layer;
    public static final int bandwidth_160_recommend_tv = R.id.bandwidth_160_recommend_tv;
    public static final int bandwidth_160_select_iv = R.id.bandwidth_160_select_iv;
    public static final int bandwidth_160_tv = R.id.bandwidth_160_tv;
    public static final int bandwidth_80_divider = R.id.bandwidth_80_divider;
    public static final int bandwidth_80_radio = R.id.bandwidth_80_radio;
    public static final int bandwidth_auto_tips_tv = R.id.bandwidth_auto_tips_tv;
    public static final int bandwidth_cancel_iv = R.id.bandwidth_cancel_iv;
    public static final int bandwidth_limit_divider = R.id.bandwidth_limit_divider;
    public static final int bandwidth_limit_enable_switch = R.id.bandwidth_limit_enable_switch;
    public static final int bandwidth_limit_enable_tv = R.id.bandwidth_limit_enable_tv;
    /**
     * bandwidth_main_containtor keeps its spelling as written; only exact spelling decides the
     * order, and it sorts after the limit names because 'm' is above 'l'.
     */
    public static final int bandwidth_main_containtor = R.id.bandwidth_main_containtor;
    public static final int bandwidth_manually = R.id.bandwidth_manually;
    /**
     * bandwidth_save_tv, which the static block sets to 2131362361 (offset 569, 0x239), belongs
     * alphabetically between bandwidth_manually and bandwidth_speed_test. It is declared with the
     * other blank finals further down, and that position does not change its value.
     */
    public static final int bandwidth_speed_test = R.id.bandwidth_speed_test;
    public static final int bandwidth_speed_test_button = R.id.bandwidth_speed_test_button;
    public static final int bandwidth_speed_test_common_message = R.id.bandwidth_speed_test_common_message;
    public static final int bandwidth_speed_test_info = R.id.bandwidth_speed_test_info;
    /**
     * bar, barrier, barrier_app_agreement and baseline show the prefix rule once more: bar comes
     * before barrier, which comes before its longer form.
     */
    public static final int bar = R.id.bar;
    public static final int barrier = R.id.barrier;
    public static final int barrier_app_agreement = R.id.barrier_app_agreement;
    public static final int baseline = R.id.baseline;
    /**
     * The bed_time_ fields run from bed_time_begin_tv to bed_time_weekend_tv. bed_time_title
     * precedes bed_time_title_tv because it is a prefix of it.
     */
    public static final int bed_time_begin_tv = R.id.bed_time_begin_tv;
    public static final int bed_time_date_tv = R.id.bed_time_date_tv;
    public static final int bed_time_end_tv = R.id.bed_time_end_tv;
    public static final int bed_time_group = R.id.bed_time_group;
    public static final int bed_time_line = R.id.bed_time_line;
    public static final int bed_time_sw = R.id.bed_time_sw;
    public static final int bed_time_title = R.id.bed_time_title;
    public static final int bed_time_title_tv = R.id.bed_time_title_tv;
    public static final int bed_time_weekday_tv = R.id.bed_time_weekday_tv;
    public static final int bed_time_weekend_tv = R.id.bed_time_weekend_tv;
    /**
     * beginOnFirstDraw precedes beginning because 'O' (0x4F) is below 'n' (0x6E).
     */
    public static final int beginOnFirstDraw = R.id.beginOnFirstDraw;
    public static final int beginning = R.id.beginning;
    public static final int belong = R.id.belong;
    public static final int belong_ll = R.id.belong_ll;
    /**
     * The billing_ names cover twenty-one fields, to billing_wv. The billing_result_ subset stays
     * together because billing_result_ is a shared prefix.
     */
    public static final int billing_back_iv = R.id.billing_back_iv;
    public static final int billing_close_iv = R.id.billing_close_iv;
    public static final int billing_container_cl = R.id.billing_container_cl;
    public static final int billing_fragment_container_fl = R.id.billing_fragment_container_fl;
    public static final int billing_network_error_cl = R.id.billing_network_error_cl;
    public static final int billing_network_error_tip_tv = R.id.billing_network_error_tip_tv;
    public static final int billing_network_error_tv = R.id.billing_network_error_tv;
    public static final int billing_pb = R.id.billing_pb;
    public static final int billing_result_action_btn = R.id.billing_result_action_btn;
    public static final int billing_result_close_iv = R.id.billing_result_close_iv;
    public static final int billing_result_detail_tv = R.id.billing_result_detail_tv;
    public static final int billing_result_halo_iv = R.id.billing_result_halo_iv;
    public static final int billing_result_iv = R.id.billing_result_iv;
    public static final int billing_result_loading_tv = R.id.billing_result_loading_tv;
    public static final int billing_result_progress_group = R.id.billing_result_progress_group;
    public static final int billing_result_progress_tv = R.id.billing_result_progress_tv;
    public static final int billing_result_progress_wv = R.id.billing_result_progress_wv;
    public static final int billing_result_shield_iv = R.id.billing_result_shield_iv;
    public static final int billing_result_tv = R.id.billing_result_tv;
    public static final int billing_retry_tv = R.id.billing_retry_tv;
    public static final int billing_wv = R.id.billing_wv;
    /**
     * bit_swap_enable_switch and bit_swap_enable_tv come before the black_list_ fields because 'i'
     * is below 'l'.
     */
    public static final int bit_swap_enable_switch = R.id.bit_swap_enable_switch;
    public static final int bit_swap_enable_tv = R.id.bit_swap_enable_tv;
    /**
     * black_list_device_iv through black_list_rv are eight fields, ordered by the word after
     * black_list_.
     */
    public static final int black_list_device_iv = R.id.black_list_device_iv;
    public static final int black_list_device_mac_tv = R.id.black_list_device_mac_tv;
    public static final int black_list_device_name_tv = R.id.black_list_device_name_tv;
    public static final int black_list_empty_example_iv = R.id.black_list_empty_example_iv;
    public static final int black_list_empty_title = R.id.black_list_empty_title;
    public static final int black_list_empty_view = R.id.black_list_empty_view;
    public static final int black_list_more_iv = R.id.black_list_more_iv;
    public static final int black_list_rv = R.id.black_list_rv;
    public static final int blocked_website_main_container = R.id.blocked_website_main_container;
    public static final int blocked_website_title = R.id.blocked_website_title;
    public static final int blocked_website_tv = R.id.blocked_website_tv;
    public static final int blocking = R.id.blocking;
    public static final int blue = R.id.blue;
    /**
     * blur_alert_dialog_root_view and blur_window_container sort before body because 'l' is below
     * 'o'.
     */
    public static final int blur_alert_dialog_root_view = R.id.blur_alert_dialog_root_view;
    public static final int blur_window_container = R.id.blur_window_container;
    /**
     * body, both, both_item_radio and bottom sort by spelling. bottom comes after both_item_radio
     * because 't' sorts above 'h'.
     */
    public static final int body = R.id.body;
    public static final int both = R.id.both;
    public static final int both_item_radio = R.id.both_item_radio;
    public static final int bottom = R.id.bottom;
    public static final int bottom_btn = R.id.bottom_btn;
    public static final int bottom_group_view = R.id.bottom_group_view;
    public static final int bottom_link_text = R.id.bottom_link_text;
    public static final int bottom_sheet_container = R.id.bottom_sheet_container;
    public static final int bottom_sheet_rootview = R.id.bottom_sheet_rootview;
    public static final int bottom_status_tv = R.id.bottom_status_tv;
    public static final int bottom_tv = R.id.bottom_tv;
    public static final int bounce = R.id.bounce;
    /**
     * The browser_actions_ fields take five copies in a row. browser_actions_menu_item_icon
     * precedes browser_actions_menu_items because '_' (0x5F) is below 's'.
     */
    public static final int browser_actions_header_text = R.id.browser_actions_header_text;
    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;
    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;
    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;
    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;
    /**
     * The btn_ fields continue to btn_update_retry. btn_bottom precedes btn_bottom_bluetooth and
     * the other btn_bottom_ names by the prefix rule.
     */
    public static final int btn_alexa_shortcut = R.id.btn_alexa_shortcut;
    public static final int btn_begin = R.id.btn_begin;
    public static final int btn_bottom = R.id.btn_bottom;
    public static final int btn_bottom_bluetooth = R.id.btn_bottom_bluetooth;
    public static final int btn_bottom_content = R.id.btn_bottom_content;
    public static final int btn_bottom_retry = R.id.btn_bottom_retry;
    public static final int btn_bottom_set = R.id.btn_bottom_set;
    public static final int btn_bottom_top = R.id.btn_bottom_top;
    public static final int btn_bottom_try = R.id.btn_bottom_try;
    public static final int btn_done = R.id.btn_done;
    public static final int btn_home_care_update = R.id.btn_home_care_update;
    public static final int btn_negative = R.id.btn_negative;
    public static final int btn_next = R.id.btn_next;
    public static final int btn_ok = R.id.btn_ok;
    public static final int btn_positive = R.id.btn_positive;
    public static final int btn_set_again = R.id.btn_set_again;
    public static final int btn_shortcut = R.id.btn_shortcut;
    public static final int btn_sync_retry = R.id.btn_sync_retry;
    public static final int btn_try_check = R.id.btn_try_check;
    public static final int btn_update_retry = R.id.btn_update_retry;
    /**
     * buttonPanel precedes button_background_cover because 'P' (0x50) sorts below '_' (0x5F).
     */
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int button_background_cover = R.id.button_background_cover;
    public static final int button_container = R.id.button_container;
    public static final int button_ok = R.id.button_ok;
    public static final int calendar_rv = R.id.calendar_rv;
    public static final int cancel_action = R.id.cancel_action;
    public static final int cancel_button = R.id.cancel_button;
    public static final int cancel_iv = R.id.cancel_iv;
    public static final int cancel_tv = R.id.cancel_tv;
    public static final int cannot_find_network_tv = R.id.cannot_find_network_tv;
    /**
     * card_Qos_enable precedes card_band_width because uppercase 'Q' (0x51) is below lowercase 'b'
     * (0x62). Case is part of the identifier, so card_qos_enable would be a different name.
     */
    public static final int card_Qos_enable = R.id.card_Qos_enable;
    public static final int card_band_width = R.id.card_band_width;
    public static final int card_client_priority = R.id.card_client_priority;
    public static final int card_device = R.id.card_device;
    public static final int card_divider = R.id.card_divider;
    public static final int card_view = R.id.card_view;
    public static final int category_device_status_iv = R.id.category_device_status_iv;
    public static final int category_device_status_tv = R.id.category_device_status_tv;
    public static final int category_empty_tv = R.id.category_empty_tv;
    /**
     * cbLoopViewPager precedes cb_item_tag because 'L' (0x4C) is below '_' (0x5F).
     */
    public static final int cbLoopViewPager = R.id.cbLoopViewPager;
    public static final int cb_item_tag = R.id.cb_item_tag;
    /**
     * center, center_horizontal and center_vertical follow the prefix rule, then 'h' before 'v'.
     */
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    /**
     * chain and chains are separate fields; the shorter name comes first.
     */
    public static final int chain = R.id.chain;
    public static final int chains = R.id.chains;
    public static final int change_network_owner_divider = R.id.change_network_owner_divider;
    public static final int change_owner_name_et = R.id.change_owner_name_et;
    public static final int change_owner_name_group = R.id.change_owner_name_group;
    public static final int change_owner_name_label_tv = R.id.change_owner_name_label_tv;
    public static final int change_owner_success_tv = R.id.change_owner_success_tv;
    public static final int change_owner_tip_tv = R.id.change_owner_tip_tv;
    public static final int change_owner_tv = R.id.change_owner_tv;
    public static final int channel_width_entry_layer = R.id.channel_width_entry_layer;
    public static final int channel_width_layout = R.id.channel_width_layout;
    public static final int channel_width_next = R.id.channel_width_next;
    public static final int channel_width_title = R.id.channel_width_title;
    public static final int channel_width_tv = R.id.channel_width_tv;
    public static final int check_connected = R.id.check_connected;
    public static final int check_email_btn = R.id.check_email_btn;
    public static final int check_email_hint = R.id.check_email_hint;
    public static final int check_email_tv = R.id.check_email_tv;
    public static final int check_internet_status_bn = R.id.check_internet_status_bn;
    public static final int check_it_now = R.id.check_it_now;
    /**
     * checkbox precedes checkbox_app_agreement and the other checkbox_ names, and checked follows
     * them all because 'e' is above 'b'.
     */
    public static final int checkbox = R.id.checkbox;
    public static final int checkbox_app_agreement = R.id.checkbox_app_agreement;
    public static final int checkbox_email_subscribe = R.id.checkbox_email_subscribe;
    public static final int checkbox_text_hint = R.id.checkbox_text_hint;
    public static final int checkbox_user_experience = R.id.checkbox_user_experience;
    public static final int checked = R.id.checked;
    /**
     * chip, chip1, chip2, chip3 and chip_group are ordered with digits before '_', because '1'
     * (0x31) is below '_' (0x5F).
     */
    public static final int chip = R.id.chip;
    public static final int chip1 = R.id.chip1;
    public static final int chip2 = R.id.chip2;
    public static final int chip3 = R.id.chip3;
    public static final int chip_group = R.id.chip_group;
    public static final int choose_device_tv = R.id.choose_device_tv;
    public static final int chronometer = R.id.chronometer;
    public static final int circle = R.id.circle;
    public static final int circle_center = R.id.circle_center;
    public static final int circle_fl = R.id.circle_fl;
    public static final int circle_red = R.id.circle_red;
    public static final int cl_ds_lite = R.id.cl_ds_lite;
    public static final int clamp = R.id.clamp;
    public static final int clear_text = R.id.clear_text;
    /**
     * The client_ names run forty-one fields, from client to client_white_point. client comes
     * first as the shared prefix.
     */
    public static final int client = R.id.client;
    public static final int client_checkbox = R.id.client_checkbox;
    public static final int client_disable_mask = R.id.client_disable_mask;
    public static final int client_divider = R.id.client_divider;
    public static final int client_flow_cv = R.id.client_flow_cv;
    public static final int client_flow_divider = R.id.client_flow_divider;
    public static final int client_flow_list_plv = R.id.client_flow_list_plv;
    public static final int client_flow_list_rl = R.id.client_flow_list_rl;
    public static final int client_history_bottom_divider = R.id.client_history_bottom_divider;
    /**
     * The client_history_item_ fields are ordered speed_progress, speed_time, speed_time_website.
     * The last extends the middle one, so the prefix rule places it after.
     */
    public static final int client_history_item_speed_progress = R.id.client_history_item_speed_progress;
    public static final int client_history_item_speed_time = R.id.client_history_item_speed_time;
    public static final int client_history_item_speed_time_website = R.id.client_history_item_speed_time_website;
    public static final int client_history_layout = R.id.client_history_layout;
    public static final int client_history_title = R.id.client_history_title;
    public static final int client_icon = R.id.client_icon;
    public static final int client_ip = R.id.client_ip;
    public static final int client_item_divider = R.id.client_item_divider;
    public static final int client_item_mac = R.id.client_item_mac;
    public static final int client_item_name = R.id.client_item_name;
    public static final int client_item_radio = R.id.client_item_radio;
    public static final int client_layout = R.id.client_layout;
    public static final int client_mac = R.id.client_mac;
    public static final int client_mac_tv = R.id.client_mac_tv;
    public static final int client_mesh_ll = R.id.client_mesh_ll;
    public static final int client_mesh_message = R.id.client_mesh_message;
    public static final int client_mesh_sw = R.id.client_mesh_sw;
    public static final int client_more_action = R.id.client_more_action;
    public static final int client_name = R.id.client_name;
    public static final int client_name_tv = R.id.client_name_tv;
    public static final int client_priority_device = R.id.client_priority_device;
    public static final int client_priority_edit = R.id.client_priority_edit;
    public static final int client_priority_fab = R.id.client_priority_fab;
    public static final int client_radio = R.id.client_radio;
    public static final int client_settings_daily_time_tissue = R.id.client_settings_daily_time_tissue;
    public static final int client_settings_name_edt = R.id.client_settings_name_edt;
    public static final int client_settings_name_hint = R.id.client_settings_name_hint;
    public static final int client_settings_scoll_layout = R.id.client_settings_scoll_layout;
    public static final int client_title = R.id.client_title;
    public static final int client_type = R.id.client_type;
    public static final int client_type_icon = R.id.client_type_icon;
    public static final int client_white_point = R.id.client_white_point;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int clockwise = R.id.clockwise;
    public static final int close = R.id.close;
    public static final int close_iv = R.id.close_iv;
    public static final int co_brand_divider = R.id.co_brand_divider;
    public static final int co_brand_rl = R.id.co_brand_rl;
    /**
     * collapseActionView precedes collapsed_header_arrow because uppercase 'A' is below lowercase
     * 'd'.
     */
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int collapsed_header_arrow = R.id.collapsed_header_arrow;
    public static final int collapsed_header_title = R.id.collapsed_header_title;
    public static final int collapsed_iv = R.id.collapsed_iv;
    public static final int collapsing_toolbar_layout = R.id.collapsing_toolbar_layout;
    public static final int column = R.id.column;
    public static final int column_reverse = R.id.column_reverse;
    /**
     * The common_ fields span twenty names, common_add through common_send, each a single copy.
     */
    public static final int common_add = R.id.common_add;
    public static final int common_attr = R.id.common_attr;
    public static final int common_cancel = R.id.common_cancel;
    public static final int common_clear = R.id.common_clear;
    public static final int common_clear_all = R.id.common_clear_all;
    public static final int common_close = R.id.common_close;
    public static final int common_divider = R.id.common_divider;
    public static final int common_done = R.id.common_done;
    public static final int common_edit = R.id.common_edit;
    public static final int common_error_hint = R.id.common_error_hint;
    /**
     * The step fields appear as one, three, two. The words compare as text, so "three" sorts
     * before "two", and the declaration order says nothing about step order.
     */
    public static final int common_error_step_one = R.id.common_error_step_one;
    public static final int common_error_step_three = R.id.common_error_step_three;
    public static final int common_error_step_two = R.id.common_error_step_two;
    public static final int common_line = R.id.common_line;
    public static final int common_log = R.id.common_log;
    public static final int common_next = R.id.common_next;
    public static final int common_option = R.id.common_option;
    public static final int common_option_more = R.id.common_option_more;
    public static final int common_save = R.id.common_save;
    public static final int common_send = R.id.common_send;
    public static final int compatibility_list_note_tv = R.id.compatibility_list_note_tv;
    public static final int complete_content_view = R.id.complete_content_view;
    public static final int conceal_log = R.id.conceal_log;
    public static final int confirm = R.id.confirm;
    public static final int confirm_button = R.id.confirm_button;
    public static final int confirm_password_et = R.id.confirm_password_et;
    public static final int confirm_tv = R.id.confirm_tv;
    /**
     * connect_btn and the connect_ names precede connection_status_divider because '_' sorts below
     * 'i'.
     */
    public static final int connect_btn = R.id.connect_btn;
    public static final int connect_hue_bridge_hint = R.id.connect_hue_bridge_hint;
    public static final int connect_hue_bridge_icon = R.id.connect_hue_bridge_icon;
    public static final int connect_hue_bridge_next = R.id.connect_hue_bridge_next;
    public static final int connect_hue_title = R.id.connect_hue_title;
    public static final int connect_introduce_hint = R.id.connect_introduce_hint;
    public static final int connect_introduce_icon = R.id.connect_introduce_icon;
    public static final int connect_introduce_next = R.id.connect_introduce_next;
    public static final int connect_introduce_title = R.id.connect_introduce_title;
    public static final int connect_network_notice_step2 = R.id.connect_network_notice_step2;
    public static final int connect_network_notice_title1 = R.id.connect_network_notice_title1;
    public static final int connect_network_notice_title2 = R.id.connect_network_notice_title2;
    public static final int connect_to_network_ill = R.id.connect_to_network_ill;
    public static final int connect_to_network_tv = R.id.connect_to_network_tv;
    public static final int connect_to_wifi_hint = R.id.connect_to_wifi_hint;
    public static final int connect_to_wifi_title = R.id.connect_to_wifi_title;
    public static final int connect_type = R.id.connect_type;
    public static final int connect_type_ll = R.id.connect_type_ll;
    public static final int connection_status_divider = R.id.connection_status_divider;
    public static final int connection_status_group = R.id.connection_status_group;
    public static final int connection_type_group = R.id.connection_type_group;
    public static final int connection_type_pppoe_divider = R.id.connection_type_pppoe_divider;
    public static final int connection_type_pppoe_done_tv = R.id.connection_type_pppoe_done_tv;
    public static final int connection_type_pppoe_title = R.id.connection_type_pppoe_title;
    public static final int connection_type_read_divider = R.id.connection_type_read_divider;
    public static final int connection_type_read_group = R.id.connection_type_read_group;
    public static final int connection_type_read_title = R.id.connection_type_read_title;
    public static final int connection_type_read_tv = R.id.connection_type_read_tv;
    public static final int contact_us_tv = R.id.contact_us_tv;
    /**
     * container, content and content1 through content3 end the R.id stretch. Digits after content
     * sort below '_' and below uppercase 'P'.
     */
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    public static final int content1 = R.id.content1;
    public static final int content2 = R.id.content2;
    public static final int content3 = R.id.content3;

  /**
   * Values switch to decimal literals here. contentPanel is 2131362639, which is 847 above
   * 2131361792 (0x7f0a0000), so it equals 0x7f0a034f. Subtracting that base turns any decimal
   * value in the file into the offset the hexadecimal fields use.
   */
  public static final int contentPanel = 2131362639;
  /**
   * content_iv (2131362640, offset 848) follows contentPanel because 'P' (0x50) is below '_'
   * (0x5F).
   */
  public static final int content_iv = 2131362640;
  public static final int content_num_tip_tv = 2131362641;
  public static final int content_tv = 2131362642;
  public static final int content_view_stub = 2131362643;
  public static final int contiguous = 2131362644;
  /**
   * coordinator is offset 854. The decimal run climbs by one per field from contentPanel to
   * dsl_wan_static_ip_ll, which is 428 fields over 428 values.
   */
  public static final int coordinator = 2131362645;
  public static final int corner_bg = 2131362646;
  public static final int corner_iv = 2131362647;
  public static final int correction_btn = 2131362648;
  public static final int cos = 2131362649;
  public static final int count_down_circle = 2131362650;
  public static final int count_down_time_tv = 2131362651;
  public static final int count_down_tips_tv = 2131362652;
  public static final int count_down_title_tv = 2131362653;
  public static final int counterclockwise = 2131362654;
  /**
   * cpe_profile_isp_update_tv is 2131362655 (offset 863). The cpe_profile_ fields take five
   * values, then the cpe_wan_ fields begin at 2131362660.
   */
  public static final int cpe_profile_isp_update_tv = 2131362655;
  public static final int cpe_profile_item_detail = 2131362656;
  public static final int cpe_profile_item_name = 2131362657;
  public static final int cpe_profile_item_selected = 2131362658;
  public static final int cpe_profile_rv = 2131362659;
  /**
   * The cpe_wan_ fields, from cpe_wan_apn_barrier (2131362660) to cpe_wan_username_tv
   * (2131362685), are twenty-six fields in twenty-six values.
   */
  public static final int cpe_wan_apn_barrier = 2131362660;
  public static final int cpe_wan_apn_edit = 2131362661;
  public static final int cpe_wan_apn_title_tv = 2131362662;
  public static final int cpe_wan_apn_tv = 2131362663;
  public static final int cpe_wan_apn_type_name_tv = 2131362664;
  public static final int cpe_wan_apn_type_rl = 2131362665;
  public static final int cpe_wan_apn_type_title_tv = 2131362666;
  public static final int cpe_wan_auth_rl = 2131362667;
  public static final int cpe_wan_auth_title_tv = 2131362668;
  public static final int cpe_wan_auth_tv = 2131362669;
  public static final int cpe_wan_isp_update_tv = 2131362670;
  public static final int cpe_wan_next_btn = 2131362671;
  public static final int cpe_wan_password_barrier = 2131362672;
  public static final int cpe_wan_password_edit = 2131362673;
  public static final int cpe_wan_password_title_tv = 2131362674;
  public static final int cpe_wan_password_tv = 2131362675;
  public static final int cpe_wan_pdp_type_name_tv = 2131362676;
  public static final int cpe_wan_pdp_type_rl = 2131362677;
  public static final int cpe_wan_pdp_type_title_tv = 2131362678;
  public static final int cpe_wan_profile_name_tv = 2131362679;
  public static final int cpe_wan_profile_title_tv = 2131362680;
  public static final int cpe_wan_profile_type_rl = 2131362681;
  public static final int cpe_wan_username_barrier = 2131362682;
  public static final int cpe_wan_username_edit = 2131362683;
  public static final int cpe_wan_username_title_tv = 2131362684;
  public static final int cpe_wan_username_tv = 2131362685;
  /**
   * cpn_wan_setup_back_iv (2131362686) sorts after every cpe_ name because 'n' is above 'e', even
   * though both groups continue with wan_.
   */
  public static final int cpn_wan_setup_back_iv = 2131362686;
  public static final int cpn_wan_setup_title_tv = 2131362687;
  public static final int cross = 2131362688;
  public static final int current_signal_source_content_tv = 2131362689;
  public static final int current_signal_source_title = 2131362690;
  public static final int current_wireless_content_tv = 2131362691;
  public static final int current_wireless_title = 2131362692;
  public static final int curved = 2131362693;
  /**
   * custom, customPanel and the custom_ names follow the prefix-then-uppercase-then-underscore
   * order: customPanel is 2131362695, one above custom.
   */
  public static final int custom = 2131362694;
  public static final int customPanel = 2131362695;
  public static final int custom_download_setting = 2131362696;
  public static final int custom_game_setting = 2131362697;
  public static final int custom_icon = 2131362698;
  public static final int custom_ip_input = 2131362699;
  public static final int custom_layout = 2131362700;
  public static final int custom_mac_layout = 2131362701;
  public static final int custom_mac_radio = 2131362702;
  public static final int custom_media_setting = 2131362703;
  public static final int custom_name = 2131362704;
  public static final int custom_netchat_setting = 2131362705;
  public static final int custom_radio = 2131362706;
  public static final int custom_subnet_mask = 2131362707;
  public static final int custom_web_setting = 2131362708;
  public static final int cut = 2131362709;
  /**
   * cv_from_internet_settings is 2131362710 (offset 918). It sorts after every cu name because 'v'
   * is above 'u'.
   */
  public static final int cv_from_internet_settings = 2131362710;
  public static final int cv_from_manual_settings = 2131362711;
  public static final int dark = 2131362712;
  public static final int dash_line = 2131362713;
  /**
   * The dashboard_ names span 2131362714 to 2131362767, which is fifty-four fields in fifty-four
   * values.
   */
  public static final int dashboard_antivirus_icon = 2131362714;
  public static final int dashboard_antivirus_title = 2131362715;
  public static final int dashboard_arias_not_reachable_page = 2131362716;
  public static final int dashboard_deco_force_upgrade_icon = 2131362717;
  public static final int dashboard_deco_unreachable_helpful_hints = 2131362718;
  public static final int dashboard_deco_unreachable_icon = 2131362719;
  public static final int dashboard_deco_unreachable_title = 2131362720;
  public static final int dashboard_device_offline_icon = 2131362721;
  public static final int dashboard_devices_internet_status_icon = 2131362722;
  public static final int dashboard_devices_internet_status_notice = 2131362723;
  public static final int dashboard_devices_internet_wrong_icon_iv = 2131362724;
  public static final int dashboard_display_view_title = 2131362725;
  public static final int dashboard_drop_down_view = 2131362726;
  public static final int dashboard_force_upgrade_bt = 2131362727;
  /**
   * Each _v3 field is its own constant, one above its unsuffixed partner:
   * dashboard_force_upgrade_bt is 2131362727 and dashboard_force_upgrade_bt_v3 is 2131362728.
   */
  public static final int dashboard_force_upgrade_bt_v3 = 2131362728;
  public static final int dashboard_force_upgrade_page = 2131362729;
  public static final int dashboard_force_upgrade_page_v3 = 2131362730;
  public static final int dashboard_gateway_disconnect_icon = 2131362731;
  public static final int dashboard_gateway_disconnect_mac_address = 2131362732;
  public static final int dashboard_gateway_disconnect_name = 2131362733;
  public static final int dashboard_gateway_disconnect_page = 2131362734;
  public static final int dashboard_gateway_disconnect_retry = 2131362735;
  public static final int dashboard_gateway_disconnect_setup = 2131362736;
  public static final int dashboard_gateway_disconnect_status_comment = 2131362737;
  public static final int dashboard_gateway_disconnect_status_message_list = 2131362738;
  public static final int dashboard_gateway_disconnect_title = 2131362739;
  public static final int dashboard_internet_not_available_page = 2131362740;
  public static final int dashboard_internet_offline_icon = 2131362741;
  /**
   * dashboard_m6_devices_internet_wrong_icon_iv (2131362742) sorts after dashboard_internet_ names
   * because 'm' is above 'i'. The digit inside the name plays no special part.
   */
  public static final int dashboard_m6_devices_internet_wrong_icon_iv = 2131362742;
  public static final int dashboard_m6_display_view_categories_icon_underline = 2131362743;
  public static final int dashboard_m6_display_view_categories_type = 2131362744;
  public static final int dashboard_m6_display_view_location_icon_underline = 2131362745;
  public static final int dashboard_m6_display_view_location_type = 2131362746;
  public static final int dashboard_m6_refreshlayout = 2131362747;
  public static final int dashboard_main_content = 2131362748;
  public static final int dashboard_network_remove = 2131362749;
  public static final int dashboard_normal_page = 2131362750;
  public static final int dashboard_online_network_device_count_tv = 2131362751;
  public static final int dashboard_parental_control_icon = 2131362752;
  public static final int dashboard_parental_control_title = 2131362753;
  public static final int dashboard_refreshlayout_tppr = 2131362754;
  public static final int dashboard_release_note_notice_tv = 2131362755;
  public static final int dashboard_side = 2131362756;
  public static final int dashboard_speed_test_result_pannel = 2131362757;
  public static final int dashboard_toolbar_v2 = 2131362758;
  public static final int dashboard_upgrade_firmware_info_list_v3 = 2131362759;
  public static final int dashboard_upgrade_reason_notice_tv = 2131362760;
  public static final int dashboard_upgrade_reason_notice_tv_v3 = 2131362761;
  public static final int dashboard_working_mode_reboot_gif = 2131362762;
  public static final int dashboard_working_mode_reboot_loading = 2131362763;
  public static final int dashboard_working_mode_reboot_note = 2131362764;
  public static final int dashboard_working_mode_reboot_page = 2131362765;
  public static final int dashboard_working_mode_reboot_progress = 2131362766;
  public static final int dashboard_working_mode_reboot_wheel = 2131362767;
  /**
   * data precedes dataBinding, and dataBinding precedes data_alert_done_tv, because 'B' (0x42) is
   * below '_' (0x5F).
   */
  public static final int data = 2131362768;
  public static final int dataBinding = 2131362769;
  public static final int data_alert_done_tv = 2131362770;
  public static final int data_alert_switch_divider = 2131362771;
  public static final int data_alert_title = 2131362772;
  public static final int data_alert_title_divider = 2131362773;
  public static final int data_enable_divider = 2131362774;
  public static final int data_enable_tv = 2131362775;
  public static final int data_flow_set_tv = 2131362776;
  public static final int data_input_cancel_tv = 2131362777;
  public static final int data_input_divider = 2131362778;
  public static final int data_input_done_tv = 2131362779;
  public static final int data_input_edit = 2131362780;
  public static final int data_input_title = 2131362781;
  public static final int data_input_unit_title_tv = 2131362782;
  public static final int data_input_unit_tv = 2131362783;
  public static final int data_layout = 2131362784;
  public static final int data_phone_input_edit = 2131362785;
  /**
   * The day fields data_picker_fri_tv through data_picker_wes_tv follow the spelling of their
   * abbreviations, not the order of the week. data_picker_title_tv falls between thu and tue.
   */
  public static final int data_picker_fri_tv = 2131362786;
  public static final int data_picker_mon_tv = 2131362787;
  public static final int data_picker_sat_tv = 2131362788;
  public static final int data_picker_sun_tv = 2131362789;
  public static final int data_picker_thu_tv = 2131362790;
  public static final int data_picker_title_tv = 2131362791;
  public static final int data_picker_tue_tv = 2131362792;
  public static final int data_picker_wes_tv = 2131362793;
  public static final int data_roaming_enable_tv = 2131362794;
  public static final int data_roaming_switch = 2131362795;
  public static final int data_setting_disable_hint = 2131362796;
  public static final int data_usage_divider = 2131362797;
  public static final int data_usage_done_tv = 2131362798;
  public static final int data_usage_limit_group = 2131362799;
  public static final int data_usage_title = 2131362800;
  public static final int data_usage_tv = 2131362801;
  /**
   * date_picker_actions (2131362802, offset 1010) sits after the data_ names because 't' is above
   * 'a' at the fourth character.
   */
  public static final int date_picker_actions = 2131362802;
  /**
   * The ddns_ fields run from 2131362803 to 2131362825, twenty-three fields with no holes.
   */
  public static final int ddns_ap_changed = 2131362803;
  public static final int ddns_ap_changed_note = 2131362804;
  public static final int ddns_connecting_tv = 2131362805;
  public static final int ddns_divider = 2131362806;
  public static final int ddns_domain = 2131362807;
  public static final int ddns_domain_name = 2131362808;
  public static final int ddns_enable_switch = 2131362809;
  public static final int ddns_enable_tv = 2131362810;
  public static final int ddns_help_hint = 2131362811;
  public static final int ddns_ill = 2131362812;
  public static final int ddns_info_group = 2131362813;
  public static final int ddns_list_empty = 2131362814;
  public static final int ddns_list_offline = 2131362815;
  public static final int ddns_load_progressbar = 2131362816;
  public static final int ddns_nsv = 2131362817;
  public static final int ddns_offline = 2131362818;
  public static final int ddns_password = 2131362819;
  public static final int ddns_register = 2131362820;
  public static final int ddns_revalidate = 2131362821;
  public static final int ddns_switch = 2131362822;
  public static final int ddns_switch_group = 2131362823;
  public static final int ddns_switch_wrap = 2131362824;
  public static final int ddns_username = 2131362825;
  /**
   * The three ddos_prevention_ fields come after ddns_ because 'o' is above 'n'.
   */
  public static final int ddos_prevention_disable_tv = 2131362826;
  public static final int ddos_prevention_times_tv = 2131362827;
  public static final int ddos_prevention_tv = 2131362828;
  /**
   * decelerate and decelerateAndComplete follow the prefix rule, holding 2131362829 and
   * 2131362830.
   */
  public static final int decelerate = 2131362829;
  public static final int decelerateAndComplete = 2131362830;
  public static final int deco_device = 2131362831;
  public static final int deco_logo_iv = 2131362832;
  public static final int decor_content_parent = 2131362833;
  public static final int decrease_btn = 2131362834;
  public static final int decrease_yard = 2131362835;
  public static final int default_activity_button = 2131362836;
  public static final int default_block_categories_list = 2131362837;
  public static final int default_categories_view_list = 2131362838;
  public static final int default_mac_radio = 2131362839;
  public static final int delay_time = 2131362840;
  public static final int delete_button = 2131362841;
  public static final int delete_layout = 2131362842;
  public static final int delete_members = 2131362843;
  public static final int delete_message_tv = 2131362844;
  public static final int deltaRelative = 2131362845;
  public static final int describe_text = 2131362846;
  public static final int description_text_view = 2131362847;
  public static final int deselect_all_tv = 2131362848;
  /**
   * The design_ fields from design_bottom_sheet to design_navigation_view take five consecutive
   * values starting at 2131362849.
   */
  public static final int design_bottom_sheet = 2131362849;
  public static final int design_menu_item_action_area = 2131362850;
  public static final int design_menu_item_action_area_stub = 2131362851;
  public static final int design_menu_item_text = 2131362852;
  public static final int design_navigation_view = 2131362853;
  /**
   * The detail_client_ fields hold 2131362854 to 2131362857. Download precedes upload because 'd'
   * is below 'u'.
   */
  public static final int detail_client_down_num_tv = 2131362854;
  public static final int detail_client_down_unit_tv = 2131362855;
  public static final int detail_client_upload_num_tv = 2131362856;
  public static final int detail_client_upload_unit_tv = 2131362857;
  public static final int detail_content = 2131362858;
  public static final int detail_title = 2131362859;
  public static final int detection_mode_dual_rb = 2131362860;
  public static final int detection_mode_single_rb = 2131362861;
  /**
   * The device_ names run from device_another (2131362862) to device_type_tv (2131362945),
   * eighty-four fields in eighty-four values.
   */
  public static final int device_another = 2131362862;
  public static final int device_bg = 2131362863;
  public static final int device_category_list_rv = 2131362864;
  public static final int device_connect_client_list = 2131362865;
  public static final int device_connect_content = 2131362866;
  public static final int device_connect_date = 2131362867;
  public static final int device_connect_detail_item = 2131362868;
  public static final int device_connect_detail_recycle_list = 2131362869;
  public static final int device_connect_device_mac = 2131362870;
  public static final int device_connect_device_name = 2131362871;
  public static final int device_connect_device_view_more = 2131362872;
  public static final int device_connect_item = 2131362873;
  public static final int device_connect_month = 2131362874;
  public static final int device_connect_switch = 2131362875;
  public static final int device_connected_clients_ll = 2131362876;
  public static final int device_connected_clients_mesh = 2131362877;
  public static final int device_connected_clients_mesh_info_help = 2131362878;
  public static final int device_current = 2131362879;
  public static final int device_detail_content = 2131362880;
  public static final int device_detail_fragment_container = 2131362881;
  public static final int device_detail_header_cl = 2131362882;
  public static final int device_divider = 2131362883;
  public static final int device_firmware_version_tv = 2131362884;
  public static final int device_gateway_set_tv = 2131362885;
  public static final int device_hardware_version_tv = 2131362886;
  public static final int device_icon = 2131362887;
  public static final int device_icon_iv = 2131362888;
  public static final int device_internet_status = 2131362889;
  public static final int device_ip_tv = 2131362890;
  public static final int device_isp_bind_status = 2131362891;
  public static final int device_iv = 2131362892;
  public static final int device_list = 2131362893;
  public static final int device_list_empty = 2131362894;
  public static final int device_list_ll = 2131362895;
  public static final int device_list_lv = 2131362896;
  public static final int device_list_refresh_layout = 2131362897;
  public static final int device_list_root_view = 2131362898;
  public static final int device_list_rv = 2131362899;
  public static final int device_location = 2131362900;
  public static final int device_location_list_rv = 2131362901;
  public static final int device_mac = 2131362902;
  public static final int device_mac_tv = 2131362903;
  public static final int device_master_device_tag = 2131362904;
  public static final int device_minus = 2131362905;
  public static final int device_model_tv = 2131362906;
  public static final int device_name = 2131362907;
  public static final int device_name_tv = 2131362908;
  public static final int device_network_device_list_rv = 2131362909;
  public static final int device_next_iv = 2131362910;
  public static final int device_none_tv = 2131362911;
  public static final int device_not_find_tip = 2131362912;
  public static final int device_place_list = 2131362913;
  public static final int device_radio = 2131362914;
  public static final int device_select = 2131362915;
  public static final int device_select_container = 2131362916;
  public static final int device_select_title = 2131362917;
  public static final int device_selected_iv = 2131362918;
  /**
   * device_signal, device_signal_icon and device_signal_iv follow the prefix rule. icon precedes
   * iv because 'c' is below 'v'.
   */
  public static final int device_signal = 2131362919;
  public static final int device_signal_icon = 2131362920;
  public static final int device_signal_iv = 2131362921;
  public static final int device_signal_source_content = 2131362922;
  public static final int device_signal_source_divider = 2131362923;
  public static final int device_signal_source_rl = 2131362924;
  public static final int device_signal_source_title = 2131362925;
  public static final int device_signal_tv = 2131362926;
  public static final int device_speed_content = 2131362927;
  public static final int device_speed_down_num_tv = 2131362928;
  public static final int device_speed_down_unit_tv = 2131362929;
  public static final int device_speed_ll = 2131362930;
  public static final int device_speed_upload_num_tv = 2131362931;
  public static final int device_speed_upload_unit_tv = 2131362932;
  public static final int device_status = 2131362933;
  public static final int device_status_iv = 2131362934;
  public static final int device_status_ll = 2131362935;
  public static final int device_status_ll_divider = 2131362936;
  public static final int device_status_title = 2131362937;
  public static final int device_status_tv = 2131362938;
  public static final int device_status_wrong_icon_iv = 2131362939;
  public static final int device_title = 2131362940;
  public static final int device_type = 2131362941;
  public static final int device_type_choose_rv = 2131362942;
  public static final int device_type_iv = 2131362943;
  public static final int device_type_ll = 2131362944;
  public static final int device_type_tv = 2131362945;
  /**
   * devices_item_list and the other devices_ names come after every device_ name because 's'
   * (0x73) is above '_' (0x5F).
   */
  public static final int devices_item_list = 2131362946;
  public static final int devices_rv = 2131362947;
  public static final int devices_title = 2131362948;
  public static final int devices_tv = 2131362949;
  /**
   * The dhcp_ fields take sixteen values from 2131362950. Each address comes as a bare name, then
   * _title_tv, then _tv, which are three consecutive values.
   */
  public static final int dhcp_default_gateway = 2131362950;
  public static final int dhcp_default_gateway_title_tv = 2131362951;
  public static final int dhcp_default_gateway_tv = 2131362952;
  public static final int dhcp_end_ip = 2131362953;
  public static final int dhcp_end_ip_title_tv = 2131362954;
  public static final int dhcp_end_ip_tv = 2131362955;
  public static final int dhcp_ip_amount_tv = 2131362956;
  public static final int dhcp_pri_dns = 2131362957;
  public static final int dhcp_pri_dns_title_tv = 2131362958;
  public static final int dhcp_pri_dns_tv = 2131362959;
  public static final int dhcp_sec_dns = 2131362960;
  public static final int dhcp_sec_dns_title_tv = 2131362961;
  public static final int dhcp_sec_dns_tv = 2131362962;
  public static final int dhcp_start_ip = 2131362963;
  public static final int dhcp_start_ip_title_tv = 2131362964;
  public static final int dhcp_start_ip_tv = 2131362965;
  /**
   * The dialog_ fields take sixteen values from 2131362966 to 2131362981, ordered by the word
   * after dialog_.
   */
  public static final int dialog_blur_bg_iv = 2131362966;
  public static final int dialog_button = 2131362967;
  public static final int dialog_button_divider = 2131362968;
  public static final int dialog_card = 2131362969;
  public static final int dialog_container_rl = 2131362970;
  public static final int dialog_customer_view_container_ll = 2131362971;
  public static final int dialog_ill = 2131362972;
  public static final int dialog_left_button_tv = 2131362973;
  public static final int dialog_message_tv = 2131362974;
  public static final int dialog_negative_button_container_rv = 2131362975;
  public static final int dialog_positive_button_container_rv = 2131362976;
  public static final int dialog_right_button_tv = 2131362977;
  public static final int dialog_text = 2131362978;
  public static final int dialog_title_button_divider = 2131362979;
  public static final int dialog_title_container_rl = 2131362980;
  public static final int dialog_title_tv = 2131362981;
  public static final int dimensions = 2131362982;
  public static final int direct = 2131362983;
  /**
   * disableHome, disablePostScroll and disableScroll precede disable_mask because uppercase
   * letters sort below '_'.
   */
  public static final int disableHome = 2131362984;
  public static final int disablePostScroll = 2131362985;
  public static final int disableScroll = 2131362986;
  public static final int disable_mask = 2131362987;
  public static final int disabled = 2131362988;
  public static final int discrete = 2131362989;
  public static final int disjoint = 2131362990;
  public static final int display_type_bg = 2131362991;
  public static final int divide_line1 = 2131362992;
  public static final int divide_line2 = 2131362993;
  public static final int divider = 2131362994;
  public static final int divider1 = 2131362995;
  public static final int divider2 = 2131362996;
  public static final int divider3 = 2131362997;
  /**
   * The dlg_ fields run eight values from 2131362998, sorted by the word after dlg_.
   */
  public static final int dlg_block_app = 2131362998;
  public static final int dlg_chose_album = 2131362999;
  public static final int dlg_rating_close = 2131363000;
  public static final int dlg_rating_rating_bar = 2131363001;
  public static final int dlg_serach_app = 2131363002;
  public static final int dlg_take_photo = 2131363003;
  public static final int dlg_tv = 2131363004;
  public static final int dlg_unblock_app = 2131363005;
  public static final int dns_cl = 2131363006;
  public static final int dns_next = 2131363007;
  public static final int dns_ping_edt = 2131363008;
  public static final int dns_ping_tips_tv = 2131363009;
  public static final int dns_title = 2131363010;
  public static final int dns_tv = 2131363011;
  public static final int do_follow_tv = 2131363012;
  public static final int done_tv = 2131363013;
  public static final int doubleRipple = 2131363014;
  public static final int double_nat_ill = 2131363015;
  /**
   * downloadProgress (2131363016) precedes download_icon because 'P' sorts below '_'.
   */
  public static final int downloadProgress = 2131363016;
  public static final int download_icon = 2131363017;
  public static final int download_text = 2131363018;
  public static final int download_unit = 2131363019;
  public static final int download_value = 2131363020;
  /**
   * dragDown through dragUp are six fields ordered by the capitalized word: Down, End, Left,
   * Right, Start, Up.
   */
  public static final int dragDown = 2131363021;
  public static final int dragEnd = 2131363022;
  public static final int dragLeft = 2131363023;
  public static final int dragRight = 2131363024;
  public static final int dragStart = 2131363025;
  public static final int dragUp = 2131363026;
  public static final int drop_down_container = 2131363027;
  public static final int drop_down_header = 2131363028;
  public static final int dropdown_menu = 2131363029;
  /**
   * The ds_lite_ fields start at 2131363030. ds_lite_aftr_name_edit_text precedes
   * ds_lite_aftr_name_edt because 'i' is below 't'.
   */
  public static final int ds_lite_aftr_name_edit_text = 2131363030;
  public static final int ds_lite_aftr_name_edt = 2131363031;
  public static final int ds_lite_aftr_name_ll = 2131363032;
  public static final int ds_lite_aftr_name_title_tv = 2131363033;
  public static final int ds_lite_aftr_name_tv = 2131363034;
  public static final int ds_lite_aftr_type = 2131363035;
  public static final int ds_lite_aftr_type_group = 2131363036;
  public static final int ds_lite_aftr_type_sw = 2131363037;
  public static final int ds_lite_aftr_type_tips = 2131363038;
  public static final int ds_lite_username_password_cl = 2131363039;
  /**
   * The dsl_ fields begin at 2131363040 (offset 1248) and run, one value per field, past the blank
   * line below into dsl_wan_vpi_tv.
   */
  public static final int dsl_ip_setting_back_iv = 2131363040;
  public static final int dsl_ip_setting_next_btn = 2131363041;
  public static final int dsl_isp_name_tv = 2131363042;
  public static final int dsl_isp_rl = 2131363043;
  public static final int dsl_isp_title_tv = 2131363044;
  public static final int dsl_mode_adsl_rb = 2131363045;
  public static final int dsl_mode_back_iv = 2131363046;
  public static final int dsl_mode_next_btn = 2131363047;
  public static final int dsl_mode_rg = 2131363048;
  public static final int dsl_mode_vdsl_rb = 2131363049;
  public static final int dsl_region_isp_back_iv = 2131363050;
  public static final int dsl_region_isp_next_btn = 2131363051;
  public static final int dsl_region_isp_title_tv = 2131363052;
  public static final int dsl_region_name_tv = 2131363053;
  public static final int dsl_region_rl = 2131363054;
  public static final int dsl_region_title_tv = 2131363055;
  public static final int dsl_setting_disable_hint = 2131363056;
  public static final int dsl_setting_divider = 2131363057;
  public static final int dsl_setting_done_tv = 2131363058;
  public static final int dsl_setting_item_list = 2131363059;
  public static final int dsl_setting_title = 2131363060;
  public static final int dsl_wan_ds_lite_cl = 2131363061;
  public static final int dsl_wan_ipoa_ll = 2131363062;
  public static final int dsl_wan_loading = 2131363063;
  public static final int dsl_wan_pppoa_ll = 2131363064;
  public static final int dsl_wan_pppoe_ll = 2131363065;
  /**
   * dsl_wan_static_ip_ll, 2131363066 (offset 1274), closes this run of 428 decimal fields.
   */
  public static final int dsl_wan_static_ip_ll = 2131363066;

    /**
     * The blank line above changes nothing: dsl_wan_vci_edt continues at 2131363067, one above
     * dsl_wan_static_ip_ll.
     */
    public static final int dsl_wan_vci_edt = 2131363067;
    public static final int dsl_wan_vci_ll = 2131363068;
    public static final int dsl_wan_vci_title_tv = 2131363069;
    public static final int dsl_wan_vci_tv = 2131363070;
    public static final int dsl_wan_vlan_cl = 2131363071;
    public static final int dsl_wan_vlan_id_edt = 2131363072;
    public static final int dsl_wan_vlan_id_title_tv = 2131363073;
    public static final int dsl_wan_vlan_id_tv = 2131363074;
    public static final int dsl_wan_vlan_switch = 2131363075;
    public static final int dsl_wan_vlan_switch_title = 2131363076;
    public static final int dsl_wan_vpi_edt = 2131363077;
    public static final int dsl_wan_vpi_ll = 2131363078;
    public static final int dsl_wan_vpi_title_tv = 2131363079;
    public static final int dsl_wan_vpi_tv = 2131363080;
    /**
     * The dst_ fields hold 2131363081 to 2131363085. dst_time_switch is last because 't' is above
     * 's'.
     */
    public static final int dst_arrow_iv = 2131363081;
    public static final int dst_end_tv = 2131363082;
    public static final int dst_start_tv = 2131363083;
    public static final int dst_status_tv = 2131363084;
    public static final int dst_time_switch = 2131363085;
    public static final int earth_circle_layout = 2131363086;
    /**
     * easeIn, easeInOut and easeOut show prefix-then-letter order: easeIn is a prefix of
     * easeInOut, and 'I' sorts below 'O'.
     */
    public static final int easeIn = 2131363087;
    public static final int easeInOut = 2131363088;
    public static final int easeOut = 2131363089;
    public static final int edit_contact_mask_iv = 2131363090;
    /**
     * edit_device_name is 2131363091 (offset 1299). The next literal skips one value.
     */
    public static final int edit_device_name = 2131363091;
    /**
     * The value skipped between edit_device_name and this field, 2131363092, belongs to
     * edit_downstream_bandwidth, which the static block assigns. Its name sorts into exactly this
     * slot, since "do" comes before "ds". A new literal placed here must avoid 2131363092 as well
     * as the two values beside it.
     */
    public static final int edit_ds_lite_name = 2131363093;
    public static final int edit_icon_iv = 2131363094;
    /**
     * The edit_l2tp_ fields (2131363095 to 2131363102) and the edit_pptp_ fields further on have
     * matching suffixes. Each set keeps its own consecutive values.
     */
    public static final int edit_l2tp_password = 2131363095;
    public static final int edit_l2tp_static_ip_address = 2131363096;
    public static final int edit_l2tp_static_ip_dns = 2131363097;
    public static final int edit_l2tp_static_ip_dns2 = 2131363098;
    public static final int edit_l2tp_static_ip_gateway = 2131363099;
    public static final int edit_l2tp_static_ip_mask = 2131363100;
    public static final int edit_l2tp_username = 2131363101;
    public static final int edit_l2tp_vpn_server = 2131363102;
    public static final int edit_name = 2131363103;
    public static final int edit_nick_name_pannel_et = 2131363104;
    /**
     * edit_password (2131363105) sorts ahead of edit_pppoe_password because 'a' is below 'p'.
     */
    public static final int edit_password = 2131363105;
    public static final int edit_pppoe_password = 2131363106;
    public static final int edit_pppoe_username = 2131363107;
    public static final int edit_pptp_password = 2131363108;
    public static final int edit_pptp_static_ip_address = 2131363109;
    public static final int edit_pptp_static_ip_dns = 2131363110;
    public static final int edit_pptp_static_ip_dns2 = 2131363111;
    public static final int edit_pptp_static_ip_gateway = 2131363112;
    public static final int edit_pptp_static_ip_mask = 2131363113;
    public static final int edit_pptp_username = 2131363114;
    public static final int edit_pptp_vpn_server = 2131363115;
    public static final int edit_query = 2131363116;
    /**
     * The edit_static_ip_ fields (2131363117 to 2131363121) mirror the l2tp and pptp sets without
     * the password and username entries.
     */
    public static final int edit_static_ip_address = 2131363117;
    public static final int edit_static_ip_dns = 2131363118;
    public static final int edit_static_ip_dns2 = 2131363119;
    public static final int edit_static_ip_gateway = 2131363120;
    public static final int edit_static_ip_mask = 2131363121;
    public static final int edit_text = 2131363122;
    /**
     * 2131363123, missing between edit_text and edit_yard, belongs to edit_upstream_bandwidth from
     * the static block. "edit_text" sorts before "edit_upstream", which sorts before "edit_yard".
     */
    public static final int edit_yard = 2131363124;
    /**
     * edittext (2131363125) and edit_text (2131363122) are different names three values apart. The
     * underscore puts edit_text first because '_' (0x5F) is below 't' (0x74).
     */
    public static final int edittext = 2131363125;
    public static final int elastic = 2131363126;
    public static final int email_alerts_item_divider = 2131363127;
    public static final int email_alerts_item_radio = 2131363128;
    public static final int email_alerts_item_tv = 2131363129;
    public static final int email_send_to_tv = 2131363130;
    public static final int email_to_varify_tv = 2131363131;
    /**
     * The six embedding_ fields take 2131363132 to 2131363137. The item_ pair falls among the
     * container names purely by spelling.
     */
    public static final int embedding_alexa_container = 2131363132;
    public static final int embedding_google_container = 2131363133;
    public static final int embedding_ifttt_container = 2131363134;
    public static final int embedding_item_icon = 2131363135;
    public static final int embedding_item_title = 2131363136;
    public static final int embedding_spotify_container = 2131363137;
    /**
     * empty precedes empty_drop_down_space and the other empty_ names by the prefix rule.
     */
    public static final int empty = 2131363138;
    public static final int empty_drop_down_space = 2131363139;
    public static final int empty_icon = 2131363140;
    public static final int empty_list_tv = 2131363141;
    public static final int empty_tip_tv = 2131363142;
    public static final int enable_antivirus_btn = 2131363143;
    public static final int enable_btn = 2131363144;
    public static final int enable_group = 2131363145;
    public static final int enable_switch = 2131363146;
    /**
     * end, endToStart and end_padder: the prefix first, then 'T' before '_'.
     */
    public static final int end = 2131363147;
    public static final int endToStart = 2131363148;
    public static final int end_padder = 2131363149;
    public static final int energy_saving_state_icon = 2131363150;
    /**
     * enterAlways precedes enterAlwaysCollapsed because it is a prefix of it.
     */
    public static final int enterAlways = 2131363151;
    public static final int enterAlwaysCollapsed = 2131363152;
    public static final int error_notice_tv = 2131363153;
    public static final int error_smart_device_content = 2131363154;
    public static final int error_smart_device_content_switch = 2131363155;
    public static final int error_smart_device_detail_item = 2131363156;
    public static final int error_smart_device_detail_recycle_list = 2131363157;
    public static final int error_smart_device_item = 2131363158;
    public static final int error_step_one = 2131363159;
    /**
     * The every_day_ fields precede the every_week_ fields because 'd' is below 'w'.
     */
    public static final int every_day_divider = 2131363160;
    public static final int every_day_item_setting_radio = 2131363161;
    public static final int every_week_divider = 2131363162;
    public static final int every_week_group = 2131363163;
    public static final int every_week_item_setting_radio = 2131363164;
    public static final int example_device_tips_tv = 2131363165;
    public static final int exitUntilCollapsed = 2131363166;
    public static final int expand_activities_button = 2131363167;
    public static final int expand_group = 2131363168;
    public static final int expandable_item_content = 2131363169;
    public static final int expandable_item_header = 2131363170;
    public static final int expanded_list = 2131363171;
    public static final int expanded_menu = 2131363172;
    /**
     * The external_antennas_ fields take ten values from 2131363173 to 2131363182.
     */
    public static final int external_antennas_close_iv = 2131363173;
    public static final int external_antennas_disable_hint = 2131363174;
    public static final int external_antennas_divider = 2131363175;
    public static final int external_antennas_enable_switch = 2131363176;
    public static final int external_antennas_enable_tv = 2131363177;
    public static final int external_antennas_guide_iv = 2131363178;
    public static final int external_antennas_install_tip_tv = 2131363179;
    public static final int external_antennas_support_5g_hint = 2131363180;
    public static final int external_antennas_tip_tv = 2131363181;
    public static final int external_antennas_title = 2131363182;
    public static final int fade = 2131363183;
    public static final int failed_deco_list = 2131363184;
    public static final int failed_to_connect_one = 2131363185;
    public static final int failed_to_connect_two = 2131363186;
    public static final int fan_time_picker_lp = 2131363187;
    public static final int feed_back_reflash_layout = 2131363188;
    public static final int feed_back_webview = 2131363189;
    public static final int feedback_progressbar = 2131363190;
    public static final int feedback_webview = 2131363191;
    public static final int ffs_switch = 2131363192;
    public static final int ffs_tip_tv = 2131363193;
    public static final int ffs_title_tv = 2131363194;
    public static final int ffs_wireless_layout = 2131363195;
    public static final int fifth_linear_layout = 2131363196;
    public static final int fifth_view_stub_content = 2131363197;
    /**
     * fill, fillRipple, fill_horizontal and fill_vertical are ordered prefix, uppercase,
     * underscore.
     */
    public static final int fill = 2131363198;
    public static final int fillRipple = 2131363199;
    public static final int fill_horizontal = 2131363200;
    public static final int fill_vertical = 2131363201;
    public static final int filled = 2131363202;
    /**
     * The filter_ names span 2131363203 to 2131363230, twenty-eight fields in twenty-eight values.
     */
    public static final int filter_add_website_icon = 2131363203;
    public static final int filter_add_website_layout = 2131363204;
    public static final int filter_add_website_text = 2131363205;
    public static final int filter_categories_block_list = 2131363206;
    public static final int filter_categories_divider = 2131363207;
    public static final int filter_categories_hint = 2131363208;
    public static final int filter_categories_item_hint = 2131363209;
    public static final int filter_categories_item_hint_tv = 2131363210;
    public static final int filter_categories_ll = 2131363211;
    public static final int filter_categories_unblock_list = 2131363212;
    public static final int filter_categories_view_list = 2131363213;
    public static final int filter_categories_view_ll = 2131363214;
    public static final int filter_content_category = 2131363215;
    public static final int filter_content_category_rv = 2131363216;
    public static final int filter_content_layout = 2131363217;
    public static final int filter_content_ll = 2131363218;
    public static final int filter_content_tablayout = 2131363219;
    public static final int filter_item_layout = 2131363220;
    public static final int filter_level_filter_title = 2131363221;
    public static final int filter_level_notes = 2131363222;
    public static final int filter_level_title = 2131363223;
    public static final int filter_level_tv = 2131363224;
    public static final int filter_main_container = 2131363225;
    public static final int filter_website_et = 2131363226;
    public static final int filter_website_ll = 2131363227;
    public static final int filter_website_lv = 2131363228;
    public static final int filter_website_view_list = 2131363229;
    public static final int filter_website_view_ll = 2131363230;
    /**
     * The firewall_ fields start at 2131363231. firewall_rules leads the firewall_rules_ names by
     * the prefix rule.
     */
    public static final int firewall_client_list = 2131363231;
    public static final int firewall_ip = 2131363232;
    public static final int firewall_name = 2131363233;
    public static final int firewall_rules = 2131363234;
    public static final int firewall_rules_add = 2131363235;
    public static final int firewall_rules_empty = 2131363236;
    public static final int firewall_rules_list = 2131363237;
    public static final int firewall_rules_loading = 2131363238;
    public static final int firewall_rules_normal = 2131363239;
    /**
     * The firmware_ fields take twelve values from 2131363240, ordered by the word after
     * firmware_.
     */
    public static final int firmware_auto_update_rl = 2131363240;
    public static final int firmware_auto_update_title = 2131363241;
    public static final int firmware_auto_update_tv = 2131363242;
    public static final int firmware_cur_version_content = 2131363243;
    public static final int firmware_cur_version_title = 2131363244;
    public static final int firmware_info_title = 2131363245;
    public static final int firmware_location_content = 2131363246;
    public static final int firmware_location_title = 2131363247;
    public static final int firmware_new_content = 2131363248;
    public static final int firmware_new_title = 2131363249;
    public static final int firmware_version_content = 2131363250;
    public static final int firmware_version_title = 2131363251;
    public static final int fitToContents = 2131363252;
    public static final int fixed = 2131363253;
    public static final int fl_background = 2131363254;
    public static final int fl_content = 2131363255;
    public static final int fl_content_place_holder = 2131363256;
    public static final int fl_device = 2131363257;
    public static final int fl_finger_left = 2131363258;
    public static final int fl_inner = 2131363259;
    public static final int fl_layout = 2131363260;
    public static final int fl_reboot = 2131363261;
    public static final int fl_system_time = 2131363262;
    /**
     * flex_end and flex_start come after the fl_ names because 'e' sorts above '_'.
     */
    public static final int flex_end = 2131363263;
    public static final int flex_start = 2131363264;
    public static final int flip = 2131363265;
    public static final int flipper_ll = 2131363266;
    public static final int floating = 2131363267;
    public static final int floor_deco_center = 2131363268;
    public static final int floor_deco_left = 2131363269;
    public static final int floor_deco_right = 2131363270;
    public static final int floor_fl = 2131363271;
    public static final int flow_chart_divider = 2131363272;
    public static final int flow_chart_view = 2131363273;
    public static final int flow_index_tv = 2131363274;
    public static final int flow_num_tv = 2131363275;
    public static final int flow_traffic_title = 2131363276;
    public static final int focus = 2131363277;
    public static final int forever = 2131363278;
    public static final int forward = 2131363279;
    /**
     * found_device_list begins the found_ names at 2131363280. found_hue_device_badge precedes
     * found_hue_device_badge_count by the prefix rule.
     */
    public static final int found_device_list = 2131363280;
    public static final int found_device_scan_again_text = 2131363281;
    public static final int found_hue_device_badge = 2131363282;
    public static final int found_hue_device_badge_count = 2131363283;
    public static final int found_hue_device_badge_icon = 2131363284;
    public static final int found_hue_device_detail_layout = 2131363285;
    public static final int found_hue_device_icon = 2131363286;
    public static final int found_hue_device_select_hint = 2131363287;
    public static final int found_hue_device_select_next = 2131363288;
    public static final int found_hue_device_skip_bridge = 2131363289;
    public static final int found_hue_device_text = 2131363290;
    public static final int found_hue_device_title = 2131363291;
    public static final int found_nest_home_list = 2131363292;
    public static final int found_no_empty_hint = 2131363293;
    /**
     * The fragment_ names begin at 2131363294 (offset 1502) and run to fragment_smart_viewpager at
     * 2131363311.
     */
    public static final int fragment_account_info_change_email_pannel = 2131363294;
    public static final int fragment_account_info_change_password_pannel = 2131363295;
    public static final int fragment_account_info_top_pannel = 2131363296;
    public static final int fragment_activity_account_info_logout_bt = 2131363297;
    public static final int fragment_activity_account_info_unbind_bt = 2131363298;
    public static final int fragment_container_view_tag = 2131363299;
    public static final int fragment_dashboard_iot = 2131363300;
    public static final int fragment_dashboard_no_iot = 2131363301;
    public static final int fragment_device_detail_content = 2131363302;
    public static final int fragment_device_detail_device_status = 2131363303;
    public static final int fragment_device_detail_device_status_fragment_content = 2131363304;
    public static final int fragment_device_detail_divider = 2131363305;
    public static final int fragment_device_detail_network_diagnose = 2131363306;
    public static final int fragment_device_device_info_bg = 2131363307;
    public static final int fragment_divider1 = 2131363308;
    public static final int fragment_smart_appbar = 2131363309;
    public static final int fragment_smart_tab = 2131363310;
    public static final int fragment_smart_viewpager = 2131363311;
    public static final int friday = 2131363312;
    public static final int gateway_tag_tv = 2131363313;
    public static final int get_message_container_lv = 2131363314;
    public static final int get_up_tv = 2131363315;
    /**
     * ghost_view precedes ghost_view_holder by the prefix rule, at 2131363316 and 2131363317.
     */
    public static final int ghost_view = 2131363316;
    public static final int ghost_view_holder = 2131363317;
    public static final int gifView = 2131363318;
    public static final int give_feedback = 2131363319;
    public static final int glide_custom_view_target_tag = 2131363320;
    public static final int go_to_bed_tv = 2131363321;
    public static final int golden_finger = 2131363322;
    public static final int gone = 2131363323;
    public static final int got_it = 2131363324;
    public static final int got_it_btn = 2131363325;
    public static final int goto_home_restart_hint = 2131363326;
    public static final int goto_wifi_settings_tv = 2131363327;
    public static final int graph = 2131363328;
    public static final int graph_wrap = 2131363329;
    public static final int gridview = 2131363330;
    public static final int group_divider = 2131363331;
    public static final int groups = 2131363332;
    /**
     * The guest_ names take twenty-eight values from 2131363333. The numbered band fields lead
     * because digits sort below letters.
     */
    public static final int guest_2_4_info_iv = 2131363333;
    public static final int guest_5_1_info_iv = 2131363334;
    public static final int guest_5_2_info_iv = 2131363335;
    public static final int guest_encryption_mode_title_tv = 2131363336;
    public static final int guest_encryption_mode_tv = 2131363337;
    public static final int guest_info_password = 2131363338;
    public static final int guest_info_ssid = 2131363339;
    public static final int guest_network_detail_ll = 2131363340;
    public static final int guest_network_duration_cl = 2131363341;
    public static final int guest_network_duration_divider = 2131363342;
    public static final int guest_network_duration_time_remain_tv = 2131363343;
    public static final int guest_network_duration_time_tv = 2131363344;
    public static final int guest_network_duration_title_tv = 2131363345;
    public static final int guest_network_help = 2131363346;
    public static final int guest_network_info_ll = 2131363347;
    public static final int guest_network_info_right_arrow = 2131363348;
    public static final int guest_network_info_rl = 2131363349;
    public static final int guest_network_limit_divider = 2131363350;
    public static final int guest_network_limit_enable_tv = 2131363351;
    public static final int guest_network_limit_next_iv = 2131363352;
    public static final int guest_network_limit_rl = 2131363353;
    public static final int guest_network_limit_title_tv = 2131363354;
    public static final int guest_network_switch = 2131363355;
    public static final int guest_network_title_rl = 2131363356;
    public static final int guest_network_title_tv = 2131363357;
    public static final int guest_network_vlan_id_title_tv = 2131363358;
    public static final int guest_vlan_id = 2131363359;
    public static final int guest_wireless_layout = 2131363360;
    public static final int guide_illusion = 2131363361;
    public static final int guide_index = 2131363362;
    public static final int guide_iv = 2131363363;
    public static final int guide_next = 2131363364;
    public static final int guide_title = 2131363365;
    /**
     * guideline and guideline2 through guideline7 hold seven consecutive values from 2131363366.
     * The numbers in the names do not match their offsets.
     */
    public static final int guideline = 2131363366;
    public static final int guideline2 = 2131363367;
    public static final int guideline3 = 2131363368;
    public static final int guideline4 = 2131363369;
    public static final int guideline5 = 2131363370;
    public static final int guideline6 = 2131363371;
    public static final int guideline7 = 2131363372;
    public static final int hardware = 2131363373;
    /**
     * The havc_ fields and havcmode_notice: havcmode_notice sorts after every havc_ name because
     * 'm' is above '_'.
     */
    public static final int havc_eco_title = 2131363374;
    public static final int havc_heat_target_temp = 2131363375;
    public static final int havc_heatcool_tempreature_max = 2131363376;
    public static final int havc_heatcool_tempreature_min = 2131363377;
    public static final int havc_heatcoolmode_cool_title = 2131363378;
    public static final int havc_heatcoolmode_heat_title = 2131363379;
    public static final int havc_heatcoolmode_select_notice = 2131363380;
    public static final int havc_off_title = 2131363381;
    public static final int havcmode_notice = 2131363382;
    public static final int header_title = 2131363383;
    public static final int help_item = 2131363384;
    public static final int help_iv = 2131363385;
    public static final int hideable = 2131363386;
    public static final int highlight = 2131363387;
    public static final int hint_note = 2131363388;
    public static final int hint_one = 2131363389;
    public static final int hint_two = 2131363390;
    public static final int history_list_view = 2131363391;
    /**
     * home, homeAsUp and the home_care_ names show two rules at once: the prefix home first, then
     * 'A' (0x41) before '_' (0x5F).
     */
    public static final int home = 2131363392;
    public static final int homeAsUp = 2131363393;
    /**
     * The home_care_ fields run twenty-seven values from 2131363394 to 2131363420.
     */
    public static final int home_care_antivirus_fl = 2131363394;
    public static final int home_care_antivirus_icon = 2131363395;
    public static final int home_care_antivirus_next = 2131363396;
    public static final int home_care_antivirus_title_tv = 2131363397;
    public static final int home_care_container = 2131363398;
    public static final int home_care_guide_update_btn = 2131363399;
    public static final int home_care_parental_control_fl = 2131363400;
    public static final int home_care_parental_control_icon = 2131363401;
    public static final int home_care_parental_control_next = 2131363402;
    public static final int home_care_parental_control_title_tv = 2131363403;
    public static final int home_care_qos_fl = 2131363404;
    public static final int home_care_qos_icon = 2131363405;
    public static final int home_care_qos_next = 2131363406;
    public static final int home_care_qos_title_tv = 2131363407;
    public static final int home_care_rl = 2131363408;
    public static final int home_care_setting = 2131363409;
    public static final int home_care_setting_title = 2131363410;
    public static final int home_care_update_antivirus_icon = 2131363411;
    public static final int home_care_update_antivirus_interception_tv = 2131363412;
    public static final int home_care_update_antivirus_title_tv = 2131363413;
    public static final int home_care_update_parental_control_icon = 2131363414;
    public static final int home_care_update_parental_control_title_tv = 2131363415;
    public static final int home_care_update_parental_control_tv = 2131363416;
    public static final int home_care_update_qos_icon = 2131363417;
    public static final int home_care_update_qos_title_tv = 2131363418;
    public static final int home_care_update_qos_tv = 2131363419;
    public static final int home_care_update_rl = 2131363420;
    public static final int home_center_line = 2131363421;
    public static final int home_center_point = 2131363422;
    public static final int home_yard = 2131363423;
    /**
     * homecare and its related names come after home_yard because 'c' is above '_'. The compiler
     * treats homecare and home_care_ as unrelated identifiers.
     */
    public static final int homecare = 2131363424;
    public static final int homecare_subscribe = 2131363425;
    public static final int homecare_title = 2131363426;
    public static final int homecare_white_point = 2131363427;
    public static final int honorRequest = 2131363428;
    public static final int hook = 2131363429;
    public static final int hook_view = 2131363430;
    public static final int hook_view_phone = 2131363431;
    public static final int horizontal = 2131363432;
    public static final int horizontalScrollView = 2131363433;
    /**
     * hour1, hour2 and hour4 precede hours_loopview because digits sort below 's'. They hold three
     * consecutive values from 2131363434.
     */
    public static final int hour1 = 2131363434;
    public static final int hour2 = 2131363435;
    public static final int hour4 = 2131363436;
    public static final int hours_loopview = 2131363437;
    /**
     * The seven fields starting here share one prefix and take 2131363438 to 2131363444.
     */
    public static final int hue_bridge_name = 2131363438;
    public static final int hue_bridge_offline_hint = 2131363439;
    public static final int hue_bridge_offline_icon = 2131363440;
    public static final int hue_bridge_offline_remove = 2131363441;
    public static final int hue_bridge_offline_title = 2131363442;
    public static final int hue_bridge_offline_try_again = 2131363443;
    public static final int hue_bridge_red_icon = 2131363444;
    public static final int ic_back = 2131363445;
    public static final int ic_clear_iv = 2131363446;
    public static final int ic_close = 2131363447;
    public static final int ic_eyeball_iv = 2131363448;
    public static final int ic_ok = 2131363449;
    public static final int ic_priority_icon_iv = 2131363450;
    public static final int ic_select = 2131363451;
    public static final int ic_welcome = 2131363452;
    /**
     * icon precedes icon_device and the other icon_ names by the prefix rule. icon_only and
     * icon_star come last.
     */
    public static final int icon = 2131363453;
    public static final int icon_device = 2131363454;
    public static final int icon_device_left_front = 2131363455;
    public static final int icon_device_right_next = 2131363456;
    public static final int icon_device_rv = 2131363457;
    public static final int icon_group = 2131363458;
    public static final int icon_layout = 2131363459;
    public static final int icon_only = 2131363460;
    public static final int icon_star = 2131363461;
    /**
     * ifRoom, ignore and ignoreRequest follow spelling. ignoreRequest comes after ignore by the
     * prefix rule.
     */
    public static final int ifRoom = 2131363462;
    public static final int ignore = 2131363463;
    public static final int ignoreRequest = 2131363464;
    /**
     * image precedes image_add and the other image_ names. image_device_m4 follows
     * image_device_circle because 'm' is above 'c'.
     */
    public static final int image = 2131363465;
    public static final int image_add = 2131363466;
    public static final int image_arrow_down = 2131363467;
    public static final int image_arrow_up = 2131363468;
    public static final int image_bg = 2131363469;
    public static final int image_check = 2131363470;
    public static final int image_device = 2131363471;
    public static final int image_device_circle = 2131363472;
    public static final int image_device_m4 = 2131363473;
    public static final int image_dynamic_ip = 2131363474;
    public static final int image_earth = 2131363475;
    public static final int image_earth_circle = 2131363476;
    public static final int image_earth_circle_move = 2131363477;
    public static final int image_icon = 2131363478;
    public static final int image_led = 2131363479;
    public static final int image_loading = 2131363480;
    public static final int image_nav_back = 2131363481;
    public static final int image_plug = 2131363482;
    public static final int image_pppoe = 2131363483;
    public static final int image_star = 2131363484;
    public static final int image_static_ip = 2131363485;
    public static final int image_view = 2131363486;
    /**
     * The img_ fields begin at 2131363487 and run thirty-three values, to img_upload.
     */
    public static final int img_back = 2131363487;
    public static final int img_back_wan = 2131363488;
    public static final int img_blue = 2131363489;
    public static final int img_brightness_left = 2131363490;
    public static final int img_brightness_right = 2131363491;
    public static final int img_center = 2131363492;
    public static final int img_circle = 2131363493;
    public static final int img_close = 2131363494;
    public static final int img_decrease = 2131363495;
    public static final int img_device = 2131363496;
    public static final int img_device_left = 2131363497;
    public static final int img_device_right = 2131363498;
    public static final int img_download = 2131363499;
    public static final int img_error = 2131363500;
    public static final int img_finger = 2131363501;
    public static final int img_firmware_tip = 2131363502;
    public static final int img_increase = 2131363503;
    public static final int img_introduce_one = 2131363504;
    public static final int img_introduce_second = 2131363505;
    public static final int img_introduce_third = 2131363506;
    public static final int img_line = 2131363507;
    public static final int img_main = 2131363508;
    public static final int img_modem_about = 2131363509;
    public static final int img_ok = 2131363510;
    public static final int img_phone = 2131363511;
    public static final int img_pulsing_green = 2131363512;
    public static final int img_question = 2131363513;
    public static final int img_solid_green = 2131363514;
    public static final int img_solid_purple = 2131363515;
    public static final int img_ssid = 2131363516;
    public static final int img_tip_delete = 2131363517;
    public static final int img_update_now = 2131363518;
    /**
     * img_upload, 2131363519 (offset 1727), ends the tightly spaced run. Later fields are
     * separated by blank lines.
     */
    public static final int img_upload = 2131363519;

    /**
     * From here on, blank lines separate the declarations. Spacing has no effect, and
     * inbox_divider continues at 2131363520, one above img_upload.
     */
    public static final int inbox_divider = 2131363520;

    public static final int inbox_num_tv = 2131363521;

    public static final int incompatible_oversized_firmware_tv = 2131363522;

    public static final int increase_btn = 2131363523;

    public static final int increase_yard = 2131363524;

    public static final int indicator = 2131363525;

    /**
     * info precedes the info_ names by the prefix rule and holds 2131363526.
     */
    public static final int info = 2131363526;

    /**
     * The info_ fields come in triples for gateway, ip_address, pridns, secdns and submask: the
     * bare name, then _layout, then _title, each one apart.
     */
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

    /**
     * The insight_ fields start at 2131363542. The insights_ names come after them because 's' is
     * above '_'.
     */
    public static final int insight_history_empty_tv = 2131363542;

    public static final int insight_item_daytime_ll = 2131363543;

    public static final int insight_item_daytime_tv = 2131363544;

    public static final int insight_spend_left_front = 2131363545;

    public static final int insight_spend_right_next = 2131363546;

    public static final int insight_spend_time_rv = 2131363547;

    public static final int insight_time_view = 2131363548;

    /**
     * insights_log_date (2131363549) begins the insights_ names, after every insight_ name.
     */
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

    /**
     * The internet_ fields span 2131363561 to 2131363608, forty-eight fields in forty-eight
     * values.
     */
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

    /**
     * The internet_rsrp_ and internet_rsrq_ sets have four parts each (bare, group, line, title).
     * The rssi and snr sets that follow have three, with no line field.
     */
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

    /**
     * The intrusion_prevention_ fields take three values from 2131363615. tv sorts last among
     * them.
     */
    public static final int intrusion_prevention_disable_tv = 2131363615;

    public static final int intrusion_prevention_times_tv = 2131363616;

    public static final int intrusion_prevention_tv = 2131363617;

    public static final int invariant = 2131363618;

    public static final int invisible = 2131363619;

    public static final int inward = 2131363620;

    /**
     * iot and the iot_ names take fourteen values from 2131363621 to 2131363634. iotdevice_ names
     * follow because 'd' is above '_'.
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

    /**
     * ip_addr and ip_addr_ll sort before ip_info_card by spelling, and before iptv_ because '_'
     * sorts below 't'.
     */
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

    /**
     * The ipv4_auto_dns_ pair holds 2131363655 and 2131363656, just ahead of the ipv6_ names.
     */
    public static final int ipv4_auto_dns_first_dns_et = 2131363655;

    public static final int ipv4_auto_dns_second_dns_et = 2131363656;

    /**
     * The ipv6_ fields run from ipv6_addr (2131363657) to ipv6_share_ipv4_session_sw (2131363669).
     */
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

    /**
     * The isp_ fields start at 2131363671 and run seven values, to isp_profile_update_tips.
     */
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

    /**
     * The iv_ fields take eight values from 2131363691. These are separate constants from the img_
     * and image_ names.
     */
    public static final int iv_analysis = 2131363691;

    public static final int iv_close_guide = 2131363692;

    public static final int iv_from_internet = 2131363693;

    public static final int iv_from_manual = 2131363694;

    public static final int iv_overview = 2131363695;

    public static final int iv_parental = 2131363696;

    public static final int iv_security = 2131363697;

    public static final int iv_splash = 2131363698;

    public static final int jumpToEnd = 2131363699;

    public static final int jumpToStart = 2131363700;

    /**
     * The l2tp_pptp_ fields span 2131363701 to 2131363723, twenty-three fields. The staticip_
     * entries pair each bare name with a _layout name one above it.
     */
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
     * labelGroup precedes labeled because 'G' (0x47) is below 'e' (0x65).
     */
    public static final int labelGroup = 2131363724;

    public static final int labeled = 2131363725;

    public static final int lan_ip = 2131363726;

    public static final int lan_ip_content_tv = 2131363727;

    public static final int lan_ip_title_tv = 2131363728;

    public static final int largeLabel = 2131363729;

    /**
     * layout precedes the layout_ names. layout_divider_thin1 and thin2 hold consecutive values.
     */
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
     * left, leftToRight and left_images follow prefix, uppercase, underscore order.
     */
    public static final int left = 2131363753;

    public static final int leftToRight = 2131363754;

    public static final int left_images = 2131363755;

    public static final int license_item_content = 2131363756;

    public static final int license_item_title = 2131363757;

    public static final int licenses = 2131363758;

    public static final int licenses_list = 2131363759;

    public static final int light = 2131363760;

    /**
     * line, line1 and line3 take three consecutive values. line3 is 2131363763, one above line1,
     * so the digits in these names do not track their offsets.
     */
    public static final int line = 2131363761;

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

    /**
     * list, listMode and list_item follow the same prefix, uppercase, underscore order as left and
     * fill.
     */
    public static final int list = 2131363777;

    public static final int listMode = 2131363778;

    public static final int list_item = 2131363779;

    /**
     * The ll_ fields begin at 2131363780. The three gaps in their run are filled by the static
     * block.
     */
    public static final int ll_auto_dns_address = 2131363780;

    public static final int ll_auto_update_entry = 2131363781;

    public static final int ll_automation = 2131363782;

    public static final int ll_bottom = 2131363783;

    public static final int ll_bottom_btn = 2131363784;

    /**
     * ll_bottom_button is 2131363785. The next literal is two higher.
     */
    public static final int ll_bottom_button = 2131363785;


    /**
     * 2131363786, skipped between ll_bottom_button and ll_custom, is ll_content, assigned in the
     * static block. Its name sorts into exactly that slot because "co" comes before "cu".
     */
    public static final int ll_custom = 2131363787;

    public static final int ll_dashboard_top_text_tip = 2131363788;

    public static final int ll_data = 2131363789;

    public static final int ll_dialog_title = 2131363790;

    public static final int ll_ds_lite = 2131363791;

    public static final int ll_duration = 2131363792;


    /**
     * 2131363793, between ll_duration and ll_home_care_title, is ll_empty from the static block.
     * "ll_duration" sorts before "ll_empty", which sorts before "ll_home".
     */
    public static final int ll_home_care_title = 2131363794;

    public static final int ll_img_introduce = 2131363795;

    public static final int ll_iot_function = 2131363796;

    public static final int ll_iot_function_divider = 2131363797;

    public static final int ll_l2tp = 2131363798;

    public static final int ll_l2tp_static_ip = 2131363799;


    /**
     * 2131363800, between ll_l2tp_static_ip and ll_model_power, is ll_loading. "l2" sorts before
     * "lo" because '2' (0x32) is below 'o'.
     */
    public static final int ll_model_power = 2131363801;

    public static final int ll_network_error = 2131363802;

    public static final int ll_no_recommend = 2131363803;

    public static final int ll_normal = 2131363804;

    public static final int ll_normal_block = 2131363805;

    public static final int ll_normal_offline = 2131363806;

    public static final int ll_ntp_server_one = 2131363807;

    public static final int ll_ntp_server_two = 2131363808;

    /**
     * ll_page_fifth, ll_page_indicator, ll_page_second and ll_page_third are in spelling order,
     * not page order.
     */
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

    /**
     * ll_tip, ll_tip2 through ll_tip5 and ll_tip_step_three take seven consecutive values. The
     * digit names come before the underscore name.
     */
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
     * loPageTurningPoint (2131363850) precedes load_failed_layout because 'P' (0x50) is below 'a'
     * (0x61).
     */
    public static final int loPageTurningPoint = 2131363850;

    public static final int load_failed_layout = 2131363851;

    /**
     * loadingView precedes loading_layout because 'V' sorts below '_'.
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

    /**
     * The login_ fields run fourteen values from 2131363865. login_bg_1_iv through login_bg_3_iv
     * lead them.
     */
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

    /**
     * loopView_hour and loopView_minute are different names from loopview. Case matters, and 'V'
     * (0x56) sorts below 'v' (0x76), so they come first.
     */
    public static final int loopView_hour = 2131363879;

    public static final int loopView_minute = 2131363880;

    public static final int loopview = 2131363881;

    public static final int lottie_layer_name = 2131363882;

    /**
     * The m5_ and m6_ fields begin at 2131363883. The two m5_ names lead because '5' is below '6'.
     */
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

    /**
     * The m6_network_list_ fields hold eight values from 2131363893 to 2131363900.
     */
    public static final int m6_network_list_create_new_network_icon_iv = 2131363893;

    public static final int m6_network_list_cur_network_notice_tv = 2131363894;

    public static final int m6_network_list_dsv = 2131363895;

    public static final int m6_network_list_gateway_mac_tv = 2131363896;

    public static final int m6_network_list_item_bg = 2131363897;

    public static final int m6_network_list_network_name_tv = 2131363898;

    public static final int m6_network_list_switch_network_notice_tv = 2131363899;

    public static final int m6_network_list_what_is_this_notice = 2131363900;

    /**
     * mac_addr and mac_addr_ll precede mac_clone_ names because '_' (0x5F) sorts below 'c' at the
     * fifth character.
     */
    public static final int mac_addr = 2131363901;

    public static final int mac_addr_ll = 2131363902;

    public static final int mac_clone_disable_hint = 2131363903;

    public static final int mac_clone_tv = 2131363904;

    public static final int mac_tv = 2131363905;

    /**
     * The main_ fields take ten values from 2131363906. main_band_2_4 precedes main_band_5_1
     * because '2' is below '5'.
     */
    public static final int main_band_2_4 = 2131363906;

    public static final int main_band_5_1 = 2131363907;

    public static final int main_containtor = 2131363908;

    public static final int main_encryption_mode_title_tv = 2131363909;

    public static final int main_encryption_mode_tv = 2131363910;

    public static final int main_network_name_title_tv = 2131363911;

    public static final int main_wireless_2_4_layout = 2131363912;

    public static final int main_wireless_5_1_layout = 2131363913;

    public static final int main_wireless_5_2_layout = 2131363914;

    public static final int main_wireless_layout = 2131363915;

    public static final int malicious_content_disable_tv = 2131363916;

    public static final int malicious_content_pieces_tv = 2131363917;

    public static final int malicious_content_tv = 2131363918;

    /**
     * manage_ names precede manager_ names because '_' is below 'r'.
     */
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

    /**
     * manualOnly precedes manually_download because 'O' (0x4F) is below 'l' (0x6C).
     */
    public static final int manualOnly = 2131363943;

    public static final int manually_download = 2131363944;

    public static final int manually_upload = 2131363945;

    public static final int masked = 2131363946;

    public static final int match_view = 2131363947;

    /**
     * The material_ fields begin at 2131363948 and cross into the hexadecimal literals below
     * without a break.
     */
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

    /**
     * material_timepicker_cancel_button, 2131363960, is the last decimal value of this run, offset
     * 2168.
     */
    public static final int material_timepicker_cancel_button = 2131363960;
    /**
     * Values return to hexadecimal without a gap. material_timepicker_cancel_button is 2131363960,
     * which is 2168 (0x878) above the base, and this field is 0x879. Both forms of literal
     * describe the same int, so either works as long as the one-per-field climb continues.
     */
    public static final int material_timepicker_container = 0x7f0a0879;
    public static final int material_timepicker_edit_text = 0x7f0a087a;
    public static final int material_timepicker_mode_button = 0x7f0a087b;
    public static final int material_timepicker_ok_button = 0x7f0a087c;
    public static final int material_timepicker_view = 0x7f0a087d;
    public static final int material_value_index = 0x7f0a087e;
    /**
     * The mdtp_ fields run from 0x87f to 0x89c, thirty fields. mdtp_separator precedes
     * mdtp_separator_seconds by the prefix rule.
     */
    public static final int mdtp_am_label = 0x7f0a087f;
    public static final int mdtp_ampm_layout = 0x7f0a0880;
    public static final int mdtp_animator = 0x7f0a0881;
    public static final int mdtp_cancel = 0x7f0a0882;
    public static final int mdtp_center_view = 0x7f0a0883;
    public static final int mdtp_date_picker_day = 0x7f0a0884;
    public static final int mdtp_date_picker_header = 0x7f0a0885;
    public static final int mdtp_date_picker_month = 0x7f0a0886;
    public static final int mdtp_date_picker_month_and_day = 0x7f0a0887;
    public static final int mdtp_date_picker_year = 0x7f0a0888;
    public static final int mdtp_day_picker_selected_date_layout = 0x7f0a0889;
    public static final int mdtp_done_background = 0x7f0a088a;
    public static final int mdtp_hour_space = 0x7f0a088b;
    public static final int mdtp_hours = 0x7f0a088c;
    public static final int mdtp_minutes = 0x7f0a088d;
    public static final int mdtp_minutes_space = 0x7f0a088e;
    public static final int mdtp_month_text_view = 0x7f0a088f;
    public static final int mdtp_next_month_arrow = 0x7f0a0890;
    public static final int mdtp_ok = 0x7f0a0891;
    public static final int mdtp_pm_label = 0x7f0a0892;
    public static final int mdtp_previous_month_arrow = 0x7f0a0893;
    public static final int mdtp_seconds = 0x7f0a0894;
    public static final int mdtp_seconds_space = 0x7f0a0895;
    public static final int mdtp_separator = 0x7f0a0896;
    public static final int mdtp_separator_seconds = 0x7f0a0897;
    public static final int mdtp_time_display = 0x7f0a0898;
    public static final int mdtp_time_display_background = 0x7f0a0899;
    public static final int mdtp_time_picker = 0x7f0a089a;
    public static final int mdtp_time_picker_dialog = 0x7f0a089b;
    public static final int mdtp_time_picker_header = 0x7f0a089c;
    public static final int media_actions = 0x7f0a089d;
    public static final int medium = 0x7f0a089e;
    /**
     * message precedes the message_ names. The message_ fields take twelve values, 0x89f through
     * 0x8aa.
     */
    public static final int message = 0x7f0a089f;
    public static final int message_all_delete_tv = 0x7f0a08a0;
    public static final int message_all_tag_layout = 0x7f0a08a1;
    public static final int message_all_tag_tv = 0x7f0a08a2;
    public static final int message_checked_cbx = 0x7f0a08a3;
    public static final int message_delete_tv = 0x7f0a08a4;
    public static final int message_empty_tv = 0x7f0a08a5;
    public static final int message_have_read_tv = 0x7f0a08a6;
    public static final int message_item_rootview = 0x7f0a08a7;
    public static final int message_list_rv = 0x7f0a08a8;
    public static final int message_main_view = 0x7f0a08a9;
    public static final int message_unread_iv = 0x7f0a08aa;
    public static final int middle = 0x7f0a08ab;
    public static final int mini = 0x7f0a08ac;
    public static final int mins_loopview = 0x7f0a08ad;
    public static final int mirror = 0x7f0a08ae;
    public static final int mobile_data_enable_tv = 0x7f0a08af;
    public static final int mobile_data_switch = 0x7f0a08b0;
    /**
     * The mode_ fields group each mode as bg then title: mode_cool_bg at 0x8b1 and mode_cool_title
     * at 0x8b2.
     */
    public static final int mode_cool_bg = 0x7f0a08b1;
    public static final int mode_cool_title = 0x7f0a08b2;
    public static final int mode_eco_bg = 0x7f0a08b3;
    public static final int mode_eco_title = 0x7f0a08b4;
    public static final int mode_guideline = 0x7f0a08b5;
    public static final int mode_heat_bg = 0x7f0a08b6;
    public static final int mode_heat_cool_bg = 0x7f0a08b7;
    public static final int mode_heat_cool_title = 0x7f0a08b8;
    public static final int mode_heat_title = 0x7f0a08b9;
    public static final int mode_list_rv = 0x7f0a08ba;
    public static final int mode_off_bg = 0x7f0a08bb;
    public static final int mode_off_title = 0x7f0a08bc;
    public static final int mode_tip_action_btn = 0x7f0a08bd;
    public static final int mode_tip_message_tv = 0x7f0a08be;
    public static final int mode_tip_title_tv = 0x7f0a08bf;
    public static final int mode_tip_tv = 0x7f0a08c0;
    public static final int mode_title_tv = 0x7f0a08c1;
    /**
     * model, model_ll and modem follow prefix then letter: model_ll precedes modem because '_' is
     * below 'm'.
     */
    public static final int model = 0x7f0a08c2;
    public static final int model_ll = 0x7f0a08c3;
    public static final int modem = 0x7f0a08c4;
    public static final int modem_page_three = 0x7f0a08c5;
    /**
     * monday (0x8c6) precedes the month_ names because 'd' is below 't'.
     */
    public static final int monday = 0x7f0a08c6;
    public static final int month_grid = 0x7f0a08c7;
    public static final int month_navigation_bar = 0x7f0a08c8;
    public static final int month_navigation_fragment_toggle = 0x7f0a08c9;
    public static final int month_navigation_next = 0x7f0a08ca;
    public static final int month_navigation_previous = 0x7f0a08cb;
    public static final int month_title = 0x7f0a08cc;
    public static final int monthly_mgr_hint = 0x7f0a08cd;
    public static final int monthly_mgr_sl = 0x7f0a08ce;
    public static final int monthly_mgr_switch = 0x7f0a08cf;
    /**
     * The monthly_report_ names span 0x8d0 to 0x8f7, forty fields: 0x8f7 − 0x8d0 + 1 = 0x28 = 40.
     */
    public static final int monthly_report = 0x7f0a08d0;
    public static final int monthly_report_attack_block_layout = 0x7f0a08d1;
    public static final int monthly_report_automation_item_title = 0x7f0a08d2;
    public static final int monthly_report_automation_layout = 0x7f0a08d3;
    public static final int monthly_report_avira = 0x7f0a08d4;
    public static final int monthly_report_client_history_listview = 0x7f0a08d5;
    public static final int monthly_report_connect_device_layout = 0x7f0a08d6;
    public static final int monthly_report_content_layout = 0x7f0a08d7;
    public static final int monthly_report_detail_content = 0x7f0a08d8;
    public static final int monthly_report_device_connect_item_content = 0x7f0a08d9;
    public static final int monthly_report_device_connect_item_title = 0x7f0a08da;
    public static final int monthly_report_device_connect_layout = 0x7f0a08db;
    public static final int monthly_report_empty_layout = 0x7f0a08dc;
    public static final int monthly_report_hello_layout = 0x7f0a08dd;
    public static final int monthly_report_highest_layout = 0x7f0a08de;
    public static final int monthly_report_item_detail_layout = 0x7f0a08df;
    public static final int monthly_report_item_detail_plus_tv = 0x7f0a08e0;
    public static final int monthly_report_item_detail_tv = 0x7f0a08e1;
    public static final int monthly_report_item_icon_iv = 0x7f0a08e2;
    public static final int monthly_report_item_text_tv = 0x7f0a08e3;
    public static final int monthly_report_network_optimization_item_optimize_text = 0x7f0a08e4;
    public static final int monthly_report_network_optimization_item_scan_text = 0x7f0a08e5;
    public static final int monthly_report_network_optimization_item_title = 0x7f0a08e6;
    public static final int monthly_report_network_optimization_layout = 0x7f0a08e7;
    public static final int monthly_report_parent_item_content = 0x7f0a08e8;
    public static final int monthly_report_parent_item_title = 0x7f0a08e9;
    public static final int monthly_report_parent_layout = 0x7f0a08ea;
    public static final int monthly_report_say_hello = 0x7f0a08eb;
    public static final int monthly_report_security_item_content = 0x7f0a08ec;
    public static final int monthly_report_security_item_title = 0x7f0a08ed;
    public static final int monthly_report_security_layout = 0x7f0a08ee;
    public static final int monthly_report_smart_device_item_content = 0x7f0a08ef;
    public static final int monthly_report_smart_device_item_title = 0x7f0a08f0;
    public static final int monthly_report_smart_device_layout = 0x7f0a08f1;
    public static final int monthly_report_time_spent_layout = 0x7f0a08f2;
    public static final int monthly_report_time_spent_title = 0x7f0a08f3;
    public static final int monthly_report_time_spent_top_client = 0x7f0a08f4;
    public static final int monthly_report_top_background = 0x7f0a08f5;
    public static final int monthly_report_top_button = 0x7f0a08f6;
    public static final int monthly_report_top_icon = 0x7f0a08f7;
    public static final int monthly_set_tv = 0x7f0a08f8;
    public static final int more_iv = 0x7f0a08f9;
    public static final int motion_base = 0x7f0a08fa;
    /**
     * The mtrl_ fields run from 0x8fb to 0x911. The calendar_ set crosses 0x8ff to 0x900 as a
     * plain carry.
     */
    public static final int mtrl_anchor_parent = 0x7f0a08fb;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a08fc;
    public static final int mtrl_calendar_days_of_week = 0x7f0a08fd;
    public static final int mtrl_calendar_frame = 0x7f0a08fe;
    public static final int mtrl_calendar_main_pane = 0x7f0a08ff;
    /**
     * mtrl_calendar_months is 0x900 (offset 2304), one above mtrl_calendar_main_pane at 0x8ff.
     */
    public static final int mtrl_calendar_months = 0x7f0a0900;
    public static final int mtrl_calendar_selection_frame = 0x7f0a0901;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a0902;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a0903;
    public static final int mtrl_card_checked_layer_id = 0x7f0a0904;
    public static final int mtrl_child_content_container = 0x7f0a0905;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a0906;
    public static final int mtrl_motion_snapshot_view = 0x7f0a0907;
    public static final int mtrl_picker_fullscreen = 0x7f0a0908;
    public static final int mtrl_picker_header = 0x7f0a0909;
    public static final int mtrl_picker_header_selection_text = 0x7f0a090a;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a090b;
    public static final int mtrl_picker_header_toggle = 0x7f0a090c;
    public static final int mtrl_picker_text_input_date = 0x7f0a090d;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a090e;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a090f;
    public static final int mtrl_picker_title_text = 0x7f0a0910;
    public static final int mtrl_view_tag_bottom_padding = 0x7f0a0911;
    /**
     * multi_port_group (0x912) and multiply (0x913) follow spelling; '_' sorts below 'p'.
     */
    public static final int multi_port_group = 0x7f0a0912;
    public static final int multiply = 0x7f0a0913;
    public static final int name = 0x7f0a0914;
    public static final int name_card = 0x7f0a0915;
    public static final int navigation_header_container = 0x7f0a0916;
    public static final int need_diff_name = 0x7f0a0917;
    public static final int nest_getdevice_container_lv = 0x7f0a0918;
    public static final int nest_home_select_done = 0x7f0a0919;
    public static final int nest_home_select_next = 0x7f0a091a;
    public static final int nest_home_select_scan_again_layout = 0x7f0a091b;
    public static final int nest_home_title_no_empty = 0x7f0a091c;
    public static final int nest_incompatible_tv = 0x7f0a091d;
    public static final int nested_scroll_view = 0x7f0a091e;
    /**
     * network and the network_ names span 0x91f to 0x944, thirty-eight fields: 0x944 − 0x91f + 1 =
     * 0x26.
     */
    public static final int network = 0x7f0a091f;
    public static final int network_band = 0x7f0a0920;
    public static final int network_delete_tv = 0x7f0a0921;
    public static final int network_device_detail_cl = 0x7f0a0922;
    public static final int network_device_download_speed_tv = 0x7f0a0923;
    public static final int network_device_download_speed_unit_tv = 0x7f0a0924;
    public static final int network_device_offline_title = 0x7f0a0925;
    public static final int network_device_type_icon = 0x7f0a0926;
    public static final int network_device_upload_speed_tv = 0x7f0a0927;
    public static final int network_device_upload_speed_unit_tv = 0x7f0a0928;
    public static final int network_input_sv = 0x7f0a0929;
    public static final int network_mode_rv = 0x7f0a092a;
    public static final int network_mode_tv = 0x7f0a092b;
    public static final int network_offline_helpful_hints_one = 0x7f0a092c;
    public static final int network_offline_helpful_hints_two = 0x7f0a092d;
    public static final int network_optimization_action = 0x7f0a092e;
    public static final int network_optimization_circle = 0x7f0a092f;
    public static final int network_optimization_item = 0x7f0a0930;
    public static final int network_optimization_note = 0x7f0a0931;
    public static final int network_optimization_progress = 0x7f0a0932;
    public static final int network_optimization_progress_container = 0x7f0a0933;
    public static final int network_optimization_radar = 0x7f0a0934;
    public static final int network_optimization_scan = 0x7f0a0935;
    public static final int network_optimization_status_content = 0x7f0a0936;
    public static final int network_optimization_status_title = 0x7f0a0937;
    public static final int network_optimization_tip = 0x7f0a0938;
    public static final int network_search_enable_tv = 0x7f0a0939;
    public static final int network_search_refresh_iv = 0x7f0a093a;
    public static final int network_search_rv = 0x7f0a093b;
    public static final int network_search_selected_tips_tv = 0x7f0a093c;
    public static final int network_search_start_btn = 0x7f0a093d;
    public static final int network_search_sw = 0x7f0a093e;
    public static final int network_search_tips_tv = 0x7f0a093f;
    public static final int network_ssid = 0x7f0a0940;
    public static final int network_title = 0x7f0a0941;
    public static final int network_vlan_id = 0x7f0a0942;
    public static final int network_vlan_id_layout = 0x7f0a0943;
    public static final int network_white_point = 0x7f0a0944;
    /**
     * networkname (0x945) follows network_white_point because 'n' is above '_'.
     */
    public static final int networkname = 0x7f0a0945;
    public static final int never = 0x7f0a0946;
    public static final int new_content_edit_tv = 0x7f0a0947;
    public static final int new_content_title_tv = 0x7f0a0948;
    public static final int new_content_tv = 0x7f0a0949;
    public static final int new_device_list = 0x7f0a094a;
    public static final int new_email = 0x7f0a094b;
    public static final int new_email_tv = 0x7f0a094c;
    public static final int new_massage_iv = 0x7f0a094d;
    public static final int new_message_ll = 0x7f0a094e;
    public static final int new_message_tv = 0x7f0a094f;
    public static final int new_password_et = 0x7f0a0950;
    public static final int new_smart_device_content = 0x7f0a0951;
    public static final int new_smart_device_content_switch = 0x7f0a0952;
    public static final int new_smart_device_detail_item = 0x7f0a0953;
    public static final int new_smart_device_detail_recycle_list = 0x7f0a0954;
    public static final int new_smart_device_item = 0x7f0a0955;
    /**
     * next_bt, next_btn and next_btn_layout are three separate constants; each shorter name is a
     * prefix of the next.
     */
    public static final int next_bt = 0x7f0a0956;
    public static final int next_btn = 0x7f0a0957;
    public static final int next_btn_layout = 0x7f0a0958;
    /**
     * noScroll precedes no_device_notice because 'S' sorts below '_'.
     */
    public static final int noScroll = 0x7f0a0959;
    public static final int no_device_notice = 0x7f0a095a;
    public static final int no_iot_dashboard_bottom_bar = 0x7f0a095b;
    public static final int no_iot_dashboard_main_content = 0x7f0a095c;
    public static final int no_message_notice_tv = 0x7f0a095d;
    public static final int no_update_device_tv = 0x7f0a095e;
    public static final int no_update_info_ll = 0x7f0a095f;
    public static final int no_update_version_content_tv = 0x7f0a0960;
    public static final int no_update_version_line = 0x7f0a0961;
    public static final int no_update_version_list = 0x7f0a0962;
    public static final int no_update_version_title_tv = 0x7f0a0963;
    public static final int none = 0x7f0a0964;
    public static final int normal = 0x7f0a0965;
    public static final int normal_line = 0x7f0a0966;
    public static final int not_found_hue_device = 0x7f0a0967;
    public static final int not_now_tv = 0x7f0a0968;
    public static final int note = 0x7f0a0969;
    public static final int notempty = 0x7f0a096a;
    /**
     * notice1 through notice3 precede notice_detail1 because digits sort below '_'.
     */
    public static final int notice1 = 0x7f0a096b;
    public static final int notice2 = 0x7f0a096c;
    public static final int notice3 = 0x7f0a096d;
    public static final int notice_detail1 = 0x7f0a096e;
    public static final int notice_detail2 = 0x7f0a096f;
    public static final int notice_title1 = 0x7f0a0970;
    public static final int notice_title2 = 0x7f0a0971;
    public static final int notification_background = 0x7f0a0972;
    public static final int notification_main_column = 0x7f0a0973;
    public static final int notification_main_column_container = 0x7f0a0974;
    public static final int nowrap = 0x7f0a0975;
    public static final int ntp_edit = 0x7f0a0976;
    public static final int ntp_server1_arrow_iv = 0x7f0a0977;
    public static final int ntp_server1_title_tv = 0x7f0a0978;
    public static final int ntp_server2_arrow_iv = 0x7f0a0979;
    public static final int ntp_server2_title_tv = 0x7f0a097a;
    /**
     * number1_iv and number2_iv precede number_flip_view because digits sort below '_'.
     */
    public static final int number1_iv = 0x7f0a097b;
    public static final int number2_iv = 0x7f0a097c;
    public static final int number_flip_view = 0x7f0a097d;
    public static final int off = 0x7f0a097e;
    public static final int off_time_date_tv = 0x7f0a097f;
    public static final int off_time_group = 0x7f0a0980;
    public static final int off_time_line = 0x7f0a0981;
    public static final int off_time_sw = 0x7f0a0982;
    public static final int off_time_tip_tv = 0x7f0a0983;
    public static final int off_time_title_tv = 0x7f0a0984;
    public static final int offline_detection_disable_hint = 0x7f0a0985;
    public static final int offline_detection_mode_rg = 0x7f0a0986;
    public static final int offline_detection_mode_tips_tv = 0x7f0a0987;
    public static final int offline_item_divider = 0x7f0a0988;
    public static final int offline_item_radio = 0x7f0a0989;
    /**
     * on, onAttachStateChangeListener and onDateChanged come before onboarding_mode_iv because
     * uppercase 'A' and 'D' sort below lowercase 'b'.
     */
    public static final int on = 0x7f0a098a;
    public static final int onAttachStateChangeListener = 0x7f0a098b;
    public static final int onDateChanged = 0x7f0a098c;
    public static final int onboarding_mode_iv = 0x7f0a098d;
    public static final int onboarding_mode_tv = 0x7f0a098e;
    /**
     * The one_month_ set (0x98f to 0x995) and the one_week_ set (0x996 to 0x99c) have seven fields
     * each with matching suffixes. 'm' sorting below 'w' puts month first.
     */
    public static final int one_month_usage = 0x7f0a098f;
    public static final int one_month_usage_energy = 0x7f0a0990;
    public static final int one_month_usage_energy_ll = 0x7f0a0991;
    public static final int one_month_usage_ll = 0x7f0a0992;
    public static final int one_month_usage_time = 0x7f0a0993;
    public static final int one_month_usage_time_ll = 0x7f0a0994;
    public static final int one_month_vertical_divider = 0x7f0a0995;
    public static final int one_week_usage = 0x7f0a0996;
    public static final int one_week_usage_energy = 0x7f0a0997;
    public static final int one_week_usage_energy_ll = 0x7f0a0998;
    public static final int one_week_usage_ll = 0x7f0a0999;
    public static final int one_week_usage_time = 0x7f0a099a;
    public static final int one_week_usage_time_ll = 0x7f0a099b;
    public static final int one_week_vertical_divider = 0x7f0a099c;
    public static final int online_item_divider = 0x7f0a099d;
    public static final int online_item_radio = 0x7f0a099e;
    public static final int optimization_channel_tip_tv = 0x7f0a099f;
    public static final int optimization_topology_tip_tv = 0x7f0a09a0;
    public static final int outline = 0x7f0a09a1;
    public static final int outward = 0x7f0a09a2;
    public static final int oval = 0x7f0a09a3;
    /**
     * The owner_ names span 0x9a4 to 0x9c8, thirty-seven fields. owners_list_empty and owners_tl
     * follow at 0x9c9 and 0x9ca because 's' is above '_'.
     */
    public static final int owner_action_barrier = 0x7f0a09a4;
    public static final int owner_action_btn = 0x7f0a09a5;
    public static final int owner_avatar_iv = 0x7f0a09a6;
    public static final int owner_blocked_status_tv = 0x7f0a09a7;
    public static final int owner_card_avatar = 0x7f0a09a8;
    public static final int owner_card_guideline = 0x7f0a09a9;
    public static final int owner_card_name = 0x7f0a09aa;
    public static final int owner_card_online_device = 0x7f0a09ab;
    public static final int owner_card_online_time = 0x7f0a09ac;
    public static final int owner_change_confirm_group = 0x7f0a09ad;
    public static final int owner_detail_blocked_website_lv = 0x7f0a09ae;
    public static final int owner_detail_devices_rv = 0x7f0a09af;
    public static final int owner_detail_filter_level_rv = 0x7f0a09b0;
    public static final int owner_detail_insight_rv = 0x7f0a09b1;
    public static final int owner_detail_internet = 0x7f0a09b2;
    public static final int owner_detail_internet_layout = 0x7f0a09b3;
    public static final int owner_detail_mask_iv = 0x7f0a09b4;
    public static final int owner_detail_name_tv = 0x7f0a09b5;
    public static final int owner_detail_time_limits_rv = 0x7f0a09b6;
    public static final int owner_detail_view = 0x7f0a09b7;
    public static final int owner_edit_tv = 0x7f0a09b8;
    public static final int owner_item_info_ll = 0x7f0a09b9;
    public static final int owner_item_innet_iv = 0x7f0a09ba;
    public static final int owner_item_innet_tv = 0x7f0a09bb;
    public static final int owner_item_mask_iv = 0x7f0a09bc;
    public static final int owner_item_name_tv = 0x7f0a09bd;
    public static final int owner_list_layout = 0x7f0a09be;
    public static final int owner_list_lv = 0x7f0a09bf;
    public static final int owner_list_title = 0x7f0a09c0;
    public static final int owner_name_edt = 0x7f0a09c1;
    public static final int owner_name_tv = 0x7f0a09c2;
    public static final int owner_password_et = 0x7f0a09c3;
    public static final int owner_profile_container = 0x7f0a09c4;
    public static final int owner_quick_avatar_rv = 0x7f0a09c5;
    public static final int owner_settings_main_view = 0x7f0a09c6;
    public static final int owner_title_tv = 0x7f0a09c7;
    public static final int owner_verify_group = 0x7f0a09c8;
    public static final int owners_list_empty = 0x7f0a09c9;
    public static final int owners_tl = 0x7f0a09ca;
    public static final int packed = 0x7f0a09cb;
    /**
     * The pair_ fields start at 0x9cc. pair_hue_bridge_count precedes
     * pair_hue_bridge_detail_layout because 'c' is below 'd'.
     */
    public static final int pair_action = 0x7f0a09cc;
    public static final int pair_hue_bridge_count = 0x7f0a09cd;
    public static final int pair_hue_bridge_detail_layout = 0x7f0a09ce;
    public static final int pair_hue_bridge_icon = 0x7f0a09cf;
    public static final int pair_hue_bridge_select_hint = 0x7f0a09d0;
    public static final int pair_hue_bridge_select_next = 0x7f0a09d1;
    public static final int pair_hue_bridge_text = 0x7f0a09d2;
    public static final int pair_hue_bridge_title = 0x7f0a09d3;
    public static final int pair_loading = 0x7f0a09d4;
    public static final int pair_setting_ll = 0x7f0a09d5;
    public static final int panel_title = 0x7f0a09d6;
    public static final int panel_title_divider = 0x7f0a09d7;
    /**
     * parallax, parent, parentPanel, parentRelative and the parent_ names follow prefix, then
     * uppercase, then underscore.
     */
    public static final int parallax = 0x7f0a09d8;
    public static final int parent = 0x7f0a09d9;
    public static final int parentPanel = 0x7f0a09da;
    public static final int parentRelative = 0x7f0a09db;
    public static final int parent_control_bedtime_layout = 0x7f0a09dc;
    public static final int parent_control_timelimit_layout = 0x7f0a09dd;
    public static final int parent_header_icon_snap_list = 0x7f0a09de;
    public static final int parent_header_layout = 0x7f0a09df;
    public static final int parent_header_snap_left = 0x7f0a09e0;
    public static final int parent_header_snap_right = 0x7f0a09e1;
    public static final int parent_item_mask_iv = 0x7f0a09e2;
    public static final int parent_item_tv = 0x7f0a09e3;
    public static final int parent_matrix = 0x7f0a09e4;
    public static final int parent_most_app_web_res_list = 0x7f0a09e5;
    public static final int parent_tablayout = 0x7f0a09e6;
    public static final int parent_top_five_title = 0x7f0a09e7;
    public static final int parent_viewPager = 0x7f0a09e8;
    /**
     * parental_ names follow every parent_ name because 'a' is above '_'.
     */
    public static final int parental_control_tv = 0x7f0a09e9;
    public static final int parental_controls = 0x7f0a09ea;
    public static final int parental_controls_title = 0x7f0a09eb;
    public static final int parental_controls_white_point = 0x7f0a09ec;
    /**
     * password precedes password_et and the other password_ names. password_toggle (0x9f6) is the
     * last of them.
     */
    public static final int password = 0x7f0a09ed;
    public static final int password_et = 0x7f0a09ee;
    public static final int password_feature_item_ll = 0x7f0a09ef;
    public static final int password_feature_item_status = 0x7f0a09f0;
    public static final int password_feature_item_title = 0x7f0a09f1;
    public static final int password_input_edit = 0x7f0a09f2;
    public static final int password_iv = 0x7f0a09f3;
    public static final int password_tip_tv = 0x7f0a09f4;
    public static final int password_title = 0x7f0a09f5;
    public static final int password_toggle = 0x7f0a09f6;
    /**
     * path and pathRelative hold 0x9f7 and 0x9f8; the prefix comes first.
     */
    public static final int path = 0x7f0a09f7;
    public static final int pathRelative = 0x7f0a09f8;
    public static final int pb = 0x7f0a09f9;
    public static final int peekHeight = 0x7f0a09fa;
    public static final int percent = 0x7f0a09fb;
    public static final int phone_number_et = 0x7f0a09fc;
    /**
     * picker_date_cancel_tv (0x9fd) and picker_date_cancle (0x9fe) are different names with
     * different values; "canc" is shared and 'e' is below 'l'.
     */
    public static final int picker_date_cancel_tv = 0x7f0a09fd;
    public static final int picker_date_cancle = 0x7f0a09fe;
    public static final int picker_date_done = 0x7f0a09ff;
    public static final int picker_date_title = 0x7f0a0a00;
    /**
     * pin precedes the pin_ names. The pin_ fields run through pin_unlock_sim_card at 0xa10.
     */
    public static final int pin = 0x7f0a0a01;
    public static final int pin_auto_unlock_group = 0x7f0a0a02;
    public static final int pin_auto_unlock_sw = 0x7f0a0a03;
    public static final int pin_auto_unlock_tips = 0x7f0a0a04;
    public static final int pin_auto_unlock_title = 0x7f0a0a05;
    public static final int pin_change_pin = 0x7f0a0a06;
    public static final int pin_code_divider = 0x7f0a0a07;
    public static final int pin_code_group = 0x7f0a0a08;
    public static final int pin_code_sw = 0x7f0a0a09;
    public static final int pin_code_tips = 0x7f0a0a0a;
    public static final int pin_code_title = 0x7f0a0a0b;
    public static final int pin_disable_hint = 0x7f0a0a0c;
    public static final int pin_sim_status = 0x7f0a0a0d;
    public static final int pin_sim_status_tips = 0x7f0a0a0e;
    public static final int pin_sim_status_title = 0x7f0a0a0f;
    public static final int pin_unlock_sim_card = 0x7f0a0a10;
    /**
     * The ping_ipv4_ and ping_ipv6_ sets mirror each other in four fields each, 0xa11 to 0xa18.
     */
    public static final int ping_ipv4_cl = 0x7f0a0a11;
    public static final int ping_ipv4_next = 0x7f0a0a12;
    public static final int ping_ipv4_title = 0x7f0a0a13;
    public static final int ping_ipv4_tv = 0x7f0a0a14;
    public static final int ping_ipv6_cl = 0x7f0a0a15;
    public static final int ping_ipv6_next = 0x7f0a0a16;
    public static final int ping_ipv6_title = 0x7f0a0a17;
    public static final int ping_ipv6_tv = 0x7f0a0a18;
    public static final int place_device_detail_selector = 0x7f0a0a19;
    public static final int place_device_icon = 0x7f0a0a1a;
    public static final int place_device_select_next = 0x7f0a0a1b;
    public static final int place_device_text = 0x7f0a0a1c;
    public static final int place_device_title = 0x7f0a0a1d;
    public static final int place_test_iot = 0x7f0a0a1e;
    public static final int popview_list = 0x7f0a0a1f;
    public static final int port_cb = 0x7f0a0a20;
    public static final int port_device_list = 0x7f0a0a21;
    public static final int port_device_list_empty = 0x7f0a0a22;
    public static final int port_end_iv = 0x7f0a0a23;
    public static final int port_end_rb = 0x7f0a0a24;
    /**
     * port_forwarding (0xa25) precedes the port_forwarding_ names, which continue past the switch
     * to decimal below.
     */
    public static final int port_forwarding = 0x7f0a0a25;
    public static final int port_forwarding_edit = 0x7f0a0a26;
    public static final int port_forwarding_external_ip_helper_tv = 0x7f0a0a27;
    public static final int port_forwarding_external_port_separate = 0x7f0a0a28;
    public static final int port_forwarding_internal = 0x7f0a0a29;
    public static final int port_forwarding_internal_ip = 0x7f0a0a2a;
    public static final int port_forwarding_ip = 0x7f0a0a2b;
    public static final int port_forwarding_list = 0x7f0a0a2c;
    public static final int port_forwarding_list_empty = 0x7f0a0a2d;
    public static final int port_forwarding_load_container = 0x7f0a0a2e;
    /**
     * port_forwarding_load_progressbar is 0x7f0a0a2f, offset 2607, decimal 2131364399.
     */
    public static final int port_forwarding_load_progressbar = 0x7f0a0a2f;
    /**
     * Decimal literals resume. 0x7f0a0a2f above is 2131364399, so this field, at 2131364400
     * (offset 2608), is simply the next value.
     */
    public static final int port_forwarding_more_action = 2131364400;
    public static final int port_forwarding_name = 2131364401;
    public static final int port_forwarding_protocol = 2131364402;
    public static final int port_forwarding_protocol_detail = 2131364403;
    public static final int port_forwarding_protocol_label = 2131364404;
    public static final int port_forwarding_service = 2131364405;
    public static final int port_forwarding_service_list = 2131364406;
    public static final int port_forwarding_service_name = 2131364407;
    public static final int port_forwarding_service_port_external_ip = 2131364408;
    public static final int port_forwarding_service_port_external_port = 2131364409;
    public static final int port_forwarding_service_port_external_port_subnet = 2131364410;
    public static final int port_forwarding_service_port_internal = 2131364411;
    public static final int port_forwarding_service_port_ip_ll = 2131364412;
    public static final int port_forwarding_service_title = 2131364413;
    public static final int port_forwarding_service_type = 2131364414;
    public static final int port_iv = 2131364415;
    public static final int port_rg = 2131364416;
    public static final int port_select_device_rv = 2131364417;
    public static final int port_select_rv = 2131364418;
    public static final int port_select_tips_tv = 2131364419;
    public static final int port_start_iv = 2131364420;
    public static final int port_start_rb = 2131364421;
    /**
     * position and postLayout follow spelling; 'i' sorts below 't'.
     */
    public static final int position = 2131364422;
    public static final int postLayout = 2131364423;
    /**
     * The pppoe_ fields span 2131364424 to 2131364458, thirty-five fields in thirty-five values.
     */
    public static final int pppoe_account_group = 2131364424;
    public static final int pppoe_account_rl = 2131364425;
    public static final int pppoe_account_title = 2131364426;
    public static final int pppoe_account_tv = 2131364427;
    public static final int pppoe_advanced_divider = 2131364428;
    public static final int pppoe_advanced_done_tv = 2131364429;
    public static final int pppoe_advanced_enable_switch = 2131364430;
    public static final int pppoe_advanced_enable_tv = 2131364431;
    public static final int pppoe_advanced_rl = 2131364432;
    public static final int pppoe_advanced_tips_tv = 2131364433;
    public static final int pppoe_advanced_title = 2131364434;
    public static final int pppoe_advanced_tv = 2131364435;
    public static final int pppoe_cancel_tv = 2131364436;
    public static final int pppoe_error_hint = 2131364437;
    public static final int pppoe_error_password = 2131364438;
    public static final int pppoe_error_step_one = 2131364439;
    public static final int pppoe_error_step_three = 2131364440;
    public static final int pppoe_error_step_two = 2131364441;
    public static final int pppoe_error_username = 2131364442;
    public static final int pppoe_password = 2131364443;
    public static final int pppoe_password_edt = 2131364444;
    public static final int pppoe_password_layout = 2131364445;
    public static final int pppoe_password_title_tv = 2131364446;
    public static final int pppoe_password_tv = 2131364447;
    public static final int pppoe_service_enable_tv = 2131364448;
    public static final int pppoe_service_ll = 2131364449;
    public static final int pppoe_username = 2131364450;
    public static final int pppoe_username_barrier = 2131364451;
    public static final int pppoe_username_edt = 2131364452;
    public static final int pppoe_username_layout = 2131364453;
    /**
     * pppoe_username_postfix precedes pppoe_username_prefix because 'o' is below 'r'.
     */
    public static final int pppoe_username_postfix = 2131364454;
    public static final int pppoe_username_prefix = 2131364455;
    public static final int pppoe_username_title_tv = 2131364456;
    public static final int pppoe_username_tv = 2131364457;
    public static final int pppoe_vs = 2131364458;
    /**
     * ppw_tv_always, ppw_tv_four, ppw_tv_one and ppw_tv_two are in spelling order, not numeric
     * order.
     */
    public static final int ppw_tv_always = 2131364459;
    public static final int ppw_tv_four = 2131364460;
    public static final int ppw_tv_one = 2131364461;
    public static final int ppw_tv_two = 2131364462;
    public static final int prefer_device_group = 2131364463;
    public static final int prefer_device_tip_tv = 2131364464;
    public static final int prefix_delegation_rl = 2131364465;
    public static final int prefix_delegation_sw = 2131364466;
    public static final int preteen_item_layout = 2131364467;
    public static final int primary_button = 2131364468;
    public static final int priority_radio_group = 2131364469;
    public static final int priority_switch = 2131364470;
    public static final int priority_tag = 2131364471;
    public static final int privacy_policy = 2131364472;
    public static final int privacy_setting = 2131364473;
    public static final int problem_action_btn = 2131364474;
    public static final int problem_tip_1_tv = 2131364475;
    public static final int problem_title = 2131364476;
    /**
     * The profile_ fields take twenty-two values from 2131364477. Each setting comes as a bare
     * name, then _edt or _ll, then _title.
     */
    public static final int profile_apn = 2131364477;
    public static final int profile_apn_edt = 2131364478;
    public static final int profile_apn_title = 2131364479;
    public static final int profile_apn_type = 2131364480;
    public static final int profile_apn_type_ll = 2131364481;
    public static final int profile_apn_type_title = 2131364482;
    public static final int profile_authentication_type = 2131364483;
    public static final int profile_authentication_type_ll = 2131364484;
    public static final int profile_authentication_type_title = 2131364485;
    public static final int profile_delete = 2131364486;
    public static final int profile_name = 2131364487;
    public static final int profile_name_edt = 2131364488;
    public static final int profile_name_title = 2131364489;
    public static final int profile_password = 2131364490;
    public static final int profile_password_edt = 2131364491;
    public static final int profile_password_title = 2131364492;
    public static final int profile_pdp_type = 2131364493;
    public static final int profile_pdp_type_ll = 2131364494;
    public static final int profile_pdp_type_title = 2131364495;
    public static final int profile_username = 2131364496;
    public static final int profile_username_edt = 2131364497;
    public static final int profile_username_title = 2131364498;
    /**
     * progress, progressPointWheel, progress_circular and progress_horizontal follow prefix,
     * uppercase, underscore order.
     */
    public static final int progress = 2131364499;
    public static final int progressPointWheel = 2131364500;
    public static final int progress_circular = 2131364501;
    public static final int progress_horizontal = 2131364502;
    /**
     * 2131364503, between progress_horizontal and protected_days, is progressbar from the static
     * block. "progress_" sorts before "progressb" because '_' (0x5F) is below 'b' (0x62).
     */
    public static final int protected_days = 2131364504;
    public static final int protected_title = 2131364505;
    public static final int protection_tip_tv = 2131364506;
    public static final int protocol_name = 2131364507;
    public static final int protocol_title = 2131364508;
    /**
     * pullDownFromTop, pullFromEnd, pullFromStart and pullUpFromBottom sort by their capitalized
     * words: D, F, F, U.
     */
    public static final int pullDownFromTop = 2131364509;
    public static final int pullFromEnd = 2131364510;
    public static final int pullFromStart = 2131364511;
    public static final int pullUpFromBottom = 2131364512;
    /**
     * The pull_to_refresh_ names come after the camelCase pull names because uppercase letters
     * sort below '_'.
     */
    public static final int pull_to_refresh_image = 2131364513;
    public static final int pull_to_refresh_progress = 2131364514;
    public static final int pull_to_refresh_sub_text = 2131364515;
    public static final int pull_to_refresh_text = 2131364516;
    public static final int pull_to_refresh_wheel = 2131364517;
    public static final int push_notification_item_divider = 2131364518;
    public static final int push_notification_item_hint_tv = 2131364519;
    public static final int push_notification_item_radio = 2131364520;
    /**
     * The qos_ fields span 2131364521 to 2131364550, thirty fields. Each image name is followed by
     * its _press partner, one above it.
     */
    public static final int qos_application_priority_view = 2131364521;
    public static final int qos_avira_bandwidth_set = 2131364522;
    public static final int qos_bandwidth_edit_content = 2131364523;
    public static final int qos_chatting_progress = 2131364524;
    public static final int qos_content = 2131364525;
    public static final int qos_custom_image = 2131364526;
    public static final int qos_custom_image_press = 2131364527;
    public static final int qos_custom_progress = 2131364528;
    public static final int qos_device_priority_ll = 2131364529;
    public static final int qos_enable_switch = 2131364530;
    public static final int qos_fair_image = 2131364531;
    public static final int qos_fair_image_press = 2131364532;
    public static final int qos_game_image = 2131364533;
    public static final int qos_game_image_press = 2131364534;
    public static final int qos_gaming_progress = 2131364535;
    public static final int qos_loading = 2131364536;
    public static final int qos_netchat_image = 2131364537;
    public static final int qos_netchat_image_press = 2131364538;
    public static final int qos_priority_list_empty_example_iv = 2131364539;
    public static final int qos_priority_list_empty_title = 2131364540;
    public static final int qos_priority_list_empty_view = 2131364541;
    public static final int qos_priority_list_rv = 2131364542;
    public static final int qos_standard_progress = 2131364543;
    public static final int qos_streaming_progress = 2131364544;
    public static final int qos_surfing_progress = 2131364545;
    public static final int qos_tv = 2131364546;
    public static final int qos_video_image = 2131364547;
    public static final int qos_video_image_press = 2131364548;
    public static final int qos_web_image = 2131364549;
    public static final int qos_web_image_press = 2131364550;
    /**
     * The qs_ fields run from 2131364551 to 2131364574. qs_m5 precedes qs_m5_led and qs_m5_move by
     * the prefix rule.
     */
    public static final int qs_btn_bind = 2131364551;
    public static final int qs_control_bar_container = 2131364552;
    public static final int qs_device_head = 2131364553;
    public static final int qs_device_head_led = 2131364554;
    public static final int qs_device_rp = 2131364555;
    public static final int qs_m5 = 2131364556;
    public static final int qs_m5_led = 2131364557;
    public static final int qs_m5_move = 2131364558;
    public static final int qs_m5_move_led = 2131364559;
    public static final int qs_m5_ripple_bg = 2131364560;
    public static final int qs_m5_ripple_bg_move = 2131364561;
    public static final int qs_main_container = 2131364562;
    public static final int qs_main_drawer_layout = 2131364563;
    public static final int qs_mobile_ripple_bg = 2131364564;
    public static final int qs_phone = 2131364565;
    public static final int qs_phone_bluetooth = 2131364566;
    public static final int qs_phone_home = 2131364567;
    public static final int qs_phone_move = 2131364568;
    public static final int qs_phone_receiver = 2131364569;
    public static final int qs_side = 2131364570;
    public static final int qs_tv_isp = 2131364571;
    public static final int qs_tv_isp_tips = 2131364572;
    public static final int qs_tv_status = 2131364573;
    public static final int qs_view_pager = 2131364574;
    /**
     * qsc_m5 (2131364575) follows qs_view_pager because 'c' is above '_'.
     */
    public static final int qsc_m5 = 2131364575;
    /**
     * quick_setup_common_fail_title precedes the quicksetup_ names because '_' sorts below 's'.
     */
    public static final int quick_setup_common_fail_title = 2131364576;
    public static final int quicksetup_add_another_device = 2131364577;
    public static final int quicksetup_create_new_network_next = 2131364578;
    public static final int quicksetup_done_for_now = 2131364579;
    public static final int quicksetup_isp_tips = 2131364580;
    public static final int quicksetup_place_deco_list = 2131364581;
    public static final int quicksetup_setup_fail = 2131364582;
    public static final int quicksetup_vlan_detail = 2131364583;
    public static final int quicksetup_vlan_mode_content = 2131364584;
    public static final int quicksetup_vlan_switch = 2131364585;
    public static final int quicksetup_vlan_switch_title = 2131364586;
    public static final int quicksetup_vlan_title = 2131364587;
    public static final int radio = 2131364588;
    public static final int ratio = 2131364589;
    /**
     * The reboot_ fields take twenty-three values from 2131364590 to 2131364612.
     */
    public static final int reboot_and_reset_ll = 2131364590;
    public static final int reboot_date_format_select_fl = 2131364591;
    public static final int reboot_date_group = 2131364592;
    public static final int reboot_date_hours_select_fl = 2131364593;
    public static final int reboot_date_mins_select_fl = 2131364594;
    public static final int reboot_date_select_fl = 2131364595;
    public static final int reboot_devices_tv = 2131364596;
    public static final int reboot_repeat_divider = 2131364597;
    public static final int reboot_repeat_setting_next = 2131364598;
    public static final int reboot_repeat_setting_rl = 2131364599;
    public static final int reboot_repeat_setting_title = 2131364600;
    public static final int reboot_repeat_setting_tv = 2131364601;
    public static final int reboot_schedule_enable_switch = 2131364602;
    public static final int reboot_schedule_enable_tv = 2131364603;
    public static final int reboot_schedule_setting_tv = 2131364604;
    public static final int reboot_schedule_switch_divider = 2131364605;
    public static final int reboot_schedule_tip_tv = 2131364606;
    public static final int reboot_time_divider = 2131364607;
    public static final int reboot_time_group = 2131364608;
    public static final int reboot_time_illusion_tv = 2131364609;
    public static final int reboot_time_setting_next = 2131364610;
    public static final int reboot_time_setting_rl = 2131364611;
    public static final int reboot_time_setting_title = 2131364612;
    public static final int recipient_tv = 2131364613;
    /**
     * rect, rectangle and rectangles are three separate fields, each a prefix of the next.
     */
    public static final int rect = 2131364614;
    public static final int rectangle = 2131364615;
    public static final int rectangles = 2131364616;
    /**
     * recycle_client_owner, recycle_view, recycler, recycler_ap, recycler_re and recycleview are
     * six distinct values from 2131364617 to 2131364622. Their names differ only by underscores
     * and endings.
     */
    public static final int recycle_client_owner = 2131364617;
    public static final int recycle_view = 2131364618;
    public static final int recycler = 2131364619;
    public static final int recycler_ap = 2131364620;
    public static final int recycler_re = 2131364621;
    public static final int recycleview = 2131364622;
    public static final int refresh = 2131364623;
    public static final int refresh_layout = 2131364624;
    /**
     * refreshablebutton_Button precedes refreshablebutton_TPCircleProgressBar because 'B' (0x42)
     * is below 'T' (0x54).
     */
    public static final int refreshablebutton_Button = 2131364625;
    public static final int refreshablebutton_TPCircleProgressBar = 2131364626;
    /**
     * The refreshview_ fields take nine values from 2131364627. footer_ names precede header_
     * names because 'f' is below 'h'.
     */
    public static final int refreshview_footer_content = 2131364627;
    public static final int refreshview_footer_progressbar = 2131364628;
    public static final int refreshview_footer_textview = 2131364629;
    public static final int refreshview_header_arrow = 2131364630;
    public static final int refreshview_header_hint_textview = 2131364631;
    public static final int refreshview_header_ok = 2131364632;
    public static final int refreshview_header_progressbar = 2131364633;
    public static final int refreshview_header_text = 2131364634;
    public static final int refreshview_loading_tv = 2131364635;
    /**
     * The region_ fields take six values from 2131364636. region_word_index_view is last.
     */
    public static final int region_content = 2131364636;
    public static final int region_list = 2131364637;
    public static final int region_no_match = 2131364638;
    public static final int region_radio = 2131364639;
    public static final int region_search_view = 2131364640;
    public static final int region_word_index_view = 2131364641;
    public static final int remote_control_unavailable_iv = 2131364642;
    public static final int remove_monthly_report_bn = 2131364643;
    public static final int repeat = 2131364644;
    public static final int repeat_day_divider = 2131364645;
    public static final int repeat_day_item_setting_title = 2131364646;
    public static final int repeat_day_item_setting_tv = 2131364647;
    public static final int replace_fl = 2131364648;
    public static final int request_time_rv = 2131364649;
    public static final int reset_device_hint = 2131364650;
    public static final int reset_device_hint_note = 2131364651;
    public static final int reset_device_icon = 2131364652;
    public static final int reset_email_et = 2131364653;
    public static final int reset_hint = 2131364654;
    public static final int reset_image = 2131364655;
    public static final int reset_next = 2131364656;
    public static final int reset_note = 2131364657;
    public static final int reset_pwd_button = 2131364658;
    public static final int reset_text = 2131364659;
    public static final int reset_title = 2131364660;
    /**
     * restart, reverse and reverseSawtooth follow spelling and the prefix rule.
     */
    public static final int restart = 2131364661;
    public static final int reverse = 2131364662;
    public static final int reverseSawtooth = 2131364663;
    public static final int reward_time_tv = 2131364664;
    /**
     * right, rightToLeft, right_icon, right_side and right_text follow prefix, uppercase,
     * underscore.
     */
    public static final int right = 2131364665;
    public static final int rightToLeft = 2131364666;
    public static final int right_icon = 2131364667;
    public static final int right_side = 2131364668;
    public static final int right_text = 2131364669;
    public static final int ripple = 2131364670;
    public static final int ripple_bg = 2131364671;
    public static final int rl_alexa = 2131364672;
    public static final int rl_arrow = 2131364673;
    public static final int rl_btn = 2131364674;
    public static final int rl_button = 2131364675;
    public static final int rl_check_fail = 2131364676;
    public static final int rl_content = 2131364677;
    public static final int rl_device_head = 2131364678;
    public static final int rl_dialog = 2131364679;
    public static final int rl_dst_end_time = 2131364680;
    public static final int rl_dst_start_time = 2131364681;
    public static final int rl_image = 2131364682;
    public static final int rl_layout = 2131364683;
    public static final int rl_modem = 2131364684;
    public static final int rl_name = 2131364685;
    public static final int rl_normal = 2131364686;
    /**
     * rl_page_one, rl_page_one_close and rl_page_one_far follow the prefix rule; "close" sorts
     * below "far".
     */
    public static final int rl_page_one = 2131364687;
    public static final int rl_page_one_close = 2131364688;
    public static final int rl_page_one_far = 2131364689;
    public static final int rl_short_cut_empty = 2131364690;
    public static final int rl_version = 2131364691;
    public static final int root = 2131364692;
    public static final int root_card_view = 2131364693;
    public static final int root_constraint_layout = 2131364694;
    public static final int root_view = 2131364695;
    public static final int rotate = 2131364696;
    public static final int round = 2131364697;
    public static final int rounded = 2131364698;
    public static final int router_setting = 2131364699;
    public static final int router_setting_title = 2131364700;
    /**
     * row, row_index_key and row_reverse follow the prefix rule, then 'i' before 'r'.
     */
    public static final int row = 2131364701;
    public static final int row_index_key = 2131364702;
    public static final int row_reverse = 2131364703;
    public static final int rv_devices_detail = 2131364704;
    /**
     * The six rv_qos_ fields, custom through web, hold 2131364705 to 2131364710 in spelling order.
     */
    public static final int rv_qos_custom = 2131364705;
    public static final int rv_qos_fair = 2131364706;
    public static final int rv_qos_game = 2131364707;
    public static final int rv_qos_netchat = 2131364708;
    public static final int rv_qos_video = 2131364709;
    public static final int rv_qos_web = 2131364710;
    public static final int rv_sync_list = 2131364711;
    public static final int rv_update_info_list = 2131364712;
    public static final int saturday = 2131364713;
    public static final int save_non_transition_alpha = 2131364714;
    public static final int save_overlay_view = 2131364715;
    public static final int save_tv = 2131364716;
    public static final int sawtooth = 2131364717;
    public static final int sb_button = 2131364718;
    public static final int sb_shadow = 2131364719;
    public static final int sc_from_device_switch = 2131364720;
    /**
     * scale and screen lead into the scroll names. 'a' is below 'c', and "scr" decides the rest.
     */
    public static final int scale = 2131364721;
    public static final int screen = 2131364722;
    /**
     * scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_chart_view, scroll_place,
     * scroll_view, scrollable and scrollview are nine separate fields. scrollView (2131364726),
     * scroll_view (2131364729) and scrollview (2131364731) differ only in case or an underscore,
     * yet each holds its own value.
     */
    public static final int scroll = 2131364723;
    public static final int scrollIndicatorDown = 2131364724;
    public static final int scrollIndicatorUp = 2131364725;
    public static final int scrollView = 2131364726;
    public static final int scroll_chart_view = 2131364727;
    public static final int scroll_place = 2131364728;
    public static final int scroll_view = 2131364729;
    public static final int scrollable = 2131364730;
    public static final int scrollview = 2131364731;
    /**
     * The search_ fields run eleven values from 2131364732. search_result_recycle_view follows
     * search_plate because 'r' is above 'p'.
     */
    public static final int search_badge = 2131364732;
    public static final int search_bar = 2131364733;
    public static final int search_button = 2131364734;
    public static final int search_close_btn = 2131364735;
    public static final int search_edit_frame = 2131364736;
    public static final int search_go_btn = 2131364737;
    public static final int search_mag_icon = 2131364738;
    public static final int search_plate = 2131364739;
    public static final int search_result_recycle_view = 2131364740;
    public static final int search_src_text = 2131364741;
    public static final int search_voice_btn = 2131364742;
    public static final int searching_result_content = 2131364743;
    public static final int secondary_button = 2131364744;
    /**
     * The security_ names span 2131364745 to 2131364807, sixty-three fields in sixty-three values.
     */
    public static final int security_bottom = 2131364745;
    public static final int security_database_update = 2131364746;
    public static final int security_database_update_action = 2131364747;
    public static final int security_database_update_loading = 2131364748;
    public static final int security_database_update_tip = 2131364749;
    public static final int security_feature_item_rl = 2131364750;
    public static final int security_feature_item_status = 2131364751;
    public static final int security_feature_item_title = 2131364752;
    public static final int security_history = 2131364753;
    /**
     * security_history_item__more_action has two underscores. That makes it sort before
     * security_history_item_client, since the second '_' (0x5F) is compared against 'c' (0x63).
     */
    public static final int security_history_item__more_action = 2131364754;
    public static final int security_history_item_client = 2131364755;
    public static final int security_history_item_date = 2131364756;
    public static final int security_history_item_detail = 2131364757;
    public static final int security_history_item_icon = 2131364758;
    public static final int security_history_item_info = 2131364759;
    public static final int security_history_item_owner = 2131364760;
    public static final int security_history_item_title = 2131364761;
    public static final int security_history_list = 2131364762;
    public static final int security_history_list_empty = 2131364763;
    public static final int security_info_container = 2131364764;
    /**
     * The security_item_block_, _defense_ and _interception_ sets each open with a bare name
     * followed by description, icon, switch and title. Interception adds a whitelist field as
     * well.
     */
    public static final int security_item_block = 2131364765;
    public static final int security_item_block_description = 2131364766;
    public static final int security_item_block_icon = 2131364767;
    public static final int security_item_block_switch = 2131364768;
    public static final int security_item_block_title = 2131364769;
    public static final int security_item_defense = 2131364770;
    public static final int security_item_defense_description = 2131364771;
    public static final int security_item_defense_icon = 2131364772;
    public static final int security_item_defense_switch = 2131364773;
    public static final int security_item_defense_title = 2131364774;
    public static final int security_item_interception = 2131364775;
    public static final int security_item_interception_description = 2131364776;
    public static final int security_item_interception_icon = 2131364777;
    public static final int security_item_interception_switch = 2131364778;
    public static final int security_item_interception_title = 2131364779;
    public static final int security_item_interception_whitelist = 2131364780;
    public static final int security_mode_rg = 2131364781;
    public static final int security_network_attack_content = 2131364782;
    public static final int security_network_attack_divider = 2131364783;
    public static final int security_network_attack_icon = 2131364784;
    public static final int security_network_attack_item = 2131364785;
    public static final int security_network_attack_switch = 2131364786;
    public static final int security_network_attack_view_attack = 2131364787;
    public static final int security_network_status_content = 2131364788;
    public static final int security_network_status_detail_item = 2131364789;
    public static final int security_network_status_detail_not_wpa2 = 2131364790;
    public static final int security_network_status_detail_old_fw = 2131364791;
    public static final int security_network_status_detail_simple_pw = 2131364792;
    public static final int security_network_status_detail_static_pw = 2131364793;
    public static final int security_network_status_icon = 2131364794;
    public static final int security_network_status_item = 2131364795;
    public static final int security_network_status_switch = 2131364796;
    public static final int security_scroll = 2131364797;
    public static final int security_service_start = 2131364798;
    public static final int security_status = 2131364799;
    public static final int security_status_description = 2131364800;
    public static final int security_status_duration = 2131364801;
    public static final int security_status_icon = 2131364802;
    public static final int security_status_icon_bg = 2131364803;
    public static final int security_status_icon_bg_ripple = 2131364804;
    public static final int security_status_safe = 2131364805;
    public static final int security_status_tip = 2131364806;
    public static final int security_technology_support = 2131364807;
    public static final int see_compatibility_list_tv = 2131364808;
    /**
     * The select_ fields take twenty values from 2131364809. select_weekday_weekend precedes
     * select_weekday_weekend_layout by the prefix rule.
     */
    public static final int select_adult_iv = 2131364809;
    public static final int select_client_layout = 2131364810;
    public static final int select_device_empty_tv = 2131364811;
    public static final int select_device_rv = 2131364812;
    public static final int select_dialog_listview = 2131364813;
    public static final int select_filter_ll = 2131364814;
    public static final int select_list = 2131364815;
    public static final int select_list_empty = 2131364816;
    public static final int select_month_icon = 2131364817;
    public static final int select_month_text = 2131364818;
    public static final int select_preteen_iv = 2131364819;
    public static final int select_protocol_layout = 2131364820;
    public static final int select_service_layout = 2131364821;
    public static final int select_teen_iv = 2131364822;
    public static final int select_tick = 2131364823;
    public static final int select_tyke_iv = 2131364824;
    public static final int select_type_title_tv = 2131364825;
    public static final int select_type_tv = 2131364826;
    public static final int select_weekday_weekend = 2131364827;
    public static final int select_weekday_weekend_layout = 2131364828;
    public static final int selected = 2131364829;
    public static final int selection_type = 2131364830;
    public static final int send_email_title_tv = 2131364831;
    public static final int send_message_btn = 2131364832;
    /**
     * serial_number1 through serial_number3 hold three consecutive values from 2131364833.
     */
    public static final int serial_number1 = 2131364833;
    public static final int serial_number2 = 2131364834;
    public static final int serial_number3 = 2131364835;
    public static final int server_name = 2131364836;
    public static final int server_name_name_input_edit = 2131364837;
    public static final int service_item = 2131364838;
    public static final int service_name = 2131364839;
    public static final int service_name_input_edit = 2131364840;
    public static final int service_port = 2131364841;
    public static final int service_radio = 2131364842;
    public static final int service_title = 2131364843;
    public static final int service_type = 2131364844;
    /**
     * setting, setting_item_list and setup_hue_title follow the prefix rule, then 't' before 'u'.
     */
    public static final int setting = 2131364845;
    public static final int setting_item_list = 2131364846;
    public static final int setup_hue_title = 2131364847;
    /**
     * The seven short_cut_ names sort before shortcut because '_' is below 'c'. They hold
     * 2131364848 to 2131364854.
     */
    public static final int short_cut_alexa_card = 2131364848;
    public static final int short_cut_alexa_recycle = 2131364849;
    public static final int short_cut_empty = 2131364850;
    public static final int short_cut_history_card = 2131364851;
    public static final int short_cut_normal_card = 2131364852;
    public static final int short_cut_normal_recycle = 2131364853;
    public static final int short_cut_not_empty = 2131364854;
    public static final int shortcut = 2131364855;
    /**
     * shortcut_auto_tablayout, 2131364856 (offset 3064), is the last decimal value before
     * hexadecimal resumes.
     */
    public static final int shortcut_auto_tablayout = 2131364856;
  /**
   * Hexadecimal literals resume, now with uppercase digits; Java reads 0x0BF9 and 0x0bf9 as the
   * same number. 0xBF9 is 3065, so this field is 2131364857, one above shortcut_auto_tablayout.
   */
  public static final int shortcut_auto_viewPager = 0x7f0a0BF9;

  public static final int shortcut_line = 0x7f0a0BFA;

  /**
   * showCustom, showHome and showTitle precede show_me_how_tv because uppercase letters sort below
   * '_'.
   */
  public static final int showCustom = 0x7f0a0BFB;

  public static final int showHome = 0x7f0a0BFC;

  public static final int showTitle = 0x7f0a0BFD;

  public static final int show_me_how_tv = 0x7f0a0BFE;

  public static final int side_menu_network_cl = 0x7f0a0BFF;

  /**
   * The step from 0x0BFF to 0x0C00 is a plain carry: side_menu_network_cl is offset 3071 and this
   * field is 3072.
   */
  public static final int side_menu_network_name_tv = 0x7f0a0C00;

  public static final int side_menu_network_switch_iv = 0x7f0a0C01;

  public static final int side_menu_network_user_role_tv = 0x7f0a0C02;

  public static final int side_menu_user_tag_tv = 0x7f0a0C03;

  public static final int side_menu_username_tv = 0x7f0a0C04;

  /**
   * sign_up precedes sign_up_container and the other sign_up_ fields by the prefix rule.
   */
  public static final int sign_up = 0x7f0a0C05;

  public static final int sign_up_container = 0x7f0a0C06;

  public static final int sign_up_email_et = 0x7f0a0C07;

  public static final int sign_up_password_confirm_et = 0x7f0a0C08;

  public static final int sign_up_password_et = 0x7f0a0C09;

  public static final int sign_up_title_tv = 0x7f0a0C0A;

  public static final int sign_up_tv = 0x7f0a0C0B;

  /**
   * The signal_source_ fields take five values from 0x0C0C to 0x0C10.
   */
  public static final int signal_source_divider = 0x7f0a0C0C;

  public static final int signal_source_enable_switch = 0x7f0a0C0D;

  public static final int signal_source_enable_tv = 0x7f0a0C0E;

  public static final int signal_source_prefer_title = 0x7f0a0C0F;

  public static final int signal_source_tip_tv = 0x7f0a0C10;

  /**
   * The sim_ fields run from 0x0C11 to 0x0C1B, eleven values, ordered by the word after sim_.
   */
  public static final int sim_confirm_pin_code_et = 0x7f0a0C11;

  public static final int sim_current_pin_code_et = 0x7f0a0C12;

  public static final int sim_detect_btn = 0x7f0a0C13;

  public static final int sim_detect_message_tv = 0x7f0a0C14;

  public static final int sim_detect_title_tv = 0x7f0a0C15;

  public static final int sim_error_step_one = 0x7f0a0C16;

  public static final int sim_error_step_two = 0x7f0a0C17;

  public static final int sim_new_pin_code_et = 0x7f0a0C18;

  public static final int sim_unlock_attempts_tv = 0x7f0a0C19;

  public static final int sim_unlock_et = 0x7f0a0C1A;

  public static final int sim_unlock_note_tv = 0x7f0a0C1B;

  /**
   * simpleRipple and sin follow sim_ because 'p' is above '_', and "simp" sorts below "sin".
   */
  public static final int simpleRipple = 0x7f0a0C1C;

  public static final int sin = 0x7f0a0C1D;

  public static final int skipCollapsed = 0x7f0a0C1E;

  public static final int skip_tv = 0x7f0a0C1F;

  public static final int slide = 0x7f0a0C20;

  public static final int slide_time_picker_view = 0x7f0a0C21;

  public static final int smallLabel = 0x7f0a0C22;

  /**
   * smart_connect_ll and smart_connect_mc precede the smart_device_ names because 'c' is below
   * 'd'.
   */
  public static final int smart_connect_ll = 0x7f0a0C23;

  public static final int smart_connect_mc = 0x7f0a0C24;

  public static final int smart_device_content = 0x7f0a0C25;

  public static final int smart_device_date = 0x7f0a0C26;

  public static final int smart_device_error_text = 0x7f0a0C27;

  public static final int smart_device_icon = 0x7f0a0C28;

  public static final int smart_device_name = 0x7f0a0C29;

  public static final int smart_device_name_view_more = 0x7f0a0C2A;

  public static final int smart_dhcp_switch_divider = 0x7f0a0C2B;

  /**
   * The sms_ fields span 0x0C2C to 0x0C3C, seventeen fields in seventeen values.
   */
  public static final int sms_content_et = 0x7f0a0C2C;

  public static final int sms_content_tv = 0x7f0a0C2D;

  public static final int sms_date_tv = 0x7f0a0C2E;

  public static final int sms_detail_cv = 0x7f0a0C2F;

  public static final int sms_detail_date = 0x7f0a0C30;

  public static final int sms_detail_nsv = 0x7f0a0C31;

  public static final int sms_detail_tv = 0x7f0a0C32;

  public static final int sms_divider = 0x7f0a0C33;

  public static final int sms_empty_tv = 0x7f0a0C34;

  public static final int sms_inbox_next = 0x7f0a0C35;

  public static final int sms_inbox_title = 0x7f0a0C36;

  public static final int sms_list_rv = 0x7f0a0C37;

  public static final int sms_number_tv = 0x7f0a0C38;

  public static final int sms_outbox_next = 0x7f0a0C39;

  public static final int sms_outbox_title = 0x7f0a0C3A;

  public static final int sms_to_ll = 0x7f0a0C3B;

  public static final int sms_to_tv = 0x7f0a0C3C;

  public static final int snackbar_action = 0x7f0a0C3D;

  public static final int snackbar_text = 0x7f0a0C3E;

  /**
   * snap and snapMargins follow the prefix rule at 0x0C3F and 0x0C40.
   */
  public static final int snap = 0x7f0a0C3F;

  public static final int snapMargins = 0x7f0a0C40;

  public static final int software = 0x7f0a0C41;

  /**
   * sp_earth_ripple_bg and sp_m5_ripple_bg precede space_around because '_' sorts below 'a'.
   */
  public static final int sp_earth_ripple_bg = 0x7f0a0C42;

  public static final int sp_m5_ripple_bg = 0x7f0a0C43;

  /**
   * space_around, space_between and space_evenly are ordered a, b, e; spacer follows because 'r'
   * is above '_'.
   */
  public static final int space_around = 0x7f0a0C44;

  public static final int space_between = 0x7f0a0C45;

  public static final int space_evenly = 0x7f0a0C46;

  public static final int spacer = 0x7f0a0C47;

  public static final int speed_diagnose_btn = 0x7f0a0C48;

  public static final int speed_diagnose_note_tv = 0x7f0a0C49;

  public static final int speed_diagnose_tv = 0x7f0a0C4A;

  public static final int speed_down_icon = 0x7f0a0C4B;

  public static final int speed_down_view = 0x7f0a0C4C;

  public static final int speed_item_daytime_ll = 0x7f0a0C4D;

  public static final int speed_item_daytime_tv = 0x7f0a0C4E;

  /**
   * The speed_test_ fields span 0x0C4F to 0x0C61, nineteen fields. 0x0C61 − 0x0C4F + 1 = 19.
   */
  public static final int speed_test_animation_rl = 0x7f0a0C4F;

  public static final int speed_test_change_server = 0x7f0a0C50;

  public static final int speed_test_change_server_ll = 0x7f0a0C51;

  public static final int speed_test_download_result_tv = 0x7f0a0C52;

  public static final int speed_test_line = 0x7f0a0C53;

  public static final int speed_test_main_container = 0x7f0a0C54;

  public static final int speed_test_powered = 0x7f0a0C55;

  public static final int speed_test_privacy = 0x7f0a0C56;

  public static final int speed_test_result_layout = 0x7f0a0C57;

  public static final int speed_test_result_lst_rv = 0x7f0a0C58;

  public static final int speed_test_result_ranfe_fl = 0x7f0a0C59;

  public static final int speed_test_result_ranfe_gif = 0x7f0a0C5A;

  public static final int speed_test_result_ranfe_iv = 0x7f0a0C5B;

  public static final int speed_test_result_range_tv = 0x7f0a0C5C;

  public static final int speed_test_result_tipv = 0x7f0a0C5D;

  public static final int speed_test_server_info = 0x7f0a0C5E;

  public static final int speed_test_share_iv = 0x7f0a0C5F;

  public static final int speed_test_time_info = 0x7f0a0C60;

  public static final int speed_test_upload_result_tv = 0x7f0a0C61;

  public static final int speed_time_view = 0x7f0a0C62;

  public static final int speed_unit_left_layout = 0x7f0a0C63;

  public static final int speed_unit_right_layout = 0x7f0a0C64;

  public static final int speed_up_icon = 0x7f0a0C65;

  public static final int speed_up_view = 0x7f0a0C66;

  /**
   * speedtest_ names come after every speed_ name because 't' is above '_'.
   */
  public static final int speedtest_history_empty_tv = 0x7f0a0C67;

  public static final int speedtest_mode_tv = 0x7f0a0C68;

  public static final int speedtest_window_bg = 0x7f0a0C69;

  public static final int speedtest_window_container = 0x7f0a0C6A;

  public static final int speedtest_window_view = 0x7f0a0C6B;

  public static final int spline = 0x7f0a0C6C;

  public static final int split_action_bar = 0x7f0a0C6D;

  /**
   * The five fields from here share one prefix and take 0x0C6E to 0x0C72.
   */
  public static final int spotify_introduce_content_tv = 0x7f0a0C6E;

  public static final int spotify_introduce_tv = 0x7f0a0C6F;

  public static final int spotify_learn_more_tv = 0x7f0a0C70;

  public static final int spotify_logo = 0x7f0a0C71;

  public static final int spotify_open_app_btn = 0x7f0a0C72;

  /**
   * spread, spread_inside and square follow the prefix rule, then 'r' before 'u'.
   */
  public static final int spread = 0x7f0a0C73;

  public static final int spread_inside = 0x7f0a0C74;

  public static final int square = 0x7f0a0C75;

  public static final int sra_enable_switch = 0x7f0a0C76;

  public static final int sra_enable_tv = 0x7f0a0C77;

  /**
   * src_atop, src_in and src_over take three consecutive values, ordered a, i, o.
   */
  public static final int src_atop = 0x7f0a0C78;

  public static final int src_in = 0x7f0a0C79;

  public static final int src_over = 0x7f0a0C7A;

  /**
   * standard, start, startHorizontal, startToEnd, startVertical and start_speedtest_bt follow
   * prefix, uppercase, underscore.
   */
  public static final int standard = 0x7f0a0C7B;

  public static final int start = 0x7f0a0C7C;

  public static final int startHorizontal = 0x7f0a0C7D;

  public static final int startToEnd = 0x7f0a0C7E;

  public static final int startVertical = 0x7f0a0C7F;

  public static final int start_speedtest_bt = 0x7f0a0C80;

  public static final int start_speedtest_rv = 0x7f0a0C81;

  /**
   * The start_up_ fields take nine values from 0x0C82 to 0x0C8A... wait, to start_up_title_tv at
   * 0x0C89.
   */
  public static final int start_up_bg_1_iv = 0x7f0a0C82;

  public static final int start_up_bg_2_iv = 0x7f0a0C83;

  public static final int start_up_bg_3_iv = 0x7f0a0C84;

  public static final int start_up_device_iv = 0x7f0a0C85;

  public static final int start_up_gradient_iv = 0x7f0a0C86;

  public static final int start_up_loading = 0x7f0a0C87;

  public static final int start_up_tip_tv = 0x7f0a0C88;

  public static final int start_up_title_tv = 0x7f0a0C89;

  /**
   * staticLayout and staticPostLayout precede static_error_hint because uppercase letters sort
   * below '_'.
   */
  public static final int staticLayout = 0x7f0a0C8A;

  public static final int staticPostLayout = 0x7f0a0C8B;

  public static final int static_error_hint = 0x7f0a0C8C;

  public static final int static_error_step_one = 0x7f0a0C8D;

  public static final int static_error_step_two = 0x7f0a0C8E;

  public static final int static_ip_vs = 0x7f0a0C8F;

  /**
   * staticip_ names sort after static_ names because 'i' is above '_'. The fields come in pairs, a
   * bare name then _layout, except that staticip_ip_error_clickable sits inside the ip pair.
   */
  public static final int staticip_default_gateway = 0x7f0a0C90;

  public static final int staticip_default_gateway_layout = 0x7f0a0C91;

  public static final int staticip_f_dns = 0x7f0a0C92;

  public static final int staticip_f_dns_layout = 0x7f0a0C93;

  public static final int staticip_ip = 0x7f0a0C94;

  public static final int staticip_ip_error_clickable = 0x7f0a0C95;

  public static final int staticip_ip_layout = 0x7f0a0C96;

  public static final int staticip_s_dns = 0x7f0a0C97;

  public static final int staticip_s_dns_layout = 0x7f0a0C98;

  public static final int staticip_subnet_mask = 0x7f0a0C99;

  public static final int staticip_subnet_mask_layout = 0x7f0a0C9A;

  /**
   * status_bar_latest_event_content leads the status_ names at 0x0C9B.
   */
  public static final int status_bar_latest_event_content = 0x7f0a0C9B;

  public static final int status_comment = 0x7f0a0C9C;

  public static final int status_message = 0x7f0a0C9D;

  public static final int status_message_list = 0x7f0a0C9E;

  public static final int status_title = 0x7f0a0C9F;

  /**
   * The step fields group by number first, then by detail, ill and title, because the digit comes
   * before the word.
   */
  public static final int step1_detail = 0x7f0a0CA0;

  public static final int step1_ill = 0x7f0a0CA1;

  public static final int step1_title = 0x7f0a0CA2;

  public static final int step2_detail = 0x7f0a0CA3;

  public static final int step2_ill = 0x7f0a0CA4;

  public static final int step2_title = 0x7f0a0CA5;

  public static final int step3_detail = 0x7f0a0CA6;

  public static final int step3_ill = 0x7f0a0CA7;

  public static final int step3_title = 0x7f0a0CA8;

  /**
   * stop, stop_scan and straight follow the prefix rule, then 'o' before 'r'.
   */
  public static final int stop = 0x7f0a0CA9;

  public static final int stop_scan = 0x7f0a0CAA;

  public static final int straight = 0x7f0a0CAB;

  /**
   * strength_left, strength_middle and strength_right hold three consecutive values in spelling
   * order.
   */
  public static final int strength_left = 0x7f0a0CAC;

  public static final int strength_middle = 0x7f0a0CAD;

  public static final int strength_right = 0x7f0a0CAE;

  public static final int stretch = 0x7f0a0CAF;

  public static final int strokeRipple = 0x7f0a0CB0;

  /**
   * The stub_ fields take seven values from 0x0CB1. stub_reservation_detail precedes
   * stub_reservation_detail_full_ip by the prefix rule.
   */
  public static final int stub_ap_changed = 0x7f0a0CB1;

  public static final int stub_list_empty = 0x7f0a0CB2;

  public static final int stub_list_loading = 0x7f0a0CB3;

  public static final int stub_list_normal = 0x7f0a0CB4;

  public static final int stub_list_offline = 0x7f0a0CB5;

  public static final int stub_reservation_detail = 0x7f0a0CB6;

  public static final int stub_reservation_detail_full_ip = 0x7f0a0CB7;

  /**
   * sub_content precedes subline_view and the other sub names because '_' sorts below 'l'.
   */
  public static final int sub_content = 0x7f0a0CB8;

  public static final int subline_view = 0x7f0a0CB9;

  public static final int submenuarrow = 0x7f0a0CBA;

  public static final int submit_area = 0x7f0a0CBB;

  public static final int subnet_mask = 0x7f0a0CBC;

  public static final int subnet_mask_ll = 0x7f0a0CBD;

  public static final int subpage_common_detail_root_view = 0x7f0a0CBE;

  public static final int subscribe_enable_btn = 0x7f0a0CBF;

  public static final int sunday = 0x7f0a0CC0;

  /**
   * The support_ fields span 0x0CC1 to 0x0CD0, sixteen fields. support_device_title precedes
   * support_device_title_empty by the prefix rule.
   */
  public static final int support_device_icon = 0x7f0a0CC1;

  public static final int support_device_link = 0x7f0a0CC2;

  public static final int support_device_name = 0x7f0a0CC3;

  public static final int support_device_select_next = 0x7f0a0CC4;

  public static final int support_device_select_scan_again_layout = 0x7f0a0CC5;

  public static final int support_device_select_skip = 0x7f0a0CC6;

  public static final int support_device_select_skip_layout = 0x7f0a0CC7;

  public static final int support_device_subtitle = 0x7f0a0CC8;

  public static final int support_device_title = 0x7f0a0CC9;

  public static final int support_device_title_empty = 0x7f0a0CCA;

  public static final int support_device_title_no_empty = 0x7f0a0CCB;

  public static final int support_device_version = 0x7f0a0CCC;

  public static final int support_list_guide_vp = 0x7f0a0CCD;

  public static final int support_list_learn_more = 0x7f0a0CCE;

  public static final int support_list_rv = 0x7f0a0CCF;

  public static final int support_mid_line = 0x7f0a0CD0;

  public static final int swipe_refresh_layout = 0x7f0a0CD1;

  /**
   * The switch_network_ fields take four values from 0x0CD2.
   */
  public static final int switch_network_checked = 0x7f0a0CD2;

  public static final int switch_network_divider = 0x7f0a0CD3;

  public static final int switch_network_iv = 0x7f0a0CD4;

  public static final int switch_network_name = 0x7f0a0CD5;

  /**
   * sysre_update sorts ahead of the system_ names because 'r' is below 't'. systemirmware_update
   * follows every system_ name because 'i' is above '_', and sysytem_time_set_arrow_iv comes last
   * because 'y' is above 't'.
   */
  public static final int sysre_update = 0x7f0a0CD6;

  public static final int system_firmware_update = 0x7f0a0CD7;

  public static final int system_main_reboot_btn = 0x7f0a0CD8;

  public static final int system_main_reset_btn = 0x7f0a0CD9;

  public static final int system_manage_password = 0x7f0a0CDA;

  /**
   * The system_time_ fields start at 0x0CDB with the 24_hour pair, because digits sort below
   * letters.
   */
  public static final int system_time_24_hour_rl = 0x7f0a0CDB;

  public static final int system_time_24_hour_switch = 0x7f0a0CDC;

  public static final int system_time_current_time = 0x7f0a0CDD;

  public static final int system_time_current_time_rl = 0x7f0a0CDE;

  public static final int system_time_current_time_title = 0x7f0a0CDF;

  public static final int system_time_date_tv = 0x7f0a0CE0;

  public static final int system_time_divider = 0x7f0a0CE1;

  public static final int system_time_dst_rl = 0x7f0a0CE2;

  public static final int system_time_set_time = 0x7f0a0CE3;

  public static final int system_time_set_time_rl = 0x7f0a0CE4;

  public static final int system_time_set_time_title = 0x7f0a0CE5;

  public static final int system_time_tc = 0x7f0a0CE6;

  public static final int system_time_title = 0x7f0a0CE7;

  public static final int system_time_tv = 0x7f0a0CE8;

  /**
   * system_timezone_ names follow system_time_ names because 'z' is above '_'.
   */
  public static final int system_timezone_rl = 0x7f0a0CE9;

  public static final int system_timezone_title = 0x7f0a0CEA;

  public static final int system_timezone_tv = 0x7f0a0CEB;

  public static final int systemirmware_update = 0x7f0a0CEC;

  public static final int sysytem_time_set_arrow_iv = 0x7f0a0CED;

  /**
   * tabMode precedes tab_home_care because 'M' sorts below '_'.
   */
  public static final int tabMode = 0x7f0a0CEE;

  public static final int tab_home_care = 0x7f0a0CEF;

  public static final int tab_one_title = 0x7f0a0CF0;

  public static final int tab_overview = 0x7f0a0CF1;

  public static final int tab_settings = 0x7f0a0CF2;

  public static final int tab_slider = 0x7f0a0CF3;

  public static final int tab_smart = 0x7f0a0CF4;

  public static final int tab_two_title = 0x7f0a0CF5;

  /**
   * The tag_ fields span 0x0CF6 to 0x0D02, thirteen fields ordered by the word after tag_.
   */
  public static final int tag_accessibility_actions = 0x7f0a0CF6;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0CF7;

  public static final int tag_accessibility_heading = 0x7f0a0CF8;

  public static final int tag_accessibility_pane_title = 0x7f0a0CF9;

  public static final int tag_dashboard_network = 0x7f0a0CFA;

  public static final int tag_monthly_report = 0x7f0a0CFB;

  public static final int tag_profile_filter = 0x7f0a0CFC;

  public static final int tag_profile_insight = 0x7f0a0CFD;

  public static final int tag_profile_main = 0x7f0a0CFE;

  public static final int tag_screen_reader_focusable = 0x7f0a0CFF;

  public static final int tag_transition_group = 0x7f0a0D00;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0D01;

  public static final int tag_unhandled_key_listeners = 0x7f0a0D02;

  public static final int teen_item_layout = 0x7f0a0D03;

  public static final int temp_unit = 0x7f0a0D04;

  public static final int temp_unit_ll = 0x7f0a0D05;

  public static final int terms_of_service = 0x7f0a0D06;

  /**
   * The four test_ fields take 0x0D07 to 0x0D0A. checkbox precedes radiobutton because 'c' is
   * below 'r'.
   */
  public static final int test_checkbox_android_button_tint = 0x7f0a0D07;

  public static final int test_checkbox_app_button_tint = 0x7f0a0D08;

  public static final int test_radiobutton_android_button_tint = 0x7f0a0D09;

  public static final int test_radiobutton_app_button_tint = 0x7f0a0D0A;

  /**
   * text1 and text2 precede textEnd because digits sort below uppercase letters. textEnd through
   * textWatcher precede text_bottom because uppercase letters sort below '_'.
   */
  public static final int text = 0x7f0a0D0B;

  public static final int text1 = 0x7f0a0D0C;

  public static final int text2 = 0x7f0a0D0D;

  public static final int textEnd = 0x7f0a0D0E;

  public static final int textSpacerNoButtons = 0x7f0a0D0F;

  public static final int textSpacerNoTitle = 0x7f0a0D10;

  public static final int textStart = 0x7f0a0D11;

  public static final int textTop = 0x7f0a0D12;

  /**
   * The textView numbers follow text order: textView10 through textView14 come before textView2,
   * so textView14 is 0x0D18 and textView2 is 0x0D19.
   */
  public static final int textView = 0x7f0a0D13;

  public static final int textView10 = 0x7f0a0D14;

  public static final int textView11 = 0x7f0a0D15;

  public static final int textView12 = 0x7f0a0D16;

  public static final int textView13 = 0x7f0a0D17;

  public static final int textView14 = 0x7f0a0D18;

  public static final int textView2 = 0x7f0a0D19;

  public static final int textView3 = 0x7f0a0D1A;

  public static final int textView5 = 0x7f0a0D1B;

  public static final int textView6 = 0x7f0a0D1C;

  public static final int textView7 = 0x7f0a0D1D;

  public static final int textView9 = 0x7f0a0D1E;

  public static final int textWatcher = 0x7f0a0D1F;

  public static final int text_bottom = 0x7f0a0D20;

  public static final int text_bottom_tip = 0x7f0a0D21;

  /**
   * The text_input_ icon fields take 0x0D22 to 0x0D24, ordered end, error, start.
   */
  public static final int text_input_end_icon = 0x7f0a0D22;

  public static final int text_input_error_icon = 0x7f0a0D23;

  public static final int text_input_start_icon = 0x7f0a0D24;

  public static final int text_layout = 0x7f0a0D25;

  public static final int text_tip = 0x7f0a0D26;

  public static final int text_title = 0x7f0a0D27;

  /**
   * textinput_ names sort after every text_ name because 'i' is above '_'.
   */
  public static final int textinput_counter = 0x7f0a0D28;

  public static final int textinput_error = 0x7f0a0D29;

  public static final int textinput_helper_text = 0x7f0a0D2A;

  public static final int textinput_placeholder = 0x7f0a0D2B;

  public static final int textinput_prefix_text = 0x7f0a0D2C;

  public static final int textinput_suffix_text = 0x7f0a0D2D;

  /**
   * textview_ names come after textinput_ because 'v' is above 'i'. They are separate from
   * textView because 'v' (0x76) and 'V' (0x56) are different characters.
   */
  public static final int textview_app_agreement = 0x7f0a0D2E;

  public static final int textview_email_subscribe = 0x7f0a0D2F;

  public static final int textview_user_experience = 0x7f0a0D30;

  /**
   * The four thermostat_ fields take 0x0D31 to 0x0D34.
   */
  public static final int thermostat_dial_inner_view = 0x7f0a0D31;

  public static final int thermostat_fan_remainint_time_tv = 0x7f0a0D32;

  public static final int thermostat_start_fan_tv = 0x7f0a0D33;

  public static final int thermostat_stop_fan_tv = 0x7f0a0D34;

  public static final int thursday = 0x7f0a0D35;

  /**
   * time precedes time_control_tablayout and the other time_ names by the prefix rule.
   */
  public static final int time = 0x7f0a0D36;

  public static final int time_control_tablayout = 0x7f0a0D37;

  public static final int time_format_loopview = 0x7f0a0D38;

  public static final int time_limits_title = 0x7f0a0D39;

  public static final int time_limits_tv = 0x7f0a0D3A;

  public static final int time_line_end = 0x7f0a0D3B;

  public static final int time_line_point = 0x7f0a0D3C;

  public static final int time_line_start = 0x7f0a0D3D;

  public static final int time_picker_clock_view = 0x7f0a0D3E;

  /**
   * The time_spent_ names run from 0x0D3F to 0x0D48. time_spent_layout_first precedes
   * time_spent_layout_first_ll by the prefix rule.
   */
  public static final int time_spent_first_layout = 0x7f0a0D3F;

  public static final int time_spent_icon = 0x7f0a0D40;

  public static final int time_spent_layout_first = 0x7f0a0D41;

  public static final int time_spent_layout_first_ll = 0x7f0a0D42;

  public static final int time_spent_layout_second = 0x7f0a0D43;

  public static final int time_spent_layout_second_ll = 0x7f0a0D44;

  public static final int time_spent_layout_third = 0x7f0a0D45;

  public static final int time_spent_layout_third_ll = 0x7f0a0D46;

  public static final int time_spent_owner_name = 0x7f0a0D47;

  public static final int time_spent_time_tv_new = 0x7f0a0D48;

  /**
   * timelimit_ names come after time_ names because 'l' is above '_'. The weekday and weekend sets
   * have six fields each with matching suffixes: 0x0D49 to 0x0D4E and 0x0D4F to 0x0D54.
   */
  public static final int timelimit_weekday_better_time_tv = 0x7f0a0D49;

  public static final int timelimit_weekday_switch_rl = 0x7f0a0D4A;

  public static final int timelimit_weekday_time_chose_ll = 0x7f0a0D4B;

  public static final int timelimit_weekday_time_switch = 0x7f0a0D4C;

  public static final int timelimit_weekday_time_tv = 0x7f0a0D4D;

  public static final int timelimit_weekday_tv = 0x7f0a0D4E;

  public static final int timelimit_weekend_better_time_tv = 0x7f0a0D4F;

  public static final int timelimit_weekend_switch_rl = 0x7f0a0D50;

  public static final int timelimit_weekend_time_chose_ll = 0x7f0a0D51;

  public static final int timelimit_weekend_time_switch = 0x7f0a0D52;

  public static final int timelimit_weekend_time_tv = 0x7f0a0D53;

  public static final int timelimit_weekend_tv = 0x7f0a0D54;

  /**
   * The timezone_ fields span 0x0D55 to 0x0D5E, ten values.
   */
  public static final int timezone_cancel_tv = 0x7f0a0D55;

  public static final int timezone_divider = 0x7f0a0D56;

  public static final int timezone_done = 0x7f0a0D57;

  public static final int timezone_iv = 0x7f0a0D58;

  public static final int timezone_list = 0x7f0a0D59;

  public static final int timezone_no_match = 0x7f0a0D5A;

  public static final int timezone_rv = 0x7f0a0D5B;

  public static final int timezone_search_view = 0x7f0a0D5C;

  public static final int timezone_subcontent = 0x7f0a0D5D;

  public static final int timezone_title = 0x7f0a0D5E;

  /**
   * tip_tv, title, titleDividerNoCustom and the title_ names follow prefix, uppercase, underscore.
   */
  public static final int tip_tv = 0x7f0a0D5F;

  public static final int title = 0x7f0a0D60;

  public static final int titleDividerNoCustom = 0x7f0a0D61;

  public static final int title_app_agreement = 0x7f0a0D62;

  public static final int title_line = 0x7f0a0D63;

  public static final int title_template = 0x7f0a0D64;

  public static final int title_text_view = 0x7f0a0D65;

  public static final int title_tv = 0x7f0a0D66;

  /**
   * The today_ set has the same seven-field shape as one_month_ and one_week_, at 0x0D67 to
   * 0x0D6D.
   */
  public static final int today_usage = 0x7f0a0D67;

  public static final int today_usage_energy = 0x7f0a0D68;

  public static final int today_usage_energy_ll = 0x7f0a0D69;

  public static final int today_usage_ll = 0x7f0a0D6A;

  public static final int today_usage_time = 0x7f0a0D6B;

  public static final int today_usage_time_ll = 0x7f0a0D6C;

  public static final int today_vertical_divider = 0x7f0a0D6D;

  /**
   * toggle is 0x0D6E (offset 3438). The next literal skips one value.
   */
  public static final int toggle = 0x7f0a0D6E;


  /**
   * 0x0D6F, skipped between toggle and toolbar_arrow, is toolbar: the static block assigns
   * 2131365231, which is 3439 (0xD6F) above the base. "toggle" sorts before "toolbar", which sorts
   * before "toolbar_arrow".
   */
  public static final int toolbar_arrow = 0x7f0a0D70;

  public static final int toolbar_barrier = 0x7f0a0D71;

  public static final int toolbar_layout = 0x7f0a0D72;

  public static final int toolbar_title = 0x7f0a0D73;

  /**
   * top, topPanel and top_text_tip follow prefix, uppercase, underscore.
   */
  public static final int top = 0x7f0a0D74;

  public static final int topPanel = 0x7f0a0D75;

  public static final int top_text_tip = 0x7f0a0D76;

  /**
   * The total_bandwidth_ fields take five values from 0x0D77. total_flow_ follows because 'f' is
   * above 'b'.
   */
  public static final int total_bandwidth_manually = 0x7f0a0D77;

  public static final int total_bandwidth_set_tv = 0x7f0a0D78;

  public static final int total_bandwidth_speed_test = 0x7f0a0D79;

  public static final int total_bandwidth_tip_tv = 0x7f0a0D7A;

  public static final int total_bandwidth_tv = 0x7f0a0D7B;

  public static final int total_flow_divider = 0x7f0a0D7C;

  public static final int total_flow_next_tv = 0x7f0a0D7D;

  public static final int total_flow_tv = 0x7f0a0D7E;

  /**
   * touch and touch_outside follow the prefix rule.
   */
  public static final int touch = 0x7f0a0D7F;

  public static final int touch_outside = 0x7f0a0D80;

  /**
   * tp_ddns_domain_name_et and tp_domain_ll precede tpblurwindow_ names because '_' sorts below
   * 'b'.
   */
  public static final int tp_ddns_domain_name_et = 0x7f0a0D81;

  public static final int tp_domain_ll = 0x7f0a0D82;

  public static final int tpblurwindow_blur_bg = 0x7f0a0D83;

  public static final int tpblurwindow_blur_view = 0x7f0a0D84;

  /**
   * The transition names run 0x0D85 to 0x0D8B. transitionToEnd and transitionToStart come before
   * transition_ because uppercase letters sort below '_'.
   */
  public static final int transitionToEnd = 0x7f0a0D85;

  public static final int transitionToStart = 0x7f0a0D86;

  public static final int transition_current_scene = 0x7f0a0D87;

  public static final int transition_layout_save = 0x7f0a0D88;

  public static final int transition_position = 0x7f0a0D89;

  public static final int transition_scene_layoutid_cache = 0x7f0a0D8A;

  public static final int transition_transform = 0x7f0a0D8B;

  public static final int triangle = 0x7f0a0D8C;

  public static final int tuesday = 0x7f0a0D8D;

  /**
   * The tv_ fields start at 0x0D8E and continue past the blank finals below into the decimal
   * values.
   */
  public static final int tv_add_more = 0x7f0a0D8E;

  public static final int tv_add_website_text = 0x7f0a0D8F;

  public static final int tv_alexa_tip = 0x7f0a0D90;

  public static final int tv_automation = 0x7f0a0D91;

  public static final int tv_avs_tip = 0x7f0a0D92;

  public static final int tv_bottom = 0x7f0a0D93;

  public static final int tv_bottom_link = 0x7f0a0D94;

  /**
   * tv_bottom_link1 and tv_bottom_link2 follow tv_bottom_link by the prefix rule.
   */
  public static final int tv_bottom_link1 = 0x7f0a0D95;

  public static final int tv_bottom_link2 = 0x7f0a0D96;

  public static final int tv_bottom_tip = 0x7f0a0D97;

  public static final int tv_cancel = 0x7f0a0D98;

  public static final int tv_contact_us = 0x7f0a0D99;

  public static final int tv_content = 0x7f0a0D9A;

  public static final int tv_count = 0x7f0a0D9B;

  public static final int tv_custom_content = 0x7f0a0D9C;

  public static final int tv_custom_time = 0x7f0a0D9D;

  public static final int tv_custom_title = 0x7f0a0D9E;

  public static final int tv_date = 0x7f0a0D9F;

  public static final int tv_detail_tips = 0x7f0a0DA0;

  public static final int tv_detail_title = 0x7f0a0DA1;

  public static final int tv_device = 0x7f0a0DA2;

  public static final int tv_device_place = 0x7f0a0DA3;

  public static final int tv_dialog_back = 0x7f0a0DA4;

  public static final int tv_dialog_menu = 0x7f0a0DA5;

  public static final int tv_dialog_title = 0x7f0a0DA6;

  public static final int tv_done = 0x7f0a0DA7;

  public static final int tv_down = 0x7f0a0DA8;

  public static final int tv_download = 0x7f0a0DA9;

  public static final int tv_downloading_title = 0x7f0a0DAA;

  /**
   * tv_ds_lite, tv_ds_lite_node and tv_ds_lite_note hold three consecutive values; "node" sorts
   * below "note".
   */
  public static final int tv_ds_lite = 0x7f0a0DAB;

  public static final int tv_ds_lite_node = 0x7f0a0DAC;

  public static final int tv_ds_lite_note = 0x7f0a0DAD;

  public static final int tv_duration = 0x7f0a0DAE;

  public static final int tv_dynamic_ip = 0x7f0a0DAF;

  public static final int tv_electric = 0x7f0a0DB0;

  public static final int tv_enable = 0x7f0a0DB1;

  public static final int tv_ethernet_cable = 0x7f0a0DB2;

  public static final int tv_floor = 0x7f0a0DB3;

  public static final int tv_from_type_tips = 0x7f0a0DB4;

  public static final int tv_function = 0x7f0a0DB5;

  public static final int tv_head = 0x7f0a0DB6;

  public static final int tv_hnat = 0x7f0a0DB7;

  public static final int tv_home_care_guide = 0x7f0a0DB8;

  public static final int tv_home_care_guide_tip = 0x7f0a0DB9;

  public static final int tv_info_tip = 0x7f0a0DBA;

  public static final int tv_install = 0x7f0a0DBB;

  public static final int tv_ipoa = 0x7f0a0DBC;

  public static final int tv_ipv4_title = 0x7f0a0DBD;

  public static final int tv_l2tp = 0x7f0a0DBE;

  /**
   * tv_l2tp_second_dynamic_ip and tv_l2tp_second_static_ip follow tv_l2tp; 'd' sorts below 's'.
   */
  public static final int tv_l2tp_second_dynamic_ip = 0x7f0a0DBF;

  public static final int tv_l2tp_second_static_ip = 0x7f0a0DC0;

  public static final int tv_layout = 0x7f0a0DC1;

  public static final int tv_logout = 0x7f0a0DC2;

  public static final int tv_mac = 0x7f0a0DC3;

  /**
   * tv_manual_time is 0x7f0a0DC4, offset 3524, decimal 2131365316.
   */
  public static final int tv_manual_time = 0x7f0a0DC4;
    /**
     * These eight fields have no initializer, so each is a blank final that the static block at
     * the end must assign exactly once. The compiler rejects the class if any stays unassigned or
     * is assigned twice. Because they are set in a block rather than at declaration, they are not
     * constant variables: they cannot serve as switch case labels, and code reading them gets the
     * value when the class initializes instead of having it copied in at compile time.
     */
    public static final int bandwidth_save_tv;
    /**
     * Declaration position does not set the value. edit_downstream_bandwidth gets 2131363092, the
     * hole between edit_device_name and edit_ds_lite_name.
     */
    public static final int edit_downstream_bandwidth;
    /**
     * edit_upstream_bandwidth gets 2131363123, the hole between edit_text and edit_yard.
     */
    public static final int edit_upstream_bandwidth;
    /**
     * ll_content gets 2131363786, between ll_bottom_button and ll_custom.
     */
    public static final int ll_content;
    /**
     * ll_empty gets 2131363793, between ll_duration and ll_home_care_title.
     */
    public static final int ll_empty;
    /**
     * ll_loading gets 2131363800, between ll_l2tp_static_ip and ll_model_power.
     */
    public static final int ll_loading;
    /**
     * progressbar gets 2131364503, between progress_horizontal and protected_days.
     */
    public static final int progressbar;
    /**
     * toolbar gets 2131365231, which is 0x7f0a0D6F, between toggle and toolbar_arrow.
     */
    public static final int toolbar;
    /**
     * tv_message resumes the sequence after tv_manual_time (0x7f0a0DC4, 2131365316) in decimal.
     * The eight blank finals declared between them take no part in that count.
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
    /**
     * tv_ntp_server_one and tv_ntp_server_two hold consecutive values; "one" sorts below "two".
     */
    public static final int tv_ntp_server_one = 2131365328;
    public static final int tv_ntp_server_two = 2131365329;
    public static final int tv_ok = 2131365330;
    public static final int tv_password_tip = 2131365331;
    public static final int tv_ping = 2131365332;
    public static final int tv_pppoa = 2131365333;
    public static final int tv_pppoe = 2131365334;
    public static final int tv_pptp = 2131365335;
    /**
     * tv_pptp_second_dynamic_ip and tv_pptp_second_static_ip mirror the l2tp pair, at 2131365336
     * and 2131365337.
     */
    public static final int tv_pptp_second_dynamic_ip = 2131365336;
    public static final int tv_pptp_second_static_ip = 2131365337;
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
    /**
     * tv_tip2_far sits between tv_tip2 and tv_tip3 by the prefix rule. The word-suffixed tv_tip_
     * names follow every numbered one because digits sort below '_'.
     */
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
     * tv_week1 through tv_week7 take seven consecutive values from 2131365385. Single digits keep
     * numeric and text order the same here.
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
    /**
     * type_get_from_internet and type_set_manual hold 2131365394 and 2131365395; 'g' sorts below
     * 's'.
     */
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
    /**
     * The update_ fields run eighteen values from 2131365404. update_bottom_ll precedes
     * update_bottom_rl because 'l' is below 'r'.
     */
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
    /**
     * The upload_ fields take four values from 2131365423: icon, text, unit, value.
     */
    public static final int upload_icon = 2131365423;
    public static final int upload_text = 2131365424;
    public static final int upload_unit = 2131365425;
    public static final int upload_value = 2131365426;
    public static final int usage_alert_tips_tv = 2131365427;
    public static final int usage_line = 2131365428;
    /**
     * useLogo precedes use_default_wireless_tv, which precedes user_experience_sw: uppercase 'L'
     * sorts below '_', which sorts below 'r'.
     */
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
    /**
     * The vci_read_ fields take three values from 2131365440, with the same divider, title, tv
     * shape as vpi_read_ later on.
     */
    public static final int vci_read_divider = 2131365440;
    public static final int vci_read_title = 2131365441;
    public static final int vci_read_tv = 2131365442;
    /**
     * The verify_email_ fields take three values from 2131365443, ordered activated,
     * resend_pannel, resend_tv.
     */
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
     * view, view2, view3 and the view_ names follow prefix, digits, underscore.
     */
    public static final int view = 2131365452;
    public static final int view2 = 2131365453;
    public static final int view3 = 2131365454;
    /**
     * view_expandable_contentLayout precedes view_expandable_headerlayout because 'c' is below
     * 'h'; the capital 'L' never comes into the comparison.
     */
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
    /**
     * viewpager follows every view_ name because 'p' is above '_'. view_pager (2131365464) is a
     * separate field three values earlier.
     */
    public static final int viewpager = 2131365467;
    public static final int visible = 2131365468;
    public static final int visible_removing_fragment_view_tag = 2131365469;
    /**
     * The vlan_ fields begin at 2131365470. vlan_checkbox_802_tag_v2 and _v3 are distinct
     * constants one apart.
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
     * The vlan_port_index_ fields form three sets of four (divider, rl, title, tv) for indexes 0,
     * 1 and 2, from 2131365481 to 2131365492.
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
    /**
     * The vpi_read_ fields take three values from 2131365498. vpi_vci_group and vpi_vci_read_group
     * follow because 'v' is above 'r'.
     */
    public static final int vpi_read_divider = 2131365498;
    public static final int vpi_read_title = 2131365499;
    public static final int vpi_read_tv = 2131365500;
    public static final int vpi_vci_group = 2131365501;
    public static final int vpi_vci_read_group = 2131365502;
    public static final int vs_content = 2131365503;
    /**
     * The wait_ fields take three values from 2131365504: progressbar, text, time.
     */
    public static final int wait_progressbar = 2131365504;
    public static final int wait_text = 2131365505;
    public static final int wait_time = 2131365506;
    /**
     * The wan_ fields run from 2131365507 to 2131365515. wan_ip_bind_ names follow
     * wan_info_card_view because 'p' is above 'n'.
     */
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
    /**
     * web_, website_, websites_ and webview names follow spelling: "web_" sorts below "webs",
     * which sorts below "webv".
     */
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
    /**
     * The weekday_ and weekend_ sets have eight fields each with matching suffixes, 2131365532 to
     * 2131365539 and 2131365540 to 2131365547. weekday_bed_time_ names precede
     * weekday_bedtime_layout because '_' is below 't'.
     */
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
    /**
     * The wheel_date_picker_ fields pair each unit with a _tv partner one above it, ordered day,
     * month, year.
     */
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
    /**
     * wifi_iv and the wifi_network_ fields take three values from 2131365563.
     */
    public static final int wifi_iv = 2131365563;
    public static final int wifi_network_divide = 2131365564;
    public static final int wifi_network_ll = 2131365565;
    /**
     * The wireless_ names run from 2131365566 to 2131365684. The 2_4, 5_1 and 5_2 sets come first
     * because digits sort below letters.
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
    /**
     * wireless_encryption_none, _rv and _tv precede the wpa names by spelling. wpa2 precedes
     * wpa2_wpa by the prefix rule, and wpa3 precedes wpa3_wpa2.
     */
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
     * wireless_hide_ssid_sw and wireless_hide_ssid_switch are two separate constants one apart;
     * "sw" is a prefix of "switch".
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
    /**
     * The wireless_info_ fields run from 2131365636 to 2131365654. The numbered ssid names lead
     * them because digits sort below letters.
     */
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
    /**
     * wireless_password precedes the numbered wireless_password_ fields, which precede
     * wireless_password_et because digits sort below 'e'.
     */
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
    /**
     * The wireless_wpa3_ fields, panel, sw, tip and title, hold the last four wireless_ values, up
     * to 2131365684.
     */
    public static final int wireless_wpa3_panel = 2131365681;
    public static final int wireless_wpa3_sw = 2131365682;
    public static final int wireless_wpa3_tip = 2131365683;
    public static final int wireless_wpa3_title = 2131365684;
    /**
     * withText precedes withinBounds because 'T' (0x54) is below 'i' (0x69).
     */
    public static final int withText = 2131365685;
    public static final int withinBounds = 2131365686;
    /**
     * The workday_edit_ day checkboxes follow spelling, so friday comes first and
     * workday_edit_tips sits between thursday and tuesday.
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
    /**
     * The working_mode_ fields take eight values from 2131365697, ending with working_mode_list.
     */
    public static final int working_mode_item_backup_ll = 2131365697;
    public static final int working_mode_item_backup_mode = 2131365698;
    public static final int working_mode_item_backup_status = 2131365699;
    public static final int working_mode_item_illustration = 2131365700;
    public static final int working_mode_item_radio = 2131365701;
    public static final int working_mode_item_tip = 2131365702;
    public static final int working_mode_item_title = 2131365703;
    public static final int working_mode_list = 2131365704;
    /**
     * The wps_ fields take seven values from 2131365705, ordered by the word after wps_.
     */
    public static final int wps_has_not_support = 2131365705;
    public static final int wps_list = 2131365706;
    public static final int wps_loading = 2131365707;
    public static final int wps_main_containtor = 2131365708;
    public static final int wps_not_empty = 2131365709;
    public static final int wps_progress = 2131365710;
    public static final int wps_unavailable = 2131365711;
    /**
     * wrap, wrap_content and wrap_reverse follow the prefix rule at three consecutive values.
     */
    public static final int wrap = 2131365712;
    public static final int wrap_content = 2131365713;
    public static final int wrap_reverse = 2131365714;
    public static final int wv = 2131365715;
    /**
     * The xdsl_mode_ fields take five values from 2131365716. xdsl_mode_group precedes the read
     * names because 'g' is below 'r'.
     */
    public static final int xdsl_mode_group = 2131365716;
    public static final int xdsl_mode_read_divider = 2131365717;
    public static final int xdsl_mode_read_group = 2131365718;
    public static final int xdsl_mode_read_title = 2131365719;
    public static final int xdsl_mode_read_tv = 2131365720;
    /**
     * The xrefreshview_ fields take ten values from 2131365721. The footer_ names precede header_
     * names because 'f' is below 'h'.
     */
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
     * zero_corner_chip is the largest literal, 2131365731, which is 3939 (0xF63) above the base.
     * That leaves 2147483647 − 2131365731 = 16117916 below Java's int maximum, so these decimal
     * literals fit in int without an L suffix and stay positive.
     */
    public static final int zero_corner_chip = 2131365731;

    static {
        // The static block runs once, when the class initializes. Because it is the last static
        // code in the class, it runs after every field initializer above. bandwidth_save_tv gets
        // offset 569 (0x239), which lies in the range 389 to 846 left open around the R.id
        // stretch.
        bandwidth_save_tv = 2131362361;
        // 2131363092 is offset 1300 (0x514), the single value skipped between edit_device_name and
        // edit_ds_lite_name.
        edit_downstream_bandwidth = 2131363092;
        // 2131363123 is offset 1331 (0x533), the value skipped between edit_text and edit_yard.
        edit_upstream_bandwidth = 2131363123;
        // 2131363786 is offset 1994 (0x7CA), the value skipped between ll_bottom_button and
        // ll_custom.
        ll_content = 2131363786;
        // 2131363793 is offset 2001 (0x7D1), the value skipped between ll_duration and
        // ll_home_care_title.
        ll_empty = 2131363793;
        // 2131363800 is offset 2008 (0x7D8), the value skipped between ll_l2tp_static_ip and
        // ll_model_power.
        ll_loading = 2131363800;
        // 2131364503 is offset 2711 (0xA97), the value skipped between progress_horizontal and
        // protected_days.
        progressbar = 2131364503;
        // 2131365231 is offset 3439 (0xD6F), the value skipped between toggle at 0x0D6E and
        // toolbar_arrow at 0x0D70. With these eight filled, the literal and static values cover
        // every offset from 0 to 3939 outside 389 to 846.
        toolbar = 2131365231;
    }
}
