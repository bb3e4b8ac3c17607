/*
 * Holds named int constants, one public static final field per name, with no methods and no state
 * beyond them. Callers read a field such as DimensionIds.tooltip_margin and pass the number on as
 * it is. The fields are declared in scattered order, but sorting the names alphabetically puts the
 * values in rising order. That order runs from 2131165191 for
 * abc_action_bar_content_inset_material to 2131165866 for tooltip_y_offset_touch, in runs of
 * consecutive numbers broken by gaps.
 */
package app.res;

/**
 * Because the class is final it cannot be subclassed. It declares no constructor, so the compiler
 * supplies a public no-argument one, although every member is static and needs no instance.
 */
public final class DimensionIds {

    /**
     * Each field is static, final and set from an int literal, which makes it a compile-time
     * constant that javac copies into every class reading it. A changed value here reaches such a
     * class only after that class is recompiled too. The same property lets these names serve as
     * case labels in a switch.
     */
    public static final int notification_top_pad_large_text = 2131165714;
    public static final int notification_large_icon_width = 2131165705;
    public static final int abc_button_padding_horizontal_material = 2131165211;
    public static final int abc_search_view_preferred_width = 2131165246;
    public static final int abc_seekbar_track_background_height_material = 2131165247;
    public static final int abc_list_item_height_material = 2131165240;
    /**
     * The compat_ group fills 2131165305 to 2131165311 with no holes. It sits between the abc_
     * run, which ends at 2131165268 with abc_text_size_title_material_toolbar, and
     * disabled_alpha_material_dark at 2131165364.
     */
    public static final int compat_notification_large_icon_max_height = 2131165310;
    public static final int notification_action_icon_size = 2131165700;
    /**
     * notification_top_pad is 2131165713 and notification_top_pad_large_text, declared first, is
     * 2131165714. Neighbours in name order differ by exactly one, so code must not assume any
     * spacing between related identifiers.
     */
    public static final int notification_top_pad = 2131165713;
    public static final int disabled_alpha_material_dark = 2131165364;
    /**
     * The abc_text_size_ names take the 18 consecutive values 2131165251 through 2131165268 in
     * alphabetical order. So abc_text_size_menu_header_material (2131165262) comes before
     * abc_text_size_menu_material (2131165263), because 'h' sorts before 'm'.
     */
    public static final int abc_text_size_display_2_material = 2131165256;
    public static final int abc_select_dialog_padding_start_material = 2131165249;
    public static final int notification_action_text_size = 2131165701;
    public static final int abc_button_inset_vertical_material = 2131165210;
    public static final int abc_action_bar_content_inset_with_nav = 2131165192;
    public static final int abc_action_bar_content_inset_material = 2131165191;
    /**
     * The four hint_ constants fill 2131165378 to 2131165381: first hint_alpha_material_dark and
     * hint_alpha_material_light, then the two hint_pressed_ variants, with dark before light in
     * each pair.
     */
    public static final int hint_pressed_alpha_material_light = 2131165381;
    public static final int compat_control_corner_material = 2131165309;
    public static final int abc_dialog_min_width_major = 2131165225;
    public static final int abc_list_item_height_large_material = 2131165239;
    /**
     * The tooltip_ constants hold 2131165859 to 2131165866, the highest values in this class.
     * tooltip_y_offset_touch leaves 2147483647 - 2131165866 = 16317781 of headroom, so adding more
     * than that to it overflows int and wraps to a negative number.
     */
    public static final int tooltip_horizontal_padding = 2131165860;
    public static final int abc_edit_text_inset_bottom_material = 2131165235;
    public static final int abc_dialog_fixed_height_major = 2131165219;
    public static final int abc_config_prefDialogWidth = 2131165214;
    public static final int abc_text_size_body_1_material = 2131165251;
    public static final int abc_switch_padding = 2131165250;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165197;
    public static final int abc_seekbar_track_progress_height_material = 2131165248;
    public static final int abc_text_size_headline_material = 2131165259;
    public static final int abc_alert_dialog_button_bar_height = 2131165207;
    public static final int abc_text_size_display_1_material = 2131165255;
    public static final int abc_dropdownitem_text_padding_left = 2131165233;
    public static final int abc_action_button_min_height_material = 2131165204;
    public static final int abc_text_size_body_2_material = 2131165252;
    public static final int abc_action_bar_stacked_max_height = 2131165200;
    public static final int notification_big_circle_margin = 2131165702;
    public static final int hint_alpha_material_light = 2131165379;
    public static final int abc_action_button_min_width_material = 2131165205;
    public static final int abc_action_bar_elevation_material = 2131165196;
    public static final int abc_text_size_title_material = 2131165267;
    public static final int tooltip_y_offset_non_touch = 2131165865;
    public static final int notification_small_icon_size_as_large = 2131165711;
    public static final int abc_text_size_menu_material = 2131165263;
    public static final int tooltip_corner_radius = 2131165859;
    public static final int notification_small_icon_background_padding = 2131165710;
    public static final int abc_dialog_fixed_height_minor = 2131165220;
    public static final int abc_disabled_alpha_material_light = 2131165231;
    public static final int abc_action_bar_default_padding_start_material = 2131165195;
    public static final int tooltip_y_offset_touch = 2131165866;
    public static final int compat_button_inset_vertical_material = 2131165306;
    /**
     * highlight_alpha_material_colored, _dark and _light take 2131165375 to 2131165377. Nine
     * numbers not assigned in this class separate them from disabled_alpha_material_light at
     * 2131165365.
     */
    public static final int highlight_alpha_material_colored = 2131165375;
    public static final int abc_action_bar_default_height_material = 2131165193;
    public static final int tooltip_margin = 2131165861;
    public static final int abc_action_button_min_width_overflow_material = 2131165206;
    public static final int abc_panel_menu_list_width = 2131165243;
    public static final int abc_list_item_padding_horizontal_material = 2131165242;
    public static final int highlight_alpha_material_dark = 2131165376;
    public static final int abc_search_view_preferred_height = 2131165245;
    public static final int abc_edit_text_inset_top_material = 2131165237;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165199;
    public static final int abc_dropdownitem_icon_width = 2131165232;
    public static final int abc_floating_window_z = 2131165238;
    public static final int hint_pressed_alpha_material_dark = 2131165380;
    public static final int abc_text_size_large_material = 2131165260;
    public static final int abc_text_size_small_material = 2131165264;
    /**
     * The notification_ constants form a block of 15 consecutive values, from 2131165700 for
     * notification_action_icon_size through 2131165714 for notification_top_pad_large_text.
     */
    public static final int notification_content_margin_start = 2131165703;
    public static final int abc_dialog_min_width_minor = 2131165226;
    public static final int compat_button_padding_vertical_material = 2131165308;
    public static final int tooltip_precise_anchor_threshold = 2131165863;
    public static final int tooltip_vertical_padding = 2131165864;
    public static final int abc_edit_text_inset_horizontal_material = 2131165236;
    public static final int abc_dialog_fixed_width_major = 2131165221;
    public static final int compat_notification_large_icon_max_width = 2131165311;
    public static final int abc_control_inset_material = 2131165216;
    public static final int compat_button_padding_horizontal_material = 2131165307;
    public static final int abc_cascading_menus_min_smallest_width = 2131165213;
    public static final int compat_button_inset_horizontal_material = 2131165305;
    public static final int abc_control_corner_material = 2131165215;
    public static final int notification_right_icon_size = 2131165708;
    public static final int abc_text_size_medium_material = 2131165261;
    public static final int notification_right_side_padding_top = 2131165709;
    public static final int abc_dialog_corner_radius_material = 2131165218;
    public static final int abc_dropdownitem_text_padding_right = 2131165234;
    public static final int notification_large_icon_height = 2131165704;
    public static final int tooltip_precise_anchor_extra_offset = 2131165862;
    public static final int notification_main_column_padding_top = 2131165706;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165201;
    public static final int abc_dialog_padding_material = 2131165227;
    public static final int abc_dialog_padding_top_material = 2131165228;
    public static final int abc_disabled_alpha_material_dark = 2131165230;
    /**
     * The abc_dialog_ names run from 2131165218 (abc_dialog_corner_radius_material) to 2131165229
     * (abc_dialog_title_divider_material). The fixed height and width pairs sit at 2131165219 to
     * 2131165222, major before minor in each pair.
     */
    public static final int abc_dialog_fixed_width_minor = 2131165222;
    public static final int highlight_alpha_material_light = 2131165377;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165223;
    public static final int abc_dialog_list_padding_top_no_title = 2131165224;
    public static final int abc_dialog_title_divider_material = 2131165229;
    public static final int notification_media_narrow_margin = 2131165707;
    public static final int hint_alpha_material_dark = 2131165378;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165202;
    public static final int abc_control_padding_material = 2131165217;
    public static final int abc_list_item_height_small_material = 2131165241;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165198;
    public static final int abc_action_bar_default_padding_end_material = 2131165194;
    public static final int notification_subtext_size = 2131165712;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165203;
    public static final int abc_alert_dialog_button_dimen = 2131165208;
    public static final int abc_button_inset_horizontal_material = 2131165209;
    public static final int abc_button_padding_vertical_material = 2131165212;
    public static final int abc_progress_bar_height_material = 2131165244;
    public static final int abc_text_size_button_material = 2131165253;
    public static final int abc_text_size_caption_material = 2131165254;
    public static final int abc_text_size_display_3_material = 2131165257;
    public static final int abc_text_size_display_4_material = 2131165258;
    public static final int abc_text_size_menu_header_material = 2131165262;
    public static final int abc_text_size_subhead_material = 2131165265;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165266;
    public static final int abc_text_size_title_material_toolbar = 2131165268;
    /**
     * disabled_alpha_material_light is declared last yet is 2131165365, one above
     * disabled_alpha_material_dark. Position in the file carries no meaning for a value.
     */
    public static final int disabled_alpha_material_light = 2131165365;
}
