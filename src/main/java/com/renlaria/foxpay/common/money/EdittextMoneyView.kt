/*
 * A money input field that keeps a formatted text and a plain digit string in step. A
 * CardNumberFormatWatcher is attached as both text and focus listener, with rightToLeft set. Its
 * value callback stores the extracted digits in rawText, and value parses rawText into a Long.
 */
package com.renlaria.foxpay.common.money

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import mask.CardNumberFormatWatcher

class EdittextMoneyView(context: Context, attrs: AttributeSet) :
    AppCompatEditText(context, attrs) {

    var rawText: String = ""

    init {
        val formatWatcher = CardNumberFormatWatcher(
            CHANGEALBE_BLOCK_FORMAT,
            autocomplete = false,
            editText = this,
            // The digits alone are kept as rawText, which value parses.
            valueListener = { extracted, _, _ -> rawText = extracted }
        )
        formatWatcher.rightToLeft = true

        addTextChangedListener(formatWatcher)
        onFocusChangeListener = formatWatcher
    }

    /**
     * Returns 0 when rawText is empty or does not parse, for example a digit string longer than a
     * Long can hold. The setter only calls setText, so rawText changes through the watcher's
     * callback rather than directly.
     */
    var value: Long
        get() {
            try{
                if (rawText.isNotEmpty()){
                    return rawText.toLong()
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
            return 0
        }
        set(value) {
            setText(value.toString())
        }

    companion object {
        const val CHANGEALBE_BLOCK_FORMAT = "[000].[000].[000].[000].[000]"
    }
}
