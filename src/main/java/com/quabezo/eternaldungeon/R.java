package com.quabezo.eternaldungeon;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner=0x7f020000;
        public static final int app_icon=0x7f020001;
        public static final int push_icon=0x7f020002;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f040000;
    }
    public static final class string {
        public static final int action_settings=0x7f030001;
        public static final int app_name=0x7f030000;
        public static final int common_google_play_services_unknown_issue=0x7f03000d;
        public static final int getinfo_failed=0x7f03000a;
        public static final int getinfo_success=0x7f030009;
        public static final int init_failed=0x7f030003;
        public static final int init_success=0x7f030002;
        public static final int login_cancel=0x7f030006;
        public static final int login_failed=0x7f030005;
        public static final int login_success=0x7f030004;
        public static final int logout_failed=0x7f030008;
        public static final int logout_success=0x7f030007;
        public static final int not_init=0x7f03000b;
        public static final int server_exception=0x7f03000c;
    }
    public static final class style {
        public static final int UnityThemeSelector=0x7f050001;
        public static final int VrActivityTheme=0x7f050000;
    }
}
