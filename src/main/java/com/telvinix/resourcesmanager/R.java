package com.telvinix.resourcesmanager;

public final class R {
    public static final class drawable {
        public static final int welberex_logo=0x7f020057;
        public static final int background=0x7f020059;
        public static final int progress_horizontal=0x7f020117;
    }
    public static final class id {
        public static final int download_layout=0x7f060097;
        public static final int progressBarDownload=0x7f060099;
        public static final int textDownloadPercents=0x7f060098;
    }
    public static final class layout {
        public static final int download_resources=0x7f03003b;
    }
    public static final class string {
        public static final int download_suggestion=0x7f0b00f6;
        public static final int retry_button=0x7f0b00fa;
        public static final int retry_downloading=0x7f0b00fb;
        public static final int exit_button=0x7f0b00f9;
        public static final int quit=0x7f0b00fe;
        public static final int network_settings=0x7f0b00fd;
        public static final int yes=0x7f0b00ff;
        public static final int no=0x7f0b0100;
        public static final int network_connection_error_ko=0x7f0b0101;
        public static final int loader_wifi_message=0x7f0b00ee;
        public static final int loader_checking_progress=0x7f0b00ef;
        public static final int loader_downloading_progress=0x7f0b00ed;
        public static final int loader_megabytes=0x7f0b00f0;
        public static final int no_memory_message=0x7f0b00f1;
        public static final int no_free_memory_message=0x7f0b00f2;
        public static final int no_wifi_connection=0x7f0b00f3;
        public static final int error_dialog_caption=0x7f0b00f4;
        public static final int download=0x7f0b00fc;
        public static final int internet3g_button=0x7f0b00f8;
        public static final int wifi_button=0x7f0b00f7;
        public static final int loader_unpacking_progress=0x7f0b00f5;
    }
    public static final class style {
        public static final int AppTheme=0x7f0c00a4;
        public static final int AppBaseTheme=0x7f0c00a3;
    }
}
