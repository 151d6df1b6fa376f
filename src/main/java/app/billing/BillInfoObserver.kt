/*
 * Turns the results of bill actions on the bill info screen into feedback and navigation. The type
 * given at construction decides how every value is read: 0, 1 and 2 cast it to a bill item
 * response, and any other type casts it to a nullable transaction info. On success the code shows
 * a snackbar, updates the auto-pay switch or publishes a reload event, and opens another screen.
 * On failure it shows the response message. If a value's class does not match the type, the cast
 * throws.
 */
package app.billing

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import app.base.BaseResponse
import event.EventBus as AppEventBus
import app.payment.model.BillItemResponse as BillActionResponse
import app.payment.model.BillItemResponse
import app.model2.TransactionInfo
import app.util2.AppEvent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.payment.ui.BillInfoFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment
import com.renlaria.foxpay.feature.payment.ui.ServiceMyBill

// type selects which result this observer handles
class BillInfoObserver(private val fragment: BillInfoFragment, private val type: Int) : Observer<Any?> {

    /**
     * Each branch does its own cast. In types 0 to 2 a null value also makes the cast throw, while
     * the last branch accepts null and ignores it.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val response = value as BillActionResponse
                if (response.isSuccess) {
                    // Navigation still runs when baseActivity is null; only the snackbar is
                    // skipped.
                    fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_delete_payment_success))
                    val bundle = Bundle()
                    bundle.putBoolean("KEY_BUNDLE_SCREEN", true)
                    fragment.replaceFragment(ServiceMyBill(), bundle)
                } else {
                    fragment.baseActivity?.showSnackBar(response.message, null)
                }
            }
            1 -> {
                val response = value as BillActionResponse
                if (response.isSuccess) {
                    // Type 1 removes auto pay. On success the switch ends off and a reload event
                    // is published. On failure the switch is set back on, so a rejected removal
                    // still shows auto pay as active.
                    fragment.binding.swAutoPay.isChecked = false
                    AppEventBus.publish(AppEvent.RELOAD_DATA_MY_BILL)
                    fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_delete_auto_pay_success))
                } else {
                    fragment.binding.swAutoPay.isChecked = true
                    fragment.baseActivity?.showSnackBar(response.message, null)
                }
            }
            2 -> {
                val response = value as BillActionResponse
                if (response.isSuccess) {
                    // Type 2 mirrors type 1 for creating auto pay, with the switch states
                    // reversed: on after success, off after failure.
                    fragment.binding.swAutoPay.isChecked = true
                    AppEventBus.publish(AppEvent.RELOAD_DATA_MY_BILL)
                    fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_create_auto_pay_success))
                } else {
                    fragment.binding.swAutoPay.isChecked = false
                    fragment.baseActivity?.showSnackBar(response.message, null)
                }
            }
            else -> {
                val response = value as TransactionInfo?
                if (response != null) {
                    // A null or empty error code counts as success; otherwise only the message is
                    // shown and no screen opens.
                    if (response.errorCode.isNullOrEmpty()) {
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ACCOUNT_PAYMENT")
                        bundle.putString("KEY_BUNDLE_TYPE_ACTION", "KEY_ACTION_MY_BILL")
                        bundle.putParcelable(
                            "KEY_BUNDLE_DATA_PAYMENT",
                            fragment.billData
                        )
                        bundle.putParcelable("KEY_BUNDLE_DATA", response)
                        // Bills in group 4 or 7 open the additional result screen, for example a
                        // bill whose group id equals TYPE_CODE_SEVEN. All others open the plain
                        // result screen, and so does a null billData.
                        val isClickGroup4 =
                            fragment.billData != null && fragment.billData!!.getGroupId() == BillServiceFragment.TYPE_CODE_FOUR
                        val isClickGroup7 =
                            fragment.billData != null && fragment.billData!!.getGroupId() == BillServiceFragment.TYPE_CODE_SEVEN
                        if (isClickGroup4 || isClickGroup7) {
                            fragment.addFragment(BillResultNotPaidAdditionalFragment(), bundle)
                        } else {
                            fragment.addFragment(BillResultNotPaidFragment(), bundle)
                        }
                    } else {
                        fragment.baseActivity?.showSnackBar(response.message, null)
                    }
                }
            }
        }
    }
}
