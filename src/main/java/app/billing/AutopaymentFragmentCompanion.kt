package app.billing

/**
 * An empty object that holds no members and no state.
 */
object AutopaymentFragmentCompanion
