/*
 * Receives LiveData values for a PviOtoFragment and, by observerId, treats each one as a product
 * response or a fee response. A product response without an error code fills the purpose spinner
 * and stores idInvType as carNumber, and one with an error code shows a snackbar. A fee response
 * without an error code shows the total fee with dot thousands separators, stores it in
 * selectedDateMillis and enables btnContinue.
 */
package app.pvi.ui

import androidx.lifecycle.Observer
import app.adapter.SpinnerAdapter2
import app.model.FeeResponse
import app.model.OtoProductResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.pvi.ui.PviOtoFragment
import java.text.DecimalFormat

class PviOtoObserver(
    val fragment: PviOtoFragment,
    val observerId: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        // observerId 0 expects OtoProductResponse and every other id expects FeeResponse; a null
        // value returns with no change, and a value of the other type makes the cast throw.
        when (observerId) {
            0 -> {
                val response = value as OtoProductResponse? ?: return
                // An error code that is null or empty counts as success, here and for the fee
                // response below.
                when (response.errorCode.isNullOrEmpty()) {
                    true -> {
                        fragment.purposeList = response.usagePurposeList
                        fragment.mAdapterPurpose =
                            SpinnerAdapter2(
                                fragment.requireBaseActivity(),
                                fragment.purposeList
                            )
                        with(fragment.binding) {
                            edtPurposeUse.adapter = fragment.mAdapterPurpose
                            edtPurposeUse.setSelection(0)
                        }
                        fragment.carNumber = response.idInvType
                    }

                    else -> {
                        fragment.baseActivity?.showSnackBar(
                            response.errorMessage ?: fragment.getString(R.string.msg_request_failed),
                            null
                        )
                    }
                }
            }

            else -> {
                val response = value as FeeResponse? ?: return
                when (response.errorCode.isNullOrEmpty()) {
                    true -> {
                        with(fragment.binding) {
                            val totalFee = response.totalFee
                            val feeText = totalFee?.toString() ?: ""
                            val moneyFormat = DecimalFormat("#,###")

                            // Shows the fee with dots as thousands separators
                            val formattedFee = if (feeText.isNotEmpty()) {
                                val dotRegex = "\\.".toRegex()
                                val moneyText = feeText.replace(dotRegex, "")
                                val result = moneyFormat.format(moneyText.toDouble())
                                result.replace(",", ".")
                            } else {
                                feeText
                            }
                            totalFeeView.setMoneyText(formattedFee)
                            fragment.selectedDateMillis = response.totalFee
                            // Continue is enabled only here; a fee response carrying an error code
                            // falls to the empty branch and leaves the button as it was.
                            btnContinue.isEnabled = true
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
