/*
 * Lists integer ids as mutable public static fields of an abstract class with no methods. They are
 * not compile-time constants, so they cannot be switch case labels and can be reassigned. Several
 * names match IdRes fields, such as nav_theme, which is 2131689671 here and 2131231211 there.
 */
package app.res;

public abstract class StringRes {

    /**
     * again_edit, agree and ai_create are consecutive, 2131689500 to 2131689502, after which and
     * jumps to 2131689505.
     */
    public static int again_edit = 2131689500;
    public static int agree = 2131689501;
    public static int ai_create = 2131689502;
    public static int and = 2131689505;
    public static int anime = 2131689507;
    public static int app_name = 2131689508;
    public static int avatar = 2131689511;
    public static int back = 2131689512;
    public static int cancel = 2131689527;
    public static int collect = 2131689534;
    public static int confirm = 2131689535;
    public static int default_nickname = 2131689536;
    public static int disagree = 2131689538;
    public static int download = 2131689539;
    public static int feihua = 2131689587;
    public static int i_draw_the_line = 2131689589;
    public static int like = 2131689595;
    /**
     * The login entries form an unbroken run from 2131689597 to 2131689607, one value per field.
     */
    public static int login = 2131689597;
    public static int login_btn_next = 2131689598;
    public static int login_btn_onekey = 2131689599;
    public static int login_btn_other_phone = 2131689600;
    public static int login_logo_show = 2131689601;
    public static int login_next_hint_label = 2131689602;
    public static int login_privacy_policy = 2131689603;
    public static int login_read_agree_label = 2131689604;
    public static int login_sevice_agreement = 2131689605;
    public static int login_title_label1 = 2131689606;
    public static int login_title_label2 = 2131689607;
    public static int logout = 2131689608;
    public static int my_downloads = 2131689664;
    public static int my_favorites = 2131689665;
    /**
     * The six nav_ entries are consecutive, 2131689668 through 2131689673.
     */
    public static int nav_curated = 2131689668;
    public static int nav_discover = 2131689669;
    public static int nav_profile = 2131689670;
    public static int nav_theme = 2131689671;
    public static int nav_tools = 2131689672;
    public static int nav_wallpaper = 2131689673;
    public static int no_data = 2131689679;
    public static int no_search_result = 2131689680;
    public static int phone = 2131689689;
    /**
     * please_enter_code, please_enter_phone and please_wait run 2131689699 to 2131689701, and
     * privacy_dialog_title and privacy_policy continue to 2131689703.
     */
    public static int please_enter_code = 2131689699;
    public static int please_enter_phone = 2131689700;
    public static int please_wait = 2131689701;
    public static int privacy_dialog_title = 2131689702;
    public static int privacy_policy = 2131689703;
    public static int scenery = 2131689705;
    public static int search = 2131689706;
    public static int search_hint = 2131689708;
    public static int send_code = 2131689712;
    public static int settings = 2131689714;
    public static int sign_in = 2131689715;
    public static int splash_text_label = 2131689716;
    /**
     * sure 2131689719 and confirm 2131689535 are separate fields with separate values.
     */
    public static int sure = 2131689719;
    public static int theme = 2131689720;
    public static int title_dashboard = 2131689722;
    public static int title_home = 2131689723;
    public static int title_message = 2131689724;
    public static int title_notifications = 2131689725;
    public static int to_farm = 2131689726;
    public static int user_agreement = 2131689727;
    public static int userinfo = 2131689728;
    /**
     * The verification entries run unbroken from 2131689729 to 2131689734; wallpaper and
     * welcome_back follow at 2131689735 and 2131689736.
     */
    public static int verification_agree_label = 2131689729;
    public static int verification_code = 2131689730;
    public static int verification_hint_label = 2131689731;
    public static int verification_send_again = 2131689732;
    public static int verification_send_code = 2131689733;
    public static int verification_title = 2131689734;
    public static int wallpaper = 2131689735;
    public static int welcome_back = 2131689736;
}
