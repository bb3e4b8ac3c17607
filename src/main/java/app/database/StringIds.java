/*
 * Holds named int constants and nothing else; nothing in the class reads or computes them. Names
 * are listed in ascending character order by prefix groups (abc_, app_name, common_, library_,
 * location_, then two single names), and their values rise in the same order. Values are dense
 * inside some runs and widely spaced between others, so a value can be found only by reading its
 * own line.
 */
package app.database;

/**
 * Every field is a compile-time int constant, so callers inline the value; a changed value reaches
 * other classes only when they are recompiled.
 */
public final class StringIds {

    /**
     * Values rise strictly in listing order and no two are equal, so they can serve together as
     * switch labels.
     */
    public static final int abc_action_bar_home_description = 2131886085;
    /**
     * The abc_ run has 27 names over the 27 values from 2131886085 to 2131886111, so every value
     * in that span belongs to exactly one name.
     */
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
     * The abc_ names run one apart from 2131886085 to 2131886111, but the value jumps to
     * 2131886521 here, so no value can be worked out from its neighbour.
     */
    public static final int app_name = 2131886521;
    /**
     * The common_ values are spread out: this one is 2131886991 and the next is 2131887015, 24
     * higher, with further uneven gaps up to common_thermostat at 2131887112.
     */
    public static final int common_google_play_services_unknown_issue = 2131886991;
    public static final int common_light = 2131887015;
    public static final int common_lock = 2131887018;
    public static final int common_occupancy_tag = 2131887041;
    public static final int common_other = 2131887048;
    public static final int common_sensor = 2131887085;
    public static final int common_switch = 2131887105;
    public static final int common_thermostat = 2131887112;
    /**
     * The nine library_ names take the consecutive values 2131888234 to 2131888242, in name order.
     */
    public static final int library_android_database_sqlcipher_author = 2131888234;
    public static final int library_android_database_sqlcipher_authorWebsite = 2131888235;
    public static final int library_android_database_sqlcipher_isOpenSource = 2131888236;
    public static final int library_android_database_sqlcipher_libraryDescription = 2131888237;
    public static final int library_android_database_sqlcipher_libraryName = 2131888238;
    public static final int library_android_database_sqlcipher_libraryVersion = 2131888239;
    public static final int library_android_database_sqlcipher_libraryWebsite = 2131888240;
    public static final int library_android_database_sqlcipher_licenseLink = 2131888241;
    public static final int library_android_database_sqlcipher_repositoryLink = 2131888242;
    /**
     * location_bedroom and location_custom are adjacent at 2131888264 and 2131888265.
     */
    public static final int location_bedroom = 2131888264;
    public static final int location_custom = 2131888265;
    /**
     * Gaps occur within a prefix too: location_custom is 2131888265 and location_hallway is
     * 2131888276.
     */
    public static final int location_hallway = 2131888276;
    /**
     * From location_hallway at 2131888276 up to location_study at 2131888281, the six location
     * names run one apart.
     */
    public static final int location_kitchen = 2131888277;
    public static final int location_living_room = 2131888278;
    public static final int location_master_bedroom = 2131888279;
    public static final int location_office = 2131888280;
    public static final int location_study = 2131888281;
    /**
     * The last two names hold the largest values, 2131889865 and 2131890023. A name added in
     * between must take a value between theirs to keep the rising order that the switch-label use
     * relies on.
     */
    public static final int search_menu_title = 2131889865;
    public static final int status_bar_notification_info_overflow = 2131890023;
}
