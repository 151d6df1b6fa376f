/*
 * Observes emissions for SelectGroupFragment. With type 0 it handles a group list response; any
 * other type just redraws the list.
 */
package app.transfer

import androidx.lifecycle.Observer
import app.base.ResponseCommon
import app.model3.GroupFriends
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.transfer.ui.SelectGroupFragment

class SelectGroupObserver(private val fragment: SelectGroupFragment, private val type: Int): Observer<Any?> {

    override fun onChanged(t: Any?) {


        if (type == 0) {
            // The refresh spinner stops on every type 0 emission, including null. A null response
            // does nothing more.
            val responseCommon = t as ResponseCommon?
            fragment.binding.swipeRefreshLayout.isRefreshing = false
            if (responseCommon != null) {
                // A code other than 200 shows the server message or a generic failure text. A 200
                // whose data is missing, not a list or empty shows the empty state and leaves the
                // previous groups in place.
                if (responseCommon.code != 200) {
                    val it = responseCommon.message ?: fragment.getString(R.string.msg_request_failed)
                    fragment.showMessage(it)
                } else {
                    val groups = responseCommon.data as? ArrayList<GroupFriends>
                    if (groups != null && groups.isNotEmpty()) {
                        fragment.groups.clear()
                        fragment.groups.addAll(groups)
                        fragment.showList()
                    } else {
                        fragment.showEmptyState(false)
                    }
                }
            }
        } else {
            fragment.showList()
        }
    }
}
