/*
 * Names the changes that screens announce to each other. A listener either compares the constant
 * itself or groups several constants through action and handles the whole group once.
 */
package app.util2

/**
 * The events screens post on [event.EventBus] to tell each other that something changed.
 */
enum class AppEvent {
    UPDATE_BALANCE,
    UPDATE_COUNT_NOTIFY,
    UPDATE_STATUS_KYC,
    UPDATE_STATUS_LINKED,
    UPDATE_STATUS_NOTIFICATION,
    RELOAD_INFORMATION,
    RELOAD_DATA,
    RELOAD_DATA_MY_BILL,
    RELOAD_GROUP_REFRESH,
    RELOAD_THEME,
    REFRESH_MY_VOUCHER,
    REFRESH_ALL_VOUCHER,
    REFRESH_ALL_SALARY,
    REFRESH_PIN,
    REFRESH_LOGIN_NOTI,
    SETTING_PIN,
    DEFAULT_BANK,
    SHOW_LOADING,
    HIDE_LOADING,
    HIDE_LOADING_TICKET,
    TYPE_LOGIN,
    LOGOUT,
    INVALID_TOKEN,
    ERROR_LOGIN_OTHER_DEVICE,
    FINISH_PROMOTION_DETAIL,
    FINISH_SCAN_QR,
    MENU_VOUCHER,
    BIDV_POPUP,
    BIDV_NO_POPUP,
    VCB_POPUP;

    /** What a listener should do for the event, where one listener serves several events. */
    enum class Action {
        ACTION_SALARY,
        ACTION_VOUCHER,
        ACTION_RELOAD,
        ACTION_NONE
    }

    /** The kind of the event: the event itself, for listeners that switch on it. */
    val type: AppEvent
        get() = this

    /**
     * Traced through the when below: REFRESH_ALL_SALARY gives ACTION_SALARY, MENU_VOUCHER gives
     * ACTION_VOUCHER and RELOAD_THEME gives ACTION_RELOAD. Every event not listed, such as LOGOUT
     * or SHOW_LOADING, falls to ACTION_NONE, so a new constant is ignored by action-based
     * listeners until it is added here.
     */
    val action: Action
        get() = when (this) {
            REFRESH_ALL_SALARY -> Action.ACTION_SALARY
            REFRESH_MY_VOUCHER, REFRESH_ALL_VOUCHER, MENU_VOUCHER -> Action.ACTION_VOUCHER
            RELOAD_DATA, RELOAD_DATA_MY_BILL, RELOAD_GROUP_REFRESH, RELOAD_INFORMATION, RELOAD_THEME -> Action.ACTION_RELOAD
            else -> Action.ACTION_NONE
        }
}
