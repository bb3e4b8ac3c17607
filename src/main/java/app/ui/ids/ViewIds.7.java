package app.ui.ids;

// View resource id constants.
public final class ViewIds {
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
    public static final int position = 2131364422;
    /**
     * Mixed-case names such as postLayout sit in the same sequence as the underscore names. Case
     * is part of the name, so postLayout and a lower-case spelling would be different fields.
     */
    public static final int postLayout = 2131364423;
    /**
     * The pppoe ids come in pairs such as pppoe_password and pppoe_password_edt, or pppoe_username
     * and pppoe_username_edt. Each member of a pair has its own value, so choosing the wrong
     * suffix reaches a different view.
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
    /**
     * Values follow the spelling of the names, not the step order. step_one is 2131364439,
     * step_three is 2131364440 and step_two is 2131364441, so adding one to step_one gives
     * step_three. Pick each step by its name and never by an offset from another step.
     */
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
    public static final int pppoe_username_postfix = 2131364454;
    public static final int pppoe_username_prefix = 2131364455;
    public static final int pppoe_username_title_tv = 2131364456;
    public static final int pppoe_username_tv = 2131364457;
    public static final int pppoe_vs = 2131364458;
    /**
     * The same rule holds here. always is 2131364459, four is 2131364460, one is 2131364461 and
     * two is 2131364462, so "one" is neither the lowest value of the group nor the start of a run.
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
     * The profile_* ids pair each field with _edt, _title or _ll variants, for example profile_apn
     * 2131364477, profile_apn_edt 2131364478 and profile_apn_title 2131364479. Each variant is its
     * own id.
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
    public static final int progress = 2131364499;
    public static final int progressPointWheel = 2131364500;
    public static final int progress_circular = 2131364501;
    public static final int progress_horizontal = 2131364502;
    public static final int progressbar;
    public static final int protected_days = 2131364504;
    public static final int protected_title = 2131364505;
    public static final int protection_tip_tv = 2131364506;
    public static final int protocol_name = 2131364507;
    public static final int protocol_title = 2131364508;
    public static final int pullDownFromTop = 2131364509;
    public static final int pullFromEnd = 2131364510;
    public static final int pullFromStart = 2131364511;
    public static final int pullUpFromBottom = 2131364512;
    public static final int pull_to_refresh_image = 2131364513;
    public static final int pull_to_refresh_progress = 2131364514;
    public static final int pull_to_refresh_sub_text = 2131364515;
    public static final int pull_to_refresh_text = 2131364516;
    public static final int pull_to_refresh_wheel = 2131364517;
    public static final int push_notification_item_divider = 2131364518;
    public static final int push_notification_item_hint_tv = 2131364519;
    public static final int push_notification_item_radio = 2131364520;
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
    /**
     * Each qos image id and its _press partner sit next to each other but are separate ids. For
     * example, qos_fair_image is 2131364531 and qos_fair_image_press is 2131364532, so each is
     * looked up on its own.
     */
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
    public static final int qsc_m5 = 2131364575;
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
     * rect (2131364614), rectangle (2131364615) and rectangles (2131364616) are distinct values.
     * The same goes for round and rounded further down.
     */
    public static final int rect = 2131364614;
    public static final int rectangle = 2131364615;
    public static final int rectangles = 2131364616;
    public static final int recycle_client_owner = 2131364617;
    /**
     * recycle_view (2131364618), recycler (2131364619), recycleview (2131364622) and the nearby
     * recycler_ap and recycler_re are all separate ids. A view tagged with one of them is not
     * found under any of the others.
     */
    public static final int recycle_view = 2131364618;
    public static final int recycler = 2131364619;
    public static final int recycler_ap = 2131364620;
    public static final int recycler_re = 2131364621;
    public static final int recycleview = 2131364622;
    public static final int refresh = 2131364623;
    public static final int refresh_layout = 2131364624;
    /**
     * The capital letters in these two names are part of the identifier. refreshablebutton_Button
     * is 2131364625 and refreshablebutton_TPCircleProgressBar is 2131364626.
     */
    public static final int refreshablebutton_Button = 2131364625;
    public static final int refreshablebutton_TPCircleProgressBar = 2131364626;
    public static final int refreshview_footer_content = 2131364627;
    public static final int refreshview_footer_progressbar = 2131364628;
    public static final int refreshview_footer_textview = 2131364629;
    public static final int refreshview_header_arrow = 2131364630;
    public static final int refreshview_header_hint_textview = 2131364631;
    public static final int refreshview_header_ok = 2131364632;
    public static final int refreshview_header_progressbar = 2131364633;
    public static final int refreshview_header_text = 2131364634;
    public static final int refreshview_loading_tv = 2131364635;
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
    public static final int restart = 2131364661;
    public static final int reverse = 2131364662;
    public static final int reverseSawtooth = 2131364663;
    public static final int reward_time_tv = 2131364664;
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
    public static final int rl_page_one = 2131364687;
    public static final int rl_page_one_close = 2131364688;
    public static final int rl_page_one_far = 2131364689;
    public static final int rl_short_cut_empty = 2131364690;
    public static final int rl_version = 2131364691;
    /**
     * root, root_card_view, root_constraint_layout and root_view each carry their own value, from
     * 2131364692 to 2131364695. Similar names here never mean a shared id.
     */
    public static final int root = 2131364692;
    public static final int root_card_view = 2131364693;
    public static final int root_constraint_layout = 2131364694;
    public static final int root_view = 2131364695;
    public static final int rotate = 2131364696;
    public static final int round = 2131364697;
    public static final int rounded = 2131364698;
    public static final int router_setting = 2131364699;
    public static final int router_setting_title = 2131364700;
    public static final int row = 2131364701;
    public static final int row_index_key = 2131364702;
    /**
     * row (2131364701), row_index_key (2131364702) and row_reverse (2131364703) are three separate
     * ids, even though the names overlap.
     */
    public static final int row_reverse = 2131364703;
    public static final int rv_devices_detail = 2131364704;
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
    public static final int scale = 2131364721;
    public static final int screen = 2131364722;
    public static final int scroll = 2131364723;
    public static final int scrollIndicatorDown = 2131364724;
    public static final int scrollIndicatorUp = 2131364725;
    /**
     * scrollView (2131364726), scroll_view (2131364729) and scrollview (2131364731) are three
     * different ids, not three spellings of one. Code that looks up one of them will not reach a
     * view tagged with another.
     */
    public static final int scrollView = 2131364726;
    public static final int scroll_chart_view = 2131364727;
    public static final int scroll_place = 2131364728;
    public static final int scroll_view = 2131364729;
    public static final int scrollable = 2131364730;
    public static final int scrollview = 2131364731;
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
     * The double underscore is part of this name. A reference spelled with a single underscore
     * matches no field in this class.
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
     * These three do run in digit order: serial_number1 is 2131364833, serial_number2 is
     * 2131364834 and serial_number3 is 2131364835. Don't assume the same of word-numbered groups
     * such as the pppoe_error_step and ppw_tv ids.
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
    public static final int setting = 2131364845;
    public static final int setting_item_list = 2131364846;
    public static final int setup_hue_title = 2131364847;
    public static final int short_cut_alexa_card = 2131364848;
    public static final int short_cut_alexa_recycle = 2131364849;
    public static final int short_cut_empty = 2131364850;
    public static final int short_cut_history_card = 2131364851;
    public static final int short_cut_normal_card = 2131364852;
    public static final int short_cut_normal_recycle = 2131364853;
    public static final int short_cut_not_empty = 2131364854;
    public static final int shortcut = 2131364855;
    /**
     * This is the largest value in the class, 2131364856. That leaves 2147483647 - 2131364856 =
     * 16118791 below Integer.MAX_VALUE, so every value here is a positive int.
     */
    public static final int shortcut_auto_tablayout = 2131364856;
}
