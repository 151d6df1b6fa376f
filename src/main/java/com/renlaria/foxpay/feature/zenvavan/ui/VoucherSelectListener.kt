/*
 * Single-method callback, so a caller can pass a lambda that receives the applied voucher.
 */
package com.renlaria.foxpay.feature.zenvavan.ui

import app.payment.service.PromotionResponse

/**
 * What VoucherFragment reports to the screen that opened it: the voucher the user applied, or
 * null when the selection was cleared.
 */
fun interface VoucherSelectListener {
    fun onVoucherSelected(voucher: PromotionResponse?)
}
