/*
 * Receives untyped live-data emissions for the LendingStep3 form and sends each to a handler
 * picked by kind. Two config responses fill six dropdown adapters, each with a msg_choose header
 * ahead of the server list, and one of them also sets the source text. A loan submission result
 * opens a success dialog. A company list is parsed and shown in a selection dialog. Any error code
 * only shows the server message.
 */
package app.lending

import androidx.lifecycle.Observer
import app.deeplink.ResponseParser
import app.loan.CompanyResponse
import app.loan.EducationStatusResponse
import app.loan.LendingConfigResponse
import app.loan.LoanApplication
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.lending.ui.LendingStep3
import com.google.gson.reflect.TypeToken

// Shared observer for the LendingStep3 live data; kind selects which response is handled.
class LendingStep3Observer(val step : LendingStep3, val kind: Int) : Observer<Any?> {
    /**
     * Any value other than 0, 1 and 2 goes to companyLiveData.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> moreDataLiveData(value)
            1 -> companyPositionLiveData(value)
            2 -> lendingLiveData(value)
            else ->companyLiveData(value)
        }
    }

    private fun moreDataLiveData(result: Any?) {
        // A null emission is ignored, while a value of another type still throws at the cast.
        val value = result as LendingConfigResponse? ?: return
        val errorCode = value.errorCode

        if (errorCode.isNullOrEmpty()) {
            step.mAdapterRelationship.addHeaderAndItems(EducationStatusResponse(step.getString(R.string.msg_choose), -1), value.relationshipType)
            step.mAdapterRef.addHeaderAndItems(EducationStatusResponse(step.getString(R.string.msg_choose), -1), value.refType)
            step.mAdapterPurpose.addHeaderAndItems(EducationStatusResponse(step.getString(R.string.msg_choose), -1), value.purposeForLoan)
        } else {
            step.baseActivity?.showSnackBar(value.message, null)
        }
    }

    private fun companyPositionLiveData(result: Any?) {
        val value = result as LendingConfigResponse? ?: return
        val errorCode = value.errorCode

        if (errorCode.isNullOrEmpty()) {
            step.mAdapterReceiveAddress.addHeaderAndItems(EducationStatusResponse(step.getString(R.string.msg_choose), -1), value.deliveryAddress)
            step.mAdapterJobPosition.addHeaderAndItems(EducationStatusResponse(step.getString(R.string.msg_choose), -1), value.companyPos)
            step.mAdapterFatca.addHeaderAndItems(EducationStatusResponse(step.getString(R.string.msg_choose), -1), value.fatca)

            // The first entry of the list is taken as the selected source.
            val deliverySource = value.termLink
            // source becomes null when termLink is null or empty.
            step.source = deliverySource?.firstOrNull()?.displayValue
        } else {
            step.baseActivity?.showSnackBar(value.message, null)
        }
    }

    private fun lendingLiveData(result: Any?) {
        val value = result as LoanApplication? ?: return
        val errorCode = value.errorCode

        if (errorCode.isNullOrEmpty()) {
            // Clearing the scanned QR means a later successful registration in KycLending reloads
            // the lending list instead of resubmitting the QR payment.
            AppState.scanQrResponse = null

            // The view-detail button opens the submitted loan's detail; the other finishes the activity.
            // successMessage must already be set before this response arrives.
            AppState.currentLoanApplication = value
            step.requireBaseActivity().showDialogWithButtons(step.successMsg!!, step.getString(R.string.txt_view_detail), step.getString(R.string.btn_ignore), {
                // The view-detail click is handled by LendingStep3DialogListener with kind 0,
                // which receives the dialog's click argument.
                LendingStep3DialogListener(step, 0).onDialogClick(it)
            }, {
                step.activity?.finish()
            }, false)
        } else {
            step.baseActivity?.showSnackBar(value.message, null)
        }
    }

    private fun companyLiveData(result: Any?) {
        // The cast is to a non-null type, so a null emission throws here.
        val value = result as CompanyResponse
        val errorCode = value.errorCode

        if (errorCode.isNullOrEmpty()) {
            value.list?.let {
                // Only a parse result with code 200 opens the dialog; any other code shows
                // nothing.
                val response = ResponseParser.parse(it, object : TypeToken<ArrayList<EducationStatusResponse?>?>() {}, step.requireBaseActivity())

                if (response.code == 200) {
                    val data = response.data as ArrayList<EducationStatusResponse>
                    // isCheckPolicy is used once: when it is true, it is reset to false and true
                    // is passed. When it is false or null, null is passed.
                    step.showSelectionDialog(data, if (step.isCheckPolicy == true) {
                        step.isCheckPolicy = false
                        true
                    } else null)
                }
            }
        } else {
            step.baseActivity?.showSnackBar(value.message, null)
        }
    }
}
