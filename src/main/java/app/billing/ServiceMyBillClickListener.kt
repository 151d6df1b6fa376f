/*
 * Handles two clicks on the bill screen, picked by caseId: case 0 closes the host activity; any
 * other case opens HomeActivity on the all-services screen, then closes the host activity.
 */
package app.billing

import androidx.core.os.bundleOf

import android.view.View
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.payment.ui.ServiceMyBill

internal class ServiceMyBillClickListener(private val bill: ServiceMyBill, private val caseId: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (caseId) {
            0 -> {
                bill.baseActivity?.finish()
            }
            else -> {
                // Block repeated taps on the view
                if (v == null || v.isClickable) {
                    // An already unclickable view skips this step, but the navigation below still
                    // runs.
                    v?.isClickable = false
                    v?.let { CommonUtils.postDelayed(28, it, 1000L) }
                }

                // Tells HomeActivity which screen to show on arrival.
                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_ALL_SERVICE")
                bill.baseActivity?.openActivity(HomeActivity::class.java, bundle, true)
                // Finishing after the launch leaves the new activity in place of this one.
                bill.baseActivity?.finish()
            }
        }
    }
}
