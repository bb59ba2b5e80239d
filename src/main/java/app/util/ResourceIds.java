/*
 * Holds named int constants, grouped by name prefix, whose values rise in declaration order from
 * 2131820548 to 2131820821 with occasional gaps. Most are initialised where declared, which makes
 * them compile-time constants that Java copies into every class that reads them, so a changed
 * value reaches those classes only when they are recompiled. The six admob_ fields are instead
 * blank finals set by the static block at the end, so reading one of them first runs that block
 * and sees the value written there. No field is computed or checked at run time.
 */
package app.util;

public final class ResourceIds {
    /**
     * The abc_ group fills 27 consecutive values, 2131820548 through 2131820574, one per field in
     * declaration order; inserting a field inside this run would either break the ascending order
     * or shift every later value, and a shifted value stays stale in any class not recompiled
     * since.
     */
    public static final int abc_action_bar_home_description = 2131820548;
    public static final int abc_action_bar_up_description = 2131820549;
    public static final int abc_action_menu_overflow_description = 2131820550;
    public static final int abc_action_mode_done = 2131820551;
    public static final int abc_activity_chooser_view_see_all = 2131820552;
    public static final int abc_activitychooserview_choose_application = 2131820553;
    public static final int abc_capital_off = 2131820554;
    public static final int abc_capital_on = 2131820555;
    public static final int abc_menu_alt_shortcut_label = 2131820556;
    public static final int abc_menu_ctrl_shortcut_label = 2131820557;
    public static final int abc_menu_delete_shortcut_label = 2131820558;
    public static final int abc_menu_enter_shortcut_label = 2131820559;
    public static final int abc_menu_function_shortcut_label = 2131820560;
    public static final int abc_menu_meta_shortcut_label = 2131820561;
    public static final int abc_menu_shift_shortcut_label = 2131820562;
    public static final int abc_menu_space_shortcut_label = 2131820563;
    public static final int abc_menu_sym_shortcut_label = 2131820564;
    public static final int abc_prepend_shortcut_label = 2131820565;
    public static final int abc_search_hint = 2131820566;
    public static final int abc_searchview_description_clear = 2131820567;
    public static final int abc_searchview_description_query = 2131820568;
    public static final int abc_searchview_description_search = 2131820569;
    public static final int abc_searchview_description_submit = 2131820570;
    public static final int abc_searchview_description_voice = 2131820571;
    public static final int abc_shareactionprovider_share_with = 2131820572;
    public static final int abc_shareactionprovider_share_with_application = 2131820573;
    public static final int abc_toolbar_collapse_description = 2131820574;

    /**
     * A blank final like this must be assigned exactly once before the static block ends; the
     * compiler rejects the class if the assignment below is removed or repeated, and no other code
     * can write the field.
     */
    public static final int admob_app_id;

    public static final int admob_interstitial_ad_id;

    /**
     * Gets 2131820578 from the static block, between admob_interstitial_ad_id and
     * admob_native_advanced_ad_id, so the six admob_ values stay consecutive in declaration order.
     */
    public static final int admob_interstitial_ad_reward_id;

    public static final int admob_native_advanced_ad_id;

    public static final int admob_open_ad_id;

    /**
     * Last of the blank finals; once the static block has run it holds 2131820581, and the inline
     * constants resume below it.
     */
    public static final int admob_reward_video_ad_id;
    /**
     * Values pick up again at 2131820588, so 2131820582 to 2131820587 are skipped, as is
     * 2131820575 before the admob_ block; adjacent values are not guaranteed across groups.
     */
    public static final int androidx_startup = 2131820588;
    public static final int app_name = 2131820589;
    public static final int appbar_scrolling_view_behavior = 2131820590;
    /**
     * bottom_sheet_behavior jumps from 2131820590 to 2131820594, and the next field follows it by
     * exactly one.
     */
    public static final int bottom_sheet_behavior = 2131820594;
    public static final int bottomsheet_action_expand_halfway = 2131820595;
    /**
     * The three character_counter_ fields take 2131820606, 2131820607 and 2131820608, after a gap
     * of ten values past bottomsheet_action_expand_halfway.
     */
    public static final int character_counter_content_description = 2131820606;
    public static final int character_counter_overflowed_content_description = 2131820607;
    public static final int character_counter_pattern = 2131820608;
    public static final int chip_text = 2131820610;
    public static final int clear_text_end_icon_content_description = 2131820611;
    /**
     * Fifteen common_google_play_services_ fields run consecutively from 2131820613 to 2131820627,
     * and the following common_open_on_phone and two common_signin_ fields carry the run on to
     * 2131820630 without a gap.
     */
    public static final int common_google_play_services_enable_button = 2131820613;
    public static final int common_google_play_services_enable_text = 2131820614;
    public static final int common_google_play_services_enable_title = 2131820615;
    public static final int common_google_play_services_install_button = 2131820616;
    public static final int common_google_play_services_install_text = 2131820617;
    public static final int common_google_play_services_install_title = 2131820618;
    public static final int common_google_play_services_notification_channel_name = 2131820619;
    public static final int common_google_play_services_notification_ticker = 2131820620;
    public static final int common_google_play_services_unknown_issue = 2131820621;
    public static final int common_google_play_services_unsupported_text = 2131820622;
    public static final int common_google_play_services_update_button = 2131820623;
    public static final int common_google_play_services_update_text = 2131820624;
    public static final int common_google_play_services_update_title = 2131820625;
    public static final int common_google_play_services_updating_text = 2131820626;
    public static final int common_google_play_services_wear_update_text = 2131820627;
    public static final int common_open_on_phone = 2131820628;
    public static final int common_signin_button_text = 2131820629;
    public static final int common_signin_button_text_long = 2131820630;
    /**
     * copy_toast_msg stands alone at 2131820633, three past the end of the common_ run, and
     * error_icon_content_description then jumps fourteen further to 2131820647.
     */
    public static final int copy_toast_msg = 2131820633;
    public static final int error_icon_content_description = 2131820647;
    public static final int exposed_dropdown_menu_content_description = 2131820657;
    /**
     * The two fab_transformation_ fields and the three fallback_menu_item_ fields below form one
     * unbroken run from 2131820658 to 2131820662, continuing straight on from
     * exposed_dropdown_menu_content_description.
     */
    public static final int fab_transformation_scrim_behavior = 2131820658;
    public static final int fab_transformation_sheet_behavior = 2131820659;
    public static final int fallback_menu_item_copy_link = 2131820660;
    public static final int fallback_menu_item_open_in_browser = 2131820661;
    public static final int fallback_menu_item_share_link = 2131820662;
    public static final int hide_bottom_view_on_scroll_behavior = 2131820671;
    public static final int icon_content_description = 2131820672;
    public static final int item_view_role_description = 2131820676;
    public static final int label = 2131820677;
    /**
     * Fifteen m3_ fields occupy 2131820695 to 2131820709 without a gap; the four typeface ones
     * come first, then the eleven motion easing ones.
     */
    public static final int m3_ref_typeface_brand_medium = 2131820695;
    public static final int m3_ref_typeface_brand_regular = 2131820696;
    public static final int m3_ref_typeface_plain_medium = 2131820697;
    public static final int m3_ref_typeface_plain_regular = 2131820698;
    public static final int m3_sys_motion_easing_emphasized = 2131820699;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 2131820700;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 2131820701;
    public static final int m3_sys_motion_easing_emphasized_path_data = 2131820702;
    public static final int m3_sys_motion_easing_legacy = 2131820703;
    public static final int m3_sys_motion_easing_legacy_accelerate = 2131820704;
    public static final int m3_sys_motion_easing_legacy_decelerate = 2131820705;
    public static final int m3_sys_motion_easing_linear = 2131820706;
    public static final int m3_sys_motion_easing_standard = 2131820707;
    public static final int m3_sys_motion_easing_standard_accelerate = 2131820708;
    public static final int m3_sys_motion_easing_standard_decelerate = 2131820709;
    /**
     * Twenty material_ fields run from 2131820721 to 2131820740, covering the clock, hour, minute,
     * motion easing, slider and timepicker names in that order.
     */
    public static final int material_clock_display_divider = 2131820721;
    public static final int material_clock_toggle_content_description = 2131820722;
    public static final int material_hour_selection = 2131820723;
    public static final int material_hour_suffix = 2131820724;
    public static final int material_minute_selection = 2131820725;
    public static final int material_minute_suffix = 2131820726;
    public static final int material_motion_easing_accelerated = 2131820727;
    public static final int material_motion_easing_decelerated = 2131820728;
    public static final int material_motion_easing_emphasized = 2131820729;
    public static final int material_motion_easing_linear = 2131820730;
    public static final int material_motion_easing_standard = 2131820731;
    public static final int material_slider_range_end = 2131820732;
    public static final int material_slider_range_start = 2131820733;
    public static final int material_timepicker_am = 2131820734;
    public static final int material_timepicker_clock_mode_description = 2131820735;
    public static final int material_timepicker_hour = 2131820736;
    public static final int material_timepicker_minute = 2131820737;
    public static final int material_timepicker_pm = 2131820738;
    public static final int material_timepicker_select_time = 2131820739;
    public static final int material_timepicker_text_input_mode_description = 2131820740;
    /**
     * Thirty-six mtrl_ fields follow from 2131820742 to 2131820777, a single value past the
     * material_ run; like the others around them, they are inline compile-time constants.
     */
    public static final int mtrl_badge_numberless_content_description = 2131820742;
    public static final int mtrl_chip_close_icon_content_description = 2131820743;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131820744;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131820745;
    public static final int mtrl_picker_a11y_next_month = 2131820746;
    public static final int mtrl_picker_a11y_prev_month = 2131820747;
    public static final int mtrl_picker_announce_current_selection = 2131820748;
    public static final int mtrl_picker_cancel = 2131820749;
    public static final int mtrl_picker_confirm = 2131820750;
    public static final int mtrl_picker_date_header_selected = 2131820751;
    public static final int mtrl_picker_date_header_title = 2131820752;
    public static final int mtrl_picker_date_header_unselected = 2131820753;
    public static final int mtrl_picker_day_of_week_column_header = 2131820754;
    public static final int mtrl_picker_invalid_format = 2131820755;
    public static final int mtrl_picker_invalid_format_example = 2131820756;
    public static final int mtrl_picker_invalid_format_use = 2131820757;
    public static final int mtrl_picker_invalid_range = 2131820758;
    public static final int mtrl_picker_navigate_to_year_description = 2131820759;
    public static final int mtrl_picker_out_of_range = 2131820760;
    public static final int mtrl_picker_range_header_only_end_selected = 2131820761;
    public static final int mtrl_picker_range_header_only_start_selected = 2131820762;
    public static final int mtrl_picker_range_header_selected = 2131820763;
    public static final int mtrl_picker_range_header_title = 2131820764;
    public static final int mtrl_picker_range_header_unselected = 2131820765;
    public static final int mtrl_picker_save = 2131820766;
    public static final int mtrl_picker_text_input_date_hint = 2131820767;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131820768;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131820769;
    public static final int mtrl_picker_text_input_day_abbr = 2131820770;
    public static final int mtrl_picker_text_input_month_abbr = 2131820771;
    public static final int mtrl_picker_text_input_year_abbr = 2131820772;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820773;
    public static final int mtrl_picker_toggle_to_day_selection = 2131820774;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131820775;
    public static final int mtrl_picker_toggle_to_year_selection = 2131820776;
    public static final int mtrl_timepicker_confirm = 2131820777;
    /**
     * Seven offline_ fields take 2131820779 to 2131820785, then
     * password_toggle_content_description and the four path_ fields continue the run to
     * 2131820790.
     */
    public static final int offline_notification_text = 2131820779;
    public static final int offline_notification_title = 2131820780;
    public static final int offline_opt_in_confirm = 2131820781;
    public static final int offline_opt_in_confirmation = 2131820782;
    public static final int offline_opt_in_decline = 2131820783;
    public static final int offline_opt_in_message = 2131820784;
    public static final int offline_opt_in_title = 2131820785;
    public static final int password_toggle_content_description = 2131820786;
    public static final int path_password_eye = 2131820787;
    public static final int path_password_eye_mask_strike_through = 2131820788;
    public static final int path_password_eye_mask_visible = 2131820789;
    public static final int path_password_strike_through = 2131820790;
    public static final int s1 = 2131820805;
    public static final int s2 = 2131820806;
    public static final int s3 = 2131820807;
    public static final int s4 = 2131820808;
    public static final int s5 = 2131820809;
    public static final int s6 = 2131820810;
    public static final int s7 = 2131820811;
    /**
     * search_menu_title at 2131820812 comes one after the field above it, which follows a jump of
     * fifteen values from the last path_ field.
     */
    public static final int search_menu_title = 2131820812;
    /**
     * Highest value in the class, nine past search_menu_title, so the ascending order ends here.
     */
    public static final int status_bar_notification_info_overflow = 2131820821;

    // The ad ids are assigned at class initialisation, so they are not inlined as compile-time constants.
    static {
        // These assignments run once, when the class is first initialised; reading any inline
        // constant above does not trigger them, because its value was already copied into the
        // reader, while reading an admob_ field does. Each of the six fields must keep exactly one
        // assignment here.
        admob_app_id = 2131820576;
        admob_interstitial_ad_id = 2131820577;
        admob_interstitial_ad_reward_id = 2131820578;
        admob_native_advanced_ad_id = 2131820579;
        admob_open_ad_id = 2131820580;
        admob_reward_video_ad_id = 2131820581;
    }
}
