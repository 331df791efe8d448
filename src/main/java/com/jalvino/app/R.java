package com.jalvino.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int background_light = 2131034143;
        public static int brand_accent = 2131034146;
        public static int brand_primary = 2131034147;
        public static int brand_primary_dark = 2131034148;
        public static int progress_bar_color = 2131034875;
        public static int surface_white = 2131034882;
        public static int text_primary = 2131034889;
        public static int text_secondary = 2131034890;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 2131165328;
        public static int ic_launcher_foreground = 2131165329;
    }

    public static final class id {
        private id() {}
        public static int errorContainer = 2131230876;
        public static int errorIcon = 2131230877;
        public static int errorMessage = 2131230878;
        public static int errorTitle = 2131230879;
        public static int errorView = 2131230880;
        public static int progressBar = 2131231044;
        public static int retryButton = 2131231051;
        public static int webView = 2131231175;
    }

    public static final class layout {
        private layout() {}
        public static int activity_main = 2131427356;
        public static int layout_error_state = 2131427375;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_round = 2131558401;
    }

    public static final class string {
        private string() {}
        public static int app_name = 2131689500;
        public static int download_complete = 2131689519;
        public static int download_started = 2131689520;
        public static int offline_message = 2131689629;
        public static int offline_title = 2131689630;
        public static int retry_button = 2131689636;
        public static int server_error_message = 2131689641;
        public static int server_error_title = 2131689642;
    }

    public static final class style {
        private style() {}
        public static int Theme_JalviNo = 2131755636;
    }

    public static final class xml {
        private xml() {}
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int file_paths = 2131886082;
    }
}
