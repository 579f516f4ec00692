/*
 * Lists integer ids as mutable public static fields of an abstract class with no methods; being
 * non-final, they are read at run time and cannot serve as switch case labels.
 */
package app.res;

public abstract class LayoutRes {

    /**
     * Values ascend with the alphabetical order of the names but skip numbers, as
     * activity_asset_list 2131427356 then activity_help_feedback 2131427358.
     */
    public static int activity_asset_list = 2131427356;
    public static int activity_help_feedback = 2131427358;
    public static int activity_login = 2131427359;
    public static int activity_main = 2131427360;
    public static int activity_ranking = 2131427363;
    public static int activity_search = 2131427364;
    public static int activity_settings = 2131427365;
    public static int activity_splash = 2131427366;
    public static int activity_theme_detail = 2131427368;
    public static int activity_wallpaper_detail = 2131427369;
    public static int activity_webview = 2131427370;
    public static int dialog_check_in = 2131427392;
    public static int dialog_privacy = 2131427393;
    public static int fragment_curated = 2131427400;
    public static int fragment_discover = 2131427401;
    public static int fragment_home = 2131427402;
    public static int fragment_main = 2131427403;
    public static int fragment_profile = 2131427406;
    public static int fragment_tools = 2131427407;
    public static int item_banner = 2131427409;
    public static int item_curated_theme = 2131427410;
    public static int item_daily_pick = 2131427411;
    public static int item_profile_stat = 2131427413;
    public static int item_ranking = 2131427414;
    public static int item_wallpaper = 2131427415;
    public static int layout_banner_carousel = 2131427416;
    public static int layout_daily_picks = 2131427418;
    public static int layout_quick_actions = 2131427423;
    public static int layout_wallpaper_header = 2131427430;
    /**
     * toast_custom jumps to 2131427528, far past layout_wallpaper_header at 2131427430, yet it
     * keeps the ascending order.
     */
    public static int toast_custom = 2131427528;
}
