package com.quabezo.eternaldungeon.resources;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_banner=com.quabezo.eternaldungeon.R.drawable.app_banner;
        public static final int app_icon=com.quabezo.eternaldungeon.R.drawable.app_icon;
        public static final int push_icon=com.quabezo.eternaldungeon.R.drawable.push_icon;
    }
    public static final class integer {
        public static final int google_play_services_version=com.quabezo.eternaldungeon.R.integer.google_play_services_version;
    }
    public static final class string {
        public static final int action_settings=com.quabezo.eternaldungeon.R.string.action_settings;
        public static final int app_name=com.quabezo.eternaldungeon.R.string.app_name;
        public static final int common_google_play_services_unknown_issue=com.quabezo.eternaldungeon.R.string.common_google_play_services_unknown_issue;
        public static final int getinfo_failed=com.quabezo.eternaldungeon.R.string.getinfo_failed;
        public static final int getinfo_success=com.quabezo.eternaldungeon.R.string.getinfo_success;
        public static final int init_failed=com.quabezo.eternaldungeon.R.string.init_failed;
        public static final int init_success=com.quabezo.eternaldungeon.R.string.init_success;
        public static final int login_cancel=com.quabezo.eternaldungeon.R.string.login_cancel;
        public static final int login_failed=com.quabezo.eternaldungeon.R.string.login_failed;
        public static final int login_success=com.quabezo.eternaldungeon.R.string.login_success;
        public static final int logout_failed=com.quabezo.eternaldungeon.R.string.logout_failed;
        public static final int logout_success=com.quabezo.eternaldungeon.R.string.logout_success;
        public static final int not_init=com.quabezo.eternaldungeon.R.string.not_init;
        public static final int server_exception=com.quabezo.eternaldungeon.R.string.server_exception;
    }
    public static final class style {
        public static final int UnityThemeSelector=com.quabezo.eternaldungeon.R.style.UnityThemeSelector;
        public static final int VrActivityTheme=com.quabezo.eternaldungeon.R.style.VrActivityTheme;
    }
}
