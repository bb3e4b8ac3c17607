package app.ui.ids;

// View resource ID constants.
public final class ViewIds {
    /**
     * Each field copies the R.id entry of the same name. Renaming or deleting an id resource
     * therefore means changing its field here as well. A field whose id no longer exists stops the
     * build instead of failing at run time.
     */
    public static final int advanced_vpi_rl = R.id.advanced_vpi_rl;
    public static final int advanced_vpi_title = R.id.advanced_vpi_title;
    public static final int advanced_vpi_tv = R.id.advanced_vpi_tv;
    public static final int advanced_xdsl_mode_divider = R.id.advanced_xdsl_mode_divider;
    public static final int advanced_xdsl_mode_rl = R.id.advanced_xdsl_mode_rl;
    public static final int advanced_xdsl_mode_title = R.id.advanced_xdsl_mode_title;
    public static final int advanced_xdsl_mode_tv = R.id.advanced_xdsl_mode_tv;
    /**
     * Camel-case names such as afterRelease, alertTitle and animateToEnd are kept exactly as the
     * id resources spell them. Resource names are case sensitive, so changing the case here would
     * refer to a different R.id entry or to none.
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
     * Short names like aligned, all and always are ordinary id names. Their int is the resource ID
     * of that name and nothing else, so it must not be read as a flag or a setting value.
     */
    public static final int aligned = R.id.aligned;
    /**
     * The ints are resource IDs generated at build time and can change from one build to the next.
     * They suit view lookups within a single running build, but must not be saved to preferences
     * or files, or sent anywhere, as lasting keys.
     */
    public static final int all = R.id.all;
    public static final int always = R.id.always;
    public static final int animateToEnd = R.id.animateToEnd;
    public static final int animateToStart = R.id.animateToStart;
    public static final int animation_view = R.id.animation_view;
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
    public static final int asConfigured = R.id.asConfigured;
    public static final int async = R.id.async;
    public static final int attack_mac_tv = R.id.attack_mac_tv;
    public static final int attack_time_tv = R.id.attack_time_tv;
    public static final int attack_title = R.id.attack_title;
    public static final int attack_type_tv = R.id.attack_type_tv;
    public static final int attacked_client_ip_tv = R.id.attacked_client_ip_tv;
    public static final int attacked_client_tv = R.id.attacked_client_tv;
    /**
     * Each distinct name gets its own ID from R.id. Two fields here hold the same int only if they
     * point at the same id resource.
     */
    public static final int auto = R.id.auto;
    public static final int autoComplete = R.id.autoComplete;
    public static final int autoCompleteToEnd = R.id.autoCompleteToEnd;
    public static final int autoCompleteToStart = R.id.autoCompleteToStart;
    public static final int auto_item_setting_select_iv = R.id.auto_item_setting_select_iv;
    public static final int auto_item_setting_tv = R.id.auto_item_setting_tv;
    public static final int auto_pair_tip_led = R.id.auto_pair_tip_led;
    /**
     * The _1 and _2 suffixes are part of the names, not an index. Nothing guarantees that
     * auto_pair_tip_message_2 equals auto_pair_tip_message_1 + 1, so each view needs its own
     * field.
     */
    public static final int auto_pair_tip_message_1 = R.id.auto_pair_tip_message_1;
    public static final int auto_pair_tip_message_2 = R.id.auto_pair_tip_message_2;
    public static final int auto_pair_tip_title = R.id.auto_pair_tip_title;
    public static final int auto_rec_item_setting_tv = R.id.auto_rec_item_setting_tv;
    public static final int auto_update_disable_group = R.id.auto_update_disable_group;
    public static final int auto_update_enable_switch = R.id.auto_update_enable_switch;
    public static final int auto_update_enable_tv = R.id.auto_update_enable_tv;
    public static final int auto_update_entry_tips_tv = R.id.auto_update_entry_tips_tv;
    public static final int auto_update_tips_tv = R.id.auto_update_tips_tv;
    public static final int automatic = R.id.automatic;
    public static final int automation_clear = R.id.automation_clear;
    public static final int automation_item_text = R.id.automation_item_text;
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
    /**
     * avs_failed_content_1_tv and avs_failed_content_2_tv are separate names with unrelated
     * values, so code that loops over them needs an explicit list of both fields.
     */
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
    public static final int back_action_iv = R.id.back_action_iv;
    public static final int back_iv = R.id.back_iv;
    public static final int back_tv = R.id.back_tv;
    public static final int background_iv = R.id.background_iv;
    public static final int backup_disable_hint = R.id.backup_disable_hint;
    public static final int backup_feature_rv = R.id.backup_feature_rv;
    public static final int backup_name = R.id.backup_name;
    public static final int backup_sw = R.id.backup_sw;
    /**
     * The band_2_4, band_5_1 and band_5_2 groups line up field for field: checked button, checked
     * list, item row, ssid and title. Changing one group without the other two breaks that
     * one-to-one match.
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
    public static final int band_item_list = R.id.band_item_list;
    public static final int band_priority_tip_tv = R.id.band_priority_tip_tv;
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
     * The 160 and 80 in the bandwidth_160_* and bandwidth_80_* names are part of the names only.
     * The int held has no link to a channel width, so it must never be used as a bandwidth value.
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
    public static final int bandwidth_main_containtor = R.id.bandwidth_main_containtor;
    public static final int bandwidth_manually = R.id.bandwidth_manually;
    public static final int bandwidth_save_tv;
    public static final int bandwidth_speed_test = R.id.bandwidth_speed_test;
    public static final int bandwidth_speed_test_button = R.id.bandwidth_speed_test_button;
    public static final int bandwidth_speed_test_common_message = R.id.bandwidth_speed_test_common_message;
    public static final int bandwidth_speed_test_info = R.id.bandwidth_speed_test_info;
    public static final int bar = R.id.bar;
    public static final int barrier = R.id.barrier;
    public static final int barrier_app_agreement = R.id.barrier_app_agreement;
    public static final int baseline = R.id.baseline;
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
    public static final int beginOnFirstDraw = R.id.beginOnFirstDraw;
    public static final int beginning = R.id.beginning;
    public static final int belong = R.id.belong;
    public static final int belong_ll = R.id.belong_ll;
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
    public static final int bit_swap_enable_switch = R.id.bit_swap_enable_switch;
    public static final int bit_swap_enable_tv = R.id.bit_swap_enable_tv;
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
    public static final int blur_alert_dialog_root_view = R.id.blur_alert_dialog_root_view;
    public static final int blur_window_container = R.id.blur_window_container;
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
    public static final int browser_actions_header_text = R.id.browser_actions_header_text;
    public static final int browser_actions_menu_item_icon = R.id.browser_actions_menu_item_icon;
    public static final int browser_actions_menu_item_text = R.id.browser_actions_menu_item_text;
    public static final int browser_actions_menu_items = R.id.browser_actions_menu_items;
    public static final int browser_actions_menu_view = R.id.browser_actions_menu_view;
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
     * The mixed case in card_Qos_enable matches the id resource, and the name must stay as written
     * for R.id to resolve it.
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
    public static final int cbLoopViewPager = R.id.cbLoopViewPager;
    public static final int cb_item_tag = R.id.cb_item_tag;
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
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
    public static final int checkbox = R.id.checkbox;
    public static final int checkbox_app_agreement = R.id.checkbox_app_agreement;
    public static final int checkbox_email_subscribe = R.id.checkbox_email_subscribe;
    public static final int checkbox_text_hint = R.id.checkbox_text_hint;
    public static final int checkbox_user_experience = R.id.checkbox_user_experience;
    public static final int checked = R.id.checked;
    public static final int chip = R.id.chip;
    /**
     * chip, chip1, chip2 and chip3 are four separate ids. The numbers do not give an order or a
     * spacing of values; for example, chip3 - chip1 need not be 2.
     */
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
    public static final int client = R.id.client;
    public static final int client_checkbox = R.id.client_checkbox;
    public static final int client_disable_mask = R.id.client_disable_mask;
    public static final int client_divider = R.id.client_divider;
    public static final int client_flow_cv = R.id.client_flow_cv;
    public static final int client_flow_divider = R.id.client_flow_divider;
    public static final int client_flow_list_plv = R.id.client_flow_list_plv;
    public static final int client_flow_list_rl = R.id.client_flow_list_rl;
    public static final int client_history_bottom_divider = R.id.client_history_bottom_divider;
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
    public static final int collapseActionView = R.id.collapseActionView;
    public static final int collapsed_header_arrow = R.id.collapsed_header_arrow;
    public static final int collapsed_header_title = R.id.collapsed_header_title;
    public static final int collapsed_iv = R.id.collapsed_iv;
    public static final int collapsing_toolbar_layout = R.id.collapsing_toolbar_layout;
    public static final int column = R.id.column;
    public static final int column_reverse = R.id.column_reverse;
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
     * The step_one, step_two and step_three ids are not numbered in value order. Showing the steps
     * in sequence needs an explicit list of these three fields, not arithmetic on their IDs.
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
     * container and content are generic names that may also be used in other layouts. The same ID
     * can match views in several inflated layouts, so a lookup must start from the right parent
     * view to find the intended one.
     */
    public static final int container = R.id.container;
    public static final int content = R.id.content;
    /**
     * content1, content2 and content3 follow the same rule as the chip fields: the suffix is part
     * of the name and says nothing about the int values.
     */
    public static final int content1 = R.id.content1;
    public static final int content2 = R.id.content2;
    public static final int content3 = R.id.content3;
}
