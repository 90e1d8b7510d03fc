/*
 * Maps each name to a fixed int identifier, held as public static final fields with no methods and
 * no mutable state. Most fields get their value where they are declared. That makes them
 * compile-time constants, which callers copy into their own bytecode. The other twelve are blank
 * finals set in the static block at the end, so a caller reads those from this class at run time,
 * and the read first triggers class initialization. Values rise strictly in declaration order, so
 * no two fields share one.
 */
package app.res;

/**
 * Declared final, so no subclass can declare fields that hide these. Every member is static, so
 * code reads the fields through the class name.
 */
public final class DimenResources
{
	/**
	 * This initializer is a constant expression, so a caller compiled against this class has
	 * 2131165193 built in. Changing the number here does not reach callers that were compiled
	 * earlier until they are rebuilt as well. The same holds for every field in this class that
	 * has an inline value.
	 */
	public static final int abc_action_bar_content_inset_material = 2131165193;

	public static final int abc_action_bar_content_inset_with_nav = 2131165194;

	public static final int abc_action_bar_default_height_material = 2131165195;

	public static final int abc_action_bar_default_padding_end_material = 2131165196;

	public static final int abc_action_bar_default_padding_start_material = 2131165197;

	public static final int abc_action_bar_elevation_material = 2131165198;

	public static final int abc_action_bar_icon_vertical_padding_material = 2131165199;

	public static final int abc_action_bar_overflow_padding_end_material = 2131165200;

	public static final int abc_action_bar_overflow_padding_start_material = 2131165201;

	/**
	 * Left blank here and assigned 2131165202 in the static block, so the compiler does not inline
	 * it. Callers read whatever value the class holds once it is loaded, but the field cannot be
	 * used as a switch case label or an annotation argument. Its value still fits between the
	 * inline 2131165201 above and 2131165204 below.
	 */
	public static final int abc_action_bar_stacked_max_height;

	public static final int abc_action_bar_stacked_tab_max_width;

	public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165204;

	public static final int abc_action_bar_subtitle_top_margin_material = 2131165205;

	public static final int abc_action_button_min_height_material = 2131165206;

	public static final int abc_action_button_min_width_material = 2131165207;

	public static final int abc_action_button_min_width_overflow_material = 2131165208;

	public static final int abc_alert_dialog_button_bar_height = 2131165209;

	public static final int abc_alert_dialog_button_dimen = 2131165210;

	public static final int abc_button_inset_horizontal_material = 2131165211;

	public static final int abc_button_inset_vertical_material = 2131165212;

	public static final int abc_button_padding_horizontal_material = 2131165213;

	public static final int abc_button_padding_vertical_material = 2131165214;

	/**
	 * Like every blank final here, this field must be assigned exactly once in the static block,
	 * or the class does not compile. The block's 2131165215 and 2131165216 fill the gap between
	 * the inline 2131165214 and 2131165217.
	 */
	public static final int abc_cascading_menus_min_smallest_width;

	public static final int abc_config_prefDialogWidth;

	public static final int abc_control_corner_material = 2131165217;

	public static final int abc_control_inset_material = 2131165218;

	public static final int abc_control_padding_material = 2131165219;

	public static final int abc_dialog_corner_radius_material = 2131165220;

	public static final int abc_dialog_fixed_height_major = 2131165221;

	public static final int abc_dialog_fixed_height_minor = 2131165222;

	public static final int abc_dialog_fixed_width_major = 2131165223;

	public static final int abc_dialog_fixed_width_minor = 2131165224;

	public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165225;

	public static final int abc_dialog_list_padding_top_no_title = 2131165226;

	public static final int abc_dialog_min_width_major = 2131165227;

	public static final int abc_dialog_min_width_minor = 2131165228;

	public static final int abc_dialog_padding_material = 2131165229;

	public static final int abc_dialog_padding_top_material = 2131165230;

	public static final int abc_dialog_title_divider_material = 2131165231;

	public static final int abc_disabled_alpha_material_dark = 2131165232;

	public static final int abc_disabled_alpha_material_light = 2131165233;

	/**
	 * Two more blank finals take 2131165234 and 2131165235 from the static block, and the next
	 * field resumes inline at 2131165236.
	 */
	public static final int abc_dropdownitem_icon_width;

	public static final int abc_dropdownitem_text_padding_left;

	public static final int abc_dropdownitem_text_padding_right = 2131165236;

	public static final int abc_edit_text_inset_bottom_material = 2131165237;

	public static final int abc_edit_text_inset_horizontal_material = 2131165238;

	public static final int abc_edit_text_inset_top_material = 2131165239;

	public static final int abc_floating_window_z = 2131165240;

	public static final int abc_list_item_height_large_material = 2131165241;

	public static final int abc_list_item_height_material = 2131165242;

	public static final int abc_list_item_height_small_material = 2131165243;

	public static final int abc_list_item_padding_horizontal_material = 2131165244;

	public static final int abc_panel_menu_list_width = 2131165245;

	public static final int abc_progress_bar_height_material = 2131165246;

	/**
	 * Another pair of blank finals, set to 2131165247 and 2131165248, sits between the inline
	 * 2131165246 and 2131165249.
	 */
	public static final int abc_search_view_preferred_height;

	public static final int abc_search_view_preferred_width;

	public static final int abc_seekbar_track_background_height_material = 2131165249;

	public static final int abc_seekbar_track_progress_height_material = 2131165250;

	public static final int abc_select_dialog_padding_start_material = 2131165251;

	public static final int abc_switch_padding = 2131165252;

	public static final int abc_text_size_body_1_material = 2131165253;

	public static final int abc_text_size_body_2_material = 2131165254;

	public static final int abc_text_size_button_material = 2131165255;

	public static final int abc_text_size_caption_material = 2131165256;

	public static final int abc_text_size_display_1_material = 2131165257;

	public static final int abc_text_size_display_2_material = 2131165258;

	public static final int abc_text_size_display_3_material = 2131165259;

	public static final int abc_text_size_display_4_material = 2131165260;

	public static final int abc_text_size_headline_material = 2131165261;

	public static final int abc_text_size_large_material = 2131165262;

	public static final int abc_text_size_medium_material = 2131165263;

	public static final int abc_text_size_menu_header_material = 2131165264;

	public static final int abc_text_size_menu_material = 2131165265;

	public static final int abc_text_size_small_material = 2131165266;

	public static final int abc_text_size_subhead_material = 2131165267;

	public static final int abc_text_size_subtitle_material_toolbar = 2131165268;

	public static final int abc_text_size_title_material = 2131165269;

	public static final int abc_text_size_title_material_toolbar = 2131165270;

	/**
	 * Numbering jumps here from 2131165270 to 2131165335, the first of several gaps. No field in
	 * this class uses the skipped values, so nothing here relies on the sequence being contiguous.
	 */
	public static final int compat_button_inset_horizontal_material = 2131165335;

	public static final int compat_button_inset_vertical_material = 2131165336;

	public static final int compat_button_padding_horizontal_material = 2131165337;

	public static final int compat_button_padding_vertical_material = 2131165338;

	public static final int compat_control_corner_material = 2131165339;

	public static final int compat_notification_large_icon_max_height = 2131165340;

	public static final int compat_notification_large_icon_max_width = 2131165341;

	/**
	 * The values jump again, from 2131165341 to 2131165399. Across groups only the ordering holds,
	 * not adjacency.
	 */
	public static final int disabled_alpha_material_dark = 2131165399;

	public static final int disabled_alpha_material_light = 2131165400;

	public static final int highlight_alpha_material_colored = 2131165480;

	public static final int highlight_alpha_material_dark = 2131165481;

	public static final int highlight_alpha_material_light = 2131165482;

	public static final int hint_alpha_material_dark = 2131165483;

	public static final int hint_alpha_material_light = 2131165484;

	public static final int hint_pressed_alpha_material_dark = 2131165485;

	public static final int hint_pressed_alpha_material_light = 2131165486;

	/**
	 * Values resume at 2131165677 and go up by one per field through 2131165691.
	 */
	public static final int notification_action_icon_size = 2131165677;

	public static final int notification_action_text_size = 2131165678;

	public static final int notification_big_circle_margin = 2131165679;

	public static final int notification_content_margin_start = 2131165680;

	public static final int notification_large_icon_height = 2131165681;

	public static final int notification_large_icon_width = 2131165682;

	public static final int notification_main_column_padding_top = 2131165683;

	public static final int notification_media_narrow_margin = 2131165684;

	public static final int notification_right_icon_size = 2131165685;

	public static final int notification_right_side_padding_top = 2131165686;

	public static final int notification_small_icon_background_padding = 2131165687;

	public static final int notification_small_icon_size_as_large = 2131165688;

	public static final int notification_subtext_size = 2131165689;

	public static final int notification_top_pad = 2131165690;

	public static final int notification_top_pad_large_text = 2131165691;

	/**
	 * The last group starts at 2131165747, and its inline and blank fields alternate. The static
	 * block supplies 2131165750, 2131165751, 2131165753 and 2131165754.
	 */
	public static final int tooltip_corner_radius = 2131165747;

	public static final int tooltip_horizontal_padding = 2131165748;

	public static final int tooltip_margin = 2131165749;

	public static final int tooltip_precise_anchor_extra_offset;

	public static final int tooltip_precise_anchor_threshold;

	public static final int tooltip_vertical_padding = 2131165752;

	public static final int tooltip_y_offset_non_touch;

	public static final int tooltip_y_offset_touch;

	/**
	 * Runs once, when the class is initialized, and sets the blank finals in the same order they
	 * are declared. Its values fill exactly the holes left among the inline ones, so the full
	 * sequence stays strictly increasing.
	 */
	static
	{
		abc_action_bar_stacked_max_height = 2131165202;
		abc_action_bar_stacked_tab_max_width = 2131165203;
		abc_cascading_menus_min_smallest_width = 2131165215;
		abc_config_prefDialogWidth = 2131165216;
		abc_dropdownitem_icon_width = 2131165234;
		abc_dropdownitem_text_padding_left = 2131165235;
		abc_search_view_preferred_height = 2131165247;
		abc_search_view_preferred_width = 2131165248;
		// Example: tooltip_margin is 2131165749 and tooltip_vertical_padding is 2131165752, so
		// these two lines supply the 2131165750 and 2131165751 that fall between them.
		tooltip_precise_anchor_extra_offset = 2131165750;
		tooltip_precise_anchor_threshold = 2131165751;
		tooltip_y_offset_non_touch = 2131165753;
		tooltip_y_offset_touch = 2131165754;
	}
}
