package core

/**
 * Events that screens post on the event bus to ask others to refresh or close.
 */
enum class EventType {
    /** A transaction result was shown: the screens of the flow close. */
    TRANSACTION_RESULT,

    /** The promotion detail screen closes. */
    FINISH_PROMOTION_DETAIL,

    /** The QR scanner closes. */
    FINISH_SCAN_QR,

    /** The list of my vouchers and bought cards reloads. */
    REFRESH_MY_VOUCHER,

    /** An open transaction detail reloads. */
    REFRESH_TRANSACTION_DETAIL,

    /** A bank link finished during a cash-in: the link status reloads. */
    UPDATE_STATUS_LINKED
}
