package app.zenvavan

import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment

/**
 * Ties a voucher list's rows to the picker that shows them: a row tap updates the picker's apply
 * button, and the detail link opens on top of the picker.
 */
class PromotionNavigator(val fragment: VoucherFragment)
