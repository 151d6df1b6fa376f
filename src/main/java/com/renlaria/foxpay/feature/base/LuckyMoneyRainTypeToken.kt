/*
 * Gson type token that keeps the generic type List<Any> at runtime.
 */
package com.renlaria.foxpay.feature.base

import com.google.gson.reflect.TypeToken

class LuckyMoneyRainTypeToken : TypeToken<List<Any>>()
