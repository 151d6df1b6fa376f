/*
 * Pushes observed results into a SendFriendFragment, choosing the handling by the mode fixed at
 * construction. Mode 0 takes a ResponseCommon carrying the friend list. It switches between the
 * friend card and the empty text and hands the list to the fragment's adapter. Any other mode
 * copies the referral name, code and link from a ReferenceResponse into fragment fields.
 */
package app.referral.ui

import androidx.lifecycle.Observer
import api.response.ReferenceResponse
import app.base.ResponseCommon
import app.model4.UserInfo
import com.renlaria.foxpay.feature.referralcode.ui.SendFriendFragment
import app.util.hide
import app.util.show

class SendFriendObserver(private val fragment: SendFriendFragment, private val mode: Int) : Observer<Any?> {
    override fun onChanged(response: Any?) {

        when (mode) {
            0 -> {
                val response = response as ResponseCommon?

                response?.let {
                    // Any code other than 200 shows the response message instead, leaving the list
                    // views unchanged.
                    if (it.code == 200) {
                        // This safe cast gives null when data is not an ArrayList, which then
                        // shows the empty state just as an empty list would. The element type is
                        // not checked at runtime.
                        val data = it.data as? ArrayList<UserInfo>

                        if (data.isNullOrEmpty()) {
                            fragment.binding.cardFriends.hide()
                            fragment.binding.tvEmpty.show()
                        } else {
                            fragment.binding.cardFriends.show()
                            fragment.binding.tvEmpty.hide()
                            // The view-all link appears only for more than three friends: with 3
                            // it stays hidden, and with 4 it shows.
                            if (data.size <= 3) {
                                fragment.binding.tvViewAll.hide()
                            } else {
                                fragment.binding.tvViewAll.show()
                            }
                            fragment.mAdapter.updateData(data)
                        }
                    } else {
                        fragment.baseActivity?.showSnackBar(
                            it.message,
                            null
                        )
                    }
                }
            }

            else -> {
                // This cast is non-null, so a null value throws here, while mode 0 skips null.
                val response = response as ReferenceResponse

                // When an error message is present, all three fields keep their previous values.
                if (response.errorMessage.isNullOrEmpty()) {
                    fragment.referralName = response.refFullName
                    fragment.referralCode = response.refNumber
                    fragment.referralLink = response.refQr
                }
            }
        }
    }
}
