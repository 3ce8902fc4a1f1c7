package development.ultimapp.footballnewsyeovil;

public final class R {
    private R(){}

    public static final class anim {
        public static final int fade_in = 0x7f01001c;
        public static final int scale_and_fade_in = 0x7f010021;
        public static final int scale_and_fade_out = 0x7f010022;
        public static final int scale_upwards_from_center = 0x7f010023;
        public static final int translate_down = 0x7f010024;

        private anim(){}
    }

    public static final class animator {
        public static final int bottom_container = 0x7f020000;
        public static final int bottom_container_back = 0x7f020001;
        public static final int menu = 0x7f020015;
        public static final int stem_container = 0x7f020023;
        public static final int top_container = 0x7f020024;
        public static final int top_container_back = 0x7f020025;
        public static final int translate_y = 0x7f020026;

        private animator(){}
    }

    public static final class array {
        public static final int drawer_sections_array = 0x7f030000;
        public static final int drawer_sections_array_amazon = 0x7f030001;
        public static final int drawer_sections_array_new = 0x7f030002;
        public static final int league_order_for_scores = 0x7f030003;
        public static final int start_text_update_array = 0x7f030004;

        private array(){}
    }

    public static final class bool {
        public static final int amazon_build = 0x7f050002;
        public static final int largeBanner = 0x7f050007;
        public static final int screenshots = 0x7f050018;
        public static final int testAds = 0x7f050019;
        public static final int testGDPA = 0x7f05001a;
        public static final int testMediation = 0x7f05001b;
        public static final int useMediation = 0x7f05001c;

        private bool(){}
    }

    public static final class color {
        public static final int additionalClubSelectedRecyclerView = 0x7f06001b;
        public static final int back = 0x7f06002c;
        public static final int backgroundForPickTeam = 0x7f06002d;
        public static final int bottomPlayOffColor = 0x7f060032;
        public static final int cardViewBackground = 0x7f06003f;
        public static final int cardViewBackgroundDarker = 0x7f060040;
        public static final int cardViewBackgroundNews = 0x7f060041;
        public static final int colorAccent = 0x7f060047;
        public static final int colorBackground = 0x7f060048;
        public static final int colorBackgroundAlpha = 0x7f060049;
        public static final int colorPrimary = 0x7f06004a;
        public static final int colorPrimaryDark = 0x7f06004b;
        public static final int contrastTextColor = 0x7f060057;
        public static final int contrastTextColorAlpha = 0x7f060058;
        public static final int go = 0x7f06009e;
        public static final int gradientEndColor = 0x7f06009f;
        public static final int gradientStartColor = 0x7f0600a0;
        public static final int halfwayColor = 0x7f0600a1;
        public static final int inPlayText = 0x7f0600a4;
        public static final int mainClubSelectedRecyclerView = 0x7f0601e0;
        public static final int menuBackground = 0x7f060245;
        public static final int midTableColor = 0x7f060246;
        public static final int newsTextBackground = 0x7f06027a;
        public static final int ownClubColor = 0x7f06027d;
        public static final int playOffColor = 0x7f06027e;
        public static final int policyBackground = 0x7f06027f;
        public static final int primaryCircleStroke = 0x7f060281;
        public static final int primaryTextColor = 0x7f060282;
        public static final int promotionColor = 0x7f06028b;
        public static final int redCard = 0x7f06028d;
        public static final int relegationColor = 0x7f06028e;
        public static final int scoreBackground = 0x7f060291;
        public static final int transparent = 0x7f0602a1;

        private color(){}
    }

    public static final class dimen {
        public static final int adBlockHeight = 0x7f070052;
        public static final int adHeight = 0x7f070053;
        public static final int adMarginTopBottom = 0x7f070054;
        public static final int adPadding = 0x7f070055;
        public static final int billingPriceWidth = 0x7f07005f;
        public static final int buttonSize = 0x7f070062;
        public static final int cardViewBorderWidth = 0x7f070063;
        public static final int cardViewElevation = 0x7f070064;
        public static final int cardViewRadius = 0x7f070065;
        public static final int chatMessageMargin = 0x7f070069;
        public static final int chatSendWidth = 0x7f07006a;
        public static final int chatShirtSize = 0x7f07006b;
        public static final int chatSideMargin = 0x7f07006c;
        public static final int descriptionMargin = 0x7f070078;
        public static final int descriptionPadding = 0x7f070079;
        public static final int descriptionPaddingLeftRight = 0x7f07007a;
        public static final int dialogMargin = 0x7f0700ab;
        public static final int dialogPadding = 0x7f0700ac;
        public static final int drawerAdHeight = 0x7f0700af;
        public static final int drawerItemIconPadding = 0x7f0700b0;
        public static final int drawerItemMargin = 0x7f0700b1;
        public static final int drawerMargin = 0x7f0700b2;
        public static final int drawerMinHeight = 0x7f0700b3;
        public static final int drawerRadius = 0x7f0700b4;
        public static final int drawerRightMargin = 0x7f0700b5;
        public static final int fixturesCompetitionWidth = 0x7f0700b9;
        public static final int fixturesDateWidth = 0x7f0700ba;
        public static final int fixturesHaWidth = 0x7f0700bb;
        public static final int fixturesHomeElevation = 0x7f0700bc;
        public static final int fixturesPaddingHorizontal = 0x7f0700bd;
        public static final int fixturesPaddingVertical = 0x7f0700be;
        public static final int fixturesScoreWidth = 0x7f0700bf;
        public static final int fixturesShirtWidth = 0x7f0700c0;
        public static final int fixturesWdlWidth = 0x7f0700c1;
        public static final int gapBetweenBallAndIcon = 0x7f0700c2;
        public static final int goHeight = 0x7f0700d9;
        public static final int goMargin = 0x7f0700da;
        public static final int goalDifferenceWidth = 0x7f0700db;
        public static final int hamburgerHeight = 0x7f0700dc;
        public static final int hamburgerMargin = 0x7f0700dd;
        public static final int hamburgerPadding = 0x7f0700de;
        public static final int imageWidthNews = 0x7f0700e6;
        public static final int marginFixturesCardView = 0x7f070186;
        public static final int marginHomeCardView = 0x7f070187;
        public static final int marginOfPickTeam = 0x7f070188;
        public static final int maxTeamsPadding = 0x7f0701ae;
        public static final int newsArticleInsideMarginMain = 0x7f070272;
        public static final int newsArticleMargin = 0x7f070273;
        public static final int newsArticleMarginMain = 0x7f070274;
        public static final int newsHeight = 0x7f070275;
        public static final int newsMinHeight = 0x7f070276;
        public static final int newsMinHeightMain = 0x7f070277;
        public static final int newsPadding = 0x7f070278;
        public static final int newsTitlePadding = 0x7f070279;
        public static final int newsTitlePaddingMain = 0x7f07027a;
        public static final int nextMatchShirtPadding = 0x7f07027b;
        public static final int nextMatchShirtSize = 0x7f07027c;
        public static final int numberWidth = 0x7f07028c;
        public static final int pickTeamTextViewPadding = 0x7f07028d;
        public static final int progressBarHeight = 0x7f070293;
        public static final int scoreBlockMargin = 0x7f070294;
        public static final int scorePadding = 0x7f070295;
        public static final int scoreRadius = 0x7f070296;
        public static final int scoreShirtSize = 0x7f070297;
        public static final int scoresScoreMargin = 0x7f070298;
        public static final int scoresScoreWidth = 0x7f070299;
        public static final int scoresShirtPadding = 0x7f07029a;
        public static final int scoresShirtSize = 0x7f07029b;
        public static final int scoresTimeWidth = 0x7f07029c;
        public static final int selectTeamHorizontalPadding = 0x7f07029d;
        public static final int selectTeamShirtPadding = 0x7f07029e;
        public static final int selectTeamShirtWidth = 0x7f07029f;
        public static final int selectTeamTeamNamePaddingRight = 0x7f0702a0;
        public static final int settingsGapBetweenItems = 0x7f0702a1;
        public static final int settingsLargeGapBetweenItems = 0x7f0702a2;
        public static final int settingsMargin = 0x7f0702a3;
        public static final int shirtPadding = 0x7f0702a4;
        public static final int shirtWidthDialog = 0x7f0702a5;
        public static final int standingsMargin = 0x7f0702a6;
        public static final int startAppPadding = 0x7f0702a7;
        public static final int teamNameTextViewPadding = 0x7f0702a8;
        public static final int titleTopPadding = 0x7f0702b7;

        private dimen(){}
    }

    public static final class drawable {
        public static final int aberdeen = 0x7f080060;
        public static final int accrington_stanley = 0x7f080061;
        public static final int afc_bournemouth = 0x7f080062;
        public static final int arsenal = 0x7f080086;
        public static final int aston_villa = 0x7f080087;
        public static final int back = 0x7f08008a;
        public static final int back_animated = 0x7f08008b;
        public static final int background = 0x7f08008c;
        public static final int ball_loader = 0x7f08008d;
        public static final int barnsley = 0x7f08008e;
        public static final int birmingham = 0x7f08008f;
        public static final int black_circle = 0x7f080090;
        public static final int black_score = 0x7f080091;
        public static final int blackburn = 0x7f080092;
        public static final int blackpool = 0x7f080093;
        public static final int blank_shirt = 0x7f080094;
        public static final int bolton = 0x7f080095;
        public static final int bradford = 0x7f080096;
        public static final int brentford = 0x7f080097;
        public static final int brighton = 0x7f080098;
        public static final int bristol_city = 0x7f080099;
        public static final int bristol_rovers = 0x7f08009a;
        public static final int burnley = 0x7f0800a3;
        public static final int burton = 0x7f0800a4;
        public static final int bury = 0x7f0800a5;
        public static final int cambridge = 0x7f0800a6;
        public static final int cardiff = 0x7f0800a7;
        public static final int carlisle = 0x7f0800a8;
        public static final int charlton = 0x7f0800a9;
        public static final int chelsea = 0x7f0800aa;
        public static final int cheltenham = 0x7f0800ab;
        public static final int clear_background = 0x7f0800ac;
        public static final int colchester = 0x7f0800ad;
        public static final int corner_pitch = 0x7f0800c1;
        public static final int corner_pitch_alpha = 0x7f0800c2;
        public static final int coventry = 0x7f0800c3;
        public static final int crawley = 0x7f0800c4;
        public static final int crewe = 0x7f0800c5;
        public static final int crystal_palace = 0x7f0800c6;
        public static final int derby = 0x7f0800c7;
        public static final int doncaster = 0x7f0800cd;
        public static final int drawer_background = 0x7f0800ce;
        public static final int everton = 0x7f0800cf;
        public static final int exeter = 0x7f0800d0;
        public static final int fleetwood = 0x7f0800d1;
        public static final int football_background = 0x7f0800d2;
        public static final int football_background_alpha = 0x7f0800d3;
        public static final int forest_green_rovers = 0x7f0800d4;
        public static final int fulham = 0x7f0800d5;
        public static final int gillingham = 0x7f0800d6;
        public static final int green_background = 0x7f0800fa;
        public static final int green_circle = 0x7f0800fb;
        public static final int grimsby = 0x7f0800fc;
        public static final int hamburger = 0x7f0800fd;
        public static final int hamburger_animated = 0x7f0800fe;
        public static final int huddersfield = 0x7f0800ff;
        public static final int hull = 0x7f080100;
        public static final int ic_arrow_left = 0x7f080102;
        public static final int ic_arrow_right = 0x7f080103;
        public static final int ic_chat = 0x7f080104;
        public static final int ic_check = 0x7f080105;
        public static final int ic_close = 0x7f080107;
        public static final int ic_fixtures = 0x7f080108;
        public static final int ic_home = 0x7f080109;
        public static final int ic_launcher_background = 0x7f08010b;
        public static final int ic_launcher_foreground = 0x7f08010c;
        public static final int ic_logo_log_in = 0x7f08010d;
        public static final int ic_manage_clubs = 0x7f080111;
        public static final int ic_news = 0x7f080116;
        public static final int ic_rate = 0x7f080117;
        public static final int ic_remove_ads = 0x7f080118;
        public static final int ic_scores = 0x7f080119;
        public static final int ic_settings = 0x7f08011a;
        public static final int ic_standings = 0x7f08011b;
        public static final int icon_start_screen = 0x7f08011c;
        public static final int ipswich = 0x7f08011d;
        public static final int leeds = 0x7f08011e;
        public static final int leicester = 0x7f08011f;
        public static final int leytonorient = 0x7f080120;
        public static final int lincoln = 0x7f080121;
        public static final int liverpool = 0x7f080122;
        public static final int log_in_alpha = 0x7f080123;
        public static final int luton = 0x7f080124;
        public static final int macclesfield = 0x7f08012d;
        public static final int manchester_city = 0x7f08012e;
        public static final int manchester_united = 0x7f08012f;
        public static final int mansfield = 0x7f080130;
        public static final int middlesborough = 0x7f08013b;
        public static final int millwall = 0x7f08013c;
        public static final int mk_dons = 0x7f08013d;
        public static final int morecambe = 0x7f08013e;
        public static final int newcastle = 0x7f08014b;
        public static final int newport = 0x7f08014c;
        public static final int news_gradient = 0x7f08014d;
        public static final int northampton = 0x7f08014e;
        public static final int norwich = 0x7f08014f;
        public static final int nottingham_forest = 0x7f08015c;
        public static final int notts_county = 0x7f08015d;
        public static final int oldham = 0x7f08015e;
        public static final int oxford = 0x7f08015f;
        public static final int peterborough = 0x7f080160;
        public static final int plymouth = 0x7f080161;
        public static final int port_vale = 0x7f080162;
        public static final int portsmouth = 0x7f080163;
        public static final int preston = 0x7f080165;
        public static final int primary_border = 0x7f080166;
        public static final int qpr = 0x7f080167;
        public static final int reading = 0x7f080168;
        public static final int red_background = 0x7f080169;
        public static final int red_background_no_curves = 0x7f08016a;
        public static final int red_circle = 0x7f08016b;
        public static final int rochdale = 0x7f08016c;
        public static final int rotherham = 0x7f08016d;
        public static final int scunthorpe = 0x7f080170;
        public static final int sheffield_united = 0x7f080171;
        public static final int sheffield_wednesday = 0x7f080172;
        public static final int shrewsbury = 0x7f080173;
        public static final int soccer_player_alpha = 0x7f080174;
        public static final int soccer_players = 0x7f080175;
        public static final int southampton = 0x7f080176;
        public static final int southend = 0x7f080177;
        public static final int stadium = 0x7f080178;
        public static final int stadium_above = 0x7f080179;
        public static final int stadium_above_alpha = 0x7f08017a;
        public static final int stadium_alpha = 0x7f08017b;
        public static final int stevenage = 0x7f08017c;
        public static final int stoke = 0x7f08017d;
        public static final int sunderland = 0x7f08017e;
        public static final int swansea = 0x7f08017f;
        public static final int swindon = 0x7f080180;
        public static final int tottenham = 0x7f080185;
        public static final int tranmere = 0x7f080186;
        public static final int walsall = 0x7f080188;
        public static final int watford = 0x7f080189;
        public static final int west_brom = 0x7f08018a;
        public static final int west_ham = 0x7f08018b;
        public static final int white_circle = 0x7f08018c;
        public static final int wigan_athletic = 0x7f08018d;
        public static final int wimbledon = 0x7f08018e;
        public static final int wolves = 0x7f08018f;
        public static final int wycombe = 0x7f080190;
        public static final int yeovil = 0x7f080191;

        private drawable(){}
    }

    public static final class id {
        public static final int ad_holder = 0x7f090049;
        public static final int ad_layout = 0x7f09004a;
        public static final int background = 0x7f090060;
        public static final int background_dark = 0x7f090061;
        public static final int background_dialog = 0x7f090062;
        public static final int collect_data_root = 0x7f090090;
        public static final int content_frame = 0x7f090099;
        public static final int dialog_app_icon = 0x7f0900b1;
        public static final int dialog_billing_cancel = 0x7f0900b2;
        public static final int dialog_billing_container = 0x7f0900b3;
        public static final int dialog_billing_disclaimer = 0x7f0900b4;
        public static final int dialog_billing_fail_description = 0x7f0900b5;
        public static final int dialog_billing_fail_go = 0x7f0900b6;
        public static final int dialog_billing_fail_main = 0x7f0900b7;
        public static final int dialog_billing_fail_title = 0x7f0900b8;
        public static final int dialog_billing_main = 0x7f0900b9;
        public static final int dialog_billing_title = 0x7f0900ba;
        public static final int dialog_card_view = 0x7f0900bc;
        public static final int dialog_extra_description = 0x7f0900bd;
        public static final int dialog_extra_go = 0x7f0900be;
        public static final int dialog_extra_main = 0x7f0900bf;
        public static final int dialog_extra_title = 0x7f0900c0;
        public static final int dialog_gdpr_app_name_block = 0x7f0900c1;
        public static final int dialog_gdpr_app_title = 0x7f0900c2;
        public static final int dialog_gdpr_button_block = 0x7f0900c3;
        public static final int dialog_gdpr_content = 0x7f0900c4;
        public static final int dialog_gdpr_description = 0x7f0900c5;
        public static final int dialog_gdpr_no = 0x7f0900c6;
        public static final int dialog_gdpr_question = 0x7f0900c7;
        public static final int dialog_gdpr_title = 0x7f0900c8;
        public static final int dialog_gdpr_yes = 0x7f0900c9;
        public static final int dialog_pick_more_button_block = 0x7f0900ca;
        public static final int dialog_pick_more_description = 0x7f0900cb;
        public static final int dialog_pick_more_go = 0x7f0900cc;
        public static final int dialog_pick_more_main = 0x7f0900cd;
        public static final int dialog_pick_more_max_teams = 0x7f0900ce;
        public static final int dialog_pick_more_not_now = 0x7f0900cf;
        public static final int dialog_pick_more_title = 0x7f0900d0;
        public static final int drawer = 0x7f0900e0;
        public static final int drawerRecycler = 0x7f0900e1;
        public static final int drawer_ad_space = 0x7f0900e2;
        public static final int fixtures_main_view = 0x7f0900f8;
        public static final int fixtures_recycler = 0x7f0900f9;
        public static final int hamburger = 0x7f09012a;
        public static final int hamburgerBlock = 0x7f09012b;
        public static final int home_latest_news_main_block = 0x7f090130;
        public static final int home_league_standings_main_block = 0x7f090131;
        public static final int home_league_standings_main_view = 0x7f090132;
        public static final int home_live_score_away_shirt = 0x7f090133;
        public static final int home_live_score_home_shirt = 0x7f090134;
        public static final int home_live_score_score = 0x7f090135;
        public static final int home_live_scores_away_goals = 0x7f090136;
        public static final int home_live_scores_away_goals_text_view = 0x7f090137;
        public static final int home_live_scores_away_team = 0x7f090138;
        public static final int home_live_scores_home_goals = 0x7f090139;
        public static final int home_live_scores_home_goals_text_view = 0x7f09013a;
        public static final int home_live_scores_home_team = 0x7f09013b;
        public static final int home_live_scores_image_view = 0x7f09013c;
        public static final int home_live_scores_main_block = 0x7f09013d;
        public static final int home_live_scores_main_view = 0x7f09013e;
        public static final int home_next_match = 0x7f09013f;
        public static final int home_next_match_away_shirt = 0x7f090140;
        public static final int home_next_match_away_team = 0x7f090141;
        public static final int home_next_match_date = 0x7f090142;
        public static final int home_next_match_home_shirt = 0x7f090143;
        public static final int home_next_match_home_team = 0x7f090144;
        public static final int home_next_match_image_view = 0x7f090145;
        public static final int home_next_match_main_block = 0x7f090146;
        public static final int home_next_match_main_view = 0x7f090147;
        public static final int home_next_match_v = 0x7f090148;
        public static final int home_root = 0x7f090149;
        public static final int home_standings_image_view = 0x7f09014a;
        public static final int live_score_date = 0x7f090173;
        public static final int live_score_time_elapsed = 0x7f090174;
        public static final int live_scores_information_block = 0x7f090175;
        public static final int loading_block = 0x7f090176;
        public static final int loading_root = 0x7f090177;
        public static final int new_articles = 0x7f0901ca;
        public static final int news_main_view = 0x7f0901cb;
        public static final int news_progress_bar = 0x7f0901cc;
        public static final int news_recycler = 0x7f0901cd;
        public static final int news_web_view = 0x7f0901ce;
        public static final int news_webview_holder = 0x7f0901cf;
        public static final int next_match_information_block = 0x7f0901d0;
        public static final int pick_more_team_recycler_cancel = 0x7f0901ec;
        public static final int pick_more_team_recycler_go = 0x7f0901ed;
        public static final int pick_more_teams_root = 0x7f0901ee;
        public static final int pick_team_constraint = 0x7f0901ef;
        public static final int pick_team_recycler_go_block = 0x7f0901f0;
        public static final int pick_team_recycler_view = 0x7f0901f1;
        public static final int pick_team_title = 0x7f0901f2;
        public static final int scores_away_goals = 0x7f09020d;
        public static final int scores_away_goals_text_view = 0x7f09020e;
        public static final int scores_away_scorers = 0x7f09020f;
        public static final int scores_away_shirt = 0x7f090210;
        public static final int scores_away_team = 0x7f090211;
        public static final int scores_background_imageView = 0x7f090212;
        public static final int scores_bottom_block = 0x7f090213;
        public static final int scores_home_goals = 0x7f090214;
        public static final int scores_home_goals_text_view = 0x7f090215;
        public static final int scores_home_scorers = 0x7f090216;
        public static final int scores_home_shirt = 0x7f090217;
        public static final int scores_home_team = 0x7f090218;
        public static final int scores_main_block = 0x7f090219;
        public static final int scores_recycler_view = 0x7f09021a;
        public static final int scores_score_main_view = 0x7f09021b;
        public static final int scores_time_elapsed = 0x7f09021c;
        public static final int scores_top_block = 0x7f09021d;
        public static final int select_team_block = 0x7f090231;
        public static final int select_team_manage_textview = 0x7f090232;
        public static final int settings_close = 0x7f090235;
        public static final int settings_contact_us = 0x7f090236;
        public static final int settings_main_view = 0x7f090237;
        public static final int settings_personalised_ads = 0x7f090238;
        public static final int settings_personalised_ads_switch = 0x7f090239;
        public static final int settings_personalised_ads_title = 0x7f09023a;
        public static final int settings_view_privacy_policy = 0x7f09023b;
        public static final int shirt = 0x7f09023e;
        public static final int shirt_block = 0x7f09023f;
        public static final int sources_close = 0x7f09024e;
        public static final int sources_main_view = 0x7f09024f;
        public static final int sources_recycler = 0x7f090250;
        public static final int standings_league_name = 0x7f090262;
        public static final int standings_left_holder = 0x7f090263;
        public static final int standings_main_view = 0x7f090264;
        public static final int standings_recycler_view = 0x7f090265;
        public static final int standings_right_holder = 0x7f090266;
        public static final int standings_title_layout = 0x7f090267;
        public static final int start_progress_text = 0x7f09026c;
        public static final int start_screen_icon = 0x7f09026d;
        public static final int start_screen_loader = 0x7f09026e;
        public static final int team_name = 0x7f090286;
        public static final int team_select = 0x7f090287;
        public static final int toolbar_view = 0x7f0902a1;
        public static final int view_holder_drawer_icon = 0x7f0902b3;
        public static final int view_holder_drawer_main_view = 0x7f0902b4;
        public static final int view_holder_drawer_section = 0x7f0902b5;
        public static final int view_holder_fixtures_cardview = 0x7f0902b6;
        public static final int view_holder_fixtures_competition = 0x7f0902b7;
        public static final int view_holder_fixtures_date = 0x7f0902b8;
        public static final int view_holder_fixtures_ha = 0x7f0902b9;
        public static final int view_holder_fixtures_score = 0x7f0902ba;
        public static final int view_holder_fixtures_shirt = 0x7f0902bb;
        public static final int view_holder_fixtures_team = 0x7f0902bc;
        public static final int view_holder_fixtures_wdl = 0x7f0902bd;
        public static final int view_holder_home_league_standings = 0x7f0902be;
        public static final int view_holder_home_league_standings_goal_difference = 0x7f0902bf;
        public static final int view_holder_home_league_standings_played = 0x7f0902c0;
        public static final int view_holder_home_league_standings_points = 0x7f0902c1;
        public static final int view_holder_home_league_standings_position = 0x7f0902c2;
        public static final int view_holder_home_league_standings_shirt = 0x7f0902c3;
        public static final int view_holder_home_league_standings_team = 0x7f0902c4;
        public static final int view_holder_in_app_purchase_buy_button = 0x7f0902c5;
        public static final int view_holder_in_app_purchase_title = 0x7f0902c6;
        public static final int view_holder_menu_shirt = 0x7f0902c7;
        public static final int view_holder_menu_team = 0x7f0902c8;
        public static final int view_holder_news_image_block = 0x7f0902c9;
        public static final int view_holder_news_image_for_background_cardview = 0x7f0902ca;
        public static final int view_holder_news_image_for_background_imageView = 0x7f0902cb;
        public static final int view_holder_news_image_for_background_imageView_back = 0x7f0902cc;
        public static final int view_holder_news_image_for_background_source = 0x7f0902cd;
        public static final int view_holder_news_image_for_background_title = 0x7f0902ce;
        public static final int view_holder_pick_team_card_view = 0x7f0902cf;
        public static final int view_holder_pick_team_club_name = 0x7f0902d0;
        public static final int view_holder_pick_team_club_shirt = 0x7f0902d1;
        public static final int view_holder_scores_league_name_title = 0x7f0902d2;
        public static final int view_holder_scores_scorers = 0x7f0902d3;
        public static final int view_holder_source_link = 0x7f0902d4;
        public static final int view_holder_source_main_view = 0x7f0902d5;
        public static final int view_holder_standings = 0x7f0902d6;
        public static final int view_holder_standings_against = 0x7f0902d7;
        public static final int view_holder_standings_drawn = 0x7f0902d8;
        public static final int view_holder_standings_goal_difference = 0x7f0902d9;
        public static final int view_holder_standings_lost = 0x7f0902da;
        public static final int view_holder_standings_played = 0x7f0902db;
        public static final int view_holder_standings_points = 0x7f0902dc;
        public static final int view_holder_standings_position = 0x7f0902dd;
        public static final int view_holder_standings_scored = 0x7f0902de;
        public static final int view_holder_standings_shirt = 0x7f0902df;
        public static final int view_holder_standings_team = 0x7f0902e0;
        public static final int view_holder_standings_won = 0x7f0902e1;

        private id(){}
    }

    public static final class integer {
        public static final int ad_lines = 0x7f0a0002;
        public static final int chatMessages = 0x7f0a0006;
        public static final int firstIntertstitialToAsk = 0x7f0a000b;
        public static final int homeArticleNumber = 0x7f0a000e;
        public static final int interstitialsBeforeAsk = 0x7f0a000f;
        public static final int newsArticleWidth = 0x7f0a0033;
        public static final int noArticlesOnHome = 0x7f0a0034;
        public static final int noArticlesOnPage = 0x7f0a0035;
        public static final int noPlacesStandings = 0x7f0a0036;
        public static final int numberOfLinesInNews = 0x7f0a0037;
        public static final int pickTeamNumberOfColumns = 0x7f0a0038;
        public static final int scrollBackFixtures = 0x7f0a0039;
        public static final int shortAnimation = 0x7f0a003a;
        public static final int shorterAnimation = 0x7f0a003b;
        public static final int team_id = 0x7f0a003e;

        private integer(){}
    }

    public static final class layout {
        public static final int activity_base = 0x7f0c001c;
        public static final int activity_collect_data = 0x7f0c001d;
        public static final int activity_fixtures = 0x7f0c001e;
        public static final int activity_home = 0x7f0c001f;
        public static final int activity_launch_screen = 0x7f0c0020;
        public static final int activity_news = 0x7f0c0021;
        public static final int activity_pick_more_teams = 0x7f0c0022;
        public static final int activity_scores = 0x7f0c0023;
        public static final int activity_standings = 0x7f0c0024;
        public static final int background_dark_dialog = 0x7f0c0026;
        public static final int background_image = 0x7f0c0027;
        public static final int dialog_billing = 0x7f0c003a;
        public static final int dialog_billing_failed = 0x7f0c003b;
        public static final int dialog_billing_not_ready = 0x7f0c003c;
        public static final int dialog_cardview = 0x7f0c003d;
        public static final int dialog_extra_chosen = 0x7f0c003e;
        public static final int dialog_gdpr_consent = 0x7f0c003f;
        public static final int dialog_pick_more_teams = 0x7f0c0040;
        public static final int dialog_settings = 0x7f0c0041;
        public static final int dialog_sources = 0x7f0c0042;
        public static final int home_sub_view_last_match = 0x7f0c0056;
        public static final int home_sub_view_latest_news = 0x7f0c0057;
        public static final int home_sub_view_league_standings = 0x7f0c0058;
        public static final int home_sub_view_next_match = 0x7f0c0059;
        public static final int loading_block = 0x7f0c0060;
        public static final int toolbar = 0x7f0c00c4;
        public static final int toolbar_activity = 0x7f0c00c5;
        public static final int view_holder_drawer = 0x7f0c00c6;
        public static final int view_holder_fixtures = 0x7f0c00c7;
        public static final int view_holder_home_league_standings_home = 0x7f0c00c8;
        public static final int view_holder_in_app_purchase = 0x7f0c00c9;
        public static final int view_holder_menu_select_team = 0x7f0c00ca;
        public static final int view_holder_news_image_for_background = 0x7f0c00cb;
        public static final int view_holder_news_image_for_background_home = 0x7f0c00cc;
        public static final int view_holder_pick_team_club = 0x7f0c00cd;
        public static final int view_holder_scores_league_name = 0x7f0c00ce;
        public static final int view_holder_scores_score = 0x7f0c00cf;
        public static final int view_holder_scores_scorer = 0x7f0c00d0;
        public static final int view_holder_sources = 0x7f0c00d1;
        public static final int view_holder_standings = 0x7f0c00d2;
        public static final int webview = 0x7f0c00d3;

        private layout(){}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0001;

        private mipmap(){}
    }

    public static final class raw {
        public static final int list_of_teams = 0x7f100000;

        private raw(){}
    }

    public static final class string {
        public static final int adColonyAppId = 0x7f11001b;
        public static final int adColonyBannerZoneId = 0x7f11001c;
        public static final int adColonyInterstitialZoneId = 0x7f11001d;
        public static final int admob_app_id = 0x7f11001e;
        public static final int admob_home_banner_id = 0x7f11001f;
        public static final int admob_interstitial_id = 0x7f110020;
        public static final int admob_pub_id = 0x7f110021;
        public static final int admob_smart_banner_id = 0x7f110022;
        public static final int adsUrl = 0x7f110023;
        public static final int adsUrlNew = 0x7f110024;
        public static final int amazon_key = 0x7f110025;
        public static final int app_name = 0x7f110027;
        public static final int app_name_rater = 0x7f110028;
        public static final int app_package = 0x7f110029;
        public static final int app_rate_dislike_description = 0x7f11002a;
        public static final int app_rate_dislike_feedback = 0x7f11002b;
        public static final int app_rate_dislike_no_feedback = 0x7f11002c;
        public static final int app_rate_like_description = 0x7f11002d;
        public static final int app_rate_like_later = 0x7f11002e;
        public static final int app_rate_like_no = 0x7f11002f;
        public static final int app_rate_like_yes = 0x7f110030;
        public static final int app_rate_q1_description = 0x7f110031;
        public static final int app_rate_q1_dislike = 0x7f110032;
        public static final int app_rate_q1_like = 0x7f110033;
        public static final int applovinBannerZone = 0x7f110035;
        public static final int applovinInterstitialZone = 0x7f110036;
        public static final int applovinSDKKey = 0x7f110037;
        public static final int ask_in_app_description = 0x7f110039;
        public static final int ask_in_app_title = 0x7f11003a;
        public static final int billing_disclaimer = 0x7f11003b;
        public static final int billing_fail_description = 0x7f11003c;
        public static final int billing_failed_description = 0x7f11003d;
        public static final int billing_failed_title = 0x7f11003e;
        public static final int billing_title = 0x7f11003f;
        public static final int cancel = 0x7f110042;
        public static final int chat_hint = 0x7f110046;
        public static final int checkInternetConnection = 0x7f110047;
        public static final int checkInternetConnectionFirstRun = 0x7f110048;
        public static final int choose_team_text = 0x7f11004a;
        public static final int clubInfoUrl = 0x7f11004c;
        public static final int club_name = 0x7f11004d;
        public static final int emailAddress = 0x7f110062;
        public static final int extra_description = 0x7f110066;
        public static final int extra_title = 0x7f110067;
        public static final int facebook_app_id = 0x7f11006a;
        public static final int facebook_application_id = 0x7f11006b;
        public static final int facebook_home_banner_id = 0x7f11006c;
        public static final int facebook_interstitial_id = 0x7f11006d;
        public static final int facebook_login_protocol_scheme = 0x7f11006e;
        public static final int facebook_smart_banner_id = 0x7f11006f;
        public static final int fb_login_protocol_scheme = 0x7f110073;
        public static final int fixturesUrl = 0x7f110074;
        public static final int gdprContent = 0x7f110075;
        public static final int gdprQuestion = 0x7f110076;
        public static final int gdprTextTitle = 0x7f110077;
        public static final int gdpr_description = 0x7f110078;
        public static final int imageViewDescription = 0x7f1100eb;
        public static final int inAppRemoveAds1Month = 0x7f1100ec;
        public static final int inAppRemoveAds3Months = 0x7f1100ed;
        public static final int inAppRemoveAds6Months = 0x7f1100ee;
        public static final int inAppRemoveAdsPermanent = 0x7f1100ef;
        public static final int inMobiAccountId = 0x7f1100f0;
        public static final int in_mobi_account = 0x7f1100f1;
        public static final int in_mobi_home_id = 0x7f1100f2;
        public static final int in_mobi_interstitial_id = 0x7f1100f3;
        public static final int in_mobi_smart_id = 0x7f1100f4;
        public static final int latestNewsUrl = 0x7f1100f6;
        public static final int latestScoresUrl = 0x7f1100f7;
        public static final int leagueTablesUrl = 0x7f1100f8;
        public static final int manageTeamsString = 0x7f110112;
        public static final int manage_teams_description = 0x7f110113;
        public static final int manage_teams_neither_text = 0x7f110114;
        public static final int manage_teams_others_text = 0x7f110115;
        public static final int manage_teams_title = 0x7f110116;
        public static final int maybe_later_description = 0x7f11012b;
        public static final int newArticles = 0x7f110150;
        public static final int no_feedback = 0x7f110151;
        public static final int no_fixtures = 0x7f110152;
        public static final int no_rate_description = 0x7f110153;
        public static final int nonPersonalisedAds = 0x7f110154;
        public static final int not_applicable = 0x7f110155;
        public static final int personalisedAds = 0x7f110163;
        public static final int personalised_ads_cancel = 0x7f110164;
        public static final int personalised_ads_description = 0x7f110165;
        public static final int personalised_ads_privacy = 0x7f110166;
        public static final int personalised_ads_title = 0x7f110167;
        public static final int personalised_ads_turn_off = 0x7f110168;
        public static final int pick_accept_text = 0x7f110169;
        public static final int pick_more_description = 0x7f11016a;
        public static final int pick_more_max_teams = 0x7f11016b;
        public static final int pick_more_title = 0x7f11016c;
        public static final int pick_view_description = 0x7f11016d;
        public static final int pick_view_title = 0x7f11016e;
        public static final int preferences = 0x7f110170;
        public static final int privacyPolicyUrl = 0x7f110171;
        public static final int privacy_policy_description = 0x7f110172;
        public static final int privacy_policy_title = 0x7f110173;
        public static final int reject_text = 0x7f110174;
        public static final int scoresMyTeam = 0x7f11017c;
        public static final int settings_chat_username_hint = 0x7f11017e;
        public static final int settings_chat_username_title = 0x7f11017f;
        public static final int settings_contact_us = 0x7f110180;
        public static final int settings_personalised_ads = 0x7f110181;
        public static final int settings_view_privacy_policy = 0x7f110182;
        public static final int sign_in_text = 0x7f110183;
        public static final int sign_out_text = 0x7f110184;
        public static final int signed_out_text = 0x7f110185;
        public static final int signing_out_text = 0x7f110186;
        public static final int start_app_call_to_action = 0x7f110187;
        public static final int start_app_id = 0x7f110188;
        public static final int team_chosen_text = 0x7f11018b;
        public static final int updateTextDefault = 0x7f11018c;
        public static final int versus = 0x7f11018f;
        public static final int view_privacy_policy = 0x7f110190;
        public static final int vungle_app_id = 0x7f110191;
        public static final int vungle_placement_id = 0x7f110192;
        public static final int welcome_description = 0x7f110193;
        public static final int welcome_title = 0x7f110194;

        private string(){}
    }

    public static final class style {
        public static final int AppTheme = 0x7f120008;
        public static final int BillingTitleText = 0x7f120112;
        public static final int ChatMessageMessageText = 0x7f120116;
        public static final int ChatMessageText = 0x7f120117;
        public static final int ChatMessageUserText = 0x7f120118;
        public static final int DialogText = 0x7f120119;
        public static final int DialogTextPrimary = 0x7f12011a;
        public static final int DialogTextPrimaryContrast = 0x7f12011b;
        public static final int DialogTextSmall = 0x7f12011c;
        public static final int DialogTextTitle = 0x7f12011d;
        public static final int DrawerText = 0x7f12011e;
        public static final int FixturesText = 0x7f120120;
        public static final int FixturesTextFaded = 0x7f120121;
        public static final int LiveScoresInformation = 0x7f120123;
        public static final int LiveScoresTeamTextBold = 0x7f120124;
        public static final int LiveScoresTeamTextContrast = 0x7f120125;
        public static final int LiveScoresTimeText = 0x7f120126;
        public static final int NewArticleText = 0x7f12013a;
        public static final int NewsSourceText = 0x7f12013b;
        public static final int NewsSourceTextHome = 0x7f12013c;
        public static final int NewsTitleText = 0x7f12013d;
        public static final int NextMatchTeamTextContrast = 0x7f12013e;
        public static final int PickTeamText = 0x7f12013f;
        public static final int SCBSwitch = 0x7f12017e;
        public static final int ScoresGoalScorers = 0x7f12017f;
        public static final int ScoresLeagueNameText = 0x7f120180;
        public static final int ScoresTeamText = 0x7f120181;
        public static final int SelectTeamsText = 0x7f120182;
        public static final int SettingsTitleText = 0x7f120183;
        public static final int SmallDarkText = 0x7f1201a4;
        public static final int SmallText = 0x7f1201a6;
        public static final int StandingsText = 0x7f1201a7;
        public static final int StandingsTextBold = 0x7f1201a8;
        public static final int StandingsTextFaded = 0x7f1201a9;
        public static final int TitleText = 0x7f1202e4;

        private style(){}
    }

    public static final class xml {
        public static final int data_extraction_rules = 0x7f140000;
        public static final int network_security_config = 0x7f140002;

        private xml(){}
    }
}
