package com.daldelia.sdk.ch.ad.sample;

    public final class R {
    public static final class xml {
        public static final int bd_file_paths = 0x7f060001;
        public static final int network_config = 0x7f060002;
        public static final int network_security_config = 0x7f060003;
        public static final int tomato_file_path = 0x7f060004;
    }
    public static final class string {
        public static final int app_name = 0x7f0c0000;
    }

    public static final class drawable {
        public static final int yzk_close = 0x7f020090;
    }
}
