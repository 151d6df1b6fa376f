package app.billing

import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment

/**
 * Ties a provider search to the bill service screen that opened it: a provider picked in
 * SearchBillServiceFragment is applied to [fragment] (FragmentActionListener, action 1).
 */
class RechargeHandler(val fragment: BillServiceFragment)
