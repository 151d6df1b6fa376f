/*
 * Builds a bottom tab bar from menu items. renderItems lays out one equally wide TabBarItemView
 * per item and picks its icon and title by index from the companion lists. Each tab is wired to a
 * ServiceItemClickListener that reports taps to listener.
 */
package app.home.service

import android.widget.LinearLayout
import app.cardform.TabBarItemView
import app.home.MainFragmentMenuSelector
import app.model4.MenuResponse
import com.renlaria.foxpay.R

class BottomMenuBuilder(items: List<MenuResponse>?) {

    val items: ArrayList<MenuResponse>
    var selectedViews: ArrayList<TabBarItemView>? = null
    var listener: MainFragmentMenuSelector? = null

    init {
        // Copies the given items into a list of its own; a null argument leaves it empty.
        this.items = arrayListOf()
        items?.let { this.items.addAll(it) }
    }

    fun renderItems(container: LinearLayout, position: Int) {
        // Replaced on each render, so it holds only the tabs of the latest call, in item order.
        selectedViews = arrayListOf()
        container.removeAllViews()
        // There must be five items or fewer, because the icon and title lists hold five entries
        // each; index 2 has 0 in both icon lists.
        items.forEachIndexed { index, item ->
            val menuView = TabBarItemView(container)
            if (position == index) {
                menuView.isSelected = true
                menuView.setImageResource(lstIconActive[index])
            } else {
                menuView.setImageResource(lstIconNormal[index])
            }
            menuView.setText(titles[index])
            selectedViews?.add(menuView)
            menuView.setOnClickListener(ServiceItemClickListener(this, menuView, item, 2))
            container.addView(menuView, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    companion object {
        val lstIconNormal = arrayListOf(R.drawable.ic_menu_home, R.drawable.ic_menu_voucher, 0, R.drawable.bottom_history, R.drawable.ic_menu_wallet)
        val lstIconActive = arrayListOf(R.drawable.ic_menu_home_active, R.drawable.ic_menu_voucher_active, 0, R.drawable.bottom_history_active, R.drawable.ic_menu_wallet_active)
        private val titles = arrayListOf(R.string.txt_home, R.string.title_promotion, R.string.txt_scan_code, R.string.bill_history_support, R.string.txt_my_wallet)
    }
}
