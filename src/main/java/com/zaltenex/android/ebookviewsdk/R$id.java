/*
 * Maps view and option identifier names to fixed int values, one public static final constant per
 * name, so other classes can refer to them by name. Every initializer is an int literal, which
 * makes each field a compile-time constant: referencing classes copy the value in when they are
 * compiled, so changing a number here only takes effect in callers that are recompiled. Values
 * rise strictly from top to bottom, so no two names share a value. They all lie between 2131296311
 * and 2131300037, a range that none of the other resource classes here overlaps.
 */
package com.zaltenex.android.ebookviewsdk;

/**
 * 功能：id集合
 */
public final class R$id {

    /**
     * Lowest value in the class; each later field's value is larger than the one above it, so a
     * constant added between two others must be checked against both neighbours to keep every
     * value distinct.
     */
    public static final int action0 = 2131296311;
    public static final int action_bar = 2131296312;
    public static final int action_bar_activity_content = 2131296313;
    public static final int action_bar_container = 2131296314;
    /**
     * The step from the field above is 2, not 1 (2131296314 + 2 = 2131296316), so code must not
     * derive one id from another by adding an offset; refer to each id by its field name.
     */
    public static final int action_bar_root = 2131296316;
    public static final int action_bar_spinner = 2131296317;
    public static final int action_bar_subtitle = 2131296318;
    public static final int action_bar_title = 2131296319;
    public static final int action_context_bar = 2131296321;
    public static final int action_divider = 2131296322;
    public static final int action_menu_divider = 2131296325;
    public static final int action_menu_presenter = 2131296326;
    public static final int action_mode_bar = 2131296327;
    public static final int action_mode_bar_stub = 2131296328;
    public static final int action_mode_close_button = 2131296329;
    public static final int activity_chooser_view_content = 2131296334;
    public static final int alertTitle = 2131296339;
    /**
     * Because these fields are constant expressions, code can use them directly as case labels in
     * a switch on an int.
     */
    public static final int always = 2131296342;
    public static final int beginning = 2131296405;
    /** 页面百分比 */
    public static final int book_page_percent = 2131296414;
    /** 书文字持有者 */
    public static final int book_text_holder = 2131296415;
    /** 书视图 */
    public static final int book_view = 2131296416;
    public static final int buttonPanel = 2131296495;
    /**
     * cancel_action sits 13 above buttonPanel (2131296495 + 13 = 2131296508), another case where
     * adjacent declarations are not adjacent values.
     */
    public static final int cancel_action = 2131296508;
    public static final int checkbox = 2131296640;
    public static final int chronometer = 2131296655;
    public static final int collapseActionView = 2131296681;
    public static final int contentPanel = 2131296750;
    /** 当前章节标题 */
    public static final int current_chapter_title = 2131296919;
    public static final int custom = 2131296921;
    public static final int customPanel = 2131296922;
    public static final int decor_content_parent = 2131296931;
    public static final int default_activity_button = 2131296932;
    public static final int disableHome = 2131296951;
    public static final int edit_query = 2131297001;
    public static final int end = 2131297020;
    public static final int end_padder = 2131297021;
    public static final int expand_activities_button = 2131297059;
    public static final int expanded_menu = 2131297061;
    public static final int home = 2131297232;
    public static final int homeAsUp = 2131297233;
    public static final int icon = 2131297256;
    public static final int ifRoom = 2131297291;
    public static final int image = 2131297292;
    public static final int info = 2131297333;
    /**
     * line1 is 2131298167 and line3 is 2131298169, so the digit in a name says nothing about the
     * value; lookups must go through the field itself.
     */
    public static final int line1 = 2131298167;
    public static final int line3 = 2131298169;
    public static final int listMode = 2131298181;
    public static final int list_item = 2131298184;
    public static final int media_actions = 2131298309;
    public static final int middle = 2131298338;
    public static final int multiply = 2131298398;
    public static final int never = 2131298409;
    public static final int none = 2131298433;
    public static final int normal = 2131298434;
    public static final int parentPanel = 2131298493;
    public static final int progress_circular = 2131298651;
    public static final int progress_horizontal = 2131298652;
    public static final int radio = 2131298677;
    public static final int screen = 2131298903;
    public static final int scrollView = 2131298908;
    public static final int search_badge = 2131298913;
    public static final int search_bar = 2131298914;
    public static final int search_button = 2131298916;
    public static final int search_close_btn = 2131298917;
    public static final int search_edit_frame = 2131298918;
    public static final int search_go_btn = 2131298919;
    public static final int search_mag_icon = 2131298922;
    public static final int search_plate = 2131298923;
    public static final int search_src_text = 2131298928;
    public static final int search_voice_btn = 2131298929;
    public static final int select_dialog_listview = 2131298943;
    public static final int shortcut = 2131299002;
    public static final int showCustom = 2131299003;
    public static final int showHome = 2131299004;
    public static final int showTitle = 2131299005;
    public static final int split_action_bar = 2131299049;
    public static final int src_atop = 2131299052;
    public static final int src_in = 2131299053;
    public static final int src_over = 2131299054;
    public static final int status_bar_latest_event_content = 2131299060;
    public static final int submit_area = 2131299135;
    public static final int tabMode = 2131299156;
    public static final int text = 2131299202;
    public static final int text2 = 2131299204;
    public static final int textSpacerNoButtons = 2131299208;
    public static final int time = 2131299417;
    public static final int title = 2131299431;
    public static final int title_template = 2131299448;
    public static final int topPanel = 2131299469;
    public static final int up = 2131299898;
    public static final int useLogo = 2131299904;
    public static final int withText = 2131300035;
    /**
     * Highest value in the class, 2131300037, two above withText at 2131300035.
     */
    public static final int wrap_content = 2131300037;


    /**
     * Private and empty so the class cannot be instantiated; it only holds its static constants,
     * which are read as R$id.name.
     */
    private R$id() {
    }
}
