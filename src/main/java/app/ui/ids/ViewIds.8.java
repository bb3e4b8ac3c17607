package app.ui.ids;

// View and resource ID constants.
public final class ViewIds {
  /**
   * Every constant shares the upper 16 bits 0x7f0a. The low 16 bits rise by exactly one per
   * declaration in file order, from 0x0BF9 here to 0x0DC4 at the last entry. The top byte 0x7f
   * leaves the sign bit clear, so every value is a positive int: this first one is 0x7f0a0BF9 =
   * 2,131,364,857.
   */
  public static final int shortcut_auto_viewPager = 0x7f0a0BF9;

  /**
   * These are public static final ints with constant initializers, so javac copies each literal
   * into every class that reads it. A changed value reaches a caller only after that caller is
   * recompiled. Adding a name in its sorted place while keeping the run gapless would renumber
   * every later entry, so every user of any later constant would need recompiling.
   */
  public static final int shortcut_line = 0x7f0a0BFA;

  /**
   * Names are ordered by raw character code, not case-insensitively and not in natural-number
   * order. Uppercase (0x41–0x5A) sorts before '_' (0x5F), which sorts before lowercase
   * (0x61–0x7A). That is why showCustom, showHome and showTitle come before show_me_how_tv.
   */
  public static final int showCustom = 0x7f0a0BFB;

  /**
   * Each value appears once, so any set of these can serve as case labels in one switch. Java
   * rejects duplicate case labels at compile time, so two equal constants would fail to compile
   * the first switch that names both.
   */
  public static final int showHome = 0x7f0a0BFC;

  public static final int showTitle = 0x7f0a0BFD;

  public static final int show_me_how_tv = 0x7f0a0BFE;

  /**
   * side_menu_network_cl is 0x0BFF and the next entry is 0x0C00. The count carries into the upper
   * byte of the low half instead of wrapping, so the low 16 bits stay one contiguous ascending
   * range.
   */
  public static final int side_menu_network_cl = 0x7f0a0BFF;

  public static final int side_menu_network_name_tv = 0x7f0a0C00;

  public static final int side_menu_network_switch_iv = 0x7f0a0C01;

  public static final int side_menu_network_user_role_tv = 0x7f0a0C02;

  public static final int side_menu_user_tag_tv = 0x7f0a0C03;

  public static final int side_menu_username_tv = 0x7f0a0C04;

  public static final int sign_up = 0x7f0a0C05;

  public static final int sign_up_container = 0x7f0a0C06;

  public static final int sign_up_email_et = 0x7f0a0C07;

  public static final int sign_up_password_confirm_et = 0x7f0a0C08;

  public static final int sign_up_password_et = 0x7f0a0C09;

  public static final int sign_up_title_tv = 0x7f0a0C0A;

  public static final int sign_up_tv = 0x7f0a0C0B;

  public static final int signal_source_divider = 0x7f0a0C0C;

  public static final int signal_source_enable_switch = 0x7f0a0C0D;

  public static final int signal_source_enable_tv = 0x7f0a0C0E;

  public static final int signal_source_prefer_title = 0x7f0a0C0F;

  public static final int signal_source_tip_tv = 0x7f0a0C10;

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

  public static final int simpleRipple = 0x7f0a0C1C;

  public static final int sin = 0x7f0a0C1D;

  public static final int skipCollapsed = 0x7f0a0C1E;

  public static final int skip_tv = 0x7f0a0C1F;

  public static final int slide = 0x7f0a0C20;

  public static final int slide_time_picker_view = 0x7f0a0C21;

  public static final int smallLabel = 0x7f0a0C22;

  public static final int smart_connect_ll = 0x7f0a0C23;

  public static final int smart_connect_mc = 0x7f0a0C24;

  public static final int smart_device_content = 0x7f0a0C25;

  public static final int smart_device_date = 0x7f0a0C26;

  public static final int smart_device_error_text = 0x7f0a0C27;

  public static final int smart_device_icon = 0x7f0a0C28;

  public static final int smart_device_name = 0x7f0a0C29;

  public static final int smart_device_name_view_more = 0x7f0a0C2A;

  public static final int smart_dhcp_switch_divider = 0x7f0a0C2B;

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
   * A name that is a prefix of another sorts first: snap (0x0C3F) comes before snapMargins
   * (0x0C40).
   */
  public static final int snap = 0x7f0a0C3F;

  public static final int snapMargins = 0x7f0a0C40;

  public static final int software = 0x7f0a0C41;

  public static final int sp_earth_ripple_bg = 0x7f0a0C42;

  public static final int sp_m5_ripple_bg = 0x7f0a0C43;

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

  public static final int speedtest_history_empty_tv = 0x7f0a0C67;

  public static final int speedtest_mode_tv = 0x7f0a0C68;

  public static final int speedtest_window_bg = 0x7f0a0C69;

  public static final int speedtest_window_container = 0x7f0a0C6A;

  public static final int speedtest_window_view = 0x7f0a0C6B;

  public static final int spline = 0x7f0a0C6C;

  public static final int split_action_bar = 0x7f0a0C6D;

  public static final int spotify_introduce_content_tv = 0x7f0a0C6E;

  public static final int spotify_introduce_tv = 0x7f0a0C6F;

  public static final int spotify_learn_more_tv = 0x7f0a0C70;

  public static final int spotify_logo = 0x7f0a0C71;

  public static final int spotify_open_app_btn = 0x7f0a0C72;

  public static final int spread = 0x7f0a0C73;

  public static final int spread_inside = 0x7f0a0C74;

  public static final int square = 0x7f0a0C75;

  public static final int sra_enable_switch = 0x7f0a0C76;

  public static final int sra_enable_tv = 0x7f0a0C77;

  public static final int src_atop = 0x7f0a0C78;

  public static final int src_in = 0x7f0a0C79;

  public static final int src_over = 0x7f0a0C7A;

  public static final int standard = 0x7f0a0C7B;

  public static final int start = 0x7f0a0C7C;

  public static final int startHorizontal = 0x7f0a0C7D;

  public static final int startToEnd = 0x7f0a0C7E;

  public static final int startVertical = 0x7f0a0C7F;

  public static final int start_speedtest_bt = 0x7f0a0C80;

  public static final int start_speedtest_rv = 0x7f0a0C81;

  public static final int start_up_bg_1_iv = 0x7f0a0C82;

  public static final int start_up_bg_2_iv = 0x7f0a0C83;

  public static final int start_up_bg_3_iv = 0x7f0a0C84;

  public static final int start_up_device_iv = 0x7f0a0C85;

  public static final int start_up_gradient_iv = 0x7f0a0C86;

  public static final int start_up_loading = 0x7f0a0C87;

  public static final int start_up_tip_tv = 0x7f0a0C88;

  public static final int start_up_title_tv = 0x7f0a0C89;

  /**
   * staticLayout and staticPostLayout come before static_error_hint because uppercase 'L' and 'P'
   * sort below '_'. The staticip_ entries come after static_ip_vs because 'i' (0x69) sorts above
   * '_'.
   */
  public static final int staticLayout = 0x7f0a0C8A;

  public static final int staticPostLayout = 0x7f0a0C8B;

  public static final int static_error_hint = 0x7f0a0C8C;

  public static final int static_error_step_one = 0x7f0a0C8D;

  public static final int static_error_step_two = 0x7f0a0C8E;

  public static final int static_ip_vs = 0x7f0a0C8F;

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

  public static final int status_bar_latest_event_content = 0x7f0a0C9B;

  public static final int status_comment = 0x7f0a0C9C;

  public static final int status_message = 0x7f0a0C9D;

  public static final int status_message_list = 0x7f0a0C9E;

  public static final int status_title = 0x7f0a0C9F;

  public static final int step1_detail = 0x7f0a0CA0;

  public static final int step1_ill = 0x7f0a0CA1;

  public static final int step1_title = 0x7f0a0CA2;

  public static final int step2_detail = 0x7f0a0CA3;

  public static final int step2_ill = 0x7f0a0CA4;

  public static final int step2_title = 0x7f0a0CA5;

  public static final int step3_detail = 0x7f0a0CA6;

  public static final int step3_ill = 0x7f0a0CA7;

  public static final int step3_title = 0x7f0a0CA8;

  public static final int stop = 0x7f0a0CA9;

  public static final int stop_scan = 0x7f0a0CAA;

  public static final int straight = 0x7f0a0CAB;

  public static final int strength_left = 0x7f0a0CAC;

  public static final int strength_middle = 0x7f0a0CAD;

  public static final int strength_right = 0x7f0a0CAE;

  public static final int stretch = 0x7f0a0CAF;

  public static final int strokeRipple = 0x7f0a0CB0;

  public static final int stub_ap_changed = 0x7f0a0CB1;

  public static final int stub_list_empty = 0x7f0a0CB2;

  public static final int stub_list_loading = 0x7f0a0CB3;

  public static final int stub_list_normal = 0x7f0a0CB4;

  public static final int stub_list_offline = 0x7f0a0CB5;

  public static final int stub_reservation_detail = 0x7f0a0CB6;

  public static final int stub_reservation_detail_full_ip = 0x7f0a0CB7;

  public static final int sub_content = 0x7f0a0CB8;

  public static final int subline_view = 0x7f0a0CB9;

  public static final int submenuarrow = 0x7f0a0CBA;

  public static final int submit_area = 0x7f0a0CBB;

  public static final int subnet_mask = 0x7f0a0CBC;

  public static final int subnet_mask_ll = 0x7f0a0CBD;

  public static final int subpage_common_detail_root_view = 0x7f0a0CBE;

  public static final int subscribe_enable_btn = 0x7f0a0CBF;

  public static final int sunday = 0x7f0a0CC0;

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

  public static final int switch_network_checked = 0x7f0a0CD2;

  public static final int switch_network_divider = 0x7f0a0CD3;

  public static final int switch_network_iv = 0x7f0a0CD4;

  public static final int switch_network_name = 0x7f0a0CD5;

  public static final int sysre_update = 0x7f0a0CD6;

  public static final int system_firmware_update = 0x7f0a0CD7;

  public static final int system_main_reboot_btn = 0x7f0a0CD8;

  public static final int system_main_reset_btn = 0x7f0a0CD9;

  public static final int system_manage_password = 0x7f0a0CDA;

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

  public static final int system_timezone_rl = 0x7f0a0CE9;

  public static final int system_timezone_title = 0x7f0a0CEA;

  public static final int system_timezone_tv = 0x7f0a0CEB;

  /**
   * Per-character order puts systemirmware_update after every system_ entry, since '_' (0x5F) is
   * lower than 'i' (0x69). The same rule puts sysre_update before them ('r' before 't') and
   * sysytem_time_set_arrow_iv after them ('y' after 't').
   */
  public static final int systemirmware_update = 0x7f0a0CEC;

  public static final int sysytem_time_set_arrow_iv = 0x7f0a0CED;

  /**
   * tabMode comes before tab_home_care because 'M' sorts below '_'.
   */
  public static final int tabMode = 0x7f0a0CEE;

  public static final int tab_home_care = 0x7f0a0CEF;

  public static final int tab_one_title = 0x7f0a0CF0;

  public static final int tab_overview = 0x7f0a0CF1;

  public static final int tab_settings = 0x7f0a0CF2;

  public static final int tab_slider = 0x7f0a0CF3;

  public static final int tab_smart = 0x7f0a0CF4;

  public static final int tab_two_title = 0x7f0a0CF5;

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

  public static final int test_checkbox_android_button_tint = 0x7f0a0D07;

  public static final int test_checkbox_app_button_tint = 0x7f0a0D08;

  public static final int test_radiobutton_android_button_tint = 0x7f0a0D09;

  public static final int test_radiobutton_app_button_tint = 0x7f0a0D0A;

  public static final int text = 0x7f0a0D0B;

  public static final int text1 = 0x7f0a0D0C;

  public static final int text2 = 0x7f0a0D0D;

  public static final int textEnd = 0x7f0a0D0E;

  public static final int textSpacerNoButtons = 0x7f0a0D0F;

  public static final int textSpacerNoTitle = 0x7f0a0D10;

  public static final int textStart = 0x7f0a0D11;

  public static final int textTop = 0x7f0a0D12;

  /**
   * Numeric suffixes sort as text, so textView10 through textView14 fall between textView and
   * textView2. No value is set aside for the absent textView4 or textView8: textView3 is 0x0D1A
   * and textView5 is 0x0D1B. A suffix number therefore says nothing about the value.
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

  /**
   * text_bottom follows textWatcher because 'W' sorts below '_'. Likewise textinput_counter
   * (0x0D28) follows text_title (0x0D27) because '_' sorts below 'i'.
   */
  public static final int text_bottom = 0x7f0a0D20;

  public static final int text_bottom_tip = 0x7f0a0D21;

  public static final int text_input_end_icon = 0x7f0a0D22;

  public static final int text_input_error_icon = 0x7f0a0D23;

  public static final int text_input_start_icon = 0x7f0a0D24;

  public static final int text_layout = 0x7f0a0D25;

  public static final int text_tip = 0x7f0a0D26;

  public static final int text_title = 0x7f0a0D27;

  public static final int textinput_counter = 0x7f0a0D28;

  public static final int textinput_error = 0x7f0a0D29;

  public static final int textinput_helper_text = 0x7f0a0D2A;

  public static final int textinput_placeholder = 0x7f0a0D2B;

  public static final int textinput_prefix_text = 0x7f0a0D2C;

  public static final int textinput_suffix_text = 0x7f0a0D2D;

  public static final int textview_app_agreement = 0x7f0a0D2E;

  public static final int textview_email_subscribe = 0x7f0a0D2F;

  public static final int textview_user_experience = 0x7f0a0D30;

  public static final int thermostat_dial_inner_view = 0x7f0a0D31;

  public static final int thermostat_fan_remainint_time_tv = 0x7f0a0D32;

  public static final int thermostat_start_fan_tv = 0x7f0a0D33;

  public static final int thermostat_stop_fan_tv = 0x7f0a0D34;

  public static final int thursday = 0x7f0a0D35;

  public static final int time = 0x7f0a0D36;

  public static final int time_control_tablayout = 0x7f0a0D37;

  public static final int time_format_loopview = 0x7f0a0D38;

  public static final int time_limits_title = 0x7f0a0D39;

  public static final int time_limits_tv = 0x7f0a0D3A;

  public static final int time_line_end = 0x7f0a0D3B;

  public static final int time_line_point = 0x7f0a0D3C;

  public static final int time_line_start = 0x7f0a0D3D;

  public static final int time_picker_clock_view = 0x7f0a0D3E;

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

  public static final int tip_tv = 0x7f0a0D5F;

  public static final int title = 0x7f0a0D60;

  public static final int titleDividerNoCustom = 0x7f0a0D61;

  public static final int title_app_agreement = 0x7f0a0D62;

  public static final int title_line = 0x7f0a0D63;

  public static final int title_template = 0x7f0a0D64;

  public static final int title_text_view = 0x7f0a0D65;

  public static final int title_tv = 0x7f0a0D66;

  public static final int today_usage = 0x7f0a0D67;

  public static final int today_usage_energy = 0x7f0a0D68;

  public static final int today_usage_energy_ll = 0x7f0a0D69;

  public static final int today_usage_ll = 0x7f0a0D6A;

  public static final int today_usage_time = 0x7f0a0D6B;

  public static final int today_usage_time_ll = 0x7f0a0D6C;

  public static final int today_vertical_divider = 0x7f0a0D6D;

  public static final int toggle = 0x7f0a0D6E;

  public static final int toolbar;

  public static final int toolbar_arrow = 0x7f0a0D70;

  public static final int toolbar_barrier = 0x7f0a0D71;

  public static final int toolbar_layout = 0x7f0a0D72;

  public static final int toolbar_title = 0x7f0a0D73;

  public static final int top = 0x7f0a0D74;

  public static final int topPanel = 0x7f0a0D75;

  public static final int top_text_tip = 0x7f0a0D76;

  public static final int total_bandwidth_manually = 0x7f0a0D77;

  public static final int total_bandwidth_set_tv = 0x7f0a0D78;

  public static final int total_bandwidth_speed_test = 0x7f0a0D79;

  public static final int total_bandwidth_tip_tv = 0x7f0a0D7A;

  public static final int total_bandwidth_tv = 0x7f0a0D7B;

  public static final int total_flow_divider = 0x7f0a0D7C;

  public static final int total_flow_next_tv = 0x7f0a0D7D;

  public static final int total_flow_tv = 0x7f0a0D7E;

  public static final int touch = 0x7f0a0D7F;

  public static final int touch_outside = 0x7f0a0D80;

  public static final int tp_ddns_domain_name_et = 0x7f0a0D81;

  public static final int tp_domain_ll = 0x7f0a0D82;

  public static final int tpblurwindow_blur_bg = 0x7f0a0D83;

  public static final int tpblurwindow_blur_view = 0x7f0a0D84;

  public static final int transitionToEnd = 0x7f0a0D85;

  public static final int transitionToStart = 0x7f0a0D86;

  public static final int transition_current_scene = 0x7f0a0D87;

  public static final int transition_layout_save = 0x7f0a0D88;

  public static final int transition_position = 0x7f0a0D89;

  public static final int transition_scene_layoutid_cache = 0x7f0a0D8A;

  public static final int transition_transform = 0x7f0a0D8B;

  public static final int triangle = 0x7f0a0D8C;

  public static final int tuesday = 0x7f0a0D8D;

  public static final int tv_add_more = 0x7f0a0D8E;

  public static final int tv_add_website_text = 0x7f0a0D8F;

  public static final int tv_alexa_tip = 0x7f0a0D90;

  public static final int tv_automation = 0x7f0a0D91;

  public static final int tv_avs_tip = 0x7f0a0D92;

  public static final int tv_bottom = 0x7f0a0D93;

  public static final int tv_bottom_link = 0x7f0a0D94;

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

  public static final int tv_l2tp_second_dynamic_ip = 0x7f0a0DBF;

  public static final int tv_l2tp_second_static_ip = 0x7f0a0DC0;

  public static final int tv_layout = 0x7f0a0DC1;

  public static final int tv_logout = 0x7f0a0DC2;

  public static final int tv_mac = 0x7f0a0DC3;

  public static final int tv_manual_time = 0x7f0a0DC4;
}
