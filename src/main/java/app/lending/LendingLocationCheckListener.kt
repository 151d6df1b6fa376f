/*
 * Reacts to the home-address and work-address checkboxes of a lending step by filling, copying or
 * clearing its province/city, district and ward pickers. Branch 0 handles the home box: checking
 * it selects the saved province/city, and unchecking it puts the pickers back to a choose header
 * and schedules a delayed reset. Any other branch handles the work box: checking it mirrors the
 * home pickers' items and positions into the work pickers, and unchecking it calls
 * resetProvinceCityWork. All state lives on the LendingStep2 passed in, so the listener acts on
 * whatever the step holds at the moment of the change.
 */
package app.lending

import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton
import app.loan.DistrictResponse
import app.loan.Location2
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.lending.ui.LendingStep2

class LendingLocationCheckListener(val step: LendingStep2, val branch: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (branch) {
            // Home address: select the saved province/city or reset the pickers
            0 -> {
                if (isChecked) {
                    step.provinceCityAdapter.setItems(step.selectionList)
                    // After restoring the full list, this finds the position of the entry whose id
                    // equals the first pending location's id. pendingCallback and its first
                    // location must be non-null, or the !! throws.
                    val index = step.provinceCityAdapter.items!!.indexOf(
                        step.provinceCityAdapter.items!!.find { (it as? DistrictResponse)?.id == step.pendingCallback!!.locations?.get(0)!!.id }
                    )
                    step.viewBinding.spProvinceCity.setSelection(index)
                } else {
                    step.viewBinding.spProvinceCity.setSelection(0)
                    // LendingLocationResetTask refills the province/city adapter and sets the ids
                    // to -1 one second later on the main thread. The setSelection(0) above
                    // therefore acts on the current list first.
                    Handler(Looper.getMainLooper()).postDelayed(
                        LendingLocationResetTask(
                            step,
                            0
                        ), 1000
                    )
                    step.districtAdapter.addHeaderAndItems(
                        Location2(
                            id = -1,
                            name = step.getString(R.string.msg_choose)
                        ), null
                    )
                    step.wardAdapter.addHeaderAndItems(
                        Location2(
                            id = -1,
                            name = step.getString(R.string.msg_choose)
                        ), null
                    )
                    // Unchecking home also clears the work pickers when the work box is on,
                    // because checking the work box copies the home pickers into them.
                    if (step.viewBinding.cbWorkAddress.isChecked) {
                        step.resetProvinceCityWork()
                    }
                }
            }

            // Work address: copy the home address pickers or reset them
            else -> {
                if (isChecked) {
                    // An id of -1 means no home province/city is chosen. In that case the work
                    // picker gets the choose header plus selectionList and shows the header at
                    // position 0.
                    if (step.provinceCityId != null && step.provinceCityId == -1) {
                        step.provinceCityWorkAdapter.addHeaderAndItems(
                            DistrictResponse(
                                id = -1,
                                descriptionVn = step.getString(R.string.msg_choose)
                            ), step.selectionList
                        )
                        step.viewBinding.spProvinceCityWork.setSelection(0)
                    } else {
                        step.provinceCityWorkAdapter.setItems(step.provinceCityAdapter.items!!)
                        // A position of -1 means nothing is selected, so only valid positions are
                        // mirrored; for example, home at position 3 sets work to position 3.
                        if (step.viewBinding.spProvinceCity.selectedItemPosition != -1) {
                            step.viewBinding.spProvinceCityWork.setSelection(step.viewBinding.spProvinceCity.selectedItemPosition)
                        }
                    }
                    // The district and ward lists are copied from the home adapters, whose items
                    // must be non-null.
                    step.districtWorkAdapter.setItems(step.districtAdapter.items!!)
                    if (step.viewBinding.spDistrict.selectedItemPosition != -1) {
                        step.viewBinding.spDistrictWork.setSelection(step.viewBinding.spDistrict.selectedItemPosition)
                    }
                    step.wardWorkAdapter.setItems(step.wardAdapter.items!!)
                    if (step.viewBinding.spWards.selectedItemPosition != -1) {
                        step.viewBinding.spWardsWork.setSelection(step.viewBinding.spWards.selectedItemPosition)
                    }
                } else {
                    step.resetProvinceCityWork()
                }
            }
        }
    }
}
