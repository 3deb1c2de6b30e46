/*
 * Maps each name to a fixed int through public static final fields, so callers read a value by
 * field name and never create or change anything. Most fields are set where they are declared,
 * which makes them compile-time constants that the Java compiler copies into every class that
 * reads them. Twelve fields are declared blank and set in the static block at the end, so their
 * values are read at run time, once this class has been initialized. Values rise in declaration
 * order, mostly one apart, so a field's place in the list matches its numeric order.
 */
package app.res;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor and so keeps the
 * implicit public one, but an instance holds no state of its own, so every use goes through the
 * static names.
 */
public final class Dimen {
   /**
    * From this line through abc_text_size_title_material_toolbar, the values run from 2131165185
    * to 2131165262 in steps of exactly one once the blank finals are counted at their block
    * values, so the 78 names in that stretch map to 78 consecutive ints and no two share a value.
    */
   public static final int abc_action_bar_content_inset_material = 2131165185;
   public static final int abc_action_bar_content_inset_with_nav = 2131165186;
   public static final int abc_action_bar_default_height_material = 2131165187;
   public static final int abc_action_bar_default_padding_end_material = 2131165188;
   public static final int abc_action_bar_default_padding_start_material = 2131165189;
   public static final int abc_action_bar_elevation_material = 2131165190;
   public static final int abc_action_bar_icon_vertical_padding_material = 2131165191;
   public static final int abc_action_bar_overflow_padding_end_material = 2131165192;
   public static final int abc_action_bar_overflow_padding_start_material = 2131165193;
   /**
    * This is a blank final with no initializer here, so it is not a constant expression and cannot
    * serve as a switch case label. Its value, 2131165194, comes from the static block and fills
    * the gap between 2131165193 above and 2131165196 below.
    */
   public static final int abc_action_bar_stacked_max_height;
   public static final int abc_action_bar_stacked_tab_max_width;
   public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165196;
   public static final int abc_action_bar_subtitle_top_margin_material = 2131165197;
   public static final int abc_action_button_min_height_material = 2131165198;
   public static final int abc_action_button_min_width_material = 2131165199;
   public static final int abc_action_button_min_width_overflow_material = 2131165200;
   public static final int abc_alert_dialog_button_bar_height = 2131165201;
   public static final int abc_alert_dialog_button_dimen = 2131165202;
   public static final int abc_button_inset_horizontal_material = 2131165203;
   public static final int abc_button_inset_vertical_material = 2131165204;
   public static final int abc_button_padding_horizontal_material = 2131165205;
   public static final int abc_button_padding_vertical_material = 2131165206;
   /**
    * This is another blank pair. The static block gives them 2131165207 and 2131165208, which
    * keeps the run unbroken between 2131165206 and 2131165209.
    */
   public static final int abc_cascading_menus_min_smallest_width;
   public static final int abc_config_prefDialogWidth;
   public static final int abc_control_corner_material = 2131165209;
   public static final int abc_control_inset_material = 2131165210;
   public static final int abc_control_padding_material = 2131165211;
   public static final int abc_dialog_corner_radius_material = 2131165212;
   public static final int abc_dialog_fixed_height_major = 2131165213;
   public static final int abc_dialog_fixed_height_minor = 2131165214;
   public static final int abc_dialog_fixed_width_major = 2131165215;
   public static final int abc_dialog_fixed_width_minor = 2131165216;
   public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165217;
   public static final int abc_dialog_list_padding_top_no_title = 2131165218;
   public static final int abc_dialog_min_width_major = 2131165219;
   public static final int abc_dialog_min_width_minor = 2131165220;
   public static final int abc_dialog_padding_material = 2131165221;
   public static final int abc_dialog_padding_top_material = 2131165222;
   public static final int abc_dialog_title_divider_material = 2131165223;
   public static final int abc_disabled_alpha_material_dark = 2131165224;
   public static final int abc_disabled_alpha_material_light = 2131165225;
   /**
    * These two are blank and are set to 2131165226 and 2131165227 in the block, between 2131165225
    * above and 2131165228 below.
    */
   public static final int abc_dropdownitem_icon_width;
   public static final int abc_dropdownitem_text_padding_left;
   public static final int abc_dropdownitem_text_padding_right = 2131165228;
   public static final int abc_edit_text_inset_bottom_material = 2131165229;
   public static final int abc_edit_text_inset_horizontal_material = 2131165230;
   public static final int abc_edit_text_inset_top_material = 2131165231;
   public static final int abc_floating_window_z = 2131165232;
   public static final int abc_list_item_height_large_material = 2131165233;
   public static final int abc_list_item_height_material = 2131165234;
   public static final int abc_list_item_height_small_material = 2131165235;
   public static final int abc_list_item_padding_horizontal_material = 2131165236;
   public static final int abc_panel_menu_list_width = 2131165237;
   public static final int abc_progress_bar_height_material = 2131165238;
   /**
    * These two are blank and are set to 2131165239 and 2131165240 in the block, so the run
    * continues from 2131165238 to 2131165241.
    */
   public static final int abc_search_view_preferred_height;
   public static final int abc_search_view_preferred_width;
   public static final int abc_seekbar_track_background_height_material = 2131165241;
   public static final int abc_seekbar_track_progress_height_material = 2131165242;
   public static final int abc_select_dialog_padding_start_material = 2131165243;
   public static final int abc_switch_padding = 2131165244;
   public static final int abc_text_size_body_1_material = 2131165245;
   public static final int abc_text_size_body_2_material = 2131165246;
   public static final int abc_text_size_button_material = 2131165247;
   public static final int abc_text_size_caption_material = 2131165248;
   public static final int abc_text_size_display_1_material = 2131165249;
   public static final int abc_text_size_display_2_material = 2131165250;
   public static final int abc_text_size_display_3_material = 2131165251;
   public static final int abc_text_size_display_4_material = 2131165252;
   public static final int abc_text_size_headline_material = 2131165253;
   public static final int abc_text_size_large_material = 2131165254;
   public static final int abc_text_size_medium_material = 2131165255;
   public static final int abc_text_size_menu_header_material = 2131165256;
   public static final int abc_text_size_menu_material = 2131165257;
   public static final int abc_text_size_small_material = 2131165258;
   public static final int abc_text_size_subhead_material = 2131165259;
   public static final int abc_text_size_subtitle_material_toolbar = 2131165260;
   public static final int abc_text_size_title_material = 2131165261;
   public static final int abc_text_size_title_material_toolbar = 2131165262;
   /**
    * The sequence jumps here from 2131165262 to 2131165286, so the 23 values in between have no
    * field in this class. The compat_ entries then step by one up to 2131165292.
    */
   public static final int compat_button_inset_horizontal_material = 2131165286;
   public static final int compat_button_inset_vertical_material = 2131165287;
   public static final int compat_button_padding_horizontal_material = 2131165288;
   public static final int compat_button_padding_vertical_material = 2131165289;
   public static final int compat_control_corner_material = 2131165290;
   public static final int compat_notification_large_icon_max_height = 2131165291;
   public static final int compat_notification_large_icon_max_width = 2131165292;
   /**
    * Each later group is also ascending but separated by holes: 2131165397 and 2131165398 here,
    * then 2131165439 through 2131165445 below. A new field placed by numeric order keeps the rule
    * that position matches value.
    */
   public static final int disabled_alpha_material_dark = 2131165397;
   public static final int disabled_alpha_material_light = 2131165398;
   public static final int highlight_alpha_material_colored = 2131165439;
   public static final int highlight_alpha_material_dark = 2131165440;
   public static final int highlight_alpha_material_light = 2131165441;
   public static final int hint_alpha_material_dark = 2131165442;
   public static final int hint_alpha_material_light = 2131165443;
   public static final int hint_pressed_alpha_material_dark = 2131165444;
   public static final int hint_pressed_alpha_material_light = 2131165445;
   /**
    * The notification_ group runs 2131165712 to 2131165715 and then 2131165722 to 2131165732. The
    * six values 2131165716 to 2131165721 have no field here.
    */
   public static final int notification_action_icon_size = 2131165712;
   public static final int notification_action_text_size = 2131165713;
   public static final int notification_big_circle_margin = 2131165714;
   public static final int notification_content_margin_start = 2131165715;
   public static final int notification_large_icon_height = 2131165722;
   public static final int notification_large_icon_width = 2131165723;
   public static final int notification_main_column_padding_top = 2131165724;
   public static final int notification_media_narrow_margin = 2131165725;
   public static final int notification_right_icon_size = 2131165726;
   public static final int notification_right_side_padding_top = 2131165727;
   public static final int notification_small_icon_background_padding = 2131165728;
   public static final int notification_small_icon_size_as_large = 2131165729;
   public static final int notification_subtext_size = 2131165730;
   public static final int notification_top_pad = 2131165731;
   public static final int notification_top_pad_large_text = 2131165732;
   /**
    * The last group covers 2131165775 through 2131165782 with no hole, once the four tooltip
    * blanks below are counted at 2131165778, 2131165779, 2131165781 and 2131165782.
    */
   public static final int tooltip_corner_radius = 2131165775;
   public static final int tooltip_horizontal_padding = 2131165776;
   public static final int tooltip_margin = 2131165777;
   public static final int tooltip_precise_anchor_extra_offset;
   public static final int tooltip_precise_anchor_threshold;
   public static final int tooltip_vertical_padding = 2131165780;
   public static final int tooltip_y_offset_non_touch;
   public static final int tooltip_y_offset_touch;

   static {
      // This block must assign each of the twelve blank finals exactly once, or the class fails to
      // compile. Because other classes read these fields at run time rather than inlining them, a
      // changed value here reaches those classes without recompiling them. A changed initializer
      // above only reaches classes that are recompiled.
      abc_action_bar_stacked_max_height = 2131165194;
      abc_action_bar_stacked_tab_max_width = 2131165195;
      abc_cascading_menus_min_smallest_width = 2131165207;
      abc_config_prefDialogWidth = 2131165208;
      abc_dropdownitem_icon_width = 2131165226;
      abc_dropdownitem_text_padding_left = 2131165227;
      abc_search_view_preferred_height = 2131165239;
      abc_search_view_preferred_width = 2131165240;
      // Any read that happens while this class is still being initialized, such as from a cycle of
      // static initializers, sees 0 for a field not yet assigned here. Once the block finishes,
      // every field holds its listed value.
      tooltip_precise_anchor_extra_offset = 2131165778;
      tooltip_precise_anchor_threshold = 2131165779;
      tooltip_y_offset_non_touch = 2131165781;
      tooltip_y_offset_touch = 2131165782;
   }
}
