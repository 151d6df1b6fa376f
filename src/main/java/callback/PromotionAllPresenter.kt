package callback

import app.promotion.CardType
import app.promotion.PromotionAllListener
import com.renlaria.foxpay.feature.promotion.ui.PromotionAllFragment

/**
 * Click owner of the all-promotions tab, handed to its list and chip adapters; ClickDispatcher
 * (actions 19 and 21) and SearchFilter reach the tab through it.
 */
class PromotionAllPresenter(override val fragment: PromotionAllFragment) : PromotionAllListener, CardType
