/*
 * Its one read-only property is the whole contract, typed as PromotionAllFragment rather than the
 * base fragment.
 */
package app.promotion

import com.renlaria.foxpay.feature.promotion.ui.PromotionAllFragment

/**
 * Owner of the taps on the all-promotions list (MemberPromotionAdapter): the shared click
 * dispatcher opens the tapped promotion from [fragment].
 */
interface PromotionAllListener {
    val fragment: PromotionAllFragment
}
