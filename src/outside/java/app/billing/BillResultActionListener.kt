/*
 * Dispatches clicks from views of BillResultNotPaidFragment, and action picks the behaviour of
 * each instance. Action 0 opens CreateAutoPaymentFragment, and actions 1 and 2 hand the click back
 * to the fragment. The remaining actions deal with the auto-pay switch, asking for confirmation
 * through BillResultDialogCallback with codes 0, 1 or 2.
 */
package app.billing

import app.util2.AppUtils2

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentFragment

// Click handler shared by several views of BillResultNotPaidFragment; [action] selects the view.
class BillResultActionListener(val fragment: BillResultNotPaidFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // A bill already on auto-pay passes only its auto-pay id. Otherwise a payment
                // bundle is built from the bill, so billInfo must be non-null here, because the !!
                // throws on null.
                val bundle = if (fragment.billInfo?.isAutoPay == true) {
                    Bundle().apply {
                        putString("KEY_BUNDLE_DATA_SECONDARY", fragment.billInfo?.idAutoPay)
                    }
                } else {
                    AppUtils2.buildPaymentBundle(
                        fragment.billInfo!!,
                        fragment.billInfo?.providerId
                    )
                }
                fragment.addFragment(CreateAutoPaymentFragment(), bundle)
            }

            1 -> fragment.handleActionClick()

            2 -> BillResultNotPaidFragment.handleViewClick(fragment, v)
            // Turning the switch on asks for confirmation first; turning it off is immediate
            3 -> {
                // Confirmation is asked only while the switch is still unchecked, and the dialog
                // result goes to callback code 0.
                if (!fragment.binding.cbAutoPay.isChecked) {
                    fragment.showConfirmDialog(
                        fragment.getString(
                            R.string.msg_confirm_auto_pay,
                            fragment.billInfo?.contract.orEmpty()
                        ),
                        "", fragment.getString(R.string.btn_agree),
                        fragment.getString(R.string.btn_ignore),
                        BillResultDialogCallback(fragment, 0)
                    )
                } else {
                    fragment.binding.cbAutoPay.isChecked = false
                }
            }

            else -> {
                // This action works the other way round from action 3: the activity's dialog
                // appears only while the switch is checked, with callback codes 1 and 2. Nothing
                // happens while the switch is unchecked.
                if (fragment.binding.cbAutoPay.isChecked) {
                    fragment.baseActivity?.showConfirmDialog(
                        fragment.getString(
                            R.string.msg_confirm_auto_pay,
                            fragment.billInfo?.contract.orEmpty()
                        ),
                        fragment.getString(R.string.btn_agree),
                        fragment.getString(R.string.btn_ignore),
                        BillResultDialogCallback(fragment, 1),
                        BillResultDialogCallback(fragment, 2)
                    )
                }
            }
        }
    }
}
