/*
 * Holds a flat table of public int constants, one per name, with no methods, no instance state and
 * no other kinds of field; callers read them directly as Dimens.Name. Every value is a
 * compile-time constant, so javac copies the number into each class that references it, and a
 * change here only takes effect in code recompiled against this class. Names run in ASCII order,
 * with the capitalised Wheel names first, and the values rise strictly in that same order from
 * 2131165184 to 2131165871. Because no two constants share a value, any of them can serve as a
 * switch case label beside the others without a duplicate-label error.
 */
package com.jaltatia.libtpcontrols;

/**
 * Declared final and holding only static members, so it cannot be subclassed. No constructor is
 * declared, so the implicit public no-argument constructor still allows instances, but they carry
 * no data.
 */
public final class Dimens {
    /**
     * The seven Wheel constants take the consecutive values 2131165184 through 2131165190.
     * Uppercase letters sort before lowercase in ASCII, so they come ahead of every lowercase name
     * while the values keep rising.
     */
    public static final int WheelIndicatorSize = 2131165184;
    public static final int WheelItemSpace = 2131165185;
    public static final int WheelItemTextSize = 2131165186;
    public static final int WheelLabelTextSize = 2131165187;
    public static final int WheelMargins = 2131165188;
    public static final int WheelPadding = 2131165189;
    public static final int WheelTextSize = 2131165190;
    /**
     * The 78 abc_ constants continue the sequence without a gap, from 2131165191 up to 2131165268,
     * one step per line in name order.
     */
    public static final int abc_action_bar_content_inset_material = 2131165191;
    public static final int abc_action_bar_content_inset_with_nav = 2131165192;
    public static final int abc_action_bar_default_height_material = 2131165193;
    public static final int abc_action_bar_default_padding_end_material = 2131165194;
    public static final int abc_action_bar_default_padding_start_material = 2131165195;
    public static final int abc_action_bar_elevation_material = 2131165196;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165197;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165198;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165199;
    public static final int abc_action_bar_stacked_max_height = 2131165200;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165201;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165202;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165203;
    public static final int abc_action_button_min_height_material = 2131165204;
    public static final int abc_action_button_min_width_material = 2131165205;
    public static final int abc_action_button_min_width_overflow_material = 2131165206;
    public static final int abc_alert_dialog_button_bar_height = 2131165207;
    public static final int abc_alert_dialog_button_dimen = 2131165208;
    public static final int abc_button_inset_horizontal_material = 2131165209;
    public static final int abc_button_inset_vertical_material = 2131165210;
    public static final int abc_button_padding_horizontal_material = 2131165211;
    public static final int abc_button_padding_vertical_material = 2131165212;
    public static final int abc_cascading_menus_min_smallest_width = 2131165213;
    public static final int abc_config_prefDialogWidth = 2131165214;
    public static final int abc_control_corner_material = 2131165215;
    public static final int abc_control_inset_material = 2131165216;
    public static final int abc_control_padding_material = 2131165217;
    public static final int abc_dialog_corner_radius_material = 2131165218;
    public static final int abc_dialog_fixed_height_major = 2131165219;
    public static final int abc_dialog_fixed_height_minor = 2131165220;
    public static final int abc_dialog_fixed_width_major = 2131165221;
    public static final int abc_dialog_fixed_width_minor = 2131165222;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165223;
    public static final int abc_dialog_list_padding_top_no_title = 2131165224;
    public static final int abc_dialog_min_width_major = 2131165225;
    public static final int abc_dialog_min_width_minor = 2131165226;
    public static final int abc_dialog_padding_material = 2131165227;
    public static final int abc_dialog_padding_top_material = 2131165228;
    public static final int abc_dialog_title_divider_material = 2131165229;
    public static final int abc_disabled_alpha_material_dark = 2131165230;
    public static final int abc_disabled_alpha_material_light = 2131165231;
    public static final int abc_dropdownitem_icon_width = 2131165232;
    public static final int abc_dropdownitem_text_padding_left = 2131165233;
    public static final int abc_dropdownitem_text_padding_right = 2131165234;
    public static final int abc_edit_text_inset_bottom_material = 2131165235;
    public static final int abc_edit_text_inset_horizontal_material = 2131165236;
    public static final int abc_edit_text_inset_top_material = 2131165237;
    public static final int abc_floating_window_z = 2131165238;
    public static final int abc_list_item_height_large_material = 2131165239;
    public static final int abc_list_item_height_material = 2131165240;
    public static final int abc_list_item_height_small_material = 2131165241;
    public static final int abc_list_item_padding_horizontal_material = 2131165242;
    public static final int abc_panel_menu_list_width = 2131165243;
    public static final int abc_progress_bar_height_material = 2131165244;
    public static final int abc_search_view_preferred_height = 2131165245;
    public static final int abc_search_view_preferred_width = 2131165246;
    public static final int abc_seekbar_track_background_height_material = 2131165247;
    public static final int abc_seekbar_track_progress_height_material = 2131165248;
    public static final int abc_select_dialog_padding_start_material = 2131165249;
    public static final int abc_switch_padding = 2131165250;
    public static final int abc_text_size_body_1_material = 2131165251;
    public static final int abc_text_size_body_2_material = 2131165252;
    public static final int abc_text_size_button_material = 2131165253;
    public static final int abc_text_size_caption_material = 2131165254;
    public static final int abc_text_size_display_1_material = 2131165255;
    public static final int abc_text_size_display_2_material = 2131165256;
    public static final int abc_text_size_display_3_material = 2131165257;
    public static final int abc_text_size_display_4_material = 2131165258;
    public static final int abc_text_size_headline_material = 2131165259;
    public static final int abc_text_size_large_material = 2131165260;
    public static final int abc_text_size_medium_material = 2131165261;
    public static final int abc_text_size_menu_header_material = 2131165262;
    public static final int abc_text_size_menu_material = 2131165263;
    public static final int abc_text_size_small_material = 2131165264;
    public static final int abc_text_size_subhead_material = 2131165265;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165266;
    public static final int abc_text_size_title_material = 2131165267;
    public static final int abc_text_size_title_material_toolbar = 2131165268;
    /**
     * action_bar_size is 2131165269, exactly one past the last abc_ value, so the run from the
     * first Wheel constant is still unbroken here.
     */
    public static final int action_bar_size = 2131165269;
    /**
     * The sequence jumps by four here: no constant in this class holds 2131165270, 2131165271 or
     * 2131165272.
     */
    public static final int appcompat_dialog_background_inset = 2131165273;
    /**
     * The values jump from 2131165273 to 2131165292, so the eighteen values in between belong to
     * no name in this class.
     */
    public static final int bottom_ellipsis_height = 2131165292;
    public static final int bottom_text_size = 2131165293;
    /**
     * 2131165294 and 2131165295 are skipped between the two bottom_ constants and the three
     * cardview_ ones.
     */
    public static final int cardview_compat_inset_shadow = 2131165296;
    public static final int cardview_default_elevation = 2131165297;
    public static final int cardview_default_radius = 2131165298;
    /**
     * The seven compat_ constants occupy 2131165305 to 2131165311 with no gap, after a skip of six
     * values from 2131165299.
     */
    public static final int compat_button_inset_horizontal_material = 2131165305;
    public static final int compat_button_inset_vertical_material = 2131165306;
    public static final int compat_button_padding_horizontal_material = 2131165307;
    public static final int compat_button_padding_vertical_material = 2131165308;
    public static final int compat_control_corner_material = 2131165309;
    public static final int compat_notification_large_icon_max_height = 2131165310;
    public static final int compat_notification_large_icon_max_width = 2131165311;
    /**
     * 2131165312 is skipped, so default_dimension sits at 2131165313 and the next two default_
     * names follow at 314 and 315.
     */
    public static final int default_dimension = 2131165313;
    public static final int default_padding_bottom = 2131165314;
    public static final int default_padding_top = 2131165315;
    /**
     * The design_ block runs from 2131165316 to 2131165362. Its only hole is at 2131165325,
     * between the item_min_width and margin entries below.
     */
    public static final int design_appbar_elevation = 2131165316;
    public static final int design_bottom_navigation_active_item_max_width = 2131165317;
    public static final int design_bottom_navigation_active_item_min_width = 2131165318;
    public static final int design_bottom_navigation_active_text_size = 2131165319;
    public static final int design_bottom_navigation_elevation = 2131165320;
    public static final int design_bottom_navigation_height = 2131165321;
    public static final int design_bottom_navigation_icon_size = 2131165322;
    public static final int design_bottom_navigation_item_max_width = 2131165323;
    public static final int design_bottom_navigation_item_min_width = 2131165324;
    /**
     * 2131165325 is skipped here, so design_bottom_navigation_margin is two above the constant
     * before it rather than one.
     */
    public static final int design_bottom_navigation_margin = 2131165326;
    public static final int design_bottom_navigation_shadow_height = 2131165327;
    public static final int design_bottom_navigation_text_size = 2131165328;
    public static final int design_bottom_sheet_elevation = 2131165329;
    public static final int design_bottom_sheet_modal_elevation = 2131165330;
    public static final int design_bottom_sheet_peek_height_min = 2131165331;
    public static final int design_fab_border_width = 2131165332;
    public static final int design_fab_elevation = 2131165333;
    public static final int design_fab_image_size = 2131165334;
    public static final int design_fab_size_mini = 2131165335;
    public static final int design_fab_size_normal = 2131165336;
    public static final int design_fab_translation_z_hovered_focused = 2131165337;
    public static final int design_fab_translation_z_pressed = 2131165338;
    public static final int design_navigation_elevation = 2131165339;
    public static final int design_navigation_icon_padding = 2131165340;
    public static final int design_navigation_icon_size = 2131165341;
    public static final int design_navigation_item_horizontal_padding = 2131165342;
    public static final int design_navigation_item_icon_padding = 2131165343;
    public static final int design_navigation_max_width = 2131165344;
    public static final int design_navigation_padding_bottom = 2131165345;
    public static final int design_navigation_separator_vertical_padding = 2131165346;
    public static final int design_snackbar_action_inline_max_width = 2131165347;
    public static final int design_snackbar_action_text_color_alpha = 2131165348;
    public static final int design_snackbar_background_corner_radius = 2131165349;
    public static final int design_snackbar_elevation = 2131165350;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165351;
    public static final int design_snackbar_max_width = 2131165352;
    public static final int design_snackbar_min_width = 2131165353;
    public static final int design_snackbar_padding_horizontal = 2131165354;
    public static final int design_snackbar_padding_vertical = 2131165355;
    public static final int design_snackbar_padding_vertical_2lines = 2131165356;
    public static final int design_snackbar_text_size = 2131165357;
    public static final int design_tab_max_width = 2131165358;
    public static final int design_tab_scrollable_min_width = 2131165359;
    public static final int design_tab_text_size = 2131165360;
    public static final int design_tab_text_size_2line = 2131165361;
    public static final int design_textinput_caption_translate_y = 2131165362;
    /**
     * 2131165363 is skipped between the last design_ constant and the first disabled_alpha one.
     */
    public static final int disabled_alpha_material_dark = 2131165364;
    public static final int disabled_alpha_material_light = 2131165365;
    public static final int error_icon_height = 2131165366;
    public static final int error_icon_width = 2131165367;
    public static final int fastscroll_default_thickness = 2131165368;
    public static final int fastscroll_margin = 2131165369;
    public static final int fastscroll_minimum_range = 2131165370;
    public static final int floating_label_text_size = 2131165371;
    public static final int header_footer_left_right_padding = 2131165372;
    public static final int header_footer_top_bottom_padding = 2131165373;
    public static final int header_footer_top_padding = 2131165374;
    public static final int highlight_alpha_material_colored = 2131165375;
    public static final int highlight_alpha_material_dark = 2131165376;
    public static final int highlight_alpha_material_light = 2131165377;
    public static final int hint_alpha_material_dark = 2131165378;
    public static final int hint_alpha_material_light = 2131165379;
    public static final int hint_pressed_alpha_material_dark = 2131165380;
    public static final int hint_pressed_alpha_material_light = 2131165381;
    /**
     * 2131165382 is skipped, so icon_max_size is 2131165383. The icon, indicator and inner
     * constants that follow are consecutive up to 2131165389.
     */
    public static final int icon_max_size = 2131165383;
    public static final int indicator_corner_radius = 2131165384;
    public static final int indicator_internal_padding = 2131165385;
    public static final int indicator_right_padding = 2131165386;
    public static final int inner_components_spacing = 2131165387;
    public static final int inner_padding_left = 2131165388;
    public static final int inner_padding_right = 2131165389;
    /**
     * The values jump from 2131165389 to 2131165408, leaving eighteen values without a name,
     * before the three item_touch_helper constants at 408 to 410.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165408;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165409;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165410;
    /**
     * The digits in each m6_ name do not appear in its value. For example, m6_text_size_10dp is
     * 2131165417 and m6_text_size_60dp is 2131165427, ten apart. Every name here has two digits,
     * so ASCII order and numeric order of the names agree.
     */
    public static final int m6_text_size_10dp = 2131165417;
    public static final int m6_text_size_12dp = 2131165418;
    public static final int m6_text_size_14dp = 2131165419;
    /**
     * 2131165420 is skipped, so m6_text_size_16dp is two above m6_text_size_14dp while every other
     * neighbour in this group is one apart.
     */
    public static final int m6_text_size_16dp = 2131165421;
    public static final int m6_text_size_18dp = 2131165422;
    public static final int m6_text_size_20dp = 2131165423;
    public static final int m6_text_size_24dp = 2131165424;
    public static final int m6_text_size_36dp = 2131165425;
    public static final int m6_text_size_48dp = 2131165426;
    public static final int m6_text_size_60dp = 2131165427;
    /**
     * The values jump from 2131165427 to 2131165441, skipping thirteen values, and the three
     * material_emphasis constants take 441 to 443.
     */
    public static final int material_emphasis_disabled = 2131165441;
    public static final int material_emphasis_high_type = 2131165442;
    public static final int material_emphasis_medium = 2131165443;
    /**
     * Another skip, from 2131165443 to 2131165454; the two material_text_view constants are
     * consecutive at 454 and 455.
     */
    public static final int material_text_view_test_line_height = 2131165454;
    public static final int material_text_view_test_line_height_override = 2131165455;
    /**
     * The mtrl_ block is the largest prefix group: 163 constants spread over 2131165516 to
     * 2131165698. That span holds 183 values, so 20 of them inside it have no name here; the skips
     * are marked where they occur.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131165516;
    public static final int mtrl_alert_dialog_background_inset_end = 2131165517;
    public static final int mtrl_alert_dialog_background_inset_start = 2131165518;
    public static final int mtrl_alert_dialog_background_inset_top = 2131165519;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131165520;
    public static final int mtrl_badge_horizontal_edge_offset = 2131165521;
    public static final int mtrl_badge_long_text_horizontal_padding = 2131165522;
    public static final int mtrl_badge_radius = 2131165523;
    public static final int mtrl_badge_text_horizontal_edge_offset = 2131165524;
    public static final int mtrl_badge_text_size = 2131165525;
    /**
     * 2131165526 and 2131165527 are skipped, so mtrl_badge_with_text_radius is three above
     * mtrl_badge_text_size.
     */
    public static final int mtrl_badge_with_text_radius = 2131165528;
    /**
     * ASCII order puts the capital O of fabOffsetEndMode before the underscore of
     * fab_bottom_margin, which is why this mixed-case name comes first and takes the lower value,
     * 2131165529.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165529;
    public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165530;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165531;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165532;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165533;
    public static final int mtrl_bottomappbar_height = 2131165534;
    public static final int mtrl_btn_corner_radius = 2131165535;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165536;
    public static final int mtrl_btn_disabled_elevation = 2131165537;
    public static final int mtrl_btn_disabled_z = 2131165538;
    public static final int mtrl_btn_elevation = 2131165539;
    public static final int mtrl_btn_focused_z = 2131165540;
    public static final int mtrl_btn_hovered_z = 2131165541;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165542;
    public static final int mtrl_btn_icon_padding = 2131165543;
    public static final int mtrl_btn_inset = 2131165544;
    public static final int mtrl_btn_letter_spacing = 2131165545;
    public static final int mtrl_btn_padding_bottom = 2131165546;
    public static final int mtrl_btn_padding_left = 2131165547;
    public static final int mtrl_btn_padding_right = 2131165548;
    public static final int mtrl_btn_padding_top = 2131165549;
    public static final int mtrl_btn_pressed_z = 2131165550;
    /**
     * 2131165551 is skipped between mtrl_btn_pressed_z and mtrl_btn_stroke_size.
     */
    public static final int mtrl_btn_stroke_size = 2131165552;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165553;
    public static final int mtrl_btn_text_btn_padding_left = 2131165554;
    public static final int mtrl_btn_text_btn_padding_right = 2131165555;
    public static final int mtrl_btn_text_size = 2131165556;
    public static final int mtrl_btn_z = 2131165557;
    /**
     * 2131165558 is skipped before the mtrl_calendar_ run. That run then continues without a gap
     * through the card, chip, edittext, exposed, extended fab, fab, ripple and navigation entries
     * up to 2131165648.
     */
    public static final int mtrl_calendar_action_height = 2131165559;
    public static final int mtrl_calendar_action_padding = 2131165560;
    public static final int mtrl_calendar_bottom_padding = 2131165561;
    public static final int mtrl_calendar_content_padding = 2131165562;
    public static final int mtrl_calendar_day_corner = 2131165563;
    public static final int mtrl_calendar_day_height = 2131165564;
    public static final int mtrl_calendar_day_horizontal_padding = 2131165565;
    public static final int mtrl_calendar_day_today_stroke = 2131165566;
    public static final int mtrl_calendar_day_vertical_padding = 2131165567;
    public static final int mtrl_calendar_day_width = 2131165568;
    public static final int mtrl_calendar_days_of_week_height = 2131165569;
    public static final int mtrl_calendar_dialog_background_inset = 2131165570;
    public static final int mtrl_calendar_header_content_padding = 2131165571;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165572;
    public static final int mtrl_calendar_header_divider_thickness = 2131165573;
    public static final int mtrl_calendar_header_height = 2131165574;
    public static final int mtrl_calendar_header_height_fullscreen = 2131165575;
    public static final int mtrl_calendar_header_selection_line_height = 2131165576;
    public static final int mtrl_calendar_header_text_padding = 2131165577;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165578;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131165579;
    public static final int mtrl_calendar_landscape_header_width = 2131165580;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165581;
    public static final int mtrl_calendar_month_horizontal_padding = 2131165582;
    public static final int mtrl_calendar_month_vertical_padding = 2131165583;
    public static final int mtrl_calendar_navigation_bottom_padding = 2131165584;
    public static final int mtrl_calendar_navigation_height = 2131165585;
    public static final int mtrl_calendar_navigation_top_padding = 2131165586;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165587;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165588;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165589;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165590;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165591;
    public static final int mtrl_calendar_text_input_padding_top = 2131165592;
    public static final int mtrl_calendar_title_baseline_to_top = 2131165593;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165594;
    public static final int mtrl_calendar_year_corner = 2131165595;
    public static final int mtrl_calendar_year_height = 2131165596;
    public static final int mtrl_calendar_year_horizontal_padding = 2131165597;
    public static final int mtrl_calendar_year_vertical_padding = 2131165598;
    public static final int mtrl_calendar_year_width = 2131165599;
    public static final int mtrl_card_checked_icon_margin = 2131165600;
    public static final int mtrl_card_checked_icon_size = 2131165601;
    public static final int mtrl_card_corner_radius = 2131165602;
    public static final int mtrl_card_dragged_z = 2131165603;
    public static final int mtrl_card_elevation = 2131165604;
    public static final int mtrl_card_spacing = 2131165605;
    public static final int mtrl_chip_pressed_translation_z = 2131165606;
    public static final int mtrl_chip_text_size = 2131165607;
    public static final int mtrl_edittext_rectangle_top_offset = 2131165608;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131165609;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165610;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165611;
    public static final int mtrl_extended_fab_bottom_padding = 2131165612;
    public static final int mtrl_extended_fab_corner_radius = 2131165613;
    public static final int mtrl_extended_fab_disabled_elevation = 2131165614;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131165615;
    public static final int mtrl_extended_fab_elevation = 2131165616;
    public static final int mtrl_extended_fab_end_padding = 2131165617;
    public static final int mtrl_extended_fab_end_padding_icon = 2131165618;
    public static final int mtrl_extended_fab_icon_size = 2131165619;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131165620;
    public static final int mtrl_extended_fab_min_height = 2131165621;
    public static final int mtrl_extended_fab_min_width = 2131165622;
    public static final int mtrl_extended_fab_start_padding = 2131165623;
    public static final int mtrl_extended_fab_start_padding_icon = 2131165624;
    public static final int mtrl_extended_fab_top_padding = 2131165625;
    public static final int mtrl_extended_fab_translation_z_base = 2131165626;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165627;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131165628;
    public static final int mtrl_fab_elevation = 2131165629;
    public static final int mtrl_fab_min_touch_target = 2131165630;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165631;
    public static final int mtrl_fab_translation_z_pressed = 2131165632;
    public static final int mtrl_high_ripple_default_alpha = 2131165633;
    public static final int mtrl_high_ripple_focused_alpha = 2131165634;
    public static final int mtrl_high_ripple_hovered_alpha = 2131165635;
    public static final int mtrl_high_ripple_pressed_alpha = 2131165636;
    public static final int mtrl_large_touch_target = 2131165637;
    public static final int mtrl_low_ripple_default_alpha = 2131165638;
    public static final int mtrl_low_ripple_focused_alpha = 2131165639;
    public static final int mtrl_low_ripple_hovered_alpha = 2131165640;
    public static final int mtrl_low_ripple_pressed_alpha = 2131165641;
    public static final int mtrl_min_touch_target_size = 2131165642;
    public static final int mtrl_navigation_elevation = 2131165643;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165644;
    public static final int mtrl_navigation_item_icon_padding = 2131165645;
    public static final int mtrl_navigation_item_icon_size = 2131165646;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165647;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131165648;
    /**
     * The values jump from 2131165648 to 2131165663, leaving fourteen values unnamed, before the
     * three mtrl_shape_corner_size constants.
     */
    public static final int mtrl_shape_corner_size_large_component = 2131165663;
    public static final int mtrl_shape_corner_size_medium_component = 2131165664;
    public static final int mtrl_shape_corner_size_small_component = 2131165665;
    public static final int mtrl_slider_halo_radius = 2131165666;
    public static final int mtrl_slider_label_padding = 2131165667;
    public static final int mtrl_slider_label_radius = 2131165668;
    public static final int mtrl_slider_label_square_side = 2131165669;
    public static final int mtrl_slider_thumb_elevation = 2131165670;
    public static final int mtrl_slider_thumb_radius = 2131165671;
    public static final int mtrl_slider_track_height = 2131165672;
    public static final int mtrl_slider_track_side_padding = 2131165673;
    public static final int mtrl_slider_track_top = 2131165674;
    public static final int mtrl_slider_widget_height = 2131165675;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131165676;
    public static final int mtrl_snackbar_background_corner_radius = 2131165677;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165678;
    public static final int mtrl_snackbar_margin = 2131165679;
    /**
     * 2131165680 and 2131165681 are skipped between mtrl_snackbar_margin and
     * mtrl_switch_thumb_elevation.
     */
    public static final int mtrl_switch_thumb_elevation = 2131165682;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165683;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165684;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165685;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165686;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165687;
    public static final int mtrl_textinput_counter_margin_start = 2131165688;
    public static final int mtrl_textinput_end_icon_margin_start = 2131165689;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165690;
    public static final int mtrl_textinput_start_icon_margin_end = 2131165691;
    public static final int mtrl_toolbar_default_height = 2131165692;
    public static final int mtrl_tooltip_arrowSize = 2131165693;
    public static final int mtrl_tooltip_cornerSize = 2131165694;
    public static final int mtrl_tooltip_minHeight = 2131165695;
    public static final int mtrl_tooltip_minWidth = 2131165696;
    public static final int mtrl_tooltip_padding = 2131165697;
    /**
     * 2131165698 is the last mtrl_ value. The notification_ block resumes at 2131165700, after
     * skipping 2131165699.
     */
    public static final int mtrl_transition_shared_axis_slide_distance = 2131165698;
    public static final int notification_action_icon_size = 2131165700;
    public static final int notification_action_text_size = 2131165701;
    public static final int notification_big_circle_margin = 2131165702;
    public static final int notification_content_margin_start = 2131165703;
    public static final int notification_large_icon_height = 2131165704;
    public static final int notification_large_icon_width = 2131165705;
    public static final int notification_main_column_padding_top = 2131165706;
    public static final int notification_media_narrow_margin = 2131165707;
    public static final int notification_right_icon_size = 2131165708;
    public static final int notification_right_side_padding_top = 2131165709;
    public static final int notification_small_icon_background_padding = 2131165710;
    public static final int notification_small_icon_size_as_large = 2131165711;
    public static final int notification_subtext_size = 2131165712;
    public static final int notification_top_pad = 2131165713;
    public static final int notification_top_pad_large_text = 2131165714;
    /**
     * Sorting by name puts max before min, so postfix_max_length (2131165728) is numerically
     * smaller than postfix_min_length (2131165729). Code that compared these two constants as if
     * they formed a range would get the order reversed.
     */
    public static final int postfix_max_length = 2131165728;
    public static final int postfix_min_length = 2131165729;
    /**
     * This is the largest skip in the class: from 2131165729 to 2131165841, 111 values have no
     * name here. The four subtitle_ constants then run consecutively to 2131165844.
     */
    public static final int subtitle_corner_radius = 2131165841;
    public static final int subtitle_outline_width = 2131165842;
    public static final int subtitle_shadow_offset = 2131165843;
    public static final int subtitle_shadow_radius = 2131165844;
    /**
     * 2131165845 through 2131165851 are skipped before this single test_ constant, and 2131165853
     * through 2131165858 are skipped after it.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131165852;
    /**
     * The eight tooltip_ constants are consecutive, from 2131165859 to 2131165866.
     */
    public static final int tooltip_corner_radius = 2131165859;
    public static final int tooltip_horizontal_padding = 2131165860;
    public static final int tooltip_margin = 2131165861;
    public static final int tooltip_precise_anchor_extra_offset = 2131165862;
    public static final int tooltip_precise_anchor_threshold = 2131165863;
    public static final int tooltip_vertical_padding = 2131165864;
    public static final int tooltip_y_offset_non_touch = 2131165865;
    public static final int tooltip_y_offset_touch = 2131165866;
    /**
     * 2131165867 through 2131165869 are skipped. tp_rippleStrokeWidth, at 2131165871, is the
     * highest value in the class and the last name in ASCII order.
     */
    public static final int tp_rippleRadius = 2131165870;
    public static final int tp_rippleStrokeWidth = 2131165871;
}
