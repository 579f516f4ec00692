/*
 * Lists integer ids as mutable public static fields of an abstract class with no methods; being
 * non-final, they are read at run time rather than inlined, and they cannot serve as switch case
 * labels.
 */
package app.res;

public abstract class DrawableRes {

    /**
     * The 63 bg_ entries run without gaps from 2131165284 to 2131165346, one value per field in
     * alphabetical order, so no unused value lies between any two of them.
     */
    public static int bg_banner_category = 2131165284;
    public static int bg_banner_gradient = 2131165285;
    public static int bg_btn_agree = 2131165286;
    public static int bg_btn_disagree = 2131165287;
    public static int bg_card_dark = 2131165288;
    public static int bg_card_white = 2131165289;
    public static int bg_category_active = 2131165290;
    public static int bg_category_inactive = 2131165291;
    public static int bg_checkin_icon = 2131165292;
    public static int bg_circle_semi_white = 2131165293;
    public static int bg_curated_card = 2131165294;
    public static int bg_curated_circle = 2131165295;
    public static int bg_curated_header = 2131165296;
    public static int bg_curated_pill = 2131165297;
    public static int bg_curated_pill_selected = 2131165298;
    public static int bg_curated_vip_button = 2131165299;
    public static int bg_daily_pick_gradient = 2131165300;
    public static int bg_detail_bottom = 2131165301;
    public static int bg_detail_circle = 2131165302;
    public static int bg_detail_download = 2131165303;
    public static int bg_detail_tag = 2131165304;
    public static int bg_header_gradient = 2131165305;
    /**
     * bg_login_btn and bg_login_button are two distinct fields with distinct values, 2131165306
     * and 2131165307, despite their near-identical names.
     */
    public static int bg_login_btn = 2131165306;
    public static int bg_login_button = 2131165307;
    public static int bg_privacy_dialog = 2131165308;
    public static int bg_profile_avatar = 2131165309;
    public static int bg_profile_card = 2131165310;
    public static int bg_profile_circle = 2131165311;
    public static int bg_profile_header = 2131165312;
    public static int bg_profile_login = 2131165313;
    public static int bg_profile_logout = 2131165314;
    public static int bg_profile_vip = 2131165315;
    public static int bg_profile_vip_button = 2131165316;
    public static int bg_quick_action_ai = 2131165317;
    public static int bg_quick_action_anime = 2131165318;
    public static int bg_quick_action_blue = 2131165319;
    public static int bg_quick_action_orange = 2131165320;
    public static int bg_quick_action_pink = 2131165321;
    public static int bg_quick_action_purple = 2131165322;
    public static int bg_quick_action_scenery = 2131165323;
    public static int bg_quick_action_theme = 2131165324;
    public static int bg_ranking_card = 2131165325;
    public static int bg_ranking_first = 2131165326;
    public static int bg_ranking_follow = 2131165327;
    public static int bg_ranking_followed = 2131165328;
    public static int bg_ranking_screen = 2131165329;
    public static int bg_ranking_second = 2131165330;
    public static int bg_ranking_third = 2131165331;
    public static int bg_search = 2131165332;
    public static int bg_search_bar = 2131165333;
    public static int bg_search_button = 2131165334;
    public static int bg_splash_logo = 2131165335;
    public static int bg_tag_dark = 2131165336;
    public static int bg_tag_hot = 2131165337;
    public static int bg_tag_new = 2131165338;
    public static int bg_theme_apply = 2131165339;
    public static int bg_theme_close = 2131165340;
    public static int bg_theme_detail_bottom = 2131165341;
    public static int bg_theme_type = 2131165342;
    public static int bg_theme_vip = 2131165343;
    public static int bg_toast = 2131165344;
    public static int bg_wallpaper_card = 2131165345;
    /**
     * bg_wallpaper_detail_placeholder closes the bg_ run at 2131165346; the next field,
     * ic_arrow_back, jumps to 2131165392.
     */
    public static int bg_wallpaper_detail_placeholder = 2131165346;
    /**
     * The ic_ entries skip values: ic_arrow_back 2131165392 is followed by 2131165394, and gaps
     * also follow ic_baseline_message_24, ic_dashboard_black_24dp, ic_favorite_filled,
     * ic_home_black_24dp and ic_notifications_black_24dp.
     */
    public static int ic_arrow_back = 2131165392;
    public static int ic_baseline_arrow_back_24 = 2131165394;
    public static int ic_baseline_check_24 = 2131165395;
    public static int ic_baseline_message_24 = 2131165396;
    public static int ic_dashboard_black_24dp = 2131165399;
    public static int ic_favorite_border = 2131165403;
    public static int ic_favorite_filled = 2131165404;
    /**
     * The ic_heart_ and ic_favorite_ names are separate pairs holding separate values.
     */
    public static int ic_heart_filled = 2131165406;
    public static int ic_heart_outline = 2131165407;
    public static int ic_home_black_24dp = 2131165408;
    public static int ic_notifications_black_24dp = 2131165416;
    public static int ic_settings = 2131165421;
    public static int ic_sousuo = 2131165422;
    /**
     * The icon_ and indicator_ entries continue one run, 2131165429 through 2131165434.
     */
    public static int icon_dongman = 2131165429;
    public static int icon_fengjing = 2131165430;
    public static int icon_gongfang = 2131165431;
    public static int icon_zhuti = 2131165432;
    public static int indicator_normal = 2131165433;
    public static int indicator_selected = 2131165434;
    /**
     * ripple_, sel_tab_ and selector_checkbox form a final unbroken run, 2131165480 through
     * 2131165486, with values still ascending with the names.
     */
    public static int ripple_bg = 2131165480;
    public static int ripple_bg_drawable = 2131165481;
    public static int sel_tab_profile = 2131165482;
    public static int sel_tab_theme = 2131165483;
    public static int sel_tab_tools = 2131165484;
    public static int sel_tab_wallpaper = 2131165485;
    public static int selector_checkbox = 2131165486;
}
