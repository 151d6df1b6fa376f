package callback

import app.promotion.PromotionListener
import com.renlaria.foxpay.feature.promotion.ui.MyPromotionFragment

/**
 * Click owner of the my promotions tab, handed to its list adapter; ClickDispatcher (action 20)
 * and SearchFilter (filter 7) reach the tab through it.
 */
class MyPromotionPresenter(override val fragment: MyPromotionFragment) : PromotionListener
