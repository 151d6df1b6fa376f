/*
 * Feeds a view pager with fragments from an in-memory list that addFragment fills, kept in
 * insertion order. The pager reads getCount and getItem by position. getItemPosition marks as
 * removed every fragment the manager currently holds, so each data-set change makes the pager
 * rebuild those pages from the list.
 */
package app.home.service

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.renlaria.foxpay.feature.base.BaseFragment

// behavior 1: only the current fragment is resumed
class FragmentListPagerAdapter(private val manager: FragmentManager) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private val mFragmentList = ArrayList<Fragment>()
    override fun getCount() = mFragmentList.size
    /**
     * Any fragment held by the manager gets POSITION_NONE; one not held gets POSITION_UNCHANGED.
     */
    override fun getItemPosition(obj: Any): Int {
        val currentFragment = manager.fragments
        return if (currentFragment.contains(obj)) {
            PagerAdapter.POSITION_NONE
        } else {
            PagerAdapter.POSITION_UNCHANGED
        }
    }
    override fun getItem(position: Int): Fragment = mFragmentList[position]
    /**
     * Adding does not notify the pager, so an attached pager sees the new page only after a
     * data-set change.
     */
    fun addFragment(fragment: BaseFragment) {
        this.mFragmentList.add(fragment)
    }
}
