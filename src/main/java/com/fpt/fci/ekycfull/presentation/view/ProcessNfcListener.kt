/*
 * Turns the NFC reader's callbacks into NFCStatus values on the activity's shared view model. A
 * card that is read is also stored in EkycResult, and the open bottom sheet is dismissed on the UI
 * thread.
 */
package com.fpt.fci.ekycfull.presentation.view

import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.model.IdentifyCard
import com.fpt.fci.ekycfull.nfc.details.NfcReadListener
import net.sf.scuba.smartcards.CardServiceException
import org.jmrtd.AccessDeniedException
import org.jmrtd.BACDeniedException
import org.jmrtd.PACEException

/**
 * Forwards NFC read callbacks (on the reading thread) to the shared view model as NFCStatus
 * values. Every error kind maps to the same Fail state.
 */
class ProcessNfcListener(private val activity: EkycActivityAll) : NfcReadListener {
    override fun onStart(value: String) {
        // postValue is used rather than setValue because these callbacks may run off the main
        // thread. Several quick posts can be merged, so observers may only see the latest one.
        activity.sharedViewModel.nfcStatus.postValue(NFCStatus.Reading(value))
    }

    override fun onPACEException(exception: PACEException) {
        activity.sharedViewModel.nfcStatus.postValue(NFCStatus.Fail(exception))
    }

    override fun onCardException(exception: CardServiceException) {
        activity.sharedViewModel.nfcStatus.postValue(NFCStatus.Fail(exception))
    }

    override fun onGeneralException(exception: Throwable?) {
        activity.sharedViewModel.nfcStatus.postValue(NFCStatus.Fail(exception))
    }

    override fun onBACDeniedException(exception: BACDeniedException) {
        activity.sharedViewModel.nfcStatus.postValue(NFCStatus.Fail(exception))
    }

    override fun onAccessDeniedException(exception: AccessDeniedException) {
        activity.sharedViewModel.nfcStatus.postValue(NFCStatus.Fail(exception))
    }


    /**
     * Nothing is posted here; the result is already reported by the card or error callbacks.
     */
    override fun onFinish() {}

    /**
     * A null card is ignored, so no Success or Fail status is posted for it.
     */
    override fun onIdentifyCardRead(card: IdentifyCard?) {
        if (card != null) {
            activity.runOnUiThread { activity.displayingBottomSheet?.dismiss() }
            EkycResult.nfcData = card
            activity.sharedViewModel.nfcStatus.postValue(NFCStatus.Success(card))
        }
    }
}
