/*
 * Holds a flat table of named integer identifiers for drawable resources, one public static final
 * int per name, with no methods and no state beyond these constants. Other code reads a field by
 * name and hands the number to whatever lookup resolves it; nothing here resolves or checks a
 * value. The fields are declared in alphabetical order of their names, and their values rise
 * strictly in that same order. All of them share the upper half 0x7f08 and differ only in the low
 * 16 bits. Each initializer is a constant expression, so the compiler copies the number into every
 * class that reads it, and changing a value here has no effect on callers until they are
 * recompiled.
 */
package app.resources.drawable;

/**
 * Declared final so it cannot be subclassed; it has no instance members, so every use is a static
 * field read such as DrawableIds.gift1, and the values can serve as case labels in a switch over
 * an int.
 */
public final class DrawableIds {
  /**
   * Values are identities only: comparing two with == tells whether they name the same entry, but
   * arithmetic on them has no defined meaning, since the sequence has gaps and follows name order
   * rather than any grouping by purpose.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  /**
   * The checkbox entries take consecutive values 0x7f08000a through 0x7f08000d only because no
   * other name in this table sorts between them; the adjacency comes from the sort and is not
   * something a caller can rely on.
   */
  public static final int abc_btn_check_material_anim = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  /**
   * Only two switch frames appear, 00001 at 0x7f080014 and 00012 at 0x7f080015; the numbers in the
   * names do not map to offsets, so frame 12 is one step after frame 1, not eleven.
   */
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

  public static final int abc_star_black_48dp = 0x7f080046;

  public static final int abc_star_half_black_48dp = 0x7f080047;

  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  public static final int abc_text_cursor_material = 0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  /**
   * abc_vector_test at 0x7f080055 is followed by animation_list_filling at 0x7f08005a, a jump of
   * five, so stepping an id upward from one field lands on values that no field here declares.
   */
  public static final int abc_vector_test = 0x7f080055;

  public static final int animation_list_filling = 0x7f08005a;

  public static final int avd_hide_password = 0x7f08005b;

  public static final int avd_show_password = 0x7f08005c;

  public static final int blast_anim = 0x7f080065;

  public static final int btn_checkbox_checked_mtrl = 0x7f080067;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f080068;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f080069;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f08006a;

  public static final int btn_radio_off_mtrl = 0x7f08006b;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f08006c;

  public static final int btn_radio_on_mtrl = 0x7f08006d;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f08006e;

  public static final int design_fab_background = 0x7f08008e;

  public static final int design_ic_visibility = 0x7f08008f;

  public static final int design_ic_visibility_off = 0x7f080090;

  public static final int design_password_eye = 0x7f080091;

  public static final int design_snackbar_background = 0x7f080092;

  public static final int gallery_ic_fullscreen_preview = 0x7f0800a6;

  /**
   * The gift series is numbered 1 to 15 in its names but sorted as text, so the ids do not follow
   * the numeric suffix: gift1 is 0x7f0800a7, gift10 through gift15 follow at 0x7f0800a8 to
   * 0x7f0800ad, and gift2 only comes at 0x7f0800ae.
   */
  public static final int gift1 = 0x7f0800a7;

  public static final int gift10 = 0x7f0800a8;

  public static final int gift11 = 0x7f0800a9;

  public static final int gift12 = 0x7f0800aa;

  public static final int gift13 = 0x7f0800ab;

  public static final int gift14 = 0x7f0800ac;

  public static final int gift15 = 0x7f0800ad;

  /**
   * Adding to gift1 does not reach gift n: for n = 2, gift1 + 1 is 0x7f0800a8, which is gift10,
   * while gift2 is 0x7f0800ae, so a numeric suffix has to be mapped to its field by name.
   */
  public static final int gift2 = 0x7f0800ae;

  public static final int gift3 = 0x7f0800af;

  public static final int gift4 = 0x7f0800b0;

  public static final int gift5 = 0x7f0800b1;

  public static final int gift6 = 0x7f0800b2;

  public static final int gift7 = 0x7f0800b3;

  public static final int gift8 = 0x7f0800b4;

  public static final int gift9 = 0x7f0800b5;

  /**
   * The giftblast series repeats the same text ordering in the block right after gift9 at
   * 0x7f0800b5. Each giftblast entry is 15 above the gift entry with the same suffix, for example
   * giftblast1 minus gift1 is 0xb6 - 0xa7 = 0xf, and giftblast10 minus gift10 is 0xb7 - 0xa8 =
   * 0xf. That offset holds only while both series keep exactly fifteen members in the same order.
   */
  public static final int giftblast1 = 0x7f0800b6;

  public static final int giftblast10 = 0x7f0800b7;

  public static final int giftblast11 = 0x7f0800b8;

  public static final int giftblast12 = 0x7f0800b9;

  public static final int giftblast13 = 0x7f0800ba;

  public static final int giftblast14 = 0x7f0800bb;

  public static final int giftblast15 = 0x7f0800bc;

  public static final int giftblast2 = 0x7f0800bd;

  public static final int giftblast3 = 0x7f0800be;

  public static final int giftblast4 = 0x7f0800bf;

  public static final int giftblast5 = 0x7f0800c0;

  public static final int giftblast6 = 0x7f0800c1;

  public static final int giftblast7 = 0x7f0800c2;

  public static final int giftblast8 = 0x7f0800c3;

  public static final int giftblast9 = 0x7f0800c4;

  /**
   * After giftblast9 at 0x7f0800c4 the next value is 0x7f0800d1, and the ic_ entries below are
   * widely spaced, for example ic_done_black_24dp at 0x7f0800e7 and ic_empty_dracula at
   * 0x7f0800eb.
   */
  public static final int ic_arrow_drop_down_white_24dp = 0x7f0800d1;

  public static final int ic_check_white_18dp = 0x7f0800da;

  public static final int ic_done_black_24dp = 0x7f0800e7;

  public static final int ic_empty_dracula = 0x7f0800eb;

  public static final int ic_empty_zhihu = 0x7f0800ec;

  public static final int ic_gif = 0x7f0800f5;

  public static final int ic_mtrl_checked_circle = 0x7f08010c;

  public static final int ic_mtrl_chip_checked_black = 0x7f08010d;

  public static final int ic_mtrl_chip_checked_circle = 0x7f08010e;

  public static final int ic_mtrl_chip_close_circle = 0x7f08010f;

  public static final int ic_photo_camera_white_24dp = 0x7f080112;

  public static final int ic_photo_library_black_24dp = 0x7f080113;

  public static final int ic_play_circle_outline_white_48dp = 0x7f080114;

  public static final int ic_preview_radio_off = 0x7f080115;

  public static final int ic_preview_radio_on = 0x7f080116;

  public static final int ic_rotate_left_black_24dp = 0x7f08011c;

  public static final int ic_rotate_right_black_24dp = 0x7f08011d;

  public static final int material_ic_calendar_black_24dp = 0x7f080138;

  public static final int material_ic_clear_black_24dp = 0x7f080139;

  public static final int material_ic_edit_black_24dp = 0x7f08013a;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f08013b;

  /**
   * The left and right arrow entries are three apart, 0x7f08013b and 0x7f08013e, even though their
   * names differ only in left versus right, so related names do not imply paired values.
   */
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08013e;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08013f;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f080140;

  public static final int mtrl_dialog_background = 0x7f080141;

  public static final int mtrl_dropdown_arrow = 0x7f080142;

  public static final int mtrl_ic_arrow_drop_down = 0x7f080143;

  public static final int mtrl_ic_arrow_drop_up = 0x7f080144;

  public static final int mtrl_ic_cancel = 0x7f080145;

  public static final int mtrl_ic_error = 0x7f080146;

  /**
   * mtrl_popupmenu_background at 0x7f080148 skips 0x7f080147 after mtrl_ic_error at 0x7f080146,
   * and mtrl_tabs_default_indicator skips again to 0x7f08014a.
   */
  public static final int mtrl_popupmenu_background = 0x7f080148;

  public static final int mtrl_tabs_default_indicator = 0x7f08014a;

  public static final int navigation_empty_icon = 0x7f08014c;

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
   * sample5 at 0x7f08017b sits alone after notify_panel_notification_icon_bg at 0x7f080158, a gap
   * of 0x23, or 35.
   */
  public static final int sample5 = 0x7f08017b;

  public static final int test_custom_background = 0x7f080181;

  public static final int test_level_drawable = 0x7f080182;

  public static final int tooltip_frame_dark = 0x7f080183;

  /**
   * tooltip_frame_light is the last and largest value, 0x7f080184, so every field in the table
   * lies between 0x7f080007 and 0x7f080184 inclusive and fits in a positive int.
   */
  public static final int tooltip_frame_light = 0x7f080184;
}
