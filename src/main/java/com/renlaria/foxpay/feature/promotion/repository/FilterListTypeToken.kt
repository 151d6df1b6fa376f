package com.renlaria.foxpay.feature.promotion.repository

import app.payment.service.FilterItem
import com.google.gson.reflect.TypeToken

/**
 * Gson type of the promotion categories shown as filter chips.
 */
class FilterListTypeToken : TypeToken<ArrayList<FilterItem>>()
