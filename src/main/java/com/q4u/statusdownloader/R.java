package com.q4u.statusdownloader;

public final class R {

    public static final class color {

        public static int appbar_bg_color = 2131099715;
        public static int black = 2131099753;
        public static int colorAccent = 2131099813;
        public static int colorPrimary = 2131099814;
        public static int colorPrimaryDark = 2131099815;
        public static int color_darkGrey_allMediaListing = 2131099819;
        public static int st_color = 2131100794;
        public static int statuscolor = 2131100797;
        public static int tab_selected = 2131100816;
        public static int white_inapp = 2131100901;
    }

    public static final class dimen {

        public static int _100sdp = 2131165189;
        public static int _10sdp = 2131165200;
        public static int _120sdp = 2131165212;
        public static int _12sdp = 2131165223;
        public static int _14sdp = 2131165245;
        public static int _15sdp = 2131165259;
        public static int _20sdp = 2131165318;
        public static int _30sdp = 2131165431;
        public static int _35sdp = 2131165486;
        public static int _50sdp = 2131165655;
        public static int _5sdp = 2131165756;
        public static int _7sdp = 2131165779;
        public static int _8sdp = 2131165790;
        public static int activity_horizontal_margin = 2131165943;
        public static int activity_vertical_margin = 2131165944;
        public static int ad_button_height = 2131165945;
        public static int ad_button_height_two = 2131165946;
        public static int ad_left_right_gap = 2131165950;
        public static int ad_one_banner_height = 2131165951;
        public static int ad_one_icon = 2131165952;
        public static int ad_one_padding = 2131165953;
        public static int button_minWidth = 2131165985;
        public static int campaign_padding = 2131165988;
        public static int cardcontentpadding = 2131165993;
        public static int cardevalu = 2131165994;
        public static int design_navigation_icon_size = 2131166055;
        public static int dp_16 = 2131166111;
        public static int dp_20 = 2131166112;
        public static int main_text = 2131166536;
        public static int main_text_bottom = 2131166537;
        public static int margin120dp = 2131166542;
        public static int margin130dp = 2131166544;
        public static int margin140dp = 2131166545;
        public static int margin150dp = 2131166547;
        public static int margin15dp = 2131166548;
        public static int margin5 = 2131166559;
        public static int margin8dp = 2131166564;
        public static int margin_10dp = 2131166566;
        public static int margin_15dp = 2131166567;
        public static int margin_18dp = 2131166568;
        public static int margin_20dp = 2131166569;
        public static int margin_30dp = 2131166572;
        public static int margin_37dp = 2131166573;
        public static int margin_40dp = 2131166574;
        public static int margin_5dp = 2131166576;
        public static int margin_76dp = 2131166579;
        public static int mefragment_icon = 2131166625;
        public static int melayoutsize = 2131166626;
        public static int notificatoin_icon = 2131166846;
        public static int padding120dp = 2131166850;
        public static int padding15dp = 2131166851;
        public static int padding1dp = 2131166852;
        public static int padding20dp = 2131166853;
        public static int padding25dp = 2131166854;
        public static int padding2dp = 2131166855;
        public static int padding30dp = 2131166856;
        public static int padding35dp = 2131166857;
        public static int padding40dp = 2131166858;
        public static int padding4dp = 2131166859;
        public static int padding50dp = 2131166860;
        public static int size15sp = 2131166871;
        public static int size18sp = 2131166872;
        public static int sp_12 = 2131166874;
        public static int sp_14 = 2131166875;
        public static int sp_16 = 2131166876;
        public static int sp_20 = 2131166877;
        public static int textMefragment = 2131166883;
        public static int textsize10sp = 2131166889;
        public static int textsize12sp = 2131166890;
        public static int textsize14sp = 2131166891;
        public static int textsize16sp = 2131166892;
        public static int textsize17sp = 2131166893;
        public static int textsize18sp = 2131166894;
        public static int tv_size16 = 2131166907;
    }

    public static final class drawable {

        public static int bg_filter = 2131231667;
        public static int bg_share = 2131231689;
        public static int ic__recovery = 2131231999;
        public static int ic_back = 2131232018;
        public static int ic_bottom_save_gallery = 2131232029;
        public static int ic_bottom_save_gallery_found = 2131232030;
        public static int ic_download_status = 2131232076;
        public static int ic_filter_wa = 2131232101;
        public static int ic_no_apps = 2131232158;
        public static int ic_no_media_found = 2131232160;
        public static int ic_no_status = 2131232161;
        public static int ic_nocrop = 2131232162;
        public static int ic_pause_video = 2131232167;
        public static int ic_placeholder_image = 2131232171;
        public static int ic_placeholder_video = 2131232172;
        public static int ic_play_icon = 2131232176;
        public static int ic_radio_checked = 2131232189;
        public static int ic_radio_unchecked = 2131232190;
        public static int ic_recent_status_tab_icon = 2131232192;
        public static int ic_status_saver_bg = 2131232211;
        public static int ic_status_saver_bg_small = 2131232212;
        public static int ic_tick_white = 2131232217;
        public static int ic_tranding_tab_icon = 2131232219;
        public static int ic_video_delete = 2131232231;
        public static int ic_video_saved = 2131232232;
        public static int ic_video_thumb = 2131232233;
        public static int ic_vido_share = 2131232234;
        public static int iv_batch_uninstall = 2131232275;
        public static int iv_wa_status = 2131232276;
        public static int loop_song = 2131232285;
        public static int radiobutton_filter = 2131232411;
        public static int rounded_btn_inapp = 2131232418;
        public static int shuffle_song = 2131232432;
        public static int tb_ind_bg = 2131232440;
        public static int top_round_corner_with_opecity = 2131232447;
        public static int video_div_grad = 2131232543;
    }

    public static final class font {

        public static int poppins_medium = 2131296342;
    }

    public static final class id {

        public static int above_10_permission = 2131361818;
        public static int adsBannerDownload = 2131361915;
        public static int adsBannerStatus = 2131361917;
        public static int adsbanner = 2131361924;
        public static int adsholder = 2131361926;
        public static int all = 2131361937;
        public static int allow_doc_permission = 2131361939;
        public static int backGroundPopup = 2131362018;
        public static int bottomLayout = 2131362054;
        public static int defImg_media_video = 2131362425;
        public static int descriptionPermission = 2131362437;
        public static int filter = 2131362531;
        public static int fl_mainLayout_video = 2131362549;
        public static int frame_container = 2131362561;
        public static int frame_container_download = 2131362562;
        public static int galleryImage = 2131362567;
        public static int gv_allMediaImage = 2131362600;
        public static int images = 2131362686;
        public static int img_back = 2131362689;
        public static int img_detail = 2131362690;
        public static int img_loop = 2131362692;
        public static int img_media_Video = 2131362693;
        public static int img_pause = 2131362695;
        public static int img_play = 2131362696;
        public static int img_shuffle = 2131362697;
        public static int img_video_imgTick = 2131362698;
        public static int iv_download = 2131362776;
        public static int iv_wa_doc_permission = 2131362805;
        public static int lbl_currentTime = 2131362836;
        public static int lbl_tittle = 2131362837;
        public static int lbl_totalTime = 2131362838;
        public static int ll_back = 2131362902;
        public static int ll_cancel = 2131362908;
        public static int ll_loop = 2131362917;
        public static int ll_mainLayout_video = 2131362918;
        public static int ll_okProceed = 2131362919;
        public static int ll_play = 2131362920;
        public static int ll_shuffle = 2131362923;
        public static int ll_videoView = 2131362927;
        public static int mainLayout = 2131362943;
        public static int main_layout = 2131362945;
        public static int no_data = 2131363140;
        public static int pager = 2131363195;
        public static int parent_click = 2131363204;
        public static int radioGroup = 2131363265;
        public static int recycler_View = 2131363290;
        public static int rl = 2131363331;
        public static int rl_no_data_found = 2131363372;
        public static int rl_saved_options = 2131363385;
        public static int seekbar = 2131363450;
        public static int status_image_container = 2131363534;
        public static int status_video_container = 2131363536;
        public static int tabs = 2131363560;
        public static int title = 2131363632;
        public static int toolbar = 2131363647;
        public static int tvPermisison = 2131363702;
        public static int tv_delete_msg = 2131363745;
        public static int videoView = 2131363849;
        public static int video_delete = 2131363851;
        public static int video_save = 2131363852;
        public static int video_share = 2131363853;
        public static int videos = 2131363855;
        public static int viewPager_imgDetail = 2131363864;
        public static int viewStart = 2131363866;
        public static int viewend = 2131363877;
    }

    public static final class integer {

        public static int dashboard_grid_span = 2131427334;
        public static int dashboard_list_span = 2131427335;
    }

    public static final class layout {

        public static int activity_my_download = 2131558443;
        public static int activity_status_detail = 2131558448;
        public static int activity_status_downloader = 2131558449;
        public static int db_item_header = 2131558671;
        public static int fragment_allmedia_image = 2131558711;
        public static int fragment_my_download = 2131558717;
        public static int fragment_status = 2131558718;
        public static int layout_delete = 2131558742;
        public static int layout_toolbar1_img_text_img = 2131558743;
        public static int list_item_footer = 2131558745;
        public static int own_gallary = 2131558866;
        public static int own_gallary_items = 2131558867;
        public static int popup_filter_list = 2131558869;
        public static int row_imgslide_imgdetail = 2131558893;
        public static int status_row_view = 2131558908;
    }

    public static final class style {

        public static int AppTheme = 2132017175;
        public static int AppTheme_NoActionBar2 = 2132017182;
        public static int AppTheme_PopupOverlay = 2132017183;
        public static int MySeekBar = 2132017526;
        public static int My_New_TabText_Style = 2132017523;
        public static int Theme_CleanMaster_AppBarOverlay = 2132017817;
        public static int ToolbarStyle = 2132018025;
        public static int ToolbarStyleNew = 2132018026;
        public static int roundedImageViewRounded = 2132018467;
    }
}
