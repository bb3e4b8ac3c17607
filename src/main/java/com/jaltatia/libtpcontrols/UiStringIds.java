/*
 * Holds named int constants, ordered by name, in one class that callers read as UiStringIds.X.
 * Each value is a compile-time constant that the shown code never changes. Nothing here computes,
 * checks or looks up anything. The class has no logic and no state that changes.
 */
package com.jaltatia.libtpcontrols;

/**
 * The class declares no constructor, so Java supplies a public no-argument one, though every
 * member is static.
 */
public final class UiStringIds {
    /**
     * Because each field is static final int with a literal value, javac inlines the number into
     * every class that reads it. Changing a value therefore takes effect only in callers that are
     * recompiled.
     */
    public static final int Day = 2131886080;
    public static final int Month = 2131886081;
    /**
     * Values rise with declaration order but are not contiguous: Month is 2131886081 and Year is
     * 2131886084, with nothing declared in between.
     */
    public static final int Year = 2131886084;
    public static final int abc_action_bar_home_description = 2131886085;
    public static final int abc_action_bar_up_description = 2131886086;
    public static final int abc_action_menu_overflow_description = 2131886087;
    public static final int abc_action_mode_done = 2131886088;
    public static final int abc_activity_chooser_view_see_all = 2131886089;
    public static final int abc_activitychooserview_choose_application = 2131886090;
    public static final int abc_capital_off = 2131886091;
    public static final int abc_capital_on = 2131886092;
    public static final int abc_menu_alt_shortcut_label = 2131886093;
    public static final int abc_menu_ctrl_shortcut_label = 2131886094;
    public static final int abc_menu_delete_shortcut_label = 2131886095;
    public static final int abc_menu_enter_shortcut_label = 2131886096;
    public static final int abc_menu_function_shortcut_label = 2131886097;
    public static final int abc_menu_meta_shortcut_label = 2131886098;
    public static final int abc_menu_shift_shortcut_label = 2131886099;
    public static final int abc_menu_space_shortcut_label = 2131886100;
    public static final int abc_menu_sym_shortcut_label = 2131886101;
    public static final int abc_prepend_shortcut_label = 2131886102;
    public static final int abc_search_hint = 2131886103;
    public static final int abc_searchview_description_clear = 2131886104;
    public static final int abc_searchview_description_query = 2131886105;
    public static final int abc_searchview_description_search = 2131886106;
    public static final int abc_searchview_description_submit = 2131886107;
    public static final int abc_searchview_description_voice = 2131886108;
    public static final int abc_shareactionprovider_share_with = 2131886109;
    public static final int abc_shareactionprovider_share_with_application = 2131886110;
    public static final int abc_toolbar_collapse_description = 2131886111;
    /**
     * The gap widens here, from 2131886111 for the entry above to 2131886521, so no arithmetic on
     * neighbouring constants can be relied on.
     */
    public static final int app_name = 2131886521;
    public static final int appbar_scrolling_view_behavior = 2131886523;
    public static final int bottom_sheet_behavior = 2131886623;
    public static final int character_counter_content_description = 2131886649;
    public static final int character_counter_overflowed_content_description = 2131886650;
    public static final int character_counter_pattern = 2131886651;
    public static final int chip_text = 2131886652;
    public static final int clear_text_end_icon_content_description = 2131886654;
    /**
     * Names here are grouped by prefix, and each prefix group has values that run in sequence,
     * such as 2131888243 through 2131888250 for the nine entries below.
     */
    public static final int common_cancel = 2131886945;
    public static final int common_ok = 2131887044;
    public static final int define_roundedimageview = 2131887323;
    public static final int error_icon_content_description = 2131887437;
    public static final int exposed_dropdown_menu_content_description = 2131887439;
    public static final int fab_transformation_scrim_behavior = 2131887440;
    public static final int fab_transformation_sheet_behavior = 2131887441;
    public static final int hide_bottom_view_on_scroll_behavior = 2131887632;
    public static final int icon_content_description = 2131887878;
    public static final int item_view_role_description = 2131888226;
    public static final int library_roundedimageview_author = 2131888243;
    public static final int library_roundedimageview_authorWebsite = 2131888244;
    public static final int library_roundedimageview_isOpenSource = 2131888245;
    public static final int library_roundedimageview_libraryDescription = 2131888246;
    public static final int library_roundedimageview_libraryName = 2131888247;
    public static final int library_roundedimageview_libraryVersion = 2131888248;
    public static final int library_roundedimageview_libraryWebsite = 2131888249;
    public static final int library_roundedimageview_licenseId = 2131888250;
    public static final int library_roundedimageview_repositoryLink = 2131888251;
    public static final int material_slider_range_end = 2131888860;
    public static final int material_slider_range_start = 2131888861;
    public static final int mtrl_badge_numberless_content_description = 2131888993;
    public static final int mtrl_chip_close_icon_content_description = 2131888994;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131888995;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131888996;
    /**
     * This run of entries has no gaps in its values, from 2131888993 just above up to 2131889027.
     */
    public static final int mtrl_picker_a11y_next_month = 2131888997;
    public static final int mtrl_picker_a11y_prev_month = 2131888998;
    public static final int mtrl_picker_announce_current_selection = 2131888999;
    public static final int mtrl_picker_cancel = 2131889000;
    public static final int mtrl_picker_confirm = 2131889001;
    public static final int mtrl_picker_date_header_selected = 2131889002;
    public static final int mtrl_picker_date_header_title = 2131889003;
    public static final int mtrl_picker_date_header_unselected = 2131889004;
    public static final int mtrl_picker_day_of_week_column_header = 2131889005;
    public static final int mtrl_picker_invalid_format = 2131889006;
    public static final int mtrl_picker_invalid_format_example = 2131889007;
    public static final int mtrl_picker_invalid_format_use = 2131889008;
    public static final int mtrl_picker_invalid_range = 2131889009;
    public static final int mtrl_picker_navigate_to_year_description = 2131889010;
    public static final int mtrl_picker_out_of_range = 2131889011;
    public static final int mtrl_picker_range_header_only_end_selected = 2131889012;
    public static final int mtrl_picker_range_header_only_start_selected = 2131889013;
    public static final int mtrl_picker_range_header_selected = 2131889014;
    public static final int mtrl_picker_range_header_title = 2131889015;
    public static final int mtrl_picker_range_header_unselected = 2131889016;
    public static final int mtrl_picker_save = 2131889017;
    public static final int mtrl_picker_text_input_date_hint = 2131889018;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131889019;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131889020;
    public static final int mtrl_picker_text_input_day_abbr = 2131889021;
    public static final int mtrl_picker_text_input_month_abbr = 2131889022;
    public static final int mtrl_picker_text_input_year_abbr = 2131889023;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131889024;
    public static final int mtrl_picker_toggle_to_day_selection = 2131889025;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131889026;
    public static final int mtrl_picker_toggle_to_year_selection = 2131889027;
    public static final int password_toggle_content_description = 2131889236;
    public static final int path_password_eye = 2131889237;
    public static final int path_password_eye_mask_strike_through = 2131889238;
    public static final int path_password_eye_mask_visible = 2131889239;
    public static final int path_password_strike_through = 2131889240;
    public static final int pull_to_refresh_from_bottom_pull_label = 2131889306;
    public static final int pull_to_refresh_from_bottom_refreshing_label = 2131889307;
    public static final int pull_to_refresh_from_bottom_release_label = 2131889308;
    public static final int pull_to_refresh_pull_label = 2131889309;
    public static final int pull_to_refresh_refreshing_label = 2131889310;
    public static final int pull_to_refresh_release_label = 2131889311;
    public static final int search_menu_title = 2131889865;
    public static final int space_add_room = 2131889963;
    public static final int space_add_room_mipmap_icon = 2131889964;
    public static final int space_custom_mipmap_icon = 2131889965;
    /**
     * This last entry has the largest value in the class, 2131890023. Every value is distinct, so
     * no two names share a number.
     */
    public static final int status_bar_notification_info_overflow = 2131890023;
}
