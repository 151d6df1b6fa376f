/*
 * Handles the taps on ResultKycActivity, with id choosing the action: 0 continues after the
 * result, 1 leaves the screen, and any other id opens support history. Every branch first makes
 * the clicked view unclickable for 1000 ms so quick repeated taps do nothing extra. The shared
 * flag AppState.returnToHome decides where branch 1 goes; branch 0 clears it on success and the
 * last branch always clears it.
 */
package app.kyc.listeners

import android.os.Bundle
import android.view.View
import app.util2.AppState
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.kyc.fragment.ResultKycActivity
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity
import com.renlaria.foxpay.feature.support.ui.SupportActivity
import androidx.core.os.bundleOf

class ResultKycClickListener(private val activity: ResultKycActivity, private val id: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (id) {
            0 -> {
                // A view that is already unclickable is left alone; with a null view the safe
                // calls do nothing and the action still runs.
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    view?.postDelayed({ view?.isClickable = true }, 1000)
                }
                // Comparing with true makes a null isSuccess count as failure, which sends the
                // user to AuthentAccountActivity.
                if (activity.isSuccess == true) {
                    activity.openActivity(
                        ManageAccountActivity::class.java, null, true
                    )
                    AppState.returnToHome = false
                } else {
                    val bundle = Bundle().apply {
                        putString(
                            "KEY_BUNDLE_SCREEN",
                            "TYPE_ACTION_RESTART_KYC"
                        )
                    }
                    activity.openActivity(
                        AuthentAccountActivity::class.java, null, true
                    )
                }
            }

            1 -> {
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    view?.postDelayed({ view?.isClickable = true }, 1000)
                }
                // When the flag is set, HomeActivity is opened with clear-top and the flag reset;
                // otherwise the activity just finishes back to the previous screen.
                if (AppState.returnToHome == true) {
                    activity.openActivityClearTop(HomeActivity::class.java, null)
                    AppState.returnToHome = false
                } else {
                    activity.finish()
                }
            }

            else -> {
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    view?.postDelayed({ view?.isClickable = true }, 1000)
                }
                // The support screen is told through KEY_BUNDLE_SCREEN which view to show.
                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_SUPPORT_HISTORY")
                AppState.returnToHome = false
                activity.openActivity(SupportActivity::class.java, bundle, true)
            }
        }
    }

}
