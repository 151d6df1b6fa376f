/*
 * On each page change the kind picks the work: 2 toggles the skip button, and every other value
 * updates the dialog's finished flag; target must be the matching type or the cast throws.
 */
package app.transition

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.renlaria.foxpay.feature.auth.ui.TutorialViewActivity
import com.renlaria.foxpay.feature.onboarding.DlOnBoardingLuckyMoney

/**
 * Follows the pages of a tutorial pager. Kind 2: the start tutorial hides its skip button on the
 * last page, where the start button ends it. Kind 3: the lucky-money onboarding counts as finished
 * once its last page shows, so Continue then closes the dialog.
 */
class PageChangeListener(private val kind: Int, private val target: Any) :
    ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        when (kind) {
            2 -> {
                val activity = target as TutorialViewActivity
                // last is the page count minus one: with 4 pages it is 3; with no adapter it is
                // -1, which no position matches, so skip stays visible.
                val last = (activity.binding.viewPager.adapter?.count ?: 0) - 1
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift.
                activity.binding.skipView.visibility = if (position == last) View.INVISIBLE else View.VISIBLE
            }
            else -> {
                val dialog = target as DlOnBoardingLuckyMoney
                val last = (dialog.binding.viewPagerTutorial.adapter?.count ?: 0) - 1
                // This is recomputed on every change, so swiping back from the last page sets
                // finished to false again.
                dialog.finished = position == last
            }
        }
    }
}
