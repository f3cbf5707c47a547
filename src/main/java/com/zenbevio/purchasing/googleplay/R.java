package com.zenbevio.purchasing.googleplay;

public final class R {
    public static final class attr {
    }

    public static final class drawable {
        public static final int app_banner = 2130837504;
        public static final int app_icon = 2130837505;
        public static final int push_icon = 2130837506;
    }

    public static final class integer {
        public static final int google_play_services_version = 2130968576;
    }

    public static final class string {
        public static final int action_settings = 2130903041;
        public static final int app_name = 2130903040;
        public static final int common_google_play_services_unknown_issue = 2130903053;
        public static final int getinfo_failed = 2130903050;
        public static final int getinfo_success = 2130903049;
        public static final int init_failed = 2130903043;
        public static final int init_success = 2130903042;
        public static final int login_cancel = 2130903046;
        public static final int login_failed = 2130903045;
        public static final int login_success = 2130903044;
        public static final int logout_failed = 2130903048;
        public static final int logout_success = 2130903047;
        public static final int not_init = 2130903051;
        public static final int server_exception = 2130903052;
    }

    public static final class style {
        public static final int UnityThemeSelector = 2131034113;
        public static final int VrActivityTheme = 2131034112;
    }

}
