/*
 * A spinner that tells its item-selected listener even when setSelection(Int) picks the position
 * it picked last time, which a stock Spinner reports only on a change. That position is kept in
 * previousPosition, which only this overload updates.
 */
package com.renlaria.foxpay.common

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatSpinner

@SuppressLint("AppCompatCustomView")
class CustomSpinner : AppCompatSpinner {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    var previousPosition = 0

    /**
     * Example: previousPosition 2, setSelection(2) gives the listener onItemSelected for 2, while
     * setSelection(5) leaves the report to the stock spinner; it starts at 0, so a first
     * setSelection(0) also fires.
     */
    override fun setSelection(position: Int) {
        super.setSelection(position)
        val same = previousPosition == selectedItemPosition
        val itemSelectedListener = onItemSelectedListener
        if (same && itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(this,
                selectedView, position, selectedItemId
            )
        }
        previousPosition = position
    }
}
