/*
 * Turns observed results for the promotion detail screen into UI updates. The type fixed at
 * construction decides how each value is cast and handled: 0 a voucher-receive result, 1 a list of
 * services to open, 2 voucher details to bind, anything else a voucher-use result. The first three
 * branches return silently on null. They write to the fragment's binding, its voucherData and the
 * shared AppState.singleService flag. Successful receive and use results post refresh events on
 * EventBus so other voucher lists reload.
 */
package callback

import android.os.Bundle

import androidx.lifecycle.Observer

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment

import app.util2.AppEvent
import app.util2.AppState
import event.EventBus
import app.base.ResponseCommon
import app.util.gone
import app.util.invisible
import app.util.visible
import app.payment.service.PromotionResponse
import app.payment.service.ReceiveVoucherResponse
import app.payment.service.UseVoucherResponse
import app.dialog.PromotionDialog

/**
 * Observer for the results shown by [PromotionDetailFragment]; [type] selects which result it handles.
 */
class PromotionDetailObserver(
    private val type: Int,
    private val fragment: PromotionDetailFragment
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when(type) {
            0 -> {
                // A null value is ignored. A non-null value of another type throws
                // ClassCastException, since as is a checked cast.
                val receiveData = t as ReceiveVoucherResponse? ?: return
                // A null or empty message means success. Any message means the request failed, and
                // it is handled in the else branch.
                if (receiveData.message.isNullOrEmpty()){
                    PromotionDialog(
                        fragment.requireBaseActivity(),
                        fragment.getString(R.string.msg_receiver_voucher_success),
                        fragment.voucherData?.voucherName,
                        fragment.getString(R.string.btn_view_voucher),
                        PromotionDialogListener(0, fragment)
                    ).show()
                    EventBus.post(AppEvent.REFRESH_MY_VOUCHER)
                    EventBus.post(AppEvent.REFRESH_ALL_VOUCHER)
                    // The row shows receiveCount minus useCount and receiveCount; for example, 5
                    // received and 2 used pass 3 and 5 to the string. Without receiveCount, the
                    // row and its divider are hidden.
                    receiveData.receiveCount?.let {
                        fragment.binding.amountView.visible()
                        fragment.binding.amountText.text = fragment.getString(
                            R.string.txt_used_voucher,
                            it - receiveData.useCount,
                            receiveData.receiveCount
                        )
                    }?:run{
                        fragment.binding.amountView.gone()
                        fragment.binding.amountDivider.gone()
                    }
                }else{
                    // Code 3010 navigates via navigateByCode instead of showing the message. Every
                    // other failure code just shows the message.
                    when(receiveData.code){
                        3010 -> fragment.baseActivity?.navigateByCode(98, null, false)
                        else -> fragment.baseActivity?.showSnackBar(receiveData.message, null)
                    }
                }
            }
            1 -> {
                val response = t as ResponseCommon? ?: return
                // Only code 200 counts as success. Any other code shows the response message
                // instead.
                when(response.code == 200){
                    true -> {
                        // If data is not an ArrayList, list is null. If it is empty, neither
                        // branch below runs, so nothing happens.
                        val list = response.data as? ArrayList<PromotionResponse>
                        if (list != null && list.size == 1) {
                            val bundle = Bundle()
                            val mService = list[0]
                            val parentId = mService.groupParentId
                            // Missing product group ids become 0 and duplicates are dropped.
                            val listGroupId = list.map { item -> item.groupProductId ?: 0 }.distinct()
                            // The flag is set before navigating here, and the multi-item path sets
                            // it back to false after its own navigation.
                            AppState.singleService = true
                            bundle.putParcelable("KEY_BUNDLE_ACTION", mService)
                            fragment.navigateByService(parentId, bundle, mService, listGroupId)
                        } else if (list != null && list.isNotEmpty()) {
                            // Nulls become 0 before deduplication. For example, parents [2, 2,
                            // null] become [2, 0], which has two entries and so leads to the
                            // service list.
                            val listParentId = list.map { item -> item.groupParentId ?: 0 }.distinct()
                            val listGroupId = list.map { item -> item.groupProductId ?: 0 }.distinct()
                            val bundle = Bundle()
                            val mService = list[0]
                            bundle.putParcelable("KEY_BUNDLE_ACTION", mService)
                            // Navigation goes straight to the parent group only when every item
                            // shares one. Otherwise the screen lists services by id.
                            if (listParentId.size == 1) {
                                fragment.navigateByService(listParentId[0], bundle, mService, listGroupId)
                            } else {
                                // Items under parent group 1 are listed by their product group
                                val listServiceId = list.map { item ->
                                    if (item.groupParentId == 1) item.groupProductId ?: 0
                                    else item.groupParentId ?: 0
                                }.distinct()
                                // Only the first item travels in the bundle; the other items reach
                                // openServiceList just as ids.
                                fragment.openServiceList(bundle, listServiceId)
                            }
                            AppState.singleService = false
                        }
                    }
                    else -> fragment.baseActivity?.showSnackBar(response.message, null)
                }
            }
            2 -> {
                val voucherData = t as PromotionResponse? ?: return
                // A null or empty errorCode means the details loaded. voucherData is replaced
                // before binding so bindVoucherData reads the new value.
                if (voucherData.errorCode.isNullOrEmpty()){
                    fragment.voucherData = voucherData
                    // isSelected is false only when usrActionStatus is exactly NOT_RECEIVE. Null,
                    // empty or any other status gives true.
                    voucherData.isSelected = !(!voucherData.usrActionStatus.isNullOrEmpty() && voucherData.usrActionStatus == "NOT_RECEIVE")
                    fragment.bindVoucherData()
                }else{
                    fragment.baseActivity?.showSnackBar(voucherData.message, null)
                }
            }
            else -> {
                // Unlike the other branches, a null here is not ignored: it shows a snackbar with
                // no message.
                val useData = t as UseVoucherResponse?
                if (useData == null) {
                    fragment.baseActivity?.showSnackBar(null, null)
                } else fragment.binding.run {
                    // invisible keeps the input's space in the layout, while gone removes the
                    // close and secondary views entirely.
                    primaryInput.invisible()
                    summaryPanel.visible()
                    moreView.visible()
                    closeView.gone()
                    secondaryAction.gone()
                    titleText.text = useData.token
                    // The refresh is posted inside the binding block, so it happens only for a
                    // non-null result.
                    EventBus.post(AppEvent.REFRESH_MY_VOUCHER)
                }
            }
        }
    }

}
