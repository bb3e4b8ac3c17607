/*
 * Holds named int constants as public static final fields, so other code can refer to each value
 * by name instead of by number. Every member is static, and the class carries no instance state.
 * The values are distinct and rise in declaration order, with gaps between some groups. Most
 * fields are initialized inline, but the four slide fields get their values in the static block,
 * so they are set when the class is initialized rather than at their declaration.
 */
package com.jaltatia.libtpcontrols;

public final class AnimResources
{

    /**
     * Inline initializers make these fields constant expressions, so they can be used as switch
     * case labels or annotation values.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int blur_window_in = 2130771986;
    public static final int blur_window_out = 2130771987;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771988;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771989;
    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771990;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771991;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771992;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771993;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771994;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771995;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771996;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771997;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771998;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771999;
    public static final int design_bottom_sheet_slide_in = 2130772000;
    public static final int design_bottom_sheet_slide_out = 2130772001;
    public static final int design_snackbar_in = 2130772002;
    public static final int design_snackbar_out = 2130772003;
    public static final int dialog_dismiss = 2130772006;
    public static final int dialog_show = 2130772007;
    public static final int item_fade_in = 2130772017;
    public static final int item_fade_out = 2130772018;
    public static final int mtrl_bottom_sheet_slide_in = 2130772019;
    public static final int mtrl_bottom_sheet_slide_out = 2130772020;
    public static final int mtrl_card_lowers_interpolator = 2130772021;
    public static final int pop_dismiss = 2130772026;
    public static final int pop_left_dismiss = 2130772027;
    public static final int pop_left_show = 2130772028;
    public static final int pop_show = 2130772029;
    /**
     * These four are blank finals that are assigned only in the static block. Since their
     * initializer is not part of the declaration, they are not constant expressions and cannot
     * serve as case labels.
     */
    public static final int slide_in_from_bottom;
    public static final int slide_in_from_top;
    public static final int slide_out_to_bottom;
    public static final int slide_out_to_top;
    public static final int translate_between_interface_bottom_in = 2130772046;
    public static final int translate_between_interface_bottom_out = 2130772047;
    public static final int translate_between_interface_fade_in = 2130772048;
    public static final int translate_between_interface_fade_out = 2130772049;
    public static final int translate_between_interface_left_out = 2130772050;
    public static final int translate_between_interface_right_in = 2130772051;

    /**
     * Runs once during class initialization, and each blank final above must be assigned exactly
     * once here or the class would not compile.
     */
    static
    {
        // The values 2130772042 through 2130772045 fill the gap between pop_show at 2130772029 and
        // the translate group starting at 2130772046, so declaration order and value order stay
        // aligned.
        slide_in_from_bottom = 2130772042;
        slide_in_from_top = 2130772043;
        slide_out_to_bottom = 2130772044;
        slide_out_to_top = 2130772045;
    }

    /**
     * Instances carry no state, and every constant is reachable through the class name.
     */
    public AnimResources()
    {
    }
}
