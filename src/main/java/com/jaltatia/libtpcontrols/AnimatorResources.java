/*
 * Holds named int constants as static final fields, with values that are distinct and ascending in
 * declaration order. Only scale_with_alpha is assigned in the static block, so unlike the rest it
 * is not a constant expression.
 */
package com.jaltatia.libtpcontrols;

public final class AnimatorResources
{
    public static final int design_appbar_state_list_animator = 2130837504;
    public static final int design_fab_hide_motion_spec = 2130837505;
    public static final int design_fab_show_motion_spec = 2130837506;
    public static final int mtrl_btn_state_list_anim = 2130837511;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837512;
    public static final int mtrl_card_state_list_anim = 2130837513;
    public static final int mtrl_chip_state_list_anim = 2130837514;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837517;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837518;
    public static final int mtrl_extended_fab_state_list_animator = 2130837519;
    public static final int mtrl_fab_hide_motion_spec = 2130837520;
    public static final int mtrl_fab_show_motion_spec = 2130837521;
    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837522;
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837523;
    /**
     * As a blank final, reading it triggers class initialization, and it cannot be used as a case
     * label.
     */
    public static final int scale_with_alpha;

    static
    {
        scale_with_alpha = 2130837524;
    }

    public AnimatorResources()
    {
    }
}
