/*
 * Forwards a tab tap to the owning BottomMenuBuilder's listener, passing the tab view and its menu
 * item; each mode value makes the same call, and a null listener makes the tap do nothing.
 */
package app.home.service

import android.view.View
import app.cardform.TabBarItemView
import app.model4.MenuResponse

class ServiceItemClickListener(private val owner: BottomMenuBuilder, private val itemView: TabBarItemView, private val item: MenuResponse, private val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                owner.listener?.selectMenuItem(itemView, item)
            }
            1 -> {
                owner.listener?.selectMenuItem(itemView, item)
            }
            else -> {
                owner.listener?.selectMenuItem(itemView, item)
            }
        }

    }

}
