package com.drabetro.cloud.invite;

/**
 * Whether the floating invite entry is shown in this run (the start data's invite setting and the
 * background switch decide it at start).
 */
public class InviteFloatManager {

    private static boolean floatEnabled;

    public static void setFloatEnabled(boolean enabled) {
        floatEnabled = enabled;
    }

    public static boolean isFloatEnabled() {
        return floatEnabled;
    }
}
