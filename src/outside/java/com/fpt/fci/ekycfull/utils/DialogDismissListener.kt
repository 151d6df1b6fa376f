/*
 * Dismisses the dialog on click and, when errorCode equals "403", finishes the host EkycActivity
 * with errorMessage; any mode other than 0 also clears OCR data through
 * EkycResult.setOcrData(null) between those two steps.
 */
package com.fpt.fci.ekycfull.utils

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.fragment.app.d0_2

import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.presentation.view.EkycActivity

class DialogDismissListener(
    private val dialog: Dialog,
    private val errorCode: String,
    context: d0_2,
    private val errorMessage: String,
    private val mode : Int
) : View.OnClickListener {

    /**
     * The 403 branch casts this to EkycActivity, so the d0_2 given must be one or that cast
     * throws.
     */
    private val context: Context = context

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                dialog.dismiss()

                if (errorCode == "403") {
                    (context as EkycActivity).finishWithError(errorMessage)
                }
            }

            else -> {
                dialog.dismiss()
                EkycResult.setOcrData(null)

                if (errorCode == "403") {
                    (context as EkycActivity).finishWithError(errorMessage)
                }
            }
        }
    }
}
