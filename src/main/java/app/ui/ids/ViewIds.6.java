package app.ui.ids;

/**
 * Holds integer identifiers as compile-time constants, one field per name. All 439 values are
 * distinct and form a gap-free run from 0x7f0a0879 to 0x7f0a0a2f (0x0a2f - 0x0879 + 1 = 0x1b7 =
 * 439). Each field is a static final int set from a literal, so javac copies the number into every
 * class that reads it. If a number here changes, any dependent class that is not recompiled keeps
 * the old value.
 */
public final class ViewIds {
    /**
     * Fields are sorted by name using plain character-code comparison. Each value is exactly one
     * above the previous field's value. A new name therefore goes into its sorted slot, and every
     * field after it moves up by one. Values must stay distinct: two fields with the same value
     * cannot both be case labels in one switch, because that does not compile.
     */
    public static final int material_timepicker_container = 0x7f0a0879;
    public static final int material_timepicker_edit_text = 0x7f0a087a;
    public static final int material_timepicker_mode_button = 0x7f0a087b;
    public static final int material_timepicker_ok_button = 0x7f0a087c;
    public static final int material_timepicker_view = 0x7f0a087d;
    public static final int material_value_index = 0x7f0a087e;
    /**
     * Worked step of the run: material_value_index is 0x7f0a087e, so the next name in sorted order
     * gets 0x7f0a087f.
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
    public static final int model = 0x7f0a08c2;
    public static final int model_ll = 0x7f0a08c3;
    public static final int modem = 0x7f0a08c4;
    public static final int modem_page_three = 0x7f0a08c5;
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
    public static final int mtrl_anchor_parent = 0x7f0a08fb;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a08fc;
    public static final int mtrl_calendar_days_of_week = 0x7f0a08fd;
    public static final int mtrl_calendar_frame = 0x7f0a08fe;
    public static final int mtrl_calendar_main_pane = 0x7f0a08ff;
    /**
     * The carry from 0x7f0a08ff to 0x7f0a0900 is still a step of one. The run does not skip values
     * at the low-byte boundary.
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
     * networkname comes after network_white_point because '_' (0x5F) is below 'n' (0x6E) in
     * character code.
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
    public static final int next_bt = 0x7f0a0956;
    public static final int next_btn = 0x7f0a0957;
    public static final int next_btn_layout = 0x7f0a0958;
    /**
     * noScroll comes before no_device_notice because 'S' (0x53) is below '_' (0x5F). Mixed-case
     * names follow character-code order, not dictionary order.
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
     * The digits are compared as characters, not as numbers. A name such as notice10 would sort
     * between notice1 and notice2, and take the value right after notice1.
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
    public static final int on = 0x7f0a098a;
    /**
     * onAttachStateChangeListener comes before onboarding_mode_iv because 'A' (0x41) is below 'b'
     * (0x62). An uppercase letter after a shared prefix sorts ahead of any lowercase one.
     */
    public static final int onAttachStateChangeListener = 0x7f0a098b;
    public static final int onDateChanged = 0x7f0a098c;
    public static final int onboarding_mode_iv = 0x7f0a098d;
    public static final int onboarding_mode_tv = 0x7f0a098e;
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
    public static final int parallax = 0x7f0a09d8;
    public static final int parent = 0x7f0a09d9;
    /**
     * parentPanel comes after parent because a string sorts after its own prefix. It comes before
     * parentRelative because 'P' is below 'R'. Both come before parent_control_bedtime_layout
     * because uppercase letters are below '_'.
     */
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
    public static final int parental_control_tv = 0x7f0a09e9;
    public static final int parental_controls = 0x7f0a09ea;
    public static final int parental_controls_title = 0x7f0a09eb;
    public static final int parental_controls_white_point = 0x7f0a09ec;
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
    public static final int path = 0x7f0a09f7;
    public static final int pathRelative = 0x7f0a09f8;
    public static final int pb = 0x7f0a09f9;
    public static final int peekHeight = 0x7f0a09fa;
    public static final int percent = 0x7f0a09fb;
    public static final int phone_number_et = 0x7f0a09fc;
    public static final int picker_date_cancel_tv = 0x7f0a09fd;
    /**
     * picker_date_cancle and picker_date_cancel_tv are separate fields with separate values. Code
     * that reads one does not see the other.
     */
    public static final int picker_date_cancle = 0x7f0a09fe;
    public static final int picker_date_done = 0x7f0a09ff;
    /**
     * Second low-byte carry, from 0x7f0a09ff to 0x7f0a0a00, again a step of exactly one.
     */
    public static final int picker_date_title = 0x7f0a0a00;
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
     * This is the last value of the run. A name sorting after port_forwarding_load_progressbar
     * would take 0x7f0a0a30. All values share the upper half 0x7f0a, and only the low 16 bits tell
     * fields apart.
     */
    public static final int port_forwarding_load_progressbar = 0x7f0a0a2f;
}
