package com.renlaria.foxpay.common.money

import mask.CardNumberFormatWatcher

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * Money input that shows the amount in groups of three digits while keeping the plain digits
 * separately in moneyText.
 */
class EdittextMoneyViewNotCursor(mContext: Context, attrs: AttributeSet) :
    AppCompatEditText(mContext, attrs) {
    var moneyText = ""

    /**
     * Returns 0 when nothing has been extracted yet or the digits do not parse as a Long.
     */
    var value: Long
        get() {
            try {
                if (moneyText.isNotEmpty()) {
                    return moneyText.toLong()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return 0
        }
        set(value) {
            // Goes through setText so the watcher re-masks the text and refreshes moneyText.
            setText(value.toString())
        }

    init {
        // Keeps the digits extracted from the masked input
        // The mask fills from the right, so the digits group as thousands.
        val watcher = CardNumberFormatWatcher("[000].[000].[000].[000].[000]", false, this) { extractedValue, _, _ ->
            moneyText = extractedValue
        }
        watcher.rightToLeft = true
        addTextChangedListener(watcher)
    }
}
