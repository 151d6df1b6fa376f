package app.dialog

/**
 * Passes a string to receiver.recharge. kind is kept, but both branches do the same thing, so any
 * kind value behaves the same.
 */
/** Loads a card code onto the phone (the purchased-card dialog dials it). */
interface RechargeHandler {
    fun recharge(code: String)
}

class RechargeReference(
    val kind: Int,
    private val receiver: RechargeHandler
) : (String) -> Unit {

    override fun invoke(code: String) {
        when (kind) {
            0 -> recharge(code)
            else -> recharge(code)
        }
    }

    fun recharge(code: String) {
        when (kind) {
            0 -> {
                receiver.recharge(code)
            }
            else -> {
                receiver.recharge(code)
            }
        }
    }
}
