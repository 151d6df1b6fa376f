/*
 * Handles taps on entries of HomeServiceGridAdapter. It picks the action first by the mode given
 * at construction, then by the mode of the adapter's listener, which is cast to ServiceMenuTarget.
 * Mode 0 opens HomeActivity on the all-services screen. Any other mode flags AppState for reload
 * and shows the tapped item through BaseFragment.showData.
 */
package app.home.service

import android.os.Bundle
import android.view.View
import app.home.ServiceMenuTarget
import app.model4.MenuResponse
import app.util2.AppState
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity

class AllServiceClickListener(private val owner: HomeServiceGridAdapter, private val item: MenuResponse, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // A clickable view is marked unclickable and handed to CommonUtils.postDelayed
                // with a 1000 delay; a null or already unclickable view skips this step, yet the
                // action below still runs.
                if (view == null || view.isClickable) {
                    if (view != null) {
                        view.isClickable = false
                        CommonUtils.postDelayed(28, view, 1000)
                    }
                }

                (owner.listener as ServiceMenuTarget?)?.also {
                    // Listener mode 0 does nothing here; every other value opens the screen.
                    when (it.mode) {
                        0 -> {
                            // No screen is opened for this target
                        }
                        else -> {
                            val bundle = Bundle()
                            // The bundle tells HomeActivity which screen to show.
                            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ALL_SERVICE")

                            it.fragment.baseActivity?.openActivity(HomeActivity::class.java, bundle, false)


                        }
                    }

                }
            }
            else -> {
                if (view == null || view.isClickable) {
                    if (view != null) {
                        view.isClickable = false
                        CommonUtils.postDelayed(28, view, 1000)
                    }
                }
                (owner.listener as ServiceMenuTarget?)?.also {
                    // Both listener modes take the same action, flagging a reload before the item
                    // is shown.
                    when (it.mode) {
                        0 -> {
                            AppState.needReload = true
                            BaseFragment.showData(it.fragment, item)
                        }
                        else -> {
                            AppState.needReload = true
                            BaseFragment.showData(it.fragment, item)
                        }
                    }
                }

            }
        }

    }

}
