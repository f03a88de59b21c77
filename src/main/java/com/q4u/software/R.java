package com.q4u.software;

public final class R {
    public static final class anim {
        public static int grow_from_top_ = 2130772048;
        public static int move_left_to_right = 2130772066;
        public static int move_right_to_left = 2130772067;
        public static int right_to_left = 2130772087;
    }

    public static final class attr {
        public static int maxTranslationX = 2130969498;
        public static int sriv_border_color = 2130969824;
        public static int sriv_border_width = 2130969825;
        public static int sriv_left_bottom_corner_radius = 2130969826;
        public static int sriv_left_top_corner_radius = 2130969827;
        public static int sriv_oval = 2130969828;
        public static int sriv_right_bottom_corner_radius = 2130969829;
        public static int sriv_right_top_corner_radius = 2130969830;
    }

    public static final class color {
        public static int Textheadermain = 2131099648;
        public static int app_bg = 2131099713;
        public static int batchbottom = 2131099749;
        public static int black = 2131099753;
        public static int bottom_active = 2131099764;
        public static int bottom_rest = 2131099768;
        public static int button_color = 2131099782;
        public static int card_bg = 2131099789;
        public static int colorAccent = 2131099813;
        public static int colorPrimary = 2131099814;
        public static int colorPrimaryDark = 2131099815;
        public static int dark = 2131099859;
        public static int dash_trans = 2131099863;
        public static int dashboard = 2131099864;
        public static int db_bottom_unselected = 2131099866;
        public static int db_bottom_view = 2131099867;
        public static int db_text = 2131099868;
        public static int divider = 2131099916;
        public static int divider_color = 2131099917;
        public static int green = 2131099963;
        public static int greenheader = 2131099965;
        public static int headerFirst = 2131099980;
        public static int ic_launcher_background = 2131099986;
        public static int icon1 = 2131099987;
        public static int icon2 = 2131099988;
        public static int icon3 = 2131099989;
        public static int icon4 = 2131099990;
        public static int icon5 = 2131099991;
        public static int icon6 = 2131099992;
        public static int layoutAction = 2131100010;
        public static int layoutColor = 2131100011;
        public static int layoutSecond = 2131100012;
        public static int lightgray = 2131100015;
        public static int lines_color = 2131100017;
        public static int mainlistbg = 2131100468;
        public static int maintext = 2131100469;
        public static int menu_text_color = 2131100634;
        public static int nav_text_color = 2131100725;
        public static int red = 2131100773;
        public static int setting_manage_background = 2131100786;
        public static int statuscolor = 2131100797;
        public static int subtext = 2131100800;
        public static int subtext_color = 2131100801;
        public static int tab_selected_color = 2131100817;
        public static int tab_unselected_color = 2131100818;
        public static int white = 2131100899;
        public static int white_color = 2131100900;
        public static int yellow = 2131100903;
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165943;
        public static int activity_vertical_margin = 2131165944;
        public static int ad_button_height = 2131165945;
        public static int ad_button_height_two = 2131165946;
        public static int ad_left_right_gap = 2131165950;
        public static int ad_one_banner_height = 2131165951;
        public static int ad_one_icon = 2131165952;
        public static int ad_one_padding = 2131165953;
        public static int campaign_padding = 2131165988;
        public static int cardcontentpadding = 2131165993;
        public static int cardevalu = 2131165994;
        public static int main_text = 2131166536;
        public static int main_text_bottom = 2131166537;
        public static int margin10dp = 2131166540;
        public static int margin20dp = 2131166554;
        public static int margin_30dp = 2131166572;
        public static int margin_5dp = 2131166576;
        public static int margin_left_25 = 2131166583;
        public static int mefragment_icon = 2131166625;
        public static int melayoutsize = 2131166626;
        public static int notificatoin_icon = 2131166846;
        public static int padding2dp = 2131166855;
        public static int padding4dp = 2131166859;
        public static int size15sp = 2131166871;
        public static int size18sp = 2131166872;
        public static int textMefragment = 2131166883;
    }

    public static final class drawable {
        public static int app_icon100 = 2131231593;
        public static int batch_menu = 2131231653;
        public static int batch_uninstaller = 2131231654;
        public static int bg_app_details = 2131231655;
        public static int bg_btn_check = 2131231657;
        public static int bg_btn_updates = 2131231659;
        public static int bg_card_dash = 2131231663;
        public static int bg_dash_pro = 2131231665;
        public static int bg_for_app = 2131231668;
        public static int bg_items_apps = 2131231673;
        public static int bg_main_items = 2131231675;
        public static int bg_permission = 2131231679;
        public static int bg_privacy_prompt = 2131231681;
        public static int bottom_navigation_color_selector = 2131231705;
        public static int button_bg = 2131231723;
        public static int button_round_bg = 2131231726;
        public static int button_round_bg_green = 2131231727;
        public static int button_round_bg_white = 2131231728;
        public static int checkbox_btn = 2131231888;
        public static int checkbox_s = 2131231891;
        public static int checkbox_us = 2131231893;
        public static int detailsbtn = 2131231957;
        public static int down_arrow = 2131231959;
        public static int download_gradient = 2131231961;
        public static int drawer_icon = 2131231962;
        public static int expandable_list_child_divider = 2131231969;
        public static int expandable_list_group_divider = 2131231970;
        public static int filter = 2131231971;
        public static int ic_action_new = 2131232001;
        public static int ic_ad_txt = 2131232003;
        public static int ic_arrow = 2131232012;
        public static int ic_arrow_down = 2131232014;
        public static int ic_arrow_unselected = 2131232016;
        public static int ic_arrow_up = 2131232017;
        public static int ic_back_icon = 2131232020;
        public static int ic_baseline_call_24 = 2131232021;
        public static int ic_baseline_star_24 = 2131232023;
        public static int ic_batch_uninstaller = 2131232024;
        public static int ic_batch_uninstaller_selector = 2131232025;
        public static int ic_batch_uninstller_purchase = 2131232026;
        public static int ic_close = 2131232049;
        public static int ic_close_drawer = 2131232050;
        public static int ic_consent_button_icon = 2131232051;
        public static int ic_download_icon = 2131232073;
        public static int ic_filter = 2131232099;
        public static int ic_inapp_update = 2131232125;
        public static int ic_launch = 2131232133;
        public static int ic_launcher_background = 2131232134;
        public static int ic_more_ad_icon = 2131232149;
        public static int ic_next = 2131232157;
        public static int ic_noti = 2131232163;
        public static int ic_pending_icon = 2131232168;
        public static int ic_permission = 2131232169;
        public static int ic_permission_image = 2131232170;
        public static int ic_prime_icon = 2131232184;
        public static int ic_pro_drawer = 2131232187;
        public static int ic_rectangle_181 = 2131232193;
        public static int ic_remove_ad_icon = 2131232194;
        public static int ic_remove_ads_icon = 2131232195;
        public static int ic_setting = 2131232200;
        public static int ic_setting_icon = 2131232201;
        public static int ic_status_downloader = 2131232209;
        public static int ic_system_icon = 2131232213;
        public static int ic_uninstall = 2131232227;
        public static int ic_user_policy_icon = 2131232230;
        public static int ic_view_update = 2131232235;
        public static int ic_wa_purchase = 2131232236;
        public static int ic_wa_selector = 2131232237;
        public static int line = 2131232282;
        public static int mobile_security = 2131232316;
        public static int more_app_ad_icon = 2131232317;
        public static int moreapp = 2131232318;
        public static int name_logo = 2131232357;
        public static int nav_about_us = 2131232365;
        public static int nav_bg = 2131232366;
        public static int nav_feedback = 2131232367;
        public static int nav_icon_bg = 2131232368;
        public static int nav_item_selector = 2131232369;
        public static int nav_more_app = 2131232370;
        public static int nav_privacy = 2131232371;
        public static int nav_rate = 2131232372;
        public static int nav_share = 2131232373;
        public static int noti_icon_bg = 2131232378;
        public static int pending_update_gradient = 2131232396;
        public static int radio_checked = 2131232408;
        public static int radio_unchecked = 2131232409;
        public static int radiobutton_drawable = 2131232410;
        public static int refresh = 2131232413;
        public static int round_bg = 2131232415;
        public static int round_button_change = 2131232416;
        public static int rounded_curners = 2131232420;
        public static int rounded_detail_page = 2131232421;
        public static int rounded_layout = 2131232423;
        public static int settings_selector = 2131232430;
        public static int splash_bg = 2131232433;
        public static int system_apps_gradient = 2131232437;
        public static int transparent = 2131232448;
        public static int up_arrow = 2131232539;
        public static int updatebutton = 2131232540;
        public static int wa_status = 2131232545;
    }

    public static final class font {
        public static int opensans_bold = 2131296335;
        public static int opensans_regular = 2131296336;
        public static int opensans_semibold = 2131296337;
        public static int spprodisplay = 2131296361;
    }

    public static final class id {
        public static int ExpandableHeader = 2131361797;
        public static int ExpandableList = 2131361798;
        public static int ExpandableListView = 2131361799;
        public static int aboutUs = 2131361816;
        public static int action_add = 2131361858;
        public static int action_edit = 2131361870;
        public static int action_home = 2131361871;
        public static int action_more = 2131361879;
        public static int action_refresh = 2131361880;
        public static int action_search = 2131361882;
        public static int action_setting = 2131361883;
        public static int action_share = 2131361884;
        public static int adlayout = 2131361913;
        public static int adsBannerHeader = 2131361916;
        public static int adsBannerbatchuninstaller = 2131361918;
        public static int adsLayout = 2131361919;
        public static int ads_layout = 2131361923;
        public static int adsbanner = 2131361924;
        public static int adsdashboard = 2131361925;
        public static int adsholder = 2131361926;
        public static int adssetting = 2131361928;
        public static int allow_permission = 2131361940;
        public static int animationView = 2131361946;
        public static int apkSizeAsc = 2131361949;
        public static int apkSizeDesc = 2131361950;
        public static int appDetails = 2131361953;
        public static int appIcon = 2131361955;
        public static int appName = 2131361956;
        public static int appSettings = 2131361958;
        public static int appSize = 2131361959;
        public static int app_icon = 2131361962;
        public static int app_icon1 = 2131361963;
        public static int app_icon2 = 2131361964;
        public static int app_icon3 = 2131361965;
        public static int app_icon4 = 2131361966;
        public static int ascending = 2131362010;
        public static int backgrndclr = 2131362020;
        public static int batchList = 2131362038;
        public static int bg = 2131362043;
        public static int btn_auto = 2131362079;
        public static int btn_campaign = 2131362080;
        public static int btn_next = 2131362085;
        public static int btn_overlay = 2131362086;
        public static int btn_phone = 2131362087;
        public static int btn_skip = 2131362090;
        public static int button = 2131362091;
        public static int button1 = 2131362092;
        public static int button2 = 2131362093;
        public static int buttonView = 2131362097;
        public static int button_cancel = 2131362100;
        public static int campaignContainer = 2131362114;
        public static int cardviewid = 2131362133;
        public static int changeLanguage = 2131362253;
        public static int changelanguage = 2131362254;
        public static int checkForUpdateList = 2131362257;
        public static int chk = 2131362263;
        public static int consent_button = 2131362309;
        public static int contentTitle = 2131362320;
        public static int contentTitle_batch = 2131362321;
        public static int contentTitle_wa = 2131362322;
        public static int content_frame = 2131362323;
        public static int cross_icon = 2131362343;
        public static int currentLang = 2131362350;
        public static int currentVersionTxt = 2131362352;
        public static int currentversion = 2131362365;
        public static int cv1 = 2131362369;
        public static int cv3 = 2131362370;
        public static int cvCroddPromotional = 2131362371;
        public static int cvCroddPromotionalfinal = 2131362372;
        public static int dashboard1 = 2131362406;
        public static int dashboardbuttontracker = 2131362407;
        public static int dashboardframe = 2131362408;
        public static int dashboardimage = 2131362409;
        public static int dashboardlayout = 2131362410;
        public static int date = 2131362412;
        public static int dateAsc = 2131362413;
        public static int dateAsc_Des = 2131362414;
        public static int dateDesc = 2131362415;
        public static int dateImg = 2131362416;
        public static int deny_permission = 2131362432;
        public static int descending = 2131362435;
        public static int divider = 2131362459;
        public static int downlaod_apps_layout = 2131362461;
        public static int dwnld_text = 2131362474;
        public static int editText = 2131362480;
        public static int endView = 2131362490;
        public static int exitapp = 2131362507;
        public static int feedback = 2131362526;
        public static int filter = 2131362531;
        public static int finalTextView = 2131362537;
        public static int footer = 2131362554;
        public static int frame_layout = 2131362564;
        public static int gridViewDashboard = 2131362582;
        public static int header = 2131362603;
        public static int heding_text = 2131362608;
        public static int holeLayoutClick = 2131362614;
        public static int icon = 2131362631;
        public static int iconImage = 2131362632;
        public static int iconList = 2131362633;
        public static int icon_batch = 2131362634;
        public static int icon_wa = 2131362640;
        public static int image = 2131362646;
        public static int image1 = 2131362647;
        public static int image10 = 2131362648;
        public static int image11 = 2131362649;
        public static int image12 = 2131362650;
        public static int image13 = 2131362651;
        public static int image14 = 2131362652;
        public static int image15 = 2131362653;
        public static int image16 = 2131362654;
        public static int image17 = 2131362655;
        public static int image18 = 2131362656;
        public static int image19 = 2131362657;
        public static int image2 = 2131362658;
        public static int image20 = 2131362659;
        public static int image21 = 2131362660;
        public static int image22 = 2131362661;
        public static int image23 = 2131362662;
        public static int image24 = 2131362663;
        public static int image3 = 2131362664;
        public static int image4 = 2131362665;
        public static int image5 = 2131362666;
        public static int image6 = 2131362667;
        public static int image7 = 2131362668;
        public static int image9 = 2131362669;
        public static int imageLayout = 2131362670;
        public static int imageLayout1 = 2131362671;
        public static int imageLayout2 = 2131362672;
        public static int imageView = 2131362675;
        public static int imageView1 = 2131362676;
        public static int img = 2131362687;
        public static int img2 = 2131362688;
        public static int img_icon = 2131362691;
        public static int installDate = 2131362716;
        public static int ivEighth = 2131362754;
        public static int ivFive = 2131362755;
        public static int ivFour = 2131362756;
        public static int ivOne = 2131362758;
        public static int ivRefresh = 2131362759;
        public static int ivSeven = 2131362760;
        public static int ivSix = 2131362761;
        public static int ivSort = 2131362762;
        public static int ivThree = 2131362763;
        public static int ivTwo = 2131362764;
        public static int iv_back = 2131362768;
        public static int iv_batch = 2131362770;
        public static int iv_caller_id = 2131362771;
        public static int iv_cdo_cp = 2131362772;
        public static int iv_cross = 2131362774;
        public static int iv_noti_icon = 2131362784;
        public static int iv_small_image = 2131362798;
        public static int iv_status = 2131362799;
        public static int largeCampaign = 2131362813;
        public static int largeImageCampaign = 2131362814;
        public static int launchApp = 2131362816;
        public static int lay_bright_click = 2131362817;
        public static int layout1 = 2131362819;
        public static int layoutAboutus = 2131362820;
        public static int layoutFeedback = 2131362821;
        public static int layoutFreeApp = 2131362822;
        public static int layoutImage = 2131362824;
        public static int layoutLang = 2131362825;
        public static int layoutRate = 2131362826;
        public static int layoutRemoveAds = 2131362827;
        public static int layoutSetting = 2131362828;
        public static int layoutStart = 2131362829;
        public static int layoutStart_loader = 2131362830;
        public static int layoutToggle = 2131362831;
        public static int layout_powered_by = 2131362833;
        public static int layout_tnc = 2131362834;
        public static int layoutshare = 2131362835;
        public static int linear = 2131362851;
        public static int linear1 = 2131362852;
        public static int linearLayout = 2131362853;
        public static int linear_batch = 2131362867;
        public static int linear_wa = 2131362868;
        public static int listApkSize = 2131362870;
        public static int listAppName = 2131362871;
        public static int listInstallAppDate = 2131362872;
        public static int listUpdateButton = 2131362874;
        public static int listViewApkSize = 2131362877;
        public static int listViewAppDisplay = 2131362878;
        public static int listViewClickUpdate = 2131362879;
        public static int listViewInstallationDate = 2131362880;
        public static int listViewdashbord = 2131362881;
        public static int list_item_parent = 2131362883;
        public static int list_view_expandable = 2131362884;
        public static int listdownloadedapp = 2131362885;
        public static int listviewmain = 2131362886;
        public static int ll_1 = 2131362899;
        public static int ll_3 = 2131362901;
        public static int ll_btn = 2131362905;
        public static int main_drawer = 2131362944;
        public static int main_tab_layout = 2131362946;
        public static int main_view_pager = 2131362947;
        public static int menu_item_container = 2131362989;
        public static int menu_item_image = 2131362990;
        public static int mgMain = 2131363002;
        public static int moreApps = 2131363018;
        public static int more_layout = 2131363020;
        public static int moreapp = 2131363021;
        public static int mtoolbar = 2131363027;
        public static int mylistview = 2131363053;
        public static int name = 2131363059;
        public static int nameAsc = 2131363060;
        public static int nameAsc_Des = 2131363061;
        public static int nameDesc = 2131363062;
        public static int nameImg = 2131363063;
        public static int nav_aboutus = 2131363104;
        public static int nav_app_settings = 2131363105;
        public static int nav_feedback = 2131363108;
        public static int nav_moreapp = 2131363110;
        public static int nav_rateus = 2131363111;
        public static int nav_removeads = 2131363112;
        public static int nav_share = 2131363113;
        public static int nestedScrollView = 2131363121;
        public static int noApps = 2131363136;
        public static int noAppsFound = 2131363137;
        public static int noapps = 2131363142;
        public static int ok_btn = 2131363159;
        public static int parentLayout = 2131363200;
        public static int pendingSinceCount = 2131363211;
        public static int pending_update_layout = 2131363212;
        public static int permission_text = 2131363214;
        public static int permissions = 2131363215;
        public static int privacyPolicy = 2131363239;
        public static int progressSize = 2131363247;
        public static int progress_bar_loading = 2131363252;
        public static int radioButton = 2131363260;
        public static int radioButton1 = 2131363261;
        public static int radioButton2 = 2131363262;
        public static int radioButton3 = 2131363263;
        public static int radioButton4 = 2131363264;
        public static int radioGroup = 2131363265;
        public static int rateUs = 2131363267;
        public static int rateapp = 2131363268;
        public static int rb_date_ascending = 2131363273;
        public static int rb_date_descending = 2131363274;
        public static int rb_name_ascending = 2131363275;
        public static int rb_name_descending = 2131363276;
        public static int rb_size_ascending = 2131363277;
        public static int rb_size_descending = 2131363278;
        public static int recyclerView = 2131363289;
        public static int recycler_view = 2131363291;
        public static int relativeLayout = 2131363297;
        public static int rg_layout = 2131363323;
        public static int rl = 2131363331;
        public static int rlCrossPromotional = 2131363333;
        public static int rlScanningPrompt = 2131363337;
        public static int rlUpdateContainer = 2131363338;
        public static int rl_app_bar = 2131363343;
        public static int rl_batch = 2131363348;
        public static int rl_batch_uninstaller = 2131363349;
        public static int rl_caller_id = 2131363353;
        public static int rl_dash_icon_bg = 2131363357;
        public static int rl_dwnld_icon_bg = 2131363361;
        public static int rl_dwnld_next = 2131363362;
        public static int rl_icon_layout = 2131363366;
        public static int rl_next = 2131363371;
        public static int rl_root = 2131363380;
        public static int rl_setting_bg = 2131363387;
        public static int rl_setting_next = 2131363388;
        public static int rl_system_icon_bg = 2131363391;
        public static int rl_system_next = 2131363392;
        public static int rl_wa = 2131363396;
        public static int rl_wa_status = 2131363397;
        public static int root = 2131363402;
        public static int scan_now = 2131363425;
        public static int scan_policy_animation = 2131363426;
        public static int scrollView = 2131363431;
        public static int scrollview = 2131363433;
        public static int searchApp = 2131363436;
        public static int searchdownloadedapp = 2131363447;
        public static int setting = 2131363459;
        public static int setting_layout = 2131363460;
        public static int setting_text = 2131363461;
        public static int setting_toolbar = 2131363462;
        public static int shareApp = 2131363466;
        public static int shareapp = 2131363471;
        public static int size = 2131363484;
        public static int sizeAsc_Des = 2131363485;
        public static int sizeImg = 2131363486;
        public static int smallRoot = 2131363493;
        public static int systemAppListView = 2131363554;
        public static int system_apps_layout = 2131363555;
        public static int system_text = 2131363556;
        public static int tb_toolbar_main = 2131363574;
        public static int text = 2131363576;
        public static int text1 = 2131363577;
        public static int text2 = 2131363578;
        public static int textViewDetail = 2131363591;
        public static int textviewtop = 2131363625;
        public static int thumb = 2131363626;
        public static int title = 2131363632;
        public static int toggleButton = 2131363644;
        public static int toolBar = 2131363645;
        public static int toolBarView = 2131363646;
        public static int toolbar = 2131363647;
        public static int toolbar_main = 2131363650;
        public static int toolimg = 2131363652;
        public static int topFrame = 2131363654;
        public static int top_layout = 2131363659;
        public static int total = 2131363662;
        public static int totalApps = 2131363663;
        public static int totalAppsUpdate = 2131363664;
        public static int totalcount = 2131363665;
        public static int tv = 2131363682;
        public static int tv1 = 2131363683;
        public static int tvAvailableVersion = 2131363685;
        public static int tvBatch = 2131363686;
        public static int tvCurrentVersion = 2131363690;
        public static int tvEight = 2131363692;
        public static int tvFreeApp = 2131363694;
        public static int tvLang = 2131363696;
        public static int tvMore = 2131363699;
        public static int tvOne = 2131363700;
        public static int tvPendingSince = 2131363701;
        public static int tvRate = 2131363704;
        public static int tvRemoveAds = 2131363706;
        public static int tvSetting = 2131363707;
        public static int tvSeven = 2131363709;
        public static int tvSix = 2131363710;
        public static int tvWA = 2131363715;
        public static int tv_overlay = 2131363758;
        public static int tv_title = 2131363781;
        public static int tvtext_item = 2131363785;
        public static int txt_size = 2131363803;
        public static int txt_start_dont = 2131363804;
        public static int txt_title = 2131363806;
        public static int txtmain = 2131363809;
        public static int uninstall = 2131363812;
        public static int uninstalllayout = 2131363814;
        public static int updateLunchButton = 2131363819;
        public static int updatebtn = 2131363828;
        public static int updatedVersion = 2131363829;
        public static int updatedVersionTxt = 2131363830;
        public static int upgrade = 2131363831;
        public static int upgradePro = 2131363832;
        public static int view1 = 2131363858;
        public static int view2 = 2131363859;
        public static int viewAppName = 2131363860;
        public static int viewCurrentVersion = 2131363861;
        public static int viewInstallDetails = 2131363862;
        public static int viewPendingSince = 2131363865;
        public static int viewUpdateVersion = 2131363867;
        public static int web_view_container = 2131363887;
    }

    public static final class layout {
        public static int activity_all_softwareupdate = 2131558430;
        public static int activity_ask_permission = 2131558432;
        public static int activity_drawer_menu = 2131558436;
        public static int activity_loader_page = 2131558440;
        public static int activity_main = 2131558441;
        public static int activity_main_v2 = 2131558442;
        public static int activity_permission_prompt = 2131558444;
        public static int activity_setting_main = 2131558445;
        public static int activity_softwareupdate = 2131558447;
        public static int activity_web_view = 2131558456;
        public static int activitysetting = 2131558457;
        public static int adaptor_listview_item = 2131558501;
        public static int app_bar_main = 2131558521;
        public static int app_main_content = 2131558522;
        public static int app_mainv2 = 2131558523;
        public static int batch_uninstaller = 2131558529;
        public static int callrado_after_call_screen = 2131558537;
        public static int callrado_after_call_screen_new = 2131558538;
        public static int campaign_all_activity_new = 2131558539;
        public static int campaign_large_dashboard = 2131558540;
        public static int campaign_large_row = 2131558541;
        public static int campaign_small_image_row = 2131558542;
        public static int campaign_small_layout = 2131558543;
        public static int campaign_small_text_row = 2131558544;
        public static int checkforupdateapp = 2131558648;
        public static int checkforupdateappview = 2131558649;
        public static int custom_dialoag = 2131558659;
        public static int dashboard_fragment = 2131558669;
        public static int dialog_filter = 2131558691;
        public static int dialog_listview = 2131558693;
        public static int downloadedappdetails_new = 2131558699;
        public static int expandableheader = 2131558706;
        public static int expandablelist = 2131558707;
        public static int expandablelistview = 2131558708;
        public static int fixupdate = 2131558710;
        public static int home_fragment = 2131558728;
        public static int homefrag_row = 2131558729;
        public static int layout_version_webview = 2131558744;
        public static int list_parent = 2131558746;
        public static int main_activity_layout = 2131558754;
        public static int more_fragment = 2131558796;
        public static int nav_menu_layout = 2131558830;
        public static int notification = 2131558832;
        public static int notification_grid = 2131558836;
        public static int notification_new_v41 = 2131558841;
        public static int notification_single_app_expand = 2131558843;
        public static int notificationview = 2131558864;
        public static int permission_text = 2131558868;
        public static int privacy_policy_prompt = 2131558887;
        public static int scanprompt_activity = 2131558894;
        public static int splash = 2131558903;
        public static int splash_firebase = 2131558904;
        public static int systemapplistview = 2131558913;
        public static int tentaiveupdate = 2131558914;
        public static int uninstaller_item = 2131558918;
        public static int updatedownloadedapplistview = 2131558919;
        public static int updatedownloadedapplistview_new = 2131558920;
        public static int updatefordownloadedapp = 2131558921;
        public static int updateforphoneos = 2131558922;
        public static int updateforsystemapp = 2131558923;
        public static int v2_main = 2131558925;
    }

    public static final class menu {
        public static int main_item_activity = 2131689475;
        public static int main_menu = 2131689476;
        public static int menu_bottom_navigation = 2131689478;
        public static int menu_item = 2131689482;
        public static int menu_new = 2131689483;
        public static int menu_refresh = 2131689485;
        public static int menu_sort = 2131689486;
        public static int search_batch = 2131689487;
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755009;
        public static int ic_launcher_foreground = 2131755010;
        public static int ic_launcher_round = 2131755011;
    }

    public static final class raw {
        public static int complete_loading = 2131886088;
        public static int loading_white = 2131886091;
        public static int scan_loading = 2131886095;
        public static int scanning_apps_lottie = 2131886096;
    }

    public static final class string {
        public static int app_name = 2131951687;
        public static int app_name_line_break = 2131951688;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951772;
        public static int default_web_client_id = 2131951836;
        public static int firebase_database_url = 2131951910;
        public static int gcm_defaultSenderId = 2131951916;
        public static int google_api_key = 2131951922;
        public static int google_app_id = 2131951923;
        public static int google_crash_reporting_api_key = 2131951924;
        public static int google_storage_bucket = 2131951925;
        public static int in_app_name = 2131951945;
        public static int internetConnetion = 2131951962;
        public static int project_id = 2131952267;
    }

    public static final class style {
        public static int AlertDialogCustom = 2132017160;
        public static int AppTheme = 2132017175;
        public static int AppThemeUpdate = 2132017186;
        public static int AppTheme_NoActionBar = 2132017178;
        public static int AppTheme_NoActionBar_Splash = 2132017179;
        public static int AppTheme_NoActionBar_Transparent = 2132017180;
        public static int MaterialThemeDialog = 2132017507;
        public static int MenuText = 2132017508;
        public static int MySwitch = 2132017527;
        public static int NetworkDialogPromptTheme = 2132017530;
        public static int TabLayout = 2132017666;
        public static int TabLayoutTextAppearance = 2132017667;
        public static int Theme_Dialog = 2132018020;
        public static int ToolBarStyle = 2132018024;
        public static int ToolbarStyle = 2132018025;
        public static int TransparentCompat = 2132018028;
        public static int radionbutton = 2132018464;
    }

    public static final class styleable {
        /**
         * Attributes that can be used with a SelectableRoundedImageView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup>
         * <col width="25%" />
         * <col width="75%" />
         * </colgroup>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SelectableRoundedImageView_android_scaleType android:scaleType}</code></td><td></td></tr>
         * <tr><td><code>{@link #SelectableRoundedImageView_sriv_border_color com.q4u.software:sriv_border_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #SelectableRoundedImageView_sriv_border_width com.q4u.software:sriv_border_width}</code></td><td></td></tr>
         * <tr><td><code>{@link #SelectableRoundedImageView_sriv_left_bottom_corner_radius com.q4u.software:sriv_left_bottom_corner_radius}</code></td><td></td></tr>
         * <tr><td><code>{@link #SelectableRoundedImageView_sriv_left_top_corner_radius com.q4u.software:sriv_left_top_corner_radius}</code></td><td></td></tr>
         * <tr><td><code>{@link #SelectableRoundedImageView_sriv_oval com.q4u.software:sriv_oval}</code></td><td></td></tr>
         * <tr><td><code>{@link #SelectableRoundedImageView_sriv_right_bottom_corner_radius com.q4u.software:sriv_right_bottom_corner_radius}</code></td><td></td></tr>
         * <tr><td><code>{@link #SelectableRoundedImageView_sriv_right_top_corner_radius com.q4u.software:sriv_right_top_corner_radius}</code></td><td></td></tr>
         * </table>
         * @see #SelectableRoundedImageView_android_scaleType
         * @see #SelectableRoundedImageView_sriv_border_color
         * @see #SelectableRoundedImageView_sriv_border_width
         * @see #SelectableRoundedImageView_sriv_left_bottom_corner_radius
         * @see #SelectableRoundedImageView_sriv_left_top_corner_radius
         * @see #SelectableRoundedImageView_sriv_oval
         * @see #SelectableRoundedImageView_sriv_right_bottom_corner_radius
         * @see #SelectableRoundedImageView_sriv_right_top_corner_radius
         */
        public static int[] SelectableRoundedImageView = {
            16843037, 2130969824, 2130969825, 2130969826,
            2130969827, 2130969828, 2130969829, 2130969830
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#scaleType}
         * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
         */
        public static int SelectableRoundedImageView_android_scaleType = 0;
        /**
         * <p>This symbol is the offset where the {@link com.q4u.software.R.attr#sriv_border_color}
         * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
         * @attr name com.q4u.software:sriv_border_color
         */
        public static int SelectableRoundedImageView_sriv_border_color = 1;
        /**
         * <p>This symbol is the offset where the {@link com.q4u.software.R.attr#sriv_border_width}
         * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
         * @attr name com.q4u.software:sriv_border_width
         */
        public static int SelectableRoundedImageView_sriv_border_width = 2;
        /**
         * <p>This symbol is the offset where the {@link com.q4u.software.R.attr#sriv_left_bottom_corner_radius}
         * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
         * @attr name com.q4u.software:sriv_left_bottom_corner_radius
         */
        public static int SelectableRoundedImageView_sriv_left_bottom_corner_radius = 3;
        /**
         * <p>This symbol is the offset where the {@link com.q4u.software.R.attr#sriv_left_top_corner_radius}
         * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
         * @attr name com.q4u.software:sriv_left_top_corner_radius
         */
        public static int SelectableRoundedImageView_sriv_left_top_corner_radius = 4;
        /**
         * <p>This symbol is the offset where the {@link com.q4u.software.R.attr#sriv_oval}
         * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
         * @attr name com.q4u.software:sriv_oval
         */
        public static int SelectableRoundedImageView_sriv_oval = 5;
        /**
         * <p>This symbol is the offset where the {@link com.q4u.software.R.attr#sriv_right_bottom_corner_radius}
         * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
         * @attr name com.q4u.software:sriv_right_bottom_corner_radius
         */
        public static int SelectableRoundedImageView_sriv_right_bottom_corner_radius = 6;
        /**
         * <p>This symbol is the offset where the {@link com.q4u.software.R.attr#sriv_right_top_corner_radius}
         * attribute's value can be found in the {@link #SelectableRoundedImageView} array.
         * @attr name com.q4u.software:sriv_right_top_corner_radius
         */
        public static int SelectableRoundedImageView_sriv_right_top_corner_radius = 7;

        /**
         * Attributes that can be used with a SideBar.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup>
         * <col width="25%" />
         * <col width="75%" />
         * </colgroup>
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #SideBar_maxTranslationX com.q4u.software:maxTranslationX}</code></td><td></td></tr>
         * </table>
         * @see #SideBar_maxTranslationX
         */
        public static int[] SideBar = {
            2130969498
        };
        /**
         * <p>This symbol is the offset where the {@link com.q4u.software.R.attr#maxTranslationX}
         * attribute's value can be found in the {@link #SideBar} array.
         * @attr name com.q4u.software:maxTranslationX
         */
        public static int SideBar_maxTranslationX = 0;
    }
}
