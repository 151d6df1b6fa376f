/*
 * Serves a ViewPager its pages and tab titles from two parallel lists that addFragment appends to
 * together, so a page and its title share an index. createTabView builds the custom tab view for
 * one position from the same titles, so pages must be added before their tabs are built.
 */
package app.friend

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.util.hide
import app.extensions.markUnread
import app.util.show
import app.ui.binding.ItemTabNotificationBinding
import views.ViewFinder as ViewLookup

/**
 * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the current page reaches the resumed state, and
 * the others stop at started.
 */
class TabFragmentAdapter(
	private val mContext: Context,
	manager: FragmentManager,
	private val titleFirst: Boolean = false
) :
	FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
	private val mFragmentList: ArrayList<Fragment> = arrayListOf()
	private val titles: ArrayList<String> = arrayListOf()

	override fun getCount() = mFragmentList.size

	override fun getItem(position: Int): Fragment {
		return mFragmentList[position]
	}

	// Each page's own id: a new adapter on the same fragment manager (a screen that refills its
	// tabs) then adds its new pages instead of re-attaching the old ones kept under position tags.
	override fun getItemId(position: Int): Long = System.identityHashCode(mFragmentList[position]).toLong()

	/**
	 * A position with no added page throws here.
	 */
	override fun getPageTitle(position: Int): CharSequence {
		return titles[position]
	}

	fun addFragment(fragment: BaseFragment, title: String) {
		mFragmentList.add(fragment)
		titles.add(title)
	}

	/**
	 * Looks up the three children in order and records in missingId the first one not yet found,
	 * so the exception names it. For example, a found button with no vlItemName child reports
	 * vlItemName.
	 */
	fun createTabView(position: Int, tabLayout: TabLayout): ConstraintLayout {
		val view = LayoutInflater.from(mContext).inflate(R.layout.item_tab_notification, tabLayout, false)
		var missingId = R.id.viewItemMarkUnread
		val button = ViewLookup.findChild(view, R.id.viewItemMarkUnread) as AppCompatButton?
		if (button != null) {
			missingId = R.id.vlItemName
			val itemName = ViewLookup.findChild(view, R.id.vlItemName) as AppCompatTextView?
			if (itemName != null) {
				missingId = R.id.vlItemTabName
				val itemTabName = ViewLookup.findChild(view, R.id.vlItemTabName) as AppCompatTextView?
				if (itemTabName != null) {
					val binding = ItemTabNotificationBinding(view as ConstraintLayout, button, itemName, itemTabName)
					with(binding) {
						tvItemName.text = titles[position]
						tvItemTabName.text = titles[position];
						// Both text views hold the title, and titleFirst picks which one is
						// visible.
						if (titleFirst) {
							tvItemName.show()
							tvItemTabName.hide()
						} else {
							tvItemName.hide()
							tvItemTabName.show()
						}
						showNoti.markUnread()
					}
					return binding.root
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

}
