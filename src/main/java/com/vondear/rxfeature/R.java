package com.vondear.rxfeature;

public final class R {
    public static final class id {

        public static final int about_version_code = 0x7f090022;
        public static final int gridview = 0x7f0900fe;

        public static final int restart_preview = 0x7f090242;
        public static final int decode_succeeded = 0x7f090099;
        public static final int ticker_made_count = 0x7f0902cf;
        public static final int ticker_scan_count = 0x7f0902d0;
        public static final int capture_crop_layout = 0x7f090066;
        public static final int capture_preview = 0x7f090067;
        public static final int capture_scan_line = 0x7f090068;
        public static final int top_mask = 0x7f0902df;
        public static final int top_back = 0x7f0902de;
        public static final int top_openpicture = 0x7f0902e0;
        public static final int quit = 0x7f09022c;
        public static final int left_mask = 0x7f090191;
        public static final int auto_focus = 0x7f090044;
        public static final int split = 0x7f09029f;
        public static final int decode = 0x7f090097;
        public static final int rx_title = 0x7f090275;
        public static final int bottom_mask = 0x7f09004b;
        public static final int right_mask = 0x7f090247;
        public static final int webview = 0x7f0903dc;
        public static final int nestedScrollView = 0x7f090207;
        public static final int capture_containter = 0x7f090065;
        public static final int decode_failed = 0x7f090098;
        public static final int ll_scaner = 0x7f0901d6;
        public static final int ll_scan_help = 0x7f0901d5;
        public static final int ll_qr = 0x7f0901c9;
        public static final int iv_create_qr_code = 0x7f090135;
        public static final int et_qr_code = 0x7f0900c7;
        public static final int ll_qr_root = 0x7f0901ca;
        public static final int iv_qr_code = 0x7f090156;
        public static final int ll_bar = 0x7f09019f;
        public static final int iv_create_bar_code = 0x7f090134;
        public static final int et_bar_code = 0x7f0900b1;
        public static final int ll_bar_root = 0x7f0901a1;
        public static final int iv_bar_code = 0x7f090128;
        public static final int rl_title = 0x7f090260;

        public static final int activity_code_tool = 0x7f090038;
        public static final int ll_code = 0x7f0901b0;
        public static final int ll_bar_code = 0x7f0901a0;

        public static final int imageView1 = 0x7f090110;
        public static final int imageView2 = 0x7f090111;

        public static final int complete_password = 0x7f09007e;
        public static final int complete_qrpaword = 0x7f09007f;
        public static final int complete_zhuce = 0x7f090080;
        public static final int encode_failed = 0x7f0900ab;
        public static final int encode_succeeded = 0x7f0900ac;
        public static final int launch_product_query = 0x7f090181;
        public static final int register_phone_edittext = 0x7f090241;
        public static final int return_scan_result = 0x7f090244;
        public static final int search_book_contents_failed = 0x7f090283;
        public static final int search_book_contents_succeeded = 0x7f090284;
        public static final int zhuce_title = 0x7f0903e7;
    }
    public static final class layout {

        public static final int activity_code_tool = 0x7f0b0020;
        public static final int activity_scaner_code = 0x7f0b0023;
    }
    public static final class string {
        public static final int app_name=0x7f0f0029;
    }
}
