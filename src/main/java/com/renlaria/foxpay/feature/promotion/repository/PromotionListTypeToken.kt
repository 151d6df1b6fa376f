package com.renlaria.foxpay.feature.promotion.repository

import app.payment.service.PromotionResponse
import com.google.gson.reflect.TypeToken

/**
 * Gson type of a list of promotions (vouchers list, search results), kept past erasure by the
 * subclass.
 */
class PromotionListTypeToken : TypeToken<ArrayList<PromotionResponse>>()
