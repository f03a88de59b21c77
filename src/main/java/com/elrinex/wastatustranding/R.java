package com.elrinex.wastatustranding;

public final class R {
    public static final class attr {
        public static int civ_border_color = 2130968829;
        public static int civ_border_overlay = 2130968830;
        public static int civ_border_width = 2130968831;
        public static int civ_fill_color = 2130968832;
        public static int drawableBottomCompat = 2130969038;
        public static int drawableEndCompat = 2130969039;
        public static int drawableStartCompat = 2130969043;
        public static int drawableTopCompat = 2130969046;
    }

    public static final class color {
        public static int black = 2131099753;
        public static int green = 2131099963;
        public static int purple_200 = 2131100761;
        public static int purple_500 = 2131100762;
        public static int purple_700 = 2131100763;
        public static int teal_200 = 2131100819;
        public static int teal_700 = 2131100820;
        public static int white = 2131100899;
    }

    public static final class dimen {
        public static int item_offset = 2131166144;
        public static int margin10 = 2131166538;
        public static int margin15 = 2131166546;
        public static int margin20 = 2131166552;
        public static int margin8 = 2131166562;
        public static int margin_30 = 2131166571;
        public static int txt_10 = 2131166910;
        public static int txt_11 = 2131166911;
    }

    public static final class drawable {
        public static int active_bg = 2131231550;
        public static int bottom_bg = 2131231704;
        public static int boy = 2131231708;
        public static int category_rectangle = 2131231738;
        public static int download_bg = 2131231960;
        public static int ic_bg_active = 2131232027;
        public static int ic_close = 2131232049;
        public static int ic_count_bg = 2131232053;
        public static int ic_custom_bg = 2131232065;
        public static int ic_download = 2131232072;
        public static int ic_download_sign = 2131232075;
        public static int ic_download_trend = 2131232077;
        public static int ic_facebook = 2131232097;
        public static int ic_flames = 2131232102;
        public static int ic_insta = 2131232127;
        public static int ic_launcher_background = 2131232134;
        public static int ic_launcher_foreground = 2131232135;
        public static int ic_preview_count_bg = 2131232183;
        public static int ic_share_status = 2131232205;
        public static int ic_trans_bg = 2131232220;
        public static int ic_whats_app = 2131232240;
        public static int img_bottom_rectangle = 2131232253;
        public static int sample = 2131232424;
    }

    public static final class id {
        public static int adsbanner = 2131361924;
        public static int adsholder = 2131361926;
        public static int bottom_stack = 2131362062;
        public static int cardView = 2131362119;
        public static int category_image = 2131362139;
        public static int category_item_img = 2131362140;
        public static int category_name = 2131362141;
        public static int close = 2131362277;
        public static int container = 2131362316;
        public static int detail_img = 2131362446;
        public static int download_count = 2131362462;
        public static int frame_container = 2131362561;
        public static int idIVImage = 2131362641;
        public static int idViewPager = 2131362642;
        public static int img = 2131362687;
        public static int ll_download = 2131362912;
        public static int preview = 2131363237;
        public static int progress_circular = 2131363253;
        public static int rec_category_item = 2131363285;
        public static int recycler = 2131363288;
        public static int relativeLayout = 2131363297;
        public static int rl_bottom = 2131363351;
        public static int rl_counter = 2131363356;
        public static int rl_header = 2131363365;
        public static int rv_select = 2131363412;
        public static int rv_statck = 2131363413;
        public static int share = 2131363465;
        public static int share_facebook = 2131363467;
        public static int share_insta = 2131363468;
        public static int share_whats_app = 2131363470;
        public static int statck_img = 2131363528;
        public static int temp_count = 2131363575;
        public static int view = 2131363857;
    }

    public static final class layout {
        public static int activity_image_preview = 2131558438;
        public static int activity_main = 2131558441;
        public static int bottom_layout = 2131558534;
        public static int category_item = 2131558545;
        public static int data_item = 2131558670;
        public static int fragment_detail = 2131558713;
        public static int fragment_home = 2131558714;
        public static int fragment_image_preview = 2131558715;
        public static int image_slider_item = 2131558731;
        public static int stack_item = 2131558907;
    }

    public static final class style {
        public static int Theme_WhatsDelete = 2132017905;
    }

    public static final class xml {
        public static int network_security_config = 2132148229;
        public static int provider_path = 2132148230;
    }

    public static final class styleable {
        public static int[] CircleImageView = {2130968829, 2130968830, 2130968831, 2130968832};
        public static int CircleImageView_civ_border_color = 0;
        public static int CircleImageView_civ_border_overlay = 1;
        public static int CircleImageView_civ_border_width = 2;
        public static int CircleImageView_civ_fill_color = 3;
        public static int[] CustomTextView = {2130969038, 2130969039, 2130969043, 2130969046};
        public static int CustomTextView_drawableBottomCompat = 0;
        public static int CustomTextView_drawableEndCompat = 1;
        public static int CustomTextView_drawableStartCompat = 2;
        public static int CustomTextView_drawableTopCompat = 3;
    }
}
