/*
 * Names integer ids as public static fields of an abstract class with no methods. The fields are
 * not final, so they are not compile-time constants: they cannot be case labels in a switch, and
 * any code can reassign them at run time.
 */
package app.res;

public abstract class ColorRes {

    /**
     * Values are distinct and rise with the alphabetical order of the names, but gaps appear, as
     * black 2131034145 then black_middle 2131034147.
     */
    public static int black = 2131034145;
    public static int black_middle = 2131034147;
    public static int block_color = 2131034148;
    public static int blue = 2131034149;
    public static int bottom_nav_color = 2131034151;
    public static int chunjie = 2131034166;
    public static int circle_bg = 2131034167;
    public static int content1_text_color = 2131034175;
    public static int content2_text_color = 2131034176;
    public static int content3_text_color = 2131034177;
    public static int content4_text_color = 2131034178;
    public static int dark_gray = 2131034180;
    public static int dashboard_item_type_1 = 2131034181;
    public static int dashboard_item_type_2 = 2131034182;
    public static int dashboard_item_type_3 = 2131034183;
    public static int divider_line_color = 2131034226;
    public static int divider_line_color_weather = 2131034227;
    public static int gray_label = 2131034261;
    public static int green = 2131034263;
    /**
     * The hm_ entries form an unbroken run, 2131034267 through 2131034286, one value per field.
     */
    public static int hm_accent = 2131034267;
    public static int hm_bg_page = 2131034268;
    public static int hm_bg_primary = 2131034269;
    public static int hm_bg_secondary = 2131034270;
    public static int hm_blue = 2131034271;
    public static int hm_divider = 2131034272;
    public static int hm_gold = 2131034273;
    public static int hm_gradient_header_end = 2131034274;
    public static int hm_gradient_header_start = 2131034275;
    public static int hm_orange_red = 2131034276;
    public static int hm_pink = 2131034277;
    public static int hm_primary = 2131034278;
    public static int hm_primary_dark = 2131034279;
    public static int hm_primary_light = 2131034280;
    public static int hm_red = 2131034281;
    public static int hm_text_disabled = 2131034282;
    public static int hm_text_hint = 2131034283;
    public static int hm_text_link = 2131034284;
    public static int hm_text_primary = 2131034285;
    public static int hm_text_secondary = 2131034286;
    public static int light_gray = 2131034287;
    public static int main_color = 2131034290;
    public static int main_color_n = 2131034291;
    public static int main_grey = 2131034292;
    public static int orange = 2131034388;
    /**
     * The purple_ and teal_ groups also run consecutively, 2131034409 to 2131034411 and 2131034430
     * to 2131034431.
     */
    public static int purple_200 = 2131034409;
    public static int purple_500 = 2131034410;
    public static int purple_700 = 2131034411;
    public static int red = 2131034413;
    public static int red_light_small = 2131034415;
    public static int shuifa_green = 2131034423;
    public static int teal_200 = 2131034430;
    public static int teal_700 = 2131034431;
    public static int text_color = 2131034434;
    /**
     * transparent holds an id like the others, 2131034439, not the color value 0 that
     * Color.TRANSPARENT has.
     */
    public static int transparent = 2131034439;
    public static int weather_black = 2131034440;
    public static int white = 2131034441;
    public static int yellow = 2131034448;
}
