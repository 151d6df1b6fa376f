/*
 * One instance serves each spinner, told apart by kind, and all of them write into the fragment's
 * form state. Kinds 0 to 2 store a value and replace the next spinner's list and adapter. Kinds 3
 * and 4 send the fee request with whatever the earlier spinners stored.
 */
package app.pvi.ui

import android.view.View
import android.widget.AdapterView
import app.adapter.SpinnerAdapter2
import com.renlaria.foxpay.feature.pvi.ui.PviOtoFragment

/**
 * The car insurance form's spinners, each narrowing the next: kind 0 the use (its types fill the
 * type spinner), 1 the type (its car kinds fill the next), 2 the car kind (its seat counts fill
 * the last), 3 the seats, 4 the duration in years (position 0 is one year). Choosing the seats or
 * the duration asks for the fee again.
 */
class PviOtoItemSelectedListener(private val fragment: PviOtoFragment, private val kind: Int) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // requireContext throws IllegalStateException if a selection arrives after the fragment is
        // detached.
        val context = fragment.requireContext()
        when (kind) {
            0 -> {
                // A null list or a position past its end returns early, keeping earlier values and
                // the current next adapter.
                val purpose = fragment.purposeList?.getOrNull(position) ?: return
                // purposeValue is text: "12" gives 12, while a value that is not a whole number
                // gives null.
                fragment.purposeId = purpose.purposeValue?.toIntOrNull()
                // A use without types gets an empty list, so the type spinner is emptied rather
                // than keeping the previous use's types.
                fragment.typeList = purpose.usageTypeList ?: arrayListOf()
                fragment.typeAdapter = SpinnerAdapter2(context, fragment.typeList)
                fragment.binding.edtType.adapter = fragment.typeAdapter
            }
            1 -> {
                val type = fragment.typeList?.getOrNull(position) ?: return
                fragment.packageCode = type.usageTypeValue
                fragment.carTypeList = type.carTypeList ?: arrayListOf()
                fragment.countryAdapter = SpinnerAdapter2(context, fragment.carTypeList)
                fragment.binding.edtTypeCar.adapter = fragment.countryAdapter
            }
            2 -> {
                val carType = fragment.carTypeList?.getOrNull(position) ?: return
                fragment.carTypeId = carType.carTypeDisplayName
                fragment.tonnageList = carType.seatList ?: arrayListOf()
                fragment.tonnageAdapter = SpinnerAdapter2(context, fragment.tonnageList)
                fragment.binding.edtTonnage.adapter = fragment.tonnageAdapter
            }
            3 -> {
                val seats = fragment.tonnageList?.getOrNull(position) ?: return
                // A null carTypeValue or seatCount stays null, because ?.toString() skips the call
                // instead of producing "null".
                fragment.insuranceCode = seats.carTypeValue?.toString()
                fragment.productCode = seats.seatCount?.toString()
                PviOtoFragment.sendPurchaseRequest(fragment)
            }
            else -> {
                // Any kind above 3 lands here. Position 2 gives durationType 3, and no upper bound
                // is applied.
                fragment.durationType = position + 1
                fragment.updateTimeText()
                PviOtoFragment.sendPurchaseRequest(fragment)
            }
        }
    }

    /** Clearing a spinner keeps the choices made so far. */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
