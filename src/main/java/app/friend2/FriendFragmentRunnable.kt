/*
 * Runnable that carries out one FriendFragment refresh step picked by type, with most steps
 * checking visibility, attachment or the activity before touching views or data.
 */
package app.friend2

import app.util.ViewUtils
import com.renlaria.foxpay.feature.friend.ui.FriendFragment

class FriendFragmentRunnable(val fragment: FriendFragment, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            // Fetches friend groups again only while the fragment is visible and has a base
            // activity.
            0 -> {
                if (fragment.isVisible) {
                    fragment.baseActivity?.let {
                        fragment.friendViewModel.getFriendGroup(it, false)
                    }
                }
            }
            // Cached groups from shared preferences are shown at once and the shimmer placeholder
            // gives way to the content; with a null or empty cache the list is loaded instead.
            1 -> {
                fragment.baseActivity?.let { baseActivity ->
                    val cacheGroups = baseActivity.sharedPreferences.getFriendList()
                    if (fragment.isVisible) {
                        if (cacheGroups?.isNotEmpty() == true) {
                            //Nếu đã có cache
                            fragment.binding.apply {
                                ViewUtils.show(imvAddNew)
                                fragment.showFriendList(cacheGroups)
                                shimmerViewContainer.stopShimmer()
                                ViewUtils.hide(shimmerViewContainer)
                                ViewUtils.show(layoutContent)
                            }
                        } else {
                            //Nếu chưa có cache
                            fragment.loadFriends(true)
                        }
                    }
                }
            }
            2 -> {
                fragment.filterFriends()
                fragment.filterGroups()
            }
            else -> {
                if (fragment.isAdded) {
                    fragment.loadFriends(true)
                    fragment.clearSearch()
                }
            }
        }
    }

}
