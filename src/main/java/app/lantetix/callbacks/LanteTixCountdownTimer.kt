/*
 * Counts down an OTP validity period for the dashboard fragment, ticking every 100 ms. Each tick
 * sets the progress bar to the remaining tenths of a second, so 4,350 ms left gives 43, and
 * updates the time label.
 */
package app.lantetix.callbacks

import android.os.CountDownTimer
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.lantetix.ui.DashboardLanteTixFragment

class LanteTixCountdownTimer(millisInFuture: Long, private val fragment: DashboardLanteTixFragment) : CountDownTimer(millisInFuture, 100L) {
    /**
     * At zero the bar empties, and a new OTP is fetched unless the fragment's dataInit flag is
     * set.
     */
    override fun onFinish() {
        this.fragment.binding.pbTime.progress = 0
        if (!this.fragment.dataInit) {
            this.fragment.updateOtp()
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        this.fragment.binding.pbTime.progress = (millisUntilFinished / 100).toInt()
        this.fragment.binding.tvTimeLeft.text = BaseFragment.formatSeconds(millisUntilFinished)
    }
}
