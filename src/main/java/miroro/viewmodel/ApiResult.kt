/*
 * A sealed result type a screen can handle exhaustively: Loading as one shared object, Success
 * with possibly null data, and Error with the server's message.
 */
package miroro.viewmodel

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * The state of a salary advance request as its screen shows it: under way, answered, or failed
 * with the server's message.
 */
sealed class ApiResult<out T> {
    object Loading : ApiResult<Nothing>()

    class Success<T>(val data: T?) : ApiResult<T>()

    class Error(val message: String?) : ApiResult<Nothing>() {
        /** Shows the failure to the user, with the generic text when the server gave none. */
        fun onError(activity: BaseActivity) {
            // A null message falls back to msg_request_failed. The second argument of showSnackBar
            // is always null here.
            activity.showSnackBar(message ?: activity.getString(R.string.msg_request_failed), null)
        }
    }
}
