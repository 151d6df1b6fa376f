/*
 * Reacts to live data updates on the voucher screen, with the constructor's type choosing how the
 * value is read. Types 0, 1 and 3 show a common response and stop the pull-to-refresh spinner;
 * type 2 fills or empties the voucher list; any other type handles a receive-voucher response. All
 * work goes through the fragment's binding, adapter and methods, so the observer keeps no state
 * beyond the fragment and type.
 */
package app.zenvavan

import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.ResponseCommon
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import app.payment.service.ReceiveVoucherResponse
import app.payment.service.PromotionResponse as VoucherResponseTransactionLiveDataInfo
import app.util.ViewUtils

class VoucherObserver(
    private val fragment: VoucherFragment,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // Each branch casts the untyped value; a non-null value of another class makes the cast
        // throw.
        when (type) {
            0 -> {
                // A null value reaches showResult unchanged, and the spinner is stopped either
                // way.
                val responseTransactionLiveData = value as ResponseCommon?
                fragment.showResult(responseTransactionLiveData)
                (fragment.binding.quaternaryView as SwipeRefreshLayout).setRefreshing(false)
            }

            1 -> {
                val responseTransactionLiveData = value as ResponseCommon?
                fragment.showResult(responseTransactionLiveData)
                (fragment.binding.quaternaryView as SwipeRefreshLayout).setRefreshing(false)
            }

            2 -> {
                // A null response ends handling with no view change.
                val responseTransactionLiveData =
                    value as ResponseCommon? ?: return
                @Suppress("UNCHECKED_CAST")
                val voucherResponseTransactionLiveDataInfoList =
                    if (responseTransactionLiveData.code == 200) {
                        responseTransactionLiveData.data as? ArrayList<VoucherResponseTransactionLiveDataInfo?>
                    } else {
                        null
                    }
                if (voucherResponseTransactionLiveDataInfoList.isNullOrEmpty()) {
                    // Failed request or no vouchers: show the empty-state message instead of the list
                    ViewUtils.show(fragment.binding.pendingSettingsRef as AppCompatTextView)
                    ViewUtils.hide(fragment.binding.primaryView as RecyclerView)
                    (fragment.binding.pendingSettingsRef as AppCompatTextView).setText(
                        fragment.getString(
                            R.string.group_not_in_contacts
                        )
                    )
                    return
                }
                // Mirror of the empty branch: hide the message and show the list.
                ViewUtils.hide(fragment.binding.pendingSettingsRef as AppCompatTextView)
                ViewUtils.show(fragment.binding.primaryView as RecyclerView)
                // The fragment and the adapter both receive the same list before the adapter
                // redraws everything.
                fragment.updateVoucherList(voucherResponseTransactionLiveDataInfoList)
                fragment.mAdapter.setFilteredData(
                    voucherResponseTransactionLiveDataInfoList
                )
                // The secondary button is enabled only while the adapter reports a selected item
                // after the refresh.
                fragment.mAdapter.notifyDataSetChanged()
                (fragment.binding.secondaryView as Button).setEnabled(
                    fragment.mAdapter.findSelectedItem() != null
                )
            }

            3 -> {
                val responseTransactionLiveData = value as ResponseCommon?
                fragment.showResult(responseTransactionLiveData)
                (fragment.binding.quaternaryView as SwipeRefreshLayout).setRefreshing(false)
            }

            else -> {
                // A null response is ignored.
                val politicalLinksTransactionLiveDataReportInfo =
                    value as ReceiveVoucherResponse? ?: return
                val message: String? = politicalLinksTransactionLiveDataReportInfo.message
                // With no message, the adapter's current selection is stored and the vouchers are
                // loaded again.
                if (message.isNullOrEmpty()) {
                    fragment.selectedVoucher = fragment.mAdapter.findSelectedItem()
                    fragment.loadVouchers()
                    return
                }
                // A message clears the selection; if baseActivity returns null the selection stays
                // cleared but no snackbar appears.
                fragment.selectedVoucher = null
                val activity = fragment.baseActivity() ?: return
                activity.showSnackBar(politicalLinksTransactionLiveDataReportInfo.message, null)
            }
        }
    }
}
