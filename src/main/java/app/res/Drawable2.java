/*
 * Lists named int values as public static final fields, in the same manner as the dimension table
 * beside it, with values ascending in declaration order. Fields given a value on their own line
 * are compile-time constants inlined into callers. The 46 blank finals get their values in the
 * static block at the end, so callers read those at run time after this class is initialized.
 * Between 2131230734 and 2131230819, inline and block-assigned entries alternate in small runs,
 * and each block value fills the exact hole left between its inline neighbours.
 */
package app.res;

/**
 * The class is final and cannot be subclassed. Its implicit public constructor yields instances
 * with no state, so all access is through the static fields.
 */
public final class Drawable2 {
   /**
    * This first entry is a blank final set to 2131230734 in the static block, one below the inline
    * 2131230735 on the next line, so the table's lowest value is not a compile-time constant.
    */
   public static final int abc_ab_share_pack_mtrl_alpha;
   /**
    * Together, this list and the static block cover 86 consecutive ints from 2131230734 to
    * 2131230819. For example, 2131230735 here sits between block values 2131230734 and 2131230736,
    * and no two fields share a value.
    */
   public static final int abc_action_bar_item_background_material = 2131230735;
   public static final int abc_btn_borderless_material;
   public static final int abc_btn_check_material;
   public static final int abc_btn_check_material_anim;
   /**
    * Inline pairs such as 2131230739 and 2131230740 stay constant expressions, so they can appear
    * as switch case labels. The blank entries around them, 2131230737 to 2131230738 and 2131230741
    * to 2131230744, cannot.
    */
   public static final int abc_btn_check_to_on_mtrl_000 = 2131230739;
   public static final int abc_btn_check_to_on_mtrl_015 = 2131230740;
   public static final int abc_btn_colored_material;
   public static final int abc_btn_default_mtrl_shape;
   public static final int abc_btn_radio_material;
   public static final int abc_btn_radio_material_anim;
   public static final int abc_btn_radio_to_on_mtrl_000 = 2131230745;
   public static final int abc_btn_radio_to_on_mtrl_015 = 2131230746;
   public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230747;
   public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230748;
   public static final int abc_cab_background_internal_bg;
   public static final int abc_cab_background_top_material;
   public static final int abc_cab_background_top_mtrl_alpha;
   public static final int abc_control_background_material = 2131230752;
   public static final int abc_dialog_material_background;
   public static final int abc_edit_text_material;
   public static final int abc_ic_ab_back_material;
   public static final int abc_ic_arrow_drop_right_black_24dp = 2131230756;
   public static final int abc_ic_clear_material = 2131230757;
   /**
    * This single blank gets 2131230758 from the block, fitting between the inline 2131230757 above
    * and 2131230759 below.
    */
   public static final int abc_ic_commit_search_api_mtrl_alpha;
   public static final int abc_ic_go_search_api_material = 2131230759;
   public static final int abc_ic_menu_copy_mtrl_am_alpha;
   public static final int abc_ic_menu_cut_mtrl_alpha;
   public static final int abc_ic_menu_overflow_material = 2131230762;
   public static final int abc_ic_menu_paste_mtrl_am_alpha;
   public static final int abc_ic_menu_selectall_mtrl_alpha;
   public static final int abc_ic_menu_share_mtrl_alpha;
   public static final int abc_ic_search_api_material = 2131230766;
   public static final int abc_ic_star_black_16dp = 2131230767;
   public static final int abc_ic_star_black_36dp = 2131230768;
   public static final int abc_ic_star_black_48dp = 2131230769;
   public static final int abc_ic_star_half_black_16dp = 2131230770;
   public static final int abc_ic_star_half_black_36dp = 2131230771;
   public static final int abc_ic_star_half_black_48dp = 2131230772;
   public static final int abc_ic_voice_search_api_material = 2131230773;
   public static final int abc_item_background_holo_dark = 2131230774;
   public static final int abc_item_background_holo_light = 2131230775;
   public static final int abc_list_divider_material = 2131230776;
   /**
    * This blank gets 2131230777 in the block, closing the hole between 2131230776 and 2131230778.
    */
   public static final int abc_list_divider_mtrl_alpha;
   public static final int abc_list_focused_holo = 2131230778;
   public static final int abc_list_longpressed_holo = 2131230779;
   public static final int abc_list_pressed_holo_dark = 2131230780;
   public static final int abc_list_pressed_holo_light = 2131230781;
   public static final int abc_list_selector_background_transition_holo_dark = 2131230782;
   public static final int abc_list_selector_background_transition_holo_light = 2131230783;
   public static final int abc_list_selector_disabled_holo_dark = 2131230784;
   public static final int abc_list_selector_disabled_holo_light = 2131230785;
   public static final int abc_list_selector_holo_dark = 2131230786;
   public static final int abc_list_selector_holo_light = 2131230787;
   /**
    * The next five entries are blank and take 2131230788 through 2131230792 from the block. The
    * inline values resume at 2131230793.
    */
   public static final int abc_menu_hardkey_panel_mtrl_mult;
   public static final int abc_popup_background_mtrl_mult;
   public static final int abc_ratingbar_indicator_material;
   public static final int abc_ratingbar_material;
   public static final int abc_ratingbar_small_material;
   public static final int abc_scrubber_control_off_mtrl_alpha = 2131230793;
   public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230794;
   public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230795;
   public static final int abc_scrubber_primary_mtrl_alpha = 2131230796;
   public static final int abc_scrubber_track_mtrl_alpha = 2131230797;
   /**
    * From here to abc_textfield_search_material, only abc_tab_indicator_mtrl_alpha, at 2131230806,
    * has an inline value. The other 20 entries take 2131230798 to 2131230805 and 2131230807 to
    * 2131230818 from the static block.
    */
   public static final int abc_seekbar_thumb_material;
   public static final int abc_seekbar_tick_mark_material;
   public static final int abc_seekbar_track_material;
   public static final int abc_spinner_mtrl_am_alpha;
   public static final int abc_spinner_textfield_background_material;
   public static final int abc_switch_thumb_material;
   public static final int abc_switch_track_mtrl_alpha;
   public static final int abc_tab_indicator_material;
   public static final int abc_tab_indicator_mtrl_alpha = 2131230806;
   public static final int abc_text_cursor_material;
   public static final int abc_text_select_handle_left_mtrl_dark;
   public static final int abc_text_select_handle_left_mtrl_light;
   public static final int abc_text_select_handle_middle_mtrl_dark;
   public static final int abc_text_select_handle_middle_mtrl_light;
   public static final int abc_text_select_handle_right_mtrl_dark;
   public static final int abc_text_select_handle_right_mtrl_light;
   public static final int abc_textfield_activated_mtrl_alpha;
   public static final int abc_textfield_default_mtrl_alpha;
   public static final int abc_textfield_search_activated_mtrl_alpha;
   public static final int abc_textfield_search_default_mtrl_alpha;
   public static final int abc_textfield_search_material;
   /**
    * The value 2131230819 ends the consecutive run. The next entry jumps to 2131231101, leaving
    * 281 values with no field in this class.
    */
   public static final int abc_vector_test = 2131230819;
   /**
    * There are two runs of four: 2131231101 to 2131231104, and 2131231135 to 2131231138. The 30
    * values between them have no field here.
    */
   public static final int btn_checkbox_checked_mtrl = 2131231101;
   public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231102;
   public static final int btn_checkbox_unchecked_mtrl = 2131231103;
   public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231104;
   public static final int btn_radio_off_mtrl = 2131231135;
   public static final int btn_radio_off_to_on_mtrl_animation = 2131231136;
   public static final int btn_radio_on_mtrl = 2131231137;
   public static final int btn_radio_on_to_off_mtrl_animation = 2131231138;
   /**
    * Twelve consecutive values, 2131231830 through 2131231841, one per line through
    * notify_panel_notification_icon_bg.
    */
   public static final int notification_action_background = 2131231830;
   public static final int notification_bg = 2131231831;
   public static final int notification_bg_low = 2131231832;
   public static final int notification_bg_low_normal = 2131231833;
   public static final int notification_bg_low_pressed = 2131231834;
   public static final int notification_bg_normal = 2131231835;
   public static final int notification_bg_normal_pressed = 2131231836;
   public static final int notification_icon_background = 2131231837;
   public static final int notification_template_icon_bg = 2131231838;
   public static final int notification_template_icon_low_bg = 2131231839;
   public static final int notification_tile_bg = 2131231840;
   public static final int notify_panel_notification_icon_bg = 2131231841;
   /**
    * These are the last two values, 2131232045 and 2131232046, after a hole of 203 from
    * 2131231841.
    */
   public static final int tooltip_frame_dark = 2131232045;
   public static final int tooltip_frame_light = 2131232046;

   static {
      // This block must assign each of the 46 blank finals exactly once, or the class does not
      // compile. These values are read at run time by other classes, so changing one here takes
      // effect without recompiling them, unlike the inline fields above. A read made during a
      // cycle of static initializers, before the matching assignment here has run, sees 0.
      abc_ab_share_pack_mtrl_alpha = 2131230734;
      abc_btn_borderless_material = 2131230736;
      abc_btn_check_material = 2131230737;
      abc_btn_check_material_anim = 2131230738;
      abc_btn_colored_material = 2131230741;
      abc_btn_default_mtrl_shape = 2131230742;
      abc_btn_radio_material = 2131230743;
      abc_btn_radio_material_anim = 2131230744;
      abc_cab_background_internal_bg = 2131230749;
      abc_cab_background_top_material = 2131230750;
      abc_cab_background_top_mtrl_alpha = 2131230751;
      abc_dialog_material_background = 2131230753;
      abc_edit_text_material = 2131230754;
      abc_ic_ab_back_material = 2131230755;
      abc_ic_commit_search_api_mtrl_alpha = 2131230758;
      abc_ic_menu_copy_mtrl_am_alpha = 2131230760;
      abc_ic_menu_cut_mtrl_alpha = 2131230761;
      abc_ic_menu_paste_mtrl_am_alpha = 2131230763;
      abc_ic_menu_selectall_mtrl_alpha = 2131230764;
      abc_ic_menu_share_mtrl_alpha = 2131230765;
      abc_list_divider_mtrl_alpha = 2131230777;
      abc_menu_hardkey_panel_mtrl_mult = 2131230788;
      abc_popup_background_mtrl_mult = 2131230789;
      abc_ratingbar_indicator_material = 2131230790;
      abc_ratingbar_material = 2131230791;
      abc_ratingbar_small_material = 2131230792;
      abc_seekbar_thumb_material = 2131230798;
      abc_seekbar_tick_mark_material = 2131230799;
      abc_seekbar_track_material = 2131230800;
      abc_spinner_mtrl_am_alpha = 2131230801;
      abc_spinner_textfield_background_material = 2131230802;
      abc_switch_thumb_material = 2131230803;
      abc_switch_track_mtrl_alpha = 2131230804;
      abc_tab_indicator_material = 2131230805;
      abc_text_cursor_material = 2131230807;
      abc_text_select_handle_left_mtrl_dark = 2131230808;
      abc_text_select_handle_left_mtrl_light = 2131230809;
      abc_text_select_handle_middle_mtrl_dark = 2131230810;
      abc_text_select_handle_middle_mtrl_light = 2131230811;
      abc_text_select_handle_right_mtrl_dark = 2131230812;
      abc_text_select_handle_right_mtrl_light = 2131230813;
      abc_textfield_activated_mtrl_alpha = 2131230814;
      abc_textfield_default_mtrl_alpha = 2131230815;
      abc_textfield_search_activated_mtrl_alpha = 2131230816;
      abc_textfield_search_default_mtrl_alpha = 2131230817;
      abc_textfield_search_material = 2131230818;
   }
}
