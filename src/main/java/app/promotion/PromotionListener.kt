/*
 * The property is typed as BaseFragment, so any screen showing the user's promotions can serve as
 * the owner.
 */
package app.promotion

import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * Owner of the taps on the user's own promotions (MyPromotionAdapter): the shared click
 * dispatcher opens the tapped promotion from [fragment].
 */
interface PromotionListener {
    val fragment: BaseFragment
}
