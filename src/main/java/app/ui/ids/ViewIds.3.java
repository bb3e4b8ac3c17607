package app.ui.ids;

// View resource identifier constants. The rest of the class is in other sections.
public final class ViewIds {

  /**
   * Each value is a compile-time constant, so code that reads it gets the number copied in when it
   * is compiled. Changing a number here has no effect on classes already compiled against the old
   * one until they are recompiled. In those classes, a view looked up by the old number would no
   * longer match.
   */
  public static final int contentPanel = 2131362639;
  public static final int content_iv = 2131362640;
  public static final int content_num_tip_tv = 2131362641;
  public static final int content_tv = 2131362642;
  public static final int content_view_stub = 2131362643;
  /**
   * Because the values are constant expressions, they can serve as case labels in a switch. Two
   * labels in one switch with equal values would not compile, which gives an extra check that the
   * numbers stay distinct.
   */
  public static final int contiguous = 2131362644;
  public static final int coordinator = 2131362645;
  public static final int corner_bg = 2131362646;
  public static final int corner_iv = 2131362647;
  public static final int correction_btn = 2131362648;
  /**
   * These are plain int fields, so nothing ties a number to a view type. Passing one of them where
   * a different kind of identifier is expected still compiles.
   */
  public static final int cos = 2131362649;
  public static final int count_down_circle = 2131362650;
  public static final int count_down_time_tv = 2131362651;
  public static final int count_down_tips_tv = 2131362652;
  public static final int count_down_title_tv = 2131362653;
  public static final int counterclockwise = 2131362654;
  public static final int cpe_profile_isp_update_tv = 2131362655;
  public static final int cpe_profile_item_detail = 2131362656;
  public static final int cpe_profile_item_name = 2131362657;
  public static final int cpe_profile_item_selected = 2131362658;
  public static final int cpe_profile_rv = 2131362659;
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
  public static final int cpn_wan_setup_back_iv = 2131362686;
  public static final int cpn_wan_setup_title_tv = 2131362687;
  /**
   * Short names such as cross, cut and cos are numbered from the same run as the longer
   * screen-specific names, so each still needs a number of its own.
   */
  public static final int cross = 2131362688;
  public static final int current_signal_source_content_tv = 2131362689;
  public static final int current_signal_source_title = 2131362690;
  public static final int current_wireless_content_tv = 2131362691;
  public static final int current_wireless_title = 2131362692;
  public static final int curved = 2131362693;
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
  public static final int cv_from_internet_settings = 2131362710;
  public static final int cv_from_manual_settings = 2131362711;
  public static final int dark = 2131362712;
  public static final int dash_line = 2131362713;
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
  public static final int data = 2131362768;
  /**
   * An uppercase letter sorts before '_', so dataBinding comes before the data_ names and gets the
   * smaller number (2131362769 here, 2131362770 for data_alert_done_tv). The same holds for
   * contentPanel before content_iv and customPanel before custom_download_setting.
   */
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
  public static final int date_picker_actions = 2131362802;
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
  public static final int ddos_prevention_disable_tv = 2131362826;
  public static final int ddos_prevention_times_tv = 2131362827;
  public static final int ddos_prevention_tv = 2131362828;
  public static final int decelerate = 2131362829;
  /**
   * A name that is a prefix of another sorts first. So decelerate (2131362829) comes just before
   * decelerateAndComplete (2131362830).
   */
  public static final int decelerateAndComplete = 2131362830;
  /**
   * '_' sorts before lowercase letters, so deco_device (2131362831) precedes decor_content_parent
   * (2131362833). In the same way, ds_lite_ names precede dsl_ names.
   */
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
  public static final int design_bottom_sheet = 2131362849;
  public static final int design_menu_item_action_area = 2131362850;
  public static final int design_menu_item_action_area_stub = 2131362851;
  public static final int design_menu_item_text = 2131362852;
  public static final int design_navigation_view = 2131362853;
  public static final int detail_client_down_num_tv = 2131362854;
  public static final int detail_client_down_unit_tv = 2131362855;
  public static final int detail_client_upload_num_tv = 2131362856;
  public static final int detail_client_upload_unit_tv = 2131362857;
  public static final int detail_content = 2131362858;
  public static final int detail_title = 2131362859;
  public static final int detection_mode_dual_rb = 2131362860;
  public static final int detection_mode_single_rb = 2131362861;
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
  public static final int devices_item_list = 2131362946;
  public static final int devices_rv = 2131362947;
  public static final int devices_title = 2131362948;
  public static final int devices_tv = 2131362949;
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
  public static final int dlg_block_app = 2131362998;
  public static final int dlg_chose_album = 2131362999;
  /**
   * A worked check of the run: this is the 362nd constant, so its value is 2131362639 + 361 =
   * 2131363000.
   */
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
  public static final int downloadProgress = 2131363016;
  public static final int download_icon = 2131363017;
  public static final int download_text = 2131363018;
  public static final int download_unit = 2131363019;
  public static final int download_value = 2131363020;
  public static final int dragDown = 2131363021;
  public static final int dragEnd = 2131363022;
  public static final int dragLeft = 2131363023;
  public static final int dragRight = 2131363024;
  public static final int dragStart = 2131363025;
  public static final int dragUp = 2131363026;
  public static final int drop_down_container = 2131363027;
  public static final int drop_down_header = 2131363028;
  public static final int dropdown_menu = 2131363029;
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
   * The run is one continuous block. A name placed under a different prefix still takes the next
   * number in name order, not a number chosen by screen or feature.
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
   * This is the last value in the run: 2131363066 - 2131362639 = 427 steps. That gives 428
   * constants, one per line, with no gaps and no repeats. Two names sharing a number would make a
   * lookup by number unable to tell their views apart.
   */
  public static final int dsl_wan_static_ip_ll = 2131363066;

}
