/*
 * Holds int constants for the listed names in the same two styles as Dimens. Some are
 * literal-initialized compile-time constants; the others are blank finals filled in by the static
 * block at the end. Values rise strictly in declaration order from 2131099648 to 2131100883, so
 * each field has its own value. The whole range lies above the largest value in Dimens. The class
 * has no methods or state beyond these fields, and reading a blank field first initializes the
 * class.
 */
package app.res;

public final class Drawables {
  /**
   * Blank, and the static block gives it 2131099648, the lowest value here. The inline 2131099649
   * on the next field therefore keeps the ascending order.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  
  public static final int abc_action_bar_item_background_material = 2131099649;
  
  public static final int abc_btn_borderless_material;
  
  public static final int abc_btn_check_material;
  
  public static final int abc_btn_check_material_anim;
  
  /**
   * The two frame fields take 2131099653 and 2131099654, directly after 2131099652, which the
   * static block gives the animated check field above.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131099653;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131099654;
  
  public static final int abc_btn_colored_material;
  
  public static final int abc_btn_default_mtrl_shape;
  
  public static final int abc_btn_radio_material;
  
  public static final int abc_btn_radio_material_anim;
  
  /**
   * These continue at 2131099659 and 2131099660 after 2131099658 from the static block, and the
   * switch frames follow at 2131099661 and 2131099662.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131099659;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131099660;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131099661;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131099662;
  
  public static final int abc_cab_background_internal_bg;
  
  public static final int abc_cab_background_top_material;
  
  public static final int abc_cab_background_top_mtrl_alpha;
  
  public static final int abc_control_background_material = 2131099666;
  
  public static final int abc_dialog_material_background;
  
  public static final int abc_edit_text_material;
  
  public static final int abc_ic_ab_back_material;
  
  /**
   * Inline fields placed between blank ones, as here, are copied into callers at compile time,
   * while the blank fields around them are read from this class at run time. The style a field
   * uses decides whether editing its value requires recompiling the code that reads it.
   */
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131099670;
  
  public static final int abc_ic_clear_material = 2131099671;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  
  public static final int abc_ic_go_search_api_material = 2131099673;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  
  public static final int abc_ic_menu_cut_mtrl_alpha;
  
  public static final int abc_ic_menu_overflow_material = 2131099676;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  
  public static final int abc_ic_menu_share_mtrl_alpha;
  
  public static final int abc_ic_search_api_material = 2131099680;
  
  public static final int abc_ic_star_black_16dp = 2131099681;
  
  public static final int abc_ic_star_black_36dp = 2131099682;
  
  public static final int abc_ic_star_black_48dp = 2131099683;
  
  public static final int abc_ic_star_half_black_16dp = 2131099684;
  
  public static final int abc_ic_star_half_black_36dp = 2131099685;
  
  public static final int abc_ic_star_half_black_48dp = 2131099686;
  
  public static final int abc_ic_voice_search_api_material = 2131099687;
  
  public static final int abc_item_background_holo_dark = 2131099688;
  
  public static final int abc_item_background_holo_light = 2131099689;
  
  public static final int abc_list_divider_material = 2131099690;
  
  /**
   * Set to 2131099691 in the static block, between the inline 2131099690 above and 2131099692
   * below. Being blank, it is read at run time, while its neighbours are inlined into callers.
   */
  public static final int abc_list_divider_mtrl_alpha;
  
  public static final int abc_list_focused_holo = 2131099692;
  
  public static final int abc_list_longpressed_holo = 2131099693;
  
  public static final int abc_list_pressed_holo_dark = 2131099694;
  
  public static final int abc_list_pressed_holo_light = 2131099695;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131099696;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131099697;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131099698;
  
  public static final int abc_list_selector_disabled_holo_light = 2131099699;
  
  public static final int abc_list_selector_holo_dark = 2131099700;
  
  public static final int abc_list_selector_holo_light = 2131099701;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  
  public static final int abc_popup_background_mtrl_mult;
  
  public static final int abc_ratingbar_indicator_material;
  
  public static final int abc_ratingbar_material;
  
  public static final int abc_ratingbar_small_material;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131099707;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131099708;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131099709;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131099710;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131099711;
  
  /**
   * The three seekbar fields get 2131099712 to 2131099714 in the static block, after the inline
   * 2131099711 on the scrubber track and before 2131099715 on the spinner.
   */
  public static final int abc_seekbar_thumb_material;
  
  public static final int abc_seekbar_tick_mark_material;
  
  public static final int abc_seekbar_track_material;
  
  public static final int abc_spinner_mtrl_am_alpha;
  
  public static final int abc_spinner_textfield_background_material;
  
  public static final int abc_switch_thumb_material;
  
  public static final int abc_switch_track_mtrl_alpha;
  
  public static final int abc_tab_indicator_material;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131099720;
  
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
   * 2131099733 is the last value in the abc_ run. The next field is at 2131099991, and the strict
   * increase holds across that step.
   */
  public static final int abc_vector_test = 2131099733;
  
  public static final int btn_checkbox_checked_mtrl = 2131099991;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131099992;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131099993;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131099994;
  
  /**
   * The radio fields start at 2131099996, above 2131099994 on the last checkbox field, and rise by
   * one through 2131099999.
   */
  public static final int btn_radio_off_mtrl = 2131099996;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131099997;
  
  public static final int btn_radio_on_mtrl = 2131099998;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131099999;
  
  /**
   * The notification fields occupy 2131100267 to 2131100278 in declaration order.
   */
  public static final int notification_action_background = 2131100267;
  
  public static final int notification_bg = 2131100268;
  
  public static final int notification_bg_low = 2131100269;
  
  public static final int notification_bg_low_normal = 2131100270;
  
  public static final int notification_bg_low_pressed = 2131100271;
  
  public static final int notification_bg_normal = 2131100272;
  
  public static final int notification_bg_normal_pressed = 2131100273;
  
  public static final int notification_icon_background = 2131100274;
  
  public static final int notification_template_icon_bg = 2131100275;
  
  public static final int notification_template_icon_low_bg = 2131100276;
  
  public static final int notification_tile_bg = 2131100277;
  
  public static final int notify_panel_notification_icon_bg = 2131100278;
  
  /**
   * The two tooltip frames carry the largest values in the class, 2131100882 and 2131100883, after
   * the notification run that ends at 2131100278.
   */
  public static final int tooltip_frame_dark = 2131100882;
  
  public static final int tooltip_frame_light = 2131100883;
  
  static {
    // Runs once, during class initialization. Every value is a literal, so the order of the
    // assignments changes nothing, but each blank field above must be assigned here exactly once
    // or the class does not compile.
    abc_ab_share_pack_mtrl_alpha = 2131099648;
    abc_btn_borderless_material = 2131099650;
    abc_btn_check_material = 2131099651;
    abc_btn_check_material_anim = 2131099652;
    abc_btn_colored_material = 2131099655;
    abc_btn_default_mtrl_shape = 2131099656;
    abc_btn_radio_material = 2131099657;
    abc_btn_radio_material_anim = 2131099658;
    abc_cab_background_internal_bg = 2131099663;
    abc_cab_background_top_material = 2131099664;
    abc_cab_background_top_mtrl_alpha = 2131099665;
    abc_dialog_material_background = 2131099667;
    abc_edit_text_material = 2131099668;
    abc_ic_ab_back_material = 2131099669;
    abc_ic_commit_search_api_mtrl_alpha = 2131099672;
    abc_ic_menu_copy_mtrl_am_alpha = 2131099674;
    abc_ic_menu_cut_mtrl_alpha = 2131099675;
    abc_ic_menu_paste_mtrl_am_alpha = 2131099677;
    abc_ic_menu_selectall_mtrl_alpha = 2131099678;
    abc_ic_menu_share_mtrl_alpha = 2131099679;
    abc_list_divider_mtrl_alpha = 2131099691;
    abc_menu_hardkey_panel_mtrl_mult = 2131099702;
    abc_popup_background_mtrl_mult = 2131099703;
    abc_ratingbar_indicator_material = 2131099704;
    abc_ratingbar_material = 2131099705;
    abc_ratingbar_small_material = 2131099706;
    abc_seekbar_thumb_material = 2131099712;
    abc_seekbar_tick_mark_material = 2131099713;
    abc_seekbar_track_material = 2131099714;
    abc_spinner_mtrl_am_alpha = 2131099715;
    abc_spinner_textfield_background_material = 2131099716;
    abc_switch_thumb_material = 2131099717;
    abc_switch_track_mtrl_alpha = 2131099718;
    abc_tab_indicator_material = 2131099719;
    abc_text_cursor_material = 2131099721;
    abc_text_select_handle_left_mtrl_dark = 2131099722;
    abc_text_select_handle_left_mtrl_light = 2131099723;
    abc_text_select_handle_middle_mtrl_dark = 2131099724;
    abc_text_select_handle_middle_mtrl_light = 2131099725;
    abc_text_select_handle_right_mtrl_dark = 2131099726;
    abc_text_select_handle_right_mtrl_light = 2131099727;
    abc_textfield_activated_mtrl_alpha = 2131099728;
    abc_textfield_default_mtrl_alpha = 2131099729;
    abc_textfield_search_activated_mtrl_alpha = 2131099730;
    abc_textfield_search_default_mtrl_alpha = 2131099731;
    // The last assignment, 2131099732, sits just below the inline 2131099733 on abc_vector_test. A
    // field added to this block keeps the declaration order ascending only if its value fits
    // between its neighbours.
    abc_textfield_search_material = 2131099732;
  }
}
