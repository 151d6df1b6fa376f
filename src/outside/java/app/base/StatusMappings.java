package app.base;

import events.ViewEventType;

public abstract class StatusMappings {
    /**
     * Maps ViewEventType ordinals to switch labels 1 to 10; unlisted constants stay 0. Each
     * NoSuchFieldError catch leaves a slot 0 rather than failing class init if a constant is
     * absent at runtime.
     */
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ViewEventType.values().length];
        try {
            mapping[ViewEventType.SHOW_LOADING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.HIDE_LOADING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.INVALID_TOKEN.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.ERROR_LOGIN_OTHER_DEVICE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.SHOW_LOG_EVENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.ACCOUNT_LOCKED_FOREVER.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.LOGOUT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.VCB_POPUP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.BIDV_POPUP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ViewEventType.BIDV_NO_POPUP.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
