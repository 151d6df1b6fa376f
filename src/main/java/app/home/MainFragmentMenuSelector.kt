/*
 * Marks one bottom-menu item as selected, swaps every sibling's icon between the normal and active
 * sets, and moves the view pager to the page of the chosen menu. The icon for each sibling comes
 * from BottomMenuBuilder arrays by child index, and the pager page comes from the menu's position
 * in menuItems. So both orders must match the bar's children. The status bar is then adjusted
 * depending on whether the menu URL points at the home route.
 */
package app.home

import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.feature.home.ui.MainFragment
import app.home.service.BottomMenuBuilder
import app.model4.MenuResponse
import util.ActivityUtils
import app.cardform.TabBarItemView as BottomItemView

class MainFragmentMenuSelector(
    val mainFragment: MainFragment,
    val menuItems: ArrayList<MenuResponse>
) {

    /**
     * A null item view skips the icon updates, but the pager still switches.
     */
    fun selectMenuItem(constraintLayout: BottomItemView?, menu: MenuResponse) {
        constraintLayout?.let {
            val constraintLayout2: ViewGroup = it.parent as ViewGroup
            try {
                constraintLayout.setSelected(true)
                var i = 0
                val childCount = constraintLayout2.childCount
                // Child index i picks its icon from the arrays. A child that is not a
                // BottomItemView, or an index past the arrays' length, throws. The catch then
                // leaves the remaining children unchanged.
                while (i < childCount) {
                    val childAt: View = constraintLayout2.getChildAt(i)
                    if (childAt != constraintLayout) {
                        childAt.isSelected = false
                        (childAt as BottomItemView).setImageResource(BottomMenuBuilder.lstIconNormal[i])
                    } else {
                        (childAt as BottomItemView).setImageResource(BottomMenuBuilder.lstIconActive[i])
                    }
                    i++
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // The page is the menu's position in menuItems, found with equals.
        mainFragment.binding.viewPager.currentItem = this.menuItems.indexOf(menu)
        if (menu.url?.contains("com.example.app://home") != true) {
            mainFragment.baseActivity?.let { ActivityUtils.update(it) }
            return
        }
        ActivityUtils.transparentStatusBar(mainFragment.requireBaseActivity())
        mainFragment.isFlagEnabled
        ActivityUtils.update(mainFragment.requireBaseActivity())
    }
}
