/*
 * Gives each drawable resource name a distinct int id that code can pass wherever a drawable id is
 * expected. There is no logic and no mutable state. Most fields are initialized inline, so they
 * are compile-time constants that callers copy in when they are compiled. Eight fields are blank
 * finals assigned in the static block at the end. Those eight are read at run time, and the first
 * read of one of them initializes the class. The ids rise down the list, except that the blank
 * finals take their value from the static block.
 */
package app.resources;

public final class DrawableResources {
  /**
   * No two fields share a value, and the numbering has gaps. A new entry must use a value that no
   * field in this class already holds, and placing it in numeric order keeps the ascending layout
   * easy to check.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  public static final int abc_ic_voice_search_api_material = 0x7f080028;
  public static final int abc_item_background_holo_dark = 0x7f080029;
  public static final int abc_item_background_holo_light = 0x7f08002a;
  public static final int abc_list_divider_material = 0x7f08002b;
  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;
  public static final int abc_list_focused_holo = 0x7f08002d;
  public static final int abc_list_longpressed_holo = 0x7f08002e;
  public static final int abc_list_pressed_holo_dark = 0x7f08002f;
  public static final int abc_list_pressed_holo_light = 0x7f080030;
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;
  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;
  public static final int abc_list_selector_holo_dark = 0x7f080035;
  public static final int abc_list_selector_holo_light = 0x7f080036;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;
  public static final int abc_popup_background_mtrl_mult = 0x7f080038;
  public static final int abc_ratingbar_indicator_material = 0x7f080039;
  public static final int abc_ratingbar_material = 0x7f08003a;
  public static final int abc_ratingbar_small_material = 0x7f08003b;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;
  public static final int abc_seekbar_thumb_material = 0x7f080041;
  public static final int abc_seekbar_tick_mark_material = 0x7f080042;
  public static final int abc_seekbar_track_material = 0x7f080043;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;
  public static final int abc_spinner_textfield_background_material = 0x7f080045;
  /**
   * The numbering jumps from 0x7f080045 to 0x7f080048, so no field here holds 0x7f080046 or
   * 0x7f080047.
   */
  public static final int abc_switch_thumb_material = 0x7f080048;
  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;
  public static final int abc_tab_indicator_material = 0x7f08004a;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;
  public static final int abc_text_cursor_material = 0x7f08004c;
  /**
   * The numbering skips from 0x7f08004c to 0x7f080050, which leaves 0x7f08004d through 0x7f08004f
   * unheld here.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;
  public static final int abc_textfield_search_material = 0x7f080054;
  public static final int abc_vector_test = 0x7f080055;
  /**
   * The numbering jumps from 0x7f080055 to 0x7f08005b. The next block jumps again, from 0x7f08005c
   * to 0x7f080067.
   */
  public static final int avd_hide_password = 0x7f08005b;
  public static final int avd_show_password = 0x7f08005c;
  public static final int btn_checkbox_checked_mtrl = 0x7f080067;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080068;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f080069;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08006a;
  public static final int btn_radio_off_mtrl = 0x7f08006b;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006c;
  public static final int btn_radio_on_mtrl = 0x7f08006d;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006e;
  /**
   * The numbering jumps from 0x7f08006e to 0x7f08008e, and this group runs through 0x7f080092 with
   * one slot left to the static block.
   */
  public static final int design_fab_background = 0x7f08008e;
  public static final int design_ic_visibility = 0x7f08008f;
  public static final int design_ic_visibility_off = 0x7f080090;
  /**
   * This blank final gets 0x7f080091 in the static block, which sits between 0x7f080090 above and
   * 0x7f080092 below. Because it is not a constant expression, it cannot serve as a switch case
   * label or an annotation element value, unlike its neighbours.
   */
  public static final int design_password_eye;
  public static final int design_snackbar_background = 0x7f080092;
  /**
   * The numbering jumps here from 0x7f080092 to 0x7f0800db, and then to 0x7f0800fe, 0x7f080105,
   * 0x7f08010c and 0x7f08012f at the starts of the groups that follow.
   */
  public static final int ic_clock_black_24dp = 0x7f0800db;
  public static final int ic_keyboard_black_24dp = 0x7f0800fe;
  public static final int ic_m3_chip_check = 0x7f080105;
  public static final int ic_m3_chip_checked_circle = 0x7f080106;
  public static final int ic_m3_chip_close = 0x7f080107;
  public static final int ic_mtrl_checked_circle = 0x7f08010c;
  public static final int ic_mtrl_chip_checked_black = 0x7f08010d;
  public static final int ic_mtrl_chip_checked_circle = 0x7f08010e;
  public static final int ic_mtrl_chip_close_circle = 0x7f08010f;
  public static final int m3_appbar_background = 0x7f08012f;
  public static final int m3_popupmenu_background_overlay = 0x7f080130;
  public static final int m3_radiobutton_ripple = 0x7f080131;
  public static final int m3_selection_control_ripple = 0x7f080132;
  public static final int m3_tabs_background = 0x7f080133;
  public static final int m3_tabs_line_indicator = 0x7f080134;
  public static final int m3_tabs_rounded_line_indicator = 0x7f080135;
  public static final int m3_tabs_transparent_background = 0x7f080136;
  public static final int material_cursor_drawable = 0x7f080137;
  /**
   * This field gets 0x7f080138 in the static block, and material_ic_edit_black_24dp gets
   * 0x7f08013a. Each one fills the single slot between its inline neighbours, 0x7f080137,
   * 0x7f080139 and 0x7f08013b.
   */
  public static final int material_ic_calendar_black_24dp;
  public static final int material_ic_clear_black_24dp = 0x7f080139;
  public static final int material_ic_edit_black_24dp;
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08013b;
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08013c;
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08013d;
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08013e;
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08013f;
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080140;
  public static final int mtrl_dialog_background = 0x7f080141;
  /**
   * Both fields are assigned in the static block, to 0x7f080142 and 0x7f080143. This keeps them
   * between mtrl_dialog_background at 0x7f080141 and mtrl_ic_arrow_drop_up at 0x7f080144.
   */
  public static final int mtrl_dropdown_arrow;
  public static final int mtrl_ic_arrow_drop_down;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080144;
  /**
   * This field is set to 0x7f080145 in the static block, which places it between 0x7f080144 and
   * 0x7f080146.
   */
  public static final int mtrl_ic_cancel;
  public static final int mtrl_ic_error = 0x7f080146;
  /**
   * This field is set to 0x7f080147 in the static block, just before mtrl_popupmenu_background at
   * 0x7f080148.
   */
  public static final int mtrl_navigation_bar_item_background;
  public static final int mtrl_popupmenu_background = 0x7f080148;
  public static final int mtrl_popupmenu_background_overlay = 0x7f080149;
  public static final int mtrl_tabs_default_indicator = 0x7f08014a;
  /**
   * This field is set to 0x7f08014c in the static block. No field here holds 0x7f08014b, and the
   * numbering resumes inline at 0x7f08014d.
   */
  public static final int navigation_empty_icon;
  public static final int notification_action_background = 0x7f08014d;
  public static final int notification_bg = 0x7f08014e;
  public static final int notification_bg_low = 0x7f08014f;
  public static final int notification_bg_low_normal = 0x7f080150;
  public static final int notification_bg_low_pressed = 0x7f080151;
  public static final int notification_bg_normal = 0x7f080152;
  public static final int notification_bg_normal_pressed = 0x7f080153;
  public static final int notification_icon_background = 0x7f080154;
  public static final int notification_template_icon_bg = 0x7f080155;
  public static final int notification_template_icon_low_bg = 0x7f080156;
  public static final int notification_tile_bg = 0x7f080157;
  public static final int notify_panel_notification_icon_bg = 0x7f080158;
  /**
   * The numbering jumps from 0x7f080158 to 0x7f080181, and the next line skips 0x7f080182.
   */
  public static final int test_custom_background = 0x7f080181;
  public static final int tooltip_frame_dark = 0x7f080183;
  public static final int tooltip_frame_light = 0x7f080184;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // The first read of any of these eight fields initializes the class and runs this block, so
    // the values exist before any caller sees them. A read of an inline constant does not trigger
    // this, because the compiler copies the value in. Each blank final must be assigned exactly
    // once here, or compilation fails.
    design_password_eye = 0x7f080091;
    material_ic_calendar_black_24dp = 0x7f080138;
    material_ic_edit_black_24dp = 0x7f08013a;
    mtrl_dropdown_arrow = 0x7f080142;
    mtrl_ic_arrow_drop_down = 0x7f080143;
    mtrl_ic_cancel = 0x7f080145;
    mtrl_navigation_bar_item_background = 0x7f080147;
    navigation_empty_icon = 0x7f08014c;
  }
}
