/*
 * Observes a LiveData value for ListFriendNoWalletFragment, and by the type given at construction
 * reads it either as a page of friends or as the user's referral details. For type 0, a successful
 * page fills or extends the fragment's adapter and switches between the friends card and the empty
 * text. It also updates the fragment's paging flags, isLoadingMore and hasMore. A failed page
 * shows a snackbar. Any other type copies the referral name, code and link into the fragment when
 * no error code comes back.
 */
package app.referral.ui

import androidx.lifecycle.Observer
import api.response.ReferenceResponse
import app.base.ResponseCommon
import app.model4.UserInfo
import com.renlaria.foxpay.feature.referralcode.ui.ListFriendNoWalletFragment
import java.net.HttpURLConnection
import app.util.ViewUtils

class ListFriendObserver(val fragment: ListFriendNoWalletFragment, private val type: Int) :
    Observer<Any?> {
    override fun onChanged(dt: Any?) {
        when (type) {
            0 -> {
                // A null value passes this cast and is then skipped by the let below.
                dt as ResponseCommon?
                dt?.let {
                    when (it.code) {
                        HttpURLConnection.HTTP_OK -> {
                            val tmp = it.data
                            // Data that is not an ArrayList, null included, counts as an empty
                            // page, and its elements are not checked to be UserInfo.
                            @Suppress("UNCHECKED_CAST")
                            val list = if (tmp is ArrayList<*>) {
                                tmp as ArrayList<UserInfo>
                            } else {
                                ArrayList<UserInfo>()
                            }
                            // The empty view shows only for a first page when the fragment's type
                            // is 1; otherwise an empty list, or none, adds no rows and ends paging.
                            if (list.isNullOrEmpty() && fragment.type == 1 && !fragment.isLoadingMore) {
                                ViewUtils.hide(fragment.binding.cardFriends)
                                ViewUtils.show(fragment.binding.tvEmpty)
                            } else {
                                ViewUtils.show(fragment.binding.cardFriends)
                                ViewUtils.hide(fragment.binding.tvEmpty)
                                if (fragment.isLoadingMore) {
                                    // The size of filteredItems before the append marks where the
                                    // new rows start in the change notice.
                                    val buff = fragment.mAdapter.filteredItems!!.size
                                    fragment.mAdapter.items.addAll(list!!)
                                    fragment.mAdapter.notifyItemRangeChanged(
                                        buff,
                                        fragment.mAdapter.filteredItems!!.size
                                    )
                                    fragment.isLoadingMore = false
                                } else {
                                    fragment.mAdapter.updateData(list!!)
                                }
                                // A full page of 20 or more rows means another page may follow,
                                // while a page of 19 rows stops paging.
                                fragment.hasMore = list!!.size >= 20
                            }
                        }

                        else -> {
                            if (fragment.baseActivity != null) {
                                fragment.baseActivity?.showSnackBar(it.message, null)
                            }
                        }
                    }
                }
            }

            else -> {
                // Any type other than 0 expects a non-null ReferenceResponse, and a null value
                // fails this cast.
                dt as ReferenceResponse
                dt.let {
                    val errorCode = it.errorCode
                    // The referral fields change only when errorCode is null or empty; otherwise
                    // the fragment keeps its earlier values.
                    if (errorCode.isNullOrEmpty()) {
                        fragment.referralName = dt.refFullName
                        fragment.referralCode = dt.refNumber
                        fragment.referralLink = dt.refQr
                    }
                }
            }
        }

    }

}
