package app.lending

import android.os.Handler
import android.os.Looper
import android.widget.CompoundButton
import app.loan.DistrictResponse
import app.loan.Location2
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.lending.ui.LendingStep2

/**
 * Branch 0 handles the home address checkbox; any other value handles the work address checkbox.
 */
class LendingLocationCheckListener(val step: LendingStep2, val branch: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (branch) {
            // Home address: select the saved province/city or reset the pickers
            0 -> {
                if (isChecked) {
                    step.mAdapterProvinceCity.setItems(step.selectionList)
                    // Matches the saved address's first location by ID; if none matches, indexOf
                    // returns -1 and the selection is set to -1.
                    val index = step.mAdapterProvinceCity.items!!.indexOf(
                        step.mAdapterProvinceCity.items!!.find { it!!.getID() == step.liveAddress!!.locations?.get(0)!!.getID() }
                    )
                    step.binding.provinceCity.setSelection(index)
                } else {
                    step.binding.provinceCity.setSelection(0)
                    // The province/city header reset and the clearing of the selected IDs run one
                    // second later on the main looper.
                    Handler(Looper.getMainLooper()).postDelayed(
                        LendingLocationResetTask(
                            step,
                            0
                        ), 1000
                    )
                    // District and ward are cleared at once to a single header entry with id -1
                    // and no items.
                    step.mAdapterDistrict.addHeaderAndItems(
                        Location2(
                            id = -1,
                            name = step.getString(R.string.msg_choose)
                        ), null
                    )
                    step.mAdapterWard.addHeaderAndItems(
                        Location2(
                            id = -1,
                            name = step.getString(R.string.msg_choose)
                        ), null
                    )
                    // If the work-address box is also checked, the work pickers are reset too,
                    // because they were copied from the home ones.
                    if (step.binding.checkBox.isChecked) {
                        step.resetProvinceCityWork()
                    }
                }
            }

            // Work address: copy the home address pickers or reset them
            else -> {
                if (isChecked) {
                    // An id of -1 means no home province is chosen, so the work picker gets the
                    // header plus the list and starts on that header.
                    if (step.provinceCityId != null && step.provinceCityId == -1) {
                        step.mAdapterProvinceCityWork.addHeaderAndItems(
                            DistrictResponse(
                                id = -1,
                                descriptionVn = step.getString(R.string.msg_choose)
                            ), step.selectionList
                        )
                        step.binding.provinceCityWork.setSelection(0)
                    } else {
                        step.mAdapterProvinceCityWork.setItems(step.selectionList)
                        // A position of -1 means nothing is selected; it is not copied, so the
                        // work picker keeps its own selection.
                        if (step.binding.provinceCity.selectedItemPosition != -1) {
                            step.binding.provinceCityWork.setSelection(step.binding.provinceCity.selectedItemPosition)
                        }
                    }
                    // The work adapters take the same item lists as the home ones, so the copied
                    // positions point to matching entries.
                    step.mAdapterDistrictWork.setItems(step.mAdapterDistrict.items!!)
                    if (step.binding.district.selectedItemPosition != -1) {
                        step.binding.districtWork.setSelection(step.binding.district.selectedItemPosition)
                    }
                    step.mAdapterWardWork.setItems(step.mAdapterWard.items!!)
                    if (step.binding.ward.selectedItemPosition != -1) {
                        step.binding.wardWork.setSelection(step.binding.ward.selectedItemPosition)
                    }
                } else {
                    step.resetProvinceCityWork()
                }
            }
        }
    }
}
