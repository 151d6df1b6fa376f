/*
 * Spinner listener for LendingStep3 that, by the kind fixed at construction, copies the value of
 * the selected item into one of the step's selection fields. Each kind looks up an item list on
 * the step by position. That list must be non-null and have an entry at every position the spinner
 * can report, or the !! or the index lookup throws.
 */
package app.lending

import android.view.View
import android.widget.AdapterView
import com.renlaria.foxpay.feature.lending.ui.LendingStep3

class LendingStep3SpinnerListener(
    val step: LendingStep3,
    val kind: Int
) : AdapterView.OnItemSelectedListener {

    /**
     * Clearing the selection keeps the last stored value unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Unused
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val fragment = step
                fragment.relationshipPosition = fragment.relationshipItems!![position].value
            }
            1 -> {
                val fragment = step
                fragment.channelPosition = fragment.relationshipItems!![position].value
            }
            2 -> {
                val fragment = step
                fragment.jobLevelPosition = fragment.channelItems!![position].value
            }
            3 -> {
                val fragment = step
                fragment.purposePosition = fragment.purposeItems!![position].value
            }
            4 -> {
                val fragment = step
                fragment.jobPositionPosition = fragment.jobPositionItems!![position].value
            }
            5 -> {
                val fragment = step
                fragment.receiveAddressPosition = fragment.receiveAddressItems!![position].value
            }
            else -> {
                // Any kind outside 0 to 5 falls through to the us selection.
                val fragment = step
                fragment.usPosition = fragment.usItems!![position].value
            }
        }
    }
}
