package io.agora.edu.rtc;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820615;

        private string() {
        }
    }
}
