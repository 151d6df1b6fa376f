/*
 * An implementer supplies only the PromotionAllFragment, read-only, and no tap handling is
 * declared here.
 */
package app.promotion

import com.renlaria.foxpay.feature.promotion.ui.PromotionAllFragment

/**
 * Owner of the taps on the promotion category chips (PromotionFilterAdapter): the shared click
 * dispatcher reloads the promotions of [fragment] for the tapped category.
 */
interface CardType {
    val fragment: PromotionAllFragment
}
