/*
 * Its signature matches Activity.onActivityResult, so a host can pass its arguments straight on.
 */
package callback

import android.content.Intent

/** A screen that takes the result of an activity it started. */
interface OnActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
