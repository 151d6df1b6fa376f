/*
 * Copies the value of a spinner choice onto the lending step, writing the marriage, education or
 * work field as chosen by the fixed type.
 */
package app.lending

import android.view.View
import android.widget.AdapterView
import com.renlaria.foxpay.feature.lending.ui.LendingStep1

class LendingStep1ItemSelectedListener(
    private val step: LendingStep1,
    private val type: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (type) {
            // The position indexes the list unchanged, so the list must follow the spinner's item
            // order. A null list throws here.
            0 -> step.selectedMarriage = step.marriageList!!.get(position).value
            1 -> step.selectedEducation = step.educationList!!.get(position).value
            else -> step.selectedWork = step.workList!!.get(position).value
        }
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
