/*
 * Handles picks in the address spinners of lending step 2, with branch choosing the spinner: 0 to
 * 2 for home province, district and ward, 3 and 4 for work province and district, and any other
 * value for work ward. A pick stores the item's id on step and, for province and district, sets
 * addressMode and calls fetchAddressData with the parent ids so the next level can load. While
 * cbWorkAddress is checked, home picks are copied into the work spinners and the work branches
 * fetch nothing themselves.
 */
package app.lending

import android.view.View
import android.widget.AdapterView

import app.loan.DistrictResponse
import app.loan.Location2
import com.renlaria.foxpay.feature.lending.ui.LendingStep2

// Reacts to the address spinners of lending step 2; branch tells which spinner this listener belongs to.
class LocationSpinnerListener(
    val step: LendingStep2,
    val branch: Int
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
        when (branch) {
            0 -> {
                step.addressMode = AddressLevel.province
                // items!! throws if the adapter has no list, and the item must be a
                // DistrictResponse.
                val province = step.provinceCityAdapter.items!![i] as DistrictResponse
                step.provinceCityId = province.id
                val viewBinding = step.viewBinding
                if (!viewBinding.cbSamePermanent.isChecked) {
                    val provinceId = step.provinceCityId
                    // A null id also passes this check. If the adapter holds, say, 5 items while
                    // selectionList differs in size, picking index 3 swaps in selectionList and
                    // reselects index 2.
                    if ((provinceId == null || provinceId != -1) && step.provinceCityAdapter.items!!.size != step.selectionList.size) {
                        step.provinceCityAdapter.setItems(step.selectionList)
                        step.viewBinding.spProvinceCity.setSelection(i - 1)
                    }
                }
                // Runs whether or not cbSamePermanent is checked, and also for an id of -1.
                step.fetchAddressData(step.provinceCityId)
                if (step.viewBinding.cbWorkAddress.isChecked) {
                    // Copying the list and position keeps the work province equal to the home one;
                    // branch 3 then stores the id but skips its own fetch because cbWorkAddress is
                    // checked.
                    step.provinceCityWorkAdapter.setItems(step.provinceCityAdapter.items!!)
                    step.viewBinding.spProvinceCityWork
                        .setSelection(step.viewBinding.spProvinceCity.getSelectedItemPosition())
                }
            }
            1 -> {
                step.addressMode = AddressLevel.district
                val district = step.districtAdapter.items!![i] as Location2
                val districtId = district.id
                step.districtId = districtId
                // Uses the provinceCityId stored by branch 0, so the district list must belong to
                // that province.
                step.fetchAddressData(step.provinceCityId, districtId)
                if (step.viewBinding.cbWorkAddress.isChecked) {
                    step.viewBinding.spDistrictWork.setSelection(i)
                }
            }
            2 -> {
                // The ward is the lowest level, so nothing is fetched and addressMode is left
                // unchanged.
                step.wardId = (step.wardAdapter.items!![i] as Location2).id
                if (step.viewBinding.cbWorkAddress.isChecked) {
                    step.viewBinding.spWardsWork.setSelection(i)
                }
            }
            3 -> {
                step.addressMode = AddressLevel.provinceWork
                val workProvince = step.provinceCityWorkAdapter.items!![i] as DistrictResponse
                step.provinceCityWorkId = workProvince.id
                if (!step.viewBinding.cbWorkAddress.isChecked) {
                    val provinceCityWorkId = step.provinceCityWorkId
                    // Unlike branch 0, the fetch is skipped entirely when the id is -1.
                    if (provinceCityWorkId == null || provinceCityWorkId != -1) {
                        if (step.provinceCityWorkAdapter.items!!.size != step.selectionList.size) {
                            step.provinceCityWorkAdapter.setItems(step.selectionList)
                            step.viewBinding.spProvinceCityWork.setSelection(i - 1)
                        }
                        step.fetchAddressData(step.provinceCityWorkId)
                    }
                }
            }
            4 -> {
                step.addressMode = AddressLevel.districtWork
                val workDistrict = step.districtWorkAdapter.items!![i] as Location2
                step.districtWorkId = workDistrict.id
                if (!step.viewBinding.cbWorkAddress.isChecked) {
                    step.fetchAddressData(step.provinceCityWorkId, step.districtWorkId)
                }
            }
            else -> step.wardWorkId = (step.wardWorkAdapter.items!![i] as Location2).id
        }
    }

    /**
     * Left empty, so the previously stored ids and addressMode stay as they were.
     */
    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }
}
