package com.facebook.ads;

public final class R {
  public static final class attr {
    public static final int adSize = 2130968610;
    public static final int adSizes = 2130968611;
    public static final int adUnitId = 2130968612;
    public static final int buttonSize = 2130968653;
    public static final int circleCrop = 2130968668;
    public static final int colorScheme = 2130968685;
    public static final int imageAspectRatio = 2130968776;
    public static final int imageAspectRatioAdjust = 2130968777;
    public static final int layoutManager = 2130968792;
    public static final int reverseLayout = 2130968909;
    public static final int scopeUris = 2130968911;
    public static final int spanCount = 2130968929;
    public static final int stackFromEnd = 2130968935;
  }
  public static final class color {
    public static final int common_google_signin_btn_text_dark = 2131099720;
    public static final int common_google_signin_btn_text_dark_default = 2131099721;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099722;
    public static final int common_google_signin_btn_text_dark_focused = 2131099723;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099724;
    public static final int common_google_signin_btn_text_light = 2131099725;
    public static final int common_google_signin_btn_text_light_default = 2131099726;
    public static final int common_google_signin_btn_text_light_disabled = 2131099727;
    public static final int common_google_signin_btn_text_light_focused = 2131099728;
    public static final int common_google_signin_btn_text_light_pressed = 2131099729;
  }
  public static final class dimen {
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165368;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165369;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165370;
  }
  public static final class drawable {
    public static final int common_full_open_on_phone = 2131230862;
    public static final int common_google_signin_btn_icon_dark = 2131230863;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230864;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230865;
    public static final int common_google_signin_btn_icon_light = 2131230868;
    public static final int common_google_signin_btn_icon_light_focused = 2131230869;
    public static final int common_google_signin_btn_icon_light_normal = 2131230870;
    public static final int common_google_signin_btn_text_dark = 2131230872;
    public static final int common_google_signin_btn_text_dark_focused = 2131230873;
    public static final int common_google_signin_btn_text_dark_normal = 2131230874;
    public static final int common_google_signin_btn_text_light = 2131230877;
    public static final int common_google_signin_btn_text_light_focused = 2131230878;
    public static final int common_google_signin_btn_text_light_normal = 2131230879;
  }
  public static final class id {
    public static final int adjust_height = 2131296284;
    public static final int adjust_width = 2131296285;
    public static final int auto = 2131296291;
    public static final int center = 2131296304;
    public static final int dark = 2131296347;
    public static final int icon_only = 2131296394;
    public static final int item_touch_helper_previous_elevation = 2131296423;
    public static final int light = 2131296437;
    public static final int none = 2131296476;
    public static final int normal = 2131296477;
    public static final int progressBar = 2131296490;
    public static final int radio = 2131296497;
    public static final int standard = 2131296547;
    public static final int text = 2131296555;
    public static final int text2 = 2131296556;
    public static final int toolbar = 2131296569;
    public static final int wide = 2131296608;
    public static final int wrap_content = 2131296611;
  }
  public static final class integer {
    public static final int google_play_services_version = 2131361801;
  }
  public static final class string {
    public static final int common_google_play_services_enable_button = 2131689571;
    public static final int common_google_play_services_enable_text = 2131689572;
    public static final int common_google_play_services_enable_title = 2131689573;
    public static final int common_google_play_services_install_button = 2131689574;
    public static final int common_google_play_services_install_text = 2131689575;
    public static final int common_google_play_services_install_title = 2131689576;
    public static final int common_google_play_services_notification_ticker = 2131689578;
    public static final int common_google_play_services_unknown_issue = 2131689579;
    public static final int common_google_play_services_unsupported_text = 2131689580;
    public static final int common_google_play_services_update_button = 2131689581;
    public static final int common_google_play_services_update_text = 2131689582;
    public static final int common_google_play_services_update_title = 2131689583;
    public static final int common_google_play_services_updating_text = 2131689584;
    public static final int common_google_play_services_wear_update_text = 2131689585;
    public static final int common_open_on_phone = 2131689586;
    public static final int common_signin_button_text = 2131689587;
    public static final int common_signin_button_text_long = 2131689588;
  }
  public static final class style {
    public static final int Theme_IAPTheme = 2131755331;
  }
  public static final class styleable {
    public static final int[] AdsAttrs = { 2130968610, 2130968611, 2130968612 };
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    public static final int[] LoadingImageView = { 2130968668, 2130968776, 2130968777 };
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] RecyclerView = { 16842948, 16842993, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968792, 2130968909, 2130968929, 2130968935 };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
    public static final int[] SignInButton = { 2130968653, 2130968685, 2130968911 };
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
  }
}
