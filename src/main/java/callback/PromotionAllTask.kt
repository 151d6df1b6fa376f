/*
 * Reloads fragment data when run, but only while the fragment is visible. Type 0 reloads
 * promotions with false, and any other type asks voucherViewModel for categories, which is skipped
 * when baseActivity is null.
 */
package callback

import com.renlaria.foxpay.feature.promotion.ui.PromotionAllFragment

class PromotionAllTask constructor(val fragment: PromotionAllFragment, val type: Int): Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (fragment.isVisible) {
                    fragment.loadPromotions(false)
                }
            }
            else -> {
                if (fragment.isVisible) {
                    val activity = fragment.baseActivity
                    if (activity != null) {
                        fragment.voucherViewModel.getCategory(activity)
                    }
                }
            }
        }

    }
}
