/*
 * Applies LiveData values to a SupportFragment, with kind choosing how each value is read: 0
 * appends a received image to the image list, 1 shows a success or failure message for a
 * SuccessResponse, 2 fills the history list page by page, and any other kind prepares and shows
 * the status filter dialog. It shares the fragment's isLoading and page with
 * SupportFragmentListener, which sets both before a page request; the kind 2 branch clears
 * isLoading on success and rolls page back on failure.
 */
package app.support

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ResponseCommon
import support.OrderTicket
import app.history.TypeFilter
import app.model3.ImageResponse
import app.model3.SuccessResponse
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.support.ui.SupportFragment
import feature.history.adapter.SupportImageAdapter

class SupportFragmentObserver(
    private val delegate: SupportFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                // A value of another type throws ClassCastException; null only hides the progress
                // bar.
                val item = (data as ImageResponse?)
                val binding = delegate.binding
                ViewUtils.gone(binding.prbLoading)
                if (item != null) {
                    when (item.errorCode.isNullOrEmpty()) {
                        true -> {
                            // An empty list first gets a placeholder entry of IMAGE_VIEW_TYPE
                            // ahead of the image.
                            if (delegate.listImage.size == 0){
                                delegate.listImage.add(
                                    ImageResponse(
                                        type = SupportImageAdapter.IMAGE_VIEW_TYPE.toString(),
                                        viewType = SupportImageAdapter.IMAGE_VIEW_TYPE
                                    )
                                )
                            }
                            // Once any image is accepted the list is shown and groupCapture is
                            // hidden.
                            ViewUtils.visible(binding.rcvImageSupport as RecyclerView)
                            ViewUtils.invisible(binding.groupCapture as Group)
                            delegate.listImage.add(item)
                            delegate.mAdapterImage.items = delegate.listImage
                            // Six entries means the placeholder plus five images; the placeholder
                            // is then dropped, found through ImageResponse equality, leaving five.
                            if (delegate.mAdapterImage.items.size == 6)
                                delegate.mAdapterImage.items.remove(
                                    ImageResponse(
                                        type = SupportImageAdapter.IMAGE_VIEW_TYPE.toString(),
                                        viewType = SupportImageAdapter.IMAGE_VIEW_TYPE
                                    )
                                )
                            delegate.mAdapterImage.notifyDataSetChanged()
                        }

                        else -> delegate.baseActivity?.showSnackBar(item.message, null)
                    }
                }
            }
            1 -> {
                val item = (data as SuccessResponse?)
                if (item != null) {
                    // A null success counts as failure and shows the response message.
                    when (item.success == true) {
                        true -> {
                            delegate.getString(R.string.msg_request_support_success).apply {
                                delegate.baseActivity?.showSuccessSnackBar(this)
                            }
                            // 4000 ms after the success snackbar the support screen's activity
                            // closes, if it is still shown.
                            Handler(Looper.getMainLooper())
                                .postDelayed({ delegate.getVisibleBaseActivity()?.finish() }, 4000L)
                        }

                        else -> delegate.showMessage(item.message)
                    }
                }
            }

            2 -> {
                val item = (data as ResponseCommon?)
                if (item != null) {
                    when (item.code) {
                        200 -> {
                            @Suppress("UNCHECKED_CAST")
                            val listHistory = item.data as? ArrayList<OrderTicket>
                            if (!listHistory.isNullOrEmpty()) {
                                ViewUtils.gone(delegate.binding.vlHistoryNoData as TextView)
                                ViewUtils.visible(delegate.binding.refreshHistorySupport as SwipeRefreshLayout)
                                // isLoading marks a scroll-triggered next page, which is appended;
                                // otherwise the result replaces the list, as on first load or
                                // refresh.
                                when (delegate.isLoading) {
                                    true -> {
                                        delegate.mAdapter.items.addAll(listHistory)
                                        delegate.mAdapter.notifyDataSetChanged()
                                    }

                                    else -> {
                                        delegate.mAdapter.items = listHistory
                                        delegate.mAdapter.notifyDataSetChanged()
                                    }
                                }
                                delegate.isLoading = false
                            } else if (!delegate.isLoading) {
                                ViewUtils.visible(delegate.binding.vlHistoryNoData as TextView)
                                ViewUtils.gone(delegate.binding.refreshHistorySupport as SwipeRefreshLayout)
                            }
                        }
                        else -> {
                            // The error is shown only while a refresh or a next-page load is in
                            // progress, falling back to msg_request_failed.
                            if (delegate.binding.refreshHistorySupport.isRefreshing || delegate.isLoading)
                                delegate.showMessage(
                                    (item.message
                                        ?: delegate.getString(R.string.msg_request_failed)))
                            // A failed next page is asked for again by the next scroll.
                            if (delegate.isLoading) {
                                // For example, page 3 failing goes back to 2, so the next scroll
                                // asks for 3 again.
                                delegate.page -= 1
                                delegate.isLoading = false
                            }
                        }
                    }
                }

                // Runs for every value, null included, so the refresh spinner is stopped each
                // time.
                delegate.binding.refreshHistorySupport.setRefreshing(false)
            }
            else -> {
                val item = (data as ResponseCommon?)
                if (item != null) {
                    when (item.code) {
                        200 -> {
                            @Suppress("UNCHECKED_CAST")
                            delegate.statusFilters = (item.data as? ArrayList<TypeFilter>)
                            delegate.statusFilters?.let { listFilter ->
                                if (listFilter.isNotEmpty()){
                                    // The list is changed in place, so statusFilters also holds
                                    // the prepended entry built from 0, null, the txt_all text and
                                    // true.
                                    listFilter.apply {
                                        add(
                                            0,
                                            TypeFilter(
                                                0,
                                                null,
                                                delegate.getString(R.string.txt_all),
                                                true
                                            )
                                        )
                                    }
                                    delegate.showFilterDialog(listFilter)
                                }
                            }
                        }
                        else -> {
                            // Any non-200 code shows its message or msg_request_failed.
                            delegate.showMessage(
                                (item.message
                                    ?: delegate.getString(R.string.msg_request_failed)))
                        }
                    }
                }
            }
        }
    }
}
