/*
 * Resets the lending step's address pickers back to a choose header, and runs as a Runnable so it
 * can be posted to a Handler. Branch 0 refills the home province/city adapter with the header plus
 * selectionList and marks the province/city, district and ward ids as -1. Any other branch refills
 * the three work adapters and leaves the ids unchanged. Both branches do nothing when
 * visibleBaseActivity is null.
 */
package app.lending

import app.loan.DistrictResponse
import app.loan.Location2
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.lending.ui.LendingStep2

class LendingLocationResetTask(val step: LendingStep2, val branch: Int) : Runnable {
    override fun run() {
        when (branch) {
            0 -> {
                step.visibleBaseActivity?.let { context ->
                    step.provinceCityAdapter.addHeaderAndItems(
                        DistrictResponse(
                            id = -1,
                            descriptionVn = context.getString(R.string.msg_choose)
                        ), step.selectionList
                    )
                    // -1 marks that nothing is selected
                    step.provinceCityId = -1
                    step.districtId = -1
                    step.wardId = -1
                }
            }

            else -> {
                step.visibleBaseActivity?.let { context ->
                    step.provinceCityWorkAdapter.addHeaderAndItems(
                        DistrictResponse(
                            id = -1,
                            descriptionVn = context.getString(R.string.msg_choose)
                        ), step.selectionList
                    )
                    // The district and ward headers carry no items and use Location2's default id,
                    // unlike the -1 id given to the home headers in LendingLocationCheckListener.
                    step.districtWorkAdapter.addHeaderAndItems(
                        Location2(
                            name = context.getString(R.string.msg_choose)
                        ), null
                    )
                    step.wardWorkAdapter.addHeaderAndItems(
                        Location2(
                            name = context.getString(R.string.msg_choose)
                        ), null
                    )
                }
            }
        }
    }
}
