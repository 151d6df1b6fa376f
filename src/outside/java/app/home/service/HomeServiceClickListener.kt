/*
 * Handles taps on a home service tile through the fragment behind the adapter's actionHandler,
 * cast to MenuActionTarget. Mode 0, used for the tile body, opens or shows the item. Any other
 * mode asks to remove the item from the menu. Both paths first mark a clickable view unclickable
 * and hand it to CommonUtils.postDelayed with a 1000 delay.
 */
package app.home.service

import android.view.View
import app.home.MenuActionTarget
import app.model4.MenuResponse
import app.model4.MenuServiceRequest
import app.util2.AppState
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeFragment

class HomeServiceClickListener(private val owner: HomeServiceAdapter, private val item: MenuResponse, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                if (view == null || view.isClickable) {
                    if (view != null) {
                        view.isClickable = false
                        CommonUtils.postDelayed(28, view, 1000)
                    }
                }
                (owner.actionHandler as MenuActionTarget?)?.fragment?.also {
                    // In edit mode a tap opens the choose-service screen for this item instead of
                    // showing the service.
                    if (it.isEditMode)
                        HomeFragment.openChooseServiceScreen(it, item)
                    else {
                        AppState.needReload = true
                        BaseFragment.showData(it, item)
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

                (owner.actionHandler as MenuActionTarget?)?.fragment?.also {
                    // Removal needs more than three menus: with four it goes ahead, while with
                    // three, or a null value counted as zero, only a snackbar appears.
                    val menuList = it.menuLiveData.value as ArrayList<*>?
                    if ((menuList?.size ?: 0) > 3) {
                        // The item is kept on the fragment before the view model is asked to
                        // remove it.
                        it.allServiceMenu = item
                        val service = MenuServiceRequest(item.menuId, item.ordering)
                        it.homeViewModel.removeMenu(service)
                    } else {
                        it.baseActivity?.showSnackBar(it.getString(R.string.msg_can_not_remove_menu), null)
                    }
                }
            }
        }
    }
}
