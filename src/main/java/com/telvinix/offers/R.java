package com.telvinix.offers;

public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f0200ed;
    }
    public static final class id {
        public static final int action_settings=0x7f06016c;
        public static final int earn_coins_button=0x7f060051;
        public static final int editText1=0x7f060052;
        public static final int textView1=0x7f060050;
        public static final int unlock_chapter_button=0x7f060053;
    }
    public static final class layout {
        public static final int activity_test_offer=0x7f03001b;
    }
    public static final class menu {
        public static final int test_offer=0x7f100002;
    }
    public static final class string {
        public static final int app_name=0x7f0b0019;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0c00a3;
        public static final int AppTheme=0x7f0c00a4;
    }
}
