/*
 * Gives each animation resource name a distinct int id, so code can pass a named handle wherever
 * such an id is expected. The class holds no logic and no mutable state. Fourteen fields get their
 * value inline, and callers have that value copied in when they are compiled. The other twelve are
 * blank finals set once in the static block, so callers read them at run time, and the first such
 * read initializes the class.
 */
package app.resources;

public final class AnimationResources {
  public static final int design_appbar_state_list_animator = 0x7f020000;
  public static final int design_fab_hide_motion_spec = 0x7f020001;
  public static final int design_fab_show_motion_spec = 0x7f020002;
  /**
   * These four get 0x7f020009 through 0x7f02000c in the static block, which ends just below the
   * inline value 0x7f02000d on the next field, so the ids still rise down the list. No field here
   * holds the values 0x7f020003 to 0x7f020008.
   */
  public static final int linear_indeterminate_line1_head_interpolator;
  public static final int linear_indeterminate_line1_tail_interpolator;
  public static final int linear_indeterminate_line2_head_interpolator;
  public static final int linear_indeterminate_line2_tail_interpolator;
  public static final int m3_btn_elevated_btn_state_list_anim = 0x7f02000d;
  public static final int m3_btn_state_list_anim = 0x7f02000e;
  public static final int m3_card_elevated_state_list_anim = 0x7f02000f;
  public static final int m3_card_state_list_anim = 0x7f020010;
  public static final int m3_chip_state_list_anim = 0x7f020011;
  public static final int m3_elevated_chip_state_list_anim = 0x7f020012;
  public static final int mtrl_btn_state_list_anim = 0x7f020013;
  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f020014;
  public static final int mtrl_card_state_list_anim = 0x7f020015;
  public static final int mtrl_chip_state_list_anim = 0x7f020016;
  /**
   * These get 0x7f020017 through 0x7f02001a in the static block, which fills the span between
   * mtrl_chip_state_list_anim at 0x7f020016 and mtrl_extended_fab_state_list_animator at
   * 0x7f02001b.
   */
  public static final int mtrl_extended_fab_change_size_collapse_motion_spec;
  public static final int mtrl_extended_fab_change_size_expand_motion_spec;
  public static final int mtrl_extended_fab_hide_motion_spec;
  public static final int mtrl_extended_fab_show_motion_spec;
  public static final int mtrl_extended_fab_state_list_animator = 0x7f02001b;
  public static final int mtrl_fab_hide_motion_spec;
  public static final int mtrl_fab_show_motion_spec;
  public static final int mtrl_fab_transformation_sheet_collapse_spec;
  public static final int mtrl_fab_transformation_sheet_expand_spec;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Each blank final above must be assigned exactly once here, or the class will not compile.
    // None of these lines reads another field, so the order of the assignments does not matter.
    linear_indeterminate_line1_head_interpolator = 0x7f020009;
    linear_indeterminate_line1_tail_interpolator = 0x7f02000a;
    linear_indeterminate_line2_head_interpolator = 0x7f02000b;
    linear_indeterminate_line2_tail_interpolator = 0x7f02000c;
    mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020017;
    mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020018;
    mtrl_extended_fab_hide_motion_spec = 0x7f020019;
    mtrl_extended_fab_show_motion_spec = 0x7f02001a;
    mtrl_fab_hide_motion_spec = 0x7f02001c;
    mtrl_fab_show_motion_spec = 0x7f02001d;
    mtrl_fab_transformation_sheet_collapse_spec = 0x7f02001e;
    mtrl_fab_transformation_sheet_expand_spec = 0x7f02001f;
  }
}
