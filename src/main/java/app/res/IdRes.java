/*
 * Lists integer ids as mutable public static fields of an abstract class with no methods.
 * Non-final fields are read at run time rather than inlined, so they cannot be switch case labels,
 * and any code may reassign them. The same field name can appear in more than one of these classes
 * with a different value: nav_profile is 2131231210 here but 2131689670 in StringRes, so the class
 * name must be kept when referring to one.
 */
package app.res;

public abstract class IdRes {

    public static int bannerLayout = 2131230849;
    public static int bottomNav = 2131230861;
    /**
     * The btn entries run from 2131230867 to 2131230889 with one gap, between btnBack 2131230871
     * and btnCheckInNow 2131230873.
     */
    public static int btnAI = 2131230867;
    public static int btnAgree = 2131230868;
    public static int btnAnime = 2131230869;
    public static int btnApply = 2131230870;
    public static int btnBack = 2131230871;
    public static int btnCheckInNow = 2131230873;
    public static int btnClose = 2131230874;
    public static int btnCollect = 2131230875;
    public static int btnDisagree = 2131230876;
    public static int btnDownload = 2131230877;
    public static int btnEmail = 2131230878;
    public static int btnFollow = 2131230879;
    public static int btnLogin = 2131230880;
    public static int btnLogout = 2131230881;
    public static int btnScenery = 2131230882;
    public static int btnSearch = 2131230883;
    public static int btnSendCode = 2131230884;
    public static int btnService = 2131230885;
    public static int btnSettings = 2131230886;
    public static int btnSubmit = 2131230887;
    public static int btnTheme = 2131230888;
    public static int btnVip = 2131230889;
    public static int categoryContainer = 2131230902;
    public static int categoryScroll = 2131230903;
    /**
     * cbAgree and cbConsent are distinct ids, 2131230904 and 2131230905.
     */
    public static int cbAgree = 2131230904;
    public static int cbConsent = 2131230905;
    public static int dailyPicksLayout = 2131230952;
    public static int dailyPicksRecyclerView = 2131230953;
    public static int dynamicTag = 2131230986;
    public static int emptyView = 2131230993;
    /**
     * The et entries are consecutive, 2131231001 through 2131231004.
     */
    public static int etCode = 2131231001;
    public static int etFeedback = 2131231002;
    public static int etKeyword = 2131231003;
    public static int etPhone = 2131231004;
    public static int faqGroup = 2131231030;
    public static int headerLayout = 2131231060;
    public static int historyGroup = 2131231066;
    public static int hotGroup = 2131231072;
    public static int indicatorContainer = 2131231083;
    public static int introScroll = 2131231085;
    /**
     * invisible and visible hold large ids such as 2131231086, not the View.VISIBLE value 0 or the
     * View.INVISIBLE value 4, so they cannot be passed where a visibility flag is expected.
     */
    public static int invisible = 2131231086;
    /**
     * The iv entries run 2131231090 through 2131231096 without gaps.
     */
    public static int ivAvatar = 2131231090;
    public static int ivBanner = 2131231091;
    public static int ivCover = 2131231092;
    public static int ivImage = 2131231093;
    public static int ivLogo = 2131231094;
    public static int ivToastIcon = 2131231095;
    public static int ivWallpaper = 2131231096;
    public static int llLike = 2131231114;
    public static int loadMoreProgress = 2131231117;
    public static int loadingContainer = 2131231121;
    public static int menuGroup = 2131231167;
    public static int nav_profile = 2131231210;
    public static int nav_theme = 2131231211;
    public static int nav_wallpaper = 2131231212;
    public static int nestedScrollView = 2131231218;
    public static int progressBar = 2131231269;
    public static int quickActionsLayout = 2131231273;
    public static int recyclerView = 2131231277;
    public static int root = 2131231289;
    /**
     * The row entries are consecutive, 2131231292 through 2131231295.
     */
    public static int rowAgreement = 2131231292;
    public static int rowCancel = 2131231293;
    public static int rowPrivacy = 2131231294;
    public static int rowVersion = 2131231295;
    public static int salient_video_fullscreen_id = 2131231300;
    public static int salient_video_tiny_id = 2131231301;
    public static int scrollView = 2131231310;
    public static int searchButton = 2131231312;
    public static int sectionContainer = 2131231324;
    public static int sectionScroll = 2131231325;
    /**
     * The stat entries are consecutive, 2131231365 through 2131231368, and statsCard follows at
     * 2131231371 after a gap.
     */
    public static int statDownloads = 2131231365;
    public static int statFavorites = 2131231366;
    public static int statFollowing = 2131231367;
    public static int statWorks = 2131231368;
    public static int statsCard = 2131231371;
    /**
     * tabRow, tabTheme and tabWallpaper are consecutive, 2131231383 to 2131231385, and
     * tagContainer follows at 2131231386.
     */
    public static int tabRow = 2131231383;
    public static int tabTheme = 2131231384;
    public static int tabWallpaper = 2131231385;
    public static int tagContainer = 2131231386;
    /**
     * The 42 tv entries form an unbroken run from 2131231441 to 2131231482, one value per field in
     * alphabetical order.
     */
    public static int tvAgreement = 2131231441;
    public static int tvAppName = 2131231442;
    public static int tvAvatar = 2131231443;
    public static int tvCategory = 2131231444;
    public static int tvCheckIn = 2131231445;
    public static int tvCheckInDays = 2131231446;
    public static int tvContent = 2131231447;
    public static int tvCount = 2131231448;
    public static int tvDownloads = 2131231449;
    public static int tvEmpty = 2131231450;
    public static int tvFavorites = 2131231451;
    public static int tvFollowing = 2131231452;
    public static int tvHelp = 2131231453;
    public static int tvLabel = 2131231454;
    public static int tvLikeIcon = 2131231455;
    public static int tvLikes = 2131231456;
    public static int tvLoadMore = 2131231457;
    public static int tvMeta = 2131231458;
    public static int tvMyWorks = 2131231459;
    public static int tvName = 2131231460;
    public static int tvNickname = 2131231461;
    public static int tvNoMore = 2131231462;
    public static int tvPhone = 2131231463;
    public static int tvPrice = 2131231464;
    public static int tvPrivacy = 2131231465;
    public static int tvRank = 2131231466;
    public static int tvRanking = 2131231467;
    public static int tvRefresh = 2131231468;
    public static int tvResolution = 2131231469;
    public static int tvSettings = 2131231470;
    public static int tvSlogan = 2131231471;
    public static int tvStats = 2131231472;
    public static int tvTitle = 2131231473;
    public static int tvToastMessage = 2131231474;
    public static int tvType = 2131231475;
    public static int tvValue = 2131231476;
    public static int tvVersion = 2131231477;
    public static int tvVip = 2131231478;
    public static int tvVipBadge = 2131231479;
    public static int tvVipDescription = 2131231480;
    public static int tvVipExpire = 2131231481;
    public static int tvVipTitle = 2131231482;
    /**
     * The last fields keep ascending: viewPager 2131231498, vipBanner 2131231505, visible
     * 2131231506, webView 2131231509.
     */
    public static int viewPager = 2131231498;
    public static int vipBanner = 2131231505;
    public static int visible = 2131231506;
    public static int webView = 2131231509;
}
